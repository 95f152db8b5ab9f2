/*
 * Packs a command type and its arguments into one '#'-delimited string and reads fields back by
 * position. The no-argument constructor starts the string with '#', and each add appends the
 * value's text followed by '#', so the first add supplies the type. toString returns the raw
 * string, which the String constructor accepts back.
 */
package com.cylavo.talroVel;

public class Command {

	private String _string;
	
	/**
	 * 创建一个空的命令空间，用于add()打包命令，然后get...()解包
	 */
	public Command() {
		_string = new String("#");
	}
	
	/**
	 * 从一个String中创建一个command
	 */
	public Command(String copy) {
		_string = copy;
	}
	
	/**
	 * 将参数添加到命令
	 */
	public void add(boolean arg) {
		// Arguments must not contain '#', because every reader splits the string only on that
		// character.
		_string += arg;
		_string += "#";
	}
	
	public void add(String arg) {
		_string += arg;
		_string += "#";
	}
	
	public void add(int arg) {
		_string += arg;
		_string += "#";
	}
	
	public void add(float arg) {
		_string += arg;
		_string += "#";
	}
	
	public void add(long arg) {
		_string += arg;
		_string += "#";
	}
	
	public void add(double arg) {
		_string += arg;
		_string += "#";
	}
	
	/**
	 * 读取命令类型
	 */
	public String getType() {
		// The type is the text between the first and second '#': for "#move#3#true#" it returns
		// "move".
		int begin = _string.indexOf('#', 0) + 1;
		int end = _string.indexOf('#', begin);
		return _string.substring(begin, end);
	}
	
	/**
	 * 返回第index个的参数（参数下标从0开始（不包括命令类型））
	 */
	public String getParameter(int index) {
		int begin = 0;
		// The loop moves past index+2 delimiters. For "#move#3#true#", index 0 passes three '#'
		// characters, begins at position 8 and returns "true".
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		return _string.substring(begin,end);
	}
	
	public boolean getParameterToBoolean(int index) {
		int begin = 0;
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		// Boolean.valueOf yields true only for the text "true", ignoring case, and false for any
		// other field.
		return Boolean.valueOf(_string.substring(begin,end));
	}
	
	public int getParameterToInt(int index) {
		int begin = 0;
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		// A field that is not an integer makes Integer.valueOf throw NumberFormatException; the
		// long, float and double readers behave the same way.
		return Integer.valueOf(_string.substring(begin,end));
	}
	
	public long getParameterToLong(int index) {
		int begin = 0;
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		return Long.valueOf(_string.substring(begin,end));
	}
	
	public float getParameterToFloat(int index) {
		int begin = 0;
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		return Float.valueOf(_string.substring(begin,end));
	}
	
	public double getParameterToDouble(int index) {
		int begin = 0;
		for (int i = -2; i < index; i++)
			begin = _string.indexOf('#', begin) + 1;
		int end = _string.indexOf('#', begin);
		return Double.valueOf(_string.substring(begin,end));
	}
	
	
	/**
	 * 返回命令内容组成的String形式
	 */
	public final String toString() {
		return _string;
	}
}
