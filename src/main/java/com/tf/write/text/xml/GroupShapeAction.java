/*
 * Inserts an empty VML group wrapped in w:pict at the end of the selection. It does this by
 * handing an XML fragment to the ActionBase4 machinery.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

public class GroupShapeAction extends ActionBase4 {
    private static XML.Tag[] requiredTags = new XML.Tag[]{XML.Tag.P};

    public GroupShapeAction() {
        super("groupshape", requiredTags, XML.Tag.PICT);
    }

    public void actionPerformed(ActionEvent event) {
        WriteEditorPane pane = this.getEditorPane(event);
        // The new content goes after the selection and leaves the selected content in place.
        this.setReplaceSelection(false);
        this.setInsertPosition(pane.selectionEnd());
        // Fragment holding an empty VML group
        StringBuffer fragment = new StringBuffer();
        fragment.append("<?StartFragment?>");
        fragment.append("<w:pict>");
        fragment.append("<v:group>");
        // The group holds a single empty run.
        fragment.append("<w:r>");
        fragment.append("</w:r>");
        fragment.append("</v:group>");
        fragment.append("</w:pict>");
        fragment.append("<?EndFragment?>");

        try {
            this.setFragmentData(fragment.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ;
        }

        // Position, replace flag and fragment bytes are all set before the superclass action runs
        // with this event.
        super.actionPerformed(event);
    }
}
