package com.cylavo.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder hands out a canvas, as a phone's surface does: Robolectric's own
 * holder returns null from lockCanvas, so GameViewThread would never draw a frame, and the
 * screens that place their buttons while drawing (level select, help) would not answer taps.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {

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

	class Holder extends FakeSurfaceHolder {
		private Canvas canvas;

		@Override
		public Canvas lockCanvas() {
			if (canvas == null) {
				DisplayMetrics dm = realView.getResources().getDisplayMetrics();
				canvas = new Canvas(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
			}
			canvas.save();
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas c) {
			c.restore();
		}
	}
}
