package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.TextBoxEditor;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Inserts a vertical text box using the kit's "TextBoxHorizontal" action, configured with true.
 */
public class TextBoxVertical extends WriteAction {

    public TextBoxVertical() {
    }

    public void actionPerformed(ActionEvent actionevent) {
        WriteEditorPane ctb = findTextBody(actionevent);
        XMLEditorKit wk = (XMLEditorKit) ctb.getKit();
        Action a = wk.getAction("TextBoxHorizontal");
        ActionEvent textBoxEvent = new ActionEvent(ctb, ActionEvent.ACTION_PERFORMED, "TextBoxInsertAction");
        // The box starts empty, as the horizontal one does.
        String text = null;
        // Fixed frame: x 200, y 400, width 600, height 800.
        Rectangle frame = new Rectangle(200, 400, 600, 800);
        ((TextBoxEditor) a).configure(true, text, frame);
        a.actionPerformed(textBoxEvent);
    }
}
