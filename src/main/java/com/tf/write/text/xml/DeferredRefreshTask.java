/*
 * A Runnable that refreshes the editor view it was built with each time it runs.
 */
package com.tf.write.text.xml;

class DeferredRefreshTask implements Runnable {

    final private CaretRepaintQueue state;
    
    final private EditorView view;
    
    DeferredRefreshTask(CaretRepaintQueue state, EditorView view) {
        this.state = state;
        this.view = view;
    }

    public void run() {
        view.refresh();
    }
    
}
