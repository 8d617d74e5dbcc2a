// Stand-in for com.tf.writefilter.rtf.util.CharsetUtil of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.util;

/** Java encodings of the RTF font character sets (\fcharset). */
public class CharsetUtil {
  private static final int[][] CODEPAGES = {
    {0, 1252}, {1, 1252}, {2, 1252}, {77, 10000}, {128, 932}, {129, 949}, {130, 1361}, {134, 936},
    {136, 950}, {161, 1253}, {162, 1254}, {163, 1258}, {177, 1255}, {178, 1256}, {186, 1257},
    {204, 1251}, {222, 874}, {238, 1250}, {255, 437}};

  /** Returns the Java encoding of an RTF character set; an unknown set gives windows-1252. */
  public static String getEncoding(int charset) {
    int codepage = 1252;
    for (int[] row : CODEPAGES) {
      if (row[0] == charset) codepage = row[1];
    }
    switch (codepage) {
      case 10000: return "x-MacRoman";
      case 932: return "windows-31j";
      case 949: return "x-windows-949";
      case 1361: return "x-Johab";
      case 936: return "GBK";
      case 950: return "x-windows-950";
      case 874: return "x-windows-874";
      case 437: return "IBM437";
      default: return "windows-" + codepage;
    }
  }
}
