/*
 * Holds one RulerUpdateThread and, when run on whatever thread executes it, calls the static
 * refreshRulerOf with that thread. The task keeps no other state.
 */
package com.tf.write.text.xml;

/**
 * Defers a ruler refresh by handing the given thread to RulerUpdateThread.refreshRulerOf when run.
 */
class RulerUpdateTask implements Runnable {

    /** The thread whose ruler gets refreshed. */
    private final RulerUpdateThread outer;

    /**
     * Create a Runnable.
     * 
     * @param t the thread passed to refreshRulerOf()
     */
    RulerUpdateTask(RulerUpdateThread t) {
        outer = t;
    }

    public void run() {
        RulerUpdateThread.refreshRulerOf(outer);
    }
}
