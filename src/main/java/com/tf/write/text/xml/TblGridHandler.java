/*
 * startTag gives the reader a new, empty grid list that replaces any earlier one, and endTag turns
 * that list into a ColumnWidths for the open table.
 */
package com.tf.write.text.xml;

import java.util.Vector;

/** The column grid of a table (w:tblGrid); the widths of its w:gridCol go to the table. */
class TblGridHandler extends TagHandler {
    TblGridHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader._tableGrid = new Vector();
    }

    public void endTag(XML.Tag t) {
        if (reader._tableAttr != null) {
            // Entries must be Integers: a grid of 2000 and 3000 gives widths {2000, 3000}, and an
            // empty grid gives a zero-length array; outside a table nothing is stored.
            int[] widths = new int[reader._tableGrid.size()];
            for (int i = 0; i < widths.length; i++) {
                widths[i] = ((Integer) reader._tableGrid.get(i)).intValue();
            }
            ElementProperties.setTableGrid(reader._tableAttr, new ColumnWidths(widths));
        }
    }
}
