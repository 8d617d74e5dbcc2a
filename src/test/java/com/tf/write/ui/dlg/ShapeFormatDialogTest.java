package com.tf.write.ui.dlg;

import static com.tf.write.MainWindowTests.button;
import static com.tf.write.MainWindowTests.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.DrawingObject;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Format AutoShape (StyleTextbox) on a rectangle drawn in the main window: the size set in its dialog is the shape's, laid out. */
class ShapeFormatDialogTest {

  @Test
  void heightSetInTheDialogIsLaidOut() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1100, 850);
    Throwable[] failure = new Throwable[1];
    try {
      f.open(null);
      SwingUtilities.invokeAndWait(() -> {
        TextboxStyleDialog dialog = null;
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          button(f.getContentPane(), "RECTANGLE").doClick();
          mouse(ed, MouseEvent.MOUSE_PRESSED, 400, 400);
          mouse(ed, MouseEvent.MOUSE_DRAGGED, 500, 450);
          mouse(ed, MouseEvent.MOUSE_RELEASED, 550, 500);
          DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
          int width = ((BoundedShape) rect.getClientBounds()).getWidth();

          // the dialog of the selected shape, as Format > AutoShape opens it (modeless here)
          dialog = new TextboxStyleDialog(f);
          dialog.setModal(false);
          dialog.setVisible(true);
          TFSpinControl height = (TFSpinControl) dialog.findComponent("IDC_SIZE_HEIGHT");
          height.textField.setText("5 cm");
          for (FocusListener l : height.textField.getFocusListeners()) l.focusLost(new FocusEvent(height.textField, FocusEvent.FOCUS_LOST)); // Tab to the next field
          ((AbstractButton) dialog.findComponent("IDC_OK")).doClick();

          assertEquals(2835, ((BoundedShape) rect.getClientBounds()).getHeight(), 2); // 5 cm in twips
          assertEquals(width, ((BoundedShape) rect.getClientBounds()).getWidth());
          TextDocumentView pages = (TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0);
          pages.setCurrentView(pages.getLayout().getChild(0));
          Rectangle shown = ((DrawingContainerView) pages.getSectionView(0)).modelToView(rect, rect.getClientBounds());
          assertTrue(Math.abs(shown.y - 400) < 3 && Math.abs(shown.height - 2835 * shown.width / width) < 3, shown.toString());
        } catch (Throwable t) {
          failure[0] = t;
        } finally {
          if (dialog != null) dialog.dispose();
        }
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
    if (failure[0] != null) throw new AssertionError(failure[0]);
  }
}
