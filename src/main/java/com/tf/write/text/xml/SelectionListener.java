/*
 * Keeps a DocumentEditor's current character run and paragraph in step with the caret and
 * selection. Selection events and model-replacement property changes both lead to update. update
 * reads the run and paragraph at the lower end of the range and refreshes the paragraph display
 * unless the status model is adjusting. It then sends selection attributes and a layout mode to
 * the pane. It writes the editor's fields directly and assumes every component is a
 * WriteEditorPane.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

class SelectionListener implements ViewListener, PropertyChangeListener,
        Serializable
{

    private final DocumentEditor editor;


    SelectionListener(DocumentEditor documentEditor)
    {

        editor = documentEditor;
    }


    void update(int start, int end, EditorComponent editorComponent)
    {

        XMLEditorModel xmlEditorModel = editorComponent.getModel();

        // For a model that is not a StyledEditorModel, the editor's state is left as it was.
        if(!(xmlEditorModel instanceof StyledEditorModel))
            return;

        // Uses the lower end so backward selections work. For example, start 20 and end 8 give 8.
        int min = Math.min(start, end);

        StyledEditorModel styledEditorModel = (StyledEditorModel) xmlEditorModel;

        editor.currentCharElement = styledEditorModel.getCharacterElement(min);

        Element tmpPara;

        // At a run's start, or with a real selection, the paragraph at min is used.
        if(editor.currentCharElement.getStartOffset() == min || start != end)
        {

            tmpPara = styledEditorModel.getParagraphElement(min);

        } else
        {  // caret inside a run: take the paragraph before the caret unless an object sits there

            // Math.max keeps offset 0 from becoming -1. For example, a caret at 15 uses the
            // paragraph at 14, or the one at 15 if an object sits at 14.
            tmpPara = styledEditorModel.getParagraphElement(Math.max(min - 1, 0));

            if(((XMLDocument) styledEditorModel).getObjectAt(Math.max(min - 1,
                                                                     0)) != null)

                tmpPara = styledEditorModel.getParagraphElement(min);

        }

        // Compared by identity. The display is refreshed whether or not the paragraph changed,
        // unless the status model is adjusting.
        if(tmpPara != editor.currentParagraph)

        {

            editor.currentParagraph = tmpPara;

            if(!DocumentEditor.getStatusModel(editor).isAdjusting())

            {

                editor.updateParagraphDisplay(editor.currentParagraph, editor.styleDisplay);

            }

        } else if(!DocumentEditor.getStatusModel(editor).isAdjusting())

        {

            editor.updateParagraphDisplay(editor.currentParagraph, editor.styleDisplay);

        }

        apply(start, end, editorComponent);
        // The pane edits the story the selection is in: a header or footer shows its tool bar.
        ((WriteEditorPane) editorComponent).setLayoutMode(DocumentEditor.getModeAt(start, end, editorComponent));
    }


    public void propertyChange(PropertyChangeEvent evt)
    {

        Object newValue = evt.getNewValue();

        Object source = evt.getSource();

        // Only a newly set XMLEditorModel triggers update, and it uses offsets 0,0 at the document
        // start.
        if((source instanceof EditorComponent)
                && (newValue instanceof XMLEditorModel))
            update(0, 0, (EditorComponent) source);
    }


    public void selectionChanged(SelectionEvent event)
    {

        EditorComponent editorComponent = (EditorComponent) event.getSource();
        update(event.getStart(), event.getEnd(), editorComponent);
    }


    /**
     * Sends the attributes read for the range to the pane, which must be a WriteEditorPane.
     */
    private void apply(int start, int end, EditorComponent editorComponent)
    {

        ((WriteEditorPane) editorComponent).setSelectionAttributes(DocumentEditor.getSelectionAttributes(
                start, end, editorComponent));
    }

}
