/*
 * Postpones checking until editing stops. Listener callbacks record edit positions and raise a
 * pending flag under this object's monitor. The thread's loop waits for the flag, then sleeps half
 * a second, and starts the wait over whenever another edit arrives in that time. Only a quiet
 * interval posts proofread to the Swing event thread, which takes the recorded edits under the
 * monitor and then marks the text outside it.
 */
package com.tf.write.text.xml;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;
import com.tf.write.util.TextRange;
import com.tf.write.util.WordLocator;
import com.tf.xcom.nspeller.SpellerRegistry;

/**
 * Background proofing of the kit's pane: while on, each change of the document (or check())
 * schedules a pass, run once the edits stop, that marks the words the speller does not know in the
 * edited paragraphs (check(): in the whole document) with a wavy underline through the pane's
 * highlighter. start() turns it on (the thread is started once), stop() off.
 */
public class SpellCheckThread extends Thread implements DocumentListener3, PropertyChangeListener, ViewListener {
	private final DocumentEditor kit;
	private boolean enabled;
	/**
	 * Raised by every edit and by check, and lowered by the loop when it begins a quiet interval.
	 */
	private boolean pending;
	/**
	 * Guards super.start, since a Thread may be started only once; later start calls just
	 * re-enable and request a full check.
	 */
	private boolean started;
	/** The next pass checks the whole document, not only the edited paragraphs. */
	private boolean whole;
	/** Where the edits since the last pass were (positions of the document). */
	private final Vector edits = new Vector();
	/** The highlights of the misspelled words. */
	private final Vector marks = new Vector();
	private static final HighlightPainter MARK = new WavyUnderlinePainter();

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

	/** Turns proofing off; clear also drops a pass not run yet and the marks. */
	public synchronized void stop(boolean clear) {
		enabled = false;
		if (clear) {
			pending = false;
			edits.clear();
			unmark(DocumentEditor.getEditorDocument(kit), 0, Integer.MAX_VALUE);
		}
	}

	public synchronized void check() {
		whole = true;
		pending = true;
		notifyAll();
	}

	private synchronized void edited(XMLEditorModel doc, int offset) {
		if (!enabled) {
			return;
		}
		try {
			edits.add(doc.createPosition(offset));
		} catch (XmlException e) {
			// If the position cannot be created, the next pass falls back to the whole document.
			whole = true;
		}
		pending = true;
		notifyAll();
	}

	/** The misspelled word's mark at pos (its start to its end), or null. */
	public Span getMarkAt(int pos) {
		// Both ends count, so pos equal to a mark's end still finds it; the earliest added mark
		// wins.
		for (int i = 0; i < marks.size(); i++) {
			Span mark = (Span) marks.elementAt(i);
			if (mark.getStart() <= pos && pos <= mark.getEnd()) {
				return mark;
			}
		}
		return null;
	}

	/** The pass, on the event thread: the paragraphs edited (or the whole document) checked anew. */
	private void proofread() {
		WriteEditorPane pane = DocumentEditor.getEditorDocument(kit);
		Object[] at;
		boolean all;
		// Only the snapshot is taken under the monitor, so edits that arrive while marking runs
		// collect for the next pass.
		synchronized (this) {
			if (!enabled || pane == null) {
				return;
			}
			at = edits.toArray();
			edits.clear();
			all = whole;
			whole = false;
		}
		XMLDocument doc = (XMLDocument) pane.getDocument();
		if (all) {
			mark(pane, 0, doc.getLength());
			return;
		}
		for (int i = 0; i < at.length; i++) {
			// Each edit maps to its paragraph; two edits in one paragraph check it twice, and
			// unmark keeps the marks from doubling.
			Element p = doc.getPAt(((Countable) at[i]).getOffset());
			mark(pane, p.getStartOffset(), p.getEndOffset());
		}
	}

	/** Marks anew the words from start to end that the speller does not know. */
	private void mark(WriteEditorPane pane, int start, int end) {
		unmark(pane, start, end);
		SpellerRegistry speller = SpellerRegistry.getInstance();
		int length = pane.getDocument().getLength();
		try {
			for (int at = start; at < end && at < length;) {
				TextRange word = WordLocator.findWordAt(at, pane);
				// A word starting at or past end stops the scan, but one starting before end and
				// running past it is still checked whole.
				if (word == null || word.getOffset() >= end) {
					break;
				}
				at = word.getOffset() + word.getLength();
				if (!speller.isKnown(word.getText())) {
					marks.add(pane.getHighlighter().createItem(word.getOffset(), at, MARK));
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
	}

	/** Removes the marks that start from start to end. */
	private void unmark(WriteEditorPane pane, int start, int end) {
		for (Iterator i = marks.iterator(); i.hasNext();) {
			Span mark = (Span) i.next();
			// Marks are chosen by their start only, so one starting before start but overlapping
			// the range is kept.
			if (start <= mark.getStart() && mark.getStart() < end) {
				pane.getHighlighter().release(mark);
				i.remove();
			}
		}
	}

	public void run() {
		while (!isInterrupted()) {
			try {
				synchronized (this) {
					while (!(enabled && pending)) {
						wait();
					}
					// Lowered before sleeping, so an edit during the sleep shows up as a new
					// raise.
					pending = false;
				}
				sleep(500);
				synchronized (this) {
					// Another edit arrived during the sleep, so the wait test passes at once and a
					// fresh 500 ms sleep begins; edits every 200 ms keep postponing the pass.
					if (pending) {
						continue;
					}
				}
				SwingUtilities.invokeLater(this::proofread);
			} catch (InterruptedException e) {
				// An interrupt during wait or sleep ends the thread for good; start cannot run it
				// again because started stays true.
				return;
			}
		}
	}

	public void insertUpdate(ChangeEvent2 e) {
		// Both ends are recorded, so an insert spanning paragraphs rechecks its first and last
		// ones.
		edited(e.getDocument(), e.getStart());
		edited(e.getDocument(), e.getEnd());
	}

	public void removeUpdate(ChangeEvent2 e) {
		edited(e.getDocument(), e.getStart());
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
