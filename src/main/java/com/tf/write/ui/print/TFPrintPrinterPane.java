package com.tf.write.ui.print;

import com.tf.common.control.TFComboBox;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.swing.JCheckBox;

public class TFPrintPrinterPane extends PrintPaneBase implements ActionListener
{
    // Mode Data Members
    //
    // Owner of the print dialog box. They set the printer name and
    // duplex in main dialog.
  //
  private PrintDialog owner;

    // The lists of the printers.
    private TFComboBox printerCombo;
    
    // Print to the file.
    private JCheckBox  printToFileCheck;
    
    // Manual Duplex
    private JCheckBox  manualDuplexCheck;

    protected int printerIndex;
    protected PrintService selectedService;
    protected PrintService[] services;
    protected boolean printToFile;
    protected boolean manualDuplex;
    
    
    static Class destinationClass;
    //
    // Constructors
    //
    
    /**
     * Constructs the dialog panel.
     */
    public TFPrintPrinterPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgPrinterPane.ui", WriteResources2.getDialogResource());
        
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
        // Get the combo box of printer
        printerCombo = (TFComboBox)findComponent("IDC_DLG_PRINT_PRINTERNAME_COMBO");
        printerCombo.setActionCommand("PRINTER_NAME");
        printerCombo.addActionListener(this);
        
        // This is the check box for print to file
        printToFileCheck = (JCheckBox)findComponent("IDC_DLG_PRINT_PRINTTOFILE_CHECK");
        printToFileCheck.addItemListener(new PrinterFileListener(this));
        // User specified manual duplex. Changes are passed to the owner dialog.
        manualDuplexCheck = (JCheckBox) findComponent("IDC_DLG_PRINT_MANUALDUPLEX_CHECK");
        manualDuplexCheck.addItemListener(new PrinterManualDuplexListener(this ));


    }  // initControls():void

    /**
     * Sets the initial printers and the selected printer for this main dialog.
     */
    public void setPrinters(PrintService defaultService, PrintService[] services) {
        // defaultService must be non-null and the services array must be in the same order as the
        // combo entries, since indexes map straight across.
        selectedService = defaultService;
        this.services = services;
        
        printerCombo.removeAllItems();

        updatePrintToFileAvailability(defaultService);
        
        String[] names = getServiceNames(services);
        for (int i = 0; i < names.length; ++i) {
            printerCombo.addItem(names[i]);
        }
        
        // Selecting the default name fires actionPerformed, which needs owner already set.
        printerCombo.setSelectedItem(defaultService.getName());

        // Print to file and manual duplex are cleared for every new printer list.
        printToFile = false;
        printToFileCheck.setSelected(printToFile);

        manualDuplex = false;
        manualDuplexCheck.setSelected(manualDuplex);
    }  // setPrinters(PrintService, PrintService[]):void

    private String[] getServiceNames( PrintService[] printServices) {
        String[] printServiceNames = new String[printServices.length];
        for (int i = 0; i < printServiceNames.length; ++i) {
            printServiceNames[i] = printServices[i].getName();
        }
        return printServiceNames;
    }  // getServiceNames(PrintService[]):String[]

    public void setOwner( PrintDialog printDialog) { owner =   printDialog; }
    
    public boolean isPrintToFile()   { return printToFile;   }
    public boolean isManualDuplex()  { return manualDuplex;  }
    public PrintService getSelectedService() { return selectedService; }
    
 
    
    // ***********************
    //       Listeners
    // ***********************
    public void actionPerformed(ActionEvent e) {
        int index = printerCombo.getSelectedIndex();

        // removeAllItems may also fire this with index -1.
        if (index < 0) {
            return;
        }
        selectedService = services[index];
        owner.updatePrinter(selectedService);

        updatePrintToFileAvailability(selectedService);
    }  // actionPerformed(ActionEvent):void

    public void updatePrintToFileAvailability(PrintService newService) {
        // Print to file is enabled only when the service supports the Destination category.
        printToFileCheck.setEnabled( newService.isAttributeCategorySupported((destinationClass == null ? (destinationClass = loadClass("javax.print.attribute.standard.Destination")) : destinationClass)));
    }

  /**
   * Gives the listeners in this package access to the private owner.
   */
  static PrintDialog getOwner(TFPrintPrinterPane printPrinterPane) { return printPrinterPane.owner;}

  static Class loadClass(String className)
  {
        try {
      return Class.forName(className) ;
        }
    catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
    }
  }
}  // class TFPrintPrinterPane
