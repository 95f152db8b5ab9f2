/*
 * Ties a Box2D body to a sprite. Each constructor creates the body in the world's physics world
 * and registers the sprite with the world, and destroy undoes both. calc copies the body's pose
 * into pixels and degrees and tracks whether it has stayed near-motionless long enough to count as
 * still. The shape helpers build shapes through ElfWorld in pixel units and attach them through
 * addFixtureDef.
 */
package com.cylavo.talroVel.box2d;

import android.graphics.Canvas;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cylavo.talroVel.ASprite;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.IOrdinal;

public class ElfBody extends ASprite {
	protected ElfWorld mWorld;
	protected Body mBody;
	protected float mX;
	protected float mY;
	protected float mRotate;
	private boolean mIsStill = false;
	private int mStillFrameCount = 0;
	protected static int StillFrameLast = 20; // 静止帧次数为缓冲
	protected static float StillThreshold = 0.008f; // 静止判定阈值
	public static int GAME_WIDTH;
	public static int GAME_HEIGHT;
	
	public ElfBody(BasicGame game, ElfWorld world, IOrdinal type) {
		super(game, world, type);
		mWorld = world;
		BodyDef bodyDef = new BodyDef();
		// Without a BodyDef the body is dynamic.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		mBody = mWorld.getWorld().createBody(bodyDef);
		mWorld.addBody(this);
	}
	public ElfBody(BasicGame game, ElfWorld world, IOrdinal type, BodyDef bodyDef) {
		super(game, world, type);
		mWorld = world;
		mBody = mWorld.getWorld().createBody(bodyDef);
		mWorld.addBody(this);
	}
	
	@Override
	public void calc() {
		mX = mBody.getPosition().x*ElfWorld.P_T_M_RATIO;
		mY = mBody.getPosition().y*ElfWorld.P_T_M_RATIO;
		// Radians to degrees, the unit that canvas rotation uses.
		mRotate = mBody.getAngle()*180/(float)Math.PI;
		
		if(isVelocityZero())
		{
			mStillFrameCount++;
			if(StillFrameLast<=mStillFrameCount)
			{	// 静止一定帧数后才开始容许静止，去抖
				// The count is clamped at the limit, so after 20 still frames it stays at 20 and
				// the body reports still until a frame goes over the threshold.
				mStillFrameCount = StillFrameLast;
				mIsStill = true;
			}
			
		}else{
			mIsStill = false;
			mStillFrameCount = 0;
		}
	}
	public void setTransform(float x, float y, float rotate)
	{
		mX = x;
		mY = y;
		mRotate = rotate;
		// Pixels to physics units: x of 64 becomes 2.
		mBody.setTransform(new Vector2(x/ElfWorld.P_T_M_RATIO, y/ElfWorld.P_T_M_RATIO),
				3.14159f*mRotate/180);
	}
	
	public void addFixtureDef(FixtureDef fixtureDef)
	{
		mX = mBody.getPosition().x*ElfWorld.P_T_M_RATIO;
		mY = mBody.getPosition().y*ElfWorld.P_T_M_RATIO;
		mRotate = mBody.getAngle()*180/(float)Math.PI;
		// The fixture is created with the body at the origin, and then the saved pixel pose is put
		// back through setTransform.
		mBody.setTransform(new Vector2(0, 0), 0);
		mBody.createFixture(fixtureDef);
		// The shape is disposed here, so the FixtureDef needs a new shape before it is used again.
		// The add helpers each assign one.
		fixtureDef.shape.dispose();
		setTransform(mX, mY, mRotate);
	}
	
	public void addBox(FixtureDef fixtureDef, float halfWidth, float halfHeight)
	{
		fixtureDef.shape = ElfWorld.box(halfWidth, halfHeight);
		addFixtureDef(fixtureDef);
	}
	public void addBox(FixtureDef fixtureDef, float halfWidth, float halfHeight, float x, float y, float angle)
	{
		fixtureDef.shape = ElfWorld.box(halfWidth, halfHeight, x, y, angle);
		addFixtureDef(fixtureDef);
	}
	public void addPolygon(FixtureDef fixtureDef, Vector2[] vertices)
	{
		fixtureDef.shape = ElfWorld.polygon(vertices);
		addFixtureDef(fixtureDef);
	}
	public void addCircle(FixtureDef fixtureDef, float radius)
	{
		fixtureDef.shape = ElfWorld.circle(radius, 0, 0);
		addFixtureDef(fixtureDef);
	}
	public void addCircle(FixtureDef fixtureDef, float radius, float x, float y)
	{
		fixtureDef.shape = ElfWorld.circle(radius, x, y);
		addFixtureDef(fixtureDef);
	}
	
	public Body getBody() {
		return mBody;
	}
	
	@Override
	public boolean isValid() {
		// 世界的边界要设定大点免得出界
		return mWorld.isInWorld(mX, mY);
	}
	
	@Override
	public void draw(Canvas canvas) {
	}
	
	@Override
	public void destroy() {
		mWorld.getPhysicsWorld().destroyBody(mBody);
		mWorld.removeBody(this);
	}
	
	public boolean isStill()
	{
		// Static bodies count as still whatever the frame counter says.
		return mIsStill || mBody.getType() == BodyDef.BodyType.StaticBody;
	}
	
	protected boolean isVelocityZero(){
		// Linear speed must be under 0.008 units per second on each axis, and angular speed under
		// 0.008/180 radians per second.
		if(mBody.getLinearVelocity().x < StillThreshold && mBody.getLinearVelocity().x > -StillThreshold &&
				mBody.getLinearVelocity().y < StillThreshold && mBody.getLinearVelocity().y > -StillThreshold &&
				mBody.getAngularVelocity() < StillThreshold/180 && mBody.getAngularVelocity() > -StillThreshold/180)
		{
			return true;
		}else{
			return false;
		}
	}
}
