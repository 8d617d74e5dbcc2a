// Stand-in for com.tf.common.filter.PrinterManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

/** The system's printers, named as the print services name them. */
public class PrinterManager {
  /** The default printer's name, or null when there is none. */
  public static String getDefaultPrinter() {
    PrintService s = PrintServiceLookup.lookupDefaultPrintService();
    return s == null ? null : s.getName();
  }

  public static Vector<String> getPrinters() {
    Vector<String> names = new Vector<>();
    for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) names.add(s.getName());
    return names;
  }

  /** Sends a PostScript file to the printer named by option "printer", or to the default printer. */
  public static void printFile(File file, HashMap options) throws PrintException, IOException {
    DocFlavor flavor = DocFlavor.INPUT_STREAM.POSTSCRIPT;
    Object name = options == null ? null : options.get("printer");
    PrintService target = null;
    for (PrintService s : PrintServiceLookup.lookupPrintServices(flavor, null)) {
      if (name == null ? s.equals(PrintServiceLookup.lookupDefaultPrintService()) : s.getName().equals(name)) target = s;
    }
    if (target == null) throw new PrintException("No printer " + (name == null ? "" : name + " ") + "accepts PostScript");
    try (InputStream in = new FileInputStream(file)) {
      target.createPrintJob().print(new SimpleDoc(in, flavor, null), new HashPrintRequestAttributeSet());
    }
  }
}
