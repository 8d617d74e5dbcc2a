package com.tf.write.text.xml;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;

/**
 * Background proofing of the kit's pane: while on, each change of the document (or check())
 * schedules a pass, run once the edits stop, that repaints the pane so its views draw the proofing
 * marks anew. start() turns it on (the thread is started once), stop() off.
 */
public class SpellCheckThread extends Thread implements DocumentListener3, PropertyChangeListener, ViewListener {
	private final DocumentEditor kit;
	private boolean enabled;
	private boolean pending;
	private boolean started;

	public SpellCheckThread(DocumentEditor kit) {
		super("SpellCheck");
		this.kit = kit;
		setDaemon(true);
		setPriority(MIN_PRIORITY);
	}

	public synchronized void start() {
		enabled = true;
		if (!started) {
			started = true;
			super.start();
		}
		check();
	}

	/** Turns proofing off; clear also drops a pass not run yet. */
	public synchronized void stop(boolean clear) {
		enabled = false;
		if (clear) {
			pending = false;
		}
	}

	public synchronized void check() {
		pending = true;
		notifyAll();
	}

	public void run() {
		while (!isInterrupted()) {
			try {
				synchronized (this) {
					while (!(enabled && pending)) {
						wait();
					}
					pending = false;
				}
				sleep(500);
				synchronized (this) {
					if (pending) {
						continue;
					}
				}
				SwingUtilities.invokeLater(() -> {
					WriteEditorPane pane = DocumentEditor.getEditorDocument(kit);
					if (pane != null) {
						pane.repaint();
					}
				});
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void insertUpdate(ChangeEvent2 e) {
		check();
	}

	public void removeUpdate(ChangeEvent2 e) {
		check();
	}

	public void changeUpdate(ChangeEvent2 e) {
	}

	/** A new document is checked as a whole. */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getNewValue() instanceof XMLEditorModel) {
			((XMLEditorModel) e.getNewValue()).addDocumentListener(this);
			check();
		}
	}

	public void selectionChanged(SelectionEvent e) {
	}
}
