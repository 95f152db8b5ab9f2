/*
 * Small stand-in for AndEngine's Box2D extension (PhysicsWorld) over libgdx Box2D:
 * only what com.cylavo.talroVel.box2d and the game call.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class PhysicsWorld {

	static {
		// The Box2D natives must be loaded before any World or Shape is made.
		GdxNativesLoader.load();
	}

	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;

	public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		mWorld = new World(gravity, allowSleep);
		mVelocityIterations = velocityIterations;
		mPositionIterations = positionIterations;
	}

	/** Steps the world by the elapsed seconds. */
	public void onUpdate(float secondsElapsed) {
		mWorld.step(secondsElapsed, mVelocityIterations, mPositionIterations);
	}

	public Body createBody(BodyDef bodyDef) {
		return mWorld.createBody(bodyDef);
	}

	public void destroyBody(Body body) {
		mWorld.destroyBody(body);
	}

	public void setGravity(Vector2 gravity) {
		mWorld.setGravity(gravity);
	}
}
