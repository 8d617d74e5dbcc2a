package com.tf.write.ui.print;

import com.tf.common.control.FileDialogs;
import com.tf.common.control.TFFileDialog;
import com.tf.common.dlgs.BaseDialog;
import com.tf.common.util.AboutDialogs;
import com.tf.write.WriteOptions;
import com.tf.write.ui.WriteResources2;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Print dialog built from the PrintDlg template, with printer, page range, copies,
 * media, chromaticity and duplex panes, and the ability to print to a file.
 */
public class PrintDialog extends BaseDialog implements ActionListener {

    /**
     * Holds the dialog most recently created by showDialog. The button handlers hide that dialog
     * through this field, not through "this", so a second dialog built before the first is closed
     * would hide the wrong window.
     */
    private static PrintDialog instance = null;

    final boolean modal    = true;
    final boolean nonModal = false;

    // controls
    JButton                         printButton;
    JButton                         cancelButton;
    JCheckBox                       advancedCheckBox;
    // members
    boolean                         printRequested = false;
    HashMap                         properties;
    PrintRequestAttributeSet        requestAttributes;
    PrintRequestAttributeSet        defaultAttributes;
    // components
    TFPrintPrinterPane              printerPane;
    TFPrintPageRangesPane           pageRangesPane;
    TFPrintCopiesPane               copiesPane;
    TFPrintMediaPane                mediaPane;
    TFPrintChromaticityPane         chromaticityPane;
    TFPrintDuplexPane               duplexPane;
    

    /**
     * Constructs a new PrintDialog with the given parent window, PrintRequestAttributeSet,
     * DocFlavor, default PrintService, and array of PrintServices.
     */
    private PrintDialog(JFrame parent, PrintRequestAttributeSet pra,
                        DocFlavor flavor, PrintService defService,
                        PrintService[] services) {

        // The dialog is modal, so the show() call in showDialog blocks until Print or Cancel hides
        // it. Only after that can callers read the results.
        super(parent, true);
        properties = new HashMap(10);
        // This reference is set again in initialize after the set is cleared. Both assignments
        // name the caller's set, which the Print action later fills in place.
        requestAttributes = pra;

        setResourceClassLoader(getClass().getClassLoader());
        // The template must be loaded before bindControls runs, because every getControl lookup
        // there uses an ID defined in this template.
        loadTemplate("com/tf/write/ui/dlg/template/PrintDlg.ui", WriteResources2.getDialogResource());

        // Created before initialize, which clears it. It only gets values from applyAttributes
        // when manual duplex is selected; otherwise it stays empty.
        defaultAttributes = new HashPrintRequestAttributeSet();
        bindControls();
        initialize(pra, flavor, defService, services);
        // Pressing Enter anywhere in the dialog fires the Print button, so the same validation as
        // a click runs, including the page range check.
        getRootPane().setDefaultButton(printButton); 
    }
    
    public void addNotify() {
    	super.addNotify();
    	// Positioning runs in addNotify, once the native peer exists. The packed size is known by
    	// then, so the dialog can be placed against its parent.
    	AboutDialogs.positionDialog(this, getParent());
    }
    /**
     * Creates and shows the PrintDialog.
     *
     * @return a reference to the PrintDialog
     */
    public static PrintDialog showDialog(JFrame parent, PrintRequestAttributeSet pra,
                                         DocFlavor flavor, PrintService defService,
                                         PrintService[] services) {

        // Each call builds a new dialog and replaces the shared instance. The previous dialog is
        // never reused.
        instance = new PrintDialog(parent, pra, flavor, defService, services);
        instance.pack();

        // With no parent window there is nothing to center on, so a fixed screen offset is used
        // instead.
        if (parent == null) {
            instance.setLocation(100, 100);
        }

        // Blocks until the modal dialog is hidden. The returned dialog is then read through
        // getPrintService, which returns null on cancel.
        instance.show();

        return instance;
    }

    /**
     * Binds dialog controls to member reference variables.
     */
    private void bindControls() {
        // The casts assume the template declares each ID with the matching pane class. A wrong
        // class in the template fails here with a ClassCastException.
        printerPane = (TFPrintPrinterPane) getControl("IDC_DLG_PRINT_PRINTERPANE");
        pageRangesPane = (TFPrintPageRangesPane) getControl("IDC_DLG_PRINT_PAGERANGESPANE");
        copiesPane = (TFPrintCopiesPane) getControl("IDC_DLG_PRINT_COPIESPANE");
        mediaPane = (TFPrintMediaPane) getControl("IDC_DLG_PRINT_MEDIAPANE");
        chromaticityPane = (TFPrintChromaticityPane) getControl("IDC_DLG_PRINT_CHROMATICITYPANE");
        duplexPane = (TFPrintDuplexPane) getControl("IDC_DLG_PRINT_DUPLEXPANE");
        advancedCheckBox = (JCheckBox) getControl("IDC_DLG_PRINT_ADVANCED");
        printButton = (JButton) getControl("IDC_DLG_PRINT_PRINT_BTN");
        // actionPerformed dispatches on these command strings, not on the button objects. The
        // strings must stay identical to those compared there.
        printButton.setActionCommand("PRINT");
        printButton.addActionListener(this);
        cancelButton = (JButton) getControl("IDC_DLG_PRINT_CANCEL_BTN");
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(this);
    }
    
    /**
     * Sets each panel to default values.
     */
    private void initialize(PrintRequestAttributeSet pra, DocFlavor flavor,
                            PrintService defService, PrintService[] services) {
        // Clears the caller's set in place, so any attributes the caller passed in are discarded
        // before the panes are reset to their defaults.
        pra.clear();
        defaultAttributes.clear();
        requestAttributes = pra;
        // The printer pane needs this back-reference before setPrinters runs. Changing the
        // selection calls updatePrinter, which uses the media and chromaticity panes bound
        // earlier.
        printerPane.setOwner(this);
        printerPane.setPrinters(defService, services);
        pageRangesPane.resetRanges();
        copiesPane.resetCopies();
        mediaPane.loadMediaChoices(defService);
        chromaticityPane.updateChromaticityAvailability(defService);
        duplexPane.resetDuplex();
        // Duplex starts disabled. Callers turn it on later through setDuplexEnabled.
        duplexPane.setEnabled(false);
    }

    /**
     * Responds to changes in printer selection by populating media and chromaticity options.
     */
    public void updatePrinter(PrintService printer) {
        mediaPane.loadMediaChoices(printer);
        chromaticityPane.updateChromaticityAvailability(printer);
    }

    /**
     * Fills the given attribute set from the dialog, and the default set as well when
     * manual duplex is selected, then clears the properties.
     */
    public void applyAttributes(PrintRequestAttributeSet pra) throws NumberFormatException {
        fillAttributes(pra);

        // With manual duplex, a second set is filled from the same settings and exposed through
        // getDefaultAttributes.
        if (printerPane.isManualDuplex()) {
            fillAttributes(defaultAttributes);
        }
        // The properties map is emptied on every apply. Anything read through getProperties must
        // be read before Print is pressed again.
        properties.clear();
    }

    /**
     * Fill a set of request attributes based on the settings in the dialog.
     */
    private void fillAttributes(PrintRequestAttributeSet pra) {
        // Range validation runs first. A NumberFormatException thrown from it leaves the set
        // without the copies, media and chromaticity values added below.
        pageRangesPane.validateRanges();
        copiesPane.applyMedia(pra);
        mediaPane.applyMedia(pra);
        chromaticityPane.applyChromaticity(printerPane.getSelectedService(), pra);
    }

    /**
     * Handles ActionEvents by updating attributes with the new values and responding
     * to the Print and Cancel buttons.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if (command.equals("PRINT")) {
            // The flag is set before validation. If the range check fails, the dialog stays open
            // with printRequested true until the next Print or Cancel.
            printRequested = true;

            if (printerPane.isPrintToFile()) {
                printToFile(requestAttributes);
            } else {
                try {
                    applyAttributes(requestAttributes);
                    // The dialog is hidden only after the attributes apply without error. A bad
                    // page range keeps it open and shows a warning.
                    instance.setVisible(false);
                } catch (NumberFormatException err) {
                    JOptionPane.showMessageDialog(this, 
                                               getString("IDS_DLG_PRINT_RANGE_ERROR"), 
                                               getString("IDS_DLG_PRINT_TITLE"),
                                               JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (command.equals("CANCEL")) {
            printRequested = false;
            instance.setVisible(false);
        }
    }

    /**
     * Applies attributes if the user selects print-to-file. If the print-to-file check box is set,
     * a file dialog is shown for output file selection.
     */
    private void printToFile(PrintRequestAttributeSet pra) {

        TFFileDialog fileDialog = FileDialogs.createFileDialog(
                                             this,
                                             getString("IDS_DLG_PRINT_PRINTTOFILE_LABLE"),
                                             (FileDialog.SAVE));
        // This File is never used below.
        File printer = new File(".");

        String[][] filters = {{getString("IDS_DLG_PRINT_PRINTER_FILE"), "prn"}, {getString("IDS_DLG_PRINT_ALL_FILE"), "*"}};
        fileDialog.setFilters(filters, 0);
        fileDialog.setDirectory(WriteOptions.getDefaultDirectory());

        try {
            // Attributes are applied before the file chooser opens. A bad page range therefore
            // shows the warning without ever asking for a file.
            applyAttributes(pra);
            fileDialog.setVisible(true);

            String selectedPrinter = fileDialog.getFile();
            // The path is built before the null check, so completePath can end in the text "null".
            // It is used only when a file was chosen.
            String completePath = fileDialog.getDirectory() + selectedPrinter;

            if (selectedPrinter != null) {
                // The Destination attribute carries the chosen file as a URI. It is added to the
                // same set the other settings went into.
                pra.add(new Destination(new File(completePath).toURI()));
            } else if (selectedPrinter == null) {
                // Closing the file chooser without a choice cancels the print. getPrintService
                // then returns null.
                printRequested = false;
            }

            // The dialog is hidden whether or not a file was chosen.
            instance.setVisible(false);
        } catch (NumberFormatException err) {
            JOptionPane.showMessageDialog(this, getString("IDS_DLG_PRINT_RANGE_ERROR"), getString("IDS_DLG_PRINT_TITLE"),
                                          JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Returns a PrintService object for the currently selected printer.
     *
     * @return the selected PrintService, or null if printing was not requested
     */
    public PrintService getPrintService() {
        // Returns null after Cancel or an abandoned file chooser, which tells the caller not to
        // print.
        if (printRequested) {
            return printerPane.getSelectedService();
        } else {
            return null;
        }
    }
    
    /**
     * Returns a HashMap of print properties.
     *
     * @return a map of print properties 
     */
    public HashMap getProperties() {
        return properties;
    }

    /**
     * Returns a default PrintRequestAttributeSet for manual two-sided printing.
     *
     * @return the default settings for two-sided printing
     */
    public PrintRequestAttributeSet getDefaultAttributes() {
        return defaultAttributes;
    }

    /**
     * Enables or disables the duplex pane.
     */
    public void setDuplexEnabled(boolean value) {
        duplexPane.setEnabled(value);
    }
    
    /**
     * Returns the range mode text of the page ranges pane.
     *
     * @return the page range text
     */
    public String getPageRangeText() {
        return pageRangesPane.getRangeMode();
    }
    
    /**
     * Returns an array of page ranges.
     *
     * @return the requested page ranges as Strings
     */
    public String[] getPageRangeValues() {
        return pageRangesPane.getPageRanges();
    }
    
    /**
     * Returns whether manual duplex is selected in the printer pane.
     */
    public boolean isPrinterDefault() {
        // The method name aside, this reports the manual duplex selection, the same value
        // applyAttributes checks.
        return printerPane.isManualDuplex();
    }
    
    public boolean isDuplexOn() {
        return duplexPane.isFrontSheet();
    }

    public boolean isTumble() {
        return duplexPane.isBackSheet();
    }

    public int getCopies() {
        return copiesPane.getCopies();
    }

    public boolean isCollate() {
        return copiesPane.isCollated();
    }
    
    /**
     * Return true if the user clicked the Advanced Options check box.
     */
    public boolean isAdvanced() {
        return advancedCheckBox.isSelected();
    }
}
