/*
 * Moves the caret to the end of the paragraph that holds the caret. When constructed with true it
 * calls moveCaretPosition, and otherwise it calls setCaretPosition.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class ParagraphIndentAction extends EditorAction
{

    ParagraphIndentAction(String s, boolean extendSelection)
    {
        super(s);
        forward = extendSelection;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorComponent editorcomponent = getEditorComponent(actionevent);
        if(editorcomponent != null)
        {
            Element element = TextUtilities.getParagraph(editorcomponent, editorcomponent.getCaretPosition());
            // The end offset is clamped to the document length, so an end of 51 in a 50-character
            // document becomes 50.
            int j = Math.min(editorcomponent.getDocument().getLength(), element.getEndOffset());
            if(forward)
                editorcomponent.moveCaretPosition(j);
            else
                editorcomponent.setCaretPosition(j);
        }
    }

    private boolean forward;
}
