package com.cylavo.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder hands out a canvas, as a phone's surface does: Robolectric's fake
 * holder returns none, so GameViewThread would never draw, and the screens' intro animations,
 * fades and pane closes (all stepped in draw) would never run. The canvas draws into a bitmap the
 * size of the screen.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceCanvas extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	static class Holder extends FakeSurfaceHolder {
		private Canvas canvas;

		@Override
		public Canvas lockCanvas() {
			if (canvas == null)
				canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
			canvas.save();
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas c) {
			c.restore();
		}
	}
}
