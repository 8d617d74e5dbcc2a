/*
 * After the base handleTag, sets the enabled state of the target held by reader._cAttr from the
 * element's w:val.
 */
package com.tf.write.text.xml;

/**
 * A handler which sets the enabled flag from the tag's value attribute.
 */
public class GutterAtTopHandler
    extends TagHandler
{
    private final XMLReader reader;

    public GutterAtTopHandler(XMLReader reader)
    {
        super(reader);
        this.reader = reader;
    }

    public void handleTag(XML.Tag name, AttributeSet2 att)
    {
        super.handleTag(name, att);

        // A missing attribute list throws a NullPointerException in this expression, before any
        // flag is set.
        String wVal = (String) ((PropertyTable) att.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
        // Only the exact value "off" disables the target; a missing value or any other value
        // enables it.
        if (wVal != null && wVal.equals("off"))
        {
        	// _cAttr must be non-null, since getTarget is called on it in both branches.
        	ElementUtil.setEnabled(reader._cAttr.getTarget(), false);
        }
        else
        {
        	ElementUtil.setEnabled(reader._cAttr.getTarget(), true);
        }
	}
}
