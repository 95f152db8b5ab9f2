/*
 * Shows a full-screen panel that promotes another app, using the AppInfo from AppInfoManager, with
 * a cancel button, a download button and a background sprite that draws the promote image, the
 * wrapped description and the title. The constructor marks the frame invalid and returns early in
 * any of these cases: there is no app info, its id is the text "null", its name, description or
 * image is missing, or the app is already installed. Otherwise it copies layout values from a
 * PromoteConfig chosen by orientation and screen density. Each draw lets the Animate act on the
 * frame before the children paint.
 */
package talroVel.module.promote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.ElfImageView;
import com.cylavo.talroVel.ElfOnClickListener;
import com.cylavo.talroVel.ElfType;
import com.cylavo.talroVel.Frame;
import com.cylavo.talroVel.IOrdinal;
import com.cylavo.fireBall_plus.Sprite;

import talroVel.module.ModuleConstants;
import talroVel.module.Redirect;

import java.io.Serializable;

public class PromoteFrame extends Frame implements Serializable{
	private static final long serialVersionUID = 8294186133147169340L;

	private static final int CANCEL = 0;

	private static final int DOWNLOAD = 1;
	
	private float matchRate = 1;

	/**
	 * The click id picks the action. Each action is handed to mGame.checkInUpdateHandler as a
	 * Runnable instead of running inside the click callback. Both actions end by setting the
	 * animation to OUT, and download first opens the market page for the app id.
	 */
	private ElfOnClickListener onClickListener = new ElfOnClickListener() {

		@Override
		public void onClick(final int id) {
			switch(id){
			case CANCEL:
				mGame.checkInUpdateHandler(new Runnable() {
					
					@Override
					public void run() {
						animate.setState(Animate.State.OUT);
					}
				});
				break;
			case DOWNLOAD:
				mGame.checkInUpdateHandler(new Runnable() {
					
					@Override
					public void run() {
						Redirect.goToMarket(mGame, appInfo.getId());
						animate.setState(Animate.State.OUT);
					}
				});
				break;
			}
		}
	};
	
	/**
	 * This initializer runs after the Frame super constructor and before the constructor body, so
	 * it reads mGame as the superclass left it.
	 */
	private AppInfo appInfo = AppInfoManager.getSingleton(mGame.getGameActivity()).getAppInfo();
	
	private String titleStr, infoStr;
	
	private Animate animate;
	
	private Bitmap promoteBm;
	
	private int titleColor, describeColor, boxColor;
	
	private Point titlePos, loadPos, cancelPos, imageLTPos, describeLTPos, describeSize, backgroundPos, ornatoPos;
	
	private float titlePaintSize, describePaintSize, boxPaintSize;
	
	private int describeLines, backgroundId, ornatoId;
	
	private Point downloadIds, cancelIds;
	
	public PromoteFrame(BasicGame game, IOrdinal type, IOrdinal touch, Animate animate, boolean isLandscape) {
		super(game, type, 0, 0, game.Logic_Game_Width, game.Logic_Game_Height);
		this.animate = animate;
		
		// Of the early exits, only the null-appInfo branch still calls animate.init.
		if(appInfo!=null){
			if(appInfo.getId().equals("null")){
				this.setValid(false);
				return;
			}
		}else{
			this.setValid(false);
			this.animate.init(this);
			return;
		}
		
		titleStr = appInfo.getName();
		infoStr = appInfo.getDescription();
		promoteBm = appInfo.getPromoteImage();
		
		if(titleStr==null || infoStr==null || promoteBm==null){
			this.setValid(false);
			return;
		}
		
		//has installed current application
		if(ModuleConstants.isInstalled(mGame.getGameActivity(), appInfo.getId())){
			this.setValid(false);
			return;
		}
		
		//set config
		PromoteConfig config = new PromoteConfig(game, isLandscape);
		matchRate = config.getMatchRate();
		titleColor = config.titleColor();
		describeColor = config.describeColor();
		boxColor = config.boxColor();
		titlePos = config.pTitle();
		loadPos = config.pLoad();
		cancelPos = config.pCancel();
		imageLTPos = config.pImage();
		describeLTPos = config.pDescribeLT();
		describeSize = config.pDescribeSize();
		backgroundPos = config.pBackground();
		ornatoPos = config.pOrnato();

		titlePaintSize = config.titlePaintSize();
		describePaintSize = config.describePaintSize();
		boxPaintSize = config.boxPaintSize();
		
		describeLines = config.describeLines();
		backgroundId = config.background();
		ornatoId = config.ornato();
		downloadIds = config.loadIds();
		cancelIds = config.cancelIds();
		
		//add
		this.add(new Draw());
		
		// Each button centre is the frame centre plus a config offset. For example, the portrait
		// cancel offset (97, -137) puts the button at width/2+97, height/2-137. These offsets are
		// not scaled by matchRate.
		ElfImageView cancel = new ElfImageView(mGame, this, ElfType.MEDIUM_SHOT, touch,	cancelIds.x, cancelIds.y);
		cancel.setCentre(getWidth() / 2.0f + cancelPos.x, getHeight() / 2.0f
				+ cancelPos.y);
		cancel.setElfOnClickListener(CANCEL, onClickListener);
		this.add(cancel);

		ElfImageView downLoad = new ElfImageView(mGame, this,
				ElfType.MEDIUM_SHOT, touch,
				downloadIds.x,
				downloadIds.y);
		downLoad.setCentre(getWidth()/2.0f
				 + loadPos.x, getHeight()/ 2.0f
				 + loadPos.y);
		downLoad.setElfOnClickListener(DOWNLOAD, onClickListener);
		this.add(downLoad);
		
		this.animate.init(this);
		
	}

	@Override
	public void draw(Canvas canvas) {
		animate.action(this);
		super.draw(canvas);
	}

	/**
	 * The sprite is centred on the frame. Every part is placed by translating by an offset from
	 * that centre and translating back afterwards, so the offsets do not add up.
	 */
	class Draw extends Sprite {

		public Draw(){
			super(PromoteFrame.this.mGame, PromoteFrame.this, ElfType.BACKGROUND);
			setCentre(mFrame.getWidth()/2.0f, mFrame.getHeight()/2.0f);
		}
		
		@Override
		public void draw(Canvas canvas) {
			mPaint.setAlpha(mFrame.getAlpha());
			
			//背景Frame
			translate(backgroundPos.x, backgroundPos.y);
			drawBitmapOnCentre(canvas, backgroundId);
			translate(-backgroundPos.x, -backgroundPos.y);

			//绘制外框
			translate(imageLTPos.x, imageLTPos.y);
			canvas.save();
			// Scaling about the sprite centre shrinks the image and its border by the density rate
			// (1, 2/3 or 0.5) without moving them. restore ends the scaling before the text is
			// drawn.
			canvas.scale(matchRate, matchRate, getCentreX(), getCentreY());
			drawBitmapOnCentre(canvas, promoteBm);
			// The border is the unscaled image bounds around the centre. Integer halving drops a
			// pixel on odd sizes.
			Rect box = new Rect((int)getCentreX()-promoteBm.getWidth()/2, (int)getCentreY()-promoteBm.getHeight()/2, 
					(int)getCentreX()+promoteBm.getWidth()/2, (int)getCentreY()+promoteBm.getHeight()/2);
			mPaint.setColor(boxColor);
			mPaint.setAlpha(mFrame.getAlpha());
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(boxPaintSize);
			canvas.drawRect(box, mPaint);
			canvas.restore();

			//绘制介绍信息
			translate(-imageLTPos.x, -imageLTPos.y);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(describeColor);
			mPaint.setAlpha(mFrame.getAlpha());
			mPaint.setTextSize(describePaintSize);
			mPaint.setTextAlign(Paint.Align.LEFT);
			// Each line grows end one character at a time and measures beg..end, stopping at
			// describeSize.x width, at the end of the text, or before '#'. A '#' is skipped as a
			// line break. For "ab#cd", the first line is "ab", then beg becomes 3 and the next
			// line is "cd". The width check runs after measuring, so the character that crosses
			// the limit stays on its line.
			int beg = 0;
			for(int line = 0; beg<infoStr.length() && line<describeLines; line++){
				int end = beg+1;
				Rect bounds = new Rect();
				while(bounds.width()<describeSize.x && 
						end<infoStr.length() &&
						infoStr.charAt(end)!='#'){
					end++;
					mPaint.getTextBounds(infoStr, beg, end, bounds);
				}
				// The line's y position uses integer division: in portrait, the second line is
				// 90*1/4 = 22 below the top.
				canvas.drawText(""+infoStr.subSequence(beg, end), 
						getCentreX()+describeLTPos.x, 
						getCentreY()+describeLTPos.y + describeSize.y*line/describeLines, mPaint);
				if(infoStr.length()>end && infoStr.charAt(end)=='#'){
					beg = end+1;
				}else{
					beg = end;
				}
			}
			
			// The ornament and the title are drawn last, so they sit above the image and the text.
			translate(ornatoPos.x, ornatoPos.y);
			drawBitmapOnCentre(canvas, ornatoId);
			translate(-ornatoPos.x, -ornatoPos.y);
			
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(titleColor);
			mPaint.setAlpha(mFrame.getAlpha());
			mPaint.setTextSize(titlePaintSize);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(titleStr, getCentreX()+titlePos.x, getCentreY()+titlePos.y,mPaint);
		}
	}
}
