package com.cylavo.graphics;

import android.graphics.PointF;

/**
 * A float line segment from p1 to p2. The ends may be null until set, and nothing is cached, so
 * callers may move the ends between calls.
 */
public class LineF {
	public PointF p1, p2;
	
	/**
	 * Distance within which a point counts as lying on the segment.
	 */
	public static final float THRESHHOLD_ON_LINE = 0.001f;
	
	/**
	 * getExtendedLine mode 1 moves p2 this far, past any board on a 480x800 screen.
	 */
	public static final float OUT_OF_SCREEN = 1000f;
	
	public LineF(PointF p1, PointF p2) {
		this.p1 = p1;
		this.p2 = p2;
	}
	
	public float getLength() {
		return (float) Math.hypot(p2.x - p1.x, p2.y - p1.y);
	}
	
	/**
	 * Distance from a point to the nearest point of the segment.
	 */
	private double distanceTo(PointF p) {
		double dx = p2.x - p1.x, dy = p2.y - p1.y;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : ((p.x - p1.x) * dx + (p.y - p1.y) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		return Math.hypot(p1.x + t * dx - p.x, p1.y + t * dy - p.y);
	}
	
	/**
	 * @return	true if p lies on the segment, ends included, within THRESHHOLD_ON_LINE
	 */
	public boolean pointOnLine(PointF p) {
		return distanceTo(p) <= THRESHHOLD_ON_LINE;
	}
	
	/**
	 * @return	true if both ends of line lie on this segment
	 */
	public boolean ownLineF(LineF line) {
		return pointOnLine(line.p1) && pointOnLine(line.p2);
	}
	
	/**
	 * Crossing point of two segments, ends included.
	 * 
	 * @return	the crossing point, or null if they do not meet or are parallel
	 */
	public PointF getIntersectPointWith(LineF line) {
		double rx = p2.x - p1.x, ry = p2.y - p1.y;
		double sx = line.p2.x - line.p1.x, sy = line.p2.y - line.p1.y;
		double den = rx * sy - ry * sx;
		if (den == 0)
			return null;
		double qx = line.p1.x - p1.x, qy = line.p1.y - p1.y;
		/* t along this segment, u along line */
		double t = (qx * sy - qy * sx) / den;
		double u = (qx * ry - qy * rx) / den;
		if (t < 0 || t > 1 || u < 0 || u > 1)
			return null;
		return new PointF((float) (p1.x + t * rx), (float) (p1.y + t * ry));
	}
	
	/**
	 * @return	true if the segments cross or touch; an end lying on the other segment, within
	 * 			THRESHHOLD_ON_LINE, counts as touching, as pointInPolygon expects
	 */
	public boolean intersectLooseWith(LineF line) {
		return getIntersectPointWith(line) != null
				|| pointOnLine(line.p1) || pointOnLine(line.p2)
				|| line.pointOnLine(p1) || line.pointOnLine(p2);
	}
	
	/**
	 * @return	true if the segment passes within radius of c
	 */
	public boolean checkPoint(PointF c, float radius) {
		return distanceTo(c) <= radius;
	}
	
	/**
	 * @return	false if c is closer than dis to the segment, else true
	 */
	public boolean checkIronLineDis(PointF c, float dis) {
		return distanceTo(c) >= dis;
	}
	
	/**
	 * A new line with p1 moved back, away from p2, by rate * length. Mode 0 moves p2 forward by
	 * rate * length too; mode 1 moves it forward by OUT_OF_SCREEN.
	 */
	public LineF getExtendedLine(int mode, float rate) {
		float dx = p2.x - p1.x, dy = p2.y - p1.y;
		float ahead = mode == 0 ? rate : OUT_OF_SCREEN / getLength();
		return new LineF(new PointF(p1.x - dx * rate, p1.y - dy * rate),
				new PointF(p2.x + dx * ahead, p2.y + dy * ahead));
	}
	
	@Override
	public String toString() {
		return "(" + p1.x + ", " + p1.y + ") - (" + p2.x + ", " + p2.y + ")";
	}
}
