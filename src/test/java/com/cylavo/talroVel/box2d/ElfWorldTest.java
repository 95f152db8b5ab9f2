package com.cylavo.talroVel.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.talroVel.ElfType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Box2D world as the game's level uses it: zero gravity, walls from WALL_FIXTURE_DEF boxes,
 * darts as PIECE_FIXTURE_DEF circles. Sprites need Android's Paint, hence Robolectric; the game
 * itself is only kept for drawing, so none is made.
 */
@RunWith(RobolectricTestRunner.class)
public class ElfWorldTest {

	// one frame of the game: FRAME_LAST_MS 70 at the default time scale 0.6
	private static final float FRAME_SECONDS = 0.042f;

	private ElfWorld mWorld;

	@Before
	public void setUp() {
		mWorld = new ElfWorld(null, ElfType.MEDIUM_SHOT, 0, 0, 320, 320);
		mWorld.getPhysicsWorld().setGravity(new Vector2(0, 0));
	}

	private ElfBody piece(float x, float y, float speedX) {
		ElfBody body = new ElfBody(null, mWorld, ElfType.LAYER_2);
		body.addCircle(GameConstants.PIECE_FIXTURE_DEF, 20);
		body.setTransform(x, y, 0);
		body.getBody().setLinearVelocity(new Vector2(speedX, 0));
		return body;
	}

	// a vertical wall as World.rebulidWall builds one
	private void wall(float x) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		new ElfBody(null, mWorld, ElfType.FROEGROUND, bodyDef).addBox(GameConstants.WALL_FIXTURE_DEF, 160, 5, x, 160, (float) (Math.PI / 2));
	}

	private static float x(ElfBody body) {
		return body.getBody().getPosition().x * ElfWorld.P_T_M_RATIO;
	}

	@Test
	public void pieceBouncesOffWallsAndStaysInside() {
		wall(0);
		wall(320);
		ElfBody dart = piece(160, 160, 8);
		boolean bounced = false;
		for (int i = 0; i < 100; i++) {
			mWorld.getWorld().onUpdate(FRAME_SECONDS);
			bounced |= dart.getBody().getLinearVelocity().x < 0;
			assertTrue(x(dart) > 0 && x(dart) < 320);
		}
		assertTrue(bounced);
	}

	@Test
	public void piecesPassThroughEachOther() {
		ElfBody a = piece(100, 160, 5);
		ElfBody b = piece(220, 160, -5);
		for (int i = 0; i < 30; i++) {
			mWorld.getWorld().onUpdate(FRAME_SECONDS);
		}
		assertTrue(x(a) > x(b));
		assertEquals(5, a.getBody().getLinearVelocity().x, 1e-4);
		assertEquals(-5, b.getBody().getLinearVelocity().x, 1e-4);
	}

	@Test
	public void fixedStepCarriesTheRemainder() {
		ElfBody dart = piece(160, 160, 3);
		// 30 steps a second: 0.02 s is less than one step and moves nothing
		mWorld.getWorld().onUpdate(0.02f);
		assertEquals(160, x(dart), 1e-3);
		// 0.04 s in all: one step of 1/30 s at 3 units a second, 32 pixels a unit
		mWorld.getWorld().onUpdate(0.02f);
		assertEquals(160 + 3f / 30 * 32, x(dart), 1e-3);
	}
}
