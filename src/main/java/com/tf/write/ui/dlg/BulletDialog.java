/*
 * Edits the first level of a list style: the bullet character and its font, plus the bullet
 * indent, tab and text indent in the current measurement unit. The constructor takes a copy of the
 * host's IDC_STYLE_LIST style, or of the first list template, and then init sets up unit ranges,
 * the preview over that list, the spin limits and finally the spin values from level 0. Spin
 * changes write straight into bulletSettings and repaint. setValue, getValue and getChar serve the
 * callback dialog opened from the IDC_BULLET button. onOk checks all three spins against the ±22
 * limits and only then hands the list back to the host through selectStyles.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteConstants;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog for editing the bullet symbol and indents of a list style.
 * 
 */
public class BulletDialog extends ControlDialog implements DialogCallback,
        ControlListener {

    /**
     * Limits shared by all three spins, held in twips; validateBounds and configureSpinControls
     * convert them to the current unit before use.
     */
    private static final int lowerBound = MeasurementValue.toTwipsInt(
        4, -22.00f);
    private static final int upperBound = MeasurementValue.toTwipsInt(
        4, 22.00f);

    private ParagraphListDialog host;
    private PageStylePreview previewPanel;

    // this is the temporary storage location for list changes
    private ListDefinition styleList;
    // first level of the edited list
    private NumberingLevel bulletSettings;

    /**
     * Parallel to bounds: bounds[i] is the {min, max} pair for controlIds[i], so both arrays must
     * keep the same order and length.
     */
    private static final String[] controlIds = { "IDC_BULLET_INDENT",
            "IDC_TEXT_TAB", "IDC_TEXT_INDENT" };
    private static final int[][] bounds = { { lowerBound, upperBound },
            { lowerBound, upperBound }, { lowerBound, upperBound } };

    /**
     * Formats the limits shown in the error message with grouping and at most two decimals, e.g.
     * 1234.5 becomes "1,234.5".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat(
            "#,###.##");

    /**
     * Constructs a new bullet dialog.
     * 
     * @param host - owning list dialog
     */
    public BulletDialog(ParagraphListDialog host) {

        super(host, true,
                "com/tf/write/ui/dlg/template/DlgBullet.ui",
                WriteResources2.getDialogResource());
        this.host = host;

        // Falls back to LIST_TEMPLATES[0] when the host has no selected style; either way the
        // dialog edits the result of copy() and returns it only in onOk.
        styleList = host.getStyles("IDC_STYLE_LIST") == null ? WriteConstants.LIST_TEMPLATES[0]
                .copy()
                : host.getStyles("IDC_STYLE_LIST").copy();

        // init must run after styleList is assigned, since both the preview and loadSettings read
        // it.
        init();
    }

    public static void showDialog(ParagraphListDialog host) {
        BulletDialog Dlg = new BulletDialog(host);
        Dlg.show();
    }

    /**
     * Called when ok button is pressed. Checks input with given dialog bounds
     * before saving.
     */
    public void onOk() {
        // A spin out of range keeps the dialog open; validateBounds has already shown the message
        // and queued the focus change.
        if (!validateBounds()) {
            return;
        }

        host.selectStyles("IDC_STYLE_LIST", styleList);
        super.closeDialog();
    }

    private boolean validateBounds() {
        boolean ret = false;
        for (int i = 0; i < controlIds.length; i++) {
            TFSpinControl scontrol = (TFSpinControl) findComponent(controlIds[i]);

            // Bounds are converted from twips to the unit the spins display, so the comparison
            // uses the same unit as the entered value.
            double min = MeasurementValue.convertUnitRounded(bounds[i][0],
                WriteOptions.currentUnits, 6);
            double max = MeasurementValue.convertUnitRounded(bounds[i][1],
                WriteOptions.currentUnits, 6);
            double val = getSpinDoubleOf(scontrol);
            // Only the first failing control is reported, because the loop breaks after showing
            // one message.
            if (val < min || val > max) {
                String title = ResourceManager.getString("@@TFWRITE@@");
                String errorMsg = WriteResources2
                        .getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
                // Fills the @@UNIT@@, @@MIN@@ and @@MAX@@ placeholders of the resource text with
                // the spin's unit and the formatted limits.
                errorMsg = errorMsg.replaceAll("@@UNIT@@",
                    getSpinUnitOf(scontrol));
                errorMsg = errorMsg.replaceAll("@@MIN@@",
                    decimalFormat.format(min));
                errorMsg = errorMsg.replaceAll("@@MAX@@",
                    decimalFormat.format(max));

                DialogUtil.showMessage(this, errorMsg, title, 2);
                // Focus and selection are queued with invokeLater, so they run after the message
                // box has returned.
                SwingUtilities.invokeLater(new FocusSelectTask(this, scontrol));
                ret = true;
                break;
            }
        }

        // ret marks a failure, so the result is true only when every spin lies within its limits.
        return !ret;
    }

    public void actionPerformed(ActionEvent e) {
        String source = getComponentId(e.getSource());

        if (source.equals("IDC_BULLET")) {
            // Opens a modal DialogHost created for this dialog, with this dialog as the callback;
            // a null result shows nothing.
            DialogHost host = DialogHost.createForDialog(this, 2, this);
            if (host != null) {
                host.initialize();
                host.setListener(host);
                host.setModal(true);
                host.show();
            }
        }


        super.actionPerformed(e);
    }

    public void onSpinChanged(ColorListener e) {
        String source = getComponentId(e.getSource());
        if (source.equals("IDC_BULLET_INDENT")) {
            // bulletSettings is null until loadSettings has run; such events skip the model update
            // and go only to the superclass.
            if (bulletSettings != null) {
                int v = getSpinInt(source);
                bulletSettings.setHangingIndent(v);
                refresh();
            }
        } else if (source.equals("IDC_TEXT_INDENT")) {
            if (bulletSettings != null) {
                bulletSettings.setLeftIndent(getSpinInt(source));
                // Changing the text indent also rewrites the hanging indent from the bullet-indent
                // spin, so the model follows both controls.
                bulletSettings.setHangingIndent(getSpinInt("IDC_BULLET_INDENT"));
                refresh();
            }
        } else if (source.equals("IDC_TEXT_TAB")) {
            if (bulletSettings != null) {
                bulletSettings.setTabPosition(getSpinInt(source));
                refresh();
            }
        }
        super.onSpinChanged(e);
    }

    /**
     * Callback that stores a chosen symbol: the font name goes into the level's run style and the
     * character becomes the level text. A null value leaves the level unchanged.
     */
    public void setValue(String value, char level) {
        if (value == null) {
            return;
        }

        // change value
        if (bulletSettings.getRunStyle() == null) {
            // A level without a run style first gets one built from the host's style sheet, so the
            // font can be set on it.
            bulletSettings.setRunStyle(ListUtils.createRunStyle(host
                    .getStyleSheet()));
        }
        bulletSettings.getRunStyle().setProperty(
            ElementProperties.FONT_NAME, value);
        bulletSettings.setLevelText(String.valueOf(level));
        refresh();
    }

    /**
     * Reads the font name from the level's run style, or from the style sheet's default run style
     * when the level has none.
     */
    public String getValue() {

        // get value
        String v = (String) ((bulletSettings.getRunStyle() != null) ? bulletSettings
                .getRunStyle() : ListUtils.getDefaultRunStyle(host.getStyleSheet()))
                .getProperty(ElementProperties.FONT_NAME);

        return v;
    }

    /**
     * Expects a non-empty level text, because charAt(0) throws on an empty string.
     */
    public char getChar() {
        // get level
        String str = bulletSettings.getLevelText();
        return str.charAt(0);
    }

    private void init() {
        // Assigns the current unit to each spin before configureSpinControls resets them and sets
        // their limits.
        setSpinUnitRange("IDC_BULLET_INDENT", 0, WriteOptions.currentUnits);
        setSpinUnitRange("IDC_TEXT_TAB", 0, WriteOptions.currentUnits);
        setSpinUnitRange("IDC_TEXT_INDENT", 0, WriteOptions.currentUnits);

        createPreview();

        configureSpinControls();

        loadSettings();
    }

    private void configureSpinControls() {
        resetSpin("IDC_BULLET_INDENT");
        resetSpin("IDC_TEXT_TAB");
        resetSpin("IDC_TEXT_INDENT");

        setSpinMinValue("IDC_TEXT_TAB", -50);
        setSpinMinValue("IDC_TEXT_INDENT", -50);
        setSpinMinValue("IDC_BULLET_INDENT", -50);

        // The fixed -50 minimum set above is then replaced by the converted ±22 limits for each
        // control.
        for (int i = 0; i < controlIds.length; i++) {
            final TFSpinControl spin = (TFSpinControl) findComponent(controlIds[i]);

            double min = MeasurementValue.convertUnitRounded(bounds[i][0],
                WriteOptions.currentUnits, 6);
            double max = MeasurementValue.convertUnitRounded(bounds[i][1],
                WriteOptions.currentUnits, 6);

            spin.setMinimum(min);
            spin.setMaximum(max);
        }
    }

    private void createPreview() {
        JPanel panel = (JPanel) findComponent("IDC_PREVIEW");
        // The preview is built over styleList, so edits to its level show up when the content pane
        // repaints.
        previewPanel = new PageStylePreview(styleList);
        previewPanel.setLayout(null);
        panel.add(previewPanel);
    }

    private void loadSettings() {
        // Only level 0 is edited; if the list has none, a new NumberingLevel(0) is used in its
        // place.
        bulletSettings = styleList.getLevel(0);

        if (bulletSettings == null) {
            bulletSettings = new NumberingLevel(0);
        }

        setSpinDoubleScaled("IDC_BULLET_INDENT", bulletSettings.getTotalIndent());
        setSpinDoubleScaled("IDC_TEXT_TAB", bulletSettings.getTabPosition());
        setSpinDoubleScaled("IDC_TEXT_INDENT", bulletSettings.getLeftIndent());

        refresh();
    }

    private void refresh() {
        Container cont = getContentPane();
        cont.repaint();
    }
}
