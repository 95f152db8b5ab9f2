/*
 * Drives a three-phase entrance, hold and exit animation on a Frame, one call per game frame. init
 * moves the frame away by the full width or height, or zeroes its scale or alpha. action then
 * advances the time counter for the current State and applies the eased progress. IN brings the
 * frame back to its resting place, STAY only waits, and OUT carries it on in the same direction
 * before marking the frame invalid. The counters, rates and State belong to one instance, so one
 * Animate serves one frame.
 */
package talroVel.module.promote;

import com.cylavo.talroVel.Frame;

import java.io.Serializable;

public class Animate implements Serializable
{
	private static final long serialVersionUID = -2164767241440212784L;

	public  enum State
	{
		IN, STAY, OUT
	}
	
	public  enum Style
	{
		LEFT_TO_RIGHT,
		RIGHT_TO_LEFT, 
		TOP_TO_BOTTOM, 
		BOTTOM_TO_TOP, 
		SCALE_AND_ROTATE, 
		FADE_IN_FADE_OUT;
	}
	
	private State _state = State.IN;
	private float _lastRate = 0;
	private float _currentRate = 0;
	
	/**
	 * Easing exponent used by rate(): progress p in [0,1] becomes p^exp, so the default 2 starts
	 * slow and then speeds up.
	 */
	private float exp = 2f;
	
	private ElfCounter _inCounter;
	private ElfCounter _stayCounter;
	private ElfCounter _outCounter;
	
	private final Style _style;
	public Style getStyle(){
		return _style;
	}
	
	private final int WIDTH;
	private final int HEIGHT;
	
	public Animate(float in, float stay, float out, Style style, 
			int width, int height)
	{
		_inCounter = new ElfCounter(in);
		_stayCounter = new ElfCounter(stay);
		_outCounter = new ElfCounter(out);
		_style = style;
		
		WIDTH = width;
		HEIGHT = height;
	}
	
	public void setState(State state)
	{
		this._state = state;
	}
	
	public State getState()
	{
		return this._state;
	}
	
	public void init(Frame frame)
	{
		switch (_style) {
		case LEFT_TO_RIGHT:
			frame.translateFrame(-WIDTH, 0);
			break;
		case RIGHT_TO_LEFT:
			frame.translateFrame(WIDTH, 0);
			break;
		case TOP_TO_BOTTOM:
			frame.translateFrame(0, -HEIGHT);
			break;
		case BOTTOM_TO_TOP:
			frame.translateFrame(0, HEIGHT);
			break;
		case SCALE_AND_ROTATE:
			frame.setFrameScale(0, 0);
			break;
		case FADE_IN_FADE_OUT:
			frame.setAlpha(0);
			break;
		}
	}
	
	public void action(Frame frame)
	{
		switch(_state)
		{
		case IN:
			// The rate is read before counting, so the step below moves only by the eased
			// difference between the previous progress and the new one.
			_lastRate = _inCounter.getRate();
			_inCounter.count(frame.getBasicGame());
			_currentRate = _inCounter.getRate();
			
			// A Loop-mode counter wraps its rate back toward 0 once a full period passes, so the
			// rate is pinned to 1 to finish the movement exactly. The summed offsets then total
			// the full WIDTH or HEIGHT that init subtracted.
			if(_inCounter.isOver(1))
			{
				_currentRate = 1;
				_state = State.STAY;
			}
			
			switch(_style){
			case LEFT_TO_RIGHT:
				frame.translateFrame(offset(_currentRate, _lastRate, WIDTH), 0);
				break;
			case RIGHT_TO_LEFT:
				frame.translateFrame(offset(_currentRate, _lastRate, -WIDTH), 0);
				break;
			case TOP_TO_BOTTOM:
				frame.translateFrame(0, offset(_currentRate, _lastRate, HEIGHT));
				break;
			case BOTTOM_TO_TOP:
				frame.translateFrame(0, offset(_currentRate, _lastRate, -HEIGHT));
				break;
			case SCALE_AND_ROTATE:
				frame.setFrameRotate(90f * (1 - rate(_currentRate)));
				frame.setFrameScale(rate(_currentRate), rate(_currentRate));
				break;
			case FADE_IN_FADE_OUT:
				frame.setAlpha((int)(rate(_currentRate) * 255f));
				break;
			}
			break;
		case STAY:
			_stayCounter.count(frame.getBasicGame());
			if(_stayCounter.isOver(1))
				_state = State.OUT;
			break;
		case OUT:
			_lastRate = _outCounter.getRate();
			_outCounter.count(frame.getBasicGame());
			_currentRate = _outCounter.getRate();
			if(_outCounter.isOver(1))
			{
				_currentRate = 1;
				frame.setValid(false);
			}
			
			switch(_style){
			case LEFT_TO_RIGHT:
				frame.translateFrame(offset(_currentRate, _lastRate, WIDTH), 0);
				break;
			case RIGHT_TO_LEFT:
				frame.translateFrame(offset(_currentRate, _lastRate, -WIDTH), 0);
				break;
			case TOP_TO_BOTTOM:
				frame.translateFrame(0, offset(_currentRate, _lastRate, HEIGHT));
				break;
			case BOTTOM_TO_TOP:
				frame.translateFrame(0, offset(_currentRate, _lastRate, -HEIGHT));
				break;
			case SCALE_AND_ROTATE:
				frame.setFrameRotate(90f * rate(_currentRate));
				frame.setFrameScale(1 - rate(_currentRate), 1 - rate(_currentRate));
				break;
			case FADE_IN_FADE_OUT:
				frame.setAlpha((int)((1 - rate(_currentRate)) * 255f));
				break;
			}
			break;
		}
	}
	
	/**
	 * Gives the displacement for one frame: eased current rate minus eased last rate, times len.
	 * With exp 2, rates 0.5 to 0.6 and len 400, this gives (0.36 - 0.25) * 400 = 44.
	 */
	private float offset(float currentRate, float lastRate, float len)
	{
		return (rate(currentRate) - rate(lastRate)) * len;
	}
	
	public void setExp(float exp){
		this.exp = exp;
	}
	
	private float rate(float rate)
	{
		return (float)Math.pow(rate, exp);
	}
	
}
