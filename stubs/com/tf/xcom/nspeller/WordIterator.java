// Stand-in for com.tf.xcom.nspeller.WordIterator of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.nspeller;

/** The words of a document, as the speller walks through them. */
public interface WordIterator {
  /** The next word, or null at the end. */
  String nextWord();

  void reset();

  /** Selects the current word and brings it into view. */
  void scrollToWord();

  void replaceCurrentWord(String text);

  void replaceWordAll(String text);

  void ignoreWord(String word);

  /** Gives the focus back to the document and hides the speller. */
  void restoreFocus();

  void setSpellCallback(SpellerRegistry speller);
}
