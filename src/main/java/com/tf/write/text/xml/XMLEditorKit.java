/*
 * Ties the XML model to the editor pane. Reading sends a WordML stream through one shared parser,
 * loaded by reflection, into an import target, and writing exports a range through XMLExporter.
 * Pasting parses a fragment into the document, after first moving any pasted drawing's shapes into
 * it with new ids and copied images. The drawing paste, getDocumentPage and the no-argument
 * update() all work on the pane set by install. Each kit builds its own action table when it is
 * constructed, and the default actions are static and shared. PaneUpdater objects apply one kind
 * of refresh to a pane.
 */
package com.tf.write.text.xml;

import com.tf.common.imageutil.IImage;
import com.tf.drawing.IShapeList;
import com.tf.write.action.ViewHeaderFooter;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.FieldInfo;
import com.tf.write.text.xml.parser.ClipboardFragmentParser;
import com.tf.write.text.xml.vml.VmlConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.undo.CompoundEdit;

import org.xml.sax.SAXException;

/**
 * Provides an XML parser and model for the DocumentEditor.
 *
 */
public class XMLEditorKit extends DocumentEditor implements Accessible, VmlConstants, WriteEditorKit {

	/**
	 * Set by install and cleared by uninstall. getViewFactory, getAccessibleContext,
	 * getDefaultProps and PaneUpdater tolerate null here, but getDocumentPage and the drawing
	 * paste need a pane to be installed.
	 */
	private WriteEditorPane editorPane;
	/**
	 * Static and shared by every instance; setModelAndDocument replaces both for all kits at once.
	 */
	static public XMLDocument document;
	static public com.tf.write.text.ElementTreePanel textModel;

	private AccessibleContext accessibleContext;
	private final static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private final static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * The four handlers are created once, when the class loads, and every kit shares them.
	 * getViewFactory picks one on each call, so the choice follows the pane's current view mode.
	 */
	private final static LayoutContext defaultHandler = new ViewFactory();
	private final static LayoutContext paragraphHandler = new TableViewFactory();
	private final static LayoutContext tableHandler = new ShapeViewFactory();
	private final static LayoutContext listHandler = new ViewFactory2();
	private static DocumentStyles2 cachedSettings = null;
	/**
	 * One parser instance, created on first need by createParser and reused by every kit after
	 * that.
	 */
	private static StreamParser parser = null;
	/**
	 * These are per-instance copies of the static cursors, so setting the cursor on one kit
	 * changes neither the statics nor any other kit.
	 */
	private Cursor currentDefaultCursor = defaultCursor;
	private Cursor currentWaitCursor = waitCursor;

	private static final String XML_HEADER = "  <?xml version=\"1.0\" standalone=\"yes\" ?>";

	public XMLEditorKit() {
		this(false);
	}

	public XMLEditorKit(boolean bNotify) {
		super(bNotify);
		// Runs after the superclass constructor, so getAction returns null for every name until
		// this call has filled the table.
		registerActions();
	}

	/**
	 * Replaces the static pair for every kit at once. The two values are stored as given, and
	 * nothing here checks that they belong together.
	 */
	public static void setModelAndDocument(com.tf.write.text.ElementTreePanel model,
			XMLDocument doc) {
		textModel = model;
		document = doc;
	}

	public String getContentType() {
		return ("text/xml");
	}

	/**
	 * View modes 10, 13 and 12 each select their own handler; any other mode, or no installed
	 * pane, falls back to the default handler.
	 */
	public LayoutContext getViewFactory() {
		// Each test repeats the null check, so a kit with no installed pane never calls
		// getViewMode.
		if (editorPane != null && editorPane.getViewMode() == 10) {
			return paragraphHandler;
		} else if (editorPane != null && editorPane.getViewMode() == 13) {
			return listHandler;
		} else if (editorPane != null && editorPane.getViewMode() == 12) {
			return tableHandler;
		}
		return defaultHandler;
	} // public LayoutContext getViewFactory()

	public XMLEditorModel createDefaultDocument(XmlWriterContext context) {
		// A non-null context must be a DocumentStyles2, or the cast below throws
		// ClassCastException. With null, a new DocumentStyles2 is built and filled with defaults,
		// so documents created this way do not share one style set.
		DocumentStyles2 settings = null;

		if (context != null) {
			settings = (DocumentStyles2)context;
		} else {
			settings = new DocumentStyles2();
			settings.initDefaults();
		}

		XMLDocument doc = new XMLDocument(settings);
		// Every document made here gets the same shared parser instance, or null if loading it
		// failed.
		doc.setParser(createParser());
		return doc;
	}

	/**
	 * Only an XMLDocument goes through the XML parser; any other model is read by the superclass.
	 */
	public void read(InputStream in, XMLEditorModel doc, int pos)
			throws IOException, XmlException, SAXException {
		if (doc instanceof XMLDocument) {
			XMLDocument xdoc = (XMLDocument)doc;
			// This local variable hides the static field of the same name but holds the same
			// shared instance.
			StreamParser parser = createParser();
			if (parser == null) {
				throw new IOException("Can't load parser");
			}

			// A position equal to the length is accepted, so content may be appended at the end;
			// anything past it is rejected before any parsing starts.
			if (pos > doc.getLength()) {
				// Example: with a document length of 10, pos 10 appends at the end and pos 11
				// throws.
				throw new XmlException("Invalid location", pos);
			}
			ImportTarget target = xdoc.createImportTarget(pos);
			parser.parse(in, target);
			// Flush after parse so content still held by the target reaches the document before it
			// is marked unmodified.
			target.flush();
			((BreakModel)doc).setModified(false);
		} else {
			super.read(in, doc, pos);
		}
	}

	/**
	 * Writes the range of the document as WordML (the XMLExporter's UTF-8 output).
	 */
	public void write(Writer out, XMLEditorModel doc, int pos, int len)
			throws IOException, XmlException {
		// The whole range is exported into memory first and then decoded as UTF-8 into one string,
		// so nothing reaches out if the export throws.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		new XMLExporter(bytes, (XMLDocument) doc, pos, len).export();
		out.write(bytes.toString("UTF-8"));
	}

	public void insertData(XMLDocument modelDoc,
			int        insertPos,
			byte[]     buf,
			int        startPos,
			int        endPos,
			XML.Tag    endTag,
			boolean    doDelete,
			Element[]  removes,
			FieldInfo  dummyField,
			boolean    attachTable,
			boolean    pastePara,
			boolean    splitPara,
			com.tf.drawing.DrawingGroup rtfDrw,
			ClipboardFragmentParser cParser)
			throws XmlException, IOException, SAXException {
		// The same shared parser serves read and paste; if it could not be loaded, the paste fails
		// here before anything changes.
		StreamParser parser = createParser();
		if (parser == null) {
			throw new IOException("Can't load parser");
		}

		// In paragraph paste mode the position is not checked against the document length.
		if (!pastePara) {
			if (insertPos > modelDoc.getLength()) {
				throw new XmlException("Invalid location", insertPos);
			}
		}
		// The arguments go, in order, into createFragmentTarget's parameters: startPos as start,
		// endPos as depth, endTag as tag, doDelete as lastParagraphMark, removes as topElements,
		// dummyField as fieldInfo, attachTable as formatInTableCopy, pastePara as typeParagraphs,
		// splitPara as typeCells, and cParser as parser.
		ImportTarget target = modelDoc.createFragmentTarget(insertPos,
				startPos,
				endPos,
				endTag,
				doDelete,
				removes,
				dummyField,
				attachTable,
				pastePara,
				splitPara,
				cParser);
		// All three flags are set before parsing, so the target already knows it is handling a
		// fragment while the parser feeds it.
		target.setInsertFragment(true);
		// splitPara drives both the paste mode and the use of the document's RTF drawing.
		// pastePara only skips the bounds check here and is otherwise just passed to the target.
		target.setPasteMode(splitPara);
		target.setUseDocRtfDrawing(splitPara);
		// The shapes are moved into the document before the fragment is parsed, so the target
		// already holds the old-to-new shape id table.
		if (rtfDrw != null) {
			Hashtable drawingMappingTable;
			drawingMappingTable = buildDrawingMapping(rtfDrw, insertPos);
			target.setDrawingMappingTable(drawingMappingTable);
		}
		// The whole buffer is parsed; startPos and endPos do not cut it here and only reach the
		// target.
		parser.parse(new ByteArrayInputStream(buf), target);
		// Unlike read, the paste leaves the document's modified flag as it is after flushing.
		target.flush();
	} // public void insertData()

	/**
	 * Requires an installed pane. Every top-level shape of drawing 0 gets new ids, has its images
	 * copied into the document store and is added to the document drawing. Returns a table mapping
	 * old ids to new ids, both held as Long.
	 */
	private Hashtable buildDrawingMapping(com.tf.drawing.DrawingGroup srdDrawings, int docLCPos) {
		// The run lookup is made at the paste offset in the installed pane's document, so the pane
		// must show the document being pasted into.
		Element run = ((XMLDocument)editorPane.getDocument()).getRunElement(docLCPos);
		com.tf.drawing.ShapeIdSupplier docShapeIDSupplier;
		// Which id supplier is used depends only on whether a run element exists at the paste
		// position: 0 when none, 1 when one does.
		if (run == null) {
			docShapeIDSupplier = ((XMLDocument)editorPane.getDocument()).getShapeIdSupplier(0);
		} else {
			docShapeIDSupplier = ((XMLDocument)editorPane.getDocument()).getShapeIdSupplier(1);
		}
		// rtf drawing을 copy/paste 하기 위해 필요한 변수를 document로 부터 가져온다.
		com.tf.drawing.ImageStore docImages;
		docImages = ((XMLDocument)editorPane.getDocument()).getDrawingGroup().getImages();
		com.tf.drawing.ImageStore paramImages;
		paramImages = srdDrawings.getImages();
		Hashtable mappingTable = new Hashtable();
		// Only drawing 0 of the source group is read. Its top-level shapes are handled in order,
		// and each one is fully remapped and inserted before the next.
		IShapeList slist = srdDrawings.getDrawing(0).getShapes();
		for (int i = 0; i < slist.getCount(); i++) {
			com.tf.drawing.DrawingObject aShape = slist.get(i);
			// Ids are remapped before images, and the table collects the ids of nested children as
			// well as those of the top-level shape.
			remapShapeIds(docShapeIDSupplier, aShape, mappingTable);
			// rtf drawing을 copy/paste 하기 위해 필요한 image remapping
			remapImages(docImages, paramImages, aShape);
			// Done after remapping so any later ids for this shape come from the document's
			// supplier, not the clipboard's.
			aShape.setIdSupplier(docShapeIDSupplier);
			// insertShape runs once per shape, so pasting three shapes adds three separate
			// compound edits to the document's undo.
			insertShape(aShape);
		}
		// Keys and values are Long objects, so lookups must use Long, not Integer or a bare int.
		return mappingTable;
	}

	// rtf drawing을 copy/paste 하기 위해 필요한 image remapping
	private void remapImages(com.tf.drawing.ImageStore docImages,
			com.tf.drawing.ImageStore paramImages, com.tf.drawing.DrawingObject drawing) {
		// Walks nested containers. Only leaf shapes of type 75 carry a picture whose index is
		// moved to the document store.
		if (drawing instanceof com.tf.drawing.DrawingContainer) {
			// Containers carry no picture of their own; only their children are searched, at any
			// depth.
			com.tf.drawing.DrawingContainer container = (com.tf.drawing.DrawingContainer)drawing;
			for (int i = 0; i < container.getChildCount(); i++) {
				remapImages(docImages, paramImages, container.getChild(i));
			}
		} else {
			if (drawing.getShapeType() == 75) {
				com.tf.drawing.PictureObject pictureObject;
				pictureObject = drawing.getPicture();
				// The index points into the source store. addImage on the document store returns
				// the index the image gets there, and that index replaces the old one.
				int picIdx = pictureObject.getImageIndex();
				IImage image = paramImages.getImage(picIdx);
				// If the index is not found in the source store, the picture keeps its old index.
				if (image != null) {
					int newIdx = docImages.addImage(image);
					pictureObject.setImageIndex(newIdx);
				}
			}
		}
	}

	// assigns new shape ids and records the old-to-new id mapping
	private void remapShapeIds(com.tf.drawing.ShapeIdSupplier idSupplier,
			com.tf.drawing.DrawingObject aShape, Hashtable mappingTable) {
		// A group takes a new id before its children, so in pre-order each id is one greater than
		// the last. Example: a group with two children on a supplier at 5 becomes 6, 7 and 8. Old
		// ids that repeat leave only the last mapping in the table.
		if (aShape instanceof com.tf.drawing.DrawingContainer) {
			com.tf.drawing.DrawingContainer container = (com.tf.drawing.DrawingContainer)aShape;
			// increment runs before getCurrentId, so the first id handed out is one past the
			// supplier's current value.
			idSupplier.increment();
			long newId = idSupplier.getCurrentId();
			long oldId = container.getShapeId();
			mappingTable.put(new Long(oldId), new Long(newId));
			container.setShapeId(newId);
			for (int i = 0; i < container.getChildCount(); i++) {
				remapShapeIds(idSupplier, container.getChild(i), mappingTable);
			}
		} else {
			idSupplier.increment();
			long newId = idSupplier.getCurrentId();
			long oldId = aShape.getShapeId();
			mappingTable.put(new Long(oldId), new Long(newId));
			aShape.setShapeId(newId);
		}
	}

	// rtf drawing을 copy/paste 하기 위해 필요한 함수
	private void insertShape(com.tf.drawing.DrawingObject shape) {
		// The installed pane itself serves as the drawing editor, so each shape goes into the
		// drawing the pane currently returns from getDrawing.
		com.tf.drawing.DrawingEditor drawingPane = this.editorPane;
		//1. find top-level list
		IShapeList slist = drawingPane.getDrawing().getShapes();
		//2. start atomic undo record
		com.tf.drawing.undo.UndoRecorder undoRecorder = drawingPane.getUndoRecorder();
		// Adding the shape, invalidating z-order and marking it dirty form one undo step.
		undoRecorder.beginAtomic();
		//3. add to top-level list
		slist.add(shape);
		//4. set zorder
		slist.getZOrder().setValid(false);
		//5. mark dirty
		shape.setDirty(true);
		//6. end atomic undo record
		undoRecorder.endAtomic();
		undoRecorder.commit();
		// The recorder's compound edit is also given to the text document, so one undo removes the
		// pasted shape together with the text edit.
		CompoundEdit compoundEdit = drawingPane.getUndoRecorder().getCompoundEdit();
		// add it as unified undo edit
		((BreakModel)editorPane.getDocument()).addEdit(compoundEdit);
	}

	private void addShapeHandler(
			com.tf.drawing.DrawingObject shape,
			int layer,
			com.tf.drawing.DrawingEditor drawingEditor) {
		com.tf.drawing.handler.ShapeHandler handler;
		handler = new com.tf.drawing.handler.ShapeHandler(this, shape, layer);
		drawingEditor.getHandlers().add(handler);
	}

	/** The attributes of the section at the caret of the installed pane (its page setup among them). */
	public PropertyTable getDocumentPage() {
		// Needs an installed pane whose model is an XmlContext2. Returns null when no section
		// holds the caret, for example when the caret is past the document length.
		Element s = ((XmlContext2) editorPane.getModel()).getSectionElement(editorPane.getCaretPosition());
		return s != null ? s.getAttributes() : null;
	}

	public void install(WriteEditorPane editorPane) {
		super.install(editorPane);
		// The field is set after super.install, so code run by the superclass still sees the
		// previous value, which is null for a new kit.
		this.editorPane = editorPane;
	}

	public void uninstall(WriteEditorPane editorPane) {
		super.uninstall(editorPane);
		this.editorPane = null;
	}

	/**
	 * Filled on the first loadResource call and reused after that.
	 */
	static Class cachedClass;

	/**
	 * The class is looked up once and cached, so resources resolve relative to this package.
	 */
	static InputStream loadResource(String path) {
		// Looking the class up by name gives the same class as XMLEditorKit.class.
		// getResourceAsStream then resolves a relative path against this package and returns null
		// when nothing is found there.
		return (cachedClass == null ? (cachedClass = loadClass("com.tf.write.text.xml.XMLEditorKit")) : cachedClass).
				getResourceAsStream(path);
	}

	public Action[] getActions() {
		// Adds the five static default actions to the superclass list.
		return EditorAction.augmentList(super.getActions(), defaultActions);
	}

	public void setDefaultCursor(Cursor cursor) {
		currentDefaultCursor = cursor;
	}

	public Cursor getDefaultCursor() {
		return currentDefaultCursor;
	}

	public void setWaitCursor(Cursor cursor) {
		currentWaitCursor = cursor;
	}

	public Cursor getWaitCursor() {
		return currentWaitCursor;
	}

	/**
	 * Makes a copy of this editor kit.
	 */

	public Object clone() {
		// Shallow copy; the copy shares editorPane and the action table with the source.
		XMLEditorKit o = (XMLEditorKit)super.clone();
		return o;
	}

	/**
	 * Loaded by reflection. Any failure is swallowed and null is returned, which callers report as
	 * IOException. A failed load is tried again on the next call.
	 */
	protected StreamParser createParser() {
		if (parser == null) {
			try {
				// Class.forName followed by newInstance needs a public no-argument constructor.
				// Catching Throwable also swallows errors such as NoClassDefFoundError and
				// ExceptionInInitializerError.
				parser = (StreamParser)Class.forName(
						"com.tf.write.text.xml.parser.XmlStreamParser").newInstance();
			} catch (Throwable th) {
			}
		}
		return parser;
	}

	public AccessibleContext getAccessibleContext() {
		// Without an installed pane there is no context.
		if (editorPane == null) {
			return null;
		}
		if (accessibleContext == null) {
		}
		return accessibleContext;
	}

	/**
	 * The name of the action that is associated with default 'insert style action'.
	 */
	public static final String INSERT_STYLE_ACTION = "insert-style-action";
	/**
	 * These public action fields are created once, when the class loads, and are shared by every
	 * kit, through defaultActions as well.
	 */
	public static Action styleAction = new InsertStyleAction();

	/**
	 * The name of the action that is associated with default 'insert a new table action'.
	 */
	public static final String INSERT_TABLE_ACTION = "insert-table-action";
	public static Action insertTableAction = new InsertTableAction();

	/**
	 * The name of the action that is associated with default 'insert a left column'.
	 */
	public static final String INSERT_COLUMN_LEFT_ACTION = "insert-columnLeft-action";

	/**
	 * The name of the action that is associated with default 'insert a new cell'.
	 */
	public static final String INSERT_CELL_ACTION = "insert-cell-action";
	public static Action insertAction = new InsertParagraphAction();

	/**
	 * The name of the action that is associated with default 'insert an image'.
	 */
	public static final String INSERT_IMAGE_ACTION = "insert-imaga-action";

	/**
	 * The name of the action that is associated with default 'insert a text box'.
	 */
	public static final String INSERT_TEXTBOX_ACTION = "insert-textbox-action";

	/**
	 * The name of the action that is associated with default 'insert an automatic shape'(
	 * shapes available in the 'autoshape' menu).
	 */
	public static final String INSERT_SHAPE_ACTION = "insert-shape-action";

	/**
	 * The name of the action that is associated with default 'insert a page number'.
	 */
	public static final String INSERT_PAGENUMBER_ACTION = "insert-pagenumber-action";

	public static Action pageNumberStyleAction = new InsertPageNumberStyleAction();
	public static Action pageNumberDocumentAction = new InsertPageNumberDocumentAction();

	/**
	 * The name of the action that is associated with default 'insert a different page
	 * number pattern to different section'.
	 */
	public static final String INSERT_PAGENUMBER_STYLE_ACTION = "insert-pagenumber-style-action";
	/**
	 * The name of the action that is associated with default 'insert a page number with
	 * modified pattern of the number'.
	 */
	public static final String INSERT_PAGENUMBER_DOCUMENT_ACTION = "insert-pagenumber-document-action";

	public static Action insertPageNumberAction = new PageNumberAction();

	/**
	 * The name of the action that is associated with default 'insert the input field of
	 * date/time'.
	 */
	public static final String INSERT_DATE_TIME_ACTION = "insert-date-time-action";
	public static Action insertDateTimeAction = new InsertDateTimeAction();

	/**
	 * Holds the same static instances as the public fields above, so all kits share them.
	 */
	private static final Action[] defaultActions = {
			styleAction, insertTableAction, insertAction, insertPageNumberAction,
			pageNumberStyleAction};

	/**
	 * Per instance: each kit builds its own action objects in registerActions, unlike the static
	 * ones. Most keys are Strings and are matched with equals.
	 */
	private Hashtable actionMap = new Hashtable();

	private void registerActions() {
		actionMap.put("Copy", new XmlCopyAction());
		actionMap.put("Cut", new CutAction());
		actionMap.put("Paste", new XmlPasteAction());
		actionMap.put("SelectAll", new SelectAllAction());
		actionMap.put("BookMark", new BookmarkAction());
		actionMap.put("ViewHeaderFooter", new ViewHeaderFooter());
		actionMap.put("TableMergeCells", new ToggleNumberingAction());
		// Format
		actionMap.put("CharBold", new FontBoldAction());
		actionMap.put("CharItalic", new ItalicAction());
		actionMap.put("CharUnderline", new UnderlineAction());

		actionMap.put("CharColor", new FontColorAction(Color.black));

		actionMap.put("ListNumbered", new NumberedListAction());
		actionMap.put("ListBullet", new BulletListAction());
		// The second argument differs for each alignment: 0 to 3 here and 5 for AlignDistributed
		// below. No entry in this table uses 4.
		actionMap.put("AlignLeft", new SetIntValueAction("left-justify", 0));
		actionMap
				.put("AlignCenter", new SetIntValueAction("center-justify", 1));
		actionMap
				.put("AlignRight", new SetIntValueAction("right-justify", 2));
		actionMap
				.put("AlignJustify", new SetIntValueAction("justify", 3));

		actionMap.put("TableCellTopAlign", new SelectionApplyAction(0));
		actionMap
				.put("TableCellCenterAlign", new SelectionApplyAction(1));
		actionMap
				.put("TableCellBottomAlign", new SelectionApplyAction(2));

		actionMap.put("SingleLineSpacing", new FontScaleAction("line-spacing-100", 100));

		actionMap.put("OneAndHalfLineSpacing", new FontScaleAction("line-spacing-150", 150));

		actionMap.put("DoubleLineSpacing", new FontScaleAction("line-spacing-200", 200));
		actionMap.put("FontSizeSelect", new FontSizeAction("font-size-8", 8));

		actionMap.put("InsertPageNumberFrame", new InsertPageNumberAction());
		actionMap.put("InsertPageNumberStyle", new InsertPageNumberStyleAction());
		actionMap.put("PageNumberDocument", new InsertPageNumberDocumentAction());

		actionMap.put("InsertDateTime", new InsertDateTimeAction());
		actionMap.put("Style", new InsertStyleAction());
		actionMap.put("InsertFootnote", new InsertFootnoteAction());

		actionMap.put("TextBoxHorizontal", new TextBoxEditor());
		actionMap.put("AutoShapes", new InsertShapeAction());
		actionMap.put("InsertTable", new InsertTableAction());
		// This entry uses an Integer key, not a string, so it is found only with new Integer(999).
		actionMap.put(new Integer(999), new InsertParagraphAction());
		actionMap.put("InsertColumnLeft", new InsertColumnLeftAction());
		actionMap.put("InsertColumnRight", new InsertColumnRightAction());
		actionMap.put("InsertRowUp", new RepeatSelectionAction());
		actionMap.put("InsertRowDown", new ClearSelectionAction());
		actionMap.put("InsertCell", new EditRecorder());
		actionMap.put("DeleteTable", new DeleteTableAction());
		actionMap.put("DeleteColumn", new DeleteColumnAction());
		actionMap.put("DeleteRow", new DeleteRowAction());
		actionMap.put("DeleteCell", new DeleteCellAction());
		actionMap.put("SelectTable", new SelectTableAction());

		actionMap.put("SelectColumn", new SelectColumnAction());
		actionMap.put("SelectRow", new SelectRowAction());

		actionMap.put("SelectCell", new SelectCellAction());
		actionMap.put("SplitTable", new TargetRowAction());
		actionMap.put("PageBreak", new InsertPageBreakAction());
		actionMap.put("SectionBreak", new InsertSectionBreakAction2());
		actionMap.put("ColumnBreak", new InsertColumnBreakAction());
		actionMap.put("InsertField", new FieldAction());
		actionMap.put("SoftLineBreak", new InsertSoftBreakAction());
		actionMap.put("FieldUpdate", new FieldUpdateAction());
		actionMap.put("FieldSwitch", new InsertFieldSwitchAction(true));
		actionMap.put("FieldBlankInsert", new FieldBlankInsertAction());
		actionMap.put("InsertSeparate", new InsertSeparatorAction());

		actionMap.put("FieldGoToNext", new FieldGoToNextAction());
		actionMap.put("FieldGoToPrevious", new GoToPreviousFieldAction());
		actionMap.put("FieldUnlink", new FieldUnlinkAction());
		actionMap.put("InsertFieldDate", new DateFieldAction());
		actionMap.put("InsertFieldTime", new TimeFieldAction());
		actionMap.put("InsertFieldPage", new PageFieldAction());

		actionMap.put("TableEqualWidth", new TableEqualWidthAction());
		actionMap.put("TableEqualHeight", new TableEqualHeightAction());

		actionMap.put("ChangeFootnote", new ChangeFootnoteAction());

		actionMap.put("AlignDistributed",
				new SetIntValueAction("distributed", 5));

		actionMap.put("InsertCellToLeft", new InsertCellToLeftAction());
		actionMap.put("InsertCellAbove", new InsertCellAboveAction());

		actionMap.put("InsertHeaderFooter", new InsertHeaderFooterAction());
		actionMap.put("AssertFullHeaderFooter", new AssertHeaderFooterAction());
		actionMap.put("Superscript", new SuperscriptAction());
		actionMap.put("Subscript", new SubScriptAction());
		// FieldLock and FieldUnlock get two separate instances of the same class, so state held by
		// one does not affect the other.
		actionMap.put("FieldLock", new FieldLockUnlockAction());
		actionMap.put("FieldUnlock", new FieldLockUnlockAction());
		actionMap.put("DeleteCellShiftUp", new DeleteElementAction());
		actionMap.put("DeleteCellShiftLeft", new DeleteCellShiftLeftAction());

		// insert Heading Actions
		actionMap.put("PromoteHeading1", new PromoteHeading1Action());
		actionMap.put("ApplyHeading2", new PromoteHeading2Action());
		actionMap.put("ApplyHeading3", new PromoteHeading3Action());
		actionMap.put("Promote", new PromoteAction());
		actionMap.put("Demote", new DemoteAction());
		actionMap.put("DemoteBodyText", new DemoteBodyTextAction());

		actionMap.put("DrawingAddText", new InsertParaAction());
		actionMap.put("DeleteBackWord", new SelectPreviousWordAction("deletePreviousWord"));
		actionMap.put("DeleteWord", new DeleteWordAction("deleteNextWord"));
		actionMap.put("DoubleUnderline", new FontDoubleUnderlineAction());

	}

	/**
	 * Unknown names return null; only in debug builds does this also raise an assertion.
	 */
	public Action getAction(Object name) {
		// Hashtable.get throws NullPointerException for a null name, before the debug check is
		// reached.
		Action action = (Action)actionMap.get(name);

		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertConditionWithMessage(action != null, "id(" + name
					+ ") 에 해당하는 action 이 존재하지 않는다.");
		}

		return action;
	}

	private static void separateParagraphs(WriteEditorPane pane) {
		// Does nothing without a pane or when the caret has no parent element.
		if (pane == null) {
			return;
		}
		// The caret offset is used only for the parent check. The break action receives just the
		// pane as its event source and the command "separate-para".
		int startIn = pane.getCaretOffset();

		Element parentElem = ((XMLDocument)pane.getDocument()).getParentElement(startIn);
		if (parentElem == null) {
			return;
		}
		new InsertBreakAction2().actionPerformed(new ActionEvent(pane,
				ActionEvent.ACTION_PERFORMED,
				"separate-para"));
	}

	/**
	 * Checks whether the specified index lies inside any of the given ranges.
	 * 
	 * @param ranges  - the ranges to be checked against.
	 * @param index   - the index to be checked.
	 * @return        - true if a range starts at or before the index and ends after it.
	 */
	public static boolean isInRange(Rangeable[] ranges, int index) {
		// Ranges are half-open: start is included, end is not. Example: [3,5) contains 3 and 4 but
		// not 5.
		for (int i = 0; i < ranges.length; i++) {
			// An empty array gives false. A range whose start equals its end contains no index,
			// because both tests cannot hold at once.
			if (ranges[i].getStart() <= index && ranges[i].getEnd() > index) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks whether the specified start~end span overlaps any of the given ranges.
	 * 
	 * @param ranges  - the ranges to be checked against.
	 * @param start - the start index to be checked.
	 * @param end - the end index to be checked.
	 * @return        - true if the span overlaps one of the ranges.
	 */
	public static boolean overlaps(Rangeable[] ranges, int start, int end) {
		// Ranges are half-open. Example: a range [2,6) overlaps span 5..8 through the first test.
		// A span equal to a range, start==s and end==e, matches through the first test.
		for (int i = 0; i < ranges.length; i++) {
			// A range that only touches the span at an edge does not count. Example: the range
			// [8,10) against the span 2..8 fails all four tests, because the second one needs an
			// end greater than 8.
			if (((ranges[i].getStart() <= start) && (ranges[i].getEnd() > start)) || // ranges[i]의 start만 겹쳐질 경우 
					((ranges[i].getStart() < end) && (ranges[i].getEnd() > end)) || // ranges[i]의 end만 겹쳐질 경우
					((ranges[i].getStart() < start) && (ranges[i].getEnd() > end)) || // ranges[i]가 start~end를 완전히 포함할 경우
					((ranges[i].getStart() > start) && (ranges[i].getEnd() < end))) // start~end가 ranges[i]보다 벗어났을 경우
			{
				return true;
			}
		}

		return false;
	}

	static Class loadClass(String name) {
		try {
			// Uses the class loader of this class and initializes the class when it is found.
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			// A missing class is rethrown as an Error, so callers need no checked handler.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/** The default attributes of the installed pane's document, or null. */
	public AttributeSet2 getDefaultProps() {
		// Null when no pane is installed or when the pane's model is not an XMLDocument.
		return editorPane != null && editorPane.getModel() instanceof XMLDocument
				? ((XMLDocument) editorPane.getModel()).getDefaultAttrs() : null;
	}

	public PaneUpdater getParagraphApplier() {
		// Each call returns a new updater bound to this kit, and the int chooses the branch taken
		// in apply.
		return new PaneUpdater(0);
	}

	public PaneUpdater getStyleRefresher() {
		return new PaneUpdater(1);
	}

	public PaneUpdater getCaretUpdater() {
		return new PaneUpdater(2);
	}

	public PaneUpdater getScrollUpdater() {
		return new PaneUpdater(3);
	}

	public PaneUpdater getViewHandler() {
		return new PaneUpdater(4);
	}

	/**
	 * getViewHandler and getViewUpdater both pass 4, so they behave the same. Any kind above 3
	 * takes apply's default branch.
	 */
	public PaneUpdater getViewUpdater() {
		return new PaneUpdater(4);
	}

	/**
	 * Brings a pane up to date after an edit an action made: the input attributes and format
	 * displays (0), the hosts' commands (1), the caret (2), the scrolling to it (3) or the views (4).
	 */
	public class PaneUpdater {
		private final int kind;

		PaneUpdater(int kind) {
			this.kind = kind;
		}

		public void apply(WriteEditorPane p) {
			if (p == null) {
				return;
			}
			switch (kind) {
			case 0:
				// Reads the pane's selection bounds, computes the attributes for that span, and
				// hands the result back to the pane.
				p.setSelectionAttributes(getSelectionAttributes(p.getSelectionStart(), p.getSelectionEnd(), p));
				break;
			case 1:
				// XMLEditorKit.this calls the outer kit's refresh, not a method of the updater or
				// of the pane.
				XMLEditorKit.this.refresh();
				break;
			case 2:
				p.getCaret().refresh();
				break;
			case 3:
				p.scrollToPosition(p.getCaretPosition());
				break;
			default:
				// revalidate comes first so the pane is laid out again before it is repainted.
				p.revalidate();
				p.repaint();
			}
		}

		/**
		 * refresh and update(p) are aliases for apply and add nothing of their own.
		 */
		public void refresh(WriteEditorPane p) {
			apply(p);
		}

		public void update(WriteEditorPane p) {
			apply(p);
		}

		/** For the installed pane. */
		public void update() {
			// Reads the kit's pane when called, so after uninstall the field is null and apply
			// returns without doing anything.
			apply(editorPane);
		}
	}

	/**
	 * Package-level entry point to the private static helper, so code in this package can trigger
	 * a paragraph split on a pane.
	 */
	static void invokeSeparate(WriteEditorPane pane) {
		separateParagraphs(pane);
	}
}
