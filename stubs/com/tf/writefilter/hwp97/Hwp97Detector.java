// Stand-in for com.tf.writefilter.hwp97.Hwp97Detector of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.hwp97;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Tells an HWP 97 (HWP 3.0) file by its signature "HWP Document File V3.00". */
public class Hwp97Detector {
  public static boolean isHwp97File(String path) {
    try (InputStream in = new FileInputStream(path)) {
      return new String(in.readNBytes(20), StandardCharsets.ISO_8859_1).equals("HWP Document File V3");
    } catch (IOException | NullPointerException e) {
      return false;
    }
  }
}
