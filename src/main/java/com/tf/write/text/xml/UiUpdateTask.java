package com.tf.write.text.xml;

/**
 * Run with invokeAndWait before the ruler refresh: returns once the events posted before it
 * (the caret's own updates) are handled, so the ruler reads the selection they left.
 */
class UiUpdateTask implements Runnable {
	UiUpdateTask(RulerUpdateThread thread) {
	}

	public void run() {
	}
}
