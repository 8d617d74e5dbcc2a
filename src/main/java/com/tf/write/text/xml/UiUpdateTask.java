/*
 * A Runnable whose run does nothing; constructing it only keeps a reference to the
 * RulerUpdateThread passed in.
 */
package com.tf.write.text.xml;

class UiUpdateTask implements Runnable {

    private final RulerUpdateThread taskTarget;

    /**
     * The thread is stored but never used by run.
     */
    UiUpdateTask( RulerUpdateThread thread ) {
        this.taskTarget = thread;
    }

    /**
     * {@inheritDoc}
     */
    public void run( ) {
        // do nothing
    }
}
