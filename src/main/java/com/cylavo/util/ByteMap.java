/*
 * Stores a width-by-height grid of bytes indexed data[x][y], with bounds-checked get and set,
 * region copy, a resize that keeps the overlapping corner, and a scanline flood fill. seed, set
 * and get test coordinates with xyInBound and throw IllegalArgumentException when outside.
 */
package com.cylavo.util;

import android.graphics.Point;

import java.lang.reflect.Array;
import java.util.Stack;

public class ByteMap {
	
	private int width, height;
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public ByteMap(int width, int height) {
		this.width = width;
		this.height = height;
		allocateData();
	}
	
	public ByteMap(int width, int height, byte defaultValue) {
		this(width, height);
		setEntireMap(defaultValue);
	}
	
	/**
	 * Flood fill from (sx, sy): cells equal to bound stop it, other 4-connected cells become fill.
	 * Each popped point fills its row left and right up to bound or the edge, then pushes one
	 * point per open run in the rows above and below.
	 */
	public void seed(int sx, int sy, byte fill, byte bound) {
		if (!xyInBound(sx, sy)) {
			throw new IllegalArgumentException("sx or sy out of bound");
		}
		
		// Starting on a bound cell fills nothing.
		if (data[sx][sy] == bound) {
			return;
		}

		Stack<Point> stack = new Stack<Point>();
		stack.push(new Point(sx, sy));

		while(!stack.empty()) {
			Point p = stack.pop();
			int xl, xr, i;

			// xl and xr become the inclusive span just filled; they stay 0 and width - 1 when the
			// scan reaches the edge without meeting bound.
			xl = 0;
			for (i = p.x; i>=0; i--) {
				if (data[i][p.y] == bound) {
					xl = i + 1;
					break;
				}
				data[i][p.y] = fill;
			}

			xr = width - 1;
			for (i=p.x+1; i<width; i++) {
				if (data[i][p.y] == bound) {
					xr = i - 1;
					break;
				}
				data[i][p.y] = fill;
			}

			// The flags give one push per run: e.g. an above row of open, open, bound, open over
			// xl..xr pushes the first and fourth cells only; cells already equal to fill are never
			// pushed, so runs are not queued again.
			boolean segBeginUp = false, segBeginDown = false;
			for (i = xl; i<=xr; i++) {
				if (p.y > 0) {
					if (data[i][p.y - 1] == bound || data[i][p.y - 1] == fill) {
						segBeginUp = false;
					}
					else if (!segBeginUp) {
						stack.push(new Point(i, p.y - 1));
						segBeginUp = true;
					}
				}

				if (p.y < height - 1) {
					if (data[i][p.y + 1] == bound || data[i][p.y + 1] == fill) {
						segBeginDown = false;
					}
					else if (!segBeginDown) {
						stack.push(new Point(i, p.y + 1));
						segBeginDown = true;
					}
				}
			}
		}
	}
	
	/**
	 * Reallocates and copies the top-left overlap; new cells are 0. E.g. 4x3 to 2x5 keeps columns
	 * 0-1, rows 0-2, with rows 3-4 zero.
	 */
	public void setSize(int width, int height) {
		if (this.width != width || this.height != height) {
			int oldWidth = this.width, oldHeight = this.height;;
			byte[][] oldData = this.data;
			
			this.width = width;
			this.height = height;
			allocateData();
			
			for (int i = 0; i < this.width && i < oldWidth; i++) {
				for (int j = 0; j < this.height && j < oldHeight; j++) {
					data[i][j] = oldData[i][j];
				}
			}
		}
	}
	
	public ByteMap getCopy(int x, int y, int width, int height) {
		// Only the far edges are tested, so the region must end inside this map.
		if (x + width > this.width || y + height > this.height) {
			throw new IllegalArgumentException("Region to copy out of bound");
		}
		ByteMap bm = new ByteMap(width, height);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				bm.set(i, j, this.data[x + i][y + j]);
			}
		}
		
		return bm;
	}
	
	public void setEntireMap(byte value) {
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				data[i][j] = value;
			}
		}
	}
	
	public void set(int x, int y, byte value) {
		if (!xyInBound(x, y)) {
			throw new IllegalArgumentException("x or y out of bound: (" + x + ", " + y + ")");
		}
		data[x][y] = value;
	}
	
	public byte get(int x, int y) {
		if (!xyInBound(x, y)) {
			throw new IllegalArgumentException("x or y out of bound!");
		}
		return data[x][y];
	}

	public final boolean xyInBound(int x, int y) {
		return x >= 0 && x < width && y >= 0 && y < height;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[\n");
		// Prints with y outer so each text line is one row of the grid, although data is stored
		// column by column.
		for (int j = 0; j < height; ++j) {
			for (int i = 0; i < width; ++i) {
				sb.append(data[i][j]);
				sb.append(",\t");
			}
			sb.append("\n");
		}
		sb.append("]");
			
		return sb.toString();
	}
	
	private byte[][] data;
		
	private void allocateData() {
		// Creates byte[width][height] filled with zeros, matching the data[x][y] indexing used
		// throughout.
		this.data = (byte[][]) Array.newInstance(byte.class, new int[] {this.width, this.height});
	}
}
