package com.tf.write.text.xml;

import com.tf.common.control.AutoDismissToolTip;
import com.tf.common.font.FontUtil;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.ConfigManager;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingDelegate;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingListener;
import com.tf.drawing.DrawingSettings;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeController;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.UndoableDrawing;
import com.tf.drawing.handler.HandlerActionEvent;
import com.tf.drawing.handler.HandlerActionListener;
import com.tf.drawing.handler.HandlerEvent;
import com.tf.drawing.handler.HandlerListener;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.InteractionHandler;
import com.tf.drawing.ui.DrawingUI;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.undo.UndoHandler;
import com.tf.drawing.util.ShapeUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.ole.compatibility.OleObjectPool;
import com.tf.write.WindowManager;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.drawing.DrawingHandlers;
import com.tf.write.text.xml.drawing.ViewProvider;
import com.tf.write.text.xml.drawing.action.DrawingActions2;
import com.tf.write.text.xml.view5.PageListener;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.util.DateUtil;
import com.tf.writefilter.FilterClient;
import com.tf.writefilter.WriteFilter;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.undo.CompoundEdit;

import org.xml.sax.SAXException;

public class WriteEditorPane extends EditorComponent implements DrawingHost, UndoableDrawing, HandlerListener, HandlerActionListener, FilterClient, PageListener, DocumentPane {

    public static final int VIEW_MODE_DRAFT = 10;    // draft
    public static final int VIEW_MODE_PRINT = 11;    // print
    public static final int VIEW_MODE_OUTLINE = 12;    // outline
    public static final int VIEW_MODE_NORMAL = 13;   // normal
    public static final int VIEW_MODE_WEB = 14;   // web

    private int zoom = 0;
    private int viewMode = VIEW_MODE_PRINT;
    private ModeType layoutMode = ModeType.NORMAL;

    private boolean initialized;
    private UndoContext undoManager = new UndoContext(this);
    private boolean dirty = false;

    private boolean blankDocument = false;
    private WriteFilter writeFilter = null;

    //
    // Constructor / Destructor
    //

    /**
     * Creates a <code>WriteEditorPane</code>.
     */
    public WriteEditorPane() {
	
        this(false);
    }

    public WriteEditorPane(boolean blankDocument) {
        super();
        this.blankDocument = blankDocument;

        // Blank documents start in web view. They get no mouse handlers and no deferred
        // initializer.
        if (this.blankDocument) {
            viewMode = VIEW_MODE_WEB;
        }

        // initialize mouse handlers
        if (!blankDocument) {
            this.addMouseListener(mouseHandler);
            this.addMouseMotionListener(mouseHandler);

            mouseHandler.setTextHandler(new TextMouseHandler(this));
            mouseHandler.setObjectHandler(new ObjectMouseHandler(this));
            mouseHandler.setTableResizeHandler(new TableResizeHandler(this));

            // the arrow keys nudge the shapes chosen (the drawing actions, on this pane) while they all float, else they
            // are the caret's: a picture in line with text is a character of its line, which a nudge does not move
            InputMap nudgeKeys = new InputMap() {
                public Object get(KeyStroke key) {
                    return canNudgeShapes() ? super.get(key) : getParent().get(key);
                }
            };
            DrawingActions2.registerActions(this);
            DrawingActions2.bindNudgeKeys(nudgeKeys);
            nudgeKeys.setParent(getInputMap().getParent());
            getInputMap().setParent(nudgeKeys);
        }

        // The kit must be installed before loadTemplate, because parsing goes through it.
        setKit(createKit(blankDocument));
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new ContainerFocusPolicy(this));

        try {
            loadTemplate();

            XMLDocument document = (XMLDocument)getModel();
            if (document != null) {
                // Link the styles back to their document before section and font setup uses them.
                document.getStyles().setDocument(document);

                if (getModel() instanceof BreakModel) {
                    ((XMLDocument)getModel()).getSection(0);
                    StyleAttributes attrs = new StyleAttributes();
                    // Section 0 gets a page setup chosen from the current locale.
                    ElementProperties.setPageSetup(attrs, PageSetup.forLocale(LocaleProvider.getInstance()));
                    document.setSectionAttributes(0, 1, attrs, false);

                    String defaultFont = FontUtil.getDefaultFontName(LocaleProvider.getInstance());

                    DocumentStyles styles = ((XMLDocument)getModel()).getStyles();
                    Style defaultFontStyle = styles.getStyleByPath("\\DefaultFonts\\default");
                    Style normalStyle = styles.getStyle("Normal");
                    
                    // The default font fills one script slot chosen by locale: East Asian, complex
                    // script, or both ASCII and HANSI for all others. The slot is set on both the
                    // default font style and Normal.
                    if (LocaleProvider.isEastAsian(LocaleProvider.getInstance())) {
				        defaultFontStyle.setAttribute(ElementProperties.EAST_ASIAN_FONT, defaultFont);
				        normalStyle.setAttribute(ElementProperties.EAST_ASIAN_FONT, defaultFont);
                    } 
                    else if (LocaleProvider.isComplexScript(LocaleProvider.getInstance())) {
				        defaultFontStyle.setAttribute(ElementProperties.COMPLEX_FONT, defaultFont);
				        normalStyle.setAttribute(ElementProperties.COMPLEX_FONT, defaultFont);                   
                    }
                    else {
				        defaultFontStyle.setAttribute(ElementProperties.ASCII_FONT, defaultFont);
				        defaultFontStyle.setAttribute(ElementProperties.HANSI_FONT, defaultFont);
				        normalStyle.setAttribute(ElementProperties.ASCII_FONT, defaultFont);
				        normalStyle.setAttribute(ElementProperties.HANSI_FONT, defaultFont);
                    }

                    ((BreakModel)getModel()).setChanged(false);

                } else {
                    // unexpected document model
                    Thread.dumpStack();
                }
            }
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        if (com.tf.write.FeatureFlags.DOUBLE_BUFFERED) {
            RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
        }
    }

    //
    // draw drop-line
    //
    int dropLineY = -1;
    private Dimension cachedSize = new Dimension();
    private int paintWidth = 0;
    /**
     * Dash pattern, in units: 1 on, 1 off, 1 on, 1 off, 1 on, 3 off.
     */
    private static BasicStroke dropLineStroke = new BasicStroke(1.0f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f,
            new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 3.0f}, 0f);

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The drop line is painted once and then reset to -1. Each repaint that should show it
        // needs setDropLine again.
        if (dropLineY >= 0) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setStroke(dropLineStroke);
            getSize(cachedSize);
            paintWidth = getWidth();
            g2.drawLine(0, dropLineY, paintWidth, dropLineY);
            dropLineY = -1;
        }
    }

    /**
     * Whether the arrow keys and Draw > Nudge move the chosen shapes: some are chosen, as shapes,
     * and all float; a picture in line with text is a character of its line, which a nudge does not move.
     */
    public boolean canNudgeShapes() {
        boolean shapes = (getSelectionType() == 9 || getSelectionType() == 10) && getDrawingModel() != null
                && getDrawingModel().getShapeList().getSelection().size() > 0;
        for (int i = 0; shapes && i < getDrawingModel().getShapeList().getSelection().size(); i++)
            shapes = WrapLayout.getWrapType(getDrawingModel().getShapeList().getSelection().get(i)) != 0;
        return shapes;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setDropLine(int y, boolean set) {
        if (set) {
            dropLineY = y;
        } else {
            dropLineY = -1;
        }
        this.repaint();
    }


    //
    // addNotify
    //
    public void addNotify() {
        super.addNotify();
        if (!blankDocument) {
            // Deferred initialization runs on the event queue after the component becomes
            // displayable. Blank documents skip it.
            SwingUtilities.invokeLater(new DeferredInitializer(this, this));
        }
    }

    //
    // load template (default document)
    //
    private void loadTemplate() throws org.xml.sax.SAXException {
        try {
            Locale locale = LocaleProvider.getLocale();

            String resourceName = null;
            if (blankDocument) {
                resourceName = "/com/tf/write/wot/blank.wot";
            } else {
                resourceName = "/com/tf/write/wot/WriteTemplate_" + locale + ".wot";
            }

            InputStream is = this.getClass().getResourceAsStream(resourceName);
            // Template lookup falls back in order: the full locale name, then the language alone,
            // then English. If none is found, the built-in default XML is used.
            if (is == null) {                           // country doesn't exist
                resourceName = "/com/tf/write/wot/WriteTemplate_" + locale.getLanguage() + ".wot";
                is = this.getClass().getResourceAsStream(resourceName);      // try language
                if (is == null) {                       // language doesn't exist too
                    is = this.getClass().getResourceAsStream("/com/tf/write/wot/WriteTemplate_en.wot");  //try English...
                }
            }

            InputStream reader = null;
            if (is!=null) {
                BufferedInputStream bufferedReader = new BufferedInputStream(is);
                // The buffer is sized from available(), and one read call fills it. The bytes are
                // copied into memory before parsing starts.
                byte[] content = new byte[bufferedReader.available()];
                bufferedReader.read(content, 0, bufferedReader.available());
                reader = new ByteArrayInputStream(content);
            } 
            else { //in case failing to find the template...
                reader = new ByteArrayInputStream(DefaultTemplate.getDefaultXml().getBytes("UTF-8"));
            }

            readStream(reader);

            // write basic document properties
            if (!blankDocument) {
                AttributeSet2 props = ((XMLDocument)getModel()).getDocumentProperties();
                ElementProperties.setTitle(props, "");      // title
                ElementProperties.setSubject(props, "");     // subject
                ElementProperties.setAuthor(props, ConfigManager.getInstance().getUserName());
                ElementProperties.setRevision(props, 1);    // revision no = 1
                ElementProperties.setEditTime(props, 0);     // edit time is 0
                ElementProperties.setCreated(props, DateUtil.formatIso(new Date()));
                props.removeAttribute(ElementProperties.LAST_SAVED);
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    //
    // open
    //
    public boolean loadFile(XFile file) throws IOException {
        if (file == null) {
            throw new IOException("invalid file, file is null");
        }

        final XFile oldFile = getFile();
        scrollRectToVisible(new Rectangle(0, 0, 1, 1));        // move to 0, 0

        boolean result = false;
        // The same file is not reloaded. result then stays false, so no property change fires and
        // false is returned.
        if ((oldFile == null) || !oldFile.isSameFile(file)) {
            InputStream is = XFUtil.getInputStream(file);
            result = loadStream(is);
            is.close();

        }
        if (result == true) {
            firePropertyChange("file", oldFile, file);
            return true;
        }
        return false;
    }

    public boolean loadStream(InputStream is) throws IOException {
        BufferedInputStream reader = new BufferedInputStream(is);

        ((XMLDocument)getModel()).beginUpdate(getSelectionStart());
        try {
            if (kit != null) {
                try {
            int n = getModel().getLength();
            ((TextEditorKit)kit).readChars(new InputStreamReader(reader, WindowManager.CHARSET), getModel(), 0);
            reader.close();
            // the last line's end is the body's last paragraph mark, which the model already has
            n = getModel().getLength() - n;
            if (n > 0 && getModel().getText(n - 1, 1).equals("\n")) getModel().remove(n - 1, 1);
            } catch (XmlException e) {
                e.printStackTrace();
                return false;
            }
            }
        } finally  {
        ((XMLDocument)getModel()).endUpdate();

        }
        // false was returned above when the XmlException was caught.
        return true;
    }

    public void readFile(XFile file) throws IOException, SAXException {
        if (file == null) {
            throw new IOException("invalid file, file is null");
        }

        final XFile oldFile = getFile();
        scrollRectToVisible(new Rectangle(0, 0, 1, 1));        // move to 0, 0
        if ((oldFile == null) || !oldFile.isSameFile(file)) {
            InputStream is = XFUtil.getInputStream(file);
            parseStreamWithOptions(is, null, null);
            synchronized (this) {
                // a background loader still reads the stream
                if (asyncLoader == null) {
                    is.close();
                }
            }
        }
        // Unlike loadFile, this fires the file change even when the same file was skipped.
        firePropertyChange("file", oldFile, file);
    }

    public void readStream(InputStream is) throws IOException, SAXException {
        parseStreamWithOptions(is, null, null);
    }

    public void loadStreamWithOptions(InputStream is, Hashtable wrDoc, DrawingSettings settings) throws IOException, SAXException {
        parseStreamWithOptions(is, wrDoc, settings);
    }

    private void parseStreamWithOptions(
            InputStream is,
            Hashtable wrDoc,
            DrawingSettings settings) throws IOException, SAXException {
        if (kit != null) {
            XMLEditorModel doc = kit.createWriter(getDocumentFactory());

            // The new document's styles are handed to the pane before any content is parsed.
            if (((XMLDocument)doc).getStyles() != null) {
                setDocumentStyles(((XMLDocument)doc).getStyles());
            }

            if (wrDoc != null) {
                ((XMLDocument)doc).setOleObjectPool((OleObjectPool)wrDoc.get("OleObjectPool"));
            }
            if (settings != null) {
                ((XMLDocument)doc).setDrawingSettings(settings);
                ((XMLDocument)doc).setUseDrawingSettings(true);

            }

            // Any earlier background load is cancelled before a new one can begin, so two loaders
            // never fill documents for this pane at once.
            synchronized (this) {
                if (asyncLoader != null) {
                    asyncLoader.cancel();
                    asyncLoader = null;
                }

            }
            if (doc instanceof BreakModel) {
                // check if we need to defer load
                int pageBreakCount = ((BreakModel)doc).getBreakCount();
                // A document that reports page breaks is installed first and filled by a
                // background thread. The method returns before reading the stream, so the load
                // time property is set only on the synchronous path.
                if (pageBreakCount > 0) {
                    System.out.println("------------load async");
                    setDocument(doc);
                    
                    synchronized (this) {
                    	// The stream is wrapped so that a later call can stop the background read
                    	// through asyncLoader. The field is only changed while holding this pane's
                    	// monitor.
                    	asyncLoader = new CancellableInputStream(is);             // must wrap this in a cancellable
                    	new AsyncLoadThread(this, doc, asyncLoader, pageBreakCount).start();
                    }
                    return;
                }
            }

            // On the synchronous path the stream is parsed before setDocument, so the pane
            // receives an already filled document.
            parseInto(is, doc);
            setDocument(doc);
            ElementProperties.setLoadTime(((XMLDocument)getModel()).getDocumentProperties(), System.currentTimeMillis());
        }
    }

    CancellableInputStream asyncLoader; 

    /**
     * An XmlException surfaces as an IOException carrying only its message.
     */
    private void parseInto(InputStream is, XMLEditorModel doc) throws IOException, SAXException {
        try {
            kit.read(is, doc, 0);
        } catch (XmlException x) {
            throw new IOException(x.getMessage());
        }
    }

    private XmlWriterContext documentFactory;

    /** The styles the documents read into this pane are made with. */
    public XmlWriterContext getDocumentFactory() {
        return documentFactory;
    }

    public void setDocumentStyles(DocumentStyles2 styles) {
        documentFactory = styles;
    }

    /** The attributes of the selection, for the displays of the format (property "selectionAttributes"). */
    public void setSelectionAttributes(AttributeSet2 attrs) {
        firePropertyChange("selectionAttributes", null, attrs);
    }

    public XFile getFile() {
        return  (XFile)getModel().getProperty("stream");
    }

	/* (non-Javadoc)
         * @see javax.swing.JComponent#getUIClassID()
         */
    public String getUIClassID() {
        return uiClassId;
    }

    /**
     * The StringBuffer keys compare by identity, so only these exact objects match.
     */
    private static final Object kitRegistryKey = new StringBuffer("TFEditorPane.kitRegistry");

    private static final Object kitTypeRegistryKey = new StringBuffer("TFEditorPane.kitTypeRegistry");

    private static final Object kitLoaderRegistryKey = new StringBuffer("TFEditorPane.kitLoaderRegistry");

    private static final String uiClassId = "EditorPaneUI";

    protected XmlFormat createKit(boolean blankDocument) {
        return new XMLEditorKit(blankDocument);
    }

    public XmlFormat getKit() {
        // The kit is created lazily on first request.
        if (kit == null) {
            kit = createKit(blankDocument);
        }
        return kit;
    }

    public final String getKitName() {
        return (kit!=null ? kit.getName() : null);
    }

    public void setKit(XmlFormat kit) {
        XmlFormat old = this.kit;
        // The old kit is deinstalled only when it differs from the new one. The new kit is
        // installed even if it is the same object.
        if (old != null && old!=kit) {
            old.deinstall(this);
        }
        this.kit = kit;
        if (this.kit != null) {
            this.kit.install(this);
        }
        firePropertyChange("editorKit", old, kit);
    }

    public void registerTypeHandler(String key, XmlFormat kit) {
        if (typeHandlers == null) {
            typeHandlers = new Hashtable<String, XmlFormat>(3);
        }
        typeHandlers.put(key, kit);
    }

    private XmlFormat kit;

    private Hashtable registry;

    private Hashtable typeHandlers;

//
// editing actions
//

    public void insertText(String text) {
        replaceSelection(text, false);
    }

    /**
     * Replaces the currently selected content with the given text.
     * 
     * @param content
     *  the text to insert
     * @param   createSelection  passed on to the model; when set, auto correction 
     *                is run for the inserted text
     */
    public void replaceSelection(String content, boolean createSelection) {
        if (!isEditable()) {
            UIManager.getLookAndFeel().provideErrorFeedback(this);
            return;
        }

        XmlFormat k = getKit();

        if (k instanceof XMLEditorKit) {
            XMLDocument doc = (XMLDocument)getModel();
            try {
                XMLEditorModel p = getModel();
                ViewController controller = getViewController();

                // start and end are the smaller and larger of the controller's page count and
                // caret position.
                int start = Math.min(controller.getPageCount(), controller.getCaretPosition());
                int end = Math.max(controller.getPageCount(), controller.getCaretPosition());
                // a field the selection cuts (one of its marks selected) is replaced whole
                com.tf.write.field.FieldPosition range = TextEditActions.expandToFields(start, end, this);
                start = range.start;
                end = range.end;

                Rangeable s[] = getSelectedRangeables();
                int oldSelectionStart = getSelectionStart();

                // List items in the selection are collected before editing and restored at the old
                // selection start afterwards.
                Set listItems = ListUtils.collectListItems(s, oldSelectionStart, (XMLDocument)p);

                // The update bracket opens only for non-null content. The finally block applies
                // the same test, so the calls stay paired.
                if(content != null) {
                    doc.beginUpdate(start);
                }

                // A block of cells (ranges in a table) is emptied as Delete empties it, in the same
                // undo step, and the text goes into its first cell.
                if (s.length > 1 && doc.getTableElement(s[0].getStart()) != null) {
                    CellSelector.getInstanceAt(this, s[0].getStart(), false).clearTable(s);
                    start = end = s[0].getStart();
                    setCaretPosition(start);
                }

                Element startSection = doc.getSectionElement(start);
				Element endSection = doc.getSectionElement(end);
                if (startSection == endSection) {
					
					// keep the selection off the start of the last paragraph of the section
					Element endParagraph = doc.getParagraph(end);					
					// This adjustment applies only inside a single section. When end sits at a
					// paragraph start and the section is its parent's last child, end is pulled
					// back by one and reselected; not into the row mark of a table ending at end.
					if (endParagraph != null && end == endParagraph.getStartOffset()
							&& (doc.getTableElement(end - 1) == null || doc.getTableElement(end - 1).getEndOffset() != end)) {						
						Element sectionParent =  startSection.getParent();						
						if (sectionParent.getChildStart(start) == sectionParent.getChildCount()-1) {
							end = end - 1;
							selectRange(start, end);						
						}						
                }
					
                }
				
				// do not replace the end of the run containing the start offset
                Element startParagraph = doc.getParagraph(start);                    
				if (startParagraph != null) {
					Element startRun = startParagraph.getChild(startParagraph.getChildStart(start));
					// When the run at start ends exactly at end with the paragraph's mark, that last
					// offset is kept out of the replacement (a shape's text ends with a mark of its own).
					if (startRun != null && startRun.getEndOffset() == end && end == startParagraph.getEndOffset()) {
						end = end - 1;
					}					
				}
				
				Element headerFooter = doc.findElement(start, XML.Tag.TXBX_CONTENT);
				// The same rule applies to the end of enclosing text box content.
				if ((headerFooter!= null) && ( end == headerFooter.getEndOffset()) ) {
						end = end - 1 ;							
				}                

                if (p instanceof BreakModel) {
                    if (start != end) {
                        EditorAction.removeRange(this, start, end-start);
                    }

                    ((BreakModel)p).replace(start, end - start,
                            content, ((DocumentEditor)k).getInputAttributes(), createSelection);
	  
                    if (createSelection) {
                            AutoCorrectHandler.autoCorrect(this, getSelectionStart() - 2, content);
                        }
                } else {

                    if (start != end) {
                        p.remove(start, end - start);
                    }
	
                    if ((content != null) && (content.length() > 0)) {
                    p.insertContent(start, content,
                            ((DocumentEditor)k).getInputAttributes(), createSelection);
                    }
                }

                // add back the list items
                if (content != null) {
                    if ((listItems != null) && (listItems.size() > 0)) {
                        ListUtils.restoreListItems(doc, oldSelectionStart, listItems);
                    }
                }
            } catch (XmlException e) {
                UIManager.getLookAndFeel().provideErrorFeedback(this);
            } finally {
                // The selection collapses to its start afterwards, even when the edit failed.
                selectRange(getSelectionStart(), getSelectionStart());
                if(content != null) {
                    doc.endUpdate();
                }
            }
        } else {
            super.insertText(content);
        }
    }

    public static void initLibrary(String location, String suffix) {
        ClassLoader currLoader = Thread.currentThread().getContextClassLoader();
        initLibraryWithLoader(location, suffix, currLoader);
    }

    public static void initLibraryWithLoader(String location, String suffix, ClassLoader currLoader) {
    }


    /**
     * EditorPane's preferred size is the maximum of current preferred size
     * and the layout min so that the preferred size works better for
     * JScrollPane
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        if (getParent() instanceof JViewport) {
            JViewport parent = (JViewport)getParent();
            TextLayoutUI lui = getLayoutUI();
            int w = dim.width;
            int h = dim.height;
            if (!getScrollableTracksViewportWidth()) {
                int pw = parent.getWidth();
                Dimension min = lui.getMinimumSize(this);
                // Width is raised to the layout minimum only when the viewport width is known,
                // meaning non-zero, and smaller than that minimum.
                if ((pw != 0) && (pw < min.width)) {
                    w = min.width;
                }
            }
            if ((w != dim.width) || (h != dim.height)) {
                dim = new Dimension(w, h);
            }
        }
        return dim;
    }

    public void replaceContent(String content) {
        try {
            XMLEditorModel doc = getModel();
            // remove the old text
            doc.remove(0, doc.getLength());
            // insert the new
            if (content == null || content.equals("")) {
                return;
            }
            StringReader r = new StringReader(content);
            this.getKit().readChars(r, doc, 0);
        } catch (IOException e) {
            UIManager.getLookAndFeel().provideErrorFeedback(this);
        } catch (XmlException e) {
            UIManager.getLookAndFeel().provideErrorFeedback(this);
        }
    }

    public String getDocumentText() {
        String preProcessedText = null;
        try {
            StringWriter sw = new StringWriter();
            writeTo(sw);

            preProcessedText = sw.toString();
        } catch (IOException ex) {
            preProcessedText = null;
        }
        return preProcessedText;
    }

    public boolean getScrollableTracksViewportWidth() {
        if (getParent() instanceof JViewport) {
            JViewport port = (JViewport)getParent();
            TextLayoutUI box = getLayoutUI();
            int w = port.getWidth();
            Dimension min = box.getMinimumSize(this);
            // view can be laid out in available space?
            if (w >= min.width) {
                return true;
            }
            // view can be scaled within layout range?
            Dimension max = box.getMaximumSize(this);
            if ((w >= min.width) && (w <= max.width)) {
                return true;
            }
        }
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        if (getParent() instanceof JViewport) {
            JViewport port = (JViewport)getParent();
            TextLayoutUI box = getLayoutUI();
            int h = port.getHeight();
            Dimension min = box.getMinimumSize(this);
            // view can be laid out in available space?
            if (h >= min.height) {
                Dimension max = box.getMaximumSize(this);
                if (h <= max.height) {
                    return true;
                }
            }
        }
        return false;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();        
    }

    /*
         * Returns a string representation of this pane with its kit and type handlers,
         * for debugging purposes.
         */
    protected String paramString() {
        String kitString = (kit != null ? kit.toString() : "");
        String typeHandlersString = (typeHandlers != null ? typeHandlers.toString() : "");

        return super.paramString() + ",kit=" + kitString + ",typeHandlers=" + typeHandlersString;
    }

    public XMLDocument getEditorDocument() {

        return (XMLDocument)getModel();
    }

    public PropertyTable getCaretCharFormat() {

        int charOffset = getCaretPosition();
        Element element = getEditorDocument().getCharacterElement(charOffset);

        if (element != null) {
            return element.getAttributes();
        }

        return null;
    }

    public void applyCharFormat(PropertyTable chFormat, boolean replace) {

        int start = getSelectionStart();
        int end = getSelectionEnd();
        int length = end - start;

        if (start != end) {
            getEditorDocument().setCharacterAttributes(start, length, chFormat, replace);
        } 
        else {
        	// With no selection, the format goes to the input attributes used for the next typed
        	// text. replace clears those attributes first.
        	AttributeSet2 p = getCurrentProps();
        	if(replace)
        		p.removeAttributes(p);
        	p.addAttributes(chFormat);
        }
    }

    public PropertyTable getCaretFormat() {

        int charOffset = getCaretPosition();
        Element element = getEditorDocument().getParagraphElement(charOffset);

        if (element != null) {
            return element.getAttributes();
        }

        return null;
    }

    public void applyFormatToSelection(PropertyTable formatChange, boolean replace) {

        int start = getSelectionStart();
        int end = getSelectionEnd();
        int length = end - start;

        getEditorDocument().setParagraphAttributes(start, length, formatChange, replace);
    }

    public AttributeSet2 getCurrentProps() {
        return getWriteKit().getInputAttributes();
    }

    public XmlFormat getDocumentEditor() {
        return getKit();
    }

    public XmlFormat getEditorKit() {
        return getKit();
    }

    public XmlFormat getXmlEditorKit() {
        return getKit();
    }

    public XmlFormat getEditor() {
        return getKit();
    }

    public XmlFormat getWriteEditorKit() {
        return getKit();
    }

    public ModeType getModeType() {
        return getLayoutMode();
    }

    public DocumentStyles2 getStyles() {
        return ((XMLDocument)getModel()).getStyles();
    }

    /** The bounds of a shape of the given size in twips, at the origin. */
    public ShapeContent toShapeBounds(Dimension sizeInTwips) {
        return createShapeContent(sizeInTwips);
    }

    protected final DocumentEditor getWriteKit() {
        return (DocumentEditor)getKit();
    }

    public void setViewMode(int viewMode) {
        int oldViewMode = getViewMode();
        this.viewMode = viewMode;

        firePropertyChange("viewmode", new Integer(oldViewMode), new Integer(viewMode));
    }

    public int getViewMode() {
        return this.viewMode;
    }

    /** The caret's table selection state (3 a column, 4 a row, 5 and 6 cells). */
    public int getTableMode() {
        return getSelectionType();
    }

    /** The place of the caret paragraph's style among the document's visible styles, -1 for none. */
    public int getStyleIndex() {
        XMLDocument doc = (XMLDocument) getDocument();
        Object style = doc.getParagraphElement(getSelectionStart()).getAttributes().get(ElementProperties.STYLE_KEY);
        return ElementProperties.getVisibleNames(doc.getStyles()).indexOf(style);
    }

    private RulerMouseHandler rulerController;

    /** The handler of drags of a table row's border in the pane, which set the row's height. */
    public RulerMouseHandler getRulerController() {
        if (rulerController == null) {
            rulerController = new RulerMouseHandler(this);
        }
        return rulerController;
    }

    public void setLayoutMode(ModeType layoutMode) {
        ModeType oldLayoutMode = this.layoutMode;
        this.layoutMode = layoutMode;

        if (oldLayoutMode != this.layoutMode) {
            // The host is told only when entering or leaving a header/footer mode.
            if (oldLayoutMode.isHeaderFooter() || this.layoutMode.isHeaderFooter()) {
            	WriteHost host = findEditorAncestor();
                if (host != null) {
                    host.setState(6, this.layoutMode.isHeaderFooter());
                }
            }
            repaint();
        }
    }

    public ModeType getLayoutMode() {
        return layoutMode;
    }

    public WriteHost findEditorAncestor() {
    	WriteHost findEditorAncestor = null;
    	
        for (Component c = this; c != null; c = c.getParent()) {
            if (c instanceof WriteHost) {
                findEditorAncestor = (WriteHost)c; 
                break;
            }
        }
        return findEditorAncestor;
    }

    public JToolTip createToolTip() {
        JToolTip toolTip = new AutoDismissToolTip();
        toolTip.setComponent(this);
        return toolTip;
    }

    public DrawingContainer getDrawingContainer() {
        XMLDocument model = (XMLDocument)getModel();
        ModeType mode = getLayoutMode();
        // Header and footer modes use drawing container 1, and all other modes use 0.
        // getDrawingView must pick the matching index.
        if (mode == ModeType.HEADER
                || mode == ModeType.FOOTER
                || mode == ModeType.FIRST_PAGE_HEADER
                || mode == ModeType.FIRST_PAGE_FOOTER
                || mode == ModeType.EVEN_PAGE_HEADER
                || mode == ModeType.EVEN_PAGE_FOOTER) {
            return model.getDrawingContainer(1);
        } else {
            return model.getDrawingContainer(0);
        }
    }

    /** The shapes the layout mode edits, as the drawing handler that finds them. */
    public com.tf.drawing.DrawingHandler getCurrentDrawingHandler() {
        return getDrawingContainer();
    }

    /** The drawing model of the drawing container the layout mode edits. */
    public com.tf.drawing.DrawingModel getDrawingModel() {
        return getModel() != null ? getDrawingContainer().getModel() : null;
    }

    public DrawingView getDrawingView() {
        TextDocumentView rootView = (TextDocumentView)getLayoutUI().getRootView(this).getChild(0);
        ModeType mode = getLayoutMode();
        if (mode == ModeType.HEADER
                || mode == ModeType.FOOTER
                || mode == ModeType.FIRST_PAGE_HEADER
                || mode == ModeType.FIRST_PAGE_FOOTER
                || mode == ModeType.EVEN_PAGE_HEADER
                || mode == ModeType.EVEN_PAGE_FOOTER) {
            return rootView.getDrawingView(1);
        } else {
            return rootView.getDrawingView(0);
        }
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * Created once, with this pane registered as both handler and action listener.
     */
    public HandlerManager getDrawingHandler() {
        if (this.drawingHandler == null) {
            this.drawingHandler = new DrawingHandlers(this);
            this.drawingHandler.addHandlerListener((HandlerListener)this);
            this.drawingHandler.addHandlerActionListener((HandlerActionListener)this);        
            this.drawingHandler.setComponent(this);
        }
        return this.drawingHandler;
    }

    private HandlerManager drawingHandler;

    public void setTitle(String sTitle) {
    }

    /**
     * The preferred size arrives in twips, the unit of the shape rectangle.
     */
    public ShapeContent createShapeContent(Dimension prefSizeInTwips) {
    	Rectangle rect = new Rectangle(0, 0, prefSizeInTwips.width, prefSizeInTwips.height);
    	BoundedShape sc = new BoundedShape(rect);
        return sc;
    }

    public boolean isFloating() {
        return false;
    }

    public void setSelectionVisible(boolean visible) {
    }

    public void setCaretVisible(boolean caretFlag) {
    }

    public DrawingUI getDrawingUi() {
        DrawingUI hh = (DrawingUI) findEditorAncestor().getTool(5);
        return hh;
    }

    public void setDrawingListener(DrawingListener listener) {
    }

    public ActionMap getDrawingActionMap() {
        return null;
    }

    public DrawingUndoManager getUndoManager() {
        return undoManager;
    }

    /** A drawing change made outside the handlers (a format dialog's OK) is laid out, once fired, as a handler's change (type 2) is. */
    public UndoHandler getUndoHandler() {
        return new UndoHandler() {
            public void fireEdit() {
                super.fireEdit();
                handleHandlerEvent(new HandlerActionEvent(WriteEditorPane.this, 2, new ShapeSelection()));
            }
        };
    }

    /**
     * Each handled type first commits any pending compound edit to the document. Types 2, 3 and 8
     * then reapply the character attributes of one character at the selection start. Only type 2
     * repaints.
     */
    public void handleHandlerEvent(HandlerActionEvent drawingHandlerEvent) {
    	XmlContext2 xmlContext2 = (XmlContext2) this.getModel();
    	CompoundEdit compoundEdit = this.getUndoManager().getCompoundEdit();
    	PropertyTable charAttrs = null;
    	
    	switch (drawingHandlerEvent.getType()) {
		case 2:
	    	if(compoundEdit != null) {
	    		xmlContext2.addEdit(compoundEdit);
	    	}
	    	charAttrs = xmlContext2.getCharacterElement(getSelectionStart()).getAttributes();
			xmlContext2.setCharacterAttributes(getSelectionStart(), 1, charAttrs, false);
			repaint();
			break;	
		case 3:
	    	if(compoundEdit != null) {
	    		xmlContext2.addEdit(compoundEdit);
	    	}
	    	charAttrs = xmlContext2.getCharacterElement(getSelectionStart()).getAttributes();
			xmlContext2.setCharacterAttributes(getSelectionStart(), 1, charAttrs, false);
			break;
		case 4:
	    	// Only the first shape of the group is inserted, with the drawing's edit (the shape put in the drawing) in its edit group.
	    	ShapeGroup gdObject = drawingHandlerEvent.getShapes();
	    	gdObject.getShapeCount();
	    	insertShape(gdObject.getShape(0), compoundEdit);
	    	break;    
		case 6: // ungrouped
		case 5:
	    	if(compoundEdit != null) {
	    		xmlContext2.addEdit(compoundEdit);
	    	}
			break;
		case 8:
	    	if(compoundEdit != null) {
	    		xmlContext2.addEdit(compoundEdit);
	    	}
	    	charAttrs = xmlContext2.getCharacterElement(getSelectionStart()).getAttributes();
			xmlContext2.setCharacterAttributes(getSelectionStart(), 1, charAttrs, false);
			break;
		default:
			break;
		}    
    }

	/**
	 * Shapes about to be (un)grouped leave the text (their w:pict go whole: their object characters, those of the shapes in
	 * them and the stories of their text boxes, kept for insertShape) and stay in the drawing.
	 */
	public void takeOutOfText(com.tf.drawing.ShapeList shapes) {
		com.tf.drawing.ShapeList all = new com.tf.drawing.ShapeList(getDrawingModel().getShapeList());
		XMLDocument doc = (XMLDocument) getModel();
		DrawingView view = getDrawingView();
		com.tf.drawing.ShapeList[] parts = new com.tf.drawing.ShapeList[shapes.size()]; // a group keeps its shapes
		java.util.Map stood = new java.util.HashMap(), out = new java.util.HashMap(); // their bounds, and their shapes', in the text and out of it
		for (int i = 0; i < shapes.size(); i++) { // out of the text, their place is where they stand
			stood.put(shapes.get(i), shapes.get(i).getBounds());
			shapes.get(i).setBounds(view.toShapeBounds(shapes.get(i), view.getGridBounds(shapes.get(i))));
			out.put(shapes.get(i), shapes.get(i).getBounds());
			if (shapes.get(i) instanceof DrawingContainer) {
				parts[i] = new com.tf.drawing.ShapeList(((DrawingContainer) shapes.get(i)).getChildren());
				for (int j = 0; j < parts[i].size(); j++) {
					stood.put(parts[i].get(j), parts[i].get(j).getBounds());
				}
			}
		}
		try {
			for (int p = doc.getLength() - 1; p >= 0; p--) { // a shape's w:pict goes at once
				if (within(shapes, ElementProperties.getDrawingObject(doc.getCharacterElement(p).getAttributes()))) {
					Element pict = doc.getObjectElement(p);
					for (int q = pict.getStartOffset(); q < pict.getEndOffset(); q++) { // a story stands after its shape's object character
						Element story = doc.getTxbxContentAt(q + 1);
						if (story != null && story.getStartOffset() == q + 1) {
							java.util.List steps = new java.util.ArrayList();
							specs(doc, story, steps);
							stories.put(ElementProperties.getDrawingObject(doc.getCharacterElement(q).getAttributes()), steps.toArray(new ElementSpec[0]));
						}
					}
					doc.remove(pict.getStartOffset(), pict.getEndOffset() - pict.getStartOffset());
					p = pict.getStartOffset();
				}
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
		com.tf.drawing.ShapeList left = new com.tf.drawing.ShapeList(getDrawingModel().getShapeList()); // as the removal left them
		Runnable keep = () -> {
			getDrawingModel().getRootGroup().setChildren(all);
			for (int i = 0; i < shapes.size(); i++) {
				if (parts[i] != null) {
					((DrawingContainer) shapes.get(i)).setChildren(parts[i]);
				}
			}
		};
		keep.run();
		doc.addEdit(new javax.swing.undo.AbstractUndoableEdit() { // undone, they are as the removal left them (its undo puts them back)
			public void undo() {
				super.undo();
				getDrawingModel().getRootGroup().setChildren(left);
				for (int i = 0; i < shapes.size(); i++) {
					if (parts[i] != null) {
						((DrawingContainer) shapes.get(i)).getChildren().clear();
					}
				}
			}

			public void redo() {
				super.redo();
				keep.run();
			}
		});
		doc.addEdit(placed(stood, out));
	}

	/** The stories (w:txbxContent) of the shapes takeOutOfText took out, as the steps that build them, until insertShape puts them in again. */
	private final java.util.Map stories = new java.util.HashMap();

	/** The steps that build e again where they are inserted, with its text and attributes. */
	private static void specs(XMLDocument doc, Element e, java.util.List steps) throws XmlException {
		if (e.isLeaf()) {
			String text = doc.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
			steps.add(new ElementSpec(XmlContext2.copyOf(e.getAttributes()), ElementSpec.CONTENT, text.toCharArray(), 0, text.length()));
			return;
		}
		steps.add(new ElementSpec(XmlContext2.copyOf(e.getAttributes()), ElementSpec.START_TAG));
		for (int i = 0; i < e.getChildCount(); i++) {
			specs(doc, e.getChild(i), steps);
		}
		steps.add(new ElementSpec(null, ElementSpec.END_TAG));
	}

	/** An edit that gives shapes their bounds (a map of shape to bounds) as they were (undo) and as they were made (redo). */
	private static javax.swing.undo.UndoableEdit placed(java.util.Map before, java.util.Map after) {
		return new javax.swing.undo.AbstractUndoableEdit() {
			public void undo() {
				super.undo();
				for (Object o : before.keySet()) {
					((ShapeController) o).setBounds(before.get(o));
				}
			}

			public void redo() {
				super.redo();
				for (Object o : after.keySet()) {
					((ShapeController) o).setBounds(after.get(o));
				}
			}
		};
	}

	private static boolean within(com.tf.drawing.ShapeList shapes, Object o) {
		for (; o instanceof com.tf.drawing.DrawingObject; o = ((com.tf.drawing.DrawingObject) o).getParent()) {
			if (shapes.indexOf((com.tf.drawing.DrawingObject) o) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** A popup click on a shape shows the drawing menu where it was made; with Add Text for a shape that can take text and has none (a text box has its own). */
	public void showPopup(com.tf.drawing.HitInfo hit) {
		if (hit == null || hit.getFrame() == null || hit.getType() < 0) {
			return;
		}
		int type = hit.getFrame().getShape().getShapeType();
		boolean addText = !ShapeUtil.isTextShape(type) && com.tf.drawing.util.ShapeTypes.canContainText(type)
				&& ((XMLDocument) getModel()).getTxbxContentAt(((ViewProvider) hit.getFrame()).getView().getStartOffset() + 1) == null;
		showMenu(addText ? com.tf.write.ui.MenuManager.DRAWING_TEXT_MENU : com.tf.write.ui.MenuManager.DRAWING_MENU,
				hit.getEvent().getX(), hit.getEvent().getY());
	}

	/** Shows MenuManager's menu (index) at x, y on the pane; nothing without the editor's window. */
	void showMenu(int index, int x, int y) {
		WriteHost host = findEditorAncestor();
		com.tf.write.ui.control.NamedActionPopup menu = host == null ? null
				: com.tf.write.ui.MenuManager.createMenu(host, index, null);
		if (menu != null) {
			menu.show(this, x, y);
		}
	}

	private void insertShape(ShapeController controller, CompoundEdit drawn) {
		DrawingAttributes attribs = new DrawingAttributes();
		
		int shapeType = controller.getShapeType();
		// Shape type 75 is inserted inline with wrap style 0. Every other type floats in front of
		// text with wrap style 4.
		if (shapeType == 75) {
			attribs.setFloating(false);
			attribs.setWrapStyle(0);
		} 
		else {
		    attribs.setFloating(true);
			attribs.setBehindText(false);
			attribs.setWrapStyle(4);
		}

		controller.setProperty(DrawingKeys.WRITE_ATTRIBUTES, attribs);	
		
		// execute InsertShapeAction
		Action action = ((XMLEditorKit)this.getKit()).getAction((Object) "AutoShapes");
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				" ShapeInsertAction");
		
		int offset = 0;
		boolean insertNewLine = false;
		XMLDocument xmlDocument = ((XMLDocument) this.getModel());
		// Only inline shapes may need a newline before them. Floating shapes take their offset
		// from the view point of their bounds.
		if (shapeType == 75) {
			offset = this.getSelectionStart();
			insertNewLine = xmlDocument.isNewLineRequired(offset);	// check if insert new line character
		}
		else	// Floating
		{
			Point p = new Point(UnitConverter.toPixelsScaled(((BoundedShape)controller
								.getBounds()).getX(), this.getScaleFactor()), UnitConverter
								.toPixelsScaled(((BoundedShape) controller.getBounds()).getY(), this.getScaleFactor()));
			offset = this.getLayoutUI().viewToPosition(this, p);			
		}
		
		if (shapeType != 75 && offset >= 0) {	// Floating: anchored at the start of its paragraph, or just after a page break in it before the point (where the layout starts the next page's line),
		    // or, where the paragraph runs on from the page before, after the first word of the page's first line: the line breaker keeps an object character with the text before it, so one at that line's start would stand on the page before
		    Element paragraph = xmlDocument.getParagraphElement(offset);
		    int start = paragraph.getStartOffset();
		    int page = getLayoutUI().getRootView(this).getPageStartOffset(getLayoutUI().getRootView(this).getPageIndex(offset));
		    try {
		        offset = start + xmlDocument.getText(start, offset - start).lastIndexOf('\f') + 1;
		        if (page > offset) {
		            java.text.BreakIterator words = java.text.BreakIterator.getLineInstance();
		            words.setText(xmlDocument.getText(page, paragraph.getEndOffset() - 1 - page).split("\u0001")[0]); // up to a drawing anchored there (a text box's text follows its object character)
		            offset = page + Math.max(words.following(0), 0);
		        }
		    } catch (XmlException e2) {
		        offset = start;
		    }
		}
		
		// A negative offset from the layout lookup ends the insertion before any bounds or
		// document change.
		if (offset < 0) {
			return;
		}
		
		Rectangle r = null;                
		try {		    
	    	int tmpOffset = offset;
	    	Element section = xmlDocument.getParagraphElement(tmpOffset);
	    	Element row;
	    	// move past the drawings anchored at the offset within its paragraph, to its text
	    	for (; tmpOffset < section.getEndOffset(); tmpOffset = row.getEndOffset())
	    	{
	    		row = xmlDocument.getObjectElement(tmpOffset);	    		
	    		if(row == null)
	    		    break;
	    	}
	    	r = this.getLayoutUI().getCharBounds(this, tmpOffset);			
		} catch (XmlException e2) {
			e2.printStackTrace();
		}
		
		if(com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
		    com.tf.write.debug.DebugFlags.assertConditionWithMessage(r != null, "offset : " + offset);
		
		int x, y, w, h;
		int dx = 0, dy = 0, dw = 0, dh = 0;
		if(shapeType == 75)	// Inline
		{
		    x = ((BoundedShape)controller
					.getBounds()).getX();
		    y = ((BoundedShape) controller
					.getBounds()).getY();
		    w = ((BoundedShape) controller
					.getBounds()).getWidth();
		    h = ((BoundedShape) controller
					.getBounds()).getHeight();
		}
		else	// Floating
		{
		    // Floating shape coordinates are stored as the layout reads them: x from the left of
		    // the column (the page's left margin), y from the top of the anchor's line (r).
		    x = ((BoundedShape)controller
			        .getBounds()).getX() - getLayoutUI().getRootView(this).getLayoutInfo(offset, offset).pageStartX
			        - ((PageSetup) ElementProperties.getPageSetup(xmlDocument.getSectionElement(offset).getAttributes())).getMargins().left;
		    y = ((BoundedShape)controller
			        .getBounds()).getY() - UnitConverter.toPointsScaled(r.y, this.getScaleFactor());
		    
		    w = ((BoundedShape) controller
			        .getBounds()).getWidth();
		    h = ((BoundedShape) controller
			        .getBounds()).getHeight();
		}		

		if(shapeType == 75) 
		{
			// An inline shape wider than the line can be (getLineBreak) is clamped to it, and its
			// height is scaled by the same factor. For example, width 800 against 400 gives f =
			// 0.5, so a height of 300 becomes 150.
			int lineWidth = this.getLayoutUI().getLineBreak(this.getSelectionStart());
			if (w > lineWidth) {
				double f = (double) lineWidth / (double) w;
				w = lineWidth;
				h = (int) (h * f);
			}
		}
		Object out = controller.getBounds(); // its place out of the text, given back with its insertion undone
		controller.setBounds(new BoundedShape(
				new Rectangle(x, y, w, h)));
		xmlDocument.beginEdit(offset);
		if (drawn != null) {
			xmlDocument.addEdit(drawn);
		}
		xmlDocument.addEdit(placed(java.util.Collections.singletonMap(controller, out), java.util.Collections.singletonMap(controller, controller.getBounds())));

		if (insertNewLine) {			
			// The update opened here closes only in the matching insertNewLine block after the
			// action runs. That keeps the temporary space, the shape insertion and the space's
			// removal inside one document update.
			xmlDocument.beginUpdate(offset);	// insert a temporary character to anchor the shape
			try {
				xmlDocument.insertString(offset, " ", this.getCurrentProps());
			} catch (XmlException xmlexcep) {
				xmlexcep.printStackTrace();
			}
			// The shape goes in after the temporary space. For example, a space inserted at offset
			// 40 places the shape at offset 41.
			offset++;
		}

		((InsertShapeAction)action).setPosition(offset);
		((InsertShapeAction)action).writeShape(controller.getId() + "",
				 controller.getShapeType(),
				new Rectangle(x, y, w, h), controller instanceof DrawingContainer ? ((DrawingContainer) controller).getChildren() : null);
		action.actionPerformed(e);
		
		if (insertNewLine) {	// remove the anchoring character
			// Step back to the space's own position so that exactly that one character is removed
			// after the shape.
			offset--;
			try {
				xmlDocument.remove(offset, 1);
			} catch (XmlException xmlexcep) {
				xmlexcep.printStackTrace();
			}
			xmlDocument.endUpdate();
		}
		try {
			for (int q = offset; q < xmlDocument.getObjectElement(offset).getEndOffset(); q++) { // a story takeOutOfText kept goes in after its shape's object
				ElementSpec[] story = (ElementSpec[]) stories.remove(ElementProperties.getDrawingObject(xmlDocument.getCharacterElement(q).getAttributes()));
				if (story != null) {
					Element empty = xmlDocument.getTxbxContentAt(q + 1); // in place of the one a text box is written with
					// The story goes in after the empty one (out of its w:p and it first), which then goes: taken out first,
					// at its w:pict's end, it would join that w:pict to a w:pict after it (XmlContext2.removeElements), as an ungrouped shape's.
					if (empty != null && empty.getStartOffset() == q + 1) {
						int n = empty.getEndOffset() - q - 1;
						ElementSpec[] after = new ElementSpec[story.length + 2];
						after[0] = new ElementSpec(null, ElementSpec.END_TAG);
						after[1] = new ElementSpec(null, ElementSpec.END_TAG);
						System.arraycopy(story, 0, after, 2, story.length);
						xmlDocument.insert(q + 1 + n, after, false);
						xmlDocument.remove(q + 1, n);
					} else {
						xmlDocument.insert(q + 1, story, false);
					}
				}
			}
		} catch (XmlException xmlexcep) {
			xmlexcep.printStackTrace();
		}
		xmlDocument.endEdit();
		
		// For type 202 or a text shape, the caret moves to the start of the text box content found
		// just after the insertion offset.
		if(controller.getShapeType() == 202 || ShapeUtil.isTextShape(controller.getShapeType())) {
			xmlDocument = (XMLDocument) this.getModel();
			Element txbxEl = xmlDocument.findElement(offset+1, XML.Tag.TXBX_CONTENT);
			if(txbxEl != null) {
			    this.requestFocus();	// typing goes into the box, not to the tool's button
			    this.selectRange(txbxEl.getStartOffset(), txbxEl.getStartOffset());
			}
			
		} else {	// pict
			XMLDocument xmldoc = ((XMLDocument) this.getModel());
			Element picturElement = xmldoc.findElement(offset, XML.Tag.PICT);
			if(picturElement != null) {
				// An inline picture leaves the caret after it. Any other picture is selected as a
				// whole.
				if(controller.getShapeType() == 75) {
					this.requestFocus();	// request focus before setting selection
					controller.setSelected(false);
					getViewController().setMarginStart(1);
					this.selectRange(picturElement.getEndOffset(), picturElement.getEndOffset());
				} else { // select the inserted shape
					this.selectRange(picturElement.getStartOffset(), picturElement.getEndOffset());
					getViewController().setMarginEnd(10);
				}
			}			
		}
		this.repaint();
	}
    
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
    
    public boolean isDirty() {
        return dirty;
    }

    private boolean busy = false;
    /**
     * @return the busy
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * @param busy the busy to set
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }
    
    public boolean isInteractionActive() {
        // The pane counts as interacting while busy or while the active drawing handler is
        // mid-interaction.
        return isBusy() || getDrawingHandler().getActiveHandler().isInteracting();
    }
    
    public void handlerChanged(HandlerEvent e) {
            
    }
    
    public void interactionUpdated(HandlerEvent e) {
    }
    
    /**
     * Busy is set between the start and end events, and only for events from an
     * InteractionHandler.
     */
    public void interactionStarted(HandlerEvent e) {
        if(e.getSource() instanceof InteractionHandler) {
        	setBusy(true);
        }
    }
    
    public void interactionEnded(HandlerEvent e) {
        if(e.getSource() instanceof InteractionHandler) {
        	setBusy(false);
        }
        fireSelectionChanged(); // the shapes chosen are the selection the commands follow
    }
    
    /**
     * @param writeFilter the writeFilter to set
     */
    public void setWriteFilter(WriteFilter writeFilter) {
        this.writeFilter = writeFilter;
    }
    
    /**
     * @return the writeFilter
     */
    public WriteFilter getWriteFilter() {
        return writeFilter;
    }

    private com.tf.writefilter.UcsFilter ucs;

    /** The characters of the document the RTF and text writers cannot store, as found when first asked. */
    public com.tf.writefilter.UcsFilter getUcs() {
        if (ucs == null) {
            try {
                ucs = new com.tf.writefilter.UcsFilter(getModel().getText(0, getModel().getLength()));
            } catch (XmlException e) {
                return null;
            }
        }
        return ucs;
    }

    /** The notes of the document and the header or footer of the caret's section. */
    public PartNavigator getNotes() {
        return new PartNavigator(this);
    }

    /** The headers and footers of the caret's section and of the sections around it. */
    public PartNavigator getHeaderFooterNavigator() {
        return new PartNavigator(this);
    }

	public DrawingDelegate getDrawingDelegate() {
		return null;
	}

	public void applyCurrentFont() {	
		ShapeGroup gdContainer = this.getDrawingContainer().getDrawing().getShapes();
		// The default font is turned off only when the drawing holds at least one shape.
		if(gdContainer.getShapeCount() != 0) {			
			gdContainer.setUseDefaultFont(false);
		}
	}

	public void onIndex(int currentPageNumber) {	
		if(this.findEditorAncestor() != null) {
			this.findEditorAncestor().getStatusPanel().refresh();
			// once the layout is done, the action manager updates the NUMPAGES fields if the page count has changed
			if (((TextDocumentView) getLayoutUI().getRootView(this).getChild(0)).getHelper().getLoadState() == com.tf.write.text.xml.view5.LayoutController.STATE_DONE) {
				this.findEditorAncestor().getStatusBar().init(this.findEditorAncestor());
			}
		}
	}

	// parses the stream into the document on behalf of the given pane
	static void parseIntoDocument(WriteEditorPane pane, InputStream is, XMLEditorModel doc) throws IOException, SAXException {
		pane.parseInto(is, doc);
	}
}
