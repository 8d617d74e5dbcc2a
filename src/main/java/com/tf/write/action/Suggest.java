/*
 * Replaces a misspelled word with the suggestion picked from a SuggestionItem. The item's action
 * command is the new text, and its start and end offsets give the range. For example, start 10 and
 * end 15 replace 5 characters from offset 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.control.SuggestionItem;

import java.awt.event.ActionEvent;

public class Suggest extends WriteAction {
    public void actionPerformed(ActionEvent event) {
        WriteEditorPane xmlPane = findTextBody(event);
        if(xmlPane == null)
                return;
       // The event source must be a SuggestionItem; any other source throws ClassCastException.
       SuggestionItem item = (SuggestionItem)event.getSource();
       String text         = item.getActionCommand();
       int offset          = item.getStartOffset();
       int length          = item.getEndOffset() - offset;
       WriteWordIterator.replaceWordText(text , offset , length , xmlPane, 0);
    }
}
