/*
 * Modal dialog for a floating table's position, with horizontal and vertical offset spins,
 * matching position and relative-to combos, four spacing spins, and move-with-text and
 * allow-overlap check boxes. loadValues fills the controls from the TablePosition the owning
 * TableDialog supplies. The item and spin handlers keep the combos, spins and check box consistent
 * with each other. onOk checks every spin against SPIN_RANGES, builds a new TablePosition and
 * passes it back to the owner. Both handlers share the updating flag, so the changes they make to
 * controls trigger no further handling.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * table float, shift control dialog
 */

public class TablePositionDialog extends ResourceDialog implements ControlListener {

	/**
	 * The limits are held in twips and converted to the current unit only when they are checked or
	 * set on the spins.
	 */
	private static final int MIN_NEG_OFFSET = MeasurementValue.toTwips(4, -22f);
	private static final int MAX_OFFSET = MeasurementValue.toTwips(4, 22f);
	private static final int MIN_MARGIN = MeasurementValue.toTwips(4, 0f);
	private static final int MAX_MARGIN = MeasurementValue.toTwips(4, 22f);

	/**
	 * SPIN_IDS and SPIN_RANGES pair by index: the two offsets allow negative values, while the
	 * four spacings start at zero.
	 */
	private static final String[] SPIN_IDS = new String[] { "IDC_H_POS_SPIN", "IDC_V_POS_SPIN", "IDC_TOP", "IDC_LEFT", "IDC_BOTTOM", "IDC_RIGHT" };
	private static final int[][] SPIN_RANGES = new int[][] { { MIN_NEG_OFFSET, MAX_OFFSET }, { MIN_NEG_OFFSET, MAX_OFFSET }, { MIN_MARGIN, MAX_MARGIN },
			{ MIN_MARGIN, MAX_MARGIN }, { MIN_MARGIN, MAX_MARGIN }, { MIN_MARGIN, MAX_MARGIN } };

	private static final int MAX_POS = 31678;
	/**
	 * This order is the spacing index passed to getSpacing and setSpacing, which differs from the
	 * order of the margins in SPIN_IDS.
	 */
	private static final String[] MARGIN_IDS = { "IDC_TOP", "IDC_BOTTOM", "IDC_LEFT", "IDC_RIGHT" };
	private static final int NO_POS = -1;

	/**
	 * Combo indexes of the position lists; readHPosition, writeHPosition and their vertical pair
	 * translate between these and the stored position codes.
	 */
	private static final int REL_MODE_0 = 0;
	private static final int REL_MODE_1 = 1;
	private static final int REL_MODE_2 = 2;
	private static final int REL_MODE_3 = 3;
	private static final int REL_MODE_4 = 4;

	private static final int H_MODE_0 = 0;
	private static final int H_MODE_1 = 1;

	private static final int V_MODE_0 = 0;
	private static final int V_MODE_1 = 1;
	private static final int V_MODE_2 = 2;
	private static final int V_MODE_3 = V_MODE_2;

	/**
	 * table frame data owner
	 */
	private TableDialog owner;

	/**
	 * vertical offset kept for move table with text
	 */
	private int savedHOffset;
	private boolean allowOverlap;

	/**
	 * default vertical offset data for move table with text
	 */
	private int defaultVOffset;

	/**
	 * Formats the range limits for the error message; for example, 1234.5 becomes "1,234.5".
	 */
	private static final DecimalFormat POS_FORMAT = new DecimalFormat("#,###.##");

	/**
	 * Set while a handler runs, so that events fired by that handler's own control changes return
	 * early.
	 */
	private boolean updating = false;

	/**
	 * it's table position dialog constructor
	 */
	public TablePositionDialog(TableDialog frame) {
		super(frame, true, "com/tf/write/ui/dlg/template/DlgTablePosition.ui", WriteResources2.getDialogResource());

		owner = frame;

		loadValues();
	}

	/**
	 * table position control dialog run
	 */
	public static void showDialog(TableDialog frame) {
		TablePositionDialog tpDlg = new TablePositionDialog(frame);
		// Set after the constructor has already run loadValues, so it is used only later, when
		// move-with-text is cleared.
		tpDlg.defaultVOffset = frame.getOutlineLevel();
		tpDlg.show();
	}

	/**
	 * apply table postion control data to owner data and close self
	 */
	public void onOk() {
		if (!validateOffsets())
			return;

		TablePosition position = new TablePosition();
		// The offsets are read from the spins even when the combo names a position; both the
		// number and the position code are stored.
		position.setTblpX(getSpinInt("IDC_H_POS_SPIN"), false);
		position.setTblpXSpec(writeHPosition());
		position.setHorzAnchor(writeHRelative());
		position.setTblpY(getSpinInt("IDC_V_POS_SPIN"), false);
		position.setTblpYSpec(writeVPosition());
		position.setVertAnchor(writeVRelative());
		// Spacing index i follows MARGIN_IDS, the same order loadValues reads them in.
		for (int i = 0; i < MARGIN_IDS.length; i++)
			position.setSpacing(i, getSpinInt(MARGIN_IDS[i]));

		owner.setRowHeight(position);
		// The overlap panel is hidden, so this check box keeps the state loadValues gave it, and
		// the owner's suppress setting is written back unchanged.
		owner.setSuppressOverlap(!isChecked("IDC_ALLOW_OVERLAP"));
		owner.setHorizontalAlign(position);

		super.closeDialog();
	}

	/**
	 * validates if shift values are within supported range
	 * 
	 * @return boolean
	 */
	private boolean validateOffsets() {
		boolean isInvalid = false;

		for (int i = 0; i < SPIN_IDS.length; i++) {
			TFSpinControl cntrOffset = (TFSpinControl) findComponent(SPIN_IDS[i]);

			// Each limit is converted to the current unit and rounded to two places, the same
			// values loadValues sets on the spins, so the check matches what the spin shows.
			double minOffset = MeasurementValue.convertUnitRounded(SPIN_RANGES[i][0], WriteOptions.currentUnits, 2);

			double maxOffset = MeasurementValue.convertUnitRounded(SPIN_RANGES[i][1], WriteOptions.currentUnits, 2);

			double offset = getSpinDoubleOf(cntrOffset);

			// Only the first out-of-range spin is reported; the loop stops there and onOk keeps
			// the dialog open.
			if (offset < minOffset || offset > maxOffset) {
				String tf = ResourceManager.getString("@@TFWRITE@@");
				String msg = WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
				msg = msg.replaceAll("@@UNIT@@", getSpinUnitOf(cntrOffset));
				msg = msg.replaceAll("@@MIN@@", POS_FORMAT.format(minOffset));
				msg = msg.replaceAll("@@MAX@@", POS_FORMAT.format(maxOffset));
				DialogUtil.showMessage(this, msg, tf, 2);

				// Focus returns to that spin after the message, through invokeLater.
				SwingUtilities.invokeLater(new SpinFocusTask(this, cntrOffset));

				isInvalid = true;
				break;
			}
		}

		return !isInvalid;
	}

	/**
	 * event handler for combobox
	 * 
	 * @param e
	 */
	public void itemStateChanged(ItemEvent e) {
		// A nested event caused by this handler's own combo or check box changes is dropped here,
		// which also skips the super handler.
		if (updating)
			return;
		updating = true;

		String comp = getComponentId(e.getSource());
		if (comp.equals("IDC_H_POSITION")) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				enableSpinAuto("IDC_H_POS_SPIN");
			}
		} else if (comp.equals("IDC_V_POSITION")) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				enableSpinAuto("IDC_V_POS_SPIN");
				// When the relation maps to anchor 1, the move-with-text relation, choosing a
				// fixed vertical position resets the relation combo to index 0.
				if (writeVRelative() == REL_MODE_1)
					setComboIndex("IDS_V_RELATIVE", H_MODE_0);
			}
		} else if (comp.equals("IDC_MOVE_WITH_TEXT")) {
			// Checking restores the last vertical offset entered and selects relation index 2,
			// which writeVRelative maps to 1; unchecking selects index 1, mapped to 3, and
			// restores defaultVOffset.
			if (((JCheckBox) e.getSource()).isSelected()) {
				setComboIndex("IDC_V_POSITION", NO_POS);
				setComboIndex("IDS_V_RELATIVE", 2);
				setSpinDoubleScaled("IDC_V_POS_SPIN", (double) savedHOffset);
			} else {
				setComboIndex("IDC_V_POSITION", NO_POS);
				setComboIndex("IDS_V_RELATIVE", 1);
				setSpinDoubleScaled("IDC_V_POS_SPIN", (double) defaultVOffset);
			}
		} else if (comp.equals("IDS_V_RELATIVE")) {
			// Keeps the check box in step with the relation: it is checked exactly when the combo
			// maps to anchor 1.
			boolean move = (writeVRelative() == 1);
			setChecked("IDC_MOVE_WITH_TEXT", move);
		}
		super.itemStateChanged(e);
		updating = false;
	}

	/**
	 * event handler for spin controls
	 * 
	 * @param e
	 */
	public void onSpinChanged(ColorListener e) {
		if (updating)
			return;
		updating = true;

		String comp = getComponentId(e.getSource());
		if (comp.equals("IDC_H_POS_SPIN")) {
			// Typing an offset sets the matching position combo to NO_POS, so the combo no longer
			// names a fixed position.
			setComboIndex("IDC_H_POSITION", NO_POS);
		} else if (comp.equals("IDC_V_POS_SPIN")) {
			// The vertical offset is remembered so that checking move-with-text can restore it.
			savedHOffset = getSpinInt(comp);
			setComboIndex("IDC_V_POSITION", NO_POS);
		}
		super.onSpinChanged(e);
		updating = false;
	}

	/**
	 * initialize controls
	 */
	private void loadValues() {
		// The owner's getRowHeight supplies the TablePosition loaded here, and onOk passes its
		// replacement to setRowHeight.
		TablePosition position = owner.getRowHeight();

		// Each combo is filled from its resource list and preselected at the mapped index; for
		// example, a stored horizontal code 2 selects index 1, which writeHPosition turns back
		// into 2.
		addComboItemsAt("IDC_H_POSITION", "ID_TABLE_H_POSITION", readHPosition(position));
		addComboItemsAt("IDC_V_POSITION", "ID_TABLE_V_POSITION", readVPosition(position));
		addComboItemsAt("IDS_H_RELATIVE", "ID_TABLE_H_RELATIVE", readHRelative(position));
		addComboItemsAt("IDS_V_RELATIVE", "ID_TABLE_V_RELATIVE", readVRelative(position));

		// Offsets => Initialize
		setSpinConfigRange("IDC_H_POS_SPIN", 0.0, MIN_NEG_OFFSET, MAX_POS, WriteOptions.currentUnits);
		setSpinConfigRange("IDC_V_POS_SPIN", 0.0, MIN_NEG_OFFSET, MAX_POS, WriteOptions.currentUnits);

		// A stored offset is shown in the spin and the position combo is cleared; without one, the
		// spin is put into its auto state.
		if (position.isTblpXSpecified()) {
			setSpinDoubleScaled("IDC_H_POS_SPIN", (double) position.getTblpX(false));
			setComboIndex("IDC_H_POSITION", NO_POS);
		} else {
			enableSpinAuto("IDC_H_POS_SPIN");
		}

		if (position.isTblpYSpecified()) {
			setSpinDoubleScaled("IDC_V_POS_SPIN", (double) position.getTblpY(false));
			setComboIndex("IDC_V_POSITION", NO_POS);
		} else {
			enableSpinAuto("IDC_V_POS_SPIN");
		}

		// Read after the vertical spin has been set, so the saved offset starts as the loaded
		// value.
		savedHOffset = getSpinInt("IDC_V_POS_SPIN");

		for (int i = 0; i < MARGIN_IDS.length; i++) {
			// The spacing spins start at the stored spacing, with a lower bound of zero.
			setSpinConfigRange(MARGIN_IDS[i], position.getSpacing(i), 0.0, MAX_POS, WriteOptions.currentUnits);
		}

		// Vertical anchor 1 is the relation that the move-with-text check box mirrors.
		if (position.getVertAnchor() == 1)
			setChecked("IDC_MOVE_WITH_TEXT", true);

		if (!owner.isSuppressOverlap()) {
			setChecked("IDC_ALLOW_OVERLAP", true);
		}

		// Done last so the earlier range setup cannot override these limits; a value typed outside
		// them is refused on OK (validateOffsets), so the spins do not keep to them.
		for (int i = 0; i < SPIN_IDS.length; i++) {
			TFSpinControl spinner = (TFSpinControl) findComponent(SPIN_IDS[i]);
			spinner.setLimited(false);
			spinner.setMinimum(MeasurementValue.convertUnitRounded(SPIN_RANGES[i][0], WriteOptions.currentUnits, 2));
			spinner.setMaximum(MeasurementValue.convertUnitRounded(SPIN_RANGES[i][1], WriteOptions.currentUnits, 2));
		}

		hideOverlapPanel();
	}

	/**
	 * table overlap control panel hide
	 */
	private void hideOverlapPanel() {
		// Hidden only after its check box has been set from the owner.
		JPanel panel = (JPanel) findComponent("IDC_OVERLAP_TABLE_PANEL");
		panel.setVisible(false);
	}

	/**
	 * maps the horizontal position to its combo index
	 */
	private int readHPosition(TablePosition position) {
		// Maps the stored code to a combo index: 0→0, 2→1, 1→2, 5→3, 6→4, and any other code →
		// NO_POS. writeHPosition reverses this mapping.
		int align = position.getTblpXSpec();
		if (align == 0)
			return REL_MODE_0;
		if (align == 2)
			return REL_MODE_1;
		if (align == 1)
			return REL_MODE_2;
		if (align == 5)
			return REL_MODE_3;
		if (align == 6)
			return REL_MODE_4;
		return NO_POS;
	}

	/**
	 * maps the vertical position to its combo index
	 */
	private int readVPosition(TablePosition position) {
		// The vertical codes 3, 4, 1, 5 and 6 fill indexes 0 to 4; writeVPosition reverses this
		// and returns NO_POS for any other index.
		int align = position.getTblpYSpec();
		if (align == 3)
			return REL_MODE_0;
		if (align == 4)
			return REL_MODE_1;
		if (align == 1)
			return REL_MODE_2;
		if (align == 5)
			return REL_MODE_3;
		if (align == 6)
			return REL_MODE_4;
		return NO_POS;
	}

	/**
	 * get horizontal position from the combo
	 */
	private int writeHPosition() {
		int ndx = getComboIndex("IDC_H_POSITION");
		if (ndx == REL_MODE_0)
			return 0;
		if (ndx == REL_MODE_1)
			return 2;
		if (ndx == REL_MODE_2)
			return 1;
		if (ndx == REL_MODE_3)
			return 5;
		if (ndx == REL_MODE_4)
			return 6;
		return NO_POS;
	}

	/**
	 * get vertical position from the combo
	 */
	private int writeVPosition() {
		int ndx = getComboIndex("IDC_V_POSITION");
		if (ndx == REL_MODE_0)
			return 3;
		if (ndx == REL_MODE_1)
			return 4;
		if (ndx == REL_MODE_2)
			return 1;
		if (ndx == REL_MODE_3)
			return 5;
		if (ndx == REL_MODE_4)
			return 6;
		return NO_POS;
	}

	/**
	 * maps the horizontal relation to its combo index
	 */
	private int readHRelative(TablePosition position) {
		// Maps horizontal anchor codes 1→2, 2→0, 3→1 and any other code →2. writeHRelative turns
		// index 0 into 2, 1 into 3, 2 into 0 and anything else into 1.
		int rel = position.getHorzAnchor();
		if (rel == 1)
			return 2;
		if (rel == 2)
			return 0;
		if (rel == 3)
			return 1;
		return 2;
	}

	/**
	 * maps the vertical relation to its combo index
	 */
	private int readVRelative(TablePosition position) {
		// Maps vertical anchor codes 1→2, 2→0, 3→1 and any other code →2. writeVRelative turns 2
		// into 1, 0 into 2 and 1 into 3, so the three known codes survive a round trip.
		int rel = position.getVertAnchor();
		if (rel == 1)
			return 2;
		if (rel == 2)
			return 0;
		if (rel == 3)
			return 1;
		return 2;
	}

	/**
	 * get horizontal relation from the combo
	 */
	private int writeHRelative() {
		int ndx = getComboIndex("IDS_H_RELATIVE");
		if (ndx == 0)
			return 2;
		if (ndx == 1)
			return 3;
		if (ndx == 2)
			return 0;
		return 1;
	}

	/**
	 * get vertical relation from the combo
	 */
	private int writeVRelative() {
		int ndx = getComboIndex("IDS_V_RELATIVE");
		if (ndx == 0)
			return 2;
		if (ndx == 1)
			return 3;
		if (ndx == 2)
			return 1;
		return 1;
	}

}
