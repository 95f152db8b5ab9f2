/*
 * Shows a static about screen. initGame adds one background sprite, AboutBg, whose draw paints two
 * bitmaps, a wrapped paragraph and three single lines of text, all placed at fractions of
 * GAME_WIDTH and GAME_HEIGHT. Each time the pane is bound to the game view it posts
 * ADVIEW_VISIBLE, and on back it posts ADVIEW_INVISIBLE before the base back handling, so the two
 * messages pair up around the pane's time on screen.
 */
package com.cylavo.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.cylavo.talroVel.BasicGame;
import com.cylavo.talroVel.BitmapRes;
import com.cylavo.talroVel.ElfType;
import com.cylavo.fireBall_plus.GameConstants;
import com.cylavo.fireBall_plus.LevelInfo;
import com.cylavo.fireBall_plus.MainActivity;
import com.cylavo.fireBall_plus.MessageWhat;
import com.cylavo.fireBall_plus.Sprite;
import com.calvemex.kuaidaoqiemu3.R;

public class AboutPane extends BasicGame implements GameConstants, MessageWhat{
	public AboutPane(MainActivity activity) {
		super(activity, GAME_WIDTH, GAME_HEIGHT);
	}

	@Override
	public void initGame() {
		AboutBg aboutBg = new AboutBg(this);
		addToBackground(aboutBg);
	}
	

	@Override
	protected void doOnEveryBindOnGameView() {
		// Runs on every bind, not only the first, so the message is sent again whenever the pane
		// is rebound.
		sendEmptyMessage(ADVIEW_VISIBLE);
	}
	
	@Override
	public void doOnBack(){
		sendEmptyMessage(ADVIEW_INVISIBLE);
		super.doOnBack();
	}


	class AboutBg extends Sprite {
		public AboutBg(BasicGame game) {
			super(game, ElfType.BACKGROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.bg_1121),
					0 , 0 , mPaint);
			canvas.drawBitmap(BitmapRes.load(mGame, R.drawable.help_bg),
					GAME_WIDTH * 0.03333333f , GAME_HEIGHT*0.075f , mPaint);
			// Size scales with LevelInfo.gamePercent, e.g. 0.5 gives 10; this size and the colours
			// set below stay on mPaint from frame to frame.
			mPaint.setTextSize(20*LevelInfo.gamePercent);		
			// The paragraph uses its own TextPaint at 26 * gamePercent, so the size just set on
			// mPaint does not apply to it.
			drawStrWrap(canvas,"示例开发商为《快刀切木》游戏的软件著作权人。示例开发商授权示例发行商在中国大陆从事本游戏的商业运营。示例发行商同时负责处理本游戏运营的相关客户服务及技术支持。",(int)(26*LevelInfo.gamePercent),(int)(GAME_WIDTH*0.18749999f),(int)(GAME_HEIGHT*0.21125f));
			mPaint.setColor(Color.BLACK);
			canvas.drawText("示例发行商", GAME_WIDTH * 0.15208334f ,
					GAME_HEIGHT * 0.69875f, mPaint);
			mPaint.setColor(Color.YELLOW);
			canvas.drawText("客服电话：000-00000000", GAME_WIDTH * 0.15208334f ,
					GAME_HEIGHT * 0.73625f, mPaint);
			canvas.drawText("客服邮箱: support@publisher.example", GAME_WIDTH * 0.15208334f ,
					GAME_HEIGHT * 0.77375f, mPaint);
		}	
		
		/**
		 * Wraps str to a width of 0.654 of GAME_WIDTH (line spacing multiplier 1, 3 extra, padding
		 * included) and draws its top-left at (x, y); the canvas is translated there and back so
		 * later drawing keeps its position.
		 */
		public void drawStrWrap(Canvas canvas, String str,int size,int x, int y){
			TextPaint tp = new TextPaint();  
			tp.setTextSize(size);
			StaticLayout layout = new StaticLayout(str, tp,  
			(int)(GAME_WIDTH*0.65416664f), Layout.Alignment.ALIGN_NORMAL, 1, 3, true);  
			    
			canvas.translate(x, y);
			layout.draw(canvas);  
			canvas.translate(-x, -y);  
		} 
			
		
		
	}
}
