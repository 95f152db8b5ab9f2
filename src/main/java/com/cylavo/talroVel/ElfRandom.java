/*
 * Lazily creates one shared Random; whichever getter runs first fixes the seed. getRandom(seed)
 * ignores the seed once the instance exists. All methods synchronize on the class.
 */
package com.cylavo.talroVel;

import java.util.Random;

public class ElfRandom {
	public static Random mRandom = null;
	public synchronized static Random getRandom() {
		if (mRandom == null) {
			mRandom = new Random(System.currentTimeMillis());
		}
		return mRandom;
	}

	public synchronized static Random getRandom(long seed) {
		if (mRandom == null) {
			mRandom = new Random(seed);
		}
		return mRandom;
	}

	/**
	 * return the true with prob "perhaps".
	 */
	public synchronized static boolean getBoolean(float perhaps) {
		if (mRandom == null) {
			mRandom = new Random(System.currentTimeMillis());
		}

		// nextFloat is in [0,1), so perhaps of 0 or less never gives true and 1 or more always
		// does.
		return mRandom.nextFloat() < perhaps ? true : false;
	}
}
