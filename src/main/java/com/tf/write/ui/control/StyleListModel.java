package com.tf.write.ui.control;

import com.tf.write.FontRegistry;

import javax.swing.DefaultComboBoxModel;

/** The font names the font combo box lists. */
class StyleListModel extends DefaultComboBoxModel {
    StyleListModel(FontComboBox box) {
        super(FontRegistry.getAvailableFontNames());
    }
}
