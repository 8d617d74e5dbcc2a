/*
 * A Runnable meant to run later: it moves one pane's caret to offset 0 and asks another pane,
 * possibly the same one, to take the window focus.
 */
package com.tf.write.text.xml;

/**
 * Runs once an editor pane is shown: the pane takes the focus, the caret at the start.
 */
class DeferredInitializer implements Runnable {

	private final WriteEditorPane pane;

	private final WriteEditorPane focus;

	DeferredInitializer(WriteEditorPane pane, WriteEditorPane focus) {
		this.pane = pane;
		this.focus = focus;
	}

	public void run() {
		pane.setCaretPosition(0);
		focus.requestFocusInWindow();
	}
}
