// Stand-in for com.tf.xcom.format.locale.LocaleElements_ko of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.format.locale;

import java.util.ListResourceBundle;
import java.util.Locale;

/** Korean date and time names and patterns; WriteFormatList1 is the Dangi calendar (era gg). */
public class LocaleElements_ko extends ListResourceBundle {
  // \uB144 \uC6D4 \uC77C: year, month, day
  private static final String[] FORMATS = {"yyyy-MM-dd", "yyyy\uB144 M\uC6D4 d\uC77C", "yyyy\uB144 M\uC6D4 d\uC77C dddd",
      "yy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd", "yy\uB144 M\uC6D4 d\uC77C", "am/pm h:mm", "am/pm h:mm:ss", "HH:mm", "HH:mm:ss"};
  private static final String[] DANGI = {"gg yyyy\uB144 M\uC6D4 d\uC77C", "gg yyyy\uB144 M\uC6D4 d\uC77C dddd"};

  @Override
  protected Object[][] getContents() {
    return LocaleElements.contents(Locale.KOREAN, FORMATS, DANGI, new String[] {"\uC624\uC804", "\uC624\uD6C4"});
  }
}
