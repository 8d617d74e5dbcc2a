/*
 * One callback per kind of change, each taking the same ChangeEvent2 type.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

/**
 * Receives the changes of a document model.
 */
public interface DocumentListener3 extends EventListener {
    void insertUpdate(ChangeEvent2 e);

    void removeUpdate(ChangeEvent2 e);

    void changeUpdate(ChangeEvent2 e);
}
