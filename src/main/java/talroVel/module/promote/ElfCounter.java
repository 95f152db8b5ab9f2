package talroVel.module.promote;

import com.cylavo.talroVel.BasicGame;

import java.io.Serializable;
import java.util.Random;

/**
 * 计数器。可以进行整型计数以生成图片动画
 *
 */
public class ElfCounter implements Serializable
{
	private static final long serialVersionUID = 1947236083903012112L;
	
	public enum Mode
	{
		Loop,		// Normal Loop Mode.
		ReLoop		// When fraction = 1, loop is reversely.
	}
	
	@Deprecated
	private int loopCount = 0;
	@Deprecated
	private float count = 0;			// Frame Count.
	private float progress;				// Increase By Time.
	
	@Deprecated
	private boolean isAddForReLoop = true;
	@Deprecated
	private int begin;
	@Deprecated
	private int end;
	
	private final float period;
	private final int[] arry;
	private final Mode mode;
	
	/**
	 * return the Mode of this Counter.
	 */
	public Mode getMode(){return mode;}
	
	/**
	 * return the last ms
	 */
	public float getLast(){return period;}
	
	/**
	 * Deprecated constructor.
	 * Use ElfCounter(float period) instead.
	 * @param begin
	 * @param end
	 * @param lastMs
	 */
	@Deprecated
	public ElfCounter(int begin, int end, float lastMs)
	{
		this.begin = begin;
		this.end = end;
		this.period = lastMs;
		
		this.arry = null;
		this.mode = Mode.Loop;
		
		assert this.begin < this.end;
	}
	
	/**
	 * Constructs Methods.
	 * @param arry	all the ACTIVE INT VALUE in a COUNTER LOOP, if arry == null, then the
	 * 				arryValue() method will return 0 always.
	 * @param lastMs	This is the last Millisecond of the COUNTER LOOP.
	 * @param mode	this is the mode of this COUNTER.
	 */
	public ElfCounter(int[] arry, float lastMs, Mode mode)
	{
		this.arry = arry;
		this.period = lastMs;
		this.mode = mode;
	}
	
	/**
	 * Constructs Method.
	 * The arryIntValue will return 0 always if you invoke this constructor.
	 * @param lastMs
	 * @param mode
	 */
	public ElfCounter(float lastMs, Mode mode)
	{
		this(null, lastMs, mode);
	}
	
	/**
	 * Constructs Method.
	 * The default mode of this constructor is Loop.
	 * Use {@link #ElfCounter(int[], float, Mode)} to get a 
	 * Mode specified ElfCounter.
	 * @param arry
	 * @param lastMs
	 * @see {@link #ElfCounter(int[], float, Mode)}
	 */
	public ElfCounter(int[] arry, float lastMs)
	{
		this(arry, lastMs, Mode.Loop);
	}
	
	/**
	 * Constructs Method.
	 * The mode is Loop. And the arryIntValue will return 0 always.
	 * Commonly used as ElfCounter Progress Counter.
	 * For detail see {@link #count(float)}.
	 * @param lastMs
	 */
	public ElfCounter(float lastMs)
	{
		this(null, lastMs, Mode.Loop);
	}
	
	/**
	 * Progress Increase comes from the Ms value here.
	 * @param ms
	 */
	public void count(float ms)
	{
		progress += ms;
	}
	
	/**
	 * The easy way to increase progress.
	 * This method call count(game.getFrameLastMs());
	 * @param game
	 */
	public void count(BasicGame game)
	{
		count(game.getFrameLastMs());
	}
	
	/**
	 * @return the ARRY INT VALUE 
	 * 		Returns 0 if this ElfCounter is constructed WITHOUT ARRY.
	 * @see {@link #getArryIndex()}
	 */
	public int arryValue()
	{
		return arry != null ? arry[getArryIndex()] : 0;
	}
	
	/**
	 * @return the ARRY INDEX.
	 */
	public int getArryIndex()
	{
		int i = (int)(getRate() * arry.length);
		if(i >= arry.length)
			switch (mode) {
			case Loop:
				i = 0;
				break;
				
			case ReLoop:
				i = arry.length - 1;
				break;
			}
		
		return i;
	}
	
	/**
	 * @return the CURRENT LOOP NUMBER ( start from zero ) here.
	 * For example.
	 * <code>
	 * <pre>
	 * ElfCounter timer = new ElfCounter(100);
	 * timer.progress = 340;
	 * </pre>
	 * </code>
	 * timer.getLoop() returns 3. Because the last period is from
	 * 300 to 399.
	 */
	public int getLoop()
	{
		return (int)(progress / period);
	}
	
	/**
	 * @return the TOTAL RATE in this ElfCounter Uncalculated ( The
	 * value greater than 1 ) 
	 */
	public float getTotalRate()
	{
		return progress / period;
	}
	
	/**
	 * @return the CURRENT RATE in this ElfCounter Period.
	 * The rate between [0, 1].
	 */
	public float getRate()
	{
		float f = 0;
		
		switch (mode) 
		{
		case Loop:
			f = getTotalRate() - getLoop();
			break;
		case ReLoop:
			f = getLoop() % 2 == 0 ? getTotalRate() - getLoop() :
				1 - getTotalRate() + getLoop();
			break;
		}
		
		return f;
	}
	
	@Deprecated
	public ElfCounter(int begin, int end, float lastMs, Mode mode)
	{
		this(null, lastMs, mode);
		this.begin = begin;
		this.end = end;
	}
	
	public void setRandom(Random random)
	{
		count = progress = random.nextFloat() * period;
	}
	
	@Deprecated
	public void calc(float lastMs)
	{
		switch(mode)
		{
		case Loop:
			count += lastMs;
			if(count >= period)
			{
				count = 0;
				loopCount++;
			}
			break;
		case ReLoop:
			if(isAddForReLoop)
			{
				count += lastMs;
				if(count >= period)
				{
					count = period;
					isAddForReLoop = false;
					loopCount++;
				}
			}
			else
			{
				count -= lastMs;
				if(count <= 0f)
				{
					count = 0;
					isAddForReLoop = true;
					loopCount++;
				}
			}
			break;
		}
	}
	
	@Deprecated
	public void calc(BasicGame game)
	{
		this.calc(game.getFrameLastMs());
	}
	
	@Deprecated
	public int getValue()
	{
		int res = begin + (int)((end - begin) * (count / period));
		if(res >= end)
			res = end - 1;
		
		return res;
	}
	
	public void reset()
	{
		count = 0;
		loopCount = 0;
		isAddForReLoop = true;
		progress = 0;
	}
	
	@Deprecated
	public int getLoopCount()
	{
		return loopCount;
	}
	
	public boolean isOver(int loop)
	{
		return getLoop() >= loop;
	}
}
