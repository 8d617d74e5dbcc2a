/*
 * beginTag is emptied, so the start of its tag is dropped while every other callback keeps the
 * inherited behaviour.
 */
package com.tf.write.text.xml;

/**
 * no op
 */
public class OfficeRulesHandler extends TagHandler {	
	private final XMLReader reader;

	public OfficeRulesHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	/**
	 * Overrides without calling super, so the base beginTag handling never runs for this tag.
	 */
	public void beginTag(final XML.Tag tag, final AttributeSet2 attr){
	}
}
