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

        // The task runs later: an editor whose document has been uninstalled meanwhile (its panel
        // closed, as an open does to a blank document it replaces) has no updaters left.
        if (enabledChecker != null && enabledChecker.checkEnabled()) {
            if (editor.getRulerUpdater() != null)
                editor.getRulerUpdater().requestUpdate();
        }
    }
}
