/*
 * Rounded rectangle stored as centre, width, height and corner radius. reInit recomputes cached
 * corner points after each centre or size change, getPath traces the outline from them, and isIn
 * hit-tests against the same geometry. The m<Side><End> points lie where a straight edge meets a
 * corner arc, and the m...Center points are the arc centres.
 */
package com.cylavo.talroVel;

import android.graphics.Path;

/*
 * Rounded rectangle like RectF, can be translate, resize.
 * coordinate.
 * position
 * baseX = 0 baseY = 0
 * ——————————> +x
 * |top
 * |left			 right
 * |⌒⌒⌒⌒⌒⌒⌒⌒⌒⌒⌐
 * |        		 |
 * |        		 | height
 * |_________________⌐
 *           bottom
 * V
 * +y
 * 
 */
@SuppressWarnings("unused")
public class ElfRect{

	private float mCentreX = 0.0f;
	private float mCentreY = 0.0f;
	private float mWidth;
	private float mHeight;
	private float mRadius;

	// computed from centre, width, height and radius
	private float mLeftTopX, mLeftTopY, mLeftBottomX, mLeftBottomY, mRightTopX, mRightTopY, mRightBottomX, mRightBottomY;
	private float mTopLeftX, mTopLeftY, mTopRightX, mTopRightY, mBottomLeftX, mBottomLeftY, mBottomRightX, mBottomRightY;
	private float mLeftTopCenterX, mLeftTopCenterY, mLeftBottomCenterX, mLeftBottomCenterY, mRightTopCenterX, mRightTopCenterY, mRightBottomCenterX, mRightBottomCenterY;
	
	public ElfRect(float width, float height, float r) {
		mWidth = width;
		mHeight = height;
		mRadius = r;
		// setCentre runs reInit, so the cached points are valid right after construction.
		setCentre(0, 0);
	}

	public float getRadius(){
		return mRadius;
	}
	
	/**
	 * Relative move; the new centre is the old one plus the offset.
	 */
	public void translate(float x, float y){
		setCentre(this.mCentreX + x, this.mCentreY + y);
	}
	
	public void setWHR(float w, float h, float r){
		mWidth = w;
		mHeight = h;
		mRadius = r;
		reInit();
	}
	
	public void setCentre(float x,float y){
		mCentreX = x;
		mCentreY = y;
		reInit();
	}
	
	private void reInit(){
		
		float radius = this.mRadius;
		mLeftTopX = mCentreX - mWidth / 2;
		mLeftTopY = mCentreY - mHeight / 2 + radius;
		mLeftBottomX = mCentreX - mWidth / 2;
		mLeftBottomY = mCentreY + mHeight / 2 - radius;
		mRightTopX = mCentreX + mWidth / 2;
		mRightTopY = mCentreY - mHeight / 2 + radius;
		mRightBottomX = mCentreX + mWidth / 2;
		mRightBottomY = mCentreY + mHeight / 2 - radius;

		mTopLeftX = mCentreX - mWidth / 2 +  radius;
		mTopLeftY = mCentreY - mHeight / 2 ;
		mTopRightX = mCentreX + mWidth / 2 -  radius;
		mTopRightY = mCentreY - mHeight / 2;
		mBottomLeftX = mCentreX - mWidth / 2 +  radius;
		mBottomLeftY = mCentreY + mHeight / 2 ;
		mBottomRightX = mCentreX + mWidth / 2 - radius;
		mBottomRightY = mCentreY + mHeight / 2 ;

		mLeftTopCenterX = mCentreX -mWidth/2+mRadius;
		mLeftTopCenterY = mCentreY - mHeight/2+mRadius;
		mLeftBottomCenterX=mCentreX -mWidth/2+mRadius;
		mLeftBottomCenterY=mCentreY+mHeight/2-mRadius;
		mRightTopCenterX=mCentreX+mWidth/2-mRadius;
		mRightTopCenterY=mCentreY - mHeight/2+mRadius;
		mRightBottomCenterX=mCentreX+mWidth/2-mRadius;
		mRightBottomCenterY=mCentreY+mHeight/2-mRadius;
	}
	
	public float getCentreX() {
		return mCentreX;
	}

	public float getCentreY() {
		return mCentreY;
	}
	
	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Edges are computed from centre and size on each call, not from the cached points.
	 */
	public float getLeft() {
		return mCentreX - mWidth / 2;
	}
	

	public float getTop() {
		return mCentreY - mHeight / 2;
	}

	public float getRight() {
		return mCentreX + mWidth / 2;
	}

	public float getBottom() {
		return mCentreY + mHeight / 2;
	}
	
	/**
	 * Absolute offsets fold the test into one quadrant. Points beyond the half-width or
	 * half-height are out. Points within the straight band of either axis are in. Otherwise the
	 * distance to the corner arc centre decides, and boundaries count as inside. Example with
	 * 60x36 radius 10 at (28,16): offsets 8 and 8 give 128>100, so the point is out.
	 */
	public boolean isIn(float x, float y) 
	{
		boolean isInBool = false;
		float disX = x - mCentreX;
		float disY = y - mCentreY;

		disX = Math.abs(disX);
		disY = Math.abs(disY);
		if (disX > mWidth / 2 || disY > mHeight / 2) {
			isInBool =  false;
		} else if (disX <= mWidth / 2 - mRadius || disY <= mHeight / 2 - mRadius) {
			isInBool =  true;
		} else if (((disX - mWidth / 2 + mRadius)
				* (disX - mWidth / 2 + mRadius) + (disY - mHeight
				/ 2 + mRadius)
				* (disY - mHeight / 2 + mRadius)) > (mRadius * mRadius)) {
			// outside the rounded corner
			isInBool = false;
		} else {
			isInBool = true;
		}
		return isInBool;
	}
	
	/**
	 * The outline starts on the left edge below the top corner and runs down, then right along the
	 * bottom, up the right side and left along the top. Each corner uses (int)mRadius segments, so
	 * radius 10 gives 10 segments.
	 */
	public Path getPath(){
		Path path = new Path();
		
		//main body
		path.moveTo(this.mLeftTopX, this.mLeftTopY);
		path.lineTo(this.mLeftBottomX, this.mLeftBottomY);
		addArc(path, mLeftBottomCenterX, mLeftBottomCenterY, mLeftBottomX, mLeftBottomY, this.mBottomLeftX, this.mBottomLeftY, this.mRadius, false, (int)mRadius);
		path.lineTo(this.mBottomRightX, this.mBottomRightY);
		addArc(path, mRightBottomCenterX, mRightBottomCenterY, this.mBottomRightX, this.mBottomRightY, this.mRightBottomX, this.mRightBottomY, this.mRadius, false, (int)mRadius);
		path.lineTo(this.mRightTopX, this.mRightTopY);
		addArc(path, mRightTopCenterX, mRightTopCenterY, this.mRightTopX, this.mRightTopY, this.mTopRightX, this.mTopRightY, this.mRadius, false, (int)mRadius);
		path.lineTo(this.mTopLeftX, this.mTopLeftY);
		addArc(path, mLeftTopCenterX, mLeftTopCenterY, this.mTopLeftX, this.mTopLeftY, this.mLeftTopX, this.mLeftTopY, this.mRadius, false, (int)mRadius);
        
		return path;
	}

	/**
	 * Angles come from atan2 relative to the centre. When not clockwise, angleStart is raised by
	 * 2π until it is at least angleEnd, so the sweep decreases. Example: the top-left corner with
	 * centre (-20,-8), start (-20,-18) and end (-30,-8) goes from -π/2 to 3π/2 and sweeps down to
	 * π in steps of -π/20 for radius 10. When clockwise, angleEnd is raised instead, so the sweep
	 * increases.
	 */
	public static void addArc(Path path, float centreX, float centreY, float startX, float startY, float endX, float endY, float r, boolean clockwise, int step){
        float angleStart = (float) Math.atan2(startY - centreY, startX - centreX);
        float angleEnd = (float) Math.atan2(endY - centreY, endX - centreX);
        
        if(clockwise){
        	while(angleEnd < angleStart){
        		angleEnd += (float) (Math.PI * 2);
        	}
        } else{
        	while(angleStart < angleEnd){
        		angleStart += (float) (Math.PI * 2);
        	}
        }
        
        float angleGap = (angleEnd - angleStart) / step;

        // Pre-decrement emits step-1 intermediate points; the final segment goes to the exact end
        // point.
        while(--step > 0){
            angleStart = angleStart + angleGap;
            path.lineTo((float) Math.cos(angleStart) * r + centreX,
            		(float) Math.sin(angleStart) * r + centreY);
        }

        // Ends exactly on the given point so float drift in the angles cannot leave a gap before
        // the next edge.
        path.lineTo(endX, endY);
    }
}
