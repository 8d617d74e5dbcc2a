/*
 * Parses the stream into the document on a daemon thread named AsyncLoad, then closes the stream.
 * Afterwards it asks the Swing event thread to revalidate and repaint the pane.
 */
package com.tf.write.text.xml;

import java.io.InputStream;

import javax.swing.SwingUtilities;

/**
 * Reads a stream into a document already shown in the pane, in the background; the pane is laid
 * out anew when the reading ends. Cancelling the stream ends the reading early.
 */
class AsyncLoadThread extends Thread {
	private final WriteEditorPane pane;
	private final XMLEditorModel doc;
	private final InputStream in;

	AsyncLoadThread(WriteEditorPane pane, XMLEditorModel doc, CancellableInputStream in, int pageBreakCount) {
		super("AsyncLoad");
		this.pane = pane;
		this.doc = doc;
		this.in = in;
		setDaemon(true);
	}

	public void run() {
		try {
			WriteEditorPane.parseIntoDocument(pane, in, doc);
			// readFile leaves the stream open for this reading
			in.close();
		} catch (Exception e) {
			// A failed parse or close is only printed. The pane is still revalidated and repainted
			// below, showing whatever was read.
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(() -> {
			pane.revalidate();
			pane.repaint();
		});
	}
}
