// Stand-in for com.tf.writefilter.doc.DocFormatDetector of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.doc;

import com.tf.io.XFUtil;
import com.tf.io.XFile;
import java.io.InputStream;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/** Tells a binary Word 97-2003 document by its content: an OLE2 file whose WordDocument stream has a Word 97 or later header. */
public class DocFormatDetector {
  private static final byte[] OLE2 = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

  public static boolean isDocFile(XFile file) {
    try {
      try (InputStream in = XFUtil.getInputStream(file)) {
        if (!java.util.Arrays.equals(in.readNBytes(8), OLE2)) return false;
      }
      try (InputStream in = XFUtil.getInputStream(file); POIFSFileSystem fs = new POIFSFileSystem(in)) {
        DirectoryNode root = fs.getRoot();
        if (!root.hasEntry("WordDocument")) return false;
        try (DocumentInputStream fib = root.createDocumentInputStream("WordDocument")) {
          // FIB: wIdent 0xA5EC, then nFib; Word 97 and later write 193 or more
          return fib.readUShort() == 0xA5EC && fib.readUShort() >= 193;
        }
      }
    } catch (Exception e) {
      return false;
    }
  }
}
