/*
 * Checks Polygon4Slash slashing on two hand-worked shapes: a 10x10 square whose right edge,
 * (10,0)-(10,10), is iron, and a U-shaped board with only plain edges. board builds a polygon from
 * x,y pairs plus per-edge types, and pieces digs the piece list out of slash2Pieces' nested
 * result, at slot 2 and then 0. ironLength adds up the iron edges over all pieces, so an iron edge
 * split between two pieces still totals 10.
 */
package com.cylavo.dartNinja.graphics;

import static org.junit.Assert.*;

import android.graphics.PointF;

import com.cylavo.graphics.LineF;
import com.cylavo.graphics.PolygonF;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class Polygon4SlashTest {
	
	private static Polygon4Slash board(float[] xy, Integer... types) {
		LinkedList<PointF> ps = new LinkedList<PointF>();
		for (int i = 0; i < xy.length; i += 2)
			ps.add(new PointF(xy[i], xy[i + 1]));
		return new Polygon4Slash(ps, new LinkedList<Integer>(Arrays.asList(types)));
	}
	
	/* 10x10 square whose right edge is iron */
	private static Polygon4Slash square() {
		// Types 0, 1, 0, 0 make the second edge, from (10,0) to (10,10), the iron one.
		return board(new float[] {0, 0, 10, 0, 10, 10, 0, 10}, 0, 1, 0, 0);
	}
	
	/* a U: bar y 0..10, legs x 0..10 and 20..30 down to y 30 */
	private static Polygon4Slash u() {
		return board(new float[] {0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30}, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	
	private static LinkedList<Polygon4Slash> pieces(Object[] result) {
		return (LinkedList<Polygon4Slash>) ((Object[]) result[2])[0];
	}
	
	/* total length of iron edges; each must lie on x = 10 */
	private static float ironLength(List<Polygon4Slash> polys) {
		float len = 0;
		for (Polygon4Slash poly : polys) {
			Polygon4Slash.Edge4SlashIterator ei = poly.getEdgeIterator();
			while (ei.hasNext()) {
				Line4Slash edge = ei.next();
				if (edge.type == 1) {
					assertTrue(edge.toString(), edge.p1.x == 10 && edge.p2.x == 10);
					len += edge.getLength();
				}
			}
		}
		return len;
	}
	
	@Test
	public void cutAcrossSquareGivesTwoTypedPieces() {
		// As Figure does: entry point on the top edge, release inside, the cut carried across.
		LineF cut = new LineF(new PointF(4, 0), new PointF(4, 3)).getExtendedLine(1, 0.1f);
		Object[] result = square().slash2Pieces(cut.p1, cut.p2, true);
		assertEquals(0, result[0]);
		List<Polygon4Slash> polys = pieces(result);
		assertEquals(2, polys.size());
		assertEquals(100, polys.get(0).calculateArea() + polys.get(1).calculateArea(), 1e-3);
		// The cut at x = 4 leaves a 4x10 left piece of area 40 and a 6x10 right piece of 60, and
		// the right piece keeps the whole iron edge of length 10.
		assertEquals(40, Math.min(polys.get(0).calculateArea(), polys.get(1).calculateArea()), 1e-3);
		assertEquals(10, ironLength(polys), 1e-3);
		// A cut that goes through fills the second slot of the inner result, which a refused or
		// missing cut leaves null.
		assertNotNull(((Object[]) result[2])[1]);
	}
	
	@Test
	public void cutAcrossIronEdgeIsRefusedUnlessIronIsOff() {
		Polygon4Slash square = square();
		// The horizontal segment at y = 5 enters through the plain left edge and leaves through
		// the iron edge at (10, 5).
		PointF a = new PointF(-5, 5), b = new PointF(15, 5);
		Object[] result = square.slash2Pieces(a, b, true);
		assertEquals(1, result[0]);
		PointF cp = ((PolygonF.CrossEdge) result[1]).crossPoint;
		assertEquals(10, cp.x, 1e-4);
		assertEquals(5, cp.y, 1e-4);
		assertEquals(Arrays.asList(square), pieces(result));
		assertNull(((Object[]) result[2])[1]);
		
		// With checkIron off, the same segment splits the square into two halves, each 5 high.
		result = square.slash2Pieces(a, b, false);
		assertEquals(0, result[0]);
		assertEquals(2, pieces(result).size());
		// both halves of the iron edge stay iron
		assertEquals(10, ironLength(pieces(result)), 1e-3);
	}
	
	@Test
	public void cutMissingOrTouchingACornerGivesTheBoardBack() {
		Polygon4Slash square = square();
		// The first segment lies wholly to the right of the square. The second, on x + y = 0,
		// meets it only at the corner (0, 0).
		for (Object[] result : new Object[][] {
				square.slash2Pieces(new PointF(20, 0), new PointF(30, 10), true),
				square.slash2Pieces(new PointF(-5, 5), new PointF(5, -5), true)}) {
			assertEquals(0, result[0]);
			assertEquals(Arrays.asList(square), pieces(result));
			assertNull(((Object[]) result[2])[1]);
		}
	}
	
	@Test
	public void cutAcrossConcaveBoardGivesThreePieces() {
		// y = 20 crosses both legs but not the bar, cutting off two 10x10 leg ends of area 100
		// each and leaving 300 of bar plus 2 x 100 of upper legs, 500.
		List<Polygon4Slash> polys = pieces(u().slash2Pieces(new PointF(-5, 20), new PointF(35, 20), true));
		assertEquals(3, polys.size());
		double[] areas = new double[3];
		for (int i = 0; i < 3; i++)
			areas[i] = polys.get(i).calculateArea();
		Arrays.sort(areas);
		assertArrayEquals(new double[] {100, 100, 500}, areas, 1e-3);
	}
	
	@Test
	public void pointInPolygonOnVertexEdgeInsideAndOutside() {
		Polygon4Slash u = u();
		assertTrue(u.pointInPolygon(new PointF(20, 10)));	// vertex
		assertTrue(u.pointInPolygon(new PointF(15, 10)));	// edge
		assertTrue(u.pointInPolygon(new PointF(5, 10)));	// ray runs through vertexes
		assertFalse(u.pointInPolygon(new PointF(15, 20)));	// in the notch
		// (40, 5) is at the bar's height but past x = 30.
		assertFalse(u.pointInPolygon(new PointF(40, 5)));
	}
}
