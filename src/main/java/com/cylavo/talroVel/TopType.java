/*
 * Reports the largest int as its ordinal, above every enum ordinal.
 */
package com.cylavo.talroVel;

class TopType implements IOrdinal {
	@Override
	public int ordinal() {
		return Integer.MAX_VALUE;
	}
}
