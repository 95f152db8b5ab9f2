/*
 * Maps lowercase names to Box2D body types. fromString needs an exact, case-sensitive match and
 * returns null otherwise, including for null input.
 */
package com.cylavo.talroVel.box2d;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Types of motion
 * @see BodyDef.BodyType
 */
public enum MotionType {
	Static("static", BodyDef.BodyType.StaticBody),
	Dynamic("dynamic", BodyDef.BodyType.DynamicBody),
	Kinematic("kinematic", BodyDef.BodyType.KinematicBody);
	
	private final String mString;
	private final BodyDef.BodyType mBodyType;
	private MotionType(String string, BodyDef.BodyType bodyType) {
		mString = string;
		mBodyType = bodyType;
	}
	
	/**
	 * Returns the lowercase name, which fromString accepts.
	 */
	public String toString() {
		return mString;
	}
	public BodyDef.BodyType toBodyType() {
		return mBodyType;
	}
	public static MotionType fromString(String string)
	{
		for(MotionType motionType : values()) 
		{
			if(motionType.mString.equals(string))
			{
				return motionType;
			}
		}
		return null;
	}
}
