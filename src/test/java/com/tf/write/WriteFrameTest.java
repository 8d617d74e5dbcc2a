/*
 * Starts the main window through MainWindowTests, opens a blank document with open(null), and
 * checks what the start builds. It covers the menu bar, the tool bar panels reached by index and
 * component name, the font and size boxes, the active WritePanel, the laid-out page, the
 * horizontal ruler and which commands are enabled. Values that the event thread refreshes are read
 * inside invokeAndWait. Polling loops wait for work that finishes after open returns, and the
 * frame is disposed in finally.
 */
package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.control.ColorButton;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The start: the main window with its menus, tool bars, status bar and styles panel, and a blank page. */
class WriteFrameTest {

  @Test
  void startOpensTheMainWindowWithABlankDocument() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(null);
      // An empty event-thread task returns only after the events that open queued have been
      // handled.
      SwingUtilities.invokeAndWait(() -> { });

      assertEquals("File", f.getJMenuBar().getMenu(0).getText());
      assertEquals(8, f.getZoomLevel());
      // every kind of table token is built: combos, the table grid drop-down, check buttons
      assertTrue(((JComboBox) ComponentFinder.findComponent(f.getPanelAt(2), "FontSizeSelect")).getItemCount() > 0);
      assertTrue(Arrays.stream(f.getPanelAt(0).getComponents()).anyMatch(c -> c instanceof ColorButton));
      assertNotNull(ComponentFinder.findComponent(f.getPanelAt(2), "ParaListSelect"));
      // one Style toggle, before the style list
      assertEquals(1, Arrays.stream(f.getPanelAt(2).getComponents()).filter(c -> "Style".equals(c.getName())).count());
      assertNotNull(f.getRulerCombos()[0]);
      // the font box shows the blank document's typing font, one of the installed fonts
      // read on the event thread: the idle refresh sets the boxes again there, passing through a blank text
      SwingUtilities.invokeAndWait(() -> f.getStatusBar().init(f));
      Object[] boxes = new Object[2];
      SwingUtilities.invokeAndWait(() -> {
        boxes[0] = f.getStyleCombo().getEditor().getItem();
        boxes[1] = f.getFontCombo().getEditor().getItem();
      });
      // Going by the code, the value read from getStyleCombo must be an installed font name, and
      // the one from getFontCombo must be the size text 12.
      assertTrue(FontRegistry.indexOfFont((String) boxes[0]) >= 0, String.valueOf(boxes[0]));
      assertEquals("12", boxes[1]);
      assertNotNull(f.getSizeControl());
      assertNotNull(f.getStyleControl());

      WritePanel panel = f.getActivePanel();
      assertNotNull(panel);
      assertTrue(panel.isNewDocument());
      // The new document is registered with WindowManager under its file name.
      assertTrue(WindowManager.isOpened(panel.getFileName()));
      // the blank page is laid out and painted: the editor then asks for a page of room
      SwingUtilities.invokeAndWait(() -> panel.getDocumentModel().paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
      Dimension page = panel.getDocumentModel().getPreferredSize();
      assertTrue(page.width > 100 && page.height > 100, page.toString());
      // the rulers lay out the caret's page: the horizontal one spans the text from the left margin
      PageSetup setup = ElementProperties.getPageSetup(((XMLDocument) panel.getDocumentModel().getDocument()).getSectionElement(0).getAttributes());
      // Polls up to 50 times at 100 ms for the ruler's tab model to be filled.
      for (int i = 0; i < 50 && WritePanel.getHorizontalRuler(panel).getTabModel().isEmpty(); i++) Thread.sleep(100);
      // The first ruler entry must start at the section's left margin, taken from section 0's page
      // setup.
      assertEquals(setup.getMargins().left, WritePanel.getHorizontalRuler(panel).getTabModel().get(0).getStart());
      // every command takes its state from the caret: outside a table the table commands are off
      SwingUtilities.invokeAndWait(() -> f.getStatusBar().init(f));
      assertFalse(f.getActionMap().get("TableMergeCells").isEnabled());
      assertTrue(f.getActionMap().get("AlignLeft").isEnabled());
      // Wrap mode is switched on the event thread; the style control must still be showing
      // afterwards.
      SwingUtilities.invokeAndWait(() -> f.setWrapMode(true));
      assertTrue(f.getStyleControl().isShowing());
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
