/*
 * Builds the XML fragment for a new table row and hands it to ActionBase4 as the content to
 * insert. setRow builds the fragment through appendRowXml, setOffset records where it goes, and
 * actionPerformed only delegates to the superclass. The fragment gets one cell per column, with
 * the column's width, span and vertical-merge settings plus an empty paragraph.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Inserts a table row.
 */
public class RowInsertAction extends ActionBase4 {
    /**
     * Rows are inserted into a TBL element, with TR as the content tag.
     */
    private static XML.Tag[] defaultTags = { XML.Tag.TBL };

    public RowInsertAction() {
        // The action is registered under the name "insert-cell-action" even though it inserts
        // rows.
        super("insert-cell-action", defaultTags, XML.Tag.TR);
    }

    public void actionPerformed(final ActionEvent evt) {
    	super.actionPerformed(evt);
    }
    
    /** The row to insert: its fragment is built from the columns. */
    public void setRow(TableColumns columns) {
        appendRowXml(columns);
    }

    /** Where the row goes. */
    public void setOffset(int offset) {
        setPosition(offset);
    }

    /**
     * Builds one row fragment with a cell per column and stores its UTF-8 bytes as the content to
     * insert.
     */
    public void appendRowXml(TableColumns columns){
        // The fragment is wrapped in StartFragment and endFragment processing instructions around
        // a single w:tr element.
        StringBuffer sbXml = new StringBuffer();
        sbXml.append("<?StartFragment?>");
        sbXml.append("<w:tr>");
        
        for (int i = 0; i < columns.cellCount(); ++i) {
            sbXml.append("<w:tc>");
            sbXml.append("<w:tcPr>");
            // Width value and type name are written into the attributes as they come from the
            // cell, without escaping.
            sbXml.append("<w:tcW w:w=\"" + columns.cellAt(i).getValue() + "\" " + "w:type=\"" + columns.cellAt(i).getTypeName()+ "\" />");
             
            // gridSpan is written only for spans above 1.
            if (columns.cellAt(i).getSecondaryValue() > 1){
                sbXml.append("<w:gridSpan w:val=\"" + columns.cellAt(i).getSecondaryValue() + "\"/>");
            }
            

            // Limit 1 writes vmerge with PreferredWidth.NAMES[1], limit 0 a bare vmerge, and any
            // other value none.
            if (columns.cellAt(i).getLimit()  == 1){
                sbXml.append("<w:vmerge"+"  " +   "w:val=\"" + PreferredWidth.NAMES[1] + "\"/>");
            }
            else if (columns.cellAt(i).getLimit()  == 0){
                sbXml.append("<w:vmerge/>");
            }
            
            
            
            // When the trailing count is positive, the trailing grid values are written into every
            // cell's properties.
            if (columns.getTrailingCount() >0){
                // The trailing width is written as the fixed literal 1810; only its w:type
                // attribute comes from getTrailingWidth().
                sbXml.append("<w:gridAfter"+ " " +   "w:val=\"" + columns.getTrailingCount() + "\"/>");
                sbXml.append("<w:wAfter" + " " +  "w:w=\"" +  "1810"  + "\" " + "w:type=\"" + columns.getTrailingWidth().getValue()+ "\"/>");
            }
            sbXml.append("</w:tcPr>");

            // Each cell holds one paragraph with empty paragraph and run properties.
            sbXml.append("<w:p>");
            sbXml.append("<w:pPr>");
            sbXml.append("<w:rPr>");
            sbXml.append("</w:rPr>");
            sbXml.append("</w:pPr>");
            sbXml.append("</w:p>");
            sbXml.append("</w:tc>");
        }
        sbXml.append("</w:tr>");
        sbXml.append("<?endFragment?>");
        try {
            // The platform always supports UTF-8, so the catch is never entered.
            super.setContent(sbXml.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            
        }
    }
}
