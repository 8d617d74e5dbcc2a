/*
 * Drives the main window's drawing features through real Swing events, then checks the drawing
 * model, the painted page and the RTF export. Each test shows a frame holding an empty document,
 * is skipped when there is no display, and closes the frame afterwards. Work on components runs on
 * the event thread through on. Shapes are made with draw (tool action, then press, drag and
 * release), chosen and moved with drag, mouse and shift-clicks, and inspected through the drawing
 * view's bounds, ink counts on painted images and the rtf string. Anything the event queue must
 * finish first, such as command updates, dialogs, focus or background layout, is awaited by
 * polling loops outside on, so the event thread is free to do it.
 */
package com.tf.write.text.xml.drawing;

import static com.tf.write.MainWindowTests.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.awt.ScreenMetrics;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;
import com.tf.write.MainWindowTests;
import com.tf.write.ParagraphFormat;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.drawing.action.DrawingActions;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.ViewContext;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The drawing bar and the drawing in the main window, used as the user uses them: its Draw menu, tools and keys. */
class DrawingBarTest {
  /**
   * The frame under test and the editor pane of its active document. Every helper acts on ed, so a
   * test that opens another document must assign it again.
   */
  private WriteFrame f;
  private WriteEditorPane ed;

  /**
   * Skipped when there is no display. The tests' fixed pixel coordinates assume a frame of 1100 by
   * 850; open(null) opens a document with no file.
   */
  @BeforeEach
  void showWindow() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    f = MainWindowTests.showFrame(1100, 850);
    f.open(null);
    ed = f.getActivePanel().getDocumentModel();
  }

  /**
   * f stays null when the assumption skipped the test. Any open menu path is cleared before the
   * frame is disposed, both on the event thread.
   */
  @AfterEach
  void close() throws Exception {
    if (f != null) SwingUtilities.invokeAndWait(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      f.dispose();
    });
  }

  /**
   * Draws a rectangle and an oval and shift-clicks the rectangle so both are chosen. It then opens
   * Draw > Align or Distribute with real mouse events and checks that Align Top and Group act on
   * both shapes.
   */
  @Test
  void drawMenuOpensItsSubmenusAndItsItemsActOnTwoSelectedShapes() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      draw("OVAL", 450, 320, 100, 60);
      MainWindowTests.paint(ed); // shown where drawn
      return null;
    });
    Thread.sleep(500); // the commands brought up to date with the oval
    on(() -> {
      // a shift-click on the rectangle adds it to the oval drawn last
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        // (350, 330) lies inside the rectangle drawn from (300, 300) over 100 by 60.
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, 350, 330, 1, false, MouseEvent.BUTTON1));
      }
      return null;
    });
    // the commands follow the two shapes chosen
    for (int i = 0; i < 100 && !on(() -> action("ALIGNTOP").isEnabled()); i++) Thread.sleep(50);
    // A one-element array, so a lambda can hand the submenu on to the next event-thread step.
    JMenu[] align = new JMenu[1];
    on(() -> {
      JMenu draw = (JMenu) MainWindowTests.button(f.getPanelAt(5), "DRAW");
      // A press opens the Draw menu; the selected path must then hold two elements.
      draw.dispatchEvent(new MouseEvent(draw, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
      MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
      assertEquals(2, path.length);
      for (Component c : draw.getPopupMenu().getComponents()) {
        // The submenu is found by its action command, not by its place in the popup.
        if (c instanceof JMenu && "ALIGNORDISTRIBUTE".equals(((JMenu) c).getActionCommand())) align[0] = (JMenu) c;
      }
      // Entering the submenu starts its open delay, and its popup shows only when that timer fires
      // on the event thread. That is why the test then sleeps outside on for the delay plus a
      // margin.
      align[0].dispatchEvent(new MouseEvent(align[0], MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
      return null;
    });
    Thread.sleep(align[0].getDelay() + 400);
    on(() -> {
      assertTrue(align[0].isPopupMenuVisible());
      // doClick(0) fires the item at once, without the usual pressed pause.
      item(align[0], "ALIGNTOP").doClick(0);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      assertEquals(top(shapes.get(0)), top(shapes.get(1)));
      // The Draw menu is looked up again and Group taken from it; both shapes become children of
      // one container, the only entry left in the shape list.
      item(((JMenu) MainWindowTests.button(f.getPanelAt(5), "DRAW")), "GROUP").doClick(0);
      assertEquals(1, shapes.size());
      assertEquals(2, ((DrawingContainer) shapes.get(0)).getChildCount());
      return null;
    });
  }

  /**
   * Closes the document through the frame's Close action and presses each drawing tool with no
   * active panel; any exception fails the test through on. It then opens a new document and checks
   * that the tools draw again.
   */
  @Test
  void theToolsDoNothingWithNoDocumentOpenAndDrawOnceOneIsOpenedAgain() throws Exception {
    on(() -> {
      f.getActionMap().get("Close").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Close")); // File > Close
      assertEquals(null, f.getActivePanel());
      for (String tool : new String[] {"SELECT", "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX"}) {
        MainWindowTests.button(f.getPanelAt(5), tool).doClick(0);
      }
      f.open(null);
      // ed must follow the new document, since draw and the shape list are reached through it.
      ed = f.getActivePanel().getDocumentModel();
      // A level line from (300, 420) to (600, 420) and a rectangle: two shapes in the new
      // document's list.
      draw("LINE", 300, 420, 300, 0);
      draw("RECTANGLE", 300, 300, 100, 60);
      assertEquals(2, ed.getDrawingModel().getShapeList().size());
      return null;
    });
  }

  /**
   * Behind Text and In Front of Text each change the shape's wrap type and the shpfblwtxt flag in
   * the export, to 1 behind and 0 in front.
   */
  @Test
  void orderSendsAShapeBehindTheTextAndBringsItInFront() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      MainWindowTests.runCommand(f, "DrawingBehindText");
      assertEquals(3, WrapLayout.getWrapType(rect));
      assertTrue(rtf().contains("\\shpfblwtxt1"), rtf());
      MainWindowTests.runCommand(f, "DrawingFrontText");
      assertEquals(4, WrapLayout.getWrapType(rect));
      assertTrue(rtf().contains("\\shpfblwtxt0"), rtf());
      return null;
    });
  }

  /**
   * The arrow is dragged from (500, 400) up and left to (350, 300). The head belongs at the drag's
   * end, so the dark pixels near (350, 300) must outnumber twice those at the start, and the
   * export must name lineEndArrowhead.
   */
  @Test
  void theArrowToolDrawsAHeadWhereTheDragEndsAndSavesIt() throws Exception {
    on(() -> {
      draw("ARROW", 500, 400, -150, -100);
      DrawingObject arrow = ed.getDrawingModel().getShapeList().get(0);
      assertEquals(20, arrow.getShapeType());
      assertEquals(1, arrow.getLineFormat().getEndArrowhead());
      arrow.setSelected(false); // its handles aside
      BufferedImage page = MainWindowTests.paint(ed);
      assertTrue(ink(page, 350, 300) > 2 * ink(page, 500, 400), ink(page, 350, 300) + " " + ink(page, 500, 400));
      assertTrue(rtf().contains("{\\sn lineEndArrowhead}{\\sv 1}"), rtf());
      return null;
    });
  }

  /**
   * After a 3 pt line is painted, the page edge found along row 600 must still be at least two
   * pixels wide, while the shape's own line keeps its thickness.
   */
  @Test
  void aThickLinedShapeLeavesThePageEdgePaintedAfterItThin() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      rect.getLineFormat().setWeight(3); // as Format AutoShape's Weight 3 pt sets it
      rect.setSelected(false); // a click elsewhere: no handles drawn after it
      BufferedImage page = MainWindowTests.paint(ed);
      int x = 0;
      while ((page.getRGB(x, 600) & 0xff) >= 128) x++; // the page's left edge
      // x is the first dark pixel from the left on row 600, taken as the edge; the pixel beside it
      // must be dark as well.
      assertTrue((page.getRGB(x + 1, 600) & 0xff) >= 128, "the edge is more than a pixel wide");
      // ink counts a 13 by 13 square, so a one-pixel upright line through its middle gives 13 dark
      // pixels; more than 26 means the line is over two pixels wide.
      assertTrue(ink(page, 300, 330) > 13 * 2, "the shape's own line is thick");
      return null;
    });
  }

  /**
   * Draws a level line (300, 420)–(600, 420) and an upright one (700, 400)–(700, 600) and checks
   * both are painted. It then drags the level line down by 50, saves the document as RTF and
   * reopens it to find both lines in place.
   */
  @Test
  void aLevelAndAnUprightLineAreDrawnAsDraggedChosenMovedAndComeBack(@TempDir File dir) throws Exception {
    File file = new File(dir, "lines.rtf");
    on(() -> {
      draw("LINE", 300, 420, 300, 0);
      draw("LINE", 700, 400, 0, 200);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      // The upright line, drawn last, is unchosen so that its handles add no ink.
      shapes.get(1).setSelected(false);
      BufferedImage page = MainWindowTests.paint(ed);
      assertTrue(ink(page, 450, 420) > 0 && ink(page, 700, 450) > 0); // drawn as dragged
      drag(380, 420, 380, 470); // a press on the level line chooses it, the drag moves it
      assertTrue(shapes.get(0).isSelected());
      // The 50 pixel drag moves the whole line: y goes from 420 to 470, while x and the length
      // stay.
      assertEquals(new Rectangle(300, 470, 300, 0), ed.getDrawingView().getViewBounds(shapes.get(0)));
      java.nio.file.Files.writeString(file.toPath(), rtf());
      return null;
    });
    // Opening runs on the event thread; awaitFile waits outside it until the file is loaded,
    // before the page is read.
    MainWindowTests.onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    on(() -> {
      ed = f.getActivePanel().getDocumentModel();
      BufferedImage page = MainWindowTests.paint(ed);
      assertTrue(ink(page, 450, 470) > 0 && ink(page, 700, 450) > 0); // back where they stood
      return null;
    });
  }

  @Test
  void aLineDraggedAtItsMiddleMovesWholeAndAtAnEndMovesThatEnd() throws Exception {
    on(() -> {
      draw("LINE", 700, 600, 0, -200); // upright, drawn bottom to top; chosen
      DrawingObject line = ed.getDrawingModel().getShapeList().get(0);
      MainWindowTests.paint(ed);
      // The line's middle is (700, 500); a 60 pixel drag to the right moves its bounds from (700,
      // 400) to (760, 400), still 0 by 200.
      drag(700, 500, 760, 500); // its middle
      assertEquals(new Rectangle(760, 400, 0, 200), ed.getDrawingView().getViewBounds(line));
      drag(760, 400, 860, 450); // its top end; the bottom one stays at (760, 600)
      // The top end goes to (860, 450) while the bottom end stays at (760, 600). The box therefore
      // spans 760 to 860 across and 450 to 600 down: 100 by 150.
      assertEquals(new Rectangle(760, 450, 100, 150), ed.getDrawingView().getViewBounds(line));
      // (785, 562) lies on the new slant: 38 pixels up from (760, 600) is about a quarter of the
      // 150 rise, and a quarter of the 100 run is about 25 pixels to the right.
      assertTrue(ink(MainWindowTests.paint(ed), 785, 562) > 0);
      return null;
    });
  }

  /**
   * Six 26-character paragraphs (25 letters and a newline) put paragraph n at offset 26(n - 1);
   * offset 130 is the sixth paragraph's start.
   */
  @Test
  void aPressNearASlantedLineTakesItAndOneElsewhereInItsBoxPlacesTheCaret() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Some words of a paragraph\n".repeat(6));
      MainWindowTests.paint(ed);
      Rectangle first = ed.modelToView(0), sixth = ed.modelToView(5 * 26);
      // The line runs from the first paragraph's top left to a point 400 pixels right at the sixth
      // paragraph's top, so its box spans the first five paragraphs.
      draw("LINE", first.x, first.y, 400, sixth.y - first.y); // over the first five paragraphs
      DrawingObject line = ed.getDrawingModel().getShapeList().get(0);
      MainWindowTests.paint(ed);
      // in its box's free corner, in the fifth paragraph, far below the line: the caret goes there
      MainWindowTests.click(ed, first.x + 40, sixth.y - 5, 1);
      // The caret must land in the fifth paragraph, offsets 104 to 129, and the line must stay
      // unchosen.
      assertTrue(!line.isSelected() && ed.getCaretPosition() > 4 * 26 && ed.getCaretPosition() < 5 * 26, "" + ed.getCaretPosition());
      // 5 pixels below its middle: within a handle's reach, it is taken
      MainWindowTests.click(ed, first.x + 200, (first.y + sixth.y) / 2 + 5, 1);
      assertTrue(line.isSelected());
      return null;
    });
  }

  @Test
  void aTurnedLineIsTakenWhereItIsDrawnAndAnEndDraggedThereMovesThatEnd() throws Exception {
    on(() -> {
      draw("LINE", 350, 500, 300, -140);
      DrawingObject line = ed.getDrawingModel().getShapeList().get(0);
      action("ROTATERIGHT90").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "ROTATERIGHT90"));
      line.setSelected(false);
      MainWindowTests.paint(ed); // drawn from (430,280) to (570,580)
      // (465, 355) is a quarter of the way along the turned line: 35 of 140 across and 75 of 300
      // down from (430, 280).
      MainWindowTests.click(ed, 465, 355, 1);
      assertTrue(line.isSelected());
      drag(570, 580, 650, 580); // its lower end; the upper one stays at (430,280)
      // With the lower end moved to (650, 580), the line's midpoint is (540, 430), which must be
      // inked.
      assertTrue(ink(MainWindowTests.paint(ed), 540, 430) > 0);
      return null;
    });
  }

  @Test
  void aSelectedShapeShowsItsHandlesAndACornerDragResizesItOrAPicture() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      // a handle square at the bottom-right corner, beyond the outline
      assertTrue(ink(MainWindowTests.paint(ed), 408, 366) > 0);
      // Dragging the bottom-right corner from (400, 360) to (450, 400) keeps the top left and
      // grows the rectangle to 150 by 100.
      drag(400, 360, 450, 400);
      assertEquals(new Rectangle(300, 300, 150, 100), ed.getDrawingView().getViewBounds(rect));
      drag(300, 300, 280, 320); // the top-left corner
      // The top-left corner moved to (280, 320), against the fixed bottom right at (450, 400),
      // gives 170 by 80.
      assertEquals(new Rectangle(280, 320, 170, 80), ed.getDrawingView().getViewBounds(rect));

      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
      // A 40 by 20 image inserted from bytes becomes the second shape; a press inside its bounds
      // chooses it before its corner is dragged.
      DrawingActions.insertPictureBytes(f.getDrawingHost(), png.toByteArray(), 1);
      DrawingObject picture = ed.getDrawingModel().getShapeList().get(1);
      MainWindowTests.paint(ed);
      Rectangle r = ed.getDrawingView().getViewBounds(picture);
      mouse(ed, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5); // selected
      mouse(ed, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + 5);
      MainWindowTests.paint(ed);
      drag(r.x + r.width, r.y + r.height, r.x + r.width + 40, r.y + r.height + 20);
      Rectangle bigger = ed.getDrawingView().getViewBounds(picture);
      // A corner drag of 40 by 20 must grow the picture by as much, within a pixel for rounding.
      assertTrue(Math.abs(bigger.width - r.width - 40) <= 1 && Math.abs(bigger.height - r.height - 20) <= 1, r + " " + bigger);
      return null;
    });
  }

  /**
   * A chosen rectangle moves one grid step right and one down for the two arrow keys and keeps its
   * size; with no shape chosen, the same key moves the caret by one character.
   */
  @Test
  void arrowKeysNudgeTheShapeChosenAndElseMoveTheCaret() throws Exception {
    on(() -> {
      ed.replaceSelection("Text");
      draw("RECTANGLE", 300, 300, 100, 60);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      MainWindowTests.paint(ed);
      // A press in the rectangle's middle chooses it.
      mouse(ed, MouseEvent.MOUSE_PRESSED, 350, 330);
      mouse(ed, MouseEvent.MOUSE_RELEASED, 350, 330);
      key(KeyEvent.VK_RIGHT);
      key(KeyEvent.VK_DOWN);
      // one grid step, 120 twips: 8 pixels at 96 dpi, 8.33 at 100 dpi, where the place is shown rounded to a pixel
      float step = 120f * ScreenMetrics.getDpi() / 1440;
      Rectangle r = ed.getDrawingView().getViewBounds(rect);
      assertTrue(Math.abs(r.x - 300 - step) < 1 && Math.abs(r.y - 300 - step) < 1 && r.width == 100 && r.height == 60, r + " " + step);

      ed.setCaretPosition(1); // in the text, no shape chosen
      // A click on empty page at (700, 600) unchooses the shape; the caret is set to 1 again
      // afterwards, so the expected position after Right is known.
      mouse(ed, MouseEvent.MOUSE_PRESSED, 700, 600);
      mouse(ed, MouseEvent.MOUSE_RELEASED, 700, 600);
      ed.setCaretPosition(1);
      key(KeyEvent.VK_RIGHT);
      assertEquals(2, ed.getCaretPosition());
      return null;
    });
  }

  @Test
  void aPictureInLineWithTextIsNotNudgedTheArrowKeysMoveTheCaretPastIt() throws Exception {
    // Holds the picture's bounds between event-thread steps.
    Rectangle[] r = new Rectangle[1];
    on(() -> {
      ed.replaceSelection("Text ");
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
      DrawingActions.insertPictureBytes(f.getDrawingHost(), png.toByteArray(), 1); // Picture from File: the character at 5
      MainWindowTests.paint(ed);
      r[0] = ed.getDrawingView().getViewBounds(ed.getDrawingModel().getShapeList().get(0));
      return null;
    });
    for (int i = 0; i < 100 && on(() -> action("ROTATELEFT90").isEnabled()); i++) Thread.sleep(50); // no shape chosen
    on(() -> {
      mouse(ed, MouseEvent.MOUSE_PRESSED, r[0].x + 5, r[0].y + 5); // the picture chosen
      mouse(ed, MouseEvent.MOUSE_RELEASED, r[0].x + 5, r[0].y + 5);
      return null;
    });
    for (int i = 0; i < 100 && !on(() -> action("ROTATELEFT90").isEnabled()); i++) Thread.sleep(50); // the commands follow it
    on(() -> {
      // Draw > Nudge is off for an inline picture; Right leaves its bounds alone and moves the
      // caret from 5, before the picture's character, to 6.
      assertFalse(action("NUDGERIGHT").isEnabled()); // Draw > Nudge
      key(KeyEvent.VK_RIGHT);
      assertEquals(r[0], ed.getDrawingView().getViewBounds(ed.getDrawingModel().getShapeList().get(0)));
      assertEquals(6, ed.getCaretPosition());
      return null;
    });
  }

  @Test
  void clipArtOpensThePictureDialogAndInsertsThePictureChosen(@TempDir File dir) throws Exception {
    File clip = new File(dir, "clip.png");
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", clip);
    // invokeLater, because the command shows a modal dialog that would block an on call until it
    // closed. The loop below finds the chooser by polling the windows every 50 ms, for up to 5
    // seconds.
    SwingUtilities.invokeLater(() -> MainWindowTests.runCommand(f, "InsertClipArt"));
    JFileChooser[] chooser = new JFileChooser[1];
    for (int i = 0; i < 100 && chooser[0] == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
          chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
        }
      }
    }
    on(() -> {
      chooser[0].setSelectedFile(clip);
      // approveSelection accepts the file as the dialog's OK does, and the command goes on to
      // insert it.
      chooser[0].approveSelection();
      return null;
    });
    on(() -> {
      DrawingObject picture = ed.getDrawingModel().getShapeList().get(0);
      // The inserted picture's shape type and width are checked as they stand.
      assertEquals(75, picture.getShapeType());
      assertEquals(600, picture.getBounds().getBounds().width);
      // in the text, and the editor's own selection handler still takes the mouse
      assertTrue(inText(picture));
      assertTrue(ed.getDrawingHandler().getActiveHandler() instanceof XmlSelectHandler);
      return null;
    });
  }

  @Test
  void aTextBoxDrawnWithTheToolTakesTypedTextAtOnce() throws Exception {
    // The TEXTBOX button is found on the drawing bar panel by its component name.
    Component button = on(() -> {
      for (Component c : f.getPanelAt(5).getComponents()) {
        if ("TEXTBOX".equals(c.getName())) return c;
      }
      return null;
    });
    on(() -> {
      // The tool is chosen through its action and the drag is begun; the release waits until the
      // focus has been moved.
      action("TEXTBOX").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "TEXTBOX"));
      mouse(ed, MouseEvent.MOUSE_PRESSED, 300, 300);
      mouse(ed, MouseEvent.MOUSE_DRAGGED, 450, 380);
      return null;
    });
    Thread.sleep(300);
    // the tool's button has the focus, as the click that chose it gave it
    on(() -> button.requestFocusInWindow());
    // Polls every 20 ms, for up to 2 seconds, until the button really owns the focus.
    for (int i = 0; i < 100 && !on(() -> button.isFocusOwner()); i++) Thread.sleep(20);
    on(() -> {
      mouse(ed, MouseEvent.MOUSE_RELEASED, 450, 380);
      // a key typed at once, as the window gets it
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 't'));
      // the caret stands in the box: its paragraph's style is the one named
      assertEquals("Normal", ParagraphFormat.resolveStyleName(ed.getSelectionStart(), ed.getSelectionEnd(), ed));
      return null;
    });
    XMLDocument doc = (XMLDocument) ed.getDocument();
    // Waits up to a second for the posted 't' to reach the document.
    for (int i = 0; i < 50 && on(() -> doc.getText(0, doc.getLength()).indexOf('t')) < 0; i++) Thread.sleep(20);
    on(() -> {
      assertEquals(202, ed.getDrawingModel().getShapeList().get(0).getShapeType());
      int at = doc.getText(0, doc.getLength()).indexOf('t');
      // The 't' must sit after offset 0, inside a TXBX_CONTENT element, that is in the box's text
      // rather than in the body.
      assertTrue(at > 0 && doc.findElement(at, XML.Tag.TXBX_CONTENT) != null, doc.getText(0, doc.getLength()));
      return null;
    });
  }

  @Test
  void aTextBoxsTextTakesNoRoomOnTheLineOfItsAnchor() throws Exception {
    on(() -> {
      String line = "Line 01 runs beside the box with words enough to wrap there";
      // Two equal paragraphs: the first becomes the box's anchor, and the second shows where the
      // same words fall with no box.
      MainWindowTests.type(ed, line + "\n" + line);
      MainWindowTests.paint(ed);
      Rectangle first = ed.modelToView(0);
      draw("TEXTBOX", first.x + 250, first.y, 200, 60); // over the first line's right half, in front of text
      MainWindowTests.type(ed, "Wide text of the box\nSecond box line");
      MainWindowTests.paint(ed);
      String text = ed.getDocument().getText(0, ed.getDocument().getLength());
      Rectangle end = ed.modelToView(text.indexOf("there")), same = ed.modelToView(text.lastIndexOf("there"));
      // the anchor paragraph laid out as the same text below it: on one line, to the same place
      assertEquals(ed.modelToView(text.indexOf("Line 01")).y, end.y);
      // The same y as the paragraph's start and the same x as the second copy's "there" mean the
      // box's text added no width and no line to its anchor's line.
      assertEquals(same.x, end.x);
      return null;
    });
  }

  @Test
  void endAndDownAtTheStartOfTheParagraphHoldingATextBoxsAnchorGoToTheLinesEndAndTheNextLine() throws Exception {
    on(() -> {
      boxOverTheLines(4, 0); // over lines 1 to 3, anchored at the first line's start
      MainWindowTests.type(ed, "Box");
      drag(700, 650, 700, 650); // a click elsewhere
      for (int code : new int[] {KeyEvent.VK_END, KeyEvent.VK_DOWN}) {
        ed.select(0, 0); // Ctrl+Home: just before the box's object character
        // End then "!" ends the first line, and Down then "!" starts the second, giving "Some
        // line!\n!Some line\n"; both keys start just before the box's object character.
        key(code);
        MainWindowTests.type(ed, "!");
      }
      String text = ed.getDocument().getText(0, ed.getDocument().getLength());
      assertTrue(text.contains("Some line!\n!Some line\n"), text);
      return null;
    });
  }

  @Test
  void backspaceAtTheStartOfATextBoxsSecondParagraphJoinsItToTheFirst() throws Exception {
    on(() -> {
      boxOverTheLines(4, 20); // over lines 2 to 4
      MainWindowTests.type(ed, "One\nTwo");
      key(KeyEvent.VK_HOME);
      // Home goes to the start of "Two", the box's second paragraph, and Backspace joins it to
      // "One", so the export holds "OneTwo\par".
      key(KeyEvent.VK_BACK_SPACE);
      assertTrue(rtf().contains("OneTwo\\par"), rtf());
      return null;
    });
  }

  @Test
  void aTextBoxCopiedAndPastedIsASecondBoxOfItsOwn() throws Exception {
    on(() -> {
      Rectangle first = boxOverTheLines(8, 20); // over lines 2 to 4
      MainWindowTests.type(ed, "Box one");
      drag(700, 650, 700, 650); // a click elsewhere
      drag(first.x + 250, first.y + 50, first.x + 250, first.y + 50); // a click on the box's left edge chooses it
      MainWindowTests.runCommand(f, "Copy");
      ed.select(6 * 10 + 3, 6 * 10 + 3); // in line 6 (after the box and its text), below the box
      // Paste must add a new shape of its own, not a second reference to the copied one; the two
      // shplid values in the export are the two shapes' ids.
      MainWindowTests.runCommand(f, "Paste");
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      assertEquals(2, shapes.size()); // not the copied box standing in the text twice
      DrawingObject pasted = shapes.get(1);
      BufferedImage page = MainWindowTests.paint(ed);
      Rectangle r = ed.getDrawingView().getViewBounds(pasted);
      assertTrue(inText(pasted) && ink(page, r.x, r.y + r.height / 2) > 0); // shown with its outline
      assertTrue(rtf().contains("\\shplid" + shapes.get(0).getShapeId()) && rtf().contains("\\shplid" + pasted.getShapeId()), rtf());
      return null;
    });
  }

  @Test
  void undoOfAPastedRectangleTakesItOutOfTheDrawingSoBringForwardStepsOverTheNextShapeDrawn() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      DrawingObject rect = shapes.get(0);
      drag(700, 650, 700, 650); // a click elsewhere
      drag(300, 330, 300, 330); // a click on its left side chooses it
      MainWindowTests.runCommand(f, "Copy");
      ed.select(0, 0);
      MainWindowTests.runCommand(f, "Paste");
      // The pasted shape is kept, so the test can check that Redo gives back the same object, in
      // the text.
      DrawingObject pasted = shapes.get(1);
      MainWindowTests.runCommand(f, "Undo");
      assertEquals(1, shapes.size());
      MainWindowTests.runCommand(f, "Redo");
      assertTrue(shapes.size() == 2 && inText(pasted));
      // Once undone again, the pasted copy must be gone from the shape list as well, so that Bring
      // Forward below steps over the second rectangle drawn.
      MainWindowTests.runCommand(f, "Undo");
      draw("RECTANGLE", 350, 320, 100, 60); // over the first's right part
      drag(700, 650, 700, 650);
      drag(300, 330, 300, 330);
      action("BRINGFORWARD").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "BRINGFORWARD"));
      // Bring Forward on the first rectangle must leave it at index 1, after the rectangle drawn
      // over it.
      assertEquals(rect, shapes.get(1)); // drawn over the second
      return null;
    });
  }

  @Test
  void aKeyTypedWithATextBoxChosenReplacesTheBoxAsASelectionAndUndoGivesItBack() throws Exception {
    on(() -> {
      Rectangle first = boxOverTheLines(8, 20); // over lines 2 to 4
      MainWindowTests.type(ed, "Box one");
      drag(700, 650, 700, 650); // a click elsewhere
      drag(first.x + 250, first.y + 50, first.x + 250, first.y + 50); // a click on the box's left edge chooses it
      MainWindowTests.type(ed, "x");
      MainWindowTests.paint(ed);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      assertEquals("Some line\nxSome line\n", ed.getDocument().getText(0, 21)); // in the box's place, as for a rectangle
      assertEquals(0, shapes.size());
      MainWindowTests.runCommand(f, "Undo");
      MainWindowTests.paint(ed);
      // Undo gives back both the shape and its text.
      assertTrue(shapes.size() == 1 && rtf().contains("Box one"), rtf());
      return null;
    });
  }

  @Test
  void addTextOnAShapesMenuTakesTheTextTypedAndATextBoxsMenuHasNoAddText() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      draw("OVAL", 450, 300, 100, 60); // in the text just before the rectangle
      MainWindowTests.paint(ed);
      // A right click inside the oval (450 to 550 across, 300 to 360 down) offers Add Text, and
      // the text typed next goes into the oval.
      popupItem(500, 330, "DrawingAddText").doClick(0);
      MainWindowTests.type(ed, "abc");
      assertEquals(2, ed.getDrawingModel().getShapeList().size());
      // The export must show a property group closing with {\sv 3}} and then a shptxt group
      // holding " abc\par".
      assertTrue(rtf().matches("(?s).*\\{\\\\sv 3\\}\\}\\{\\\\shptxt[^}]*\\{[^}]* abc\\\\par.*"), rtf()); // in the oval
      // Once a shape has text, its popup has no Add Text item; a text box has none at any time.
      assertEquals(null, popupItem(500, 360, "DrawingAddText")); // it has its text
      draw("TEXTBOX", 300, 500, 100, 60);
      MainWindowTests.paint(ed);
      assertEquals(null, popupItem(350, 560, "DrawingAddText"));
      return null;
    });
  }

  @Test
  void aClickInTheTextAddedToARectangleTakesTheCaretThereAsInATextBox() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Some line\n".repeat(8));
      MainWindowTests.paint(ed);
      Rectangle first = ed.modelToView(0);
      draw("RECTANGLE", first.x + 250, first.y + 20, 200, 60); // over lines 2 to 4
      MainWindowTests.paint(ed);
      popupItem(first.x + 350, first.y + 50, "DrawingAddText").doClick(0);
      MainWindowTests.type(ed, "Rect text");
      drag(700, 650, 700, 650); // a click elsewhere
      Rectangle r = ed.getDrawingView().getViewBounds(ed.getDrawingModel().getShapeList().get(0));
      // (r.x + 20, r.y + 10) falls in the rectangle's added text near its start, so End moves
      // within that text.
      drag(r.x + 20, r.y + 10, r.x + 20, r.y + 10); // a click on "Rect text"
      key(KeyEvent.VK_END);
      MainWindowTests.type(ed, "!");
      assertTrue(rtf().contains(" Rect text!\\par"), rtf()); // in the shape's text, not on its anchor's line
      return null;
    });
  }

  @Test
  void addTextOnARectangleDeletedAndGivenBackByUndoTakesTheTextTyped() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      // Delete removes the chosen rectangle and Undo gives it back; Add Text must still work on
      // the restored shape.
      key(KeyEvent.VK_DELETE);
      MainWindowTests.runCommand(f, "Undo");
      MainWindowTests.paint(ed);
      popupItem(300, 330, "DrawingAddText").doClick(0); // on its left edge, where the chosen shape has a handle
      MainWindowTests.type(ed, "abc");
      assertTrue(rtf().matches("(?s).*\\{\\\\shptxt[^}]*\\{[^}]* abc\\\\par.*"), rtf());
      return null;
    });
  }

  @Test
  void undoOfADrawnRectangleTakesItOutOfTheDrawingAndRedoGivesItBackUnchosen() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      DrawingObject rect = shapes.get(0);
      MainWindowTests.runCommand(f, "Undo");
      // Undo empties the very ShapeList instance the test holds.
      assertEquals(0, shapes.size());
      MainWindowTests.runCommand(f, "Redo");
      MainWindowTests.paint(ed);
      assertTrue(shapes.size() == 1 && inText(rect) && !rect.isSelected()); // the caret after it, no handles
      return null;
    });
  }

  @Test
  void twoShapesPastedAboveTheirParagraphLeaveBothOriginalsDrawn() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Para A\nPara B");
      draw("RECTANGLE", 300, 300, 100, 60); // both anchored in Para B
      draw("RECTANGLE", 500, 300, 100, 60);
      MainWindowTests.paint(ed);
      drag(300, 330, 300, 330); // a click on the first's border, a shift-click on the second's
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, 500, 330, 1, false, MouseEvent.BUTTON1));
      }
      MainWindowTests.runCommand(f, "Copy");
      ed.select(6, 6); // the end of Para A
      // Offset 6 is the end of "Para A", so the copies go into the paragraph above their
      // originals.
      MainWindowTests.runCommand(f, "Paste");
      assertEquals(4, ed.getDrawingModel().getShapeList().size());
      BufferedImage page = MainWindowTests.paint(ed); // the copies a line higher, the originals where drawn
      // Both originals must still be drawn with their bottom edges at y 360, below the middles at
      // x 350 and 550.
      assertTrue(ink(page, 350, 360) > 0 && ink(page, 550, 360) > 0, ink(page, 350, 360) + " " + ink(page, 550, 360));
      return null;
    });
  }

  @Test
  void aShapeBelowTheTextIsPaintedAgainWhereItMovesWhenEnterGoesInAboveIt() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Para A\nPara B");
      draw("RECTANGLE", 300, 300, 100, 60); // anchored in Para B
      Rectangle start = ed.modelToView(0);
      drag(start.x, start.y + 5, start.x, start.y + 5); // a click at the start of Para A
      BufferedImage screen = MainWindowTests.paint(ed);
      RepaintManager.currentManager(ed).markCompletelyClean(ed); // the screen shows it
      MainWindowTests.type(ed, "\n"); // the rectangle a line lower with Para B
      // the screen as the key's repaint leaves it: what it marked dirty painted again
      Graphics g = screen.getGraphics();
      // Only the region the typing marked dirty is painted onto the old screen image, as a repaint
      // would leave the screen.
      g.setClip(RepaintManager.currentManager(ed).getDirtyRegion(ed));
      ed.paint(g);
      BufferedImage page = MainWindowTests.paint(ed);
      // If the dirty region missed the shape's old or new place, the partly repainted screen would
      // differ from a full paint at one of these rows.
      assertEquals(ink(page, 350, 300) + " " + ink(page, 350, 380), ink(screen, 350, 300) + " " + ink(screen, 350, 380)); // its old and new top and bottom
      return null;
    });
  }

  @Test
  void aShapeDrawnUnderARightAlignedLineOrBesideAWrappedOneStaysWhereDrawn() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Lorem ipsum dolor sit amet consectetur adipiscing elit sed do eiusmod tempor. ".repeat(3) + "\nRight");
      MainWindowTests.runCommand(f, "AlignRight");
      MainWindowTests.paint(ed);
      Rectangle third = ed.getLayoutUI().getCharBounds(ed, 200); // in the wrapped paragraph's third line
      draw("RECTANGLE", 300, 400, 100, 60);
      draw("OVAL", 500, third.y, 80, 40);
      MainWindowTests.paint(ed);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      // Both shapes must keep exactly the bounds they were drawn with, whatever the right
      // alignment and the wrapping do to the text.
      assertEquals(new Rectangle(300, 400, 100, 60), ed.getDrawingView().getViewBounds(shapes.get(0)));
      assertEquals(new Rectangle(500, third.y, 80, 40), ed.getDrawingView().getViewBounds(shapes.get(1)));
      return null;
    });
  }

  @Test
  void aShapeDrawnAt150PercentStaysWhereDrawnAndHasTheDraggedSizeOnThePage() throws Exception {
    // The static zoom factor is saved here and restored in finally whatever the outcome, so the
    // 150% set below does not reach later tests.
    int zoom = WriteOptions.zoomFactor;
    try {
      on(() -> {
        MainWindowTests.type(ed, "Zoomed\nto one and a half");
        f.getActivePanel().setZoom(150);
        MainWindowTests.paint(ed);
        draw("RECTANGLE", 300, 400, 150, 90);
        MainWindowTests.paint(ed);
        DrawingObject shape = ed.getDrawingModel().getShapeList().get(0);
        Rectangle shown = ed.getDrawingView().getViewBounds(shape);
        assertEquals(300, shown.x, 1);
        assertEquals(400, shown.y, 1); // where drawn, to the rounding of its paragraph's top to a pixel
        assertEquals(UnitConverter.toTwips(100), shape.getBounds().getBounds().width, 1); // 150 pixels at 150% are 100 on the page
        return null;
      });
    } finally {
      WriteOptions.zoomFactor = zoom;
    }
  }

  @Test
  void aShapeDrawnFromTheMarkOfPageOnesLastLineStaysOnPageOne() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Page one" + "\n".repeat(52) + "Page two"); // the caret on page 2
      return null;
    });
    on(() -> {
      MainWindowTests.paint(ed);
      int mark = 0; // the mark ending page 1, the line before the jump to page 2
      while (ed.getLayoutUI().getCharBounds(ed, mark + 1).y - ed.getLayoutUI().getCharBounds(ed, mark).y < 100) mark++;
      // The loop above stops at the first offset whose next character lies 100 or more pixels
      // lower, the jump to page 2.
      Rectangle at = ed.getLayoutUI().getCharBounds(ed, mark);
      Font font = ViewContext.getElementFont(((XMLDocument) ed.getDocument()).getCharacterElement(mark), false);
      // x lies three quarters of the way across the paragraph mark's width, taken from its font's
      // metrics and scaled to the zoom.
      int x = at.x + UnitConverter.toPixelsScaled((int) FontMetricsUtil.getCharWidth(ed.getFontMetrics(font), '\n') * 3 / 4, ed.getScaleFactor()); // on the mark's right half
      draw("RECTANGLE", x, at.y + 2, 100, 30);
      ed.getDrawingModel().getShapeList().get(0).setSelected(false);
      assertTrue(ink(MainWindowTests.paint(ed), x + 50, at.y + 2) > 0); // shown where drawn
      assertTrue(!rtf().contains("\\shptop-"), rtf());
      return null;
    });
  }

  @Test
  void aShapeDrawnOverThePageAPageBreakStartsIsShownThereAndAfterSavingAndOpening(@TempDir File dir) throws Exception {
    shownWhereDrawnAndAfterSavingAndOpening(dir, "{\\rtf1\\ansi\\pard Page one\\par \\pard\\page \\pard Page two line 1\\par Page two line 2\\par}", () -> {
      Rectangle two = ed.modelToView(ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Page two line 1"));
      return new Rectangle(two.x + 200, two.y + 2, 80, 30); // over page 2's first line, in the paragraph the break begins on page 1
    });
  }

  @Test
  void aShapeDrawnOverTheRunOnOfAParagraphFromThePageBeforeIsShownThereAndAfterSavingAndOpening(@TempDir File dir) throws Exception {
    // Thirty-eight one-line paragraphs, then one paragraph of 18 sentences long enough to run from
    // page 1 onto page 2.
    shownWhereDrawnAndAfterSavingAndOpening(dir, "{\\rtf1\\ansi" + "\\pard Body line\\par ".repeat(38) + "\\pard " + "Long paragraph sentence runs on across the page boundary with more words. ".repeat(18) + "\\par}", () -> {
      int p = ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Long");
      while (ed.modelToView(p + 1).y < ed.modelToView(p).y + 100) p++; // to page 2's first line
      // p stops at the last character before a jump of 100 pixels or more, so p + 1 is the first
      // character on page 2.
      Rectangle two = ed.modelToView(p + 1);
      return new Rectangle(two.x + 620, two.y + 2, 80, 30); // right of page 2's first line, in the paragraph that begins on page 1
    });
  }

  /** Opens the RTF, draws a rectangle where place gives, and checks it is shown there, then again after saving as RTF and opening that. */
  private void shownWhereDrawnAndAfterSavingAndOpening(File dir, String rtf, Callable<Rectangle> place) throws Exception {
    // file is the RTF opened first; saved receives the export after drawing and is opened second.
    File file = new File(dir, "doc.rtf"), saved = new File(dir, "saved.rtf");
    java.nio.file.Files.writeString(file.toPath(), rtf);
    MainWindowTests.onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    // laidOut waits for the background layout, so places on page 2 exist before place is called.
    ed = laidOut();
    Rectangle[] at = new Rectangle[1];
    on(() -> {
      at[0] = place.call();
      draw("RECTANGLE", at[0].x, at[0].y, at[0].width, at[0].height);
      ed.getDrawingModel().getShapeList().get(0).setSelected(false);
      assertTrue(ink(MainWindowTests.paint(ed), at[0].x + at[0].width / 2, at[0].y) > 0); // shown where drawn
      // The export is written to a second file, opened as a new document, and the same point must
      // be inked there.
      java.nio.file.Files.writeString(saved.toPath(), rtf());
      return null;
    });
    MainWindowTests.onEdt(() -> f.open(saved.getPath()));
    MainWindowTests.awaitFile(f, saved.getPath());
    ed = laidOut();
    on(() -> {
      assertTrue(ink(MainWindowTests.paint(ed), at[0].x + at[0].width / 2, at[0].y) > 0); // there again
      return null;
    });
  }

  @Test
  void aShapeDrawnOverACellOfAnIndentedTableStaysWhereDrawn(@TempDir File dir) throws Exception {
    File file = new File(dir, "indented.rtf");
    // A two-cell row indented 1440 twips by trleft, its cells ending at 3440 and 5440.
    java.nio.file.Files.writeString(file.toPath(), "{\\rtf1\\ansi\\pard Above\\par\\trowd\\trleft1440\\cellx3440\\cellx5440\\pard\\intbl One\\cell Two\\cell\\row\\pard After\\par}");
    MainWindowTests.onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    on(() -> {
      ed = f.getActivePanel().getDocumentModel();
      MainWindowTests.paint(ed);
      Rectangle two = ed.modelToView(ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Two"));
      draw("RECTANGLE", two.x + 10, two.y + 5, 100, 30);
      MainWindowTests.paint(ed);
      assertEquals(new Rectangle(two.x + 10, two.y + 5, 100, 30), ed.getDrawingView().getViewBounds(ed.getDrawingModel().getShapeList().get(0))); // shown where drawn, not moved by the indent again
      return null;
    });
  }

  @Test
  void aShapeDrawnFromARowsBorderLeavesTheRowsHeight() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Above");
      MainWindowTests.runCommand(f, "InsertTable");
      MainWindowTests.paint(ed);
      // Offset 6 lies past "Above" and its newline, inside the inserted table; child 1 is its
      // second row.
      com.tf.write.text.xml.Element table = ((XMLDocument) ed.getDocument()).getTableElement(6);
      Rectangle second = ed.modelToView(table.getChild(1).getStartOffset());
      draw("RECTANGLE", second.x + 20, second.y, 100, 60); // pressed on the border between rows 1 and 2
      assertEquals(1, ed.getDrawingModel().getShapeList().size());
      table = ((XMLDocument) ed.getDocument()).getTableElement(6);
      assertEquals(second.y, ed.modelToView(table.getChild(1).getStartOffset()).y); // row 1 kept its height
      return null;
    });
  }

  @Test
  void aShapeDrawnInTheHeaderGoesIntoTheHeader() throws Exception {
    on(() -> {
      MainWindowTests.type(ed, "Body");
      MainWindowTests.runCommand(f, "ViewHeaderFooter");
      MainWindowTests.type(ed, "Head");
      // The caret's place after "Head" marks the header line's position for the rectangle.
      Rectangle head = ed.modelToView(ed.getCaretPosition());
      draw("RECTANGLE", head.x + 100, head.y, 100, 30);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      assertTrue(inText(rect));
      MainWindowTests.paint(ed);
      assertEquals(new Rectangle(head.x + 100, head.y, 100, 30), ed.getDrawingView().getViewBounds(rect)); // shown where drawn
      String rtf = rtf();
      int header = rtf.indexOf("{\\headerr");
      // A shape group must open after the headerr group starts in the export.
      assertTrue(header > 0 && rtf.indexOf("{\\shp", header) > header, rtf);
      return null;
    });
  }

  @Test
  void aTextBoxDrawnInTheHeaderTakesTheTypingWithTheHeaderStillEdited() throws Exception {
    on(() -> {
      boxInTheHeader();
      MainWindowTests.type(ed, "Box");
      assertTrue(ed.getLayoutMode().isHeaderFooter(), ed.getLayoutMode().toString()); // its tool bar shown, the body dimmed
      String rtf = rtf();
      // A shptxt group holding " Box\par" must come after the headerr group.
      assertTrue(rtf.matches("(?s).*\\{\\\\headerr.*\\{\\\\shptxt[^}]*\\{[^}]* Box\\\\par.*"), rtf);
      return null;
    });
  }

  @Test
  void aSecondLineTypedInATextBoxInTheHeaderIsPaintedAtOnce() throws Exception {
    on(() -> {
      Rectangle head = boxInTheHeader();
      MainWindowTests.type(ed, "XY");
      BufferedImage screen = MainWindowTests.paint(ed);
      RepaintManager.currentManager(ed).markCompletelyClean(ed); // the screen shows it
      MainWindowTests.type(ed, "\nTwo"); // a line below the header's
      // the screen as the keys' repaint leaves it: what they marked dirty painted again
      Graphics g = screen.getGraphics();
      // As in the body test above, only the dirty region is repainted over the old screen image.
      g.setClip(RepaintManager.currentManager(ed).getDirtyRegion(ed));
      ed.paint(g);
      assertEquals(ink(MainWindowTests.paint(ed), head.x + 115, head.y + 28), ink(screen, head.x + 115, head.y + 28)); // Two in the box
      return null;
    });
  }

  @Test
  void aClickInTheTextOfATextBoxInTheHeaderTakesTheCaretThere() throws Exception {
    on(() -> {
      Rectangle head = boxInTheHeader();
      MainWindowTests.type(ed, "Box");
      drag(head.x - 20, head.y + 8, head.x - 20, head.y + 8); // a click in "Head"
      drag(head.x + 160, head.y + 8, head.x + 160, head.y + 8); // a click in the box right of "Box"
      MainWindowTests.type(ed, "!");
      assertTrue(rtf().matches("(?s).*\\{\\\\shptxt[^}]*\\{[^}]* Box!\\\\par.*"), rtf()); // in the box's text, not on the header's line
      return null;
    });
  }

  @Test
  void theCaretInATextBoxInTheHeaderIsShownInTheBox() throws Exception {
    on(() -> {
      Rectangle head = boxInTheHeader();
      MainWindowTests.type(ed, "Box\nTwo");
      Rectangle caret = ed.modelToView(ed.getCaretPosition());
      assertTrue(caret.x > head.x + 100 && caret.y > head.y + 10, caret + " " + head); // after Two, on the box's second line
      int start = ((XMLDocument) ed.getDocument()).getHeaderFooterAt(ed.getCaretPosition()).getStartOffset();
      // The anchor at the header's start has the header line's height, the same as the caret box
      // taken after "Head".
      assertEquals(head.height, ed.modelToView(start).height); // the box's anchor, before "Head", in the header's line
      return null;
    });
  }

  @Test
  void homeAndEndInATextBoxInTheHeaderStayInTheBox() throws Exception {
    on(() -> {
      boxInTheHeader();
      MainWindowTests.type(ed, "Box");
      key(KeyEvent.VK_HOME);
      MainWindowTests.type(ed, "a");
      key(KeyEvent.VK_END);
      MainWindowTests.type(ed, "e");
      // Home and End stay within the box's paragraph, giving "aBoxe", while the header's own
      // "Head" line is left as it was.
      assertTrue(rtf().contains("aBoxe\\par") && rtf().contains("Head\\par"), rtf());
      return null;
    });
  }

  @Test
  void aShapeReadInTheHeaderStandsWhereTheSameShapeStandsInTheBody(@TempDir File dir) throws Exception {
    File file = new File(dir, "shapes.rtf");
    // The same shape, placed in twips from the margins by shpbxmargin and shpbymargin, goes both
    // in the header and before the body text.
    String shape = "{\\shp{\\*\\shpinst\\shpleft2000\\shptop500\\shpright3500\\shpbottom1000\\shpbxmargin\\shpbymargin\\shpwr3}}";
    java.nio.file.Files.writeString(file.toPath(), "{\\rtf1\\ansi{\\header\\pard " + shape + "Head\\par}\\pard " + shape + "Body\\par}");
    MainWindowTests.onEdt(() -> f.open(file.getPath()));
    MainWindowTests.awaitFile(f, file.getPath());
    on(() -> {
      ed = f.getActivePanel().getDocumentModel();
      MainWindowTests.paint(ed);
      XMLDocument doc = (XMLDocument) ed.getDocument();
      // The first shape of container 0 and that of container 1 must have equal view bounds.
      Rectangle body = ed.getDrawingView().getViewBounds(doc.getDrawingContainer(0).getShapeList().get(0));
      assertEquals(body, ed.getDrawingView().getViewBounds(doc.getDrawingContainer(1).getShapeList().get(0)));
      return null;
    });
  }

  @Test
  void distributeSpacesThreeChosenShapesEvenlyInTheirOrder() throws Exception {
    on(() -> {
      draw("RECTANGLE", 200, 300, 150, 100);
      draw("RECTANGLE", 420, 450, 60, 50);
      draw("RECTANGLE", 650, 620, 40, 20);
      MainWindowTests.paint(ed);
      for (int[] p : new int[][] {{275, 350}, {450, 475}}) { // shift-clicks add the first two to the third
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
          ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, p[0], p[1], 1, false, MouseEvent.BUTTON1));
        }
      }
      // Vertically, the span from 300 to 640 is 340 pixels and the heights add up to 100 + 50 + 20
      // = 170, so each gap is 85 and the middle top is 400 + 85 = 485. Across, 490 less the
      // widths' 250 leaves gaps of 120, so its left is 350 + 120 = 470.
      action("DISTRIBUTEVERTICALLY").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "DISTRIBUTEVERTICALLY"));
      action("DISTRIBUTEHORIZONTALLY").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "DISTRIBUTEHORIZONTALLY"));
      MainWindowTests.paint(ed);
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      // gaps of (340 - 170) / 2 down and (490 - 250) / 2 across, the shapes in the order drawn
      int[][] expected = {{200, 300}, {470, 485}, {650, 620}};
      // A pixel of rounding is allowed on each coordinate.
      for (int i = 0; i < 3; i++) {
        Rectangle r = ed.getDrawingView().getViewBounds(shapes.get(i));
        assertTrue(Math.abs(r.x - expected[i][0]) <= 1 && Math.abs(r.y - expected[i][1]) <= 1, i + " " + r);
      }
      return null;
    });
  }

  @Test
  void aGroupIsChosenAgainByAClickMovedAndUngrouped() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      draw("OVAL", 450, 400, 100, 60);
      MainWindowTests.paint(ed);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, 350, 330, 1, false, MouseEvent.BUTTON1));
      }
      // The group's bounds run from the rectangle's (300, 300) to the oval's bottom right (550,
      // 460), 250 wide.
      action("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      DrawingObject group = shapes.get(0);
      drag(700, 650, 700, 650); // a click elsewhere
      assertTrue(!group.isSelected());
      drag(350, 330, 350, 330); // a click on the group's rectangle
      assertTrue(group.isSelected());
      assertTrue(ink(MainWindowTests.paint(ed), 550, 460) > 0); // a handle at its bottom-right corner
      drag(350, 330, 400, 380); // moved by 50, 50 (to a pixel, as twips round)
      Rectangle moved = ed.getDrawingView().getViewBounds(group);
      assertTrue(Math.abs(moved.x - 350) <= 1 && Math.abs(moved.y - 350) <= 1 && moved.width == 250, moved.toString());
      action("UNGROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "UNGROUP"));
      assertEquals(2, shapes.size());
      MainWindowTests.paint(ed);
      Rectangle rect = ed.getDrawingView().getViewBounds(shapes.get(0));
      // After Ungroup, the rectangle keeps the moved place (350, 350) and its own width of 100.
      assertTrue(Math.abs(rect.x - 350) <= 1 && Math.abs(rect.y - 350) <= 1 && rect.width == 100, rect.toString());
      return null;
    });
  }

  @Test
  void oneUndoPutsBackAShapeMovedWithTheMouseTurnedFromTheDrawMenuNudgedWithAKeyOrFilled() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      MainWindowTests.paint(ed);
      Rectangle drawn = ed.getDrawingView().getViewBounds(rect);
      drag(350, 330, 400, 380);
      MainWindowTests.runCommand(f, "Undo");
      MainWindowTests.paint(ed);
      assertEquals(drawn, ed.getDrawingView().getViewBounds(rect));
      action("ROTATERIGHT90").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "ROTATERIGHT90"));
      MainWindowTests.runCommand(f, "Undo");
      // Undoing Rotate Right 90 must leave no rotation.
      assertEquals(0, rect.getRotation(), 0);
      // Right nudges the still-chosen rectangle, and one Undo must put it back to its drawn
      // bounds.
      key(KeyEvent.VK_RIGHT);
      MainWindowTests.runCommand(f, "Undo");
      MainWindowTests.paint(ed);
      assertEquals(drawn, ed.getDrawingView().getViewBounds(rect));
      int white = rect.getFillColor();
      action("FILLCOLOR").putValue("Color", java.awt.Color.RED); // as the tool bar's colour button sets it
      action("FILLCOLOR").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "FILLCOLOR"));
      assertTrue(rect.getFillColor() != white);
      MainWindowTests.runCommand(f, "Undo");
      assertEquals(white, rect.getFillColor());
      return null;
    });
  }

  @Test
  void undoAfterGroupGivesBackTheTwoShapesWhereTheyWereAndRedoGroupsThemAgain() throws Exception {
    on(() -> {
      draw("RECTANGLE", 300, 300, 100, 60);
      draw("OVAL", 450, 400, 100, 60);
      MainWindowTests.paint(ed);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, 350, 330, 1, false, MouseEvent.BUTTON1));
      }
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      DrawingObject rect = shapes.get(0), oval = shapes.get(1);
      String before = rtf().split("sectd")[1]; // the document saved, after its time
      action("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));
      MainWindowTests.paint(ed);
      MainWindowTests.runCommand(f, "Undo");
      MainWindowTests.paint(ed);
      assertEquals(2, shapes.size());
      assertTrue(inText(rect) && inText(oval));
      // Undo of Group must leave the exported body exactly as it was before grouping.
      assertEquals(before, rtf().split("sectd")[1]); // both where they were
      MainWindowTests.runCommand(f, "Redo");
      assertTrue(ink(MainWindowTests.paint(ed), 300, 330) > 0); // the rectangle's left side drawn in the group
      assertEquals(1, shapes.size());
      String grouped = rtf().split("sectd")[1];
      assertTrue(inText(shapes.get(0)) && grouped.contains("\\shpgrp"));
      assertEquals(0, ink(MainWindowTests.paint(ed), 550, 460)); // no handle: the caret is in the text, the Draw menu's Ungroup off
      drag(350, 330, 350, 330); // a click chooses the group
      action("UNGROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "UNGROUP"));
      MainWindowTests.runCommand(f, "Undo"); // and so Ungroup
      MainWindowTests.paint(ed);
      assertEquals(grouped, rtf().split("sectd")[1]);
      MainWindowTests.runCommand(f, "Redo");
      MainWindowTests.paint(ed);
      // Redo of Ungroup gives back the very rect and oval objects held above.
      assertTrue(shapes.size() == 2 && shapes.indexOf(rect) >= 0 && shapes.indexOf(oval) >= 0);
      assertTrue(inText(rect) && inText(oval) && !rtf().contains("\\shpgrp"));
      return null;
    });
  }

  @Test
  void aTextBoxAndARectangleGroupIntoOneGroupThatKeepsAndShowsTheBoxsText() throws Exception {
    on(() -> {
      Rectangle first = boxOverTheLines(8, 20); // over lines 2 to 4
      MainWindowTests.type(ed, "Box");
      draw("RECTANGLE", first.x + 500, first.y + 20, 100, 60); // beside it, chosen
      MainWindowTests.paint(ed);
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) { // a shift-click on the box's left edge
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, first.x + 250, first.y + 50, 1, false, MouseEvent.BUTTON1));
      }
      action("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));
      ShapeList shapes = ed.getDrawingModel().getShapeList();
      assertTrue(shapes.size() == 1 && ((DrawingContainer) shapes.get(0)).getChildCount() == 2);
      // In the export, a shptxt group holding " Box\par" must follow shpgrp.
      assertTrue(rtf().matches("(?s).*\\\\shpgrp.*\\\\shptxt[^}]*\\{[^}]* Box\\\\par.*"), rtf());
      assertTrue(ink(MainWindowTests.paint(ed), first.x + 600, first.y + 50) > 0); // the rectangle's right side drawn
      return null;
    });
  }

  @Test
  void twoTextBoxesGroupedAndUngroupedAreBothDrawnWithTheirText() throws Exception {
    on(() -> {
      Rectangle first = boxOverTheLines(2, 150); // below the lines
      MainWindowTests.type(ed, "TB one");
      draw("TEXTBOX", first.x + 500, first.y + 150, 150, 60);
      MainWindowTests.type(ed, "TB two");
      MainWindowTests.paint(ed);
      drag(first.x + 250, first.y + 180, first.x + 250, first.y + 180); // a click on the first box's left edge
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) { // a shift-click on the second's
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.SHIFT_DOWN_MASK, first.x + 500, first.y + 180, 1, false, MouseEvent.BUTTON1));
      }
      action("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));
      MainWindowTests.paint(ed); // the group shown
      action("UNGROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "UNGROUP"));
      BufferedImage page = MainWindowTests.paint(ed);
      // (first.x + 270, first.y + 160) and (first.x + 520, first.y + 160) lie on each box's first
      // line of text.
      assertTrue(ink(page, first.x + 270, first.y + 160) > 0 && ink(page, first.x + 520, first.y + 160) > 0); // each box's text drawn
      return null;
    });
  }

  @Test
  void aFileThatIsNoPictureIsNotInsertedAndTheUserIsTold(@TempDir File dir) throws Exception {
    File text = new File(dir, "note.txt");
    java.nio.file.Files.writeString(text.toPath(), "no picture");
    SwingUtilities.invokeLater(() -> MainWindowTests.runCommand(f, "InsertImage")); // Insert > Picture > Picture from File
    // shown polls the showing dialogs for the chooser, and later for the message pane that the
    // failed read brings up.
    JFileChooser chooser = shown(JFileChooser.class);
    on(() -> {
      chooser.setSelectedFile(text);
      chooser.approveSelection();
      return null;
    });
    JOptionPane message = shown(JOptionPane.class);
    on(() -> {
      assertEquals(WriteResources2.getString("IDMS_READ_FILE_ERROR"), message.getMessage());
      // The message's dialog is disposed directly, so no dialog stays open after the test.
      SwingUtilities.getWindowAncestor(message).dispose();
      assertEquals(0, ed.getDrawingModel().getShapeList().size());
      return null;
    });
  }

  /** The component of the type that a dialog shown shows, once it is shown. */
  static <T> T shown(Class<T> type) throws Exception {
    // Checks every showing JDialog every 50 ms, for up to about 5 seconds, for one whose content
    // pane's first component is of type; throws an AssertionError if none appears.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && type.isInstance(((JDialog) w).getContentPane().getComponent(0))) {
          return type.cast(((JDialog) w).getContentPane().getComponent(0));
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Whether an object character of the document carries the shape. */
  boolean inText(DrawingObject shape) {
    // Tests every offset from 0 to the document length, one character element at a time, and
    // compares the attached drawing object by identity.
    XMLDocument doc = (XMLDocument) ed.getDocument();
    for (int p = 0; p < doc.getLength(); p++) {
      if (ElementProperties.getDrawingObject(doc.getCharacterElement(p).getAttributes()) == shape) return true;
    }
    return false;
  }

  /**
   * Sends only a KEY_PRESSED with no character, as an arrow, Home, End, Delete or Backspace gives,
   * then paints the pane.
   */
  void key(int code) {
    ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    MainWindowTests.paint(ed);
  }

  /** A drag with the mouse on the page, then the page shown. */
  void drag(int x1, int y1, int x2, int y2) {
    // A press and release at one point serves throughout as a plain click.
    mouse(ed, MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(ed, MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(ed, MouseEvent.MOUSE_RELEASED, x2, y2);
    MainWindowTests.paint(ed);
  }

  /** The dark pixels within 6 pixels of (x, y). */
  static int ink(BufferedImage image, int x, int y) {
    // Counts a 13 by 13 square around (x, y), so at most 169; a pixel is dark when its blue byte
    // is below 128. Points closer than 6 pixels to the image's edge make getRGB throw.
    int n = 0;
    for (int i = x - 6; i <= x + 6; i++) {
      for (int j = y - 6; j <= y + 6; j++) {
        if ((image.getRGB(i, j) & 0xff) < 128) n++;
      }
    }
    return n;
  }

  /** The document saved as RTF. */
  String rtf() throws Exception {
    // Exports the whole current document on each call, so every comparison sees the state at that
    // moment.
    StringWriter out = new StringWriter();
    new RtfExporter(out, (XMLDocument) ed.getDocument()).exportDocument();
    return out.toString();
  }

  /** Lines of "Some line", then a text box drawn right of their start from dy below the first line's top; the first line's place. */
  Rectangle boxOverTheLines(int lines, int dy) throws Exception {
    // "Some line\n" is 10 characters, so line n starts at offset 10(n - 1); the box is 200 by 60
    // and starts 250 pixels right of the first line's start.
    MainWindowTests.type(ed, "Some line\n".repeat(lines));
    MainWindowTests.paint(ed);
    Rectangle first = ed.modelToView(0);
    draw("TEXTBOX", first.x + 250, first.y + dy, 200, 60);
    return first;
  }

  /** "Body", then in the header view "Head" and a text box drawn right of it; the caret's place after "Head". */
  Rectangle boxInTheHeader() throws Exception {
    // The header and footer view is switched on before typing, so "Head" and the box go into the
    // header; the 100 by 40 box starts 100 pixels right of the caret.
    MainWindowTests.type(ed, "Body");
    MainWindowTests.runCommand(f, "ViewHeaderFooter");
    MainWindowTests.type(ed, "Head");
    Rectangle head = ed.modelToView(ed.getCaretPosition());
    draw("TEXTBOX", head.x + 100, head.y, 100, 40);
    return head;
  }

  /** The document opened, once the background formatter has laid out its last page. */
  WriteEditorPane laidOut() throws Exception {
    // Polls every 50 ms, for up to 10 seconds, until the first child of the root view reports load
    // state 2. It returns the pane even if that never happens, leaving the later assertions to
    // fail.
    WriteEditorPane pane = on(() -> f.getActivePanel().getDocumentModel());
    for (int i = 0; i < 200 && on(() -> ((TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0)).getHelper().getLoadState()) != 2; i++) {
      Thread.sleep(50);
    }
    return pane;
  }

  /** The tool chosen on the drawing bar, then a drag on the page from (x, y) over w, h. */
  void draw(String tool, int x, int y, int w, int h) {
    // No paint follows, so callers paint before reading pixels.
    action(tool).actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, tool));
    mouse(ed, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(ed, MouseEvent.MOUSE_DRAGGED, x + w, y + h);
    mouse(ed, MouseEvent.MOUSE_RELEASED, x + w, y + h);
  }

  /**
   * Looks the name up in the drawing host's action map; a name with no entry gives null.
   */
  Action action(String name) {
    return f.getDrawingHost().getActionMap().get(name);
  }

  /** The item for command on the popup menu a right click at (x, y) on the page shows, or null. */
  JMenuItem popupItem(int x, int y, String command) {
    // Any menu path left from an earlier popup is cleared first, so the path read below belongs to
    // this click.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      // The press carries popupTrigger true and the release false; button 3 with the meta mask is
      // the right click.
      ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK, x, y, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
    }
    // Element 0 of the selected path is taken as the popup, and its items are compared by action
    // command.
    for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()) {
      if (command.equals(((JMenuItem) e).getActionCommand())) return (JMenuItem) e;
    }
    return null;
  }

  JMenuItem item(JMenu menu, String command) {
    for (Component c : menu.getPopupMenu().getComponents()) {
      // An item matches when its Action is the very object the drawing host maps to command, not
      // when its text matches.
      if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == action(command)) return (JMenuItem) c;
    }
    return null;
  }

  /**
   * The top of the shape's bounds, in view pixels.
   */
  int top(DrawingObject shape) {
    return ed.getDrawingView().getViewBounds(shape).y;
  }

  /** The result of c run on the event thread. */
  static <T> T on(Callable<T> c) throws Exception {
    // One-element arrays carry the result and any failure out of the event-thread lambda.
    Object[] r = new Object[1];
    Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        r[0] = c.call();
      } catch (Throwable t) {
        // An assertion failure on the event thread is kept here and rethrown on the test thread,
        // wrapped in an AssertionError, so the test fails instead of the error being lost.
        failure[0] = t;
      }
    });
    if (failure[0] != null) throw new AssertionError(failure[0]);
    @SuppressWarnings("unchecked")
    T t = (T) r[0];
    return t;
  }
}
