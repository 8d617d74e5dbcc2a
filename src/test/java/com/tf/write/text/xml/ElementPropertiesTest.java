/*
 * Checks how ElementProperties reads values through StyleAttributes parent chains, where the
 * nearest set value wins and removing it exposes the inherited one again. It also checks how a
 * paragraph with ListInfo takes its left and first-line indents from the list unless it sets its
 * own.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Properties resolve through the parent sets (styles); list paragraphs take their list's indents. */
class ElementPropertiesTest {

  @Test
  void propertiesResolveThroughBasedOnAndLocalValuesWin() {
    StyleAttributes base = new StyleAttributes();
    ElementProperties.setFontSize(base, 28);
    ElementProperties.setBold(base, true);
    StyleAttributes heading = new StyleAttributes();
    heading.setParent(base);
    ElementProperties.setItalic(heading, true);
    StyleAttributes paragraph = new StyleAttributes();
    paragraph.setParent(heading);

    // Size 28 and bold come from base two levels up, italic from heading; underline is set nowhere
    // and reads false.
    assertEquals(28, ElementProperties.getFontSize(paragraph));
    assertTrue(ElementProperties.isBold(paragraph));
    assertTrue(ElementProperties.isItalic(paragraph));
    assertFalse(ElementProperties.isUnderline(paragraph));

    ElementProperties.setBold(paragraph, false);
    assertFalse(ElementProperties.isBold(paragraph));
    paragraph.removeAttribute(ElementProperties.BOLD);
    assertTrue(ElementProperties.isBold(paragraph));
    // With nothing set and no parent, the font size falls back to 20.
    assertEquals(20, ElementProperties.getFontSize(new StyleAttributes()));
  }

  @Test
  void listParagraphTakesTheIndentsOfItsLevelUnlessItSetsItsOwn() {
    StyleAttributes paragraph = new StyleAttributes();
    ListInfo info = new ListInfo(0, 1, null);
    // The tab stop computed from 720 and -360 becomes the paragraph's left and first-line indents
    // while the paragraph sets none itself.
    info.computeTabStop(720, -360);
    ElementProperties.setListInfo(paragraph, info);

    assertEquals(720, ElementProperties.getLeftIndent(paragraph, null));
    assertEquals(-360, ElementProperties.getFirstLineIndent(paragraph, null));

    ElementProperties.setLeftIndent(paragraph, 1440);
    assertEquals(1440, ElementProperties.getLeftIndent(paragraph, null));
    // Without list info or a value of its own, the left indent is 0.
    assertEquals(0, ElementProperties.getLeftIndent(new StyleAttributes(), null));
  }
}
