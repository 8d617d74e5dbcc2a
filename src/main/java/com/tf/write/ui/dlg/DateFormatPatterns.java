/*
 * Supplies date and time pictures by language, or the default pictures with their slashes swapped
 * for another separator. Each call returns a fresh copy, so a caller may edit the array without
 * touching the shared tables.
 */
package com.tf.write.ui.dlg;

/** The date and time pictures (field \@ switch syntax) the date field panels offer. */
public class DateFormatPatterns {
  private static final String[] DEFAULT = { "M/d/yyyy", "dddd, MMMM dd, yyyy", "MMMM d, yyyy", "M/d/yy",
      "yyyy-MM-dd", "d-MMM-yy", "M.d.yyyy", "MMM. d, yy", "d MMMM yyyy", "MMMM yy", "MMM-yy",
      "M/d/yyyy h:mm am/pm", "M/d/yyyy h:mm:ss am/pm", "h:mm am/pm", "h:mm:ss am/pm", "HH:mm", "HH:mm:ss" };
  private static final String[] KOREAN = { "yyyy-MM-dd", "yyyy년 M월 d일", "yyyy년 M월 d일 dddd", "yy-MM-dd",
      "yyyy/M/d", "yyyy.M.d", "M/d/yyyy", "MMMM d, yyyy", "yyyy-MM-dd am/pm h:mm", "am/pm h:mm", "am/pm h:mm:ss",
      "HH:mm", "HH:mm:ss", "H시 m분", "H시 m분 s초" };
  private static final String[] JAPANESE = { "yyyy/MM/dd", "yyyy年M月d日", "yyyy年M月d日 dddd", "yy/MM/dd",
      "yyyy-MM-dd", "M/d/yyyy", "MMMM d, yyyy", "yyyy/MM/dd H:mm", "H:mm", "H:mm:ss", "H時m分", "H時m分s秒" };

  private DateFormatPatterns() {
  }

  /** The pictures for a language code such as "en" or "ko". */
  public static String[] getPatterns(String language) {
    // A null or unknown language falls through to the default list, because equalsIgnoreCase on a
    // constant is false for null.
    if ("ko".equalsIgnoreCase(language)) return KOREAN.clone();
    if ("ja".equalsIgnoreCase(language)) return JAPANESE.clone();
    return DEFAULT.clone();
  }

  /** The default pictures with the given date separator character in the numeric dates. */
  public static String[] getPatterns(int separator) {
    String[] p = DEFAULT.clone();
    // The am/pm marker is hidden behind a NUL placeholder so its slash survives the swap; with
    // '.', "M/d/yyyy h:mm am/pm" becomes "M.d.yyyy h:mm am/pm".
    for (int i = 0; i < p.length; i++) p[i] = p[i].replace("am/pm", "\0").replace('/', (char) separator).replace("\0", "am/pm");
    return p;
  }
}
