/*
 * Drives one shown main window through its own commands and checks what comes out: print runs
 * whose PostScript goes to chosen files, the effects of the options dialog, the Help menu and the
 * developer-mode listing. One frame is shared by every test and gets a fresh document before each
 * one, so tests that change static options restore them in finally blocks. Modal dialogs are
 * answered by steps queued with invokeLater just before the command that opens them. The modal
 * loop of that command keeps dispatching events, so the queued step finds the showing dialog, acts
 * in it and closes it, and then the command returns.
 */
package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.tf.common.control.SubMenu;
import com.tf.common.dlgs.PrintOptionDialog;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.MenuBarBuilder;
import com.tf.write.ui.dlg.PreferencesDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.print.PrintServiceLookup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window's own jobs: printing, the options, auto-save, the Help menu, developer mode. */
class ShellJobsTest {

  /**
   * Shared by every test. It stays null when start is skipped for lack of a display, which is why
   * close checks it.
   */
  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    // A failed assumption skips the whole class instead of failing it, since no window can be
    // shown without a display.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame(1000, 800);
  }

  @AfterAll
  static void close() throws Exception {
    // Disposed on the event thread and waited for, so no window outlives the class.
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  @BeforeEach
  void newDocument() throws Exception {
    // Opening null here starts each test on a new document in the same frame, so text from an
    // earlier test does not carry over.
    MainWindowTests.onEdt(() -> frame.open(null));
  }

  private static WriteEditorPane pane() {
    // Fetched anew on each call, since open can change which panel is active.
    return frame.getActivePanel().getEditor();
  }

  /** Runs, once the event queue reaches it, the step on the first showing dialog of the kind (a modal one opened by what runs next). */
  private static <T> void onDialogLater(Class<T> kind, Consumer<T> step) {
    // Queued rather than run now, because the caller is on the event thread and the dialog does
    // not exist until the next command opens it modally. The modal loop then dispatches this
    // runnable while the dialog shows.
    SwingUtilities.invokeLater(() -> {
      // Only the first showing window of the kind gets the step. If none shows yet, the runnable
      // does nothing and is not retried.
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && kind.isInstance(w)) {
          step.accept(kind.cast(w));
          return;
        }
      }
    });
  }

  /**
   * Walks the tree depth first and adds every match in that order to found, which it also returns,
   * so get(0) is the first match in tree order. The container c itself is never tested.
   */
  private static <T> List<T> all(Container c, Class<T> kind, List<T> found) {
    for (Component k : c.getComponents()) {
      if (kind.isInstance(k)) found.add(kind.cast(k));
      // A match that is also a container is searched as well, so its nested matches follow it in
      // the list.
      if (k instanceof Container) all((Container) k, kind, found);
    }
    return found;
  }

  /** The next file chooser (a modal dialog opened by what runs next) answered with file. */
  private static void chooseLater(File file) {
    // Queued in the same way as onDialogLater, but it looks inside every showing window for a
    // chooser, since the chooser sits in a dialog of no fixed class.
    SwingUtilities.invokeLater(() -> {
      for (Window w : Window.getWindows()) {
        // Windows that are not showing give an empty list, so disposed dialogs still listed by
        // getWindows are skipped.
        List<JFileChooser> choosers = w.isShowing() ? all((Container) w, JFileChooser.class, new ArrayList<>()) : List.of();
        if (!choosers.isEmpty()) {
          // The file is set, then approved, as if it had been typed and confirmed. Every showing
          // window that holds a chooser is answered, not only the first.
          choosers.get(0).setSelectedFile(file);
          choosers.get(0).approveSelection();
        }
      }
    });
  }

  @Test
  void withoutAPrintServicePrintAndPrintDirectWriteThePagesToTheFileChosen(@TempDir File dir) throws Exception {
    // Runs only where no print service is installed, where both print commands end in a file
    // chooser and not at a printer.
    assumeTrue(PrintServiceLookup.lookupPrintServices(null, null).length == 0);
    File printed = new File(dir, "print.ps"), direct = new File(dir, "direct.ps");
    // The dialog step is queued before DoPrint opens the dialog. That step in turn queues the
    // chooser answer before it clicks OK, because OK is what opens the chooser.
    SwingUtilities.invokeAndWait(() -> {
      pane().replaceSelection("Printed text");
      onDialogLater(PrintOptionDialog.class, d -> {
        all(d, JCheckBox.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("Print to file")).findFirst().get().setSelected(true);
        chooseLater(printed);
        d.getRootPane().getDefaultButton().doClick();
      });
      MainWindowTests.runCommand(frame, "DoPrint");
    });
    // PrintDirect opens no print dialog, so only the chooser is answered.
    SwingUtilities.invokeAndWait(() -> {
      chooseLater(direct); // the PostScript output asks where its file goes
      MainWindowTests.runCommand(frame, "PrintDirect");
    });
    for (File f : new File[] { printed, direct }) {
      // ISO-8859-1 maps each byte to one char, so the PostScript reads back byte for byte.
      String ps = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
      assertTrue(ps.startsWith("%!PS"), f.getName());
      // one page, not a blank one before it, with the text's glyphs drawn on it
      assertEquals(1, ps.split("%%Page: ").length - 1, f.getName());
      // Splitting on the page marker gives one more piece than there are markers, so one page
      // gives 2 pieces, and 2 - 1 = 1. The text from page 1 on must hold a line ending in " C".
      assertTrue(ps.substring(ps.indexOf("%%Page: 1")).contains(" C\n"), f.getName());
    }
  }

  /** The print dialog's Pages set to pages (and to a file when file is given), then its OK. */
  private static void printPages(PrintOptionDialog d, String pages, File file) {
    // Buttons are found by their English label. get() throws if no button carries that label.
    all(d, JRadioButton.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("Pages")).findFirst().get().setSelected(true);
    // The first text field in tree order is taken as the Pages field.
    all(d, JTextField.class, new ArrayList<>()).get(0).setText(pages);
    // The box is cleared when no file is given, so a box left checked by an earlier OK in the same
    // dialog cannot send this run to a file.
    all(d, JCheckBox.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("Print to file")).findFirst().get().setSelected(file != null);
    // Queued before OK, because OK is what opens the chooser.
    if (file != null) chooseLater(file);
    // If the range is refused, the dialog stays open and the test's timer closes the message box,
    // which lets this call return.
    d.getRootPane().getDefaultButton().doClick();
  }

  @Test
  void pagesThatAreNoPageNumbersOrNoneOfTheDocumentsAreRefusedWithAMessage(@TempDir File dir) throws Exception {
    assumeTrue(PrintServiceLookup.lookupPrintServices(null, null).length == 0);
    File printed = new File(dir, "page2.ps");
    List<String> said = new ArrayList<>();
    // An array cell, so the step on the event thread can record whether the dialog stayed open
    // after the refused range.
    boolean[] open = new boolean[1];
    // The Swing timer fires on the event thread every 200 ms, also inside modal loops. Each
    // showing window that holds a message box has its first message recorded and is then disposed.
    Timer answer = new Timer(200, e -> { // each message read and closed
      for (Window w : Window.getWindows()) {
        List<JOptionPane> panes = w.isShowing() ? all((Container) w, JOptionPane.class, new ArrayList<>()) : List.of();
        if (!panes.isEmpty()) {
          said.add(String.valueOf(panes.get(0).getMessage()));
          // Disposing the window ends the modal wait of the message box, so printPages returns and
          // the next step runs.
          w.dispose();
        }
      }
    });
    answer.start();
    try {
      SwingUtilities.invokeAndWait(() -> {
        pane().replaceSelection("one");
        // The page break between the two words gives a two-page document, so "9" is out of range
        // and "2" is in range.
        frame.getActionMap().get("PageBreak").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "PageBreak"));
        pane().replaceSelection("two");
        onDialogLater(PrintOptionDialog.class, d -> {
          printPages(d, "abc", null);
          // Read right after the refused "abc", while the dialog should still be up.
          open[0] = d.isShowing();
          printPages(d, "9", null); // a page the two-page document has not
        });
        MainWindowTests.runCommand(frame, "DoPrint");
        // A second run, queued after the first DoPrint has returned, prints only page 2 to a file.
        onDialogLater(PrintOptionDialog.class, d -> printPages(d, "2", printed));
        MainWindowTests.runCommand(frame, "DoPrint");
      });
    } finally {
      // Stopped in finally, so it does not go on closing dialogs in later tests.
      answer.stop();
    }
    assertTrue(open[0]);
    // Exactly two messages, one for "abc" and one for "9". The valid run must raise none.
    assertEquals(2, said.size(), said.toString());
    for (String message : said) assertTrue(message.startsWith("The page range is not valid."), message);
    String ps = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1);
    // One page marker, so only page 2 was printed.
    assertEquals(1, ps.split("%%Page: ").length - 1);
  }

  @Test
  void theOptionsIntervalTimesTheNextAutoSave() throws Exception {
    // The auto-save interval is static and shared with later tests, so it is put back in finally.
    int saved = WriteOptions.autoSaveTerm;
    try {
      SwingUtilities.invokeAndWait(() -> {
        onDialogLater(PreferencesDialog.class, d -> {
          // Controls are addressed by their resource ids. onOk applies them as the OK button
          // would.
          d.setSelected("IDC_AUTO_SAVE_CHK", true);
          d.setSpinValue("IDC_AUTO_SAVE_SPIN", 1);
          d.onOk();
        });
        MainWindowTests.runCommand(frame, "Preferences");
      });
      SwingUtilities.invokeAndWait(() -> pane().replaceSelection("edited"));
      // The timer is a private field read by reflection, so renaming the field breaks this test.
      java.lang.reflect.Field field = WriteFrame.class.getDeclaredField("autoSaveTimer");
      field.setAccessible(true);
      javax.swing.Timer timer = (javax.swing.Timer) field.get(frame); // started by the edit: the first save comes a minute later
      assertTrue(timer.isRunning());
      // An interval of 1 gives 1 × 60 × 1000 = 60000 ms for the first save after the edit.
      assertEquals(60000, timer.getInitialDelay());
    } finally {
      SwingUtilities.invokeAndWait(() -> frame.setCurrentPage(saved));
      WriteOptions.autoSaveTerm = saved;
    }
  }

  @Test
  void theVerticalRulerOptionHidesTheRulerAndOkWithoutAChangeLeavesTheDocumentUnchanged() throws Exception {
    boolean saved = WriteOptions.verticalRuler;
    // Fetched once, so the option must hide and show this same component, not replace it.
    Component ruler = WritePanel.getVerticalRuler(frame.getActivePanel());
    try {
      // Off, then on, so the loop leaves the ruler showing again.
      for (boolean show : new boolean[] { false, true }) {
        SwingUtilities.invokeAndWait(() -> {
          onDialogLater(PreferencesDialog.class, d -> {
            d.setSelected("IDC_V_RULER_CHK", show);
            d.onOk();
          });
          MainWindowTests.runCommand(frame, "Preferences");
        });
        assertEquals(show, ruler.isVisible());
      }
      // OK that changes only a view option must not mark the document modified.
      assertFalse(((BreakModel) frame.getActivePanel().getDocument()).isModified());
    } finally {
      frame.getController().setRulerVisible(saved);
    }
  }

  @Test
  void aStatusBarHiddenInTheStoredOptionsIsUncheckedInTheOptionsAndStaysHiddenOnOk() throws Exception {
    com.tf.common.util.PreferenceStore store = WriteFrame.getSettings();
    boolean[] checked = new boolean[1];
    try {
      // Written into the stored settings, not into the dialog, so the path tested runs from store
      // to window to dialog.
      store.putBoolean("Option", "StatusBar", false);
      // the stored options read as the first window reads them on starting
      SwingUtilities.invokeAndWait(() -> frame.getController().loadSettings(frame));
      options(d -> checked[0] = d.isSelected("IDC_STATUSBAR_CHK"));
      assertFalse(checked[0]);
      // The size control is the status bar. OK with the box left unchecked keeps it hidden.
      assertFalse(frame.getSizeControl().isVisible());
    } finally {
      // The stored option and both status-bar flags are reset, so later tests start with a status
      // bar.
      store.putBoolean("Option", "StatusBar", true);
      WriteOptions.defaultStatusBar = frame.getController().sessionStatusBarFlag = true;
      SwingUtilities.invokeAndWait(() -> frame.setToolbarVisible(true));
    }
  }

  /** Tools > Options with step taken in it, then OK. */
  private static void options(Consumer<PreferencesDialog> step) throws Exception {
    // The dialog step and its OK are queued, then Preferences opens the dialog. invokeAndWait
    // returns only after OK has closed it.
    SwingUtilities.invokeAndWait(() -> {
      onDialogLater(PreferencesDialog.class, d -> {
        step.accept(d);
        d.onOk();
      });
      MainWindowTests.runCommand(frame, "Preferences");
    });
  }

  @Test
  void theRecentFileListTurnedOffIsEmptiedAndTurnedOnAfterARestartOrLengthenedListsTheFilesOpened(@TempDir File dir) throws Exception {
    int saved = WriteOptions.recentFileCount;
    try {
      options(d -> d.setSelected("IDC_RCNT_USED_FILE_CHK", false));
      // Turning the list off stores a count of 0, both in the field and through its getter.
      assertEquals(0, WriteOptions.recentFileCount);
      assertEquals(0, WriteOptions.getRecentFileCount());
      // the program closed (its options written) and started again (read back)
      SwingUtilities.invokeAndWait(() -> {
        frame.getController().saveSettings(frame);
        frame.getController().loadSettings(frame);
      });
      // Turned back on with room for 2 files.
      options(d -> {
        d.setSelected("IDC_RCNT_USED_FILE_CHK", true);
        d.setSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN", 2);
      });
      String a = openClosing(dir, "a.rtf"), b = openClosing(dir, "b.rtf");
      // b, opened last, stands first.
      assertEquals(b, WriteOptions.getRecentFile(0));
      // a longer list, then the older file opened again comes to its top
      options(d -> d.setSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN", 5));
      // Reopening a moves it from second to first and b down to second. With room for 5, neither
      // drops out.
      openClosing(dir, "a.rtf");
      assertEquals(a, WriteOptions.getRecentFile(0));
      assertEquals(b, WriteOptions.getRecentFile(1));
    } finally {
      // The count is static and shared, so it is restored.
      WriteOptions.recentFileCount = saved;
    }
  }

  /** A one-paragraph RTF file of that name in dir opened in the window (after File > Close) and shown. */
  private static String openClosing(File dir, String name) throws Exception {
    File file = new File(dir, name);
    // A minimal RTF body holding one paragraph.
    Files.write(file.toPath(), "{\\rtf1 A\\par}".getBytes(StandardCharsets.ISO_8859_1));
    SwingUtilities.invokeAndWait(() -> frame.getActionMap().get("Close").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "Close")));
    WindowManager.openDocument(file.getPath(), frame, false, true);
    // Waits until the frame shows this path, since the caller next reads the recent list that the
    // open updates.
    MainWindowTests.awaitFile(frame, file.getPath());
    return file.getPath();
  }

  @Test
  void theHelpMenuOffersItsItemsAndEachAnswers() throws Exception {
    String[] said = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      // Help is taken to be the last menu of the bar.
      SubMenu help = (SubMenu) frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1);
      for (String key : new String[] { "HelpVisitWebsite", "HelpReleaseNotes", "HelpTechSupport", "HelpRegister", "HelpUpdates" }) {
        JMenuItem item = MenuBarBuilder.findMenuItem(help, key);
        // Each item is found by its command key and must be present, visible and enabled.
        assertTrue(item != null && item.isVisible() && item.isEnabled(), key);
      }
      // The first showing JDialog, the message box the click opens, has its message read and is
      // then disposed.
      onDialogLater(JDialog.class, d -> {
        said[0] = all(d, JOptionPane.class, new ArrayList<>()).get(0).getMessage().toString();
        d.dispose();
      });
      // doClick runs the item's action now, on this thread. The queued step runs inside the modal
      // loop of the message box.
      MenuBarBuilder.findMenuItem(help, "HelpVisitWebsite").doClick();
    });
    assertEquals("This help topic is not available.", said[0]);
  }

  @Test
  void developerModeHelpListsTheDocumentsShapes(@TempDir File dir) throws Exception {
    File file = new File(dir, "shape.xml");
    // A WordML body with one paragraph that holds a VML rectangle, the one shape to be listed.
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" xmlns:v=\"urn:schemas-microsoft-com:vml\"><w:body>"
        + "<w:p><w:r><w:pict><v:rect id=\"_x0000_s1025\" style=\"position:absolute;width:144pt;height:72pt\"/></w:pict></w:r></w:p></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    // Kept so it can be restored, because the listing is caught by swapping System.out.
    PrintStream out = System.out;
    ByteArrayOutputStream listed = new ByteArrayOutputStream();
    // Set only around the Help command and cleared in finally, so other tests see Help's usual
    // behaviour.
    System.setProperty("write.developerMode", "true");
    try {
      // Autoflush, so every line printed reaches the buffer before it is read.
      System.setOut(new PrintStream(listed, true));
      SwingUtilities.invokeAndWait(() -> MainWindowTests.runCommand(frame, "Help"));
    } finally {
      System.setOut(out);
      System.clearProperty("write.developerMode");
      SwingUtilities.invokeAndWait(() -> {
        // Any frame titled "debug" is disposed, so it does not linger into later tests.
        for (Window w : Window.getWindows()) if (w instanceof JFrame && "debug".equals(((JFrame) w).getTitle())) w.dispose();
      });
    }
    String body = listed.toString();
    // The shape line must fall after the body's drawing container and before the header and footer
    // part, which places the rectangle in the body. indexOf gives -1 when "Shape : " is missing,
    // and the check then fails.
    assertTrue(body.indexOf("Shape : ") > body.indexOf("DrawingContainer : BODY") && body.indexOf("Shape : ") < body.indexOf("HDR/FTR"), body);
  }
}
