package com.tf.write.text.xml.view5;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Low priority daemon thread that, once ready, waits for an idle event queue and runs the repaint
 * task.
 */
public class BackgroundFormatter extends Thread {

    /** the formatter to load the Document */
    private LayoutController formatter;

    /** for the repaint task */
    private Runnable task = null;
    
    /**
     * The flag indicates whether the stop is requested.
     */
    private boolean stopRequested = false;
    
    /** 
     * This is the thread number. By this number, we can know how many threads are allocated.
     */
    private static int threadCount = 1;
    
    /**
     * Constructor method.
     *
     * @param formatter       the formatter to load the document
     */
    public BackgroundFormatter(final LayoutController formatter) {
        super("BackgroundFormatterThread ");
        
        this.formatter = formatter;
        this.task = new RepaintTask(this);
        // The static counter is not synchronized, so concurrent creation may repeat a number.
        this.setName("BG Formatter" + (threadCount++));
        this.setPriority(MIN_PRIORITY + 1);
        this.setDaemon(true);
    }

    /** Stops the thread gently. */
    public void interrupt() {
        // The flag is set before interrupting so the loop ends even if the interrupt status is
        // cleared.
        this.stopRequested = true;
        super.interrupt();
    }
    
    private boolean ready;
    
    /** Runs this thread. */
    public void run() {
        
        while ((this.isInterrupted() == false)
                && (this.stopRequested == false)) {
            
            try {
                synchronized (this) {
                    // The loop guards against spurious wakeups; only setReady(true) lets it go on.
                    while (ready == false){ 
                        wait(); // Now release lock and wait for 'ready == true'.
                    }
                }
                
                // wait until the event queue is empty.
                EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                // Polls every 10 ms until no events are pending, so repaints do not compete with
                // user input.
                while (eventQueue.peekEvent() != null) {
                    sleep(10L);
                }
                
                // executes the repaint task
                try {
                    // invokeAndWait blocks until the task has run on the event thread.
                    SwingUtilities.invokeAndWait(this.task);
                } catch (InvocationTargetException exc) {
                    // failures of the repaint task are ignored
                }
            } catch (InterruptedException exc) {
                // an interrupt ends the wait; the loop condition decides whether to stop.
            }
            
            // Load state 2 stops further repaints until setReady(true) is called again.
            if (this.formatter.getLoadState() == LayoutController.STATE_DONE) {
                // the formatter is loaded; wait for ready==true again.
                setReady(false);
            }
        }
    }
    
    public void setReady(boolean b){
        synchronized (this) {
            ready = b;
            if(ready){
                // Now release lock and notify threads waiting for the lock.
                notify(); 
            }
        }
    }
    
    static LayoutController getFormatter(BackgroundFormatter bf){
        return bf.formatter;
    }
}
