package com.tf.write.text.xml;

/**
 * Refreshes the input attributes and the hosts' commands of the editor kit.
 */
class ViewRefreshTask implements Runnable {

    /**
     * The kit whose input attributes and hosts are refreshed when the task runs.
     */
    private final DocumentEditor editor;
    /**
     * Stored, but run never reads it.
     */
    private final InsertBreakAction2    owner;

    /**
     * @param action
     * @param editor
     */
    ViewRefreshTask(InsertBreakAction2 action, DocumentEditor editor) {
        super();
        this.owner = action;
        this.editor = editor;
    }

    /**
     * Takes the input attributes anew at the caret, then brings the hosts' commands up to date.
     */
    public void run() {
        editor.updateInputAttributes();
        editor.refresh();
    }

}
