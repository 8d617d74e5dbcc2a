/*
 * Inserts an empty w:pict element into a paragraph: actionPerformed wraps it in StartFragment and
 * EndFragment markers, stores the UTF-8 bytes through setFragment, then calls the base action.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Inserts an empty w:pict fragment, allowed only inside a paragraph (XML.Tag.P).
 */
public class InsertBlankImageAction extends ActionBase4 {

    /** for supported tags. */
    static private XML.Tag[] tags = new XML.Tag[] {XML.Tag.P};

    public InsertBlankImageAction() {
        super("InsertBlankImageAction", tags, XML.Tag.PICT);
    }

    public void actionPerformed(ActionEvent actionevent) {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("<?StartFragment?>");
        stringbuffer.append("<" + "w:pict" + ">");

        stringbuffer.append("</" + "w:pict" + ">");
        stringbuffer.append("<?EndFragment?>");
        // Every Java platform supports UTF-8, so the empty catch is not reached.
        try {
            super.setFragment(stringbuffer.toString().getBytes("UTF-8"));
          } catch (UnsupportedEncodingException e) {}
        super.actionPerformed(actionevent);
    }

}
