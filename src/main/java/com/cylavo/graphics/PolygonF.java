package com.cylavo.graphics;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * A closed ring of float vertices in list order, the last joined back to the first. slash2Pieces
 * builds its pieces through getInstance and the add hooks, so a subclass that overrides them gets
 * pieces of its own type.
 */
public class PolygonF {
	protected LinkedList<PointF> vertexes;
	public RectF rect = new RectF(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
	
	/**
	 * Empty polygon, used by getInstance() when building sub polygons
	 * in slash2Pieces.
	 */
	protected PolygonF() {
		vertexes = new LinkedList<PointF>();
	}
	
	public PolygonF(List<PointF> vt) {
		if (vt.size() < 3)
			throw new IllegalArgumentException("Number of vertexes for polygon must be 3 or bigger!");
		// A LinkedList argument is kept, not copied, so changes to it show up here.
		if (vt instanceof LinkedList<?>)
			vertexes = (LinkedList<PointF>) vt;
		else {
			vertexes = new LinkedList<PointF>();
			for (PointF p : vt)
				vertexes.add(p);
		}
		updateVertexes();
	}
	
	public PolygonF(PointF[] vt) {
		if (vt.length < 3)
			throw new IllegalArgumentException("Number of vertexes for polygon must be 3 or bigger!");
		vertexes = new LinkedList<PointF>();
		for (PointF p : vt)
			vertexes.add(p);
		updateVertexes();
	}
	
	/**
	 * Get point info for polygon.
	 * 
	 * @return	return a LinkedList pointer which points to vertex records.
	 */
	public LinkedList<PointF> getPointInfo() {
		// Returns the live list, so changes made through it change this polygon. EdgeIterator
		// reads it directly.
		return vertexes;
	}
	
	/**
	 * Get number of edges.
	 * 
	 * @return	number of edges
	 */
	public int getEdgeNum() {
		// The ring is closed, so the edge count equals the vertex count.
		return vertexes.size();
	}
	
	/**
	 * Update vertex list to make rect with the correct number, rect is used to
	 * accelerate out region test in pointInPolygon function.
	 */
	public final void updateVertexes() {
		// rect starts at left/top Integer.MAX_VALUE and right/bottom 0. It is only widened here,
		// never reset.
		Iterator<PointF> iter = vertexes.iterator();
		while (iter.hasNext()) {
			PointF p = iter.next();
			if (p.x < rect.left) 	rect.left = p.x;
			if (p.x > rect.right)	rect.right = p.x;
			if (p.y < rect.top) 	rect.top = p.y;
			if (p.y > rect.bottom) 	rect.bottom = p.y;
		}
	}

	/**
	 * Calculate gravity center of a PolygonF.
     * 
	 * @return	return gravity center a point with type PointF.
	 */
	public PointF getGravityCenter() {
		/* area */
		double area = 0.0;
		PointF center = new PointF(0.0f, 0.0f);
		Iterator<PointF> iter = vertexes.iterator();
		
		// Starting pi at the last vertex makes the first term the closing edge, so all n edges are
		// summed.
		PointF pi = vertexes.getLast();
		PointF pi1 = null;
		while (iter.hasNext()) {
			pi1 = iter.next();
			/* sum of area[i] */
			area += pi.x * pi1.y - pi1.x * pi.y;
			/* x_c sum part dividend */
			center.x += (pi.x * pi1.y - pi1.x * pi.y) * (pi.x + pi1.x);
			/* y_c sum part dividend */
			center.y += (pi.x * pi1.y - pi1.x * pi.y) * (pi.y + pi1.y);
			
			/* form vertexes.iterator(), pi++ */
			pi = pi1;
		}
		// area holds twice the signed area, so dividing by 3 * area divides by six times the area.
		// Example: (0,0), (2,0), (2,2), (0,2) give area 8 and sums 24 and 24, so the center is
		// (1,1). The signs cancel, so either winding works. Collinear vertices give area 0 and a
		// non-finite center.
		center.x = (float)(center.x / (3 * area));
		center.y = (float)(center.y / (3 * area));
		
		return center;
	}
	
	/**
	 * whether a point is inside of a PolygonF or not.
	 * <p>
	 * Points outside the bounding rectangle are rejected first.
	 * </p>
	 * 
	 * @param p point to test
	 * @return	true if a point is inside a PolygonF region, or false
	 */
	public boolean pointInPolygon(PointF p) {
		/* return out of rect directly */
		if (rect.left > p.x || rect.right < p.x || rect.top > p.y || rect.bottom < p.y)
			return false;
		
		/* number of intersect with polygon walls */
		int crossNum = 0;
		
		/* find a line seg cross with polygon */
		LineF edge = new LineF(null, null);  // line seg edge, pointer used
		LineF test = null;
		
		/* iterator of vertexes, list always have at least three edges */
		Iterator<PointF> iter1 = vertexes.iterator(), iter2 = vertexes.iterator();
		
		/* point is a vertex, return */
		Iterator<PointF> iterTemp = vertexes.iterator();
		while (iterTemp.hasNext()) {
			PointF p0 = iterTemp.next();
			if (p0.x == p.x && p0.y == p.y)  // return directly
				return true;
		}
		
		/* point is not a vertex */
		test = new LineF(p, new PointF(rect.right + 1, p.y));  // ray to the right of the bounding rect
		
		// The ray ends one unit past rect.right. The edge order and the final unused assignment
		// match Polygon.pointInPolygon, and each edge is tested once.
		iter1 = vertexes.iterator(); iter2 = vertexes.iterator();
		edge.p1 = vertexes.getLast(); // close loop, tail connect to head
		edge.p2 = iter2.next();
		
		do {
			if (edge.pointOnLine(p))
				return true;
			if (test.intersectLooseWith(edge))
				if (test.pointOnLine(edge.p1)) {
					// Where the ray passes through a vertex, an edge counts only if that vertex is
					// its larger-y end, so a vertex the ring merely touches adds 0 or 2.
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
	
	/**
	 * Calculate area of a polygon.
	 * <p>
	 * Calculate the area of polygon, calculate surface integral:
	 * <br>Ax = -SUM(y * dx)
	 * <br>Ay = SUM(x * dy)
	 * <br>AREA = (Ax + Ay) / 2
	 * </p>
	 */
	public double calculateArea() {
		// Shoelace sum. Example: (0,0), (2,0), (2,2), (0,2) give -8, so the area is 4.
		double area = 0.0f;
		Iterator<PointF> iter1 = vertexes.iterator(), iter2 = vertexes.iterator();
		PointF p1 = null, p2 = null;
		/* start point for iterator */
		PointF p0 = iter2.next();
		while (iter2.hasNext()) {
			p1 = iter1.next();
			p2 = iter2.next();
			/* calculate every part area between x axis & edges */
			area += p2.x * p1.y - p1.x * p2.y;
		}
		/* close loop, tail connect to head */
		p1 = iter1.next();
		// iter1 now holds the last vertex; pairing it with p0 closes the ring.
		p2 = p0;
		area += p2.x * p1.y - p1.x * p2.y;
		
		/* all areas added more or less included, real area is half of sum */
		return Math.abs(area / 2);
	}
	
	/**
	 * get a Graphic Path object to draw a PolygonF in a canvas.
	 * 
	 * @return	a Path
	 */
    public Path getPath() {
        Path polypath = new Path();
        Iterator<PointF> iter = vertexes.iterator();
        
        /* moveTo to move pathpoint to start position */
        if (iter.hasNext()) {
        	PointF p = iter.next();
        	polypath.moveTo(p.x, p.y);
        }
        /* add other edges to path */
        while (iter.hasNext()) {
        	PointF p = iter.next();
        	polypath.lineTo(p.x, p.y);
        }
        /* link to the source point, make a closed loop */
        polypath.close();
        return polypath;
    }
    
    /**
     * Threshhold for judge if two points are the same point.
     */
    public static final float THRESHHOLD_SAME_POINT = 0.0001f;
    
    /**
     * Judge if two PointF objects are same point.
     * 
     * @param p1 PointF object 1.
     * @param p2 PointF object 2.
     * 
     * @return	true if they are the same, or false
     */
    private boolean samePoint(PointF p1, PointF p2) {
    	// Both axes must differ by strictly less than THRESHHOLD_SAME_POINT; a gap of 0.0001 or
    	// more on either axis keeps the points distinct.
    	if (Math.abs(p1.x - p2.x) < THRESHHOLD_SAME_POINT &&
    		Math.abs(p1.y - p2.y) < THRESHHOLD_SAME_POINT)
    	return true;
    	else
    	return false;
    }
    
    private PointF midPoint(PointF p1, PointF p2) {
    	return new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
    }
       
    /**
     * Slash a PolygonF to get sub PolygonFs by a LineF.
     * <p>
     * Steps to slash a PolygonF to sub PolygonFs:<br>
     * 1. Find the crosspoints of the LineF of PolygonF(at least 2).<br>
     * 2. Iterate along all edges of PolygonF, when found one crosspoint of a line parcel(LineF),
     * add edges consequently to a Polygon, until next closed crosspoint of the same crossLine, or inverse.<br>
     * 3. Insert a crosspoint when line across a ring line of two crosspoints evenly(one line can
     * has more than one crossPoints on a closed crossline in a concave PolygonF).<br>
     * 4. Put all edges of polygons into relative nodes.<br>
     * </p>
     * 
     * @return	[0] the list of result polygons, [1] the slash line inside the polygon,
     * 			or null when the polygon is not slashed.
     */
    public Object[] slash2Pieces(LineF sLine) {
    	// The result is {pieces, slash segment}. With fewer than two distinct crosspoints, the
    	// list holds only this polygon and [1] is null. Otherwise [1] runs from the first to the
    	// last crosspoint whose chord lies inside.
    	LinkedList<PolygonF> ret = new LinkedList<PolygonF>();
    	LineF actuallySlashLine = new LineF(null, null);
    	LinkedList<CrossEdge> crossEdges = getCrossEdges(sLine);
    	
    	/* process special slash cases. */
    	
    	/* 1. process same crossPointCase.
    	 * One crossPoint:	slash not through the polygon
    	 * Two crossPoint:	slash through the polygon
    	 */
    	if (crossEdges.size() < 2) {
    		ret.add(this);
    		return new Object[] {ret, null};
    	}
    	
    	/* reduce same crossPoint cases. */
    	{
	    	// Starting from the last entry catches a repeat across the wrap. A line through a
	    	// vertex crosses both edges meeting there at one point, and those edges are adjacent
	    	// in edge order, so this has to run before sorting.
	    	CrossEdge preCE = crossEdges.get(crossEdges.size() - 1);
	    	
	    	Iterator<CrossEdge> iter = crossEdges.iterator();
	    	CrossEdge curCE;
	    	
	    	while (iter.hasNext()) {
	    		curCE = iter.next();
	    		if (samePoint(preCE.crossPoint, curCE.crossPoint))
	    			iter.remove();
	    		else
	    			preCE = curCE;
	    	}
	    	
	    	/* 2. process one crossPoint case. One crossPoint: slash not through a polygon
	    	 * 
	    	 */
	    	if (crossEdges.size() < 2) {
	    		ret.add(this);
	    		return new Object[] {ret, null};
	    	}
    	}

    	// Sorted by x, then y, consecutive crosspoints are neighbours along the slash line.
    	Collections.sort(crossEdges);
    	
    	/* Insert a crosspoint when line cross with a ring line evenly. */
    	LinkedList<CrossEdge> startEdges = new LinkedList<CrossEdge>();
    	LinkedList<CrossEdge> endEdges = new LinkedList<CrossEdge>();
    	PointF midPoint;
    	
    	Iterator<CrossEdge> ceIter = crossEdges.iterator();
    	
    	CrossEdge ce0 = null, ce1 = ceIter.next();
    	while (ceIter.hasNext()) {
    		ce0 = ce1;
    		ce1 = ceIter.next();
    		
    		midPoint = midPoint(ce0.crossPoint, ce1.crossPoint);
    		// A gap between neighbouring crosspoints becomes a chord only when its midpoint is
    		// inside; in a concave polygon some gaps lie outside. Chord k starts at startEdges[k]
    		// and ends at endEdges[k].
    		if (pointInPolygon(midPoint)) {
    			if (actuallySlashLine.p1 == null)
    				actuallySlashLine.p1 = ce0.crossPoint;
    			actuallySlashLine.p2 = ce1.crossPoint;
    			startEdges.add(ce0);
    			endEdges.add(ce1);
    		}
    	}
    	
    	// crossStart[i] and crossEnd[i] hold the index of the chord starting or ending on edge i,
    	// or -1. Edge i follows EdgeIterator order, where 0 is the closing edge from the last
    	// vertex to the first.
    	int[] crossStart = new int[vertexes.size()], crossEnd = new int[vertexes.size()];
    	for (int i = 0; i < crossStart.length; i++)
    		crossStart[i] = crossEnd[i] = -1;
    	
    	Iterator<CrossEdge> itS = startEdges.iterator(), itE = endEdges.iterator();
    	int crossIdx = 0;
    	
    	while (itS.hasNext()) {
    		crossStart[itS.next().position] = crossIdx;
    		crossEnd[itE.next().position] = crossIdx;
    		crossIdx++;
    	}
    	
    	/* iterate along edges in this polygon and slash it. */
    	LinkedList<PolygonF> polyList = new LinkedList<PolygonF>();
    	// polySt holds the pieces being built, innermost on top. iStS and iStE hold chord indices
    	// opened at a start or at an end. The -1 sentinels keep peek from reaching an empty stack.
    	Stack<PolygonF> polySt = new Stack<PolygonF>();
    	Stack<Integer> iStS = new Stack<Integer>();
    	Stack<Integer> iStE = new Stack<Integer>();
    	
    	/* init stack and stacks for process. */
    	polySt.push(getInstance());
    	iStS.push(-1);
    	iStE.push(-1);
    	
    	LineF edge;
    	EdgeIterator ei = getEdgeIterator();
    	int edgeIdx = 0;
    	while (ei.hasNext()) {
    		edge = ei.next();
    		
    		/* copy normal edges directly, except startPoint and endPoint of CrossEdge. */
    		if (crossStart[edgeIdx] == -1 && crossEnd[edgeIdx] == -1) {
    			// Only edge.p2 is added, because the previous edge already supplied edge.p1. The
    			// closing edge comes first, so vertex 0 starts the first piece.
    			polySt.peek().addEdge(edge);
   
    			edgeIdx++;
    			continue;
    		}
    		
    		/* startPoint: if startPoint is endPoint of polygon in stack, pop and add to polyList.
    		 * if startPoint is another pair of CrossEdge, or startPoint is last node in stack,
    		 * add a new polygon for next. */
    		if (crossStart[edgeIdx] != -1) {
    	    	/* stack is not empty, and last slash node is a end of previous slash. */
    	    	if (iStE.peek() == crossStart[edgeIdx]) {
    	    		// This chord was opened at its end earlier. Its crosspoint closes the top
    	    		// piece, which is popped, and the piece below continues from the same
    	    		// crosspoint, so the chord becomes an edge of both.
    	    		polySt.peek().addInterceptedEdge(startEdges.get(crossStart[edgeIdx]));
    	    		
    	    		/* when push an empty polygon, need add start crosspoint. */
    	    		polyList.add(polySt.pop());
    	    		
    	    		/* if two crossEdge are close, add one of it(start). */
    	    		if (!samePoint(startEdges.get(crossStart[edgeIdx]).crossPoint, edge.p2))
    	    			polySt.peek().addCrossEdge(startEdges.get(crossStart[edgeIdx]));
    	    		
    	    		polySt.peek().addEdge(edge);
    	    		iStE.pop();
    	    	} else {
    	    		/* build a new polygon, when push an empty polygon, need add start crosspoint. */
    	    		/* intercept mode: p0, p_{n-2}p_{n-1}. */
    	    		polySt.peek().addInterceptedEdge(startEdges.get(crossStart[edgeIdx]));
    	    		// The current piece gets this crosspoint now and the chord's other crosspoint
    	    		// later. The new piece follows the ring from here until that other end pops
    	    		// it.
    	    		polySt.push(getInstance());
    	    		
    	    		/* if two crossEdge are close, add one of it(start). */
    	    		if (!samePoint(startEdges.get(crossStart[edgeIdx]).crossPoint, edge.p2))
    	    			polySt.peek().addCrossEdge(startEdges.get(crossStart[edgeIdx]));
    	    		// The crosspoint above is skipped when it coincides with edge.p2, so the
    	    		// vertex is not added twice.
    	    		polySt.peek().addEdge(edge);

    	    		iStS.push(crossStart[edgeIdx]);
    	    	}
    		}
    		
    		/* endPoint: if endPoint is startPoint of polygon in stack, pop and add to polyList.
    		 * if endPoint is another pair of CrossEdge, or endPoint is last point in stack,
    		 * add a new poygon for next. */
    		if (crossEnd[edgeIdx] != -1) {
    	    	/* stack is not empty, and this slash node is a end of previous slash. */
    	    	if (iStS.peek() == crossEnd[edgeIdx]) {
    	    		/* intercept mode: p0, p_{n-2}p_{n-1}. */
    	    		polySt.peek().addInterceptedEdge(endEdges.get(crossEnd[edgeIdx]));
    	    		
    	    		/* when push an empty polygon, need add start crosspoint. */
    	    		polyList.add(polySt.pop());
    	    		
    	    		/* if two crossEdge are close, add one of it(end). */
    	    		if (!samePoint(endEdges.get(crossEnd[edgeIdx]).crossPoint, edge.p2))
    	    			polySt.peek().addCrossEdge(endEdges.get(crossEnd[edgeIdx]));
    	    		
    	    		polySt.peek().addEdge(edge);
    	    		iStS.pop();
    	    	} else {
    	    		/* build a new polygon, when push an empty polygon, need add start crosspoint. */
    	    		/* intercept mode: p0, p_{n-2}p_{n-1}. */
    	    		polySt.peek().addInterceptedEdge(endEdges.get(crossEnd[edgeIdx]));
    	    		// This mirrors the start case with start and end swapped. An edge holding both
    	    		// a chord start and a chord end runs both blocks, start first.
    	    		polySt.push(getInstance());
    	    		
    	    		/* if two crossEdge are close, add one of it(end). */
    	    		if (!samePoint(endEdges.get(crossEnd[edgeIdx]).crossPoint, edge.p2))
    	    			polySt.peek().addCrossEdge(endEdges.get(crossEnd[edgeIdx]));
    	    		polySt.peek().addEdge(edge);

    	    		iStE.push(crossEnd[edgeIdx]);
    	    	}
    		}

    		edgeIdx++;
    	}
    	
    	// The piece still on the stack after the walk is added last.
    	polyList.add(polySt.pop());

    	PolygonF poly;
    	Iterator<PolygonF> iter1 = polyList.iterator();
    	/* when only 3 edges in a polygon, need reducing edges to get a valid polygon. */
    	while (iter1.hasNext()) {
    		// A piece is kept only if three or more vertices remain after near-duplicate
    		// neighbours are removed.
    		poly = iter1.next();
    		/* add valid PolygonF( 3 or more edges after reduce). */
    		if (poly.reduceEdgesValidPolygon() >= 3)
    			ret.add(poly);
    	}
    	
    	return new Object[] {ret, actuallySlashLine};
    }

    /**
     * Compare two PointF objects to tell which one is bigger.
     * rule: compare by x first; if the x values are equal,
     * 		take magnitude of y value instead.
     * 
     * @return	1 if p1 is bigger, -1 if p2 is bigger, 0 if equal
     */
    public int comparePointF(PointF p1, PointF p2) {
    	// Exact comparison with no threshold. Example: (1,5) > (1,2) > (0,9).
    	if (p1.x > p2.x)
    		return 1;
    	else if (p1.x < p2.x)
    		return -1;
    	else {
    		if (p1.y > p2.y)
    			return 1;
    		else if (p1.y < p2.y)
    			return -1;
    		else
    			return 0;
    	}
    }
    
    /**
     * Get lowest and hightest points when slash a PolygonF.
     * 1. crossPoint1 & crossPoint2 must on the same edge in a PolygonF.
     * 2. slash line pieces must be in the PolygonF.
     * 
     * @param slashLine
     * @return	line from the highest to the lowest point of the edges owned by slashLine
     */
    public LineF getLineFromSlash(LineF slashLine) {
    	// ret.p1 ends as the largest and ret.p2 as the smallest endpoint, by comparePointF, among
    	// edges that slashLine.ownLineF accepts. If there are none, both stay null.
    	EdgeIterator ei = getEdgeIterator();
    	LineF ret = new LineF(null, null);
    	
    	LineF line;
    	/* only edges owned by slashLine are taken into account. */
    	while (ei.hasNext()) {
    		line = ei.next();
    		if (slashLine.ownLineF(line)) {
    			if (ret.p1 == null) {
    				if (comparePointF(line.p1, line.p2) == 1) {
    					ret.p1 = line.p1;
    					ret.p2 = line.p2;
    				} else {
    					ret.p1 = line.p2;
    					ret.p2 = line.p1;
    				}
    			} else {
    				if (comparePointF(line.p1, ret.p1) == 1)
    					ret.p1 = line.p1;
    				if (comparePointF(line.p2, ret.p1) == 1)
    					ret.p1 = line.p2;
    				
    				if (comparePointF(line.p1, ret.p2) == -1)
    					ret.p2 = line.p1;
    				if (comparePointF(line.p2, ret.p2) == -1)
    					ret.p2 = line.p2;
    			}
				
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Remove all nodes close to each other(coordinate of x axis is 
     * close and coordinate of y axis is close), left a list next node
     * is always a new position than previous node.
     * 
     * @return	number of vertexes left
     */
    public int reduceEdgesValidPolygon() {
    	// Comparing the first vertex with the last removes a repeat across the wrap. At least one
    	// vertex is needed, since getLast throws NoSuchElementException on an empty list. Example:
    	// (0,0), (1,0), (1,0.00005), (0,1) leave three vertices.
    	PointF prevP = vertexes.getLast();
    	PointF curP;
    	
    	Iterator<PointF> pIter = vertexes.iterator();
    	while (pIter.hasNext()) {
    		curP = pIter.next();
    		if (samePoint(prevP, curP))
    			pIter.remove();
    		else
    			prevP = curP;
    	}

	    // rect is only widened, so it still covers removed vertices.
	    updateVertexes();
	    return vertexes.size();
    }
    
    /**
     * Get a new instance of PolygonF/subclass.
     * 
     * @return	an empty polygon
     */
    protected PolygonF getInstance() {
    	// Subclasses override this so that slash2Pieces builds pieces of their own type.
    	return new PolygonF();
    }
    
    /**
     * add other edges of a PolygonF while slash a PolygonF to sub PolygonFs.
     * 
     * @param edge
     */
    protected void addEdge(LineF edge) {
    	// Only the end point is stored; the start came from the previous edge or crosspoint.
    	vertexes.add(edge.p2);
    }
    
    /**
     * intercept mode(add a intercepted new point to polygon).
     * 
     * @param crossEdge
     */
    protected void addInterceptedEdge(CrossEdge crossEdge) {
    	// This has the same effect as addCrossEdge here. slash2Pieces calls it on the piece being
    	// left or closed, and calls addCrossEdge on the piece that continues, so a subclass can
    	// tell the two apart.
    	vertexes.add(crossEdge.crossPoint);
    }
    
    /**
     * add the crossPoint of a crossEdge to polygon edges when slash a PolygonF to sub PolygonFs.
     * 
     * @param crossEdge
     */
    protected void addCrossEdge(CrossEdge crossEdge) {
    	vertexes.add(crossEdge.crossPoint);
    }
  
    
    /**
     * Get intercept lines of a LineF on this polygon.
     * 
     * @param line	LineF object
     * @return	crossEdges informations in LinkedList<CrossEdge>.
     */
    public LinkedList<CrossEdge> getCrossEdges(LineF line) {
    	// position counts every edge in EdgeIterator order, hit or not, so it can index crossStart
    	// and crossEnd. A line through a vertex yields two entries with the same point.
    	LinkedList<CrossEdge> ret = new LinkedList<CrossEdge>();
    	
    	LineF edge;
    	PointF cp;
    	EdgeIterator ei = getEdgeIterator();
    	int position = 0;
    	
    	while (ei.hasNext()) {
    		edge = ei.next();
    		cp = line.getIntersectPointWith(edge);
    		if (cp != null) {
    			ret.add(new CrossEdge(edge, cp, position));
    		}
    		position++;
    	}
    	return ret;
    }
    
    /**
     * Get an EdgeIterator of PolygonF, to go through all edges in a PolygonF.
     * @see EdgeIterator
     * @return EdgeIterator object
     */
    public EdgeIterator getEdgeIterator() {
    	return new EdgeIterator(this);
    }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Polygon:\n");
		sb.append("--------- Polygon begin ---------\n");
		EdgeIterator ei = getEdgeIterator();
		while (ei.hasNext()) {
			sb.append(ei.next() + "\n");
		}
		sb.append("---------- Polygon end ----------\n");
		return sb.toString();
	}
    
    /**
     * Intersection of a slashLine with one edge of a PolygonF: the edge, the
     * crossPoint and the edge's position in the polygon.
     */
    public class CrossEdge implements Comparable<CrossEdge> {
    	/**
    	 * An inner class, so each instance is tied to the PolygonF that created it.
    	 */
    	public LineF edge;
    	public PointF crossPoint;
    	
    	protected int position;
    	public static final float THRESHHOLD = 0.000001f;
    	
    	public CrossEdge(LineF edge, PointF crossPoint, int position) {
    		this.edge = edge;
    		this.crossPoint = crossPoint;
    		this.position = position;
    	}
    	
    	/**
    	 * compare by left to right, up to botom.
    	 * 
    	 * @return	greater than 0, if this.point located right or bottom comparing to another.
    	 */
    	@Override
    	public int compareTo(CrossEdge another) {
    		// x values within THRESHHOLD count as equal and y decides. Within THRESHHOLD on both
    		// axes, the result is 0.
    		if (crossPoint.x - another.crossPoint.x > THRESHHOLD)
    			return 1;
    		else if (another.crossPoint.x - crossPoint.x > THRESHHOLD)
    			return -1;
    		else {
	    		if (crossPoint.y - another.crossPoint.y > THRESHHOLD)
	    			return 1;
	    		else if (another.crossPoint.y - crossPoint.y > THRESHHOLD)
	    			return -1;
	    		else
	    			return 0;
    		}
    	}
    	
    	@Override
    	public String toString() {
    		return "Edge: " + edge.toString() + ", CrossPoint: (" + crossPoint.x + ", " + crossPoint.y + "), Position: " + position;
    	}
    }
    
    
    /**
     * An edge iterator, to go through all edges in a PolygonF.
     */
    public class EdgeIterator {
    	/**
    	 * Yields (last, v0), then (v0, v1) up to (v(n-2), v(n-1)), which is n edges. rIt trails
    	 * hIt by one vertex, and hasNext follows hIt. It reads the live list, so adding or
    	 * removing vertices during a walk makes the LinkedList iterators throw
    	 * ConcurrentModificationException.
    	 */
    	protected PolygonF targetPolygon;
    	
    	protected Iterator<PointF> rIt, hIt;
    	/* first edge runs from the last vertex to the first one */
    	protected boolean isFirstEdge;
    	
    	protected EdgeIterator(PolygonF poly) {
    		targetPolygon = poly;
    		rIt = poly.getPointInfo().iterator();
    		hIt = poly.getPointInfo().iterator();
        	isFirstEdge = true;        	
    	}
    	
    	public boolean hasNext() {
    		return hIt.hasNext();
    	}

    	public LineF next() {
    		if (isFirstEdge) {
    			isFirstEdge = false;
    			return new LineF(targetPolygon.getPointInfo().getLast(), hIt.next());
    		} else {
    			return new LineF(rIt.next(), hIt.next());
    		}
    	}
    	
    }
}
