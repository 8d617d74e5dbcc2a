/*
 * Drives the shape format dialog end to end in a real frame. Each test draws a shape by clicking a
 * drawing tool button and sending mouse events to the editor, then opens a modeless
 * TextboxStyleDialog and sets fields through the dialog's named components. After pressing OK it
 * checks the shape's model, the pixels painted on the page, the RTF export and, in some tests, the
 * same file opened again. onShape runs all of this on the event thread inside one invokeAndWait,
 * keeps any failure, and rethrows it only after the frame is disposed. The helpers type, pick and
 * ok imitate user input, and formatTextBox reopens the dialog by clicking the shape.
 */
package com.tf.write.ui.dlg;

import static com.tf.write.MainWindowTests.button;
import static com.tf.write.MainWindowTests.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.write.File_;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Format AutoShape (StyleTextbox) on a rectangle drawn in the main window: what is set in its dialog is the shape's, laid out. */
class ShapeFormatDialogTest {

  /** The dialog's work on a rectangle drawn at (400, 400) to (550, 500): (the editor, the rectangle, the dialog). */
  interface DialogWork {
    /**
     * Runs on the event thread and may throw anything; onShape collects the failure.
     */
    void run(WriteEditorPane ed, DrawingObject rect, TextboxStyleDialog dialog) throws Exception;
  }

  static void onRectangle(DialogWork work) throws Exception {
    onShape("RECTANGLE", work);
  }

  /** The dialog's work on a shape drawn with the tool from (400, 400) to (550, 500). */
  static void onShape(String tool, DialogWork work) throws Exception {
    // Skips rather than fails when there is no display.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    // invokeAndWait's Runnable cannot throw checked exceptions, so the first Throwable is stored
    // here and rethrown after the frame is gone.
    Throwable[] failure = new Throwable[1];
    try {
      f.open(null);
      SwingUtilities.invokeAndWait(() -> {
        TextboxStyleDialog dialog = null;
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          button(f.getContentPane(), tool).doClick();
          mouse(ed, MouseEvent.MOUSE_PRESSED, 400, 400);
          mouse(ed, MouseEvent.MOUSE_DRAGGED, 500, 450);
          // The press, drag and release draw the shape, and the new shape becomes the only one in
          // the document's shape list.
          mouse(ed, MouseEvent.MOUSE_RELEASED, 550, 500);
          // the dialog of the selected shape, as Format > AutoShape opens it (modeless here)
          dialog = new TextboxStyleDialog(f);
          dialog.setModal(false);
          dialog.setVisible(true);
          // Index 0 is the shape just drawn, because the document was opened empty.
          work.run(ed, ed.getDrawingModel().getShapeList().get(0), dialog);
        } catch (Throwable t) {
          failure[0] = t;
        } finally {
          // The dialog is disposed even when the work failed, so no window outlives the test.
          if (dialog != null) dialog.dispose();
        }
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
    // Wrapping in AssertionError lets JUnit report checked exceptions and assertion failures alike
    // as a test failure.
    if (failure[0] != null) throw new AssertionError(failure[0]);
  }

  /** Text typed into a spin of the dialog, then Tab to the next field. */
  static void type(TextboxStyleDialog dialog, String id, String text) {
    TFSpinControl spin = (TFSpinControl) dialog.findComponent(id);
    spin.textField.setText(text);
    // Every focus listener of the text field gets a FOCUS_LOST event directly, so the spin takes
    // in its text without the window needing real keyboard focus.
    for (FocusListener l : spin.textField.getFocusListeners()) l.focusLost(new FocusEvent(spin.textField, FocusEvent.FOCUS_LOST));
  }

  /** A colour picked from the palette of a colour chooser of the dialog. */
  static void pick(TextboxStyleDialog dialog, String id, Color color) {
    TFColorChooser chooser = (TFColorChooser) dialog.findComponent(id);
    ((JButton) chooser.getComponent(0)).doClick();
    for (Component c : ((JPanel) chooser.getPopupMenu().getComponent(1)).getComponents()) {
      // Swatches are matched by background colour. If none matches, nothing is picked and the
      // method returns quietly, so the later colour assertion is what fails.
      if (c.getBackground().equals(color)) {
        ((JButton) c).doClick();
        return;
      }
    }
  }

  static void ok(TextboxStyleDialog dialog) {
    ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();
  }

  @Test
  void heightSetInTheDialogIsLaidOut() throws Exception {
    onRectangle((ed, rect, dialog) -> {
      int width = ((BoundedShape) rect.getClientBounds()).getWidth();
      type(dialog, "IDC_SIZE_HEIGHT", "5 cm");
      ok(dialog);

      // A tolerance of 2 twips allows for rounding in the unit conversion.
      assertEquals(2835, ((BoundedShape) rect.getClientBounds()).getHeight(), 2); // 5 cm in twips
      assertEquals(width, ((BoundedShape) rect.getClientBounds()).getWidth());
      TextDocumentView pages = (TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0);
      // The first page is made current so that modelToView on section 0 maps into that page.
      pages.setCurrentView(pages.getLayout().getChild(0));
      Rectangle shown = ((DrawingContainerView) pages.getSectionView(0)).modelToView(rect, rect.getClientBounds());
      // The top must stay at y 400 where it was drawn, and the expected pixel height scales 2835
      // twips by the view's pixels per twip, taken from the unchanged width. For example, a width
      // of 2268 twips shown 150 pixels wide gives 2835 * 150 / 2268 = 187 pixels.
      assertTrue(Math.abs(shown.y - 400) < 3 && Math.abs(shown.height - 2835 * shown.width / width) < 3, shown.toString());
    });
  }

  @Test
  void widthRotationFillAndLineSetInTheDialogAreTheShapesOnScreenAndInRtf() throws Exception {
    onRectangle((ed, rect, dialog) -> {
      // the wrapping styles' labels stand beside their buttons
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(2);
      dialog.validate();
      Component label = dialog.findComponent("IDC_SQUARE_LBL"), square = dialog.findComponent("IDC_SQUARE");
      // in their panel: through the screen the dialog's place would be read twice, and the window system may move it in between
      int middle = label.getY() + label.getHeight() / 2 - square.getY();
      assertTrue(middle > 0 && middle < square.getHeight(), String.valueOf(middle));

      type(dialog, "IDC_SIZE_WIDTH", "6 cm");
      type(dialog, "IDC_ROTATE", "30");
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(0); // Colors and Lines
      pick(dialog, "IDC_KEEP_COLOR", Color.YELLOW);
      pick(dialog, "IDC_LINE_COLOR", Color.BLUE);
      type(dialog, "IDC_WEIGHT", "0.1 cm");
      ok(dialog);

      // The width must move to 6 cm, and the checks below cover rotation, fill, line colour and
      // weight.
      assertEquals(3402, ((BoundedShape) rect.getClientBounds()).getWidth(), 2); // 6 cm in twips
      assertEquals(30, rect.getRotation(), 0.01);
      assertEquals(Color.YELLOW, rect.getFillFormat().getFillColor().resolve(rect));
      assertEquals(Color.BLUE, rect.getLineFormat().getLineColor().resolve(rect));
      assertEquals(2.83, rect.getLineFormat().getWeight(), 0.02); // 0.1 cm in points
      // on the page: yellow inside
      MainWindowTests.paint(ed);
      Rectangle shown = ed.getDrawingView().getViewBounds(rect);
      // The first paint lays the page out and this second paint is sampled. Masking with 0xffffff
      // drops the alpha byte before comparing with pure yellow.
      assertEquals(0xffff00, MainWindowTests.paint(ed).getRGB(shown.x + shown.width / 2, shown.y + shown.height / 2) & 0xffffff, shown.toString());
      StringWriter out = new StringWriter();
      new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
      String rtf = out.toString();
      // These RTF fragments are matched as text. For lineWidth only the leading digit of the value
      // is checked.
      for (String p : new String[] {"{\\sn rotation}{\\sv 1966080}", "{\\sn fillColor}{\\sv 65535}", "{\\sn lineColor}{\\sv 16711680}", "{\\sn lineWidth}{\\sv 3"}) {
        assertTrue(rtf.contains(p), p + " in " + rtf);
      }
    });
  }

  @Test
  void formatAutoShapeOpensOnAnArrowAndKeepsItsEndArrow() throws Exception {
    onShape("ARROW", (ed, arrow, dialog) -> {
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(0); // Colors and Lines
      pick(dialog, "IDC_LINE_COLOR", Color.BLUE);
      ok(dialog);
      assertEquals(Color.BLUE, arrow.getLineFormat().getLineColor().resolve(arrow));
      // Changing only the colour must leave the end arrowhead the arrow tool gave it.
      assertEquals(1, arrow.getLineFormat().getEndArrowhead());
    });
  }

  @Test
  void theArrowBoxesShowTheArrowsHeadsAndSetThemInTheShapeAndRtf() throws Exception {
    onShape("ARROW", (ed, arrow, dialog) -> {
      JComboBox begin = (JComboBox) dialog.findComponent("IDC_START_STYLE"), end = (JComboBox) dialog.findComponent("IDC_END_STYLE");
      assertEquals(0, begin.getSelectedIndex()); // none
      assertEquals(1, end.getSelectedIndex()); // the arrow's block
      // The index of each combo box is taken to be the arrowhead value written to the shape, as
      // the assertions after OK require.
      begin.setSelectedIndex(3); // diamond
      end.setSelectedIndex(5); // open
      ok(dialog);
      assertEquals(3, arrow.getLineFormat().getStartArrowhead());
      assertEquals(5, arrow.getLineFormat().getEndArrowhead());
      StringWriter out = new StringWriter();
      new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
      assertTrue(out.toString().contains("{\\sn lineEndArrowhead}{\\sv 5}"), out.toString());
    });
  }

  @Test
  void aLongDashChosenInTheDialogIsDrawnSavedAndReadBackAsLongDash() throws Exception {
    onRectangle((ed, rect, dialog) -> {
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(0); // Colors and Lines
      ((JComboBox) dialog.findComponent("IDC_LINE_KIND")).setSelectedIndex(5); // the 6th picture, the long dash
      type(dialog, "IDC_WEIGHT", "0.1 cm");
      ok(dialog);
      // The dashes are measured on screen before the file is written.
      assertLongDashes(ed, rect);
      Path rtf = Files.createTempFile("dash", ".rtf");
      try (Writer out = Files.newBufferedWriter(rtf)) {
        new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
      }
      assertTrue(Files.readString(rtf).contains("{\\sn lineDashing}{\\sv 7}"));
      // opened again, it is drawn so and its Colors and Lines tab shows the long dash
      File_.openFile(ed, rtf.toString());
      // After opening, the shape is read back as the first in the list, because the file holds
      // only that one.
      assertLongDashes(ed, ed.getDrawingModel().getShapeList().get(0));
      // The lambda's dialog parameter is reassigned here; the dialog opened by onShape is still
      // disposed there, and this one is disposed just below.
      dialog = formatTextBox(ed);
      assertEquals(5, ((JComboBox) dialog.findComponent("IDC_LINE_KIND")).getSelectedIndex());
      dialog.dispose();
    });
  }

  /** The shape's top edge on the page, its handles aside: from the corner, dashes of 8 line widths and gaps of 3 (a long dash). */
  static void assertLongDashes(WriteEditorPane ed, DrawingObject shape) {
    // The shape is deselected so its handles do not cover the edge being measured.
    shape.setSelected(false);
    BufferedImage page = MainWindowTests.paint(ed);
    Rectangle shown = ed.getDrawingView().getViewBounds(shape);
    int width = 0; // the line's, across its first dash
    // The dark pixels are counted in a 20-pixel column, two pixels in from the left corner and
    // crossing the top edge, to give the line's thickness.
    for (int y = shown.y - 10; y < shown.y + 10; y++) {
      if (ink(page, shown.x + 2, y)) width++;
    }
    List<Integer> runs = new ArrayList<>(); // dash, gap, dash, ... in pixels, the last cut short by the corner
    // The scan starts at shown.x + 1 with run 1 and records the run length whenever the next pixel
    // differs in ink, so each entry is a dash or a gap. The last stretch up to the right corner is
    // never recorded.
    for (int x = shown.x + 1, run = 1; x < shown.x + shown.width; x++, run++) {
      if (ink(page, x, shown.y) != ink(page, x + 1, shown.y)) {
        runs.add(run);
        run = 0;
      }
    }
    // More than four runs are needed to show a repeating pattern rather than a solid line.
    assertTrue(runs.size() > 4, runs.toString());
    for (int i = 0; i < runs.size() - 1; i++) {
      // The last recorded run is skipped because the corner cuts it short. With a width of 4,
      // dashes must be 32 ± 4 pixels and gaps 12 ± 4 pixels.
      assertEquals((i % 2 == 0 ? 8 : 3) * width, runs.get(i), width, runs + " at width " + width);
    }
  }

  static boolean ink(BufferedImage page, int x, int y) {
    // A pixel counts as ink when its blue channel is below 128, so white paper never does.
    return (page.getRGB(x, y) & 0xff) < 128;
  }

  /** Format Text Box (or AutoShape) as the user opens it on the shape drawn at (400, 400) to (550, 500): a click beside it, one on its left edge. */
  static TextboxStyleDialog formatTextBox(WriteEditorPane ed) {
    MainWindowTests.paint(ed); // the shapes' views known to the select tool
    // The first click lands away from the shape, and the second one at x 400, halfway down, hits
    // its left edge.
    MainWindowTests.click(ed, 700, 700, 1);
    MainWindowTests.click(ed, 400, 450, 1);
    TextboxStyleDialog dialog = new TextboxStyleDialog((WriteFrame) SwingUtilities.getWindowAncestor(ed));
    dialog.setModal(false);
    dialog.setVisible(true);
    return dialog;
  }

  @Test
  void anInternalMarginSetOnTheTextBoxTabMovesTheTextAndIsSavedAndReadBack() throws Exception {
    onShape("TEXTBOX", (ed, box, unused) -> {
      // The caret's position and x are taken before typing, so the margin's shift can be measured
      // at the same place afterwards.
      int at = ed.getCaretPosition(), x = ed.modelToView(at).x;
      ed.replaceSelection("Boxed");
      TextboxStyleDialog dialog = formatTextBox(ed);
      type(dialog, "IDC_SPACE_LEFT", "1 cm");
      ok(dialog);
      // the box's text stands 1 cm (567 twips) further right
      assertEquals(x + UnitConverter.toPixelsScaled(567, 1f), ed.modelToView(at).x, 2);
      Path rtf = Files.createTempFile("margin", ".rtf");
      try (Writer out = Files.newBufferedWriter(rtf)) {
        new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
      }
      assertTrue(Files.readString(rtf).contains("{\\sn dxTextLeft}{\\sv 567}"));
      // opened again, the box's Text Box tab shows it
      File_.openFile(ed, rtf.toString());
      dialog = formatTextBox(ed);
      // getSpinInt gives 567 here, the same figure as the margin in twips.
      assertEquals(567, dialog.getSpinInt("IDC_SPACE_LEFT"));
      dialog.dispose();
    });
  }

  @Test
  void formatTextBoxFromTheRightClickMenuOnTheEdgeOfABoxBeingTypedInSetsThatBox() throws Exception {
    onShape("TEXTBOX", (ed, box, unused) -> {
      ed.replaceSelection("Boxed"); // the caret stays in the box's text
      MainWindowTests.paint(ed);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) { // a right click on its left edge
        // The press is flagged as a popup trigger with button 3, the way AWT reports a right
        // click; y 425 lies on the box's left edge.
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK, 400, 425, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
      }
      // Clearing the selected path closes the context menu before the dialog is opened directly.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      TextboxStyleDialog dialog = new TextboxStyleDialog((WriteFrame) SwingUtilities.getWindowAncestor(ed));
      dialog.setModal(false);
      dialog.setVisible(true);
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(0); // Colors and Lines
      pick(dialog, "IDC_KEEP_COLOR", Color.YELLOW);
      ok(dialog);
      dialog.dispose();
      // The fill must land on the box whose edge was clicked, even though the caret stayed in its
      // text.
      assertEquals(Color.YELLOW, box.getFillFormat().getFillColor().resolve(box));
    });
  }

  @Test
  void aTextBoxMadeInLineWithTextIsDrawnWithItsTextInItsRoomInTheLine() throws Exception {
    onShape("TEXTBOX", (ed, box, unused) -> {
      ed.replaceSelection("Boxed");
      TextboxStyleDialog dialog = formatTextBox(ed);
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(2); // Layout
      ((AbstractButton) dialog.findComponent("IDC_INLINE")).doClick();
      ok(dialog);
      box.setSelected(false);
      BufferedImage page = MainWindowTests.paint(ed);
      // An inline box's object character starts the line, so the box must be drawn within 2 pixels
      // of where offset 0 is placed.
      Rectangle room = ed.modelToView(0), shown = ed.getDrawingView().getViewBounds(box); // its object character starts the line
      assertTrue(Math.abs(shown.x - room.x) < 2 && Math.abs(shown.y - room.y) < 2, shown + " at " + room);
      int text = 0; // "Boxed" on the box's first line, inside its frame
      for (int x = shown.x + 3; x < shown.x + shown.width - 3; x++) {
        // Only a band from 3 to 20 pixels below the top is searched, which covers the first line
        // of text inside the frame.
        for (int y = shown.y + 3; y < shown.y + 20; y++) {
          if (ink(page, x, y)) text++;
        }
      }
      // More than 50 dark pixels are taken to mean that "Boxed" was drawn inside the box.
      assertTrue(text > 50, String.valueOf(text));
    });
  }

  @Test
  void inLineChosenInAdvancedAfterSquareOnTheLayoutTabPutsTheShapeInLine() throws Exception {
    onRectangle((ed, rect, dialog) -> {
      ((AbstractButton) dialog.findComponent("IDC_SQUARE")).doClick();
      // The advanced dialog is owned by the format dialog, and its OK is pressed before the format
      // dialog's own OK.
      AdvancedLayoutDialog advanced = new AdvancedLayoutDialog(dialog); // Advanced..., shown modeless
      advanced.setModal(false);
      advanced.setVisible(true);
      ((AbstractButton) advanced.findComponent("IDC_INLINE")).doClick();
      ((AbstractButton) advanced.findComponent("IDC_OK")).doClick();
      ok(dialog);
      assertEquals(0, WrapLayout.getWrapType(rect)); // in line, not floating in front of the text (4)
    });
  }

  @Test
  void formatAutoShapeOnAGroupShowsItsSizeAndFillsBothItsShapes() throws Exception {
    onRectangle((ed, rect, unused) -> {
      WriteFrame f = (WriteFrame) SwingUtilities.getWindowAncestor(ed);
      button(f.getContentPane(), "RECTANGLE").doClick();
      mouse(ed, MouseEvent.MOUSE_PRESSED, 650, 400);
      mouse(ed, MouseEvent.MOUSE_DRAGGED, 700, 450);
      mouse(ed, MouseEvent.MOUSE_RELEASED, 800, 500);
      MainWindowTests.paint(ed);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) { // Shift+click on the first, Draw > Group
        // The second rectangle stays selected after it is drawn, and a Shift+click at (400, 450)
        // adds the first, so both are grouped.
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, 400, 450, 1, false, MouseEvent.BUTTON1));
      }
      // GROUP is run straight from the drawing host's action map instead of through the menu.
      f.getDrawingHost().getActionMap().get("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));
      // The group is expected to replace both rectangles at the head of the shape list.
      DrawingContainer group = (DrawingContainer) ed.getDrawingModel().getShapeList().get(0);
      TextboxStyleDialog dialog = formatTextBox(ed); // on the group, chosen by a click on its first rectangle
      // The dialog's width field must show the group's width, within 1.
      assertEquals(((BoundedShape) group.getClientBounds()).getWidth(), dialog.getSpinInt("IDC_SIZE_WIDTH"), 1);
      ((JTabbedPane) dialog.findComponent("IDC_TABBED_PANE")).setSelectedIndex(0); // Colors and Lines
      pick(dialog, "IDC_KEEP_COLOR", Color.YELLOW);
      ok(dialog);
      dialog.dispose();
      // The fill chosen for the group must reach each of its two children.
      for (int i = 0; i < 2; i++) assertEquals(Color.YELLOW, group.getChild(i).getFillFormat().getFillColor().resolve(group.getChild(i)));
      StringWriter out = new StringWriter();
      new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
      String rtf = out.toString(), yellow = "{\\sn fillColor}{\\sv 65535}";
      // Math.max turns a missing \shpgrp (index -1) into a search from 0. The assertion still
      // requires the group, plus a second yellow fill after the first.
      int first = rtf.indexOf(yellow, Math.max(rtf.indexOf("\\shpgrp"), 0)); // both shapes, after the group's start
      assertTrue(rtf.contains("\\shpgrp") && first > 0 && rtf.indexOf(yellow, first + 1) > first, rtf);
    });
  }
}
