/*
 * Checks DocumentStyles two ways: styles created with a parent resolve unset properties through
 * that parent and tell listeners of their edits, and attribute sets built with withAttribute and
 * withoutAttribute are shared when equal and never changed in place.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** Registered styles, their basedOn chains, change events and the shared small attribute sets. */
class DocumentStylesTest {

  @Test
  void stylesResolveThroughBasedOnAndTellTheirChanges() {
    DocumentStyles styles = new DocumentStyles();
    Style normal = styles.createStyle("Normal", null);
    normal.addAttribute(XML.Tag.NAME, "Normal");
    ElementProperties.setFontSize(normal, 24);
    Style heading = styles.createStyle("heading1", normal);
    // The style is found below by this NAME attribute, "heading 1", and not by the id "heading1"
    // passed to createStyle.
    heading.addAttribute(XML.Tag.NAME, "heading 1");
    ElementProperties.setBold(heading, true);

    assertSame(heading, styles.findStyleByName("heading 1"));
    // Heading sets no font size, so 24 comes through its parent, normal.
    assertEquals(24, ElementProperties.getFontSize(heading));
    assertTrue(ElementProperties.isHeadingStyle(heading));
    assertEquals(1, ElementProperties.getHeadingLevel(heading));
    assertEquals(0, ElementProperties.getOutlineLevel(heading));

    AtomicInteger changes = new AtomicInteger();
    heading.addChangeListener(e -> changes.incrementAndGet());
    ElementProperties.setFontSize(normal, 32);
    // The parent's new size shows through heading at once.
    assertEquals(32, ElementProperties.getFontSize(heading));
    ElementProperties.setItalic(heading, true);
    // The parent's size change and the local italic change together give heading's listener
    // exactly one event.
    assertEquals(1, changes.get());
  }

  @Test
  void smallSetsAreSharedAndChangesMakeNewSets() {
    DocumentStyles styles = new DocumentStyles();
    PropertyTable bold = styles.withAttribute(styles.getEmptyAttrs(), ElementProperties.BOLD, Boolean.TRUE);
    PropertyTable again = styles.withAttribute(styles.getEmptyAttrs(), ElementProperties.BOLD, Boolean.TRUE);
    // Two sets with equal content, both built from the empty set, are one instance.
    assertSame(bold, again);
    assertTrue(ElementProperties.isBold(bold));

    PropertyTable both = styles.withAttribute(bold, ElementProperties.ITALIC, Boolean.TRUE);
    assertTrue(ElementProperties.isBold(both) && ElementProperties.isItalic(both));
    assertEquals(1, styles.withoutAttribute(both, ElementProperties.BOLD).size());
    // The original set still holds its single entry after both derivations, so each change
    // returned a new set.
    assertEquals(1, bold.size());
  }
}
