package com.tf.write.text.xml;

/**
 * Task that focuses the component and installs the host kit's input and
 * action maps on it.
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
     * Both arguments may be the same pane; the kit comes from host and the maps go onto component.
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

        ((DocumentEditor)host.getKit()).getInputMap().installTo(component);
        ((DocumentEditor)host.getKit()).getActionMap().installTo(component);
    }
}
