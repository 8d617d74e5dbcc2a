package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.view5.LayoutConstants;

/**
 * Immutable pairing of a layout and an index.
 */
class LayoutIndexPair
{
	final LayoutConstants layout;
	final int index;
	
	public LayoutIndexPair(LayoutConstants layout, int index)
	{
		this.layout = layout;
		this.index = index;
	}
}
