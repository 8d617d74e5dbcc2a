/*
 * Checks that the horizontal ruler of a new editor pane follows its document. A ruler update
 * requested before any caret move reaches its listeners. In a shown main window the ruler lists
 * three columns after Format > Columns, or a table row's five cells, and marks the caret's item.
 * It places the left indent marker at the caret's text, and drags of that marker or of a cell edge
 * become new text positions and grid widths. The window tests poll for up to ten seconds until the
 * ruler catches up, and one-element arrays carry values out of the lambdas run on the event
 * thread.
 */
package com.tf.write.text.xml;

import static com.tf.write.MainWindowTests.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.event.RulerListener;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.RulerItem;
import com.tf.write.ui.control.ruler.RulerPanel;
import com.tf.write.ui.dlg.ColumnDialog;
import com.tf.write.ui.dlg.InsertBreakDialog;

/** The rulers of a new editor pane follow its document from the start. */
class RulerUpdateThreadTest {

  @Test
  void aRulerRefreshBeforeAnyCaretMoveShowsTheNewDocumentsParagraph() throws Exception {
    // The latch counts down when the updater reports to the listener; the wait happens after
    // invokeAndWait returns, off the event thread, and ten seconds without a report fails the
    // test.
    CountDownLatch shown = new CountDownLatch(1);
    DocumentEditor[] kit = new DocumentEditor[1];
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      kit[0] = (DocumentEditor) pane.getKit();
      kit[0].addUpdateListener((RulerListener) (attrs, tabs, left, right, first) -> shown.countDown());
      kit[0].getRulerUpdater().requestUpdate(); // as a command does (New, Arrange All) before the caret moves
    });
    assertTrue(shown.await(10, TimeUnit.SECONDS));
  }

  @Test
  void afterFormatColumnsThreeTheRulerShowsTheColumnsAndTheIndentsOfTheCaretsOne() throws Exception {
    // Skipped without a display, since the frame and dialogs must be shown and painted.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      RulerPanel[] ruler = new RulerPanel[1];
      WriteEditorPane[] pane = new WriteEditorPane[1];
      int[] two = new int[1];
      onEdt(() -> {
        ruler[0] = horizontalRuler(f);
        pane[0] = f.getActivePanel().getEditorPane();
        pane[0].replaceSelection("One");
        // The dialogs are made non-modal so setVisible returns and the same event-thread task can
        // work their controls.
        ColumnDialog columns = new ColumnDialog(f); // Format > Columns, Three, OK
        columns.setModal(false);
        columns.setVisible(true);
        // A mouse press on the first child of the three-column control chooses three columns.
        Component three = ((Container) columns.findComponent("IDC_COL_THREE")).getComponent(0);
        three.dispatchEvent(new MouseEvent(three, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
        ((AbstractButton) columns.findComponent("IDC_OK")).doClick();
        InsertBreakDialog breaks = new InsertBreakDialog(f, false); // Insert > Break, Column break, OK
        breaks.setModal(false);
        breaks.setVisible(true);
        breaks.setChecked("IDC_COLUMN_BREAK", true);
        ((AbstractButton) breaks.findComponent("IDC_OK")).doClick();
        MainWindowTests.type(pane[0], "Two");
        // Typing leaves the caret after Two, so 3 back is where Two starts.
        two[0] = pane[0].getCaretPosition() - 3;
      });
      for (int column : new int[] {1, 0}) { // the caret in Two (the second column), then in One
        onEdt(() -> pane[0].setCaretPosition(column == 1 ? two[0] : 0));
        boolean[] shown = new boolean[1];
        // Polls up to 100 times at 100 ms; the ruler must list three items, and its range must be
        // the very item of the caret's column.
        for (int i = 0; i < 100 && !shown[0]; i++) {
          Thread.sleep(100);
          onEdt(() -> shown[0] = ruler[0].getTabModel().size() == 3 && ruler[0].getRange() == ruler[0].getTabModel().get(column));
        }
        assertTrue(shown[0], "three columns on the ruler, the caret's the " + column);
        onEdt(() -> {
          RulerItem first = ruler[0].getTabModel().get(0), second = ruler[0].getTabModel().get(1);
          // The first two columns are equally wide within 1.
          assertEquals(first.getEnd() - first.getStart(), second.getEnd() - second.getStart(), 1);
          // the left indent marker stands at the caret's column's text
          int x = SwingUtilities.convertPoint(pane[0], pane[0].modelToView(column == 1 ? two[0] : 0).x, 0, ruler[0]).x;
          assertEquals(RulerPanel.LINE_COLOR.getRGB(), MainWindowTests.paint(ruler[0]).getRGB(x, ruler[0].getHeight() - 1));
        });
      }
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void inATableCellTheRulerShowsTheRowsCellsAndADragOfTheLeftIndentMovesTheCellsText() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      RulerPanel[] ruler = new RulerPanel[1];
      WriteEditorPane[] pane = new WriteEditorPane[1];
      int[] ccc = new int[1];
      onEdt(() -> {
        ruler[0] = horizontalRuler(f);
        pane[0] = f.getActivePanel().getEditorPane();
        MainWindowTests.type(pane[0], "before");
        MainWindowTests.runCommand(f, "InsertTable"); // a table of five columns
        // The caret's item must become the third cell, so each tab moves to the next cell; typing
        // ends after ccc, so 3 back is its start.
        MainWindowTests.type(pane[0], "aaa\tbbb\tccc");
        ccc[0] = pane[0].getCaretPosition() - 3;
        pane[0].setCaretPosition(ccc[0]);
      });
      boolean[] shown = new boolean[1];
      for (int i = 0; i < 100 && !shown[0]; i++) {
        Thread.sleep(100);
        onEdt(() -> shown[0] = ruler[0].getTabModel().size() == 5 && ruler[0].getRange() == ruler[0].getTabModel().get(2));
      }
      assertTrue(shown[0], "the row's five cells on the ruler, the caret's the third");
      int[] x = new int[3]; // the left indent marker on the ruler, ccc's and aaa's x in the text
      onEdt(() -> {
        int[] grid = ElementProperties.getTableGrid(((XMLDocument) pane[0].getModel()).getTable(ccc[0]).getAttributes()).getWidths();
        RulerItem third = ruler[0].getTabModel().get(2);
        // The item's extent equals the grid's third width, so ruler items are measured in grid
        // units.
        assertEquals(grid[2], third.getEnd() - third.getStart());
        BufferedImage image = MainWindowTests.paint(ruler[0]);
        while (image.getRGB(x[0], ruler[0].getHeight() - 1) != RulerPanel.LINE_COLOR.getRGB()) x[0]++;
        x[0] += 4; // the marker's middle
        x[1] = SwingUtilities.convertPoint(pane[0], pane[0].modelToView(ccc[0]).x, 0, ruler[0]).x;
        // ccc - 8 is the start of aaa, eight characters back across aaa, bbb and two tabs; it is
        // kept in pane coordinates for the final check.
        x[2] = pane[0].modelToView(ccc[0] - 8).x;
        // The marker must sit no more than 12 pixels left of ccc's text.
        assertTrue(x[0] <= x[1] && x[0] > x[1] - 12, x[0] + " at ccc's cell, its text at " + x[1]);
        int y = ruler[0].getHeight() - 2;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}) {
          // Presses on the marker, then drags and releases 40 pixels to the right, two pixels
          // above the ruler's bottom.
          ruler[0].dispatchEvent(new MouseEvent(ruler[0], id, 0L, 0, id == MouseEvent.MOUSE_PRESSED ? x[0] : x[0] + 40, y, 1, false, MouseEvent.BUTTON1));
        }
      });
      boolean[] moved = new boolean[1];
      for (int i = 0; i < 50 && !moved[0]; i++) {
        Thread.sleep(100);
        // Polls up to five seconds until ccc's x has moved 40 pixels, within 2.
        onEdt(() -> moved[0] = Math.abs(SwingUtilities.convertPoint(pane[0], pane[0].modelToView(ccc[0]).x, 0, ruler[0]).x - x[1] - 40) <= 2);
      }
      assertTrue(moved[0], "ccc moved with the marker");
      onEdt(() -> assertEquals(x[2], pane[0].modelToView(ccc[0] - 8).x)); // aaa stays
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aDragOfACellsEdgeOnTheRulerWidensItsColumnAndItsCells() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      RulerPanel[] ruler = new RulerPanel[1];
      WriteEditorPane[] pane = new WriteEditorPane[1];
      onEdt(() -> {
        ruler[0] = horizontalRuler(f);
        pane[0] = f.getActivePanel().getEditorPane();
        MainWindowTests.type(pane[0], "before");
        MainWindowTests.runCommand(f, "InsertTable"); // a table of five columns, the caret in its first cell
      });
      boolean[] shown = new boolean[1];
      for (int i = 0; i < 100 && !shown[0]; i++) {
        Thread.sleep(100);
        onEdt(() -> shown[0] = ruler[0].getTabModel().size() == 5 && ruler[0].getRange() == ruler[0].getTabModel().get(0));
      }
      assertTrue(shown[0], "the row's five cells on the ruler, the caret's the first");
      XMLDocument doc = (XMLDocument) pane[0].getModel();
      int cell = pane[0].getCaretPosition();
      int[] before = ElementProperties.getTableGrid(doc.getTable(cell).getAttributes()).getWidths();
      onEdt(() -> {
        BufferedImage image = MainWindowTests.paint(ruler[0]);
        // -1 is opaque white as an ARGB int; row 4 is scanned past the first-line marker into the
        // first cell's white, then to the first non-white pixel at its right edge.
        int x = 0;
        while (image.getRGB(x, 4) != -1) x++; // to the first cell's white, past the first-line marker
        while (image.getRGB(x, 4) == -1) x++; // to the gap before the second cell, at the edge
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}) {
          // A 40-pixel drag of that edge to the right.
          ruler[0].dispatchEvent(new MouseEvent(ruler[0], id, 0L, 0, id == MouseEvent.MOUSE_PRESSED ? x : x + 40, 4, 1, false, MouseEvent.BUTTON1));
        }
      });
      onEdt(() -> {
        int[] after = ElementProperties.getTableGrid(doc.getTable(cell).getAttributes()).getWidths();
        // 40 pixels comes to about 600 grid units, 15 per pixel, within 100; the next column keeps
        // its width, and the caret's cell takes the new first width.
        assertEquals(before[0] + 600, after[0], 100); // 40 pixels
        assertEquals(before[1], after[1]);
        assertEquals(after[0], ElementProperties.getCellWidth(doc.getCellAt(cell).getAttributes()).getValue());
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  /** The main window's horizontal ruler. */
  private static RulerPanel horizontalRuler(WriteFrame f) {
    // Searches only the active panel's direct children; returns null when no horizontal ruler is
    // among them.
    for (Component c : f.getActivePanel().getComponents()) {
      if (c instanceof RulerPanel && ((RulerPanel) c).getOrientation() == SwingConstants.HORIZONTAL) return (RulerPanel) c;
    }
    return null;
  }
}
