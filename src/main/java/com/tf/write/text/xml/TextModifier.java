package com.tf.write.text.xml;

/**
 * Basic text modifying operations on the model.
 * 
 */
public abstract class TextModifier
{
    /**
     * Insert the specified string into the text flow.<br>
     *
     * @param pos int
     * @param text java.lang.String
     * @param attributeList a set of attributes set to the inserting string
     */
    public abstract void insertText(int pos, String text, PropertyTable attributeList, boolean notify)
            throws XmlException;
    
    /**
     * Replace the string in a given range.<br>
     *
     * @param modelFrom start of the range
     * @param count length of the range
     * @param text java.lang.String
     * @param attributeList a set of attributes set to the inserting string
     */
    public abstract void replaceText(int modelFrom, int count, String text, PropertyTable attributeList, boolean notify)
            throws XmlException;
	
    /**
     * @param pos The offset to insert into
     * @param length number of characters to insert
     */
    public abstract void insertRange(int pos, int length, boolean notify)
            throws XmlException;
    
    /**
     * Return the model.<br>
     *
     * @return the model
     */
    public abstract XMLEditorModel getSpec();
}
