// Stand-in for com.tf.common.filter.SvgFileWriter of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.DefaultExtensionHandler;
import org.apache.batik.svggen.ImageHandlerBase64Encoder;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;

import com.tf.io.XFUtil;
import com.tf.io.XFile;

/**
 * Writes the pages of a Book, one below the other on white paper, as one SVG file through Batik,
 * with a PrinterGraphics, as the pages are printed into it (no screen-only marks). Pictures are
 * embedded as PNG written by ImageIO (Batik's own PNG writer is in its codec, not in the build).
 */
public class SvgFileWriter {
  private final String path;
  private final Book book;

  public SvgFileWriter(String path, Book book) {
    this.path = path;
    this.book = book;
  }

  /** Returns whether the file was written; the pages' printables move the progress bar. */
  public boolean write(Object statusBar, Component parent) {
    SVGGraphics2D svg = new PrintGraphics(GenericDOMImplementation.getDOMImplementation()
        .createDocument("http://www.w3.org/2000/svg", "svg", null));
    double width = 0, y = 0;
    try {
      for (int i = 0; i < book.getNumberOfPages(); i++) {
        PageFormat format = book.getPageFormat(i);
        Graphics2D g = (Graphics2D) svg.create();
        try {
          g.translate(0, y);
          g.clipRect(0, 0, (int) Math.ceil(format.getWidth()), (int) Math.ceil(format.getHeight()));
          g.setColor(Color.WHITE);
          g.fill(new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight()));
          g.setColor(Color.BLACK);
          book.getPrintable(i).print(g, format, i);
        } finally {
          g.dispose();
        }
        width = Math.max(width, format.getWidth());
        y += format.getHeight();
      }
      svg.setSVGCanvasSize(new Dimension((int) Math.ceil(width), (int) Math.ceil(y)));
      try (Writer out = new OutputStreamWriter(XFUtil.getOutputStream(new XFile(path)), StandardCharsets.UTF_8)) {
        svg.stream(out, true);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static class PrintGraphics extends SVGGraphics2D implements PrinterGraphics {
    PrintGraphics(org.w3c.dom.Document document) {
      super(document, new ImageHandlerBase64Encoder() {
        public void encodeImage(RenderedImage image, OutputStream out) throws SVGGraphics2DIOException {
          try {
            ImageIO.write(image, "png", out);
          } catch (IOException e) {
            throw new SVGGraphics2DIOException(e);
          }
        }
      }, new DefaultExtensionHandler(), false);
    }

    PrintGraphics(PrintGraphics parent) {
      super(parent);
    }

    public Graphics create() {
      return new PrintGraphics(this);
    }

    public PrinterJob getPrinterJob() {
      return null;
    }
  }
}
