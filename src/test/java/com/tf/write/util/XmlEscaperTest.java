/*
 * Checks that XmlEscaper turns <, >, & and double quotes into entities but keeps apostrophes, both
 * for a whole string and for a char range.
 */
package com.tf.write.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Field results go into the document as WordML fragments through XmlEscaper. */
class XmlEscaperTest {

  @Test
  void escapesMarkupButNotApostrophes() {
    assertEquals("a&lt;b&gt; &amp; &quot;c&quot; d'e", XmlEscaper.escape("a<b> & \"c\" d'e"));
    assertEquals("&amp;x", XmlEscaper.escape("[&x]".toCharArray(), 1, 2));
  }
}
