/*
 * Lets the user edit four side values, a gap value and an indent flag held by the owning
 * TableDialog, which is both the parent window and the store the values are read from and written
 * back to. The constructor copies the TableDialog's values into spinners and checkboxes and then
 * sets the spinner limits. onOk checks each ranged spinner in turn, stopping at the first failure.
 * Only when all of them pass does it write back the values that changed and close. The dialog
 * keeps no copy of its own: tableOptions is read on open and written on OK.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TableOptionDialog extends ControlDialog implements ControlListener {
    /**
     * Range limits are stored as integers from MeasurementValue.toTwipsInt and converted into the
     * user's current units each time they are used, so one table serves whatever unit is active.
     */
    private static final int MIN_MARGIN_VALUE = MeasurementValue.toTwipsInt(
            4, 0.0f);
    private static final int MAX_MARGIN_VALUE = MeasurementValue.toTwipsInt(
            4, 22.0f);

    private static final int MIN_GAP_VALUE = MeasurementValue.toTwipsInt(
            3, 0.0f);
    private static final int MAX_GAP_VALUE = MeasurementValue.toTwipsInt(
            3, 27.97);

    private static final int MIN_SPACING_VALUE = MeasurementValue.toTwipsInt(
            3, 0.0f);
    private static final int MAX_SPACING_VALUE = MeasurementValue.toTwipsInt(
            3, 13.98);

    /**
     * Validation and spinner setup walk this array and MARGIN_RANGES by the same index, so both
     * must keep the same length and order; for example IDC_MARGIN_LEFT at index 1 is limited by
     * the second row, which holds the gap limits.
     */
    private static final String[] MARGIN_FIELD_IDS = { "IDC_MARGIN_TOP",
        "IDC_MARGIN_LEFT", "IDC_MARGIN_BOTTOM", "IDC_MARGIN_RIGHT",
        "IDC_GAP", };

    private static final int[][] MARGIN_RANGES = {
        { MIN_MARGIN_VALUE, MAX_MARGIN_VALUE },
        { MIN_GAP_VALUE, MAX_GAP_VALUE },
        { MIN_MARGIN_VALUE, MAX_MARGIN_VALUE },
        { MIN_GAP_VALUE, MAX_GAP_VALUE },
        { MIN_SPACING_VALUE, MAX_SPACING_VALUE }, };

    private static final int DIALOG_ID = 2642;
    private static final int DIALOG_VERSION = 11;
    /**
     * onOk and loadTableOptions pass index i to getColumnWidth and setColumnWidth, so this order
     * (top, bottom, left, right) decides which stored value each spinner shows and edits; it
     * differs from the order of MARGIN_FIELD_IDS.
     */
    private static final String[] MARGIN_SIDE_IDS = { "IDC_MARGIN_TOP",
        "IDC_MARGIN_BOTTOM", "IDC_MARGIN_LEFT", "IDC_MARGIN_RIGHT" };

    private TableDialog tableOptions;

    /**
     * Formats the limits in the out-of-range message with grouping and at most two fraction
     * digits, e.g. 1234.5 becomes "1,234.5".
     */
    private static final DecimalFormat distanceFormat;

    static {
        distanceFormat
        = new DecimalFormat("#,###.##");
    }

    public TableOptionDialog(TableDialog opt) {
        super(opt, true, "com/tf/write/ui/dlg/template/DlgTableOption.ui",
                WriteResources2.getDialogResource());

        tableOptions = opt;

        loadTableOptions();
    }

    public static void show(TableDialog contxt) {
        TableOptionDialog dialog = new TableOptionDialog(contxt);
        dialog.setVisible(true);
    }

    public void onOk() {
        // Validate margin values before applying them

        if (!validateMargins()) {
            // On a failed check the dialog stays open with the bad spinner focused, and nothing is
            // written to tableOptions.
            return;
        }

        for (int i = 0; i < 4; i++) {
            MeasureValue mw = new MeasureValue(getSpinInt(MARGIN_SIDE_IDS[i]),
                    2);

            // Only values that differ are set, so an unchanged side makes no call to
            // setColumnWidth.
            if (!tableOptions.getColumnWidth(i).equals(mw)) {
                tableOptions.setColumnWidth(i, mw);
            }
        }

        // When the gap box is unchecked, this fresh MeasureValue is what is compared with, and
        // possibly stored as, the table width.
        MeasureValue exactW = new MeasureValue();

        if (isChecked("IDC_SET_GAP")) {
            // The spinner shows twice the stored width (see loadTableOptions), so it is halved
            // here: a spinner value of 200 is stored as 100.
            exactW.value = (getSpinInt("IDC_GAP") / 2);
        }

        if (!tableOptions.getTableWidth().equals(exactW)) {
            tableOptions.setTableWidth(exactW);
        }

        // The checkbox is hidden by hideAutoFitControls, so this writes back the state that was
        // loaded from isIndentEnabled.
        tableOptions.setIndentEnabled(isChecked("IDC_SET_WIDTH_TEXT"));

        closeDialog();
    }

    private boolean validateMargins() {
        boolean err = false;

        for (int i = 0; i < MARGIN_FIELD_IDS.length; i++) {
            final TFSpinControl tsp = (TFSpinControl) findComponent(MARGIN_FIELD_IDS[i]);

            double minVld = MeasurementValue
            .convertUnitRounded(
                    (float) MARGIN_RANGES[i][0],
                    WriteOptions.currentUnits,
                    2);

            double maxVld = MeasurementValue
            .convertUnitRounded(
                    (float) MARGIN_RANGES[i][1],
                    WriteOptions.currentUnits,
                    2);

            // Both limits go through the same convertUnitRounded call that setupSpinners uses for
            // the spinner bounds, so the checked range matches the spinner's range.
            double value = getSpinDoubleOf(tsp);

            if (value < minVld || value > maxVld) {
                String title = ResourceManager
                .getString("@@TFWRITE@@");

                // The message's @@UNIT@@, @@MIN@@ and @@MAX@@ placeholders are filled with the
                // spinner's unit and the formatted limits.
                DialogUtil
                .showMessageDialog(

                        this,

                        WriteResources2
                        .getString(
                        "IDMS_DC_DISTANCE_OUT_OF_BOUNDS")
                        .replaceAll("@@UNIT@@",
                                getSpinUnitOf(tsp))
                                .replaceAll("@@MIN@@",
                                        distanceFormat.format(minVld))
                                        .replaceAll("@@MAX@@",
                                                distanceFormat
                                                .format(maxVld)),

                        title,

                        2);

                // Selecting and focusing are queued with invokeLater, so they run after the
                // current event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        tsp.selectTextAll();
                        tsp.focus();
                    }
                });

                err = true;
                // Checking stops at the first field out of range, so at most one message appears
                // per OK.
                break;
            }
        }

        return !err;
    }

    public void onSpinChanged(ColorListener listener) {
        super.onSpinChanged(listener);
    }

    public void itemStateChanged(ItemEvent ev) {
        String id = getComponentId(ev.getSource());

        if (id.equals("IDC_SET_GAP")) {
            boolean chk = isChecked(id);

            setEnabled("IDC_GAP", chk);

            // Checking the box enables the gap spinner and sets it to 22.0; unchecking only
            // disables it and keeps its value, which onOk then ignores.
            if (chk) {
                setSpinDoubleScaled("IDC_GAP", 22.0);
            }
        }

        super.itemStateChanged(ev);
    }

    private void loadTableOptions() {
        // Set spinner units and load measure values

        for (int i = 0; i < 4; i++) {
            setSpinConfigIndex(

                    MARGIN_SIDE_IDS[i],

                    0.0,
                    WriteOptions.currentUnits);

            setSpinDoubleScaled(

                    MARGIN_SIDE_IDS[i],

                    (double) tableOptions.getColumnWidth(i).value);
        }

        setSpinConfigIndex(

                "IDC_GAP",

                0.0,
                WriteOptions.currentUnits);

        // The gap spinner starts disabled whatever the stored width is.
        setEnabled("IDC_GAP", false);

        int gap = -1;

        // An empty, auto or zero table width leaves the box unchecked; any other width checks it.
        if (MeasureValue.isEmptyOrAuto(tableOptions.getTableWidth())
                || tableOptions.getTableWidth().value == 0) {
            setChecked("IDC_SET_GAP", false);
        } else {
            setChecked("IDC_SET_GAP", true);
        }

        // The gap spinner is filled after the checkbox, so any value the checkbox handler puts
        // there is replaced by twice the stored width; e.g. a width of 150 shows as 300.
        setSpinDoubleScaled("IDC_GAP", (double) (tableOptions.getTableWidth().value * 2));

        if (tableOptions.isIndentEnabled()) {
            setChecked("IDC_SET_WIDTH_TEXT", true);
        }

        // Also hides the indent checkbox, whose state onOk still saves.
        hideAutoFitControls();

        // Runs last, after the units and loaded values above have been set.
        setupSpinners();
    }

    /**
     * Each of the five ranged spinners is reset and then given the minimum and maximum from
     * MARGIN_RANGES at the same index, converted into the current units.
     */
    private void setupSpinners() {
        resetSpin("IDC_MARGIN_TOP");
        resetSpin("IDC_MARGIN_LEFT");
        resetSpin("IDC_MARGIN_BOTTOM");
        resetSpin("IDC_MARGIN_RIGHT");
        resetSpin("IDC_GAP");

        for (int i = 0; i < MARGIN_FIELD_IDS.length; i++) {
            TFSpinControl spin = (TFSpinControl) findComponent(MARGIN_FIELD_IDS[i]);

            spin.setMinimum(MeasurementValue.convertUnitRounded(
                            (float) MARGIN_RANGES[i][0],
                            WriteOptions.currentUnits,
                            2));

            spin.setMaximum(MeasurementValue.convertUnitRounded(
                            (float) MARGIN_RANGES[i][1],
                            WriteOptions.currentUnits,
                            2));
        }
    }

    private void hideAutoFitControls() {
        JPanel grouper = (JPanel) findComponent("IDC_AUTO_FIT_CONTENT");
        grouper.setVisible(false);
        JCheckBox wsa = (JCheckBox) findComponent("IDC_SET_WIDTH_TEXT");
        wsa.setVisible(false);
    }
}
