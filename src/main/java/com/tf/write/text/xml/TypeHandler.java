/*
 * Tag handler that works inside a section properties context. It maps the tag's w:val through
 * reader.convertValue and the SECTION_VALUES table, and stores the resulting Integer as the
 * section value on the reader's current section attributes.
 */
package com.tf.write.text.xml;

/**
 * This handler processes element that has '<tag> <sectPr/>' values.
 */
public class TypeHandler extends TagHandler{

	private final XMLReader reader;
	
	public TypeHandler(final XMLReader reader) {
        super(reader);
        
		this.reader = reader;
    }

    /**
     * Converts the 'val' text to an integer via the section value table and stores it on the
     * section attributes.
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
		super.startTag(tag, attrs);
		
		// Outside section properties the value is ignored and only base processing runs.
		if( reader.isInW_sectPr() ){
			PropertyTable pt = (PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
			String propInXml = (String)pt.get(XmlAttrName.wVal );
			// Unknown or missing values are converted however convertValue decides, and its
			// Integer result is stored as given.
			Integer secHeaderFooter = reader.convertValue(
				propInXml, ElementProperties.SECTION_VALUES);
			
			ElementProperties.setSectionValue(reader._sectAttr, secHeaderFooter);
		}
		
		// The base startTag is called a second time here as well as at the top.
		super.startTag(tag, attrs);
	}
}
