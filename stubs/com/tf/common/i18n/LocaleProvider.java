// Stand-in for com.tf.common.i18n.LocaleProvider of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;
import java.util.Set;

/** The program's locale (the JVM default) and what its script needs. */
public class LocaleProvider {
  /** Locale outside the United States that measures in inches and prints on Letter paper. */
  public static final Locale IMPERIAL_UNITS_LOCALE = Locale.CANADA;
  public static final Locale SPECIAL_LOCALE = Locale.CANADA;
  private static final Set<String> FAR_EAST = Set.of("ko", "ja", "zh");
  private static final Set<String> COMPLEX = Set.of("ar", "fa", "ur", "he", "iw", "yi", "th", "hi", "ta", "bn", "mr");

  public static Locale getLocale() { return Locale.getDefault(); }
  public static Locale getInstance() { return getLocale(); }
  public static Locale getCurrent() { return getLocale(); }
  public static Locale getCurrentLocale() { return getLocale(); }
  public static Locale getDefaultLocale() { return getLocale(); }
  public static Locale getDisplayLocale() { return Locale.getDefault(Locale.Category.DISPLAY); }

  public static boolean isFarEast(Locale locale) {
    return locale != null && FAR_EAST.contains(locale.getLanguage());
  }

  public static boolean isComplex(Locale locale) {
    return locale != null && COMPLEX.contains(locale.getLanguage());
  }

  public static boolean isEastAsian(Object locale) { return isFarEast((Locale) locale); }
  public static boolean isAsianLocale(Object locale) { return isFarEast((Locale) locale); }
  public static boolean isComplexScript(Object locale) { return isComplex((Locale) locale); }

  /** East Asian menus show the mnemonic after the label, as in "Open(O)". */
  public static boolean usesMnemonicSuffix(Locale locale) {
    return isFarEast(locale);
  }
}
