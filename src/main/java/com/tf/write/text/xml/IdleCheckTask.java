package com.tf.write.text.xml;

/** Run on the event thread once the editor is idle: the kit refreshes the commands of its hosts. */
class IdleCheckTask implements Runnable {
	private final IdleEventWaiter waiter;

	IdleCheckTask(IdleEventWaiter waiter) {
		this.waiter = waiter;
	}

	public void run() {
		IdleEventWaiter.triggerRefresh(waiter);
	}
}
