/*
 * Three accessors through which a pane returns its model, text UI and format.
 */
package com.tf.write.text.xml;

/** The editor pane as the preferences use it: its document, layout UI and editor kit. */
public interface DocumentPane {
	XMLEditorModel getWriteDocument();

	TextLayoutUI getTextUI();

	XmlFormat getWriteEditorKit();
}
