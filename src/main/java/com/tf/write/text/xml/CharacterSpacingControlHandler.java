/*
 * After the base start handling, copies its tag's val attribute into the document settings under
 * the tag itself, so one handler class can serve several tags.
 */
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
     * Stores the tag's 'val' string in the document settings under the tag; a missing 'val' is
     * stored as null.
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
		super.startTag(tag, attrs);
		
		PropertyTable pt = (PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
		Object lastValue = pt.get(XmlAttrName.wVal);
		// The key is the tag, so a repeated tag overwrites the earlier value, and different tags
		// never collide.
		reader.getDocument().getSettings().put(tag, lastValue);
	}

}
