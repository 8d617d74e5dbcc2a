/*
 * Desktop demo of WriteEmbedViewer built on the event thread: the viewer fills the frame's centre,
 * previous and next buttons in the south call its page methods, and the file is opened only after
 * the frame is visible.
 */
package com.tf.write.example;

import com.tf.write.WriteEmbedViewer;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Opens the file given in the embeddable viewer, with buttons that page through it. */
public class EmbedViewerExample {
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(() -> {
            final WriteEmbedViewer viewer = new WriteEmbedViewer();
            JButton previous = new JButton("<");
            JButton next = new JButton(">");
            previous.addActionListener(e -> viewer.previousPage());
            next.addActionListener(e -> viewer.nextPage());
            JPanel buttons = new JPanel();
            buttons.add(previous);
            buttons.add(next);
            JFrame frame = new JFrame("WriteEmbedViewer");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(viewer, BorderLayout.CENTER);
            frame.getContentPane().add(buttons, BorderLayout.SOUTH);
            frame.setSize(800, 600);
            frame.setVisible(true);
            // Needs at least one argument; with none, args[0] throws
            // ArrayIndexOutOfBoundsException inside the event-thread task.
            viewer.open(args[0]);
        });
    }
}
