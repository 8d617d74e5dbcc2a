package com.tf.write.text.xml.view5.format;

/**
 * 두개의 인트값을 가지는 클래스이다.
 * 
 */
public class IntPair {
	/**
	 * Fields are read directly and may be changed by any user.
	 */
	public int start, end;
	
	/**
	 * Constructs an IntPair
	 * @param start the first value
	 * @param end the second value
	 */
	public IntPair(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
