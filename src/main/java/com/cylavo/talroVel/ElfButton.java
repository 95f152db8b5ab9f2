/*
 * Draws a rounded rectangle with centred text and acts as a button driven by touch events. The
 * constructor registers the button for touch under touchType, sets up the stroke and fill paints,
 * and builds gradient shaders from the current ElfRect geometry. onTouchEvent sets and clears a
 * pressed flag, and draw reads that flag to pick the pressed or unpressed paints. A press that
 * ends with ACTION_UP inside the shape calls the click listener with mId. The shaders are fixed to
 * the rect's top and bottom, so setShape, setCenter and translate must rebuild them.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Display a Rect and a text,
 * Implements IOnTouch Interface.
 * 
 * usage:
 * ElfButton btn = new ElfButton(...);
 * btn.setShape(...);
 * btn.setBackgroundColors(...);
 * btn.setTextColors(...);
 * ...
 * 
 * Registers itself for touch events on creation; call destroy to unregister.
 * 
 * Default implements is rounded rectangle, in different state will show corresponding Paint.
 * but if you want to create a new shape, you may extend ElfButton and rewrite unpressedDraw and pressedDraw methods.
 * 
 * See also ElfButtonMotion.
 */
public class ElfButton extends ASprite implements IOnTouch {

	protected int mId;
	/**
	 * Default shape is 60 wide, 36 high with corner radius 10, centred at (0,0) until setCenter or
	 * translate moves it.
	 */
	protected ElfRect mElfRect = new ElfRect(60, 36, 10);// pixel
	public Paint mPressedBackgroundPaint = new Paint();
	public Paint mPressedTextPaint = new Paint();
	public Paint mUnpressedBackgroundPaint = new Paint();
	public Paint mUnpressedTextPaint = new Paint();
	public Paint mUnpressedFramePaint = new Paint();
	public Paint mPressedFramePaint = new Paint();
	
	// argb
	public int mPressedStartColor = Color.argb(255, 222, 222, 222);
	/**
	 * The public setters store these gradient endpoints and then rebuild the shader, and geometry
	 * changes rebuild from the stored values. Assigning a field directly only takes effect at the
	 * next rebuild.
	 */
	public int mPressedEndColor = Color.argb(255, 21, 21, 21);
	public int mUnpressedStartColor = Color.argb(255, 238, 238, 247);
	public int mUnpressedEndColor = Color.argb(255, 31, 31, 63);
	
	/**
	 * Read only by the constructor's setTextColors call; changing these fields afterwards does not
	 * recolour the text paints.
	 */
	public int mPressedTextColor = Color.argb(255, 0, 0, 0) ;
	public int mUnpressedTextColor = Color.argb(255, 66, 0, 66);

	protected float mScaleX = 1.0f;
	protected float mScaleY = 1.0f;
	
	/**
	 * Scratch rect filled by both text-height helpers, so drawing does not allocate a Rect per
	 * frame.
	 */
	Rect bounds = new Rect();
	/**
	 * Written by onTouchEvent and read three times per draw to choose frame and fill paints.
	 */
	private AtomicBoolean isPressed = new AtomicBoolean();
	/**
	 * No-op default so onTouchEvent can call onClick without a null check when no listener was
	 * set.
	 */
	private ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {
		@Override
		public void onClick(int id) {
			// nothing to do
		}
	};
	
	private String mText = "";
	
	/**
	 * When false, draw paints nothing and onTouchEvent returns false for every event.
	 */
	private boolean mIsVisble = true;
	
	/**
	 * Registers for touch under touchType before the paints are set up. destroy undoes the
	 * registration.
	 */
	public ElfButton(BasicGame game, Frame pictureFrame, IOrdinal type, IOrdinal touchType) {
		super(game, pictureFrame, type);
		this.mGame.checkInOnTouch(this, touchType);
		initPaints();
		// With the default rect centred at (0,0), the gradients run vertically from y=-18 to y=18.
		setBackgroundColors();
		setTextColors(mUnpressedTextColor, mPressedTextColor);
	}
	
	public ElfButton(BasicGame game, IOrdinal type, IOrdinal touchType) {
		super(game, type);
		this.mGame.checkInOnTouch(this, touchType);
		initPaints();
		setBackgroundColors();
		setTextColors(mUnpressedTextColor, mPressedTextColor);
	}
	
	public void setFrameColor(int unpressedColor, int pressedColor){
		mUnpressedFramePaint.setColor(unpressedColor);
		mPressedFramePaint.setColor(pressedColor);
	}
	
	private void initPaints(){
		
		mUnpressedFramePaint.setStyle(Paint.Style.STROKE);
		mUnpressedFramePaint.setStrokeWidth(1);
		mUnpressedFramePaint.setAntiAlias(true);
		
		mPressedFramePaint.setStyle(Paint.Style.STROKE);
		mPressedFramePaint.setStrokeWidth(1);
		mPressedFramePaint.setAntiAlias(true);
		
		mPressedBackgroundPaint.setAntiAlias(true);
		mPressedTextPaint.setAntiAlias(true);
		mPressedTextPaint.setTextAlign(Paint.Align.CENTER);
		mUnpressedBackgroundPaint.setAntiAlias(true);
		mUnpressedTextPaint.setAntiAlias(true);
		mUnpressedTextPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setTextColors(int unpressedTextColor, int pressedTextColor){
		mPressedTextPaint.setColor(pressedTextColor);
		mUnpressedTextPaint.setColor(unpressedTextColor);
	}
	
	public void setBackgroundColors(int pressedStartColor, int pressedEndColor, int unpressedStartColor, int unpressedEndColor){
		setPressedColors(pressedStartColor, pressedEndColor);
		setUnpressedColors(unpressedStartColor, unpressedEndColor);
	}
	
	private void setBackgroundColors(){
		setPressedColors();
		setUnpressedColors();
	}
	
	public void setUnpressedColors(int startColor, int endColor){
		mUnpressedStartColor = startColor;
		mUnpressedEndColor = endColor;
		setUnpressedColors();
	}
	
	/**
	 * The gradient runs along the centre x from top to bottom, and CLAMP repeats the end colours
	 * beyond that range. The coordinates are copied into the shader when it is built, so it would
	 * stay behind if the rect moved without a rebuild.
	 */
	private void setUnpressedColors(){
		Shader shader = new LinearGradient(
				mElfRect.getCentreX(), mElfRect.getTop(), 
				mElfRect.getCentreX(), mElfRect.getBottom(), 
				mUnpressedStartColor, mUnpressedEndColor, 
				Shader.TileMode.CLAMP);
		mUnpressedBackgroundPaint.setShader(shader);
	}
	
	public void setPressedColors(int startColor, int endColor){
		mPressedStartColor = startColor;
		mPressedEndColor = endColor;
		setPressedColors();
	}
	
	private void setPressedColors(){
		Shader shader = new LinearGradient(
				mElfRect.getCentreX(), mElfRect.getTop(), 
				mElfRect.getCentreX(), mElfRect.getBottom(), 
				mPressedStartColor, mPressedEndColor, 
				Shader.TileMode.CLAMP);
		mPressedBackgroundPaint.setShader(shader);
	}
	
	/**
	 * Draw order is scale, full stroke, clip, fill, stroke again. Without the second stroke, the
	 * fill would cover the inner half of the first outline.
	 */
	public void draw(Canvas canvas){
		
		if(mIsVisble){
			// save and restore undo the scale and clip, so sprites drawn afterwards are not shrunk
			// or clipped to this button.
			canvas.save();
			canvas.scale(mScaleX, mScaleY, mElfRect.getCentreX(), mElfRect.getCentreY());

			if(isPressed.get()){
				canvas.drawPath(mElfRect.getPath(), mPressedFramePaint);
			}else{
				canvas.drawPath(mElfRect.getPath(), mUnpressedFramePaint);
			}
			// After clipping, drawPaint in pressedDraw or unpressedDraw fills only the rounded
			// interior rather than the whole canvas.
			canvas.clipPath(mElfRect.getPath());
			if(isPressed.get()){
				pressedDraw(canvas);
			}else{
				unpressedDraw(canvas);
			}
			// Stroked inside the clip, so only the inner half of the line appears, on top of the
			// fill.
			if(isPressed.get()){
				canvas.drawPath(mElfRect.getPath(), mPressedFramePaint);
			}else{
				canvas.drawPath(mElfRect.getPath(), mUnpressedFramePaint);
			}
			canvas.restore();
		}
	}

	protected void pressedDraw(Canvas canvas){
		canvas.drawPaint(mPressedBackgroundPaint);
		// CENTER alignment centres x; the baseline is moved down by half the text bounds height.
		// Example: centreY 0 and bounds height 20 put the baseline at 10, so text without
		// descenders spans about -10 to 10.
		canvas.drawText(mText,mElfRect.getCentreX(),mElfRect.getCentreY() + getPressedTextHeight()/2, mPressedTextPaint);
	}
	
	protected void unpressedDraw(Canvas canvas){
		canvas.drawPaint(mUnpressedBackgroundPaint);
		canvas.drawText(mText,mElfRect.getCentreX(),mElfRect.getCentreY() + getUnpressedTextHeight()/2, mUnpressedTextPaint);
	}

	/**
	 * getTextBounds overwrites the shared bounds rect; empty text gives height 0, so the baseline
	 * lands on the centre.
	 */
	private int getPressedTextHeight(){
		mPressedTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
		return bounds.height();
	}
	
	private int getUnpressedTextHeight(){
		mUnpressedTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
		return bounds.height();
	}

	public void setId(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}

	/**
	 * Screen coordinates are mapped through mFrame to logical coordinates before the ElfRect hit
	 * test. When not pressed, an event inside is consumed but only ACTION_DOWN presses, and an
	 * event outside is not consumed. When pressed, ACTION_UP inside releases and fires
	 * onClick(mId), while any event outside cancels the press without a click and is not consumed.
	 * The hit test uses the unscaled rect, so setScale does not change the touch area.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		if(!mIsVisble) return false;
		
		boolean isEventConsumed = true;
		float screenX = motionEvent.getX();
		float screenY = motionEvent.getY();

		if (!isPressed.get()) {// not in pressed state
			if (mElfRect.isIn(mFrame.screenToLogicX(screenX, screenY), mFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					isPressed.set(true);
				}
			}else{
				isEventConsumed = false;
			}
		}else{// in pressed state
			
			if (mElfRect.isIn(mFrame.screenToLogicX(screenX, screenY), mFrame.screenToLogicY(screenX, screenY))) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					isPressed.set(false);
					mElfOnClickListener.onClick(mId);
				}
			}else{
				isPressed.set(false);
				isEventConsumed = false;
			}
		}
		return isEventConsumed;
	}

	/**
	 * Each geometry change rebuilds both gradients so they follow the rect's new top and bottom.
	 */
	public void setShape(float w, float h, float r){
		mElfRect.setWHR(w, h, r);
		setBackgroundColors();
	}
	
	public void setCenter(float cx, float cy){
		mElfRect.setCentre(cx, cy);
		setBackgroundColors();
	}
	
	public void translate(float dx, float dy){
		mElfRect.translate(dx, dy);
		setBackgroundColors();
	}
	
	public void setElfOnClickListener(ElfOnClickListener elfOnClickListener){
		mElfOnClickListener = elfOnClickListener;
	}
	
	public void setText(String text) {
		mText = text;
	}

	/**
	 * Applied only in draw, scaling about the rect centre.
	 */
	public void setScale(float scaleX, float scaleY){
		mScaleX = scaleX;
		mScaleY = scaleY;
	}
	
	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}
	/**
	 * Undoes the touch registration made in the constructor; the paints and state are left as they
	 * are.
	 */
	@Override
	public void destroy() {
		mGame.checkOutOnTouch(this);
	}

	@Override
	public void setVisible(boolean isVisible) {
		mIsVisble = isVisible;
	}
	
}
