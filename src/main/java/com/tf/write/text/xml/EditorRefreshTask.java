/*
 * Runs the kit's two steps in a fixed order whenever it is executed: updateInputAttributes first,
 * then refresh.
 */
package com.tf.write.text.xml;

/** After a list change: the kit takes the input attributes anew and refreshes its hosts' commands. */
class EditorRefreshTask implements Runnable {
	private final DocumentEditor kit;

	EditorRefreshTask(StyledEditorAction action, DocumentEditor kit) {
		this.kit = kit;
	}

	public void run() {
		kit.updateInputAttributes();
		kit.refresh();
	}
}
