// Stand-in for com.tf.common.filter.PrinterManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JFileChooser;

/**
 * The system's printers, named as the print services name them, and the JDK's PostScript output,
 * a printer that writes a file: the default printer where the system has none.
 */
public class PrinterManager {
  /** The default printer's name, or null when there is none. */
  public static String getDefaultPrinter() {
    PrintService s = PrintServiceLookup.lookupDefaultPrintService();
    return s != null ? s.getName() : getFilePrinter();
  }

  public static Vector<String> getPrinters() {
    Vector<String> names = new Vector<>();
    for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) names.add(s.getName());
    if (getFilePrinter() != null) names.add(getFilePrinter());
    return names;
  }

  /** The name of the JDK's PostScript output, or null where it has none. */
  private static String getFilePrinter() {
    StreamPrintServiceFactory[] f = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript");
    return f.length == 0 ? null : f[0].getPrintService(new ByteArrayOutputStream()).getName();
  }

  /**
   * Sends a PostScript file to the printer named by option "printer", or to the default printer;
   * the PostScript output asks where to save it.
   */
  public static void printFile(File file, HashMap options) throws PrintException, IOException {
    DocFlavor flavor = DocFlavor.INPUT_STREAM.POSTSCRIPT;
    Object name = options == null ? null : options.get("printer");
    if (name == null ? PrintServiceLookup.lookupDefaultPrintService() == null : name.equals(getFilePrinter())) {
      JFileChooser fc = new JFileChooser();
      if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
        Files.copy(file.toPath(), fc.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      return;
    }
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
