/*
 * Checks the static LevelInfo table. Scaling to one screen and then another must start from the
 * table's base coordinates and not compound. All 70 levels at 480x800 must be playable: each dart
 * inside the board, farther than BIG_DART_RADIUS from every edge, and at least two plain edges so
 * a cut can enter and leave.
 */
package com.cylavo.fireBall_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.cylavo.dartNinja.graphics.Line4Slash;
import com.cylavo.dartNinja.graphics.Polygon4Slash;

import org.junit.Test;

public class LevelInfoTest {

	@Test
	public void secondScaleBuildsFromTheTable() {
		LevelInfo.scale(480, 800);
		LevelInfo.scale(320, 480);
		PointF p = LevelInfo.LEVELS[0].mapData.getPointInfo().get(1);
		// Point 1 of level 1 is (440, 110) in the table, so at 320x480 it becomes (293.33, 66).
		// Compounding the 480x800 scale first would give something else.
		assertEquals(440 * 320 / 480f, p.x, 0.01f);
		assertEquals(110 * 480 / 800f, p.y, 0.01f);
	}

	@Test
	public void dartsStartInsideClearOfEdgesAndCutsCanCross() {
		LevelInfo.scale(480, 800);
		assertEquals(70, LevelInfo.LEVELS.length);
		for (int i = 0; i < 70; i++) {
			LevelInfo level = LevelInfo.LEVELS[i];
			int plain = 0;
			Polygon4Slash.Edge4SlashIterator edges = level.mapData.getEdgeIterator();
			while (edges.hasNext()) {
				Line4Slash e = edges.next();
				if (e.type == 0)
					plain++;
				for (PointF d : level.dartList)
					assertTrue("level " + i, distance(d, e.p1, e.p2) > GameConstants.BIG_DART_RADIUS);
			}
			assertTrue("level " + i, plain >= 2);
			for (PointF d : level.dartList)
				assertTrue("level " + i, level.mapData.pointInPolygon(d));
		}
	}

	/** Distance from p to the segment a-b. */
	private static float distance(PointF p, PointF a, PointF b) {
		float dx = b.x - a.x, dy = b.y - a.y;
		// t is p's projection onto a-b, clamped to 0..1, so an end counts as the nearest point
		// when the projection falls outside the segment.
		float t = Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / (dx * dx + dy * dy)));
		return (float) Math.hypot(p.x - a.x - t * dx, p.y - a.y - t * dy);
	}
}
