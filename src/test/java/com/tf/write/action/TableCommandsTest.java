package com.tf.write.action;

import static com.tf.write.MainWindowTests.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFSpinControl;
import com.tf.write.MainWindowTests;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.RectangleInfo;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.event.RulerListener;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.BaseView;
import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.text.xml.view5.view.ContainerView;
import com.tf.write.text.xml.view5.view.TableView;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.CellOptionDialog;
import com.tf.write.ui.dlg.ChangeToTableDialog;
import com.tf.write.ui.dlg.ChangeToTextDialog;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.dlg.InsertCellDialog;
import com.tf.write.ui.dlg.OutlineAndShadeDialog;
import com.tf.write.ui.dlg.SplitCellsDialog;
import com.tf.write.ui.dlg.TableDialog;
import com.tf.write.ui.dlg.TableOptionDialog;
import com.tf.write.ui.dlg.TablePositionDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Table menu's jobs in the main window, by their command keys, on a table typed into through the keyboard. */
class TableCommandsTest {


  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    SwingUtilities.invokeAndWait(() -> {
      frame = new WriteFrame();
      frame.setVisible(true);
    });
  }

  @AfterAll
  static void close() throws Exception {
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }


  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditor();
  }

  private static void command(String key) {
    frame.getActionMap().get(key).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, key));
  }

  private static void type(String text) {
    for (char c : text.toCharArray()) {
      int code = c == '\t' ? KeyEvent.VK_TAB : c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED;
      pane().dispatchEvent(code != KeyEvent.VK_UNDEFINED ? new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, code, c)
          : new KeyEvent(pane(), KeyEvent.KEY_TYPED, 0L, 0, code, c));
    }
  }

  /** The table at offset, a row a line, each cell by its text (the row-end cell left out). */
  private static String table(int offset) throws Exception {
    XMLDocument doc = (XMLDocument) pane().getModel();
    Element table = doc.getTableElement(offset);
    StringBuilder text = new StringBuilder();
    for (int r = 0; r < table.getChildCount(); r++) {
      Element row = table.getChild(r);
      for (int c = 0; c < row.getChildCount() - 1; c++) {
        Element cell = row.getChild(c);
        text.append('[').append(doc.getText(cell.getStartOffset(), cell.getEndOffset() - cell.getStartOffset() - 1)).append(']');
      }
      text.append('\n');
    }
    return text.toString();
  }

  /** The document as the RTF writer saves it. */
  private static String rtf() throws Exception {
    StringWriter out = new StringWriter();
    new RtfExporter(out, (XMLDocument) pane().getModel()).exportDocument();
    return out.toString();
  }

  /** "before", then a table inserted after it (2 rows of 5 columns) and typed into as given. */
  private static void beforeAndTable(String cells) {
    type("before");
    command("InsertTable");
    type(cells);
  }

  /** beforeAndTable, then 300 Tabs (from a1, 61 rows), which add rows in the last cell, onto page 2; the caret in the last row. */
  private static void tableOverAPageBreak(String cells) {
    beforeAndTable(cells);
    for (int i = 0; i < 300; i++) type("\t");
  }

  private static void caretAt(String text) throws Exception {
    XMLDocument doc = (XMLDocument) pane().getModel();
    pane().select(0, 0);
    int at = doc.getText(0, doc.getLength()).indexOf(text, 7); // in the table, after "before"
    pane().select(at, at);
    ((XMLEditorKit) pane().getKit()).refresh(); // the commands' state, as the editor brings it up to date when idle
  }

  @Test
  void insertTableTypeAcrossCellsAndInsertAndDeleteRowsAndColumns() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable"); // 2 rows of 5 columns, after the paragraph the caret is in
      type("a\tb\tc");
      assertEquals("before", ((XMLDocument) pane().getModel()).getText(0, 6));
      assertEquals("[a][b][c][][]\n[][][][][]\n", table(8));
      caretAt("b");
      command("InsertRowDown");
      command("InsertRowUp");
      assertEquals("[][][][][]\n[a][b][c][][]\n[][][][][]\n[][][][][]\n", table(8));
      caretAt("b");
      command("InsertColumnRight");
      caretAt("b");
      command("InsertColumnLeft");
      assertEquals("[][][][][][][]\n[a][][b][][c][][]\n[][][][][][][]\n[][][][][][][]\n", table(8));
      caretAt("b");
      command("DeleteColumn");
      caretAt("a");
      command("DeleteRow");
      assertEquals("[][][][][][]\n[][][][][][]\n[][][][][][]\n", table(8));
    });
  }

  /** The cells of each row of the table at 8, counted in one string ("5" a row). */
  private static String cellsByRow() {
    Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
    StringBuilder counts = new StringBuilder();
    for (int r = 0; r < table.getChildCount(); r++) counts.append(table.getChild(r).getChildCount() - 1);
    return counts.toString();
  }

  @Test
  void insertAndDeleteColumnInATableOverAPageBreakChangeEveryRow() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOverAPageBreak("a");
      MainWindowTests.runCommand(frame, "InsertColumnRight");
      assertEquals("6".repeat(61), cellsByRow());
      command("Undo");
      assertEquals("5".repeat(61), cellsByRow());
      MainWindowTests.runCommand(frame, "DeleteColumn");
      assertEquals("4".repeat(61), cellsByRow());
    });
  }

  @Test
  void insertColumnsBesideCellsMergedAtTheEndsOfARowGoInEveryRow() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\td\te");
      selectCells(new int[] {0, 0}, new int[] {0, 1});
      command("TableMergeCells");
      selectCells(new int[] {0, 2}, new int[] {0, 3});
      command("TableMergeCells");
      caretAt("a");
      MainWindowTests.runCommand(frame, "InsertColumnRight"); // threw ArrayIndexOutOfBoundsException: Index -1
      caretAt("d");
      MainWindowTests.runCommand(frame, "InsertColumnLeft"); // threw it too, past the row's last cell
      assertEquals("[a\nb][][c][][d\ne]\n[][][][][][][][][]\n", table(8));
      command("Undo");
      command("Undo");
      assertEquals("[a\nb][c][d\ne]\n[][][][][]\n", table(8));
    });
  }

  @Test
  void rowsInsertedAboveSeveralSelectedCellsAreTakenOutByUndo() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\td\te\tf");
      selectCells(new int[] {0, 0}, new int[] {1, 0});
      MainWindowTests.runCommand(frame, "InsertRowUp");
      assertEquals(4, ((XMLDocument) pane().getModel()).getTableElement(8).getChildCount());
      command("Undo"); // the rows' edit was left open: Undo took an earlier edit out and the text broke (Invalid location)
      assertEquals("[a][b][c][d][e]\n[f][][][][]\n", table(8));
    });
  }

  @Test
  void aClickOnTheTablesSelectHandleLeavesTheEditsAfterItToUndo() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      cornerHandle(table); // the handles show
      Rectangle cell = pane().modelToView(table.getStartOffset() + 1);
      RectangleInfo box = pane().getLayoutUI().findRunAt(new Point(cell.x + 30, cell.y + cell.height * 3 / 2), new Bias[1]);
      float zoom = pane().getZoomFactor();
      int x = UnitConverter.toPixelsScaled(box.getX(), zoom) - 4, y = UnitConverter.toPixelsScaled(box.getY(), zoom) - 4;
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, x, y); // onto the handle left of the table's top
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, x, y);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, x, y); // every cell selected
      pane().select(6, 6);
      type("z");
      command("Undo"); // the click's update was left open: Undo took an earlier edit out (the table went), not the "z"
      assertEquals("before", ((XMLDocument) pane().getModel()).getText(0, 6));
      assertEquals("[a][][][][]\n[][][][][]\n", table(7));
    });
  }

  /** Picks the radio button as the user does and presses OK; the dialog is never shown (modal). */
  private static void ok(ControlDialog dialog, String choice) {
    ((AbstractButton) dialog.findComponent(choice)).doClick();
    ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();
  }

  @Test
  void convertCommaSeparatedTextToATableAndBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("x\na,b\nc,d\ny");
      pane().select(2, 9); // "a,b" to "c,d", without its mark
      ok(new ChangeToTableDialog(frame), "IDC_COMMA");
      assertEquals("[a][b]\n[c][d]\n", table(2));
      assertEquals("x\n", ((XMLDocument) pane().getModel()).getText(0, 2));
      ((XMLEditorKit) pane().getKit()).refresh();
      assertTrue(frame.getActionMap().get("ChangeToText").isEnabled()); // the new table is selected
      pane().select(3, 3);
      ok(new ChangeToTextDialog(frame), "IDC_COMMA");
      assertEquals("x\na,b\nc,d\ny\n", ((XMLDocument) pane().getModel()).getText(0, 12));
    });
  }

  @Test
  void convertTabbedLinesSelectedForwardToATable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("a\tb\tc\nd\te\tf\ng\th\ti\nz");
      pane().select(0, 18); // Home, Shift+Down twice, Shift+End: the caret after the third line's mark
      ok(new ChangeToTableDialog(frame), "IDC_TAB");
      assertEquals("[a][b][c]\n[d][e][f]\n[g][h][i]\n", table(0));
      assertEquals(12, pane().getSelectedRanges().length); // the new table selected, cell by cell (row ends too)
    });
  }

  @Test
  void convertTheLastParagraphsToATableOfTwoColumnsByParagraphs() throws Exception {
    Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
    assumeTrue(selection != null); // X11's primary selection, which the editor owns once it selects
    MainWindowTests.onEdt(() -> frame.open(null));
    awaitFocus(true); // the new editor is given the focus after the window's other editors
    onEdt(() -> {
      type("alpha\nbravo\ncharlie");
      command("SelectAll"); // Ctrl+A: up to the mark of the body's last paragraph
      pane().setFocusable(false); // the focus leaves the editor, as for the dialog (not shown modal here)
    });
    awaitFocus(false);
    // the spin's text selected by a click on its arrow takes the system selection: the editor's selection is hidden
    onEdt(() -> selection.setContents(new StringSelection("2"), null));
    onEdt(() -> {
      ChangeToTableDialog d = new ChangeToTableDialog(frame);
      d.setModal(false);
      d.setVisible(true);
      ((TFSpinControl) d.findComponent("IDC_NUM_COL")).setValue(2); // the rows follow: 2
      ok(d, "IDC_PARA");
      pane().setFocusable(true);
      pane().requestFocusInWindow(); // back to the editor, as the dialog closes
    });
    awaitFocus(true);
    onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals("[alpha][bravo]\n[charlie][]\n", table(0));
      assertEquals("wx:sect", doc.getTableElement(0).getParentElement().getName()); // in the body, not a footer
      assertEquals(6, pane().getSelectedRanges().length);
      Rectangle alpha = pane().modelToView(0); // and painted
      BufferedImage image = MainWindowTests.paint(pane());
      int n = 0;
      for (int x = alpha.x; x < alpha.x + 30; x++) n += (image.getRGB(x, alpha.y + alpha.height / 2) & 0xffffff) == (pane().getSelectionColor().getRGB() & 0xffffff) ? 1 : 0;
      assertTrue(n > 10, "alpha's cell: " + n);
    });
  }

  /** Waits until the editor has (or has not) the focus. */
  private static void awaitFocus(boolean focused) throws Exception {
    for (int i = 0; i < 100 && pane().isFocusOwner() != focused; i++) Thread.sleep(50);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(focused, pane().isFocusOwner());
  }

  @Test
  void convertATableAboveAnotherToTextWithTabs() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("one\ttwo\tthree");
      XMLDocument doc = (XMLDocument) pane().getModel();
      int after = doc.getTableElement(8).getEndOffset();
      pane().select(after, after);
      command("InsertTable"); // a second table right below the first
      type("four");
      caretAt("two");
      ok(new ChangeToTextDialog(frame), "IDC_TAB");
      // the rows as lines of text between "before" and the second table, which stays as it was
      String text = doc.getText(0, doc.getLength());
      assertTrue(text.startsWith("before\none\ttwo\tthree\t\t\n\t\t\t\t\nfour"), text);
      int one = text.indexOf("one"), two = text.indexOf("two");
      assertEquals(null, doc.getTableElement(one));
      assertEquals("[four][][][][]\n[][][][][]\n", table(text.indexOf("four")));
      // each tab reaches the next cell's place (a stop at the cell widths, 1700 twips; not the 720 default)
      assertTrue(pane().modelToView(two).x - pane().modelToView(one).x > 100);
      command("Undo"); // the conversion is one undo step (its edit group was left open, so Undo had nothing of it)
      assertEquals("[one][two][three][][]\n[][][][][]\n", table(8));
    });
  }

  /** The first tabbed pane in c (depth first), or null. */
  private static JTabbedPane tabs(Container c) {
    for (Component k : c.getComponents()) {
      JTabbedPane t = k instanceof JTabbedPane ? (JTabbedPane) k : k instanceof Container ? tabs((Container) k) : null;
      if (t != null) return t;
    }
    return null;
  }

  @Test
  void tablePropertiesEditsTheCaretsColumnAndCellAndBordersKeepTheOtherCells() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    Timer borders = bordersWhenShown(OutlineAndShadeDialog.SETTING_ALL);
    try {
      tableProperties();
    } finally {
      borders.stop();
    }
    // the borders saved with the width the dialog's width combo shows (1/2 pt, \brdrw10), not 0,
    // and drawn: the line under the first row is black (the grid line drawn for no border is grey)
    onEdt(() -> {
      assertTrue(rtf().contains("\\trbrdrt\\brdrs\\brdrw10"));
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      Rectangle first = pane().modelToView(table.getStartOffset()), second = pane().modelToView(table.getChild(1).getStartOffset());
      BufferedImage image = MainWindowTests.paint(pane());
      boolean black = false;
      for (int y = first.y + first.height; y <= second.y; y++) black |= (image.getRGB(first.x + 20, y) & 0xffffff) == 0;
      assertTrue(black);
    });
  }

  /** Started: Borders and Shading, once it opens from the table dialog (modal), is set to setting (All, Box...) and OKed. */
  private static Timer bordersWhenShown(int setting) {
    Timer borders = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof OutlineAndShadeDialog) {
          ((JComboBox) ((OutlineAndShadeDialog) w).findComponent("IDC_SETTINGS")).setSelectedIndex(setting);
          ((AbstractButton) ((OutlineAndShadeDialog) w).findComponent("IDC_OK")).doClick();
        }
      }
    });
    borders.start();
    return borders;
  }

  private static void tableProperties() throws Exception {
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\t\tg");
      caretAt("g");
      command("TableCellCenterAlign"); // B2 centred from the tool bar
      caretAt("c");
      TableDialog d = tableDialog();
      assertEquals("Column 3", tabs(d.getContentPane()).getTitleAt(2));
      d.setChecked("IDC_SET_WIDTH_COL", true);
      d.setSpinDoubleScaled("IDC_WIDTH_COL", 2500);
      Component centre = ((Container) d.findComponent("IDC_ALIGN_CENTER2")).getComponent(0); // the Cell tab's centre button
      centre.dispatchEvent(new MouseEvent(centre, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      ((AbstractButton) d.findComponent("IDC_BORDER_SHADE")).doClick();
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      XMLDocument doc = (XMLDocument) pane().getModel();
      ColumnWidths grid = ElementProperties.getTableGrid(doc.getTableElement(8).getAttributes());
      assertEquals(1700, grid.getColumnWidth(0));
      assertEquals(2500, grid.getColumnWidth(2), 5);
      assertEquals(1, ElementProperties.getCellVerticalAlign(doc.getCellAt(pane().getCaretPosition()).getAttributes()));
      caretAt("g");
      assertEquals(1, ElementProperties.getCellVerticalAlign(doc.getCellAt(pane().getCaretPosition()).getAttributes())); // B2 kept
    });
  }

  /** The first row's left edge and its cells' right edges (\trleft, \cellx) in the saved RTF. */
  private static String edges() throws Exception {
    String out = rtf();
    Matcher m = Pattern.compile("\\\\(?:trleft|cellx)(-?\\d+)").matcher(out.substring(out.indexOf("\\trowd"), out.indexOf("\\pard", out.indexOf("\\trowd"))));
    List<String> edges = new ArrayList<>();
    while (m.find()) edges.add(m.group(1));
    return edges.toString();
  }

  @Test
  void aTableIsSavedAtItsIndent() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      // at the margin (the row's edge a cell margin left of it, as the first cell's text starts there), 1700 twips
      // a column; the table's width is the row's width, not its left edge (\trleft8396)
      assertEquals("[-108, 1592, 3292, 4992, 6692, 8392]", edges());
      assertTrue(rtf().contains("\\trftsWidth3\\trwWidth8504"));
      caretAt("a");
      TableDialog d = tableDialog();
      d.setSpinDoubleScaled("IDC_INDENT_FROM_LEFT_SPIN", 720); // Table tab, Indent from left
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[612, 2312, 4012, 5712, 7412, 9112]", edges());
    });
  }

  @Test
  void aPlainTableAfterASpacedOneIsSavedAtTheMargin() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableOptionDialog o = tableOptions(); // Allow spacing between cells, 0.5 cm
      o.setChecked("IDC_SET_GAP", true);
      o.setSpinDoubleScaled("IDC_GAP", 284);
      okOptions(o);
      int after = ((XMLDocument) pane().getModel()).getTableElement(7).getEndOffset();
      pane().select(after, after);
      type("after");
      command("InsertTable");
      String out = rtf();
      assertTrue(out.substring(0, out.indexOf("after")).contains("\\trleft-402"), out); // the spaced table's own edge
      assertTrue(out.substring(out.indexOf("after")).contains("\\trleft-108"), out); // was -402, the spaced table's
    });
  }

  @Test
  void preferredTableWidthResizesTheTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = tableDialog();
      d.setChecked("IDC_SET_WIDTH_TABLE", true); // Table tab, Preferred width 10 cm
      d.setSpinDoubleScaled("IDC_WIDTH_TABLE", 5670);
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1026, 2160, 3294, 4428, 5562]", edges()); // five columns of 1134 twips
      ColumnWidths grid = ElementProperties.getTableGrid(((XMLDocument) pane().getModel()).getTableElement(8).getAttributes());
      assertEquals(1134, grid.getColumnWidth(4)); // and laid out so (the layout takes the grid)
    });
  }

  /** Types the text into the dialog's spin as the user does, a unit too, and leaves it. */
  private static void typeIn(ControlDialog d, String id, String text) {
    ((TFSpinControl) d.findComponent(id)).textField.setText(text);
    d.getSpinDouble(id);
  }

  @Test
  void widthsInPerCentInTablePropertiesAreSharesOfTheTextColumnAndOfTheTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      TableDialog d = tableDialog();
      typeIn(d, "IDC_WIDTH_TABLE", "100 %");
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1593, 3294, 4995, 6696, 8397]", edges()); // the text column's 8504; was up to 11097
      caretAt("b");
      d = tableDialog();
      typeIn(d, "IDC_WIDTH_COL", "40 %"); // Column 2
      typeIn(d, "IDC_WIDTH_CELL", "40 %"); // and its cell, which takes the unit
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1593, 4995, 6696, 8397, 10098]", edges()); // 40 % of the table's 8504; was 2000 wide
    });
  }

  @Test
  void aColumnsWidthInTablePropertiesSetsTheColumnInEveryRowAndACellsWidthMovesOnlyItsEdges() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      TableDialog d = tableDialog();
      typeIn(d, "IDC_WIDTH_COL", "20 %"); // Column 2; the Cell tab's 3 cm follows the unit (20 %)
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1592, 3293, 4993, 6693, 8393]", edges()); // "b"'s cell was given the 19.51 %
      caretAt("b");
      d = tableDialog();
      assertEquals(1, d.getCheckState("IDC_SET_WIDTH_CELL")); // "b"'s own 20 %, not the table's cells mixed
      assertEquals(20.0, d.getSpinDouble("IDC_WIDTH_CELL"));
      typeIn(d, "IDC_WIDTH_CELL", "5 cm"); // the Column tab's 20 % follows the unit
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1592, 4427, 6127, 7827, 9527]", edges()); // "b"'s cell spans new grid columns
      assertEquals(9, ElementProperties.getTableGrid(((XMLDocument) pane().getModel()).getTableElement(8).getAttributes()).getColumnCount()); // the other row keeps its edges
    });
  }

  @Test
  void aCellsWidthElevenTwipsOverItsColumnInATableOf22ColumnsLeavesEachCellOneColumn() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      for (int i = 0; i < 17; i++) {
        caretAt("a");
        command("InsertColumnRight"); // 22 columns of 397 twips (0.7 cm)
      }
      caretAt("a");
      TableDialog d = tableDialog();
      typeIn(d, "IDC_WIDTH_CELL", "0.72 cm"); // 408: the first row's edges 11 right of the second's, which the grid drops
      ((AbstractButton) d.findComponent("IDC_OK")).doClick(); // threw StackOverflowError in CellSelector.updateGridSpansLoose
      Element second = ((XMLDocument) pane().getModel()).getTableElement(8).getChild(1);
      for (int c = 0; c < 22; c++) assertEquals(1, ElementProperties.getGridSpan(second.getChild(c).getAttributes()));
    });
  }

  @Test
  void aCellsWidthShownInTheUnitTypedInTheColumnTabIsItsShareOfTheTablesWidth() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = tableDialog();
      typeIn(d, "IDC_WIDTH_CELL", "5 cm"); // "a"'s cell over the other row's edges
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      caretAt("a");
      d = tableDialog();
      d.setCheckState("IDC_SET_WIDTH_COL", 1); // Column 1, shown mixed, ticked
      typeIn(d, "IDC_WIDTH_COL", "20 %");
      assertEquals(33.34, d.getSpinDouble("IDC_WIDTH_CELL")); // the Cell tab's 5 cm follows the unit: a share of the table's 8504 (was 32.51, of 8720)
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
    });
  }

  /** Table Properties on the table at the caret (shown modeless, so the test goes on), Text wrapping Around clicked. */
  private static TableDialog aroundInTableProperties() {
    TableDialog d = tableDialog();
    Component around = ((Container) d.findComponent("IDC_WRAPPING_AROUND")).getComponent(0);
    around.dispatchEvent(new MouseEvent(around, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    return d;
  }

  @Test
  void aHorizontalOffsetSetInTablePositioningIsKept() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = aroundInTableProperties();
      TablePositionDialog p = new TablePositionDialog(d); // Positioning...
      p.setModal(false);
      p.setVisible(true);
      TFSpinControl h = (TFSpinControl) p.findComponent("IDC_H_POS_SPIN");
      h.textField.setText("-2 cm");
      h.getValue(); // the typed value taken, as on leaving the field
      ((AbstractButton) p.findComponent("IDC_OK")).doClick();
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertTrue(rtf().contains("\\tposx-1134")); // not \tposxl
      assertTrue(pane().modelToView(8).x < pane().modelToView(0).x - 50); // "a" drawn 2 cm left of "before"
    });
  }

  @Test
  void thePositioningListsNameWhatTheyPick() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = aroundInTableProperties();
      TablePositionDialog p = new TablePositionDialog(d); // Positioning...
      p.setModal(false);
      p.setVisible(true);
      assertEquals("Column Paragraph", p.getComboSelectedItem("IDS_H_RELATIVE") + " " + p.getComboSelectedItem("IDS_V_RELATIVE"));
      ((JComboBox) p.findComponent("IDC_H_POSITION")).setSelectedItem("Center");
      ((JComboBox) p.findComponent("IDS_H_RELATIVE")).setSelectedItem("Page");
      ((JComboBox) p.findComponent("IDC_V_POSITION")).setSelectedItem("Bottom");
      assertEquals("Margin", p.getComboSelectedItem("IDS_V_RELATIVE")); // an alignment is not taken from the paragraph
      ((AbstractButton) p.findComponent("IDC_OK")).doClick();
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertTrue(rtf().contains("\\tphpg\\tposxc\\tposyb\\tpvmrg"), rtf());
    });
  }

  @Test
  void positioningIsEnabledWhenTablePropertiesOpensOnAFloatingTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      ((AbstractButton) aroundInTableProperties().findComponent("IDC_OK")).doClick();
      TableDialog d = tableDialog(); // opened again
      assertTrue(d.findComponent("IDC_POSITION").isEnabled());
      d.closeDialog();
    });
  }

  @Test
  void theCaretInAFloatingTableStandsInItsCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      ((AbstractButton) aroundInTableProperties().findComponent("IDC_OK")).doClick();
      String text = pane().getDocument().getText(0, pane().getDocument().getLength());
      Rectangle before = pane().modelToView(0), a = pane().modelToView(text.indexOf("a", 7)), b = pane().modelToView(text.indexOf("b", 7));
      assertTrue(a.y > before.y && b.y == a.y && b.x > a.x + 50, before + " " + a + " " + b); // "b" right of "a" in the row below "before"
    });
  }

  @Test
  void aClickUnderACellsTextInATallRowPutsTheCaretInThatCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\nline two\nline three");
      String text = pane().getDocument().getText(0, pane().getDocument().getLength());
      int a = text.indexOf("a", 7);
      Rectangle end = pane().modelToView(a + 1), three = pane().modelToView(text.indexOf("line three"));
      MainWindowTests.click(pane(), end.x + 10, three.y + three.height / 2, 1); // under "a", beside b's third line
      assertEquals(a + 1, pane().getCaretPosition());
    });
  }

  @Test
  void endAndHomeInAFloatingTableGoToTheEndsOfTheCellsLine() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tbcd");
      caretAt("c");
      ((AbstractButton) aroundInTableProperties().findComponent("IDC_OK")).doClick();
      for (int key : new int[] {KeyEvent.VK_END, KeyEvent.VK_HOME}) {
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED));
        type(key == KeyEvent.VK_END ? "e" : "h");
      }
      assertTrue(table(8).startsWith("[a][hbcde]"), table(8));
    });
  }

  /** Format > Borders and Shading as the menu opens it (shown modeless, so the test goes on). */
  private static OutlineAndShadeDialog bordersAndShading(int applyTo) {
    OutlineAndShadeDialog d = new OutlineAndShadeDialog(frame, false, false, false);
    d.setModal(false);
    d.setVisible(true);
    ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(applyTo);
    ((JComboBox) d.findComponent("IDC_SETTINGS")).setSelectedIndex(OutlineAndShadeDialog.SETTING_OUTER); // Box
    return d;
  }

  @Test
  void bordersAndShadingOnACellAndBetweenParagraphs() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      Rectangle b = pane().modelToView(pane().getCaretPosition());
      OutlineAndShadeDialog d = bordersAndShading(OutlineAndShadeDialog.TARGET_TABLE); // Apply to: Cell
      TFColorChooser fill = (TFColorChooser) d.findComponent("IDC_FILL_COLOR");
      fill.setColor(Color.YELLOW);
      d.actionPerformed(new ActionEvent(fill, ActionEvent.ACTION_PERFORMED, "ColorAction")); // as a pick tells it
      ((JComboBox) d.findComponent("IDC_SHADE_APPLY_RANGE")).setSelectedIndex(2); // Cell
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      // the box and the shading on "b"'s cell only, saved with it
      String out = rtf(), cells = out.substring(out.indexOf("\\cellx", out.indexOf("\\trowd")));
      assertTrue(cells.startsWith("\\cellx1592\\clftsWidth3\\clwWidth1700\\clbrdrb\\brdrs\\brdrw10\\clbrdrt\\brdrs\\brdrw10\\clbrdrl\\brdrs\\brdrw10\\clbrdrr\\brdrs\\brdrw10"), cells);
      assertTrue(cells.substring(0, cells.indexOf("\\cellx3292")).contains("\\clcbpat"), cells);
      assertTrue(!cells.substring(cells.indexOf("\\cellx3292"), cells.indexOf("\\cellx4992")).contains("\\brdrs"), cells);
      assertEquals(Color.YELLOW.getRGB(), MainWindowTests.paint(pane()).getRGB(b.x + 50, b.y + b.height / 2)); // and the cell painted yellow
    });
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("one\ntwo");
      pane().select(0, 7);
      OutlineAndShadeDialog d = bordersAndShading(OutlineAndShadeDialog.TARGET_NONE); // Apply to: Paragraph
      AbstractButton between = (AbstractButton) d.findComponent("IDC_CENTER");
      assertEquals(WriteResources2.getDialogResource().getString("IDS_CHK_INSIDE_HORIZONTAL"), between.getText());
      between.doClick();
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertTrue(rtf().contains("\\brdrbtw\\brdrs\\brdrw10")); // the border between the two paragraphs
      // and drawn: a black line from "one" down to "two", right of their text
      Rectangle one = pane().modelToView(0), two = pane().modelToView(4);
      BufferedImage image = MainWindowTests.paint(pane());
      boolean black = false;
      for (int y = one.y + one.height / 2; y < two.y + two.height / 2; y++) black |= (image.getRGB(one.x + 60, y) & 0xffffff) == 0;
      assertTrue(black);
    });
  }

  @Test
  void bordersSetWithAllOnATableWithSpacingBetweenCellsAreDrawnRoundEachCell() throws Exception {
    spacedTableWithBorders(113, OutlineAndShadeDialog.SETTING_ALL); // 0.2 cm
    // a's right side and b's left side are drawn black (only the table's frame was, the cells kept the grey gridlines)
    onEdt(() -> assertEquals(2, blackLinesBefore("b")));
  }

  @Test
  void bordersAndShadingFromTablePropertiesListsEachApplyToOnce() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      TableDialog d = tableDialog();
      OutlineAndShadeDialog s = new OutlineAndShadeDialog(d, false, false, false); // Borders and Shading... opens it so
      JComboBox borders = (JComboBox) s.findComponent("IDC_APPLY_RANGE"), shading = (JComboBox) s.findComponent("IDC_SHADE_APPLY_RANGE");
      assertEquals(4, borders.getItemCount()); // were 8: Paragraph, Cell, Table, Text twice
      assertEquals(4, shading.getItemCount()); // Text, Paragraph, Cell, Table, then the borders' four
      assertEquals("Table", borders.getSelectedItem());
      assertEquals("Table", shading.getSelectedItem());
      s.closeDialog();
      d.closeDialog();
    });
  }

  @Test
  void boxOnATableWithSpacingBetweenCellsComesBackAsTheFrameAlone(@TempDir File dir) throws Exception {
    File file = new File(dir, "box.doc");
    spacedTableWithBorders(170, OutlineAndShadeDialog.SETTING_OUTER); // 0.3 cm, Box
    onEdt(() -> {
      assertEquals(1, blackLinesBefore("a")); // the table's frame alone
      Files.write(file.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> assertEquals(1, blackLinesBefore("a"))); // was 2: a's cell came back with a black left side
  }

  @Test
  void mergeCellsSelectedAcrossARow() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb");
      int a = ((XMLDocument) pane().getModel()).getText(0, 12).indexOf('a');
      pane().select(a, a + 3); // from "a" into "b": the two cells
      ((XMLEditorKit) pane().getKit()).refresh();
      command("TableMergeCells");
      assertEquals("[a\nb][][][]\n[][][][][]\n", table(8));
    });
  }

  @Test
  void deleteTableWithTwoCellsSelectedDeletesTheTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      XMLDocument doc = (XMLDocument) pane().getModel();
      String text = doc.getText(0, doc.getLength());
      Element table = doc.getTableElement(8);
      String rest = text.substring(0, table.getStartOffset()) + text.substring(table.getEndOffset());
      int a = text.indexOf('a');
      pane().select(a, a + 3); // from "a" into "b": the two cells
      ((XMLEditorKit) pane().getKit()).refresh();
      command("DeleteTable"); // threw NullPointerException in CellSelector.deleteTable
      assertEquals(rest, doc.getText(0, doc.getLength())); // the table gone, and nothing else
    });
  }

  @Test
  void deleteAtTheEndOfTheParagraphBeforeATableKeepsBothAndRemovesAnEmptyOne() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      XMLDocument doc = (XMLDocument) pane().getModel();
      for (String enter : new String[] {"", "\n"}) { // after "before", then in an empty paragraph put before the table
        pane().select(6, 6);
        type(enter);
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        assertEquals(7, doc.getParagraphElement(0).getEndOffset());
        assertEquals(7, doc.getTableElement(8).getStartOffset());
        assertEquals("[a][][][][]\n[][][][][]\n", table(8));
      }
      pane().select(2, 8); // forward from "be|fore" into the first cell, after "a"
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
      type("X");
      assertEquals("beX\n", doc.getText(0, 4)); // cleared up to the mark, typed where the selection began
      assertEquals("[][][][][]\n[][][][][]\n", table(5));
    });
  }

  @Test
  void backspaceOnTheParagraphBeforeATableWithItsMarkSelectedKeepsTheMark() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      pane().select(0, 7); // "before" and its mark, as a triple click selects them
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
      assertEquals(1, ((XMLDocument) pane().getModel()).getTableElement(2).getStartOffset()); // as Delete does
      assertEquals("[a][][][][]\n[][][][][]\n", table(2));
    });
  }

  @Test
  void deleteBackspaceAndCutOnASelectionFromTheMarkBeforeATableThroughItRemoveTheTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      XMLDocument doc = (XMLDocument) pane().getModel();
      for (String key : new String[] {"Delete", "Backspace", "Cut"}) {
        pane().select(6, 6);
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(doc.getTableElement(7).getEndOffset(), pane().getSelectionEnd()); // widened to the whole table
        if (key.equals("Cut")) command("Cut");
        else pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, key.equals("Delete") ? KeyEvent.VK_DELETE : KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
        assertEquals(null, doc.getTableElement(7), key);
        assertEquals("before\n", doc.getText(0, doc.getParagraphElement(0).getEndOffset()), key); // its mark went, the paragraph after took it
        command("Undo");
        assertEquals("[a][][][][]\n[][][][][]\n", table(7), key);
      }
    });
  }

  @Test
  void aLetterTypedOverCtrlAWithATableAtTheEndReplacesBothTablesAndUndoBringsThemBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      XMLDocument doc = (XMLDocument) pane().getModel();
      int after = doc.getTableElement(7).getEndOffset();
      pane().select(after, after);
      type("after");
      command("InsertTable"); // the second table ends where the body's last paragraph starts
      command("SelectAll");
      type("x");
      assertEquals("x\n", doc.getText(0, doc.getParagraphElement(0).getEndOffset()));
      assertFalse(rtf().contains("\\cell"));
      command("Undo");
      assertEquals("[a][][][][]\n[][][][][]\n", table(7));
      assertEquals("after\n", doc.getText(after, 6));
      assertEquals("[][][][][]\n[][][][][]\n", table(after + 6));
    });
  }

  @Test
  void centreACellVerticallyAndRepeatTheFirstRowAsHeader() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb");
      caretAt("b");
      command("TableCellCenterAlign");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals(1, ElementProperties.getCellVerticalAlign(doc.getCellAt(pane().getCaretPosition()).getAttributes()));
      caretAt("a");
      command("RepeatTableHeader");
      assertTrue(ElementUtil.isRepeatHeaderRow(doc.getTableElement(8).getChild(0).getAttributes()));
    });
  }

  @Test
  void nextRowAndOkInTablePropertiesKeepEachCellsVerticalAlignment() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\tf");
      caretAt("b");
      command("TableCellCenterAlign");
      caretAt("c");
      command("TableCellBottomAlign");
      caretAt("f"); // A2
      TableDialog d = tableDialog();
      ((AbstractButton) d.findComponent("IDC_ROW_NEXT")).doClick(); // Row 1, nothing else changed
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      XMLDocument doc = (XMLDocument) pane().getModel();
      Element row = doc.getTableElement(8).getChild(0);
      assertEquals(1, ElementProperties.getCellVerticalAlign(row.getChild(1).getAttributes())); // B1 centred, was set top
      assertEquals(2, ElementProperties.getCellVerticalAlign(row.getChild(2).getAttributes())); // C1 at the bottom
    });
  }

  /** The table views under v (each child array read once), in page order. */
  private static void tableViews(ChildView v, List<TableView> out) {
    if (v instanceof TableView) out.add((TableView) v);
    if (v instanceof BaseView) for (ChildView c : ((BaseView) v).getChildViews()) tableViews(c, out);
  }

  @Test
  void headingRowRepeatsOnceAtTheTopOfTheNextPage() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOverAPageBreak("h1\th2\th3\th4\th5");
      caretAt("h1");
      command("RepeatTableHeader");
      MainWindowTests.paint(pane());
      ContainerView pages = ((TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0)).getLayout();
      List<TableView> tables = new ArrayList<>();
      for (int p = 0; p < pages.getChildCount(); p++) tableViews(pages.getChild(p), tables);
      assertEquals(2, tables.size()); // the table's part on page 1 and on page 2
      Element header = ((XMLDocument) pane().getModel()).getTableElement(8).getChild(0);
      ChildView[] rows = tables.get(1).getChildViews();
      assertEquals(header.getStartOffset(), rows[0].getStartOffset()); // the heading row first
      assertTrue(rows[1].getStartOffset() > header.getEndOffset()); // once
      assertEquals(rows.length, tables.get(1).getChildViews().length); // and no more on each read
      String out = rtf();
      int end = out.indexOf("\\row", out.indexOf("h1")) + 4;
      String first = out.substring(out.indexOf("\\trowd"), end), second = out.substring(end, out.indexOf("\\row", end) + 4);
      assertTrue(first.contains("\\trhdr") && !first.contains("\\trkeep"), first); // saved as a heading row
      assertTrue(!second.contains("\\trhdr"), second); // the next is none
    });
  }

  @Test
  void upAndDownOverTheHeadingRepeatedAtTheTopOfThePageGoToTheRowsBesideTheBreak() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOverAPageBreak("h1");
      caretAt("h1");
      command("RepeatTableHeader");
    });
    for (int i = 0; i < 200 && (((TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0)).getHelper().getLoadState() != LayoutController.STATE_DONE
        || pane().getHeight() < pane().getPreferredSize().height); i++) {
      Thread.sleep(50); // the background formatter lays out page 2, and the pane grows to it
    }
    onEdt(() -> { // once the pane has grown to both pages (the scan for the line above stays inside it)
      int first = pane().getLayoutUI().getRootView(pane()).getPageStartOffset(2); // the first row on page 2, under the heading
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int row = table.getElementIndex(first);
      pane().select(first, first);
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
      assertEquals(row - 1, table.getElementIndex(pane().getCaretPosition())); // the last row on page 1, not the heading
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
      assertEquals(row, table.getElementIndex(pane().getCaretPosition()));
    });
  }

  @Test
  void tablePropertiesNamesTheRowPickedWithNextRowAndMarksOnlyItAsHeading() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = tableDialog();
      assertEquals("Row 1 ~ 2", tabs(d.getContentPane()).getTitleAt(1)); // opened on all rows
      ((AbstractButton) d.findComponent("IDC_ROW_NEXT")).doClick();
      assertEquals("Row 1", tabs(d.getContentPane()).getTitleAt(1));
      d.setChecked("IDC_HEAD_REPEAT", true);
      ((AbstractButton) d.findComponent("IDC_OK")).doClick(); // threw in the row's vertical alignment
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertTrue(!d.isShowing() && ElementProperties.isHeaderRow(table.getChild(0).getAttributes()));
      assertTrue(!ElementProperties.isHeaderRow(table.getChild(1).getAttributes()));
    });
  }

  @Test
  void okInTablePropertiesOnRowsOfWhichOnlyOneIsAHeadingKeepsIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      command("RepeatTableHeader"); // row 1
      TableDialog d = tableDialog(); // Row 1 ~ 2
      assertEquals(2, d.getCheckState("IDC_HEAD_REPEAT")); // shown mixed
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertTrue(ElementProperties.isHeaderRow(table.getChild(0).getAttributes())); // was cleared in every row
      assertTrue(!ElementProperties.isHeaderRow(table.getChild(1).getAttributes()));
    });
  }

  @Test
  void bottomAligningACellRepaintsItsOldText() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\n\n\nz\tbbbbbbbbbb"); // a row four lines high
      caretAt("bbb");
      Rectangle old = pane().modelToView(pane().getCaretPosition());
      List<Rectangle> repainted = new ArrayList<>();
      RepaintManager manager = RepaintManager.currentManager(pane());
      RepaintManager.setCurrentManager(new RepaintManager() { // the regions the command has repainted
        @Override
        public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
          if (c == pane()) repainted.add(new Rectangle(x, y, w, h));
          super.addDirtyRegion(c, x, y, w, h);
        }
      });
      try {
        command("TableCellBottomAlign");
      } finally {
        RepaintManager.setCurrentManager(manager);
      }
      assertTrue(repainted.stream().anyMatch(r -> r.contains(old.x + 60, old.y + old.height / 2)), repainted + " " + old); // where the b's stood
    });
  }

  @Test
  void rowsAddedByTabAndCellsShiftedDownKeepTheTypedFontSize() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("h1\t\t\t\t\tr1\t\t\t\t\tr2\t\t\t\t\tr3"); // r2 and r3 in rows Tab added
      caretAt("r1");
      ((AbstractButton) new InsertCellDialog(frame).findComponent("IDC_OK")).doClick(); // shift cells down
      XMLDocument doc = (XMLDocument) pane().getModel();
      String text = doc.getText(0, doc.getLength());
      assertEquals("[h1][][][][]\n[][][][][]\n[r1][][][][]\n[r2][][][][]\n[r3][][][][]\n", table(8));
      for (String word : new String[] {"r1", "r2", "r3"}) {
        assertEquals(24, ElementProperties.getFontSize(doc.getCharacterElement(text.indexOf(word, 7)).getAttributes()), word); // 12 pt, as "h1"
      }
    });
  }

  @Test
  void aTableInsertedInACellFitsTheCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      command("InsertTable"); // as the table context menu's Insert Table runs it
      XMLDocument doc = (XMLDocument) pane().getModel();
      Element outer = doc.getTableAt(8, true), cell = outer.getChild(0).getChild(0), inner = cell.getChild(0);
      assertEquals("w:tbl", inner.getName());
      // as wide as the cell's text: 1700 less its margins of 108 on either side
      assertEquals(1484, ElementProperties.getTableWidth(inner.getAttributes()).getRawValue());
      assertEquals(8504, ElementProperties.getTableWidth(outer.getAttributes()).getRawValue());
      // and drawn inside it: the inner row's last cell starts left of the outer second cell
      Element innerRow = inner.getChild(0);
      assertTrue(pane().modelToView(innerRow.getChild(4).getStartOffset()).x < pane().modelToView(outer.getChild(0).getChild(1).getStartOffset()).x);
    });
  }

  /** The mouse over the table's second row, so its handles show; gives where its corner resize handle is, below the table. */
  private static Point cornerHandle(Element table) throws Exception {
    Rectangle cell = pane().modelToView(table.getStartOffset() + 1);
    Point over = new Point(cell.x + 30, cell.y + cell.height * 3 / 2);
    MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, over.x, over.y); // the handles show
    RectangleInfo box = pane().getLayoutUI().findRunAt(over, new Bias[1]);
    float zoom = pane().getZoomFactor();
    return new Point(UnitConverter.toPixelsScaled(box.getX() - 105, zoom) + UnitConverter.toPixelsScaled(box.getWidth(), zoom) + 2,
        UnitConverter.toPixelsScaled(box.getY(), zoom) + UnitConverter.toPixelsScaled(box.getHeight(), zoom) + 2);
  }

  @Test
  void theTableCornerHandleIsDrawnOnHoverAndADragThereResizesTheColumnsAndTheCellsWidths() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int width = ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0);
      Point corner = cornerHandle(table);
      int x = corner.x, y = corner.y;
      // the corner handle's square is drawn below the table (its left side; the page is white there)
      BufferedImage image = MainWindowTests.paint(pane());
      assertTrue((image.getRGB(x - 2, y + 1) & 0xffffff) != 0xffffff);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, x, y); // onto the corner resize handle, off the table
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, x, y);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, x + 40, y + 20);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, x + 40, y + 20);
      table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int wider = ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0);
      assertTrue(wider > width);
      String out = rtf();
      assertTrue(out.contains("\\clwWidth" + wider + "\\") && !out.contains("\\clwWidth" + width), out); // the cells' own widths follow
    });
  }

  @Test
  void aDragOfTheBorderBetweenTwoRowsSetsTheUpperRowsHeightAndUndoTakesItBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      Rectangle second = pane().modelToView(table.getChild(1).getStartOffset()); // the second row's top, its first cell
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, second.x + 20, second.y);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, second.x + 20, second.y + 40);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, second.x + 20, second.y + 40);
      String out = rtf();
      assertTrue(out.indexOf("\\trrh") > 0 && out.indexOf("\\trrh") < out.indexOf("\\row"), out); // the first row's
      command("Undo");
      assertFalse(rtf().contains("\\trrh"));
    });
  }

  @Test
  void aDragOfARowsBorderOnPastTheTableSetsTheHeightAndSelectsNoText() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      Rectangle second = pane().modelToView(table.getChild(1).getStartOffset());
      Rectangle below = pane().modelToView(table.getEndOffset()); // the paragraph under the table
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, second.x + 20, second.y);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, second.x + 20, below.y + 5);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, second.x + 20, below.y + 5);
      assertTrue(rtf().contains("\\trrh"));
      assertEquals(pane().getSelStart(), pane().getSelEnd()); // neither the table nor the line under it
    });
  }

  @Test
  void aDragOfTheCornerHandleEndingOverTheTextAboveResizesTheDraggedTableAndSelectsNoText() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      pane().select(0, 6); // "before" selected, outside the table
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int width = ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0);
      Point corner = cornerHandle(table);
      int x = corner.x, y = corner.y;
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, x, y); // onto the corner handle
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, x, y);
      Rectangle before = pane().modelToView(3);
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, before.x, before.y + 2); // up and left, over "before"
      assertEquals(0, pane().getSelectionStart()); // the drag selects no text
      assertEquals(6, pane().getSelectionEnd());
      MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, before.x, before.y + 2);
      table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertTrue(ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0) < width);
      assertEquals(table.getStartOffset(), pane().getSelectionStart());
      assertEquals(table.getStartOffset(), pane().getSelectionEnd());
      command("Undo");
      table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertEquals(width, ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0));
    });
  }

  @Test
  void withTheCaretInTheTableTwoCornerHandleDragsInARowBothResizeItAcrossRulerRefreshes() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable"); // the caret in its first cell, where each resize puts it again
    });
    DocumentEditor kit = (DocumentEditor) pane().getKit();
    for (int drag = 0; drag < 2; drag++) {
      int[] corner = new int[3]; // the corner handle's x and y, the first column's width
      onEdt(() -> {
        Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
        corner[2] = ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0);
        Point at = cornerHandle(table);
        corner[0] = at.x;
        corner[1] = at.y;
        MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, corner[0], corner[1]);
      });
      // a ruler refresh between the hover and the press, as while the caret rests in the table
      CountDownLatch refreshed = new CountDownLatch(1);
      RulerListener counter = (attrs, tabs, left, right, first) -> refreshed.countDown();
      kit.addUpdateListener(counter);
      kit.getRulerUpdater().requestUpdate();
      assertTrue(refreshed.await(10, TimeUnit.SECONDS));
      kit.removeUpdateListener(counter);
      onEdt(() -> {
        MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, corner[0], corner[1]);
        MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, corner[0] - 60, corner[1]);
        MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, corner[0] - 60, corner[1]);
        Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
        assertTrue(ElementProperties.getTableGrid(table.getAttributes()).getColumnWidth(0) < corner[2]);
      });
    }
  }

  @Test
  void aCornerHandleDragLeftRepaintsTheOldRowEndMarks() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    boolean marks = WriteOptions.showParagraphMarks;
    onEdt(() -> {
      WriteOptions.showParagraphMarks = true;
      try {
        beforeAndTable("a\nb"); // rows higher than the least a resize gives them, so they stay as they are
        Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
        Point corner = cornerHandle(table);
        BufferedImage image = MainWindowTests.paint(pane()); // the screen before the drag
        Rectangle cell = pane().modelToView(table.getStartOffset() + 1);
        int x = corner.x + 20, y = cell.y + cell.height / 2;
        while ((image.getRGB(x, y) & 0xffffff) == 0xffffff) x--; // the first row's end mark, its right side
        List<Rectangle> repainted = new ArrayList<>();
        RepaintManager manager = RepaintManager.currentManager(pane());
        RepaintManager.setCurrentManager(new RepaintManager() {
          @Override
          public void addDirtyRegion(JComponent c, int rx, int ry, int w, int h) {
            if (c == pane()) repainted.add(new Rectangle(rx, ry, w, h));
            super.addDirtyRegion(c, rx, ry, w, h);
          }
        });
        try {
          MainWindowTests.mouse(pane(), MouseEvent.MOUSE_MOVED, corner.x, corner.y);
          MainWindowTests.mouse(pane(), MouseEvent.MOUSE_PRESSED, corner.x, corner.y);
          MainWindowTests.mouse(pane(), MouseEvent.MOUSE_DRAGGED, corner.x - 150, corner.y - 10);
          MainWindowTests.mouse(pane(), MouseEvent.MOUSE_RELEASED, corner.x - 150, corner.y - 10);
        } finally {
          RepaintManager.setCurrentManager(manager);
        }
        for (Rectangle r : repainted) { // painted again only where the screen is
          Graphics g = image.getGraphics();
          g.setClip(r);
          pane().paint(g);
        }
        assertEquals(0xffffff, image.getRGB(x, y) & 0xffffff, repainted + " " + x); // the old mark is gone
      } finally {
        WriteOptions.showParagraphMarks = marks;
      }
    });
  }

  @Test
  void typingBelowAndAboveATableWithSpacingBetweenCellsKeepsItsFrameDrawn() throws Exception {
    spacedTableWithBorders(340, OutlineAndShadeDialog.SETTING_OUTER); // 0.6 cm, Box
    onEdt(() -> {
      int below = ((XMLDocument) pane().getModel()).getTableElement(8).getEndOffset();
      for (int at : new int[] {below, 6}) { // in the paragraph below the table, then after "before" above it
        pane().select(at, at);
        Rectangle r = pane().modelToView(at);
        BufferedImage image = MainWindowTests.paint(pane()); // the screen before typing
        int x = r.x + 40, y = at == 6 ? r.y + r.height : r.y;
        while ((image.getRGB(x, y) & 0xffffff) != 0) y += at == 6 ? 1 : -1; // the frame's top or bottom line
        List<Rectangle> repainted = new ArrayList<>();
        RepaintManager manager = RepaintManager.currentManager(pane());
        RepaintManager.setCurrentManager(new RepaintManager() {
          @Override
          public void addDirtyRegion(JComponent c, int rx, int ry, int w, int h) {
            if (c == pane()) repainted.add(new Rectangle(rx, ry, w, h));
            super.addDirtyRegion(c, rx, ry, w, h);
          }
        });
        try {
          type("x");
        } finally {
          RepaintManager.setCurrentManager(manager);
        }
        for (Rectangle d : repainted) { // painted again only where the screen is
          Graphics g = image.getGraphics();
          g.setClip(d);
          pane().paint(g);
        }
        assertEquals(0, image.getRGB(x, y) & 0xffffff, repainted + " " + y); // still drawn (was wiped to white)
      }
    });
  }

  @Test
  void theLineBelowAGridTableWithSpacingRepaintedFromItsTopKeepsTheFrameLine() throws Exception {
    spacedTableWithBorders(113, 3); // 0.2 cm, Grid
    onEdt(() -> {
      Rectangle r = pane().modelToView(((XMLDocument) pane().getModel()).getTableElement(8).getEndOffset());
      BufferedImage image = MainWindowTests.paint(pane());
      int x = r.x + 40, y = r.y;
      while ((image.getRGB(x, y) & 0xffffff) != 0) y--; // the frame's bottom line, here in the line's first pixel row
      Graphics g = image.getGraphics();
      g.setClip(r.x, r.y, 80, r.height); // as the caret and a typed word's spelling mark repaint it
      pane().paint(g);
      assertEquals(0, image.getRGB(x, y) & 0xffffff, r.y + " " + y); // still drawn (was wiped to white)
    });
  }

  @Test
  void selectTableSelectsEveryCellOfTheTableAtTheCaret() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb");
      caretAt("b");
      command("SelectTable");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      Rangeable[] ranges = pane().getSelectedRanges();
      assertEquals(table.getChild(0).getChildCount() + table.getChild(1).getChildCount(), ranges.length);
      assertEquals(table.getStartOffset(), ranges[0].getStart());
      assertEquals(table.getEndOffset(), ranges[ranges.length - 1].getEnd());
    });
  }

  @Test
  void deleteCellMovesTheCellsBelowUp() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb\tc\td\te\tf\tg");
      caretAt("b");
      command("DeleteCell");
      assertEquals("[a][g][c][d][e]\n[f][][][][]\n", table(8));
    });
  }

  @Test
  void deleteCellOnABlockOfCellsMovesTheCellsBelowItUpAndUndoBringsItBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\td\te\tf\tg\th\ti\tj\tk\tl");
      selectCells(new int[] {0, 0}, new int[] {0, 1}, new int[] {1, 0}, new int[] {1, 1});
      command("DeleteCell");
      assertEquals("[k][l][c][d][e]\n[][][h][i][j]\n[][][][][]\n", table(8));
      command("Undo");
      assertEquals("[a][b][c][d][e]\n[f][g][h][i][j]\n[k][l][][][]\n", table(8));
    });
  }

  @Test
  void deleteCellInTheLastRowEmptiesTheCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\td\te\tf\tg");
      caretAt("g");
      command("DeleteCell");
      assertEquals("[a][b][c][d][e]\n[f][][][][]\n", table(8));
    });
  }

  /** The cells of the table at 8 given by row and column, selected as a drag selects them (one range each). */
  private static void selectCells(int[]... cells) throws Exception {
    Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
    pane().clearSelectedRanges();
    for (int[] rc : cells) {
      Element cell = table.getChild(rc[0]).getChild(rc[1]);
      pane().addSelectedRange(cell.getStartOffset(), cell.getEndOffset(), false);
    }
    ((XMLEditorKit) pane().getKit()).refresh();
  }

  @Test
  void distributeRowsEvenlyOverAVerticallyMergedCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\td\te\tf\ng");
      selectCells(new int[] {0, 0}, new int[] {1, 0});
      command("TableMergeCells");
      selectCells(new int[] {0, 0}, new int[] {0, 1}, new int[] {1, 1});
      command("AutoSetRow");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int height = ElementProperties.getRowHeight(table.getChild(0).getAttributes());
      assertTrue(height > 0); // the merged cell's three lines shared out over its two rows
      assertEquals(height, ElementProperties.getRowHeight(table.getChild(1).getAttributes()));
      String out = rtf();
      int first = out.indexOf("\\clvmgf"), rest = out.indexOf("\\clvmrg");
      assertTrue(first >= 0 && first < out.indexOf("\\row") && rest > out.indexOf("\\row"), out); // saved: first in row 1, rest in row 2
    });
  }

  @Test
  void distributeRowsOverAPageBreakGivesOneLineRowsTheOneLineHeight() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOverAPageBreak("a");
      caretAt("a");
      command("SelectTable");
      MainWindowTests.runCommand(frame, "AutoSetRow");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int line = pane().getLayoutUI().getLineHeight(8);
      for (int r = 0; r < table.getChildCount(); r++) {
        assertEquals(line, ElementProperties.getRowHeight(table.getChild(r).getAttributes()), 15, "row " + r); // the page gap averaged in
      }
    });
  }

  @Test
  void distributeRowsOverAPageBreakGivesEveryRowTheTallRowsHeight() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOverAPageBreak("a");
      type("\n\n"); // the last row, on page 2, three lines tall
      caretAt("a");
      command("SelectTable");
      MainWindowTests.runCommand(frame, "AutoSetRow");
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      int line = pane().getLayoutUI().getLineHeight(8);
      for (int r = 0; r < table.getChildCount(); r++) {
        assertEquals(3 * line, ElementProperties.getRowHeight(table.getChild(r).getAttributes()), 30, "row " + r); // no least height past page 1's last row-end mark
      }
    });
  }

  @Test
  void splitACellInTwoColumns() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb");
      caretAt("b");
      // two columns, one row: the dialog's defaults
      ((AbstractButton) new SplitCellsDialog(frame).findComponent("IDC_OK")).doClick();
      assertEquals("[a][b][][][][]\n[][][][][]\n", table(8));
    });
  }

  @Test
  void splitACellInTwoColumnsAndTwoRows() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      SplitCellsDialog dialog = new SplitCellsDialog(frame);
      ((TFSpinControl) dialog.findComponent("IDC_ROWS")).setValue(2); // two columns (the default) of two rows
      ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      // b in two columns of two rows; a and the cells after b stand merged down over both rows
      assertEquals("[a][b][][][][]\n[][][][][][]\n[][][][][]\n", table(8));
      assertEquals(-1, ElementProperties.getVerticalMerge(table.getChild(1).getChild(1).getAttributes()));
      assertEquals(-1, ElementProperties.getVerticalMerge(table.getChild(1).getChild(2).getAttributes()));
      assertEquals(0, ElementProperties.getVerticalMerge(table.getChild(1).getChild(3).getAttributes()));
      String out = rtf();
      int end = out.indexOf("\\row");
      String second = out.substring(end, out.indexOf("\\row", end + 1));
      assertEquals(6, second.split("\\\\cell\\b", -1).length - 1, second); // saved with the new row's six cells
    });
  }

  @Test
  void splitTableBeforeTheSecondRow() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a\tb\tc\td\te\tf");
      caretAt("f");
      command("SplitTable");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals("[a][b][c][d][e]\n", table(8));
      int f = doc.getText(0, doc.getLength()).indexOf('f', 7); // in the table
      assertEquals("\n", doc.getText(f - 1, 1)); // a paragraph between the two tables
      assertEquals("[f][][][][]\n", table(f));
    });
  }

  @Test
  void splitATableAtTheDocumentStartPutsAParagraphBeforeIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      command("InsertTable");
      type("a");
      caretAt("a");
      command("SplitTable");
      assertEquals("\n", ((XMLDocument) pane().getModel()).getText(0, 1));
      assertEquals("[a][][][][]\n[][][][][]\n", table(1));
    });
  }

  @Test
  void splitTableInTheFirstRowAfterTextPutsAParagraphBeforeTheTable() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      type("before");
      command("InsertTable");
      type("a");
      caretAt("a");
      command("SplitTable");
      assertEquals("before\n\n", ((XMLDocument) pane().getModel()).getText(0, 8));
      assertEquals("[a][][][][]\n[][][][][]\n", table(8));
    });
  }

  @Test
  void enterInTheEmptyFirstCellOfATableAtTheStartOfTheDocumentOrOfACellPutsAParagraphBeforeIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      command("InsertTable"); // the caret in its first cell
      type("\nx");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals("x\n", doc.getText(0, 2));
      assertEquals("wx:sect", doc.getParagraphElement(0).getParent().getName()); // in the section, as the table
      assertEquals("[][][][][]\n[][][][][]\n", table(2));
      pane().select(2, 2);
      command("InsertTable"); // in the first cell, after the paragraph "x"
      type("\ny");
      assertEquals("x\ny\n", doc.getText(0, 4));
      assertEquals("w:tc", doc.getParagraphElement(2).getParent().getName()); // in the outer cell, above the inner table
      assertEquals("[][][][][]\n[][][][][]\n", table(4));
    });
  }

  /** Table Properties on the table at the caret, shown modeless so the test goes on. */
  private static TableDialog tableDialog() {
    TableDialog d = new TableDialog(frame);
    d.setModal(false);
    d.setVisible(true);
    return d;
  }

  @Test
  void cellOptionsShowsTheCellsMarginsAndSetsThem() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = tableDialog();
      CellOptionDialog o = new CellOptionDialog(d); // the Cell tab's Options...
      o.setModal(false);
      o.setVisible(true);
      assertTrue(o.findComponent("IDC_MARGIN_TOP").isShowing()); // the dialog showed no control but OK and Cancel
      o.setChecked("IDC_APPLY_ALL_CELL", false);
      o.setSpinDoubleScaled("IDC_MARGIN_TOP", 567);
      ((AbstractButton) o.findComponent("IDC_OK")).doClick();
      d.closeDialog();
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals(567, ElementProperties.getCellMargin(doc.getCellElement(pane().getCaretPosition()).getAttributes(), 0).getValue(), 5);
    });
  }

  /** Table Properties > Cell > Options... on the cell at the caret, both shown modeless. */
  private static CellOptionDialog cellOptions() {
    CellOptionDialog o = new CellOptionDialog(tableDialog());
    o.setModal(false);
    o.setVisible(true);
    return o;
  }

  @Test
  void aLeftCellMarginSetInCellOptionsMovesTheTextIsSavedAsTheLeftOneAndComesBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "margin.doc");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b"); // a cell of the second column
      int x = pane().modelToView(pane().getCaretPosition()).x;
      CellOptionDialog o = cellOptions();
      assertEquals(108, o.getSpinInt("IDC_MARGIN_LEFT"), 2); // the table's 0.19 cm showed under Bottom
      o.setChecked("IDC_APPLY_ALL_CELL", false);
      o.setSpinDoubleScaled("IDC_MARGIN_LEFT", 284);
      ((AbstractButton) o.findComponent("IDC_OK")).doClick();
      ((TableDialog) o.getOwner()).closeDialog();
      assertTrue(pane().modelToView(pane().getCaretPosition()).x > x + 5); // the text moves right (the first column's cell took it)
      String out = rtf();
      assertTrue(out.contains("\\clpadl284"), out); // was \clpadb284
      Files.write(file.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("b");
      CellOptionDialog o = cellOptions();
      assertEquals(284, o.getSpinInt("IDC_MARGIN_LEFT"), 2); // was lost on reading the .doc; then showed the first column's 108
      o.closeDialog();
      ((TableDialog) o.getOwner()).closeDialog();
    });
  }

  @Test
  void defaultCellMarginsSetInTableOptionsMoveTheTextACellsOwnMarginWinsAndTheyComeBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "margins.rtf");
    int[] x = new int[5];
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\td"); // d in the first column of the second row
      caretAt("a");
      CellOptionDialog c = cellOptions(); // a's own left margin 0.5 cm
      c.setChecked("IDC_APPLY_ALL_CELL", false);
      c.setSpinDoubleScaled("IDC_MARGIN_LEFT", 284);
      ((AbstractButton) c.findComponent("IDC_OK")).doClick();
      ((TableDialog) c.getOwner()).closeDialog();
      x[0] = textX("a");
      x[1] = textX("b");
      x[2] = textX("c");
      x[4] = textX("d");
      TableOptionDialog o = tableOptions(); // default left margin 1 cm
      assertFalse(o.isChecked("IDC_SET_GAP")); // the table has no cell spacing (0.38 cm showed, twice its left margin)
      o.setSpinDoubleScaled("IDC_MARGIN_LEFT", 567);
      okOptions(o);
      assertEquals(x[0], textX("a")); // a's own margin wins
      // d, at the table's outer edge, takes the table's full 1 cm in place of 0.19 cm (it moved by half of that); b and c
      // half of it, as an edge shared with the cell before halves the larger margin (they did not move)
      assertEquals(UnitConverter.toPixels(567 - 108), textX("d") - x[4], 1);
      assertEquals(UnitConverter.toPixels(567 - 108) / 2, textX("b") - x[1], 1);
      assertEquals(UnitConverter.toPixels(567 - 108) / 2, textX("c") - x[2], 1);
      CellOptionDialog b = cellOptions(); // b has no margins of its own: the table's are shown (showed 0.19 cm)
      assertTrue(b.isChecked("IDC_APPLY_ALL_CELL"));
      assertEquals(567, b.getSpinInt("IDC_MARGIN_LEFT"), 2);
      b.closeDialog();
      ((TableDialog) b.getOwner()).closeDialog();
      assertEquals(1, linesBefore("b").size()); // one edge between a and b
      o = tableOptions(); // Allow spacing between cells, 0.5 cm: a's and b's cells drawn apart by it (was not drawn; then threw)
      o.setChecked("IDC_SET_GAP", true);
      o.setSpinDoubleScaled("IDC_GAP", 284);
      okOptions(o);
      List<Integer> edges = linesBefore("b");
      assertEquals(2, edges.size(), edges.toString());
      assertEquals(UnitConverter.toPixels(284), edges.get(1) - edges.get(0), 2);
      x[3] = textX("b");
      String out = rtf();
      assertTrue(out.contains("\\trpaddl567") && out.contains("\\trspdl142"), out);
      Files.write(file.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      assertEquals(x[3], textX("b")); // was back at 0.19 cm; then, with the spacing lost, 30 pixels to the left
      TableOptionDialog o = tableOptions();
      assertTrue(o.isChecked("IDC_SET_GAP"));
      assertEquals(284, o.getSpinInt("IDC_GAP"), 2);
      o.setChecked("IDC_SET_GAP", false); // unticked: drawn and saved without spacing
      okOptions(o);
      assertEquals(1, linesBefore("b").size());
      assertFalse(rtf().contains("\\trspd"));
    });
  }

  /** Table > Table Properties > Table > Options... on the caret's table. */
  private static TableOptionDialog tableOptions() {
    TableOptionDialog o = new TableOptionDialog(tableDialog());
    o.setModal(false);
    o.setVisible(true);
    return o;
  }

  /** OK in Table Options and then in Table Properties. */
  private static void okOptions(TableOptionDialog o) {
    ((AbstractButton) o.findComponent("IDC_OK")).doClick();
    ((AbstractButton) ((TableDialog) o.getOwner()).findComponent("IDC_OK")).doClick();
  }

  /** Where the lines drawn across the middle of text's line start in the 80 pixels before it (the cell edges there). */
  private static List<Integer> linesBefore(String text) throws Exception {
    caretAt(text);
    Rectangle r = pane().modelToView(pane().getCaretPosition());
    BufferedImage image = MainWindowTests.paint(pane());
    int y = r.y + r.height / 2;
    List<Integer> lines = new ArrayList<>();
    for (int x = r.x - 80; x < r.x; x++) {
      if ((image.getRGB(x, y) & 0xffffff) != 0xffffff && (image.getRGB(x - 1, y) & 0xffffff) == 0xffffff) lines.add(x);
    }
    return lines;
  }

  /** How many black lines cross the middle of text's line in the 80 pixels before it. */
  /** A new document with "before" and a table a|b, given spacing between cells (twips) and a border setting through Table Properties. */
  private static void spacedTableWithBorders(int gap, int setting) throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    Timer borders = bordersWhenShown(setting);
    try {
      onEdt(() -> {
        beforeAndTable("a\tb");
        caretAt("a");
        TableOptionDialog o = tableOptions(); // Allow spacing between cells
        o.setChecked("IDC_SET_GAP", true);
        o.setSpinDoubleScaled("IDC_GAP", gap);
        okOptions(o);
        TableDialog d = tableDialog();
        ((AbstractButton) d.findComponent("IDC_BORDER_SHADE")).doClick();
        ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      });
    } finally {
      borders.stop();
    }
  }

  private static int blackLinesBefore(String text) throws Exception {
    caretAt(text);
    Rectangle r = pane().modelToView(pane().getCaretPosition());
    BufferedImage image = MainWindowTests.paint(pane());
    int y = r.y + r.height / 2, lines = 0;
    for (int x = r.x - 80; x < r.x; x++) if ((image.getRGB(x, y) & 0xffffff) == 0 && (image.getRGB(x - 1, y) & 0xffffff) != 0) lines++;
    return lines;
  }

  private static int textX(String text) throws Exception {
    caretAt(text);
    return pane().modelToView(pane().getCaretPosition()).x;
  }

  @Test
  void okInTablePropertiesKeepsColumnsOfUnequalWidths() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      TableDialog d = tableDialog();
      d.setChecked("IDC_SET_WIDTH_COL", true); // the second column 5 cm wide
      d.setSpinDoubleScaled("IDC_WIDTH_COL", 2835);
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      String edges = edges();
      assertEquals("[-108, 1592, 4427, 6127, 7827, 9527]", edges);
      caretAt("b");
      d = tableDialog(); // "b"'s own width shown (was the table's cells mixed), OK as it is
      assertEquals(1, d.getCheckState("IDC_SET_WIDTH_CELL"));
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals(edges, edges()); // were eight columns, "b"'s cell cut back
    });
  }

  @Test
  void okInTablePropertiesOnRowsEndingAFewTwipsApartReturns(@TempDir File dir) throws Exception {
    File file = new File(dir, "rows.rtf");
    String row = "\\trowd\\cellx1000\\cellx2000\\cellx3000\\cellx4000\\cellx5000\\cellx%d \\pard\\intbl a\\cell\\cell\\cell\\cell\\cell\\cell\\row\n";
    Files.write(file.toPath(), ("{\\rtf1\\ansi\\pard before\\par\n" + String.format(row, 6000) + String.format(row, 6003) + "\\pard\\par}")
        .getBytes(StandardCharsets.ISO_8859_1));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    CountDownLatch done = new CountDownLatch(1);
    onEdt(() -> {
      caretAt("a");
      TableDialog d = tableDialog();
      SwingUtilities.invokeLater(() -> {
        ((AbstractButton) d.findComponent("IDC_OK")).doClick();
        done.countDown();
      });
    });
    assertTrue(done.await(20, TimeUnit.SECONDS)); // the second row wider than the grid: updateGridSpans looped on
  }

  @Test
  void tablePropertiesCancelledAfterBrowsingColumnsOrOkedUnchangedLeavesATableInPerCent(@TempDir File dir) throws Exception {
    File file = new File(dir, "percent.rtf");
    String row = "\\trowd\\trftsWidth2\\trwWidth5000\\clftsWidth2\\clwWidth1250\\cellx2000\\clftsWidth2\\clwWidth2500\\cellx6000"
        + "\\clftsWidth2\\clwWidth1250\\cellx8000 \\pard\\intbl a\\cell b\\cell c\\cell\\row\n";
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}\\pard before\\par\n" + row + row + "\\pard\\par}")
        .getBytes(StandardCharsets.ISO_8859_1));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("b");
      TableDialog d = tableDialog();
      assertEquals(50.0, d.getSpinDouble("IDC_WIDTH_COL")); // Column 2's own 50 %, not the table's cells mixed (25 %)
      for (String button : new String[] {"IDC_COL_NEXT", "IDC_COL_PREVIOUS", "IDC_COL_PREVIOUS"}) {
        ((AbstractButton) d.findComponent(button)).doClick();
      }
      d.closeDialog(); // Cancel
      assertEquals("[-108, 1892, 5892, 7892]", edges()); // the edges as read; the last was 8693
      caretAt("b");
      ((AbstractButton) tableDialog().findComponent("IDC_OK")).doClick();
      assertEquals("[-108, 1892, 5892, 7892]", edges());
      assertTrue(rtf().contains("\\clwWidth2500\\"), rtf()); // column 2 still 50 %, was 3161
    });
  }

  @Test
  void okInTablePropertiesKeepsTheColumnOfCellsOfNoWidth(@TempDir File dir) throws Exception {
    File file = new File(dir, "auto.rtf");
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}\\pard before\\par\n\\trowd\\clftsWidth1\\clwWidth0\\cellx2000"
        + "\\clftsWidth1\\clwWidth0\\cellx4000 \\pard\\intbl a\\cell b\\cell\\row\n\\pard\\par}").getBytes(StandardCharsets.ISO_8859_1));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("a");
      String edges = edges();
      TableDialog d = tableDialog();
      ((AbstractButton) d.findComponent("IDC_COL_NEXT")).doClick();
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals(edges, edges()); // the Column tab, ticked at 0, took a column out of the grid (the RTF writer threw)
      assertFalse(rtf().contains("\\clftsWidth3"), rtf()); // the Cell tab, ticked at 0, gave the cells widths
    });
  }

  @Test
  void aTableInsertedInACellOfNoPreferredWidthIsAsWideAsTheCell() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      TableDialog d = tableDialog();
      d.setChecked("IDC_SET_WIDTH_CELL", false); // Cell tab: Preferred width cleared
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      caretAt("b");
      MainWindowTests.runCommand(frame, "InsertTable");
      Element inner = ((XMLDocument) pane().getModel()).getTableElement(pane().getSelectionStart());
      assertEquals(5 * 296, ElementProperties.getTableGrid(inner.getAttributes()).getTotalWidth()); // B1's 3 cm less its margins, 1484, in 5 columns (was 0 less them)
    });
  }

  @Test
  void aColumnsWidthInPerCentOnATableOfNoWidthKeepsTheRowsTogether(@TempDir File dir) throws Exception {
    File file = new File(dir, "plain.rtf");
    String row = "\\trowd\\trgaph108\\trleft-108\\cellx2000\\cellx4000\\cellx6000\\pard\\intbl ";
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}\\pard before\\par\n" + row + "a\\cell b\\cell c\\cell\\row\n" + row
        + "d\\cell e\\cell f\\cell\\row\n\\pard\\par}").getBytes(StandardCharsets.ISO_8859_1));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("b");
      TableDialog d = tableDialog();
      typeIn(d, "IDC_WIDTH_COL", "50 %"); // Column 2; the Cell tab's 3.53 cm follows the unit (32.78 % of the table then)
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      List<String> edges = new ArrayList<>();
      for (Matcher m = Pattern.compile("\\\\cellx(\\d+)").matcher(rtf()); m.find(); ) edges.add(m.group(1));
      assertEquals(edges.subList(0, 3), edges.subList(edges.size() - 3, edges.size())); // the last row's edges as the first's (B1 was given the 32.78 % of the wider table)
    });
  }

  @Test
  void aRowIsAsTallAsItsCellStartingBelowTheOthersNeeds(@TempDir File dir) throws Exception {
    // A1's top margin puts the row's text lower; B1, with none, starts below the row top by as much
    File file = new File(dir, "margins.xml");
    String p = "<w:p><w:r><w:t>%s</w:t></w:r></w:p>";
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body>"
        + String.format(p, "before") + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc><w:tcPr><w:tcMar>"
        + "<w:top w:w=\"600\" w:type=\"dxa\"/></w:tcMar></w:tcPr>" + String.format(p, "a") + "</w:tc><w:tc>" + String.format(p, "one")
        + String.format(p, "two") + String.format(p, "three") + "</w:tc></w:tr><w:tr><w:tc>" + String.format(p, "c") + "</w:tc><w:tc>"
        + String.format(p, "d") + "</w:tc></w:tr></w:tbl>" + String.format(p, "after") + "</w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      String text = ((XMLDocument) pane().getModel()).getText(0, pane().getModel().getLength());
      Rectangle three = pane().modelToView(text.indexOf("three")), c = pane().modelToView(text.indexOf("c\n"));
      assertTrue(three.y + three.height <= c.y, three + " " + c); // B1's last line stands above the second row
    });
  }

  @Test
  void okInTablePropertiesKeepsTheCellsShading() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      OutlineAndShadeDialog s = bordersAndShading(OutlineAndShadeDialog.TARGET_TABLE);
      TFColorChooser fill = (TFColorChooser) s.findComponent("IDC_FILL_COLOR");
      fill.setColor(Color.YELLOW);
      s.actionPerformed(new ActionEvent(fill, ActionEvent.ACTION_PERFORMED, "ColorAction"));
      ((JComboBox) s.findComponent("IDC_SHADE_APPLY_RANGE")).setSelectedIndex(2); // Cell
      ((AbstractButton) s.findComponent("IDC_OK")).doClick();
      caretAt("b");
      ((AbstractButton) tableDialog().findComponent("IDC_OK")).doClick();
      caretAt("a");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals(Color.YELLOW, ElementProperties.getCellShading(doc.getCellElement(pane().getCaretPosition()).getAttributes()).fillColor);
      assertTrue(rtf().contains("\\clcbpat"));
    });
  }

  @Test
  void aPatternSetOnACellIsDrawnSavedAndComesBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "pattern.rtf");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      Rectangle b = pane().modelToView(pane().getCaretPosition());
      OutlineAndShadeDialog s = bordersAndShading(OutlineAndShadeDialog.TARGET_TABLE);
      ((JComboBox) s.findComponent("IDC_SHADE_APPLY_RANGE")).setSelectedIndex(2); // Cell
      ((JComboBox) s.findComponent("IDC_PATTERN_STYLE")).setSelectedIndex(7); // Patterns Style 25%
      ((AbstractButton) s.findComponent("IDC_OK")).doClick();
      assertEquals(0xbfbfbf, MainWindowTests.paint(pane()).getRGB(b.x + 50, b.y + b.height / 2) & 0xffffff); // 25% black on white: grey
      String out = rtf();
      assertTrue(out.contains("\\clshdng2500"), out); // no shading was saved
      Files.write(file.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("b");
      assertEquals(25, ElementProperties.getCellShading(((XMLDocument) pane().getModel()).getCellElement(pane().getCaretPosition()).getAttributes()).pattern);
    });
  }

  @Test
  void anExactRowHeightAndARowKeptTogetherComeBackFromTheSavedDoc(@TempDir File dir) throws Exception {
    File file = new File(dir, "rows.doc");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a");
      caretAt("a");
      TableDialog d = tableDialog();
      d.setCheckState("IDC_SET_HEIGHT_ROW", 1); // Row tab: 1.5 cm, Exactly
      d.setSpinDoubleScaled("IDC_HEIGHT_ROW", 851);
      d.setComboIndex("IDC_UNIT_ROW", 1);
      d.setChecked("IDC_AUTO_INSERTBREAK", false); // Allow row to break across pages cleared
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      String out = rtf();
      assertTrue(out.contains("\\trrh-851") && out.contains("\\trkeep"), out);
      Files.write(file.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      Element row = ((XMLDocument) pane().getModel()).getTableElement(8).getChild(0);
      assertEquals(851, ElementProperties.getRowHeight(row.getAttributes()));
      assertEquals(1, ElementProperties.getRowHeightRule(row.getAttributes())); // was at least (2, saved as none)
      assertTrue(ElementProperties.isCantSplit(row.getAttributes())); // was lost
      assertTrue(rtf().contains("\\trrh-851") && rtf().contains("\\trkeep"));
    });
  }

  @Test
  void aRowCopiedAndPastedInsideAParagraphGoesInAsATableBetweenItsPartsAndAtTheDocumentsStartBeforeIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      command("SelectRow");
      command("Copy");
      pane().select(3, 3); // bef|ore
      command("Paste");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals("bef\n", doc.getText(0, 4)); // with its own mark
      assertEquals("[a][b][][][]\n", table(4));
      assertEquals("ore\n", doc.getText(doc.getTableElement(4).getEndOffset(), 4));
      pane().select(0, 0); // the document's start
      command("Paste");
      assertEquals("[a][b][][][]\n", table(0));
      assertEquals("bef\n", doc.getText(doc.getTableElement(0).getEndOffset(), 4));
    });
  }

  @Test
  void aTableCopiedAndPastedOverItSelectedWithSelectTableReplacesItAndUndoBringsItBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      command("SelectTable");
      command("Copy");
      caretAt("b");
      type("x");
      caretAt("a");
      command("SelectTable");
      command("Paste");
      assertEquals("[a][b][][][]\n[][][][][]\n", table(7));
      assertFalse(rtf().contains("\\itap2")); // was pasted into the first cell, a table in it
      command("Undo");
      assertEquals("[a][xb][][][]\n[][][][][]\n", table(7));
    });
  }

  @Test
  void aCellsPreferredWidthClearedInTablePropertiesLeavesTheColumns() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      String edges = edges();
      TableDialog d = tableDialog();
      d.setChecked("IDC_SET_WIDTH_CELL", false); // Cell tab: Preferred width cleared
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals(edges, edges()); // every column was cut to 999
      String out = rtf(), cells = out.substring(out.indexOf("\\cellx", out.indexOf("\\trowd")));
      assertTrue(cells.startsWith("\\cellx1592\\clftsWidth1\\clwWidth0"), cells); // "b"'s cell only: no width (auto, 0)
      assertTrue(cells.substring(cells.indexOf("\\cellx3292")).startsWith("\\cellx3292\\clftsWidth3\\clwWidth1700"), cells);
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      pane().select(table.getChild(1).getStartOffset(), table.getChild(1).getStartOffset());
      command("DeleteRow"); // one row left: the third cell's width cleared, no other row to give its column a width
      int third = table.getChild(0).getChild(2).getStartOffset();
      pane().select(third, third);
      d = tableDialog();
      d.setCheckState("IDC_SET_WIDTH_CELL", 0); // shown mixed, as "b"'s cell has no width
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      assertEquals(edges, edges()); // the column was dropped from the grid (the RTF writer threw)
    });
  }

  @Test
  void aCellsPreferredWidthClearedComesBackClearedFromTheSavedDoc(@TempDir File dir) throws Exception {
    File file = new File(dir, "cleared.doc");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("b");
      TableDialog d = tableDialog();
      d.setChecked("IDC_SET_WIDTH_CELL", false); // Cell tab: Preferred width cleared
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      Files.write(file.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("b");
      TableDialog d = tableDialog();
      assertEquals(0, d.getCheckState("IDC_SET_WIDTH_CELL")); // was ticked at 3 cm (auto, 1700)
      d.closeDialog();
      assertTrue(rtf().contains("\\clftsWidth1\\clwWidth0"), rtf()); // saved again with \cellx alone
    });
  }

  @Test
  void bothDiagonalsSetOnACellAreDrawnSavedAndComeBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "diagonals.doc");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb");
      caretAt("a");
      OutlineAndShadeDialog d = new OutlineAndShadeDialog(frame, false, false, false);
      d.setModal(false);
      d.setVisible(true);
      ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(OutlineAndShadeDialog.TARGET_TABLE); // Cell
      ((AbstractButton) d.findComponent("IDC_DIAGONAL1")).doClick(); // down
      ((AbstractButton) d.findComponent("IDC_DIAGONAL2")).doClick(); // up
      ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      // drawn across "a"'s cell: at three quarters of its width, a black line high (up) and low (down)
      Rectangle a = pane().modelToView(pane().getCaretPosition());
      caretAt("b");
      int x = a.x + (pane().modelToView(pane().getCaretPosition()).x - a.x) * 3 / 4, high = 0, low = 0;
      BufferedImage image = MainWindowTests.paint(pane());
      for (int y = a.y; y < a.y + a.height; y++)
        if ((image.getRGB(x, y) & 0xffffff) == 0) { if (y < a.y + a.height / 2) high++; else low++; }
      assertTrue(high > 0 && low > 0, high + " " + low);
      String out = rtf();
      assertTrue(out.contains("\\cldgll\\brdrs") && out.contains("\\cldglu\\brdrs"), out);
      Files.write(file.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      caretAt("a");
      Element cell = ((XMLDocument) pane().getModel()).getCellElement(pane().getCaretPosition());
      assertEquals(1, ElementProperties.getCellBorder(cell.getAttributes(), 6).style); // down, single
      assertEquals(1, ElementProperties.getCellBorder(cell.getAttributes(), 7).style); // up
      OutlineAndShadeDialog d = new OutlineAndShadeDialog(frame, false, false, false); // opened again: both ticked (showed none)
      d.setModal(false);
      d.setVisible(true);
      ((JComboBox) d.findComponent("IDC_APPLY_RANGE")).setSelectedIndex(OutlineAndShadeDialog.TARGET_TABLE);
      assertEquals(1, d.getCheckState("IDC_DIAGONAL1"));
      assertEquals(1, d.getCheckState("IDC_DIAGONAL2"));
      d.closeDialog();
    });
  }

  @Test
  void deleteTheLastRowLeavesNoEmptyRowAndTablePropertiesSetsACellWidth() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\t\t\t\tx");
      caretAt("x");
      command("DeleteRow");
      assertEquals("[a][b][][][]\n", table(8)); // an empty row was left after it
      assertTrue(rtf().contains("\\lastrow"));
      caretAt("a");
      TableDialog d = tableDialog();
      d.setSpinDoubleScaled("IDC_WIDTH_CELL", 2268); // Cell tab: Preferred width 4 cm
      ((AbstractButton) d.findComponent("IDC_OK")).doClick(); // threw ArrayIndexOutOfBoundsException
      assertEquals("[-108, 2160, 3860, 5560, 7260, 8960]", edges());
    });
  }

  @Test
  void backspaceOverARowChosenWithSelectRowDeletesTheRow() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    Timer close = new Timer(300, e -> { // the partial-table warning, shown before the fix, closed
      for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof javax.swing.JDialog) w.dispose();
    });
    close.start();
    try {
      onEdt(() -> {
        beforeAndTable("a\tb\tc\t\t\tf");
        caretAt("b");
        command("SelectRow");
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, '\b'));
      });
      onEdt(() -> assertEquals("[f][][][][]\n", table(7))); // was kept, with "Select whole rows or the whole table"
    } finally {
      close.stop();
    }
  }

  @Test
  void backspaceOverAColumnChosenWithSelectColumnEmptiesItsCells() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\tf\tg\th");
      caretAt("b");
      command("SelectColumn");
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, '\b'));
      assertEquals("[a][][c][][]\n[f][][h][][]\n", table(8)); // as Delete empties them; the whole table was deleted
    });
  }

  @Test
  void cellsMergedInTheFirstRowComeBackFromTheSavedDocWithTheOtherRowsInTheirColumns(@TempDir File dir) throws Exception {
    File file = new File(dir, "merged.doc");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\tf\tg\th");
      selectCells(new int[] {0, 0}, new int[] {0, 1});
      command("TableMergeCells");
      Files.write(file.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
      frame.open(file.getPath());
    });
    MainWindowTests.awaitFile(frame, file.getPath());
    onEdt(() -> {
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertEquals("[a\nb][c][][]\n[f][g][h][][]\n", table(8));
      assertEquals(2, ElementProperties.getGridSpan(table.getChild(0).getChild(0).getAttributes()));
      // h stands under c, the second row in the columns the first row's merge left (the grid was the first row's)
      assertEquals(pane().modelToView(table.getChild(0).getChild(1).getStartOffset()).x,
          pane().modelToView(table.getChild(1).getChild(2).getStartOffset()).x);
    });
  }

  @Test
  void tabAndShiftTabSelectTheCellsTextSoALetterTypedReplacesIt() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc");
      caretAt("a");
      type("\tx"); // Tab into b, x over it
      assertEquals("[a][x][c][][]\n[][][][][]\n", table(8)); // was [xb]... x after b
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_TAB, '\t'));
      type("y");
      assertEquals("[y][x][c][][]\n[][][][][]\n", table(8));
    });
  }

  @Test
  void aLetterTypedOverABlockOfCellsGoesIntoItsFirstCellPasteIntoEachAndUndoBringsThemBack() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc");
      pane().select(0, 3);
      command("Copy"); // bef
      String[][] steps = {{"x", "[a][x][][][]\n[][][][][]\n"}, {"Paste", "[a][bef][bef][][]\n[][][][][]\n"}};
      for (String[] step : steps) {
        caretAt("b");
        for (int i = 0; i < 5 && pane().getSelectedRanges().length < 2; i++) { // B1:C1, by Shift+Right
          pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        }
        if (step[0].equals("x")) type("x");
        else command("Paste");
        assertEquals(step[1], table(8), step[0]); // was [a][xb][c] and [a][befb][c]: at the block's fixed end
        command("Undo");
        assertEquals("[a][b][c][][]\n[][][][][]\n", table(8), step[0]);
      }
    });
  }

  @Test
  void cutOnABlockOfCellsInOneRowOfTwoEmptiesItsCells() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc");
      caretAt("b");
      for (int i = 0; i < 5 && pane().getSelectedRanges().length < 2; i++) { // B1:C1, by Shift+Right
        pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
      }
      command("Cut");
      assertEquals("[a][][][][]\n[][][][][]\n", table(8)); // was [a][b][c]: copied, nothing cleared
    });
  }

  @Test
  void distributeColumnsEvenlyKeepsACellMergedOverTwoColumnsOverTwo() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      beforeAndTable("a\tb\tc\t\t\tf\tg\th");
      selectCells(new int[] {0, 0}, new int[] {0, 1});
      command("TableMergeCells");
      caretAt("g");
      command("AutoSetCol"); // Table > AutoFit > Distribute Columns Evenly
      Element table = ((XMLDocument) pane().getModel()).getTableElement(8);
      assertEquals(2 * ElementProperties.getCellWidth(table.getChild(0).getChild(1).getAttributes()).getRawValue(),
          ElementProperties.getCellWidth(table.getChild(0).getChild(0).getAttributes()).getRawValue());
      // c still stands over h (each cell of the first row was made a fourth of it, the merged one too)
      assertEquals(pane().modelToView(table.getChild(0).getChild(1).getStartOffset()).x,
          pane().modelToView(table.getChild(1).getChild(2).getStartOffset()).x);
    });
  }
}
