package com.cylavo.talroVel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 包括精灵列表，它们具有相同的逻辑坐标系。<br/>
 * 属性：<br/>
 * 实际缩放比例：长度缩放，宽度缩放。（相对于逻辑缩放比例）<br/>
 * 实际中心：在绘画坐标系中，此点（实际中心）对应于（{@link Frame#getLogicCentreX()}，
 * {@link Frame#getLogicCentreY()}）。注意，此点与逻辑中心不一样。<br/>
 * 实际旋转角度：范围：[0, 360)。（相对于逻辑旋转角度）<br/>
 * 逻辑缩放比例：长度缩放，宽度缩放。<br/>
 * 逻辑中心：在超类坐标系下。<br/>
 * 逻辑旋转角度：范围：[0, 360)。<br/>
 * 边界矩形：actual范围。Logic的范围无限。<br/>
 * 背景：超类坐标系下Actual的范围。并将此范围内的作为背景。<br/>
 * 注意：<br/>
 * <b>逻辑坐标系：</b>指当前帧逻辑中心为原点，所有的平移、缩放，旋转以此点为基准。<br/>
 * <b>绘画坐标系：</b>指当前帧实际中心为原点，所有的平移、缩放，旋转以此点为基准。<br/>
 * <b>超类坐标系：</b>指父类帧的逻辑坐标系。<br/>
 * <b>上级坐标系：</b>先找到此帧的父类帧，再找父类帧的父类帧。<br/>
 * Frame使用绘画时，顺序为：创建->边界矩形->位置->背景->进行变换->绘画。
 * 先rotate，再translate。<br/>
 * 未进行的属性的初始值：背景=无，实际缩放比例=1.0f, 1.0f, 逻辑缩放比例=1.0f, 1.0f，
 * 实际旋转角度=0.0f，逻辑旋转角度=0.0f。<br/>
 * 当所有属性为默认值时，此Frame与其父类帧相同的坐标系。使用Frame可专注于逻辑坐标系。<br/>
 * 不得在{@link ISprite#draw(Canvas)}时增删Frame。
 * 
 */
public class Frame extends SpriteList {

	public static int GAME_WIDTH = 320;
	public static int GAME_HEIGHT = 480;
	
	/**
	 * 实际橫向缩放比例。范围：[0.0f, )。此缩放是相对于逻辑缩放。
	 */
	private float mFrameScaleX = 1.0f;
	/**
	 * 实际纵向缩放比例。范围：[0.0f, )。此缩放是相对于逻辑缩放。
	 */
	private float mFrameScaleY = 1.0f;
	/**
	 * 逻辑橫向缩放比例。范围：[0.0f, )。
	 */
	private float mLogicScaleX = 1.0f;
	/**
	 * 逻辑纵向缩放比例。范围：[0.0f, )。
	 */
	private float mLogicScaleY = 1.0f;
	/**
	 *逻辑中心X
	 */
	private float mLogicCentreX = 0.0f;
	/**
	 * 逻辑中心Y
	 */
	private float mLogicCentreY = 0.0f;
	/**
	 *实际中心X
	 */
	private float mFrameCentreX = 0.0f;
	/**
	 * 实际中心Y
	 */
	private float mFrameCentreY = 0.0f;
	/** 逻辑角度。范围：[0, 360)。 */
	private float mLogicRotate = 0.0f;
	/** 实际角度。范围：[0, 360)。 */
	private float mFrameRotate = 0.0f;

	/** 实际边界矩形 */
	private RectF mFrameRectF = new RectF();
	/** 背景 */
	private Bitmap mBackground = null;

	private boolean isDebugDraw = false;
	private int DebugDrawColor;
	
	/** 透明系数。范围：[0, 255]。 */
	private int alpha = 255;
	
	protected BasicGame mGame;
	
	/**
	 * 创建一个Frame。<br/>
	 * 宽度范围：[0, )；高度范围：[0, )。注：当宽度=0时，此坐标轴消失。
	 * 注意：left为实际边界左上角x，top为实际边界左上角y。
	 * 边界矩形：右边界=left+width, 下边界=top+height。
	 * 
	 * @param game
	 * @param type
	 *            按 type 的ordinal() 值进入已排序的列表中。
	 * @param left
	 *            在上级坐标系下的边界矩形左上角坐标x
	 * @param top
	 *            在上级坐标系下的边界矩形左上角坐标y
	 * @param width
	 * @param height
	 */
	public Frame(BasicGame game, IOrdinal type, int left, int top, int width, int height) {
		super(type);
		mGame = game;
		mFrameRectF.left = left;
		mFrameRectF.top = top;
		mFrameRectF.right = left + width;
		mFrameRectF.bottom = top + height;
		// Must run after the bounds are set, since both centres are taken from them.
		setDefaultCentre();
	}

	/**
	 * 设置当前帧的背景为资源图片
	 * 
	 * @param resid
	 *            图片资源id
	 */
	public void setBackground(int resid) {
		mBackground = BitmapRes.load(mGame, resid);
	}

	/**
	 * 设置当前帧的背景为Bitmap
	 * 
	 * @param bm
	 *            null 为无背景
	 */
	public void setBackground(Bitmap bm) {
		mBackground = bm;
	}

	/** 清除背景 */
	public void setBackgroundEmpty() {
		mBackground = null;
	}

	@Override
	public void draw(Canvas canvas) {
		// Paired with restore below, so none of these transforms or the clip reach the parent or
		// sibling frames.
		canvas.save();
		// Frame scale and rotation come first and also apply to the clip and background; the logic
		// transforms after them affect only the sprites.
		canvas.scale(mFrameScaleX, mFrameScaleY, mFrameCentreX, mFrameCentreY);
		canvas.rotate(mFrameRotate, mFrameCentreX, mFrameCentreY);
		canvas.clipRect(mFrameRectF);
		if (mBackground != null) {
			// The background is drawn unscaled at the bounds' top-left and is cut off by the clip
			// if larger.
			canvas.drawBitmap(mBackground, mFrameRectF.left, mFrameRectF.top, mGame.getPaint());
		}
		canvas.scale(mLogicScaleX, mLogicScaleY, mFrameCentreX, mFrameCentreY);
		canvas.rotate(mLogicRotate, mFrameCentreX, mFrameCentreY);
		// Places logic point (mLogicCentreX, mLogicCentreY) on the frame centre, the pivot of the
		// logic scale and rotation above.
		canvas.translate(-mLogicCentreX + mFrameCentreX, -mLogicCentreY + mFrameCentreY);
		if (isDebugDraw) {
			// drawColor fills the whole current clip, so the debug colour covers the bounds and
			// lies under this frame's sprites.
			canvas.drawColor(DebugDrawColor);
		}
		super.draw(canvas);
		canvas.restore();
	}

	/**
	 * 實際旋轉此Frame，范围：[0f, 360f]
	 * 
	 * @param degree
	 */
	public void setFrameRotate(float degree) {
		// Stored as given; no wrap into [0, 360) is applied.
		mFrameRotate = degree;
	}

	/**
	 * 逻辑旋转此Frame，范围：[0f, 360f]
	 * 
	 * @param degree
	 */
	public void setLogicRotate(float degree) {
		mLogicRotate = degree;
	}

	/**
	 * 设置实际中心（也就是绕点，旋转和缩放的中心）<br/>
	 * 在绘画坐标系下，实际中心对应的逻辑中心为 {@link Frame#getLogicCentreX()}，
	 * {@link Frame#getLogicCentreY()}。也就是说，在逻辑坐标系下，实际中心与此点重叠。
	 * 可用于快速变换逻辑坐标系。
	 * 默认的实际中心等于边界矩形的中心。
	 * 
	 * @param frameCentreX
	 * @param frameCentreY
	 * @param logicCentreX
	 * @param logicCentreY
	 */
	public void setCentre(float frameCentreX, float frameCentreY, float logicCentreX, float logicCentreY) {
		setFrameCentre(frameCentreX, frameCentreY);
		setLogicCentre(logicCentreX, logicCentreY);
	}

	/**
	 * 设置实际中心
	 * 
	 * @param frameCentreX
	 *            实际中心x
	 * @param frameCentreY
	 *            实际中心y
	 */
	public void setFrameCentre(float frameCentreX, float frameCentreY) {
		mFrameCentreX = frameCentreX;
		mFrameCentreY = frameCentreY;
	}

	/**
	 * 设置逻辑中心。<br/>
	 * 此点为逻辑中心到绘画坐标系的里实际中心的距离。此距离为在逻辑坐标系中的正交距离。
	 * 在绘画坐标系下，实际中心对应的逻辑中心为 {@link Frame#getLogicCentreX()}，
	 * {@link Frame#getLogicCentreY()}。也就是说，在逻辑坐标系下，实际中心与此点重叠。
	 * 
	 * @param logicCentreX
	 *            逻辑中心x
	 * @param logicCentreY
	 *            逻辑中心y
	 */
	public void setLogicCentre(float logicCentreX, float logicCentreY) {
		mLogicCentreX = logicCentreX;
		mLogicCentreY = logicCentreY;
	}

	/**
	 * 平移实际边界矩形。
	 * 
	 * @param x
	 * @param y
	 */
	public void translateFrame(float x, float y) {
		// Bounds and frame centre move together and the logic centre is kept, so content moves
		// with the frame.
		mFrameRectF.left += x;
		mFrameRectF.right += x;
		mFrameRectF.top += y;
		mFrameRectF.bottom += y;
		mFrameCentreX += x;
		mFrameCentreY += y;
	}

	/**
	 * 平移逻辑坐标系的原点。
	 * 
	 * @param x
	 * @param y
	 */
	public void translateLogic(float x, float y) {
		// Subtracted because draw translates by minus the logic centre: shifting the origin by +x
		// moves the content +x in the parent.
		mLogicCentreX -= x;
		mLogicCentreY -= y;
	}

	/**
	 * 实际缩放。
	 * 
	 * @param scaleX
	 *            优先度低，用于修正逻辑尺寸。
	 * @param scaleY
	 *            优先度低，用于修正逻辑尺寸。
	 */
	public void setFrameScale(float scaleX, float scaleY) {
		mFrameScaleX = scaleX;
		mFrameScaleY = scaleY;
	}

	/**
	 * 逻辑缩放。优先度较高，此缩放将会在上级坐标系下按此缩放。
	 * 
	 * @param scaleX
	 * @param scaleY
	 */
	public void setLogicScale(float scaleX, float scaleY) {
		mLogicScaleX = scaleX;
		mLogicScaleY = scaleY;
	}

	/**
	 * 获取实际缩放X
	 * 
	 * @return
	 */
	public float getFrameScaleX() {
		return mFrameScaleX;
	}

	/**
	 * 获取实际缩放Y
	 * 
	 * @return
	 */
	public float getFrameScaleY() {
		return mFrameScaleY;
	}

	/**
	 * 获取逻辑缩放X
	 * 
	 * @return
	 */
	public float getLogicScaleX() {
		return mLogicScaleX;
	}

	/**
	 * 获取逻辑缩放Y
	 * 
	 * @return
	 */
	public float getLogicSgcaleY() {
		return mLogicScaleY;
	}

	/**
	 * 获取实际中心x
	 * 
	 * @return
	 */
	public float getFrameCentreX() {
		return mFrameCentreX;
	}

	/**
	 * 获取实际中心y
	 * 
	 * @return
	 */
	public float getFrameCentreY() {
		return mFrameCentreY;
	}

	/**
	 * 获取逻辑中心x
	 * 
	 * @return
	 */
	public float getLogicCentreX() {
		return mLogicCentreX;
	}

	/**
	 * 获取逻辑中心y
	 * 
	 * @return
	 */
	public float getLogicCentreY() {
		return mLogicCentreY;
	}

	/** 实际中心等于边界矩形的中心。 */
	public void setDefaultCentre() {
		// Logic centre is half the size, not the bounds' centre. Example: left 100, top 50, width
		// 200, height 80 gives frame centre (200, 90) and logic centre (100, 40), so logic (0, 0)
		// draws at the bounds' top-left while scale is 1 and rotation 0.
		mFrameCentreX = mFrameRectF.centerX();
		mFrameCentreY = mFrameRectF.centerY();
		mLogicCentreX = (mFrameRectF.right - mFrameRectF.left) / 2;
		mLogicCentreY = (mFrameRectF.bottom - mFrameRectF.top) / 2;
	}

	/** 返回实际边界矩形的基础宽度 */
	public float getBaiscWidth() {
		return mFrameRectF.width();
	}

	/** 返回实际边界矩形的基础高度 */
	public float getBaiscHeight() {
		return mFrameRectF.height();
	}

	/** 返回实际边界矩形的宽度 */
	public float getWidth() {
		// Includes the frame scale only; logic scale and rotation are not applied.
		return mFrameRectF.width() * mFrameScaleX;
	}

	/** 返回实际边界矩形的高度 */
	public float getHeight() {
		return mFrameRectF.height() * mFrameScaleY;
	}

	/**
	 * 判断此点是否在当前帧的形状内
	 * 
	 * @param px
	 *            在上级坐标系下的x
	 * @param py
	 *            在上级坐标系下的y
	 * @return 是true、否false
	 */
	public boolean isInFrame(float px, float py) {
		// Tests the unrotated, unscaled bounds; RectF.contains includes the left and top edges,
		// excludes right and bottom, and is false for zero width or height.
		return mFrameRectF.contains(px, py);
	}
	
	public RectF getFrameRectF() {
		// Returns the live rectangle; editing it moves the bounds without updating the frame
		// centre.
		return mFrameRectF;
	}
	
	/**
	 * 返回真实坐标系下的点是否在当前帧的形状内
	 * 
	 * @param px
	 *            真实的x
	 * @param py
	 *            真实的y
	 * @return 是true、否false
	 */
	public boolean isScreenInFrame(float px, float py) {
		// The point passes through the inverse frame scale and rotation first, because the bounds
		// are stored without them.
		return isInFrame(screenToFrameX(px, py), screenToFrameY(px, py));
	}
	
	/**
	 * 返回逻辑坐标系下的点是否在当前帧的形状内
	 * 
	 * @param px
	 * @param py
	 * @return 是true、否false
	 */
	public boolean isLogicInFrame(float px, float py) {
		// Converts to the frame space the bounds use, applying logic scale and rotation.
		return isInFrame(logicToFrameX(px, py), logicToFrameY(px, py));
	}

	
	// ------------------------------------------
	// ------- 分割线 --------------- 跟 screen 有关的点转换 ----
	// ------------------------------------------

	/**
	 * 将绘画坐标系转为逻辑坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float frameToLogicX(float px, float py) {
		// Undoes draw's logic scale and rotation: divides by scale, rotates back about the frame
		// centre, then adds the logic centre. A zero scale gives infinity or NaN.
		float x = (px - mFrameCentreX) / mLogicScaleX;
		float y = (py - mFrameCentreY) / mLogicScaleY;
		// Rotation mixes both axes, so the X and Y variants must receive the same point.
		x = x * (float) Math.cos(mLogicRotate / 180 * (float) Math.PI) + y * (float) Math.sin(mLogicRotate / 180 * (float) Math.PI);
		return x + mLogicCentreX;
	}

	/**
	 * 将绘画坐标系转为逻辑坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float frameToLogicY(float px, float py) {
		float x = (px - mFrameCentreX) / mLogicScaleX;
		float y = (py - mFrameCentreY) / mLogicScaleY;
		y = -x * (float) Math.sin(mLogicRotate / 180 * (float) Math.PI) + y * (float) Math.cos(mLogicRotate / 180 * (float) Math.PI);
		return y + mLogicCentreY;
	}

	/**
	 * 将逻辑坐标系转为绘画坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float logicToFrameX(float px, float py) {
		// Rotates by the logic angle, then scales, around the frame centre, as draw does; e.g. with
		// angle 0 and scale 2, a point 10 right of the logic centre lands 20 right of the frame centre.
		float x = px - mLogicCentreX;
		float y = py - mLogicCentreY;
		x = x * (float) Math.cos(-mLogicRotate / 180 * (float) Math.PI) + y * (float) Math.sin(-mLogicRotate / 180 * (float) Math.PI);
		return x * mLogicScaleX + mFrameCentreX;
	}

	/**
	 * 将逻辑坐标系转为绘画坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float logicToFrameY(float px, float py) {
		float x = px - mLogicCentreX;
		float y = py - mLogicCentreY;
		y = -x * (float) Math.sin(-mLogicRotate / 180 * (float) Math.PI) + y * (float) Math.cos(-mLogicRotate / 180 * (float) Math.PI);
		return y * mLogicScaleY + mFrameCentreY;
	}
	
	/**
	 * 将上级坐标系的点转为真实坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float screenToFrameX(float px, float py) {
		// Same pattern for the frame scale and rotation; the result stays in parent units pivoting
		// on the frame centre, so at scale 1 and angle 0 the point is unchanged.
		float x = (px - mFrameCentreX) / mFrameScaleX;
		float y = (py - mFrameCentreY) / mFrameScaleY;
		x = x * (float) Math.cos(mFrameRotate / 180 * (float) Math.PI) + y * (float) Math.sin(mFrameRotate / 180 * (float) Math.PI);
		return x + mFrameCentreX;
	}

	/**
	 * 将上级坐标系的点转为真实坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float screenToFrameY(float px, float py) {
		float x = (px - mFrameCentreX) / mFrameScaleX;
		float y = (py - mFrameCentreY) / mFrameScaleY;
		y = -x * (float) Math.sin(mFrameRotate / 180 * (float) Math.PI) + y * (float) Math.cos(mFrameRotate / 180 * (float) Math.PI);
		return y + mFrameCentreY;
	}
	
	/**
	 * 将真实坐标系的点转为上级坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float frameToScreenX(float px, float py) {
		// Applies frame rotation, then frame scale, about the frame centre, as draw does; identity
		// at scale 1 and angle 0.
		float x = px - mFrameCentreX;
		float y = py - mFrameCentreY;
		x = x * (float) Math.cos(-mFrameRotate / 180 * (float) Math.PI) + y * (float) Math.sin(-mFrameRotate / 180 * (float) Math.PI);
		return x * mFrameScaleX + mFrameCentreX;
	}

	/**
	 * 将真实坐标系的点转为上级坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float frameToScreenY(float px, float py) {
		float x = px - mFrameCentreX;
		float y = py - mFrameCentreY;
		y = -x * (float) Math.sin(-mFrameRotate / 180 * (float) Math.PI) + y * (float) Math.cos(-mFrameRotate / 180 * (float) Math.PI);
		return y * mFrameScaleY + mFrameCentreY;
	}
	
	/**
	 * 将逻辑坐标系的点转为上级坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float logicToScreenX(float px, float py) {
		// Logic step first, then the frame step, the order draw applies them to a sprite's point.
		float x = logicToFrameX(px, py);
		float y = logicToFrameY(px, py);
		return frameToScreenX(x, y);
	}
	
	/**
	 * 将逻辑坐标系的点转为上级坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float logicToScreenY(float px, float py) {
		float x = logicToFrameX(px, py);
		float y = logicToFrameY(px, py);
		return frameToScreenY(x, y);
	}
	
	/**
	 * 将真实坐标系的点转为逻辑坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float screenToLogicX(float px, float py) {
		// Reverse order: the frame transform is undone before the logic one.
		float x = screenToFrameX(px, py);
		float y = screenToFrameY(px, py);
		return frameToLogicX(x, y);
	}

	/**
	 * 将真实坐标系的点转为逻辑坐标系
	 * 
	 * @param px
	 * @param py
	 * @return
	 */
	public float screenToLogicY(float px, float py) {
		float x = screenToFrameX(px, py);
		float y = screenToFrameY(px, py);
		return frameToLogicY(x, y);
	}
	
	/**
	 * 调试时用的画法
	 * @param color
	 */
	public void DebugDraw(int color) {
		isDebugDraw = true;
		DebugDrawColor = color;
	}

	public BasicGame getBasicGame() {
		return mGame;
	}
	
	// ----------------分割线------ alpha 相关 ---------------------
	
	public void setAlpha(int i) {
		alpha = i;
	}
	
	public int getAlpha() {
		return alpha;
	}
}
