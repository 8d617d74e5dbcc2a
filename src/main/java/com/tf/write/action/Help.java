/*
 * Opens help topic 0 for the host window, or opens a debug window instead when the
 * write.developerMode system property is true. The debug window shows an element info panel above
 * a scrollable element tree for the active editor. It then prints both drawing containers and the
 * image store to standard output, recursing through grouped shapes.
 */
package com.tf.write.action;

import com.tf.common.manager.HelpManager;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.BlipStore;
import com.tf.drawing.DrawingSet;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.ElementInfoPanel;
import com.tf.write.text.ElementTreePanel;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.view5.format.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Show the main help page
 *
 */
public class Help extends WriteAction{
  public void actionPerformed(ActionEvent e) {
    // Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
    // case; any other value, or no property at all, takes the help path.
    if (Boolean.getBoolean("write.developerMode"))
      showDebugWindow(e);
    else
      HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 0);
  }

  /**
   * Dumps out information in order to help in debugging of the internal
   * structures of the document
   */
  private void showDebugWindow(ActionEvent e) {
    // Re-checks the property so this private method does nothing if it is ever reached outside
    // developer mode.
    if (!Boolean.getBoolean("write.developerMode"))
      return;

    WriteHost write = findContainer(e);
    // Each link of the host, command set and view chain is tested because the editor lookup below
    // dereferences all three.
    if (write == null)
      return;
    if (write.getCommandSet() == null)
      return;
    if (write.getCommandSet().getView() == null)
      return;

    EditorComponent ec = write.getCommandSet().getView().getEditor();

    // Create a window
    JFrame wnd = new JFrame("debug");
    // Disposing on close releases the frame's native resources instead of leaving a hidden frame
    // behind.
    wnd.addWindowListener(new WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent windowEvent) {
        wnd.dispose();
      }
    });
    Container content = wnd.getContentPane();
    content.setLayout(new BorderLayout());

    // Create several debuggers
    ElementInfoPanel eip = new ElementInfoPanel(ec);
    ElementTreePanel etp = new ElementTreePanel(ec);

    JScrollPane sp = new JScrollPane(etp);
    // Raises the horizontal scroll step to 30 so the wide tree scrolls sideways in larger jumps.
    sp.getHorizontalScrollBar().setUnitIncrement(30);

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, eip, sp);
    content.add(split);

    // Size and show
    wnd.setSize(640, 480);
    wnd.setVisible(true);
    split.setDividerLocation(100);

    // debug output for DrawingSet
    {
      DrawingSet drawingSet = ((XMLDocument) ec.getDocument()).getDrawings();
      // Only containers 0 and 1 are dumped, labelled body and header/footer respectively.
      for (int i = 0; i < 2; ++i) {
        String title = null;
        if (i == 0) {
          title = "BODY ////////////////////////";
        }
        if (i == 1) {
          title = "HDR/FTR /////////////////////";
        }
        System.out.println("////////////DrawingContainer : " + title);
        IShapeList shapes = drawingSet.getContainer(i).getShapes();
        for (int j = 0; j < shapes.size(); ++j) {
          dumpShape("", shapes.get(j));
        }
      }
      BlipStore blips = drawingSet.getBlipStore();
      System.out.println("////////////BlipStore(images) : " + blips.count());
      System.out.println(blips.toString());
      System.out.println("////////////BlipEnd///////////////////////////");
    }
  }

  /**
   * Prints one line per shape with its wrap type name, id and name. A container prints itself
   * first, then each child with three more spaces of indent, so a shape inside a group inside a
   * group is indented six spaces.
   */
  private static void dumpShape(String indent, DrawingObject sobj) {
    if (sobj instanceof DrawingContainer) {
      System.out.println(indent + "Shape : " + WrapLayout.getWrapTypeName(sobj) + " )" + sobj.getId() + " " + sobj.getName());
      final DrawingContainer group = (DrawingContainer) sobj;
      int count = group.getShapeCount();
      for (int i = 0; i < count; ++i) {
        dumpShape(indent + "   ", group.getShape(i));
      }
    } else {
      System.out.println(indent + "Shape : " + WrapLayout.getWrapTypeName(sobj) + " )" + sobj.getId() + " " + sobj.getName());
    }
  }
}
