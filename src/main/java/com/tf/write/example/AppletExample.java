/*
 * Runs WriteApplet as a desktop program: on the event thread it puts the applet in a frame, drives
 * init and start, shows the frame, and then loads the first argument as the document, or null when
 * no argument is given.
 */
package com.tf.write.example;

import com.tf.write.WriteApplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** Hosts the applet in a frame the way a browser would: init and start, then stop and destroy. */
public class AppletExample {
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(() -> {
            final WriteApplet applet = new WriteApplet();
            final JFrame frame = new JFrame("WriteApplet");
            // Closing is left to the listener so stop and destroy run before the frame is disposed
            // and the VM exits.
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.getContentPane().add(applet);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    applet.stop();
                    applet.destroy();
                    frame.dispose();
                    System.exit(0);
                }
            });
            applet.init();
            applet.start();
            frame.setSize(800, 600);
            frame.setVisible(true);
            applet.setDocument(args.length > 0 ? args[0] : null);
        });
    }
}
