/*
 * Debugging helper; print writes one line to standard error.
 */
package com.cylavo.talroVel;

/**
 * 方便开发使用的调试对象。
 */

public class Debug {

	public static void print(String string) {
		System.err.println(string);
	}
}
