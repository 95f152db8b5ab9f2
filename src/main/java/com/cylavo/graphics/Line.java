package com.cylavo.graphics;

import android.graphics.Point;

/**
 * An integer line segment from p1 to p2, for Polygon. The ends may be null until set.
 */
public class Line {
	public Point p1, p2;
	
	public Line(Point p1, Point p2) {
		this.p1 = p1;
		this.p2 = p2;
	}
	
	/* > 0 if c is left of a->b, < 0 if right, 0 if on the line through them */
	private static long cross(Point a, Point b, Point c) {
		return (long) (b.x - a.x) * (c.y - a.y) - (long) (b.y - a.y) * (c.x - a.x);
	}
	
	/**
	 * @return	true if p lies on the segment, ends included
	 */
	public boolean pointOnLine(Point p) {
		return cross(p1, p2, p) == 0
				&& Math.min(p1.x, p2.x) <= p.x && p.x <= Math.max(p1.x, p2.x)
				&& Math.min(p1.y, p2.y) <= p.y && p.y <= Math.max(p1.y, p2.y);
	}
	
	/**
	 * @return	true if the segments cross or touch
	 */
	public boolean intersectLooseWith(Line line) {
		long d1 = cross(line.p1, line.p2, p1), d2 = cross(line.p1, line.p2, p2);
		long d3 = cross(p1, p2, line.p1), d4 = cross(p1, p2, line.p2);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0)))
			return true;
		return pointOnLine(line.p1) || pointOnLine(line.p2) || line.pointOnLine(p1) || line.pointOnLine(p2);
	}
}
