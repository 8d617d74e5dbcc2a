/*
 * After the base start handling, sets the ec flag in the document's attributes from the tag's val
 * attribute; a bare tag turns it on.
 */
package com.tf.write.text.xml;

/**
 * <p>ecFlag Handler</p>
 */
public class BordersDontSurroundFooterHandler extends TagHandler
{
    private final XMLReader reader;


	public BordersDontSurroundFooterHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    /**
     * <p>ecFlag 처리</p>
     */
    public void start(final XML.Tag h, final AttributeSet2 attr)
	{
        super.start(h, attr);
        // The list is taken under ElementUtil.ATTRIBUTE_LIST_KEY and dereferenced without a check,
        // so a tag that has no list throws a NullPointerException here.
        PropertyTable atts = (PropertyTable)attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String val = (String)atts.get(XmlAttrName.wVal);

        // Only the exact value "off" clears the flag; a missing value or any other value sets it.
        if (val != null && val.equals("off"))
            ElementUtil.setEcFlag(reader.getDocument().getAttributes(), false);
        else
            ElementUtil.setEcFlag(reader.getDocument().getAttributes(), true);
    }

}
