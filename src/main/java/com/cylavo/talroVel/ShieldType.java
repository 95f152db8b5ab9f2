/*
 * An IOrdinal that always returns -1, sorting before non-negative ordinals.
 */
package com.cylavo.talroVel;

class ShieldType implements IOrdinal {

	@Override
	public int ordinal() {
		return -1;
	}
}
