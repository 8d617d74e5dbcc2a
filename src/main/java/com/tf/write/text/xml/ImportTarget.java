/*
 * Callback contract fed while a document is read: text, start tags with attributes and end tags
 * arrive with their position, instructions arrive with target and data, and setters set fragment,
 * paste and drawing options.
 */
package com.tf.write.text.xml;

import java.util.Hashtable;

import com.tf.write.text.xml.XML.Tag;

/**
	Receives the events produced while a document is read.
*/
public interface ImportTarget {

    public void flush() throws XmlException;

    public void handleText(char[] data, int pos);
    public void handleStartTag(Tag t, AttributeSet2 a, int pos);
    public void handleEndTag(Tag t, int pos);
    public void handleInstruction(String target, String data);
    public void setInsertFragment(boolean insertFragment);
    public void setPasteMode(boolean b);
    public void setUseDocRtfDrawing(boolean b);
    public void setDrawingMappingTable(Hashtable drawingMapping);

}
