/*
 * Immutable pair of a table layout and an integer index.
 */
package com.tf.write.text.xml.view5.layout;

class LayoutIndexPair
{
	final TableLayout layout;
	final int index;
	
	public LayoutIndexPair(TableLayout layout, int index)
	{
		this.layout = layout;
		this.index = index;
	}
}
