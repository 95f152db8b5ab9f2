package com.cylavo.dartNinja.graphics;

import android.graphics.PointF;

import com.cylavo.graphics.LineF;

/**
 * An edge of a board: a LineF with the edge's type.
 */
public class Line4Slash extends LineF {
	/* 0 plain edge, 1 iron edge */
	public int type;
	
	public Line4Slash(PointF p1, PointF p2, int type) {
		super(p1, p2);
		this.type = type;
	}
}
