/*
 * Pairs the name of the reader's current list definition style with a style name through the
 * NameValuePair constructor.
 */
package com.tf.write.text.xml;

/**
 * A list definition's link (w:styleLink) to a style the reader has not met yet: kept with the
 * other style pairs of w:lists, whose end (ListsHandler) makes the named style the definition's
 * parent if it exists by then.
 */
class DeferredStyleJob extends NameValuePair {

	DeferredStyleJob(XMLReader reader, AttributeSet2 attributes, String styleName) {
		// reader._listDefStyle must already be set, or getName fails here.
		super(reader, reader._listDefStyle.getName(), styleName);
	}
}
