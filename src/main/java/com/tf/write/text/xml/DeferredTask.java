/*
 * Runnable that, when run, moves the target editor's caret to the count the source reports at that
 * moment rather than at construction.
 */
package com.tf.write.text.xml;

class DeferredTask implements Runnable {
    private final EditorComponent outerInstance;

    DeferredTask(EditorComponent outerInstance, EditorComponent target, Countable source) {
        this.outerInstance = outerInstance;
        this.target = target;
        this.source = source;
    }

    EditorComponent target;

    Countable source;

    public void run() {
        target.moveCaretTo(source.getCount());
    }
}
