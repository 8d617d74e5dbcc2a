/*
 * Drives the main window through synthetic right clicks on the editor pane and checks which popup
 * comes up: on plain text the first item is Cut, on a drawn rectangle or on the handle of a text
 * box it is the drawing menu, which has StyleTextbox and no Font. Each test is skipped without a
 * display, loads resources before building a WriteFrame and does its Swing work inside
 * invokeAndWait. Its finally block closes any open menu path and disposes the frame. rightClick
 * sends the press and release, then collect searches the windows and the pane for showing popups
 * and records their items' action commands.
 */
package com.tf.write.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A right click on the text shows the context menu built from MenuManager's text template, on a shape its drawing template. */
class ContextMenuTest {

  @Test
  void rightClickOnTextShowsTheTextMenu(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    File file = new File(dir, "menu.xml");
    // A one-paragraph document holding "Some text" is written to a temporary file, so open loads
    // it from disk rather than starting an empty document.
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:r><w:t>Some text</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    // The resources are loaded before the frame is built, because its actions and menus are read
    // from them.
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    // A one-element array lets the lambda that runs on the event thread hand the frame back to the
    // test thread.
    WriteFrame[] frame = new WriteFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new WriteFrame();
      frame[0].setVisible(true);
    });
    try {
      frame[0].open(file.getPath());
      List<String> items = new ArrayList<>();
      // items is filled on the event thread and read only after invokeAndWait has returned.
      SwingUtilities.invokeAndWait(() -> rightClick(frame[0].getActivePanel().getEditorPane(), 40, 40, items));
      // Asking for at least three items catches an empty or stray popup before the first item is
      // compared.
      assertTrue(items.size() >= 3, "popup items: " + items);
      assertEquals("Cut", items.get(0));
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        frame[0].dispose();
      });
    }
  }

  @Test
  void rightClickOnADrawnRectangleShowsTheDrawingMenu() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      List<String> items = new ArrayList<>();
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane ed = f.getActivePanel().getDocumentModel();
        // RECTANGLE arms the drawing tool. The press at (300, 300) and the release at (400, 360)
        // draw a 100 by 60 rectangle, and (350, 330) is its centre.
        f.getDrawingHost().getActionMap().get("RECTANGLE").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "RECTANGLE"));
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_PRESSED, 300, 300);
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_DRAGGED, 400, 360);
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_RELEASED, 400, 360);
        MainWindowTests.paint(ed);
        rightClick(ed, 350, 330, items);
      });
      // StyleTextbox present and Font absent tells the drawing menu apart from the text menu.
      assertTrue(items.contains("StyleTextbox") && !items.contains("Font"), "popup items: " + items);
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        f.dispose();
      });
    }
  }

  @Test
  void rightClickOnTheHandleOfABoxBeingTypedInChoosesTheBoxAsOnItsBorder() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      List<String> items = new ArrayList<>();
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane ed = f.getActivePanel().getDocumentModel();
        // The box is drawn over the same 100 by 60 rectangle. In the click below, x 300 is its
        // left edge and y 330 lies halfway between 300 and 360.
        f.getDrawingHost().getActionMap().get("TEXTBOX").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "TEXTBOX"));
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_PRESSED, 300, 300);
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_DRAGGED, 400, 360);
        MainWindowTests.mouse(ed, MouseEvent.MOUSE_RELEASED, 400, 360);
        ed.replaceSelection("Boxed"); // the caret stays in the box's text
        MainWindowTests.paint(ed);
        rightClick(ed, 300, 330, items); // the middle handle of its left border
        ((com.tf.write.text.xml.XMLEditorKit) ed.getKit()).refresh(); // the commands brought up to date, as once the click is done
      });
      assertTrue(items.contains("StyleTextbox"), "popup items: " + items);
      // Besides the menu, Cut, Copy and StyleTextbox must be enabled, as they are when the box
      // itself is chosen.
      assertTrue(f.getActionMap().get("Cut").isEnabled() && f.getActionMap().get("Copy").isEnabled() && f.getActionMap().get("StyleTextbox").isEnabled());
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        f.dispose();
      });
    }
  }

  /** A right button press and release at (x, y) on the pane; the items of the popups shown go into items. */
  private static void rightClick(WriteEditorPane pane, int x, int y, List<String> items) {
    // The popup trigger flag is true only on the press. Both events carry button 3 and the meta
    // mask.
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
      pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK,
          x, y, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
    }
    // A popup may sit in a window of its own or inside the frame, so every window is searched and
    // then the pane.
    for (java.awt.Window w : java.awt.Window.getWindows()) collect(w, items);
    collect(pane, items);
  }

  private static void collect(java.awt.Component c, List<String> items) {
    if (c instanceof JPopupMenu && c.isShowing()) {
      for (MenuElement e : ((JPopupMenu) c).getSubElements()) {
        if (e instanceof JMenuItem) items.add(((JMenuItem) e).getActionCommand());
      }
    } else if (c instanceof java.awt.Container) {
      for (java.awt.Component k : ((java.awt.Container) c).getComponents()) collect(k, items);
    }
  }
}
