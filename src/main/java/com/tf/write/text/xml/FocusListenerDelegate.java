package com.tf.write.text.xml;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Forwards focus events to a transient listener.
 */
class FocusListenerDelegate implements FocusListener {
	/** 
     * The Listener delegate
     */
    private transient FocusListener delegate;

	/**
	 * Constructor
	 */
	FocusListenerDelegate(final FocusListener path) {
		// Every event goes straight to this delegate, which must be non-null; being transient, it
		// is left out of serialization.
		delegate = path;
	}

	/**
	 * {@inheritDoc}
	 */
	public void focusGained(FocusEvent e) {
	    delegate.focusGained(e);
	}

	/**
	 * {@inheritDoc}
	 */
	public void focusLost(FocusEvent e) {
	    delegate.focusLost(e);
	}

}
