package com.google.ads;

/**
 * Stand-in for the AdMob banner size.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
