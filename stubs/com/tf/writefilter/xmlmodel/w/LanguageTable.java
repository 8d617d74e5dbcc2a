// Stand-in for com.tf.writefilter.xmlmodel.w.LanguageTable of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Turns WordprocessingML language names into Windows language ids. */
public class LanguageTable {
  /** Returns the id of a language name such as "EN-US" or "KO", or 1024 (no language) when unknown. */
  public static int getLanguageId(String name) {
    return LanguageBase.idOf(name);
  }
}
