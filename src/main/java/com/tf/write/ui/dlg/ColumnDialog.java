/*
 * Drives a modal columns dialog for the section under the caret or the selection. init reads the
 * column count, gap, explicit width/gap array, separator-line flag and page setup from the
 * affected sections, picks the apply-target choices to offer, and fills the spinners, preset
 * panels and page preview. While the dialog is open, onSpinChanged and itemStateChanged keep the
 * width and gap spinners consistent with usableWidth (page width minus the side margins), holding
 * columns at 720 or more and pushing any overflow onto neighbouring columns and gaps. onOk turns
 * the controls into StyleAttributes holding only what changed and writes them to the chosen range,
 * inserting section breaks where the range must begin or end at one.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.InsertSectionBreakAction2;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.util.MeasurementValue;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Columns dialog.
 */
public class ColumnDialog extends ResourceDialog implements ControlListener {

    /**
     * Resource id prefix for the per-column row panels; the row index is appended, so row 4 is
     * found as IDC_COLUMN4.
     */
    public static final String COLUMN_KEY = "IDC_COLUMN";
    public static final String COL_WIDTH_KEY = "IDC_COL_WIDTH";
    public static final String COL_GAP_KEY = "IDC_COL_GAP";
    /**
     * Resource keys for the apply-target choices; getApplyTarget maps the localized combo text
     * back to one of these, and onOk branches on them.
     */
    public static final String RANGE_ALL_KEY = "IDS_RANGE_ALL";
    public static final String RANGE_FROM_KEY = "IDS_RANGE_FROM";
    public static final String RANGE_THIS_KEY = "IDS_RANGE_THIS";
    public static final String RANGE_TEXT_KEY = "IDS_RANGE_TEXT";
    public static final String RANGE_BLOCK_KEY = "IDS_RANGE_BLOCK";

    /**
     * Apply-target modes chosen by init and turned into combo entries by populateApplyTarget.
     * MODE_ALL_FROM is 0, so it is the mode used when init never assigns one.
     */
    private static final int MODE_ALL_FROM = 0;
    private static final int MODE_ALL_TEXT = 1;
    private static final int MODE_THIS_FROM_ALL = 2;
    private static final int MODE_BLOCK_TEXT_ALL = 3;
    private static final int MODE_BLOCK_ALL = 4;

    /**
     * Bounds on the dialog's column rows; MAX_COLUMN_COUNT limits the row loop in
     * setColumnVisibility.
     */
    private static final int MIN_COLUMN_COUNT = 3;
    private static final int MAX_COLUMN_COUNT = 20;
    /**
     * Selector value for no highlighted pattern, and the presetMode value meaning free-form
     * widths.
     */
    private static final int NO_PRESET = -1;

    /**
     * Preset values line up with the positions of the five pattern panels built in initSelector:
     * one, two and three equal columns, then the two unequal two-column layouts.
     */
    private static final int PRESET_NONE = 0;
    private static final int PRESET_ONE = 1;
    private static final int PRESET_TWO = 2;
    private static final int PRESET_THREE = 3;
    private static final int PRESET_FOUR = 4;

    private static final int MAX_PRESET_COLUMNS = 10;

    /**
     * Groups the five pattern panels; setSelection highlights one of them by its preset value, or
     * none with NO_PRESET.
     */
    private PaneGroup layoutSelector;

    /**
     * Page setup of the first affected section; used for usableWidth and the preview, and compared
     * against the other sections of a multi-section selection.
     */
    private PageSetup pageLayout;
    /**
     * Column count read from the document, or 0 after clearColumns when the selected sections
     * disagree; updateControls treats 0 as no known layout.
     */
    private int columnCount;
    /**
     * Gap read from the document; it is the baseline for change detection in onOk, the gap of the
     * two-column presets, and the gap restored when the count drops to one.
     */
    private int columnGap;
    /**
     * Explicit layout as alternating width, gap, width, ... entries ending with a width, so 2
     * columns give 3 entries; null means equal widths.
     */
    private int[] columnWidths;
    private boolean insertLine;
    /**
     * Page width minus left and right margins; every width and gap redistribution aims to make the
     * widths plus inner gaps add up to this.
     */
    private int usableWidth;
    /**
     * Column count the spinner rows currently reflect; resizeColumns and the minimum-width check
     * in onSpinChanged measure changes against it.
     */
    private int lastColumnCount;
    /**
     * Currently applied pattern (a PRESET_ value) or NO_PRESET; while a pattern is active,
     * checkbox and count events skip recomputing the selector.
     */
    private int presetMode;

    /** The apply target mode */
    private int applyTargetMode;

    /**
     * Creates a new ColumnDialog.
     */
    public ColumnDialog(WriteHost host) {
        // Loads the dialog layout from its UI template and resource bundle before init looks up
        // the controls by id.
        super(host, true, "com/tf/write/ui/dlg/template/DlgInsertColumn.ui",
                com.tf.write.ui.WriteResources2.getDialogResource());
        // The result of init is stored in initialized, which showDialog checks before showing the
        // dialog.
        initialized = init();
    }

    /**
     * Opens dialog
     * @param host
     */
    public static void showDialog (WriteHost host)  {
        // The dialog is built either way, but it is only shown when init found an editor and
        // succeeded.
        ColumnDialog dlg = new ColumnDialog(host);
        if (initialized) {
            dlg.setVisible(true);
        }
    }

    /**
     * Handles ok event.
     */
    public void onOk() {
        // With no editor nothing is applied, but the dialog still closes at the end.
        WriteEditorPane editor = getWriteDocument();
        if (editor != null) {
            //
            // Compute target attributes.
            //
            StyleAttributes attributes = new StyleAttributes();
            boolean isSameWidth = isChecked("IDC_WIDTH_SAME");

            // The count spinner holds a double, so it is truncated to an int here.
            int colCount = (int)getSpinDouble("IDC_COL_COUNT");

            // A non-positive count shows an error and returns before closeDialog, so the dialog
            // stays open for correction.
            if (colCount <= 0) {
                MessageDialogs.showMessage(this, "IDMS_ERROR_INVALID_COLUMN_COUNT", 0);
                return;
            }

            // With equal widths and no stored explicit layout, only the count and gap that differ
            // from the loaded values are written. If the section had explicit widths, count and
            // gap are always written and the widths are set to null, which switches the section
            // back to equal columns.
            if (isSameWidth) {
                int colGap = getSpinInt("IDC_COL_GAP0");
                if (columnWidths == null) {
                    if (columnCount != colCount) {
                        ElementProperties.setColumnCount(attributes, colCount);
                    }
                    if (columnGap != colGap) {
                        ElementProperties.setColumnGap(attributes, colGap);
                    }
                } else {
                    ElementProperties.setColumnCount(attributes, colCount);
                    ElementProperties.setColumnGap(attributes, colGap);
                    ElementProperties.setColumnWidths((AttributeSet2)attributes, (int[])null);
                }
            } else {
                // Builds the alternating width/gap array. For 2 columns with 9000 usable: count is
                // 3, the loop runs once storing W0 and G0, and the last entry becomes 9000 - (W0 +
                // G0), so the final width comes from the remaining space rather than from its
                // spinner.
                int count = (colCount * 2) - 1;
                int[] colWidths = new int[count];
                int 						 sumLen = 0;
                for (int i = 0; i < count - 1; i += 2) {
                    colWidths[i] = getSpinInt(COL_WIDTH_KEY + (i / 2));
                    colWidths[i + 1] = getSpinInt(COL_GAP_KEY + (i / 2));
                    sumLen += (colWidths[i] + colWidths[i + 1]);
                }

                colWidths[colWidths.length - 1] = this.usableWidth - sumLen;
                ElementProperties.setColumnCount(attributes, colCount);
                ElementProperties.setColumnWidths(attributes, colWidths);
            }

            // The separator flag counts only while its checkbox is enabled; a disabled box (single
            // column) always yields false.
            JCheckBox chkBox = (JCheckBox)findComponent("IDC_INSERT_LINE");
            boolean isInsertLine = false;
            //We need to check for checkbox selection only when the checkbox is
            // enabled.
            if (chkBox.isEnabled()) {
                isInsertLine = chkBox.isSelected();
            }
            // only if not default
            if (insertLine != isInsertLine) {
                // Written only when it differs from the loaded flag, so that an unchanged line
                // setting leaves attributes empty.
                ElementProperties.setInsertLine(attributes, isInsertLine);
            }

            //
            // Apply target attributes.
            //
            StyleAttributes emptyAttributes = new StyleAttributes();
            // If no attribute changed, the document is left untouched.
            if (!attributes.equals(emptyAttributes)) {
                XMLDocument doc = (XMLDocument)editor.getDocument();
                int start = editor.getSelectionStart();
                int end = editor.getSelectionEnd();
                String target = getApplyTarget();

                if (target.equals(RANGE_ALL_KEY)) {
                    doc.setSectionAttributes(0, doc.getTextLength(),
                            attributes, false);

                } else if (target.equals(RANGE_FROM_KEY)) {
                    // The break insertion and attribute update are bracketed by beginUpdate and
                    // endUpdate so they form a single update.
                    doc.beginUpdate(start);
                    Element el = doc.getSectionElement(start);
                    // When the caret already sits at a section start, that section is changed
                    // directly. Otherwise a one-column break linked to the previous section is
                    // inserted at the caret, the section at the caret is looked up again, and the
                    // attributes go at its end offset, which is where the section after the break
                    // begins.
                    if (el.getStartOffset() == start) {
                        doc.setSectionAttributes(
                                start, 1, attributes, false);
                    } else {
                        Action action = new InsertSectionBreakAction2();
                        ((InsertSectionBreakAction2)action).setPosition(start);
                        ((InsertSectionBreakAction2)action).setColumnCount(1);
                        ((InsertSectionBreakAction2)action).setLinkToPrevious(true);
                        action.actionPerformed(new ActionEvent(editor,
                                ActionEvent.ACTION_PERFORMED, "SectionAction")); //NON-LOCALIZED

                        el = doc.getSectionElement(start);

                        doc.setSectionAttributes(el.getEndOffset(), 1, attributes, false);
                    }
                    doc.endUpdate();

                } else if (target.equals(RANGE_THIS_KEY)) {
                    // Length 1 at the caret changes only the section that contains the caret.
                    doc.setSectionAttributes(
                            start, 1, attributes, false);

                } else if (target.equals(RANGE_TEXT_KEY)) {
                    // A break goes in at the selection end first, then one at the selection start
                    // unless the start already begins a section. Inserting at the end first leaves
                    // the start offset where it was.
                    doc.beginUpdate(start);

                    Action action = new InsertSectionBreakAction2();
                    ((InsertSectionBreakAction2)action).setPosition(end);
                    ((InsertSectionBreakAction2)action).setColumnCount(1);
                    ((InsertSectionBreakAction2)action).setLinkToPrevious(true);
                    action.actionPerformed(new ActionEvent(editor,
                            ActionEvent.ACTION_PERFORMED, "SectionAction")); //NON-LOCALIZED

                    Element el = doc.getSectionElement(start);
                    if (el.getStartOffset() != start) {
                        action = new InsertSectionBreakAction2();
                        ((InsertSectionBreakAction2)action).setPosition(start);
                        ((InsertSectionBreakAction2)action).setColumnCount(1);
                        ((InsertSectionBreakAction2)action).setLinkToPrevious(true);
                        action.actionPerformed(new ActionEvent(editor,
                                ActionEvent.ACTION_PERFORMED, "SectionAction")); //NON-LOCALIZED
                    }

                    // The attributes are set at the end offset of the section element looked up at
                    // the start offset before any break at the start is inserted.
                    doc.setSectionAttributes(el.getEndOffset(), 1, attributes, false);
                    doc.endUpdate();

                } else if (target.equals(RANGE_BLOCK_KEY)) {
                    // A multi-section selection whose sections agree gets the attributes across
                    // the whole selected span.
                    doc.setSectionAttributes(start, end - start, attributes, false);
                }
            }
        }

        // closeDialog runs after a successful apply, after an empty change set, and when there is
        // no editor; only the invalid-count path skips it.
        super.closeDialog();
    }

    /**
     * Called when spinner value changed.
     * @param event
     */
    public void onSpinChanged(ColorListener event) {
        // Dispatches on the spinner id: the count spinner, a width spinner IDC_COL_WIDTHn, or a
        // gap spinner IDC_COL_GAPn.
        String name = getComponentId(event.getSource());
        if (name.equals("IDC_COL_COUNT")) {
            // With no active preset, the selector highlight is recomputed from the current
            // controls before the count is applied.
            if (presetMode == NO_PRESET) {
                updatePresetMode();
            }

            // A count of 0 is treated as one column.
            int count = (int)event.getValue();
            if(count == 0) {
                count = 1;
            }

            boolean isSameWidth = isChecked("IDC_WIDTH_SAME");

            // Growing the count is refused when any resulting column would fall below 720.
            // Equal-width example: usable 9360, gap 720, 8 columns gives (9360 - 5040) / 8 = 540,
            // so the spinner goes back to lastColumnCount; 6 columns gives 960 and is accepted.
            if (count > lastColumnCount) {
                if (!isSameWidth) {
                    // computeWidthsArray only computes the widths here; nothing is written to the
                    // spinners until setColumnCount.
                    int[] widthArray = computeWidthsArray("IDC_COL_WIDTH", count, lastColumnCount);
                    for (int i = 0; i < widthArray.length; i++) {
                        if (widthArray[i] < 720) {
                            // 0.5 inch < column width
                            setSpinValueInt(name, this.lastColumnCount);
                            count = this.lastColumnCount;
                            break;
                        }
                    }
                } else {
                    int colGap = getSpinInt("IDC_COL_GAP0");
                    int wcount = this.usableWidth - colGap * (count - 1);
                    int width = wcount / count;
                    if (width < 720) {
                        setSpinValueInt(name, this.lastColumnCount);
                        count = this.lastColumnCount;
                    }
                }
            }

            // Nothing more to do when the count is unchanged and no preset has to be re-laid out.
            if (count == lastColumnCount && presetMode == NO_PRESET) {
                return;
            }

            //single column ?
            boolean enabled = !isSingleColumn(count);
            // The same-width and separator-line checkboxes are enabled only for two or more
            // columns.
            JCheckBox sameWidthCheckBox = (JCheckBox)findComponent("IDC_WIDTH_SAME");
            boolean currentEnabledSameWidth = sameWidthCheckBox.isEnabled();
            if (enabled != currentEnabledSameWidth) {
                sameWidthCheckBox.setEnabled(enabled);
            }

            JCheckBox insertLineCheckBox = (JCheckBox)findComponent("IDC_INSERT_LINE");

            //The insert line button is auto activated when there is more than one columns.
            boolean currentisEnabledInsertLine = insertLineCheckBox.isEnabled();
            if (enabled != currentisEnabledInsertLine) {
                insertLineCheckBox.setEnabled(enabled);
            }

            // Rebuilds the rows for the new count; this also sets lastColumnCount and clears
            // presetMode.
            setColumnCount(count, isSameWidth);
        } else if (name.startsWith("IDC_COL_WIDTH")) {
            // Width edit: a single column selects the one-column pattern and returns without
            // redistributing.
            int columnCount = (int)getSpinDouble("IDC_COL_COUNT");

            if (isSingleColumn(columnCount)) {
                this.layoutSelector.setSelection(PRESET_NONE);
                return;
            }

            // 0.5 inch < column width
            int freq = getSpinInt(name);
            // Widths below 720 are raised to 720 before anything is redistributed.
            if (freq < 720) {
                setSpinDoubleScaled(name, 720.0);
            }

            // In equal-width mode the edited width comes from row 0, and distributeEvenly with
            // gapFixed false derives the gap from it.
            if (isChecked("IDC_WIDTH_SAME")) {
                distributeEvenly(columnCount, false);
            } else {
                // columnNo is the 1-based column edited, taken from the digits after the key
                // prefix; incrsValue is how far widths plus inner gaps now exceed usableWidth
                // (negative when they fall short).
                int columnNo = Integer.parseInt(name.substring("IDC_COL_WIDTH".length())) + 1;
                int incrsValue = getColumnSpan(columnCount) - this.usableWidth;

                // Editing the last column takes the excess from the columns before it, since no
                // column follows it.
                if (columnNo == columnCount) {
                    // the last column(right)

                    if (incrsValue == 0) {
                        return;
                    } else if (incrsValue > 0) {
                        int rest = 0;//consumed values except previous 1 column
                        //we have to distribute the increased value to the previous width except last column

                        int refer = 0;
                        // refer is the total width of the preceding columns, so each one gives up
                        // a share proportional to its own width in distributeWidth.
                        for (int i = 0; i < columnCount - 1; i++) {
                            refer += getSpinInt(COL_WIDTH_KEY + i);
                        }

                        for (int i = 0; i < columnCount - 1; i++) {
                            rest += distributeWidth(COL_WIDTH_KEY + i, incrsValue, refer);
                        }
                        // rest is what the 720 floor kept those columns from giving up; it is
                        // taken evenly from the gaps, and what the gaps cannot cover (rest2) comes
                        // from column 0 when it is above 720, otherwise from the edited column.
                        if (rest != 0) {
                            int avgWidth = rest / (columnCount - 1);//average sequence
                            int rest2 = 0;

                            for (int i = 0; i < columnCount - 1; i++) {
                                rest2 += adjustColumnGap(COL_GAP_KEY + i, avgWidth);
                            }
                            if (columnNo - 1 > 0 && (getSpinInt("IDC_COL_WIDTH0")) > 720) {
                                setSpinDoubleScaled("IDC_COL_WIDTH0", getSpinInt("IDC_COL_WIDTH0") - rest2);
                            } else if (rest2 > 0) {
                                setSpinDoubleScaled(COL_WIDTH_KEY + (columnNo - 1),
                                        getSpinInt(COL_WIDTH_KEY + (columnNo - 1)) - rest2);
                            }
                        }
                    } else {
                        // increased value will be distributed to the all column width
                        // positively
                        int left = 0;
                        // With a shortfall, incrsValue is negative, so scaleWidth widens each
                        // preceding column in proportion to its width.
                        for (int i = 0; i < columnCount - 1; i++) {
                            left += getSpinInt(COL_WIDTH_KEY + i);
                        }
                        int rest = 0;
                        for (int i = 0; i < columnCount - 1; i++) {
                            scaleWidth(COL_WIDTH_KEY + i, incrsValue, left);
                        }
                    }
                } else {
                    // currentColumnNo is not the last column

                    if (incrsValue == 0) {
                        return;
                    } else if (incrsValue > 0) {

                        int rest = 0;//consumed values except previous 1 column
                        //we have to distribute the increased value to the following columns

                        int refer = 0;
                        // For a column other than the last, the excess is taken from the columns
                        // after it, in proportion to their widths.
                        for (int i = columnNo; i < columnCount; i++) {
                            refer += getSpinInt(COL_WIDTH_KEY + i);
                        }

                        for (int i = columnNo; i < columnCount; i++) {
                            rest += distributeWidth(COL_WIDTH_KEY + i, incrsValue, refer);
                        }
                        // A leftover the following columns could not give is first taken evenly
                        // from the gaps. What remains is pushed back through the edited column and
                        // those before it, with refer still being the total of the following
                        // columns.
                        if (rest != 0) {
                            int avgWidth = rest / (columnCount - 1);//average sequence
                            int rest2 = 0;

                            for (int i = 0; i < columnCount - 1; i++) {
                                rest2 += adjustColumnGap(COL_GAP_KEY + i, avgWidth);
                            }
                            if (columnNo - 1 > 0 && (getSpinInt("IDC_COL_WIDTH0")) > 720) {
                                int rest3 = 0;
                                //backward scanning
                                for (int i = columnNo - 1; i >= 0; i--) {
                                    rest3 += distributeWidth(COL_WIDTH_KEY + i, rest2, refer);
                                }
                                if (rest3 > 0) {
                                    setSpinDoubleScaled(COL_WIDTH_KEY + (columnNo - 1), rest3);
                                }
                            } else if (rest2 > 0) {
                                setSpinDoubleScaled(COL_WIDTH_KEY + (columnNo - 1),
                                        getSpinInt(COL_WIDTH_KEY + (columnNo - 1)) - rest2);
                            }
                        }
                    } else {
                        //increased value will be distributed to the columns from the next to current
                        // positively !
                        int left = 0;
                        // A shortfall widens the following columns in proportion to their widths.
                        for (int i = columnNo; i < columnCount; i++) {
                            left += getSpinInt(COL_WIDTH_KEY + i);
                        }

                        int rest = 0;
                        for (int i = columnNo; i < columnCount; i++) {
                            scaleWidth(COL_WIDTH_KEY + i, incrsValue, left);
                        }

                    }
                }
            }
            getContentPane().repaint();
        } else if (name.startsWith("IDC_COL_GAP")) {
            // Gap edit: ignored for a single column, which has no inner gap.
            int columnCount = (int)getSpinDouble("IDC_COL_COUNT");

            if (isSingleColumn(columnCount)) {
                return;
            }
            // In equal-width mode gap 0 drives the layout and distributeEvenly recomputes the
            // widths with the gap held fixed.
            if (isChecked("IDC_WIDTH_SAME")) {
                distributeEvenly(columnCount, true);
            } else {
                // columnNo here is the 1-based column just before the edited gap, so the columns
                // from index columnNo onward are the ones after it.
                int columnNo = Integer.parseInt(name.substring("IDC_COL_GAP".length())) + 1;
                int incrsValue = getColumnSpan(columnCount) - this.usableWidth;
                if (incrsValue == 0) {
                    return;
                } else if (incrsValue > 0) {
                    int rest = 0;
                    int refer = 0;
                    // An excess is taken first from the columns after the gap, in proportion to
                    // their widths.
                    for (int i = columnNo; i < columnCount; i++) {
                        refer += getSpinInt(COL_WIDTH_KEY + i);
                    }
                    for (int i = columnNo; i < columnCount; i++) {
                        rest += distributeWidth(COL_WIDTH_KEY + i, incrsValue, refer);
                    }
                    if (rest != 0) {
                        int rest2 = 0;
                        int refer2 = 0;
                        // What they could not give (rest) is then taken from the columns up to and
                        // including the one before the gap, with refer2 as their total width.
                        for (int i = 0; i < columnNo; i++) {
                            refer2 += getSpinInt(COL_WIDTH_KEY + i);
                        }
                        for (int i = 0; i < columnNo; i++) {
                            rest2 += distributeWidth(COL_WIDTH_KEY + i, rest, refer2);
                        }

                        if (rest2 != 0) {
                            // rest2 will be distributed to the column gap
                            //(n - 1) gaps in the range from current to the next to end column
                            int dec = 0;
                            // A final leftover rest2 is spread over the other gaps at rest2 /
                            // columnCount - 2 each, and any part they cannot absorb is taken from
                            // the edited gap. With only two columns there is a single gap, so it
                            // takes the whole amount.
                            if (columnCount > 2) {
                                int avgWidth = (rest2 / columnCount) - 2;
                                dec = 0;
                                for (int i = 0; i < columnCount - 1; i++) {
                                    if (i != columnNo - 1) {
                                        dec += adjustColumnGap(COL_GAP_KEY + i, avgWidth);
                                    }
                                }
                                if (dec > 0) {
                                    setSpinDoubleScaled(COL_GAP_KEY + (columnNo - 1),
                                            getSpinInt(COL_GAP_KEY + (columnNo - 1)) - dec);
                                }
                            } else {
                                setSpinDoubleScaled(COL_GAP_KEY + (columnNo - 1),
                                        getSpinInt(COL_GAP_KEY + (columnNo - 1)) - rest2);
                            }
                        }
                    }
                } else {
                    // distribute increased value to the columns from the next to current
                    int left = 0;
                    // A shortfall after a gap edit widens the columns after the gap
                    // proportionally.
                    for (int i = columnNo; i < columnCount; i++) {
                        left += getSpinInt(COL_WIDTH_KEY + i);
                    }
                    int rest = 0;
                    for (int i = columnNo; i < columnCount; i++) {
                        scaleWidth(COL_WIDTH_KEY + i, incrsValue, left);
                    }
                }
            }

            this.getContentPane().repaint();
        }

        // Forwards every spinner event to the base dialog, including those from branches that made
        // no change.
        super.onSpinChanged(event);
    }

    /**
     * Lowers a width by dec but not below 720, returning how far short it fell: pre 1000 with dec
     * 400 stores 720 and returns 120, while pre 3000 stores 2600 and returns 0.
     */
    private int computeWidths(String colWidthKey, int dec) {
        int pre = getSpinInt(colWidthKey);
        int newWidth = pre - dec;
        if (newWidth < 720) { // 0.5 inch < column width
            this.setSpinDoubleScaled(colWidthKey, 720.0);
            return 720 - newWidth;
        }
        this.setSpinDoubleScaled(colWidthKey, pre - dec);

        return 0;
    }

    /**
     * Lowers a gap by dec but not below zero, returning the part that could not be taken: pre 200
     * with dec 300 stores 0 and returns 100.
     */
    private int adjustColumnGap(String key, int dec) {
        int pre = getSpinInt(key);
        if (pre - dec < 0) {
            this.setSpinDoubleScaled(key, 0.0);
            return Math.abs(pre - dec);
        } else {
            this.setSpinDoubleScaled(key, pre - dec);
        }
        return 0;
    }

    /**
     * Takes this column's proportional share of dist, rounded: pre 3000, dist 600, refer 6000
     * gives dec 300 and a new width of 2700, returning 0. A column at or below 720 is set to 720
     * and hands its whole share back; pre 1000, dist 600, refer 2000 gives 700, so the column is
     * set to 720 and 20 is returned.
     */
    private int distributeWidth(String colKey, int dist, int refer) {
        int pre = getSpinInt(colKey);
        int dec = (int)Math.round(((dist * pre) * 1d / refer));

        if (pre <= 720) {
            this.setSpinDoubleScaled(colKey, 720.0);
            return dec;
        } else if (pre - dec < 720) {// 0.5 inch < column width
            this.setSpinDoubleScaled(colKey, 720.0);
            return 720 - (pre - dec);
        }
        this.setSpinDoubleScaled(colKey, pre - dec);

        return 0;
    }

    /**
     * Like distributeWidth but with no floor and no remainder; integer division truncates the
     * share. A negative dist widens the column: dist -400, pre 3000, refer 6000 gives dec -200 and
     * 3200.
     */
    private void scaleWidth(String colKey, int dist, int refer) {
        int pre = getSpinInt(colKey);
        int dec = (dist * pre) / refer;
        this.setSpinDoubleScaled(colKey, pre - dec);
    }

    /**
     * Returns (anotherWidth - 720) multiplied by columCount and divided by base, in integer
     * arithmetic.
     */
    private int computeColumnWidth(int base, int columCount, int anotherWidth) {
        return ((anotherWidth - 720) * columCount) / base;// 0.5 inch < column width
    }

    /**
     * Called when checkbox changed.
     * @param e
     */
    public void itemStateChanged(ItemEvent e) {
        // Dispatches on the id of the checkbox or combo that changed.
        String name = getComponentId(e.getSource());

        if (name.equals("IDC_WIDTH_SAME")) {
            // Toggles that arrive while a preset is active are left alone, so a preset can set the
            // checkbox without its widths being recomputed here.
            if (presetMode != NO_PRESET) {
                return;
            }
            updatePresetMode();

            int columnCount = (int)getSpinDouble("IDC_COL_COUNT");
            // Any state other than DESELECTED counts as selected; the rows are rebuilt as equal or
            // free-form widths for the current count.
            refreshColumns(columnCount, e.getStateChange() != ItemEvent.DESELECTED);

        }
        else if (name.equals("IDC_INSERT_LINE")) {
            getContentPane().repaint();
        }
        else if (name.equals("IDC_APPLY_TARGET")) {
            // A JComboBox change fires a DESELECTED event for the old item as well as a SELECTED
            // one for the new item; only the SELECTED one is handled.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }

            // IDC_NEW_COLUMN is enabled only while the target is the from-here-on choice.
            boolean isEnabled = getApplyTarget().equals(RANGE_FROM_KEY);
            TFCheckBox checkBox = (TFCheckBox)findComponent("IDC_NEW_COLUMN");
            boolean currentIsEnabled = checkBox.isEnabled();
            if (isEnabled != currentIsEnabled) {
                checkBox.setEnabled(isEnabled);
            }
            getContentPane().repaint();
        }
        super.itemStateChanged(e);
    }

    /**
     * Returns apply target.
     * @return apply target - it's component name.
     */
    public String getApplyTarget() {
        // The combo holds localized strings, so the choice is found by comparing it, ignoring
        // case, with each resource string.
        JComboBox comboBox = (JComboBox)findComponent("IDC_APPLY_TARGET");
        String componentName = (String)comboBox.getSelectedItem();

        if (componentName.equalsIgnoreCase(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY))) {
            return RANGE_ALL_KEY;
        } else if (componentName.equalsIgnoreCase(com.tf.write.ui.WriteResources2.getString(RANGE_FROM_KEY))) {
            return RANGE_FROM_KEY;
        } else if (componentName.equalsIgnoreCase(com.tf.write.ui.WriteResources2.getString(RANGE_THIS_KEY))) {
            return RANGE_THIS_KEY;
        } else if (componentName.equalsIgnoreCase(com.tf.write.ui.WriteResources2.getString(RANGE_TEXT_KEY))) {
            return RANGE_TEXT_KEY;
        } else if (componentName.equalsIgnoreCase(com.tf.write.ui.WriteResources2.getString(RANGE_BLOCK_KEY))) {
            return RANGE_BLOCK_KEY;
        }

        // Null when the text matches none of the five resource strings.
        return null;
    }

    // Private methods

    /**
     * Inits dialog. Returns false on error.
     * @return true/false depending on whether initialization succeeded.
     */
    private boolean init() {
        // Without an editor the dialog reports failure and showDialog never shows it.
        WriteEditorPane editor = getWriteDocument();
        if (editor == null) {
            return false;
        }

        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        // Compute column states
        XMLDocument doc = (XMLDocument)editor.getDocument();
        // The context walks the WX_SECT section elements; each reset moves it to the next one
        // until isOpen is false.
        XmlContext context = doc.getContext(XML.Tag.WX_SECT);
        // With only a caret, the loop just counts sections and stops early at the second one,
        // offering this-section, from-here and whole-document choices; a single section keeps
        // MODE_ALL_FROM.
        if (start == end) {
            int count = 0;
            while (context.isOpen()) {
                if (++count > 1) {
                    // If multiple sections.
                    applyTargetMode = MODE_THIS_FROM_ALL;
                    break;
                }
                context.reset();
            }
            // Get attributes in column applying range.
            PropertyTable attributes = doc.getSectionElement(start).getAttributes();
            // Get the page layout object.
            pageLayout = ElementProperties.getPageSetup(attributes);

            // The loaded values come from the section holding the caret and become the baseline
            // for onOk.
            columnCount = ElementProperties.getColumnCount(attributes);
            columnGap = ElementProperties.getColumnGap(attributes);
            columnWidths = ElementProperties.getColumnWidths(attributes);
            insertLine = ElementProperties.getInsertLine(attributes);
        }
        else {
            // With a selection, sections whose index lies past the start count as hits. The first
            // hit supplies the baseline values, and later hits whose getLevel() is below end
            // switch to MODE_BLOCK_ALL and are compared against that baseline.
            applyTargetMode = MODE_ALL_TEXT;
            int count = 0;
            int hitCount = 0;
            boolean isFirst = true;
            while (context.isOpen()) {
                int offset = context.getIndex();
                if (offset > start) {
                    // if selection range overlaps this section.
                    PropertyTable attributes = context.getProperties();
                    if (isFirst) {
                        // Get attributes in selection range.
                        pageLayout = ElementProperties.getPageSetup(attributes);
                        columnCount = ElementProperties.getColumnCount(attributes);
                        columnGap = ElementProperties.getColumnGap(attributes);
                        columnWidths = ElementProperties.getColumnWidths(attributes);
                        insertLine = ElementProperties.getInsertLine(attributes);
                        isFirst = false;
                    }
                    else {
                        if (context.getLevel() < end) {
                            // if selection range overlaps multiple section.
                            applyTargetMode = MODE_BLOCK_ALL;

                            PageSetup pl = ElementProperties.getPageSetup(attributes);
                            // Any difference in page setup, count, presence of explicit widths or
                            // a width/gap entry clears the baseline, so the dialog opens with no
                            // known layout.
                            if (!pageLayout.isSameAs(pl)) {
                                clearColumns();
                            }
                            else if (columnCount != ElementProperties.getColumnCount(attributes)) {
                                clearColumns();
                            }
                            else if (columnWidths == null) {
                                if (ElementProperties.getColumnWidths(attributes) != null) {
                                    clearColumns();
                                }
                            }
                            else {
                                int[] tabStops = ElementProperties.getColumnWidths(attributes);

                                for (int i = 0; i < columnWidths.length; i++) {
                                    if (columnWidths[i] != tabStops[i]) {
                                        clearColumns();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // hitCount counts sections past the selection start; count counts every
                    // section visited.
                    hitCount++;
                }
                count++;
                context.reset();
            }
            // Still in MODE_ALL_TEXT after the loop: more than one hit offers block, text and
            // whole document; otherwise more than one section in total offers this, from-here and
            // whole document.
            if (applyTargetMode == MODE_ALL_TEXT && hitCount > 1) {
                applyTargetMode = MODE_BLOCK_TEXT_ALL;
            }
            if (applyTargetMode == MODE_ALL_TEXT && count > 1) {
                applyTargetMode = MODE_THIS_FROM_ALL;
            }
        }

        // Populate apply target.
        populateApplyTarget();

        // Initial values.
        setEnabled("IDC_NEW_COLUMN", false);

        // Initialize selector.
        initSelector();

        // Sets up the count spinner with an upper bound of 20, matching the number of column rows.
        setSpinIntRange("IDC_COL_COUNT", 1, 1, 20);
        // The rows sit in a borderless scroll pane; a unit increment of 25 sets how far one
        // scroll-arrow step moves.
        JScrollPane pane = (JScrollPane)findComponent("IDC_SCROLL");
        pane.setBorder(null);
        // Set unit increment.
        pane.getVerticalScrollBar().setUnitIncrement(25);
        // Set labels.
        for (int i = 0; i < 20; i++) {
            // Each of the 20 rows gets its 1-based label, and its width and gap spinners are
            // configured in the current measurement units.
            setControlText("IDC_COL_NUM" + i, "" + (i + 1) + " : ");
            setSpinConfigIndex("IDC_COL_WIDTH" + i, 0.0, com.tf.write.WriteOptions.currentUnits);
            setSpinConfigIndex("IDC_COL_GAP" + i, 0.0, com.tf.write.WriteOptions.currentUnits);
        }
        // Rows 3 and above start disabled; only the first three rows are shown for small counts.
        for (int i = 3; i < 20; i++) {
            setColumnEnabled(i, false);
        }

        // Compute usable width.
        computeUsableWidth(doc, start);

        // Clear column fields.
        clearColumnFields();

        // Update controls.
        updateControls();

        // usableWidth is computed before updateControls because the width distributions it
        // triggers depend on it; that in turn needs pageLayout from the section scan above.
        JPanel panel = (JPanel)findComponent("IDC_SCROLL_IN_PANEL");
        panel.setOpaque(true);

        return true;
    }

    /**
     * Clears column fields.
     */
    private void clearColumnFields () {
        // Resets every width and gap spinner of all 20 rows before updateControls fills in the
        // loaded layout.
        resetSpin("IDC_COL_WIDTH0");
        resetSpin("IDC_COL_WIDTH1");
        resetSpin("IDC_COL_WIDTH2");
        resetSpin("IDC_COL_WIDTH3");
        resetSpin("IDC_COL_WIDTH4");
        resetSpin("IDC_COL_WIDTH5");
        resetSpin("IDC_COL_WIDTH6");
        resetSpin("IDC_COL_WIDTH7");
        resetSpin("IDC_COL_WIDTH8");
        resetSpin("IDC_COL_WIDTH9");
        resetSpin("IDC_COL_WIDTH10");
        resetSpin("IDC_COL_WIDTH11");
        resetSpin("IDC_COL_WIDTH12");
        resetSpin("IDC_COL_WIDTH13");
        resetSpin("IDC_COL_WIDTH14");
        resetSpin("IDC_COL_WIDTH15");
        resetSpin("IDC_COL_WIDTH16");
        resetSpin("IDC_COL_WIDTH17");
        resetSpin("IDC_COL_WIDTH18");
        resetSpin("IDC_COL_WIDTH19");
        resetSpin("IDC_COL_GAP0");
        resetSpin("IDC_COL_GAP1");
        resetSpin("IDC_COL_GAP2");
        resetSpin("IDC_COL_GAP3");
        resetSpin("IDC_COL_GAP4");
        resetSpin("IDC_COL_GAP5");
        resetSpin("IDC_COL_GAP6");
        resetSpin("IDC_COL_GAP7");
        resetSpin("IDC_COL_GAP8");
        resetSpin("IDC_COL_GAP9");
        resetSpin("IDC_COL_GAP10");
        resetSpin("IDC_COL_GAP11");
        resetSpin("IDC_COL_GAP12");
        resetSpin("IDC_COL_GAP13");
        resetSpin("IDC_COL_GAP14");
        resetSpin("IDC_COL_GAP15");
        resetSpin("IDC_COL_GAP16");
        resetSpin("IDC_COL_GAP17");
        resetSpin("IDC_COL_GAP18");
        resetSpin("IDC_COL_GAP19");
    }

    /**
     * Clears column settings.
     */
    private void clearColumns() {
        // A count of 0 and null widths tell updateControls that the selected sections differ.
        columnCount = -0;
        columnWidths = null;
    }

    /**
     * Populates apply target.
     */
    private void populateApplyTarget() {
        // Each mode adds its choices in a fixed order; the first one added is presumably the
        // initial selection of an empty combo, so order matters.
        JComboBox combo = (JComboBox)findComponent("IDC_APPLY_TARGET");
        switch (applyTargetMode) {
            case MODE_ALL_FROM:
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_FROM_KEY));
                break;
            case MODE_ALL_TEXT:
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_TEXT_KEY));
                break;
            case MODE_THIS_FROM_ALL:
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_THIS_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_FROM_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY));
                break;
            case MODE_BLOCK_TEXT_ALL:
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_BLOCK_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_TEXT_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY));
                break;
            case MODE_BLOCK_ALL:
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_BLOCK_KEY));
                combo.addItem(com.tf.write.ui.WriteResources2.getString(RANGE_ALL_KEY));
                break;
        }
    }

    /**
     * offset and doc are not used; the width comes from the page setup alone, for example 12240
     * wide with 1800 margins each side leaves 8640.
     */
    private void computeUsableWidth(XMLDocument doc, int offset) {
        usableWidth = pageLayout.getWidth() - pageLayout.getMargins().left - pageLayout.getMargins().right;

        addPagePreview(pageLayout);
    }

    /**
     * Adds page preview.
     */
    private void addPagePreview(PageSetup pl) {
        // The preview is added to the IDC_PAGE_PREVIEW placeholder with a null layout.
        JPanel panel = (JPanel)findComponent("IDC_PAGE_PREVIEW");

        PagePreview pv = new PagePreview(this, pl);
        pv.setLayout(null);
        panel.add(pv);
    }

    /**
     * Method updateControls
     *
     */
    private void updateControls() {
        // Pushes the loaded baseline into the controls and sets the starting preset state and
        // lastColumnCount.
        JCheckBox checkBox = (JCheckBox)findComponent("IDC_WIDTH_SAME");

        // Mixed or unknown layout: same-width is checked but locked, three rows are shown and laid
        // out as free-form widths for one column, and nothing is highlighted.
        if (columnCount == 0) {
            checkBox.setSelected(true);
            checkBox.setEnabled(false);
            setColumnVisibility(3);
            refreshWidths(1, false);
            layoutSelector.setSelection(NO_PRESET);
            lastColumnCount = 0;
            presetMode = NO_PRESET;
        }
        else {
            setSpinValueInt("IDC_COL_COUNT", columnCount);
            setChecked("IDC_INSERT_LINE", insertLine);

            // Equal widths: a single column locks both checkboxes; otherwise setColumnCount
            // spreads the gap and widths evenly. updatePresetMode runs last because setColumnCount
            // resets presetMode.
            if (columnWidths == null) {
                checkBox.setSelected(true);

                if (isSingleColumn(columnCount)) {
                    checkBox.setEnabled(false);
                    setEnabled("IDC_INSERT_LINE", false);
                }

                setSpinDoubleScaled("IDC_COL_GAP0", columnGap);
                setColumnCount(columnCount, true);
                updatePresetMode();
            }
            else {
                // Explicit widths: the alternating array fills row spinners in pairs. For [W0, G0,
                // W1], i = 0 sets width 0 and, via ++i, gap 0; then i = 2 sets width 1, and the
                // last entry has no gap after it.
                if (isSingleColumn(columnCount)) {
                    checkBox.setEnabled(false);
                    setSpinDoubleScaled("IDC_COL_GAP0", columnGap);
                }
                setColumnVisibility(columnCount);
                for (int i = 0; i < columnWidths.length; i++) {
                    setSpinDoubleScaled("IDC_COL_WIDTH" + (i / 2), columnWidths[i]);
                    if (i != columnWidths.length - 1) {
                        setSpinDoubleScaled("IDC_COL_GAP" + (i / 2), columnWidths[++i]);
                    }
                }
                // Free-form mode enables the edit fields of the used rows and disables the gap
                // after the last column.
                refreshWidths(columnCount, false);

                // A two-column layout is matched against the one-third/two-thirds presets within 2
                // units. With usable 9360 and gap 720: col0 = 8640 / 3 = 2880 and col1 = 5760;
                // narrow-then-wide is PRESET_THREE, wide-then-narrow PRESET_FOUR. Array entries 0
                // and 2 are the two widths.
                if (columnCount == 2) {
                    int col0 = (usableWidth - columnGap) / 3;
                    int col1 = (usableWidth - columnGap) - col0;
                    if ((col0 - 2) <= columnWidths[0] && columnWidths[0] <= (col0 + 2)
                            && (col1 - 2) <= columnWidths[2] && columnWidths[2] <= (col1 + 2)) {
                        presetMode = PRESET_THREE;
                        layoutSelector.setSelection(PRESET_THREE);
                    }
                    else if ((col1 - 2) <= columnWidths[0] && columnWidths[0] <= (col1 + 2)
                            && (col0 - 2) <= columnWidths[2] && columnWidths[2] <= (col0 + 2)) {
                        presetMode = PRESET_FOUR;
                        layoutSelector.setSelection(PRESET_FOUR);
                    }
                    else {
                        layoutSelector.setSelection(NO_PRESET);
                        presetMode = NO_PRESET;
                    }
                    lastColumnCount = columnCount;
                }
                else {
                    layoutSelector.setSelection(NO_PRESET);
                    lastColumnCount = columnCount;
                    presetMode = NO_PRESET;
                }
            }
        }
    }

    /**
     * True when the two values differ by less than 10.
     */
    private boolean isNearly(int width1, int width2) {
        if (Math.abs(width1 - width2) < 10) {
            return true;
        }
        return false;
    }

    /**
     * True for any count of 1 or less, including 0.
     */
    private boolean isSingleColumn(int colCount) {
        return !(colCount > 1);
    }

    /**
     * Derives the pattern to highlight from the spinners: 1, 2 or 3 equal columns map to
     * PRESET_NONE, PRESET_ONE and PRESET_TWO; two unequal columns map to the one-third/two-thirds
     * presets, within isNearly tolerance, only while gap 0 still equals the loaded gap. Anything
     * else highlights nothing. Only the selector changes; presetMode is left as is.
     */
    private void updatePresetMode() {
        int preset = NO_PRESET;
        int columnCount = (int)getSpinDouble("IDC_COL_COUNT");
        if (columnCount == 1) {
            if (isChecked("IDC_WIDTH_SAME")) {
                preset = PRESET_NONE;
            }
        }
        else if (isChecked("IDC_WIDTH_SAME")) {
            if (columnCount == 2) {
                preset = PRESET_ONE;
            }
            else if (columnCount == 3) {
                preset = PRESET_TWO;
            }
        }
        else if (columnCount == 2 && getSpinInt("IDC_COL_GAP0") == columnGap) {
            int col0 = (usableWidth - columnGap) / 3;
            int col1 = (usableWidth - columnGap) - col0;
            if (isNearly(getSpinInt("IDC_COL_WIDTH0"), col0)
                    && (isNearly(getSpinInt("IDC_COL_WIDTH1"), col1))) {
                preset = PRESET_THREE;
            }
            else if (isNearly(getSpinInt("IDC_COL_WIDTH0"), col1)
                    && (isNearly(getSpinInt("IDC_COL_WIDTH1"), col0))) {
                preset = PRESET_FOUR;
            }
        }
        // setSelection is called only when the highlight actually changes.
        if (preset != layoutSelector.getSelection()) {
            layoutSelector.setSelection(preset);
        }
    }

    /**
     * Method applyColumnCount
     *
     * @param columnCount
     */
    private void applyColumnCount(int columnCount) {
        // Used through updateColumns, so a pattern chosen in the selector follows the current
        // same-width checkbox.
        setColumnCount(columnCount, isChecked("IDC_WIDTH_SAME"));
    }

    /**
     * Order matters: rows are shown first, then refreshColumns redistributes from the old
     * lastColumnCount, and only after that is the new count recorded. Clearing presetMode
     * afterwards means a caller that wants a preset must set it again later.
     */
    private void setColumnCount(int columnCount, boolean isSameWidth) {
        setColumnVisibility(columnCount);
        refreshColumns(columnCount, isSameWidth);

        lastColumnCount = columnCount;
        presetMode = NO_PRESET;

    }

    /**
     * Keeps at least three rows visible. It shows rows 3 to count - 1, then hides rows from count
     * upward, stopping at the first row already hidden; this relies on hidden rows lying together
     * at the end. For count 5, rows 3 and 4 are shown and hiding starts at row 5.
     */
    void setColumnVisibility(int columnCount) {

        int countDlg = columnCount;
        if (columnCount < 3) {
            columnCount = 3;
            countDlg = 3;
        }
        for (int i = 3; i < columnCount; i++) {
            JPanel panel = (JPanel)findComponent(COLUMN_KEY + i);
            if (!panel.isVisible()) {
                panel.setVisible(true);
            }
        }

        for (int i = countDlg; i < MAX_COLUMN_COUNT; i++) {
            JPanel panel = (JPanel)findComponent(COLUMN_KEY + i);
            if (panel.isVisible()) {
                panel.setVisible(false);
            }
            else {
                break;
            }
        }
    }

    /**
     * Method refreshColumns
     *
     * @param columnCount
     * @param isSameWidth
     */
    private void refreshColumns(int columnCount, boolean isSameWidth) {
        // Values are recomputed before the enabled states are set, then the panel is repainted.
        refreshPreset(columnCount, isSameWidth);
        refreshWidths(columnCount, isSameWidth);
        getContentPane().repaint();
    }

    // Preset

    private void refreshPreset(int columnCount, boolean isSameWidth) {
        // Equal widths spread the space evenly with the gap held fixed. Otherwise an active preset
        // survives only for two columns, where its one-third/two-thirds widths and the loaded gap
        // are written; every other case falls back to resizing from lastColumnCount.
        if (isSameWidth) {
            distributeEvenly(columnCount, true);
        }
        else {
            if (presetMode != NO_PRESET) {
                if (columnCount != 2) {
                    presetMode = NO_PRESET;
                    layoutSelector.setSelection(NO_PRESET);
                }
                else {
                    int col0 = (usableWidth - columnGap) / 3;
                    int col1 = (usableWidth - columnGap) - col0;
                    setSpinDoubleScaled("IDC_COL_WIDTH0", presetMode == PRESET_THREE ? col0 : col1);
                    setSpinDoubleScaled("IDC_COL_WIDTH1", presetMode == PRESET_THREE ? col1 : col0);
                    setSpinDoubleScaled("IDC_COL_GAP0", columnGap);
                    // The gap after the last of two columns is always zero.
                    setSpinDoubleScaled("IDC_COL_GAP1", 0.0);
                }
            }
            // Also reached right after a preset was dropped above, because presetMode has just
            // been reset to NO_PRESET.
            if (presetMode == NO_PRESET) {
                resizeColumns(columnCount, lastColumnCount);
            }
        }
    }

    /**
     * Equal widths: only row 0 stays editable, with its gap enabled only for two or more columns.
     * Free-form: the used rows are enabled, any unused rows among the first three are zeroed and
     * disabled, and the gap after the last column is disabled since it lies outside the span.
     */
    private void refreshWidths(int columnCount, boolean isSameWidth) {
        if (isSameWidth) {
            int countDlg = columnCount;
            if (columnCount < 3) {
                columnCount = 3;
            }
            for (int i = 1; i < columnCount; i++) {
                setColumnEnabled(i, false);
            }
            setGapEnabled(0, !isSingleColumn(countDlg));
        }
        else {
            for (int i = 0; i < columnCount; i++) {
                setColumnEnabled(i, true);
            }
            if (columnCount < 3) {
                for (int i = columnCount; i < 3; i++) {
                    setSpinDoubleScaled("IDC_COL_WIDTH" + i, 0.0);
                    setSpinDoubleScaled("IDC_COL_GAP" + i, 0.0);
                    setColumnEnabled(i, false);
                }
            }
            setGapEnabled(columnCount - 1, false);
        }
    }

    /**
     * With a fixed gap, width = (usable - gap*(n-1)) / n; usable 9360, gap 720 and 3 columns give
     * 2640. If that falls below 720, the width becomes 720 and the gap is recomputed from it.
     * Without a fixed gap, width 0 drives the gap, and a negative gap falls back to usable / n
     * with no gap.
     */
    private void distributeEvenly(int columnCount, boolean gapFixed) {
        int gap = 0;
        int width = 0;

        if (gapFixed) {
            gap = getSpinInt("IDC_COL_GAP0");
            width = (usableWidth - gap * (columnCount - 1)) / columnCount;
            if (width < 720) {
                width = 720;// 0.5 inch < column width
                gap = (usableWidth - width * columnCount) / (columnCount - 1);
            }
        }
        else {
            width = getSpinInt("IDC_COL_WIDTH0");
            gap = (usableWidth - width * columnCount) / (columnCount - 1);
            if (gap < 0) {// initial value
                width = usableWidth / columnCount;
                gap = 0;
            }
        }
        // Every used row gets the same width and gap; unused rows among the first three are
        // zeroed, and for two or more columns the trailing gap is zeroed.
        for (int i = 0; i < columnCount; i++) {
            setSpinDoubleScaled("IDC_COL_WIDTH" + i, width);
            setSpinDoubleScaled("IDC_COL_GAP" + i, gap);
        }

        if (columnCount < 3) {
            for (int i = columnCount; i < 3; i++) {
                setSpinDoubleScaled("IDC_COL_WIDTH" + i, 0.0);
                setSpinDoubleScaled("IDC_COL_GAP" + i, 0.0);
            }
        }

        if (!isSingleColumn(columnCount)) {
            setSpinDoubleScaled("IDC_COL_GAP" + (columnCount - 1), 0.0);
        }

    }

    /**
     * Growing spreads the space over the new count, shrinking to one gives the single column the
     * full usable width and the loaded gap, and other shrinks fold the removed entries into the
     * ones kept.
     */
    private void resizeColumns(int newColCount, int oldColCount) {
        if (newColCount == oldColCount) {
            return;
        }
        // Widths are computed before gaps, so the gap pass reads the new widths when it sums them.
        if (newColCount > oldColCount) {
            // Widths.
            applyWidthArray("IDC_COL_WIDTH", newColCount, oldColCount);
            // Gaps.
            applyWidthArray("IDC_COL_GAP", newColCount - 1, oldColCount - 1);
        }
        else if (newColCount == 1) {
            setSpinDoubleScaled("IDC_COL_WIDTH0", usableWidth);
            setSpinDoubleScaled("IDC_COL_GAP0", columnGap);
        }
        else {
            // Widths.
            spreadGap("IDC_COL_WIDTH", newColCount, oldColCount);
            // Gaps.
            spreadGap("IDC_COL_GAP", newColCount - 1, oldColCount - 1);
            // Last gap should be a default value.
            setSpinDoubleScaled("IDC_COL_GAP" + (newColCount - 1), 0.0);
        }
    }

    /**
     * Writes the first newColCount computed values to keyRoot0 onward.
     */
    private void applyWidthArray(String keyRoot, int newColCount, int oldColCount) {
        int[] computedWidths = computeWidthsArray(keyRoot, newColCount, oldColCount);
        for (int i = 0; i < newColCount; i++) {
            setSpinDoubleScaled(keyRoot + i, computedWidths[i]);
        }
    }

    /**
     * Takes warp from each existing entry and from each new one. Widths 2 to 3 with usable 9360,
     * widths 4320 and 4320, gaps 720 and 0: pool 4320, warp 4320*1/3 = 1440, giving 2880 and 2880,
     * and the last width is 9360 - (5760 + 720) = 2880. The gap pass then gives 360 and 360.
     */
    private int[] computeWidthsArray(String keyRoot, int newColCount, int oldColCount) {
        int[] result = new int[newColCount];
        int denomi = 0;
        // From an empty start, the first entry is the pool and all but one share of it is spread.
        if (oldColCount == 0) {
            denomi = newColCount - 1;
        }
        else {
            denomi = newColCount - oldColCount;
        }
        // The pool is the last existing entry, or entry 0 when there was none.
        int poolWidth = getSpinInt(keyRoot + ((oldColCount == 0) ? "0" : String.valueOf(oldColCount - 1)));
        int warp = poolWidth * denomi / newColCount;
        // Columns portion.
        int entireLength = 0;
        for (int i = 0; i < oldColCount; i++) {
            result[i] = getSpinInt(keyRoot + i) - warp;
            entireLength += result[i];
        }
        // New columns portion.
        for (int i = oldColCount; i < newColCount - 1; i++) {
            // New entries other than the last get pool minus warp. After this loop the last entry
            // takes whatever usableWidth leaves after these entries and the other kind's total
            // (gaps for widths, widths for gaps).
            result[i] = poolWidth - warp;
            entireLength += result[i];
        }
        // Not-columns portion.
        int rest = (keyRoot.equals("IDC_COL_WIDTH") ? sumGaps(newColCount - 1) : sumWidths(
                newColCount + 1));
        // Last portion.
        result[newColCount - 1] = usableWidth - (entireLength + rest);
        return result;
    }

    /**
     * Shrinking: the entries dropped from the end are summed into a pool, each kept entry but the
     * last gets an equal share (integer division), and the last kept entry is set to usableWidth
     * minus rest. Widths 2880 x 3 with gaps 720 and 720 going to 2 columns: pool 2880, share 1440,
     * width 0 becomes 4320, and width 1 becomes 9360 - (4320 + 1440) = 3600.
     */
    private void spreadGap(String keyRoot, int newColCount, int oldColCount) {
        // Calculate pool width.
        int bias = oldColCount - newColCount;
        int poolWidth = 0;
        for (int i = 0; i < bias; i++) {
            poolWidth += getSpinInt(keyRoot + (i + newColCount));
        }

        // Distribute this gap.
        int fraction = poolWidth / newColCount;
        for (int i = 0; i < newColCount - 1; i++) {
            increaseWidth(keyRoot + i, fraction);
        }

        // rest sums the kept entries before the last plus the other kind's current totals; for
        // widths the gaps have not yet been shrunk at this point.
        int rest = keyRoot.equals("IDC_COL_WIDTH") ? sumWidths(newColCount - 1) + sumGaps(oldColCount - 1)
                : sumWidths(oldColCount) + sumGaps(newColCount - 1);
        setSpinDoubleScaled(keyRoot + (newColCount - 1), usableWidth - rest);

    }

    /**
     * Adds dist to a spinner's current value; a negative dist lowers it.
     */
    private void increaseWidth(String key, int dist) {
        setSpinDoubleScaled(key, getSpinInt(key) + dist);
    }

    private void decreaseWidth(String key, int dist) {
        setSpinDoubleScaled(key, getSpinInt(key) - dist);
    }

    /**
     * A column's gap spinner is the one after that column, so disabling it for the last column
     * keeps that gap out of editing.
     */
    private void setGapEnabled(int columnNo, boolean isEnabled) {
        TFSpinControl gapSpinner = (TFSpinControl)findComponent("IDC_COL_GAP" + columnNo);
        gapSpinner.setEnabled(isEnabled);
    }

    /**
     * A column row consists of its width spinner and the gap spinner that follows it, enabled and
     * disabled together.
     */
    private void setColumnEnabled(int columnNo, boolean isEnabled) {
        TFSpinControl widthSpinner = (TFSpinControl)findComponent("IDC_COL_WIDTH" + columnNo);
        widthSpinner.setEnabled(isEnabled);
        TFSpinControl gapSpinner = (TFSpinControl)findComponent("IDC_COL_GAP" + columnNo);
        gapSpinner.setEnabled(isEnabled);
    }

    /**
     * The laid-out span is all widths plus the gaps between columns, leaving out the gap after the
     * last column.
     */
    private int getColumnSpan(int columnCount) {
        return sumWidths(columnCount) + sumGaps(columnCount - 1);
    }

    private int sumWidths(int columnCount) {
        int result = 0;
        for (int i = 0; i < columnCount; i++) {
            result += getSpinInt(COL_WIDTH_KEY + i);
        }
        return result;
    }

    private int sumGaps(int gapCount) {
        int result = 0;
        for (int i = 0; i < gapCount; i++) {
            result += getSpinInt(COL_GAP_KEY + i);
        }
        return result;
    }

    /**
     * Writes the loaded baseline to standard output, with widths converted to the current units
     * and printed as width, gap pairs; the last width is followed by X because no gap follows it.
     */
    private void printState() {
        System.out
                .println("######################################################"); // NON-NLS
        System.out.println("_columnCount = " + columnCount); // NON-NLS
        System.out.println("_columnGap   = " + columnGap); // NON-NLS
        if (columnWidths == null) {
            System.out.println("_columns     = null"); // NON-NLS
        }
        else {
            System.out.println("_columns     = ");
            for (int i = 0; i < columnWidths.length; i++) {
                System.out.print("               "
                        + MeasurementValue.convertUnit(0, (float) columnWidths[i],
                                com.tf.write.WriteOptions.currentUnits) + ", ");
                if (i != columnWidths.length - 1) {
                    i++;
                    System.out.println(MeasurementValue
                            .convertUnit(0, (float) columnWidths[i],
                                    com.tf.write.WriteOptions.currentUnits));
                }
                else {
                    System.out.println("X");
                }
            }
        }
        System.out.println("_insertLine  = " + insertLine); // NON-NLS
        System.out
                .println("######################################################"); // NON-NLS
    }

    /**
     * Builds one pattern panel per key, placing each in the placeholder panel of the same id; a
     * panel's index is the preset value that setSelection uses for it.
     */
    private void initSelector() {
        String[] keys = { "IDC_COL_ONE", "IDC_COL_TWO", "IDC_COL_THREE", "IDC_COL_LEFT",
                "IDC_COL_RIGHT" };
        ColumnPatternPanel[] panes = new ColumnPatternPanel[keys.length];

        for (int i = 0; i < panes.length; i++) {
            panes[i] = new ColumnPatternPanel(this, keys[i], i);
            JPanel panel = (JPanel)findComponent(keys[i]);
            panel.add(panes[i]);
        }
        layoutSelector = new PaneGroup(panes);
        // Selection changes in the group are handled by a TabAlignListener tied to this dialog,
        // which reaches the dialog's state through the static accessors below.
        layoutSelector.addSelectionListener(new TabAlignListener(this));
    }

    // Access for the selection listener

    static PaneGroup getSelector(ColumnDialog dialog) {
        return dialog.layoutSelector;
    }

    /**
     * Sets presetMode without touching the selector and returns the value passed in.
     */
    static int setPreset(ColumnDialog dialog, int preset) {
        dialog.presetMode = preset;
        return preset;
    }

    /**
     * Rebuilds the rows for the given count using the current same-width choice.
     */
    static void updateColumns(ColumnDialog dialog, int columnCount) {
        dialog.applyColumnCount(columnCount);
    }

    /**
     * Returns the gap loaded from the document, not the current spinner value.
     */
    static int getColumnGap(ColumnDialog dialog) {
        return dialog.columnGap;
    }
}
