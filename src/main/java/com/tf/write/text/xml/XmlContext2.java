package com.tf.write.text.xml;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import com.tf.write.action.WriteAutoSaveTimer;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.event.EditEventType;

/**
 * The document model: text storage, the element tree over it (document, body, section,
 * paragraph, run; tables, notes, headers inside), the style sheet, edit grouping with undo, and
 * the document-wide property sets kept on the root element.
 */
public abstract class XmlContext2 implements XMLEditorModel, BreakModel, WriteDocument, XMLDocumentModel,
		StructuredModel, StyledDocumentModel {

	public static final char[] NEWLINE_CHARS = {'\n'};
	public static final char[] PARAGRAPH_MARK = {'\n'};
	public static final char[] PARAGRAPH_END = {'\u0007'};
	public static final char[] OBJECT_CHARS = {'\u0001'};
	public static final char[] NOTE_MARK = {'\u0002'};
	public static final char[] FIELD_SEPARATE = {'\u0003'};
	public static final char[] FIELD_SEPARATOR = FIELD_SEPARATE;
	public static final char[] FIELD_END = {'\u0004'};
	public static final char[] BOOKMARK_MARKS = {'\u0005'};
	public static final char[] SPECIAL_CHARS = {'\u0006'};
	public static final char[] CONTENT_MARKER = SPECIAL_CHARS;
	public static final char[] MARKER_TEXT = SPECIAL_CHARS;
	public static final char[] SKIP_CHARS = SPECIAL_CHARS;
	public static final char[] LINE_BREAK_MARK = {'\u000b'};
	public static final char[] AIE_HARDBREAK_VALUE = LINE_BREAK_MARK;
	public static final char[] FIELD_BEGIN = {'\u0013'};

	private final TextSource content;

	private DocumentStyles styles;

	private final Hashtable properties = new Hashtable();

	private final EventListenerList listeners = new EventListenerList();

	private AbstractElement root;

	private Thread writer;

	private int writeDepth;

	private int readers;

	private CompoundEdit group;

	private int groupDepth;

	private boolean groupHasEdits;

	private int editPosition;

	private int defaultPosition = -1;

	private boolean modified;

	private boolean refreshPending;

	private boolean useDrawingSettings;

	private Object drawingSettings;

	private Object oleObjectPool;

	private WriteAutoSaveTimer autoSaveTimer;

	public XmlContext2(TextSource content, DocumentStyles styles) {
		this.content = content;
		this.styles = styles;
		root = createRoot();
	}

	protected abstract AbstractElement createRoot();

	protected abstract Element createElement(Element parent, PropertyTable a, int p0, int p1);

	protected abstract Element createElement(Element parent, PropertyTable a);

	public abstract XmlContext createBuilder(XML.Tag tag);

	public abstract ImportTarget createReader(int offset);

	public abstract ImportTarget createReader(int offset, int start, int depth, XML.Tag tag, boolean lastParagraphMark,
			Element[] topElements, com.tf.write.field.FieldInfo fieldInfo, boolean formatInTableCopy,
			boolean typeParagraphs, boolean typeCells, com.tf.write.text.xml.parser.ClipboardFragmentParser parser);

	public abstract com.tf.ole.compatibility.OleObject getOleObject(String name);

	public ImportTarget createImportTarget(int offset) {
		return createReader(offset);
	}

	public ImportTarget createFragmentTarget(int offset, int start, int depth, XML.Tag tag, boolean lastParagraphMark,
			Element[] topElements, com.tf.write.field.FieldInfo fieldInfo, boolean formatInTableCopy,
			boolean typeParagraphs, boolean typeCells, com.tf.write.text.xml.parser.ClipboardFragmentParser parser) {
		return createReader(offset, start, depth, tag, lastParagraphMark, topElements, fieldInfo, formatInTableCopy,
				typeParagraphs, typeCells, parser);
	}

	public Object getEmbeddedObject(String name) {
		return getOleObject(name);
	}

	/** Iterates over the elements tagged tag, in document order. */
	public XmlContext getContext(XML.Tag tag) {
		return createBuilder(tag);
	}

	public XmlContext getContexts(XML.Tag tag) {
		return createBuilder(tag);
	}

	public XmlContext getTagContext(XML.Tag tag) {
		return createBuilder(tag);
	}

	public XmlContext getTagIterator(XML.Tag tag) {
		return createBuilder(tag);
	}

	public XmlContext openContext(XML.Tag tag) {
		return createBuilder(tag);
	}

	public XmlContext getBookmarkList(XML.Tag tag) {
		return createBuilder(tag);
	}

	// --- storage ---------------------------------------------------------------------

	public TextSource getContent() {
		return content;
	}

	public TextSource getSectionList() {
		return content;
	}

	public int getLength() {
		return content.length() - 1;
	}

	public int getTextLength() {
		return getLength();
	}

	public boolean isEmpty() {
		return getLength() == 0;
	}

	public String getText(int offset, int length) throws XmlException {
		return content.getString(offset, length);
	}

	public String getTextAt(int offset, int length) throws XmlException {
		return getText(offset, length);
	}

	public String getTextRange(int offset, int length) throws XmlException {
		return getText(offset, length);
	}

	public void getText(int offset, int length, CharArrayIterator chars) throws XmlException {
		getChars(offset, length, chars);
	}

	public int length() {
		return getLength();
	}

	public void fillIterator(int offset, int length, CharArrayIterator chars) throws XmlException {
		getChars(offset, length, chars);
	}

	public Countable positionAt(int offset) throws XmlException {
		return createPosition(offset);
	}

	public Countable createOffsetMark(int offset) throws XmlException {
		return createPosition(offset);
	}

	public void getChars(int offset, int length, CharArrayIterator chars) throws XmlException {
		content.getChars(offset, length, chars);
	}

	public void readText(int offset, int length, CharArrayIterator chars) throws XmlException {
		getChars(offset, length, chars);
	}

	public void collectText(int offset, int length, CharArrayIterator chars) throws XmlException {
		getChars(offset, length, chars);
	}

	public Countable createPosition(int offset) throws XmlException {
		return content.createPosition(offset);
	}

	public Countable createMarker(int offset) throws XmlException {
		return createPosition(offset);
	}

	public Countable getCountableAt(int offset) throws XmlException {
		return createPosition(offset);
	}

	public Countable getStartPosition() {
		try {
			return createPosition(0);
		} catch (XmlException e) {
			return null;
		}
	}

	public Countable getEndPosition() {
		try {
			return createPosition(content.length());
		} catch (XmlException e) {
			return null;
		}
	}

	public Object get(String key) {
		return properties.get(key);
	}

	public void put(String key, Object value) {
		putProperty(key, value);
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	public void putProperty(Object key, Object value) {
		if (value == null) {
			properties.remove(key);
		} else {
			properties.put(key, value);
		}
	}

	public void render(Runnable r) {
		readLock();
		try {
			r.run();
		} finally {
			readUnlock();
		}
	}

	// --- locks -----------------------------------------------------------------------

	public synchronized void writeLock() {
		try {
			while (readers > 0 && writer != Thread.currentThread() || writer != null && writer != Thread.currentThread()) {
				wait();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		writer = Thread.currentThread();
		writeDepth++;
	}

	public synchronized void writeUnlock() {
		if (writer == Thread.currentThread() && --writeDepth == 0) {
			writer = null;
			notifyAll();
		}
	}

	public synchronized void readLock() {
		try {
			while (writer != null && writer != Thread.currentThread()) {
				wait();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		readers++;
	}

	public synchronized void readUnlock() {
		if (readers > 0 && --readers == 0) {
			notifyAll();
		}
	}

	// --- listeners and events --------------------------------------------------------

	public void addDocumentListener(DocumentListener3 l) {
		listeners.add(DocumentListener3.class, l);
	}

	public void removeDocumentListener(DocumentListener3 l) {
		listeners.remove(DocumentListener3.class, l);
	}

	public void addListener(EditorListener l) {
		addDocumentListener(l);
	}

	public void removeListener(EditorListener l) {
		removeDocumentListener(l);
	}

	public void addUndoableEditListener(UndoableEditListener l) {
		listeners.add(UndoableEditListener.class, l);
	}

	public void removeUndoableEditListener(UndoableEditListener l) {
		listeners.remove(UndoableEditListener.class, l);
	}

	public void setAutoSaveTimer(WriteAutoSaveTimer timer) {
		if (autoSaveTimer != null) {
			removeDocumentListener(autoSaveTimer);
		}
		autoSaveTimer = timer;
		if (timer != null) {
			addDocumentListener(timer);
		}
	}

	/** Reports a change to the document listeners, by its kind. */
	protected void fireEdit(ChangeEvent2 e) {
		if (e.getType() != EditEventType.READ) {
			modified = true;
		}
		DocumentListener3[] ls = listeners.getListeners(DocumentListener3.class);
		for (int i = ls.length - 1; i >= 0; i--) {
			if (e.getType() == EditEventType.INSERT) {
				ls[i].insertUpdate(e);
			} else if (e.getType() == EditEventType.REMOVE) {
				ls[i].removeUpdate(e);
			} else {
				ls[i].changeUpdate(e);
			}
		}
	}

	public void fireInsertUpdate(XmlUndoableEdit e) {
		fireEdit(e);
	}

	public void fireRemoveUpdate(XmlUndoableEdit e) {
		fireEdit(e);
	}

	public void fireChangedUpdate(XmlUndoableEdit e) {
		fireEdit(e);
	}

	public void fireStructureEdit(XmlUndoableEdit e) {
		fireEdit(e);
	}

	/** Hands an edit to the undo listeners, or to the open edit group. */
	protected void fireUndoEvent(UndoableEditEvent e) {
		modified = true;
		if (group != null) {
			group.addEdit(e.getEdit());
			groupHasEdits = true;
			return;
		}
		UndoableEditListener[] ls = listeners.getListeners(UndoableEditListener.class);
		for (int i = ls.length - 1; i >= 0; i--) {
			ls[i].undoableEditHappened(e);
		}
	}

	public void fireUndoableEditUpdate(UndoableEditEvent e) {
		fireUndoEvent(e);
	}

	/** An edit made outside the text (a drawing's) joins the document's undo as a document edit holding it. */
	public void addEdit(UndoableEdit edit) {
		if (!(edit instanceof XmlUndoableEdit)) {
			XmlUndoableEdit e = new XmlUndoableEdit(this, 0, 0, EditEventType.CHANGE);
			e.addEdit(edit);
			e.end();
			edit = e;
		}
		fireUndoEvent(new UndoableEditEvent(this, edit));
	}

	/** A removal that ends at the document end changed the last paragraph's mark. */
	protected void fireDocumentEnd(XmlUndoableEdit e) {
		modified = true;
	}

	// --- edit grouping ---------------------------------------------------------------

	/** Opens an edit group; the edits made until the matching endEdit undo as one. */
	public void beginEdit(int position) {
		if (groupDepth++ == 0) {
			group = new XmlUndoableEdit(this, position, 0, EditEventType.CHANGE);
			// the group's begin mark (UndoableEditHandler's BEGIN_GROUP): undone last, it puts the
			// caret back at the position the edit began at (EditorListener.changeUpdate)
			XmlUndoableEdit begin = new XmlUndoableEdit(this, position, 0, EditEventType.BEGIN_GROUP);
			begin.end();
			group.addEdit(begin);
			groupHasEdits = false;
			editPosition = position;
		}
	}

	public void beginEdit() {
		beginEdit(editPosition);
	}

	public void endEdit() {
		if (groupDepth == 0 || --groupDepth > 0) {
			return;
		}
		CompoundEdit g = group;
		group = null;
		g.end();
		if (groupHasEdits) {
			fireUndoEvent(new UndoableEditEvent(this, g));
		}
	}

	public void startUpdate(int position) {
		beginEdit(position);
	}

	public void beginRangeEdit(int position) {
		beginEdit(position);
	}

	public void beginUpdate(int position) {
		beginEdit(position);
	}

	public void endUpdate() {
		endEdit();
	}

	public void beginUndoGroup(int position) {
		beginEdit(position);
	}

	public void endUndoGroup() {
		endEdit();
	}

	public void beginCompoundEdit(int position) {
		beginEdit(position);
	}

	public void startCompoundEdit(int position) {
		beginEdit(position);
	}

	public void endCompoundEdit() {
		endEdit();
	}

	public void beginBatch(int position) {
		beginEdit(position);
	}

	public void beginBatch() {
		beginEdit();
	}

	public void endBatch() {
		endEdit();
	}

	public void beginTransaction() {
		beginEdit();
	}

	public void endTransaction() {
		endEdit();
	}

	public void start(int position) {
		beginEdit(position);
	}

	public void finish() {
		endEdit();
	}

	public void finishEdit() {
		endEdit();
	}

	public void commitEdit() {
		while (groupDepth > 0) {
			endEdit();
		}
	}

	/** Whether an edit group is open (edits go into it rather than undo on their own). */
	public boolean isEditGroupOpen() {
		return groupDepth > 0;
	}

	public void prepareRange(int position) {
		beginEdit(position);
	}

	public void finishRange() {
		endEdit();
	}

	public void setEditPosition(int position) {
		editPosition = position;
	}

	public void setLastEditPosition(int position) {
		editPosition = position;
	}

	public int getCaretPosition() {
		return editPosition;
	}

	public void setDefaultPosition(int position) {
		defaultPosition = position;
	}

	public void discardDefaultPosition() {
		defaultPosition = -1;
	}

	// --- change state ----------------------------------------------------------------

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void setChanged(boolean changed) {
		modified = changed;
	}

	public boolean hasChanges() {
		return modified;
	}

	public boolean hasUnsavedChanges() {
		return modified;
	}

	public void markDirty() {
		modified = true;
	}

	public void setRefreshPending(boolean pending) {
		refreshPending = pending;
	}

	/** Tells the listeners the whole document changed, so views lay it out again. */
	public void notifyUpdate() {
		refreshPending = false;
		fireEdit(new XmlUndoableEdit(this, 0, content.length(), EditEventType.CHANGE));
	}

	/**
	 * Asked by the table ruler after it read the table at position (WritePanel.updateRulers). The
	 * layout reads nothing from the ruler and each edit lays out what it changed, so nothing is
	 * left to lay out: a whole-document change here rebuilt every page view on each refresh.
	 */
	public void invalidateLayout(int position) {
	}

	public void refresh() {
		notifyUpdate();
	}

	public void onStyleChanged(Style style, PropertyTable oldAttrs, PropertyTable newAttrs) {
		notifyUpdate();
	}

	/** Loading is over: what was read is the saved state. */
	public void completeLoading() {
		commitEdit();
		modified = false;
	}

	// --- styles and document properties ----------------------------------------------

	/** Shares another document's styles (previews show the document's styles). */
	public void setStyles(DocumentStyles2 styles) {
		this.styles = styles;
		notifyUpdate();
	}

	public DocumentStyles getStyleSheet() {
		return styles;
	}

	public DocumentStyles2 getStyles() {
		return (DocumentStyles2) styles;
	}

	public DocumentStyles getStyleContext() {
		return styles;
	}

	public DocumentStyles2 getWriterContext() {
		return getStyles();
	}

	private AttributeSet2 rootSet(Object key) {
		return (AttributeSet2) root.getAttributes().get(key);
	}

	public AttributeSet2 getSettings() {
		return rootSet(AttrKeys.SETTINGS_KEY);
	}

	/** The settings' entries when last handed out, which applySettings tells a change from. */
	private Hashtable settingsHandedOut;

	public DocumentSettings getDocumentSettings() {
		settingsHandedOut = entries(getSettings());
		return new DocumentSettings(root);
	}

	private static Hashtable entries(PropertyTable settings) {
		Hashtable entries = new Hashtable();
		for (java.util.Enumeration e = settings.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			entries.put(key, settings.get(key));
		}
		return entries;
	}

	public AttributeSet2 getDocumentProperties() {
		return rootSet(AttrKeys.HIGHLIGHT_KEY);
	}

	public AttributeSet2 getDocumentProps() {
		return getDocumentProperties();
	}

	public AttributeSet2 getProperties() {
		return rootSet(AttrKeys.FIT_TEXT_KEY);
	}

	public AttributeSet2 getDocumentAttributes() {
		return rootSet(AttrKeys.DOCUMENT_ATTR_KEY);
	}

	// The settings under the names the reader's settings handlers use.

	public AttributeSet2 getCurrentAttributes() {
		return getSettings();
	}

	public AttributeSet2 getRunAttributes() {
		return getSettings();
	}

	public AttributeSet2 getViewSettings() {
		return getSettings();
	}

	public AttributeSet2 getViewAttributes() {
		return getSettings();
	}

	public AttributeSet2 getInputAttributes() {
		return getSettings();
	}

	/** The document's own attributes (the root's). */
	public AttributeSet2 getAttributes() {
		return (AttributeSet2) root.getAttributes();
	}

	public AttributeSet2 getTarget() {
		return getSettings();
	}

	public AttributeSet2 getDocSettings() {
		return getSettings();
	}

	public AttributeSet2 getEntry() {
		return getSettings();
	}

	public AttributeSet2 getDocProperties() {
		return getSettings();
	}

	public AttributeSet2 getBooleanProperty() {
		return getSettings();
	}

	// The document properties (o:DocumentProperties) under the names the reader uses.

	public AttributeSet2 getTextAttributes() {
		return getDocumentProperties();
	}

	public AttributeSet2 getWorkingElement() {
		return getDocumentProperties();
	}

	public AttributeSet2 getStringProperty() {
		return getDocumentProperties();
	}

	public AttributeSet2 getNumericEntry() {
		return getDocumentProperties();
	}

	public AttributeSet2 getNumberSettings() {
		return getDocumentProperties();
	}

	public AttributeSet2 getTextTarget() {
		return getDocumentProperties();
	}

	public AttributeSet2 getCurrentTarget() {
		return getDocumentProperties();
	}

	/** Properties of the first section. */
	public AttributeSet2 getSectionProperties() {
		Element s = getSection(0);
		return s == null ? null : (AttributeSet2) s.getAttributes();
	}

	/** The settings that hold the default tab interval. */
	public AttributeSet2 getDefaultTabWidth() {
		return getSettings();
	}

	public String getStyleName(int offset) {
		Element p = getParagraphElement(offset);
		return p == null ? null : ElementUtil.getStyleName(p.getAttributes());
	}

	public AttributeSet2 getSummaryInfo() {
		return getDocumentProperties();
	}

	private XML.Tag activeTag;

	/** The property group (run, paragraph, ...) the open format dialog edits. */
	public void setActiveTag(XML.Tag tag) {
		activeTag = tag;
	}

	// --- drawings: part 0 is the main story, part 1 headers and footers -----------------

	private final com.tf.drawing.DrawingModel[] drawingParts = new com.tf.drawing.DrawingModel[2];

	private final com.tf.drawing.ShapeIdSupplier[] shapeIds = new com.tf.drawing.ShapeIdSupplier[2];

	private final Hashtable shapeTable = new Hashtable();

	private com.tf.drawing.DrawingSet drawingSet;

	private com.tf.drawing.DrawingContext drawingContext;

	public com.tf.drawing.DrawingModel getSubDocument(int part) {
		if (drawingParts[part] == null) {
			drawingParts[part] = new com.tf.drawing.DrawingModel();
			drawingParts[part].getDrawingGroup().setImageStore(images);
		}
		return drawingParts[part];
	}

	public com.tf.drawing.DrawingGroup getDrawingGroup(int part) {
		return getSubDocument(part).getDrawingGroup();
	}

	public com.tf.drawing.DrawingGroup getDrawingGroup() {
		return getDrawingGroup(0);
	}

	public com.tf.drawing.DrawingContainer getDrawingContainer(int part) {
		return getDrawingGroup(part);
	}

	public com.tf.drawing.DrawingContainer getDrawingContainer() {
		return getDrawingContainer(0);
	}

	/** Shape ids of the main story start at 1025, those of headers and footers at 2049. */
	public com.tf.drawing.ShapeIdSupplier getShapeIdSupplier(int part) {
		if (shapeIds[part] == null) {
			shapeIds[part] = new com.tf.drawing.ShapeIdSupplier(part == 0 ? 1025 : 2049);
		}
		return shapeIds[part];
	}

	/** Shapes by z order, as the reader files them. */
	public Hashtable getShapeTable() {
		return shapeTable;
	}

	public com.tf.drawing.DrawingSet getDrawings() {
		if (drawingSet == null) {
			drawingSet = new com.tf.drawing.DrawingSet(images, getDrawingContainer(0), getDrawingContainer(1));
		}
		return drawingSet;
	}

	public com.tf.drawing.DrawingContext getDrawingContext() {
		if (drawingContext == null) {
			drawingContext = new com.tf.drawing.DrawingContext() {
				public com.tf.drawing.ImageStore getImageCache() {
					return images;
				}
			};
		}
		return drawingContext;
	}

	/** Binary data (w:binData) the reader keeps under its name. */
	public Object getBinaryData(Object key) {
		return properties.get(key);
	}

	public void putBinData(String key, byte[] data) {
		properties.put(key, data);
	}

	/** The images the document's pictures refer to by index (w:binData names them by number); index 0 is no picture. */
	private final ImageCache images = new ImageCache();

	/** The document's shared resources (its image table). */
	public XmlContext2 getResources() {
		return this;
	}

	public ImageCache getImageTable() {
		return images;
	}

	public void setUseDrawingSettings(boolean use) {
		useDrawingSettings = use;
	}

	public boolean isUseDocRtfDrawing() {
		return useDrawingSettings;
	}

	public void setDrawingSettings(com.tf.drawing.DrawingSettings settings) {
		drawingSettings = settings;
	}

	public void setOleObjectPool(com.tf.ole.compatibility.OleObjectPool pool) {
		oleObjectPool = pool;
	}

	// --- elements: lookup ------------------------------------------------------------

	public Element getRootElement() {
		return root;
	}

	public Element getDefaultRootElement() {
		return root;
	}

	public Element[] getRootElements() {
		return new Element[] {root};
	}

	public Element getActiveElement() {
		return getParagraphElement(editPosition);
	}

	public int getElementCount() {
		return root.getChildCount();
	}

	static XML.Tag tagOf(Element e) {
		Object name = e.getAttributes() == null ? null : e.getAttributes().get(ElementUtil.NAME_KEY);
		return name instanceof XML.Tag ? (XML.Tag) name : null;
	}

	/** The leaf holding offset (offsets past the end give the last leaf). */
	public Element getElementAt(int offset) {
		Element e = root;
		while (!e.isLeaf() && e.getChildCount() > 0) {
			e = e.getChild(Math.max(0, e.getChildStart(offset)));
		}
		return e;
	}

	/** The nearest element tagged one of tags that holds offset, from the leaf up. */
	public Element findAncestor(int offset, XML.Tag... tags) {
		for (Element e = getElementAt(offset); e != null; e = e.getParent()) {
			if (java.util.Arrays.asList(tags).contains(tagOf(e))) {
				return e;
			}
		}
		return null;
	}

	private Element up(int offset, XML.Tag tag) {
		return offset < 0 || offset > getLength() ? null : findAncestor(offset, tag);
	}

	public Element getElementAt(int offset, XML.Tag tag) {
		return up(offset, tag);
	}

	public Element getElement(int offset, XML.Tag tag) {
		return up(offset, tag);
	}

	public Element findElementByTag(int offset, XML.Tag tag) {
		return up(offset, tag);
	}

	public Element getElement(int offset) {
		return getElementAt(offset);
	}

	public Element getElementAtPosition(int offset) {
		return getElementAt(offset);
	}

	public Element getLeafElement(int offset) {
		return getElementAt(offset);
	}

	public Element getLeafElementAt(int offset) {
		return getElementAt(offset);
	}

	public Element getCharacterElement(int offset) {
		return getElementAt(offset);
	}

	/** The element at offset that is not a text run (a field or bookmark mark, an object), or null. */
	public Element getElementInRun(int offset) {
		Element e = getElementAt(offset);
		return tagOf(e) == XML.Tag.R ? null : e;
	}

	public Element findNearestElement(int offset) {
		return getElementAt(Math.max(0, Math.min(offset, getLength())));
	}

	public Element getTextElement(int offset) {
		Element e = getElementAt(offset);
		return tagOf(e) == XML.Tag.R ? e : null;
	}

	public Element getRunElement(int offset) {
		return up(offset, XML.Tag.R);
	}

	public Element getParentElement(int offset) {
		return getElementAt(offset).getParent();
	}

	/** The story that holds offset, which a mouse drag stays in: its text box, note, header or footer, else the body. */
	public Element getEnclosingElement(int offset) {
		return findAncestor(offset, XML.Tag.TXBX_CONTENT, XML.Tag.FOOTNOTE, XML.Tag.ENDNOTE, XML.Tag.HDR, XML.Tag.FTR, XML.Tag.BODY);
	}

	public Element getParagraphElement(int offset) {
		return up(offset, XML.Tag.P);
	}

	public Element getParagraphAt(int offset) {
		return getParagraphElement(offset);
	}

	public Element getParagraphAt(int offset, XML.Tag tag) {
		Element p = getParagraphElement(offset);
		return p != null && up(offset, tag) != null ? p : null;
	}

	public Element getParagraph(int offset) {
		return getParagraphElement(offset);
	}

	public Element findParagraph(int offset) {
		return getParagraphElement(offset);
	}

	public Element findParagraphAt(int offset) {
		return getParagraphElement(offset);
	}

	public Element findEnclosingElement(int offset) {
		return getParagraphElement(offset);
	}

	public Element getBlockElement(int offset) {
		return getParagraphElement(offset);
	}

	public Element getBlockAt(int offset) {
		return getParagraphElement(offset);
	}

	public Element getStyElement(int offset) {
		return getParagraphElement(offset);
	}

	public Element getTextBoxParagraphElement(int offset) {
		return getTextBoxElement(offset) == null ? null : getParagraphElement(offset);
	}

	public Element getSectionElement(int offset) {
		return up(offset, XML.Tag.WX_SECT);
	}

	public Element getSectElement(int offset) {
		return getSectionElement(offset);
	}

	public Element getSectionAt(int offset) {
		return getSectionElement(offset);
	}

	public Element getColumn(int offset) {
		return getSectionElement(offset);
	}

	/** The index-th section of the document. */
	public Element getSection(int index) {
		Element body = getBodyElement();
		int k = 0;
		for (int i = 0; body != null && i < body.getChildCount(); i++) {
			if (tagOf(body.getChild(i)) == XML.Tag.WX_SECT && k++ == index) {
				return body.getChild(i);
			}
		}
		return null;
	}

	private Element getBodyElement() {
		for (int i = 0; i < root.getChildCount(); i++) {
			if (tagOf(root.getChild(i)) == XML.Tag.BODY) {
				return root.getChild(i);
			}
		}
		return null;
	}

	/** The child of the root that holds offset (the body for text of the main story). */
	public XMLElement getBranchElement(int offset) {
		return (XMLElement) getElementAt(offset).getParent();
	}

	public Element getPropertiesElement() {
		return getDocumentPropertiesElement();
	}

	/** The document information (o:DocumentProperties) as an element holding it, as the exporters read it. */
	public Element getDocumentPropertiesElement() {
		return createElement(root, getDocumentProperties());
	}

	/** The user-defined properties (o:CustomDocumentProperties), UserProperty values by name. */
	public Element getCustomDocumentPropertiesElement() {
		return createElement(root, getProperties());
	}

	/** The document settings (w:docPr, with its w:compat options). */
	public Element getDocPrElement() {
		return createElement(root, getSettings());
	}

	public Element getCompatElement() {
		return getDocPrElement();
	}

	public Element getObjectAt(int offset) {
		return getObjectElement(offset);
	}

	/** The index-th child of the root (0: the body). */
	public Element getRootElement(int index) {
		return root.getChild(index);
	}

	/** The section holding offset (or, when section is not set, the body). */
	public Element getRootElement(int offset, boolean section) {
		return section ? getSectionElement(offset) : getSectionsRoot(offset);
	}

	public Element getRootElementAt(int offset) {
		return root.getChild(root.getChildStart(offset));
	}

	public Element getRootAt(int offset) {
		return getRootElementAt(offset);
	}

	public Element getSectionsRoot(int offset) {
		return up(offset, XML.Tag.BODY);
	}

	public Element getTableElement(int offset) {
		return up(offset, XML.Tag.TBL);
	}

	public Element getTable(int offset) {
		return getTableElement(offset);
	}

	public Element findTableAt(int offset) {
		return getTableElement(offset);
	}

	/** The table at offset; the outermost one when outermost is set. */
	public Element getTable(int offset, boolean outermost) {
		Element t = getTableElement(offset);
		for (Element e = t; outermost && e != null; e = e.getParent()) {
			if (tagOf(e) == XML.Tag.TBL) {
				t = e;
			}
		}
		return t;
	}

	public Element getRowElement(int offset) {
		return up(offset, XML.Tag.TR);
	}

	public Element getTableRowElement(int offset) {
		return getRowElement(offset);
	}

	public Element getRow(int offset) {
		return getRowElement(offset);
	}

	/** The row at offset (Split Table compares it with its table's first row). */
	public Element getTopRowElement(int offset) {
		return getRowElement(offset);
	}

	public Element getCellElement(int offset) {
		return up(offset, XML.Tag.TC);
	}

	public Element getTableCellElement(int offset) {
		return getCellElement(offset);
	}

	public Element getTableCellAt(int offset) {
		return getCellElement(offset);
	}

	public Element getCell(int offset) {
		return getCellElement(offset);
	}

	public Element getTextBoxElement(int offset) {
		return up(offset, XML.Tag.TXBX_CONTENT);
	}

	public Element getFrameElement(int offset) {
		return getTextBoxElement(offset);
	}

	public Element getFrameAt(int offset) {
		return getTextBoxElement(offset);
	}

	public Element getHeaderElement(int offset) {
		return up(offset, XML.Tag.HDR);
	}

	public Element getFooterElement(int offset) {
		return up(offset, XML.Tag.FTR);
	}

	public Element getFootnoteElement(int offset) {
		return up(offset, XML.Tag.FOOTNOTE);
	}

	public Element getEndnoteElement(int offset) {
		return up(offset, XML.Tag.ENDNOTE);
	}

	public Element findNoteElement(int offset) {
		return findNoteMarker(offset);
	}

	public Element getHeaderFooterAt(int offset) {
		Element e = getHeaderElement(offset);
		return e != null ? e : getFooterElement(offset);
	}

	/** The table the caret's element belongs to. */
	public Element findElementAt(int offset) {
		return getTableElement(offset);
	}

	/** Removes the row (in a table) or the paragraph that holds offset, text and all. */
	public void removeElement(int offset) throws XmlException {
		Element e = getRowElement(offset);
		if (e == null) {
			e = getParagraphElement(offset);
		}
		if (e != null) {
			remove(e.getStartOffset(), Math.min(e.getEndOffset(), getLength()) - e.getStartOffset());
		}
	}

	public Element findNoteMarker(int offset) {
		Element e = getFootnoteElement(offset);
		return e != null ? e : getEndnoteElement(offset);
	}

	public Element getObjectElement(int offset) {
		return up(offset, XML.Tag.PICT);
	}

	public Element findImageElement(int offset) {
		return getObjectElement(offset);
	}

	public Element getAnchorElement(int offset) {
		return getObjectElement(offset);
	}

	public Element getFieldElement(int offset) {
		return up(offset, XML.Tag.FLD_SIMPLE);
	}

	public Element getHyperlinkElement(int offset) {
		return up(offset, XML.Tag.HLINK);
	}

	public Element getBookmarkElement(int offset) {
		return up(offset, XML.Tag.AML_ANNOTATION);
	}

	public Element getCommentElement(int offset) {
		return up(offset, XML.Tag.AML_CONTENT);
	}

	/** The nearest smart tag (st1: element) holding offset. */
	public Element getSmartTagElement(int offset) {
		for (Element e = getElementAt(offset); e != null; e = e.getParent()) {
			XML.Tag t = tagOf(e);
			if (t != null && t.getName().startsWith("st1:")) {
				return e;
			}
		}
		return null;
	}

	private Element revisionAt(int offset, String kind) {
		for (Element e = up(offset, XML.Tag.AML_ANNOTATION); e != null; e = e.getParent()) {
			if (tagOf(e) == XML.Tag.AML_ANNOTATION && kind.equals(e.getAttributes().get(XmlAttrName.wType))) {
				return e;
			}
		}
		return null;
	}

	public Element getInsertRevisionAt(int offset) {
		return revisionAt(offset, "Word.Insertion");
	}

	public Element getDeleteRevisionAt(int offset) {
		return revisionAt(offset, "Word.Deletion");
	}

	/** The story an offset belongs to: cell, text box, note, header or footer; null in the body text. */
	public Element getContainerElement(int offset) {
		for (Element e = getElementAt(offset); e != null; e = e.getParent()) {
			XML.Tag t = tagOf(e);
			if (t == XML.Tag.TC || t == XML.Tag.TXBX_CONTENT || t == XML.Tag.FOOTNOTE || t == XML.Tag.ENDNOTE
					|| t == XML.Tag.HDR || t == XML.Tag.FTR) {
				return e;
			}
		}
		return null;
	}

	public Element findContainerElement(int offset) {
		return getContainerElement(offset);
	}

	public Element getBlockOwner(int offset) {
		return getContainerElement(offset);
	}

	/** The element drawn for offset: a picture, a text box or the run itself. */
	public Element getVisibleElement(int offset) {
		Element e = getObjectElement(offset);
		return e != null ? e : getTextBoxElement(offset);
	}

	public Element findSpecialElement(int offset) {
		return getVisibleElement(offset);
	}

	/** The top-level block (paragraph or table) of the section at offset. */
	public Element findTopElement(int offset) {
		Element e = getElementAt(offset);
		while (e.getParent() != null && tagOf(e.getParent()) != XML.Tag.WX_SECT && e.getParent().getParent() != null) {
			e = e.getParent();
		}
		return e;
	}

	public Element findTextFirstElement(int offset) {
		Element p = getParagraphElement(offset);
		return p == null ? null : getElementAt(p.getStartOffset());
	}

	/** The part that trails the text of a section at offset: its sectPr (headers and footers), or null. */
	public Element getTrailingElement(int offset) {
		return up(offset, XML.Tag.SECT_PR);
	}

	/** The leaf after offset, which a caret at offset stands before (null past the text). */
	public Element getElementAfter(int offset) {
		return offset >= getLength() ? null : getElementAt(offset);
	}

	public Element findElementAfter(int offset) {
		return getElementAfter(offset);
	}

	public Element findFollowingElement(int offset) {
		return getElementAfter(offset);
	}

	public Element getNeighborElement(int offset) {
		Element p = getParagraphElement(offset);
		return p == null || p.getEndOffset() > getLength() ? null : getParagraphElement(p.getEndOffset());
	}

	private Element leafWithChar(int offset, char c) {
		try {
			return offset >= 0 && offset < getLength() && getText(offset, 1).charAt(0) == c ? getElementAt(offset) : null;
		} catch (XmlException e) {
			return null;
		}
	}

	public Element getBreakAt(int offset) {
		Element e = leafWithChar(offset, LINE_BREAK_MARK[0]);
		return e != null ? e : getPageBreakAt(offset);
	}

	public Element getPageBreakAt(int offset) {
		return leafWithChar(offset, '\f');
	}

	/** The paragraph whose mark is at offset when it ends its section (it holds the section's properties). */
	public Element getSectionBreakAt(int offset) {
		Element p = getParagraphElement(offset);
		Element s = getSectionElement(offset);
		return p != null && s != null && s.getEndOffset() == p.getEndOffset() && s.getEndOffset() <= getLength() && offset == p.getEndOffset() - 1 ? p : null;
	}

	public boolean isEmptyAt(int offset) {
		Element p = getParagraphElement(offset);
		return p != null && p.getEndOffset() - p.getStartOffset() <= 1;
	}

	/** Typing at offset needs a paragraph mark of its own: at a table's or the document's end. */
	public boolean isNewLineRequired(int offset) {
		Element before = offset > 0 ? getTableElement(offset - 1) : null;
		return before != null && before != getTableElement(offset) || offset >= getLength() && getTableElement(offset) != null;
	}

	public boolean isPositionVisible(int start, int end) {
		return start >= 0 && end <= content.length();
	}

	public boolean isLeftToRight(int start, int end) {
		return true;
	}

	public boolean isPaginated() {
		return true;
	}

	public int getBreakCount() {
		int n = 0;
		try {
			String s = getText(0, getLength());
			for (int i = s.indexOf('\f'); i >= 0; i = s.indexOf('\f', i + 1)) {
				n++;
			}
		} catch (XmlException e) {
		}
		return n;
	}

	public boolean isHeaderRowDisabled() {
		return false;
	}

	// --- content edits ---------------------------------------------------------------

	/** Inserts str at offset; attrs (when it holds more than the run name) formats the new text. */
	public void insertString(int offset, String str, PropertyTable attrs) throws XmlException {
		if (str == null || str.length() == 0) {
			return;
		}
		writeLock();
		try {
			Element[] path = pathTo(offset);
			UndoableEdit u = content.insertString(offset, str);
			XmlUndoableEdit edit = new XmlUndoableEdit(this, offset, str.length(), EditEventType.INSERT);
			if (u != null) {
				edit.addEdit(u);
			}
			pendingPath = path;
			prepareEdit(edit, attrs);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));
		} finally {
			pendingPath = null;
			writeUnlock();
		}
	}

	private Element[] pendingPath;

	public void insertRange(int offset, String str, PropertyTable attrs) throws XmlException {
		insertString(offset, str, attrs);
	}

	public void insertContent(int offset, String str, PropertyTable attrs, boolean select) throws XmlException {
		insertString(offset, str, attrs);
	}

	private int rangeStart = -1;

	private int rangeLength;

	/** The range a search found, which replaceRange(offset, str, attrs) replaces. */
	public void setRange(int offset, int length) {
		rangeStart = offset;
		rangeLength = length;
	}

	public void replaceRange(int offset, String str, PropertyTable attrs) throws XmlException {
		replaceRange(offset, offset == rangeStart ? rangeLength : 0, str, attrs);
		setRange(offset, str.length());
	}

	public void insertFormattedString(int offset, String str, PropertyTable attrs, boolean formatted) throws XmlException {
		insertString(offset, str, formatted ? attrs : null);
	}

	public void insertBodyString(int offset, String str, PropertyTable attrs, boolean preBodyEndPara, boolean bodyEndPara)
			throws XmlException {
		insertString(offset, str, attrs);
	}

	public void insertText(int offset, String str, PropertyTable attrs) throws XmlException {
		insertString(offset, str, attrs);
	}

	public void replaceText(int offset, int length, String str, PropertyTable attrs) throws XmlException {
		replaceRange(offset, length, str, attrs);
	}

	public void replace(int offset, int length, String str, PropertyTable attrs, boolean select) throws XmlException {
		replaceRange(offset, length, str, attrs);
	}

	/** Removes length characters at offset and inserts str there, as one undo step. */
	public void replaceRange(int offset, int length, String str, PropertyTable attrs) throws XmlException {
		beginEdit(offset);
		try {
			if (length > 0) {
				remove(offset, length);
			}
			insertString(offset, str, attrs);
		} finally {
			endEdit();
		}
	}

	/**
	 * Fits the elements to text just inserted: splits the paragraph at each paragraph mark in it and
	 * gives it its own run when the run it fell into has other attributes.
	 */
	protected void prepareEdit(XmlUndoableEdit edit, PropertyTable attrs) {
		int offset = edit.getStart();
		int len = edit.getEnd() - offset;
		Element[] path = pendingPath != null ? pendingPath : pathTo(offset);
		String text;
		try {
			text = getText(offset, len);
		} catch (XmlException e) {
			return;
		}
		Element leaf = getElementAt(offset);
		Element next = path[path.length - 1].getChildCount() == 0 ? null
				: path[path.length - 1].getChild(path[path.length - 1].getChildStart(offset + len));
		boolean boundary = leaf.getParent() != path[path.length - 1] || leaf.getStartOffset() == offset + len;
		PropertyTable runAttrs = attrs != null && attrs.size() > 1 ? attrs : null;
		// a tab run holds one tab (its view is as wide as one tab): the next tab takes a run of its own;
		// text without attributes that fell in a field character's run (one at offset 0 does not
		// move before it) takes a run of its own too, below
		if (text.indexOf('\n') < 0 && !boundary && (runAttrs == null ? ElementProperties.getFieldMark(leaf.getAttributes()) == null : sameRun(leaf.getAttributes(), runAttrs) && ElementProperties.getRunType(runAttrs) != 3)) {
			return;
		}
		PropertyTable base = runAttrs != null ? runAttrs : boundary && next != null ? next.getAttributes() : leaf.getAttributes();
		// a field character's mark stays on its one character: text taking its attributes (a
		// paragraph mark typed after a field) is no mark, nor part of the field
		if (runAttrs == null && ElementProperties.getFieldMark(base) != null) {
			AttributeSet2 plain = copyOf(base);
			plain.removeAttribute(ElementProperties.FIELD_INFO_KEY);
			plain.removeAttribute(ElementProperties.FIELD_RUN);
			plain.removeAttribute(ElementProperties.FIELD_INSTRUCTION);
			base = plain;
		}
		List specs = new ArrayList();
		int start = 0;
		ElementSpec p = null;
		for (int nl = text.indexOf('\n'); nl >= 0; nl = text.indexOf('\n', start)) {
			specs.add(content(base, nl + 1 - start));
			specs.add(new ElementSpec(null, ElementSpec.END_TAG));
			p = new ElementSpec(copyOf(path[path.length - 1].getAttributes()), ElementSpec.START_TAG);
			specs.add(p);
			start = nl + 1;
		}
		// only the last paragraph joins the rest of the one split
		if (p != null) {
			p.setDirection(ElementSpec.JOIN_FRACTURE);
		}
		if (start < len) {
			specs.add(content(base, len - start));
		}
		build(edit, offset, len, path, (ElementSpec[]) specs.toArray(new ElementSpec[0]), false);
	}

	private static ElementSpec content(PropertyTable a, int len) {
		return new ElementSpec(copyOf(a), ElementSpec.CONTENT, null, 0, len);
	}

	static AttributeSet2 copyOf(PropertyTable a) {
		return a == null ? new AttributeSetImpl() : new AttributeSetImpl(a);
	}

	private static boolean sameRun(PropertyTable a, PropertyTable b) {
		return a != null && a.isSubsetOf(b) && b.isSubsetOf(a);
	}

	public void remove(int offset, int length) throws XmlException {
		if (length <= 0) {
			return;
		}
		writeLock();
		try {
			XmlUndoableEdit edit = new XmlUndoableEdit(this, offset, length, EditEventType.REMOVE);
			detachShapes(edit, offset, offset + length);
			removeUpdate(edit);
			UndoableEdit u = content.removeRange(offset, length);
			if (u != null) {
				edit.addEdit(u);
			}
			postRemoveUpdate(edit);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));
		} finally {
			writeUnlock();
		}
	}

	public void delete(int offset, int length, boolean physicalDelete) throws XmlException {
		remove(offset, length);
	}

	public void removeText(int offset, int length) throws XmlException {
		remove(offset, length);
	}

	public void removeRange(int offset, int length) throws XmlException {
		remove(offset, length);
	}

	public void deleteRange(int offset, int length) throws XmlException {
		remove(offset, length);
	}

	public void deleteText(int offset, int length) throws XmlException {
		remove(offset, length);
	}

	/** Removes length characters at offset, keeping at least one character (a mark) in place. */
	public void adjustAt(int offset, int length) throws XmlException {
		remove(offset, Math.min(length, getLength() - offset));
	}

	/** Clamps a range to the text, joining the elements of what would be left over. */
	public void validateRange(int offset, int length) {
		if (offset < 0 || offset + length > getLength()) {
			throw new InvalidOffsetException("Invalid range " + offset + "," + length);
		}
	}

	/** Takes the shapes whose anchor runs lie in [p0, p1) out of their drawing group (undo puts them back). */
	private void detachShapes(XmlUndoableEdit edit, int p0, int p1) {
		for (int p = p0; p < p1;) {
			Element run = getCharacterElement(p);
			final com.tf.drawing.DrawingObject shape = ElementProperties.getDrawingObject(run.getAttributes());
			if (shape != null && run.getStartOffset() >= p0 && run.getEndOffset() <= p1
					&& shape.getParent() instanceof com.tf.drawing.DrawingContainer) {
				final com.tf.drawing.DrawingContainer group = (com.tf.drawing.DrawingContainer) shape.getParent();
				final int index = group.getChildren().indexOf(shape);
				group.removeChild(shape);
				edit.addEdit(new javax.swing.undo.AbstractUndoableEdit() {
					public void undo() {
						super.undo();
						group.getChildren().add(index, shape);
						shape.setParent(group);
						shape.setSelected(false); // back unchosen: the selection Undo leaves is no range of it
					}

					public void redo() {
						super.redo();
						group.removeChild(shape);
					}
				});
			}
			p = Math.max(p + 1, run.getEndOffset());
		}
	}

	/**
	 * Takes out the elements the removal of [offset, offset + length) empties, and joins the
	 * elements whose end it removes with the ones it runs into (a removed paragraph mark joins two
	 * paragraphs).
	 */
	protected void removeUpdate(XmlUndoableEdit edit) {
		int p0 = edit.getStart();
		int p1 = edit.getEnd();
		removeElements(edit, root, p0, p1);
	}

	/** Called after the text left; the elements already fit. */
	protected void postRemoveUpdate(XmlUndoableEdit edit) {
	}

	private void removeElements(XmlUndoableEdit edit, Element e, int p0, int p1) {
		if (e.isLeaf() || e.getChildCount() == 0) {
			return;
		}
		int i0 = e.getChildStart(p0);
		int i1 = e.getChildStart(p1);
		Element left = e.getChild(i0);
		Element right = e.getChild(i1);
		boolean rightKept = right.getEndOffset() > p1; // a last child the range runs to the end of goes
		if (i0 == i1 && (left.getStartOffset() < p0 || rightKept)) {
			removeElements(edit, left, p0, p1);
			return;
		}
		boolean leftKept = left.getStartOffset() < p0;
		Element[] removed = new Element[i1 - i0 + 1];
		for (int i = i0; i <= i1; i++) {
			removed[i - i0] = e.getChild(i);
		}
		if (leftKept && rightKept && !left.isLeaf() && !right.isLeaf() && tagOf(left) == tagOf(right)) {
			replace(edit, e, i0, removed, new Element[] {join(e, left, right, p0, p1)});
			return;
		}
		List kept = new ArrayList();
		if (leftKept) {
			kept.add(left);
		}
		if (rightKept) {
			kept.add(right);
		}
		replace(edit, e, i0, removed, (Element[]) kept.toArray(new Element[0]));
		if (leftKept) {
			removeElements(edit, left, p0, p1);
		}
		if (rightKept) {
			removeElements(edit, right, p0, p1);
		}
	}

	/** One element with left's attributes holding left's part before p0 and right's part from p1. */
	private Element join(Element parent, Element left, Element right, int p0, int p1) {
		Element j = createElement(parent, copyOf(left.getAttributes()));
		List kids = new ArrayList();
		int li = left.getChildStart(p0);
		int ri = right.getChildStart(p1);
		for (int i = 0; i < li; i++) {
			kids.add(clone(j, left.getChild(i), p0, p1));
		}
		Element lc = left.getChild(li);
		Element rc = right.getChild(ri);
		if (lc.getStartOffset() < p0 && !lc.isLeaf() && !rc.isLeaf() && tagOf(lc) == tagOf(rc)) {
			kids.add(join(j, lc, rc, p0, p1));
		} else {
			if (lc.getStartOffset() < p0) {
				kids.add(clone(j, lc, p0, p1));
			}
			kids.add(clone(j, rc, p0, p1));
		}
		for (int i = ri + 1; i < right.getChildCount(); i++) {
			kids.add(clone(j, right.getChild(i), p0, p1));
		}
		kids.remove(null);
		((BranchElement) j).replaceRange(0, 0, (Element[]) kids.toArray(new Element[0]));
		return j;
	}

	/** A copy of e under parent without the parts that lie wholly in [p0, p1); null if nothing is left. */
	private Element clone(Element parent, Element e, int p0, int p1) {
		int s = e.getStartOffset();
		int t = e.getEndOffset();
		if (s >= p0 && t <= p1 && p1 > p0) {
			return null;
		}
		if (e.isLeaf()) {
			return createElement(parent, copyOf(e.getAttributes()), s, t);
		}
		Element c = createElement(parent, copyOf(e.getAttributes()));
		List kids = new ArrayList();
		for (int i = 0; i < e.getChildCount(); i++) {
			Element k = clone(c, e.getChild(i), p0, p1);
			if (k != null) {
				kids.add(k);
			}
		}
		if (kids.isEmpty()) {
			return null;
		}
		((BranchElement) c).replaceRange(0, 0, (Element[]) kids.toArray(new Element[0]));
		return c;
	}

	private Element clone(Element parent, Element e) {
		return clone(parent, e, 0, 0);
	}

	private static void replace(XmlUndoableEdit edit, Element parent, int index, Element[] removed, Element[] added) {
		((BranchElement) parent).replaceRange(index, removed.length, added);
		edit.addEdit(new ElementArrayUndoEdit(parent, index, removed, added));
	}

	// --- building elements from specs ------------------------------------------------

	/** The branches from the root down to the one that holds offset as a leaf (its paragraph). */
	Element[] pathTo(int offset) {
		return pathTo(offset, true);
	}

	/** As pathTo(offset); marks false enters a bookmark's mark too, as the insert actions count their steps. */
	Element[] pathTo(int offset, boolean marks) {
		List path = new ArrayList();
		Element e = root;
		while (!e.isLeaf() && e.getChildCount() > 0) {
			path.add(e);
			e = e.getChild(Math.max(0, e.getChildStart(offset)));
			// a bookmark's mark or a drawing's w:pict starting at offset is not entered: text put there goes before it
			if (marks && (e.getTagInfo() == XML.Tag.AML_ANNOTATION || e.getTagInfo() == XML.Tag.PICT) && e.getStartOffset() == offset) {
				e = (Element) path.remove(path.size() - 1);
				break;
			}
		}
		if (!e.isLeaf()) {
			path.add(e);
		}
		return (Element[]) path.toArray(new Element[0]);
	}

	/** Builds a new document from specs, before the empty paragraph that holds the final mark. */
	public void create(ElementSpec[] specs) throws XmlException {
		insertSpecs(0, specs, true);
	}

	protected void insertElements(ElementSpec[] specs) {
		try {
			create(specs);
		} catch (XmlException e) {
			throw new InvalidOffsetException(e.getMessage());
		}
	}

	/** Inserts the text of specs at offset and builds the elements they describe around it. */
	public void insert(int offset, ElementSpec[] specs, boolean atEnd) throws XmlException {
		insertSpecs(offset, specs, false);
	}

	public void insertElements(int offset, ElementSpec[] specs, boolean connective) throws XmlException {
		insert(offset, specs, connective);
	}

	private void insertSpecs(int offset, ElementSpec[] specs, boolean fromRoot) throws XmlException {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < specs.length; i++) {
			if (specs[i].getType() == ElementSpec.CONTENT && specs[i].getArray() != null) {
				text.append(specs[i].getArray());
			}
		}
		writeLock();
		try {
			// The specs start from the elements that hold the text before offset (the inserted text
			// joins them), as the reader and the insert actions count the steps up and down.
			Element[] path = fromRoot ? new Element[] {root} : pathTo(Math.max(0, offset - 1), false);
			XmlUndoableEdit edit = new XmlUndoableEdit(this, offset, text.length(), EditEventType.INSERT);
			if (text.length() > 0) {
				UndoableEdit u = content.insertString(offset, text.toString());
				if (u != null) {
					edit.addEdit(u);
				}
			}
			build(edit, offset, text.length(), path, specs, fromRoot);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));
		} finally {
			writeUnlock();
		}
	}

	/** An element being built: existing ones get children in place, new ones when they close. */
	private static final class Open {
		final Element element;
		final boolean created;
		final boolean onPath;
		final List kids = new ArrayList();
		int index;

		Open(Element element, boolean created, boolean onPath, int index) {
			this.element = element;
			this.created = created;
			this.onPath = onPath;
			this.index = index;
		}
	}

	/**
	 * Builds the elements specs describe for the text at [offset, offset + len), inserted already.
	 * The run the text fell into is cut back first; then end steps close elements (an element of
	 * the path closed in its middle is split there), start steps open new ones or join the one
	 * after or before the insertion point, and content steps add runs.
	 */
	private void build(XmlUndoableEdit edit, int offset, int len, Element[] path, ElementSpec[] specs, boolean fromRoot) {
		trimRun(edit, offset, len);
		fractured = null;
		List stack = new ArrayList();
		for (int i = 0; i < path.length; i++) {
			Element e = path[i];
			int index = 0;
			if (i == path.length - 1 && !fromRoot) {
				while (index < e.getChildCount() && e.getChild(index).getEndOffset() <= offset) {
					index++;
				}
			}
			stack.add(new Open(e, false, true, index));
		}
		int pos = offset;
		for (int s = 0; s < specs.length; s++) {
			ElementSpec spec = specs[s];
			Open top = (Open) stack.get(stack.size() - 1);
			if (spec.getType() == ElementSpec.END_TAG) {
				if (stack.size() > 1) {
					stack.remove(stack.size() - 1);
					close(edit, top, (Open) stack.get(stack.size() - 1));
				}
			} else if (spec.getType() == ElementSpec.START_TAG) {
				short dir = spec.getDirection();
				Element next = !top.created && top.index < top.element.getChildCount() ? top.element.getChild(top.index) : null;
				Element prev = !top.created && top.index > 0 ? top.element.getChild(top.index - 1) : null;
				if ((dir == ElementSpec.JOIN_NEXT || dir == ElementSpec.JOIN_FRACTURE && next == fractured) && next != null && !next.isLeaf()) {
					stack.add(new Open(next, false, false, 0));
				} else if (dir == ElementSpec.JOIN_PREVIOUS && prev != null && !prev.isLeaf()) {
					stack.add(new Open(prev, false, false, prev.getChildCount()));
				} else if (fromRoot && stack.size() == 1 && tagOf(root) != null && spec.getAttributes() != null
						&& spec.getAttributes().get(ElementUtil.NAME_KEY) == tagOf(root)) {
					stack.add(new Open(root, false, false, top.index));
				} else {
					stack.add(new Open(createElement(top.element, attrsOf(spec)), true, false, 0));
				}
			} else if (spec.getLength() > 0) {
				int n = spec.getLength();
				Element leaf = createElement(top.element, attrsOf(spec), pos, pos + n);
				if (top.created) {
					top.kids.add(leaf);
				} else {
					replace(edit, top.element, top.index, new Element[0], new Element[] {leaf});
					top.index++;
				}
				pos += n;
			}
		}
		for (int i = stack.size() - 1; i > 0; i--) {
			Open o = (Open) stack.get(i);
			if (o.created) {
				close(edit, o, (Open) stack.get(i - 1));
			}
		}
	}

	private static PropertyTable attrsOf(ElementSpec spec) {
		return spec.getAttributes() != null ? spec.getAttributes() : new AttributeSetImpl();
	}

	/** Cuts the run that took in [offset, offset + len) back to its own text on either side. */
	private void trimRun(XmlUndoableEdit edit, int offset, int len) {
		if (len == 0) {
			return;
		}
		Element leaf = getElementAt(offset);
		int s = leaf.getStartOffset();
		int t = leaf.getEndOffset();
		if (s >= offset && t <= offset + len || leaf.getParent() == null) {
			return;
		}
		Element parent = leaf.getParent();
		List parts = new ArrayList();
		if (s < offset) {
			parts.add(createElement(parent, copyOf(leaf.getAttributes()), s, offset));
		}
		if (t > offset + len) {
			parts.add(createElement(parent, copyOf(leaf.getAttributes()), offset + len, t));
		}
		replace(edit, parent, indexOf(parent, leaf), new Element[] {leaf},
				(Element[]) parts.toArray(new Element[0]));
	}

	private static int indexOf(Element parent, Element child) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChild(i) == child) {
				return i;
			}
		}
		return -1;
	}

	/** The part the last split moved out of an element of the path (what a JOIN_FRACTURE step joins). */
	private Element fractured;

	/** Closes o inside parent: attaches a new element, or splits an element of the path at o's index. */
	private void close(XmlUndoableEdit edit, Open o, Open parent) {
		if (o.created) {
			if (o.kids.isEmpty()) {
				return;
			}
			((BranchElement) o.element).replaceRange(0, 0, (Element[]) o.kids.toArray(new Element[0]));
			if (parent.created) {
				parent.kids.add(o.element);
			} else {
				replace(edit, parent.element, parent.index, new Element[0], new Element[] {o.element});
				parent.index++;
			}
			return;
		}
		Element e = o.element;
		if (e == parent.element) {
			parent.index = o.index;
			return;
		}
		int at = indexOf(parent.element, e);
		int count = e.getChildCount();
		if (o.onPath && o.index == 0) {
			parent.index = at;
			return;
		}
		parent.index = at + 1;
		if (!o.onPath || o.index >= count) {
			return;
		}
		Element rest = createElement(parent.element, copyOf(e.getAttributes()));
		Element[] moved = new Element[count - o.index];
		Element[] copies = new Element[moved.length];
		for (int i = 0; i < moved.length; i++) {
			moved[i] = e.getChild(o.index + i);
			copies[i] = clone(rest, moved[i]);
		}
		((BranchElement) rest).replaceRange(0, 0, copies);
		fractured = rest;
		replace(edit, e, o.index, moved, new Element[0]);
		replace(edit, parent.element, at + 1, new Element[0], new Element[] {rest});
	}

	public Element createLeafElement(Element parent, PropertyTable a, int p0, int p1) {
		return createElement(parent, a, p0, p1);
	}

	public Element createBranchElement(Element parent, PropertyTable a) {
		return createElement(parent, a);
	}

	// --- attribute edits -------------------------------------------------------------

	/** Stands for "the runs" in the attribute edits below. */
	private static final XML.Tag RUNS = null;

	/**
	 * Sets attrs (or, with remove, takes their keys away) on the elements tagged tag that meet
	 * [offset, offset + length); on runs the range ends first split the runs. With replace the
	 * elements keep only their name and attrs. One undo step.
	 */
	private void changeAttributes(int offset, int length, PropertyTable attrs, boolean replace, XML.Tag tag, boolean remove) {
		if (attrs == null) {
			return;
		}
		writeLock();
		try {
			XmlUndoableEdit edit = new XmlUndoableEdit(this, offset, Math.max(length, 1), EditEventType.CHANGE);
			if (tag == RUNS) {
				splitRunAt(edit, offset);
				splitRunAt(edit, offset + length);
			}
			boolean changed = edit.isSignificant(); // a run split
			List targets = new ArrayList();
			int end = offset + Math.max(length, 1);
			for (int pos = offset; pos < end && pos <= getLength();) {
				Element e = tag == RUNS ? getElementAt(pos) : up(pos, tag);
				if (e == null) {
					pos++;
					continue;
				}
				if (!targets.contains(e)) {
					targets.add(e);
				}
				pos = Math.max(pos + 1, e.getEndOffset());
			}
			for (int i = 0; i < targets.size(); i++) {
				changed |= changeAttributes(edit, (Element) targets.get(i), attrs, replace, remove);
				if (tag == XML.Tag.P && !remove && attrs.get(ElementUtil.RESOLVER_KEY) instanceof Style) {
					restyleRuns(edit, (Element) targets.get(i), attrs.get(ElementUtil.RESOLVER_KEY));
				}
			}
			edit.end();
			fireEdit(edit);
			if (changed) { // attributes set again as they are (to lay the text out anew) are no step to undo
				fireUndoEvent(new UndoableEditEvent(this, edit));
			}
		} finally {
			writeUnlock();
		}
	}

	/** Whether the element's attributes may have changed: not so where they were set again from themselves. */
	private boolean changeAttributes(XmlUndoableEdit edit, Element e, PropertyTable attrs, boolean replace, boolean remove) {
		AttributeSet2 a = (AttributeSet2) e.getAttributes();
		AttributeSet2 n = new AttributeSetImpl();
		if (replace) {
			n.put(ElementUtil.NAME_KEY, a.get(ElementUtil.NAME_KEY));
		} else {
			n.appendFrom(a);
		}
		if (remove) {
			n.removeKeys(attrs.keys());
		} else {
			n.appendFrom(attrs);
			// A column count set with no widths gives equal columns (ColumnDialog's null widths,
			// which the set does not keep): the widths the section had go.
			if (attrs.get(ElementProperties.COLUMN_COUNT) != null && attrs.get(ElementProperties.COLUMN_WIDTHS) == null) {
				n.appendValue(ElementProperties.COLUMN_WIDTHS);
			}
		}
		edit.addEdit(new AttributeUndoableEdit(e, n, true));
		a.removeKeys(a.copy().keys());
		a.appendFrom(n);
		return remove || replace || attrs != a;
	}

	/**
	 * The runs of the paragraph that have no character style resolve through its new paragraph
	 * style, as the reader gives runs their paragraph's style.
	 */
	private void restyleRuns(XmlUndoableEdit edit, Element p, Object style) {
		AttributeSet2 a = new AttributeSetImpl();
		a.put(ElementUtil.RESOLVER_KEY, style);
		for (int pos = p.getStartOffset(); pos < p.getEndOffset();) {
			Element run = getElementAt(pos);
			Object s = run.getAttributes().get(ElementUtil.RESOLVER_KEY);
			if (!(s instanceof Style) || "paragraph".equals(((Style) s).get(XmlAttrName.wType))) {
				changeAttributes(edit, run, a, false, false);
			}
			pos = Math.max(pos + 1, run.getEndOffset());
		}
	}

	/** Splits the run at offset in two there, unless offset is already a run boundary. */
	private void splitRunAt(XmlUndoableEdit edit, int offset) {
		Element leaf = getElementAt(offset);
		int s = leaf.getStartOffset();
		int t = leaf.getEndOffset();
		if (offset <= s || offset >= t || leaf.getParent() == null) {
			return;
		}
		Element parent = leaf.getParent();
		replace(edit, parent, indexOf(parent, leaf), new Element[] {leaf}, new Element[] {
				createElement(parent, copyOf(leaf.getAttributes()), s, offset),
				createElement(parent, copyOf(leaf.getAttributes()), offset, t)});
	}

	public void setCharacterAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, RUNS, false);
	}

	public void setAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setCharacterAttributes(offset, length, attrs, replace);
	}

	public void applyCharacterAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setCharacterAttributes(offset, length, attrs, replace);
	}

	public void setRunAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setCharacterAttributes(offset, length, attrs, replace);
	}

	/** Character attributes on the range, or paragraph attributes when toParagraph is set. */
	public void setAttributes(int offset, int length, PropertyTable attrs, boolean toParagraph, boolean undoable) {
		changeAttributes(offset, length, attrs, false, toParagraph ? XML.Tag.P : RUNS, false);
	}

	/** Takes the keys of attrs away from the runs (or the paragraphs) of the range. */
	public void removeAttributes(int offset, int length, PropertyTable attrs, boolean fromParagraph, boolean undoable) {
		changeAttributes(offset, length, attrs, false, fromParagraph ? XML.Tag.P : RUNS, true);
	}

	public void setParagraphAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, XML.Tag.P, false);
	}

	public void applyParagraphAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void applyParagraphAttributes(int offset, int length, PropertyTable attrs, boolean replace, boolean undoable) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void applyAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void applyAttributes(int offset, int length, PropertyTable attrs, boolean replace, boolean undoable) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	/** Sets attributes on the table cell at offset (the table commands' widths and alignment). */
	public void applyAttributes(int offset, PropertyTable attrs, boolean replace, boolean undoable) {
		changeAttributes(offset, 1, attrs, replace, XML.Tag.TC, false);
	}

	public void setParagraphFormat(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	/** Sets attributes on the table rows from offset (RepeatTableHeader's flag on a table's first row). */
	public void setParagraphProperties(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, XML.Tag.TR, false);
	}

	public void applyParagraphStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void setParagraphStyle(int offset, int length, PropertyTable attrs, boolean replace, boolean undoable) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void applyStyleAttributes(int offset, int length, PropertyTable attrs, boolean replace, boolean undoable) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void applyStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void setStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void replaceStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void replaceAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	public void setElementAttributes(int offset, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, 1, attrs, replace);
	}

	/** Sets attrs on one element; with replace it keeps only its name and attrs. */
	public void setElementAttributes(Element e, PropertyTable attrs, boolean replace) {
		writeLock();
		try {
			XmlUndoableEdit edit = new XmlUndoableEdit(this, e.getStartOffset(), e.getEndOffset() - e.getStartOffset(),
					EditEventType.CHANGE);
			changeAttributes(edit, e, attrs, replace, false);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));
		} finally {
			writeUnlock();
		}
	}

	public void applyAttributes(Element e, PropertyTable attrs, boolean replace) {
		setElementAttributes(e, attrs, replace);
	}

	public void applyDocumentAttributes(PropertyTable attrs, boolean replace) {
		setElementAttributes(root, attrs, replace);
	}

	/** Settings changed through DocumentSettings: tell the views. */
	public void applySettings(Element settings, boolean reset) {
		if (entries(new DocumentSettings(settings).getAttributes()).equals(settingsHandedOut)) {
			return;
		}
		modified = true;
		notifyUpdate();
	}

	public void setSectionAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, XML.Tag.WX_SECT, false);
	}

	public void setTableAttributes(int offset, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, 1, attrs, replace, XML.Tag.TBL, false);
	}

	public void applyTableAttributes(int offset, PropertyTable attrs, boolean replace) {
		setTableAttributes(offset, attrs, replace);
	}

	public void applyTableStyle(int offset, PropertyTable attrs, boolean replace) {
		setTableAttributes(offset, attrs, replace);
	}

	public void replaceTableStyle(int offset, PropertyTable attrs, boolean replace) {
		setTableAttributes(offset, attrs, replace);
	}

	public void applyRowStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, XML.Tag.TR, false);
	}

	public void setRowAttributesAt(int offset, int length, PropertyTable attrs, boolean replace) {
		applyRowStyle(offset, length, attrs, replace);
	}

	public void setRangeAttributes(int offset, int length, PropertyTable attrs, boolean replace) {
		applyRowStyle(offset, length, attrs, replace);
	}

	public void applyCellStyle(int offset, int length, PropertyTable attrs, boolean replace) {
		changeAttributes(offset, length, attrs, replace, XML.Tag.TC, false);
	}

	public void setCellAttributes(int offset, PropertyTable attrs, boolean replace, boolean undoable) {
		applyCellStyle(offset, 1, attrs, replace);
	}

	public void setRowAttributes(Element row, PropertyTable attrs, boolean replace) {
		setElementAttributes(row, attrs, replace);
	}

	public void setCellProperties(Element cell, PropertyTable attrs, boolean replace) {
		setElementAttributes(cell, attrs, replace);
	}

	public void setTextAttributes(int offset, int length, PropertyTable attrs, boolean replace, boolean undoable) {
		setCharacterAttributes(offset, length, attrs, replace);
	}

	public void insertElement(int offset, int length, PropertyTable attrs, boolean replace) {
		setParagraphAttributes(offset, length, attrs, replace);
	}

	/**
	 * Gives from, the section before to, a copy of to's index0-th to index1-th children (a
	 * section's properties with its headers and footers) at its end; to keeps its own, which hold
	 * the document's final mark when to is the last section.
	 */
	public void transferSectionProperties(Element from, Element to, int index0, int index1, boolean replace, boolean undoable,
			boolean linkToPrevious) {
		int offset = from.getEndOffset();
		List specs = new ArrayList();
		for (Element[] path = pathTo(offset - 1); path[path.length - 1 - specs.size()] != from;) {
			specs.add(new ElementSpec(null, ElementSpec.END_TAG));
		}
		for (int i = index0; i <= index1; i++) {
			specsOf(to.getChild(i), 0, to.getEndOffset(), specs);
		}
		try {
			insert(offset, (ElementSpec[]) specs.toArray(new ElementSpec[0]), false);
		} catch (XmlException e) {
			throw new InvalidOffsetException(e.getMessage());
		}
	}

	// --- structure edits -------------------------------------------------------------

	/** Steps that rebuild e's part in [start, end): its branches and runs. */
	private void specsOf(Element e, int start, int end, List specs) {
		int s = Math.max(start, e.getStartOffset());
		int t = Math.min(end, e.getEndOffset());
		if (s >= t) {
			return;
		}
		if (e.isLeaf()) {
			try {
				char[] text = getText(s, t - s).toCharArray();
				specs.add(new ElementSpec(copyOf(e.getAttributes()), ElementSpec.CONTENT, text, 0, text.length));
			} catch (XmlException x) {
				throw new InvalidOffsetException(x.getMessage());
			}
			return;
		}
		specs.add(new ElementSpec(copyOf(e.getAttributes()), ElementSpec.START_TAG));
		for (int i = 0; i < e.getChildCount(); i++) {
			specsOf(e.getChild(i), start, end, specs);
		}
		specs.add(new ElementSpec(null, ElementSpec.END_TAG));
	}

	/**
	 * Copies the blocks in [start, end) and inserts the copy before the paragraph at offset: the
	 * steps climb from the text before offset and go down into the paragraph's container (a cell),
	 * no deeper than into (a table starting at offset after into is not entered).
	 */
	private void copyBlocks(int offset, List blocks, boolean open, Element into) throws XmlException {
		List specs = new ArrayList();
		Element[] from = pathTo(Math.max(0, offset - 1), false);
		Element[] to = pathTo(offset);
		int k = 0;
		while (k < from.length - 1 && k < to.length - 1 && from[k] == to[k]) {
			k++;
		}
		for (int i = k; i < from.length; i++) {
			specs.add(new ElementSpec(null, ElementSpec.END_TAG));
		}
		for (int i = k; i < to.length - 1 && (i == 0 || to[i - 1] != into); i++) {
			ElementSpec down = new ElementSpec(null, ElementSpec.START_TAG);
			down.setDirection(ElementSpec.JOIN_NEXT);
			specs.add(down);
		}
		specs.addAll(blocks);
		if (!open) {
			ElementSpec join = new ElementSpec(copyOf(getParagraphElement(offset).getAttributes()), ElementSpec.START_TAG);
			join.setDirection(ElementSpec.JOIN_NEXT);
			specs.add(join);
		}
		insert(offset, (ElementSpec[]) specs.toArray(new ElementSpec[0]), false);
	}

	/** Copies the blocks of source in [start, end), text and formatting, into parent at offset (a paragraph start). */
	public void copyElementRange(Element parent, int offset, Element source, int start, int end) throws XmlException {
		List blocks = new ArrayList();
		for (int i = 0; i < source.getChildCount(); i++) {
			specsOf(source.getChild(i), start, end, blocks);
		}
		copyBlocks(offset, blocks, false, parent);
	}

	/**
	 * Copies source's part in [start, end), itself included, to the start of target; a part of a
	 * paragraph without its mark goes into target's first paragraph.
	 */
	public void copyContent(Element target, Element source, int start, int end, boolean whole, boolean undoable)
			throws XmlException {
		List blocks = new ArrayList();
		specsOf(source, start, end, blocks);
		boolean open = !blocks.isEmpty() && "w:p".equals(source.getName()) && end < source.getEndOffset();
		if (open) {
			((ElementSpec) blocks.get(0)).setDirection(ElementSpec.JOIN_NEXT);
			blocks.remove(blocks.size() - 1);
		}
		copyBlocks(target.getStartOffset(), blocks, open, target);
	}

	/**
	 * Merges source into target. Of sibling elements target stays, with source's children moved
	 * into it (source's come after its own when source follows), and source goes; otherwise
	 * source's text goes to the end of target as new paragraphs (into an empty target's one) and
	 * source keeps one empty paragraph.
	 */
	public void mergeElements(Element target, Element source, boolean vertical) {
		Element parent = target.getParent();
		if (parent != null && parent == source.getParent()) {
			int b = indexOf(parent, source);
			Element[] moved = new Element[source.getChildCount()];
			for (int i = 0; i < moved.length; i++) {
				moved[i] = clone(target, source.getChild(i));
			}
			int start = Math.min(target.getStartOffset(), source.getStartOffset());
			writeLock();
			try {
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start,
						Math.max(target.getEndOffset(), source.getEndOffset()) - start, EditEventType.CHANGE);
				replace(edit, target, b > indexOf(parent, target) ? target.getChildCount() : 0, new Element[0], moved);
				replace(edit, parent, b, new Element[] { source }, new Element[0]);
				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			} finally {
				writeUnlock();
			}
			return;
		}
		try {
			int s = source.getStartOffset();
			int t = source.getEndOffset() - 1;
			if (t <= s) {
				return;
			}
			String text = getText(s, t - s);
			beginEdit(s);
			try {
				remove(s, t - s);
				// an empty target takes the text into its paragraph
				boolean empty = target.getEndOffset() - target.getStartOffset() == 1;
				insertString(target.getEndOffset() - 1, (empty ? "" : "\n") + text, null);
			} finally {
				endEdit();
			}
		} catch (XmlException e) {
			throw new InvalidOffsetException(e.getMessage());
		}
	}

	// --- debugging ---------------------------------------------------------------------

	public void dump(PrintStream out) {
		dump(out, root, 0);
	}

	private void dump(PrintStream out, Element e, int depth) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < depth; i++) {
			b.append("  ");
		}
		b.append('<').append(e.getName()).append("> ").append(e.getStartOffset()).append(',').append(e.getEndOffset());
		out.println(b);
		for (int i = 0; i < e.getChildCount(); i++) {
			dump(out, e.getChild(i), depth + 1);
		}
	}
}
