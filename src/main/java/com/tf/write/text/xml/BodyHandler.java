/*
 * Brackets the document body. Opening flags the reader as in the body, opens the body branch and
 * gives the reader a fresh ReaderState, and for an empty document it also opens an implicit
 * section through the WX_SECT handler. Closing undoes these steps in reverse order.
 */
package com.tf.write.text.xml;

public class BodyHandler extends BlockHandler {
	private final XMLReader reader;
	
	public BodyHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void openBlock(XML.Tag name, AttributeSet2 attrSet) {

		reader.setInW_body(true);

		PropertyTable atts = (PropertyTable) attrSet.get(ElementProperties.ATTRIBUTE_LIST_KEY);

		// The body branch gets a new, empty StyleAttributes, not the tag's own attributes.
		super.openBlock(name, new StyleAttributes());

		reader.state = new ReaderState();
		// a document read whole is one section when its body holds no wx:sect
		WxSectHandler sect = (WxSectHandler) reader._tagMap.get(XML.Tag.WX_SECT);
		// The WX_SECT handler must be registered in _tagMap, because the cast result is used
		// without a null check; only a still-empty document gets the implicit section.
		if (reader.getDocument().getLength() == 0) {
			sect.openBlock(XML.Tag.WX_SECT, attrSet);
			sect.implicit = true;
		}
	}

	public void closeBlock(XML.Tag name) {
		WxSectHandler sect = (WxSectHandler) reader._tagMap.get(XML.Tag.WX_SECT);
		// The implicit section closes before the body so the branches nest. Clearing implicit
		// first stops a later body from closing it again.
		if (sect.implicit) {
			sect.implicit = false;
			sect.closeBlock(XML.Tag.WX_SECT);
		}

		reader.setInW_body(false);
		super.closeBlock(name);
		// state exists only while the body is open.
		reader.state = null;
	}
}
