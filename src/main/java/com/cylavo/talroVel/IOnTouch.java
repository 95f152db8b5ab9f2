/*
 * Touch callback; returning true makes OnTouchList stop offering the event to later handlers.
 */
package com.cylavo.talroVel;

import android.view.MotionEvent;

/**
 * 定义：要点击游戏屏幕，自己处理触摸事件就要实现这个方法
 * 
 * <br><br>
 * 注：GameView.onTouchEvent()只接收Activity在GameView上的点击响应<br><br>
 *
 */
public interface IOnTouch {
	
	public boolean onTouchEvent(MotionEvent event);
}
