// Stand-in for com.tf.writefilter.xmlmodel.vml.VmlColorParser of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.vml;

import java.awt.Color;
import java.util.Locale;

/** Reads the colour values of VML and WordprocessingML. */
public class VmlColorParser {
  /** The sixteen VML colour names with their values, in palette order. */
  public static final Object[][] NAMED = {
    {"black", 0x000000}, {"navy", 0x000080}, {"green", 0x008000}, {"teal", 0x008080}, {"maroon", 0x800000},
    {"purple", 0x800080}, {"olive", 0x808000}, {"gray", 0x808080}, {"silver", 0xC0C0C0}, {"blue", 0x0000FF},
    {"lime", 0x00FF00}, {"aqua", 0x00FFFF}, {"red", 0xFF0000}, {"fuchsia", 0xFF00FF}, {"yellow", 0xFFFF00},
    {"white", 0xFFFFFF}};
  // further names of WordprocessingML highlight colours and CSS
  private static final Object[][] MORE = {
    {"cyan", 0x00FFFF}, {"magenta", 0xFF00FF}, {"grey", 0x808080}, {"dark-blue", 0x000080},
    {"dark-cyan", 0x008080}, {"dark-green", 0x008000}, {"dark-magenta", 0x800080}, {"dark-red", 0x800000},
    {"dark-yellow", 0x808000}, {"dark-gray", 0x808080}, {"light-gray", 0xC0C0C0}};

  /**
   * Parses "#rrggbb", "#rgb", "rrggbb" (WordprocessingML), "rgb(r,g,b)" and colour names; a VML
   * palette suffix such as "red [10]" is ignored. Returns null for null, "auto", "none" and
   * anything unreadable.
   */
  public static Color parseColor(String value) {
    if (value == null) return null;
    String s = value.trim().toLowerCase(Locale.ROOT);
    int bracket = s.indexOf('[');
    if (bracket > 0) s = s.substring(0, bracket).trim();
    try {
      if (s.startsWith("#")) {
        s = s.substring(1);
        if (s.length() == 3) s = "" + s.charAt(0) + s.charAt(0) + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2);
        return s.length() == 6 ? new Color(Integer.parseInt(s, 16)) : null;
      }
      if (s.startsWith("rgb(") && s.endsWith(")")) {
        String[] p = s.substring(4, s.length() - 1).split(",");
        return p.length == 3 ? new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())) : null;
      }
      if (s.length() == 6 && s.matches("[0-9a-f]{6}")) return new Color(Integer.parseInt(s, 16));
    } catch (IllegalArgumentException e) {
      return null;
    }
    for (Object[][] table : new Object[][][] {NAMED, MORE}) {
      for (Object[] row : table) {
        if (row[0].equals(s)) return new Color((Integer) row[1]);
      }
    }
    return null;
  }
}
