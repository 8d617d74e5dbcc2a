package com.tf.write.text.xml;

/**
 * no op
 */
public class NoOpTagHandler4 extends TagHandler {	
	private final XMLReader reader;

	public NoOpTagHandler4(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	/**
	 * Overrides without calling super, so the base beginTag handling never runs for this tag.
	 */
	public void beginTag(final XML.Tag tag, final AttributeSet2 attr){
	}
}
