package com.cylavo.talroVel;

import android.graphics.Path;

public class ElfPath extends Path{

	/**
	 * Add a Arc to current path
	 * @param startX : start point of this arc
	 * @param endX : end point of this arc
	 * @param r : radius
	 * @param clockwise : direction that clockWise or not
	 * @param step : the smaller steps the less accurate, also the less expensive
	 */
	public void addArc(float centreX, float centreY, float startX, float startY, float endX, float endY, float r, boolean clockwise, int step){
        // Angles come from atan2 in radians, from -π to π.
        float angleStart = (float) Math.atan2(startY - centreY, startX - centreX);
        float angleEnd = (float) Math.atan2(endY - centreY, endX - centreX);
        
        // Shifts one angle by whole turns so the sweep goes the chosen way. With y pointing down,
        // a rising angle turns clockwise on screen.
        if(clockwise){
	            while(angleEnd < angleStart){
	            	angleEnd += (float) (Math.PI * 2);
	            }
        }else{
        	while(angleStart < angleEnd){
	            	angleStart += (float) (Math.PI * 2);
	            }
        }
        
        // Step segments. Step 4 adds 3 points on the circle, then ends exactly on the end point.
        float angleGap = (angleEnd - angleStart) / step;

        while(--step > 0){
            angleStart = angleStart + angleGap;
            this.lineTo((float) Math.cos(angleStart) * r + centreX,
                        (float) Math.sin(angleStart) * r + centreY);
        }

        this.lineTo(endX, endY);
    }
}
