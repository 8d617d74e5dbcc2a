package com.tf.write;

/**
 * Integer 및 int를 감싸기위한 객체로서 별다른 기능이 없다.
 */
public final class Int {
	/**
	 * Public mutable field; holders share and change the same int through this object.
	 */
	public int value;

	public Int() {}

	public Int(int i) {
		value = i;
	}
}
