package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class ElementNavigateAction extends EditorAction
{
    // true: move the caret, false: extend the selection
    private boolean backward;

    /**
     * Constructs an ElementNavigateAction that can be added to an
     * <code>EditorComponent</code>.
     *
     * @param name the caller-supplied name for this action
     * @param backward true to move the caret instead of extending the selection
     */
    ElementNavigateAction(String name, boolean backward)
    {
        super(name);
        this.backward = backward;
    }

    public void actionPerformed(ActionEvent evt)
    {
        EditorComponent aPane = getEditorComponent(evt);
        if (aPane != null)
        {
            // Shift navigation, which extends the selection, is not done in outline or draft
            // layout.
            if((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0)
            {
                WriteEditorPane writeEditorPane = (WriteEditorPane)aPane;

                if (writeEditorPane.getLayoutMode().equals(ModeType.OUTLINE) || //outline mode와 draft mode는 제외
                		writeEditorPane.getLayoutMode().equals(ModeType.DRAFT)) { 
                	return;
                }
            }

            XMLDocument doc = (XMLDocument)aPane.getDocument();
            int currentPosition = aPane.getCaretPosition();
            Element parentElement = doc.findAncestor(currentPosition, XML.Tag.TXBX_CONTENT, XML.Tag.FOOTNOTE,
                    XML.Tag.ENDNOTE, XML.Tag.HDR, XML.Tag.FTR);

            // adjust position
            int extentEnd;
            if (parentElement != null)
            {
                // Target is the last offset inside the text box, note, header or footer that holds
                // the caret, one before its end.
                extentEnd = parentElement.getEndOffset() - 1;
            }
            else
            {
                // In the body, the target is one offset before the last section's properties (its
                // sectPr), after the body's last text and any note in it.
                Element e = doc.getTrailingElement(doc.getLength());

                if (e != null)
                {
                    extentEnd = e.getStartOffset() - 1;
                }
                else
                {
                    // If that lookup also fails, the target is the document length.
                    extentEnd = doc.getLength();
                }
            }

            // The flag name is misleading: true moves the caret, and false extends the selection.
            if (backward)
            {
                aPane.moveCaret(extentEnd);
            }
            else
            {
                aPane.extendSelection(extentEnd);
            }
        }
    }
}
