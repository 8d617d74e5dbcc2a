/*
 * Prepares the process and opens the first window: it sets a rendering property, fills the
 * resource tables the window classes read, installs a window listener, then builds the WriteFrame
 * on the event dispatch thread. The loads must run before any WriteFrame is created, and the
 * listener ends the process once no displayable WriteFrame remains.
 */
package com.tf.write;

import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the program: a main window showing the document named on the command line, or a blank
 * document. The program ends when its last window is closed.
 */
public class WriteMain {
    public static void main(final String[] args) {
        // Selections are painted in XOR, which Java's XRender pipeline draws over stale pixels (a
        // table selection came out brown, or stayed after a scroll); its X11 pipeline draws it right.
        if (System.getProperty("sun.java2d.xrender") == null) System.setProperty("sun.java2d.xrender", "false");
        // The tables the window's constructor reads, loaded before WriteConstants and Save read
        // them in their static initializers.
        WriteActionTable.loadDefaultResources();
        WriteResources2.initResources();
        WriteResources.loadResources();

        // Runs for every window event in the process; a closed WriteFrame exits only when no other
        // WriteFrame is still displayable, so closing one of two windows keeps the program
        // running.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_CLOSED && e.getSource() instanceof WriteFrame) {
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof WriteFrame && f.isDisplayable()) return;
                }
                System.exit(0);
            }
        }, AWTEvent.WINDOW_EVENT_MASK);

        SwingUtilities.invokeLater(() -> {
            WriteFrame frame = new WriteFrame();
            frame.setVisible(true);
            // Only the first argument is used; without one the frame gets null.
            frame.setDocument(args.length > 0 ? args[0] : null);
        });
    }
}
