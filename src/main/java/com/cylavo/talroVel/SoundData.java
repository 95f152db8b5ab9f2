package com.cylavo.talroVel;

import java.io.Serializable;

/**
 * Sound settings that SoundManage keeps in sound.data. A new install plays music and sounds.
 */
public class SoundData implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean IsPlayerOptionMute = false;
	public float StreamVolume = 1f;
}
