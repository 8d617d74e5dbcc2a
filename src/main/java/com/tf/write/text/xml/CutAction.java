package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.IOException;

public class CutAction extends XmlElementLocator
{

    public CutAction(){
        super("xml-cutaction");
    }

    /**
     * executes the command
     */
    public void actionPerformed(ActionEvent e)
    {
    	WriteEditorPane ec = getEditorPane(e);

        try
        {
        	// A null or empty selection does nothing, and nothing is copied.
        	if (ec.getSelectedRanges() == null)
                return;
            if (ec.getSelectedRanges() != null
                    && ec.getSelectedRanges().length == 0)
                return;
            // The selection is copied before it is deleted, so the clipboard keeps the removed
            // content. A field the selection cuts is removed whole (TextEditActions.removeRange):
            // the selection is widened over it first, so it is copied whole too.
            com.tf.write.field.FieldPosition range = TextEditActions.expandToFields(ec.getSelectionStart(), ec.getSelectionEnd(), ec);
            if (range.start != ec.getSelectionStart() || range.end != ec.getSelectionEnd())
                ec.select(range.start, range.end);
            ClipboardHelper.copySelection(ec);
            new DeletePreviousAction(true).actionPerformed(new ActionEvent(ec,
                    ActionEvent.ACTION_FIRST, "clear"));
            ec.getViewController().refresh(true);
        }
        catch(IOException e1)
        {
        	e1.printStackTrace();
        }
    }
}
