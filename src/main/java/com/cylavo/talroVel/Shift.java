package com.cylavo.talroVel;

public class Shift {
	static final float SWAY_RATE = 0.30f;
	static final float ACCELERATE = 1.1f;
	
	/**
	 *  匀速位移，最后一帧回摆 SWAY_RATE 倍<br>
	 *  <br>
	 *  <b>总位移:end - start</b>
	 * @param start
	 * 		起始点
	 * @param end
	 * 		终点
	 * @param frames
	 * 		桢数
	 * @return
	 * 		float[]
	 */
	public static float[] elegantlyIn(float start, float end, int frames) {
		float[] targetX = new float[frames];
		// This divisor makes all steps add up to end - start: (frames-1)*step - SWAY_RATE*step.
		// For 0 to 100 over 5 frames, step ≈ 27.03, four steps ≈ 108.1, and the last step is ≈
		// -8.1. frames must be at least 2.
		float step = (end - start)
				/ (frames - 1 - SWAY_RATE);
		for (int i = 0; i < frames - 1; ++i) {
			targetX[i] = step;
		}
		// The last entry is a negative step, pulling back the overshoot.
		targetX[frames - 1] = -step * SWAY_RATE;
		
		return targetX;
	}
	
	/**
	 *  第一个元素为起始点，之后匀速位移，最后一帧回摆 SWAY_RATE 倍<br>
	 *  <br>
	 *  <b>总位移:end - start</b>
	 * @param start
	 * 		起始点
	 * @param end
	 * 		终点
	 * @param frames
	 * 		桢数
	 * @return
	 * 		float[]
	 */
	public static float[] elegantlyInWithHead(float start, float end, int frames) {
		float[] targetX = new float[frames];
		float step = (end - start)
				/ (frames - 2 - SWAY_RATE);
		// This entry is the absolute start position, not a step. The remaining frames-1 entries
		// are deltas, so frames must be at least 3.
		targetX[0] = start;
		for (int i = 1; i < frames - 1; ++i) {
			targetX[i] = step;
		}
		targetX[frames - 1] = -step * SWAY_RATE;
		
		return targetX;
	}
	
	/**
	 *  每帧位移是上一帧的 1.1 倍<br>
	 * @param start
	 * 		起始点
	 * @param end
	 * 		终点
	 * @param frames
	 * 		桢数
	 * @return
	 * 		float[]
	 */
	public static float[] elegantlyOut(float start, float end, int frames) {
		float[] targetX = new float[frames];
		// Each step grows by 1.1, so the total exceeds end - start. For 100 over 2 frames, 50 + 55
		// = 105.
		float step = (end - start) / frames;
		for (int i = 0; i < frames; ++i) {
			targetX[i] = step;
			step *= ACCELERATE;
		}
		return targetX;
	}
	
	/**
	 *  第一个元素为起始点，之后每帧位移是上一帧的 1.1 倍<br>
	 * @param start
	 * 		起始点
	 * @param end
	 * 		终点
	 * @param frames
	 * 		桢数
	 * @return
	 * 		float[]
	 */
	public static float[] elegantlyOutWithHead(float start, float end, int frames) {
		float[] targetX = new float[frames];
		// frames must exceed 1, or this divides by zero.
		float step = (end - start) / (frames - 1);
		targetX[0] = start;
		for (int i = 1; i < frames; ++i) {
			targetX[i] = step;
			step *= ACCELERATE;
		}
		return targetX;
	}
}
