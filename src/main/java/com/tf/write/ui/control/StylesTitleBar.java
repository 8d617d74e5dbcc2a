/*
 * A header panel with a fixed, read-only title from the resources and a close icon button on its
 * right. The icon is loaded once, and the panel itself listens to the button.
 */
package com.tf.write.ui.control;

import com.tf.common.control.TFPanel;
import com.tf.common.control.TFButton;
import com.tf.common.swing.ResourceIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

/**
 * Title bar with a close button.
 */
final class StylesTitleBar extends TFPanel implements ActionListener {

    /**
     * Loaded once in the static block and shared by every title bar.
     */
    private static final Icon closeIcon;
    JTextField titleField;
    JButton closeButton;
    WriteHost editor;

    static {
        // Resolves against StylesDialog.cachedClass, which is set to this class only if it is
        // still null. An earlier value stored by another caller is used as is.
        closeIcon = ResourceIcon.load("com/tf/write/ui/image/style_close_default.gif", StylesDialog.cachedClass == null?(StylesDialog.cachedClass = StylesDialog.loadClass("com.tf.write.ui.control.StylesTitleBar")):StylesDialog.cachedClass);
    }

    public StylesTitleBar(WriteHost WriteHost1){
        editor = WriteHost1;
        setLayout(new BorderLayout());
        // A 2 pixel line border in a fixed colour.
        setBorder(new LineBorder(new Color(12118525), 2));
        // The two leading spaces indent the title text from the border.
        titleField = new JTextField((new StringBuffer()).append("  ").append(WriteResources2.getString("IDS_SF_TITLE")).toString());
        titleField.setBorder(null);
        titleField.setEditable(false);
        // Display-only title: it cannot be edited or take focus.
        titleField.setFocusable(false);
        titleField.setOpaque(false);
        // deriveFont keeps the field's font family and style and changes only the size, to 12
        // points.
        titleField.setFont(titleField.getFont().deriveFont(12f));
        closeButton = new TFButton();
        closeButton.setIcon(closeIcon);
        closeButton.addActionListener(this);
        // These are BorderLayout's constraint strings, so the title takes the spare width and the
        // button only its preferred width.
        add(titleField, "Center");
        add(closeButton, "East");
        setMargin(2, 6);
        setGap(3);
    }

    /**
     * Action listener for the close button.
     */
    public void actionPerformed(ActionEvent actionevent){
        // Clicking close turns wrap mode off and refreshes the rulers. The panel does not remove
        // or hide itself.
        editor.setWrapMode(false);
        editor.refreshRulers();
    }
}
