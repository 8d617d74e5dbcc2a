/*
 * Print job that hands every setting to BasePrintJob as given and also keeps a HashMap of printing
 * options. It stores the map reference itself in the package-visible field options.
 */
package com.tf.write.text.xml.view5;

import java.util.HashMap;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

class PrintJob extends BasePrintJob
{
    // a hashmap of options to do printing.
    HashMap options;
    
    PrintJob(PrintService ps, PrintRequestAttributeSet prset, String title,
             String[] pageList, boolean showEmptyPages, boolean printAll,
             boolean reverseOrder, PrintRequestAttributeSet rset,
             int copies, boolean ascii, boolean reverse, HashMap options)
    {   
        super(ps, prset, title, pageList, showEmptyPages, printAll,
              reverseOrder, rset, copies, ascii, reverse);
        this.options = options;
    }
}
