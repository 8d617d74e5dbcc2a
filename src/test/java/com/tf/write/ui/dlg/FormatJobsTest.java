/*
 * Drives the Format features of the word processor end to end, always from the event thread. Each
 * test types text into a fresh main window or opens a written file. It then works a command, a
 * tool bar button, ruler mouse events or a modeless dialog. Last, it checks the element
 * attributes, the pixels the editor or ruler paints, and the RTF the exporter writes. Many tests
 * save that RTF and open it again to show the format comes back. The frame, its active editor pane
 * and its document are kept in fields that the helpers read, so a test that opens a file points
 * pane and doc at the opened panel before using them.
 */
package com.tf.write.ui.dlg;

import static com.tf.write.MainWindowTests.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFSpinControl;
import com.tf.write.ComponentFinder;
import com.tf.write.MainWindowTests;
import com.tf.write.ParagraphFormat;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.WritePanel;
import com.tf.write.action.AlignCenter;
import com.tf.write.action.AlignLeft;
import com.tf.write.action.DoubleLineSpacing;
import com.tf.write.action.DropCap;
import com.tf.write.action.OutlineLevel;
import com.tf.write.event.RulerEvent;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementAttributes;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.ViewContext;
import com.tf.write.ui.control.ruler.RulerPanel;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.util.MeasurementValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Format jobs on a new document of the main window: commands as the menus and tool bars run them, dialogs as the user sets and confirms them; the screen as painted and the RTF as Save writes it. */
class FormatJobsTest {

  /**
   * The frame shown before each test; it stays null when the headless assumption skips the test,
   * which is why close checks it.
   */
  private WriteFrame f;
  /**
   * The active panel's editor; helpers such as stop, listInfo and key read this field, so tests
   * that open a file set it again to the new panel's editor.
   */
  private WriteEditorPane pane;
  /**
   * The document that rtf exports and that listInfo, stop and cellMarks read; tests that open a
   * file point it at the opened document.
   */
  private XMLDocument doc;

  /**
   * The frame needs a real display, so the assumption skips every test when the environment is
   * headless, before any window is made.
   */
  @BeforeEach
  void open() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    f = MainWindowTests.showFrame(1100, 850);
    // A null path gives a new empty document in the frame, which becomes the active panel read
    // below.
    f.open(null);
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      f.getStatusBar().init(f);
    });
  }

  @AfterEach
  void close() throws Exception {
    // Disposed on the event thread and waited for, so the frame is gone before the next test shows
    // its own.
    if (f != null) SwingUtilities.invokeAndWait(f::dispose);
  }

  /** Shows the dialog modeless, so the test goes on, as the user sees it. */
  private static <D extends ControlDialog> D show(D dialog) {
    // Made modeless before setVisible, because setVisible on a modal dialog blocks until it
    // closes, which would stall the event-thread block that made it.
    dialog.setModal(false);
    dialog.setVisible(true);
    return dialog;
  }

  /**
   * Finds the control by its resource id and runs doClick, which fires its action listeners at
   * once on the calling thread, so the effect is visible on the next line.
   */
  private static void click(ControlDialog d, String id) {
    ((AbstractButton) d.findComponent(id)).doClick();
  }

  /**
   * Exports whatever the doc field holds at the moment, so after a test reopens a file and sets
   * doc again it exports the opened document; the writer and toString both use the platform's
   * default charset.
   */
  private String rtf() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), doc).exportDocument();
    return bytes.toString();
  }

  /**
   * Sets a right stop with a dot leader at 5760 twips, then reopens the dialog to add a plain stop
   * at 1440, so both the listing of stops and the merging of a second stop are checked.
   */
  @Test
  void aRightTabWithADotLeaderIsListedAgainKeptAndSaved() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Chapter");
      TabDialog d = show(new TabDialog(f));
      // The spin takes twips: 5760 is four inches of 1440 twips, which the RTF check below finds
      // as a \tx near 5760.
      d.setSpinDoubleScaled("IDC_TAB_POSITION", 5760);
      d.setChecked("IDC_ALIGN_RIGHT", true);
      d.setChecked("IDC_LEAD_DOTS", true);
      // Set Tab puts the stop into the dialog's list; only OK writes the list into the paragraph.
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
      // The stops are resolved from the paragraph's own attributes together with the document's
      // styles.
      TabStopList tabs = ElementProperties.getTabStops(doc.getParagraphElement(0).getAttributes(), doc.getStyles());
      assertEquals(2, tabs.getTabCount());
      // Index 1 is the right stop because the list is ordered by position: 1440 comes before 5760.
      TabStop right = tabs.getTab(1); // in the order of their positions
      assertEquals(TabStop.ALIGN_RIGHT, right.getAlignment());
      assertEquals(TabStop.LEADER_DOT, right.getLeader());
      String rtf = rtf();
      // The pattern allows rounding in the spin: \tx14[34]\d accepts 1430 to 1449, and \tx57[56]\d
      // accepts 5750 to 5769, which must come right after \tqr\tldot. The order of the pattern
      // also proves the stops are written by position.
      assertTrue(rtf.matches("(?s).*\\\\tx14[34]\\d.*\\\\tqr\\\\tldot\\\\tx57[56]\\d.*"), rtf);
    });
  }

  /**
   * The text has paragraphs at offsets 0, 4 and 8, and selecting 0 to 13 covers all three.
   * Checking offset 8 proves the last paragraph got the stop. Zero stops everywhere after a single
   * Undo proves the dialog's change is one undoable edit.
   */
  @Test
  void aStopSetOnSeveralParagraphsIsTakenBackByOneUndo() throws Exception {
    onEdt(() -> {
      MainWindowTests.type(pane, "one\ntwo\nthree");
      pane.select(0, 13);
      TabDialog d = show(new TabDialog(f));
      d.setSpinDoubleScaled("IDC_TAB_POSITION", 2880);
      click(d, "IDC_SET_TAB");
      click(d, "IDC_OK");
    });
    onEdt(() -> {
      assertEquals(1, ElementProperties.getTabStops(doc.getParagraphElement(8).getAttributes(), doc.getStyles()).getTabCount());
      MainWindowTests.runCommand(f, "Undo");
      for (int p : new int[] {0, 4, 8}) {
        assertEquals(0, ElementProperties.getTabStops(doc.getParagraphElement(p).getAttributes(), doc.getStyles()).getTabCount(), "at " + p);
      }
    });
  }

  /**
   * A ruler click and a ruler drag are fed to the panel as the ruler would report them. A single
   * Undo must take back only the drag, leaving the stop set by the click.
   */
  @Test
  void aTabStopDraggedOnTheRulerIsTakenBackByUndo() throws Exception {
    onEdt(() -> {
      MainWindowTests.type(pane, "one");
      TabStop stop = new TabStop();
      stop.setPosition(1440);
      // onIndentChanged with a new stop at 1440 twips is how a click on the ruler sets a tab stop.
      f.getActivePanel().onIndentChanged(new RulerEvent(stop)); // set by a click on the ruler
    });
    onEdt(() -> {
      // dragged to 2880, as the ruler reports a drag: the moved stop, from the old position
      TabStop moved = stop(0).copy();
      moved.setPosition(2880);
      RulerEvent e = new RulerEvent(moved);
      e.setStart(1440);
      f.getActivePanel().onOffsetChanged(e);
    });
    onEdt(() -> {
      assertEquals(2880, stop(0).getPosition());
      MainWindowTests.runCommand(f, "Undo");
      assertEquals(1440, stop(0).getPosition());
    });
  }

  /**
   * The i-th tab stop of the document's first paragraph, in position order, read through the doc
   * field.
   */
  private TabStop stop(int i) {
    return ElementProperties.getTabStops(doc.getParagraphElement(0).getAttributes(), doc.getStyles()).getTab(i);
  }

  /**
   * Offsets: a0 \t1 b2 newline3 a4 \t5 \t6 b7. one is the run from the margin to the first default
   * stop. two, the run from the margin past two tabs, must be twice it within 2 pixels, because
   * default stops repeat at one fixed interval.
   */
  @Test
  void twoTabsTypedInARowReachTwoTabStops() throws Exception {
    onEdt(() -> {
      MainWindowTests.type(pane, "a\tb\na\t\tb");
      int one = pane.modelToView(2).x - pane.modelToView(0).x, two = pane.modelToView(7).x - pane.modelToView(4).x;
      assertEquals(2 * one, two, 2); // the second tab goes on to the next default stop
    });
  }

  /**
   * Drags the first-line marker on the horizontal ruler, then paints the whole panel to check that
   * no dashed guide line is left on the page after the release.
   */
  @Test
  void theGuideLineOfAFirstLineMarkerDragOnTheRulerGoesWithTheRelease() throws Exception {
    WritePanel panel = f.getActivePanel();
    // Held in an array so the event-thread lambdas below can read the ruler found here.
    RulerPanel[] ruler = new RulerPanel[1];
    for (Component c : panel.getComponents()) {
      if (c instanceof RulerPanel && ((RulerPanel) c).getOrientation() == SwingConstants.HORIZONTAL) ruler[0] = (RulerPanel) c;
    }
    onEdt(() -> pane.replaceSelection("Chapter"));
    // Polls up to 50 times 100 ms, five seconds at most, until the ruler's tab model is filled
    // from the paragraph, before any pixel is measured.
    for (int i = 0; i < 50 && ruler[0].getTabModel().isEmpty(); i++) Thread.sleep(100);
    onEdt(() -> {
      // The text's left edge, converted from pane into ruler coordinates; the press at y 2, near
      // the ruler's top, is where the first-line marker is taken.
      int left = SwingUtilities.convertPoint(pane, pane.modelToView(0).x, 0, ruler[0]).x;
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_PRESSED, left, 2);
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_DRAGGED, left + 38, 2);
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_RELEASED, left + 38, 2);
      // painted after the release, the empty page under the marker's new place shows no dashed line
      BufferedImage image = MainWindowTests.paint(panel);
      for (int x = ruler[0].getX() + left + 34; x < ruler[0].getX() + left + 42; x++) {
        for (int y = panel.getHeight() / 2; y < panel.getHeight() / 2 + 6; y++) assertEquals(Color.white.getRGB(), image.getRGB(x, y), x + "," + y);
      }
    });
  }

  /**
   * Checks that the ruler lines up with the page as painted. The left margin marker sits over the
   * text's left edge, a click sets a stop that a typed Tab reaches, and a first-line drag moves
   * the text by the same pixels. After zooming to 200% and scrolling, the stop's mark still stands
   * over the tab's place in the text.
   */
  @Test
  void theRulerStandsOverTheCentredPageItsTabClicksAndFirstLineDragsLandWhereMadeAlsoZoomedAndScrolled() throws Exception {
    WritePanel panel = f.getActivePanel();
    RulerPanel[] ruler = new RulerPanel[1];
    for (Component c : panel.getComponents()) {
      if (c instanceof RulerPanel && ((RulerPanel) c).getOrientation() == SwingConstants.HORIZONTAL) ruler[0] = (RulerPanel) c;
    }
    onEdt(() -> {
      pane.replaceSelection("Chapter");
      pane.setCaretPosition(0);
    });
    // Waits, as in the drag test, for the ruler's tab model to be filled, then a further pause
    // before pixels are read.
    for (int i = 0; i < 50 && ruler[0].getTabModel().isEmpty(); i++) Thread.sleep(100);
    Thread.sleep(300);
    // Arrays carry values from one event-thread block to the next.
    int[] left = new int[1], tabX = new int[1];
    onEdt(() -> {
      int h = ruler[0].getHeight();
      // the window is wider than the page: the left margin marker stands over the text's left edge
      left[0] = SwingUtilities.convertPoint(pane, pane.modelToView(0).x, 0, ruler[0]).x;
      // The bottom row of the ruler at the text's left edge must be painted in the ruler's line
      // colour, which is where the margin marker stands.
      assertEquals(RulerPanel.LINE_COLOR.getRGB(), MainWindowTests.paint(ruler[0]).getRGB(left[0], h - 1));
      // a click 100 pixels right of it sets a tab stop, whose mark the ruler then shows there
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_PRESSED, left[0] + 100, h - 4);
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_RELEASED, left[0] + 100, h - 4);
    });
    Thread.sleep(1000);
    onEdt(() -> {
      // Checked one row higher than the click, at h-5, where the stop's black mark is painted.
      assertEquals(Color.black.getRGB(), MainWindowTests.paint(ruler[0]).getRGB(left[0] + 100, ruler[0].getHeight() - 5));
      // a Tab typed there reaches the click
      MainWindowTests.type(pane, "\t");
      // Offset 1 is just past the typed Tab, so its x is where the tab ended, converted into ruler
      // coordinates to compare with the click.
      tabX[0] = SwingUtilities.convertPoint(pane, pane.modelToView(1).x, 0, ruler[0]).x;
      assertEquals(left[0] + 100, tabX[0], 2);
      // the first-line marker dragged 38 pixels right takes the paragraph's first line there
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_PRESSED, left[0], 2);
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_DRAGGED, left[0] + 38, 2);
      MainWindowTests.mouse(ruler[0], MouseEvent.MOUSE_RELEASED, left[0] + 38, 2);
      // Offset 0's x must now stand 38 pixels right of the old margin, within 2 pixels, the
      // distance the marker was dragged.
      assertEquals(left[0] + 38, SwingUtilities.convertPoint(pane, pane.modelToView(0).x, 0, ruler[0]).x, 2);
      panel.setZoom(200);
    });
    try {
      Thread.sleep(500);
      // Scrolled in a later event, after the zoom has had time to lay the page out again.
      onEdt(() -> panel.getHorizontalScrollBar().setValue(150));
      Thread.sleep(300);
      onEdt(() -> {
        // at 200% and scrolled, the tab stop's mark stands over the tab's place in the text
        int x = SwingUtilities.convertPoint(pane, pane.modelToView(1).x, 0, ruler[0]).x;
        // If x still equals the 100% value, the check below would not test zoom or scroll at all,
        // so the test fails instead.
        assertTrue(x != tabX[0], "the view was neither zoomed nor scrolled");
        assertEquals(Color.black.getRGB(), MainWindowTests.paint(ruler[0]).getRGB(x, ruler[0].getHeight() - 5));
      });
    } finally {
      // the zoom last set is the new documents' zoom
      onEdt(() -> panel.setZoom(100));
    }
  }

  /**
   * DropCap's mode is read twice, right after typing and again after the caret moves inside the
   * paragraph, where the layout mode is main text. It must be the same value, 1, both times.
   */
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

  /**
   * Where the drop cap of the document's first paragraph stands: its ink's top and bottom, the top
   * of the text's first line and the bottom of its third, the x of the next paragraph and of the
   * margin (the cap's).
   */
  private static int[] dropCapPlace(WriteEditorPane pane, int next) throws Exception {
    // The caret is put six characters into the next paragraph so that it is not drawn over the
    // cap's ink.
    pane.select(next + 6, next + 6); // the caret in the next paragraph, off the cap
    // cap is the dropped letter at offset 0. first, at offset 2, stands on the text's first line
    // beside the cap. third, at next-1, is the end of the cap's paragraph, on its third line.
    Rectangle cap = pane.modelToView(0), first = pane.modelToView(2), third = pane.modelToView(next - 1);
    BufferedImage image = MainWindowTests.paint(pane);
    // top starts at Integer.MAX_VALUE and bottom at -1, and both stay so when no ink is found;
    // below is the next paragraph's top, where the scan stops.
    int top = Integer.MAX_VALUE, bottom = -1, below = pane.modelToView(next).y;
    // The scan starts half a box above the cap's rectangle, because the letter can stand above its
    // own box.
    for (int y = cap.y - cap.height / 2; y < below; y++) { // above the next paragraph, which starts at the cap's x
      // It stops 2 pixels short of the first line's text so that only the cap's ink is counted.
      for (int x = cap.x; x < first.x - 2; x++) {
        // A pixel counts as ink when both its blue and green channels are under 100, so black and
        // red ink count and white paper does not.
        if ((image.getRGB(x, y) & 0xff) < 100 && (image.getRGB(x, y) >> 8 & 0xff) < 100) {
          top = Math.min(top, y);
          bottom = Math.max(bottom, y);
        }
      }
    }
    // The result holds {ink top, ink bottom, first line top, third line bottom, next paragraph x,
    // cap x}, the order the caller's checks index.
    return new int[] {top, bottom, first.y, third.y + third.height, pane.modelToView(next).x, cap.x};
  }

  /**
   * Runs once for a letter sitting on its baseline and once for one with a tail. Each round makes
   * a new document and drops the cap through the real dialog, then measures the cap. It saves the
   * RTF, reopens it and measures again. Place and raise must match, and the dialog must have shown
   * the paragraph's font.
   */
  @Test
  void aDropCapOfThreeLinesStandsWithinThemAndSoAfterSavingAsRtf(@TempDir File dir) throws Exception {
    for (String letter : new String[] {"O", "Q"}) { // a letter standing on its baseline, one with a tail below it (raised)
      File file = new File(dir, letter + ".rtf");
      String text = letter + "uite a long paragraph that runs on for three lines of the page so that its drop cap of three lines"
          + " stands beside all of them and the next paragraph starts below.\nSecond paragraph.";
      // The dropped cap becomes a paragraph of its own, so every later offset in the document is
      // one more than in the string. With "Second" found at string index i, next is i+1, the doc
      // offset of its S.
      int next = text.indexOf("Second") + 1; // after the cap's own paragraph mark
      String[] shown = new String[2];
      int[][] place = new int[2][];
      int[] raise = new int[2];
      onEdt(() -> {
        // Each round opens its own new document and points pane and doc at it, so the previous
        // letter's cap cannot interfere.
        f.open(null);
        pane = f.getActivePanel().getEditorPane();
        doc = (XMLDocument) pane.getDocument();
        pane.replaceSelection(text);
        pane.select(3, 3);
        // The DropCap command opens a modal dialog that blocks this block, so the dialog is
        // handled from an event posted now. That event runs inside the dialog's modal loop, finds
        // the showing dialog, reads its font box and confirms Dropped.
        SwingUtilities.invokeLater(() -> {
          DropCapDialog d = (DropCapDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof DropCapDialog)
              .findFirst().get();
          shown[1] = String.valueOf(((JComboBox) d.findComponent("IDC_CMB_FONT")).getSelectedItem());
          click(d, "IDC_DROPPED");
          click(d, "IDC_BTN_OK");
        });
        // The family of the paragraph's run at offset 3, read before the command, is what the
        // dialog's font box must show.
        shown[0] = doc.getStyles().getFont(doc.getCharacterElement(3).getAttributes(), (byte) 0).getFamily();
        MainWindowTests.runCommand(f, "DropCap");
      });
      onEdt(() -> {
        place[0] = dropCapPlace(pane, next);
        // The cap's raise or lower comes from the position attribute of its run at offset 0,
        // checked again after reopening.
        raise[0] = ElementProperties.getPosition(doc.getCharacterElement(0).getAttributes());
        // The RTF is written as ISO-8859-1, and the file is opened in a new active panel that
        // awaitFile waits for off the event thread.
        Files.write(file.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
        f.open(file.getPath());
      });
      MainWindowTests.awaitFile(f, file.getPath());
      onEdt(() -> {
        WriteEditorPane read = f.getActivePanel().getEditorPane();
        place[1] = dropCapPlace(read, next);
        raise[1] = ElementProperties.getPosition(((XMLDocument) read.getDocument()).getCharacterElement(0).getAttributes());
      });
      assertEquals(shown[0], shown[1]); // the dialog shows the paragraph's font
      int[] p = place[0];
      // within lines 1-3 (the top up to 2 pixels above the first line's box, where the letter sized to the three
      // lines' height stands), the foot above the third line's descent, and the next paragraph at the margin
      assertTrue(p[0] >= p[2] - 2 && p[1] < p[3] - 3 && p[4] == p[5], letter + Arrays.toString(p));
      assertEquals(Arrays.toString(p), Arrays.toString(place[1]), letter); // the same after reopening
      assertEquals(raise[0], raise[1], letter);
    }
  }


  /** A visible window of the given class other than except, waited for up to two seconds. */
  private static Window awaitWindow(Class<?> type, Window except) throws Exception {
    // Polls 40 times with 50 ms between, two seconds in all, scanning the windows on the event
    // thread; when several match it returns the last one listed, and null when none appears in
    // time.
    for (int i = 0; i < 40; i++) {
      Window[] found = new Window[1];
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          // except leaves out a window that is itself of the sought class, such as the style
          // dialog when any Dialog is sought.
          if (w.isVisible() && type.isInstance(w) && w != except) found[0] = w;
        }
      });
      if (found[0] != null) return found[0];
      Thread.sleep(50);
    }
    return null;
  }

  /**
   * Naming a new style Normal, the name of an existing style, must bring a message box and leave
   * the style dialog open. The dialog's format menu items must then open the font and paragraph
   * dialogs. Cancel must leave no *TEMP* style in the document.
   */
  @Test
  void aRefusedStyleNameKeepsTheStyleDialogOpenAndItsFormatItemsOpenTheirOwnPanels() throws Exception {
    StyleDialog[] d = new StyleDialog[1];
    onEdt(() -> {
      d[0] = show(new StyleDialog(f, null));
      d[0].setControlText("IDC_NAME", "Normal");
    });
    // the refusal's message box is modal: OK is pressed from a later event
    SwingUtilities.invokeLater(() -> click(d[0], "IDC_OK"));
    // Any visible Dialog other than the style dialog is taken as the message box.
    Window message = awaitWindow(Dialog.class, d[0]);
    assertNotNull(message);
    SwingUtilities.invokeAndWait(message::dispose);
    onEdt(() -> assertTrue(d[0].isVisible()));
    // The first component in the custom button container is the popup button whose menu holds the
    // format items, Font first and Paragraph second, matching the panels array.
    JPopupMenu menu = PopupMenuButton.getPopupMenu((PopupMenuButton) ((JPanel) d[0].findComponent("IDC_CUSTOM_BUTTON_CONTAINER")).getComponent(0));
    Class<?>[] panels = { FontDialog.class, ParagraphDialog2.class };
    for (int item = 0; item < 2; item++) {
      JMenuItem menuItem = (JMenuItem) menu.getComponent(item);
      // Each item opens a modal dialog, so it is clicked from a posted event while the test thread
      // waits for the dialog's window and then disposes it.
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

  /**
   * A table style's Table Properties dialog is opened for the style being edited, while the caret
   * stands in plain text. OK must still close it.
   */
  @Test
  void aNewTableStylesTablePropertiesCloseOnOkWithTheCaretInText() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Text");
      StyleDialog d = show(new StyleDialog(f, null));
      ((JComboBox) d.findComponent("IDC_TYPE")).setSelectedItem("Table");
      TableDialog t = show(new TableDialog(d, StyleDialog.getEditedStyle(d))); // Format > Table...
      click(t, "IDC_OK"); // threw: no cell at the caret
      assertFalse(t.isShowing());
      click(d, "IDC_CANCEL");
    });
  }

  /**
   * Editing the Normal style to right alignment must lay the text out again and mark the document
   * as changed.
   */
  @Test
  void aStyleModifiedInTheStyleDialogIsLaidOutAgainAndCountsAsAChangeToSave() throws Exception {
    int[] left = new int[1];
    onEdt(() -> {
      pane.replaceSelection("First\nSecond");
      // Cleared first, so hasChanges afterwards reflects only the style edit.
      doc.setModified(false);
      // Offset 6 is the S of Second; its x before the edit is the baseline for the move to the
      // right.
      left[0] = pane.modelToView(6).x;
      StyleDialog d = show(new StyleDialog(f, doc.getStyles().findStyleByName("Normal")));
      // The alignment is set straight on the dialog's edited style, as the Paragraph panel's Right
      // would set it; 2 is the value cellMarks also reads as right.
      ElementProperties.setAlignment(StyleDialog.getEditedStyle(d), 2); // Format > Paragraph > Right
      click(d, "IDC_OK");
      assertTrue(doc.hasChanges()); // Ctrl+S saves
    });
    // Checked in a later event, after the relayout; more than 100 pixels rules out a small shift.
    onEdt(() -> assertTrue(pane.modelToView(6).x > left[0] + 100, "Second stands right"));
  }

  /**
   * The written WordML style has an id and a name but no w:type; the style dialog opened on it to
   * modify it must select the paragraph type.
   */
  @Test
  void aStyleWithoutATypeInAnOpenedFileOpensInTheStyleDialogAsAParagraphStyle(@TempDir File dir) throws Exception {
    File file = new File(dir, "untyped.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:styles>"
        + "<w:style w:styleId=\"Mine\"><w:name w:val=\"Mine\"/></w:style></w:styles><w:body><wx:sect>"
        + "<w:p><w:pPr><w:pStyle w:val=\"Mine\"/></w:pPr><w:r><w:t>Styled</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      XMLDocument opened = (XMLDocument) f.getActivePanel().getEditorPane().getDocument();
      StyleDialog d = show(new StyleDialog(f, opened.getStyles().getStyleByName("Mine"))); // Modify
      assertEquals(StyleDialog.TYPE_PARAGRAPH, ((JComboBox) d.findComponent("IDC_TYPE")).getSelectedIndex());
      click(d, "IDC_CANCEL");
    });
  }

  /**
   * Page 12240 twips wide with 1800 twips margins leaves 8640 for text. Two columns with a 720 gap
   * are (8640-720)/2 = 3960 twips each. At 15 twips a pixel that is 264 px, and the gap's middle
   * is 264+24 = 288 px from the text's left edge.
   */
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
    MainWindowTests.onEdt(() -> f.open(file.getPath()));
    // Layout runs in the background, so the test waits before painting.
    Thread.sleep(1000); // laid out in the background
    onEdt(() -> {
      WriteEditorPane editor = f.getActivePanel().getEditorPane();
      BufferedImage image = MainWindowTests.paint(editor);
      int left = editor.modelToView(0).x;
      // the two columns are 3960 twips (264 px) wide with a 720 twips gap: the line stands near 288 px
      int found = -1;
      // Searches x from 200 to 379 pixels right of the text edge, around the expected 288, and
      // stops at the first column that holds the line.
      for (int x = left + 200; x < left + 380 && found < 0; x++) {
        int run = 0;
        // A column holds the line when it has a run of 300 rows whose blue channel is under 128;
        // any light pixel resets the run, and the inner loop stops early once 300 is reached.
        for (int y = 0; y < image.getHeight() && run < 300; y++) {
          run = (image.getRGB(x, y) & 0xff) < 128 ? run + 1 : 0;
        }
        if (run >= 300) found = x - left;
      }
      assertTrue(found > 0, "no line between the columns");
    });
  }

  /**
   * Picks Two and then Left in the column dialog, turns on the line between columns and confirms.
   * The RTF must hold a narrow first and wide second column, and the reopened section must keep
   * those widths and the line.
   */
  @Test
  void columnsOfUnequalWidthsAreSavedWithTheirWidthsAndComeBackWithTheLineBetween(@TempDir File dir) throws Exception {
    File file = new File(dir, "columns.doc");
    int[] widths = new int[3];
    onEdt(() -> {
      pane.replaceSelection("Text");
      ColumnDialog d = show(new ColumnDialog(f));
      // A preset is picked by a mouse press sent to the first child of its container, as a click
      // on the preset's picture.
      for (String preset : new String[] {"IDC_COL_TWO", "IDC_COL_LEFT"}) { // two columns, then the narrow one left
        Component p = ((Container) d.findComponent(preset)).getComponent(0);
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
      }
      click(d, "IDC_INSERT_LINE");
      click(d, "IDC_OK");
      String rtf = rtf();
      // The pattern holds the two columns, the 720 gap and \linebetcol in their order, capturing
      // the first and second \colw.
      Matcher m = Pattern.compile("\\\\cols2\\\\colsx720\\\\linebetcol\\\\colno1\\\\colw(\\d+)\\\\colsr720\\\\colno2\\\\colw(\\d+)").matcher(rtf);
      // The left column must be at most about half the right, with 20 twips of slack for rounding.
      assertTrue(m.find() && Integer.parseInt(m.group(1)) * 2 < Integer.parseInt(m.group(2)) + 20, rtf);
      widths[0] = Integer.parseInt(m.group(1));
      // getColumnWidths returns widths and gaps interleaved, so the expected array puts the 720
      // gap between the two widths.
      widths[1] = 720;
      widths[2] = Integer.parseInt(m.group(2));
      // The exported RTF is saved under a .doc name and opened from there.
      Files.write(file.toPath(), rtf.getBytes(StandardCharsets.ISO_8859_1));
      f.open(file.getPath());
    });
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      XMLDocument read = (XMLDocument) f.getActivePanel().getEditorPane().getDocument();
      assertEquals(Arrays.toString(widths), Arrays.toString(ElementProperties.getColumnWidths(read.getSectionElement(0).getAttributes())));
      assertTrue(ElementProperties.getInsertLine(read.getSectionElement(0).getAttributes()));
    });
  }

  /**
   * Starting from one column, as a new document has, Left must make the first column narrow and
   * Right the second. Each preset gets a fresh dialog and a fresh export.
   */
  @Test
  void theLeftAndRightPresetsFromOneColumnGiveANarrowAndAWideColumn() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Text");
      for (String preset : new String[] {"IDC_COL_LEFT", "IDC_COL_RIGHT"}) {
        ColumnDialog d = show(new ColumnDialog(f));
        for (String pick : new String[] {"IDC_COL_ONE", preset}) { // one column (as the new document), then the preset
          Component p = ((Container) d.findComponent(pick)).getComponent(0);
          p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
        }
        click(d, "IDC_OK");
        Matcher m = Pattern.compile("\\\\cols2\\\\colsx720\\\\colno1\\\\colw(\\d+)\\\\colsr720\\\\colno2\\\\colw(\\d+)").matcher(rtf());
        assertTrue(m.find(), preset);
        boolean left = preset.equals("IDC_COL_LEFT");
        // For Left the first \colw, and for Right the second, must be at most about half the
        // other, with 20 twips of slack.
        assertTrue(Integer.parseInt(m.group(left ? 1 : 2)) * 2 < Integer.parseInt(m.group(left ? 2 : 1)) + 20, preset + " " + m.group());
      }
    });
  }

  /**
   * After Right has made unequal columns, choosing Three or Two and OK must give equal columns
   * again. The section's width list must be null, and the RTF must have no \colw.
   */
  @Test
  void threeOrTwoColumnsAfterTheRightPresetAreEqual() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Text");
      for (String preset : new String[] {"IDC_COL_THREE", "IDC_COL_TWO"}) {
        for (String pick : new String[] {"IDC_COL_RIGHT", preset}) { // Right, OK; then the preset, OK
          // A fresh dialog is shown and confirmed for each pick, so Right is applied and closed
          // before the equal preset is chosen.
          ColumnDialog d = show(new ColumnDialog(f));
          Component p = ((Container) d.findComponent(pick)).getComponent(0);
          p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
          click(d, "IDC_OK");
          assertFalse(d.isShowing(), pick);
        }
        assertNull(ElementProperties.getColumnWidths(doc.getSectionElement(0).getAttributes()), preset);
        String cols = preset.equals("IDC_COL_THREE") ? "\\cols3\\colsx720" : "\\cols2\\colsx720";
        // \cols3 or \cols2 with \colsx720 and no \colw anywhere means the columns are saved as
        // equal.
        assertTrue(rtf().contains(cols) && !rtf().contains("\\colw"), preset);
      }
    });
  }

  /**
   * The written file has a first section with unequal columns of 3000 and 5000 twips and a second
   * plain section. Three columns set in the second must be saved without the first section's
   * widths.
   */
  @Test
  void threeColumnsInASectionAfterOneOfUnequalColumnsAreSavedEqual(@TempDir File dir) throws Exception {
    File file = new File(dir, "sections.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p><w:pPr><w:sectPr>"
        + "<w:cols w:num=\"2\" w:space=\"720\" w:equalWidth=\"off\"><w:col w:w=\"3000\" w:space=\"720\"/><w:col w:w=\"5000\"/></w:cols>"
        + "</w:sectPr></w:pPr><w:r><w:t>One</w:t></w:r></w:p></wx:sect><wx:sect><w:p><w:r><w:t>Two</w:t></w:r></w:p></wx:sect>"
        + "</w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      // length-1 is the last character, inside the second section.
      pane.setCaretPosition(doc.getLength() - 1); // in the second section
      ColumnDialog d = show(new ColumnDialog(f));
      Component p = ((Container) d.findComponent("IDC_COL_THREE")).getComponent(0);
      p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false));
      click(d, "IDC_OK");
      // saved without the first section's widths
      String rtf = rtf();
      // \colw5000 shows the first section keeps its widths. After \sect\sectd, and before any
      // group opens, \cols3 must be followed at once by \pard, so no \colw follows the second
      // section's column count.
      assertTrue(rtf.matches("(?s).*\\\\colw5000.*\\\\sect\\\\sectd[^{]*\\\\cols3\\\\pard.*"), rtf);
    });
  }

  /**
   * One paragraph has exact spacing of 400 and one has at-least spacing of 500; both must be
   * written with \slmult0, the exact one with a negative \sl.
   */
  @Test
  void exactAndAtLeastLineSpacingOfAWordMLFileAreSavedAsTheyAre(@TempDir File dir) throws Exception {
    File file = new File(dir, "spacing.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:pPr><w:spacing w:line=\"400\" w:line-rule=\"exact\"/></w:pPr><w:r><w:t>exact</w:t></w:r></w:p>"
        + "<w:p><w:pPr><w:spacing w:line=\"500\" w:line-rule=\"at-least\"/></w:pPr><w:r><w:t>least</w:t></w:r></w:p>"
        + "</wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      doc = (XMLDocument) f.getActivePanel().getEditorPane().getDocument();
      String rtf = rtf(); // a negative \sl is exact, a positive one at least
      // The paragraph texts exact and least in the pattern pin each \sl to its own paragraph and
      // keep them in order.
      assertTrue(rtf.matches("(?s).*\\\\sl-400\\\\slmult0.*exact.*\\\\sl500\\\\slmult0.*least.*"), rtf);
    });
  }

  /**
   * The same sentence is written twice: first with two SEQ fields whose results are A and B, then
   * as plain text. A and B must fall on the same line of their paragraph in both.
   */
  @Test
  void aLineHoldingFieldsBreaksWhereTheSameTextWithoutFieldsBreaks(@TempDir File dir) throws Exception {
    File file = new File(dir, "fields.xml");
    String seq = "<w:fldSimple w:instr=\" SEQ Chart \\* ALPHABETIC \"><w:r><w:t>%s</w:t></w:r></w:fldSimple>";
    String start = "<w:r><w:t xml:space=\"preserve\">The results are shown in two charts, see the captions Chart ";
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p>"
        + start + "</w:t></w:r>" + String.format(seq, "A") + "<w:r><w:t xml:space=\"preserve\"> and Chart </w:t></w:r>"
        + String.format(seq, "B") + "<w:r><w:t xml:space=\"preserve\"> and the text that follows them.</w:t></w:r></w:p>"
        + "<w:p>" + start + "A and Chart B and the text that follows them.</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    // Layout runs in the background, so the test waits once the file is open.
    Thread.sleep(1000); // laid out in the background
    onEdt(() -> {
      WriteEditorPane editor = f.getActivePanel().getEditorPane();
      // The end offset of the field paragraph is the start offset of the plain one.
      int plain = ((XMLDocument) editor.getDocument()).getParagraphElement(0).getEndOffset();
      // A and B (the fields' results, after their hidden codes) on the lines of the plain A and B
      assertEquals(editor.modelToView(plain + 60).y - editor.modelToView(plain).y, editor.modelToView(87).y - editor.modelToView(0).y);
      assertEquals(editor.modelToView(plain + 72).y - editor.modelToView(plain).y, editor.modelToView(127).y - editor.modelToView(0).y);
    });
  }

  /**
   * The number of non-overlapping matches of regex in s; the loop body is empty because find does
   * the work and n counts each success.
   */
  private static int count(String s, String regex) {
    int n = 0;
    for (Matcher m = Pattern.compile(regex).matcher(s); m.find(); n++) {
    }
    return n;
  }

  /** Whether the image has dark pixels in the rectangle. */
  private static boolean ink(BufferedImage image, int x, int y, int w, int h) {
    // Ink here is a blue channel under 100; it returns at the first such pixel, and the rectangle
    // must lie inside the image.
    for (int i = x; i < x + w; i++) {
      for (int j = y; j < y + h; j++) {
        if ((image.getRGB(i, j) & 0xff) < 100) return true;
      }
    }
    return false;
  }

  /** The formatting tool bar's button of the command, clicked. */
  private void clickTool(String command) {
    ((AbstractButton) ComponentFinder.findComponent(f.getPanelAt(2), command)).doClick();
  }

  /**
   * Paragraphs a to f start at 0, 2, 4, 6, 8 and 10. The selection 0 to 5 bullets a, b and c; the
   * selection 6 to 11 numbers d, e and f. b at 2 and e at 8 are checked for a drawn label.
   */
  @Test
  void bulletedAndNumberedListsShowTheirLabelsAndSave() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("a\nb\nc\nd\ne\nf");
      pane.select(0, 5);
      clickTool("ListBullet");
      pane.select(6, 11);
      clickTool("ListNumbered");
      BufferedImage image = MainWindowTests.paint(pane);
      for (int offset : new int[] { 2, 8 }) {
        // the label stands left of the item's text, in the room the layout keeps for it
        Rectangle r = pane.modelToView(offset);
        // The label is sought in a 22-pixel-wide strip that starts 25 pixels left of the item's
        // text, on the text's line.
        assertTrue(ink(image, r.x - 25, r.y, 22, r.height), "label at " + offset);
      }
      String rtf = rtf();
      // Three bullet labels, each a \listtext group holding an RTF Unicode escape with ? as its
      // fallback, then a tab.
      assertEquals(3, count(rtf, "\\{\\\\listtext[^}]* \\\\u8226\\?\\\\tab\\}"), rtf);
      for (int n = 1; n <= 3; n++) {
        // Each of the labels 1. to 3. appears exactly once, so the numbered items are labelled in
        // order.
        assertEquals(1, count(rtf, "\\{\\\\listtext[^}]* " + n + "\\.\\\\tab\\}"), rtf);
      }
      // Two list definitions, one for the bullets and one for the numbers.
      assertEquals(2, count(rtf, "\\{\\\\list\\\\listhybrid"), rtf);
    });
  }

  /** The list info of the paragraph at offset, null out of a list. */
  private ListInfo listInfo(int offset) {
    // Reads the doc field, so it follows the document a test has reopened; the info is resolved
    // through the styles.
    return ElementProperties.getListInfo(doc.getParagraphElement(offset).getAttributes(), doc.getStyles());
  }

  /**
   * Paragraphs start at One 0, Two 4, Three 8 and After 14. A selection ending at 14 touches After
   * only at its start, so After must stay out while Two and Three are numbered, Three as 2.
   */
  @Test
  void numberingASelectionEndingAtTheNextParagraphsStartLeavesThatParagraphOut() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("One\nTwo\nThree\nAfter");
      pane.select(4, 14); // Home in Two, Shift+Down, Shift+End: up to After's start
      clickTool("ListNumbered");
      assertEquals("2.", listInfo(8).getLabel());
      assertNull(listInfo(14));
    });
  }

  /**
   * a, b, c and d start at 0, 2, 4 and 6; a and b are numbered first, then c and d get Continue.
   */
  @Test
  void continueListOnParagraphsBelowANumberedListContinuesIt() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("a\nb\nc\nd");
      pane.select(0, 3);
      clickTool("ListNumbered");
      pane.select(4, 7);
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      // New and then Continue are both clicked; the later choice is the one that holds, so c and d
      // go on as 3. and 4.
      click(d, "IDC_NEW");
      click(d, "IDC_CONTINUE");
      click(d, "IDC_OK");
      assertEquals("3.", listInfo(4).getLabel());
      assertEquals("4.", listInfo(6).getLabel());
    });
  }

  /**
   * a, b, m, c and d start at 0, 2, 4, 6 and 8. The plain m splits two numbered lists. Continue on
   * the second must number c and d as 3. and 4. while a and b keep 1. and 2.
   */
  @Test
  void continueListOnASelectedSecondListJoinsTheFirstAndLeavesItsNumbers() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("a\nb\nm\nc\nd");
      pane.select(0, 3);
      clickTool("ListNumbered");
      pane.select(6, 9);
      clickTool("ListNumbered");
      pane.select(6, 9); // c and d, the caret after d
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      click(d, "IDC_CONTINUE");
      click(d, "IDC_OK");
      assertEquals("1.", listInfo(0).getLabel());
      assertEquals("2.", listInfo(2).getLabel());
      assertEquals("3.", listInfo(6).getLabel());
      assertEquals("4.", listInfo(8).getLabel());
    });
  }

  /**
   * Red, Green, Blue and Grey start at 0, 4, 10 and 15. New on Blue makes Blue 1. and Grey 2.
   * while Green stays 2. One Undo gives Blue and Grey back 3. and 4.
   */
  @Test
  void restartNumberingOnALaterItemNumbersItAndTheItemsAfterItFromOneAndOneUndoTakesItBack() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Red\nGreen\nBlue\nGrey");
      pane.select(0, 19);
      clickTool("ListNumbered");
      pane.select(12, 12); // the caret in Blue
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      click(d, "IDC_NEW");
      click(d, "IDC_OK");
      assertEquals("2.", listInfo(4).getLabel());
      assertEquals("1.", listInfo(10).getLabel());
      assertEquals("2.", listInfo(15).getLabel());
      MainWindowTests.runCommand(f, "Undo");
      assertEquals("3.", listInfo(10).getLabel());
      assertEquals("4.", listInfo(15).getLabel());
    });
  }

  /**
   * one, two and three start at 0, 4 and 8. Choosing another format with the caret in two must
   * relabel the whole list at once, from one's 1 to three's 3. The RTF must show three's new
   * label, and one Undo must bring back 3.
   */
  @Test
  void anotherNumberingFormatForAListRenumbersEveryItemAtOnceAndOneUndoTakesItBack() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree");
      pane.select(0, 13);
      clickTool("ListNumbered");
      pane.select(5, 5); // the caret in two
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      ((JList) d.findComponent(ParagraphListDialog.NUM_STYLE_LIST_ID)).setSelectedIndex(5); // 1-1-1
      click(d, "IDC_OK");
      assertEquals("1", listInfo(0).getLabel());
      assertEquals("3", listInfo(8).getLabel());
      // The new format's labels have no period, so three's label is written as 3 followed by the
      // tab.
      assertEquals(1, count(rtf(), "\\{\\\\listtext[^}]* 3\\\\tab\\}"));
      MainWindowTests.runCommand(f, "Undo");
      assertEquals("3.", listInfo(8).getLabel());
    });
  }

  /**
   * one, two, three and four start at 0, 4, 8 and 14. OK with nothing changed must close the
   * dialog and keep three and four in the same list. None must then take three out.
   */
  @Test
  void okInBulletsAndNumberingOnALaterItemOfANumberedListClosesAndKeepsItInItsListAndNoneTakesItOut() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree\nfour");
      pane.select(0, 18);
      clickTool("ListNumbered");
      pane.select(10, 10); // the caret in three
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      click(d, "IDC_OK");
      assertFalse(d.isShowing());
      assertEquals("3.", listInfo(8).getLabel());
      assertEquals("4.", listInfo(14).getLabel());
      // The same ilfo means the paragraphs still share one list instance.
      assertEquals(listInfo(0).getIlfo(), listInfo(8).getIlfo()); // still one list, saved as such
      d = show(new ParagraphListDialog(f));
      JList styles = (JList) d.findComponent(ParagraphListDialog.NUM_STYLE_LIST_ID);
      styles.setSelectedIndex(0); // a click on None
      // The click event is sent after the selection, as a user's click on None would arrive.
      styles.dispatchEvent(new MouseEvent(styles, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false));
      click(d, "IDC_OK");
      assertNull(listInfo(8));
    });
  }

  /**
   * one, two and three start at 0, 4 and 8. Bullets on two make it bulleted, leave one numbered
   * and renumber three as 2. Three's place must be queued for repaint, and bullets again take two
   * out of any list.
   */
  @Test
  void bulletsOnAnItemOfANumberedListMakeItBulletedAndOnABulletedItemTakeItOut() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree");
      pane.select(0, 13);
      clickTool("ListNumbered");
      pane.select(5, 5);
      RepaintManager repaints = RepaintManager.currentManager(pane);
      // Pending repaints are flushed first, so the dirty region read below holds only what the
      // bullet change asked for.
      repaints.paintDirtyRegions();
      clickTool("ListBullet");
      assertTrue(ListUtils.isBulletList(doc.getStyles(), listInfo(5)));
      assertTrue(ListUtils.isNumberedList(doc.getStyles(), listInfo(1)));
      assertEquals("2.", listInfo(10).getLabel());
      Rectangle three = pane.modelToView(10);
      assertTrue(repaints.getDirtyRegion(pane).contains(three.x, three.y + three.height / 2), "three's new number is painted");
      clickTool("ListBullet");
      assertNull(listInfo(5));
    });
  }

  /**
   * Head is at 0 and body at 5. Heading 1 on Head must draw it bold and large, name it in the
   * style box and give outline level 1. A letter typed at body's start must not inherit the
   * heading. Centring body must change the alignment buttons' modes.
   */
  @Test
  void aHeadingIsDrawnInItsStyleAndShownInTheStyleLevelAndAlignmentBoxes() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Head\nbody");
      pane.select(1, 1);
      MainWindowTests.runCommand(f, "ApplyHeading1");
    });
    onEdt(() -> {
      // heading 1: Arial bold 16 pt, outline level 1 (0 in the level box's count)
      Font font = ViewContext.getElementFont(doc.getCharacterElement(1), false);
      assertTrue(font.isBold() && font.getSize2D() > 20, font.toString());
      assertEquals("heading 1", ParagraphFormat.resolveStyleName(1, 1, pane));
      assertEquals(0, ParagraphFormat.parseParagraphFormat(f).getListLevel());
      // typed at the start of the next paragraph, text takes that paragraph's look, not the heading's
      pane.select(5, 5);
      // A key-typed event at body's start, offset 5, inserts the X as a typed letter would.
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'X'));
      assertEquals("X", doc.getText(5, 1));
      assertFalse(ViewContext.getElementFont(doc.getCharacterElement(5), false).isBold());
      pane.select(7, 7);
      MainWindowTests.runCommand(f, "AlignCenter");
      // The status bar is set up again before the modes are read, so they reflect the centred
      // paragraph; AlignCenter's mode must then differ from AlignLeft's.
      f.getStatusBar().init(f);
      assertEquals(3, new AlignCenter().computeMode(f));
      assertEquals(1, new AlignLeft().computeMode(f));
    });
  }

  /**
   * Picking heading 1 in the paragraph style box with the caret in the word must make the next
   * typed letter take heading 1's look, though the text around it is Normal.
   */
  @Test
  void aLetterTypedAfterAStyleIsChosenInTheStyleBoxTakesThatStyle() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Plain line");
      pane.select(5, 5);
      f.getStatusBar().init(f);
      f.getParagraphCombo().setSelectedItem("heading 1");
    });
    onEdt(() -> {
      // Read in a later event, after the style box's choice has set the text state.
      assertTrue(f.getStatusBar().getTextState().isBold()); // the B button, as heading 1 is bold
      MainWindowTests.type(pane, "Q");
      // The caret stood at offset 5, so Q lands between Plain and the space.
      assertEquals("PlainQ line", doc.getText(0, 11));
      assertTrue(ViewContext.getElementFont(doc.getCharacterElement(5), false).isBold()); // heading 1's look, not Normal's
    });
  }

  /**
   * The frame's size box is used here as the outline level box. Choosing index 2 must write
   * \outlinelevel2, zero-based, and the box must still show index 2 after the mode is computed.
   */
  @Test
  void theOutlineLevelBoxShowsTheLevelItGaveABodyParagraph() throws Exception {
    JComboBox box = f.getSizeCombo();
    onEdt(() -> {
      pane.replaceSelection("Body");
      box.setSelectedIndex(2); // Level 3
      assertTrue(rtf().contains("\\outlinelevel2"));
      f.getStatusBar().init(f);
      assertEquals(1, new OutlineLevel().computeMode(f)); // sets the box from the paragraph, later
    });
    // Read in a later event, since computeMode sets the box afterwards.
    onEdt(() -> assertEquals(2, box.getSelectedIndex())); // Level 3, not Body Text
  }

  /** The first row from y0 to y1 (excluded) whose pixels from x0 to x1 are dark for at least 80 %, or -1. */
  private static int line(BufferedImage image, int x0, int x1, int y0, int y1) {
    // A row needs at least 80% dark pixels, blue under 128, in integer maths; for a span of 50
    // pixels that is 40. y1 and x1 are excluded.
    for (int y = y0; y < y1; y++) {
      int dark = 0;
      for (int x = x0; x < x1; x++) {
        if ((image.getRGB(x, y) & 0xff) < 128) dark++;
      }
      if (dark >= (x1 - x0) * 8 / 10) return y;
    }
    return -1;
  }

  /** The mean height of the dark pixels from x0 to x1. */
  private static double inkMiddle(BufferedImage image, int x0, int x1, int y0, int y1) {
    // The mean y of all dark pixels in the rectangle; with none, 0.0/0 gives NaN, which fails
    // every comparison in the checks.
    double sum = 0;
    int n = 0;
    for (int x = x0; x < x1; x++) {
      for (int y = y0; y < y1; y++) {
        if ((image.getRGB(x, y) & 0xff) < 128) {
          sum += y;
          n++;
        }
      }
    }
    return sum / n;
  }

  /**
   * under runs 0 to 5, both 6 to 10, and the single o letters sit at 11, 13 and 15. Underline
   * covers 0 to 10, strike only 6 to 10. Vertical align 1 goes on 13 and 2 on 15, which the checks
   * take as raised and lowered.
   */
  @Test
  void underlineAndStrikeSitUnderAndThroughTheirWordsAndScriptsAreRaisedAndLowered() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("under both o o o");
      StyleAttributes under = new StyleAttributes();
      ElementProperties.setUnderline(under, true);
      doc.setCharacterAttributes(0, 10, under, false);
      StyleAttributes strike = new StyleAttributes();
      ElementProperties.setStrikethrough(strike, true);
      doc.setCharacterAttributes(6, 4, strike, false);
      for (int i = 0; i < 2; i++) {
        StyleAttributes script = new StyleAttributes();
        ElementProperties.setVerticalAlign(script, i + 1);
        doc.setCharacterAttributes(13 + 2 * i, 1, script, false);
      }
      BufferedImage image = MainWindowTests.paint(pane);
      Rectangle a = pane.modelToView(0), b = pane.modelToView(5), c = pane.modelToView(6), d = pane.modelToView(10);
      int middle = a.y + a.height / 2;
      // the underline runs under "under" and "both", the strike through "both" only
      assertTrue(line(image, a.x + 2, b.x - 2, middle, a.y + a.height) > 0, "underline");
      assertTrue(line(image, c.x + 2, d.x - 2, middle, a.y + a.height) > 0, "underline under the strike");
      // The strike is sought from the top down to just below the middle; it must lie lower than a
      // quarter of the line, through the word rather than over it.
      int strikeY = line(image, c.x + 2, d.x - 2, a.y, middle + 2);
      assertTrue(strikeY > a.y + a.height / 4, "strike through the word");
      assertEquals(-1, line(image, a.x + 2, b.x - 2, a.y, middle + 2), "no strike on the word underlined alone");
      double plain = inkMiddle(image, pane.modelToView(11).x, pane.modelToView(12).x, a.y, a.y + a.height);
      double sup = inkMiddle(image, pane.modelToView(13).x, pane.modelToView(14).x, a.y, a.y + a.height);
      double sub = inkMiddle(image, pane.modelToView(15).x, pane.modelToView(16).x, a.y, a.y + a.height);
      // y grows downwards, so the raised o's ink must average more than 2 pixels above the plain
      // o's, and the lowered one more than 1 below.
      assertTrue(sup < plain - 2 && sub > plain + 1, sup + " " + plain + " " + sub);
    });
  }

  /**
   * Double strikethrough from the Font dialog on the word double must draw one solid line below a
   * quarter of the line height, a lighter gap, and a second solid line above three quarters.
   */
  @Test
  void aDoubleStrikethroughFromTheFontDialogIsDrawnAsTwoLinesThroughTheWord() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("double struck");
      pane.select(0, 6);
      FontDialog d = show(new FontDialog(f));
      click(d, "IDC_EFT_D_STRIKETHROUGH_CHKBOX");
      click(d, "IDC_OK");
      BufferedImage image = MainWindowTests.paint(pane);
      Rectangle a = pane.modelToView(0);
      int x0 = a.x + 2, x1 = pane.modelToView(6).x - 2, bottom = a.y + a.height * 3 / 4;
      int top = line(image, x0, x1, a.y, bottom), gap = top;
      assertTrue(top > a.y + a.height / 4, "a line through the word");
      while (line(image, x0, x1, gap, gap + 1) == gap) gap++;
      assertTrue(line(image, x0, x1, gap, bottom) > gap, "a second line below it");
    });
  }

  /** The rows from y0 to y1 (excluded) under x0 to x1: the count of rows dark for at least 80 %, then the longest dark run of the lowest row with any dark pixel. */
  private static int[] underlineLook(BufferedImage image, int x0, int x1, int y0, int y1) {
    // run is overwritten by each row with any dark pixel, going down, so it ends as the lowest
    // such row's longest run; dark counts every dark pixel, since length is above 0 exactly there.
    int solid = 0, run = 0;
    for (int y = y0; y < y1; y++) {
      int dark = 0, longest = 0, length = 0;
      for (int x = x0; x < x1; x++) {
        length = (image.getRGB(x, y) & 0xff) < 128 ? length + 1 : 0;
        if (length > 0) dark++;
        longest = Math.max(longest, length);
      }
      if (dark >= (x1 - x0) * 8 / 10) solid++;
      if (dark > 0) run = longest;
    }
    return new int[] {solid, run};
  }

  /** Selects start to end and chooses the entry of the Font dialog's Underline style box. */
  private void underline(int start, int end, int entry) {
    // Selects the range, sets the style box's index and confirms; the dialog is shown modeless
    // through show.
    pane.select(start, end);
    FontDialog d = show(new FontDialog(f));
    ((JComboBox) d.findComponent("IDC_FONT_LINE_STYLE")).setSelectedIndex(entry);
    click(d, "IDC_OK");
  }

  /** Picks the colour from the palette of the Font dialog's Underline color chooser. */
  private static void pickLineColor(FontDialog d, Color color) {
    // The chooser's first button opens its popup, and the palette swatch whose background equals
    // the colour is clicked; if none matches, nothing is chosen.
    TFColorChooser chooser = (TFColorChooser) d.findComponent("IDC_LINE_COLOR");
    ((AbstractButton) chooser.getComponent(0)).doClick();
    for (Component c : ((JPanel) chooser.getPopupMenu().getComponent(1)).getComponents()) {
      if (c.getBackground().equals(color)) ((AbstractButton) c).doClick();
    }
  }

  @Test
  void everyUnderlineStyleOfTheFontDialogIsDrawnAsChosenAfterReopeningTheSavedFile(@TempDir File dir) throws Exception {
    File file = new File(dir, "underlines.rtf");
    onEdt(() -> {
      pane.replaceSelection("thick dotted dash single line wave a b c d e f g h i j k l m n o p");
      int[][] words = {{0, 5, 4}, {6, 12, 3}, {13, 17, 5}, {30, 34, 8}}; // start, end, entry of the Underline style box
      for (int[] word : words) {
        underline(word[0], word[1], word[2]);
      }
      for (int entry = 1; entry <= 16; entry++) {
        // Letter n of the alphabet sits at 33+2n, so entry 1 goes on a at 35 and entry 16 on p at
        // 65.
        underline(33 + 2 * entry, 34 + 2 * entry, entry); // the letters a to p, every entry of the box
      }
      pane.select(18, 29);
      // single and line, 18 to 29, get the plain underline from the command, space included.
      MainWindowTests.runCommand(f, "CharUnderline");
      pane.select(0, 5);
      FontDialog d = show(new FontDialog(f));
      pickLineColor(d, Color.red); // thick again in the dialog, its style left as it is, in red
      click(d, "IDC_OK");
      String rtf = rtf();
      assertTrue(rtf.contains("\\ulth") && rtf.contains("\\uld") && rtf.contains("\\uldash") && rtf.contains("\\ulc"), rtf);
      Files.write(file.toPath(), rtf.getBytes(StandardCharsets.ISO_8859_1));
      f.open(file.getPath());
    });
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      WriteEditorPane again = f.getActivePanel().getEditorPane();
      BufferedImage image = MainWindowTests.paint(again);
      Rectangle line = again.modelToView(0);
      // The band looked at runs from three quarters of the line height to 2 pixels below the
      // line's box, where underlines are drawn.
      int y0 = line.y + line.height * 3 / 4, y1 = line.y + line.height + 2;
      int[] thick = underlineLook(image, again.modelToView(0).x + 2, again.modelToView(5).x - 2, y0, y1);
      int[] dotted = underlineLook(image, again.modelToView(6).x + 2, again.modelToView(12).x - 2, y0, y1);
      int[] dash = underlineLook(image, again.modelToView(13).x + 2, again.modelToView(17).x - 2, y0, y1);
      assertTrue(thick[0] >= 2, "thick: two solid rows " + Arrays.toString(thick));
      assertTrue(dotted[0] == 0 && dotted[1] <= 3, "dotted: short dots " + Arrays.toString(dotted));
      assertTrue(dash[0] == 0 && dash[1] >= 6, "dash: long dashes " + Arrays.toString(dash));
      // the single underline runs across the space between its words
      assertTrue(line(image, again.modelToView(23).x, again.modelToView(25).x, y0, y1) > 0, "single across the space");
      // the wave: ink in every column, on no one row
      int x0 = again.modelToView(30).x + 2, x1 = again.modelToView(34).x - 2;
      // Every column of the wave must have a dark pixel somewhere in the band, while no row is
      // solid, so the line curves.
      for (int x = x0; x < x1; x++) {
        int y = y0;
        while (y < y1 && (image.getRGB(x, y) & 0xff) >= 128) y++;
        assertTrue(y < y1, "wave: a gap at " + x);
      }
      assertEquals(0, underlineLook(image, x0, x1, y0, y1)[0], "wave: no straight row");
      // every entry of the box comes back as the style chosen (the box leaves out 1, single: entry n is style n + 1)
      XMLDocument reopened = (XMLDocument) again.getDocument();
      assertEquals(Color.red, ElementProperties.getUnderlineColor((ElementAttributes) reopened.getCharacterElement(2).getAttributes()));
      // The pixel at thick's third letter, on the first solid underline row found, must be exactly
      // red.
      assertEquals(Color.red, new Color(image.getRGB(again.modelToView(2).x, line(image, again.modelToView(0).x + 2, again.modelToView(5).x - 2, y0, y1))));
      for (int entry = 1; entry <= 16; entry++) {
        // Box entry n must come back as underline type n+1, since the box leaves single out.
        assertEquals(entry + 1, ElementProperties.getUnderlineType((ElementAttributes) reopened.getCharacterElement(33 + 2 * entry).getAttributes()), "entry " + entry);
      }
    });
  }

  /**
   * The Font dialog's preview must draw the chosen underline style in the chosen colour: thick as
   * at least two solid red rows, dotted as short red dots only.
   */
  @Test
  void theFontDialogsPreviewDrawsTheUnderlineStyleAndColourChosen() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("preview");
      pane.select(0, 7);
      FontDialog d = show(new FontDialog(f));
      JComboBox box = (JComboBox) d.findComponent("IDC_FONT_LINE_STYLE");
      box.setSelectedIndex(4); // thick
      pickLineColor(d, Color.red);
      // The preview is painted from the first panel inside the preview pane.
      int[] thick = redRows(MainWindowTests.paint((JPanel) ((JPanel) d.findComponent("IDC_PREVIEW_PANE")).getComponent(0)));
      box.setSelectedIndex(3); // dotted
      int[] dotted = redRows(MainWindowTests.paint((JPanel) ((JPanel) d.findComponent("IDC_PREVIEW_PANE")).getComponent(0)));
      click(d, "IDC_CANCEL");
      assertTrue(thick[0] >= 2, "thick: two solid red rows " + Arrays.toString(thick));
      assertTrue(dotted[0] == 0 && dotted[1] > 0 && dotted[1] <= 3, "dotted: short red dots " + Arrays.toString(dotted));
    });
  }

  /** The rows with a red run of 20 pixels or more, and the longest red run. */
  private static int[] redRows(BufferedImage image) {
    // Only pixels exactly equal to red count, so blended edge pixels break a run; a row is solid
    // when it holds a red run of 20 or more.
    int solid = 0, longest = 0;
    for (int y = 0; y < image.getHeight(); y++) {
      int run = 0, rowLongest = 0;
      for (int x = 0; x < image.getWidth(); x++) {
        run = image.getRGB(x, y) == Color.red.getRGB() ? run + 1 : 0;
        rowLongest = Math.max(rowLongest, run);
      }
      if (rowLongest >= 20) solid++;
      longest = Math.max(longest, rowLongest);
    }
    return new int[] {solid, longest};
  }

  /**
   * Double spacing on the paragraph must set line spacing 480 with rule 0, the values cellMarks
   * also reads as double, and leave the run's font size as it was.
   */
  @Test
  void doubleLineSpacingSpacesTheParagraphAndKeepsTheFontSize() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("two lines");
      int size = ElementProperties.getFontSize(doc.getCharacterElement(2).getAttributes());
      pane.select(2, 2);
      MainWindowTests.runCommand(f, "DoubleLineSpacing");
      assertEquals(480, ElementProperties.getLineSpacing(doc.getParagraphElement(2).getAttributes()));
      assertEquals(0, ElementProperties.getLineSpacingRule(doc.getParagraphElement(2).getAttributes()));
      assertEquals(size, ElementProperties.getFontSize(doc.getCharacterElement(2).getAttributes()));
      f.getStatusBar().init(f);
      // The status bar is set up first, so the mode reflects the double-spaced paragraph.
      assertEquals(3, new DoubleLineSpacing().computeMode(f));
    });
  }

  /**
   * A 3 by 3 table of cells 2000 twips wide sits between Before and After. Dragging from a2 into
   * b3 selects four cells. Right alignment and double spacing must reach exactly those four, and
   * one Undo takes off only the later double spacing.
   */
  @Test
  void alignRightAndDoubleLineSpacingReachEverySelectedCellAndOneUndoTakesEachOffThemAll(@TempDir File dir) throws Exception {
    File file = new File(dir, "cells.rtf");
    String row = "\\trowd\\cellx2000\\cellx4000\\cellx6000\\pard\\intbl ";
    // Each row redefines its three cell edges at 2000, 4000 and 6000 twips.
    Files.writeString(file.toPath(), "{\\rtf1\\ansi\\pard Before\\par " + row + "a1\\cell b1\\cell c1\\cell\\row " + row
        + "a2\\cell b2\\cell c2\\cell\\row " + row + "a3\\cell b3\\cell c3\\cell\\row \\pard After\\par}");
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      // Before and its paragraph mark take offsets 0 to 6, so offset 8 lies in the table's first
      // cell.
      Element table = doc.getTableElement(8);
      // Row 1 cell 0 is a2 and row 2 cell 1 is b3; the +1 puts each point inside the cell's text.
      Rectangle from = pane.modelToView(table.getChild(1).getChild(0).getStartOffset() + 1), to = pane.modelToView(table.getChild(2).getChild(1).getStartOffset() + 1);
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_PRESSED, from.x, from.y + from.height / 2); // a drag from a2 into b3
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_DRAGGED, to.x, to.y + to.height / 2);
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_RELEASED, to.x, to.y + to.height / 2);
      // The block selection is held as one range for each selected cell, four here.
      assertEquals(4, pane.getSelectedRanges().length);
      MainWindowTests.runCommand(f, "AlignRight");
      MainWindowTests.runCommand(f, "DoubleLineSpacing");
      assertEquals("a1-- b1-- c1-- a2RD b2RD c2-- a3RD b3RD c3--", cellMarks(table));
      MainWindowTests.runCommand(f, "Undo");
      // Undo takes back only the double spacing; the right alignment stays on the same four cells.
      assertEquals("a1-- b1-- c1-- a2R- b2R- c2-- a3R- b3R- c3--", cellMarks(table));
    });
  }

  /** Each cell's text with R when its paragraph is right aligned and D when double spaced. */
  private String cellMarks(Element table) throws Exception {
    // Each cell gives its first two characters, such as a1, then R for alignment 2 and D for line
    // spacing 480, with - when absent.
    StringBuilder marks = new StringBuilder();
    for (int r = 0; r < table.getElementCount(); r++) {
      // Only three children of a row are read, leaving out the row's end mark.
      for (int c = 0; c < 3; c++) { // the cells, not the row's end mark
        int at = table.getChild(r).getChild(c).getStartOffset();
        ElementAttributes p = doc.getParagraphElement(at).getAttributes();
        marks.append(marks.length() > 0 ? " " : "").append(doc.getText(at, 2))
            .append(ElementProperties.getAlignment(p) == 2 ? "R" : "-").append(ElementProperties.getLineSpacing(p) == 480 ? "D" : "-");
      }
    }
    return marks.toString();
  }

  /**
   * Space before of 720 twips on Second, at 6 to 12, must be stored and drawn: the line box must
   * hold the space, so its ink lies in its lower half.
   */
  @Test
  void spaceBeforeSetInTheParagraphDialogStandsAboveTheText() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("First\nSecond");
      pane.select(8, 8);
      // 720 twips is converted into the units the options currently use, rounded as the dialog's
      // field shows them, and typed into the spin's field.
      ParagraphDialog2 d = show(new ParagraphDialog2(f));
      ((TFSpinControl) d.findComponent("IDC_SPACING_BEFORE_SPIN")).textField.setText(
          String.valueOf(MeasurementValue.convertUnitRounded(720f, WriteOptions.currentUnits, 2)));
      click(d, "IDC_OK");
      assertEquals(720, ElementProperties.getSpaceBefore(doc.getParagraphElement(8).getAttributes()));
      Rectangle line = pane.modelToView(6), end = pane.modelToView(12);
      // the line's box holds the space and the text below it
      double ink = inkMiddle(MainWindowTests.paint(pane), line.x, end.x, line.y, line.y + line.height);
      // With the space above the text inside the line's box, the mean y of the ink falls below the
      // box's middle.
      assertTrue(ink > line.y + line.height / 2, ink + " in " + line);
    });
  }

  /**
   * Each paragraph check box is clicked once, flipping it from its state on Second. Saved as RTF
   * under a .doc name and reopened, keep with next, isBlockingStyle and page break must be on and
   * widow control off.
   */
  @Test
  void pageBreakBeforeAndTheKeepAndWidowFlagsComeBackFromTheSavedDoc(@TempDir File dir) throws Exception {
    File file = new File(dir, "keep.doc");
    onEdt(() -> {
      pane.replaceSelection("First\nSecond");
      pane.select(8, 8);
      ParagraphDialog2 d = show(new ParagraphDialog2(f));
      for (String check : new String[] {"IDC_WINDOW_ORPHAN_CHECK", "IDC_KEEP_WITH_NEXT_CHECK", "IDC_KEEP_LINES_CHECK", "IDC_PAGE_BREAK_CHECK"}) {
        click(d, check);
      }
      click(d, "IDC_OK");
      Files.write(file.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
      f.open(file.getPath());
    });
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      ElementAttributes p = ((XMLDocument) f.getActivePanel().getEditorPane().getDocument()).getParagraphElement(8).getAttributes();
      assertTrue(ElementProperties.hasKeepWithNext(p) && ElementProperties.isBlockingStyle(p) && ElementProperties.isPageBreak(p), p.toString());
      assertFalse(ElementProperties.getWidowControl(p), p.toString());
    });
  }

  /**
   * one and two start at 0 and 4. Each Increase Indent adds 400 twips: two steps give 800, one
   * back gives 400. Over a selection both paragraphs step together. An indent of 200, under one
   * step, must stop at 0 at the caret and in a selection.
   */
  @Test
  void increaseAndDecreaseIndentStepTheParagraphAtTheCaretAndOverASelection() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo");
      pane.select(1, 1);
      MainWindowTests.runCommand(f, "IncreaseIndent");
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals(800, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      pane.select(1, 6);
      // With one at 400 and two at 0, one step back brings one to 0 and leaves two at the margin.
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(0, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(6).getAttributes()));
      // a paragraph indented less than a step goes to the margin, not past it, at the caret and in a selection
      StyleAttributes a = new StyleAttributes();
      ElementProperties.setLeftIndent(a, 200);
      // Reset before each of the two checks, since the first Decrease Indent leaves one at 0.
      doc.setParagraphAttributes(0, 1, a, false);
      pane.select(1, 1);
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(0, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      doc.setParagraphAttributes(0, 1, a, false);
      pane.select(1, 6);
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(0, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
    });
  }

  /**
   * one, two, three and four start at 0, 4, 8 and 14, and the first three are numbered in a
   * three-level format. Increase and Decrease Indent must move items a level down and up with
   * their labels, alone or together. A selection ending at four's start must leave four out.
   */
  @Test
  void increaseIndentMovesAListItemOneLevelDownWithItsLabelAndDecreaseIndentBack() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree\nfour");
      pane.select(0, 13);
      ParagraphListDialog d = show(new ParagraphListDialog(f));
      ((JTabbedPane) d.findComponent("IDC_TABBED_PANE")).setSelectedIndex(1);
      ((JList) d.findComponent("IDC_NUM_STYLE_LIST")).setSelectedIndex(2); // 1. A. i.
      click(d, "IDC_OK");
      pane.select(5, 5);
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals(1, listInfo(5).getIlvl());
      assertEquals("A.", listInfo(5).getLabel());
      String rtf = rtf();
      // A at level 1 is written as its label and tab, then \ilvl1 before any new group opens.
      assertEquals(1, count(rtf, " A\\.\\\\tab\\}[^{]*\\\\ilvl1"), rtf);
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(0, listInfo(5).getIlvl());
      assertEquals("2.", listInfo(5).getLabel());
      // two sub-items: the second comes up alone, then both together
      MainWindowTests.runCommand(f, "IncreaseIndent");
      pane.select(9, 9);
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals("B.", listInfo(9).getLabel());
      MainWindowTests.runCommand(f, "DecreaseIndent");
      // Three comes up to level 0 alone while two stays at level 1, so three is the second item of
      // level 0, 2.
      assertEquals("2.", listInfo(9).getLabel());
      MainWindowTests.runCommand(f, "IncreaseIndent");
      pane.select(5, 13);
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals("2.", listInfo(5).getLabel());
      assertEquals("3.", listInfo(9).getLabel());
      // two and three selected up to four's start (Home, Shift+Down, Shift+End), four plain, then bulleted
      for (int i = 0; i < 2; i++) {
        // Four's start is 14; the first time round four is plain, the second time it has the
        // bullets clicked at the loop's end.
        pane.select(4, 14);
        MainWindowTests.runCommand(f, "IncreaseIndent");
        assertEquals("B.", listInfo(9).getLabel());
        MainWindowTests.runCommand(f, "DecreaseIndent");
        assertEquals("3.", listInfo(9).getLabel());
        pane.select(14, 14);
        clickTool("ListBullet");
      }
    });
  }

  /**
   * One, Two, Three and Four start at 0, 4, 8 and 14. Enter at Three's start adds an empty item,
   * so Three moves to 9 as 4. Undo gives the text and numbers back, and so does the RTF. Redo
   * numbers Three 4. and Four 5. again.
   */
  @Test
  void undoAndRedoOfEnterInANumberedListNumberTheItemsAgain() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("One\nTwo\nThree\nFour");
      pane.select(0, 18);
      clickTool("ListNumbered");
      pane.select(8, 8); // Enter at the start of Three
      MainWindowTests.type(pane, "\n");
      assertEquals("4.", listInfo(9).getLabel());
      MainWindowTests.runCommand(f, "Undo");
      assertEquals("One\nTwo\nThree\nFour", doc.getText(0, 18));
      assertEquals("3.", listInfo(8).getLabel());
      assertEquals("4.", listInfo(14).getLabel());
      String rtf = rtf();
      for (int n = 1; n <= 4; n++) {
        // Each of the labels 1. to 4. appears exactly once, so after Undo no stale label is
        // written.
        assertEquals(1, count(rtf, "\\{\\\\listtext[^}]* " + n + "\\.\\\\tab\\}"), rtf);
      }
      MainWindowTests.runCommand(f, "Redo");
      assertEquals("4.", listInfo(9).getLabel());
      assertEquals("5.", listInfo(15).getLabel());
    });
  }

  /**
   * alpha, beta and gamma start at 0, 6 and 11. Increase Indent in the first item shifts the whole
   * list. Undo must put every item back at its indent in view and in the RTF's list level and
   * body, and Redo must shift them again.
   */
  @Test
  void undoAfterIncreaseIndentInTheFirstItemGivesTheWholeListBackItsIndentAndRedoShiftsItAgain() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("alpha\nbeta\ngamma");
      pane.select(0, 16);
      clickTool("ListNumbered");
      pane.select(0, 0);
      int left = pane.modelToView(11).x;
      MainWindowTests.runCommand(f, "IncreaseIndent");
      int shifted = pane.modelToView(11).x;
      assertTrue(shifted > left + 10, left + " " + shifted);
      MainWindowTests.runCommand(f, "Undo");
      assertEquals(left, pane.modelToView(0).x);
      assertEquals(left, pane.modelToView(11).x);
      String rtf = rtf();
      // Without DOTALL the dot stops at a line end, so the group is the first \listlevel's line,
      // level 0's definition.
      Matcher level0 = Pattern.compile("\\\\listlevel.*").matcher(rtf);
      assertTrue(level0.find() && level0.group().contains("\\li800\\fi-400"), rtf);
      String body = rtf.substring(rtf.indexOf("\\sectd"));
      // 800 is the level's left indent and 1200 that plus one 400-twip step, so the body must hold
      // no shifted indent after Undo.
      assertTrue(body.contains("\\li800\\fi-400") && !body.contains("\\li1200"), body);
      MainWindowTests.runCommand(f, "Redo");
      assertEquals(shifted, pane.modelToView(0).x);
      assertEquals(shifted, pane.modelToView(11).x);
      rtf = rtf();
      assertTrue(rtf.substring(rtf.indexOf("\\sectd")).contains("\\li1200\\fi-400"), rtf);
    });
  }

  /** The key pressed on the editor, as the keyboard sends it. */
  private void key(String stroke, char ch) {
    // KeyStroke.getKeyStroke returns null for a string it can't parse, which makes this throw.
    // Only a key-pressed event is sent, with the stroke's modifiers and key code, so only bindings
    // on pressed keys act.
    KeyStroke k = KeyStroke.getKeyStroke(stroke);
    pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0L, k.getModifiers(), k.getKeyCode(), ch));
  }

  /**
   * Tab and Shift+Tab at two's start move it a level down and up without adding text. In the first
   * item they shift the whole list's level 0 indent by 400 twips and back; the moved items are
   * repainted and the shift is saved in both places. Shift+Tab on the reopened file must take the
   * items' own indents and tab back with the list.
   */
  @Test
  void shiftTabAtTheStartOfAListItemMovesItOneLevelUp(@TempDir File dir) throws Exception {
    File file = new File(dir, "list.rtf");
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree");
      pane.select(0, 13);
      clickTool("ListNumbered");
      pane.select(4, 4);
      key("TAB", '\t');
      assertEquals(1, listInfo(4).getIlvl());
      key("shift TAB", '\t');
      assertEquals(0, listInfo(4).getIlvl());
      assertEquals("one\ntwo\nthree", doc.getText(0, 13));
      // in the first item both shift the whole list, and back: the other items are drawn there and all is saved there
      pane.select(0, 0);
      // The left indent of level 0 of this list's definition, before any shift.
      int left = ListUtils.getDefinitionById(doc.getStyles(), listInfo(0).getIlfo()).getLevel(0).getLeftIndent();
      RepaintManager repaints = RepaintManager.currentManager(pane);
      // Pending repaints are flushed so the dirty region below shows what the shift asked for.
      repaints.paintDirtyRegions();
      key("TAB", '\t');
      assertEquals(left + 400, ListUtils.getDefinitionById(doc.getStyles(), listInfo(0).getIlfo()).getLevel(0).getLeftIndent());
      // Offset 12 is in three, the last item, which must be repainted at its new place.
      Rectangle three = pane.modelToView(12);
      assertTrue(repaints.getDirtyRegion(pane).contains(three.x, three.y + three.height / 2), "three is drawn at its new place");
      String rtf = rtf();
      Matcher level0 = Pattern.compile("\\\\listlevel.*").matcher(rtf);
      assertTrue(level0.find() && level0.group().contains("\\li" + (left + 400) + "\\fi-400"), rtf);
      // The body from \sectd onwards must carry the shifted indent too, left plus 400 with a first
      // line of -400.
      assertTrue(rtf.substring(rtf.indexOf("\\sectd")).contains("\\li" + (left + 400) + "\\fi-400"), rtf);
      // The shifted state is saved before Shift+Tab undoes it, so the reopened file starts
      // shifted.
      Files.write(file.toPath(), rtf.getBytes(StandardCharsets.UTF_8));
      key("shift TAB", '\t');
      assertEquals(left, ListUtils.getDefinitionById(doc.getStyles(), listInfo(0).getIlfo()).getLevel(0).getLeftIndent());
    });
    // opened again, the items bring their own indents and list tab, which go back with the list
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      int shifted = ListUtils.getDefinitionById(doc.getStyles(), listInfo(0).getIlfo()).getLevel(0).getLeftIndent();
      pane.select(0, 0);
      key("shift TAB", '\t');
      String rtf = rtf();
      // No \li or \tx with the shifted value may stay in the body, so the items' own indents and
      // list tab went back with the list.
      assertFalse(Pattern.compile("\\\\(li|tx)" + shifted).matcher(rtf.substring(rtf.indexOf("\\sectd"))).find(), rtf);
    });
  }

  /**
   * After saving and reopening a numbered list, numbering taken off two must leave it at the
   * margin, resolved through the styles, as happens in a list made without saving.
   */
  @Test
  void numberingTakenOffAnItemOfAReopenedListPutsItAtTheMarginAsInTheListMadeHere(@TempDir File dir) throws Exception {
    File file = new File(dir, "list.rtf");
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree");
      pane.select(0, 13);
      clickTool("ListNumbered");
      Files.write(file.toPath(), rtf().getBytes(StandardCharsets.UTF_8));
    });
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      pane.select(5, 5);
      clickTool("ListNumbered"); // the file gave two the list's \li800\fi-400 as its own
      assertNull(listInfo(5));
      ElementAttributes two = doc.getParagraphElement(5).getAttributes();
      assertEquals(0, ElementProperties.getLeftIndent(two, doc.getStyles()));
      assertEquals(0, ElementProperties.getFirstLineIndent(two, doc.getStyles()));
    });
  }

  /**
   * The first two paragraphs are numbered and saved. The items' own indent is then changed in the
   * RTF from 800 to 1440 while the list level keeps 800, and the reopened two must be drawn at
   * 1440.
   */
  @Test
  void aListItemWithAnIndentOfItsOwnIsDrawnThereNotAtItsListsPlace(@TempDir File dir) throws Exception {
    File file = new File(dir, "own.rtf");
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nplain");
      pane.select(0, 7);
      clickTool("ListNumbered");
      String rtf = rtf().replace("\\faauto\\li800\\fi-400\\lin800", "\\faauto\\li1440\\fi-400\\lin1440"); // the level's stays
      Files.write(file.toPath(), rtf.getBytes(StandardCharsets.UTF_8));
    });
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      int inch = UnitConverter.toPixelsScaled(1440, f.getActivePanel().getZoom());
      // one, two and plain start at 0, 4 and 8; two's text must stand one inch in pixels at the
      // panel's zoom right of plain's, within 2.
      assertEquals(inch, pane.modelToView(4).x - pane.modelToView(8).x, 2); // two's text at its own 1440 twips
    });
  }

  /**
   * The caret goes up from Third paragr|aph, at 35, into Second paragraph. Heading 1 makes that
   * line grow. Down must then use the caret's x on the grown line rather than the x it had before.
   */
  @Test
  void downAfterUpAndAHeadingGoesOnFromTheCaretOnTheGrownLine() throws Exception {
    int[] x = new int[1];
    onEdt(() -> {
      pane.replaceSelection("First\nSecond paragraph\nThird paragraph line");
      pane.select(35, 35); // Third paragr|aph
      // Each step is its own event, so the layout after the heading is done before the caret's x
      // is read and Down is pressed.
      key("UP", KeyEvent.CHAR_UNDEFINED);
    });
    onEdt(() -> MainWindowTests.runCommand(f, "ApplyHeading1")); // Ctrl+Alt+1: the line grows
    onEdt(() -> {
      x[0] = pane.modelToView(pane.getCaretPosition()).x;
      key("DOWN", KeyEvent.CHAR_UNDEFINED);
    });
    onEdt(() -> {
      // Third paragraph line starts at 23, so a position past it is on the line below.
      assertTrue(pane.getCaretPosition() > 23, "on the next line");
      assertEquals(x[0], pane.modelToView(pane.getCaretPosition()).x, 6); // not under its place before
    });
  }

  /**
   * one and two start at 0 and 4. Enter at two's end makes an empty item at 8. Enter on it again
   * takes it out of the list, and two keeps 2.
   */
  @Test
  void enterOnAnEmptyListItemEndsTheList() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo");
      pane.select(0, 7);
      clickTool("ListNumbered");
      pane.select(7, 7);
      MainWindowTests.type(pane, "\n");
      assertNotNull(listInfo(8));
      MainWindowTests.type(pane, "\n");
      assertNull(listInfo(8));
      assertEquals("2.", listInfo(4).getLabel());
    });
  }

  /**
   * Backspace at two's start, offset 4, takes two out of the list without deleting text, so three
   * becomes 2. Enter at three's end then numbers the new item at 14 as 3.
   */
  @Test
  void backspaceAtTheStartOfAListItemTakesItOutOfTheListAndEnterNumbersTheNewItem() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo\nthree");
      pane.select(0, 13);
      clickTool("ListNumbered");
      pane.select(4, 4);
      key("BACK_SPACE", KeyEvent.CHAR_UNDEFINED);
      assertNull(listInfo(4));
      assertEquals("one\ntwo\nthree", doc.getText(0, 13));
      assertEquals("2.", listInfo(8).getLabel());
      pane.select(13, 13);
      MainWindowTests.type(pane, "\n");
      assertEquals("3.", listInfo(14).getLabel());
    });
  }

  /**
   * ab and cd get Serif and Monospaced, size 24. Grow and shrink must size both runs: 28 after one
   * grow, 22 after two shrinks. The Font dialog's style list must drive its preview, and OK over
   * two fonts must keep each run's font.
   */
  @Test
  void growFontSizesTheRunsAndTheFontDialogShowsItsStylesAndKeepsMixedFonts() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("ab cd");
      String[] fonts = { "Serif", "Monospaced" };
      for (int i = 0; i < 2; i++) {
        StyleAttributes a = new StyleAttributes();
        ElementProperties.setFirstFontName(a, fonts[i]);
        ElementProperties.setFontSize(a, 24);
        doc.setCharacterAttributes(3 * i, 2, a, false);
      }
      pane.select(0, 5);
      MainWindowTests.runCommand(f, "IncreaseFont");
      assertEquals(28, ElementProperties.getFontSize(doc.getCharacterElement(0).getAttributes()));
      assertEquals(28, ElementProperties.getFontSize(doc.getCharacterElement(3).getAttributes()));
      MainWindowTests.runCommand(f, "DecreaseFont");
      MainWindowTests.runCommand(f, "DecreaseFont");
      assertEquals(22, ElementProperties.getFontSize(doc.getCharacterElement(3).getAttributes()));

      // The dialog is never shown; the list is set and onOk is called directly, and the finally
      // disposes it whether or not a check fails.
      FontDialog dialog = new FontDialog(f);
      try {
        dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 2); // Bold
        assertTrue(dialog.previewTool.isBold() && !dialog.previewTool.isItalic());
        dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 1); // Italic
        assertTrue(dialog.previewTool.isItalic() && !dialog.previewTool.isBold());
        dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 0);
        // the font box is blank for the two fonts: OK leaves each run its font
        dialog.onOk();
      } finally {
        dialog.dispose();
      }
      assertEquals("Serif", ElementProperties.getFirstFontName(doc.getCharacterElement(0).getAttributes()));
      assertEquals("Monospaced", ElementProperties.getFirstFontName(doc.getCharacterElement(3).getAttributes()));
      assertFalse(ElementProperties.isBold(doc.getCharacterElement(0).getAttributes()));
    });
  }

  /**
   * one and the bold two share one font in separate runs, and three has the other. The font box
   * must show a name at the caret and the same over 0 to 7, and be blank over 4 to 13, which spans
   * two fonts.
   */
  @Test
  void theFontBoxShowsTheFontOfASelectionInOneFontAndNoneOverTwo(@TempDir File dir) throws Exception {
    File file = new File(dir, "fonts.rtf");
    Files.write(file.toPath(), ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\froman Times New Roman;}{\\f1\\fmodern Courier New;}}"
        + "\\pard\\plain\\f1\\fs24 one {\\b two}\\par\\pard\\plain\\f0\\fs24 three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    // At the caret inside one the box must name its font, not stay blank.
    Object caret = fontBox(1, 1);
    assertFalse("".equals(caret));
    assertEquals(caret, fontBox(0, 7)); // one two: two runs of the file in one font
    assertEquals("", fontBox(4, 13)); // two, three: two fonts
  }

  /** The tool bar's font box once the selection from start to end is made. */
  private Object fontBox(int start, int end) throws Exception {
    // The selection is made and the status bar set up on the current active editor, which after
    // the file opened is the file's.
    onEdt(() -> {
      f.getActivePanel().getEditorPane().select(start, end);
      f.getStatusBar().init(f);
    });
    Object[] item = new Object[1];
    // Read in a second event because the boxes are updated after the selection, so the first block
    // would still see the old item.
    onEdt(() -> item[0] = f.getStyleCombo().getEditor().getItem()); // set after the boxes' silent update
    return item[0];
  }
}
