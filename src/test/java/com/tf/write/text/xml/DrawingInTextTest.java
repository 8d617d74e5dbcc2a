/*
 * Tests that a shape drawn with the mouse and a picture inserted from bytes each become one object
 * character in the document text, and that deleting that character also removes the shape from the
 * drawing model. A second test checks that dragging an arc's adjust handle inside its rect leaves
 * the arc's bounds unchanged. Each test builds a WriteEditorPane on the Swing event thread and
 * wraps it in a Host, which passes the pane's model, view and undo manager to the registered
 * drawing actions. The test then drives tools and handlers with synthetic mouse events and finds
 * shapes in the text by scanning character elements.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.HitInfo;
import com.tf.drawing.handler.EditHandler;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.write.text.xml.drawing.TrackerSelector;
import com.tf.write.text.xml.drawing.action.AddShapeAction;
import com.tf.write.text.xml.drawing.action.DrawingActions;
import com.tf.write.text.xml.drawing.action.DrawingActions2;
import com.tf.write.ui.WriteResources2;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Drawing in a document: shapes and pictures stand in the text as object characters in a w:pict, and leave with them. */
class DrawingInTextTest {

  /** The window's drawing host, as WriteDrawingHost2 is, over one editor pane. */
  static class Host implements DialogCallback {
    /**
     * Every getter delegates to this one pane, so the model, the view and the undo manager the
     * actions receive all belong to the same editor.
     */
    final WriteEditorPane pane;
    /**
     * Filled by registerActions in the constructor; the first test looks up the "RECTANGLE" tool
     * here rather than in the kit.
     */
    final ActionMap actions = new ActionMap();

    Host(WriteEditorPane pane) {
      this.pane = pane;
      // Registration comes after the pane is assigned, so the host handed to it already answers
      // its getters with that pane.
      DrawingActions2.registerActions(this);
    }

    public DrawingModel getDrawingModel() {
      return pane.getDrawingModel();
    }

    public DrawingView getDrawingView() {
      return pane.getDrawingView();
    }

    public JComponent getComponent() {
      return pane;
    }

    public ActionMap getDrawingActionMap() {
      return actions;
    }

    public DrawingUndoManager getUndoManager() {
      return pane.getUndoManager();
    }
  }

  /**
   * Fires every kit action whose NAME matches, not just the first; a name with no match does
   * nothing rather than failing.
   */
  private static void run(WriteEditorPane pane, String name) {
    for (Action a : pane.getKit().getActions()) {
      if (name.equals(a.getValue(Action.NAME))) a.actionPerformed(new ActionEvent(pane, 0, null));
    }
  }

  /** The offset of the object character carrying the shape, or -1. */
  private static int offsetOf(XMLDocument doc, DrawingObject shape) {
    // Walks each offset in turn and compares the run's drawing object by identity, so only the
    // very same DrawingObject counts and the lowest matching offset wins.
    for (int i = 0; i < doc.getLength(); i++) {
      if (ElementProperties.getDrawingObject(doc.getCharacterElement(i).getAttributes()) == shape) return i;
    }
    return -1;
  }

  @Test
  void drawnShapesAndInsertedPicturesGoIntoTheTextAndLeaveWithIt() throws Exception {
    // invokeAndWait keeps the pane on the event thread; a Runnable cannot throw checked
    // exceptions, so ImageIO failures are rethrown as AssertionError and reach JUnit through
    // invokeAndWait.
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteResources2.initResources();
        WriteEditorPane pane = new WriteEditorPane();
        pane.setSize(800, 600);
        Host host = new Host(pane);
        XMLDocument doc = (XMLDocument) pane.getModel();
        // the pane's mouse dispatcher hands its events to its drawing handlers
        HandlerManager mouse = pane.getDrawingHandler();
        // Baseline length; once both shapes are deleted, the last assertion expects the text to be
        // back at exactly this length.
        int length = doc.getLength();

        // Arms the rectangle tool, then a press at (100,100) and a release at (200,150) draw it;
        // the new shape is first in the list and adds one character to the text.
        host.actions.get("RECTANGLE").actionPerformed(new ActionEvent(pane, 0, "RECTANGLE"));
        mouse.mousePressed(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON1));
        mouse.mouseReleased(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 150, 1, false, MouseEvent.BUTTON1));
        DrawingObject rect = pane.getDrawingModel().getShapeList().get(0);
        assertEquals(1, rect.getShapeType());
        assertEquals(length + 1, doc.getLength());
        int at = offsetOf(doc, rect);
        assertTrue(at >= 0);
        // in a w:pict, where the page views look for drawings
        assertNotNull(doc.findElement(at, XML.Tag.PICT));

        // Insert > Picture: a picture of 40 x 20 pixels, inline at the caret
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Caret just past the rectangle's character, so the picture's own character is expected at
        // at + 1.
        pane.setCaretPosition(at + 1);
        DrawingActions.insertPictureBytes(host, png.toByteArray(), 1);
        DrawingObject picture = pane.getDrawingModel().getShapeList().get(1);
        assertEquals(75, picture.getShapeType());
        assertEquals(at + 1, offsetOf(doc, picture));
        // The expected width is 600 for an image 40 pixels wide, so bounds are not held in image
        // pixels.
        assertEquals(600, picture.getBounds().getBounds().width);
        // The PNG bytes must be stored in the model's image store under the index that the
        // picture's format carries.
        assertNotNull(pane.getDrawingModel().getImageStore().getImage(picture.getPictureFormat().getImageIndex()));

        // the Delete key on the selected shape takes it out of the text and the drawing
        pane.select(at, at + 1);
        // Deleting only the rectangle's character removes it from both text and drawing; the
        // picture's character then moves down to offset at.
        run(pane, "delete-next");
        assertEquals(-1, offsetOf(doc, rect));
        assertEquals(1, pane.getDrawingModel().getShapeList().size());
        assertSame(picture, pane.getDrawingModel().getShapeList().get(0));
        // Backspace just after the picture takes the picture alone
        pane.setCaretPosition(at + 1);
        // From at + 1, backspace takes the picture's character at at, emptying the shape list and
        // restoring the baseline length.
        run(pane, "delete-previous");
        assertEquals(0, pane.getDrawingModel().getShapeList().size());
        assertEquals(length, doc.getLength());
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  void anArcsAdjustHandleDraggedInsideItsRectLeavesTheArcWhereItIs() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      pane.setSize(800, 600);
      Host host = new Host(pane);
      HandlerManager mouse = pane.getDrawingHandler();
      // an arc drawn with the shape tool, as RECTANGLE draws a rectangle
      AddShapeAction arcTool = new AddShapeAction("ARC", 19);
      arcTool.setView(host);
      arcTool.actionPerformed(new ActionEvent(pane, 0, "ARC"));
      mouse.mousePressed(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON1));
      mouse.mouseReleased(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 150, 1, false, MouseEvent.BUTTON1));
      DrawingObject arc = pane.getDrawingModel().getShapeList().get(0);
      // Copy of the bounds before the drag, compared with the bounds after release.
      Rectangle before = arc.getBounds().getBounds();

      // its first adjust handle pressed in its middle and dragged a little, staying inside its rect
      EditHandler tracker = (EditHandler) TrackerSelector.selectTracker(arc);
      tracker.setEditor(pane);
      Rectangle view = pane.getDrawingView().getViewBounds(arc);
      // The press lands at the centre of the arc's view rectangle, so a 2-pixel drag stays inside
      // it.
      int x = (int) view.getCenterX(), y = (int) view.getCenterY();
      tracker.setHitInfo(new HitInfo(pane.getDrawingPane().getFrame(arc), 10, new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
      tracker.mouseDragged(new MouseEvent(pane, MouseEvent.MOUSE_DRAGGED, 0, 0, x + 2, y + 2, 1, false, MouseEvent.BUTTON1));
      tracker.mouseReleased(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, 0, x + 2, y + 2, 1, false, MouseEvent.BUTTON1));
      assertEquals(before, arc.getBounds().getBounds());
    });
  }
}
