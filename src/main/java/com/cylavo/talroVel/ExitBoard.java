/*
 * Shows a quit dialog with a title and YES and NO buttons over the game. The constructor centres
 * the board on the logical game area, turns off the activity's back key and registers a Shield
 * touch handler whose onTouchEvent returns true for every event. When the board becomes still,
 * doOnStill fake-pauses the game. Either button fake-resumes it; YES then sends the
 * finish-activity message and NO makes the board disappear. destroy removes the Shield and turns
 * the back key on again.
 */
package com.cylavo.talroVel;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ExitBoard extends Board {
	
	static final int YES_ID = 1;
	static final int NO_ID = 2;

	/**
	 * Read once, after the super constructor has set the bounds. Button and title positions below
	 * are fractions of these sizes, in the board's own units.
	 */
	private float mWidth = getBaiscWidth();
	private float mHeight = getBaiscHeight();
	private ElfOnClickListener mElfOnClickListener = new ElfOnClickListener() {
		
		@Override
		public void onClick(int id) {
			switch (id) {
			// YES_ID and NO_ID are the ids given to the two buttons, so the single listener can
			// tell them apart.
			case YES_ID:
				mGame.fakeResume();
				// 消息 4：关闭游戏
				mGame.sendEmptyMessage(HandlerMessage.H_Activity_Finish);
				break;
			case NO_ID:
				mGame.fakeResume();
				setDisappear();
				break;
			}
		}
	};
	private Shield mShield;
	
	public ExitBoard(BasicGame game) {
		super(game, new TopType(), game.Logic_Game_Width / 3, game.Logic_Game_Height / 3,
				(game.Logic_Game_Width > game.Logic_Game_Height) ? game.Logic_Game_Width / 3:
				game.Logic_Game_Height / 3,
				(game.Logic_Game_Width < game.Logic_Game_Height) ? game.Logic_Game_Width / 3:
				game.Logic_Game_Height / 3,
				Orientation.TO_DOWN, Orientation.TO_UP);
		// The frame centre starts at the bounds' centre, so shifting by this difference puts the
		// board's centre at the middle of the logical game area.
		translateFrame(game.Logic_Game_Width / 2.0f - getFrameCentreX(), game.Logic_Game_Height / 2.0f - getFrameCentreY());
		Button yesButton = new Button(mGame, this, Type.Button, new BackgroundType());
		Button noButton = new Button(mGame, this, Type.Button, new BackgroundType());
		yesButton.setText("YES");
		// YES sits at a quarter of the width and NO at three quarters, both three quarters of the
		// way down.
		yesButton.setCenter(mWidth / 4, mHeight * 3 / 4);
		yesButton.setShape(mWidth / 3, mHeight / 3, mHeight / 10);
		yesButton.setId(YES_ID);
		yesButton.setElfOnClickListener(mElfOnClickListener);
		noButton.setText("NO");
		noButton.setCenter(mWidth * 3 / 4, mHeight * 3 / 4);
		noButton.setShape(mWidth / 3, mHeight / 3, mHeight / 10);
		noButton.setId(NO_ID);
		noButton.setElfOnClickListener(mElfOnClickListener);
		postAdd(yesButton);
		postAdd(noButton);
		postAdd(new Title(mGame, this));
		
		// Turned back on only in destroy, so the back key stays off for as long as the board
		// exists.
		mGame.getGameActivity().disableBack();
		mShield = new Shield();
		mGame.checkInOnTouch(mShield, new ShieldType());
	}

	enum Type implements IOrdinal {
		Background,
		Text,
		Button;
	}
	
	@Override
	public void destroy() {
		mGame.checkOutOnTouch(mShield);
		mGame.getGameActivity().enableBack();
		super.destroy();
	}
	
	@Override
	protected void doOnStill() {
		mGame.fakePause();
	}
	
	/**
	 * 按钮
	 *
	 */
	class Button extends ElfButton {

		public Button(BasicGame game, Frame pictureFrame,
				IOrdinal type, IOrdinal touchType) {
			super(game, pictureFrame, type, touchType);
			float screen_length = game.Logic_Game_Height > game.Logic_Game_Width ? game.Logic_Game_Height
					: game.Logic_Game_Width;
			// Scales to a 1200-unit reference. For example, a longer side of 2400 gives times 2, a
			// 5-unit frame line and 100-unit button text.
			float times = screen_length / 1200;
			float linesize = 2.5f * times;
			mUnpressedFramePaint.setColor(Color.WHITE);
			mUnpressedFramePaint.setStrokeWidth(linesize);
			mUnpressedTextPaint.setTextSize(50 * times);
			mPressedTextPaint.setTextSize(50 * times);
			setBackgroundColors(Color.argb(255, 235, 235, 235), Color.argb(255, 170, 170, 170), 0, 0);
			setTextColors(Color.argb(255, 50, 50, 50), Color.argb(255, 255, 255, 255));
		}

	}
	
	/** 遮罩 */
	class Shield implements IOnTouch {

		private boolean res = true;
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return res;
		}
		
	}
	
	/** 标题 */
	class Title extends TextSprite {

		public Title(BasicGame game, Frame pictureFrame) {
			super(game, pictureFrame, Type.Text);
			float screen_length = game.Logic_Game_Height > game.Logic_Game_Width ? game.Logic_Game_Height
					: game.Logic_Game_Width;
			float times = screen_length / 1200;
			setText("Quit game ?");
			setAlign(Paint.Align.CENTER);
			setCoordinate(ExitBoard.this.getBaiscWidth() / 2, ExitBoard.this.getBaiscHeight() * 2 / 7);
	        mPaint.setColor(Color.WHITE);
	        mPaint.setTextSize(60 * times);
		}
		
	}
	
}
