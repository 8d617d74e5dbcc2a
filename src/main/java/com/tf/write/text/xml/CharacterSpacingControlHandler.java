package com.tf.write.text.xml;

/**
 * This class handle several element that has 'val' property at the same manner.
 * 
 */
public class CharacterSpacingControlHandler extends TagHandler{

	private final XMLReader reader;
	
	public CharacterSpacingControlHandler(final XMLReader reader) {
        super(reader);
        
		this.reader = reader;
    }

    /**
     * Passes the tag and its 'val' string to the current header/footer; a missing 'val' is passed
     * on as null.
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
		super.startTag(tag, attrs);
		
		PropertyTable pt = (PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
		Object lastValue = pt.get(XmlAttrName.wVal);
		HeaderFooter hf = reader.getHeaderFooter();
		hf.setValue(tag, (String)lastValue);
	}

}
