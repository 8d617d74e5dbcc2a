package com.tf.write.ui.print;

import com.tf.common.control.TFPrintCollateImagePane;
import com.tf.common.control.TFSpinControl;
import com.tf.write.ui.WriteResources2;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

public class TFPrintCopiesPane extends PrintPaneBase
{
    // Mode Data Members
    //
    // Number of copies.
    //
    TFSpinControl copiesSpinner;
    // Collated
    //
    JCheckBox collatedCheck;
    TFPrintCollateImagePane collateImagePane;

    boolean collated;
    
    //
    // Constructors
    //
    
    /**
     * Constructs the dialog panel.
     */
    public TFPrintCopiesPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgCopiesPane.ui", WriteResources2.getDialogResource());
        
        // Initialize the controls
        initControls();
        copiesSpinner.setVisible(true);
    }  // constructor()
    
    
    //
    // Methods
    //

    /**
     * Initializes all the custom components.
     */
    private void initControls() {
        
        // This is the number of copies.
        copiesSpinner = (TFSpinControl)findComponent("IDC_DLG_PRINT_COPIES_SPINNER");

        // Copies are limited to 1 through 9999 in whole steps; getCopies truncates the spinner
        // value to int.
        copiesSpinner.setMinimum(1.0);
        copiesSpinner.setMaximum(9999.0);
        copiesSpinner.setStepSize(1.0);
        
        // This is the collation checkbox.
        collatedCheck = (JCheckBox)findComponent("IDC_DLG_PRINT_COLLATED_CHECK");
        collatedCheck.addItemListener(new CopiesCollateListener(this ));
        
        // Collated image pane.
        collateImagePane = (TFPrintCollateImagePane)findComponent("IDC_DLG_PRINT_COLLATEIMAGEPANE");
    }  // initControls():void
    
    public void resetCopies() {
        copiesSpinner.setValue(1.0);
        
        // Reset assumes collated printing; the flag and the checkbox are set together so they
        // agree.
        collated = true;
        collatedCheck.setSelected(collated);
    }  // resetCopies():void
    
    
    // ***********************
    //   PrintPaneBase
    // ***********************


    /**
     * Adds nothing to the attribute set.
     */
    public void applyMedia( PrintRequestAttributeSet attributeSet) {
    }  // applyMedia(PrintRequestAttributeSet):void

    /**
     * A value such as 3.0 becomes 3.
     */
    public int getCopies()       { return (int)copiesSpinner.getValue(); }
    public boolean isCollated()  { return collated;               }

  

}  // class TFPrintCopiesPane
