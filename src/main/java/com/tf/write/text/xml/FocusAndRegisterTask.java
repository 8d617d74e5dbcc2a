package com.tf.write.text.xml;

/**
 * Task that focuses the component and installs the host's key bindings (the kit's) and
 * action map on it.
 */
class FocusAndRegisterTask implements Runnable {

    /**
     * The host text component.
     **/
    private final WriteEditorPane component;

    /**
     * The text editor host.
     **/
    private final WriteEditorPane host;

    /**
     * Both arguments may be the same pane; the bindings come from host and go onto component.
     */
    FocusAndRegisterTask(WriteEditorPane host,
    				WriteEditorPane component) {
        this.host = host;
        this.component = component;
    }

    /**
     * Run.
     **/
    public void run() {
    	// move the focus to the host text component
        component.requestFocusInWindow();

        component.setKeyBindings(host.getKeyBindings());
        component.setActionMap(host.getActionMap());
    }
}
