// Stand-in for com.tf.common.filter.PdfFilter of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.OutputStream;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGraphics2D;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

/**
 * Writes each page of a Book as a page of a PDF file, through OpenPDF: every page is drawn into a
 * PdfTemplate by a PdfGraphics2D that turns text into outlines, so any font looks as on screen.
 * The graphics is a PrinterGraphics, as the pages are printed into it (no screen-only marks).
 */
public class PdfFilter {
  private final String path;
  private final Book book;

  public PdfFilter(String path, Book book) {
    this.path = path;
    this.book = book;
  }

  /** Returns whether the file was written; the pages' printables move the progress bar. */
  public boolean export(Object defaultFont, Object statusBar, Component parent) {
    int count = book.getNumberOfPages();
    if (count <= 0) return false;
    try (OutputStream out = XFUtil.getOutputStream(new XFile(path))) {
      Document document = new Document(size(book.getPageFormat(0)), 0, 0, 0, 0);
      PdfWriter writer = PdfWriter.getInstance(document, out);
      document.open();
      PdfContentByte content = writer.getDirectContent();
      for (int i = 0; i < count; i++) {
        PageFormat format = book.getPageFormat(i);
        Rectangle size = size(format);
        if (i > 0) {
          document.setPageSize(size);
          document.newPage();
        }
        PdfTemplate page = content.createTemplate(size.getWidth(), size.getHeight());
        Graphics2D g = new PrintGraphics(page, size.getWidth(), size.getHeight());
        try {
          book.getPrintable(i).print(g, format, i);
        } finally {
          g.dispose();
        }
        content.addTemplate(page, 0, 0);
      }
      document.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static class PrintGraphics extends PdfGraphics2D implements PrinterGraphics {
    PrintGraphics(PdfContentByte cb, float width, float height) {
      super(cb, width, height, null, true, false, 0);
    }

    PrintGraphics(PrintGraphics parent) {
      super(parent);
    }

    protected PdfGraphics2D createChild() {
      return new PrintGraphics(this);
    }

    public PrinterJob getPrinterJob() {
      return null;
    }
  }

  private static Rectangle size(PageFormat format) {
    return new Rectangle((float) format.getWidth(), (float) format.getHeight());
  }
}
