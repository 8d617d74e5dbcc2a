/*
 * Deletes the word before the selection start. It first runs a previous-word selecting navigation
 * action and then removes whatever range that action selected. It does nothing inside a table cell
 * that spans a single offset.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class SelectPreviousWordAction extends EditorAction
{

    public SelectPreviousWordAction(String s)
    {
        super(s);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorComponent editorcomponent = getEditorComponent(actionevent);
        if(editorcomponent != null)
        {
            Element element = ((XMLDocument)editorcomponent.getDocument()).findElement(editorcomponent.getSelectionStart(), XML.Tag.TC);
            // A cell with end minus start equal to 1 is left untouched, and the action returns
            // before any selection changes.
            if(element != null && element.getEndOffset() - element.getStartOffset() == 1)
                return;
            ElementNavigationAction elementnavigationaction = new ElementNavigationAction("selection-previous-word", true);
            elementnavigationaction.actionPerformed(actionevent);
            // If the navigation leaves start equal to end, nothing is removed.
            if(editorcomponent.getSelectionStart() != editorcomponent.getSelectionEnd())
                try
                {
                    XMLEditorModel editormodel = editorcomponent.getDocument();
                    // The length is end minus start, so a selection from 5 to 9 removes 4
                    // characters starting at 5.
                    editormodel.remove(editorcomponent.getSelectionStart(), editorcomponent.getSelectionEnd() - editorcomponent.getSelectionStart());
                }
                catch(XmlException xmlexception)
                {
                    // A failed removal is only printed, and the selection made by the navigation
                    // stays in place.
                    xmlexception.printStackTrace();
                }
        }
    }
}
