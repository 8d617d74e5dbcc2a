/*
 * Modal dialog that asks for a row count and inserts rows into the table at the caret of the
 * owner's document. initControls sets the count spin to 1, with limits 1 to 32767. onOk first
 * checks the count with validateCount. With a multi-cell selection it inserts one row per row the
 * selection covers; otherwise it inserts the requested number of rows. Each way, the inserts are
 * bracketed by a default position on the document, and then the dialog closes.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class InsertRowDialog extends ResourceDialog {

    private final static int MIN_COUNT = 1;
    private final static int MAX_COUNT = 32767;

    public InsertRowDialog(WriteHost owner){
        // Loads the layout from the template first, because initControls looks up its spin control
        // by id.
        super(owner, true, "com/tf/write/ui/dlg/template/DlgInsertNewRow.ui", WriteResources2.getDialogResource());
        initControls();
    }

    /** Displays the Insert New Row dialog */
    public static void showDialog(WriteHost owner){
        InsertRowDialog newRowDlg = new InsertRowDialog(owner);
        newRowDlg.show();
    }

    /** Method to init controls */
    public void initControls(){
        setSpinValueInt("IDC_COUNT_OF_ROW_SPIN", 1);
        TFSpinControl sp = (TFSpinControl) findComponent("IDC_COUNT_OF_ROW_SPIN");
        sp.setMinimum(MIN_COUNT);
        sp.setMaximum(MAX_COUNT);
    }

    public void onOk(){
        if (!validateCount()){
            return;
        }

        WriteEditorPane wep = getWriteDocument();
        XMLDocument doc = (XMLDocument)wep.getTextDocument();

        // Obtain the count of rows to be inserted before
        int rowCount = (int)getSpinDouble("IDC_COUNT_OF_ROW_SPIN");

        // Obtain the table under or around the cursor
        ActionEvent ae = new ActionEvent(wep, ActionEvent.ACTION_PERFORMED, "InsertNewRow");
        // The caret is read once and used both to place the selector and as the document's default
        // position while rows are added.
        int caret = wep.getCaretOffset();

        CellSelector selector=CellSelector.getInstance(wep, caret-1, false);


        // Checking for cell selection
        Rangeable []curCells = wep.getSelectedCells();

        // With more than one selected cell the spin count is ignored and one row is inserted for
        // each entry getRows returns; if it returns none, nothing is inserted but the dialog still
        // closes.
        if(curCells.length > 1){
            Vector vtCells = selector.getRows(curCells);

            if(vtCells.size() > 0){
                // setDefaultPosition and discardDefaultPosition stay paired around the inserts,
                // and every insertRow call reuses the same action event.
                doc.setDefaultPosition(caret);
                for(int cellLen=0; cellLen < vtCells.size(); cellLen++){
                    selector.insertRow(ae);
                }

                // Discard the caret position
                doc.discardDefaultPosition();
            }
        }else { // no cell selection
             // Set default position to caretPosition
            doc.setDefaultPosition(caret);

            // The count is cast from the spin's double, so a value of 2.7 inserts 2 rows.
            for(int rowCnt=0; rowCnt< rowCount; rowCnt++){
                selector.insertRow(ae);
            }

            // Discard the caret position
            doc.discardDefaultPosition();
        }
        this.closeDialog();
    }

    /**
     * Validate the rows count
     * @return true | false
     */
    private boolean validateCount(){
        //validate the count range.
        int countOfRow = (int)getSpinDouble("IDC_COUNT_OF_ROW_SPIN");

        // A count out of range shows a message with @@MIN@@ and @@MAX@@ replaced by "1" and
        // "32767", then returns false, so onOk leaves the dialog open.
        if (countOfRow < MIN_COUNT || countOfRow > MAX_COUNT){
            TFSpinControl ctrl = (TFSpinControl) findComponent("IDC_COUNT_OF_ROW_SPIN");
            String tfprod = ResourceManager.getString("@@TFWRITE@@");
            String msgFormat = WriteResources2.getString("IDMS_DC_LINES_OUT_OF_BOUNDS");
            String msgMax = msgFormat.replaceAll("@@MIN@@", ""+MIN_COUNT).replaceAll("@@MAX@@", ""+MAX_COUNT);
            DialogUtil.showMessage(InsertRowDialog.this, msgMax, tfprod, 2);
            // Focus is handed back to the spin through invokeLater, so it runs after the current
            // event has been handled.
            SwingUtilities.invokeLater(new SpinFocusTask2(InsertRowDialog.this, ctrl));
            return false;
        }

        return true;
    }
}
