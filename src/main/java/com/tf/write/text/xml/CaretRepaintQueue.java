package com.tf.write.text.xml;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Daemon thread that hands pending views to the event dispatch thread for
 * repainting once the system event queue is empty.
 */
class CaretRepaintQueue
    extends Thread
{

  /**
   * The static block runs before the static field initializer that follows it, so the thread may
   * start while pending is still null. Its first access happens only after a 10 ms sleep.
   */
  static
  {
    // launch the queue as soon as this class is loaded.
    new CaretRepaintQueue();
  }
  private static Vector pending = new Vector(10);

  private CaretRepaintQueue()
  {
    super();
    setPriority(Thread.MIN_PRIORITY);
    setDaemon(true);
    setName("RepaintNewCaretPendingQueue");
    start();
  }

  /**
   * Polls the pending views and posts one repaint task at a time.
   */
  public void run()
  {
    while(true)
    {
      try
      {
        sleep(10);
        EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // wait till the system event queue gets emptied before continuing.
        AWTEvent nextEvent = theQueue.peekEvent();
        // Repaints are posted only while the event queue is idle. Under constant event traffic the
        // pending views can wait indefinitely.
        while(nextEvent != null)
        {
          sleep(10);
          nextEvent = theQueue.peekEvent();
        }
        synchronized(pending)
        {
          if(pending.size() > 0)
          {
            // At most one view is posted per idle cycle, in insertion order.
            EditorView theView = (EditorView) pending.remove(0);
            SwingUtilities.invokeLater(new DeferredRefreshTask(this,theView));
          }
        }
      }
      catch(InterruptedException ex)
      {
      } // the loop simply continues
    }

  }

  public static void enqueue(EditorView tb)
  {
    // adds the view only if it is not queued yet
    if(!pending.contains(tb))
    {
      pending.add(tb);
    }
  }

  public static void dequeue(EditorView tb)
  {
    pending.remove(tb);
  }

}
