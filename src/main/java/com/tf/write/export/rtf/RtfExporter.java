/*
 * Builds an RTF document from the source element tree, either for the whole document or only for
 * the selected segments, and writes it to the exporter's writer. Each in-range element goes to the
 * converter registered for its tag. For a non-leaf element, its result is pushed on handlerStack
 * and the element on elementStack. When traversal leaves that element, the handler is closed and
 * the converter's finish runs. Converters call back into this class for shared state: section,
 * last run, pending note, fields, tables, frames, shape groups, object info and drawing
 * registries. After traversal, drawings are renumbered, the document is written and the writer is
 * closed.
 */
package com.tf.write.export.rtf;

import com.tf.drawing.DrawingContext;
import com.tf.ole.compatibility.EmbeddedObject;
import com.tf.writefilter.Assertions;
import com.tf.write.export.ExportSegment;
import com.tf.write.export.RangeExporter;
import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.FieldArea;
import com.tf.write.export.rtf.rtflib.docarea.RtfBookmark;
import com.tf.write.export.rtf.rtflib.docarea.NoteArea;
import com.tf.write.export.rtf.rtflib.docarea.RtfDocument;
import com.tf.write.export.rtf.rtflib.docarea.SectionArea;
import com.tf.write.export.rtf.rtflib.docarea.TextRun;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.ShapeBase;
import com.tf.write.export.rtf.rtflib.drawing.ShapeGroup;
import com.tf.write.export.rtf.rtflib.header.ColorTable;
import com.tf.write.export.rtf.rtflib.header.FontTable;
import com.tf.write.export.rtf.rtflib.header.ListTable;
import com.tf.write.export.rtf.rtflib.header.RtfHeader;
import com.tf.write.export.rtf.rtflib.header.StyleSheet;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementIterator;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.OleObjectInfo;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Rtf export를 구현한 Visitor class. 이 class는 element tree 를 traverse 시키면서 Rtf element로
 * build 를 한다.
 */
public class RtfExporter extends RangeExporter {

	/**
	 * Source elements whose children are still being visited. Traversal pops one of these together
	 * with one entry of handlerStack when it leaves that level.
	 */
	private Stack elementStack = new Stack();
	/**
	 * RTF elements that take converted content, innermost on top. NullRtfHandler entries stand for
	 * non-leaf elements whose converter returned nothing, so the two stacks stay in step.
	 */
	private Stack handlerStack = new Stack();
	/**
	 * Maps an XML.Tag to its converter. It is built by registerHandlers and set to null once the
	 * export has been written.
	 */
	private Hashtable handlers;
	private DocumentStyles styleSheet;
	private RtfDocument docArea;
	/**
	 * Font, color, style and list tables of the RTF header, cached by initialize for the
	 * converters' getters.
	 */
	private FontTable header1;
	private ColorTable header2;
	private StyleSheet header3;
	private ListTable header4;
	private SectionArea section;
	/**
	 * The text run converted last, set through setTable or setCurrentRun. flushPendingBlock
	 * attaches a waiting note to it.
	 */
	private TextRun table;
	/**
	 * A note that has been converted but not yet attached to a run. It is cleared by
	 * flushPendingBlock.
	 */
	private NoteArea pendingBlock;
	/**
	 * Returned by both getCurrentElement and getCurrentParagraph.
	 */
	private Element currentElement;

	private Stack tableStack = new Stack();
	private Stack frameStack = new Stack();
	/**
	 * Maps an object id, boxed as Integer, to its RtfBookmark.
	 */
	private Hashtable objectMap;

	/**
	 * Field bookkeeping, handled only through FieldContext's static helpers in the field methods
	 * below. It is checked after traversal for fields left open.
	 */
	private FieldContext fieldState = new FieldContext(this, null);

	/**
	 * FRONT_MODE or BACK_MODE; it selects which registry registerDrawing and registerObject fill.
	 * Any other value registers nothing.
	 */
	private int drawingMode;

	/**
	 * Shapes keyed by Integer object id. renumberDrawings gives each registry its own z-order
	 * sequence.
	 */
	private Hashtable frontDrawings;
	private Hashtable backDrawings;

	private Hashtable frontObjects;
	private Hashtable backObjects;

	/**
	 * Shape groups being converted, innermost on top.
	 */
	private Stack shapeStack;

	private boolean suppressed = false;

	/**
	 * Nesting counter kept by enterDrawing and exitDrawing. 0 means a shape is top-level, and only
	 * then does registerDrawing set the header flag.
	 */
	private int drawingDepth = 0;

	private DrawingElement currentShape;

	/**
	 * Each entry is a Hashtable from Long key to OleObjectInfo, or null for a picture without OLE
	 * objects.
	 */
	private Stack objectInfoStack = new Stack();

	/**
	 * Advanced by updateRunIndex.
	 */
	private int runIndex;

	/**
	 * Builds an exporter for the given document.
	 *
	 * @param writer     the writer to write results to.
	 * @param document   the Document to export.
	 */
	public RtfExporter(Writer writer, XMLDocument document) {
		super(writer, document);
	}

	public RtfExporter(Writer writer, XMLDocument document, int startOff, int endOff) {
		// The superclass takes a start and a length, so the end offset is converted: startOff 10
		// and endOff 25 give length 15.
		super(writer, document, startOff, endOff - startOff);
	}

	public RtfExporter(Writer writer, XMLDocument document, Rangeable[] possibies) {
		super(writer, document, possibies);
	}

	/**
	 * Runs at the start of each export, so every export begins with fresh drawing registries,
	 * shape stack, object map and an RtfDocument bound to the current writer.
	 */
	private void initialize() {
		frontDrawings = new Hashtable();
		backDrawings = new Hashtable();
		frontObjects = new Hashtable();
		backObjects = new Hashtable();
		shapeStack = new Stack();

		docArea = new RtfDocument(getWriter());
		docArea.createHeader();
		docArea.createSection();
		header1 = docArea.getHeader().getFontTable();
		header2 = docArea.getHeader().getColorTable();
		header3 = docArea.getHeader().getStyleSheet();
		header4 = docArea.getHeader().getListTable();
		objectMap = new Hashtable();
		styleSheet = getDocument().getStyles();
		// The three default font names of this style are each registered through
		// RtfHelper.addFont, and the return values are stored in the header. If the style is
		// missing, defstyle is null and these lines throw.
		Style defstyle = styleSheet.getStyle("\\DefaultFonts\\default");
		RtfHeader header = docArea.getHeader();
		header.setLanguageId(RtfHelper.addFont((String)defstyle.getAttribute(ElementUtil.ASCII_FONT), this));
		header.setDefaultLanguage(RtfHelper.addFont((String)defstyle.getAttribute(ElementUtil.HANSI_FONT), this));
		header.setDocumentKind(RtfHelper.addFont((String)defstyle.getAttribute(ElementUtil.FAREAST_FONT), this));

		// Converters must be registered first, because each init method fetches its converter from
		// the table. Styles are converted before document properties, custom properties, settings
		// and compatibility.
		this.registerHandlers();
		this.initStyles();
		this.initDocument();
		this.initSection();
		this.initParagraphs();
	}

	/**
	 * Writes export content.
	 */
	public void exportDocument() throws IOException {

		if(Assertions.DEBUG){

			System.out.println("<< Rtf export 전... >>");
			System.out.println("Total memory \t: " + (Runtime.getRuntime().totalMemory()/1024) + "KB");
			System.out.println("Free memory \t: " + (Runtime.getRuntime().freeMemory()/1024) + "KB");
			System.out.println("사용중인 memory \t: " + ( (Runtime.getRuntime().totalMemory()/1024) - (Runtime.getRuntime().freeMemory()/1024)) + "KB");
        }

		if (RtfLog.debug) {
			RtfLog.logBanner("Rtf export START");
			System.err.println("start RTF export.");
			System.out.println("start offset : "+ getStartOffset());
			System.out.println("end offset : "+ getEndOffset());
		}

		// Used only for the debug timing printed after writing.
		long startTime = System.currentTimeMillis();
		this.initialize();

		// In restricted mode there is one iterator per segment, rooted at the segment's element;
		// otherwise a single iterator covers the whole document.
		ElementIterator[] iterators = null;
		if (restricted) {
			iterators = new ElementIterator[segments.size()];
			for (int i = 0; i < segments.size(); i++) {
				iterators[i] = new ElementIterator(getSegment(i).getElement());
			}
		} else {
			iterators = new ElementIterator[1];
			iterators[0] = this.getElementIterator();
		}

		// When the selection does not start at the root, the section containing the first range
		// start is converted and its handler is pushed without a matching element, so later
		// content has a section to go into. It stays until the final drain.
		if (restricted && getSegment(0).getElement() != this.getDocument().getRootElement()) {
			Element wxSection = ((XMLDocument)this.getSourceDocument()).getSectionElement(getSegment(0).getRange(0).getStart());
			this.handlerStack.push(createHandler(wxSection));
		}

		for (int i = 0; i < iterators.length; i++) {
			if (restricted) {
				currentSegment = getSegment(i);
			}
			ElementIterator it = iterators[i];

			Element last = null;
			Element element = null;
			if (restricted) {
				// This discards the segment's root element, which is never converted; it is pushed
				// onto elementStack just below, so that its children find their parent on top.
				it.nextElement();
				// If the previous segment was a section whose range reached that section's end,
				// the section containing the current segment's start gets a handler, so the
				// content that follows starts in that section. One handler is pushed per such
				// range.
				if (i > 0) {
					ExportSegment prevSeg = (ExportSegment)segments.get(i-1);
					XML.Tag tagName = this.getTag(prevSeg.getElement());
					if (tagName == XML.Tag.WX_SECT) {
						for (int j = 0; j < prevSeg.getRangeCount(); j++) {

							Rangeable r = prevSeg.getRange(j);

							if (prevSeg.getElement().getEndOffset() == r.getEnd()) {
								Element sect = this.getDocument().getSectionElement(currentSegment.getElement().getStartOffset());

								this.handlerStack.push(createHandler(sect));
							}
						}
					}
				}
			}

			if (restricted) this.elementStack.push(currentSegment.getElement());
			while ((element = it.nextElement()) != null) {

				element.getName();
				// When parents differ, the iterator has moved up or into a child. Entries are
				// popped until the new element's parent is on top. For example, with stack [body,
				// P1], a leaf run in P1 as last, and next paragraph P2 under body: P1 is popped,
				// closed and finished, and body stops the loop.
				if (last != null) {
					if (isInRanges(element)) {
						if (last.getParent() != element.getParent()) {
							Element top = (Element)this.elementStack.peek();
							while (top != element.getParent()) {
								this.elementStack.pop();
								RtfElement handler = (RtfElement)this.handlerStack.pop();
								handler.close();

								// An element popped here that still contains the new element has
								// its handler closed, but its converter's finish is skipped.
								if (!isAncestor(top, element))
									this.finishElement(top);
								top = (Element)this.elementStack.peek();
							}
						} else if (last.getParent() == element.getParent()) {
							Element top = (Element)this.elementStack.peek();
							if (top == last) {
								this.elementStack.pop();
								RtfElement handler = (RtfElement)this.handlerStack.pop();
								handler.close();
								this.finishElement(top);
							}
						}
					}
				}

				RtfElement handler = null;

				// Out-of-range elements are neither converted nor pushed. Leaf results are never
				// pushed, so this loop never closes them.
				if (isInRanges(element)) {
					handler = this.createHandler(element);

					if (!element.isLeaf()) {
						this.elementStack.push(element);
						if (handler == null) {
							this.handlerStack.push(new NullRtfHandler(this));
						} else {
							this.handlerStack.push(handler);
						}
					}
				}
				last = element;
			}
		}
		// At the end, every remaining element is finished innermost first, and only then is every
		// handler closed, including section handlers that were pushed without an element.
		while (!this.elementStack.empty()) {
			this.finishElement((Element)this.elementStack.pop());
		}
		while (!this.handlerStack.empty()) {
			RtfElement handler = (RtfElement)this.handlerStack.pop();
			handler.close();
		}
		// When the last segment is a section that ends exactly at a range end, a paragraph with a
		// single-space run is added. It goes into the handler for the section starting just after
		// that offset if there is one, and otherwise into the current section.
		if (restricted) {
			ExportSegment lastSegment = (ExportSegment)segments.get(segments.size()-1);
			XML.Tag tagName = this.getTag(lastSegment.getElement());
			if (tagName == XML.Tag.WX_SECT) {
				for (int i = 0; i < lastSegment.getRangeCount(); i++) {
					Rangeable range = lastSegment.getRange(i);

					if (lastSegment.getElement().getEndOffset() == range.getEnd()) {
						SectionArea sect;
						if (this.getDocument().getSectionElement(range.getEnd()+1) != null) {
							sect = (SectionArea)this.createHandler(this.getDocument().getSectionElement(range.getEnd()+1));
						} else {
							sect = this.docArea.getSection().getCurrentSection();
						}
						sect.createParagraph().createTextRun(" ");
					}
				}
			}
		}

		// renumber shapes
		this.renumberDrawings();

		// field state check
		try {
			// An open field does not stop the export: the exception is caught right here, its
			// stack trace is printed, and the document is still written.
			if (FieldContext.isFieldOpen(fieldState)) {
				throw new RtfExportException("Field remain opened (count : "
					+ FieldContext.countOpenFields(fieldState) + ")");
			}
		} catch (RtfExportException ex) {
			ex.printStackTrace();
		}

		if(Assertions.DEBUG){

			System.out.println("<< Rtf export위한 작업후.. >>");
			System.out.println("Total memory \t: " + (Runtime.getRuntime().totalMemory()/1024) + "KB");
			System.out.println("Free memory \t: " + (Runtime.getRuntime().freeMemory()/1024) + "KB");
			System.out.println("사용중인 memory \t: " + ( (Runtime.getRuntime().totalMemory()/1024) - (Runtime.getRuntime().freeMemory()/1024)) + "KB");
		}

		// write out the rtf document
		docArea.writeDocument();

		if(Assertions.DEBUG){

			System.out.println("<< Rtf export후.. >>");
			System.out.println("Total memory \t: " + (Runtime.getRuntime().totalMemory()/1024) + "KB");
			System.out.println("Free memory \t: " + (Runtime.getRuntime().freeMemory()/1024) + "KB");
			System.out.println("사용중인 memory \t: " + ( (Runtime.getRuntime().totalMemory()/1024) - (Runtime.getRuntime().freeMemory()/1024)) + "KB");
		}

		if (RtfLog.debug) {
			System.err.println("rtf export time  : "  + (System.currentTimeMillis()-startTime) + " millis");
		}

		// The writer is flushed and closed here, so the caller cannot write more to it after the
		// export.
		docArea = null;
		handlers = null;

		getWriter().flush();
		getWriter().close();
	}

	/**
	 * build RtfElement with filter & tag handler.
	 */
	private RtfElement createHandler(Element element) {
		// Returns null when no converter is registered for the tag, or when convert throws
		// RtfExportException, which is swallowed. reset runs only after a successful convert.
		AbstractRtfConverter handler;
		RtfElement result = null;

		Object tag = this.getTag(element);
		XML.Tag t = null;
		if (tag instanceof XML.Tag) t = (XML.Tag)tag;
		handler = this.getTagHandler(t);
		if (handler != null) {
			try {
				result = handler.convert(element);
				handler.reset();
			} catch (RtfExportException ex) {
			}
		}
		return result;
	}

	/**
	 * Converters are shared per tag, so finish acts on the one instance used by every element with
	 * this tag.
	 */
	private void finishElement(Element element) {
		AbstractRtfConverter handler;
		Object tag = this.getTag(element);
		XML.Tag t = null;
		if (tag instanceof XML.Tag) t = (XML.Tag)tag;
		handler = this.getTagHandler(t);
		if (handler != null) {
			handler.finish();
		}
	}

	/** return root module. */

	public RtfDocument getDocArea() {
		return docArea;
	}

	/**
	 * With an empty handlerStack, peek throws EmptyStackException.
	 */
	public RtfElement getCurrentHandler() {
		// Placeholder handlers are skipped so converters get the nearest real handler. If the top
		// is a placeholder and every entry below it is too, the loop reaches index -1.
		// The i >= 0 test is evaluated first, and null is returned when no real handler exists.
		if (handlerStack.peek() instanceof NullRtfHandler) {
			int i = handlerStack.size() - 2;
			while (i >= 0 && handlerStack.get(i) instanceof NullRtfHandler) {
				i--;
			}
			return i >= 0 ? (RtfElement)handlerStack.get(i) : null;
		} else {
			return (RtfElement)handlerStack.peek();
		}
	}

	/**
	 * This shares the stack used by traversal, so a converter's push needs its matching pop before
	 * traversal pops that level.
	 */
	public void pushHandler(RtfElement handler) {
		this.handlerStack.push(handler);
	}

	public RtfElement popHandler() {
		return (RtfElement)this.handlerStack.pop();
	}

	/**
	 * register handlers for tag filter.
	 */
	private void registerHandlers() {
		// One converter instance per tag is reused for every element with that tag; HDR and FTR
		// share one. Non-leaf elements whose tag is not listed here get a NullRtfHandler.
		handlers = new Hashtable();
		this.handlers.put(XML.Tag.OFFICE_DOCUMENT_PROPERTIES, new DocumentInfoConverter(this));
		this.handlers.put(XML.Tag.OFFICE_CUSTOM_DOCUMENT_PROPERTIES, new UserPropertyWriter(this));
		this.handlers.put(XML.Tag.DOC_PR, new DocumentPropertiesConverter(this));
		this.handlers.put(XML.Tag.COMPAT, new CompatibilityConverter(this));
		this.handlers.put(XML.Tag.STYLE, new StyleConverter(this));
		this.handlers.put(XML.Tag.WX_SECT, new SectionPropertiesConverter(this));
		this.handlers.put(XML.Tag.P, new RtfParagraphConverter(this));
		this.handlers.put(XML.Tag.R, new RtfRunWriter(this));
		this.handlers.put(XML.Tag.TBL, new TableConverter(this));
		this.handlers.put(XML.Tag.TR, new TableRowConverter(this));
		this.handlers.put(XML.Tag.TC, new TableCellConverter(this));
		this.handlers.put(XML.Tag.AML_ANNOTATION, new BookmarkCommentConverter(this));
		HeaderFooterConverter hf = new HeaderFooterConverter(this);
		this.handlers.put(XML.Tag.HDR, hf);
		this.handlers.put(XML.Tag.FTR, hf);
		this.handlers.put(XML.Tag.FOOTNOTE, new RtfSectionExporter(this));
		this.handlers.put(XML.Tag.ENDNOTE, new DefaultNoteConverter(this));
		this.handlers.put(XML.Tag.PICT, new ObjectInfoWriter(this));
		this.handlers.put(XML.Tag.VML_GROUP, new NoOpPropertyWriter(this));
		this.handlers.put(XML.Tag.TXBX_CONTENT, new TextBoxConverter(this));
	}

	/** return the tag handler registered for the tag. */
	public AbstractRtfConverter getTagHandler(XML.Tag tag) {
		AbstractRtfConverter handler;
		handler = (AbstractRtfConverter)this.handlers.get(tag);
		return handler;
	}

	/** create document properties element handler */
	private void initDocument() {
		Element element = ((XMLDocument)this.getSourceDocument()).getDocumentPropertiesElement();
		AbstractRtfConverter handler = this.getTagHandler(XML.Tag.OFFICE_DOCUMENT_PROPERTIES);
		// The returned element is discarded.
		handler.convert(element);
	}

	/** create custom document properties element handler */
	private void initSection() {
		// This converts the custom document properties element with its converter.
		Element element = this.getDocument().getCustomDocumentPropertiesElement();
		AbstractRtfConverter handler = this.getTagHandler(XML.Tag.OFFICE_CUSTOM_DOCUMENT_PROPERTIES);
		handler.convert(element);
	}

	/** create document settings and compatibility element handlers */
	private void initParagraphs() {
		Element element = this.getDocument().getDocPrElement();
		AbstractRtfConverter handler = this.getTagHandler(XML.Tag.DOC_PR);
		handler.convert(element);
		element = this.getDocument().getCompatElement();
		handler = this.getTagHandler(XML.Tag.COMPAT);
		handler.convert(element);
	}

	/** create style element handler */
	private void initStyles() {
		// The returned value is discarded. The style table is reset before the style element is
		// converted.
		ElementUtil.getVisibleNames(styleSheet);
		header3.reset();
		Element element = this.styleSheet.getElement();
		AbstractRtfConverter handler = this.getTagHandler(XML.Tag.STYLE);
		handler.convert(element);
	}

	public DocumentStyles getStyleSheet() {
		return styleSheet;
	}

	/** return Exporter writer. */
	public Writer getWriter() {
		return super.getWriter();
	}

	public void setSection(SectionArea sectArea) {
		this.section = sectArea;
	}

	public SectionArea getSection() {
		return this.section;
	}

	/** return ListTable module. */
	public ListTable getListTable() {
		return this.header4;
	}

	public void setTable(TextRun table) {
		this.table = table;
	}

	public TextRun getTable() {
		return this.table;
	}

	/**
	 * get full field name of next.
	 */
	public String getCurrentFieldName() {
		return FieldContext.nextFieldId(fieldState);
	}

	public void addField(FieldArea field) {
		FieldContext.pushOpenField(fieldState, field);
	}

	public void closeField() throws RtfExportException {
		FieldContext.popOpenField(fieldState);
	}

	public FieldArea getCurrentField() {
		return FieldContext.peekOpenField(fieldState);
	}

	public void storeFieldData(String mark, byte[] dat) {
		FieldContext.putBlobOf(fieldState, mark, dat);
	}

	public byte[] loadFieldData(String ref) {
		return FieldContext.getBlobOf(fieldState, ref);
	}

	public EmbeddedObject getEmbeddedObject(String ref) {
		return (EmbeddedObject)this.getDocument().getEmbeddedObject(ref);
	}

	/**
	 * Gives the same result as FieldContext.isFieldOpen.
	 */
	public boolean hasOpenField() {
		if (FieldContext.isFieldOpen(fieldState)) {
			return true;
		} else {
			return false;
		}
	}

	public void mapObject(int objID, RtfBookmark mo) {
		// The id is boxed as Integer. A second mapping for the same id replaces the first, and a
		// null bookmark makes Hashtable.put throw.
		this.objectMap.put(new Integer(objID), mo);
	}

	public RtfBookmark getMappedObject(int objID) {
		return (RtfBookmark)this.objectMap.get(new Integer(objID));
	}

	public DrawingContext getDrawingContext() {
		return ((XMLDocument)this.getSourceDocument()).getDrawingContext();
	}

	public void pushTable(Element element) {
		tableStack.push(element);
	}

	/**
	 * On an empty stack this returns null, and logs only in debug mode.
	 */
	public Element popTable() {
		Element element = null;
		if (tableStack.empty()) {
			if (RtfLog.debug) RtfLog.logError("Rtf export  table stack is empty..");

		} else {
			element = (Element)tableStack.pop();
		}
		return element;
	}

	public Element peekTable() {
		Element element = null;
		if (tableStack.empty()) {
			if (RtfLog.debug) RtfLog.logError("Rtf export  table stack is empty..");

		} else {
			element = (Element)tableStack.peek();
		}
		return element;
	}

	/**
	 * These return null on an empty stack, without logging.
	 */
	public Element peekFrame() {
		if (!frameStack.empty())
			return (Element)frameStack.peek();
		return null;
	}

	public void pushFrame(Element frame) {
		frameStack.push(frame);
	}

	public Element popFrame() {
		if (!frameStack.empty())
			return (Element)frameStack.pop();
		return null;
	}

	/**
	 * Collapses a selection of table cells of one table into a single segment.
	 */
	protected void buildSegments() {
		super.buildSegments();

		XMLDocument doc = getDocument();

		if (getTag(getSegment(0).getElement()).equals(XML.Tag.TC) &&
				(getTag(getLastSegment().getElement()).equals(XML.Tag.TC))) {
			if (segments.size() > 1) {
				if(!getTag(getSegment(segments.size() - 1).getElement()).equals(XML.Tag.TC)) {
					// the last segment is not a cell; leave the segments as they are
				} else if(findAncestorByTag(getSegment(0).getElement(), XML.Tag.TBL) != findAncestorByTag(getSegment(segments.size() - 1).getElement(), XML.Tag.TBL)) {
					// the cells belong to different tables; leave the segments as they are
				} else {
					ExportSegment seg;
					Element table = findAncestorByTag(getSegment(0).getElement(), XML.Tag.TBL);
					// These hold the value getChildStart gives on the table and on the row for the
					// previous cell. Each next cell must either keep the table value and add one
					// to the row value, or add one to the table value with any row value. For
					// example, (2,3),(2,4),(3,0) passes, while (2,3),(2,5) returns.
					int firstCellStart = -1;
					int lastCellStart = -1;
					// segment들이 테이블 셀들임을 확인
					for(int i = 0; i < segments.size(); i++) {
						Element cell = getSegment(i).getElement();
						if(i == 0) {
							Element row = findAncestorByTag(cell, XML.Tag.TR);
							firstCellStart = table.getChildStart(cell.getStartOffset());
							lastCellStart = row.getChildStart(cell.getStartOffset());
						} else {
							if(!getTag(cell).equals(XML.Tag.TC)) {
								// Any failed check returns, which leaves the superclass segments
								// unchanged.
								return;           // bypass
							}
							if(table != findAncestorByTag(cell, XML.Tag.TBL)) {
								return;
							}
							Element row = findAncestorByTag(cell, XML.Tag.TR);
							int cellStart = table.getChildStart(cell.getStartOffset());
							int lastStart = row.getChildStart(cell.getStartOffset());
							if(firstCellStart == cellStart) {
								if(lastCellStart + 1 != lastStart) {
									return;       // bypass
								}
							} else if(firstCellStart + 1 == cellStart) {
								// NOP
							} else {
								return;           // bypass
							}
							firstCellStart = cellStart;
							lastCellStart = lastStart;
						}
					}

					// 하나로 convert
					segments = new Vector();

					seg = new ExportSegment(doc, table.getParent());
					// Every range of the selection is copied, not only the cell ranges.
					for(int i = 0; i < ranges.length; i++) {
						seg.addRange(ranges[i]);
					}
					segments.add(seg);
				}
			} else if (segments.size() == 1) {
				ExportSegment first = getSegment(0);
				if(first.getRangeCount() == 1) {
					Element cell = first.getElement();
					Rangeable only = first.getRange(0);
					// For example, a cell spanning 100..140 with range 100..140 becomes a table
					// segment, while range 100..120 leaves the segments as built.
					if(cell.getStartOffset() == only.getStart() && cell.getEndOffset() == only.getEnd()) {
						// 일단 테이블만 segment로
						segments = new Vector();
						ExportSegment seg = null;
						seg = new ExportSegment(doc, findAncestorByTag(cell, XML.Tag.TBL));
						seg.addRange(ranges[0]);
						segments.add(seg);
					}
				}

			}
		}
	}

	/**
	 * The search starts at the parent, so the element itself never matches. It returns null when a
	 * WORD_DOCUMENT element is reached before the tag.
	 */
	private Element findAncestorByTag(Element parent, XML.Tag tag) {
		parent = parent.getParent();
		while(getTag(parent) != tag) {
			if(getTag(parent) == XML.Tag.WORD_DOCUMENT) {
				return null;
			}
			parent = parent.getParent();
		}
		return parent;
	}

	private XML.Tag getTag(Element element) {
		// Casts the element's name attribute; any other type throws ClassCastException.
		return (XML.Tag)element.getAttributes().getAttribute(ElementUtil.NAME_KEY);
	}

	/**
	 * Values for setDrawingMode.
	 */
	public static final int FRONT_MODE = 0;
	public static final int BACK_MODE = 1;

	public void setDrawingMode(int mode) {
		this.drawingMode = mode;
	}

	/**
	 * Only top-level shapes (drawingDepth 0) get SHAPE_F_HEADER, set to 0 in front mode and 1 in
	 * back mode. A shape registered with an id already present replaces the earlier one.
	 */
	public void registerDrawing(int objID, ShapeBase shapeElement) {
		if(this.drawingMode == FRONT_MODE) {
			frontDrawings.put(new Integer(objID), shapeElement);
			if(drawingDepth == 0) {
				shapeElement.getInstance().getAttributes().setValue(RtfKeywords.SHAPE_F_HEADER, 0);
			}
		} else if(this.drawingMode == BACK_MODE) {
			backDrawings.put(new Integer(objID), shapeElement);
			if(drawingDepth == 0) {
				shapeElement.getInstance().getAttributes().setValue(RtfKeywords.SHAPE_F_HEADER, 1);
			}
		}
	}

	/**
	 * Ids are visited from 0 upward until as many shapes have been found as the registry holds,
	 * and each found shape gets the next z value. For example, front ids {3,7,8} get z 0, 1 and 2.
	 */
	private void renumberDrawings() {

		ShapeBase shape;
		int frontIndex = 0;
		for(int i = 0; frontIndex < frontDrawings.size(); i++) {
			if((shape = (ShapeBase)frontDrawings.get(new Integer(i))) != null) {
				shape.getInstance().getAttributes().setValue(RtfKeywords.SHAPE_Z, frontIndex++);
			}
		}
		int backIndex = 0;
		for(int i = 0; backIndex < backDrawings.size(); i++) {
			if((shape = (ShapeBase)backDrawings.get(new Integer(i))) != null) {
				shape.getInstance().getAttributes().setValue(RtfKeywords.SHAPE_Z, backIndex++);
			}
		}
	}

	/**
	 * Uses the same mode selection as registerDrawing, but without the header flag.
	 */
	public void registerObject(int objID, DrawingElement shapeElement) {
		if(this.drawingMode == FRONT_MODE) {
			frontObjects.put(new Integer(objID), shapeElement);
		} else if(this.drawingMode == BACK_MODE) {
			backObjects.put(new Integer(objID), shapeElement);
		}
	}

	/** attaches the pending note to the current text run. */
	public void flushPendingBlock() {
		if(this.pendingBlock != null) {
			this.table.setNote(this.pendingBlock);
			// 연속각주이면 별도처리 필요.
			if(this.pendingBlock.isContinued()) {
				// The keyword is added both to the run and to the attributes of its parent's
				// second-to-last child; with five children, that is index 3.
				this.table.getProperties().addKeyword(RtfKeywords.CHAR_FOOTNOTE);
				this.table.getParent().getChild(this.table.getParent().getChildCount() - 2).getAttributes().addKeyword(RtfKeywords.CHAR_FOOTNOTE);
			}
			this.pendingBlock = null;
		}
	}

	public void setPendingBlock(NoteArea note) {
		this.pendingBlock = note;
	}

	public NoteArea getPendingBlock() {
		return this.pendingBlock;
	}

	public void setCurrentElement(Element e) {
		currentElement = e;
	}

	public Element getCurrentElement() {
		return currentElement;
	}

	/**
	 * Returns its argument, so a call can be used inline.
	 */
	public ShapeGroup pushShape(ShapeGroup shape) {
		this.shapeStack.push(shape);
		return shape;
	}

	public ShapeGroup popShape() {
		// Both return null on an empty stack.
		return this.shapeStack.empty() ? null: (ShapeGroup)this.shapeStack.pop();
	}

	public ShapeGroup peekShape() {
		return this.shapeStack.empty() ? null : (ShapeGroup)this.shapeStack.peek();
	}

	/**
	 * The search starts at the element's parent, so an element is never its own ancestor. Identity
	 * is tested with equals.
	 */
	private boolean isAncestor(Element top, Element element) {
		element = element.getParent();
		while (element != null) {
			if (top.equals(element)) {
				return true;
			}
			element = element.getParent();
		}
		return false;
	}

	/**
	 * return if suppressed.
	 */
	public boolean isSuppressed() {
		return suppressed;
	}

	/*
	* suppress 처리 필요시 설정. 최초 생성시 suppressed는 false
	*/
	public void setSuppressed(boolean b) {
		this.suppressed = b;
	}

	/*
	* drawing에 들어왔음을 증가.
	*/
	public void enterDrawing() {
		// Must pair with exitDrawing so that depth returns to 0 for top-level shapes; no bound is
		// checked.
		this.drawingDepth++;
	}

	/*
	* drawing에서 나갔음을 감소
	*/
	public void exitDrawing() {
		this.drawingDepth--;
	}

	/*
	* drawing depth 가 0이면 아직 drawing에 들어가지 않은 상태.
	*/
	public int getDrawingDepth() {
		return this.drawingDepth;
	}

	public DrawingElement getCurrentShape() {
		return currentShape;
	}

	public void setCurrentShape(DrawingElement currentShape) {
		this.currentShape = currentShape;
	}

	public void pushObjectInfo(Hashtable info) {
		objectInfoStack.push(info);
	}

	/**
	 * Popping an empty stack is ignored.
	 */
	public void popObjectInfo() {
		if(objectInfoStack.isEmpty()) {
			if (RtfLog.debug) RtfLog.check(objectInfoStack.isEmpty(), "objectInfo stack이 비어있습니다.");
		} else {
			objectInfoStack.pop();
		}
	}

	public OleObjectInfo getObjectInfo(long key) {
		// With no object info pushed, or a picture holding none (no OLE object), every lookup returns null.
		if(objectInfoStack.isEmpty() || objectInfoStack.peek() == null) return null;
		// The key is boxed as a Long, so it matches only Long keys in the pushed table.
		Hashtable h = (Hashtable)objectInfoStack.peek();
		return (OleObjectInfo)h.get(new Long(key));
	}

	public FontTable getFontTable() {
		return header1;
	}

	public ColorTable getColorTable() {
		return header2;
	}

	public StyleSheet getStyleTable() {
		return header3;
	}

	/** The nearest real handler, which takes the content converted next. */
	public RtfElement peekContainer() {
		// Same as getCurrentHandler.
		return getCurrentHandler();
	}

	/** The paragraph element being converted. */
	public Element getCurrentParagraph() {
		// Returns the same field as getCurrentElement.
		return currentElement;
	}

	public SectionArea getCurrentSection() {
		return section;
	}

	/** The run converted last; a pending note goes to it. */
	public TextRun getLastRun() {
		return table;
	}

	/** Counts the runs of the document body (runs of notes are not counted). */
	public void updateRunIndex() {
		runIndex++;
	}

	public int getObjectInfoDepth() {
		return objectInfoStack.size();
	}

	/**
	 * The alias methods below forward to the older names, so both sets of names share one state.
	 */
	public void setCurrentRun(TextRun run) {
		setTable(run);
	}

	public String createFieldName() {
		return getCurrentFieldName();
	}

	public void pushField(FieldArea field) {
		addField(field);
	}

	public void popField() throws RtfExportException {
		closeField();
	}

	public void putFieldData(String name, byte[] data) {
		storeFieldData(name, data);
	}

	public byte[] getFieldData(String name) {
		return loadFieldData(name);
	}

	/** Depth of the shape groups being converted. */
	public int getGroupDepth() {
		return getDrawingDepth();
	}

	/** A converted group takes the shapes converted after it until it is closed. */
	public void pushGroup(ShapeGroup group) {
		pushShape(group);
	}

	public void openGroup() {
		enterDrawing();
	}

	public void addShape(DrawingElement shape) {
		setCurrentShape(shape);
	}

	/** Nesting of the shape being converted inside shape groups; 0 for a top-level shape. */
	public int getVmlWrapLevel() {
		// Gives the same value as getGroupDepth.
		return drawingDepth;
	}

	/** Shapes are also anchored for Word 6/7 readers. */
	public boolean isWord7Disabled() {
		// Always false.
		return false;
	}
}
