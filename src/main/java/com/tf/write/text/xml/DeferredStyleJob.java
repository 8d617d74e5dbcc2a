package com.tf.write.text.xml;

/**
 * A style reference the reader met before the style was defined: applied to the attributes once
 * the style exists.
 */
class DeferredStyleJob implements Runnable {

	private final XMLReader reader;

	private final AttributeSet2 attributes;

	private final String styleName;

	DeferredStyleJob(XMLReader reader, AttributeSet2 attributes, String styleName) {
		this.reader = reader;
		this.attributes = attributes;
		this.styleName = styleName;
	}

	public void run() {
		Style style = ListUtils.findStyle(reader._context, styleName);
		if (style != null) {
			attributes.setStyle(style);
		}
	}
}
