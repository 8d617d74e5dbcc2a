package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;

/**
 * A line block layout that carries a string.
 */
public class StringLineBlockLayout extends LineBlockLayout {
	private String text = null;

	/**
	* Constructor
	*/
	public StringLineBlockLayout(Element e, int start, int end, String text) {
		super(e, start, end);
		this.text = text;
	}
		
	public String getText() {
		return text;
	}
}
