/*
 * Checks LineF segment geometry against a horizontal base from (0,0) to (10,0). It covers
 * intersection points between segments and two point-distance checks.
 */
package com.cylavo.graphics;

import static org.junit.Assert.*;

import android.graphics.PointF;

import org.junit.Test;

public class LineFTest {
	
	private static LineF line(float x1, float y1, float x2, float y2) {
		return new LineF(new PointF(x1, y1), new PointF(x2, y2));
	}
	
	@Test
	public void intersectPointCrossingTouchingParallelApart() {
		LineF base = line(0, 0, 10, 0);
		// The diagonal from (0,-5) to (10,5) crosses the base at its midpoint, (5,0).
		PointF cross = line(0, -5, 10, 5).getIntersectPointWith(base);
		assertEquals(5, cross.x, 1e-5);
		assertEquals(0, cross.y, 1e-5);
		// A segment that only touches the base with its endpoint (5,0) still counts as meeting it.
		PointF touch = base.getIntersectPointWith(line(5, 0, 5, 5));
		assertEquals(5, touch.x, 1e-5);
		assertEquals(0, touch.y, 1e-5);
		assertNull(base.getIntersectPointWith(line(0, 1, 10, 1)));
		// The vertical line at x = 20 meets the base's extension but not the segment, so the
		// result is null.
		assertNull(base.getIntersectPointWith(line(20, -5, 20, 5)));
	}
	
	@Test
	public void distanceChecksNearAndFar() {
		LineF base = line(0, 0, 10, 0);
		// (5,3) is 3 from the base, within 4. (5,5) is 5 away, so it fails.
		assertTrue(base.checkPoint(new PointF(5, 3), 4));
		assertFalse(base.checkPoint(new PointF(5, 5), 4));
		assertFalse(base.checkPoint(new PointF(14, 0), 3));	// past the end
		// checkIronLineDis gives the opposite answer from checkPoint for the same two points.
		assertFalse(base.checkIronLineDis(new PointF(5, 3), 4));
		assertTrue(base.checkIronLineDis(new PointF(5, 5), 4));
	}
}
