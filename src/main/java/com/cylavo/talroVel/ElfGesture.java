/*
 * A GestureDetector also typed as IOnTouch; it adds no behaviour of its own.
 */
package com.cylavo.talroVel;

import android.view.GestureDetector;

public class ElfGesture extends GestureDetector implements IOnTouch{

	public ElfGesture(OnGestureListener listener) {
		super(listener);
	}

}
