/*
 * One-method callback: implementers supply doOnBack, which takes no arguments and returns nothing.
 */
package com.cylavo.talroVel;

public interface DoOnBack {
	void doOnBack();
}
