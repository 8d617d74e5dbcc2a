/*
 * Stores and fetches LineBreakRules in document settings under two keys. Setting replaces the
 * previous entry, resetting removes it, and reading yields null when settings are null, the key is
 * absent or the value is another type.
 */
package com.tf.write.text.xml;

/**
 * Reads and writes a document's kinsoku sets in its settings: the end rules under
 * noLineBreakAfter, the start rules under noLineBreakBefore. No entry means the built-in sets.
 */
public class LineBreakRulesHelper {

  private LineBreakRulesHelper() {
  }

  public static LineBreakRules getEndRules(DocumentSettings settings) {
    return get(settings, DocSettingKey.noLineBreakAfterSetting);
  }

  public static LineBreakRules getStartRules(DocumentSettings settings) {
    return get(settings, DocSettingKey.noLineBreakBeforeSetting);
  }

  public static void setEndRules(DocumentSettings settings, String lang, String chars) {
    settings.put(DocSettingKey.noLineBreakAfterSetting, new LineBreakRules(lang, chars));
  }

  public static void setStartRules(DocumentSettings settings, String lang, String chars) {
    settings.put(DocSettingKey.noLineBreakBeforeSetting, new LineBreakRules(lang, chars));
  }

  public static void resetEndRules(DocumentSettings settings) {
    // Removal goes through the attribute set, after which getEndRules returns null.
    settings.getAttributes().removeAttribute(DocSettingKey.noLineBreakAfterSetting);
  }

  public static void resetStartRules(DocumentSettings settings) {
    settings.getAttributes().removeAttribute(DocSettingKey.noLineBreakBeforeSetting);
  }

  private static LineBreakRules get(DocumentSettings settings, Object key) {
    if (settings == null) {
      return null;
    }
    Object o = settings.get(key);
    // A non-LineBreakRules value under the key reads as absent rather than failing the cast.
    return o instanceof LineBreakRules ? (LineBreakRules) o : null;
  }
}
