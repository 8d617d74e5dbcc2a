package com.tf.write.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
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

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

  /** A visible window of the given class other than except, waited for up to two seconds. */
  private static Window awaitWindow(Class<?> type, Window except) throws Exception {
    for (int i = 0; i < 40; i++) {
      Window[] found = new Window[1];
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w.isVisible() && type.isInstance(w) && w != except) found[0] = w;
        }
      });
      if (found[0] != null) return found[0];
      Thread.sleep(50);
    }
    return null;
  }

  @Test
  void aRefusedStyleNameKeepsTheStyleDialogOpenAndItsFormatItemsOpenTheirOwnPanels() throws Exception {
    StyleDialog[] d = new StyleDialog[1];
    onEdt(() -> {
      d[0] = show(new StyleDialog(f, null));
      d[0].setText2("IDC_NAME", "Normal");
    });
    // the refusal's message box is modal: OK is pressed from a later event
    SwingUtilities.invokeLater(() -> click(d[0], "IDC_OK"));
    Window message = awaitWindow(Dialog.class, d[0]);
    assertNotNull(message);
    SwingUtilities.invokeAndWait(message::dispose);
    onEdt(() -> assertTrue(d[0].isVisible()));
    JPopupMenu menu = PopupMenuButton.getPopupMenu((PopupMenuButton) ((JPanel) d[0].findComponent("IDC_CUSTOM_BUTTON_CONTAINER")).getComponent(0));
    Class<?>[] panels = { FontDialog.class, ParagraphDialog2.class };
    for (int item = 0; item < 2; item++) {
      JMenuItem menuItem = (JMenuItem) menu.getComponent(item);
      SwingUtilities.invokeLater(menuItem::doClick);
      Window panel = awaitWindow(panels[item], null);
      assertNotNull(panel, menuItem.getText());
      SwingUtilities.invokeAndWait(panel::dispose);
    }
    onEdt(() -> {
      click(d[0], "IDC_CANCEL");
      assertNull(doc.getStyles().getStyle("*TEMP*"));
    });
  }

  @Test
  void aLineBetweenColumnsIsDrawnDownTheirGap(@TempDir File dir) throws Exception {
    File file = new File(dir, "columns.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:r><w:t>Left column</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
        + "<w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/>"
        + "<w:cols w:num=\"2\" w:space=\"720\" w:sep=\"on\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    f.open(file.getPath());
    Thread.sleep(1000); // laid out in the background
    onEdt(() -> {
      WriteEditorPane editor = f.getActivePanel().getEditorPane();
      BufferedImage image = MainWindowTests.paint(editor);
      int left = editor.modelToView(0).x;
      // the two columns are 3960 twips (264 px) wide with a 720 twips gap: the line stands near 288 px
      int found = -1;
      for (int x = left + 200; x < left + 380 && found < 0; x++) {
        int run = 0;
        for (int y = 0; y < image.getHeight() && run < 300; y++) {
          run = (image.getRGB(x, y) & 0xff) < 128 ? run + 1 : 0;
        }
        if (run >= 300) found = x - left;
      }
      assertTrue(found > 0, "no line between the columns");
    });
  }
}
