// Stand-in for com.tf.writefilter.doc.DocFormatChecker of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.doc;

import com.tf.io.XFile;

/** Tells a binary Word document; the work is DocFormatDetector's. */
public class DocFormatChecker {
  public static boolean isDocFile(XFile file) {
    return DocFormatDetector.isDocFile(file);
  }
}
