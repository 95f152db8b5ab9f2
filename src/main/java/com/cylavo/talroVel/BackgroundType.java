/*
 * An IOrdinal whose ordinal is fixed at -2.
 */
package com.cylavo.talroVel;

class BackgroundType implements IOrdinal{

	public int ordinal() {
		return -2;
	}

}
