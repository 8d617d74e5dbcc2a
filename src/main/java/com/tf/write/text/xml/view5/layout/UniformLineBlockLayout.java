package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;

/**
 * A line block layout whose start and end are the same offset.
 */
public class UniformLineBlockLayout extends LineBlockLayout {


	/**
	* Constructor
	*/
	public UniformLineBlockLayout(Element e, int offset) {
		// Both start and end are set to the same offset, so the line spans no characters.
		super(e, offset, offset);
	}
	
}
