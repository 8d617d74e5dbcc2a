package com.tf.write.text.xml.view5.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.action.InsertFieldPage;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.InsertSectionBreakAction2;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.event.ViewListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the editor paints over text: the selection (by the keys, Select All, a table's Select Column) and the field shading. */
class SelectionPaintTest {

  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame(1100, 850);
  }

  @AfterAll
  static void close() throws Exception {
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditor();
  }

  /** The pixels of the colour in the painted editor from offset start's caret box to offset end's, on start's line. */
  private static int pixels(BufferedImage image, int start, int end, Color color) throws Exception {
    return pixels(image, pane().modelToView(start), pane().modelToView(end).x, color);
  }

  /** The pixels of the colour in the painted editor from the caret box to x, on the caret's line. */
  private static int pixels(BufferedImage image, Rectangle a, int x1, Color color) {
    int n = 0;
    for (int x = a.x; x < x1; x++) {
      for (int y = a.y + 1; y < a.y + a.height - 1; y++) { // the rows the line above and below do not share
        if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) n++;
      }
    }
    return n;
  }

  @Test
  void shiftHomeAndSelectAllArePaintedOverTheirText() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "Hello world\nSecond line");
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      assertEquals("Second line", pane().getSelectedText());
      Color selection = pane().getSelectionColor();
      BufferedImage image = MainWindowTests.paint(pane());
      assertTrue(pixels(image, 12, 23, selection) > 100, "the selected line");
      assertEquals(0, pixels(image, 0, 11, selection), "the line before it");
      MainWindowTests.runCommand(frame, "SelectAll");
      image = MainWindowTests.paint(pane());
      assertTrue(pixels(image, 0, 11, selection) > 100, "the first line");
      assertTrue(pixels(image, 12, 23, selection) > 100, "the second line");
    });
  }

  @Test
  void shiftEndOnTheLastLineEndsTheSelectionInTheBody() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "a\nb\nc");
      for (int code : new int[] {KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_HOME}) key(code, 0);
      for (int code : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_END}) key(code, InputEvent.SHIFT_DOWN_MASK);
      assertEquals("a\nb\nc", pane().getSelectedText()); // not past c's mark, where the footers follow
      assertEquals(null, ((XMLDocument) pane().getDocument()).getFooterElement(pane().getCaretPosition()));
      pane().setCaretPosition(0);
      key(KeyEvent.VK_END, InputEvent.SHIFT_DOWN_MASK);
      assertEquals("a\n", pane().getSelectedText()); // on another line with its mark
    });
  }

  @Test
  void rightAtTheBodysEndStaysAndAcrossASectionBreakGoesToTheNextSection() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "a\nb\nc");
      key(KeyEvent.VK_RIGHT, 0);
      key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
      assertEquals(5, pane().getCaretPosition()); // not into the first footer, which follows c's mark
      assertEquals(null, pane().getSelectedText());
      InsertSectionBreakAction2 sectionBreak = new InsertSectionBreakAction2();
      sectionBreak.setColumnCount(1); // continuous, as Insert > Break sets it
      sectionBreak.actionPerformed(new ActionEvent(pane(), ActionEvent.ACTION_PERFORMED, "InsertBreak"));
      MainWindowTests.type(pane(), "d");
      int second = ((XMLDocument) pane().getDocument()).getSection(1).getStartOffset();
      pane().setCaretPosition(5);
      key(KeyEvent.VK_RIGHT, 0);
      assertEquals(second, pane().getCaretPosition()); // over section 1's headers and footers to d
      key(KeyEvent.VK_LEFT, 0);
      assertEquals(5, pane().getCaretPosition()); // and back to the end of c
    });
  }

  private static void key(int code, int modifiers) {
    pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, modifiers, code, KeyEvent.CHAR_UNDEFINED));
  }

  /** A new document, waited for until its editor has the focus, which it is given after the window's other editors, and without which its caret paints no selection. */
  private static void openFocused() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    for (int i = 0; i < 100 && !pane().isFocusOwner(); i++) Thread.sleep(50);
    assertTrue(pane().isFocusOwner());
  }

  /** A new document, focused, of "before" and a table of 2 rows of 5 columns, each row ending in its end mark, the cells typed in from A1, a tab to the next. */
  private static void openWithTable(String cells) throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "before");
      MainWindowTests.runCommand(frame, "InsertTable");
      MainWindowTests.type(pane(), cells);
    });
  }

  @Test
  void doubleAndTripleClicksSelectTheWordAndTheLine() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "Hello brave world\nSecond line");
      Rectangle r = pane().modelToView(8); // in brave
      for (int n = 1; n <= 2; n++) MainWindowTests.click(pane(), r.x, r.y + r.height / 2, n);
      assertEquals("brave", pane().getSelectedText());
      BufferedImage image = MainWindowTests.paint(pane());
      Color selection = pane().getSelectionColor();
      assertTrue(pixels(image, 6, 11, selection) > 50, "the word");
      assertEquals(0, pixels(image, 0, 5, selection), "the word before it");
      MainWindowTests.type(pane(), "bold");
      assertEquals("Hello bold world", ((XMLDocument) pane().getDocument()).getText(0, 16));
      r = pane().modelToView(20); // in Second
      for (int n = 1; n <= 3; n++) MainWindowTests.click(pane(), r.x, r.y + r.height / 2, n);
      assertEquals("Second line", pane().getSelectedText()); // the body's last line: not past its mark into the footers
    });
  }

  @Test
  void aDragFromTheFirstLineIntoTheSecondSelectsAndPaintsBoth() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "Hello world\nSecond line");
      Rectangle from = pane().modelToView(6), to = pane().modelToView(18); // before world, after Second
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, from.x, from.y + from.height / 2);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, to.x, to.y + to.height / 2);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, to.x, to.y + to.height / 2);
      assertEquals("world\nSecond", pane().getSelectedText());
      Color selection = pane().getSelectionColor();
      BufferedImage image = MainWindowTests.paint(pane());
      assertTrue(pixels(image, 6, 11, selection) > 50, "world");
      assertTrue(pixels(image, 12, 18, selection) > 50, "Second");
      assertEquals(0, pixels(image, 19, 23, selection), "line");
      MainWindowTests.type(pane(), "X");
      assertEquals("Hello X line", ((XMLDocument) pane().getDocument()).getText(0, 12));
    });
  }

  @Test
  void aDragInACellSelectsItsTextAndADragIntoTheNextCellSelectsBothCells() throws Exception {
    openWithTable("hello world\tbb\tccc");
    MainWindowTests.onEdt(() -> {
      drag(13, 18); // over world
      assertEquals("world", pane().getSelectedText());
      Color selection = pane().getSelectionColor();
      BufferedImage image = MainWindowTests.paint(pane());
      assertTrue(pixels(image, 13, 18, selection) > 50, "world");
      assertEquals(0, pixels(image, 7, 12, selection), "hello");
      MainWindowTests.type(pane(), "X");
      assertEquals("hello X", ((XMLDocument) pane().getDocument()).getText(7, 7));
      drag(8, 16); // from hello into bb
      Element row = ((XMLDocument) pane().getDocument()).getTableElement(8).getChild(0);
      Rangeable[] cells = pane().getEditorView().getSelectedRanges();
      assertEquals(2, cells.length);
      for (int c = 0; c < 2; c++) {
        assertEquals(row.getChild(c).getStartOffset(), cells[c].getStart());
        assertEquals(row.getChild(c).getEndOffset(), cells[c].getEnd());
      }
      image = MainWindowTests.paint(pane());
      assertTrue(pixels(image, 7, 14, selection) > 50, "the first cell");
      assertTrue(pixels(image, 15, 17, selection) > 20, "the second cell");
      assertEquals(0, pixels(image, 18, 21, selection), "the third cell");
    });
  }

  @Test
  void aDragOverCellsSelectsTheBlockFromItsFirstCellAtEveryStepAndBackInItThatCellAlone() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    MainWindowTests.onEdt(() -> {
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
      int a1 = table.getChild(0).getChild(0).getStartOffset();
      mouseAt(MouseEvent.MOUSE_PRESSED, a1 + 1); // between a and 1
      mouseAt(MouseEvent.MOUSE_DRAGGED, a1 + 2); // over 1
      // over B1, then A2 (A1 and A2 only), then C2: the cells from A1 to the one under the mouse
      int[][] steps = {{0, 1}, {1, 0}, {1, 2}};
      for (int[] to : steps) {
        mouseAt(MouseEvent.MOUSE_DRAGGED, table.getChild(to[0]).getChild(to[1]).getStartOffset() + 1);
        Rangeable[] cells = pane().getEditorView().getSelectedRanges();
        assertEquals((to[0] + 1) * (to[1] + 1), cells.length, "to row " + to[0] + ", column " + to[1]);
        for (Rangeable cell : cells) { // each a whole cell of the block
          int row = table.getElementIndex(cell.getStart()), column = table.getChild(row).getElementIndex(cell.getStart());
          Element c = table.getChild(row).getChild(column);
          assertTrue(row <= to[0] && column <= to[1] && cell.getStart() == c.getStartOffset() && cell.getEnd() == c.getEndOffset());
        }
      }
      mouseAt(MouseEvent.MOUSE_DRAGGED, a1 + 2); // back into A1, after 1
      mouseAt(MouseEvent.MOUSE_RELEASED, a1 + 2);
      assertEquals(1, pane().getEditorView().getSelectedRanges().length);
      assertEquals("1", pane().getSelectedText());
    });
  }

  @Test
  void aDragOverCellsOfAnRtfTableGivenOnlyByCellEdgesSelectsTheBlock(@TempDir File dir) throws Exception {
    File file = new File(dir, "cellx.rtf");
    String row = "\\trowd\\trgaph108\\trleft-108\\cellx2000\\cellx4000\\pard\\intbl ";
    Files.writeString(file.toPath(), "{\\rtf1\\ansi" + row + "A1\\cell B1\\cell\\row" + row + "A2\\cell B2\\cell\\row\\pard After\\par}");
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    MainWindowTests.onEdt(() -> {
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(0);
      drag(table.getChild(0).getChild(0).getStartOffset() + 1, table.getChild(1).getChild(1).getStartOffset() + 1); // from A1 into B2
      assertEquals(4, pane().getEditorView().getSelectedRanges().length); // the cells' widths read from \cellx
    });
  }

  @Test
  void aDragOverAutoWidthCellsOfAnRtfTableSelectsTheBlock(@TempDir File dir) throws Exception {
    File file = new File(dir, "auto.rtf");
    String auto = "\\clftsWidth1\\clwWidth0\\cellx", row = "\\trowd\\trgaph108\\trleft-108" + auto + "2000" + auto + "4000" + auto + "6000\\pard\\intbl ";
    Files.writeString(file.toPath(), "{\\rtf1\\ansi" + row + "A1\\cell B1\\cell C1\\cell\\row" + row + "A2\\cell B2\\cell C2\\cell\\row\\pard After\\par}");
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    MainWindowTests.onEdt(() -> {
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(0);
      drag(table.getChild(0).getChild(0).getStartOffset() + 1, table.getChild(1).getChild(1).getStartOffset() + 1); // from A1 into B2
      assertEquals(4, pane().getEditorView().getSelectedRanges().length); // cells of no preferred width (auto, 0) still span their grid columns
    });
  }

  @Test
  void aDragFromTheTextBelowATableOverItsCellsIntoTheTextAboveKeepsThePressPointAtEveryStep() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
      MainWindowTests.type(pane(), "after");
    });
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getDocument();
      Element table = doc.getTableElement(8);
      int press = table.getEndOffset() + 2; // between af and ter
      mouseAt(MouseEvent.MOUSE_PRESSED, press);
      for (int[] to : new int[][] {{1, 1}, {0, 0}}) { // into B2, then A1: the whole table and the text up to the press
        mouseAt(MouseEvent.MOUSE_DRAGGED, table.getChild(to[0]).getChild(to[1]).getStartOffset() + 1);
        assertEquals(table.getStartOffset(), pane().getSelectionStart(), "to row " + to[0] + ", column " + to[1]);
        assertEquals(press, pane().getSelectionEnd());
      }
      mouseAt(MouseEvent.MOUSE_DRAGGED, 2); // on into the text above, between be and fore
      mouseAt(MouseEvent.MOUSE_RELEASED, 2);
      assertEquals(press, pane().getSelectionEnd());
      MainWindowTests.type(pane(), "Z");
      assertEquals("beZter", doc.getText(0, 6));
    });
  }

  @Test
  void shiftDownTwiceAndUpTwiceFromTheTextAboveATableSelectTheWholeTableAndThenNothingOfIt() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
      MainWindowTests.type(pane(), "after");
      pane().setCaretPosition(2); // between be and fore
    });
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    for (int code : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_UP}) {
      // the caret's place, which moves up and down keep to, is taken between the user's keys
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> key(code, InputEvent.SHIFT_DOWN_MASK));
      assertEquals(2, pane().getSelectionStart());
      assertTrue(pane().getSelectionEnd() >= table.getEndOffset() || pane().getSelectionEnd() < table.getStartOffset());
    }
    assertEquals(null, pane().getSelectedText()); // back between be and fore, the column kept over the table
    MainWindowTests.onEdt(() -> MainWindowTests.type(pane(), "Z"));
    assertEquals("beZfore", pane().getDocument().getText(0, 7));
  }

  @Test
  void shiftArrowsFromACellGrowAndShrinkTheBlockFromThatCellStepByStep() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> {
      mouseAt(MouseEvent.MOUSE_PRESSED, table.getChild(0).getChild(0).getStartOffset()); // a click in A1
      mouseAt(MouseEvent.MOUSE_RELEASED, table.getChild(0).getChild(0).getStartOffset());
      for (int i = 0; i < 5 && pane().getEditorView().getSelectedRanges().length < 2; i++) key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
    });
    // from A1:B1 on to C1, down to C2, up to C1 and back to B1: the cells from A1 to the moving end
    int[][] steps = {{KeyEvent.VK_RIGHT, 0, 2}, {KeyEvent.VK_DOWN, 1, 2}, {KeyEvent.VK_UP, 0, 2}, {KeyEvent.VK_LEFT, 0, 1}};
    for (int[] step : steps) {
      // the caret's place, which moves up and down keep to, is taken between the user's keys
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> {
        key(step[0], InputEvent.SHIFT_DOWN_MASK);
        Rangeable[] cells = pane().getEditorView().getSelectedRanges();
        assertEquals((step[1] + 1) * (step[2] + 1), cells.length, "to row " + step[1] + ", column " + step[2]);
        for (Rangeable cell : cells) { // each a whole cell of the block
          int row = table.getElementIndex(cell.getStart()), column = table.getChild(row).getElementIndex(cell.getStart());
          Element c = table.getChild(row).getChild(column);
          assertTrue(row <= step[1] && column <= step[2] && cell.getStart() == c.getStartOffset() && cell.getEnd() == c.getEndOffset());
        }
      });
    }
  }

  @Test
  void shiftArrowsAfterSelectColumnAndSelectRowGrowAndShrinkTheirBlock() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(table.getChild(0).getChild(1).getStartOffset() + 1)); // in B1
    // Select Column, then B1:C2 and back to B1:B2; Select Row (the first, its end mark too), then A1:E2 and back to A1:E1
    Object[][] steps = {{"SelectColumn", KeyEvent.VK_RIGHT, 4, 1}, {null, KeyEvent.VK_LEFT, 2, 1}, {"SelectRow", KeyEvent.VK_DOWN, 10, 0}, {null, KeyEvent.VK_UP, 5, 0}};
    for (Object[] step : steps) {
      MainWindowTests.onEdt(() -> {
        if (step[0] != null) MainWindowTests.runCommand(frame, (String) step[0]);
        key((Integer) step[1], InputEvent.SHIFT_DOWN_MASK);
        Rangeable[] cells = pane().getEditorView().getSelectedRanges();
        assertEquals(step[2], cells.length, step[0] + " " + step[1]);
        assertEquals(table.getChild(0).getChild((Integer) step[3]).getStartOffset(), cells[0].getStart()); // from B1, then from A1
      });
    }
  }

  @Test
  void copyIsOnForABlockOfCellsMadeByShiftArrowsAndCtrlCCopiesItAndOffWhenTheBlockShrinksBackToTheCaret() throws Exception {
    openWithTable("k1\tl1\tm1\tn1\to1\tk2\tl2\tm2\tn2\to2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    XMLEditorKit kit = (XMLEditorKit) pane().getKit();
    boolean[] told = new boolean[1];
    ViewListener listener = e -> told[0] = true;
    // the commands' state is refreshed after a key that told the editor's listeners, as the kit's idle refresher does
    Runnable refresh = () -> {
      if (told[0]) kit.refresh();
      told[0] = false;
    };
    MainWindowTests.onEdt(() -> {
      pane().addUpdateListener(listener);
      try {
        int l1 = table.getChild(0).getChild(1).getStartOffset();
        mouseAt(MouseEvent.MOUSE_PRESSED, l1); // a click in l1, then End
        mouseAt(MouseEvent.MOUSE_RELEASED, l1);
        key(KeyEvent.VK_END, 0);
        kit.refresh(); // the state at the caret after l1
        told[0] = false;
        assertFalse(frame.getActionMap().get("Copy").isEnabled());
        for (int i = 0; i < 2; i++) {
          key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK); // to l1:m1, then l1:n1
          refresh.run();
        }
        assertTrue(frame.getActionMap().get("Copy").isEnabled() && frame.getActionMap().get("Cut").isEnabled());
        key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK); // through the menu's key, as typed
        for (int i = 0; i < 2; i++) {
          key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK); // to l1:m1, then the caret after l1
          refresh.run();
        }
        assertFalse(frame.getActionMap().get("Copy").isEnabled());
        key(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK); // below the table
        key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
        int end = table.getEndOffset();
        String below = ((XMLDocument) pane().getDocument()).getText(end, pane().getCaretPosition() - end);
        assertTrue(below.contains("l1") && below.contains("m1") && below.contains("n1"), below);
      } finally {
        pane().removeUpdateListener(listener);
      }
    });
  }

  @Test
  void copyIsOnForTheLineAndItsMarkTakenByShiftEndRightAboveATableAndCtrlCCopiesThem() throws Exception {
    openWithTable("a1\tb1");
    XMLEditorKit kit = (XMLEditorKit) pane().getKit();
    MainWindowTests.onEdt(() -> {
      pane().setCaretPosition(2);
      key(KeyEvent.VK_HOME, 0);
      key(KeyEvent.VK_END, InputEvent.SHIFT_DOWN_MASK); // "before" and its mark, up to the table's start
      kit.refresh(); // as the kit's idle refresher does after the key, which told the editor's listeners
      assertTrue(frame.getActionMap().get("Copy").isEnabled() && frame.getActionMap().get("Cut").isEnabled());
      key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
      key(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK); // below the table
      key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
      int end = ((XMLDocument) pane().getDocument()).getTableElement(8).getEndOffset();
      assertEquals("before\n", pane().getDocument().getText(end, pane().getCaretPosition() - end));
    });
  }

  @Test
  void onTheLastRowsEndMarkTheCaretStandsThereAndDownLeavesTheTableBelow() throws Exception {
    openWithTable("a1\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_END, 0);
      key(KeyEvent.VK_RIGHT, 0); // past E2's end, on the row's end mark
    });
    MainWindowTests.onEdt(() -> {
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
      Rectangle e2 = pane().modelToView(table.getEndOffset() - 2), mark = pane().modelToView(table.getEndOffset() - 1);
      assertTrue(mark.y == e2.y && mark.x > e2.x, "right of e2, not at the table's top-left: " + mark);
      key(KeyEvent.VK_DOWN, 0);
      assertEquals(table.getEndOffset(), pane().getCaretPosition()); // below the table, not in A1
    });
  }

  @Test
  void downAndUpFromTheEndOfAWrappedLineGoToTheLineNextToIt() throws Exception {
    openFocused();
    String line = "One is a long sentence of words that goes on and on until it wraps around the edge of the page";
    MainWindowTests.onEdt(() -> MainWindowTests.type(pane(), line + "\n" + line));
    for (int[] step : new int[][] {{0, KeyEvent.VK_DOWN}, {line.length() + 1, KeyEvent.VK_UP}}) {
      MainWindowTests.onEdt(() -> {
        pane().setCaretPosition(step[0]);
        key(KeyEvent.VK_END, 0); // the caret at the end of the paragraph's first line, before its wrapped words
      });
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> key(step[1], 0));
      assertEquals(line.length(), pane().getCaretPosition()); // the end of the first paragraph's wrapped line
    }
  }

  @Test
  void shiftDownFromTheTextAboveATableRepaintsEveryCellItSelects() throws Exception {
    openWithTable("a1\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK);
    });
    MainWindowTests.onEdt(() -> {
      BufferedImage screen = MainWindowTests.paint(pane());
      RepaintManager.currentManager(pane()).markCompletelyClean(pane()); // the screen shows it
      key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
      assertEquals(table.getEndOffset(), pane().getSelectionEnd()); // "before" and the table
      // the screen as the key's repaint leaves it: what it marked dirty painted again
      Graphics g = screen.getGraphics();
      g.setClip(RepaintManager.currentManager(pane()).getDirtyRegion(pane()));
      pane().paint(g);
      for (int row = 0; row < 2; row++) {
        for (int column = 0; column < 5; column++) {
          Element cell = table.getChild(row).getChild(column);
          assertTrue(pixels(screen, cell.getStartOffset(), cell.getEndOffset() - 1, pane().getSelectionColor()) > 50, "row " + row + ", column " + column);
        }
      }
    });
  }

  @Test
  void aClickAfterSelectRowRepaintsTheLastRowsEndMark() throws Exception {
    openWithTable("a1\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    MainWindowTests.onEdt(() -> {
      MainWindowTests.runCommand(frame, "SelectRow"); // the last row, its end mark too
    });
    MainWindowTests.onEdt(() -> {
      int mark = ((XMLDocument) pane().getDocument()).getTableElement(8).getEndOffset() - 1;
      Rectangle box = pane().modelToView(mark);
      BufferedImage screen = MainWindowTests.paint(pane());
      assertTrue(pixels(screen, box, box.x + 10, pane().getSelectionColor()) > 50, "the mark selected");
      RepaintManager.currentManager(pane()).markCompletelyClean(pane()); // the screen shows it
      mouseAt(MouseEvent.MOUSE_PRESSED, 8); // a click in A1
      mouseAt(MouseEvent.MOUSE_RELEASED, 8);
      // the screen as the click's repaint leaves it: what it marked dirty painted again
      Graphics g = screen.getGraphics();
      g.setClip(RepaintManager.currentManager(pane()).getDirtyRegion(pane()));
      pane().paint(g);
      assertEquals(0, pixels(screen, box, box.x + 10, pane().getSelectionColor()), "the mark's old selection");
    });
  }

  @Test
  void shiftUpFromABlockOfCellsInTheFirstRowLeavesTheTableForTheTextAbove() throws Exception {
    openWithTable("a1\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> {
      pane().setCaretPosition(table.getChild(1).getStartOffset()); // the start of A2
      for (int i = 0; i < 5 && pane().getEditorView().getSelectedRanges().length < 2; i++) key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
    });
    for (int n : new int[] {4, 1}) { // A1:B2, then out of the table
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> {
        key(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(n, pane().getEditorView().getSelectedRanges().length);
      });
    }
    // "before" from the caret on, and the whole table, as Shift+Down out of its last row selects
    assertTrue(pane().getSelectionStart() < table.getStartOffset());
    assertEquals(table.getEndOffset(), pane().getSelectionEnd());
  }

  @Test
  void shiftUpFromBelowACellOfTwoLinesGoesUpThroughThemAndOutOfTheTable() throws Exception {
    openWithTable("a1\na1b\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(table.getChild(1).getStartOffset() + 1)); // between a and 2
    shiftKeys(KeyEvent.VK_UP, 3); // A1:A2 from a1b's line, A1:A2 from a1's, then "before" and the whole table
    assertTrue(pane().getSelectionStart() < table.getStartOffset());
    assertEquals(table.getEndOffset(), pane().getSelectionEnd());
  }

  @Test
  void aBlockOfCellsTakenOutOfTheTableAboveByShiftUpComesBackByShiftDown() throws Exception {
    openWithTable("a1\tb1\tc1\td1\te1\ta2\tb2\tc2\td2\te2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> {
      pane().setCaretPosition(table.getChild(1).getChild(1).getStartOffset()); // the start of B2
      for (int i = 0; i < 5 && pane().getEditorView().getSelectedRanges().length < 2; i++) key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
    });
    // B2:C2 up to B1:C2, out to the end of "before" with the whole table, there still on the first line, back to B1:C2, B2:C2
    int[][] steps = {{KeyEvent.VK_UP, 4}, {KeyEvent.VK_UP, 1}, {KeyEvent.VK_UP, 1}, {KeyEvent.VK_DOWN, 4}, {KeyEvent.VK_DOWN, 2}};
    for (int[] step : steps) {
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> {
        key(step[0], InputEvent.SHIFT_DOWN_MASK);
        assertEquals(step[1], pane().getEditorView().getSelectedRanges().length);
        if (step[1] == 1) assertEquals(table.getStartOffset() - 1, pane().getSelectionStart());
      });
    }
  }

  @Test
  void aDragFromACellOutOfTheTableAndBackSelectsTheBlocksFromThatCell() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    MainWindowTests.onEdt(() -> {
      Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
      mouseAt(MouseEvent.MOUSE_PRESSED, table.getChild(1).getChild(1).getStartOffset() + 1); // in B2
      mouseAt(MouseEvent.MOUSE_DRAGGED, 2); // out into the text above
      for (int[] to : new int[][] {{0, 4}, {1, 2}}) { // back into C1, then C2: B1:C2, then B2:C2
        mouseAt(MouseEvent.MOUSE_DRAGGED, table.getChild(to[0]).getChild(2).getStartOffset() + 1);
        Rangeable[] cells = pane().getEditorView().getSelectedRanges();
        assertEquals(to[1], cells.length, "to row " + to[0]);
        assertEquals(table.getChild(to[0]).getChild(1).getStartOffset(), cells[0].getStart());
      }
    });
  }

  @Test
  void shiftLeftFromABlocksFirstColumnKeepsTheBlockNotTheRowAbovesEndMark() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(table.getChild(0).getChild(2).getStartOffset())); // the start of C1
    // C1:C2, B1:C2, A1:C2, and from A2 A1:C2 again, not C1 alone
    int[][] steps = {{KeyEvent.VK_DOWN, 2}, {KeyEvent.VK_LEFT, 4}, {KeyEvent.VK_LEFT, 6}, {KeyEvent.VK_LEFT, 6}};
    for (int[] step : steps) {
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> {
        key(step[0], InputEvent.SHIFT_DOWN_MASK);
        assertEquals(step[1], pane().getEditorView().getSelectedRanges().length);
      });
    }
  }

  @Test
  void shiftLeftAtTheStartOfARowsFirstCellSelectsThatRowAndTheRowAbove() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> {
      pane().setCaretPosition(table.getChild(1).getStartOffset()); // the start of A2, nothing selected
      key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
      assertEquals(12, pane().getEditorView().getSelectedRanges().length); // E1:A2, both rows whole, their end marks too (as Select Row)
    });
  }

  /** A left-button mouse event of the id on the editor at offset's caret box. */
  private static void mouseAt(int id, int offset) throws Exception {
    Rectangle r = pane().modelToView(offset);
    MainWindowTests.mouse(pane(), id, r.x, r.y + r.height / 2);
  }

  @Test
  void aClickInTheHeaderRepaintsItsOldSelection() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(pane(), "Body text");
      MainWindowTests.runCommand(frame, "ViewHeaderFooter");
      int header = pane().getCaretPosition();
      MainWindowTests.type(pane(), "Head text");
      pane().setCaretPosition(header);
      for (int i = 0; i < 3; i++) {
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      }
      Color selection = pane().getSelectionColor();
      BufferedImage screen = MainWindowTests.paint(pane());
      assertTrue(pixels(screen, header, header + 3, selection) > 50, "the selection");
      RepaintManager.currentManager(pane()).markCompletelyClean(pane()); // the screen shows it
      Rectangle end = pane().modelToView(header + 9);
      MainWindowTests.click(pane(), end.x, end.y + end.height / 2, 1);
      assertEquals(header + 9, pane().getCaretPosition());
      // the screen as the click's repaint leaves it: what it marked dirty painted again
      Graphics g = screen.getGraphics();
      g.setClip(RepaintManager.currentManager(pane()).getDirtyRegion(pane()));
      pane().paint(g);
      assertEquals(0, pixels(screen, header, header + 3, selection), "the old selection");
    });
  }

  /** A left-button drag on the editor from offset from's caret box to offset to's. */
  private static void drag(int from, int to) throws Exception {
    Rectangle a = pane().modelToView(from), b = pane().modelToView(to);
    MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, a.x, a.y + a.height / 2);
    MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, b.x, b.y + b.height / 2);
    MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, b.x, b.y + b.height / 2);
  }

  @Test
  void selectColumnPaintsThatColumnsCellsAlone() throws Exception {
    openWithTable("a\tbb\tccc");
    MainWindowTests.onEdt(() -> {
      pane().select(0, 0);
      pane().select(12, 12); // in "ccc", as a click puts the caret there
      MainWindowTests.runCommand(frame, "SelectColumn");
      Color selection = pane().getSelectionColor();
      BufferedImage image = MainWindowTests.paint(pane());
      XMLDocument doc = (XMLDocument) pane().getDocument();
      Element table = doc.getTableElement(8);
      for (int r = 0; r < 2; r++) {
        for (int c = 0; c < 4; c++) {
          Rectangle cell = pane().modelToView(table.getChild(r).getChild(c).getStartOffset());
          int next = pane().modelToView(table.getChild(r).getChild(c + 1).getStartOffset()).x;
          // the column's cells from their first character on, the others not at all
          int n = pixels(image, cell, c == 2 ? cell.x + 6 : next, selection);
          assertEquals(c == 2, n > 0, "row " + r + ", column " + c + ": " + n);
        }
      }
    });
  }

  @Test
  void withFieldShadingOnAFieldIsShaded() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    MainWindowTests.onEdt(() -> {
      new InsertFieldPage().actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, ""));
      MainWindowTests.type(pane(), " pages");
      String text = ((XMLDocument) pane().getDocument()).getText(0, 12);
      int result = text.indexOf('\u0003') + 1, end = text.indexOf('\u0004');
      Color shading = new Color(192, 192, 192);
      MainWindowTests.button(frame, "FieldShading").doClick();
      try {
        assertTrue(WriteOptions.fieldShading);
        assertTrue(pixels(MainWindowTests.paint(pane()), result, end, shading) > 20, "the field's result");
      } finally {
        MainWindowTests.button(frame, "FieldShading").doClick();
      }
      assertFalse(WriteOptions.fieldShading);
    });
  }

  @Test
  void leftFromAfterAFieldIntoItRepaintsItsShadingWhole() throws Exception {
    openFocused();
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK); // a date
      MainWindowTests.type(pane(), " today");
      String text = ((XMLDocument) pane().getDocument()).getText(0, pane().getDocument().getLength());
      int result = text.indexOf('\u0003') + 1, end = text.indexOf('\u0004');
      Color shading = new Color(192, 192, 192);
      pane().setCaretPosition(end + 1); // after the field
      BufferedImage screen = MainWindowTests.paint(pane());
      assertEquals(0, pixels(screen, result, end, shading), "no caret in the field");
      RepaintManager.currentManager(pane()).markCompletelyClean(pane()); // the screen shows it
      key(KeyEvent.VK_LEFT, 0);
      pane().getEditorView().refresh(); // the caret placed anew, as the repaint queue does once the key is handled
      // the screen as the key's repaint leaves it: what it marked dirty painted again
      Graphics g = screen.getGraphics();
      g.setClip(RepaintManager.currentManager(pane()).getDirtyRegion(pane()));
      pane().paint(g);
      assertTrue(pixels(screen, result, end, shading) > 100, "the field's result");
    });
  }

  @Test
  void shiftUpFromTheTextBelowATableSelectsTheTableButNotTheMarkAboveItAndShiftDownGivesItBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "below.rtf");
    String row = "\\trowd\\cellx2500\\cellx5000\\cellx7500\\pard\\intbl ";
    Files.writeString(file.toPath(), "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\f0\\fs24\\pard Above the table line\\par "
        + row + "a1 aaaa\\cell b1 bbbb\\cell c1 cccc\\cell\\row " + row + "a2 aaaa\\cell b2 bbbb\\cell c2 cccc\\cell\\row "
        + row + "a3 aaaa\\cell b3 bbbb\\cell c3 cccc\\cell\\row\\pard Below the table line\\par}");
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    int zoom = WriteOptions.zoomFactor;
    try {
      // at 80% the last row is hit a pixel below its end mark's box, beside cells of other paragraphs
      MainWindowTests.onEdt(() -> frame.getActivePanel().setZoom(80));
      XMLDocument doc = (XMLDocument) pane().getDocument();
      Element table = doc.getTableElement(21);
      int end = table.getEndOffset() + 10; // between "Below the " and "table"
      MainWindowTests.onEdt(() -> pane().setCaretPosition(end));
      // up into the table, up above it, down back to it, down out of it back before "table": where the moving end stands
      int[][] steps = {{KeyEvent.VK_UP, table.getStartOffset()}, {KeyEvent.VK_UP, 10}, {KeyEvent.VK_DOWN, table.getStartOffset()}, {KeyEvent.VK_DOWN, end}};
      for (int[] step : steps) {
        // the caret's place, which moves up and down keep to, is taken between the user's keys
        for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
        MainWindowTests.onEdt(() -> key(step[0], InputEvent.SHIFT_DOWN_MASK));
        assertEquals(step[1], pane().getSelectionStart());
        assertEquals(end, pane().getSelectionEnd());
      }
      MainWindowTests.onEdt(() -> MainWindowTests.type(pane(), "Z"));
      assertEquals("Below the Ztable", doc.getText(table.getEndOffset(), 16));
    } finally {
      WriteOptions.zoomFactor = zoom;
    }
  }

  @Test
  void shiftLeftTwiceAndRightFromTheStartOfTheLineBelowATableSelectTheTableAgain() throws Exception {
    openWithTable("a1\tb1\tc1\t\t\ta2\tb2\tc2");
    MainWindowTests.onEdt(() -> {
      key(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
      MainWindowTests.type(pane(), "after");
    });
    Element table = ((XMLDocument) pane().getDocument()).getTableElement(8);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(table.getEndOffset())); // before after
    for (int code : new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT}) {
      MainWindowTests.onEdt(() -> {
        key(code, InputEvent.SHIFT_DOWN_MASK);
        ((XMLEditorKit) pane().getKit()).refresh(); // the commands brought up to date with the selection, as after each key
      });
    }
    assertEquals(table.getStartOffset(), pane().getSelectionStart());
    assertEquals(table.getEndOffset(), pane().getSelectionEnd());
  }

  /** Opens "Above", a table of a1 | b1 and in b1 a table of p q / u v, then a2 | b2, and "Below"; gives the outer table. */
  private static Element openNested(File dir) throws Exception {
    File file = new File(dir, "nested.rtf");
    String inner = "\\nestcell{\\*\\nesttableprops\\trowd\\cellx1200\\cellx2400\\nestrow}{\\nonesttables\\par}";
    Files.writeString(file.toPath(), "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\f0\\fs24\\pard Above\\par\\pard\\intbl a1\\cell b1\\par"
        + "\\pard\\intbl\\itap2 p\\nestcell q" + inner + "\\pard\\intbl\\itap2 u\\nestcell v" + inner
        + "\\pard\\intbl\\itap1\\cell\\trowd\\cellx3000\\cellx6000\\row\\trowd\\cellx3000\\cellx6000\\pard\\intbl a2\\cell b2\\cell\\row\\pard Below\\par}");
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    return ((XMLDocument) pane().getDocument()).getTableElement(7);
  }

  /** Shift+the key n times, each after the caret's place is taken and followed by the commands' refresh, as between the user's keys. */
  private static void shiftKeys(int code, int n) throws Exception {
    for (int k = 0; k < n; k++) {
      for (int i = 0; i < 50 && pane().getEditorView().getLocation() == null; i++) Thread.sleep(20);
      MainWindowTests.onEdt(() -> {
        key(code, InputEvent.SHIFT_DOWN_MASK);
        ((XMLEditorKit) pane().getKit()).refresh();
      });
    }
  }

  @Test
  void shiftDownFromANestedTablesLastRowGoesOnOutOfItAndOverTheOuterTablesCells(@TempDir File dir) throws Exception {
    Element outer = openNested(dir), b1 = outer.getChild(0).getChild(1), b2 = outer.getChild(1).getChild(1);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(b1.getChild(1).getChild(1).getStartOffset())); // before u, in the inner table's last row
    shiftKeys(KeyEvent.VK_DOWN, 2); // that row and the line below it, then the outer cells b1 and b2
    Rangeable[] cells = pane().getEditorView().getSelectedRanges();
    assertEquals(2, cells.length);
    assertEquals(b1.getStartOffset(), cells[0].getStart());
    assertEquals(b2.getEndOffset(), cells[1].getEnd());
  }

  @Test
  void shiftUpFromANestedTablesFirstRowGoesOnOutOfItAndOutOfTheOuterTable(@TempDir File dir) throws Exception {
    Element outer = openNested(dir);
    MainWindowTests.onEdt(() -> pane().setCaretPosition(outer.getChild(0).getChild(1).getChild(1).getStartOffset() + 1)); // after p
    shiftKeys(KeyEvent.VK_UP, 2); // to the line b1 above the inner table, then out of the outer table to "Above"
    assertTrue(pane().getSelectionStart() < outer.getStartOffset());
    assertEquals(outer.getEndOffset(), pane().getSelectionEnd());
  }
}
