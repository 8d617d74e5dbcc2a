/*
 * Opens a fresh TabStopList for a tabs element and attaches it to the attribute set in context;
 * TabHandler then adds or clears stops through the reader's shared _tabSet until endElement clears
 * it.
 */
package com.tf.write.text.xml;

/**
 * Handles tabs
 */
public class TabsHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    /**
     * Creates an TabsHandler.
     */
    public TabsHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Starts a new tab stop list; tab elements read before endElement add to it through the
     * reader.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att) {
        super.startElement(tag, att);

        AttributeSet2 attr = null;
        
        // The checks run in this order, so a list level wins over a style, and a style wins over
        // paragraph properties.
        if (reader.isInW_listLvl()) {
            // a list level's tabs (its list tab), which the level takes at its end (LvlHandler);
            // first, as IndHandler reads a level's indents: a pasted fragment is read in a paragraph
            attr = reader._listLvlStyle;
        } else if (reader.isInW_style()) {
            attr = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_pPr()) {
            attr=reader._paraAttr;
        }

        // With no matching context, no new list is started for this element.
        if(attr!=null){
            // The list is shared by reference, so stops added later show up in attr.
            reader._tabSet = new com.tf.write.ui.control.ruler.TabStopList();
            ElementProperties.setTabStops(attr, reader._tabSet);
        }
    }

    public void endElement(XML.Tag tag) {
        // Cleared at the end so later tabs outside this ruler are not collected.
        reader._tabSet = null;
    }
}
