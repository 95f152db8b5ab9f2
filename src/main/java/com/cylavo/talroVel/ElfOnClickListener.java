/*
 * Abstract callback that receives the button id passed when a press ends with a release inside.
 */
package com.cylavo.talroVel;

public abstract class ElfOnClickListener {
	public abstract void onClick(int id);
}
