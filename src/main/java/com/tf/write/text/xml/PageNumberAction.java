/*
 * Differs from PageFieldAction only in the action name it passes up.
 */
package com.tf.write.text.xml;

/** The kit's page number action (XMLEditorKit.INSERT_PAGENUMBER_ACTION): a PAGE field at the caret. */
public class PageNumberAction extends PageFieldAction {
	public PageNumberAction() {
		super(XMLEditorKit.INSERT_PAGENUMBER_ACTION);
	}
}
