// Stand-in for com.tf.writefilter.rtf.RtfFormatChecker of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Tells an RTF file by its first characters, "{\rtf". */
public class RtfFormatChecker {
  public static boolean isRtfFile(String path) {
    if (path == null) return false;
    try (InputStream in = new FileInputStream(path)) {
      return isRtf(in.readNBytes(5));
    } catch (IOException e) {
      return false;
    }
  }

  static boolean isRtf(byte[] head) {
    return new String(head, StandardCharsets.ISO_8859_1).equals("{\\rtf");
  }
}
