/*
 * Lets a scheduled or posted task refresh an IdleEventWaiter: the task holds one waiter and, when
 * run, passes it to the waiter's static trigger.
 */
package com.tf.write.text.xml;

/**
 * A Runnable that calls back to an IdleEventWaiter instance.
 */
class IdleCheckTask implements Runnable {
    
    private final IdleEventWaiter target;
    
    IdleCheckTask(IdleEventWaiter target) {
        this.target = target;
    }
    
    public void run() {
        // Delegates to the static trigger so the refresh runs on whatever thread executes this
        // task.
        IdleEventWaiter.triggerRefresh(target);
    }
}
