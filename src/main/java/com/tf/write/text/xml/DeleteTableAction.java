/*
 * Deletes table cells. With several selected ranges it calls deleteElement on the target element
 * once for each cell in the first cell group, between one beginEdit/endEdit pair. With one range
 * it hands the whole selection to the cell selector.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DeleteTableAction extends com.tf.write.WriteAction
{

    public DeleteTableAction()
    {
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        WriteEditorPane writeeditorpane = findTextBody(actionevent);
        XMLDocument xmldocument = (XMLDocument)writeeditorpane.getDocument();
        // Without a cell selector for this pane the action does nothing.
        CellSelector cellselector = CellSelector.getInstance(writeeditorpane, false);
        if(cellselector == null)
            return;
        Rangeable arangeable[] = writeeditorpane.getSelectedRanges();
        if(arangeable.length > 1)
        {
            Vector vector = cellselector.getCellGroups(arangeable);
            Element element = cellselector.getTargetElement(arangeable);
            if(vector.size() > 0)
            {
                Vector vector1 = (Vector)vector.get(0);
                xmldocument.beginEdit(writeeditorpane.getSelectionStart());
                // The same target element is passed on every pass, so a first group of 3 cells
                // means three deleteElement calls.
                for(int i = 0; i < vector1.size(); i++)
                    cellselector.deleteElement(actionevent, element, false);

                xmldocument.endEdit();
            }
        } else
        {
            // A single range is removed through deleteSelection.
            cellselector.deleteSelection(actionevent, true);
        }
    }
}
