/*
 * Edits a text box's position, wrapping and wrap distances on behalf of a TextboxStyleDialog. The
 * constructor calls initControls, which reads the owner's DrawingProperty, DrawingAttributes, size
 * info and text box wrap margins into the template's controls, with every dependent control
 * starting disabled. While the dialog is open, itemStateChanged enables the controls of the
 * selected horizontal or vertical position mode. actionPerformed and applyWrapMode enable the wrap
 * side and distance controls that fit the chosen wrap button. onOk maps the control states back to
 * numeric codes through setters on the same owner objects, then closes the dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.write.ui.control.WImageButton;
import com.tf.write.WriteOptions;
import com.tf.write.debug.DebugFlags;
import com.tf.write.ui.WriteResources2;
import com.tf.write.text.xml.vml.VmlConstants;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingProperty;
import com.tf.common.control.event.ColorListener;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class AdvancedLayoutDialog extends ControlDialog implements ControlListener, VmlConstants {
    /**
     * Number of wrap-mode image buttons. setButtonIcons and initControls read this many entries
     * from TextboxStyleDialog.layoutButtonIds and layoutIcons, so both arrays need at least seven.
     */
    private static final int buttonCount = 7;

    /**
     * Source of every value shown and destination of every value stored: initControls reads
     * through it, and onOk writes back through the objects its getters return.
     */
    private TextboxStyleDialog owner;

    private JLabel label;

    public AdvancedLayoutDialog(TextboxStyleDialog owner) {
        super(owner, true, "com/tf/write/ui/dlg/template/DlgAdvancedLayout.ui",
                WriteResources2.getResources());
        // Must be assigned before initControls runs, since initControls reads everything through
        // owner.
        this.owner = owner;
        initControls();
    }

    public static void showDialog(TextboxStyleDialog owner) {
        new AdvancedLayoutDialog(owner).show();
    }

    @Override
    public void onOk() {
        // Each combo index below is turned into a property code. An index outside the listed
        // cases, such as -1 for no selection, matches no branch and leaves that property as it
        // was.
        DrawingProperty wrapFormat = owner.getDrawingProperty();
        // Horizontal
        if (isChecked("IDC_HORIZONTAL0")) {
            // Alignment mode: index i stores alignment i + 1, so index 2 stores 3, the inverse of
            // the mapping in initControls.
            int i = getComboIndex("IDC_H_ALIGN");
            if (i == 0) {
                wrapFormat.setHorizontalAlignment(1);
            }
            if (i == 1) {
                wrapFormat.setHorizontalAlignment(2);
            }
            if (i == 2) {
                wrapFormat.setHorizontalAlignment(3);
            }

            // Relative indexes 0 to 3 are stored unchanged as relative codes 0 to 3.
            i = getComboIndex("IDC_H_RELATIVE");
            if (i == 0) {
                wrapFormat.setHorizontalRelative(0);
            }
            if (i == 1) {
                wrapFormat.setHorizontalRelative(1);
            }
            if (i == 2) {
                wrapFormat.setHorizontalRelative(2);
            }
            if (i == 3) {
                wrapFormat.setHorizontalRelative(3);
            }
        } else if (isChecked("IDC_HORIZONTAL1")) {
            // Layout mode stores alignment 4 or 5, the two values initControls recognises as this
            // mode when the dialog reopens.
            int i = getComboIndex("IDC_H_LAYOUT");
            if (i == 0) {
                wrapFormat.setHorizontalAlignment(4);
            }
            if (i == 1) {
                wrapFormat.setHorizontalAlignment(5);
            }

            // This list offers only relative codes 0 and 1.
            i = getComboIndex("IDC_H_LAYOUT_STAND");
            if (i == 0) {
                wrapFormat.setHorizontalRelative(0);
            }
            if (i == 1) {
                wrapFormat.setHorizontalRelative(1);
            }
        } else {
            ((BoundedShape) owner.getSizeInfo()).setX(getSpinInt("IDC_H_POSITION"));
            // Absolute mode: the spin value becomes the X of the owner's size info, and alignment
            // 0 marks the position as absolute. initControls puts any alignment outside 1 to 5
            // into this mode.
            wrapFormat.setHorizontalAlignment(0);

            int i = getComboIndex("IDC_H_POSITION_STAND");
            if (i == 0) {
                wrapFormat.setHorizontalRelative(0);
            }
            if (i == 1) {
                wrapFormat.setHorizontalRelative(1);
            }
            if (i == 2) {
                wrapFormat.setHorizontalRelative(2);
            }
            if (i == 3) {
                wrapFormat.setHorizontalRelative(3);
            }
        }

        // Vertical
        if (isChecked("IDC_VERTICAL0")) {
            // Indexes 0 to 4 store vertical alignments 1 to 5, leaving vertical alignment 0 for
            // the absolute branch below.
            int i = getComboIndex("IDC_V_ALIGN");
            if (i == 0) {
                wrapFormat.setVerticalAlignment(1);
            }
            if (i == 1) {
                wrapFormat.setVerticalAlignment(2);
            }
            if (i == 2) {
                wrapFormat.setVerticalAlignment(3);
            }
            if (i == 3) {
                wrapFormat.setVerticalAlignment(4);
            }
            if (i == 4) {
                wrapFormat.setVerticalAlignment(5);
            }

            // Index 2 stores relative 3, not 2, because this list has no entry for code 2.
            // initControls maps relative 3 back to index 2.
            i = getComboIndex("IDC_V_RELATIVE");
            if (i == 0) {
                wrapFormat.setVerticalRelative(0);
            }
            if (i == 1) {
                wrapFormat.setVerticalRelative(1);
            }
            if (i == 2) {
                wrapFormat.setVerticalRelative(3);
            }
        } else {
            ((BoundedShape) owner.getSizeInfo()).setY(getSpinInt("IDC_V_POSITION"));
            // Alignment 0 is the marker initControls tests to reopen the dialog with IDC_VERTICAL2
            // selected.
            wrapFormat.setVerticalAlignment(0);

            // This list maps indexes 0 to 3 directly onto relative codes 0 to 3.
            int i = getComboIndex("IDC_V_POSITION_STAND");
            if (i == 0) {
                wrapFormat.setVerticalRelative(0);
            }
            if (i == 1) {
                wrapFormat.setVerticalRelative(1);
            }
            if (i == 2) {
                wrapFormat.setVerticalRelative(2);
            }
            if (i == 3) {
                wrapFormat.setVerticalRelative(3);
            }
        }

        // Options
        wrapFormat.setAllowOverlap(isChecked("IDC_OPTION_OVERLAP"));
        wrapFormat.setLayoutInCell(isChecked("IDC_OPTION_TABLE"));
        // Overlap and table layout go into the drawing property, while the anchor lock goes into
        // the drawing attributes.
        DrawingAttributes wrapAttributes = owner.getDrawingAttributes();
        wrapAttributes.setAnchorLocked(isChecked("IDC_OPTION_ANCHOR"));

        // Wrap mode
        if (isChecked("IDC_INLINE")) {
            // Inline mode takes the shape out of floating, as the owner's inline button does, and
            // sets both relatives to 3, overriding what the position sections stored above.
            wrapAttributes.setFloating(false);
            wrapFormat.setHorizontalRelative(3);
            wrapFormat.setVerticalRelative(3);
        }
        else if (isChecked("IDC_SQUARE")) {
            // Square through top-and-bottom store wrap types 1 to 6. The inline branch above sets
            // no wrap type, and if no wrap button is checked the stored type is kept.
            wrapAttributes.setWrapType(1);
        }
        else if (isChecked("IDC_TIGHT")) {
            wrapAttributes.setWrapType(2);
        }
        else if (isChecked("IDC_BEHIND")) {
            wrapAttributes.setWrapType(3);
        }
        else if (isChecked("IDC_INFRONT")) {
            wrapAttributes.setWrapType(4);
        }
        else if (isChecked("IDC_THROUGH")) {
            wrapAttributes.setWrapType(5);
        }
        else if (isChecked("IDC_TOP_BOTTOM")) {
            wrapAttributes.setWrapType(6);
        }

        // Side radios map to codes 0 to 3, the same codes the switch in initControls uses to
        // select them. With none checked, only the debug assertion fires and the side is kept.
        if (isChecked("IDC_W_BOTH")) {
            wrapAttributes.setWrapSide(0);
        }
        else if (isChecked("IDC_W_LEFT")) {
            wrapAttributes.setWrapSide(1);
        }
        else if (isChecked("IDC_W_RIGHT")) {
            wrapAttributes.setWrapSide(2);
        }
        else if (isChecked("IDC_W_LARGEST")) {
            wrapAttributes.setWrapSide(3);
        }
        else {
            DebugFlags.assertCondition(false);
        }

        // The four spins are written straight into the fields of the Insets that getWrapMargins
        // returns; no setter is called afterwards.
        Insets insets = owner.getTextBox().getWrapMargins();
        insets.left = getSpinInt("IDC_LEFT");
        insets.right = getSpinInt("IDC_RIGHT");
        insets.top = getSpinInt("IDC_TOP");
        insets.bottom = getSpinInt("IDC_BOTTOM");

        // Closing comes last so every value above is stored before the dialog goes away.
        super.closeDialog();
    }

    public void onSpinChanged(ColorListener mce) {
        @SuppressWarnings("unused")
        String id = getComponentId(mce.getSource());
        // Spin changes are left entirely to the base class.
        super.onSpinChanged(mce);
    }

    public void actionPerformed(ActionEvent ev) {
        // The base handler runs first; then a click on one of the seven wrap buttons sets which
        // side and distance controls are usable. For example, IDC_TIGHT enables the side radios
        // and the left and right spins but disables the top and bottom spins. IDC_TOP_BOTTOM does
        // the reverse for the spins and disables the sides.
        super.actionPerformed(ev);
        String id = getComponentId(ev.getSource());

        if (id.equals("IDC_INLINE")) {
            setWrapOptions(false, false, false);
        }
        else if (id.equals("IDC_SQUARE")) {
            setWrapOptions(true, true, true);
        }
        else if (id.equals("IDC_TIGHT")) {
            setWrapOptions(true, false, true);
        }
        else if (id.equals("IDC_BEHIND")) {
            setWrapOptions(false, false, false);
        }
        else if (id.equals("IDC_INFRONT")) {
            setWrapOptions(false, false, false);
        }
        else if (id.equals("IDC_THROUGH")) {
            setWrapOptions(true, false, true);
        }
        else if (id.equals("IDC_TOP_BOTTOM")) {
            setWrapOptions(false, true, false);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Each position radio enables its own pair of controls while selected and disables them on
        // deselection. Because the radios share a ButtonGroup, selecting one deselects the
        // previous one, so only the chosen mode's controls stay usable.
        String id = getComponentId(e.getSource());

        if (id.equals("IDC_HORIZONTAL0")) {
            boolean enable = ((JRadioButton) e.getSource()).isSelected();
            setComponentEnabled("IDC_H_ALIGN", enable);
            setComponentEnabled("IDC_H_RELATIVE", enable);
        }
        else if (id.equals("IDC_HORIZONTAL1")) {
            boolean enable = ((JRadioButton) e.getSource()).isSelected();
            setComponentEnabled("IDC_H_LAYOUT", enable);
            setComponentEnabled("IDC_H_LAYOUT_STAND", enable);
        }
        else if (id.equals("IDC_HORIZONTAL2")) {
            boolean enable = ((JRadioButton) e.getSource()).isSelected();
            setComponentEnabled("IDC_H_POSITION", enable);
            setComponentEnabled("IDC_H_POSITION_STAND", enable);
        }
        else if (id.equals("IDC_VERTICAL0")) {
            boolean enable = ((JRadioButton) e.getSource()).isSelected();
            setComponentEnabled("IDC_V_ALIGN", enable);
            setComponentEnabled("IDC_V_RELATIVE", enable);
        }
        else if (id.equals("IDC_VERTICAL2")) {
            boolean enable = ((JRadioButton) e.getSource()).isSelected();
            setComponentEnabled("IDC_V_POSITION", enable);
            setComponentEnabled("IDC_V_POSITION_STAND", enable);
        }
        else if (id.equals("IDC_H_POSITION_STAND")) {
            // A combo change fires a DESELECTED event for the old item as well as a SELECTED one
            // for the new item; only the latter is handled.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            onHorizontalPositionSelected(((JComboBox) e.getSource()).getSelectedIndex());
        }
        else if (id.equals("IDC_V_POSITION_STAND")) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            int curSel = ((JComboBox) e.getSource()).getSelectedIndex();
            // The text option is checked for any index other than 0 and 1, so index 2 checks it
            // and index 1 clears it.
            setChecked("IDC_OPTION_TEXT", curSel != 0 && curSel != 1);
            onVerticalPositionSelected(curSel);
        }
        else if (id.equals("IDC_OPTION_TEXT")) {
            // The reverse rule: checking the text option selects index 2, and clearing it selects
            // index 1.
            int curSel = e.getStateChange() == ItemEvent.SELECTED ? 2 : 1;
            setComboIndex("IDC_V_POSITION_STAND", curSel);
            onVerticalPositionSelected(curSel);
        }
        // The base handler runs after the local updates.
        super.itemStateChanged(e);
    }

    /**
     * Initalize dialog
     */
    private void initControls() {
        // Icons go on the wrap buttons before anything else is set up.
        setButtonIcons();

        DrawingProperty wrapFormat = owner.getDrawingProperty();
        DrawingAttributes wrapAttributes = owner.getDrawingAttributes();
        owner.getWrapMode();

        // Horizontal
        ButtonGroup horizontalGroup = new ButtonGroup();
        // Grouping makes the three horizontal mode radios exclusive, which itemStateChanged relies
        // on to disable the controls of the mode left behind.
        horizontalGroup.add((JRadioButton) findComponent("IDC_HORIZONTAL0"));
        horizontalGroup.add((JRadioButton) findComponent("IDC_HORIZONTAL1"));
        horizontalGroup.add((JRadioButton) findComponent("IDC_HORIZONTAL2"));

        // Horizontal 0
        JComboBox cbHAlign = (JComboBox) findComponent("IDC_H_ALIGN");
        JComboBox cbHRelative = (JComboBox) findComponent("IDC_H_RELATIVE");

        // Horizontal 1
        JComboBox cbHLayout = (JComboBox) findComponent("IDC_H_LAYOUT");
        JComboBox cbHLayoutStand = (JComboBox) findComponent("IDC_H_LAYOUT_STAND");

        // Horizontal 2
        TFSpinControl spHPosition = (TFSpinControl) findComponent("IDC_H_POSITION");
        JComboBox cbHPositionStand = (JComboBox) findComponent("IDC_H_POSITION_STAND");

        // IDC_H_RELATIVE and IDC_H_POSITION_STAND are filled from the same resource list, so both
        // use the index-to-relative mapping 0 to 3.
        addComboItemsTo(cbHAlign, "ID_ALIGN2");
        addComboItemsTo(cbHRelative, "ID_OBJECT_ALIGN_H");
        addComboItemsTo(cbHLayout, "ID_OBJECT_BOOK_H");
        addComboItemsTo(cbHLayoutStand, "ID_OBJECT_ABS_H");
        // readParameter prepares the spin before setSpinDoubleScaledOn loads the stored X into it,
        // further down in the absolute branch.
        readParameter(spHPosition, 0.0, WriteOptions.currentUnits);
        addComboItemsTo(cbHPositionStand, "ID_OBJECT_ALIGN_H");

        // Vertical
        ButtonGroup verticalGroup = new ButtonGroup();
        // Vertical has only two modes, alignment and absolute position; there is no IDC_VERTICAL1.
        verticalGroup.add((JRadioButton) findComponent("IDC_VERTICAL0"));
        verticalGroup.add((JRadioButton) findComponent("IDC_VERTICAL2"));

        JComboBox cbVAlign = (JComboBox) findComponent("IDC_V_ALIGN");
        JComboBox cbVRelative = (JComboBox) findComponent("IDC_V_RELATIVE");
        TFSpinControl spHPosition1 = (TFSpinControl) findComponent("IDC_V_POSITION");
        JComboBox cbVPositionStand = (JComboBox) findComponent("IDC_V_POSITION_STAND");

        addComboItemsTo(cbVAlign, "ID_ALIGN3");
        addComboItemsTo(cbVRelative, "ID_OBJECT_ALIGN_V");
        readParameter(spHPosition1, 0.0, WriteOptions.currentUnits);
        addComboItemsTo(cbVPositionStand, "ID_OBJECT_ABS_V");

        // All mode controls start disabled, and itemStateChanged enables a pair only when its
        // radio becomes selected.
        cbHAlign.setEnabled(false);
        cbHRelative.setEnabled(false);
        cbHLayout.setEnabled(false);
        cbHLayoutStand.setEnabled(false);
        spHPosition.setEnabled(false);
        cbHPositionStand.setEnabled(false);
        cbVAlign.setEnabled(false);
        cbVRelative.setEnabled(false);
        spHPosition1.setEnabled(false);
        cbVPositionStand.setEnabled(false);

        int alignment = wrapFormat.getHorizontalAlignment();
        int relative = wrapFormat.getHorizontalRelative();

        // Alignments 1 to 3 select the alignment mode with index alignment - 1. A relative outside
        // 0 to 3 leaves index -1, which clears the combo selection.
        if (alignment == 2 || alignment == 1 || alignment == 3) {
            setChecked("IDC_HORIZONTAL0", true);
            int index = -1;
            if (alignment == 1) {
                index = 0;
            }
            else if (alignment == 2) {
                index = 1;
            }
            else if (alignment == 3) {
                index = 2;
            }
            cbHAlign.setSelectedIndex(index);

            index = -1;
            if (relative == 0) {
                index = 0;
            }
            if (relative == 1) {
                index = 1;
            }
            if (relative == 2) {
                index = 2;
            }
            if (relative == 3) {
                index = 3;
            }
            cbHRelative.setSelectedIndex(index);
        }
        else if (alignment == 4 || alignment == 5) {
            // Alignments 4 and 5 select layout mode. Only relatives 0 and 1 have an entry here;
            // any other value leaves the combo cleared.
            setChecked("IDC_HORIZONTAL1", true);
            int index = -1;
            if (alignment == 4) {
                index = 0;
            }
            else if (alignment == 5) {
                index = 1;
            }
            cbHLayout.setSelectedIndex(index);

            index = -1;
            if (relative == 0) {
                index = 0;
            }
            if (relative == 1) {
                index = 1;
            }
            cbHLayoutStand.setSelectedIndex(index);
        }
        else {
            // Every other alignment, including 0, opens in absolute mode, with the spin showing
            // the size info's X.
            setChecked("IDC_HORIZONTAL2", true);
            setSpinDoubleScaledOn(spHPosition, ((BoundedShape) owner.getSizeInfo()).getX());

            int index = -1;
            if (relative == 0)
                index = 0;
            if (relative == 1)
                index = 1;
            if (relative == 2)
                index = 2;
            if (relative == 3)
                index = 3;
            cbHPositionStand.setSelectedIndex(index);
        }

        // Vertical
        alignment = wrapFormat.getVerticalAlignment();
        relative = wrapFormat.getVerticalRelative();

        // Only alignment 0 means absolute vertical position. Every other value opens alignment
        // mode, and a value above 5 leaves the alignment combo cleared.
        if (alignment == 0) {
            setChecked("IDC_VERTICAL2", true);
            setSpinDoubleScaledOn(spHPosition1, ((BoundedShape) owner.getSizeInfo()).getY());

            int index = -1;
            if (relative == 0) {
                index = 0;
            }
            else if (relative == 1) {
                index = 1;
            }
            else if (relative == 2) {
                index = 2;
            }
            else if (relative == 3) {
                index = 3;
            }
            cbVPositionStand.setSelectedIndex(index);
        }
        else {
            setChecked("IDC_VERTICAL0", true);

            int index = -1;
            if (alignment == 1) {
                index = 0;
            }
            else if (alignment == 2) {
                index = 1;
            }
            else if (alignment == 3) {
                index = 2;
            }
            else if ( alignment == 4 ) {
                index = 3;
            } else if ( alignment == 5 ) {
                index = 4;
            }
            cbVAlign.setSelectedIndex(index);

            // Relative 3 shows as index 2, the inverse of onOk. Relative 2 has no entry in this
            // list and leaves the combo cleared.
            index = -1;
            if (relative == 0) {
                index = 0;
            }
            else if (relative == 1) {
                index = 1;
            }
            else if (relative == 3) {
                index = 2;
            }
            cbVRelative.setSelectedIndex(index);
        }

        // Options
        if (wrapFormat.isAllowOverlap()) {
            setChecked("IDC_OPTION_OVERLAP", true);
        }
        if (wrapFormat.isLayoutInCell()) {
            setChecked("IDC_OPTION_TABLE", true);
        }

        if (wrapAttributes.isAnchorLocked()) {
            setChecked("IDC_OPTION_ANCHOR", true);
        }

        JRadioButton cbBoth = (JRadioButton) findComponent("IDC_W_BOTH");
        JRadioButton cbOnLeft = (JRadioButton) findComponent("IDC_W_LEFT");
        JRadioButton cbOnRight = (JRadioButton) findComponent("IDC_W_RIGHT");
        JRadioButton cbLargest = (JRadioButton) findComponent("IDC_W_LARGEST");
        // The four wrap side radios are grouped and disabled; applyWrapMode below enables them if
        // the current wrap mode uses them.
        ButtonGroup wrappingGroup = new ButtonGroup();
        wrappingGroup.add(cbBoth);
        wrappingGroup.add(cbOnLeft);
        wrappingGroup.add(cbOnRight);
        wrappingGroup.add(cbLargest);
        cbBoth.setEnabled(false);
        cbOnLeft.setEnabled(false);
        cbOnRight.setEnabled(false);
        cbLargest.setEnabled(false);

        TFSpinControl spTop = (TFSpinControl) findComponent("IDC_TOP");
        TFSpinControl spBottom = (TFSpinControl) findComponent("IDC_BOTTOM");
        TFSpinControl spLeft = (TFSpinControl) findComponent("IDC_LEFT");
        TFSpinControl spRight = (TFSpinControl) findComponent("IDC_RIGHT");

        // The distance spins also start disabled, for applyWrapMode to enable.
        spLeft.setEnabled(false);
        spRight.setEnabled(false);
        spTop.setEnabled(false);
        spBottom.setEnabled(false);

        ButtonGroup wrapGroup = new ButtonGroup();
        // The seven wrap buttons are grouped so only one is selected. The owner's layout index
        // picks which one, and applyWrapMode enables the side and distance controls for that same
        // index, matching what a click would do.
        for (int i = 0; i < buttonCount; i++) {
            wrapGroup.add((WImageButton) findComponent(TextboxStyleDialog.layoutButtonIds[i]));
        }
        ((WImageButton) findComponent(TextboxStyleDialog.layoutButtonIds[owner.getSelectedLayoutIndex()])).setSelected(true);
        applyWrapMode(owner.getSelectedLayoutIndex());

        // Side codes 0 to 3 select the matching radio. Any other code only triggers the debug
        // assertion and leaves no side selected.
        switch (wrapAttributes.getWrapSide()) {
            case 0:
                cbBoth.setSelected(true);
                break;
            case 1:
                cbOnLeft.setSelected(true);
                break;
            case 2:
                cbOnRight.setSelected(true);
                break;
            case 3:
                cbLargest.setSelected(true);
                break;
            default:
                DebugFlags.assertCondition(false);
        }

        // Distance spins are prepared first, then loaded from the text box's wrap margins, the
        // same Insets fields onOk writes back.
        readParameter(spTop, 0.0, WriteOptions.currentUnits);
        readParameter(spBottom, 0.0, WriteOptions.currentUnits);
        readParameter(spLeft, 0.0, WriteOptions.currentUnits);
        readParameter(spRight, 0.0, WriteOptions.currentUnits);

        setSpinDoubleScaledOn(spLeft, owner.getTextBox().getWrapMargins().left);
        setSpinDoubleScaledOn(spRight, owner.getTextBox().getWrapMargins().right);
        setSpinDoubleScaledOn(spTop, owner.getTextBox().getWrapMargins().top);
        setSpinDoubleScaledOn(spBottom, owner.getTextBox().getWrapMargins().bottom);
    }

    private void setButtonIcons() {
        // Button i gets icon i, so layoutButtonIds and layoutIcons must list the buttons in the
        // same order.
        for (int i = 0; i < buttonCount; i++) {
            ((WImageButton) findComponent(TextboxStyleDialog.layoutButtonIds[i]))
                    .setIcon(TextboxStyleDialog.layoutIcons[i]);
        }
    }

    private void selectImageButton(int wrapMode, WImageButton imageButton) {
    }

    /**
     * Enables the wrap side buttons and the distance spins.
     */
    private void setWrapOptions(boolean side, boolean enableSpace, boolean enableMargin) {
        // side covers the four wrap side radios, enableSpace the top and bottom spins, and
        // enableMargin the left and right spins.
        setComponentEnabled("IDC_W_BOTH", side);
        setComponentEnabled("IDC_W_LEFT", side);
        setComponentEnabled("IDC_W_RIGHT", side);
        setComponentEnabled("IDC_W_LARGEST", side);
        setComponentEnabled("IDC_TOP", enableSpace);
        setComponentEnabled("IDC_BOTTOM", enableSpace);
        setComponentEnabled("IDC_LEFT", enableMargin);
        setComponentEnabled("IDC_RIGHT", enableMargin);
    }

    /**
     * Apply wrap mode.
     */
    private void applyWrapMode(int wrapMode) {
        // Case 0 gives the same settings as the inline button in actionPerformed, and cases 1 to 6
        // the same as the buttons onOk stores as wrap types 1 to 6. For example, case 2 matches
        // IDC_TIGHT, with sides and left and right distances on but top and bottom off. Any other
        // index only triggers the debug assertion and changes nothing.
        switch (wrapMode) {
            case 0:
                setWrapOptions(false, false, false);
                break;
            case 1:
                setWrapOptions(true, true, true);
                break;
            case 2:
                setWrapOptions(true, false, true);
                break;
            case 3:
                setWrapOptions(false, false, false);
                break;
            case 4:
                setWrapOptions(false, false, false);
                break;
            case 5:
                setWrapOptions(true, false, true);
                break;
            case 6:
                setWrapOptions(false, true, false);
                break;
            default:
                DebugFlags.assertCondition(false);
                break;
        }
    }

    private void onHorizontalPositionSelected(int curSel) {
        // No dependent controls change with the selection.
    }

    private void onVerticalPositionSelected(int curSel) {
        // No dependent controls change with the selection.
    }
}
