// Stand-in for com.tf.common.control.ManagedWindow of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * A frame that remembers its restored (not maximized) bounds. Its window state is Frame's extended
 * state, so MAXIMIZED_HORIZ and MAXIMIZED_VERT are Frame's.
 */
public class ManagedWindow extends JFrame {
  private Rectangle restoredBounds;

  public ManagedWindow(String title) {
    super(title);
    addComponentListener(new ComponentAdapter() {
      public void componentMoved(ComponentEvent e) {
        keepBounds();
      }

      public void componentResized(ComponentEvent e) {
        keepBounds();
      }
    });
  }

  private void keepBounds() {
    if ((getExtendedState() & (Frame.MAXIMIZED_BOTH | Frame.ICONIFIED)) == 0) restoredBounds = getBounds();
  }

  /** The bounds the window has when neither maximized nor iconified. */
  public Rectangle getRestoredBounds() {
    return restoredBounds != null ? new Rectangle(restoredBounds) : getBounds();
  }

  public int getWindowState() {
    return getExtendedState();
  }
}
