/*
 * Reveals a stored string one character at a time, setting the parent's text to each longer prefix
 * and playing the set sound at each step. calc runs once per frame, and paint alpha rises with the
 * revealed fraction.
 */
package com.cylavo.talroVel;

public class TickerTextSprite extends TextSprite{

	private String mTextString = "";
	protected int mSoundResid = 0;
	private int mCalcTextLength = 0;
	private long mTickTimeMS = 50;
	private int mTickLastIt = 0;
	private int mAlpha = 0;
	
	public TickerTextSprite(BasicGame game, Frame pictureFrame, IOrdinal type) {
		super(game, pictureFrame, type);
	}
	
	public TickerTextSprite(BasicGame game, IOrdinal type) {
		super(game, type);
	}

	public void setTickTime(long timeMS) {
		mTickTimeMS = timeMS;
	}
	
	@Override
	public void calc() {
		final int textLen = mTextString.length();
		// Frames per character step: 50 ms ticks with 16 ms frames gives 3, so a character appears
		// every fourth frame.
		final int maxTickLast = (int) (mTickTimeMS/mGame.getFrameLastMs());
		mTickLastIt ++;
		// Uses the count before this frame's step: 4 of 10 characters gives alpha 102.
		mAlpha = textLen == 0 ? 0 : 255*mCalcTextLength/textLen;
		if(maxTickLast < mTickLastIt)
		{
			mTickLastIt = 0;
			mCalcTextLength++;
			// Past the end the count is clamped, and neither the text nor the sound changes again.
			if(textLen < mCalcTextLength)
			{
				mCalcTextLength = textLen;
			}else{
				super.setText(mTextString.substring(0, mCalcTextLength));
				mGame.getSoundManage().playSound(mSoundResid);
			}
		}
		mPaint.setAlpha(mAlpha);
	}
	
	public boolean isTicketOver()
	{
		return mCalcTextLength >= mTextString.length();
	}
	
	public void setSound(int resid) {
		mSoundResid = resid;
	}
	@Override
	public void setText(String string){
		mTextString = string;
	}
	
}
