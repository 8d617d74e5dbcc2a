/*
 * Selects the children of the element at the caret, or of each element found for a multi-range
 * selection, by passing each child's start and end offsets to the pane's findSection without
 * scrolling. The work runs between beginUpdate and endUpdate, with endUpdate in a finally block,
 * and the pane is repainted afterwards.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class ElementSelectionAction extends com.tf.write.WriteAction {

    public void actionPerformed(ActionEvent event) {
        WriteEditorPane pane = findTextBody(event);
        XMLDocument doc = (XMLDocument)pane.getDocument();
        Rangeable[] ranges = pane.getSelectedRanges();
        Element currentElement;
        pane.beginUpdate();
        try {
            // A single selected range also takes this path, so its bounds are not used; the
            // element at the caret index is taken instead.
            if (ranges == null || ranges.length <= 1) {
                currentElement = doc.getElementAt(pane.getCurrentIndex());
                pane.setCaretPosition(currentElement.getStartOffset());
                for (int i = 0; i < currentElement.getChildCount(); i++) {
                    pane.findSection(currentElement.getChild(i).getStartOffset(), currentElement.getChild(i).getEndOffset(), false);
                }
            } else {
                // CellSelector turns the selected ranges into elements, and only the first element
                // moves the caret to its start offset.
                CellSelector cs = CellSelector.getInstance(pane, false);
                Vector elements = cs.getElements(ranges);
                for (int j = 0; j < elements.size(); j++) {
                    currentElement = (Element)elements.get(j);
                    if (j == 0) {
                        pane.setCaretPosition(currentElement.getStartOffset());
                        for (int i = 0; i < currentElement.getChildCount(); i++) {
                            pane.findSection(currentElement.getChild(i).getStartOffset(),
                                    currentElement.getChild(i).getEndOffset(),
                                    false);
                        }
                    } else {
                        for (int i = 0; i < currentElement.getChildCount(); i++) {
                            pane.findSection(currentElement.getChild(i).getStartOffset(),
                                    currentElement.getChild(i).getEndOffset(),
                                    false);
                        }
                    }
                }
            }

        } catch (XmlException e) {
            // An XmlException from findSection stops the remaining children, and the exception is
            // printed; endUpdate and the repaint still run.
            e.printStackTrace();
        } finally {
            pane.endUpdate();
        }
        pane.repaint();
        currentElement = null;
        ranges = null;
        pane = null;
        doc = null;
    }
}
