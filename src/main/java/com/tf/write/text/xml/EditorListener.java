/*
 * Keeps the caret of an EditorView in step with its model and its blink timer. Document insertions
 * and removals shift the view's dot and mark and pick the bias each side keeps; attribute changes
 * drop the remembered caret location. A change of document property resets the dot to 0 and moves
 * this listener to the new model. Every update reads and writes the editor's dot, mark, bias and
 * visibility fields directly, and the insert and remove handlers ignore calls made off the event
 * dispatch thread.
 */
package com.tf.write.text.xml;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.event.EditEventType;

/**
 * Listens for events from the model and the blink timer, and drives the
 * editor view accordingly.
 */
class EditorListener 
    implements PropertyChangeListener, DocumentListener3, ActionListener
{
	private final EditorView editor;

    EditorListener(EditorView editor) {
        this.editor = editor;
    }
    
    /**
     * blinking action.
     */
    public void actionPerformed(ActionEvent ae) {
        // A hidden caret on an editor of zero width or height is shown outright, without toggling,
        // once the UI reports non-empty bounds for the dot; if the bounds are empty or the lookup
        // throws, the caret blinks as usual.
        if ((editor.caretVisible == false) && ((editor.width == 0) || (editor.height == 0)) &&
                editor.textComponent != null) {
            TextLayoutUI ui = editor.textComponent.getUI();
            try {
                Rectangle r = ui.getBoundsWithStyle(editor.textComponent,
                                                    editor.dot,
                                                    editor.dotBias);
                if (r != null && r.width != 0 && r.height != 0) {
                    editor.setCaretVisible(true);
                    return;
                }
            } catch(XmlException ble) {}
        }
        editor.caretVisible = !editor.caretVisible;
        editor.repaintCaret();
    }


    //
    // Document Listening methods
    //

    public void insertUpdate(ChangeEvent2 e)
    {
        BreakModel doc = (BreakModel)editor.textComponent.getDocument();

        if (!SwingUtilities.isEventDispatchThread())
            return;

        int     offset = e.getOffset();
        int     length = e.getLength();
        int     flags = 0;
        int     startPos = editor.dot;

    	// A selection event places the dot right after the inserted text and skips the shifting
    	// below.
    	if (e instanceof SelectionEventWrapper)
    	{
    		editor.setDot(offset + length);
    		return;
    	}

        // Positions at or after the insertion point move right by its length; bit 1 of flags
        // records the dot moving, bit 2 the mark. E.g. dot 10 and mark 4 with 3 characters
        // inserted at 5 give startPos 13, secondaryPos 4 and flags 1.
        if (startPos >= offset)
        {
            startPos += length;
            flags |= 1;
        }

        int secondaryPos = editor.mark;
        if (secondaryPos >= offset)
        {
            secondaryPos += length;
            flags |= 2;
        }
        if (flags == 0) {  // no update
            return;
        }


        Bias newAnchorBias = editor.dotBias;
        // When text went in right at the caret, the last inserted character sets the bias: FORWARD
        // after a newline, BACKWARD otherwise, so typing "a" gives BACKWARD and Enter gives
        // FORWARD; a failed read counts as no newline.
        if (editor.dot == offset)
        {
            boolean returnInvolved = false;
            XMLEditorModel rDoc = editor.textComponent.getDocument();
            try
            {
                CharArrayIterator ca = new CharArrayIterator();
                // check current position whether return character or not
            	rDoc.getText(startPos - 1, 1, ca);
                returnInvolved = (ca.count > 0 && ca.text[ca.start] == '\n');
            }
            catch (XmlException ble)
            {
                returnInvolved = false;
            }
            if (returnInvolved)
            {
                newAnchorBias = Bias.FORWARD;
            }
            else
            {
                newAnchorBias = Bias.BACKWARD;
            }
        }

        // A collapsed caret is placed once with the new bias; otherwise the mark is placed first,
        // and the dot is placed only when getDot() then equals the mark's new position.
        if (secondaryPos == startPos)
        {
            editor.setStyleAt(startPos, newAnchorBias);
            EditorView.refreshCaret(editor);
        }
        else
        {
            editor.setStyleAt(secondaryPos, editor.markBias);
            if (editor.getDot() == secondaryPos)
            {
                editor.setParagraphStyleAt(startPos, newAnchorBias);
            }
            
            EditorView.refreshCaret(editor);
        }
    }
    

    public void removeUpdate(ChangeEvent2 e) {
        BreakModel doc = (BreakModel)editor.textComponent.getDocument();
        if (!SwingUtilities.isEventDispatchThread())
            return;
        int     offset = e.getOffset();
        int     endOffset = offset + e.getLength();
    	if (e instanceof SelectionEventWrapper)
    	{
    		editor.setDot(offset);
    		return;
    	}
    	
        // figure out new selection range
        int        newAnchor = editor.dot;
        int        newSecond = editor.mark;
        boolean   anchorCollapsed = false, secondaryCollapsed = false;

        // adjust anchor and last point loc
        if (newAnchor >= endOffset)
        {
            newAnchor -= (endOffset - offset);
            if (newAnchor == endOffset)
                anchorCollapsed = true;
        }
        else if (newAnchor >= offset)  // the anchor point is removed
        {
            newAnchor = offset;  // collapse to here
            anchorCollapsed = true;
        }

        if (newSecond >= endOffset)
        {
            newSecond -= (endOffset - offset);
            if (newSecond == endOffset)
                secondaryCollapsed = true;
        }
        else if (newSecond >= offset)
        {
            newSecond = offset;
            secondaryCollapsed = true;
        }
        // With dot and mark together, the caret is placed with its bias resolved anew under forced
        // update; the finally block turns forced update off even when placing throws.
        if (newSecond == newAnchor)
        {
            EditorView.setForceUpdate(editor, true);
            try
            {
                editor.setStyleAt(newAnchor, editor.resolveBias(newAnchor, editor.dotBias, editor.dotVisible));
            }
            finally
            {
                EditorView.setForceUpdate(editor, false);
            }

            EditorView.refreshCaret(editor);
        }
        else
        {
            // A side flagged as collapsed gets its bias resolved again, since its old position was
            // removed; the other side keeps its bias.
            Bias anchorTrailingCheck = editor.dotBias;
            Bias secondaryTrailingCheck = editor.markBias;
            if (anchorCollapsed)
                anchorTrailingCheck = editor.resolveBias(newAnchor, editor.dotBias, editor.dotVisible);
            if (secondaryCollapsed)
                secondaryTrailingCheck = editor.resolveBias(editor.mark, editor.markBias, editor.markVisible);
            editor.setStyleAt(newSecond, secondaryTrailingCheck);
            if (editor.getDot() == newSecond)
                editor.setParagraphStyleAt(newAnchor, anchorTrailingCheck);

            EditorView.refreshCaret(editor);
        }
    }


    /**
     * <p>The update occurred via attribute change</p>
     */
    public void changeUpdate(ChangeEvent2 e)
    {
        if (!editor.textComponent.isReady())
        {
            return;
        }
        BreakModel rDoc = (BreakModel)editor.textComponent.getDocument();
        // The lines are laid out anew: the place kept for moves up and down is taken again from
        // the caret.
        editor.setCaretLocation(null);
        
        // Only selection events other than plain attribute changes move the dot, to the event's
        // offset.
        if (e instanceof SelectionEventWrapper && 
        		e.getType() != EditEventType.CHANGE)
        {
            editor.setDot(e.getOffset());	
        }
    }



    //
    // Property Listening methods
    //

    // When the document property changes, reset the caret and move the
    // listener from the old document to the new one.
    public void propertyChange(PropertyChangeEvent e)
    {
        Object oldValue = e.getOldValue();
        Object newValue = e.getNewValue();
        // Either value being a model resets the dot to offset 0; the listener then leaves the old
        // model and joins the new one, skipping whichever value is null.
        if ((oldValue instanceof XMLEditorModel) || (newValue instanceof XMLEditorModel))
        {
            editor.setDot(0);

            if (oldValue != null)
            {
                ((XMLEditorModel)oldValue).removeListener(this);
            }
            if (newValue != null)
            {
                ((XMLEditorModel)newValue).addListener(this);
            }
        }

    }
}
