// Stand-in for com.tf.common.filter.FilterImpl of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.awt.Component;
import java.awt.print.Pageable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.PathManager;
import com.tf.common.util.DialogInfo;

/** Printing through the JDK's print services, and printing to a PostScript file. */
public class FilterImpl {
  private static DialogInfo resources;

  /** The JDK's print services are always there. */
  public static boolean isInitialized() {
    return true;
  }

  /** A message of the FilterResource bundle. */
  public static synchronized Object getString(String key) {
    if (resources == null) {
      resources = DialogInfo.getInstance("com.tf.common.filter.resources.FilterResource", LocaleProvider.getLocale(), k.class.getClassLoader());
    }
    return resources.getString(key);
  }

  public static void print(Pageable pageable, PrintRequestAttributeSet attributes, DocFlavor flavor,
      PrintService service, Component parent, boolean advanced) throws PrintException {
    if (service == null) throw new PrintException("No printer is chosen");
    service.createPrintJob().print(new SimpleDoc(pageable, flavor, null), attributes);
  }

  /**
   * Prints the pages as PostScript into the file named by option "filename", or into a new file in
   * the temporary folder; returns that file, or null when it could not be written.
   */
  public static File createPrintFile(Pageable pageable, DocFlavor flavor, HashMap options) {
    StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, "application/postscript");
    try {
      if (factories.length == 0) throw new PrintException("PostScript output is not supported");
      Object name = options == null ? null : options.get("filename");
      File file = name != null ? new File(name.toString())
          : File.createTempFile("print", ".ps", new File(PathManager.getInstance().getTempDirectory()));
      try (OutputStream out = new FileOutputStream(file)) {
        factories[0].getPrintService(out).createPrintJob().print(new SimpleDoc(pageable, flavor, null), new HashPrintRequestAttributeSet());
      }
      return file;
    } catch (PrintException | IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
