package com.tf.write.text.xml;

/** Refreshes the rulers from the selection, on the event thread. */
class RulerUpdateTask implements Runnable {
	private final RulerUpdateThread thread;

	RulerUpdateTask(RulerUpdateThread thread) {
		this.thread = thread;
	}

	public void run() {
		RulerUpdateThread.refreshRulerOf(thread);
	}
}
