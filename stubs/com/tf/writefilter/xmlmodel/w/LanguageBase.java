// Stand-in for com.tf.writefilter.xmlmodel.w.LanguageBase of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.util.Locale;

/** Windows language ids and the names WordprocessingML gives them (w:lang). */
public class LanguageBase {
  /** The id given to text of no known language. */
  public static final int NEUTRAL = 1024;
  private static final Object[][] TABLE = {
    {1033, "EN-US"}, {2057, "EN-GB"}, {1042, "KO"}, {1041, "JA"}, {2052, "ZH-CN"}, {1028, "ZH-TW"},
    {3076, "ZH-HK"}, {1031, "DE"}, {1036, "FR"}, {1040, "IT"}, {3082, "ES"}, {1049, "RU"},
    {1046, "PT-BR"}, {2070, "PT"}, {1043, "NL"}, {1053, "SV"}, {1044, "NB-NO"}, {1030, "DA"},
    {1035, "FI"}, {1045, "PL"}, {1029, "CS"}, {1038, "HU"}, {1055, "TR"}, {1032, "EL"},
    {1037, "HE"}, {1025, "AR-SA"}, {1054, "TH"}, {1066, "VI"}, {1057, "ID"}};

  /** Returns the name of a language id, or null for an id not in the table. */
  public String languageNameOf(int id) {
    for (Object[] row : TABLE) {
      if ((Integer) row[0] == id) return (String) row[1];
    }
    return null;
  }

  public String lookup(int id) {
    return languageNameOf(id);
  }

  /** Looks up a language given as an id, a name or a Locale. */
  public String lookup(Object language) {
    int id = idOf(language);
    return id == NEUTRAL ? null : languageNameOf(id);
  }

  /** Returns the id of a language given as a name, a Locale or a number, as the text RTF writes. */
  public static String getLanguageId(Object language) {
    return String.valueOf(idOf(language));
  }

  static int idOf(Object language) {
    if (language instanceof Number) return ((Number) language).intValue();
    if (language instanceof Locale) {
      Locale l = (Locale) language;
      int id = idOf(l.getLanguage() + "-" + l.getCountry());
      return id != NEUTRAL ? id : idOf(l.getLanguage());
    }
    if (language == null) return NEUTRAL;
    String name = language.toString().trim().replace('_', '-').toUpperCase(Locale.ROOT);
    for (Object[] row : TABLE) {
      if (row[1].equals(name)) return (Integer) row[0];
    }
    // a name with a country matches its language alone, and a bare language its first entry
    for (Object[] row : TABLE) {
      String n = (String) row[1];
      if (name.startsWith(n + "-") || n.startsWith(name + "-")) return (Integer) row[0];
    }
    return NEUTRAL;
  }
}
