/*
 * A JComboBox that holds a WriteHost set after construction. For the style box it rebuilds the
 * model from the open document's styles each time its popup is about to open, keeping the current
 * selection. styleNames is shared with StylesDialog so both list the same names in the same order.
 */
package com.tf.write.ui.control;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLDocument;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** A tool bar combo box that knows the window it serves. */
public class WriteComboBox extends JComboBox {
    private WriteHost host;

    public void setHost(WriteHost host) {
        this.host = host;
    }

    public WriteHost getWriteHost() {
        return host;
    }

    /** The style box (drawn by a ComboRenderer) drops down the open document's paragraph and character styles. */
    public void firePopupMenuWillBecomeVisible() {
        // Only a box drawn by ComboRenderer, with a host that has a command set and write panel,
        // is refilled; other boxes keep their model.
        if (getRenderer() instanceof ComboRenderer && host != null && host.getCommandSet() != null
                && host.getCommandSet().getWritePanel() != null) {
            XMLDocument doc = (XMLDocument) host.getCommandSet().getWritePanel().getDocument();
            DefaultComboBoxModel model = new DefaultComboBoxModel(styleNames(doc));
            // The old selection is copied over before the model is swapped; DefaultComboBoxModel
            // accepts it even if the name is no longer listed.
            model.setSelectedItem(getSelectedItem());
            setModel(model);
        }
        // The listeners are told after the model is replaced, so they see the new list.
        super.firePopupMenuWillBecomeVisible();
    }

    /** The names of the document's paragraph styles, then of its character styles (as the styles panel lists them). */
    static Vector styleNames(XMLDocument doc) {
        Vector names = ElementProperties.getStyleNamesOfType(doc.getStyles(), "paragraph");
        names.addAll(ElementProperties.getStyleNamesOfType(doc.getStyles(), "character"));
        return names;
    }
}
