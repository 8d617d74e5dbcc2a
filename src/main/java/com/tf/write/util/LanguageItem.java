/*
 * Wraps a numeric language ID as a combo box item. The constructor normalizes the ID, and equality
 * compares IDs only. Display text comes from resource strings keyed by "IDMS_LANG_" plus the ID in
 * lowercase hex. Sorting uses that display text and ignores case.
 */
package com.tf.write.util;

import com.tf.write.ui.WriteResources2;
import com.tf.writefilter.xmlmodel.w.LanguageBase;

/**
 * Represents a Language item for the UI ComboBox list
 * 
 * 
 */
public class LanguageItem extends LanguageBase implements Comparable {
  /** Language ID value. */
  private int        languageId;

  /** Mask used to find the primary language */
  private final static int[] PRIMARY_LANGUAGE_MASKS = new int[] { 0x009, 0x00a, 0x016, 0x00c, 0x007 };

  public LanguageItem(int languageId) {
    // 2066 is 0x812 and 1042 is 0x412, so both IDs end up as one item and share one resource key.
    if (languageId == 2066) {// treat 0x812 as 0x412
      languageId = 1042;
    }
    this.languageId = languageId;
  }

  public String getLanguageName() {
    return languageNameOf(languageId);
  }

  public int getLanguageId() {
    return languageId;
  }

  public boolean matchesLanguage(int language) {
    if (languageId == language) { return true; }
    return false;
  }

  public boolean equals(Object obj) {
    if (obj instanceof LanguageItem) {
      LanguageItem compareTo = (LanguageItem) obj;
      if (languageId == compareTo.languageId) { return true; }
    }
    return false;
  }

  public String toString() {
    String name = "";
    try {
      String[] info = WriteResources2.getStrings("IDMS_LANG_" + Integer.toHexString(languageId));
      //If no second element (country) return primary.
      if (info != null) {
        name = info[0];
        if (info.length > 1) {
          // With two elements the result is the language, a space, then the country.
          name = name + " " + info[1] + ""; //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
    } catch (Exception e) {
      // Any exception from the lookup falls back to the first mask, in array order, whose bits are
      // all set in the ID. For example, 0x409 & 0x009 == 0x009 gives the key IDMS_LANG_9. If no
      // mask matches, the empty name is returned.
      for (int i = 0; i < PRIMARY_LANGUAGE_MASKS.length; i++) {
        if ((languageId & PRIMARY_LANGUAGE_MASKS[i]) == PRIMARY_LANGUAGE_MASKS[i]) { return WriteResources2.getString("IDMS_LANG_" //$NON-NLS-1$
            + Integer.toHexString(PRIMARY_LANGUAGE_MASKS[i])); }
      }
    }
    return name;
  }

  public String getFormattedName() {
    String name = "";
    try {
      String[] info = WriteResources2.getStrings("IDMS_LANG_" + Integer.toHexString(languageId));
      //If no second element (country) return primary.
      if (info != null) {
        name = info[0];
        if (info.length > 1) {
          // This is the same lookup as toString, except that the country goes in parentheses with
          // no space before it.
          name = name + "(" + info[1] + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
    } catch (Exception e) {
      for (int i = 0; i < PRIMARY_LANGUAGE_MASKS.length; i++) {
        if ((languageId & PRIMARY_LANGUAGE_MASKS[i]) == PRIMARY_LANGUAGE_MASKS[i]) { return WriteResources2.getString("IDMS_LANG_" //$NON-NLS-1$
            + Integer.toHexString(PRIMARY_LANGUAGE_MASKS[i])); }
      }
    }
    return name;
  }

  public int compareTo(Object obj) {
    if (obj instanceof LanguageItem) {
      LanguageItem compareTo = (LanguageItem) obj;
      // Two items with different IDs but equal text compare as 0. A non-LanguageItem argument
      // always ranks below this item.
      return toString().compareToIgnoreCase(compareTo.toString());
    }
    return 1;
  }
}
