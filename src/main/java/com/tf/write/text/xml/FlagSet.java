/*
 * Holds five boolean flags that the constructor sets together and that are then read or changed
 * one at a time through getter and setter pairs. No flag depends on another, and nothing is
 * checked on change.
 */
package com.tf.write.text.xml;

public class FlagSet {
	private boolean first;
	private boolean second;
	private boolean third;
	private boolean fourth;
	private boolean fifth;

	/**
	 * The arguments go to the flags in order, first through fifth.
	 */
	public FlagSet(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	public boolean getSecond() {
		return second;
	}

	public void setSecond(boolean second) {
		this.second = second;
	}
	public boolean getFourth() {
		return fourth;
	}

	public void setFourth(boolean fourth) {
		this.fourth = fourth;
	}
	public boolean getFifth() {
		return fifth;
	}

	public void setFifth(boolean fifth) {
		this.fifth = fifth;
	}
	public boolean getThird() {
		return third;
	}

	public void setThird(boolean third) {
		this.third = third;
	}
	public boolean getFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
}
