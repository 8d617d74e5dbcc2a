/*
 * Builds the options panel for a NoteRef field: a list of the document's bookmarks headed by a
 * none entry, plus three checkboxes for the f, h and p switches. The constructor loads the
 * template. init wires the checkboxes and fills the bookmark list from a BookmarkManager over the
 * dialog's document, and then applyField restores an existing field's target and switches.
 * buildArguments reads the same widgets back into the argument string. Because the none entry
 * comes first, each bookmark sits one index higher, and both applyField and buildArguments depend
 * on that offset.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.WriteOptions;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.ui.dlg.ListEntry;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * A panel for inserting or changing a NoteRef field.
 */
public class NoteRefPanel extends FieldPanel {

    /**
     * Entry 0 is the none string; entries from 1 on are the ListEntry objects returned by
     * BookmarkManager.
     */
    private JList bookmarkList;

    /**
     * Each checkbox maps to one specific switch: refCheck to \f, hyperlinkCheck to \h and
     * positionCheck to \p.
     */
    private JCheckBox refCheck;
    private JCheckBox hyperlinkCheck;
    private JCheckBox positionCheck;

    /**
     * CTOR
     * 
     * @param dialog
     * @param field
     */
    public NoteRefPanel(DialogHost dialog, FieldResult field) {
        super(dialog);
        init("com/tf/write/ui/dlg/field/template/PanNoteRef.ui", WriteResources2.getDialogResource(), field);
    }

    /**
     * init panel by a field
     * 
     * @param templateName
     * @param dlgInfo
     * @param field
     */
    public void init(String templateName, DialogInfo dlgInfo, FieldResult field) {
        // The template has to be loaded first so that the component IDs below resolve.
        super.initPanel(templateName, dlgInfo);
        // *** custom component set
        // vertical separator
        JSeparator separator = (JSeparator) getComponent("IDC_SEP");
        separator.setOrientation(SwingConstants.VERTICAL);
        // label
        JComponent lbl = getComponent("IDC_LBL_PROP");
        lbl.setForeground(Color.BLUE);
        lbl = getComponent("IDC_LBL_OPTION");
        lbl.setForeground(Color.BLUE);
        // checkbox
        refCheck = (JCheckBox) getComponent("IDC_CHK_REF");
        hyperlinkCheck = (JCheckBox) getComponent("IDC_CHK_HYPER");
        positionCheck = (JCheckBox) getComponent("IDC_CHK_POS");
        // *** initialize ListBoxs
        initBookmarkList();
        // applyField searches bookmarkList, so the list must be filled before it runs.
        applyField(field);
    }

    /**
     * Initializes the bookmark list box.
     */
    private void initBookmarkList() {
        JScrollPane scrollPane = (JScrollPane) getComponent("IDC_SCP_BM");
        bookmarkList = (JList) getComponent("IDC_LST_BM");
        scrollPane.setBorder(DialogTemplates.defaultLineBorder);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Vertical scroll bar always, horizontal never, so long bookmark names are clipped.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        bookmarkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        bookmarkList.setBorder(DialogTemplates.emptyCompoundBorder);

        // manager to read bookmark names
        BookmarkManager manager = new BookmarkManager(dialog.getWriteDocument());
        // Bookmarks are read each time the panel is built, passing the current
        // WriteOptions.hiddenBookmarks setting.
        Object[] bms = manager.getBookmarks(0, WriteOptions.hiddenBookmarks);
        // build the data list
        Object[] listData = new Object[bms.length + 1];
        // The none string takes slot 0 and every bookmark moves up one, so three bookmarks give
        // four entries with bookmark i at index i + 1.
        listData[0] = WriteResources2.getString("IDMS_CT_FORMAT_NONE");
        for (int i = 0; i < bms.length; i++) {
            listData[i + 1] = bms[i];
        }
        bookmarkList.setListData(listData);
    }

    /**
     * apply field to the dialog
     * 
     * @param field
     */
    private void applyField(FieldResult field) {
        if (field != null) {
            // The field must be an AbstractField or this cast throws; a null field leaves the
            // checkboxes as loaded and selects none.
            AbstractField aField = (AbstractField) field;
            try {
                // bookmark target
                if (aField.getItems().size() > 0) {
                    FieldResult value = aField.getItems().get(0);
                    String code = value.getText(false);
                    if (code != null) {
                        // The search starts at 1 because slot 0 is a String, not a ListEntry, and
                        // casting it would throw; names compare case-insensitively.
                        for (int i = 1; i < bookmarkList.getModel().getSize(); i++) {
                            ListEntry bookmark = (ListEntry) bookmarkList.getModel().getElementAt(i);
                            if (code.equalsIgnoreCase(bookmark.getName())) {
                                bookmarkList.setSelectedIndex(i);
                                bookmarkList.ensureIndexIsVisible(i);
                                break;
                            }
                        }
                    }
                }
                // footnote reference
                if (aField.getSpecificSwitches().isSwitchChar('f')) {
                    // Each checkbox mirrors whether the field's specific switches include that
                    // letter, and all three are read even when the field has no target item.
                    refCheck.setSelected(true);
                } else {
                    refCheck.setSelected(false);
                }
                // hyperlink
                if (aField.getSpecificSwitches().isSwitchChar('h')) {
                    hyperlinkCheck.setSelected(true);
                } else {
                    hyperlinkCheck.setSelected(false);
                }
                // position
                if (aField.getSpecificSwitches().isSwitchChar('p')) {
                    positionCheck.setSelected(true);
                } else {
                    positionCheck.setSelected(false);
                }
            } catch (FieldException ex) {
                // A FieldException only prints the trace; the default selection below still runs.
                ex.printStackTrace();
            }
        }
        if (bookmarkList.getSelectedIndex() < 0) {
            // Falls back to the none entry when there is no field or no matching bookmark.
            bookmarkList.setSelectedIndex(0);
        }
    }

    /**
     * build field arguments
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();
        // Index 0 (none) and an empty selection write no target; otherwise the escaped bookmark
        // name is written after a space.
        if (bookmarkList.getSelectedIndex() > 0) {
            ListEntry bookmark = ((ListEntry) bookmarkList.getSelectedValue());
            sb.append(" " + escapeText(bookmark.getName()));
        }

        if (refCheck.isSelected()) {
            sb.append(" \\f");
        }
        if (hyperlinkCheck.isSelected()) {
            sb.append(" \\h");
        }
        if (positionCheck.isSelected()) {
            // Switches follow in the fixed order f, h, p, each with a leading space; for example,
            // bookmark X with f and p checked gives " X \f \p" with X escaped, and none with only
            // h checked gives " \h".
            sb.append(" \\p");
        }
        return sb.toString();
    }
}
