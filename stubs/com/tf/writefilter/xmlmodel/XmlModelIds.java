// Stand-in for com.tf.writefilter.xmlmodel.XmlModelIds of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel;

/** Shared lookup tables of the WordprocessingML model. */
public class XmlModelIds {
  /** Language ids and the language names WordprocessingML uses for them. */
  public static final com.tf.writefilter.xmlmodel.w.LanguageBase LanguageBase = new com.tf.writefilter.xmlmodel.w.LanguageBase();
}
