/*
 * Small stand-in for AndEngine's Box2D extension (FixedStepPhysicsWorld) over libgdx Box2D:
 * only what com.cylavo.talroVel.box2d calls.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float mStepLength;
	private float mSecondsLeft = 0;

	public FixedStepPhysicsWorld(int stepsPerSecond, Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		super(gravity, allowSleep, velocityIterations, positionIterations);
		mStepLength = 1.0f / stepsPerSecond;
	}

	/** Runs as many whole fixed steps as the time allows; the rest waits for the next update. */
	@Override
	public void onUpdate(float secondsElapsed) {
		mSecondsLeft += secondsElapsed;
		while (mSecondsLeft >= mStepLength) {
			super.onUpdate(mStepLength);
			mSecondsLeft -= mStepLength;
		}
	}
}
