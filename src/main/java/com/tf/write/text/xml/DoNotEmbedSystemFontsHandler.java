/*
 * After the base start handling, reads w:val and records it through ElementUtil as the cc flag on
 * the document's attributes.
 */
package com.tf.write.text.xml;

/**
 * <p>ccFlag Handler</p>
 */
public class DoNotEmbedSystemFontsHandler extends TagHandler
{
    private final XMLReader reader;


	public DoNotEmbedSystemFontsHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    /**
     * <p>ccFlag 처리</p>
     */
    public void start(final XML.Tag h, final AttributeSet2 attr)
	{
        super.start(h, attr);
        // Requires the attribute table under ATTRIBUTE_LIST_KEY; a null table fails at the get
        // below.
        PropertyTable atts = (PropertyTable)attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String val = (String)atts.get(XmlAttrName.wVal);

        // Only the exact value "off" clears the flag; a missing value or any other value sets it.
        if (val != null && val.equals("off"))
            ElementUtil.setCcFlag(reader.getDocument().getAttributes(), false);
        else
            ElementUtil.setCcFlag(reader.getDocument().getAttributes(), true);
    }

}
