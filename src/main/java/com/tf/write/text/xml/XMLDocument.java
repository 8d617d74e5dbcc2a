package com.tf.write.text.xml;

import com.tf.drawing.DrawingHandler;
import com.tf.drawing.DrawingHandlerSource;
import com.tf.ole.compatibility.OleObject;
import com.tf.ole.compatibility.OleStorage;
import com.tf.write.debug.Assert;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.FieldInfo;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.parser.ClipboardFragmentParser;
import com.tf.write.util.OffsetRange;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoableEdit;

public class XMLDocument extends XmlContext2 {

	private AttributeSetImpl settingsAttrs;

	private AttributeSetImpl docPropsAttrs;

	private AttributeSetImpl propsAttrs;

	private AttributeSetImpl defaultAttrs;

	private DrawingHandlerSource drawing;

	private OleStorage oleStorage;

	static final String TOKEN_THRESHOLD =
		"token threshold";

	private StreamParser parser;
	
    private static PropertyTable DEFAULT_ATTRIBUTES;

    public static char[] NEWLINE;

    public static char[] SHIFT_OUT;

    public static char[] SHIFT_OUT_ALT;

    public static char[] FORM_FEED;

    public static char[] FULLWIDTH_BACKSLASH;

    public static char[] OPEN_BRACE;

    public static char[] CLOSE_BRACE;

    public static char[] SPACE;

	static {
        DEFAULT_ATTRIBUTES = new AttributeSetImpl();
        ((AttributeSet2) DEFAULT_ATTRIBUTES).setAttribute(AttrKeys.NAME_KEY, XML.Tag.R);
        NEWLINE = new char[1];
        NEWLINE[0] = '\n';
        SHIFT_OUT = new char[1];
        SHIFT_OUT[0] = '\u000e';
        SHIFT_OUT_ALT = new char[1];
        SHIFT_OUT_ALT[0] = '\u000e';
        FORM_FEED = new char[1];
        FORM_FEED[0] = '\f';
        FULLWIDTH_BACKSLASH = new char[1];
        FULLWIDTH_BACKSLASH[0] = '\uff3c';
        OPEN_BRACE = new char[1];
        OPEN_BRACE[0] = '{';
        CLOSE_BRACE = new char[1];
        CLOSE_BRACE[0] = '}';
        SPACE = new char[1];
        SPACE[0] = ' ';
    }  

	public AttributeSet2 getSettingsAttrs() {
	    if (settingsAttrs == null) {
		settingsAttrs = new AttributeSetImpl();
		return settingsAttrs;
	    }
	    else {
		return (AttributeSet2) 
		    getRootElement().getAttributes().getAttribute(AttrKeys.SETTINGS_KEY);
	    }
	}

	public AttributeSet2 getDocPropsAttrs() {
		if (docPropsAttrs == null)
			docPropsAttrs = new AttributeSetImpl();
		return docPropsAttrs;
	}

	public AttributeSet2 getPropsAttrs() {
		if (propsAttrs == null)
			propsAttrs = new AttributeSetImpl();
		return propsAttrs;
	}

	public AttributeSet2 getDefaultAttrs() {
		if (defaultAttrs == null)
			defaultAttrs = new AttributeSetImpl();
		return defaultAttrs;
	}

	public XMLDocument() {
		this(new RestoreOwner(4096), new DocumentStyles2());
	}
	
	public XMLDocument(DocumentStyles styles) {
		this(new RestoreOwner(4096), styles);
	}
	
	public XMLDocument(TextSource source, DocumentStyles styles) {
		super(source, styles);

		initDrawing();
	}

	private void initDrawing() {
		drawing = new DrawingRegistry();
	}

	public DrawingHandler getDrawingShape(int type) {
		if (type == 0) {
			return drawing.getHandler(0);
		} else if (type == 1) {
			return drawing.getHandler(1);
		}
		if (DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(false);
		return null;
	}

	public DrawingHandlerSource getDrawing() {
		return drawing;
	}

	public void setDrawing(DrawingHandlerSource drawing) {
		this.drawing = drawing;
	}
    
	public void setOleStorage(OleStorage storage) {
	    this.oleStorage = storage;
	}

	public OleStorage getOleStorage() {
	    return this.oleStorage;
	}

	public OleObject getOleObject(String name) {
		if (oleStorage == null)
			return null;

		return (OleObject) oleStorage.getObject(name);
	}
	
	public Element getFirstSection() {
		return getWxSectAt(0);
	}

    
	public TextSource getTextSource() {
		return getContent();
	}

	public ImportTarget createReader(int type) {
		return new XMLReader(type, this);
	}

	public DocumentReader getReader(int type) {
		return new XMLReader(type, this);
	}

	public ImportTarget createReader(int type, int start, int depth,
									 XML.Tag tag, boolean bLastParagraphMark,
									 Element[] topElements,
									 FieldInfo fieldInfo,
									 boolean bFormatBWInTableCopy,
									 boolean bTypeParagraphs,
									 boolean bTypeCells,
									 ClipboardFragmentParser fragmentParser) {

		return new XMLReader(type, start, depth,
							 tag, bLastParagraphMark,
							 this, topElements, fieldInfo,
							 bFormatBWInTableCopy, bTypeParagraphs, bTypeCells, fragmentParser);
	}

	public void insertElements(int offset, ElementSpec[] elems) throws XmlException {
	    super.insertElements(offset, elems ,false);
	}
	
    public void insertElements(int offset, ElementSpec[] elems, boolean connective) throws XmlException {
        super.insertElements(offset, elems, connective);
    }
	
    protected void prepareEdit(XmlUndoableEdit edit, PropertyTable attr) {
        if (attr == null) {
                attr = DEFAULT_ATTRIBUTES;
        } else if (attr.containsKey(AttrKeys.DEFAULTS_KEY)) {
            ((AttributeSet2) attr).addAttributes(DEFAULT_ATTRIBUTES);
        }
        super.prepareEdit(edit, attr);
    }   
	protected void insertElements(ElementSpec[] elems) {
		super.insertElements(elems);
	}

	public Element getFirstBody() {
		return getBodyAt(0);
	}

	public Element getHeaderAt(int pos) {
		return findElement(pos, XML.Tag.HDR);
	}

	public Element getFooterAt(int pos) {
		return findElement(pos, XML.Tag.FTR);
	}

	/** The header (w:hdr) holding the position id, as the caret context names it. */
	public Element getHeader(int id) {
		return getHeaderAt(id);
	}

	public Element getFooter(int id) {
		return getFooterAt(id);
	}

	public Element getFootnoteAt(int pos) {
		return findElement(pos, XML.Tag.FOOTNOTE);
	}

	public Element getEndnoteAt(int pos) {
		return findElement(pos, XML.Tag.ENDNOTE);
	}

	public Element getTxbxContentAt(int pos) {
		return findElement(pos, XML.Tag.TXBX_CONTENT);
	}

	public Element getSectPrAt(int pos) {
		return findElement(pos, XML.Tag.SECT_PR);
	}

	public Element getBodyAt(int pos) {
		return findElement(pos, XML.Tag.BODY);
	}

	public Element getWxSectAt(int pos) {
		return findElement(pos, XML.Tag.WX_SECT);
	}

	public Element getTableAt(int pos) {
		return findElement(pos, XML.Tag.TBL);
	}

	public Element getTableAt(int pos, boolean startFromRoot) {
		if (startFromRoot)
			return findElementBackward(pos, XML.Tag.TBL);
		else
			return findElement(pos, XML.Tag.TBL);
	}

	public Element getRowAt(int pos) {
		return findElement(pos, XML.Tag.TR);
	}

	public Element getRowAt(int pos, boolean startFromRoot) {
		if (startFromRoot)
			return findElementBackward(pos, XML.Tag.TR);
		else
			return findElement(pos, XML.Tag.TR);
	}

	public Element getCellAt(int pos) {
		return findElement(pos, XML.Tag.TC);
	}

	public Element getCellAt(int pos, boolean startFromRoot) {
		return findElement(pos, XML.Tag.TC, startFromRoot);
	}

	public Element getPAt(int pos) {
		return findElement(pos, XML.Tag.P);
	}

	public Element getRunAt(int pos) {
		return findElement(pos, XML.Tag.R);
	}

	public Element getPictAt(int pos) {
		return findElement(pos, XML.Tag.PICT, true);
	}

	public Element getInnermostPictAt(int pos) {
		return findElement(pos, XML.Tag.PICT);
	}

	public Element getVmlGroupAt(int pos) {
	    return findElement(pos, XML.Tag.VML_GROUP);
	}

	public Element getAmlAnnotationAt(int pos) {
	    return findElement(pos, XML.Tag.AML_ANNOTATION);
	}
	
	/** The paragraph that holds pos. */
	public Element findElement(int pos) {
		return getParagraphElement(pos);
	}

	public Element findElement(int pos, XML.Tag tag) {
		Element e = getElementAt(pos);
		while (e != null) {
			if (hasTag(e.getAttributes(), tag))
				return e;
			e = e.getParent();
		}
		return null;
	}

	public Element findElementBackward(int pos, XML.Tag tag) {
		Element e = getRootElement();
		while (e != null) {
			if (hasTag(e.getAttributes(), tag))
				return e;
			e = e.getChild(e.getChildStart(pos));
		}
		return null;
	}

	public Element findElement(int pos, XML.Tag tag, boolean startFromRoot) {
		if (startFromRoot) {
			Element e = getRootElement();
			while (e != null) {
				if (hasTag(e.getAttributes(), tag))
					return e;
				e = e.getChild(e.getChildStart(pos));
				}
			return null;
		}

		return findElement(pos, tag);
	}

	public void setAttributes(int start, int length, PropertyTable attr, boolean replace, ModeType mode) {
		setAttributes(start, length, attr, replace, false, mode);
	}

	public void setAttributes(int start, int length, PropertyTable attr,
							  boolean replace, boolean bClearConvention, ModeType mode) {
		try {
			beginEdit();

			int visibleStart;
			int visibleEnd;
			//if there is no character in the range, check the end of the range only;
			if (length > 0) {
				visibleStart = start;
				visibleEnd = start + length - 1;
			}
			else {
				visibleStart = start;
				visibleEnd = start;
			}
			int editStart = visibleStart;
			int editEnd = visibleEnd;

			XmlUndoableEdit edit = new XmlUndoableEdit(this, start, length,
						EditEventType.ATTRIBUTE_CHANGE);
			PropertyTable attrCopy = attr.copy();

			int nextPos;
			int prevBegin = Integer.MAX_VALUE;
			for (int i = visibleStart; i <= visibleEnd; i = nextPos) {
				Element p = getPAt(i);
				editStart = Math.min(editStart, p.getStartOffset());
				editEnd = Math.max(editEnd, p.getEndOffset());
				
				if(getModeAt(i) != mode){
					nextPos = p.getEndOffset();
					continue;
				}

				if (p == null)
					return;
				
				AttributeSet2 a = (AttributeSet2) p.getAttributes();
				edit.addEdit(new AttributeUndoableEdit(p, attrCopy, replace));
				if (replace) {
					a.removeAttributes(a);
				}
				if (bClearConvention) {
					// keep only the style and the element name
					Enumeration enumeration = a.getAttributeNames();
					while (enumeration.hasMoreElements()) {
						Object name = enumeration.nextElement();
						if (name.equals(AttrKeys.STYLE_KEY) == false &&
							name.equals(AttrKeys.NAME_KEY) == false)
							a.removeAttribute(name);
					}

					Style style = (Style) attr.getAttribute(AttrKeys.STYLE_KEY);
					applyStyleToRange(p.getStartOffset(), p.getEndOffset(), style);
				}

				a.addAttributes(attr);
				String styleId = (String) a.getAttribute(XML.Tag.STYLE_ID);
				if (styleId != null)
					getDocumentStyles().getVisibleNames(styleId);
				
				nextPos = p.getEndOffset();
			}

			edit.setStart(editStart);
			edit.setLength(editEnd - editStart);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));

		}
		finally {
			endEdit();
		}
	}

	/**
	 * Removes the style's numbering and list attributes from every run
	 * between start and end.
	 */
	public void applyStyleToRange(int start, int end, Style style) {
	    if (style == null){
	        return;
	    }
    
	    Enumeration enumeration = style.getAttributeNames();
	    ArrayList numInfoNames = new ArrayList();
	    while (enumeration.hasMoreElements()) {
	        Object key = enumeration.nextElement();
	        if (!(key instanceof NumberingAttr) && !(key instanceof ListAttr) && !(key instanceof ListLevelAttr)) {
	            continue;
	        }
	        numInfoNames.add(key);
	    }
	    
	    Object name = null;
	    int i = start;
	    AttributeSet2 attr = new AttributeSetImpl();

	    while (i < end) {
			Element e = findElement(i, XML.Tag.R);
            attr = new AttributeSetImpl(e.getAttributes());
		for(int cnt = 0; cnt < numInfoNames.size(); cnt++){

            	if (e.getAttributes().containsKey(numInfoNames.get(cnt)))
                	attr.removeAttribute(numInfoNames.get(cnt));    
            }

            setAttributes(e.getStartOffset(), (e.getEndOffset() - e.getStartOffset()), attr, true);

			i = e.getEndOffset();
	    }
	}

	public void setAttributesWithMode(int start, int length, PropertyTable attr, boolean replace) {
	    setAttributes(start, length, attr, replace, false, getModeAt(start));
	}
	
	public void setAttributesWithMode(int start, int length, PropertyTable attr,
		      boolean replace, boolean bClearConvention) {
	    setAttributes(start, length, attr, replace, bClearConvention, getModeAt(start));
	}
	
	public ModeType getModeAt(int pos){
		XML.Tag value;

		Element curElement = getElementAt(pos);
		curElement = curElement.getParent();

		while(curElement != null){
			value = (XML.Tag) curElement.getAttributes().getAttribute(AttrKeys.NAME_KEY);

			if(value == XML.Tag.AML_CONTENT){
			    return ModeType.AML;
			} else if(value == XML.Tag.FOOTNOTE){
			    return ModeType.FOOTNOTE;
			} else if(value == XML.Tag.ENDNOTE){
				return ModeType.ENDNOTE;
			} else if(value == XML.Tag.TXBX_CONTENT){
				return ModeType.TEXTBOX;
			} else if(value == XML.Tag.HDR){
				switch(AttrKeys.getHeaderType(
										curElement.getAttributes())){
				
					case 1:
						return ModeType.HEADER_FIRST;
					case 2:
						return ModeType.HEADER_ODD;
					case 4:
						return ModeType.HEADER_EVEN;

					default:
						Assert.assertTrue(false);
						break;
				}
			} else if(value == XML.Tag.FTR) {
				switch(AttrKeys.getLevelValue(
										curElement.getAttributes())){
				
					case 1:
						return ModeType.FOOTER_FIRST;
					case 2:
						return ModeType.FOOTER_ODD;
					case 4:
						return ModeType.FOOTER_EVEN;

					default:
						Assert.assertTrue(false);
						break;
				}
			}

			curElement = curElement.getParent();
		}

		return ModeType.BODY;
	}

	public void setAttributeAt(int pos, PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			Element table = getTableAt(pos);
			if (table != null) {
				int start = table.getStartOffset();
				int visibleLength = Math.max(0, table.getEndOffset() - start);
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
							EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				if (table != null) {
					AttributeSet2 a = (AttributeSet2) table.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(table, attrCopy, replace));
					if (replace) {
						a.removeAttributes(a);
					}

					a.addAttributes(attr);
					String styleId = (String) a.getAttribute(XML.Tag.STYLE_ID);
					if (styleId != null)
						getDocumentStyles().getVisibleNames(styleId);
				}

				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			}

		}
		finally {
			endEdit();
		}
	}

	public void setAttributesOf(Element elem, PropertyTable attrs, boolean replace) {
		try {
			beginEdit();
			Element element = elem;
			if (element != null) {
				int start = element.getStartOffset();
				int visibleLength = Math.max(0, element.getEndOffset() - start);
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
							EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrsCopy = attrs.copy();

				element = elem;
				if (element != null) {
					AttributeSet2 a = (AttributeSet2) element.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(element, attrsCopy, replace));
					if (replace) {
						a.removeAttributes(a);
					}

					a.addAttributes(attrs);
					String styleId = (String) a.getAttribute(XML.Tag.STYLE_ID);
					if (styleId != null)
						getDocumentStyles().getVisibleNames(styleId);
				}

				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			}

		}
		finally {
			endEdit();
		}
	}

	public void setAttributesAtOffset(int pos, PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			Element table = getTableAt(pos);
			if (table != null) {
				int start = table.getStartOffset();
				int visibleLength = Math.max(0, table.getEndOffset() - start);
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
							EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				table = getTableAt(start);
				if (table != null) {
					AttributeSet2 a = (AttributeSet2) table.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(table, attrCopy, replace));
					if (replace) {
						a.removeAttributes(a);
					}
					a.addAttributes(attr);
					
				}

				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			
			}
		}
		finally {
			endEdit();
		}
	}

	public void setAttributesOfElement(Element element, PropertyTable attr, boolean replace) {
		try {
			beginEdit();

			if (element != null) {
				XmlUndoableEdit edit = new XmlUndoableEdit(this, element.getStartOffset(),
					element.getEndOffset() - element.getStartOffset(), EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				AttributeSet2 a = (AttributeSet2) element.getAttributes();
				edit.addEdit(new AttributeUndoableEdit(element, attrCopy, replace));
				if (replace) {a.removeAttributes(a);}
				a.addAttributes(attr);

				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			
			}

		}
		finally {
			endEdit();
		}
	}

	public void setCellAttributes(int start, int length, PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			int end = start + length;
			int lastPosition = getLength();
			if (end > lastPosition) end = lastPosition;
			Element tr = getRowAt(start);
			if (tr != null) {
				Element table = tr.getParent();
				int secondElement = tr.getChildStart(start);
				int fourthElement = tr.getChildStart(start + (length > 0 ? length - 1 : 0));
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, length, EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				int prevBegin = Integer.MAX_VALUE;
				for (int i = secondElement; i <= fourthElement; i++) {
					Element tc = tr.getChild(i);
				
					AttributeSet2 a = (AttributeSet2) tc.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(tc, attrCopy, replace));
					if (replace) {a.removeAttributes(a);}
					a.addAttributes(attr);

			}
				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			
			}
		}
		finally {
			endEdit();
		}

	}

	public void setAttributesAtIndex(int pos, PropertyTable attr, boolean replace, boolean startFromRoot) {
		try {
			beginEdit();
			Element table = getCellAt(pos, startFromRoot);
			if (table != null) {
				int start = table.getStartOffset();
				int visibleLength = Math.max(1, table.getEndOffset() - start);
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
							EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				table = getCellAt(start, startFromRoot);
				if (table != null) {
					AttributeSet2 a = (AttributeSet2) table.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(table, attrCopy, replace));
					if (replace) {
					a.removeAttributes(a);
				}

					a.addAttributes(attr);
				}
				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			
			}
		}
		finally {
			endEdit();
		}
	}

	public void setCellAttributesOf(Element cell, PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			Element tc = cell;
			if (!hasTag(tc.getAttributes(), XML.Tag.TC)) return;
			if (tc != null) {
				int start = tc.getStartOffset();
				int visibleLength = Math.max(1, tc.getEndOffset() - start);
				XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
							EditEventType.ATTRIBUTE_CHANGE);
				PropertyTable attrCopy = attr.copy();

				tc = cell;
				if (tc != null) {
					AttributeSet2 a = (AttributeSet2) tc.getAttributes();
					edit.addEdit(new AttributeUndoableEdit(tc, attrCopy, replace));
					if (replace) {
						a.removeAttributes(a);
					}
					a.addAttributes(attr);
				}
				edit.end();
				fireEdit(edit);
				fireUndoEvent(new UndoableEditEvent(this, edit));
			
			}
		}
		finally {
			endEdit();
		}
	}
	
	public void setRowAttributes(int start, int length, PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			Element prbody = getBodyAt(start);
			Element body = prbody;
			int secondElement = body.getChildStart(start);
			int fourthElement = body.getChildStart(start + (length > 0 ? length - 1 : 0));
			int visibleStart = start;
			int visibleEnd = start + length;
			int editStart = visibleStart;
			int editEnd = visibleEnd;
			XmlUndoableEdit edit = new XmlUndoableEdit(this, start, length,
						EditEventType.ATTRIBUTE_CHANGE);

			PropertyTable attrCopy = attr.copy();

			int prevBegin = Integer.MAX_VALUE;
			for (int i = secondElement; i <= fourthElement; i++) {
				Element tr = body.getChild(i);

				editStart = Math.min(editStart, tr.getStartOffset());
				editEnd = Math.max(editEnd, tr.getEndOffset());

				AttributeSet2 a = (AttributeSet2) tr.getAttributes();
				edit.addEdit(new AttributeUndoableEdit(tr, attrCopy, replace));
				if (replace) {
					a.removeAttributes(a);
				}

				a.addAttributes(attr);
			}

			edit.setStart(editStart);
			edit.setLength(editEnd - editStart);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));

		}
		finally {
			endEdit();
		}
	}

	public void setRootAttributes(PropertyTable attr, boolean replace) {
		try {
			beginEdit();
			int start = 0;
			int visibleLength = getLength();
			XmlUndoableEdit edit = new XmlUndoableEdit(this, start, visibleLength,
						EditEventType.ATTRIBUTE_CHANGE);
		
			PropertyTable attrCopy = attr.copy();
			
			Element rootElement = getRootElement();
			
			AttributeSet2 a = (AttributeSet2) rootElement.getAttributes();
			edit.addEdit(new AttributeUndoableEdit(rootElement, attrCopy, replace));
			if (replace) {
				a.removeAttributes(a);
			}

			a.addAttributes(attr);
			edit.end();
			fireEdit(edit);
			fireUndoEvent(new UndoableEditEvent(this, edit));
		
		}
		finally {
		
			endEdit();
		}
	}

    public DocumentStyles2 getDocumentStyles() {
		return (DocumentStyles2) getStyleSheet();
    }

    public XmlContext createBuilder(XML.Tag tag) {
		if (tag.getHasChildren())
			return new NestedContext(tag, this);
		else {
			return new FlatContext(tag, this);
		}
    }

    protected Element createElement(Element e, PropertyTable a, int p0, int p1) {
		return new TextElement(this, e, a, p0, p1);
    }

    protected Element createElement(Element e, PropertyTable a) {
		return new ResolvedParagraph(this, e, a);
    }

    protected AbstractElement createRoot() {

		beginEdit();
	
		((DocumentStyles2) getStyleSheet()).initialize();

		AttributeSet2 a = new AttributeSetImpl();
		a.setAttribute(AttrKeys.NAME_KEY, XML.Tag.DOCUMENT);
		a.setAttribute(AttrKeys.SETTINGS_KEY, getSettingsAttrs());
		a.setAttribute(AttrKeys.HIGHLIGHT_KEY, getDocPropsAttrs());
		a.setAttribute(AttrKeys.FIT_TEXT_KEY, getPropsAttrs());
		a.setAttribute(AttrKeys.DOCUMENT_ATTR_KEY, getDefaultAttrs());

		ResolvedParagraph sect = new ResolvedParagraph(this, null, a.copy());

		a.removeAttributes(a);
		a.setAttribute(AttrKeys.NAME_KEY, XML.Tag.BODY);
		ResolvedParagraph sectionElem0 = new ResolvedParagraph(this, sect, a.copy());

		a.removeAttributes(a);
		a.setAttribute(AttrKeys.NAME_KEY, XML.Tag.WX_SECT);
		AttrKeys.setNumbering(a, 1);
		ResolvedParagraph sectionElem00 = new ResolvedParagraph(this, sectionElem0, a.copy());
	
		a.removeAttributes(a);
		a.setAttribute(AttrKeys.NAME_KEY, XML.Tag.P);
		ResolvedParagraph sectionElem = new ResolvedParagraph(this, sectionElem00, a.copy());

		a.removeAttributes(a);
		a.setAttribute(AttrKeys.NAME_KEY, XML.Tag.R);
		TextElement sectionElem1 = new TextElement(this, sectionElem, a.copy(), 0, 1);

		Element[] children = new Element[1];
		children[0] = sectionElem1;
		sectionElem.replaceRange(0, 0, children);
		children[0] = sectionElem;
		sectionElem00.replaceRange(0, 0, children);
		children[0] = sectionElem00;
		sectionElem0.replaceRange(0, 0, children);
		children[0] = sectionElem0;
		sect.replaceRange(0, 0, children);
		endEdit();

		return sect;
    }

    public void setTokenThreshold(int length) {
		put(TOKEN_THRESHOLD, new Integer(length));
    }
    
    public int getTokenThreshold() {
		Integer threshold = (Integer)get(TOKEN_THRESHOLD);
		if (threshold != null)
			return threshold.intValue();
		else
			return Integer.MAX_VALUE;
    }

    boolean hasTag(PropertyTable attr, XML.Tag tag) {
	Object name = attr.getAttribute(AttrKeys.NAME_KEY);
	if (name instanceof XML.Tag && ((XML.Tag)name) == tag)
	    return true;
	return false;
    }

	public void insertString(int pos, String text, PropertyTable attr) throws XmlException {
	    super.insertString(pos, text, attr);
	}

    public void removeText(int pos, int length) throws XmlException {
	removeTagsAndText(pos, length);
    }

    private void removeTagsAndText(int pos, int length) throws XmlException {
	Object structEdit = null;
	int start = pos;
	int end = start + length - 1;
	Element element = null;
	Vector annotationVector = new Vector();

	boolean wasPrepared = EditRanges.isRangeLocked(this, start);
	if (!wasPrepared)
	    prepareRange(start);

	try {
	    while (end >= 0 && end >= start) {
		element = this.findElementBackward(end, XML.Tag.AML_ANNOTATION);
		Element textElement = this.findElement(end, XML.Tag.R);
		Element note = findNoteMarker(end) != null ? findNoteMarker(end) : findNoteMarker(end + 1);
		Element table = getTableAt(end);
		if (table != null && table.getStartOffset() >= start && table.getEndOffset() - 1 <= end) {
		    // a table wholly in the range goes out as one element, as Table > Delete > Table takes it
		    removeElements(table.getParent(), table.getParent().getChildStart(table.getStartOffset()), 1);
		    end = table.getStartOffset() - 1;
		} else if (note != null && note.getStartOffset() > start) {
		    // the note's mark (the character before it) is removed: the note goes with it; the range
		    // goes on before the mark, read before the removal moves the note's start
		    end = note.getStartOffset() - 2;
		    removeElements(note.getParent(), note.getParent().getChildStart(end + 1), 2);
		} else if (element != null) {
		    String annotationId = (String) element.getAttributes().getAttribute(XmlAttrName.amlId);
		    if (annotationId != null && !(annotationVector.contains(annotationId))) {
			annotationVector.add(annotationId);
		    }
		    end = element.getStartOffset() - 1;
		} else if (textElement != null) {
		    int removeStart = (textElement.getStartOffset() > start) ? textElement.getStartOffset() : start;
		    int removeEnd = (textElement.getEndOffset() > end) ? end : textElement.getEndOffset() - 1;
		    super.removeText(removeStart, removeEnd - removeStart + 1);
		    end = textElement.getStartOffset() - 1;
		} else {
		    if (DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(false);
		    end--;
		}
	    }

	    // remove every annotation that shares an id with a removed one
	    if (annotationVector.size() > 0) {
		XmlContext findContext = createBuilder(XML.Tag.AML_ANNOTATION);
		Vector offsetVector = new Vector();
		while (findContext.isOpen()) {
		    String id = (String) findContext.getProperties().getAttribute(XmlAttrName.amlId);
		    if (id != null && annotationVector.contains(id))
			offsetVector.add(new OffsetRange(findContext.getLevel(), findContext.getIndex()));
		    findContext.reset();
		}
		int offsetStart;
		int offsetEnd;
		for (int i = offsetVector.size() - 1; i >= 0; i--) {
		    OffsetRange offset = (OffsetRange) offsetVector.elementAt(i);
		    if (offset != null) {
			offsetStart = offset.start;
			offsetEnd = offset.end;
			super.removeText(offsetStart, offsetEnd - offsetStart);
		    } else if (DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(false);
		}
	    }
	} finally {
	    if (!wasPrepared)
		finishRange();
	}
    }

    /**
     * Finds an element with the specified key and value starting at
     * a given element.
     */
    Element findElementByAttr(Element elem, Object key, Object value) {
	PropertyTable a = elem.getAttributes();
	if (a != null && a.containsKey(key) && value.equals(a.getAttribute(key))) {
	    return elem;
	}

	if (!elem.isLeaf()) {
	    int k = elem.getChildCount();
	    for (int i = 0; i < k; i++) {
		Element found = findElementByAttr(elem.getChild(i), key, value);
		if (found != null)
		    return found;
	    }
	}

	return null;
    }

    static String PARSER_KEY = "__PARSER__";

    public void setParser(StreamParser parser) {
		this.parser = parser;
		put(PARSER_KEY, parser);
    }

    StreamParser getParser() {
		Object result = get(PARSER_KEY);
		if (result instanceof StreamParser)
			return (StreamParser) result;
		return null;
    }

    void lockEdit() {
	beginEdit();
    }

    void unlockEdit() {
	endEdit();
    }

    protected void fireEdit(ChangeEvent2 e) {
	super.fireEdit(e);
    }

    protected void fireUndoEvent(UndoableEditEvent e) {
	super.fireUndoEvent(e);
    }


	private Hashtable propertyMap = new Hashtable();

	public Hashtable getPropertyMap() {
		return propertyMap;
	}
	public void setPropertyMap(Hashtable propertyMap) {
		this.propertyMap = propertyMap;
	}


	boolean strictMode;
	
	public void setStrictMode(boolean b){
		strictMode = b;
	}
	public boolean isStrictMode(){
		return strictMode;
	}



	public void removeElements(Element element, int start, int offset) throws XmlException {
		beginEdit();
		try {
			int removeBeginOffset = element.getChild(start).getStartOffset();
			int removeEndOffset = element.getChild(start+offset-1).getEndOffset();
			if(removeEndOffset > this.getLength()) {
				removeElementRange(element, start, offset, removeBeginOffset, removeEndOffset);
			} else {
				removeChildren(element, start, offset, removeBeginOffset, removeEndOffset);
			}
		} finally {
			endEdit();
		}

	}
	
	// 문서 끝에 위치한 요소와 합치기
	private void removeElementRange(Element element, int start, int offset, int removeBeginOffset, int removeEndOffset) throws XmlException {

		boolean upward = element.getChild(start-1).isLeaf();
		XmlUndoableEdit edit = new XmlUndoableEdit(this, removeBeginOffset-1, removeEndOffset-removeBeginOffset+1,
				EditEventType.STRUCTURE_CHANGE);
		if(upward) {
			Element curP = this.getElementAt(this.getLength());
			start--;
			if(curP.getParent() != element) {
				offset ++;
				transferChildren(edit, element, start, offset,  removeBeginOffset, removeEndOffset, true, true);
			} else {
				transferChildren(edit, element, start, offset,  removeBeginOffset, removeEndOffset, true, false);
			}
		} else {
			Element leaf;
			for(leaf = element.getChild(start -1 );
				leaf.isLeaf() == false;
				leaf = leaf.getChild(leaf.getChildCount()-1)) {}

			Element oldparent = leaf.getParent();
			transferChildren(edit, element, start, offset,  removeBeginOffset, removeEndOffset, false, false);
			transferChildren(edit, oldparent, oldparent.getChildCount()-1, 1,  removeBeginOffset, removeEndOffset, true, true);
		}
		fireDocumentEnd(edit);
		edit.end();
		fireStructureEdit(edit);
		fireUndoEvent(new UndoableEditEvent(this, edit));
	}
	
	private void transferChildren(XmlUndoableEdit edit, Element element, int start, int offset, int removeBeginOffset, int removeEndOffset, boolean deleteText, boolean supple) throws XmlException {
		PropertyTable attr = element.getChild( start ).getAttributes();
		Element[] removed = new Element[offset];
		
		// 요소를 뽑아낸다
		for (int i=0;i<offset;i++) {
			removed[i] = element.getChild( i + start );
		}
				
		// 텍스트를 지운다
		if(deleteText) {
			UndoableEdit gt = getContent().removeRange(removeBeginOffset-1, removeEndOffset - removeBeginOffset);
			if (gt != null)
				edit.addEdit(gt);
		}

		Element[] added;
		if(supple) {
			added = new Element[1];
			added[0] = createElement(element, attr, removeBeginOffset-1, removeBeginOffset );
		} else {
			added = new Element[0];
		}
				
		// 교체한다
		ElementArrayUndoEdit edits = new ElementArrayUndoEdit(element, start,
						removed, added);
		edit.addEdit(edits);
		((BranchElement)element).replaceRange(start, removed.length, added);
	}


 	private void removeChildren(Element element, int start, int offset, int removeBeginOffset, int removeEndOffset) throws XmlException {
			Element[] removed = new Element[offset];
			Element[] added = new Element[0];
			for (int i=0;i<offset;i++) {
			    removed[i] = element.getChild( i + start );
			}

			XmlUndoableEdit edit = new XmlUndoableEdit(this, removeBeginOffset,
			removeEndOffset-removeBeginOffset,
				EditEventType.STRUCTURE_CHANGE);
			
			((BranchElement)element).replaceRange(start, removed.length, added);
			edit.addEdit(new ElementArrayUndoEdit(element, start, removed, added));

			UndoableEdit ge = getContent().removeRange(removeBeginOffset, removeEndOffset-removeBeginOffset);
			
			if (ge != null)
			    	edit.addEdit(ge);
				
			fireDocumentEnd(edit);
			edit.end();

			fireStructureEdit(edit);
			if (ge != null)
				fireUndoEvent(new UndoableEditEvent(this, edit));

	}

	/**
	 * Returns true if the offset lies just past the end of a text box,
	 * an endnote, a footnote or a picture.
	 */
	public boolean isBoundary(int offset) {
		if (getTxbxContentAt(offset) == null && getTxbxContentAt(offset - 1) != null
		        || getEndnoteAt(offset) == null && getEndnoteAt(offset - 1) != null 
		        || getFootnoteAt(offset) == null && getFootnoteAt(offset - 1) != null
		        || getInnermostPictAt(offset) == null && getInnermostPictAt(offset - 1) != null) {
		    return true;
		}
		return false;
	}
}
