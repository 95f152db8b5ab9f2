/*
 * Frame that slides into view over twelve calc calls, holds still, then slides out over twelve
 * more and marks itself invalid. The movement tables come from Shift, and per-phase counters index
 * them while calc steps through three states (Appear, Stay, Disappear) before handing off to
 * Frame.calc. Sprites given to postAdd wait in a queue and join the board only when the entrance
 * ends, just before the doOnStill hook. setDisappear starts the exit and hands touchable children
 * to the game for checkout. A Curtain sprite added at construction draws a shaded rectangle and is
 * shown or hidden through setCurtainValid.
 */
package com.cylavo.talroVel;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.LinkedList;

public class Board extends Frame {

	private float[] mAppearMoveX, mAppearMoveY, mDisappearMoveX, mDisappearMoveY; // 外显和退场动画的参数表
	protected int URTAIN_COLOR = 0xb0000000; // 幕帘颜色
	/**
	 * Each movement table must hold at least STEPS entries, because calc reads indices 0 through
	 * STEPS-1 of it.
	 */
	public final int STEPS = 12; // 帧移动状态持续12桢
	private int mAppearFrameCount = 0, mDisappearFrameCount = 0; // 入场和退场已播放的帧数
	private boolean mValid = true; // Board自身是否有效
	private boolean isCurtainValid = true; // 幕帘是否有效
	private LinkedList<ISprite> mPostList = new LinkedList<ISprite>(); // 消息后推队列
	Status mStatus = Status.Appear; // 状态

	/**
	 * 参数in out决定了Board呼入和呼出的方向 传null
	 */
	public Board(BasicGame game, IOrdinal type, int left, int top,
			int width, int height, Orientation in, Orientation out) {
		super(game, type, left, top, width, height);
		initAppearDisappear(in, out);
		// Every Board gets a curtain child here, and its visibility then follows isCurtainValid.
		add(new Curtain(mGame));
	}

	/**
	 * 设置幕帘是否有效
	 */
	public void setCurtainValid(boolean valid) {
		isCurtainValid = valid;
	}

	/**
	 * 入场或退场的方向
	 */
	private void initAppearDisappear(Orientation in, Orientation out) {
		// 计算入场
		if (in != null) {
			// A null direction leaves that phase's tables null, so setAppearOrientation or
			// setDisappearOrientation must fill them before calc reaches that phase, or the array
			// indexing throws.
			switch (in) {
			case TO_LEFT:
				// Entrance offsets start one full logical width or height away, on the side
				// opposite the motion, and end at 0. TO_LEFT starts at +Logic_Game_Width, so the
				// board travels leftward into place.
				mAppearMoveX = Shift.elegantlyInWithHead(mGame.
						Logic_Game_Width, 0, STEPS);
				mAppearMoveY = Shift.elegantlyInWithHead(0, 0, STEPS);
				break;
			case TO_RIGHT:
				mAppearMoveX = Shift.elegantlyInWithHead(-mGame.
						Logic_Game_Width, 0, STEPS);
				mAppearMoveY = Shift.elegantlyInWithHead(0, 0, STEPS);
				break;
			case TO_UP:
				mAppearMoveX = Shift.elegantlyInWithHead(0, 0, STEPS);
				mAppearMoveY = Shift.elegantlyInWithHead(mGame.
						Logic_Game_Height, 0, STEPS);
				break;
			case TO_DOWN:
				mAppearMoveX = Shift.elegantlyInWithHead(0, 0, STEPS);
				mAppearMoveY = Shift.elegantlyInWithHead(-mGame.
						Logic_Game_Height, 0, STEPS);
				break;
			}
		}
		// 计算退场
		if (out != null) {
			switch (out) {
			case TO_LEFT:
				// Exit offsets run from 0 to one full width or height in the direction of motion,
				// built with elegantlyIn rather than the WithHead variant used for entry.
				mDisappearMoveX = Shift.elegantlyIn(0, -mGame.Logic_Game_Width,
						STEPS);
				mDisappearMoveY = Shift.elegantlyIn(0, 0, STEPS);
				break;
			case TO_RIGHT:
				mDisappearMoveX = Shift.elegantlyIn(0, mGame.Logic_Game_Width,
						STEPS);
				mDisappearMoveY = Shift.elegantlyIn(0, 0, STEPS);
				break;
			case TO_UP:
				mDisappearMoveX = Shift.elegantlyIn(0, 0, STEPS);
				mDisappearMoveY = Shift.elegantlyIn(0,
						-mGame.Logic_Game_Height, STEPS);
				break;
			case TO_DOWN:
				mDisappearMoveX = Shift.elegantlyIn(0, 0, STEPS);
				mDisappearMoveY = Shift.elegantlyIn(0, mGame.Logic_Game_Height,
						STEPS);
				break;
			}
		}
	}

	public void calc() {
		switch (mStatus) {
		case Appear:
			// With STEPS = 12, the calls that see counts 0 to 11 move the board, and the 13th
			// call, which sees 12, finishes the entrance.
			if (mAppearFrameCount < STEPS) { // 入场动画中
				translateFrame(mAppearMoveX[mAppearFrameCount],
						mAppearMoveY[mAppearFrameCount]);
				mAppearFrameCount++;
			} else { // 入场动画终止
				// Queued sprites are added before doOnStill runs, so the hook can already see them
				// on the board.
				popPostList(); // 消息后推
				doOnStill(); // 回调
				mStatus = Status.Stay; // 进入停留状态
			}
			break;
		case Disappear:
			if (mDisappearFrameCount < STEPS) {
				translateFrame(mDisappearMoveX[mDisappearFrameCount],
						mDisappearMoveY[mDisappearFrameCount]);
				mDisappearFrameCount++;
			} else {
				doOnDsappear();
				// After the twelve exit frames, the hook runs and isValid starts returning false.
				setInvalid();
			}
			break;
		default:
			break;
		}
		// Frame's own calc runs on every call, in every state, after this call's move has been
		// applied.
		super.calc();
	}

	public boolean isValid() {
		return mValid;
	}

	public void setInvalid() {
		mValid = false;
	}

	/**
	 * Builds the same exit tables as initAppearDisappear. Calling it after the exit has begun
	 * changes only the frames still to be played, because mDisappearFrameCount keeps counting into
	 * the new arrays.
	 */
	public void setDisappearOrientation(Orientation orientation) {
		switch (orientation) {
		case TO_LEFT:
			mDisappearMoveX = Shift.elegantlyIn(0, -mGame.Logic_Game_Width,
					STEPS);
			mDisappearMoveY = Shift.elegantlyIn(0, 0, STEPS);
			break;
		case TO_RIGHT:
			mDisappearMoveX = Shift.elegantlyIn(0, mGame.Logic_Game_Width,
					STEPS);
			mDisappearMoveY = Shift.elegantlyIn(0, 0, STEPS);
			break;
		case TO_UP:
			mDisappearMoveX = Shift.elegantlyIn(0, 0, STEPS);
			mDisappearMoveY = Shift.elegantlyIn(0, -mGame.Logic_Game_Height,
					STEPS);
			break;
		case TO_DOWN:
			mDisappearMoveX = Shift.elegantlyIn(0, 0, STEPS);
			mDisappearMoveY = Shift.elegantlyIn(0, mGame.Logic_Game_Height,
					STEPS);
			break;
		}
	}

	public void setAppearOrientation(Orientation orientation) {
		switch (orientation) {
		case TO_LEFT:
			mAppearMoveX = Shift.elegantlyInWithHead(mGame.Logic_Game_Width,
					0, STEPS);
			mAppearMoveY = Shift.elegantlyInWithHead(0, 0, STEPS);
			break;
		case TO_RIGHT:
			mAppearMoveX = Shift.elegantlyInWithHead(-mGame.Logic_Game_Width,
					0, STEPS);
			mAppearMoveY = Shift.elegantlyInWithHead(0, 0, STEPS);
			break;
		case TO_UP:
			mAppearMoveX = Shift.elegantlyInWithHead(0, 0, STEPS);
			mAppearMoveY = Shift.elegantlyInWithHead(mGame.Logic_Game_Height,
					0, STEPS);
			break;
		case TO_DOWN:
			mAppearMoveX = Shift.elegantlyInWithHead(0, 0, STEPS);
			mAppearMoveY = Shift.elegantlyInWithHead(-mGame.Logic_Game_Height,
					0, STEPS);
			break;
		}
	}

	public void setDisappear() {
		mStatus = Status.Disappear;
		// Touchable children go to the game's checkOutOnTouch as soon as the exit starts, before
		// any exit frame has played.
		checkOutOnTouch();
	}

	private void checkOutOnTouch() { // 将板上所有可触摸的精灵交给游戏注销触摸
		for (ISprite sprite : getList()) {
			if (sprite instanceof IOnTouch) {
				mGame.checkOutOnTouch((IOnTouch) sprite);
			}
		}
	}

	/**
	 * 消息后推，根据先进先add的机制， 所添加的精灵最终会在调用pop方法的时候正序push入LinkedList
	 */
	public void postAdd(ISprite sprite) {
		// Sprites queued here are added in call order when the entrance animation completes.
		mPostList.add(sprite);
	}

	/**
	 * 消息后推出
	 */
	private void popPostList() {
		for (ISprite sprite : mPostList) {
			add(sprite);
		}
		// The queue is cleared after the loop, so each queued sprite is added only once.
		mPostList.clear();
	}

	protected void doOnStill() {
	}

	// 退出收尾
	protected void doOnDsappear() {
	};

	class CurtainType implements IOrdinal {
		public int ordinal() {
			// Ordinal -1 is the sprite type the curtain passes to ASprite.
			return -1;
		}
	}

	private enum Status {
		Appear, Stay, Disappear
	}

	public enum Orientation {
		TO_LEFT, TO_RIGHT, TO_UP, TO_DOWN
	}

	class Curtain extends ASprite {

		private ElfRect mRect;

		public Curtain(BasicGame game) {
			super(game, Board.this, new CurtainType());
			mPaint.setColor(Color.rgb(70, 70, 70));
			mPaint.setAlpha(160);
			// The rectangle takes the board's basic width and height and a third argument of
			// width/16, and is centred on the board's middle.
			mRect = new ElfRect(mFrame.getBaiscWidth(), mFrame
					.getBaiscHeight(), mFrame.getBaiscWidth() / 16);
			mRect.setCentre(mFrame.getBaiscWidth() / 2,
					mFrame.getBaiscHeight() / 2);
		}

		public void draw(Canvas canvas) {
			canvas.drawPath(mRect.getPath(), mPaint);
		}

		public void calc() {
			super.calc();
			// This call replaces the gray, alpha-160 paint set in the constructor, so from its
			// first calc on the curtain draws in URTAIN_COLOR.
			mPaint.setColor(URTAIN_COLOR);
		}

		public boolean isValid() {
			// The board controls visibility through setCurtainValid; the sprite does not set it
			// itself.
			return isCurtainValid;
		}
	}
}
