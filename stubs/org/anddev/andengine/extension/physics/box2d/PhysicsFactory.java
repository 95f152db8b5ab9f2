/*
 * Small stand-in for AndEngine's Box2D extension (PhysicsFactory) over libgdx Box2D:
 * only what com.cylavo.fireBall_plus.GameConstants calls.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.FixtureDef;

public class PhysicsFactory {

	/** Elasticity is the restitution; category, mask and group fill the collision filter. */
	public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor,
			short categoryBits, short maskBits, short groupIndex) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		fixtureDef.isSensor = sensor;
		fixtureDef.filter.categoryBits = categoryBits;
		fixtureDef.filter.maskBits = maskBits;
		fixtureDef.filter.groupIndex = groupIndex;
		return fixtureDef;
	}
}
