/*
 * Exercises XMLDocument's editing model: text inserts and removals that split and join paragraphs,
 * character and paragraph formatting, grouped edits, removal of a drawing anchor, paragraph
 * styles, paragraph lookup from two threads, and the default page size. Each undo check registers
 * a javax.swing UndoManager as an undoable-edit listener and then steps it back or forward. Tests
 * that register the listener only after their setup inserts keep those inserts out of undo. The
 * paragraphs helper renders the paragraph structure as bracketed texts so one string compares the
 * whole layout.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.Test;

/** Typing, paragraph splits and joins, formatting and undo on the document model. */
class XMLDocumentTest {

  /**
   * Walks paragraphs by jumping pos to each paragraph's end offset; each text leaves out its final
   * character, the paragraph mark, so "Hello\n world" renders as "[Hello][ world]".
   */
  private static String paragraphs(XMLDocument doc) throws XmlException {
    StringBuilder b = new StringBuilder();
    for (int pos = 0; pos < doc.getLength(); ) {
      Element p = doc.getParagraphElement(pos);
      b.append('[').append(doc.getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset() - 1)).append(']');
      pos = p.getEndOffset();
    }
    return b.toString();
  }

  @Test
  void typingSplitsAndJoinsParagraphsAndUndoes() throws Exception {
    XMLDocument doc = new XMLDocument();
    UndoManager undo = new UndoManager();
    doc.addUndoableEditListener(undo);

    doc.insertString(0, "Hello world", null);
    assertEquals("[Hello world]", paragraphs(doc));

    doc.insertString(5, "\n", null);
    assertEquals("[Hello][ world]", paragraphs(doc));
    // A split gives two distinct paragraph elements under the same parent.
    assertNotSame(doc.getParagraphElement(0), doc.getParagraphElement(7));
    assertSame(doc.getParagraphElement(0).getParent(), doc.getParagraphElement(7).getParent());

    // Offset 6 is the start of " world", so "big\nnew" adds one paragraph and prefixes "new" to "
    // world".
    doc.insertString(6, "big\nnew", null);
    assertEquals("[Hello][big][new world]", paragraphs(doc));

    // In "Hello\nbig\nnew world", offsets 5 to 9 are "\nbig\n", so removing both marks joins all
    // three paragraphs.
    doc.remove(5, 5);
    assertEquals("[Hellonew world]", paragraphs(doc));

    // The first undo reverses the removal; the next two reverse both inserts, and redo reapplies
    // only the first split.
    undo.undo();
    assertEquals("[Hello][big][new world]", paragraphs(doc));
    undo.undo();
    undo.undo();
    assertEquals("[Hello world]", paragraphs(doc));
    undo.redo();
    assertEquals("[Hello][ world]", paragraphs(doc));
  }

  @Test
  void aParagraphLookedUpWhileAnotherThreadLooksUpAnotherIsTheOneHoldingTheOffset() throws Exception {
    // as the ruler reads, on the event thread, a document that the opening thread is building
    XMLDocument doc = new XMLDocument();
    doc.insertString(0, "first\nsecond\nthird\nlast", null);
    // The offset lies in the paragraph "last", so the other thread keeps resolving a different
    // paragraph from the main loop.
    int last = doc.getLength() - 2;
    Thread other = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted()) {
        doc.getParagraphElement(last);
      }
    });
    other.start();
    try {
      // Offsets 0 to 4 all fall in "first", so every lookup must start at 0; a paragraph taken
      // from the other thread's lookup would start elsewhere.
      for (int i = 0; i < 2000000; i++) {
        assertEquals(0, doc.getParagraphElement(i % 5).getStartOffset());
      }
    } finally {
      // Interrupting in finally ends the looping thread even when an assertion fails.
      other.interrupt();
    }
  }

  @Test
  void formattingSplitsRunsAndUndoes() throws Exception {
    XMLDocument doc = new XMLDocument();
    UndoManager undo = new UndoManager();
    doc.insertString(0, "one two\nthree", null);
    doc.addUndoableEditListener(undo);

    StyleAttributes bold = new StyleAttributes();
    bold.put("test.bold", Boolean.TRUE);
    // Bolding offsets 4 to 7 ("two") must split the run so one run spans exactly 4 to 7, while the
    // run at 2 stays unbolded.
    doc.setCharacterAttributes(4, 3, bold, false);
    Element run = doc.getCharacterElement(4);
    assertEquals(4, run.getStartOffset());
    assertEquals(7, run.getEndOffset());
    assertEquals(Boolean.TRUE, run.getAttributes().get("test.bold"));
    assertNull(doc.getCharacterElement(2).getAttributes().get("test.bold"));

    StyleAttributes style = new StyleAttributes();
    style.put("test.style", "Heading1");
    // Offset 9 lies in "three", which starts at 8, so only the second paragraph gets the style.
    doc.setParagraphAttributes(9, 1, style, false);
    assertEquals("Heading1", doc.getParagraphElement(10).getAttributes().get("test.style"));
    assertNull(doc.getParagraphElement(0).getAttributes().get("test.style"));

    undo.undo();
    undo.undo();
    assertNull(doc.getParagraphElement(10).getAttributes().get("test.style"));
    assertNull(doc.getCharacterElement(4).getAttributes().get("test.bold"));
  }

  @Test
  void editGroupUndoesAsOneStep() throws Exception {
    XMLDocument doc = new XMLDocument();
    UndoManager undo = new UndoManager();
    doc.addUndoableEditListener(undo);
    doc.insertString(0, "abc", null);

    // Everything between beginEdit and endEdit becomes one undoable edit; the earlier "abc" insert
    // stays outside it.
    doc.beginEdit(0);
    doc.insertString(3, "\ndef", null);
    doc.remove(0, 1);
    doc.endEdit();
    assertEquals("[bc][def]", paragraphs(doc));

    undo.undo();
    assertEquals("[abc]", paragraphs(doc));
  }

  @Test
  void removingAShapesCharacterTakesTheShapeOutOfItsDrawingUntilUndone() throws Exception {
    XMLDocument doc = new XMLDocument();
    doc.insertString(0, "ab", null);
    com.tf.drawing.DrawingObject shape = new com.tf.drawing.AutoShape(1);
    doc.getDrawingGroup().addChild(shape);
    StyleAttributes anchor = new StyleAttributes();
    anchor.put(ElementProperties.NAME_KEY, XML.Tag.R);
    ElementProperties.setDrawingObject(anchor, shape);
    // The anchor space goes in at offset 1, giving "a b"; removing offsets 0 and 1 deletes "a "
    // together with the anchor.
    doc.insertString(1, " ", anchor);
    UndoManager undo = new UndoManager();
    doc.addUndoableEditListener(undo);

    doc.remove(0, 2);
    assertEquals("[b]", paragraphs(doc));
    assertEquals(0, doc.getDrawingGroup().getChildCount());
    undo.undo();
    assertEquals("[a b]", paragraphs(doc));
    assertSame(shape, doc.getDrawingGroup().getChild(0));
  }

  @Test
  void applyingAParagraphStyleGivesItsFormattingUntilUndone() throws Exception {
    DocumentStyles2 styles = new DocumentStyles2();
    styles.initDefaults();
    XMLDocument doc = new XMLDocument(styles);
    doc.insertString(0, "one\ntwo", null);
    Style heading = styles.addStyle("Heading1", styles.getStyleParent());
    ElementProperties.setBold(heading, true);
    UndoManager undo = new UndoManager();
    doc.addUndoableEditListener(undo);

    StyleAttributes applied = new StyleAttributes();
    applied.put(ElementProperties.STYLE_KEY, heading);
    // Offset 5 lies in "two". The style stored under STYLE_KEY is read back under RESOLVER_KEY,
    // and bold comes through the style rather than the paragraph's own attributes.
    doc.setParagraphAttributes(5, 1, applied, false);
    assertSame(heading, doc.getParagraphElement(5).getAttributes().get(ElementProperties.RESOLVER_KEY));
    assertTrue(ElementProperties.isBold(doc.getParagraphElement(5).getAttributes()));
    assertFalse(ElementProperties.isBold(doc.getParagraphElement(0).getAttributes()));

    undo.undo();
    assertFalse(ElementProperties.isBold(doc.getParagraphElement(5).getAttributes()));
  }

  @Test
  void theDefaultPageForTheUnitedKingdomIsTheA4PageItsNewDocumentsGet() {
    // The default settings for the UK locale must give the same page size as PageSetup.forLocale
    // for that locale.
    PageSetup page = PageSetup.getDefaultSettings(java.util.Locale.UK);
    assertEquals(PageSetup.forLocale(java.util.Locale.UK).getSize(), page.getSize());
  }
}
