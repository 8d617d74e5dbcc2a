/*
 * Searches backwards from the selection for the nearest run whose field info has kind 0, then
 * selects that field's whole range. At each step it looks up the R element at the current offset.
 * It steps back one character where no run exists and skips whole runs that are not such fields.
 * If the scan passes offset 0 without a match, the action ends and leaves the selection unchanged.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldPosition;

public class GoToPreviousFieldAction extends EditorAction
{

    /**
     * Create goto previous field action
     */
    public GoToPreviousFieldAction()
    {
        super("FieldGoToPrevious");
    }

    /**
     * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
     * <br>
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        WriteEditorPane editor = (WriteEditorPane) getFocusedComponent(e);

        // start offset
        int offset = 0;

        // set original start index
        if (editor.getSelectionStart() != editor.getSelectionEnd())
        {
            // With a selection, the scan starts one character before it. For example, a selection
            // of 10..15 starts the scan at 9.
            offset = editor.getSelectionStart() - 1;
        }
        else
        {
            offset = editor.getSelectionStart();
        }

        boolean enabled = false;

        // set model
        XMLDocument doc = (XMLDocument) editor.getModel();

        Element elem = null;
        FieldInfo2 finfo2 = null;
        while (offset >= 0)
        {
            elem = doc.findElement(offset, XML.Tag.R);

            if (elem == null)
            {
                offset--;
                continue;
            }

            // get field info
            finfo2 = ElementUtil.getFieldInfo(elem.getAttributes());

            // if not a field continue seeking
            if (finfo2 == null || finfo2.getKind() != 0)
            {
                // Jumping to just before the run's start, rather than back one character, means
                // each run is tested only once.
                offset = (elem.getStartOffset()) - 1;
                continue;
            }

            // setDot places the caret at the field's start and moveDot extends it to the end, so
            // the field ends up selected.
            FieldPosition pos = AbstractField.findFieldPosition(elem.getStartOffset(), editor);
            editor.getCaret().setDot(pos.start);
            editor.getCaret().moveDot(pos.end);
            break;
        }
    }
}
