package com.tf.write.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.action.DropCap;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Format dialogs (Tabs, Drop Cap, Style, Columns) on a new document of the main window, as the user sets and confirms them. */
class FormatDialogJobsTest {

  interface Step {
    void run() throws Exception;
  }

  private WriteFrame f;
  private WriteEditorPane pane;
  private XMLDocument doc;

  @BeforeEach
  void open() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    f = MainWindowTests.showFrame(1100, 850);
    f.open(null);
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      f.getStatusBar().init(f);
    });
  }

  @AfterEach
  void close() throws Exception {
    if (f != null) SwingUtilities.invokeAndWait(f::dispose);
  }

  private static void onEdt(Step step) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  /** Shows the dialog modeless, so the test goes on, as the user sees it. */
  private static <D extends ControlDialog> D show(D dialog) {
    dialog.setModal(false);
    dialog.setVisible(true);
    return dialog;
  }

  private static void click(ControlDialog d, String id) {
    ((AbstractButton) d.findComponent(id)).doClick();
  }

  private String rtf() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), doc).exportDocument();
    return bytes.toString();
  }

  @Test
  void aRightTabWithADotLeaderIsListedAgainKeptAndSaved() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Chapter");
      TabDialog d = show(new TabDialog(f));
      d.setSpinDoubleScaled("IDC_TAB_POSITION", 5760);
      d.setChecked("IDC_ALIGN_RIGHT", true);
      d.setChecked("IDC_LEAD_DOTS", true);
      click(d, "IDC_SET_TAB");
      click(d, "IDC_OK");
      // opened again, the dialog lists the stop, and a second stop joins it
      TabDialog again = show(new TabDialog(f));
      assertEquals(1, ((JList) again.findComponent("IDC_TAB_LIST")).getModel().getSize());
      again.setSpinDoubleScaled("IDC_TAB_POSITION", 1440);
      again.setChecked("IDC_LEAD_NONE", true);
      click(again, "IDC_SET_TAB");
      click(again, "IDC_OK");
    });
    onEdt(() -> {
      TabStopList tabs = ElementProperties.getTabStops(doc.getParagraphElement(0).getAttributes(), doc.getStyles());
      assertEquals(2, tabs.getTabCount());
      TabStop right = tabs.getTab(1); // in the order of their positions
      assertEquals(TabStop.ALIGN_RIGHT, right.getAlignment());
      assertEquals(TabStop.LEADER_DOT, right.getLeader());
      String rtf = rtf();
      assertTrue(rtf.matches("(?s).*\\\\tx14[34]\\d.*\\\\tqr\\\\tldot\\\\tx57[56]\\d.*"), rtf);
    });
  }

  @Test
  void dropCapIsOfferedInABodyParagraph() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Body text");
      assertEquals(1, new DropCap().computeMode(f)); // before the caret has moved
      pane.select(2, 2);
      assertEquals(ModeType.MAIN_TEXT, pane.getLayoutMode());
      assertEquals(1, new DropCap().computeMode(f));
    });
  }
}
