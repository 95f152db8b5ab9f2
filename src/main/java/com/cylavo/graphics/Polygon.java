package com.cylavo.graphics;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A closed ring of integer vertices in list order, the last joined back to the first. At least
 * three vertices are required.
 */
public class Polygon {
	private LinkedList<Point> vertexes;
	private Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
	
	public Polygon(List<Point> vt) {
		if (vt.size() < 3)
			throw new IllegalArgumentException("Number of vertexes for polygon must be 3 or bigger!");
		// A LinkedList argument is kept, not copied, so later changes to it show up in this
		// polygon; other lists are copied.
		if (vt instanceof LinkedList<?>)
			vertexes = (LinkedList<Point>) vt;
		else {
			vertexes = new LinkedList<Point>();
			for (Point p : vt)
				vertexes.addLast(p);
		}
		updateRect();
	}
	
	public Polygon(Point[] vt) {
		if (vt.length < 3)
			throw new IllegalArgumentException("Number of vertexes for polygon must be 3 or bigger!");
		vertexes = new LinkedList<Point>();
		for (Point p : vt)
			vertexes.addLast(p);
		updateRect();
	}
	
	/**
	 * rect starts at left/top Integer.MAX_VALUE and right/bottom 0 and is only widened here.
	 * Example: (2,3), (5,1), (4,6) give left 2, top 1, right 5, bottom 6.
	 */
	public final void updateRect() {
		int size = vertexes.size();
		for (int i = 0; i < size; i++) {
			Point p = vertexes.get(i);
			if (p.x < rect.left) 	rect.left = p.x;
			if (p.x > rect.right)	rect.right = p.x;
			if (p.y < rect.top) 	rect.top = p.y;
			if (p.y > rect.bottom) 	rect.bottom = p.y;
		}
	}

	/* Whether a point is inside the polygon.
	 * Points outside the bounding rectangle are rejected first.
	 * */
	public boolean pointInPolygon(Point p) {
		/* return out of rect directly */
		if (rect.left > p.x || rect.right < p.x || rect.top > p.y || rect.bottom < p.y)
			return false;
		
		/* number of intersect with polygon walls */
		int crossNum = 0;
		
		/* find a line seg cross with polygon */
		Line edge = new Line(null, null);  // line seg edge, pointer used
		Line test = null;
		
		/* iterator of vertexes, list always have at least three edges */
		Iterator<Point> iter1 = vertexes.iterator(), iter2 = vertexes.iterator();
		
		/* point is a vertex, return */
		Iterator<Point> iterTemp = vertexes.iterator();
		while (iterTemp.hasNext()) {
			Point p0 = iterTemp.next();
			if (p0.x == p.x && p0.y == p.y)  // return directly
				return true;
		}
		
		/* point is not a vertex */
		test = new Line(p, new Point(rect.right + 1, p.y));  // ray to the right of the bounding rect
		
		// Edges run last-to-first, then v0-v1 up to v(n-2)-v(n-1). The loop stops once iter1 has
		// returned the last vertex, so each edge is tested once.
		iter1 = vertexes.iterator(); iter2 = vertexes.iterator();
		edge.p1 = vertexes.getLast(); // close loop, tail connect to head
		edge.p2 = iter2.next();
		
		do {
			// Points on an edge or at a vertex count as inside.
			if (edge.pointOnLine(p))
				return true;
			if (test.intersectLooseWith(edge))
				if (test.pointOnLine(edge.p1)) {
					// Where the ray passes through a vertex, an edge counts only if that vertex is
					// its larger-y end. Two edges meeting there add 1 if they lie on opposite
					// sides of the ray, and 0 or 2 otherwise. An edge lying along the ray adds
					// nothing.
					if (edge.p1.y > edge.p2.y)  // a corner located on the line test, if edge.p1 is start of edge
						crossNum++;
				} else if (test.pointOnLine(edge.p2)) {
					if (edge.p2.y > edge.p1.y)
						crossNum++;
				} else {
					crossNum++;
				}
				
			edge.p1 = iter1.next(); 
			if (iter2.hasNext()) 
				edge.p2 = iter2.next();
		} while (iter1.hasNext());
		
		/* point inside polygon */
		if (crossNum % 2 == 1)
			return true;
		/* point outside polygon */
		else
			return false;
	}
	
	/* Calculate the area of polygon, calculate surface integral:
	 * Ax = -SUM(y * dx)
	 * Ay = SUM(x * dy)
	 * AREA = (Ax + Ay) / 2
	 * return area's absolute
	 * 
	 */
	public double calculateArea() {
		// Shoelace sum. Example: (0,0), (2,0), (2,2), (0,2) sum to -8, giving area 4. Taking the
		// absolute value makes the winding irrelevant.
		double area = 0.0f;
		Iterator<Point> iter1 = vertexes.iterator(), iter2 = vertexes.iterator();
		Point p1 = null, p2 = null;
		/* start point for iterator */
		Point p0 = iter2.next();
		while (iter2.hasNext()) {
			p1 = iter1.next();
			p2 = iter2.next();
			/* calculate every part area between x axis & edges */
			area += p2.x * p1.y - p1.x * p2.y;
		}
		/* close loop, tail connect to head */
		p1 = iter1.next();
		// After the loop iter1 holds the last vertex; pairing it with p0 adds the closing edge.
		p2 = p0;
		area += p2.x * p1.y - p1.x * p2.y;
		
		/* all areas added more or less included, real area is half of sum */
		return Math.abs(area / 2);
	}
	
    public Path getPath() {
        Path polypath = new Path();
        Iterator<Point> iter = vertexes.iterator();
        
        /* moveTo to move pathpoint to start position */
        if (iter.hasNext()) {
        	Point p = iter.next();
        	polypath.moveTo(p.x, p.y);
        }
        /* add other edges to path */
        while (iter.hasNext()) {
        	Point p = iter.next();
        	polypath.lineTo(p.x, p.y);
        }
        /* link to the source point, make a closed loop */
        polypath.close();
        return polypath;
    }
    
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Polygon:\n");
		sb.append("--------- Polygon begin ---------\n");
		Iterator<Point> iter = vertexes.iterator();
		while (iter.hasNext()) {
			Point p = iter.next();
			sb.append("(" + p.x + ", " + p.y + ")\n");
		}
		sb.append("---------- Polygon end ----------\n");
		return sb.toString();
	}

}
