// Stand-in for com.tf.writefilter.rtf.util.CharsetConverter of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.util;

/** Java encodings of RTF character sets; the work is CharsetUtil's. */
public class CharsetConverter {
  /** Returns the encoding of an RTF character set; no set gives windows-1252. */
  public static String toEncoding(Integer charset) {
    return CharsetUtil.getEncoding(charset == null ? 0 : charset);
  }
}
