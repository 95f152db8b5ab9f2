package com.cylavo.dartNinja.graphics;

import android.graphics.PointF;

import com.cylavo.graphics.LineF;
import com.cylavo.graphics.PolygonF;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A board to slash: a PolygonF whose edges have types (0 plain edge, 1 iron edge). Pieces cut
 * from it are Polygon4Slash too; an edge of a piece lying on an edge of the board keeps that
 * edge's type, a cut edge is 0.
 */
public class Polygon4Slash extends PolygonF {
	/* types.get(k): type of the k-th edge in EdgeIterator order, the one ending at vertex k */
	private LinkedList<Integer> types;
	/* edges of the polygon a piece was cut from, read once to find the piece's types */
	private LinkedList<Line4Slash> oldEdges;
	
	private Polygon4Slash() {
		super();
	}
	
	/**
	 * @param points	vertexes, in ring order
	 * @param types		types.get(i) is the type of the edge from point i to point i + 1, the
	 * 					last one closing back to point 0
	 */
	public Polygon4Slash(LinkedList<PointF> points, LinkedList<Integer> types) {
		super(points);
		/* EdgeIterator starts with the closing edge */
		this.types = new LinkedList<Integer>(types);
		this.types.addFirst(this.types.removeLast());
	}
	
	/**
	 * Slash this polygon along the segment p1-p2.
	 * 
	 * @return	{1, the CrossEdge where the segment crosses an iron edge, {a list holding only this
	 * 			polygon, null}} when checkIron is set and the segment crosses one; otherwise
	 * 			{0, null, PolygonF.slash2Pieces(new LineF(p1, p2))}.
	 */
	public Object[] slash2Pieces(PointF p1, PointF p2, boolean checkIron) {
		LineF sLine = new LineF(p1, p2);
		if (checkIron) {
			for (CrossEdge ce : getCrossEdges(sLine)) {
				if (((Line4Slash) ce.edge).type == 1) {
					LinkedList<Polygon4Slash> ret = new LinkedList<Polygon4Slash>();
					ret.add(this);
					return new Object[] {1, ce, new Object[] {ret, null}};
				}
			}
		}
		return new Object[] {0, null, slash2Pieces(sLine)};
	}
	
	@Override
	protected PolygonF getInstance() {
		Polygon4Slash piece = new Polygon4Slash();
		piece.oldEdges = new LinkedList<Line4Slash>();
		Edge4SlashIterator ei = getEdgeIterator();
		while (ei.hasNext())
			piece.oldEdges.add(ei.next());
		return piece;
	}
	
	@Override
	public Edge4SlashIterator getEdgeIterator() {
		/* a piece finds its types on first use, when its vertexes are final */
		if (types == null) {
			types = new LinkedList<Integer>();
			EdgeIterator ei = super.getEdgeIterator();
			while (ei.hasNext()) {
				LineF edge = ei.next();
				int type = 0;
				for (Line4Slash old : oldEdges) {
					if (old.ownLineF(edge)) {
						type = old.type;
						break;
					}
				}
				types.add(type);
			}
			oldEdges = null;
		}
		return new Edge4SlashIterator();
	}
	
	/**
	 * An EdgeIterator whose edges are Line4Slash with their types.
	 */
	public class Edge4SlashIterator extends EdgeIterator {
		protected Iterator<Integer> tIt = types.iterator();
		
		protected Edge4SlashIterator() {
			super(Polygon4Slash.this);
		}
		
		@Override
		public Line4Slash next() {
			LineF edge = super.next();
			return new Line4Slash(edge.p1, edge.p2, tIt.next());
		}
	}
}
