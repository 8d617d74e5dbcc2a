/*
 * A side panel whose JList is refilled from the open document each time setVisible(true) runs. A
 * single click goes through the host's paragraph combo box, and a double click looks the name up
 * in the document's styles and passes the style to StyleDialog. edit then calls setVisible(true)
 * so the list picks up new or changed styles. cachedClass is shared with StylesTitleBar, which
 * fills it when loading its icon.
 */
package com.tf.write.ui.control;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.StyleDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The styles side panel: a title bar with a close button over the styles of the open document. A
 * click on a style applies it through the paragraph style box of the tool bar, a double click opens
 * the style dialog on it, and the New Style button opens it on a new style.
 */
public class StylesDialog extends JPanel {
    /**
     * Set by StylesTitleBar's static block to the StylesTitleBar class, then used as the owner for
     * loading its icon.
     */
    static Class cachedClass;

    private final WriteHost host;
    private final DefaultListModel names = new DefaultListModel();
    private final JList list = new JList(names);

    public StylesDialog(WriteHost host) {
        super(new BorderLayout());
        this.host = host;
        add(new StylesTitleBar(host), BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        setPreferredSize(new Dimension(200, 300));
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                JComboBox box = StylesDialog.this.host.getParagraphCombo();
                // the first click of a double click has applied the style already
                if (e.getClickCount() == 1 && box != null && list.getSelectedValue() != null) box.setSelectedItem(list.getSelectedValue());
                if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                    // The selected display name is looked up with getStyleByName, so the list must
                    // hold names that lookup accepts.
                    edit(document().getStyles().getStyleByName((String) list.getSelectedValue()));
                }
            }
        });
        JButton newStyle = new JButton(WriteResources2.getString("IDS_F_NEW_STYLE"));
        newStyle.addActionListener(e -> edit(null));
        add(newStyle, BorderLayout.SOUTH);
    }

    private XMLDocument document() {
        // No null checks: it needs a command set and a write panel holding an XMLDocument, or the
        // cast and calls fail.
        return (XMLDocument) host.getCommandSet().getWritePanel().getDocument();
    }

    /** Opens the style dialog on the style (a new one if null), then lists the styles again. */
    private void edit(Style style) {
        // The list is refilled only after StyleDialog.show returns.
        StyleDialog.show(host, style);
        setVisible(true);
    }

    /** Shown with the display names of the open document's paragraph and character styles. */
    public void setVisible(boolean b) {
        if (b) {
            // Cleared first so names never pile up across showings; without a command set or write
            // panel the list stays empty.
            names.clear();
            if (host.getCommandSet() != null && host.getCommandSet().getWritePanel() != null) {
                XMLDocument doc = document();
                // The same styleNames call feeds the style combo box, so both show paragraph
                // styles first and then character styles.
                for (Object name : WriteComboBox.styleNames(doc)) names.addElement(name);
            }
        }
        super.setVisible(b);
    }

    /**
     * Turns a missing class into an Error so the lookup can be used inside StylesTitleBar's static
     * initializer expression.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
