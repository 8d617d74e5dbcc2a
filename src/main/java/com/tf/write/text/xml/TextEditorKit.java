/*
 * Provides plain text editing. It keeps a static table of actions and a table of key names, which
 * are bound to those actions when the kit is installed in a pane. It reads text into a model as
 * runs split by script and by tab, and writes text back with system line ends. One shared input
 * attribute set supplies the attributes that typed and read text gets. The selection code
 * refreshes those attributes from the character before the caret, and the kit pushes paragraph
 * settings to ruler listeners and refreshes the status of its registered hosts.
 */
package com.tf.write.text.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import com.tf.common.i18n.CharClassifier;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.event.RulerListener;

/**
 * The editor kit of plain text: the basic editing actions and key bindings, reading and writing
 * text, the input attributes typed text gets, and the rulers and hosts kept up to date with the
 * caret.
 */
public class TextEditorKit extends XmlFormat {
	/** The character element and paragraph at the caret, as the selection listener tracks them. */
	Element currentCharElement;
	Element currentParagraph;
	/** The paragraph whose settings the rulers show. */
	Element styleDisplay;

	/**
	 * One object for the kit's lifetime. updateInputAttributes and readChars change it in place,
	 * and getInputAttributes and its aliases return this object, not a copy.
	 */
	private AttributeSet2 inputAttributes = new StyleAttributes();
	private EventListenerList updateListeners = new EventListenerList();
	private ArrayList<WriteHost> hosts = new ArrayList<WriteHost>();

	/**
	 * Static, so all kits and clones share these action objects; install looks them up by name.
	 */
	private static final Action[] defaultActions = {
			new TypedCharAction(), new ClearAction(), new DeletePreviousAction(),
			new InsertBreakAction(), new InsertTabAction(), new BeepAction(),
			new SelectAllAction(), new SelectLineAction(), new SelectParagraphAction(),
			new SelectWordAction(), new DumpModelAction(),
			new DeleteWordAction("delete-next-word"),
			new SelectPreviousWordAction("delete-previous-word"),
			new CaretMoveAction("caret-forward", false, SwingConstants.EAST),
			new CaretMoveAction("caret-backward", false, SwingConstants.WEST),
			new CaretMoveAction("caret-up", false, SwingConstants.NORTH),
			new CaretMoveAction("caret-down", false, SwingConstants.SOUTH),
			new CaretMoveAction("selection-forward", true, SwingConstants.EAST),
			new CaretMoveAction("selection-backward", true, SwingConstants.WEST),
			new CaretMoveAction("selection-up", true, SwingConstants.NORTH),
			new CaretMoveAction("selection-down", true, SwingConstants.SOUTH),
			new ScrollAction("page-up", -1, false), new ScrollAction("page-down", 1, false),
			new ScrollAction("selection-page-up", -1, true),
			new ScrollAction("selection-page-down", 1, true),
			new XmlToggleAction("caret-begin-line", false), new XmlToggleAction("selection-begin-line", true),
			new ShiftAction("caret-end-line", false), new ShiftAction("selection-end-line", true),
			new BeginAction("caret-begin", false), new BeginAction("selection-begin", true),
			new ElementNavigateAction("caret-end", true), new ElementNavigateAction("selection-end", false),
			new MoveElementAction("caret-next-word", false), new MoveElementAction("selection-next-word", true),
			new ElementNavigationAction("caret-previous-word", false),
			new ElementNavigationAction("selection-previous-word", true),
			new PageMoveAction("selection-page-left", true, true),
			new PageMoveAction("selection-page-right", false, true) };

	/** Keys and the names of the actions they run; a typed key goes to "default-typed". */
	private static final Object[][] keys = {
			{ "BACK_SPACE", "delete-previous" }, { "shift BACK_SPACE", "delete-previous" },
			{ "DELETE", "delete-next" }, { "ctrl DELETE", "delete-next-word" },
			{ "ctrl BACK_SPACE", "delete-previous-word" }, { "ENTER", "insert-break" },
			{ "TAB", "insert-tab" }, { "shift TAB", "BackwardTabAction" },
			{ "RIGHT", "caret-forward" }, { "LEFT", "caret-backward" },
			{ "UP", "caret-up" }, { "DOWN", "caret-down" },
			{ "KP_RIGHT", "caret-forward" }, { "KP_LEFT", "caret-backward" },
			{ "KP_UP", "caret-up" }, { "KP_DOWN", "caret-down" },
			{ "shift RIGHT", "selection-forward" }, { "shift LEFT", "selection-backward" },
			{ "shift UP", "selection-up" }, { "shift DOWN", "selection-down" },
			{ "shift KP_RIGHT", "selection-forward" }, { "shift KP_LEFT", "selection-backward" },
			{ "shift KP_UP", "selection-up" }, { "shift KP_DOWN", "selection-down" },
			{ "HOME", "caret-begin-line" }, { "END", "caret-end-line" },
			{ "shift HOME", "selection-begin-line" }, { "shift END", "selection-end-line" },
			{ "ctrl HOME", "caret-begin" }, { "ctrl END", "caret-end" },
			{ "ctrl shift HOME", "selection-begin" }, { "ctrl shift END", "selection-end" },
			{ "ctrl RIGHT", "caret-next-word" }, { "ctrl LEFT", "caret-previous-word" },
			{ "ctrl shift RIGHT", "selection-next-word" }, { "ctrl shift LEFT", "selection-previous-word" },
			{ "PAGE_UP", "page-up" }, { "PAGE_DOWN", "page-down" },
			{ "shift PAGE_UP", "selection-page-up" }, { "shift PAGE_DOWN", "selection-page-down" } };

	public String getName() {
		return getContentType();
	}

	public String getContentType() {
		return "text/plain";
	}

	public LayoutContext getViewFactory() {
		return null;
	}

	public Action[] getActions() {
		return getEditorActions();
	}

	public Action[] getEditorActions() {
		return defaultActions;
	}

	private Action findAction(Object name) {
		// Searches through getActions, so a subclass that extends the action list is searched too.
		// The first action whose name matches wins, and an unknown name gives null.
		Action[] actions = getActions();
		for (int i = 0; i < actions.length; i++) {
			if (actions[i].getValue(Action.NAME).equals(name)) {
				return actions[i];
			}
		}
		return null;
	}

	public ViewController createDocument() {
		return new EditorView();
	}

	public XMLEditorModel createDefaultDocument(XmlWriterContext context) {
		return null;
	}

	/**
	 * Delegates, so a subclass that overrides createDefaultDocument changes this too.
	 */
	public XMLEditorModel createWriter(XmlWriterContext dc) {
		return createDefaultDocument(dc);
	}

	// --- reading and writing plain text ----------------------------------------------------

	public void read(InputStream in, XMLEditorModel doc, int pos) throws IOException, XmlException,
			org.xml.sax.SAXException {
		// InputStreamReader without a charset decodes with the platform default charset.
		readChars(new InputStreamReader(in), doc, pos);
	}

	/**
	 * Inserts the text of in at pos; line ends (CR LF, CR, LF) become paragraph marks, and the text
	 * gets the input attributes, each run of one script its script type as a typed letter gets it
	 * (DefaultTypedAction), so the view and the writers pick the run's font from its own letters;
	 * each tab is a tab run.
	 */
	public void readChars(Reader in, XMLEditorModel doc, int pos) throws IOException, XmlException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		boolean lastCR = false;
		// lastCR lives outside the buffer loop, so a CR that ends one 4096-char read and an LF
		// that starts the next still collapse into one line end. Example: "a\r\nb\rc\n" becomes
		// "a\nb\nc\n".
		for (int n; (n = in.read(buf)) != -1;) {
			for (int i = 0; i < n; i++) {
				char c = buf[i];
				if (c == '\n' && lastCR) {
					lastCR = false;
					continue;
				}
				lastCR = c == '\r';
				sb.append(lastCR ? '\n' : c);
			}
		}
		// The check comes after the whole input is read, so an invalid pos still consumes the
		// reader; nothing is inserted in that case.
		if (pos > doc.getLength()) {
			throw new XmlException("Invalid insert", pos);
		}
		((XMLDocument) doc).beginUpdate(pos); // one undo takes the whole text
		// endUpdate runs in the finally block, so the update is closed even when an insertion
		// throws.
		try {
			for (int start = 0, end; start < sb.length(); start = end) {
				byte script = CharClassifier.classOf(sb.charAt(start));
				boolean tab = sb.charAt(start) == '\t';
				// Extends a run while characters share the first one's class and are not tabs, so
				// a tab always forms a run of length one. Example: "ab\tc" with one class for the
				// letters gives the runs "ab", "\t" and "c".
				for (end = start + 1; !tab && end < sb.length() && sb.charAt(end) != '\t' && CharClassifier.classOf(sb.charAt(end)) == script; end++) {
				}
				// Classes 1 and 5 map to 1 and 2, and any other class maps to 0. The shared input
				// attributes are changed in place, so after reading they keep the last run's
				// script type.
				ElementUtil.setScriptType(getInputAttributes(), script == 1 ? 1 : script == 5 ? 2 : 0);
				AttributeSet2 attr = getInputAttributes();
				if (tab) { // a tab run of its own, as a typed tab (InsertTabAction), drawn with its leader and mark
					// The copy keeps the tab's run type and border spec out of the shared input
					// attributes.
					attr = attr.copyAttributes();
					ElementUtil.setRunType(attr, 3);
					ElementUtil.setBorderSpec(attr, new BorderSpec(180, "none", 2));
				}
				// Runs are inserted in order, so earlier text fills pos to pos+start-1 and
				// pos+start is the next free offset.
				doc.insertString(pos + start, sb.substring(start, end), attr);
			}
		} finally {
			((XMLDocument) doc).endUpdate();
		}
	}

	public void write(OutputStream out, XMLEditorModel doc, int pos, int len) throws IOException, XmlException {
		// Encodes with the platform default charset. The writer is flushed but not closed, so the
		// caller keeps ownership of out.
		Writer w = new OutputStreamWriter(out);
		writeChars(w, doc, pos, len);
		w.flush();
	}

	/** Writes len characters of doc from pos, paragraph marks as the system's line ends. */
	public void writeChars(Writer out, XMLEditorModel doc, int pos, int len) throws IOException, XmlException {
		// Example: in a 12-character document, pos 5 with len 10 ends at 15 and throws.
		if (pos < 0 || pos + len > doc.getLength()) {
			throw new XmlException("Invalid write", pos);
		}
		String text = doc.getText(pos, len);
		// Every \n becomes System.lineSeparator(), so on Windows each paragraph mark is written as
		// CR LF.
		out.write(text.replace("\n", System.lineSeparator()));
	}

	// --- installing in a pane --------------------------------------------------------------

	/** Binds the editing keys of the pane to this kit's actions, typed keys to "default-typed". */
	public void install(WriteEditorPane pane) {
		// The superclass installs first. Then every key whose action name is found gets bound, and
		// names with no matching action are skipped.
		super.install(pane);
		KeyBindings kb = pane.getKeyBindings();
		kb.setAction(findAction("default-typed"));
		for (int i = 0; i < keys.length; i++) {
			Action a = findAction(keys[i][1]);
			if (a != null) {
				kb.bind(KeyStroke.getKeyStroke((String) keys[i][0]), a);
			}
		}
		installDocument(pane);
	}

	public void uninstall(WriteEditorPane pane) {
		// Undoes install in reverse order: document listeners first, then the bindings and the
		// typed-key action, then onDetach.
		uninstallDocument(pane);
		pane.getKeyBindings().reset();
		pane.getKeyBindings().setAction(null);
		onDetach(pane);
	}

	public void deinstall(WriteEditorPane pane) {
		uninstall(pane);
	}

	/** Attaches the kit's listeners to the pane; the styled kit has some. */
	public void installDocument(WriteEditorPane pane) {
	}

	public void uninstallDocument(WriteEditorPane pane) {
	}

	// --- input attributes ----------------------------------------------------------------

	/** The attributes text typed next gets: those of the character before the caret, as changed since. */
	public AttributeSet2 getInputAttributes() {
		return inputAttributes;
	}

	public AttributeSet2 getCurrentAttributes() {
		return getInputAttributes();
	}

	public AttributeSet2 getCharacterAttributes() {
		return getInputAttributes();
	}

	public AttributeSet2 getCaretFormat() {
		return getInputAttributes();
	}

	/** Copies the attributes of element, less those that only describe it, into dump. */
	protected void populateAttributes(Element element, AttributeSet2 dump) {
		// Empties dump by removing its own attributes, then adds the element's attributes.
		dump.removeAttributes(dump);
		dump.addAttributes(element.getAttributes());
	}

	/** Brings pending state (the input attributes) up to date with the caret. */
	public void flush() {
		updateInputAttributes();
	}

	/** Takes the input attributes anew from the character element at the caret. */
	public void updateInputAttributes() {
		// With no character element tracked yet, the input attributes stay as they are.
		if (currentCharElement != null) {
			populateAttributes(currentCharElement, inputAttributes);
		}
	}

	/**
	 * The input attributes for a selection from start to end: those of its first character, or for a
	 * caret of the character before it in its paragraph (at a paragraph's start, or after a note,
	 * whose text lies inside the paragraph of its mark: of the character at the caret).
	 */
	public static AttributeSet2 getSelectionAttributes(int start, int end, EditorComponent c) {
		TextEditorKit kit = (TextEditorKit) ((WriteEditorPane) c).getKit();
		XMLEditorModel m = c.getModel();
		// Example: a caret at 5 inside a paragraph uses 4, and a caret at 5 where position 4 lies
		// in the previous paragraph stays at 5. A selection from 8 back to 3 uses 3. With a model
		// that is not an XMLDocument, a caret after 0 always steps back.
		int pos = Math.min(start, end);
		if (start == end && pos > 0 && !(m instanceof XMLDocument && ((XMLDocument) m).getParagraphElement(pos) != ((XMLDocument) m).getParagraphElement(pos - 1))) {
			pos--;
		}
		// Only a StyledModel updates the tracked element; with any other model the input
		// attributes come back unchanged. The element found stays in currentCharElement
		// afterwards.
		if (m instanceof StyledModel) {
			kit.currentCharElement = ((StyledModel) m).getCharacterElement(pos);
			kit.updateInputAttributes();
		}
		return kit.getInputAttributes();
	}

	/** Remembers the paragraph the rulers are to show. */
	public void updateParagraphDisplay(Element paragraph, Element display) {
		styleDisplay = paragraph;
	}

	public static TextEditorKit getStatusModel(TextEditorKit kit) {
		return kit;
	}

	/** Whether the kit is applying a change of its own, during which the displays are not refreshed. */
	public boolean isAdjusting() {
		// The plain kit never reports a change of its own.
		return false;
	}

	// --- rulers and hosts --------------------------------------------------------------------

	/** Adds a listener (a RulerListener) told of the paragraph settings at the caret. */
	public void addUpdateListener(EventListener l) {
		// All listeners are stored under EventListener.class, and updateRuler later picks out
		// those that are RulerListener.
		updateListeners.add(EventListener.class, l);
	}

	public void removeUpdateListener(EventListener l) {
		updateListeners.remove(EventListener.class, l);
	}

	/** Shows the settings attrs on the rulers of the listeners. */
	public void updateRuler(PropertyTable attrs, boolean tabStops, boolean leftIndent, boolean rightIndent,
			boolean firstLineIndent) {
		Object[] ls = updateListeners.getListenerList();
		// EventListenerList keeps each class and listener as a pair, so listeners sit at odd
		// indices. They are called from the last added to the first, and listeners of other kinds
		// are skipped.
		for (int i = ls.length - 1; i > 0; i -= 2) {
			if (ls[i] instanceof RulerListener) {
				((RulerListener) ls[i]).updateRulers(attrs, tabStops, leftIndent, rightIndent, firstLineIndent);
			}
		}
	}

	public void addPanel(WritePanel panel) {
		// A panel receives ruler updates only if it is a RulerListener.
		addUpdateListener(panel);
	}

	public void removePanel(WritePanel panel) {
		removeUpdateListener(panel);
	}

	public void addHost(WriteHost host) {
		// Null and duplicate hosts are ignored, so each host is refreshed once.
		if (host != null && !hosts.contains(host)) {
			hosts.add(host);
		}
	}

	public void removeHost(WriteHost host) {
		hosts.remove(host);
	}

	/** Brings the commands of the hosts, and the caret's page on their status bars, up to date with the selection. */
	public void refresh() {
		// Iterates over a copy so a host can add or remove hosts while it is being refreshed.
		for (WriteHost h : new ArrayList<WriteHost>(hosts)) {
			h.getStatusBar().init(h);
			h.getStatusPanel().refresh();
		}
	}

	public Object clone() {
		// The clone gets its own empty input attributes, listener list and host list, so listeners
		// and hosts registered on one kit are not told of the other's changes. The static actions
		// stay shared.
		TextEditorKit k = (TextEditorKit) super.clone();
		k.inputAttributes = new StyleAttributes();
		k.updateListeners = new EventListenerList();
		k.hosts = new ArrayList<WriteHost>();
		return k;
	}
}
