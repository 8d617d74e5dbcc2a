package com.tf.write.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.WriteActionTable;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

/** A right click on the text shows the context menu built from MenuManager's text template. */
class ContextMenuTest {

  @Test
  void rightClickOnTextShowsTheTextMenu(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    File file = new File(dir, "menu.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:r><w:t>Some text</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    WriteFrame[] frame = new WriteFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new WriteFrame();
      frame[0].setVisible(true);
    });
    try {
      frame[0].open(file.getPath());
      List<String> items = new ArrayList<>();
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane pane = frame[0].getActivePanel().getEditorPane();
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
          pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK,
              40, 40, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
        }
        for (java.awt.Window w : java.awt.Window.getWindows()) collect(w, items);
        collect(pane, items);
      });
      assertTrue(items.size() >= 3, "popup items: " + items);
      assertEquals("Cut", items.get(0));
    } finally {
      SwingUtilities.invokeAndWait(() -> {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        frame[0].dispose();
      });
    }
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
