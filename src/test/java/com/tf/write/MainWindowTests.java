/*
 * Shared helpers for the GUI tests of the main window. Making a window, running a step and other
 * Swing work go through SwingUtilities.invokeAndWait, so the caller goes on only once the event
 * thread has finished. The mouse and key helpers call dispatchEvent on the component directly
 * instead of posting to the system queue, so the event is handled within the call; tests run them
 * inside onEdt. The tests call loadResources once before showFrame.
 */
package com.tf.write;

import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** What the tests of the main window share: its resources, starting it, steps on the event thread, its commands and buttons, typing and mouse presses on the editor, its painting. */
public final class MainWindowTests {

  private MainWindowTests() {
  }

  /**
   * Waits until f shows the file at path, reading its panel once a try (another thread replaces it meanwhile): 10 s, and on
   * while a document is still being opened (WriteFrame.setDocument's thread), as a loaded machine takes longer.
   */
  public static void awaitFile(WriteFrame f, String path) throws Exception {
    // At least 100 tries of 100 ms, and more while any live thread is an OpenDocumentThread; the
    // loop stops as soon as the active panel names path.
    for (int i = 0; i < 100 || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof OpenDocumentThread); i++) {
      WritePanel panel = f.getActivePanel();
      if (panel != null && path.equals(panel.getFileName())) break;
      Thread.sleep(100);
    }
    // An empty task waited for, so that events queued on the event thread before it, such as those
    // the opening posted, have run before the check.
    SwingUtilities.invokeAndWait(() -> { });
    // If the loop ran out without a match, the assertion fails here.
    org.junit.jupiter.api.Assertions.assertEquals(path, f.getActivePanel().getFileName());
  }

  /** The action table's, WriteResources2's and WriteResources' resources, loaded in that order. */
  public static void loadResources() {
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
  }

  /** A new main window made and shown on the event thread, at its own size. */
  public static WriteFrame showFrame() throws Exception {
    // A one-element array, because the lambda cannot assign a local variable; the frame is read
    // back once invokeAndWait has returned.
    WriteFrame[] frame = new WriteFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new WriteFrame();
      frame[0].setVisible(true);
    });
    return frame[0];
  }

  /** A new main window made on the event thread, set to (0, 0, width, height) and shown. */
  public static WriteFrame showFrame(int width, int height) throws Exception {
    WriteFrame[] frame = new WriteFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new WriteFrame();
      frame[0].setBounds(0, 0, width, height);
      frame[0].setVisible(true);
    });
    return frame[0];
  }

  /** The first button in c (depth first) whose action command is command, or null. */
  public static AbstractButton button(Container c, String command) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand())) return (AbstractButton) k;
      // A match on the component itself wins before its children are searched, so nested panels
      // and toolbars are covered.
      AbstractButton b = k instanceof Container ? button((Container) k, command) : null;
      if (b != null) return b;
    }
    return null;
  }

  /** A left-button mouse event of the given id at (x, y) dispatched to c (the button held but on release). */
  public static void mouse(JComponent c, int id, int x, int y) {
    // BUTTON1_DOWN_MASK is set for press and drag, but a release reports no held button; the click
    // count is always 1.
    c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /** A left-button click at (x, y) on c, the count-th of a multi-click: pressed, released and clicked. */
  public static void click(JComponent c, int x, int y, int count) {
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
      // count is passed as the click count, so count 2 gives the second click of a double-click;
      // only the press carries the held-button mask.
      c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, count, false, MouseEvent.BUTTON1));
    }
  }

  /** A step of a test, run on the event thread by onEdt. */
  public interface Step {
    void run() throws Exception;
  }

  /** step run on the event thread and waited for; what it throws is thrown here. */
  public static void onEdt(Step step) throws Exception {
    // The array carries a checked exception out of the Runnable; a RuntimeException is caught too
    // and rethrown unwrapped.
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  /** text typed into c as the keyboard types it: Tab and Enter pressed, the other characters typed. */
  public static void type(JComponent c, String text) {
    for (char ch : text.toCharArray()) {
      // Tab and Enter are sent as KEY_PRESSED with their codes. Every other character is sent as
      // KEY_TYPED, whose key code must be VK_UNDEFINED, so "a\n" gives a typed 'a' and then a
      // pressed Enter.
      int code = ch == '\t' ? KeyEvent.VK_TAB : ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED;
      c.dispatchEvent(code != KeyEvent.VK_UNDEFINED ? new KeyEvent(c, KeyEvent.KEY_PRESSED, 0L, 0, code, ch)
          : new KeyEvent(c, KeyEvent.KEY_TYPED, 0L, 0, code, ch));
    }
  }

  /** The command key of f's action map chosen as the menu chooses it: the kit refreshed for the active editor, then the action run. */
  public static void runCommand(WriteFrame f, String key) {
    ((XMLEditorKit) f.getActivePanel().getEditor().getKit()).refresh();
    f.getActionMap().get(key).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, key));
  }

  /** c painted into a new RGB image of its size. */
  public static BufferedImage paint(JComponent c) {
    // The image takes c's current size, so c must be laid out with a width and height above zero,
    // or BufferedImage throws.
    BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    c.paint(image.getGraphics());
    return image;
  }
}
