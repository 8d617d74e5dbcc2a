/*
 * Exports an XMLDocument, or a slice of it given by pos and len, as a WordML model that is written
 * to the output stream as UTF-8. export first adds style definitions, then walks the element tree
 * while keeping a stack of the branch elements it is inside. For each element it looks up a
 * TagWriter by the element's XML.Tag and calls its write once setLevelForTag accepts the parent.
 * Handlers are built with a reference to this exporter. Package static accessors expose the shared
 * state: paragraph, run, frame, section and table-part properties, the style and index stacks, the
 * list state and the level. The model is serialized only after the walk ends.
 */
package com.tf.write.text.xml;

import com.tf.common.debug.DebugFlags;
import com.tf.writefilter.xmlmodel.XmlModelException;
import com.tf.writefilter.xmlmodel.w.CharacterStyleDefinition;
import com.tf.writefilter.xmlmodel.w.ContentList;
import com.tf.writefilter.xmlmodel.w.ListStyleDefinition;
import com.tf.writefilter.xmlmodel.w.ParagraphNode;
import com.tf.writefilter.xmlmodel.w.ParagraphStyleDefinition;
import com.tf.writefilter.xmlmodel.w.RunNode;
import com.tf.writefilter.xmlmodel.w.StyleProperties;
import com.tf.writefilter.xmlmodel.w.TableStyleDefinition;
import com.tf.writefilter.xmlmodel.w.WordMLDocument;
import com.tf.writefilter.xmlmodel.wx.ListState;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class XMLExporter extends AbstractXMLWriter {

    public final static int TAG_TYPE_SECTION = 0;
    public final static int TAG_TYPE_HEADER = 1;
    public final static int TAG_TYPE_PARAGRAPH = 2;
    public final static int TAG_TYPE_ROW = 3;
    public final static int TAG_TYPE_CELL = 4;
    public final static int TAG_TYPE_FOOTER = 5;
    public final static int TAG_TYPE_TEXT = 10;
    public final static int TAG_TYPE_IMAGE = 11;
    public final static int TAG_TYPE_TABLE = 12;

    private DocumentStyles styles;
    /**
     * Branch elements whose subtree the walk is still inside; the top is the most recently entered
     * one.
     */
    private Stack elementStack;
    /**
     * Created on first export; its text reference is cleared when export finishes.
     */
    private CharArrayIterator context;

    /**
     * Maps an XML.Tag to the TagWriter for it; filled by initHandlers and replaceable through
     * setHandlers.
     */
    private Hashtable handlers;
    /**
     * Set by setLevelForTag from the parent's tag just before each handler write, and read through
     * getLevelOf.
     */
    private int level;

    private OutputStream output;
    /**
     * The WordML model built during export; style definitions are added to it, getWriter exposes
     * it, and export serializes it at the end.
     */
    private WordMLDocument writer;

    private ListState listState;
    private com.tf.writefilter.xmlmodel.w.TablePartProperties cellStyle;
    private com.tf.writefilter.xmlmodel.w.TablePartProperties rowStyle;
    private com.tf.writefilter.xmlmodel.w.ParagraphNode paraStyle;
    private StyleProperties sectStyle;
    private RunNode runProperty;
    private ContentList frameProperty;

    private Stack styleStack;
    private Stack indexStack;

    private boolean pendingEnd;

    public XMLExporter(OutputStream output, XMLDocument document) {
        // Exports the whole document, offsets 0 through getLength().
        this(output, document, 0, document.getLength());
    }

    public XMLExporter(OutputStream output, XMLDocument document, int pos, int len) {
        // The OutputStreamWriter backs the base class's write(String), while export writes the
        // serialized model straight to the raw stream.
        super(new OutputStreamWriter(output), document, pos, len);
        this.styles = getDocument().getStyles();
        writer = new WordMLDocument();
        this.elementStack = new Stack();
        this.output = output;
        // Handlers are created per exporter with a reference to it, so every instance has its own
        // set and its own shared state.
        initHandlers();
    }
    
    /**
     * 이벤트 핸들러들을 등록한다.
     */
    private void initHandlers() {
        // Nine tags get a handler; an element whose tag is another XML.Tag is traced and skipped
        // by beginElement and processElement.
        handlers = new Hashtable();
        StyleBuilderHandler paragraphHandler = new StyleBuilderHandler(this, null);
        getHandlers().put(XML.Tag.P, paragraphHandler);
        XmlModelBuilder sectionHandler = new XmlModelBuilder(this, null);
        getHandlers().put(XML.Tag.WX_SECT, sectionHandler);
        RunHandler runHandler = new RunHandler(this, null);
        getHandlers().put(XML.Tag.R, runHandler);
        TableHandler tableHandler = new TableHandler(this, null);
        getHandlers().put(XML.Tag.TBL, tableHandler);
        RowHandler rowHandler = new RowHandler(this, null);
        getHandlers().put(XML.Tag.TR, rowHandler);
        SectionXmlHandler cellHandler = new SectionXmlHandler(this, null);
        getHandlers().put(XML.Tag.TC, cellHandler);
        VmlPictLogHandler pictHandler = new VmlPictLogHandler(this, null);
        getHandlers().put(XML.Tag.PICT, pictHandler);
        getHandlers().put(XML.Tag.HDR, new HeaderHandler(this, null));
        getHandlers().put(XML.Tag.FTR, new FooterHandler(this, null));
    }

    /**
     * The level comes from the parent's tag, not the element's own. For example, a run under a
     * paragraph gets 3, and a paragraph directly under a section gets 1. A parent with no tag name
     * gives 0, and any parent tag not listed returns false, so processElement does not call the
     * handler.
     */
    private boolean setLevelForTag(Element e) {
        Object acs = e.getParent().getAttributes().get(ElementProperties.NAME_KEY);
        XML.Tag nm = null;
        if (acs instanceof XML.Tag) {
            nm = (XML.Tag) acs;
        }
        if (nm == null) {
            setLevel(0);
            return true;
        }
        if (nm == XML.Tag.WX_SECT) {
            setLevel(1);
            return true;
        } else if (nm == XML.Tag.SECT_PR) {
            setLevel(2);
            return true;
        } else if (nm == XML.Tag.P) {
            setLevel(3);
            return true;
        } else if (nm == XML.Tag.HDR) {
            setLevel(4);
            return true;
        } else if (nm == XML.Tag.FTR) {
            setLevel(5);
            return true;
        } else if (nm == XML.Tag.TBL) {
            setLevel(10);
            return true;
        } else if (nm == XML.Tag.TR) {
            setLevel(11);
            return true;
        } else if (nm == XML.Tag.TC) {
            setLevel(12);
            return true;
        }
        return false;
    }

    public void export() throws IOException, XmlException {
        Element elem, lastElem;
        ElementIterator ei = getElementIterator();

        lastElem = null;
        elem = null;

        if (context == null) {
            context = new CharArrayIterator();
        }

        DebugFlags.trace("XML export START");

        writeStyleDefinitions();

        // Walks every element in iterator order until next() returns null.
        while (true) {
            elem = ei.next();
            if (elem == null) {
                break;
            }
            DebugFlags.trace(elem.getName());

            // Closes the branches elem has left before handling it. When the parent changes,
            // entries are popped until the top is elem's parent; for example, going from the last
            // run of one paragraph to the next paragraph pops the first paragraph. When elem is a
            // sibling of the last element and that element was pushed as a branch, only that
            // element is popped.
            if (lastElem != null) {
                if (lastElem.getParent() != elem.getParent()) {
                    Element top = (Element) elementStack.peek();
                    while (top != elem.getParent()) {
                        elementStack.pop();
                        top.getAttributes();
                        top = (Element) elementStack.peek();
                    }
                } else if ( (lastElem.getParent() == elem.getParent())
                            && (Element) elementStack.peek() == lastElem) {
                    elementStack.pop();
                }
            }

            // Only branch elements are pushed and get beginElement; leaves go straight to
            // processElement.
            if (!elem.isLeaf()) {
                elementStack.push(elem);
                beginElement(elem);
            }

            // Every element, branch or leaf, reaches its handler's write here, after beginElement
            // in the branch case.
            processElement(elem);

            lastElem = elem;
            elem = null;
        }
        // Empties the stack of branches still open when the iterator runs out.
        while (! (elementStack.empty())) {
            ( (Element) elementStack.pop()).getAttributes();
        }

        
        // The model is first written to a string and then encoded as UTF-8 bytes. An
        // XmlModelException is reported as an IOException.
        StringWriter sr = new StringWriter();
        try {
          writer.write(sr);
          StringBuffer buff = sr.getBuffer();
          String str = buff.toString();
          byte[] b = str.getBytes("UTF-8");
          output.write(b);
          sr.close();
        } catch (XmlModelException e) {            
            throw (IOException) new IOException(e.getMessage()).initCause(e);
        } 
        
        DebugFlags.trace("XML export END");
        // Drops the iterator's text reference once the model has been written.
        context.text = null;

    }

    protected void beginElement(Element elem) {
        Object acs = elem.getAttributes().get(ElementProperties.NAME_KEY);
        XML.Tag nm = null;
        if (acs instanceof XML.Tag) {
            nm = (XML.Tag) acs;
        }
        DebugFlags.trace( ("----------------------------------------------------------------  " + elem.getName()));
        DebugFlags.trace( ("current element Start Index : " + elem.getStartOffset() + ", End : " + elem.getEndOffset()));

        // beginElement calls only begin; the element itself reaches the handler later, through
        // write in processElement.
        TagWriter action = (TagWriter) getHandlers()
                .get(nm);
        if (action != null) {
            action.begin();
        } else {
            DebugFlags.trace(" name non-action : " + nm);
        }

    }

    /**
     * 엘리먼트에 해당하는 핸들러로 엘리먼트를 처리한다.
     *
     * @param element
     */
    protected void processElement(Element element) {
        Object acs = element.getAttributes().get(ElementProperties.NAME_KEY);
        XML.Tag name = null;
        if (acs instanceof XML.Tag) {
            name = (XML.Tag) acs;
        }

        DebugFlags.trace("----------------------------------------------------------------  " + element.getName());
        DebugFlags.trace("current element Start Index : " + element.getStartOffset() + ", End : " + element.getEndOffset());
        TagWriter action = (TagWriter) getHandlers().get(name);
        if (action != null) {
            // The handler writes only when the parent's tag is recognized, so the level it reads
            // is set for this element.
            if (setLevelForTag(element)) {
                action.write(element);
            }

        } else {
            DebugFlags.trace(" name non-action : " + name);
        }

    }

    private void endParagraphIfNeeded(Element elem, XML.Tag name) {
        if (name == XML.Tag.P) {
            if (indexStack == null) {
                return;
            }
            if (indexStack.size() == 0) {
                return;
            }
            int i = ( (Integer) indexStack.peek()).intValue();
            if (i == elem.getEndOffset()) {
                setPendingEnd(true);
            }
        }
    }

    private void handleParagraphEnd(XML.Tag name) {
        if (isPendingEnd() && name == XML.Tag.P) {
            styleStack.pop();
            indexStack.pop();
            if (!styleStack.isEmpty()) {
                paraStyle = (ParagraphNode) styleStack.peek();
                frameProperty = paraStyle.getContentList();
                int index = frameProperty.size() - 1;
                runProperty = (RunNode) frameProperty.get(index);

            }
            setPendingEnd(false);
        }

    }

    /**
     * Writes the bare element name with no attributes, followed by a newline; an element named p
     * gives "<p>" and then a line break.
     */
    protected void writeStartTag(Element elem) throws IOException {
        // Start Tag
        write("<");
        write(elem.getName());
        write(">");
        write("\n");
    }

    protected void writeEndTag(Element elem) throws IOException {
        write("</");
        write(elem.getName());
        write(">");
        write("\n");
    }

    private void writeStyles() {
        DocumentStyles styles = getDocument().getStyles();
        
        // Styles come from getVisibleNames. A null entry is skipped, a style with no type is
        // treated as paragraph, and a type other than the four handled adds nothing.
        Vector visibleNames = ElementProperties.getVisibleNames(styles);
        for (int i=0; i<visibleNames.size(); i++) {
            Style style = (Style) visibleNames.get(i);
            if (style != null) {
                String type = (String) style.get(XmlAttrName.wType);
                if (type == null)
                    type = "paragraph";

                //paragraph 인 경우
                if (type.equals("paragraph")) {
                    writer.addStyle(createParagraphStyle(style, style.getStyleId()));
                }
                //character 인 경우
                else if (type.equals("character")) {
                    writer.addStyle(createCharacterStyle(style, style.getStyleId()));
                }
                //table인경우
                else if (type.equals("table")) {
                    writer.addStyle(createTableStyle(style, style.getStyleId()));
                }
                //list 인 경우
                else if (type.equals("list")) {
                    writer.addStyle(createListStyle(style, style.getStyleId()));
                }
            }
        }
    }

    private void writeDefaultStyles() {
        DocumentStyles styles = getDocument().getStyles();
        // The Normal style and the default paragraph font are added first, each only when the
        // style table has it.
        String styleID = "Normal";
        Style style = styles.getStyle(styleID);
        if (style != null) {
            writer.addStyle(createParagraphStyle(style, styleID));
        }

        styleID = "\\Character\\DefaultParagraphFont";
        style = styles.getStyle(styleID);
        if (style != null) {
            writer.addStyle(createCharacterStyle(style, styleID));
        }
    }
    
    private void writeStyleDefinitions() {
        // Default styles go into the model before the visible styles.
        writeDefaultStyles();
        writeStyles();
    }

    private com.tf.writefilter.xmlmodel.w.StyleDefinition createParagraphStyle(Style style, String styleID) {
        ParagraphStyleDefinition styleSheet = new ParagraphStyleDefinition();
        styleSheet.setId(styleID);

        styleSheet.setName((String) style.get(XML.Tag.NAME));
            
        String uiName = (String) style.get(XML.Tag.WX_UI_NAME); 
        if (uiName != null)
            styleSheet.setUiName(uiName);

        //Character Property를 뽑아낸다.        
        RunHandler r = (RunHandler) getHandlers().get(XML.Tag.R);
        // The shared run handler is reused: writing the style fills its properties, which are then
        // read back, and a null result leaves the run properties unset.
        r.write(style);
        if (RunHandler.getProperties(r) != null)
            styleSheet.setRunProperties(RunHandler.getProperties(r));
            
        
        //Paragraph Property를 적용
        TagWriter action = (TagWriter) getHandlers().get(XML.Tag.P);
        // The paragraph handler is run on the style so that the paragraph properties can be read
        // from sectStyle afterward.
        action.write(style);
        

        // Reads sectStyle as it stands after the paragraph handler's write, the field that
        // setSectionStyle assigns.
        styleSheet.setParagraphProperties(sectStyle.getProperties());

        return styleSheet;
    }

    /**
     * @param style
     * @return
     */
    private com.tf.writefilter.xmlmodel.w.StyleDefinition createCharacterStyle(Style style, String styleID) {
        CharacterStyleDefinition styleSheet = new CharacterStyleDefinition();
        styleSheet.setId(styleID);
        String name = (String) style.get(XML.Tag.NAME);
        if (name != null)
            styleSheet.setName(name);

        String uiName = (String) style.get(XML.Tag.WX_UI_NAME);
        if (uiName != null)
            styleSheet.setUiName(uiName);

        //Character Property를 적용
        RunHandler r = (RunHandler) getHandlers().get(XML.Tag.R);
        // Same run-handler pattern as in createParagraphStyle; here the name, too, is set only
        // when present.
        r.write(style);
        
        if (RunHandler.getProperties(r) != null)
            styleSheet.setRunProperties(RunHandler.getProperties(r));
        
        return styleSheet;
    }

    /**
     * @param style
     * @return
     */
    private com.tf.writefilter.xmlmodel.w.StyleDefinition createListStyle(Style style, String styleID) {
        ListStyleDefinition styleSheet = new ListStyleDefinition();
        styleSheet.setId(styleID);
        styleSheet.setName((String) style.get(XML.Tag.NAME));
        
        String uiName = (String) style.get(XML.Tag.WX_UI_NAME);
        if (uiName != null)
            styleSheet.setUiName(uiName);

        //Paragraph Property를 적용
        TagWriter action = (TagWriter) getHandlers().get(XML.Tag.P);
        // As in createParagraphStyle, the paragraph properties are read from sectStyle right after
        // the paragraph handler writes the style.
        action.write(style);

        styleSheet.setParagraphProperties(sectStyle.getProperties());
        return styleSheet;
    }

    private com.tf.writefilter.xmlmodel.w.StyleDefinition createTableStyle(Style style, String styleID) {
        TableStyleDefinition styleSheet = new TableStyleDefinition();
        styleSheet.setId(styleID);
        styleSheet.setName((String) style.get(XML.Tag.NAME));
        String uiName = (String) style.get(XML.Tag.WX_UI_NAME);
        if (uiName != null)
            styleSheet.setUiName(uiName);

        //table property를 적용
        TableHandler table = (TableHandler) getHandlers().get(XML.Tag.TBL);
        // Writing the style fills the table handler's properties field, which is read right after;
        // null leaves the table properties unset.
        table.write(style);
        
        if (table.properties != null)
           styleSheet.setTableProperties(table.properties);

        return styleSheet;
    }    
    
    public Hashtable getHandlers() {
        return handlers;
    }

    /**
     * @param hashtable
     */
    public void setHandlers(Hashtable hashtable) {
        handlers = hashtable;
    }

    private int getLevel() {
        return level;
    }

    private void setLevel(int level) {
        this.level = level;
    }

    private boolean isPendingEnd() {
        return pendingEnd;
    }

    private void setPendingEnd(boolean pendingEnd) {
        this.pendingEnd = pendingEnd;
    }

    private boolean isAncestor(Element parent, Element elem) {

        elem = elem.getParent();
        while (elem != null) {
            if (parent.equals(elem))
                return true;
            elem = elem.getParent();
        }
        return false;
    }

	/**
	 * The static accessors from here on let code that holds an exporter read or replace its shared
	 * state; each setter returns the value it stored.
	 */
	static com.tf.writefilter.xmlmodel.w.TablePartProperties setCellStyle(XMLExporter exp, com.tf.writefilter.xmlmodel.w.TablePartProperties s) {
		exp.cellStyle = s;
		return s;
	}

	static com.tf.writefilter.xmlmodel.w.TablePartProperties setRowStyle(XMLExporter exp, com.tf.writefilter.xmlmodel.w.TablePartProperties s) {
		exp.rowStyle = s;
		return s;
	}

    static RunNode getRunProperties(XMLExporter exp) {
		return exp.runProperty;
	}

    static RunNode setRunProperties(XMLExporter exp, RunNode props) {
		exp.runProperty = props;
		return props;
	}

    static ContentList getFrameProperties(XMLExporter exp) {
		return exp.frameProperty;
	}

    static ContentList setFrameProperties(XMLExporter exp, ContentList props) {
		exp.frameProperty = props;
		return props;
	}

    static ParagraphNode getParagraphStyle(XMLExporter exp) {
		return exp.paraStyle;
	}

    /**
     * Returns the level chosen for the element most recently accepted by setLevelForTag.
     */
    static int getLevelOf(XMLExporter exp) {
		return exp.getLevel();
	}

	static ListState getListState(XMLExporter exporter) {
		return exporter.listState;
	}

    static ParagraphNode setParagraphStyle(XMLExporter exp, ParagraphNode ps) {
		exp.paraStyle = ps;
		return ps;
	}

	static Stack getStyleStack(XMLExporter exporter) {
		return exporter.styleStack;
	}

	static Stack setStyleStack(XMLExporter exporter, Stack s) {
		exporter.styleStack = s;
		return s;
	}

	static Stack setIndexStack(XMLExporter exporter, Stack s) {
		exporter.indexStack = s;
		return s;
	}

	static Stack getIndexStack(XMLExporter exporter) {
		return exporter.indexStack;
	}

	static StyleProperties getSectionStyle(XMLExporter exporter) {
		return exporter.sectStyle;
	}

	static DocumentStyles getStyles(XMLExporter exporter) {
		return exporter.styles;
	}

	static StyleProperties setSectionStyle(XMLExporter exporter, StyleProperties style) {
		exporter.sectStyle = style;
		return style;
	}

	static com.tf.writefilter.xmlmodel.w.TablePartProperties getCellStyle(XMLExporter exporter) {
		return exporter.cellStyle;
	}

	static com.tf.writefilter.xmlmodel.w.TablePartProperties getRowStyle(XMLExporter exp) {
		return exp.rowStyle;
	}

	static ListState setListState(XMLExporter exporter, ListState state) {
		exporter.listState = state;
		return state;
	}

	static WordMLDocument getWriter(XMLExporter exporter) {
		return exporter.writer;
	}
}
