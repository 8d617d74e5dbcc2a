package com.tf.write.field;

import static com.tf.write.MainWindowTests.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.dlg.CrossRefDialog;
import com.tf.write.ui.dlg.HyperlinkDialog2;
import com.tf.write.ui.dlg.InsertDateTimeDialog;
import com.tf.write.ui.dlg.field.DialogHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fields as a user edits them in the main window: typed next to, inserted by keys, locked, unlinked, saved. */
class FieldEditingTest {

  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame();
  }

  @AfterAll
  static void close() throws Exception {
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditorPane();
  }

  /** text typed as the editor's key typed action types it, with the given modifiers held. */
  private static void type(String text, int modifiers) {
    for (Action a : ((XMLEditorKit) pane().getKit()).getActions()) {
      if ("default-typed".equals(a.getValue(Action.NAME))) {
        for (char c : text.toCharArray()) a.actionPerformed(new ActionEvent(pane(), ActionEvent.ACTION_PERFORMED, "" + c, modifiers));
      }
    }
  }

  /** The document as Save writes it. */
  private static String rtf() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), (XMLDocument) pane().getDocument()).exportDocument();
    return bytes.toString("ISO-8859-1");
  }

  /** The text of an RTF file as read back. */
  private static String read(String rtf) throws Exception {
    RTFEditorKit kit = new RTFEditorKit();
    Document read = kit.createDefaultDocument();
    kit.read(new StringReader(rtf), read, 0);
    return read.getText(0, read.getLength());
  }

  @Test
  void textTypedAfterAFieldAndAnUnlinkedFieldAreSaved() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      MainWindowTests.runCommand(frame, "InsertFieldDate");
      type(" Y", 0);
      String rtf = rtf();
      assertTrue(rtf.matches("(?s).*\\{\\\\field[^{]*\\{\\\\\\*\\\\fldinst\\{[^}]* DATE\\}\\}\\{\\\\fldrslt\\{[^}]*\\}\\}\\}\\{[^{}]* Y\\\\par\\}.*"), rtf);
      assertTrue(read(rtf).endsWith(" Y\n"), read(rtf));
      // unlinked, the field's result stays as text
      pane().moveCaret(8);
      MainWindowTests.runCommand(frame, "FieldUnlink");
      rtf = rtf();
      assertTrue(!rtf.contains("\\field") && read(rtf).matches("\\d+/\\d+/\\d+ Y\n"), rtf);
    });
  }

  /** The key pressed then typed on the editor, as the keyboard sends it. */
  private static void key(int code, char c, int modifiers) {
    pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, modifiers, code, c));
    pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_TYPED, 0L, modifiers, KeyEvent.VK_UNDEFINED, c));
  }

  private static String text() throws Exception {
    XMLDocument doc = (XMLDocument) pane().getDocument();
    return doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1);
  }

  @Test
  void altShiftDInsertsADateFieldAndTypesNoLetterWhileAltGrTypes() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      key(KeyEvent.VK_1, '1', InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK); // a command key: types nothing
      key(KeyEvent.VK_Q, '@', InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.ALT_GRAPH_DOWN_MASK);
      // the field's begin mark, code DATE, separator, the date, the end mark; then the AltGr character
      assertTrue(text().matches("\\u0013DATE\\u0003\\d+/\\d+/\\d+\\u0004@"), text());
    });
  }

  @Test
  void textTypedAfterHomeOrAClickLeftOfALineStartingWithAFieldGoesBeforeItAndStaysOnF9() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " rest\n");
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " more");
    });
    onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getDocument();
      // the first line's Home, and a click left of the second line: both before the field's begin mark
      pane().moveCaret(12);
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "On ");
      Rectangle r = pane().modelToView(doc.getText(0, doc.getLength()).lastIndexOf('\u0013'));
      MainWindowTests.click(pane(), r.x - 10, r.y + r.height / 2, 1);
      MainWindowTests.type(pane(), "At ");
      MainWindowTests.runCommand(frame, "SelectAll");
      MainWindowTests.runCommand(frame, "FieldUpdate");
      String text = doc.getText(0, doc.getLength());
      assertTrue(text.matches("(?s)On \\u0013DATE\\u0003[^\\u0004]+\\u0004 rest\nAt \\u0013DATE\\u0003[^\\u0004]+\\u0004 more\n.*"), text);
    });
  }

  @Test
  void textTypedAfterHomeOnALineStartingWithAWrappedFieldGoesBeforeItAndStaysOnF9() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      MainWindowTests.type(pane(), "The tide gauge at the harbour mouth recorded higher water each ");
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " spring rest");
    });
    onEdt(() -> {
      // the date begins the second line
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "on ");
      MainWindowTests.runCommand(frame, "SelectAll");
      MainWindowTests.runCommand(frame, "FieldUpdate");
      assertTrue(text().matches("The .* each on \\u0013DATE\\u0003[^\\u0004]+\\u0004 spring rest"), text());
    });
  }

  @Test
  void rightAndLeftStepOverAFieldsHiddenCodeSoTypedTextNeverGoesIntoIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " rest");
    });
    onEdt(() -> {
      // Home before the field, Right: after the result's first character, not into the code;
      // two Lefts from after "Y": back before the field, not into the code
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "Y");
      for (int i = 0; i < 2; i++) pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "X");
      assertTrue(text().matches("X\\u0013DATE\\u0003\\dY[^\\u0004]+\\u0004 rest"), text());
    });
  }

  @Test
  void textTypedOverASelectionFromBeforeAFieldIntoItReplacesTheWholeFieldAndIsSaved() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " rest");
    });
    onEdt(() -> {
      // Home, Shift+Right: the begin mark, the code, the separator and the result's first character
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "W");
      assertEquals("W rest", text());
      assertEquals("W rest\n", read(rtf()));
    });
  }

  @Test
  void deleteOverASelectionFromAFieldsResultToPastItRemovesTheWholeField() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      MainWindowTests.type(pane(), "Ab ");
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " rest");
    });
    onEdt(() -> {
      // Home, four Rights: after the result's first character; Shift+End over the end mark, Delete
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      for (int i = 0; i < 4; i++) pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
      assertEquals("Ab ", text());
    });
  }

  @Test
  void cutOfASelectionFromAFieldsResultToPastItPastesTheWholeFieldBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      MainWindowTests.type(pane(), "Ab ");
      key(KeyEvent.VK_D, 'D', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      MainWindowTests.type(pane(), " rest");
    });
    onEdt(() -> {
      // Home, four Rights: after the result's first character; Shift+End over the end mark, Cut, Paste
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
      for (int i = 0; i < 4; i++) pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.runCommand(frame, "Cut");
      assertEquals("Ab ", text());
      MainWindowTests.runCommand(frame, "Paste");
      assertTrue(text().matches("Ab \\u0013DATE\\u0003\\d+/\\d+/\\d+\\u0004 rest"), text());
    });
  }

  @Test
  void aFileWithAFieldEndMarkButNoBeginIsSavedWithoutIt(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("end.xml");
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p>"
        + "<w:r><w:t>old</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r><w:r><w:t xml:space=\"preserve\"> after</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.toString()));
    onEdt(() -> assertEquals("old after\n", read(rtf())));
  }

  @Test
  void rightFromBeforeAFieldReadFromRtfStepsIntoItsResultAsInAnInsertedOne(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("field.rtf");
    Files.write(file, "{\\rtf1 {\\field{\\*\\fldinst DATE}{\\fldrslt old}} rest\\par}".getBytes(StandardCharsets.ISO_8859_1));
    MainWindowTests.onEdt(() -> frame.open(file.toString()));
    onEdt(() -> {
      // the read field's separator is hidden as an inserted field's: Right goes past the "o"
      pane().moveCaret(0);
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "Y");
      assertEquals("\u0013DATE\u0003oYld\u0004 rest", text());
    });
  }

  @Test
  void aFieldNestedInAFieldsCodeReadFromWordMlIsHiddenWithThatCode(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("nested.xml");
    String begin = "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r>", separate = "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r>";
    String end = "<w:r><w:fldChar w:fldCharType=\"end\"/></w:r>";
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p>"
        + "<w:r><w:t xml:space=\"preserve\">N </w:t></w:r>" + begin + "<w:r><w:instrText>IF 1 = 1 \"</w:instrText></w:r>"
        + begin + "<w:r><w:instrText>PAGE</w:instrText></w:r>" + separate + "<w:r><w:t>1</w:t></w:r>" + end
        + "<w:r><w:instrText>\" \"yes\" \"no\"</w:instrText></w:r>" + separate + "<w:r><w:t>yes</w:t></w:r>" + end
        + "<w:r><w:t xml:space=\"preserve\"> tail</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.toString()));
    onEdt(() -> {
      // the nested PAGE's result "1" is hidden with the IF's code: the third Right goes past the "y"
      pane().moveCaret(0);
      for (int i = 0; i < 3; i++) pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      MainWindowTests.type(pane(), "Q");
      assertEquals("N \u0013IF 1 = 1 \"\u0013PAGE\u00031\u0004\" \"yes\" \"no\"\u0003yQes\u0004 tail", text());
    });
  }

  @Test
  void ctrlF9GivesAnEmptyFieldWhoseTypedCodeF9Evaluates() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      MainWindowTests.runCommand(frame, "FieldBlankInsert");
      type("PAGE", 0);
      MainWindowTests.runCommand(frame, "FieldUpdate");
      assertTrue(text().matches("\\u0013 PAGE\\u00031\\u0004"), text());
      // the code typed is hidden, the page number shown
      XMLDocument doc = (XMLDocument) pane().getDocument();
      assertEquals(false, ElementProperties.isVisible(doc.getCharacterElement(2).getAttributes()));
      assertEquals(true, ElementProperties.isVisible(doc.getCharacterElement(7).getAttributes()));
    });
  }

  @Test
  void aLockedFieldKeepsItsResultOnF9UntilUnlocked(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("lock.xml");
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p>"
        + "<w:r><w:fldChar w:fldCharType=\"begin\"><w:fldData xml:space=\"preserve\">AQID</w:fldData></w:fldChar></w:r>"
        + "<w:r><w:instrText>DATE</w:instrText></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>old</w:t></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"end\"/></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.toString()));
    onEdt(() -> {
      // Lock with the caret at the field, no selection; F9 with the caret in its result
      pane().moveCaret(0);
      MainWindowTests.runCommand(frame, "FieldLock");
      // locked, the field keeps its data (w:fldData, AQID: the bytes 01 02 03)
      assertTrue(rtf().contains("{\\*\\datafield 010203}"), rtf());
      pane().moveCaret(7);
      MainWindowTests.runCommand(frame, "FieldUpdate");
      assertEquals("\u0013DATE\u0003old\u0004", text());
      pane().moveCaret(7);
      MainWindowTests.runCommand(frame, "FieldUnlock");
      pane().moveCaret(7);
      MainWindowTests.runCommand(frame, "FieldUpdate");
      assertTrue(text().matches("\\u0013DATE\\u0003\\d+/\\d+/\\d+\\u0004"), text());
    });
  }

  @Test
  void aCrossReferenceToAHeadingShowsItsTextAndTheCaptionListListsTheCaptions(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("xref.xml");
    String caption = "<w:p><w:r><w:t xml:space=\"preserve\">Figure </w:t></w:r><w:r><w:fldChar w:fldCharType=\"begin\"/></w:r>"
        + "<w:r><w:instrText>SEQ Figure \\* ARABIC</w:instrText></w:r><w:r><w:fldChar w:fldCharType=\"separate\"/></w:r>"
        + "<w:r><w:t>%d</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r></w:p>";
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:styles>"
        + "<w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:name w:val=\"heading 1\"/>"
        + "<w:pPr><w:outlineLvl w:val=\"0\"/></w:pPr></w:style></w:styles><w:body><wx:sect>"
        + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Intro aims</w:t></w:r></w:p>"
        + "<w:p><w:r><w:t xml:space=\"preserve\">See </w:t></w:r></w:p>" + String.format(caption, 1) + String.format(caption, 2)
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.toString()));
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    int[] see = new int[1];
    onEdt(() -> {
      see[0] = doc.getParagraphElement(doc.getText(0, doc.getLength()).indexOf("See")).getStartOffset();
      pane().moveCaret(see[0] + 4);
      CrossRefDialog.showFor(frame);
    });
    // the dialog fills its reference types when it gains the focus
    CrossRefDialog dialog = null;
    for (int i = 0; i < 100 && (dialog == null || ((JComboBox) dialog.findComponent("IDC_CMB_REF_TYPE")).getItemCount() < 6); i++) {
      Thread.sleep(50);
      for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof CrossRefDialog && w.isShowing()) dialog = (CrossRefDialog) w;
    }
    CrossRefDialog d = dialog;
    try {
      onEdt(() -> {
        JComboBox type = (JComboBox) d.findComponent("IDC_CMB_REF_TYPE");
        type.setSelectedIndex(1);
        ((JComboBox) d.findComponent("IDC_CMB_REF_TO")).setSelectedIndex(0);
        ((JButton) d.findComponent("IDC_BTN_INSERT")).doClick();
        Element p = doc.getParagraphElement(doc.getText(0, doc.getLength()).indexOf("See"));
        assertEquals("See Intro aims", AbstractField.getTextRange(p.getStartOffset(), p.getEndOffset() - 1, frame));
        // a paragraph begun after the reference; the captions of the label Figure are listed
        key(KeyEvent.VK_ENTER, '\n', 0);
        type.setSelectedItem("Figure");
        assertEquals("For which caption:", ((JLabel) d.findComponent("IDC_LBL_ITEM")).getText());
        assertEquals(2, ((JList) d.findComponent("IDC_LST_ITEM")).getModel().getSize());
      });
    } finally {
      SwingUtilities.invokeAndWait(d::dispose);
    }
  }

  @Test
  void dateAndTimeGivesTheDateInTheFormatChosenAndWithUpdateAutomaticallyADateField() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      InsertDateTimeDialog dialog = new InsertDateTimeDialog(frame);
      ((JComboBox) dialog.findComponent("IDC_LANGUAGE")).setSelectedIndex(1);
      JList formats = (JList) dialog.findComponent("IDC_FORMAT");
      String date = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH));
      assertEquals(date, formats.getModel().getElementAt(2));
      assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.ENGLISH)), formats.getModel().getElementAt(1));
      formats.setSelectedIndex(2);
      ((AbstractButton) dialog.findComponent("IDC_UPDATE_AUTO")).setSelected(true);
      ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();
      assertEquals("\u0013DATE \\@ \"MMMM d, yyyy\"\u0003" + date + "\u0004", text());
    });
  }

  @Test
  void insertFieldOffersSeqWhichNumbersItsSequence() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      DialogHost dialog = new DialogHost(frame);
      try {
        JList names = (JList) dialog.findComponent("IDC_LST_FIELD_NAMES");
        names.setSelectedValue("SEQ", false);
        assertEquals("SEQ", names.getSelectedValue());
        textFields((Container) dialog.findComponent("IDC_PAN_OPTIONS"), "Figure");
        dialog.onOk();
      } finally {
        dialog.dispose();
      }
      assertEquals("\u0013 SEQ \"Figure\" \u00031\u0004", text());
    });
  }

  @Test
  void aHyperlinkFromTheHyperlinkDialogShowsOnlyItsText() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      HyperlinkDialog2 dialog = new HyperlinkDialog2(frame);
      try {
        ((JTextField) dialog.findComponent("IDC_TXT_ADDRESS")).setText("http://example.com");
        ((JTextField) dialog.findComponent("IDC_TXT_DISPLAY_TEXT")).setText("Site");
        ((JButton) dialog.findComponent("IDC_BTN_OK")).doClick();
      } finally {
        dialog.dispose();
      }
      String text = text();
      assertTrue(text.matches("\\u0013 Hyperlink \"http://example.com\" \\u0003Site\\u0004"), text);
      // the begin mark, the code and the separator take no room: the text stands where the field begins
      WriteEditorPane ed = frame.getActivePanel().getDocumentModel();
      assertEquals(ed.modelToView(0).x, ed.modelToView(text.indexOf("Site")).x);
    });
  }

  /** Sets the text of every text field in c. */
  private static void textFields(Container c, String text) {
    if (c instanceof JTextField) ((JTextField) c).setText(text);
    for (Component k : c.getComponents()) if (k instanceof Container) textFields((Container) k, text);
  }
}
