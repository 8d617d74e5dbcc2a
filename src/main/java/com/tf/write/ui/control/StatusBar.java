/*
 * Puts the page label on the left and, on the right, the hidden progress bar beside the OVR label.
 * Callers drive progress: showProgress resets and shows the bar, they set its range and value and
 * call refreshProgress to paint at once, and hideProgress hides it. Show and hide move themselves
 * onto the event thread when called from elsewhere. refresh and updateOvrColor are only pulled by
 * callers, since nothing here listens for caret or mode changes.
 */
package com.tf.write.ui.control;

import com.tf.write.OverwriteMode;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * The window's status bar: the caret's page and the page count, a progress bar shown while a
 * document is opened, saved, exported or printed, and the overwrite indicator.
 */
public class StatusBar extends JPanel {
    private final WriteHost host;
    /**
     * A single space rather than an empty string keeps the label one text line high before any
     * page is shown.
     */
    private final JLabel pageLabel = new JLabel(" ");
    private final JLabel ovrLabel = new JLabel("OVR");
    private final JProgressBar progressBar = new JProgressBar();

    public StatusBar(WriteHost host) {
        super(new BorderLayout());
        this.host = host;
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        progressBar.setPreferredSize(new Dimension(150, 14));
        progressBar.setVisible(false);
        right.add(progressBar);
        right.add(ovrLabel);
        add(pageLabel, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // Called once here so the indicator matches the current mode from the start.
        updateOvrColor();
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Shows the progress bar for an open (0), save (1) or print (2); an indeterminate bar when the
     * amount of work is not known, otherwise the caller sets its range and value.
     */
    public void showProgress(int kind, boolean indeterminate) {
        // a document is opened off the event thread: the bar changes on it, not while it paints
        if (!SwingUtilities.isEventDispatchThread()) {
            // Posts the same call to the event thread and returns at once without waiting for it
            // to run.
            SwingUtilities.invokeLater(() -> showProgress(kind, indeterminate));
            return;
        }
        progressBar.setIndeterminate(indeterminate);
        // Starts from the minimum so a previous run's value does not show.
        progressBar.setValue(progressBar.getMinimum());
        progressBar.setVisible(true);
        refreshProgress();
    }

    public void hideProgress() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::hideProgress);
            return;
        }
        // Stops the indeterminate animation along with hiding the bar.
        progressBar.setIndeterminate(false);
        progressBar.setVisible(false);
        // Revalidates so the right-hand panel is laid out again without the bar.
        revalidate();
    }

    /** Paints the bar at once, as the work runs on the event thread. */
    public void refreshProgress() {
        revalidate();
        // paintImmediately paints synchronously, because a normal repaint request would wait until
        // the work blocking the event thread is done.
        progressBar.paintImmediately(progressBar.getBounds(null));
    }

    /** Blocks the window's input (with a wait cursor) while a document is opened. */
    public void setGlassPaneVisible(boolean b) {
        // Does nothing unless the host is a Swing root pane container such as a JFrame.
        if (host instanceof RootPaneContainer) {
            java.awt.Component glass = ((RootPaneContainer) host).getGlassPane();
            // A null cursor lets the glass pane use its parent's cursor again.
            glass.setCursor(b ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
            glass.setVisible(b);
        }
    }

    /** The overwrite indicator is black in overwrite mode and grey in insert mode. */
    public void updateOvrColor() {
        ovrLabel.setForeground(OverwriteMode.isOverwriteMode() ? Color.black : Color.lightGray);
    }

    /** Shows the caret's page (with a backward bias, the page of the character before it, where it is shown) and the page count of the open document. */
    public void refresh() {
        // With no command set or no document the label is blanked to its one-space placeholder.
        WriteEditorPane pane = host.getCommandSet() == null ? null : host.getCommandSet().getDocument();
        if (pane == null) {
            pageLabel.setText(" ");
            return;
        }
        ElementView view = pane.getViewFactory().getRootView(pane);
        int pos = pane.getCaretOffset();
        // Example: a caret at offset 10 with backward bias shows the page of offset 9, so a caret
        // at the end of a page reports that page; at offset 0 no step back is taken. The text
        // reads like "3 / 12".
        pageLabel.setText(view.getPageIndex(pane.getDotBias() == Bias.BACKWARD && pos > 0 ? pos - 1 : pos) + " / " + view.getPageCount());
    }
}
