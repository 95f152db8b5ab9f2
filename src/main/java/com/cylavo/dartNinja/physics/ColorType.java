package com.cylavo.dartNinja.physics;

import com.cylavo.talroVel.ElfRandom;

public enum ColorType {

	BLACK("black"), 	BLUE("blue"), GREEN("green"), RED("red");

	private String mString;

	ColorType(String string) {
		mString = string;
	}

	@Override
	public String toString() {
		return mString;
	}

	public static ColorType fromString(String string) {
		for (ColorType item : values()) {
			if (item.toString().equals(string)) {
				return item;
			}
		}

		// Also reached for a null argument, since equals(null) is false.
		return null;
	}

	/**
	 * Get a random ColorType other than BLACK
	 * 
	 * @return ColorType
	 */
	public static ColorType getColorRandom() {
		// Skips index 0, so BLACK must stay the first constant. With four values the index is 1 to
		// 3.
		int index = ElfRandom.getRandom().nextInt(values().length - 1) + 1;
		return values()[ index];
	}
	/**
	 * Get BLUE or RED with equal chance
	 * 
	 * @return ColorType
	 */
	public static ColorType getRedBlueRandom() {
		return ElfRandom.getBoolean(0.5f) ? BLUE : RED;
	}
}
