/*
 * Shows front-sheet and back-sheet checkboxes for duplex printing, each paired with a preview
 * image pane on its side. The checkbox listeners write the frontSheet and backSheet fields and
 * push them into the left and right image panes. The getters then report those fields to callers.
 * setEnabled switches the whole set of controls on or off together.
 */
package com.tf.write.ui.print;

import com.tf.common.control.TFPrintDuplexImagePane;
import com.tf.write.ui.WriteResources2;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TFPrintDuplexPane extends PrintPaneBase
{
    // Mode Data Members
    //
    // Whether the page is printed with print duplex.
    //
    JPanel leftPanel;
    JPanel rightPanel;
    
    JCheckBox frontSheetCheck;
    TFPrintDuplexImagePane leftDuplexImagePane;
    JCheckBox backSheetCheck;
    TFPrintDuplexImagePane rightDuplexImagePane;
    
    /**
     * Mirrors of the two checkbox states, written by DuplexFrontListener and DuplexBackListener.
     * They stay false until a checkbox is selected.
     */
    boolean frontSheet;
    boolean backSheet;
    
    //
    // Constructors
    //
    
    /**
     * Constructs the dialog panel.
     */
    public TFPrintDuplexPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgDuplexPane.ui", WriteResources2.getDialogResource());
        
        // Initialize the controls
        initControls();
    }  // constructor()
    
    
    //
    // Methods
    //

    /**
     * Initializes all the custom components.
     */
    private void initControls() {

        leftPanel = (JPanel)findComponent("IDC_DLG_PRINT_LEFTPANEL");
        rightPanel = (JPanel)findComponent("IDC_DLG_PRINT_RIGHTPANEL");        
        
        leftDuplexImagePane = (TFPrintDuplexImagePane)findComponent("IDC_DLG_PRINT_LEFTDUPLEXIMAGEPANEL");
        // The left pane draws the front side and the right pane the back side, matching the
        // listeners that update each one.
        leftDuplexImagePane.setLeftSide(true);
        
        // This is the front sheet checkbox.
        frontSheetCheck = (JCheckBox)findComponent("IDC_DLG_PRINT_FRONTSHEET_CHECK");
        frontSheetCheck.addItemListener(new DuplexFrontListener(this ));

        rightDuplexImagePane = (TFPrintDuplexImagePane)findComponent("IDC_DLG_PRINT_RIGHTDUPLEXIMAGEPANEL");
        rightDuplexImagePane.setLeftSide(false);
        
        backSheetCheck = (JCheckBox)findComponent("IDC_DLG_PRINT_BACKSHEET_CHECK");
        backSheetCheck.addItemListener(new DuplexBackListener(this ));        

    }  // initControls():void
    

    /**
     * Clears both flags and passes false to the matching image pane for each; the panes are not
     * repainted here.
     */
    public void resetDuplex() {
        frontSheet = false;
        leftDuplexImagePane.setFrontSheet(frontSheet);
        backSheet = false;
        rightDuplexImagePane.setBackSheet(backSheet);
    }  // resetDuplex():void

    /**
     * Enables or disables both checkboxes and both image panes together, leaving their selected
     * states and the flags as they are.
     */
    public void setEnabled(boolean enable) {
        frontSheetCheck.setEnabled(enable);
        backSheetCheck.setEnabled(enable);
        leftDuplexImagePane.setEnabled(enable);
        rightDuplexImagePane.setEnabled(enable);
    }

    public boolean isFrontSheet() { return frontSheet; }
    public boolean isBackSheet()  { return backSheet;  }

  

}  // class TFPrintDuplexPane
