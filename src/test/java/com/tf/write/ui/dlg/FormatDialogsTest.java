/*
 * Drives the format, edit and style dialogs of one shared main window through their controls, as a
 * user would, and then checks what the document holds. Each test gets a fresh document from
 * newDocument, with "Hello world" typed and "Hello" selected, while the frame itself is built once
 * and disposed after all tests. Every touch of Swing goes through onEdt, which runs a job on the
 * event thread and rethrows what it threw, so an assertion failing inside a job fails the test.
 * Dialogs are shown modeless so a job can go on past them, and OK is pressed through the dialog's
 * own button. Where a dialog opens a further dialog or a message box, a Swing Timer started
 * beforehand finds that window among the open ones and answers it from the event thread.
 */
package com.tf.write.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFSpinControl;
import com.tf.write.MainWindowTests;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.ui.dlg.field.DialogHost;
import com.tf.write.util.MeasurementValue;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Format and Edit dialogs on a new document of the main window: each opens on the selection
 * "Hello" of "Hello world", takes its controls as the user sets them and OK applies them.
 */
class FormatDialogsTest {
  /**
   * Static so that one window serves every test: the first newDocument builds and shows it, and
   * only closeWindow disposes it; each test opens its own document in it.
   */
  private static WriteFrame frame;
  /**
   * Set on the event thread in each newDocument to the editor of the newly active panel; the
   * helpers run and paragraph read doc from the test thread after onEdt has returned.
   */
  private WriteEditorPane pane;
  private XMLDocument doc;

  /**
   * Runs before every test and leaves "Hello world" in a new document with offsets 0 to 5
   * ("Hello") selected, which is the selection most dialogs below open on.
   */
  @BeforeEach
  void newDocument() throws Exception {
    // Skips rather than fails every test where no display exists, since each one needs real
    // windows.
    assumeFalse(GraphicsEnvironment.isHeadless());
    // Only the first test gets here: the three resource loads run before the WriteFrame is
    // constructed, and none of them is repeated for later tests.
    if (frame == null) {
      WriteActionTable.loadDefaultResources();
      WriteResources2.initResources();
      WriteResources.loadResources();
      SwingUtilities.invokeAndWait(() -> {
        frame = new WriteFrame();
        frame.setVisible(true);
      });
    }
    // Opens a new document in the same frame; the job below finds it through getActivePanel, so
    // this call has to finish first, which invokeAndWait ensures.
    SwingUtilities.invokeAndWait(() -> frame.open(null));
    onEdt(() -> {
      pane = frame.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      // "Hello world" is 11 characters, so offset 11 is its end; several tests put the caret there
      // before inserting a table or a paragraph.
      pane.replaceSelection("Hello world");
      pane.setSelection(0, 5);
      return null;
    });
  }

  /**
   * Runs once after all tests and closes the shared window.
   */
  @AfterAll
  static void closeWindow() throws Exception {
    // The frame stays null when every test was skipped for lack of a display, so nothing is
    // disposed then.
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  /**
   * Runs the job with invokeAndWait and hands back its value; an array carries the value and the
   * throwable out because the lambda cannot assign a local.
   */
  private static <T> T onEdt(Callable<T> job) throws Exception {
    Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      try {
        // Catching Throwable also catches the AssertionError of a failed assert inside the job,
        // which would otherwise end on the event thread and leave the test passing.
        result[0] = job.call();
      } catch (Throwable t) {
        result[1] = t;
      }
    });
    // Checked and runtime exceptions are rethrown as they are; anything else is rethrown as an
    // Error, so a failed assertion reaches JUnit unchanged.
    if (result[1] instanceof Exception) throw (Exception) result[1];
    if (result[1] != null) throw (Error) result[1];
    // The cast is unchecked: the type comes from the caller, and a job returning null yields null.
    @SuppressWarnings("unchecked")
    T t = (T) result[0];
    return t;
  }

  /** Shows the dialog (modeless, so the test goes on) as the user sees it. */
  private static <D extends ControlDialog> D show(D dialog) {
    // Made modeless before it is shown, because setVisible(true) on a modal dialog would not
    // return until the dialog closed, which would stall the job on the event thread.
    dialog.setModal(false);
    dialog.setVisible(true);
    return dialog;
  }

  /**
   * doClick fires the button's listeners at once on the calling thread, so when it returns the
   * dialog has done whatever its OK does.
   */
  private static void ok(ControlDialog dialog) {
    ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();
  }

  /**
   * Attributes of the text run holding the offset, for character formatting such as bold or run
   * shading.
   */
  private PropertyTable run(int offset) {
    return doc.getCharacterElement(offset).getAttributes();
  }

  /**
   * Attributes of the paragraph holding the offset, for alignment, indents, tabs, outline level,
   * borders and shading.
   */
  private PropertyTable paragraph(int offset) {
    return doc.getParagraphElement(offset).getAttributes();
  }

  /** "Hello world" and "Second" as two paragraphs, selected from "llo" to "Sec". */
  private void twoParagraphsSelected() {
    // The caret goes to 11, the end of "Hello world"; the insert makes "Second" a second paragraph
    // at 12 to 18. Selecting 2 to 15 covers "llo world", the paragraph break and "Sec", so offset
    // 0 lies in the first paragraph and 13 in the second.
    pane.setSelection(11, 11);
    pane.replaceSelection("\nSecond");
    pane.setSelection(2, 15);
  }

  /** Types into a spin as the user does (a value the dialog set itself counts as untouched). */
  private static void type(ControlDialog d, String spin, String text) {
    ((TFSpinControl) d.findComponent(spin)).textField.setText(text);
  }

  /**
   * Sets a style, size and underline in the Font dialog over "Hello" and checks that they land on
   * that run and not on " world".
   */
  @Test
  void fontBoldAndSizeGoToTheSelectionOnly() throws Exception {
    onEdt(() -> {
      // The style list entry at index 2 has to produce bold, and the underline box entry at index
      // 1 an underline, as the assertions below check.
      FontDialog d = show(new FontDialog(frame));
      ((JList) d.findComponent("IDC_FONT_STYLE_LIST")).setSelectedIndex(2);
      d.setControlText("IDC_STYLE_FONT_SIZE_EDIT", "20");
      ((JComboBox) d.findComponent("IDC_FONT_LINE_STYLE")).setSelectedIndex(1);
      ok(d);
      return null;
    });
    assertTrue(ElementProperties.isBold(run(0)));
    // The size typed was 20 and the stored value is twice that, 40.
    assertEquals(40, ElementProperties.getFontSize(run(0)));
    assertTrue(ElementProperties.isUnderline(run(0)));
    assertNull(ElementProperties.getUnderlineColor(run(0))); // no colour picked: automatic
    // Offset 6 is the "w" of "world", outside the selection, so its run keeps no bold.
    assertTrue(!ElementProperties.isBold(run(6)));
  }

  /**
   * Checks that pressing OK on an untouched Font dialog leaves alone what the user never changed,
   * both over a uniform run and over a mixed range.
   */
  @Test
  void fontOkLeftAsItOpensKeepsASingleUnderlineAndTheBoldOfOneLetterOfTheSecondParagraph() throws Exception {
    onEdt(() -> {
      twoParagraphsSelected();
      StyleAttributes under = new StyleAttributes();
      ElementProperties.setUnderline(under, true); // single, which the Underline style box does not list
      // The single underline is set straight on offsets 0 to 5 because the dialog's Underline
      // style box offers no entry for it.
      doc.setCharacterAttributes(0, 5, under, false);
      StyleAttributes bold = new StyleAttributes();
      ElementProperties.setBold(bold, true);
      doc.setCharacterAttributes(12, 1, bold, false); // the "S" of "Second"
      pane.setSelection(0, 5);
      // First OK: the dialog opens on the single-underlined "Hello" and nothing in it is changed.
      ok(show(new FontDialog(frame)));
      pane.setSelection(2, 15); // "llo world" and "Sec", plain but for the "S"
      // Second OK: the range is mixed, plain text plus a bold "S", so an untouched dialog must not
      // write plain over the "S".
      ok(show(new FontDialog(frame)));
      return null;
    });
    // Style 1, the single underline, survived the first OK even though the dialog has no entry to
    // show it.
    assertEquals(1, ElementProperties.getUnderlineStyle(run(0)));
    assertTrue(ElementProperties.isBold(run(12)));
  }

  /**
   * Picks the alignment at index 1 in the Paragraph dialog; the stored alignment is that same
   * index, 1.
   */
  @Test
  void paragraphAlignmentIsApplied() throws Exception {
    onEdt(() -> {
      ParagraphDialog2 d = show(new ParagraphDialog2(frame));
      ((JComboBox) d.findComponent("IDC_ALIGN_COMBO")).setSelectedIndex(1);
      ok(d);
      return null;
    });
    assertEquals(1, ElementProperties.getAlignment(doc.getParagraphElement(0).getAttributes()));
  }

  /**
   * Sets a left indent and an outline level over the two-paragraph selection and checks both
   * paragraphs.
   */
  @Test
  void paragraphIndentTypedInTheCurrentUnitAndOutlineLevelGoToEverySelectedParagraph() throws Exception {
    onEdt(() -> {
      twoParagraphsSelected();
      ParagraphDialog2 d = show(new ParagraphDialog2(frame));
      // A Normal paragraph opens showing "Body Text" as its outline level.
      assertEquals("Body Text", ((JComboBox) d.findComponent("IDC_OUTLINE_LEVEL_COMBO")).getSelectedItem());
      ((JComboBox) d.findComponent("IDC_OUTLINE_LEVEL_COMBO")).setSelectedIndex(2);
      // 720 is converted into whatever unit the options currently use, rounded to 2 decimals, so
      // the text typed matches the unit the spin reads; for the round trip to give 720 again the
      // rounding must be fine enough.
      type(d, "IDC_LEFT_MARGIN_SPIN", String.valueOf(MeasurementValue.convertUnitRounded(720f, WriteOptions.currentUnits, 2)));
      ok(d);
      return null;
    });
    for (int offset : new int[] { 0, 13 }) {
      assertEquals(720, ElementProperties.getLeftIndent(paragraph(offset)));
      // The combo entry at index 2 is stored as outline level 1.
      assertEquals(1, ElementProperties.getOutlineLevel(paragraph(offset)));
    }
  }

  /**
   * A heading paragraph switched to Body Text in the Paragraph dialog: the dialog opens on the
   * heading's "Level 1".
   */
  @Test
  void headingMadeBodyTextInTheParagraphDialogHasNoOutlineLevel() throws Exception {
    onEdt(() -> {
      // Choosing "heading 1" in the frame's style box applies that style to the paragraph of the
      // selection.
      frame.getParagraphCombo().setSelectedItem("heading 1");
      ParagraphDialog2 d = show(new ParagraphDialog2(frame));
      assertEquals("Level 1", ((JComboBox) d.findComponent("IDC_OUTLINE_LEVEL_COMBO")).getSelectedItem());
      ((JComboBox) d.findComponent("IDC_OUTLINE_LEVEL_COMBO")).setSelectedItem("Body Text");
      ok(d);
      return null;
    });
    // Body Text is written as 9, the value this test takes for no outline level.
    assertEquals(9, ElementProperties.getOutlineLevel(paragraph(0)));
  }

  /**
   * Adds one tab stop at 1440 over the two-paragraph selection; offsets 0 and 13 check each
   * paragraph.
   */
  @Test
  void tabStopGoesToEverySelectedParagraph() throws Exception {
    onEdt(() -> {
      twoParagraphsSelected();
      TabDialog d = show(new TabDialog(frame));
      // setSpinDoubleScaled places the raw value in the spin, so no unit conversion is needed as
      // with type.
      d.setSpinDoubleScaled("IDC_TAB_POSITION", 1440);
      ((AbstractButton) d.findComponent("IDC_SET_TAB")).doClick();
      ok(d);
      return null;
    });
    for (int offset : new int[] { 0, 13 }) {
      TabStopList tabs = ElementProperties.getTabStops(paragraph(offset), doc.getStyles());
      assertEquals(1, tabs.getTabCount());
      // The position is rounded because getPosition may return a fractional value.
      assertEquals(1440, Math.round(tabs.getTab(0).getPosition()));
    }
  }

  /**
   * With two paragraphs selected, Format > Paragraph (of Modify Normal, then OK there, when
   * inStyle) takes Left 720 twips, and its Tabs... button opens the Tabs dialog, where a timer sets
   * a stop at 1440 and presses OK.
   */
  private void twoParagraphsSelectedWithLeft720AndAStopAt1440ThroughTabs(boolean inStyle) throws Exception {
    // The Tabs dialog opens from inside the click on the Tabs button, so it cannot be answered
    // from the job itself; this timer fires every 300 ms on the event thread and answers it from
    // there.
    Timer setStop = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        // Window.getWindows also lists windows already closed, so only a showing Tabs dialog is
        // acted on.
        if (w.isShowing() && w instanceof TabDialog) {
          ((TabDialog) w).setSpinDoubleScaled("IDC_TAB_POSITION", 1440);
          ((AbstractButton) ((TabDialog) w).findComponent("IDC_SET_TAB")).doClick();
          ok((TabDialog) w);
        }
      }
    });
    // Started before the job so it is already running when the Tabs button is pressed.
    setStop.start();
    try {
      onEdt(() -> {
        twoParagraphsSelected();
        // With inStyle, a Modify Style dialog for Normal is shown and the Paragraph dialog is
        // built on it and its edited style, so the values go to that style.
        StyleDialog s = inStyle ? show(new StyleDialog(frame, doc.getStyles().findStyleByName("Normal"))) : null;
        ParagraphDialog2 d = show(inStyle ? new ParagraphDialog2(s, StyleDialog.getEditedStyle(s)) : new ParagraphDialog2(frame));
        type(d, "IDC_LEFT_MARGIN_SPIN", String.valueOf(MeasurementValue.convertUnitRounded(720f, WriteOptions.currentUnits, 2)));
        ((AbstractButton) d.findComponent("IDC_PARAGRAPH_TAB")).doClick(); // Tabs...
        // OK on the style dialog commits the edited Normal style to the document.
        if (inStyle) ok(s);
        return null;
      });
    } finally {
      // Stopped in finally so that the timer cannot act on a Tabs dialog of a later test.
      setStop.stop();
    }
  }

  /**
   * Without a style dialog, both paragraphs get the 720 indent and one stop.
   */
  @Test
  void tabStopSetThroughTheParagraphDialogGoesWithItsIndentToEverySelectedParagraph() throws Exception {
    twoParagraphsSelectedWithLeft720AndAStopAt1440ThroughTabs(false);
    for (int offset : new int[] { 0, 13 }) {
      assertEquals(720, ElementProperties.getLeftIndent(paragraph(offset)));
      assertEquals(1, ElementProperties.getTabStops(paragraph(offset), doc.getStyles()).getTabCount());
    }
  }

  /**
   * With Modify Style, the indent and the stop go into Normal; the paragraphs themselves define
   * neither key, so they get those values only through the style.
   */
  @Test
  void tabStopSetThroughTheParagraphDialogOfModifyStyleGoesWithItsIndentIntoTheStyleNotTheSelectedParagraphs() throws Exception {
    twoParagraphsSelectedWithLeft720AndAStopAt1440ThroughTabs(true);
    Style normal = doc.getStyles().findStyleByName("Normal");
    assertEquals(720, ElementProperties.getLeftIndent(normal));
    assertEquals(1, ElementProperties.getTabStops(normal, doc.getStyles()).getTabCount());
    for (int offset : new int[] { 0, 13 }) {
      assertFalse(paragraph(offset).isDefined(ElementProperties.LEFT_INDENT_KEY));
      assertFalse(paragraph(offset).isDefined(ElementProperties.TABS_KEY));
    }
  }

  /**
   * Sets stops at 2880 and 5760 on the first paragraph and checks where text after a tab is laid
   * out.
   */
  @Test
  void textAfterATabStandsAtTheNextTabStopSetInTheTabsDialog() throws Exception {
    onEdt(() -> {
      TabDialog d = show(new TabDialog(frame));
      for (int pos : new int[] { 2880, 5760 }) {
        d.setSpinDoubleScaled("IDC_TAB_POSITION", pos);
        ((AbstractButton) d.findComponent("IDC_SET_TAB")).doClick();
      }
      ok(d);
      // A tab inserted at 0 makes "\tHello world", so "Hello" starts at 1 and "world" at 7.
      pane.setSelection(0, 0);
      pane.replaceSelection("\t"); // a tab inside a text run, as a file gives it
      // The caret is placed before "world", where the Tab key below inserts a second tab.
      pane.setSelection(7, 7);
      return null;
    });
    // The key press runs in its own job; any events it posts are queued ahead of the next onEdt
    // job and so have run before the layout is measured.
    onEdt(() -> { // the Tab key before "world"
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
      return null;
    });
    onEdt(() -> {
      // After the new tab at 7, "world" starts at 8.
      assertEquals(3, ElementProperties.getRunType(run(7))); // a tab run, not justified
      assertNull(run(7).getAttribute(ElementProperties.ALIGNMENT_KEY));
      // x0 is the left of the first tab and stop is the first stop's distance in pixels at the
      // panel's zoom.
      int x0 = pane.modelToView(0).x, stop = UnitConverter.toPixelsScaled(2880, frame.getActivePanel().getZoom());
      // A 10 percent margin is allowed in integer arithmetic: with stop 200 pixels, "H" must start
      // more than 180 pixels right of x0.
      assertTrue(pane.modelToView(1).x - x0 > stop * 9 / 10, "Hello at the first stop");
      // With stop 200, "world" must start more than 2 * 200 * 9 / 10 = 360 pixels right of x0,
      // that is near the second stop.
      assertTrue(pane.modelToView(8).x - x0 > 2 * stop * 9 / 10, "world at the second stop");
      return null;
    });
  }

  /** A started timer that reads the program's message, when one shows, into said[0] and closes it. */
  private static Timer messageReader(String[] said) {
    // Every 100 ms on the event thread, looks for a showing dialog whose content pane holds a
    // JOptionPane first, which is how JOptionPane builds its own dialogs.
    Timer answer = new Timer(100, e -> {
      for (Window w : Window.getWindows()) {
        Container c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
        if (c != null && c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
          // Only the latest message is kept, since each one found overwrites said[0].
          said[0] = String.valueOf(((JOptionPane) c.getComponent(0)).getMessage());
          // Disposing the box ends the call that is showing it, so the job that raised the message
          // goes on.
          w.dispose();
        }
      }
    });
    // Returned already started: callers stop it in a finally block so it cannot close boxes of
    // later tests.
    answer.start();
    return answer;
  }

  /**
   * A tab position of 100 is typed, above the 55.87 bound the message names.
   */
  @Test
  void aTabPositionOutsideItsRangeIsRefusedOnSetWithTheDialogsMessage() throws Exception {
    String[] said = new String[1];
    Timer answer = messageReader(said);
    try {
      onEdt(() -> {
        TabDialog d = show(new TabDialog(frame));
        type(d, "IDC_TAB_POSITION", "100");
        ((AbstractButton) d.findComponent("IDC_SET_TAB")).doClick();
        // Set refuses the value, so the stop list stays empty.
        assertEquals(0, ((JList) d.findComponent("IDC_TAB_LIST")).getModel().getSize()); // no stop added
        // Closed without OK, leaving the paragraph's tabs as they were.
        d.closeDialog();
        return null;
      });
    } finally {
      answer.stop();
    }
    // Read after the job: the box was shown and closed during the Set click.
    assertEquals("The value must be between 0 cm and 55.87 cm.", said[0]);
  }

  /**
   * Runs the List dialog twice on the same paragraph: index 1 puts it into a list, then index 0
   * takes it out again.
   */
  @Test
  void bulletsThenNoneTakeTheParagraphIntoAndOutOfAList() throws Exception {
    for (int item : new int[] { 1, 0 }) {
      onEdt(() -> {
        ParagraphListDialog d = show(new ParagraphListDialog(frame));
        ((JList) d.findComponent("IDC_STYLE_LIST")).setSelectedIndex(item);
        ok(d);
        return null;
      });
      // List info exists only after the pass with index 1.
      assertEquals(item == 1, ElementProperties.getListInfo(paragraph(0), doc.getStyles()) != null);
    }
  }

  /**
   * The section's page setup is read before and after to compare the paper.
   */
  @Test
  void pageSetupWritesTheEditedMarginAndTurnsThePaperKeepingItsExactSize() throws Exception {
    PageSetup before = ElementProperties.getPageSetup(doc.getSectionElement(0).getAttributes());
    onEdt(() -> {
      PageSetupDialog d = show(new PageSetupDialog(frame));
      d.setSpinDoubleScaled("IDC_MARGIN_LEFT", 1134);
      ((AbstractButton) d.findComponent("IDC_LANDSCAPE")).doClick();
      ok(d);
      return null;
    });
    PageSetup after = ElementProperties.getPageSetup(doc.getSectionElement(0).getAttributes());
    // The margin is stored as set, 1134.
    assertEquals(1134, after.getMargins().left);
    assertEquals(PageSetup.ORIENTATION_LANDSCAPE, after.getOrientation());
    // Turning to landscape swaps width and height exactly, with no rounding of either.
    assertEquals(before.getHeight(), after.getWidth());
    assertEquals(before.getWidth(), after.getHeight());
    // The top margin must be unchanged, so only the edited margin is written.
    assertEquals(before.getMargins().top, after.getMargins().top);
  }

  /**
   * A paper width of 0 is typed; the message must give the width's own range, with its 0.25 lower
   * bound.
   */
  @Test
  void pageSetupNamesAPaperWidthOutOfItsRangeNotTheMarginsItBounds() throws Exception {
    String[] said = new String[1];
    Timer answer = messageReader(said);
    try {
      onEdt(() -> {
        PageSetupDialog d = show(new PageSetupDialog(frame));
        type(d, "IDC_PAPER_WIDTH", "0");
        // The OK is refused with the message, so the dialog is closed here without applying
        // anything.
        ok(d);
        d.closeDialog();
        return null;
      });
    } finally {
      answer.stop();
    }
    assertEquals("The value must be between 0.25 cm and 55.87 cm.", said[0]);
  }

  /**
   * A 50 cm header distance is typed, beyond the 26.45 upper bound the message gives for this
   * page.
   */
  @Test
  void pageSetupRefusesAHeaderDistanceThatPutsTheBodyOffThePage() throws Exception {
    PageSetup before = ElementProperties.getPageSetup(doc.getSectionElement(0).getAttributes());
    String[] said = new String[1];
    Timer answer = messageReader(said);
    try {
      onEdt(() -> {
        PageSetupDialog d = show(new PageSetupDialog(frame));
        type(d, "IDC_HEADER", "50"); // cm, on an A4 page 29.7 cm high with a 3 cm bottom margin
        ok(d);
        d.closeDialog();
        return null;
      });
    } finally {
      answer.stop();
    }
    assertEquals("The value must be between 0 cm and 26.45 cm.", said[0]);
    PageSetup after = ElementProperties.getPageSetup(doc.getSectionElement(0).getAttributes());
    // The refused OK writes nothing: the header distance is the one read before the dialog opened.
    assertEquals(before.getHeaderDistance(), after.getHeaderDistance());
  }

  /**
   * Find Next, then Find All with Highlight all on; the dialog is a single shared instance that
   * showDialog opens.
   */
  @Test
  void findNextSelectsTheMatchAndFindAllGoesToTheFirst() throws Exception {
    int[] selection = onEdt(() -> {
      // Deleting the selected "Hello" leaves " world", so "world" lies at 1 to 6.
      pane.replaceSelection(""); // " world", edited at its start
      FindReplaceDialog2.showDialog(frame, 0);
      FindReplaceDialog2 d = FindReplaceDialog2.getInstance();
      JComboBox what = (JComboBox) d.findComponent("IDC_CMB_FIND_WHAT");
      // Both the combo's editor and its selected item get the text, so it is found whichever of
      // the two the dialog reads.
      what.getEditor().setItem("world");
      what.setSelectedItem("world");
      AbstractButton findNext = (AbstractButton) d.findComponent("IDC_BTN_FIND_NEXT");
      findNext.doClick();
      int[] found = { pane.getSelectionStart(), pane.getSelectionEnd(), 0 };
      // The caret goes back to 0 so the Find All result can be told apart from the earlier
      // selection.
      pane.setCaretPosition(0);
      AbstractButton highlightAll = (AbstractButton) d.findComponent("IDC_CHK_HIGHLIGHT_ALL_ITEMS");
      highlightAll.doClick();
      // With Highlight all ticked the same button finds all, and the caret lands on the first
      // match, at 1.
      findNext.doClick(); // Find All
      found[2] = pane.getCaretPosition();
      // Unticked again because the dialog opens with the options its last search left.
      highlightAll.doClick();
      d.closeDialog();
      return found;
    });
    assertEquals(1, selection[0]);
    assertEquals(6, selection[1]);
    assertEquals(1, selection[2]);
  }

  /**
   * "cat cats world" has the caret at 8, after "cats"; searching up with whole words skips "cats"
   * at 4 and takes "cat" at 0 to 3.
   */
  @Test
  void findUpWithWholeWordsOnlySkipsTheWordThatMerelyBeginsWithTheText() throws Exception {
    int[] selection = onEdt(() -> {
      pane.replaceSelection("cat cats"); // "cat cats world", the caret after cats
      FindReplaceDialog2.showDialog(frame, 0);
      FindReplaceDialog2 d = FindReplaceDialog2.getInstance();
      JComboBox what = (JComboBox) d.findComponent("IDC_CMB_FIND_WHAT");
      what.getEditor().setItem("cat");
      what.setSelectedItem("cat");
      JComboBox direction = (JComboBox) d.findComponent("IDC_CMB_SEARCH");
      direction.setSelectedIndex(1); // Up
      AbstractButton wholeWords = (AbstractButton) d.findComponent("IDC_CHK_FIND_WHOLE_WORDS_ONLY");
      if (!wholeWords.isSelected()) wholeWords.doClick(); // it opens as the last search left it
      AbstractButton findNext = (AbstractButton) d.findComponent("IDC_BTN_FIND_NEXT");
      findNext.doClick();
      int[] found = { pane.getSelectionStart(), pane.getSelectionEnd() };
      // Whole words is unticked and the direction set back to All, and one more search stores
      // those options for the next test that opens the dialog.
      wholeWords.doClick();
      direction.setSelectedIndex(2); // All, as it was
      findNext.doClick(); // the dialog keeps the options of its last search for the next opening
      d.closeDialog();
      return found;
    });
    assertEquals(0, selection[0]);
    assertEquals(3, selection[1]);
  }

  /**
   * "cats cat, world" with the caret at 0: searching down with whole words skips "cats" and takes
   * "cat" at 5 to 8 despite the comma after it.
   */
  @Test
  void findWithWholeWordsOnlyTakesAWordBeforeAComma() throws Exception {
    String[] said = new String[1];
    // The reader closes any message box the searches raise, so that none of them blocks the job;
    // its text is not checked.
    Timer answer = messageReader(said);
    try {
      int[] selection = onEdt(() -> {
        pane.replaceSelection("cats cat,"); // "cats cat, world"
        pane.setCaretPosition(0);
        FindReplaceDialog2.showDialog(frame, 0);
        FindReplaceDialog2 d = FindReplaceDialog2.getInstance();
        JComboBox what = (JComboBox) d.findComponent("IDC_CMB_FIND_WHAT");
        what.getEditor().setItem("cat");
        what.setSelectedItem("cat");
        JComboBox direction = (JComboBox) d.findComponent("IDC_CMB_SEARCH");
        direction.setSelectedIndex(0); // Down
        AbstractButton wholeWords = (AbstractButton) d.findComponent("IDC_CHK_FIND_WHOLE_WORDS_ONLY");
        if (!wholeWords.isSelected()) wholeWords.doClick(); // it opens as the last search left it
        AbstractButton findNext = (AbstractButton) d.findComponent("IDC_BTN_FIND_NEXT");
        findNext.doClick();
        int[] found = { pane.getSelectionStart(), pane.getSelectionEnd() };
        wholeWords.doClick();
        direction.setSelectedIndex(2); // All, as it was
        findNext.doClick(); // the dialog keeps the options of its last search for the next opening
        d.closeDialog();
        return found;
      });
      assertEquals(5, selection[0]);
      assertEquals(8, selection[1]);
    } finally {
      answer.stop();
    }
  }

  /**
   * Searching for text absent from the document, up from the start and then down from near the
   * end; two boxes must appear, the question about going on from the other end and then the
   * not-found message.
   */
  @Test
  void findUpFromTheStartOrDownFromTheEndGoingOnFromTheOtherEndSaysOnceThatTheTextIsNotFound() throws Exception {
    for (boolean down : new boolean[] { false, true }) {
      onEdt(() -> {
        // Down starts one before getLength, up starts at 0, so either way the search reaches its
        // end at once.
        pane.setCaretPosition(down ? doc.getLength() - 1 : 0);
        return null;
      });
      // Direction index 0 is Down and 1 is Up; one click, with up to two questions answered Yes.
      List<String> asked = askedWhileFinding("zzz", down ? 0 : 1, 1, 2);
      assertEquals(2, asked.size(), asked.toString());
      // The second box, after the Yes, is the not-found message, shown once.
      assertEquals(WriteResources2.getString("IDMS_FRG_MSG_DONE1"), asked.get(1));
    }
  }

  /**
   * "abc xyz abc world" with the caret at 11: up finds the abc at 8, then the one at 0, and the
   * third click reaches the start.
   */
  @Test
  void findUpGoingOnFromTheEndStopsWhereItBeganWithoutFindingAMatchAgain() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("abc xyz abc"); // "abc xyz abc world", the caret after the second abc
      return null;
    });
    // The third click asks about going on from the end, answered Yes; the search then stops back
    // where it began and says so, without finding the abc at 8 a second time.
    List<String> asked = askedWhileFinding("abc", 1, 3, 1); // the abc at 8, at 0, then on from the end
    assertEquals(List.of(WriteResources2.getString("IDMS_FRG_MSG_DONE5"),
        WriteResources2.getString("IDMS_FRG_MSG_DONE2")), asked);
  }

  /**
   * The older dialog, built by olderFindDialog, searches down from 0 in "cat and cat world": the
   * first findNext takes 0 to 3, the second 8 to 11.
   */
  @Test
  void findNextOfTheOlderFindDialogPressedTwiceSelectsTheSecondOccurrence() throws Exception {
    int[] second = onEdt(() -> {
      pane.replaceSelection("cat and cat"); // "cat and cat world"
      pane.setCaretPosition(0);
      FindReplaceDialog d = olderFindDialog("cat");
      d.findNext(); // what Find Next runs
      d.findNext();
      d.closeDialog();
      return new int[] { pane.getSelectionStart(), pane.getSelectionEnd() };
    });
    assertEquals(8, second[0]);
    assertEquals(11, second[1]);
  }

  /**
   * After "Hello" is deleted, leaving " world", both older dialogs must return -1 instead of
   * matching at the start.
   */
  @Test
  void findNextOfTheOlderFindDialogsSkipsAWordJustDeletedAtTheStart() throws Exception {
    int[] found = onEdt(() -> {
      pane.replaceSelection(""); // " world"
      FindReplaceDialog d = olderFindDialog("Hello");
      // The second older dialog reads its text from its own text field, so it is set there.
      FindDialog f = new FindDialog(frame);
      ((JTextField) f.findComponent("IDC_FINDWHAT")).setText("Hello");
      int[] index = { d.findNext(), f.findNext() };
      d.closeDialog();
      f.closeDialog();
      return index;
    });
    assertEquals(-1, found[0]);
    assertEquals(-1, found[1]);
  }

  /**
   * The older find dialog, searching down. Its template, FindReplaceDialog2's, lacks its controls:
   * their set-up is skipped and every text field gives the text.
   */
  private FindReplaceDialog olderFindDialog(String text) {
    // The anonymous subclass runs without the missing controls: initialize only installs a fresh
    // FindOption, whose defaults the search then uses.
    return new FindReplaceDialog(frame) {
      protected void initialize() {
        setFindOption(new FindOption());
      }

      // Every id reads as the search text, so whatever field findNext asks for yields that text.
      public String getControlText(String id) {
        return text;
      }
    };
  }

  /**
   * Presses Find Next the given times, searching the text in the direction (0 Down, 1 Up) from the
   * caret, while a timer answers Yes to the first questions and closes every box after them; returns
   * what the boxes said.
   */
  private List<String> askedWhileFinding(String text, int direction, int clicks, int yeses) throws Exception {
    // Shared by the timer and the job; both run on the event thread, so they never touch the list
    // at the same time.
    List<String> said = new ArrayList<>();
    Timer answer = new Timer(100, e -> {
      for (Window w : Window.getWindows()) {
        Container c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
        if (c != null && c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
          JOptionPane box = (JOptionPane) c.getComponent(0);
          said.add(String.valueOf(box.getMessage()));
          // A box with options is a question: the first option, Yes, goes to the first boxes up to
          // yeses; setting the value closes a dialog built by JOptionPane. With yeses 1, the first
          // box is answered and the second disposed.
          if (box.getOptions() != null && said.size() <= yeses) box.setValue(box.getOptions()[0]);
          else w.dispose();
        }
      }
    });
    answer.start();
    try {
      return onEdt(() -> {
        FindReplaceDialog2.showDialog(frame, 0);
        FindReplaceDialog2 d = FindReplaceDialog2.getInstance();
        JComboBox what = (JComboBox) d.findComponent("IDC_CMB_FIND_WHAT");
        what.getEditor().setItem(text);
        what.setSelectedItem(text);
        JComboBox search = (JComboBox) d.findComponent("IDC_CMB_SEARCH");
        search.setSelectedIndex(direction);
        AbstractButton highlightAll = (AbstractButton) d.findComponent("IDC_CHK_HIGHLIGHT_ALL_ITEMS");
        // Highlight all is unticked so each click finds one match rather than all.
        if (highlightAll.isSelected()) highlightAll.doClick(); // it opens as the last search left it
        AbstractButton findNext = (AbstractButton) d.findComponent("IDC_BTN_FIND_NEXT");
        for (int i = 0; i < clicks; i++) findNext.doClick();
        // The messages are copied before the restoring search below, so boxes raised by that
        // search are left out.
        List<String> found = new ArrayList<>(said);
        search.setSelectedIndex(2); // All, as it was
        findNext.doClick(); // the dialog keeps the options of its last search for the next opening
        d.closeDialog();
        return found;
      });
    } finally {
      answer.stop();
    }
  }

  /**
   * Sets two columns with the caret inside the first section and checks the section's column
   * count.
   */
  @Test
  void columnsCountGoesToTheSection() throws Exception {
    onEdt(() -> {
      pane.setCaretPosition(2);
      ColumnDialog d = show(new ColumnDialog(frame));
      ((TFSpinControl) d.findComponent("IDC_COL_COUNT")).setValue(2);
      ok(d);
      return null;
    });
    assertEquals(2, ElementProperties.getColumnCount(doc.getSectionElement(0).getAttributes()));
  }

  /**
   * Values typed beyond a field's range are kept to it, in three dialogs.
   */
  @Test
  void valuesTypedOutsideTheRangeOfTheirFieldAreKeptToIt() throws Exception {
    Element table = onEdt(() -> {
      ChangeToTableDialog t = show(new ChangeToTableDialog(frame));
      type(t, "IDC_NUM_COL", "0");
      // 0 columns is read back as 1, the field's lowest value.
      assertEquals(1, t.getSpinDouble("IDC_NUM_COL")); // the field left: rows counted for 1 column
      t.closeDialog();
      // The oval tool draws a shape by pressing at (400, 400), dragging and releasing at (500,
      // 460) in the editor.
      MainWindowTests.button(frame.getContentPane(), "OVAL").doClick();
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_PRESSED, 400, 400);
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_DRAGGED, 450, 430);
      MainWindowTests.mouse(pane, MouseEvent.MOUSE_RELEASED, 500, 460);
      TextboxStyleDialog d = show(new TextboxStyleDialog(frame));
      // 999 cm is far above the width field's top, so the width is kept to that top, 31680 within
      // 20.
      ShapeFormatDialogTest.type(d, "IDC_SIZE_WIDTH", "999 cm");
      ok(d);
      assertEquals(31680, ((BoundedShape) pane.getDrawingModel().getShapeList().get(0).getClientBounds()).getWidth(), 20); // 22 in
      // The caret at 11, the end of the text, is where the table is inserted; the split acts on
      // the cell holding the caret.
      pane.setSelection(11, 11);
      frame.getActionMap().get("InsertTable").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "InsertTable"));
      SplitCellsDialog s = show(new SplitCellsDialog(frame));
      // 0 rows is kept to 1, so the cell splits into two columns of one row and nothing is merged
      // down.
      type(s, "IDC_ROWS", "0");
      ok(s);
      return doc.getTableElement(pane.getCaretPosition());
    });
    // The first row, with the split cell, has one more cell than the second row.
    assertEquals(table.getElement(1).getElementCount() + 1, table.getElement(0).getElementCount()); // two columns of one row
    for (int i = 0; i < table.getElement(0).getElementCount(); i++) {
      assertEquals(-1, ElementProperties.getVerticalMerge(table.getElement(0).getElement(i).getAttributes())); // none merged down
    }
  }

  /**
   * A table set to wrap text Around gets a vertical offset of -2 cm through Positioning.
   */
  @Test
  void aNegativeTableOffsetShowsAgainAndOneOutsideItsRangeIsRefusedOnOk() throws Exception {
    String[] said = new String[1];
    Timer answer = messageReader(said);
    try {
      onEdt(() -> {
        pane.setSelection(11, 11);
        frame.getActionMap().get("InsertTable").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "InsertTable"));
        TableDialog t = show(new TableDialog(frame));
        // The first component of the wrapping group is the Around choice, and a mouse press
        // selects it as a click would.
        Component around = ((Container) t.findComponent("IDC_WRAPPING_AROUND")).getComponent(0); // Text wrapping: Around
        around.dispatchEvent(new MouseEvent(around, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        TablePositionDialog p = show(new TablePositionDialog(t)); // Positioning...
        type(p, "IDC_V_POS_SPIN", "-2 cm");
        ok(p);
        ok(t);
        t = show(new TableDialog(frame)); // opened again
        p = show(new TablePositionDialog(t));
        // Opened again, the Positioning dialog shows the table's -2, so the negative offset is
        // read back and not reset to 0.
        assertEquals(-2, p.getSpinDouble("IDC_V_POS_SPIN")); // the table's offset, not 0
        type(p, "IDC_V_POS_SPIN", "-99 cm");
        // -99 cm is refused by the dialog on OK with its own message, and not kept to the field's
        // range as the earlier fields were.
        ok(p); // the dialog's own message, not the value kept to the field's range
        // Both dialogs are closed without applying the refused value.
        p.closeDialog();
        t.closeDialog();
        return null;
      });
    } finally {
      answer.stop();
    }
    // The message names the range from -55.87 to 55.87, so negative offsets are allowed.
    assertEquals("The value must be between -55.87 cm and 55.87 cm.", said[0]);
  }

  /**
   * A box border with the range at TARGET_NONE applies to the paragraph, and every one of its four
   * sides gets a border.
   */
  @Test
  void boxBorderOnTheParagraph() throws Exception {
    onEdt(() -> {
      OutlineAndShadeDialog d = show(new OutlineAndShadeDialog(frame, false, false, false));
      ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(OutlineAndShadeDialog.TARGET_NONE);
      ((JList) d.findComponent("IDC_KIND")).setSelectedIndex(1);
      ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_OUTER);
      ok(d);
      return null;
    });
    PropertyTable p = doc.getParagraphElement(0).getAttributes();
    for (int side = 0; side < 4; side++) {
      assertNotNull(ElementProperties.getBorder(p, side));
    }
    assertNull(ElementProperties.getPageBorderLayout(p)); // page borders untouched: none written
  }

  /**
   * Box and yellow fill on the paragraph, then the dialog reopened at a caret in the same
   * paragraph.
   */
  @Test
  void atACaretTheParagraphsBoxAndFillAreShownAndOkKeepsThem() throws Exception {
    onEdt(() -> {
      OutlineAndShadeDialog d = show(new OutlineAndShadeDialog(frame, false, false, false));
      ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(OutlineAndShadeDialog.TARGET_NONE);
      ((JList) d.findComponent("IDC_KIND")).setSelectedIndex(1);
      ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_OUTER);
      ((JComboBox) d.findComponent("IDC_SHADE_APPLY_RANGE")).setSelectedIndex(1); // shading applies to: Paragraph
      TFColorChooser fill = (TFColorChooser) d.findComponent("IDC_FILL_COLOR");
      fill.setColor(Color.YELLOW);
      // Setting the colour alone does not reach the dialog; the ColorAction event from the chooser
      // is what it listens for, as after a pick.
      d.actionPerformed(new ActionEvent(fill, ActionEvent.ACTION_PERFORMED, "ColorAction"));
      ok(d);
      // A caret at 3, inside "Hello", so the reopened dialog reads the paragraph's own formatting.
      pane.setSelection(3, 3); // a click in the paragraph
      d = show(new OutlineAndShadeDialog(frame, false, false, false));
      for (String side : new String[] {"IDC_TOP", "IDC_LEFT", "IDC_BOTTOM", "IDC_RIGHT"}) {
        // All four side buttons show the box that was applied.
        assertTrue(((AbstractButton) d.findComponent(side)).isSelected(), side);
      }
      assertEquals(Color.YELLOW, ((TFColorChooser) d.findComponent("IDC_FILL_COLOR")).getSelectedColor());
      // OK on the unchanged dialog must keep the box and the fill, as the checks below show.
      ok(d);
      return null;
    });
    for (int side = 0; side < 4; side++) {
      assertNotNull(ElementProperties.getBorder(paragraph(0), side));
    }
    assertEquals(Color.YELLOW, ElementProperties.getShading(paragraph(0)).getBackgroundColor());
  }

  /** The dark pixels painted about the first line, the caret away from the selection. */
  private int inkOfFirstLine() throws Exception {
    // The caret goes to 11 so its mark is not painted over the text measured here.
    return onEdt(() -> {
      pane.setCaretPosition(11);
      Rectangle r = pane.modelToView(0);
      // The image covers the pane's width and down to one line height below the first line.
      BufferedImage image = new BufferedImage(pane.getWidth(), r.y + 2 * r.height, BufferedImage.TYPE_INT_RGB);
      pane.paint(image.getGraphics());
      int n = 0;
      // Rows are scanned from one line height above the first line, starting no higher than row 0;
      // with r.y 10 and r.height 20, rows 0 to 49.
      for (int y = Math.max(0, r.y - r.height); y < image.getHeight(); y++) {
        for (int x = 0; x < image.getWidth(); x++) {
          // A pixel counts as dark when its blue and red parts are both below 100; green is not
          // tested.
          n += (image.getRGB(x, y) & 0xff) < 100 && (image.getRGB(x, y) >> 16 & 0xff) < 100 ? 1 : 0;
        }
      }
      // "Hello" is selected again so the dialog opened next works on it.
      pane.setSelection(0, 5);
      return n;
    });
  }

  /**
   * Borders and shading with the range set to Text go on the selected run only.
   */
  @Test
  void textBorderAndShadingGoOnTheSelectedRunsOnly() throws Exception {
    int ink = inkOfFirstLine();
    onEdt(() -> {
      OutlineAndShadeDialog d = show(new OutlineAndShadeDialog(frame, false, false, false));
      ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(OutlineAndShadeDialog.TARGET_SHADE); // Text
      ((JList) d.findComponent("IDC_KIND")).setSelectedIndex(1);
      ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_OUTER);
      TFColorChooser fill = (TFColorChooser) d.findComponent("IDC_FILL_COLOR"); // shading applies to Text at first
      fill.setColor(Color.YELLOW);
      d.actionPerformed(new ActionEvent(fill, ActionEvent.ACTION_PERFORMED, "ColorAction")); // as a pick tells it
      ok(d);
      return null;
    });
    assertNotNull(ElementProperties.getDefaultBorder(run(0)));
    assertEquals(Color.YELLOW, ElementProperties.getShading(run(0)).getBackgroundColor()); // the colour a run's shading is painted in
    assertNull(ElementProperties.getDefaultBorder(run(6)));
    assertNull(ElementProperties.getShading(run(6)));
    assertNull(ElementProperties.getBorders(paragraph(0)));
    assertNull(ElementProperties.getShading(paragraph(0)));
    // More than 10 dark pixels are added around the first line, so the box around the runs is
    // painted.
    assertTrue(inkOfFirstLine() > ink + 10); // the box is painted around the runs
  }

  /**
   * Box and shading applied to the whole table: the range indexes TARGET_PAGE for borders and 3
   * for shading select Table.
   */
  @Test
  void boxAndShadingAppliedToTheTableGoOnTheWholeTable() throws Exception {
    Element table = onEdt(() -> {
      pane.setSelection(11, 11);
      frame.getActionMap().get("InsertTable").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "InsertTable"));
      boxAndYellowFill(OutlineAndShadeDialog.TARGET_PAGE, 3); // applied to: Table
      return doc.getTableElement(pane.getCaretPosition());
    });
    for (int side = 0; side < 4; side++) {
      // The four outer sides carry the line style for the kind at index 1.
      assertEquals(OutlineAndShadeDialog.lineStyleCodes[1], ElementProperties.getTableBorder(table.getAttributes(), side).style); // the box round the table
    }
    // Side 4 has style 0, so no line is drawn between rows.
    assertEquals(0, ElementProperties.getTableBorder(table.getAttributes(), 4).style); // none between its rows
    // The last cell of the last row is yellow, so the fill reached cells outside the caret's.
    Element lastCell = table.getElement(table.getElementCount() - 1).getElement(1);
    assertEquals(Color.YELLOW, ElementProperties.getCellShading(lastCell.getAttributes()).getBackgroundColor());
  }

  /**
   * Box and yellow fill on the four dragged cells, then one Undo.
   */
  @Test
  void boxAndShadingAppliedToCellsGoOnEverySelectedCellAndOneUndoTakesThemOff() throws Exception {
    Element table = onEdt(() -> {
      Element t = twoRowsOfTwoCellsDragged();
      boxAndYellowFill(OutlineAndShadeDialog.TARGET_TABLE, 2); // applied to: Cell
      return t;
    });
    for (int cell = 0; cell < 4; cell++) {
      // cell / 2 is the row and cell % 2 the column: cell 3 is row 1, column 1.
      PropertyTable a = table.getElement(cell / 2).getElement(cell % 2).getAttributes();
      // Side 2 is the bottom of each cell's own box.
      assertNotNull(ElementProperties.getCellBorder(a, 2), "cell " + cell); // its box's bottom
      assertEquals(Color.YELLOW, ElementProperties.getCellShading(a).getBackgroundColor(), "cell " + cell);
    }
    onEdt(() -> {
      // A single Undo must remove all four, so the dialog made one undoable edit.
      MainWindowTests.runCommand(frame, "Undo");
      return null;
    });
    for (int cell = 0; cell < 4; cell++) {
      PropertyTable a = table.getElement(cell / 2).getElement(cell % 2).getAttributes();
      assertNull(ElementProperties.getCellBorder(a, 2), "cell " + cell); // the table's lines again
      // After Undo the shading object is still there, but it has no background colour.
      assertNull(ElementProperties.getCellShading(a).getBackgroundColor(), "cell " + cell);
    }
  }

  /**
   * With the range at TARGET_NONE and shading index 1, the box and fill go on the paragraph of
   * each dragged cell.
   */
  @Test
  void boxAndShadingAppliedToParagraphsGoOnTheParagraphOfEverySelectedCellAndOneUndoTakesThemOff() throws Exception {
    Element table = onEdt(() -> {
      Element t = twoRowsOfTwoCellsDragged();
      boxAndYellowFill(OutlineAndShadeDialog.TARGET_NONE, 1); // applied to: Paragraph
      return t;
    });
    for (int cell = 0; cell < 4; cell++) {
      PropertyTable p = paragraph(table.getElement(cell / 2).getElement(cell % 2).getStartOffset());
      assertNotNull(ElementProperties.getBorder(p, 2), "cell " + cell);
      assertEquals(Color.YELLOW, ElementProperties.getShading(p).getBackgroundColor(), "cell " + cell);
    }
    // Cell 2 of the first row was never dragged over, so its paragraph has no borders.
    assertNull(ElementProperties.getBorders(paragraph(table.getElement(0).getElement(2).getStartOffset()))); // a cell not dragged over
    onEdt(() -> {
      MainWindowTests.runCommand(frame, "Undo");
      return null;
    });
    for (int cell = 0; cell < 4; cell++) {
      PropertyTable p = paragraph(table.getElement(cell / 2).getElement(cell % 2).getStartOffset());
      assertNull(ElementProperties.getBorders(p), "cell " + cell);
      assertNull(ElementProperties.getShading(p), "cell " + cell);
    }
  }

  /**
   * With Text as the target, the box and fill go on each cell's first run; the run at
   * getEndOffset() - 1, the cell's end mark, gets no box.
   */
  @Test
  void boxAndShadingAppliedToTextGoOnTheTextOfEverySelectedCellLeavingItsEndMark() throws Exception {
    Element table = onEdt(() -> {
      Element t = twoRowsOfTwoCellsDragged();
      boxAndYellowFill(OutlineAndShadeDialog.TARGET_SHADE, 0); // applied to: Text
      return t;
    });
    for (int cell = 0; cell < 4; cell++) {
      Element c = table.getElement(cell / 2).getElement(cell % 2);
      assertNotNull(ElementProperties.getDefaultBorder(run(c.getStartOffset())), "cell " + cell);
      assertNotNull(ElementProperties.getShading(run(c.getStartOffset())), "cell " + cell);
      assertNull(ElementProperties.getDefaultBorder(run(c.getEndOffset() - 1)), "cell " + cell); // no box of its own round the end mark
    }
  }

  /**
   * Right alignment on the four dragged cells, then two Undo passes.
   */
  @Test
  void paragraphDialogOnSelectedCellsIsOneEditThatOneUndoTakesOffThemAll() throws Exception {
    Element table = onEdt(() -> {
      Element t = twoRowsOfTwoCellsDragged();
      ParagraphDialog2 d = show(new ParagraphDialog2(frame));
      ((JComboBox) d.findComponent("IDC_ALIGN_COMBO")).setSelectedIndex(2); // Right
      ok(d);
      return t;
    });
    for (int undone = 0; undone < 2; undone++) {
      for (int cell = 0; cell < 4; cell++) {
        int at = table.getElement(cell / 2).getElement(cell % 2).getStartOffset();
        // Before any Undo all four are right-aligned (2); after one Undo none is, so a single Undo
        // took off the whole edit.
        assertEquals(undone == 0, ElementProperties.getAlignment(paragraph(at)) == 2, "cell " + cell + ", undone " + undone);
      }
      onEdt(() -> {
        MainWindowTests.runCommand(frame, "Undo");
        return null;
      });
    }
  }

  /** A table inserted after "Hello world" (two rows of five cells), "x" typed in the first two cells of both rows and those dragged over. */
  private Element twoRowsOfTwoCellsDragged() throws Exception {
    // Called inside an onEdt job; inserting at 11 leaves the caret inside the new table, which
    // getTableElement finds.
    pane.setSelection(11, 11);
    frame.getActionMap().get("InsertTable").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "InsertTable"));
    Element t = doc.getTableElement(pane.getCaretPosition());
    for (int cell = 0; cell < 4; cell++) {
      // Start offsets are read again on each pass because every "x" typed shifts the cells after
      // it.
      int at = t.getElement(cell / 2).getElement(cell % 2).getStartOffset();
      pane.setSelection(at, at);
      pane.replaceSelection("x");
    }
    // The drag runs from inside cell (0, 0) to inside cell (1, 1), 2 pixels into each character
    // box.
    Rectangle from = pane.modelToView(t.getElement(0).getElement(0).getStartOffset());
    Rectangle to = pane.modelToView(t.getElement(1).getElement(1).getStartOffset());
    MainWindowTests.mouse(pane, MouseEvent.MOUSE_PRESSED, from.x + 2, from.y + 2);
    MainWindowTests.mouse(pane, MouseEvent.MOUSE_DRAGGED, to.x + 2, to.y + 2);
    MainWindowTests.mouse(pane, MouseEvent.MOUSE_RELEASED, to.x + 2, to.y + 2);
    return t;
  }

  /** Borders and Shading: a box applied to the border range's choice and a yellow fill to the shading range's, then OK. */
  void boxAndYellowFill(int borderRange, int shadeRange) {
    // Called inside an onEdt job; the range indexes are the ones the tests pass, and each border
    // or shading range picks the part the box or fill applies to.
    OutlineAndShadeDialog d = show(new OutlineAndShadeDialog(frame, false, false, false));
    ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(borderRange);
    ((JList) d.findComponent("IDC_KIND")).setSelectedIndex(1);
    ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_OUTER);
    ((JComboBox) d.findComponent("IDC_SHADE_APPLY_RANGE")).setSelectedIndex(shadeRange);
    TFColorChooser fill = (TFColorChooser) d.findComponent("IDC_FILL_COLOR");
    fill.setColor(Color.YELLOW);
    // The event tells the dialog that a colour was picked, as a real pick does.
    d.actionPerformed(new ActionEvent(fill, ActionEvent.ACTION_PERFORMED, "ColorAction"));
    ok(d);
  }

  /**
   * A row height and all borders are set through the Table dialog, without changing the widths of
   * the new table.
   */
  @Test
  void tablePropertiesOfAPlainTableSetItsRowHeightAndBordersKeepingItsWidths() throws Exception {
    // The Borders and Shading button opens OutlineAndShadeDialog from inside its click, and this
    // timer answers it with kind 1 and the all setting.
    Timer borders = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof OutlineAndShadeDialog) { // Borders and Shading, applying to the table
          OutlineAndShadeDialog d = (OutlineAndShadeDialog) w;
          ((JList) d.findComponent("IDC_KIND")).setSelectedIndex(1);
          ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_ALL);
          ok(d);
        }
      }
    });
    borders.start();
    Element table;
    try {
      table = onEdt(() -> {
        pane.setSelection(11, 11);
        frame.getActionMap().get("InsertTable").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "InsertTable"));
        TableDialog d = show(new TableDialog(frame));
        // The height is used only with its check box ticked.
        d.setChecked("IDC_SET_HEIGHT_ROW", true);
        d.setSpinDoubleScaled("IDC_HEIGHT_ROW", 567);
        ((AbstractButton) d.findComponent("IDC_BORDER_SHADE")).doClick();
        ok(d);
        return doc.getTableElement(pane.getCaretPosition());
      });
    } finally {
      borders.stop();
    }
    assertEquals(567, ElementProperties.getRowHeight(table.getElement(0).getAttributes()));
    for (int side = 0; side < 6; side++) {
      // All six table border sides exist after the SETTING_ALL choice.
      assertNotNull(ElementProperties.getTableBorder(table.getAttributes(), side));
    }
    // The table keeps its 8504 width within 1 and its first cell 1700, about a fifth of it for the
    // five cells of a row.
    assertEquals(8504, ElementProperties.getTableWidth(table.getAttributes()).getRawValue(), 1);
    assertEquals(1700, ElementProperties.getCellWidth(table.getElement(0).getElement(0).getAttributes()).getRawValue());
  }

  /**
   * A Style dialog opened with null creates a style under the typed name.
   */
  @Test
  void newStyleIsAddedUnderTheNameTyped() throws Exception {
    onEdt(() -> {
      StyleDialog d = show(new StyleDialog(frame, null));
      d.setControlText("IDC_NAME", "Mine");
      ok(d);
      return null;
    });
    assertNotNull(doc.getStyles().getStyleByName("Mine"));
    // No style with the id "*TEMP*" is left in the document after OK.
    assertNull(doc.getStyles().getStyle("*TEMP*"));
  }

  /**
   * A name not yet in the style box, entered there, makes a new style and applies it to the
   * paragraph.
   */
  @Test
  void aNameTypedInTheStyleBoxMakesANewStyleOfTheParagraph() throws Exception {
    onEdt(() -> {
      frame.getParagraphCombo().setSelectedItem("Brand New"); // typed in the box, Enter
      return null;
    });
    Style made = (Style) paragraph(0).get(ElementProperties.RESOLVER_KEY);
    assertEquals("Brand New", ElementProperties.getStyleName(made));
    // The new style gets the id "Style1".
    assertEquals("Style1", made.getId());
  }

  /**
   * Enter in the style box, followed at once by focus leaving it, must not lose the typed name.
   */
  @Test
  void aNameTypedInTheStyleBoxStaysThereAndOnTheParagraphWhenTheBoxLosesFocus() throws Exception {
    onEdt(() -> {
      JTextField typed = (JTextField) frame.getParagraphCombo().getEditor().getEditorComponent();
      typed.setText("Fresh");
      typed.postActionEvent(); // Enter
      // a click back in the text, right after
      SwingUtilities.invokeLater(() -> typed.dispatchEvent(new FocusEvent(typed, FocusEvent.FOCUS_LOST)));
      return null;
    });
    // The empty job waits until the queued focus loss has run.
    onEdt(() -> null);
    assertEquals("Fresh", ElementProperties.getStyleName((Style) paragraph(0).get(ElementProperties.RESOLVER_KEY)));
    assertEquals("Fresh", onEdt(() -> frame.getParagraphCombo().getEditor().getItem())); // the idle refresh sets it on the event thread
  }

  /**
   * The style box is opened, "heading 1" chosen by its index in the model and the list closed, as
   * with the mouse.
   */
  @Test
  void styleBoxDropsDownTheDocumentsStylesAndAppliesTheOneChosen() throws Exception {
    onEdt(() -> {
      JComboBox box = frame.getParagraphCombo();
      box.showPopup();
      box.setSelectedIndex(((DefaultComboBoxModel) box.getModel()).getIndexOf("heading 1"));
      box.hidePopup();
      return null;
    });
    assertEquals("heading 1", ElementProperties.getStyleName((Style) paragraph(0).get(ElementProperties.RESOLVER_KEY)));
  }

  /**
   * New Style in the styles panel opens the Style dialog, which this timer fills in and OKs.
   */
  @Test
  void stylesPanelNewStyleOpensTheStyleDialogAndListsTheNewStyle() throws Exception {
    Timer answer = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof StyleDialog) {
          ((StyleDialog) w).setControlText("IDC_NAME", "Mine too");
          ok((StyleDialog) w);
        }
      }
    });
    answer.start();
    try {
      onEdt(() -> {
        frame.setWrapMode(true); // Format > Styles shows the panel
        // Child 1 of the style control is the scroll pane with the list of names and child 2 the
        // New Style button.
        JList names = (JList) ((JScrollPane) frame.getStyleControl().getComponent(1)).getViewport().getView();
        ((AbstractButton) frame.getStyleControl().getComponent(2)).doClick(); // New Style
        // The click returns only after the timer has pressed OK, and the name is already listed by
        // then.
        assertTrue(((DefaultListModel) names.getModel()).contains("Mine too"));
        frame.setWrapMode(false);
        return null;
      });
    } finally {
      answer.stop();
    }
    // The style was added to the document too, and not only to the panel's list.
    assertNotNull(doc.getStyles().getStyleByName("Mine too"));
  }

  /**
   * A double click opens Modify Style, which this timer cancels; the style must still be applied
   * only once.
   */
  @Test
  void aDoubleClickOnAStyleInTheStylesPanelAppliesItOnce() throws Exception {
    Timer cancel = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof StyleDialog) ((AbstractButton) ((StyleDialog) w).findComponent("IDC_CANCEL")).doClick();
      }
    });
    cancel.start();
    try {
      onEdt(() -> {
        frame.setWrapMode(true); // Format > Styles shows the panel
        JList names = (JList) ((JScrollPane) frame.getStyleControl().getComponent(1)).getViewport().getView();
        int heading = ((DefaultListModel) names.getModel()).indexOf("heading 3");
        Rectangle cell = names.getCellBounds(heading, heading);
        // A single click then a click with count 2 on the "heading 3" cell, 5 pixels across and 3
        // down inside it, make up the double click.
        MainWindowTests.click(names, cell.x + 5, cell.y + 3, 1);
        MainWindowTests.click(names, cell.x + 5, cell.y + 3, 2); // opens Modify Style: Cancel
        frame.setWrapMode(false);
        assertEquals("heading 3", ElementProperties.getStyleName((Style) paragraph(0).get(ElementProperties.RESOLVER_KEY)));
        // One Undo brings back Normal; had the style been applied twice, "heading 3" would remain
        // after it.
        MainWindowTests.runCommand(frame, "Undo");
        return null;
      });
    } finally {
      cancel.stop();
    }
    assertEquals("Normal", ElementProperties.getStyleName((Style) paragraph(0).get(ElementProperties.RESOLVER_KEY)));
  }

  @Test
  void replaceAllReplacesEveryMatch() throws Exception {
    // Closes every showing dialog other than the find dialog every 500 ms, so that a box shown
    // after Replace All does not block the job.
    Timer closeReport = new Timer(500, e -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && !(w instanceof FindReplaceDialog2)) w.dispose();
      }
    });
    closeReport.start();
    try {
      onEdt(() -> {
        // The typed text replaces "Hello", so the paragraph reads "world again World worlds aworld
        // world".
        pane.replaceSelection("world again World worlds aworld");
        FindReplaceDialog2.showDialog(frame, 1);
        FindReplaceDialog2 d = FindReplaceDialog2.getInstance();
        // The Replace tab has its own ids, so both fields are set the same way as the find field.
        for (String[] field : new String[][] { { "IDC_CMB_FIND_WHAT2", "world" }, { "IDC_CMB_REPLACE_WITH", "there" } }) {
          JComboBox box = (JComboBox) d.findComponent(field[0]);
          box.getEditor().setItem(field[1]);
          box.setSelectedItem(field[1]);
        }
        AbstractButton wholeWords = (AbstractButton) d.findComponent("IDC_CHK_FIND_WHOLE_WORDS_ONLY2");
        wholeWords.doClick();
        ((AbstractButton) d.findComponent("IDC_BTN_REPLACE_ALL")).doClick();
        // Whole words is unticked again because the dialog keeps its options for the next opening.
        wholeWords.doClick();
        d.closeDialog();
        return null;
      });
    } finally {
      closeReport.stop();
    }
    // whole words only, whatever their case: worlds and aworld stay
    assertEquals("there again there worlds aworld there", doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1));
  }

  /**
   * A DATE field inserted through the field dialog.
   */
  @Test
  void insertFieldPutsTheDateFieldWithItsResultAtTheCaret() throws Exception {
    onEdt(() -> {
      DialogHost d = show(new DialogHost(frame));
      ((JList) d.findComponent("IDC_LST_FIELD_NAMES")).setSelectedValue("DATE", false);
      ok(d);
      return null;
    });
    // The text up to the paragraph mark holds "Hello", then the field's code " DATE " and its
    // result with the current year, then " world".
    String text = doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1);
    assertTrue(text.startsWith("Hello"), text);
    assertTrue(text.contains(" DATE "), text);
    assertTrue(text.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))), text);
    assertTrue(text.endsWith(" world"), text);
  }

  /**
   * The field dialog opened near the top of a large frame must stay on the screen after growing
   * for REF.
   */
  @Test
  void insertFieldStaysOnTheScreenWhenRefIsChosen() throws Exception {
    Rectangle was = onEdt(() -> {
      Rectangle r = frame.getBounds();
      // The frame is moved to the top left corner and made 1280 by 1000; the old bounds are
      // restored in finally.
      frame.setBounds(0, 0, 1280, 1000);
      return r;
    });
    // The dialog is shown in one job and used in later ones; show leaves it modeless, so this job
    // returns.
    DialogHost d = onEdt(() -> show(new DialogHost(frame))); // opens on "=", the smallest options panel
    try {
      onEdt(() -> {
        ((JList) d.findComponent("IDC_LST_FIELD_NAMES")).setSelectedValue("REF", false);
        return null;
      });
      // the window system tells of the resize and of the move apart: wait until the place settles
      Rectangle screen = onEdt(() -> frame.getGraphicsConfiguration().getBounds());
      Rectangle dialog = onEdt(d::getBounds);
      // Polls up to 40 times, 50 ms apart, about 2 s in all, until the dialog lies within the
      // screen.
      for (int i = 0; i < 40 && !screen.contains(dialog); i++) {
        Thread.sleep(50);
        dialog = onEdt(d::getBounds);
      }
      assertTrue(screen.contains(dialog), dialog.toString());
    } finally {
      onEdt(() -> {
        // Closes the dialog and gives the frame back its old bounds whether or not the check
        // passed.
        d.closeDialog();
        frame.setBounds(was);
        return null;
      });
    }
  }
}
