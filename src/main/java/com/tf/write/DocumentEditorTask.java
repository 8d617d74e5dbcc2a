package com.tf.write;

import com.tf.write.text.xml.DocumentEditor;

/**
 * Refreshes an editor's status and, if the action is enabled, its view.
 */
class DocumentEditorTask implements Runnable {
    private final DocumentEditor editor;
    private final WriteAction enabledChecker;
    private final ResourceAction owner;

    DocumentEditorTask(ResourceAction owner, DocumentEditor editor, WriteAction enabledChecker) {
        this.owner = owner;
        this.editor = editor;
        this.enabledChecker = enabledChecker;
    }

    public void run() {
        if (editor != null) {
            if (editor.getActionUpdater() != null)
                editor.getActionUpdater().scheduleCheck();
        }

        // The editor is not null-checked here, so a non-null, enabled checker with a null editor
        // throws NullPointerException.
        if (enabledChecker != null && enabledChecker.checkEnabled()) {
            editor.getRulerUpdater().requestUpdate();
        }
    }
}
