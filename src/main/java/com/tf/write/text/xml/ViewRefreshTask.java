package com.tf.write.text.xml;

/**
 * Refreshes both views of the editor.
 */
class ViewRefreshTask implements Runnable {

    /**
     * Both views of this editor are refreshed when the task runs.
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
     * Refreshes the primary view first, then the secondary view.
     */
    public void run() {
        editor.getPrimaryView().refresh();
        editor.getSecondaryView().refresh();
    }

}
