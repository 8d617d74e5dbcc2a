/*
 * Resolves a paragraph style reference after the base start handling. The w:val name is mapped
 * through the reader's style ID map and looked up as a paragraph style. While a style is read it
 * is recorded as a name; otherwise it becomes the paragraph's resolver and the context's current
 * style.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Style name reference tag.
 */
class PStyleHandler extends TagHandler {

    	private final XMLReader reader;
    PStyleHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
    }

    /**
     * Start element handler.
     */

    public void startElement(Tag tag, AttributeSet2 attr) {
		super.startElement(tag, attr);
    
		// A tag without an attribute list throws NullPointerException here.
		String style = (String) ((PropertyTable) attr
		.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
		// Example: a value that is a key of styIDMap is replaced by what it maps to; any other
		// value is looked up unchanged.
		if (reader.styIDMap.get(style) != null)
			style = (String) reader.styIDMap.get(style);
		Style styleElement = reader._context.findStyle(style,
			"paragraph");

		// When pasting, a style not found by name falls back to a lookup and then to the document
		// default, so pasted paragraphs always get a resolver.
		if (reader.isPasteMode() && (styleElement == null) && style != null) {
			styleElement = reader._context.lookupStyle(style);
			if (styleElement == null) {
				styleElement = reader._context.getDefaultStyle();
			}
		}


		// With content skipped, only the lookups above run and no attribute set changes.
		if (XMLReader.isSkipContent(reader) == false) {
			// Style references inside w:list are skipped entirely.
			if (reader.isInW_list())
				return;
			if (reader.isInW_style()) {
				// In style mode the name is recorded as given, even if no Style element was found.
				reader._styleAttr.put(Tag.P_STYLE, style);
			} else if (reader.isInW_p() && reader.isInW_pPr()
					   && reader.isInW_body() && styleElement != null) {
	
				// A paragraph gets a resolver only at top level in paragraph-break mode, and only
				// when the style resolved.
				reader._paraAttr.put(ElementProperties.RESOLVER_KEY, styleElement);
			reader._context.setCurrentStyle((String)styleElement.get(Tag.NAME));
			}
		}
    }
}
