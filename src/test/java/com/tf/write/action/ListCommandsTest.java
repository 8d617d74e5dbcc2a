/*
 * Types two paragraphs into a new document in a shown main window, clicks the formatting tool
 * bar's Bullets button with the caret in each, and checks that both paragraphs then carry list
 * info with the same ilfo, so the second joins the first one's list. All edits and reads run in
 * one invokeAndWait on the event thread. The frame is disposed in finally even when an assertion
 * fails.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.ComponentFinder;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The Bullets button of the formatting tool bar on a new document of the main window. */
class ListCommandsTest {

  @Test
  void bulletsOnTheFirstParagraphAndTheNextContinuingItsList() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(null);
      WriteEditorPane pane = f.getActivePanel().getEditorPane();
      XMLDocument doc = (XMLDocument) pane.getDocument();
      // An array, so the event-thread lambda can hand both results out to the assertions below.
      ListInfo[] lists = new ListInfo[2];
      SwingUtilities.invokeAndWait(() -> {
        pane.replaceSelection("Hello\nworld");
        f.getStatusBar().init(f);
        AbstractButton bullets = (AbstractButton) ComponentFinder.findComponent(f.getPanelAt(2), "ListBullet");
        // In "Hello\nworld", offset 2 falls inside "Hello" (0 to 4, newline at 5), and offset 8
        // falls inside "world" (6 to 10).
        pane.setSelection(2, 2);
        bullets.doClick();
        pane.setSelection(8, 8);
        bullets.doClick();
        lists[0] = ElementProperties.getListInfo(doc.getParagraphElement(2).getAttributes(), doc.getStyles());
        lists[1] = ElementProperties.getListInfo(doc.getParagraphElement(8).getAttributes(), doc.getStyles());
      });
      assertNotNull(lists[0]);
      assertNotNull(lists[1]);
      // Equal ilfo values mean both paragraphs point at one list instance rather than at two
      // separate lists.
      assertEquals(lists[0].getIlfo(), lists[1].getIlfo());
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
