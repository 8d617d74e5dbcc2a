// Stand-in for com.tf.writefilter.hwp2002.Hwp2002Detector of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.hwp2002;

import java.io.File;
import java.nio.charset.StandardCharsets;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/** Tells an HWP 2002 or later (HWP 5) file: an OLE2 file whose FileHeader stream starts "HWP Document File". */
public class Hwp2002Detector {
  public boolean isHwp2002File(String path) {
    try (POIFSFileSystem fs = new POIFSFileSystem(new File(path), true)) {
      if (!fs.getRoot().hasEntry("FileHeader")) return false;
      try (DocumentInputStream in = fs.getRoot().createDocumentInputStream("FileHeader")) {
        return new String(in.readNBytes(17), StandardCharsets.ISO_8859_1).equals("HWP Document File");
      }
    } catch (Exception e) {
      return false;
    }
  }
}
