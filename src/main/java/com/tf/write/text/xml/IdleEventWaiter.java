/*
 * Background thread that waits until selection or status events mark the editor idle. It then
 * waits for the AWT event queue to empty and runs two tasks on the event dispatch thread before
 * clearing the idle flag. Listener callbacks and the thread meet on this object's monitor: setIdle
 * sets the flag and notifies, and waitUntilIdle blocks on it.
 */
package com.tf.write.text.xml;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;

public class IdleEventWaiter extends Thread implements ViewListener, PropertyChangeListener, Serializable {
    private boolean interrupted;
    private boolean idle;
    private Runnable idleCheckTask;
    private Runnable flushTask;
    private final DocumentEditor owner;

    public IdleEventWaiter(DocumentEditor owner) {
        this.owner = owner;
        this.idleCheckTask = new IdleCheckTask(this);
        this.flushTask = new EmptyRunnable(this);
    }

    public void onStatusChanged(EditorComponent component) {
        this.scheduleCheck();
    }

    /**
     * Several calls before the thread wakes collapse into one pass, since only a boolean is set.
     */
    public void scheduleCheck() {
        this.setIdle(true);
    }

    private void waitUntilIdle() throws InterruptedException {
        synchronized (this) {
            while (!this.idle) {
                this.wait();
            }
        }

        // Wait until the AWT event queue has been drained
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();

        // Polls every 10 ms and keeps waiting for as long as events remain queued.
        while (queue.peekEvent() != null) {
            this.sleep(10L);
        }

        try {
            // invokeAndWait blocks until each task finishes, so the tasks run in order and the
            // flag is cleared only after both.
            SwingUtilities.invokeAndWait(this.idleCheckTask);
        } catch (InvocationTargetException e) {
            ;
        }

        try {
            SwingUtilities.invokeAndWait(this.flushTask);
        } catch (InvocationTargetException e) {
            ;
        }

        this.setIdle(false);
    }

    private void setIdle(boolean idle) {
        synchronized (this) {
            this.idle = idle;
            if (this.idle) {
                this.notify();
            }

        }
    }

    public void interrupt() {
        // The separate flag still stops the loop after the catch in run has cleared the thread's
        // interrupt status.
        this.interrupted = true;
        super.interrupt();
    }

    public void run() {
        while (!this.isInterrupted() && !this.interrupted) {
            try {
                this.sleep(10L);
                this.waitUntilIdle();
            } catch (InterruptedException e) {
                ;
            }
        }
    }

    private void refreshEditor() {
        this.owner.refresh();
    }

    public void propertyChange(PropertyChangeEvent event) {
        event.getNewValue();
        event.getSource();
    }

    public void selectionChanged(SelectionEvent event) {
        this.scheduleCheck();
    }

    /**
     * Static access to the private refresh of the owning editor.
     */
    static void triggerRefresh(IdleEventWaiter waiter) {
        waiter.refreshEditor();
    }
}
