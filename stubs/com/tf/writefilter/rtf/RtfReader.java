// Stand-in for com.tf.writefilter.rtf.RtfReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import com.tf.drawing.DrawingDocument;
import com.tf.writefilter.ImportKit;
import com.tf.writefilter.xmlmodel.InvalidFormatException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Reads an RTF file into WordprocessingML 2003, the form the editor's XML loader reads (the work
 * is RtfToWordML's, on rtfparserkit's tokens): styles, lists, document information, sections,
 * headers and footers, paragraphs, runs, tables, fields, bookmarks, notes, pictures and shapes.
 */
public class RtfReader {
  private final Hashtable properties = new Hashtable();
  private final String document;

  /** Reads the file (a File or a path); it must start as RTF does. */
  public RtfReader(Object file) throws IOException, RtfFormatException, InvalidFormatException {
    byte[] data = Files.readAllBytes(toFile(file).toPath());
    if (!RtfFormatChecker.isRtf(Arrays.copyOf(data, 5))) throw new InvalidFormatException("not an RTF file: " + file);
    document = RtfToWordML.convert(data, false);
  }

  public static boolean isRtf(Object file) {
    return RtfFormatChecker.isRtfFile(toFile(file).getPath());
  }

  /** The document as UTF-8 WordprocessingML. */
  public byte[] getContent() {
    return document.getBytes(StandardCharsets.UTF_8);
  }

  /** The loader's options; the RTF brings none (its page setup, pictures and shapes are in the WordprocessingML). */
  public Hashtable getProperties() {
    return properties;
  }

  /** Shapes are read into the WordprocessingML as VML, so there is no drawing document. */
  public DrawingDocument getDrawingDocument() {
    return null;
  }

  /** The editor's own kit reads the WordprocessingML, so the import brings no kit of its own. */
  public ImportKit getKit() {
    return null;
  }

  private static File toFile(Object file) {
    return file instanceof File ? (File) file : new File(String.valueOf(file));
  }
}
