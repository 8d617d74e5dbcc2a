/*
 * Tags RangeHighlighter as a Swing UIResource, adding no members.
 */
package com.tf.write.text.xml;

import javax.swing.plaf.UIResource;

public class XmlEditorKitUIResource extends RangeHighlighter implements
		UIResource
{

}
