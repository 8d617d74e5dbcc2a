package com.tf.write.text.xml;

public class UngroupShapeAction extends ActionBase4
{
	/**
	 * Tags required by this action
	 */
	private static XML.Tag[] requiredTags = new XML.Tag[]{XML.Tag.P};

	/**
	 * Creates a new ungroup shape action
	 */
	public UngroupShapeAction()
	{
		// Requires a P context and targets PICT elements.
		super("ungroupshape", requiredTags,	XML.Tag.PICT);
	}
}
