/*
 * Converts the element's w:val, through a reader lookup against a fixed name list, into a number.
 * That number goes onto the cell or section attributes, depending on where the reader is.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.CellValueNames;
import com.tf.writefilter.xmlmodel.w.SectionValueNames;

/**
 * A handler which handles the tag attributes depend on the each tag name.
 */
public class HmergeHandler
    extends TagHandler
{
    private final XMLReader reader;

    public HmergeHandler(XMLReader reader)
    {
        super(reader);
        this.reader = reader;
    }

    /**
     * Fill the attribute to its corresponding AttributeSet depend on the tag name. 
     */
    public void handleTag(XML.Tag name, AttributeSet2 att)
    {
        // Stays null, and nothing is filled in, when the reader is in neither a style, table nor
        // section tag; the style branch only selects the set.
        AttributeSet2 set = null;
        
        // A style takes precedence even inside a cell or section, and in that case nothing is
        // written.
        if (reader.isInW_style())
        {
            set = reader._styleAttr;
        }
        else if(reader.isInW_tc())
        {
            set = reader._cellAttr;
            // Assumes the attribute list is present; a missing list throws, while a missing wVal
            // passes null to findAttrib.
            String val = (String) ((PropertyTable) att.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
            // The reader matches val against CellValueNames.VALUES, and the result is stored
            // through setVmlShape.
            ElementUtil.setVmlShape(set, reader.getIndexOfString(val, CellValueNames.VALUES));            
        }
        else if(reader.isInW_sectPr())
        {
            set = reader._sectAttr;
            String val = (String) ((PropertyTable) att.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
            // Same lookup against SectionValueNames.VALUES, with the result stored as section
            // properties.
            ElementUtil.setSectionProperties(set, reader.getIndexOfString(val, SectionValueNames.VALUES));
        }
    }
}
