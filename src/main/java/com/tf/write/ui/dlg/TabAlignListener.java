/*
 * Responds to a change in the column dialog's preset selector by updating which column inputs show
 * and storing the chosen preset. It then sets the column count spinner and, for each preset, the
 * equal-width flag, the first width limit and the gap.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;

/**
 * This reacts to selecting a column preset by configuring the input form. 
 */    
class TabAlignListener implements DialogListener {

    private final ColumnDialog owner;

    TabAlignListener(ColumnDialog owner) {
        this.owner = owner;
    }

    public void onEvent() {
        int index = ColumnDialog.getSelector(owner).getSelectedIndex();
        owner.setColumnVisibility(ColumnDialog.getSelector(owner).getPresetValue(index));
        
        // Visibility is updated before this check, so an empty selection (-1) still changes which
        // inputs show but touches nothing else.
        if (index == -1) {
            return;
        }
            
        TFSpinControl colSpin = (TFSpinControl)owner.findComponent("IDC_COL_COUNT");
        if (colSpin == null) {
            return;
        }
            
        // Stored only once the count spinner exists, so a missing spinner leaves the previous
        // preset recorded.
        ColumnDialog.setPreset(owner, index);
            
        // Presets 3 and 4 give two columns of unequal width and leave equal-width and the divider
        // line enabled for editing.
        if (index == 3 || index == 4) {
            owner.setChecked("IDC_WIDTH_SAME", false);
            colSpin.setValue(2);
            ColumnDialog.updateColumns(owner, 2);
            owner.setEnabled("IDC_WIDTH_SAME", true);
            owner.setEnabled("IDC_INSERT_LINE", true);
        } 
        else {
            // Presets 0 to 2 cap the first width at 0.01; preset 0 lowers that cap to 0 and sets
            // one column, preset 1 sets two and preset 2 sets three.
            owner.setSpinMax("IDC_COL_WIDTH0", 0.01); 
            if (index == 0) {
                colSpin.setValue(1);
                owner.setSpinMax("IDC_COL_WIDTH0", 0);
            } else if (index == 1) {
                colSpin.setValue(2);
            } else if (index == 2) {
                colSpin.setValue(3);
            } else {
                // An index above 4 gets here after its preset is stored and the width cap is
                // lowered, and returns before the gap or flag changes.
                return;
            }
            owner.setSpinDoubleScaled("IDC_COL_GAP0", ColumnDialog.getColumnGap(owner));
            owner.setChecked("IDC_WIDTH_SAME", true);
                
            // Presets 0 to 2 pass the spinner and its new value to onSpinChanged, whereas presets
            // 3 and 4 call updateColumns directly.
            ColorListener evt = new ColorListener(colSpin, colSpin.getValue());   
            owner.onSpinChanged(evt);
        } //if else
    } //onEvent
} //class TabAlignListener
