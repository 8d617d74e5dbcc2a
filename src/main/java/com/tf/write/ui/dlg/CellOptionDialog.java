/*
 * Cell margin dialog opened from a TableDialog. The constructor loads the current margins through
 * CellSelector, and showDialog shows the dialog only when loading succeeded, so without selected
 * cells it never appears. On OK each of the four margins is checked against its limits, converted
 * to the current unit. The margins are then applied to every selected range. Checking
 * IDC_APPLY_ALL_CELL disables the four margin spinners, and OK then takes the values from the
 * table dialog instead of the spinners.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PreferredWidth;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for displaying and setting the 'Cell Option' dialog
 * for the table in Write.
 * 
 */
public class CellOptionDialog extends ResourceDialog implements DialogTemplates {
	private TableDialog tableDialog;
	/**
	 * Side order is top, bottom, left, right. MARGIN_LIMITS rows and the margin arrays use the
	 * same index order.
	 */
	private static final String[] MARGIN_IDCS = { "IDC_MARGIN_TOP", // top
			"IDC_MARGIN_BOTTOM", // bottom
			"IDC_MARGIN_LEFT", // left
			"IDC_MARGIN_RIGHT" // right
	};
	/**
	 * Both bounds are held in twips, converted from 0 and 22 in the unit given by the first
	 * argument.
	 */
	private static final int MIN_MARGIN = MeasurementValue.toTwipsInt(
			4, 0.0F);
	private static final int MAX_MARGIN = MeasurementValue.toTwipsInt(
			4, 22.0F);
	/**
	 * All four sides share the same bounds.
	 */
	private static final int[][] MARGIN_LIMITS = { { MIN_MARGIN, MAX_MARGIN },
			{ MIN_MARGIN, MAX_MARGIN }, { MIN_MARGIN, MAX_MARGIN },
			{ MIN_MARGIN, MAX_MARGIN } };

	/**
	 * Formats bounds for the warning text with at most two decimals and grouping, so 1234.5 prints
	 * as "1,234.5".
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat(
			"#,###.##");

	/**
	 * Constructs the 'Cell Option' dialog.
	 */
	public CellOptionDialog(TableDialog owner) {
		super(owner, true, "com/tf/write/ui/dlg/template/DlgCellOption.ui",
				WriteResources2.getDialogResource());

		this.tableDialog = owner;

		// Stays false when no cells are selected, and showDialog relies on that flag.
		initialized = loadInitialValues();
	}

	public static void showDialog(TableDialog owner) {
		CellOptionDialog dialog = new CellOptionDialog(owner);
		if (dialog.initialized) {
			dialog.setVisible(true);
		}
	}

	public void onOk() {
		if (!validateMargins()) {
			return;
		}

		WriteEditorPane pane = super.getWriteDocument();
		// When checked, each new margin comes from tableDialog.getColumnWidth(i) instead of the
		// spinner.
		boolean useDefault = isChecked("IDC_APPLY_ALL_CELL");

		MeasureValue[] newMargins = new MeasureValue[MARGIN_IDCS.length];
		for (int i = 0; i < newMargins.length; i++) {
			newMargins[i] = useDefault ?
			tableDialog.getColumnWidth(i) :
					new MeasureValue(getSpinInt(MARGIN_IDCS[i]));
		}

		// A check state of 1 means checked.
		boolean changedLine = (getCheckState("IDC_CHANGE_LINE") == 1);
		boolean sameSpace = (getCheckState("IDC_CHANGE_SAME_GAP") == 1);

		CellSelector cs = CellSelector.getReadOnlyInstance(pane, false);
		cs.applyMargins(pane.getSelectedRanges(), newMargins, sameSpace, changedLine);

		closeDialog();
	}

	/*
	 * Checks that the margin values lie within the allowed limits.
	 */
	private boolean validateMargins() {
		for (int i = 0; i < MARGIN_IDCS.length; i++) {
			TFSpinControl margin = (TFSpinControl) findComponent(MARGIN_IDCS[i]);

			// The bounds are converted and rounded to two decimals here, the same way initSpinners
			// sets the spinner limits.
			double min = MeasurementValue.convertUnitRounded(
					(float) MARGIN_LIMITS[i][0],
					WriteOptions.currentUnits, 2);
			double max = MeasurementValue.convertUnitRounded(
					(float) MARGIN_LIMITS[i][1],
					WriteOptions.currentUnits, 2);
			double value = getSpinDoubleOf(margin);
			// Both bounds are inclusive. The first margin out of range shows the warning and stops
			// validation, so OK does nothing further.
			if (value < min || value > max) {
				String title = ResourceManager
						.getString("@@TFWRITE@@");
				String text = WriteResources2
						.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
				text = text.replaceAll("@@UNIT@@", getSpinUnitOf(margin));
				text = text.replaceAll("@@MIN@@", DECIMAL_FORMAT.format(min));
				text = text.replaceAll("@@MAX@@", DECIMAL_FORMAT.format(max));
				DialogUtil.showMessageDialog(this, text, title,
						JOptionPane.WARNING_MESSAGE);
				// Focus and selection of the offending spinner are deferred until the current
				// event has been handled.
				SwingUtilities.invokeLater(new FocusSelectDialogTask(this,
                                margin));
				return false;
			}
		}

		return true;
	}

	public void itemStateChanged(ItemEvent event) {
		String id = getComponentId(event.getSource());
		if (id.equals("IDC_APPLY_ALL_CELL")) {
			// The spinners are enabled only while apply-all is unchecked.
			boolean changed = !isChecked(id);
			for (int i = 0; i < MARGIN_IDCS.length; i++) {
				setComponentEnabled(MARGIN_IDCS[i], changed);
			}
		}

		// The event is passed on to the superclass after the local handling.
		super.itemStateChanged(event);
	}

	private boolean loadInitialValues() {
		CellProperties[] selectedCells = tableDialog.getSelectedCells();
		// A null or empty selection leaves the dialog uninitialised.
		if (selectedCells == null || selectedCells.length < 1) {
			return false;
		}

		MeasureValue[] mv = new MeasureValue[MARGIN_IDCS.length];
		boolean changeBorder = false;
		boolean sameCellSpacing = false;
		// Starts true and is cleared at the first side where the selected cell's border differs
		// from the table-level spec. If cs is null it stays true, so apply-all is checked and
		// every spinner shows 0.
		boolean equalBS = true;

		CellSelector cs = CellSelector.getReadOnlyInstance(super
				.getWriteDocument(), false);
		if (cs != null) {
			PreferredWidth pw = cs.getSelectedCell();

			MeasureValue[] bs = cs.getBorderSpecs();
			for (int i = 0; i < pw.getBorders().length; ++i) {
				if (!pw.getBorder(i).equals(bs[i])) {
					equalBS = false;
					break;
				}
			}

			// Equal borders show the table-level specs; otherwise the cell's own values are shown.
			if (equalBS) {
				mv = cs.getBorderSpecs();
			} else {
				mv = pw.getBorders();
			}
			sameCellSpacing = pw.isEnabled();
			changeBorder = pw.isLocked();
		}

		if (equalBS) {
			setChecked("IDC_APPLY_ALL_CELL", true);
		}

		for (int i = 0; i < MARGIN_IDCS.length; ++i) {
			String id = MARGIN_IDCS[i];
			setSpinConfigIndex(id, 0.0, WriteOptions.currentUnits);
			// A missing value on any side is shown as 0.0.
			setSpinDoubleScaled(id, mv[i] != null ? (double)mv[i].value : 0.0);
		}

		setCheckState("IDC_CHANGE_LINE", changeBorder ? 1 : 0);
		setCheckState("IDC_CHANGE_SAME_GAP", sameCellSpacing ? 1 : 0);

		hideCellPanels();
		// Runs after the values are set, resetting each spinner and giving it its min/max in the
		// current unit.
		initSpinners();
		return true;
	}
        
    private void initSpinners() {
        resetSpin("IDC_MARGIN_TOP");
        resetSpin("IDC_MARGIN_LEFT");
        resetSpin("IDC_MARGIN_BOTTOM");
        resetSpin("IDC_MARGIN_RIGHT");

        for (int i = 0; i < MARGIN_IDCS.length; i++) {
            TFSpinControl margin = (TFSpinControl) findComponent(MARGIN_IDCS[i]);
            margin.setMinValue(MeasurementValue.convertUnitRounded((float) MARGIN_LIMITS[i][0], WriteOptions.currentUnits,2));
            margin.setMaxValue(MeasurementValue.convertUnitRounded((float) MARGIN_LIMITS[i][1], WriteOptions.currentUnits,2));
        }
    }

	private void hideCellPanels() {
		JPanel flipPanel = (JPanel) findComponent("IDC_CELL_OPTION");
		flipPanel.setVisible(false);

		JPanel flipPanel1 = (JPanel) findComponent("IDC_CELL_OPTION1");
		flipPanel1.setVisible(false);

		JPanel flipPanel2 = (JPanel) findComponent("IDC_CELL_OPTION2");
		flipPanel2.setVisible(false);
	}
}
