/*
 * Keeps a static list of every Pos and PosF ever built. On init, it scales each one's coordinates
 * by a width ratio and a height ratio.
 */
package talroVel.module.promote;

import android.graphics.Point;
import android.graphics.PointF;

import java.io.Serializable;
import java.util.LinkedList;

public class ConstantsPosition implements Serializable
{
	private static final long serialVersionUID = -1048347970449715447L;
	
	private static LinkedList<Match> list = new LinkedList<ConstantsPosition.Match>();

	
	/**
	 * Points created after this call stay unscaled until init runs again.
	 */
	public static void init(float wRate, float hRate)
	{
		for(Match m : list)
			m.match(wRate, hRate);
	}
	
	private static interface Match
	{
		public void match(float wRate, float hRate);
	}
	
	public static class Pos extends Point implements Match
	{
		private boolean isAdjusted;
		public Pos(int x, int y) 
		{
			super(x, y);
			list.addLast(this);
		}
		
		public Pos(int x, int y, boolean isAdjusted) 
		{
			super(x, y);
			list.addLast(this);
			this.isAdjusted = isAdjusted;
		}

		@Override
		public void match(float wRate, float hRate) 
		{
			// The flag makes scaling happen at most once, and points constructed with true are
			// never scaled. Pos(101, 50) with init(1.5, 2) becomes (151, 100), because the int
			// cast truncates 151.5.
			if(!isAdjusted)
			{
				isAdjusted = true;
				x = (int)(x * wRate);
				y = (int)(y * hRate);
			}
		}
	}
	
	public static class PosF extends PointF implements Match
	{
		private boolean isAdjusted;
		public PosF(float x, float y) {
			super(x, y);
			list.addLast(this);
		}
		
		public PosF(float x, float y, boolean isAdjusted) 
		{
			super(x, y);
			list.addLast(this);
			this.isAdjusted = isAdjusted;
		}

		@Override
		public void match(float wRate, float hRate) {
			if(!isAdjusted)
			{
				isAdjusted = true;
				x *= wRate;
				y *= hRate;
			}
		}
	}
}
