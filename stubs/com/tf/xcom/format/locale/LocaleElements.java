// Stand-in for com.tf.xcom.format.locale.LocaleElements of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.format.locale;

import java.text.DateFormatSymbols;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.ListResourceBundle;
import java.util.Locale;

/**
 * Date and time names of a locale (from the JDK) and its lists of date/time patterns:
 * WriteFormatList0 for the Gregorian calendar, WriteFormatList1 for the locale's other calendar.
 * Patterns use yyyy yy MMMM MMM MM M dddd ddd dd d HH H hh h mm m ss am/pm gg.
 */
public class LocaleElements extends ListResourceBundle {
  private static final String[] FORMATS = {"M/d/yyyy", "dddd, MMMM dd, yyyy", "MMMM d, yyyy", "M/d/yy", "yyyy-MM-dd",
      "d-MMM-yy", "M.d.yyyy", "MMM. d, yy", "d MMMM yyyy", "MMMM yy", "MMM-yy", "M/d/yyyy h:mm am/pm",
      "M/d/yyyy h:mm:ss am/pm", "h:mm am/pm", "h:mm:ss am/pm", "HH:mm", "HH:mm:ss"};

  @Override
  protected Object[][] getContents() {
    return contents(Locale.ENGLISH, FORMATS, FORMATS, new String[] {"A", "P"});
  }

  static Object[][] contents(Locale locale, String[] gregorian, String[] other, String[] apMarkers) {
    DateFormatSymbols s = DateFormatSymbols.getInstance(locale);
    String[] shortest = new String[12];
    for (int i = 0; i < 12; i++) shortest[i] = Month.of(i + 1).getDisplayName(TextStyle.NARROW, locale);
    return new Object[][] {
        {"WriteFormatList0", gregorian},
        {"WriteFormatList1", other},
        {"MonthNames", Arrays.copyOf(s.getMonths(), 12)},
        {"MonthAbbreviations", Arrays.copyOf(s.getShortMonths(), 12)},
        {"ShortestMonthNames", shortest},
        {"DayNames", Arrays.copyOfRange(s.getWeekdays(), 1, 8)},
        {"DayAbbreviations", Arrays.copyOfRange(s.getShortWeekdays(), 1, 8)},
        {"AmPmMarkers", s.getAmPmStrings()},
        {"APMarkers", apMarkers}};
  }
}
