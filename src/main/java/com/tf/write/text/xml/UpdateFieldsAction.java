/*
 * Works on table columns through CellSelector. With selected ranges it inserts one column per
 * column vector found, then removes columns at the start offsets of the first vector's elements.
 * Without ranges it refreshes the column at the caret.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * A action for inserting a column at a target index.
 */
public class UpdateFieldsAction
    extends WriteAction
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent ev)
    {
        WriteEditorPane tc = findTextBody(ev);
        XMLDocument doc = (XMLDocument) tc.getDocument();
        CellSelector crs = CellSelector.getInstance(tc, false); 
        Rangeable[] ranges = tc.getSelectedRanges();

        if (ranges != null && ranges.length > 0)
        {
            // The finally block closes the edit even when a column operation throws.
            try
            {
                
                doc.beginEdit(tc.getSelectionStart());
                
                Vector cols = crs.findColumnElements(ranges);
                for (int i=0;i< cols.size();i++)
                {
                    crs.insertColumnAfterIndex(ev, crs.getColumnCount()); 
                }

                // Delete the columns.
                Vector el = (Vector) cols.get(0);
                int r = cols.size();
                
                int[] elO = new int[el.size()];
                for(int i=0;i<elO.length;i++)
                {
                    elO [i] =((Element) el.get(i)).getStartOffset();
                }

                // Each element of the first vector triggers r removals at its start offset, read
                // afresh on each call; for example, 2 column vectors and 3 elements give 6
                // removeColumnAt calls.
                for(int i=0;i<elO.length;i++)
                {
                    for(int s=0;s<r;s++)
                    {
                        crs.removeColumnAt(ev, ((Element) el.get(i)).getStartOffset());
                    }
                }
            }
            finally
            {
                doc.endEdit();
            }
        }
        else
        {
            crs.refreshColumnAt(ev, tc.getSelectionStart());            
        }
    }
}
