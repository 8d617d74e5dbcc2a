/*
 * Drives the drawing tool bar's actions at two levels. Small unit tests build an Editor and a Host
 * whose actions DrawingActions2 registers, run commands by name, synthesise mouse drags, and check
 * the resulting shapes, their order, the handler's events and undo. A windowed test uses the real
 * frame to draw, group, export to RTF and ungroup shapes. The Editor feeds its mouse events to a
 * HandlerManager that records every action event, and the Host shares that editor's model with the
 * registered actions, so a command's effect shows in editor.model and editor.events. A tool must
 * be chosen with run before the drag that draws with it.
 */
package com.tf.write.text.xml.drawing.action;

import static com.tf.write.MainWindowTests.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.common.awt.ScreenMetrics;
import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.HandlerActionEvent;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.io.StringWriter;
import java.util.List;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The drawing tool bar's actions as the hosts register them (DrawingActions2). */
class DrawingToolsTest {

  /** An editor component hosting drawing, as WriteEditorPane is. */
  static class Editor extends JComponent implements DrawingHost {
    final DrawingModel model = new DrawingModel();
    final HandlerManager handler = new HandlerManager();
    /**
     * Every action event the handler fires, in arrival order; the tests read its size and the
     * first entry's type and shapes.
     */
    final List<HandlerActionEvent> events = new ArrayList<>();

    /**
     * The recorder and the component are wired before any event is dispatched, so the first drag's
     * events are already captured.
     */
    Editor() {
      handler.addHandlerActionListener(events::add);
      handler.setComponent(this);
      // the pane's mouse dispatcher hands its events to the drawing handlers
      addMouseListener(handler);
      addMouseMotionListener(handler);
    }

    public HandlerManager getDrawingHandler() {
      return handler;
    }

    public DrawingModel getDrawingModel() {
      return model;
    }

    /**
     * Sends a press at (x1, y1) and then a release at (x2, y2) with the first button and click
     * count 1, and no drag events between them. The handler takes the shape's extent from these
     * two points alone: the line drawn from (200, 100) to (100, 50) comes out flipped on both
     * axes.
     */
    void drag(int x1, int y1, int x2, int y2) {
      dispatchEvent(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
      dispatchEvent(new MouseEvent(this, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
    }
  }

  /** The frame's drawing host, as WriteDrawingHost2 is. */
  static class Host implements DialogCallback {
    final Editor editor = new Editor();
    final ActionMap actions = new ActionMap();
    /**
     * The undo manager the registered actions record into; the order test undoes through it.
     */
    final DrawingUndoManager undo = new DrawingUndoManager();

    Host() {
      // Registration fills actions with the commands that run looks up by name, so it must finish
      // before run is first called.
      DrawingActions2.registerActions(this);
    }

    public DrawingModel getDrawingModel() {
      return editor.model;
    }

    public JComponent getComponent() {
      return editor;
    }

    public ActionMap getDrawingActionMap() {
      return actions;
    }

    public DrawingUndoManager getUndoManager() {
      return undo;
    }

    /**
     * Calls the command with a null event, so the registered actions must not read it. An
     * unregistered name makes ActionMap.get return null, and the call then throws
     * NullPointerException.
     */
    void run(String command) {
      actions.get(command).actionPerformed(null);
    }
  }

  @Test
  void shapeToolsDrawIntoTheEditorsDrawing() {
    Host host = new Host();
    host.run("RECTANGLE");
    host.editor.drag(10, 10, 110, 60);

    ShapeList shapes = host.editor.model.getShapeList();
    assertEquals(1, shapes.size());
    DrawingObject rect = shapes.get(0);
    assertEquals(1, rect.getShapeType());
    assertNotEquals(0, rect.getShapeId());
    // The expected bounds multiply before dividing. At 96 dpi the drag from (10, 10) to (110, 60)
    // gives x = y = 10 * 1440 / 96 = 150 twips, a width of 100 * 1440 / 96 = 1500 and a height of
    // 50 * 1440 / 96 = 750. At other resolutions, integer division truncates.
    int dpi = ScreenMetrics.getDpi(); // the drag in twips at the screen's resolution
    assertEquals(new Rectangle(10 * 1440 / dpi, 10 * 1440 / dpi, 100 * 1440 / dpi, 50 * 1440 / dpi), ((BoundedShape) rect.getBounds()).getRectangle());
    assertNotNull(rect.getFillFormat());
    assertNotNull(rect.getLineFormat());
    assertTrue(rect.isSelected());
    // Drawing one shape fires exactly one handler event, and that event carries the new shape.
    assertEquals(1, host.editor.events.size());
    assertEquals(4, host.editor.events.get(0).getType());
    assertSame(rect, host.editor.events.get(0).getShapes().getShape(0));

    // the editor finds the new shape by the id it writes into the document
    assertSame(rect, host.editor.model.getRootGroup().getDrawingObject(rect.getId()));

    host.run("LINE");
    // This drag runs right to left and bottom to top, which is why both flips are expected.
    host.editor.drag(200, 100, 100, 50);
    DrawingObject line = shapes.get(1);
    assertEquals(20, line.getShapeType());
    assertNotNull(line.getFillFormat());
    assertTrue(line.isFlipH() && line.isFlipV());
    assertNotEquals(rect.getShapeId(), line.getShapeId());

    host.run("OVAL");
    // A zero-size drag still adds a shape, as the count of three shows.
    host.editor.drag(0, 0, 0, 0);
    assertEquals(3, shapes.get(2).getShapeType());
    assertEquals(3, shapes.size());
  }

  @Test
  void orderCommandsMoveTheSelectedShapeTellTheEditorAndUndo() {
    Host host = new Host();
    ShapeList shapes = host.editor.model.getShapeList();
    DrawingObject a = new OutlinedShape(1), b = new OutlinedShape(3), c = new OutlinedShape(20);
    shapes.add(a);
    shapes.add(b);
    shapes.add(c);
    a.setSelected(true);

    // Each command moves only the selected shape a, and index 0 is the back. Front puts a last,
    // backward moves it one step toward index 0, back puts it first, and forward moves it one step
    // toward the end.
    host.run("BRINGTOFRONT");
    assertEquals(List.of(b, c, a), order(shapes));
    // the editor hears of the new order (3) to lay the shapes out again
    assertEquals(3, host.editor.events.get(0).getType());
    host.run("SENDBACKWARD");
    assertEquals(List.of(b, a, c), order(shapes));
    host.run("SENDTOBACK");
    assertEquals(List.of(a, b, c), order(shapes));
    host.run("BRINGFORWARD");
    assertEquals(List.of(b, a, c), order(shapes));

    // One undo reverts only the last command, BRINGFORWARD, restoring the order that SENDTOBACK
    // left.
    host.undo.undo();
    assertEquals(List.of(a, b, c), order(shapes));
  }

  @Test
  void groupInTheEditorIsOneObjectInTheTextSavedAsAShapeGroupAndUngroupGivesItsShapesBack() throws Exception {
    // The test needs a real display. The frame is shown, edited on the event dispatch thread, and
    // disposed in finally even when an assertion fails.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    // Errors raised inside the event-thread block are kept here and rethrown afterwards, wrapped
    // in an AssertionError with the inner error as its cause.
    Throwable[] failure = new Throwable[1];
    try {
      f.open(null);
      SwingUtilities.invokeAndWait(() -> {
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          ed.replaceSelection("Text");
          TextDocumentView pages = (TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0);
          // a rectangle and an oval drawn with the tools, both selected, grouped by the drawing bar's Group
          for (String tool : new String[] {"RECTANGLE", "OVAL"}) {
            f.getDrawingHost().getActionMap().get(tool).actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, tool));
            // The rectangle spans x 300 to 400 and the oval x 450 to 550, both y 300 to 360. The
            // group therefore starts at (300, 300) and is 550 - 300 = 250 pixels wide, and its
            // second child starts at 450 with width 100.
            int x = tool.equals("OVAL") ? 450 : 300;
            mouse(ed, MouseEvent.MOUSE_PRESSED, x, 300);
            mouse(ed, MouseEvent.MOUSE_DRAGGED, x + 100, 360);
            mouse(ed, MouseEvent.MOUSE_RELEASED, x + 100, 360);
          }
          ShapeList shapes = ed.getDrawingModel().getShapeList();
          shapes.get(0).setSelected(true);
          shapes.get(1).setSelected(true);
          pages.setCurrentView(pages.getLayout().getChild(0));
          f.getDrawingHost().getActionMap().get("GROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "GROUP"));

          // one object in the text, the group of the two, standing where they stood
          assertEquals(1, shapes.size());
          DrawingContainer group = (DrawingContainer) shapes.get(0);
          assertEquals(2, group.getChildCount());
          XMLDocument doc = (XMLDocument) ed.getDocument();
          assertEquals(1, objectsInText(ed));
          MainWindowTests.paint(ed); // shown
          DrawingContainerView view = (DrawingContainerView) pages.getSectionView(0);
          Rectangle g = view.getViewBounds(group), o = view.getViewBounds(group.getChild(1));
          // Positions and widths pass when within 2 pixels either way, because the difference must
          // be below 3.
          assertTrue(Math.abs(g.x - 300) < 3 && Math.abs(g.y - 300) < 3 && Math.abs(g.width - 250) < 3, g.toString());
          assertTrue(Math.abs(o.x - 450) < 3 && Math.abs(o.width - 100) < 3, o.toString());

          // saved as RTF: a shape group, its two shapes after it
          StringWriter rtf = new StringWriter();
          new RtfExporter(rtf, doc).exportDocument();
          String out = rtf.toString();
          // Each search starts past the previous hit: the group's opening, then the first shape
          // opening after it, then the next one. A relLeft property must also follow the second
          // shape.
          int grp = out.indexOf("{\\shpgrp"), first = out.indexOf("{\\shp{", grp), second = out.indexOf("{\\shp{", first + 1);
          assertTrue(grp >= 0 && first > grp && second > first && out.indexOf("{\\sn relLeft}", second) > second, out);

          // Ungroup: the two shapes stand in the text again as two objects, where they stood
          f.getDrawingHost().getActionMap().get("UNGROUP").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, "UNGROUP"));
          assertEquals(2, shapes.size());
          assertEquals(2, objectsInText(ed));
          MainWindowTests.paint(ed);
          Rectangle r = view.getViewBounds(shapes.get(1));
          assertTrue(Math.abs(r.x - 450) < 3 && Math.abs(r.y - 300) < 3 && Math.abs(r.width - 100) < 3, r.toString());
        } catch (Throwable e) {
          failure[0] = e;
        }
      });
      if (failure[0] != null) throw new AssertionError(failure[0]);
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  /** The objects of the drawing's root group standing in the editor's text. */
  private static int objectsInText(WriteEditorPane ed) {
    XMLDocument doc = (XMLDocument) ed.getDocument();
    int objects = 0;
    for (int p = 0; p < doc.getLength(); p++) {
      DrawingObject o = com.tf.write.text.xml.ElementProperties.getDrawingObject(doc.getCharacterElement(p).getAttributes());
      if (o != null && o.getParent() == ed.getDrawingModel().getRootGroup()) objects++;
    }
    return objects;
  }

  /**
   * Copies the shapes into a plain list with index 0 first, so assertEquals can compare them with
   * List.of.
   */
  private static List<DrawingObject> order(ShapeList shapes) {
    List<DrawingObject> l = new ArrayList<>();
    for (int i = 0; i < shapes.size(); i++) l.add(shapes.get(i));
    return l;
  }
}
