/*
 * Process-wide bitmap cache keyed by resource id. It evicts the least recently loaded bitmaps when
 * an estimated byte budget of 8 MiB would be exceeded. Each load moves the id to the front of the
 * recently used list, so eviction takes from the back. Every cached bitmap is an immutable
 * ARGB_8888 copy, which matches the estimate of four bytes per pixel.
 */
package com.cylavo.talroVel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.LinkedList;

public class BitmapRes {

	private static final int MAX_CACHE_SIZE = 8 * 1024 * 1024;
	private final static HashMap<Integer, Bitmap> _cache = new HashMap<Integer, Bitmap>();
	private static int _cacheSize = 0;
	private static LinkedList<Integer> _calledList = new LinkedList<Integer>();

	private synchronized static Bitmap load(Resources res, int id) {
		Bitmap result = _cache.get(id);
		if (result == null) {
			// 计算大小
			TypedValue value = new TypedValue();
			// Reading the resource's value fills in its density. That density is used as the
			// target, so the bounds pass and the real decode scale alike.
			res.getValue(id, value, true);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			opts.inTargetDensity = value.density;
			BitmapFactory.decodeResource(res, id, opts);
			// 检查容量
			int addBitmapSize = (opts.outHeight * opts.outWidth) << 2;
			// Evicts until twice the new size fits below the limit, or the list is empty. For an
			// 80000-byte image, eviction continues while the cached total is at least 8228608
			// bytes. Evicted bitmaps are recycled, so callers must not keep drawing with a
			// reference from an earlier load.
			while ((!_calledList.isEmpty())
					&& ((_cacheSize + ((addBitmapSize) << 1)) >= MAX_CACHE_SIZE)) {
				int resid = _calledList.getLast();
				_calledList.removeLast();
				Bitmap oldBitmap = _cache.get(resid);
				_cacheSize -= (oldBitmap.getWidth() * oldBitmap.getHeight()) << 2;
				oldBitmap.recycle();
				_cache.remove(resid);
			}
			_cacheSize += addBitmapSize;

			opts.inJustDecodeBounds = false;
			result = BitmapFactory.decodeResource(res, id, opts);
			// Copying to ARGB_8888 makes the stored format match the four-byte estimate; the
			// decoded original is recycled.
			Bitmap tmp = result.copy(Bitmap.Config.ARGB_8888, false);
			result.recycle();
			result = tmp;
			_cache.put(id, result);
		} else {
			_calledList.remove(new Integer(id));
		}
		_calledList.addFirst(id);
		return result;
	}

	private static Bitmap[] load(Resources res, int[] ids) {
		Bitmap[] results = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			results[i] = load(res, ids[i]);
		}
		return results;
	}

	public static Bitmap load(BasicGame game, int id) {
		return load(game.getRes(), id);
	}

	public static Bitmap[] load(BasicGame game, int[] ids) {
		return load(game.getRes(), ids);
	}

	public static void recycle(int id) {
	}

	public static void recycle(int[] ids) {
	}

	public static void recycle() {
	}
}
