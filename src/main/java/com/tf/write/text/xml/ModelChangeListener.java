package com.tf.write.text.xml;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A ChangeListener which forwards change events to the refresh of a model.
 */
class ModelChangeListener implements ChangeListener {
    /** The model that is refreshed. */
    private final XmlContext2 model;

    /** Create a new ModelChangeListener for the given model. */
    ModelChangeListener( XmlContext2 model ) {
        this.model = model;
    }

    /**
     * {@inheritDoc}
     */
    public void stateChanged( ChangeEvent e ) {
        // Each change event triggers a full refresh of the model, whatever its source.
        model.refresh();
    }
}
