package com.cylavo.talroVel;

/**
 * 这个排序都不许重复。。。
 * 另外，在用到（OnTouchList，SpriteList）时注意，
 * 千万别动态改变原来的值，否则会，识别不到，
 * 而问题也很难找到
 * 
 */
public interface IOrdinal {
	
	/**
	 * Sort key, lower first in OnTouchList and SpriteList; keep it fixed while registered.
	 */
	public int ordinal();
}
