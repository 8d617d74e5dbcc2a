package com.tf.write.text.xml.view5.view;

import static com.tf.write.MainWindowTests.button;
import static com.tf.write.MainWindowTests.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.action.InsertTable;
import com.tf.write.text.xml.drawing.action.DrawingActions;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.FrameLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A table inserted, a rectangle drawn (filled and moved), a picture inserted and a text box typed into in a blank document stand on its page where they were put; a group read from a file stands at its place with its shapes and is saved in RTF as a shape group. */
class ShapesAndTablesOnPagesTest {

  private static WriteEditorPane editor(WriteFrame f) {
    return f.getActivePanel().getDocumentModel();
  }

  private static TextDocumentView pages(WriteEditorPane ed) {
    return (TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0);
  }

  /** step run on the event thread; an assertion it fails is thrown here, any other exception as an AssertionError around it. */
  private static void onEdt(Step step) throws Exception {
    AssertionError[] failure = new AssertionError[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (AssertionError e) {
        failure[0] = e;
      } catch (Exception e) {
        failure[0] = new AssertionError(e);
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  private interface Step {
    void run() throws Exception;
  }

  /** The Text Box tool, dragged from (400, 400) to (600, 500). */
  private static void drawTextBox(WriteFrame f, WriteEditorPane ed) {
    button(f.getContentPane(), "TEXTBOX").doClick();
    mouse(ed, MouseEvent.MOUSE_PRESSED, 400, 400);
    mouse(ed, MouseEvent.MOUSE_DRAGGED, 500, 450);
    mouse(ed, MouseEvent.MOUSE_RELEASED, 600, 500);
  }

  @Test
  void insertedTableAndDrawnRectangleAreLaidOut() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        new InsertTable().actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, ""));
        // the table's first cells side by side on the first line of the page
        Rectangle c1 = ed.modelToView(0), c2 = ed.modelToView(1);
        assertEquals(c1.y, c2.y);
        assertTrue(c2.x > c1.x + 50, c1 + " " + c2);

        // the Rectangle tool, dragged from (500, 450) to (650, 550)
        button(f.getContentPane(), "RECTANGLE").doClick();
        mouse(ed, MouseEvent.MOUSE_PRESSED, 500, 450);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, 600, 500);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, 650, 550);
        mouse(ed, MouseEvent.MOUSE_RELEASED, 650, 550);
        DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
        ChildView page = pages(ed).getLayout().getChild(0);
        // the page's view of the shape is known to the drawing view, which paints it there
        assertNotNull(pages(ed).getShapeViewMap().get(rect));
        Layout shape = (Layout) ((BlockLayout2) page.getLayout()).getItemList().get(0);
        int x = UnitConverter.toPixelsScaled(page.getOffset(0) + shape.originX, 1f);
        int y = UnitConverter.toPixelsScaled(page.getOffset(1) + shape.originY, 1f);
        // where it was drawn (its offset from its anchor line, not a page position)
        assertTrue(Math.abs(x - 500) < 3 && Math.abs(y - 450) < 3, x + "," + y);

        // filled red from the drawing bar and dragged by (100, 50) with the select tool, it
        // keeps its size and fill and stands where it was dropped
        Action fill = f.getDrawingHost().getActionMap().get("FILLCOLOR");
        fill.putValue("Color", Color.RED);
        fill.actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "FILLCOLOR"));
        button(f.getContentPane(), "SELECT").doClick();
        ed.paintImmediately(ed.getVisibleRect()); // the shape's view is known to the select tool once painted
        mouse(ed, MouseEvent.MOUSE_PRESSED, 575, 500);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, 625, 525);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, 675, 550);
        mouse(ed, MouseEvent.MOUSE_RELEASED, 675, 550);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        Rectangle moved = ((DrawingContainerView) pages(ed).getSectionView(0)).modelToView(rect, rect.getClientBounds());
        assertTrue(Math.abs(moved.x - 600) < 3 && Math.abs(moved.y - 500) < 3 && Math.abs(moved.width - 150) < 3 && Math.abs(moved.height - 100) < 3, moved.toString());
        assertEquals(Color.RED.getRGB() & 0xffffff, rect.getFillFormat().getFillColor().getRgb() & 0xffffff);

        // Insert > Picture of 60 x 60 pixels in the paragraph below the table: the line grows to
        // it, the caret after it stands past it, and the drawing view places it in the line
        XMLDocument doc = (XMLDocument) ed.getDocument();
        int at = doc.getParagraphElement(doc.getTableElement(0).getEndOffset()).getEndOffset() - 1;
        ed.setCaretPosition(at);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        DrawingActions.insertPictureBytes(f.getDrawingHost(), png.toByteArray(), 1);
        Rectangle before = ed.modelToView(at), after = ed.modelToView(at + 1);
        assertTrue(before.height >= 55 && after.x - before.x >= 55, before + " " + after);
        DrawingObject picture = ed.getDrawingModel().getShapeList().get(1);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        Rectangle shown = ((DrawingContainerView) pages(ed).getSectionView(0)).modelToView(picture, picture.getClientBounds());
        assertTrue(Math.abs(shown.x - before.x) < 10 && Math.abs(shown.y + shown.height - before.y - before.height) < 20, shown + " " + before);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void textTypedIntoADrawnTextBoxShowsInTheBox() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        // the Text Box tool, dragged from (400, 400) to (600, 500), then typed into
        drawTextBox(f, ed);
        int start = ed.getCaretPosition();
        ed.replaceSelection("Hello box");
        // the text's lines stand in the box: a character further on stands further right
        Rectangle first = ed.modelToView(start), sixth = ed.modelToView(start + 5);
        Rectangle box = new Rectangle(400, 400, 200, 100);
        assertTrue(box.contains(first.getLocation()) && box.contains(sixth.getLocation()) && sixth.x > first.x + 10 && first.height < 50, first + " " + sixth);
        // and is painted there (inked across more than a paragraph mark's width)
        BufferedImage image = MainWindowTests.paint(ed);
        int inked = 0;
        for (int x = first.x; x < 595; x++) {
          for (int y = first.y; y < first.y + first.height; y++) {
            if ((image.getRGB(x, y) & 0xff) < 128) {
              inked++;
              break;
            }
          }
        }
        assertTrue(inked > 25, "inked columns " + inked);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  /** A 144 x 72 pt group, 72 pt right of the text: a red rectangle in the left half of its 2000 x 1000 space, a blue oval in the right half. */
  private static File groupFile() throws Exception {
    File file = File.createTempFile("group", ".xml");
    file.deleteOnExit();
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" xmlns:v=\"urn:schemas-microsoft-com:vml\">"
        + "<w:body><w:p><w:r><w:t>Text</w:t></w:r><w:r><w:pict><v:group id=\"_x0000_s1026\" style=\"position:absolute;margin-left:72pt;margin-top:36pt;width:144pt;height:72pt\" coordorigin=\"0,0\" coordsize=\"2000,1000\">"
        + "<v:rect id=\"_x0000_s1027\" style=\"position:absolute;left:0;top:0;width:1000;height:1000\" fillcolor=\"red\"/>"
        + "<v:oval id=\"_x0000_s1028\" style=\"position:absolute;left:1000;top:0;width:1000;height:1000\" fillcolor=\"blue\"/></v:group></w:pict></w:r></w:p></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    return file;
  }

  @Test
  void groupReadFromWordMLShowsAtItsPlaceWithItsShapes() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = groupFile();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        // one object in the text, the group, holding the two shapes
        assertEquals(1, ed.getDrawingModel().getShapeList().size());
        DrawingContainer group = (DrawingContainer) ed.getDrawingModel().getShapeList().get(0);
        assertEquals(2, group.getChildCount());
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        DrawingContainerView view = (DrawingContainerView) pages(ed).getSectionView(0);
        Rectangle g = view.getViewBounds(group), r = view.getViewBounds(group.getChild(0)), o = view.getViewBounds(group.getChild(1));
        Rectangle text = ed.modelToView(0);
        assertTrue(g.x > text.x + 50 && g.y > text.y + 25 && Math.abs(g.width - 2 * g.height) < 3, g + " " + text);
        assertEquals(new Rectangle(g.x, g.y, g.width / 2, g.height), r);
        assertEquals(new Rectangle(g.x + g.width / 2, g.y, g.width / 2, g.height), o);
        // and both are painted there
        BufferedImage image = MainWindowTests.paint(ed);
        assertEquals(0xff0000, image.getRGB((int) r.getCenterX(), (int) r.getCenterY()) & 0xffffff);
        assertEquals(0x0000ff, image.getRGB((int) o.getCenterX(), (int) o.getCenterY()) & 0xffffff);
        // saved as RTF: a shape group, its two shapes inside it placed in its space
        java.io.StringWriter rtf = new java.io.StringWriter();
        new RtfExporter(rtf, (XMLDocument) ed.getDocument()).exportDocument();
        String out = rtf.toString();
        int grp = out.indexOf("{\\shpgrp"), first = out.indexOf("{\\shp{", grp), second = out.indexOf("{\\shp{", first + 1);
        int groupLeft = out.indexOf("{\\sn groupLeft}", grp), rel = out.indexOf("{\\sn relLeft}", first);
        assertTrue(grp >= 0 && groupLeft > grp && first > groupLeft && rel > first && second > rel && out.indexOf("{\\sn relLeft}", second) > second, out);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aShapeInFrontOfTextStaysBelowItsParagraphBesideASquareShape() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = File.createTempFile("square", ".rtf");
    file.deleteOnExit();
    // a Square rectangle at the first paragraph's start, and an oval in front of text 40 x 40 px (600 twips) right of and below the second's
    String shape = "{\\shp{\\*\\shpinst\\shpleft%d\\shptop%d\\shpbottom%d\\shpright%d\\shpbxcolumn\\shpbxignore\\shpbypara\\shpbyignore\\shpwr%d\\shpwrk0\\shpfblwtxt0{\\sp{\\sn shapeType}{\\sv %d}}}}";
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 DejaVu Serif;}}\\pard\\plain\\fs24 First paragraph" + String.format(shape, 0, 0, 1000, 1400, 2, 1)
        + "\\par Second paragraph" + String.format(shape, 600, 600, 1600, 2000, 3, 3) + "\\par}").getBytes(StandardCharsets.US_ASCII));
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        DrawingObject square = ed.getDrawingModel().getShapeList().get(0), oval = ed.getDrawingModel().getShapeList().get(1);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        DrawingContainerView view = (DrawingContainerView) pages(ed).getSectionView(0);
        Rectangle s = view.getViewBounds(square), o = view.getViewBounds(oval);
        Rectangle first = ed.modelToView(0), second = ed.modelToView(ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Second"));
        // the text wraps right of the square, and the oval stands from the column and the second paragraph
        assertTrue(first.x >= s.x + s.width && second.x >= s.x + s.width, s + " " + first + " " + second);
        assertTrue(Math.abs(o.x - s.x - 40) < 3 && Math.abs(o.y - second.y - 40) < 3, o + " " + s + " " + second);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aSquareShapeStillWrapsItsLinesAfterTextIsTypedAboveIt() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = File.createTempFile("square", ".rtf");
    file.deleteOnExit();
    // a Square rectangle at the second paragraph's start, 2000 twips right of the column, over its first lines
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 DejaVu Serif;}}\\pard\\plain\\fs24 First\\par {\\shp{\\*\\shpinst\\shpleft2000\\shptop0"
        + "\\shpright4000\\shpbottom1000\\shpbxcolumn\\shpbypara\\shpwr2{\\sp{\\sn shapeType}{\\sv 1}}}}" + "Words beside the square. ".repeat(12) + "\\par}")
        .getBytes(StandardCharsets.US_ASCII));
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        ed.setCaretPosition(0);
        MainWindowTests.type(ed, "Top\n"); // the square's paragraph a line lower, its lines kept
        MainWindowTests.paint(ed);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        Rectangle s = ((DrawingContainerView) pages(ed).getSectionView(0)).getViewBounds(ed.getDrawingModel().getShapeList().get(0));
        String text = ed.getDocument().getText(0, ed.getDocument().getLength());
        for (int p = 0; p < text.length(); p++) {
          Rectangle c = ed.modelToView(p);
          assertTrue(!Character.isLetter(text.charAt(p)) || !s.contains(c.x, c.y + c.height / 2), p + " " + c + " under " + s);
        }
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aShapeInATableCellStandsFromItsParagraph() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = File.createTempFile("cellshape", ".rtf");
    file.deleteOnExit();
    // a rectangle in front of text in the first cell, 40 x 40 px (600 twips) right of the column and below its paragraph (RTF's default place)
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 DejaVu Serif;}}\\pard\\plain\\fs24 Before\\par\\trowd\\cellx4000\\cellx8000\\pard\\intbl One"
        + "{\\shp{\\*\\shpinst\\shpleft600\\shptop600\\shpright1600\\shpbottom1600\\shpwr3{\\sp{\\sn shapeType}{\\sv 1}}}}\\cell Two\\cell\\row\\pard After\\par}")
        .getBytes(StandardCharsets.US_ASCII));
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        Rectangle r = ((DrawingContainerView) pages(ed).getSectionView(0)).getViewBounds(ed.getDrawingModel().getShapeList().get(0));
        Rectangle column = ed.modelToView(0), one = ed.modelToView(ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("One"));
        assertTrue(Math.abs(r.x - column.x - 40) < 3 && Math.abs(r.y - one.y - 40) < 3, r + " " + column + " " + one);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aShapeInACellOfAPositionedTableIsShownFromItsParagraph() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = File.createTempFile("floatshape", ".rtf");
    file.deleteOnExit();
    // the table floats 2 inches right of the column and half an inch below "After"; its second cell holds a rectangle 40 px right of the column and below "Two"
    Files.write(file.toPath(), ("{\\rtf1\\ansi{\\fonttbl{\\f0 DejaVu Serif;}}\\pard\\plain\\fs24 Before\\par\\trowd\\tphcol\\tposx2880\\tposy720\\tpvpara\\cellx2000\\cellx4000\\pard\\intbl One\\cell Two"
        + "{\\shp{\\*\\shpinst\\shpleft600\\shptop600\\shpright1600\\shpbottom1600\\shpbxcolumn\\shpbypara\\shpwr3{\\sp{\\sn shapeType}{\\sv 1}}}}\\cell\\row\\pard After\\par}")
        .getBytes(StandardCharsets.US_ASCII));
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        pages(ed).setCurrentView(pages(ed).getLayout().getChild(0));
        Rectangle r = ((DrawingContainerView) pages(ed).getSectionView(0)).getViewBounds(ed.getDrawingModel().getShapeList().get(0));
        Rectangle column = ed.modelToView(0), two = ed.modelToView(ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Two"));
        assertTrue(two.x > column.x + 192 && Math.abs(r.x - column.x - 40) < 3 && Math.abs(r.y - two.y - 40) < 3, r + " " + column + " " + two);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aClickOnATextBoxsTextPutsTheCaretThere() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(null);
      int[] at = new int[2];
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane ed = editor(f);
        ed.replaceSelection("Body");
        drawTextBox(f, ed);
        at[0] = ed.getCaretPosition();
        ed.replaceSelection("Hello box");
        ed.setCaretPosition(1);
      });
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane ed = editor(f);
        ed.paintImmediately(ed.getVisibleRect()); // the box's view is known to the select tool once painted
        try {
          // a click between "Hello" and "box" puts the caret there, in the box's text
          Rectangle sixth = ed.modelToView(at[0] + 5);
          mouse(ed, MouseEvent.MOUSE_PRESSED, sixth.x + 1, sixth.y + sixth.height / 2);
          mouse(ed, MouseEvent.MOUSE_RELEASED, sixth.x + 1, sixth.y + sixth.height / 2);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        at[1] = ed.getCaretPosition();
      });
      assertEquals(at[0] + 5, at[1]);
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void textBoxesInATableCellAndInTheHeaderShowTheirText() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    String box = "<w:r><w:pict><v:rect style=\"position:absolute;margin-left:200pt;margin-top:36pt;width:144pt;height:72pt\"><v:textbox><w:txbxContent><w:p><w:r><w:t>Boxed words</w:t></w:r></w:p></w:txbxContent></v:textbox></v:rect></w:pict></w:r>";
    File file = File.createTempFile("boxes", ".xml");
    file.deleteOnExit();
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" xmlns:v=\"urn:schemas-microsoft-com:vml\"><w:body>"
        + "<w:tbl><w:tblGrid><w:gridCol w:w=\"4000\"/></w:tblGrid><w:tr><w:tc><w:tcPr><w:tcW w:w=\"4000\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>Cell</w:t></w:r>" + box + "</w:p></w:tc></w:tr></w:tbl>"
        + "<w:p/><w:sectPr><w:hdr w:type=\"odd\"><w:p><w:r><w:t>Head</w:t></w:r>" + box + "</w:p></w:hdr></w:sectPr></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        // the cell's box lays its words out in a line: "words" stands right of "Boxed"
        int at = ed.getDocument().getText(0, ed.getDocument().getLength()).indexOf("Boxed");
        Rectangle first = ed.modelToView(at), seventh = ed.modelToView(at + 6);
        assertTrue(seventh.x > first.x + 20 && seventh.y == first.y, first + " " + seventh);
        // and the header's box on the page has its line
        BlockLayout header = ((BlockLayout2) pages(ed).getLayout().getChild(0).getLayout()).getStartFloat();
        assertTrue(((Layout) header.getShapeList().get(0)).getChildCount() > 0);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aPointInAGroupsSecondShapeHitsThatShape() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = groupFile();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    try {
      f.open(file.getPath());
      onEdt(() -> {
        WriteEditorPane ed = editor(f);
        DrawingContainer group = (DrawingContainer) ed.getDrawingModel().getShapeList().get(0);
        PageView view = (PageView) ((PageView3) pages(ed).getLayout().getChild(0)).findShapeView(group);
        // a point three quarters across the group, half way down, is in the oval: it is hit and
        // the allocation handed on becomes the oval's box, the group's right half
        Rectangle a = new Rectangle(0, 0, view.getSize(0), view.getSize(1));
        ChildView hit = view.getViewAt(a.width * 3 / 4, a.height / 2, a);
        assertTrue(hit != null && ((DrawingObjectLayout) hit.getLayout()).getShape() == group.getChild(1), "" + hit);
        assertEquals(view.getSize(0), a.x + a.width, 2);
        assertEquals(view.getSize(0) / 2, a.x, 2);
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aShapeAddedWithoutAnOrderDoesNotLetAnAcceptedFloatInAgain() {
    BlockLayout2 block = new BlockLayout2(null, 0, false);
    assertTrue(block.addFloatRect(new Rectangle(0, 0, 10, 10), 5));
    block.addShape(new FrameLayout(null, 0, 0), -1);
    assertFalse(block.addFloatRect(new Rectangle(0, 0, 10, 10), 5));
  }
}
