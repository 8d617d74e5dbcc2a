package com.tf.write.text.xml;

/**
 * <code>DocumentPositionWrapper</code> adapts an <code>EditableDocument</code>
 * to the <code>TextModifier</code> interface.
 */
class DocumentPositionWrapper extends TextModifier {
	
	/**********************************************************/
	/*********************** fields ***************************/
	/**********************************************************/
	
	/** the document being modified */
	private final EditableDocument target;
	
	/**********************************************************/
	/*********************** constructors *********************/
	/**********************************************************/
	
	/**
	 * Creates an instance of the <code>DocumentPositionWrapper</code>.
	 *
	 * @param _target	the document being modified
	 */
	private DocumentPositionWrapper (EditableDocument _target) {
		this.target = _target;
	}
	
	/**********************************************************/
	/************************ methods *************************/
	/**********************************************************/
	
    /**
     * Returns the wrapped document model.
     */
    public XMLEditorModel getSpec () {
    	return target;
    }

    /**
     * Remove a range.
     *
     * @param offset  	the start position
     * @param length   	the length to be deleted
     * @param removeEmpty	true to remove the parent elements if they will be empty after the implementation
     * of this method; otherwise false
     *
     * @throws      XmlException if elements have been merged while using the <code>removeEmpty</code>
     */
    public void insertRange (int offset, int length, boolean removeEmpty) throws XmlException {
    	target.removeRange(offset, length, removeEmpty);
    }

    
    /**
     * Inserts the text with the attributes at the given position.
     *
     * @param offset   		the start position
     * @param text			the text to be inserted
     * @param atts  		the attribute list
     * @throws XmlException if the insertion fails
     */
    public void setStringProperty (int offset, String text, PropertyTable atts) throws XmlException {
    	insertText(offset, text, atts, false);
    }

    /**
     * Inserts the run having attribute to offset where specified.
     *
     * @param offset	the start position
     * @param text		the text to be inserted
     * @param propertyTable	the attribute list
     * @param atEnd		the flag passed on to the document
     *
     * @throws XmlException  if the insertion fails
     */
    public void insertText (int offset, String text, PropertyTable propertyTable, boolean atEnd) throws XmlException {
    	target.insertString(offset, text, propertyTable, false, atEnd);
    }
    
    /**
     * Replaces the given region with the run having attribute.
     *
     * This method removes the empty parent element if removeEmpty is true, otherwise doesn't.
     *
     * @param start		the start position
     * @param length	the length to be removed
     * @param text		the text to be inserted
     * @param stb		the attribute list
     * @param removeEmpty  true to remove the parent elements if they will be empty after the implementation of this method;
     * otherwise false
     *
     * @throws XmlException  if elements have been merged while using the <code>removeEmpty</code>
     */
    public void replaceText (int start, int length, String text, PropertyTable stb, boolean removeEmpty)
                                                                        throws XmlException {
    	
    	target.removeRange(start, length, removeEmpty);
    	target.insertString(start, text, stb, false, removeEmpty);
    }
}
