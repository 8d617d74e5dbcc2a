/*
 * Builds an XML fragment of a text box holding one empty paragraph and stores it as UTF-8 bytes in
 * the base action. It then runs the base action, which is set up with PICT as its only allowed tag
 * and TXBX_CONTENT as its target tag.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

public class AddTextAction extends ActionBase4 {
    private static XML.Tag[] allowedTags = { XML.Tag.PICT };
    
    public AddTextAction() {
        super("add text", allowedTags, XML.Tag.TXBX_CONTENT);
    }
    
    public void actionPerformed(final ActionEvent e) {
        final StringBuffer xml = new StringBuffer();
        xml.append("<?StartFragment?>");
        xml.append("<v:textbox>");
        xml.append("<w:txbxContent>");
        xml.append("<w:p>");
        xml.append("</w:p>");
        xml.append("</w:txbxContent>");
        xml.append("</v:textbox>");
        xml.append("<?EndFragment?>");
        try {
            super.setFragment(xml.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
        }
        super.actionPerformed(e);
    }
}
