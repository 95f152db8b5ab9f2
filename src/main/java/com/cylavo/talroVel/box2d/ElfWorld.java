/*
 * A frame that owns a fixed-step Box2D physics world and the list of sprite bodies attached to it.
 * calc advances the physics by the frame's duration, scaled by mTimeScale, before the frame's own
 * calc. The static shape builders convert pixel sizes to physics units at 32 pixels per unit.
 */
package com.cylavo.talroVel.box2d;

import android.graphics.RectF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOrdinal;

import java.util.LinkedList;

import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class ElfWorld extends Frame {

	public static final float P_T_M_RATIO = 32;	// 物理引擎中1单位相当多少像素

	private PhysicsWorld mWorld;
	protected LinkedList<ElfBody> mBodyList = new LinkedList<ElfBody>();
	/**
	 * RectF takes left, top, right and bottom, so the default area spans -1000 to 2000 on both
	 * axes.
	 */
	private RectF bounds = new RectF(-1000, -1000, 2000, 2000);
	private float mTimeScale = 0.6f;

	public ElfWorld(BasicGame game, IOrdinal type, int x, int y, int w, int h) {
		super(game, type, x, y, w, h);

		// Thirty fixed steps per second, with gravity of 9.8 along positive y.
		mWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 9.8f), false,3,2);

	}

	@Override
	public void calc()
	{
		// A 16 ms frame at scale 0.6 advances the physics by 0.0096 seconds.
		mWorld.onUpdate(mGame.getFrameLastMs()*mTimeScale/1000);
		super.calc();
	}

	public void setTimeScale(float timeScale) {
		mTimeScale = timeScale;
	}

	public PhysicsWorld getWorld() {
		return mWorld;
	}

	public boolean isInWorld(float x, float y){
		return bounds.contains(x, y);
	}

	public void setBounds(float x, float y, float w, float h){
		bounds.left = x;
		bounds.top = y;
		// Takes a width and height, stored as right and bottom edges.
		bounds.right = x+w;
		bounds.bottom = y+h;
	}

	public boolean isStill()
	{
		for (ElfBody body : mBodyList) {
			if(!body.isStill()){
				return false;
			}
		}
		// Also true when no bodies are registered.
		return true;
	}

	public void addBody(ElfBody elf)
	{
		mBodyList.add(elf);
	}
	
	public void removeBody(ElfBody elf)
	{
		mBodyList.remove(elf);
	}
	
	public LinkedList<ElfBody> getBodyList() {
		return mBodyList;
	}

	public static Shape box(float halfWidth, float halfHeight)
	{
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth/ P_T_M_RATIO, halfHeight/P_T_M_RATIO);
		return box;
	}
	public static Shape box(float halfWidth, float halfHeight, float x, float y, float angle)
	{
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth/ P_T_M_RATIO, halfHeight/P_T_M_RATIO, new Vector2(x/ P_T_M_RATIO, y/P_T_M_RATIO), angle);
		return box;
	}

	public static Shape circle(float radius, float x, float y)
	{
		CircleShape circle = new CircleShape();
		circle.setRadius(radius/ P_T_M_RATIO);
		circle.setPosition(new Vector2(x/ P_T_M_RATIO, y/ P_T_M_RATIO));
		return circle;
	}
	public static Shape polygon(Vector2[] vertices)
	{
		PolygonShape box = new PolygonShape();
		for (Vector2 vector2 : vertices) {
			// Divides the caller's vectors in place, so the passed array holds physics units
			// afterwards.
			vector2.x/= P_T_M_RATIO;
			vector2.y/= P_T_M_RATIO;
		}
		box.set(vertices);
		return box;
	}
	public PhysicsWorld getPhysicsWorld() {
		return mWorld;
	}
}
