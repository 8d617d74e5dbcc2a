/*
 * The constructor and run both ignore their inputs, and the class holds no state.
 */
package com.tf.write.text.xml;

/**
 * Does nothing: run with invokeAndWait after a task, it returns once the events the task posted
 * are handled.
 */
class EmptyRunnable implements Runnable {
	EmptyRunnable(IdleEventWaiter waiter) {
	}

	public void run() {
	}
}
