/*
 * Line block layout whose reported end offset is one past the inherited end.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;

public class PaddedLayout extends LineBlockLayout {

	public PaddedLayout(Element element, int start, int end) {
		super(element, start, end);
	}

	public int getEnd() {
		return super.getEnd() + 1;
	}
}
