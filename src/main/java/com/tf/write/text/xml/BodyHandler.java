package com.tf.write.text.xml;

public class BodyHandler extends BlockHandler {
	private final XMLReader reader;
	
	public BodyHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void openBlock(XML.Tag name, AttributeSet2 attrSet) {

		reader.setTextStart(true);

		PropertyTable atts = (PropertyTable) attrSet.get(ElementProperties.ATTRIBUTE_LIST_KEY);

		super.openBlock(name, new StyleAttributes());

		reader.setState(new ReaderState());
	}

	public void closeBlock(XML.Tag name) {

		reader.setTextStart(false);
		super.closeBlock(name);
		reader.setState(null);
	}
}
