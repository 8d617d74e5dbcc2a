/*
 * Drives the main window's File commands end to end on a real, visible frame and checks what they
 * leave on screen and on disk. Each test starts from one frame holding a blank document. Helpers
 * fire actions by name on the event thread, type through the editor kit's typed-character action,
 * and answer modal dialogs by polling for a showing JDialog from the test thread. Saved RTF is
 * read back with Swing's own RTFEditorKit or searched as raw text. Auto-saved .wbf copies in the
 * temp directory are removed in finally blocks, so later recovery dialogs do not list them.
 */
package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The File menu's jobs on the main window: open, save, export, print. */
class FileJobsTest {

  /**
   * A two-paragraph WordML document: a bold run, then a run whose xml:space="preserve" keeps its
   * leading space, so the body reads "Bold and plain\nSecond\n"; the section holds a page size.
   */
  static final String WORDML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
      + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
      + "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Bold</w:t></w:r><w:r><w:t xml:space=\"preserve\"> and plain</w:t></w:r></w:p>"
      + "<w:p><w:r><w:t>Second</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>"
      + "</wx:sect></w:body></w:wordDocument>";

  @TempDir Path dir;
  WriteFrame f;

  @BeforeEach
  void start() throws Exception {
    // Every test is skipped when no display is available, since each one shows a real frame.
    assumeFalse(GraphicsEnvironment.isHeadless());
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    // windows other tests disposed without closing them stay listed
    for (String name : WindowManager.getNames() == null ? new String[0] : WindowManager.getNames()) {
      WindowManager.unregister(name);
    }
    // The frame is built and shown on the event thread; open(null) then gives it the blank
    // document that tests type into or replace.
    SwingUtilities.invokeAndWait(() -> {
      f = new WriteFrame();
      f.setVisible(true);
    });
    f.open(null);
  }

  @AfterEach
  void close() throws Exception {
    // After every test, each frame still displayable, including ones a test opened, has
    // updateAllViews run on the event thread.
    for (java.awt.Frame w : java.awt.Frame.getFrames()) {
      if (w instanceof WriteFrame && w.isDisplayable()) SwingUtilities.invokeAndWait(((WriteFrame) w)::updateAllViews);
    }
  }

  /** Opens path as Open's worker does and waits for the frame to show it. */
  WriteFrame open(String path) throws Exception {
    WindowManager.openDocument(path, f, false, true);
    return await(path);
  }

  /** Waits for the frame to show path. */
  WriteFrame await(String path) throws Exception {
    MainWindowTests.awaitFile(f, path);
    return f;
  }

  /**
   * invokeAndWait returns only once the action has finished, so a command that shows a modal
   * dialog would hang here; such commands go through runWithDialog.
   */
  static void run(WriteFrame w, String command) throws Exception {
    SwingUtilities.invokeAndWait(() -> w.getActionMap().get(command)
        .actionPerformed(new java.awt.event.ActionEvent(w, java.awt.event.ActionEvent.ACTION_PERFORMED, command)));
  }

  /**
   * Feeds each character as its own event to the editor kit's default-typed action, with the
   * character as command string, as keystrokes reach it; 1001 is the value of
   * ActionEvent.ACTION_PERFORMED.
   */
  static void type(WriteFrame w, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteEditorPane pane = w.getActivePanel().getEditorPane();
      for (javax.swing.Action a : ((XMLEditorKit) pane.getKit()).getActions()) {
        if ("default-typed".equals(a.getValue(javax.swing.Action.NAME))) {
          for (char c : text.toCharArray()) a.actionPerformed(new java.awt.event.ActionEvent(pane, 1001, "" + c));
        }
      }
    });
  }

  /**
   * Reads the file with Swing's RTFEditorKit, a reader apart from the program's own, and returns
   * only the plain text.
   */
  static String readRtf(Path file) throws Exception {
    RTFEditorKit kit = new RTFEditorKit();
    Document read = kit.createDefaultDocument();
    try (java.io.InputStream in = Files.newInputStream(file)) {
      kit.read(in, read, 0);
    }
    return read.getText(0, read.getLength());
  }

  /** Runs command, whose modal dialog this waits for and hands to answer on the event thread. */
  static void runWithDialog(WriteFrame w, String command, java.util.function.Consumer<javax.swing.JDialog> answer)
      throws Exception {
    // invokeLater is used rather than invokeAndWait: the modal dialog keeps the action from
    // returning, and this thread must stay free to find and answer it.
    SwingUtilities.invokeLater(() -> w.getActionMap().get(command)
        .actionPerformed(new java.awt.event.ActionEvent(w, java.awt.event.ActionEvent.ACTION_PERFORMED, command)));
    answerDialog(answer);
  }

  static void answerDialog(java.util.function.Consumer<javax.swing.JDialog> answer) throws Exception {
    // Looks for any showing JDialog, once at once and then every 100 ms for up to 100 tries (about
    // 10 s), and fails with "no dialog" after that.
    for (int i = 0; i < 100; i++, Thread.sleep(100)) {
      for (java.awt.Window d : java.awt.Window.getWindows()) {
        if (d instanceof javax.swing.JDialog && d.isShowing()) {
          // The answer runs on the event thread; the empty invokeAndWait after it waits for what
          // the answer set going there before the caller checks results.
          SwingUtilities.invokeAndWait(() -> answer.accept((javax.swing.JDialog) d));
          SwingUtilities.invokeAndWait(() -> { });
          return;
        }
      }
    }
    throw new AssertionError("no dialog");
  }

  /** Picks file in a file dialog, with the filter for its extension. */
  static java.util.function.Consumer<javax.swing.JDialog> choose(Path file) {
    return d -> {
      javax.swing.JFileChooser fc = (javax.swing.JFileChooser) find(d, javax.swing.JFileChooser.class);
      String name = file.getFileName().toString();
      for (javax.swing.filechooser.FileFilter ff : fc.getChoosableFileFilters()) {
        // Takes a filter that accepts this name but not the made-up x.none, which passes over a
        // filter that accepts every file; if several match, the last one wins.
        if (ff.accept(new File(name)) && !ff.accept(new File("x.none"))) fc.setFileFilter(ff);
      }
      fc.setSelectedFile(file.toFile());
      fc.approveSelection();
    };
  }

  /** Picks file in a file dialog under its type number type, as a name typed there is. */
  static java.util.function.Consumer<javax.swing.JDialog> chooseAs(Path file, int type) {
    return d -> {
      javax.swing.JFileChooser fc = (javax.swing.JFileChooser) find(d, javax.swing.JFileChooser.class);
      // The filter is picked by its position in the chooser's list, whatever the file's extension,
      // as when a user picks a type and then types a name.
      fc.setFileFilter(fc.getChoosableFileFilters()[type]);
      fc.setSelectedFile(file.toFile());
      fc.approveSelection();
    };
  }

  /**
   * Searches depth-first and returns the first component of type, or null when there is none.
   */
  static java.awt.Component find(java.awt.Container c, Class<?> type) {
    for (java.awt.Component x : c.getComponents()) {
      java.awt.Component r = type.isInstance(x) ? x : x instanceof java.awt.Container ? find((java.awt.Container) x, type) : null;
      if (r != null) return r;
    }
    return null;
  }

  /**
   * Searches depth-first for a JButton whose text equals text exactly; null when none.
   */
  static javax.swing.JButton button(java.awt.Container c, String text) {
    for (java.awt.Component x : c.getComponents()) {
      if (x instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) x).getText())) return (javax.swing.JButton) x;
      javax.swing.JButton r = x instanceof java.awt.Container ? button((java.awt.Container) x, text) : null;
      if (r != null) return r;
    }
    return null;
  }

  static String body(WriteFrame f) throws Exception {
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    String text = doc.getText(0, doc.getLength());
    // Cuts the text after the newline that ends the paragraph holding "Second", dropping whatever
    // follows; for "Bold and plain\nSecond\n…" that newline is at 21, so the result is
    // substring(0, 22).
    return text.substring(0, text.indexOf('\n', text.indexOf("Second")) + 1);
  }

  @Test
  void openWordMLShowsItsTextUnmodifiedAndListsItAsRecent() throws Exception {
    Path file = dir.resolve("doc.xml");
    Files.write(file, WORDML.getBytes(StandardCharsets.UTF_8));
    // File > Open, the file chosen in its dialog
    runWithDialog(f, "Open", choose(file));
    await(file.toString());
    assertEquals("Bold and plain\nSecond\n", body(f));
    // A title starting with the file name and the path at the head of the recent files show the
    // open was recorded.
    assertTrue(f.getTitle().startsWith("doc.xml"), f.getTitle());
    assertEquals(file.toString(), WriteOptions.getRecentFile(0));
    // the header and footer stories the view adds on showing it are no change to save
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());

    // closed, it opens again from the File menu's recent list
    run(f, "Close");
    // The recent-list item is clicked on the event thread, as a user would pick it, and the reopen
    // is awaited like the first open.
    SwingUtilities.invokeAndWait(() -> recentItem(f.getJMenuBar(), "doc.xml").doClick());
    await(file.toString());
    assertEquals("Bold and plain\nSecond\n", body(f));
  }

  @Test
  void pageFieldsRefreshedAfterAnOpenAreNoChangeToSaveOrUndo() throws Exception {
    Path file = dir.resolve("fields.rtf");
    // A footer holding PAGE and NUMPAGES fields plus a \page break, so the document lays out on
    // two pages and the fields' stored results of 1 go stale.
    Files.writeString(file, "{\\rtf1\\ansi{\\footerr\\pard Page {\\field{\\*\\fldinst PAGE}{\\fldrslt 1}} of "
        + "{\\field{\\*\\fldinst NUMPAGES}{\\fldrslt 1}}\\par}\\pard One\\page Two\\par}");
    open(file.toString());
    // the open's field refresh (its worker queues it), then the pass for the new page count once laid out
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof OpenDocumentThread) t.join();
    WriteEditorPane ed = f.getActivePanel().getEditorPane();
    // Polls every 50 ms, up to 100 times, until the root view's first child reports its layout
    // done.
    for (int i = 0; i < 100 && ((com.tf.write.text.xml.view5.TextDocumentView) ed.getLayoutUI().getRootView(ed)
        .getChild(0)).getHelper().getLoadState() != LayoutController.STATE_DONE; i++) Thread.sleep(50);
    // Runs on the event thread after the events the layout queued there, so the checks below see
    // the state those passes left.
    SwingUtilities.invokeAndWait(() -> f.getStatusBar().init(f));
    assertFalse(f.getActivePanel().canUndo());
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());
  }

  @Test
  void aCommandJustBeforeAnOpenReplacesTheBlankDocumentLeavesNoErrorOnTheEventThread() throws Exception {
    Path file = dir.resolve("doc.xml");
    Files.write(file, WORDML.getBytes(StandardCharsets.UTF_8));
    Throwable[] thrown = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      // The handler is set on the event thread itself, so an exception from any event it runs
      // later is stored in thrown.
      Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
      // the command queues a refresh of the blank document's editor, which the open uninstalls before it runs
      MainWindowTests.runCommand(f, "AlignLeft");
      // Both calls run in one event, so the refresh queued by AlignLeft can run only after the
      // open has replaced the editor.
      f.open(file.toString());
    });
    // Clearing the handler in a later event also waits out everything the two calls queued, so
    // thrown is final when it is checked.
    SwingUtilities.invokeAndWait(() -> Thread.currentThread().setUncaughtExceptionHandler(null));
    assertEquals(null, thrown[0]);
    assertEquals("Bold and plain\nSecond\n", body(f));
  }

  @Test
  void closeJustAfterAnOpenLeavesNoErrorOnTheEventThread() throws Exception {
    Path file = dir.resolve("doc.xml");
    Files.write(file, WORDML.getBytes(StandardCharsets.UTF_8));
    Throwable[] thrown = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
      // Ctrl+W given as the file comes in: the open queues a refresh of the new editor, which the close uninstalls
      f.open(file.toString());
      MainWindowTests.runCommand(f, "Close");
    });
    SwingUtilities.invokeAndWait(() -> Thread.currentThread().setUncaughtExceptionHandler(null));
    assertEquals(null, thrown[0]);
    // A normal open afterwards shows the frame still works.
    open(file.toString());
    assertEquals("Bold and plain\nSecond\n", body(f));
  }

  /**
   * Searches the menu tree depth-first for an item with action command "0" whose text ends with
   * name; null when none.
   */
  static javax.swing.JMenuItem recentItem(javax.swing.MenuElement m, String name) {
    for (javax.swing.MenuElement e : m.getSubElements()) {
      if (e instanceof javax.swing.JMenuItem && "0".equals(((javax.swing.JMenuItem) e).getActionCommand())
          && ((javax.swing.JMenuItem) e).getText().endsWith(name)) return (javax.swing.JMenuItem) e;
      javax.swing.JMenuItem r = recentItem(e, name);
      if (r != null) return r;
    }
    return null;
  }

  @Test
  void anRtfThatCannotBeReadIsNotOpenedAndTheUserIsTold() throws Exception {
    Path file = dir.resolve("broken.rtf");
    Files.writeString(file, "{\\rtf1\\ansi\\trowd\\cellx4000\\pard\\intbl One\\cell\\row\\pard After\\par"); // its last brace missing
    runWithDialog(f, "Open", choose(file));
    // The first dialog was the file chooser; the second, answered below, is the read error, whose
    // message is kept before the dialog is disposed.
    String[] said = new String[1];
    answerDialog(d -> {
      said[0] = String.valueOf(((javax.swing.JOptionPane) find(d, javax.swing.JOptionPane.class)).getMessage());
      d.dispose();
    });
    // the worker goes on after the message (with other windows open it closes this one): it ends first
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof OpenDocumentThread) t.join();
    // The message must equal the IDMS_READ_FILE_ERROR resource text, and the window must not show
    // the broken file.
    assertEquals(WriteResources2.getString("IDMS_READ_FILE_ERROR"), said[0]);
    assertFalse(f.getTitle().startsWith("broken.rtf"), f.getTitle());
  }

  @Test
  void openWordMLWithoutSectionReadsItAsOneSectionOnTheDefaultPage() throws Exception {
    Path file = dir.resolve("nosect.xml");
    // The regex strips the wx:sect tags and the whole sectPr element, leaving paragraphs with no
    // section markup.
    Files.write(file, WORDML.replaceAll("</?wx:sect>|<w:sectPr>.*</w:sectPr>", "").getBytes(StandardCharsets.UTF_8));
    open(file.toString());
    assertEquals("Bold and plain\nSecond\n", body(f));
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    // A page width above zero shows that section 0 got a page setup although the file gave none.
    assertTrue(((PageSetup) ElementProperties.getPageSetup(doc.getSection(0).getAttributes())).getWidth() > 0);
  }

  @Test
  void newOpensASecondWindowCloseEmptiesTheLastExitClosesAll() throws Exception {
    run(f, "NewWrite");
    WriteFrame second = null;
    // Frames are polled for up to about 10 s for another displayable WriteFrame that has a
    // document, since the new window may show later.
    for (int i = 0; i < 100 && second == null; i++, Thread.sleep(100)) {
      for (java.awt.Frame w : java.awt.Frame.getFrames()) {
        if (w instanceof WriteFrame && w != f && w.isDisplayable() && ((WriteFrame) w).getActivePanel() != null) second = (WriteFrame) w;
      }
    }
    assertTrue(second.getActivePanel().isNewDocument());

    // Closing a window other than the last disposes it; closing the last only takes its document
    // away, and Exit then disposes it.
    run(second, "Close");
    assertFalse(second.isDisplayable());
    run(f, "Close");
    assertTrue(f.isDisplayable());
    assertEquals(null, f.getActivePanel());
    run(f, "Exit");
    assertFalse(f.isDisplayable());
  }

  @Test
  void closeAChangedDocumentAsksToSaveAndNoDropsIt() throws Exception {
    // Typing leaves unsaved changes, so Close brings up the save prompt. Its No button is found by
    // UIManager's OptionPane.noButtonText, the text JOptionPane gives that button.
    type(f, "Unsaved");
    // the save prompt, answered No
    runWithDialog(f, "Close", d -> button(d, javax.swing.UIManager.getString("OptionPane.noButtonText")).doClick());
    assertEquals(null, f.getActivePanel());
  }

  @Test
  void aFileNameWithADollarSignShowsInTheSavePromptAndTheNotXmlMessage() throws Exception {
    // "$5" and "$1" would be taken as group references if a name went through regex replacement
    // text, so the messages must show them as written.
    Path file = dir.resolve("costs $5.xml");
    Files.write(file, WORDML.getBytes(StandardCharsets.UTF_8));
    open(file.toString());
    type(f, "x");
    String[] said = new String[2];
    runWithDialog(f, "Close", d -> {
      // said[0] keeps the save prompt's message; No then closes the document without saving.
      said[0] = String.valueOf(((javax.swing.JOptionPane) find(d, javax.swing.JOptionPane.class)).getMessage());
      button(d, javax.swing.UIManager.getString("OptionPane.noButtonText")).doClick();
    });
    assertTrue(said[0].contains("costs $5.xml"), said[0]);
    assertEquals(null, f.getActivePanel());
    // a file that is no XML document: the user is told, by its name
    Path bad = dir.resolve("draft $1.xml");
    // An unclosed root element, so the file cannot be read as XML.
    Files.writeString(bad, "<w:wordDocument>");
    runWithDialog(f, "Open", choose(bad));
    answerDialog(d -> {
      said[1] = String.valueOf(((javax.swing.JOptionPane) find(d, javax.swing.JOptionPane.class)).getMessage());
      d.dispose();
    });
    assertTrue(said[1].contains("draft $1.xml"), said[1]);
    // the open's worker ends (with more than one window counted, a failed open closes this one) before the next test
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof OpenDocumentThread) t.join();
  }

  @Test
  void autoSavedCopyOfAChangedDocumentIsRecoveredInANewWindow() throws Exception {
    type(f, "Unsaved");
    // The auto-save copy's path is the temp directory plus the document's name and .wbf.
    Path wbf = Path.of(com.tf.common.manager.PathManager.getInstance().getTempDirectory(), f.getActivePanel().getFileName() + ".wbf");
    try {
      // Writes the copy as the shutdown path does, on the event thread; Swing's reader must then
      // see RTF starting with the typed text.
      SwingUtilities.invokeAndWait(f::saveEnforcelyWhenSystemShuttingDown);
      assertTrue(readRtf(wbf).startsWith("Unsaved"));
      // the recovery dialog lists it, chosen; Recover opens it
      SwingUtilities.invokeLater(f::showAutoRecoveryDialog);
      answerDialog(d -> d.getRootPane().getDefaultButton().doClick());
      WriteFrame recovered = null;
      // Polls for up to about 10 s for a window whose document's file name is the .wbf path.
      for (int i = 0; i < 100 && recovered == null; i++, Thread.sleep(100)) {
        for (java.awt.Frame w : java.awt.Frame.getFrames()) {
          if (w instanceof WriteFrame && w.isDisplayable() && ((WriteFrame) w).getActivePanel() != null
              && wbf.toString().equals(((WriteFrame) w).getActivePanel().getFileName())) recovered = (WriteFrame) w;
        }
      }
      XMLDocument doc = (XMLDocument) recovered.getActivePanel().getEditorPane().getXmlDocument();
      assertTrue(doc.getText(0, doc.getLength()).startsWith("Unsaved"));
    } finally {
      // The copy is deleted whether the test passes or not, so no later recovery dialog lists it.
      Files.deleteIfExists(wbf);
    }
  }

  @Test
  void anIntervalSetWhileTheAutoSaveTimerRunsTimesTheNextSave() throws Exception {
    // autoSaveTerm is kept so it can be put back in finally, since the Preferences dialog changes
    // it for every later test.
    int saved = WriteOptions.autoSaveTerm;
    type(f, "Unsaved"); // starts the timer with the default interval
    Path wbf = Path.of(com.tf.common.manager.PathManager.getInstance().getTempDirectory(), f.getActivePanel().getFileName() + ".wbf");
    try {
      // Sets the auto-save spinner to 1 and applies it through the dialog's own onOk while the
      // timer is already running.
      runWithDialog(f, "Preferences", d -> {
        ((com.tf.write.ui.dlg.PreferencesDialog) d).setSpinValue("IDC_AUTO_SAVE_SPIN", 1);
        ((com.tf.write.ui.dlg.PreferencesDialog) d).onOk();
      });
      type(f, " more");
      // Polls once a second, up to 75 times, for the .wbf copy; its text must include the words
      // typed after the change.
      for (int i = 0; i < 75 && !Files.exists(wbf); i++) Thread.sleep(1000);
      assertTrue(readRtf(wbf).startsWith("Unsaved more"));
    } finally {
      SwingUtilities.invokeAndWait(() -> f.setCurrentPage(saved));
      WriteOptions.autoSaveTerm = saved;
      Files.deleteIfExists(wbf);
    }
  }

  @Test
  void twoRecoveredDocumentsOpenInTwoWindowsUnderTheirNames() throws Exception {
    // what a killed session leaves: the auto-saved copies of a file and of a new document
    String temp = com.tf.common.manager.PathManager.getInstance().getTempDirectory();
    // One copy is named after a file and one after a new document; each body is plain RTF.
    Path[] wbf = {Path.of(temp, "recovered.rtf.wbf"), Path.of(temp, "Recovered2.wbf")};
    Files.write(wbf[0], "{\\rtf1\\ansi\\pard File text\\par}".getBytes());
    Files.write(wbf[1], "{\\rtf1\\ansi\\pard New text\\par}".getBytes());
    try {
      run(f, "Close"); // the window holds no document, as at a start
      SwingUtilities.invokeLater(f::showAutoRecoveryDialog);
      answerDialog(d -> {
        javax.swing.JList list = (javax.swing.JList) find(d, javax.swing.JList.class);
        // Both entries are picked by their listed names, which lack the .wbf ending; the default
        // button then opens them.
        list.setSelectedIndices(new int[] {indexOf(list, "recovered.rtf"), indexOf(list, "Recovered2")});
        d.getRootPane().getDefaultButton().doClick();
      });
      String[] texts = {"File text", "New text"};
      // Each copy must come up in its own window, found by its .wbf path as the file name within
      // about 10 s.
      for (int k = 0; k < 2; k++) {
        WriteFrame w = null;
        for (int i = 0; i < 100 && w == null; i++, Thread.sleep(100)) {
          for (java.awt.Frame x : java.awt.Frame.getFrames()) {
            if (x instanceof WriteFrame && x.isDisplayable() && ((WriteFrame) x).getActivePanel() != null
                && wbf[k].toString().equals(((WriteFrame) x).getActivePanel().getFileName())) w = (WriteFrame) x;
          }
        }
        org.junit.jupiter.api.Assertions.assertNotNull(w, wbf[k] + " in no window");
        // Lets queued events on the event thread finish before the document's text is read.
        SwingUtilities.invokeAndWait(() -> { });
        XMLDocument doc = (XMLDocument) w.getActivePanel().getEditorPane().getXmlDocument();
        assertTrue(doc.getText(0, doc.getLength()).startsWith(texts[k]));
        // Titles swap .wbf for " (Recovered)", so recovered.rtf.wbf shows as "recovered.rtf
        // (Recovered)…".
        assertTrue(w.getTitle().startsWith(wbf[k].getFileName().toString().replace(".wbf", " (Recovered)")), w.getTitle());
      }
    } finally {
      for (Path p : wbf) Files.deleteIfExists(p);
    }
  }

  /**
   * Gives the position of name in the list's model, or -1 when it is absent.
   */
  static int indexOf(javax.swing.JList list, String name) {
    for (int i = 0; i < list.getModel().getSize(); i++) {
      if (name.equals(list.getModel().getElementAt(i))) return i;
    }
    return -1;
  }

  @Test
  void saveWritesAChangedFileBackAsRtfAfterABackup() throws Exception {
    Path file = dir.resolve("doc.rtf");
    // A font table naming Times New Roman, and a color table whose second entry, the one \cf1
    // uses, is red; the first entry is empty, as RTF color tables begin.
    Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}{\\colortbl;\\red255\\green0\\blue0;}"
        + "\\pard\\f0 Hello {\\b bold}\\par\\pard Second {\\i it} {\\ul un} {\\fs36 big} {\\cf1 red}\\par}").getBytes());
    // With backups on, Save keeps the old file as doc.rtf.bak, which is checked below.
    WriteOptions.alwaysBackupFile = true;
    open(file.toString());
    assertEquals("Hello bold\nSecond it un big red\n", body(f));
    type(f, "New ");
    run(f, "Save");
    // Swing's reader must see the typed text at the start of the file, while the backup still
    // holds the text from before the change.
    assertTrue(readRtf(file).startsWith("New Hello bold\nSecond it un big red\n"), readRtf(file));
    assertTrue(readRtf(dir.resolve("doc.rtf.bak")).startsWith("Hello bold\nSecond it"));
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());

    // the saved file opens again with its text and its bold run
    run(f, "Close");
    open(file.toString());
    String text = body(f);
    assertEquals("New Hello bold\nSecond it un big red\n", text);
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    // Each run is found where its word first occurs; none of these words occurs earlier in the
    // text, so each index lands in the run being tested.
    assertTrue(ElementProperties.isBold(doc.getCharacterElement(text.indexOf("bold")).getAttributes()));
    assertFalse(ElementProperties.isBold(doc.getCharacterElement(0).getAttributes()));
    assertTrue(ElementProperties.isItalic(doc.getCharacterElement(text.indexOf("it")).getAttributes()));
    assertTrue(ElementProperties.isUnderline(doc.getCharacterElement(text.indexOf("un")).getAttributes()));
    // getFontSize must give 36 for the run written with \fs36.
    assertEquals(36, ElementProperties.getFontSize(doc.getCharacterElement(text.indexOf("big")).getAttributes()));
    assertEquals(java.awt.Color.RED, ElementProperties.getColor(doc.getCharacterElement(text.indexOf("red")).getAttributes()));
    assertEquals("Times New Roman", ElementProperties.getAsciiFontName(doc.getCharacterElement(text.indexOf("Hello")).getAttributes()));
  }

  @Test
  void propertiesTitleAndManagerAreSavedInTheRtfInformation() throws Exception {
    runWithDialog(f, "DocumentInfo", d -> {
      ((javax.swing.JTextField) ComponentFinder.findComponent(d, "IDC_TXT_TITLE")).setText("Report");
      ((javax.swing.JTextField) ComponentFinder.findComponent(d, "IDC_TXT_MANAGER")).setText("Boss");
      ((javax.swing.JButton) ComponentFinder.findComponent(d, "IDC_BTN_OK")).doClick();
    });
    Path file = dir.resolve("props.rtf");
    runWithDialog(f, "SaveAs", choose(file));
    // ISO-8859-1 maps every byte to one char, so the raw RTF can be searched for its \title and
    // \manager groups.
    String rtf = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
    assertTrue(rtf.contains("{\\title Report}"), rtf);
    assertTrue(rtf.contains("{\\manager Boss}"), rtf);
  }

  @Test
  void aDocumentOpensAgainAtTheZoomItWasSavedAt() throws Exception {
    // WriteOptions.zoomFactor is put back afterwards, whatever this test leaves in it.
    int zoom = WriteOptions.zoomFactor;
    try {
      type(f, "Zoomed");
      SwingUtilities.invokeAndWait(() -> f.getActivePanel().setZoom(150));
      Path file = dir.resolve("zoom.doc");
      runWithDialog(f, "SaveAs", choose(file));
      run(f, "Close");
      open(file.toString());
      // setZoom took 150 and getZoom gives 1.5, so the two read the zoom in different units.
      assertEquals(1.5f, f.getActivePanel().getZoom());
    } finally {
      WriteOptions.zoomFactor = zoom;
    }
  }

  @Test
  void aTimeJustAfterMidnightIsSavedOnItsOwnDay() throws Exception {
    // 13 March 2024, 00:30 UTC, recorded as the program records the time a document is made
    java.util.Date at = java.util.Date.from(java.time.Instant.parse("2024-03-13T00:30:00Z"));
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    ElementProperties.setCreated(doc.getDocumentProperties(), com.tf.write.util.DateUtil.formatIso(at));
    Path file = dir.resolve("midnight.rtf");
    runWithDialog(f, "SaveAs", choose(file));
    // Day and hour are taken in the default time zone, so the expected text follows the machine's
    // zone: at UTC+9 it is \dy13\hr9, at UTC-5 \dy12\hr19, with year 2024 and month 3 in both.
    java.util.Calendar c = java.util.Calendar.getInstance();
    c.setTime(at);
    String rtf = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
    assertTrue(rtf.contains("\\yr2024\\mo3\\dy" + c.get(java.util.Calendar.DAY_OF_MONTH) + "\\hr"
        + c.get(java.util.Calendar.HOUR_OF_DAY) + "\\min30}"), rtf);
  }

  @Test
  void aTextFileOpenedAndSavedAgainKeepsItsLines() throws Exception {
    Path file = dir.resolve("lines.txt");
    Files.write(file, "one\ntwo\n".getBytes(StandardCharsets.UTF_8));
    // openDocument runs on a thread of its own so this thread is free to answer the text import
    // dialog it shows.
    new Thread(() -> WindowManager.openDocument(file.toString(), f, false, true)).start();
    // IDC_OK accepts the import settings as offered.
    answerDialog(d -> ((javax.swing.JButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick());
    await(file.toString());
    // the last line's end is the last paragraph's mark: no third, empty paragraph written back
    runWithDialog(f, "Save", d -> button(d, javax.swing.UIManager.getString("OptionPane.yesButtonText")).doClick());
    // The bytes must equal the original exactly: two lines, each ending in one newline.
    assertEquals("one\ntwo\n", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
  }

  @Test
  void saveAsKeepsATypedExtensionOfAnotherOfferedType() throws Exception {
    type(f, "Typed");
    Path file = dir.resolve("typed.rtf");
    runWithDialog(f, "SaveAs", chooseAs(file, 0)); // under Word Document (*.doc)
    // The typed .rtf stays in the name and the content is RTF, although type 0 was chosen.
    assertEquals("typed.rtf - Write", f.getTitle());
    assertTrue(readRtf(file).startsWith("Typed"));
  }

  @Test
  void saveAsGivesANameEndingInTheTypesLettersTheTypesExtension() throws Exception {
    // A name with no extension gets the chosen type's extension, .doc.
    runWithDialog(f, "SaveAs", chooseAs(dir.resolve("mydoc"), 0)); // under Word Document (*.doc)
    assertEquals("mydoc.doc - Write", f.getTitle());
  }

  @Test
  void saveAsTextAndOpenItAgainKeepsTheText() throws Exception {
    type(f, "Hello world");
    Path file = dir.resolve("plain.txt");
    runWithDialog(f, "SaveAs", choose(file));
    assertEquals("plain.txt - Write", f.getTitle());
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());
    // the body's text only, not the header and footer stories
    assertEquals("Hello world\n", new String(Files.readAllBytes(file), "UTF-8"));

    run(f, "Close");
    new Thread(() -> WindowManager.openDocument(file.toString(), f, false, true)).start();
    // the text import dialog: its encoding is UTF-8
    answerDialog(d -> {
      javax.swing.JComboBox encoding = (javax.swing.JComboBox) ComponentFinder.findComponent(d, "IDC_CMB_ENCODING");
      encoding.setSelectedItem("UTF-8");
      ((javax.swing.JButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    await(file.toString());
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    assertTrue(doc.getText(0, doc.getLength()).startsWith("Hello world\n"));

    // Save keeps it as text once the format warning is answered Yes
    type(f, "More ");
    // Yes on the format warning keeps the file as plain text, so its bytes start with the new
    // text.
    runWithDialog(f, "Save", d -> button(d, javax.swing.UIManager.getString("OptionPane.yesButtonText")).doClick());
    assertTrue(new String(Files.readAllBytes(file), "UTF-8").startsWith("More Hello world\n"));
  }
  @Test
  void drawnShapeAndInsertedPictureAreSavedInRtf() throws Exception {
    Path png = dir.resolve("dot.png");
    // A 60 x 40 RGB image, all black, written as PNG so its exact bytes can be looked for in the
    // RTF.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png.toFile());
    runWithDialog(f, "InsertImage", choose(png));
    type(f, "Shapes"); // after the picture: text, not another picture
    // a rectangle dragged with the drawing bar's Rectangle tool
    WriteEditorPane ed = f.getActivePanel().getDocumentModel();
    SwingUtilities.invokeAndWait(() -> {
      ((javax.swing.AbstractButton) ComponentFinder.findComponent(f, "RECTANGLE")).doClick();
      // Press, drag and release go from (300, 300) to (400, 360) in the editor's coordinates; the
      // release carries no button mask because the button is let go.
      int[][] drag = {{java.awt.event.MouseEvent.MOUSE_PRESSED, 300, 300}, {java.awt.event.MouseEvent.MOUSE_DRAGGED, 350, 330},
          {java.awt.event.MouseEvent.MOUSE_RELEASED, 400, 360}};
      for (int[] m : drag) ed.dispatchEvent(new java.awt.event.MouseEvent(ed, m[0], 0, m[0] == drag[2][0] ? 0
          : java.awt.event.InputEvent.BUTTON1_DOWN_MASK, m[1], m[2], 1, false, java.awt.event.MouseEvent.BUTTON1));
    });
    // The second shape in the drawing model's list gives the bounds the RTF must hold.
    com.tf.writefilter.drawing.BoundedShape at =
        (com.tf.writefilter.drawing.BoundedShape) ed.getDrawingModel().getShapeList().get(1).getClientBounds();
    Path file = dir.resolve("shapes.rtf");
    runWithDialog(f, "SaveAs", choose(file));

    // the rectangle where it was drawn, of its kind; the picture with its bytes and size (60 x 40 pixels)
    String rtf = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
    // The shape group must hold left, top, bottom and right built from those bounds: right is x
    // plus width, bottom is y plus height.
    int shape = rtf.indexOf("{\\shp{\\*\\shpinst\\shpleft" + at.getX() + "\\shptop" + at.getY() + "\\shpbottom"
        + (at.getY() + at.getHeight()) + "\\shpright" + (at.getX() + at.getWidth()) + "\\");
    assertTrue(shape > 0 && rtf.indexOf("{\\sp{\\sn shapeType}{\\sv 1}}", shape) > shape, rtf);
    StringBuilder hex = new StringBuilder();
    // The PNG bytes as lowercase two-digit hex, the form in which the picture's data is searched
    // for.
    for (byte b : Files.readAllBytes(png)) hex.append(String.format("%02x", b));
    int pict = rtf.indexOf("{\\shppict{\\pict");
    // \picwgoal900 and \pichgoal600 are 15 times the 60 x 40 pixel size.
    assertTrue(pict > 0 && rtf.indexOf("\\pngblip\\picwgoal900\\pichgoal600", pict) > pict && rtf.indexOf(" " + hex + "}", pict) > pict, rtf);
    // No second picture and no second shape group follow, so neither was written twice.
    assertTrue(rtf.indexOf("{\\shppict", pict + 1) < 0 && rtf.indexOf("{\\shp{", shape + 1) < 0, rtf);

    // it opens again with its text
    run(f, "Close");
    open(file.toString());
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    assertTrue(doc.getText(0, doc.getLength()).contains("Shapes"));
  }
}
