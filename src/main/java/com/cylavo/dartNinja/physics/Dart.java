/*
 * Builds and runs one moving dart. The constructor chooses the dart's spin, a random direction at
 * a fixed speed, a radius and its sprite sizes from the type. It then creates the circle fixture
 * and registers the dart in the world's dartList under five nested locks. On each frame, calc
 * advances framCount and drives the per-type timers (explosive fuse, invisibility toggle, growth
 * steps), slow-down buffs, braking and the edge check that ends the dart with smoke. draw reads
 * flags that calc sets, and destroy unregisters the dart under the same locks.
 */
package com.cylavo.dartNinja.physics;

import android.graphics.Canvas;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.box2d.ElfBody;
import com.cylavo.fireBall_plus.ExplodeSmoke;
import com.cylavo.fireBall_plus.Game;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.calvemex.kuaidaoqiemu3.R;

import java.util.Iterator;

/**
 * A moving Box2D ball whose speed, spin, radius and sprites depend on mType, one of the DART_
 * types of GameConstants; any other mType gets no speed and a zero radius, and draws nothing.
 */
public class Dart extends ElfBody implements GameConstants {

	private Game mGame;
	/**
	 * Shared world that owns dartList, the five locks, explodeShake and the objects this dart
	 * spawns.
	 */
	private World mWorld;
	/**
	 * Returned by isValid; calc clears it when the dart explodes, leaves the play area or the
	 * level completes.
	 */
	public boolean dartExist = true;
	private float angle;
	private int mType;
	private float dartRadius;
	/**
	 * While true, calc calls stopDart on every frame, so the dart keeps braking.
	 */
	public boolean setStop;
	private double xSpeed, ySpeed;
	/**
	 * Starts at 1 and is incremented at the top of calc; every per-type timer and the flame
	 * animation read it.
	 */
	private int framCount;
	private boolean invibleBoo;
	/**
	 * Set once the explosive fuse sequence passes step 100; from then on calc spawns the blast and
	 * ends the dart.
	 */
	private boolean explodeBoo;
	/**
	 * Set by calc on a flash step and cleared by draw after it shows dartexplode2 once, so each
	 * flash lasts one drawn frame.
	 */
	private boolean explodeShow;
	/**
	 * One-shot request that calc consumes on its next frame, either slowing the dart or restarting
	 * the recovery count.
	 */
	public boolean slowBuff;
	/**
	 * When true together with slowBuff, the slow-down divides speed by 10000 instead of 3.
	 */
	public boolean stopBuff_0;
	/**
	 * Remembers that the last slow-down used 10000, so recovery multiplies by the same factor.
	 */
	public boolean stopBuff_1;
	/**
	 * Travel direction in degrees, wrapped into 0 to 360; only the invisible dart's flame is drawn
	 * with it.
	 */
	double flameRotate;

	/**
	 * Growth period in frames for the change dart, 250 to 749; it stays 0 for other types, and
	 * calc tests mType first so no modulo by zero occurs.
	 */
	private int changeCount;
	/**
	 * Pending growth request; it waits in calc until checkDartPosition reports room.
	 */
	private boolean startBoo;
	private int smallBallWidth, smallBallHeight;
	private float smallBallShift;
	private int fastBallWidth, fastBallHeight;
	private float fastBallShift;
	private int bigBallWidth, bigBallHeight;
	private float bigBallShift;
	private int invisibleBallWidth, invisibleBallHeight;
	private float invisibleBallShift;
	/**
	 * Toggle period of invisibility in frames; set only for DART_INVISIBLE.
	 */
	private int invisibleCount;
	private int explodeBallWidth, explodeBallHeight;
	private float explodeBallShift;
	/**
	 * Frame at which the explosive fuse starts, 500 to 999; left at 0 for other types.
	 */
	private int explodeCount;
	/**
	 * Frames counted since the fuse started; steps 1 to 74 flash every 7th step, 75 to 100 brake
	 * and flash every 3rd, and above 100 the dart blows up.
	 */
	private int explodeCount1 = 0;
	/**
	 * Growth step of the change dart, 0 to 2; it picks the sprite set and the radius constant.
	 */
	private int changeDartCount = 0;
	private int changeBallWidth_a, changeBallHeight_a;
	private int changeBallWidth_b, changeBallHeight_b;
	private int changeBallWidth_c, changeBallHeight_c;
	private int changeBallFlameWidth_a, changeBallFlameHeight_a;
	private int changeBallFlameWidth_b, changeBallFlameHeight_b;
	private int changeBallFlameWidth_c, changeBallFlameHeight_c;
	private float changeBallShift_a, changeBallShift_b, changeBallShift_c;

	private int smallBallFlameWidth, smallBallFlameHeight;
	private int fastBallFlameWidth, fastBallFlameHeight;
	private int bigBallFlameWidth, bigBallFlameHeight;
	private int invisibleBallFlameWidth, invisibleBallFlameHeight;
	private int explodeBallFlameWidth, explodeBallFlameHeight;

	// for dispare
	public int dispareCount = 10000;
	float preRotate = 0;
	float preMX = 0;
	float preMY = 0;
	/**
	 * Flame alpha, starting at 127; stopDart scales it by 19/20 with integer rounding once
	 * dispareCount is negative, so 127 becomes 120.
	 */
	int alphaD = 0xff / 2;
	/**
	 * True while the dart is slowed and waiting to be sped back up.
	 */
	private boolean recoverSpeed = false;
	/**
	 * Frames since the slow-down; recovery happens on the 60th increment.
	 */
	private int recoverCount = 0;
	

	/**
	 * When set, the next calc ends the dart with smoke, sound and a shake.
	 */
	public boolean levelComplete = false;

	/**
	 * Requires mWorld to expose dartList and lock1 to lock5; the dart is added to the list only
	 * after its fixture and velocity are set.
	 */
	public Dart(Game game,World mWorld, float x, float y, int mType) {
		super(game,mWorld, ElfType.LAYER_2);
		mGame = game;
		//for the world
		this.mWorld = mWorld;

		// Dynamic, so Box2D moves the body by the velocity and spin set below.
		mBody.setType(BodyDef.BodyType.DynamicBody);

		angle = 0;
		this.mType = mType;
		setStop = false;
		framCount = 1;
		invibleBoo = false;
		explodeBoo = false;
		explodeShow = false;
		slowBuff = false;
		stopBuff_0 = false;
		stopBuff_1 = false;
		
		// The position is applied before the fixture is attached, with angle 0.
		setTransform(x, y, angle);

		if (this.mType == DART_SMALL_SLOW) {
			// for small ball
			smallBallShift = 6 * LevelInfo.gamePercent;
			smallBallHeight = BitmapRes.load(mGame, R.drawable.flame01)
					.getHeight();
			smallBallWidth = BitmapRes.load(mGame, R.drawable.flame01)
					.getWidth();

			mBody.setAngularVelocity(12.0123f * (-1));

			// xSpeed is uniform in [-8, 8), and ySpeed takes the rest of a vector of length 8 with
			// a random sign, so every small slow dart starts at speed 8. For example, xSpeed 4.8
			// gives ySpeed ±6.4. The other types repeat this with their own speed.
			xSpeed = Math.random() * 8 * 2 - 8;
			ySpeed = Math.sqrt(64 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = SMALL_DART_RADIUS;

		} else if (this.mType == DART_SMALL_MEDIUM) {
			// for middle ball
			smallBallShift = 6 * LevelInfo.gamePercent;
			smallBallHeight = BitmapRes.load(mGame, R.drawable.flame01)
					.getHeight();
			smallBallWidth = BitmapRes.load(mGame, R.drawable.flame01)
					.getWidth();

			mBody.setAngularVelocity(15.0123f * (-1));

			xSpeed = Math.random() * 10 * 2 - 10;
			ySpeed = Math.sqrt(100 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);
			dartRadius = SMALL_DART_RADIUS;

		} else if (this.mType == DART_SMALL_FAST) {
			// for fast ball
			fastBallShift = 5 * LevelInfo.gamePercent;
			fastBallHeight = BitmapRes.load(mGame, R.drawable.sflame01)
					.getHeight();
			fastBallWidth = BitmapRes.load(mGame, R.drawable.sflame01)
					.getWidth();

			mBody.setAngularVelocity(17.0123f * (-1));

			xSpeed = Math.random() * 12 * 2 - 12;
			ySpeed = Math.sqrt(144 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = SPEED_DART_RADIUS;
		} else if (this.mType == DART_BIG) {
			// for big ball
			bigBallShift = 8 * LevelInfo.gamePercent;
			bigBallHeight = BitmapRes.load(mGame, R.drawable.bflame01)
					.getHeight();
			bigBallWidth = BitmapRes.load(mGame, R.drawable.bflame01)
					.getWidth();

			mBody.setAngularVelocity(10.5123f * (-1));

			xSpeed = Math.random() * 7 * 2 - 7;
			ySpeed = Math.sqrt(49 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = BIG_DART_RADIUS;
		} else if (this.mType == DART_INVISIBLE) {
			// for invisible ball
			invisibleBallShift = 6 * LevelInfo.gamePercent;
			invisibleBallHeight = BitmapRes.load(mGame, R.drawable.gflame01)
					.getHeight();
			invisibleBallWidth = BitmapRes.load(mGame, R.drawable.gflame01)
					.getWidth();

			invisibleCount = 275;

			mBody.setAngularVelocity(13.6123f * (-1));

			xSpeed = Math.random() * 9 * 2 - 9;
			ySpeed = Math.sqrt(81 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = INVISIBLE_DART_RADIUS;

		} else if (this.mType == DART_EXPLODE) {
			// for explode ball
			explodeBallShift = 8 * LevelInfo.gamePercent;
			explodeBallHeight = BitmapRes.load(mGame, R.drawable.eflame01)
					.getHeight();
			explodeBallWidth = BitmapRes.load(mGame, R.drawable.eflame01)
					.getWidth();

			// Random fuse start between 500 and 999 frames; the explosion sequence then begins
			// once framCount passes it.
			explodeCount = (int) (Math.random() * 20 * 25) + 500;
			mBody.setAngularVelocity(10.5123f * (-1));

			xSpeed = Math.random() * 7 * 2 - 7;
			ySpeed = Math.sqrt(49 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = EXPLODE_DART_RADIUS;

		} else if (this.mType == DART_CHANGE) {
			// for change dart
			changeBallShift_a = 6 * LevelInfo.gamePercent;
			changeBallShift_b = 7 * LevelInfo.gamePercent;
			changeBallShift_c = 8 * LevelInfo.gamePercent;

			changeBallFlameWidth_a = BitmapRes.load(mGame, R.drawable.c1flame01)
					.getWidth();
			changeBallFlameHeight_a = BitmapRes
					.load(mGame, R.drawable.c1flame01).getHeight();
			changeBallFlameWidth_b = BitmapRes.load(mGame, R.drawable.c2flame01)
					.getWidth();
			changeBallFlameHeight_b = BitmapRes
					.load(mGame, R.drawable.c2flame01).getHeight();
			changeBallFlameWidth_c = BitmapRes.load(mGame, R.drawable.c3flame01)
					.getWidth();
			changeBallFlameHeight_c = BitmapRes
					.load(mGame, R.drawable.c3flame01).getHeight();

			changeBallWidth_a = BitmapRes.load(mGame, R.drawable.changedart_a)
					.getWidth();
			changeBallHeight_a = BitmapRes
					.load(mGame, R.drawable.changedart_a).getHeight();
			changeBallWidth_b = BitmapRes.load(mGame, R.drawable.changedart_b)
					.getWidth();
			changeBallHeight_b = BitmapRes
					.load(mGame, R.drawable.changedart_b).getHeight();
			changeBallWidth_c = BitmapRes.load(mGame, R.drawable.changedart_c)
					.getWidth();
			changeBallHeight_c = BitmapRes
					.load(mGame, R.drawable.changedart_c).getHeight();

			// First growth request comes after 250 to 749 frames and repeats with the same period
			// until step 2.
			changeCount = (int) (Math.random() * 20 * 25) + 250;

			mBody.setAngularVelocity(10.5130f * (-1));

			xSpeed = Math.random() * 8 * 2 - 8;
			ySpeed = Math.sqrt(64 - xSpeed * xSpeed)
					* (Math.random() > 0.5 ? 1 : -1);

			dartRadius = CHANGE_DART_RADIUS_A;

			startBoo = false;
		}
		// Speed and radius are scaled together by dartPercent before the fixture is built, so the
		// body size matches the scaled radius.
		xSpeed *= LevelInfo.dartPercent;
		ySpeed *= LevelInfo.dartPercent;
		dartRadius *= LevelInfo.dartPercent;

		createFixtureDef();

		mBody.setLinearVelocity(new Vector2((float) xSpeed, (float) ySpeed));

		// Locks are taken in the order lock1 to lock5, the same nesting destroy uses to remove the
		// dart.
		synchronized (mWorld.lock1) {
			synchronized (mWorld.lock2) {
				synchronized (mWorld.lock3) {
					synchronized (mWorld.lock4) {
						synchronized (mWorld.lock5) {
							mWorld.dartList.add(this);
						}
					}
				}
			}
		}
	}

	/**
	 * Each call keeps 19/20 of the spin and the speed, so after 20 calls about 36 percent is left.
	 * It also counts dispareCount down, and once that goes negative every further call fades
	 * alphaD.
	 */
	public void stopDart() {
		float angle = mBody.getAngularVelocity();
		
		Vector2 speed = mBody.getLinearVelocity();

		angle = angle / 20f * 19f;

		speed.x = speed.x / 20f * 19f;
		speed.y = speed.y / 20f * 19f;

		dispareCount--;
		if (dispareCount < 0) {
			// fade the dart out
			alphaD = alphaD * 19 / 20;
		}
		mBody.setAngularVelocity(angle);
		mBody.setLinearVelocity(speed);
	}

	public Vector2 getLinearVector() {
		return mBody.getLinearVelocity();
	}

	public void setLinearVector(Vector2 speed) {
		mBody.setLinearVelocity(speed);
	}

	/**
	 * checkDartPosition uses it as the other dart's size.
	 */
	public float getRadius() {
		// Returns the dartPercent-scaled radius, updated when a change dart grows.
		return dartRadius;
	}

	public float getMx() {
		return mX;
	}

	public float getMy() {
		return mY;
	}

	private void createFixtureDef() {
		// The collision circle is 5·dartPercent smaller than dartRadius, so the body is slightly
		// smaller than the drawn radius.
		super.addCircle(PIECE_FIXTURE_DEF, dartRadius - 5 * LevelInfo.dartPercent);
	}

	@Override
	public void draw(Canvas canvas) {
		// For each type, the wing sprite is drawn rotated by mRotate about the center with
		// filtering on, and then the overlay is drawn unrotated at the same top-left corner.
		if (mType == DART_SMALL_SLOW || mType == DART_SMALL_MEDIUM) {
			// for small ball

			// for wing
			canvas.save();
			canvas.rotate(mRotate, mX, mY);

			mPaint.setFilterBitmap(true);

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartsmall),
					mX
							- BitmapRes.load(mGame, R.drawable.dartsmall)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartsmall)
									.getHeight() / 2, mPaint);

			mPaint.setFilterBitmap(false);
			canvas.restore();

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartsmall_1),
					mX
							- BitmapRes.load(mGame, R.drawable.dartsmall)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartsmall)
									.getHeight() / 2, mPaint);
		} else if (mType == DART_SMALL_FAST) {
			// for fast ball

			// for wing
			canvas.save();
			canvas.rotate(mRotate, mX, mY);
			mPaint.setFilterBitmap(true);

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartspeed),
					mX
							- BitmapRes.load(mGame, R.drawable.dartspeed)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartspeed)
									.getHeight() / 2, mPaint);
			mPaint.setFilterBitmap(false);
			canvas.restore();
			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartspeed_1),
					mX
							- BitmapRes.load(mGame, R.drawable.dartspeed)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartspeed)
									.getHeight() / 2, mPaint);
		} else if (mType == DART_BIG) {
			// for big ball

			// for wing
			canvas.save();
			mPaint.setFilterBitmap(true);
			canvas.rotate(mRotate, mX, mY);

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartbig),
					mX
							- BitmapRes.load(mGame, R.drawable.dartbig)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartbig)
									.getHeight() / 2, mPaint);
			mPaint.setFilterBitmap(false);
			canvas.restore();

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartbig_1),
					mX
							- BitmapRes.load(mGame, R.drawable.dartbig)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartbig)
									.getHeight() / 2, mPaint);
		} else if (mType == DART_EXPLODE) {
			// for explode

			// for wing
			canvas.save();
			canvas.rotate(mRotate, mX, mY);
			mPaint.setFilterBitmap(true);

			// explodeShow picks the flash sprite for exactly one frame and is cleared here.
			if (!explodeShow) {
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.dartexplode),
						mX
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getWidth() / 2,
						mY
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getHeight() / 2, mPaint);

			} else {
				canvas.drawBitmap(
						BitmapRes.load(mGame, R.drawable.dartexplode2),
						mX
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getWidth() / 2,
						mY
								- BitmapRes.load(mGame, R.drawable.dartexplode)
										.getHeight() / 2, mPaint);
				explodeShow = false;
			}
			mPaint.setFilterBitmap(false);
			canvas.restore();

			canvas.drawBitmap(
					BitmapRes.load(mGame, R.drawable.dartexplode_1),
					mX
							- BitmapRes.load(mGame, R.drawable.dartexplode_1)
									.getWidth() / 2,
					mY
							- BitmapRes.load(mGame, R.drawable.dartbig)
									.getHeight() / 2, mPaint);

		} else if (mType == DART_INVISIBLE) {
			// for invisible

			// for flame
			canvas.save();
			// The flame follows the travel direction, not the body spin.
			canvas.rotate((float) flameRotate, mX, mY);

			// Flame alpha starts at half opacity and keeps fading while the dart is being stopped.
			mPaint.setAlpha(alphaD);
			// framCount mod 12 steps through six flame images, showing each for two frames.
			if (framCount % 12 == 1 || framCount % 12 == 2) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame01), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);
			} else if (framCount % 12 == 3 || framCount % 12 == 4) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame03), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);
			} else if (framCount % 12 == 5 || framCount % 12 == 6) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame05), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);

			} else if (framCount % 12 == 7 || framCount % 12 == 8) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame07), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);

			} else if (framCount % 12 == 9 || framCount % 12 == 10) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame09), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);

			} else if (framCount % 12 == 11 || framCount % 12 == 0) {
				canvas.drawBitmap(BitmapRes
						.load(mGame, R.drawable.gflame11), mX
						- invisibleBallWidth / 2, mY - invisibleBallHeight / 2
						- invisibleBallShift, mPaint);

			}

			// Alpha is reset so the wing below starts opaque unless the dart is hidden.
			mPaint.setAlpha(0xff);
			canvas.restore();
			// for wing
			canvas.save();
			mPaint.setFilterBitmap(true);
			canvas.rotate(mRotate, mX, mY);
			// While hidden, the alpha stays 0 for both the wing and the overlay drawn after it.
			if (!invibleBoo) {
				mPaint.setAlpha(0xff);
			} else {
				mPaint.setAlpha(0);
			}
			canvas.drawBitmap(BitmapRes.load(mGame,
					R.drawable.dartinvisible2), mX
					- BitmapRes.load(mGame, R.drawable.dartinvisible2)
							.getWidth() / 2, mY
					- BitmapRes.load(mGame, R.drawable.dartinvisible2)
							.getHeight() / 2, mPaint);

			mPaint.setFilterBitmap(false);
			canvas.restore();

			canvas.drawBitmap(BitmapRes.load(mGame,
					R.drawable.dartinvisible2_1), mX
					- BitmapRes.load(mGame, R.drawable.dartinvisible2)
							.getWidth() / 2, mY
					- BitmapRes.load(mGame, R.drawable.dartinvisible2)
							.getHeight() / 2, mPaint);
		} else if (mType == DART_CHANGE) {
			// for change
			canvas.save();
			canvas.rotate(mRotate, mX, mY);
			mPaint.setFilterBitmap(true);
			// The sprite follows the growth step, so it shows at any dart scale.
			if (changeDartCount == 0) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_a),
						mX - changeBallWidth_a / 2, mY - changeBallHeight_a / 2,
						mPaint);
			} else if (changeDartCount == 1) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_b),
						mX - changeBallWidth_b / 2, mY - changeBallHeight_b / 2,
						mPaint);
			} else if (changeDartCount == 2) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_c),
						mX - changeBallWidth_c / 2, mY - changeBallHeight_c / 2,
						mPaint);
			}
			mPaint.setFilterBitmap(false);
			canvas.restore();
			// The overlay is chosen by the same growth step as the wing above.
			if (changeDartCount == 0) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_aa),
						mX - changeBallWidth_a / 2, mY - changeBallHeight_a / 2,
						mPaint);
			} else if (changeDartCount == 1) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_bb),
						mX - changeBallWidth_b / 2, mY - changeBallHeight_b / 2,
						mPaint);
			} else if (changeDartCount == 2) {
				canvas.drawBitmap(
						BitmapRes.load(mGame,
								R.drawable.changedart_cc),
						mX - changeBallWidth_c / 2, mY - changeBallHeight_c / 2,
						mPaint);
			}
		}

	}

	@Override
	public boolean isValid() {
		return dartExist;
	}

	public void setType(int changeT) {
		mType = changeT;
	}

	@Override
	public void calc() {
		// framCount is incremented before anything else, so every timer below reads the new frame
		// number.
		framCount++;

		super.calc();

		if (setStop) {
			stopDart();
		}

		// for rotate
		flameRotate = (Math.atan2(getLinearVector().y,
				getLinearVector().x) / Math.PI * 180) - 90;
		if (flameRotate < 0) {
			flameRotate += 360;
		}

		// explodeBoo stops the sequence once step 100 has passed, so the counter does not keep
		// running.
		if (explodeCount < framCount && mType == DART_EXPLODE && !explodeBoo) {
			explodeCount1++;
			if (explodeCount1 < 75) {
				if (explodeCount1 % 7 == 0) {
					mGame.getSoundManage().playSound(R.raw.explode1);
					explodeShow = true;
				}
			} else if (explodeCount1 >= 75 && explodeCount1 <= 100) {
				// Brakes on each of steps 75 to 100, 26 calls in all, leaving about a quarter of
				// the speed before the blast.
				stopDart();

				if (explodeCount1 % 3 == 0) {
					mGame.getSoundManage().playSound(R.raw.explode1);
					explodeShow = true;
				}

			}

			if (explodeCount1 > 100 && !explodeBoo) {
				explodeBoo = true;
			}
		}

		// Runs on the same frame that explodeBoo is set: the dart spawns smoke and three medium
		// darts at its position, and then marks itself invalid.
		if (explodeBoo && mType == DART_EXPLODE) {
			mGame.getSoundManage().playSound(R.raw.explode);

			ExplodeSmoke ES = new ExplodeSmoke(mGame, getMx(), getMy());
			mWorld.add(ES);
			mWorld.explodeShake = true;
			Dart temp1 = new Dart(mGame, mWorld, getMx(), getMy(), DART_SMALL_MEDIUM);
			Dart temp2 = new Dart(mGame, mWorld, getMx(), getMy(), DART_SMALL_MEDIUM);
			Dart temp3 = new Dart(mGame, mWorld, getMx(), getMy(), DART_SMALL_MEDIUM);

			mWorld.add(temp1);
			mWorld.add(temp2);
			mWorld.add(temp3);

			dartExist = false;
		}

		// mType is checked first, so the modulo by invisibleCount runs only for the invisible
		// type, where the period is 275.
		if (mType == DART_INVISIBLE && framCount % (invisibleCount) == 0) {
			invibleBoo = !invibleBoo;

			mGame.getSoundManage().playSound(R.raw.invisible);
		}

		// The growth request stops once changeDartCount reaches 2, so the dart grows at most
		// twice.
		if (mType == DART_CHANGE
				&& framCount % (changeCount) == 0
				&& changeDartCount < 2) {
			startBoo = true;
		}

		// Growth is delayed, frame by frame, until no other dart is near enough to overlap.
		if (startBoo && checkDartPosition()) {
			startBoo = false;
			changeDartCount++;
			mGame.getSoundManage().playSound(R.raw.invisible);
			if (changeDartCount == 1) {
				dartRadius = CHANGE_DART_RADIUS_B * LevelInfo.dartPercent;
				// The new circle uses the same 5·dartPercent inset as createFixtureDef.
				super.addCircle(PIECE_FIXTURE_DEF, dartRadius - 5 * LevelInfo.dartPercent);

			} else if (changeDartCount == 2) {
				dartRadius = CHANGE_DART_RADIUS_C * LevelInfo.dartPercent;
				super.addCircle(PIECE_FIXTURE_DEF, dartRadius - 5 * LevelInfo.dartPercent);

			}

		}

		// for check region
		if (getMx() > 0.99f * GAME_WIDTH || getMx() < 0.01f * GAME_WIDTH
				|| getMy() < 0.01f * GAME_HEIGHT || getMy() > 0.99f * GAME_HEIGHT) {
			ExplodeSmoke ES = new ExplodeSmoke(mGame, getMx(), getMy());
			mWorld.add(ES);
			mGame.getSoundManage().playSound(R.raw.explode);
			mWorld.explodeShake = true;

			dartExist = false;
		}
		
		if(levelComplete){
			ExplodeSmoke ES = new ExplodeSmoke(mGame, getMx(), getMy());
			mWorld.add(ES);
			mGame.getSoundManage().playSound(R.raw.explode);
			mWorld.explodeShake = true;
			
			dartExist = false;
		}

		// The first slowBuff divides spin by 3 and speed by 3, or by 10000 when stopBuff_0 is set.
		// A later slowBuff that arrives during recovery only resets recoverCount, which extends
		// the slow period without slowing further.
		if(slowBuff && !recoverSpeed){
			float angleSet = mBody.getAngularVelocity();
			mBody.setAngularVelocity(angleSet/3f);
			Vector2 iVector = getLinearVector();
			if(stopBuff_0){
				iVector.x /= 10000.f;
				iVector.y /= 10000.f;
				stopBuff_1 = true;
			}else{
				iVector.x /= 3f;
				iVector.y /= 3f;
			}
			
			setLinearVector(iVector);
			slowBuff = false;
			stopBuff_0 = false;
			recoverSpeed = true;
		}else if(slowBuff && recoverSpeed){
			slowBuff = false;
			recoverCount = 0;
		}
		
		if(recoverSpeed){
			recoverCount++;
			// recoverCount exceeds 59 on its 60th increment, so the dart stays slowed for 60
			// frames after the last buff.
			if(recoverCount > 59){
				recoverCount = 0;
				Vector2 iVector = getLinearVector();
				// Multiplies speed by the same factor that divided it, using stopBuff_1 to know
				// which one. Spin is always multiplied by 3, matching its division.
				if(stopBuff_1){
					iVector.x *= 10000.f;
					iVector.y *= 10000.f;
					stopBuff_1 = false;
				}else{
					iVector.x *= 3f;
					iVector.y *= 3f;
				}

				setLinearVector(iVector);
				
				float angleSet = mBody.getAngularVelocity();
				mBody.setAngularVelocity(angleSet*3f);
				
				recoverSpeed = false;
			}
		}
	}

	@Override
	public void destroy() {
		// The locks are taken in the same lock1 to lock5 order as in the constructor, before the
		// superclass destroy runs.
		synchronized (mWorld.lock1) {
			synchronized (mWorld.lock2) {
				synchronized (mWorld.lock3) {
					synchronized (mWorld.lock4) {
						synchronized (mWorld.lock5) {
							mWorld.dartList.remove(this);
						}
					}
				}
			}
		}
		super.destroy();
	}

	// true when no other dart is close enough to overlap this one after it grows
	private boolean checkDartPosition() {
		// Each other dart must stay farther away than 23 + its radius + 5. The distances are
		// compared as squares, so no square root is needed. For example, with another dart of
		// radius 20 the limit is 48² = 2304; a dart 40 away gives 1600, so the result is false.
		synchronized (mWorld.lock2) {
			Iterator<Dart> diter = mWorld.dartList.iterator();
			while (diter.hasNext()) {
				Dart iDart = diter.next();
				// This dart is also in dartList, so it is skipped to avoid comparing it with
				// itself.
				if (iDart == this) {
					continue;
				}
				float x = mX - iDart.getMx();
				float y = mY - iDart.getMy();
				if ((23 + iDart.getRadius() + 5) * (23 + iDart.getRadius() + 5) > x
						* x + y * y) {
					return false;
				}
			}
			return true;
		}
	}
}
