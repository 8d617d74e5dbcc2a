package com.tf.write.util;

import java.awt.EventQueue;

import javax.swing.JComboBox;

import com.tf.write.ui.control.FontComboBox;

/**
 * <p>
 * set seleted item to noti silently
 * </p>
 * 
 * 
 */
public final class SilentComboBoxUtil {

    /**
     * Selects the index while the combo box is kept in silent mode.
     * 
     * @param comboBox
     *            combo box to update
     * @param index
     *            index to select
     * @return whether the selection was scheduled.
     */
    public static boolean selectIndexSilently(JComboBox comboBox, int index) {
        if (comboBox == null) {
            return false;
        }
        Boolean isSilent = (Boolean) comboBox.getClientProperty("SILENT_MODE");
        // A combo box already in silent mode is left alone, so a second call made from a listener
        // during a silent update schedules nothing.
        if (isSilent != null && isSilent.booleanValue()) {
            return false;
        }
        boolean bNotify;
        // FontComboBox keeps its own notion of the selected index, so the check goes through it
        // rather than through getSelectedIndex.
        if (comboBox instanceof FontComboBox) {
            bNotify = ((FontComboBox) comboBox).isSelectedIndex(index);
        } else {
            bNotify = comboBox.getSelectedIndex() == index;
        }
        if (bNotify) {
            comboBox.putClientProperty("SILENT_MODE", Boolean.FALSE);
            return false;
        } else if (comboBox.getItemCount() <= index) {
            comboBox.putClientProperty("SILENT_MODE", Boolean.FALSE);
            return false;
        } else {
            // Both tasks go on the event queue in this order, so the flag is cleared only after
            // the selection has run and its listeners have seen SILENT_MODE set to TRUE.
            EventQueue.invokeLater(new SelectIndexTask(comboBox, index));
            EventQueue.invokeLater(new ClearSilentTask(comboBox, index));
            return true;
        }
    }

    /**
     * Sets the editor item of an editable combo box while it is kept in silent mode.
     * 
     * @param comboBox
     *            combo box to update
     * @param item
     *            item to put into the editor
     * @return whether the editor update was scheduled.
     */

    public static boolean selectItemSilently(JComboBox comboBox, Object item) {
        if (comboBox == null)
            return false;

        if (!comboBox.isEditable()) {
            return false;
        }
        Boolean isSilent = (Boolean) comboBox.getClientProperty("SILENT_MODE");
        if (isSilent != null && isSilent.booleanValue()) {
            return false;
        }
        Object sItem = comboBox.getSelectedItem();
        // Null-tolerant equality, so a null item matches a null selection and nothing is
        // scheduled.
        if ((sItem == null) ? (item == null) : sItem.equals(item)) {
            comboBox.putClientProperty("SILENT_MODE", Boolean.FALSE);
            return false;
        } else {
            EventQueue.invokeLater(new SetEditorTextTask(comboBox, item));
            EventQueue.invokeLater(new ClearSilentEditTask(comboBox, item));
            return true;
        }
    }

    /**
     * Replaces all items while the combo box is kept in silent mode.
     * 
     * @param comboBox
     *            combo box to update
     * @param items
     *            new items
     * @return whether the replacement was scheduled.
     */
    public static final boolean setItemsSilently(JComboBox comboBox, Object[] items) {
        if (comboBox == null)
            return false;

        Boolean isSilent = (Boolean) comboBox.getClientProperty("SILENT_MODE");
        if (isSilent != null && isSilent.booleanValue()) {
            return false;
        }
        // A null array schedules nothing; an empty array is scheduled and simply empties the box.
        if (items == null) {
            comboBox.putClientProperty("SILENT_MODE", Boolean.FALSE);
            return false;
        } else {
            EventQueue.invokeLater(new ReplaceItemsTask(comboBox, items));
            EventQueue.invokeLater(new ClearSilentItemsTask(comboBox, items));
            return true;
        }
    }

    /**
     * @param comboBox
     * @return boolean
     */
    public static boolean isSilent(JComboBox comboBox) {
        // A missing property counts as not silent. Unlike the other methods, this one does not
        // check for a null combo box.
        Boolean isSilent = (Boolean) comboBox.getClientProperty("SILENT_MODE");
        if (isSilent != null && isSilent.booleanValue()) {
            return true;
        }
        return false;
    }
}
