package com.tf.write;

import com.tf.common.control.ToolBar;
import com.tf.common.manager.ResourceManager;
import com.tf.write.action.WriteAutoSaver;
import com.tf.write.event.RulerEvent;
import com.tf.write.event.RulerListener;
import com.tf.write.text.TableRulerInfo;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.HitInfo;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.RangeLookup;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.event.ListenerList;
import com.tf.write.text.xml.event.RulerHost;
import com.tf.write.ui.EditorLayout;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.DividerBox;
import com.tf.write.ui.control.ProgressSegmentPanel;
import com.tf.write.ui.control.TabButton;
import com.tf.write.ui.control.ruler.RulerItem;
import com.tf.write.ui.control.ruler.RulerItemList;
import com.tf.write.ui.control.ruler.RulerPanel;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.util.DateUtil;
import com.tf.write.util.MeasurementValue;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Panel hosting a document editor together with its rulers, scroll bars
 * and view buttons.
 */
public class WritePanel extends MemoBase implements ActionListener, FocusListener, RulerListener, RulerHost, AdjustmentListener, WriteCommands, PropertyChangeListener, ChangeListener {

    /**
     * The size, in pixels, of an icon.
     */
    public final static int ICON_SIZE = 17;

	private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    
	//--------------------------------------------------------
	// Resource Names
	//--------------------------------------------------------
	/** The application title */
    private static final String APP_TITLE = ResourceManager.getString("@@TFWRITE@@");
    /**
     * The default name of an untitled document.
     */
    private static final String UNTITLED_NAME = WriteResources2.getString("IDS_UNTITLED");
    public int viewMode;
    public int savedViewMode;

//--------------------------------------------------------
// fields accessed by other classes
//--------------------------------------------------------
    public int zoomStep;
    public boolean hasFocus;

    //--------------------------------------------------------
	// Class fields
	//--------------------------------------------------------
    /** The parent container for this view */
	private Container host;
    /** The button displayed at the top left corner that selects the tab type */
    private TabButton tabButton; 

	/** The horizontal scroll bar */
    private JScrollBar horizontalScrollBar;
	/** The vertical scroll bar */
    private JScrollBar verticalScrollBar;
	/** The horizontal ruler */
    private RulerPanel horizontalRuler;
	/** The vertical ruler */
    private RulerPanel verticalRuler;

	/** The document documentModel */
	private WriteEditorPane documentModel;
	/** The view panel for the documentModel */
	private ScrollPanel textArea;
    private ProgressSegmentPanel pageControl;
    private String title;
    private boolean active;
    /**
     * Whether background processing is suspended.
     */
    private boolean suspended;
    /**
     * Path name of the WritePanel's associated file.
     */
    private String fileName;
    
    private DividerBox dividerBox;

	/** A flag to indicate the new documentModel */
	private boolean newDocument2;
    /** The editor state */
    private int state;

    /** The undo action for this documentModel */
    private UndoAction undoAction = new UndoAction(this);

    /** The redo action for this documentModel */
    private RedoAction redoAction = new RedoAction(this);

    /** The manager that keeps track of edits in this documentModel */
    private UndoManager undoManager = new UndoManager();

    /** The handler listen to the undoable edits on the XMLEditorModel */
    private UndoableEditListener undoListener = new UndoableEditHandler(this);
    
    private boolean readOnly = false;

    private Dimension sizeBuffer = new Dimension();

    /**
     * Sets the parameter value to "modified" attribute
     * @param b
     */
    public void setModified(boolean b) {
        ((UndoableEditHandler)undoListener).setIgnoring(b);
    }

    /**
     * Returns the state of "modified" attribute
     * @return
     */
    public boolean isModified() {
        // Modified state is kept as the ignoring flag of the undo handler.
        return ((UndoableEditHandler)undoListener).isIgnoring();                
    }    

// PUBLIC METHODS 
/**
 * Creates a panel for the given file.
 *
 * @param   host        The container that will host the panel.
 * @exception   Exception
 */
public WritePanel(Container host, String fileName) throws Exception {
    this(host, fileName, null);
}

/**
 * Creates a panel for the given file and document model.
 *
 * @param   host        The container that will host the panel.
 * @param   fileName    the name of the file associated with the panel.
 * @param   model       the documentModel of the file associated with the panel.
 * @exception   Exception
 */
public WritePanel(Container host, String fileName, WriteEditorPane model) throws Exception {
    super();
    this.host = host;

    WriteHost window = getWindow();
    // With no model, an untitled name is made and a fresh editor pane is created;
    // createUntitledName returns null when there is no window.
    if (model != null) {
        this.fileName = fileName;
    } else {
        this.fileName = createUntitledName();
        if (this.fileName == null) {
            FeatureFlags.setFailed(window, true);
        }
        model = new WriteEditorPane();
    }
    
    // Insert creation date unless one already exists
    AttributeSet2 as = ((XMLDocument)model.getEditorModel()).getSectionProperties();
    // An existing creation date is kept; only documents without one get the current time.
    if (ElementUtil.getCreationDate(as) == null) {
        ElementUtil.setCreationDate(as, DateUtil.formatIso(new Date()));
    }
    
    this.active = true;
    this.viewMode = savedViewMode = WriteOptions.currentLanguageIndex;
    this.zoomStep = 20;
    addFocusListener(this);
    MouseWheelInstaller.install(this);
    // Components must exist before the ruler controller is given the horizontal ruler.
    initComponents(model);
    
    model.getRulerController().setRuler(horizontalRuler);
    
    setName("WritePanel");
}

/**
 * Handles painting.
 *
 * @param   g       The graphics object.
 */
public void paint(Graphics g) {
    super.paint(g);
    // A marker position of -1 means no marker; it is drawn once and cleared, so each drag step
    // must set it again.
    if (markerX >= 0) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setStroke(rulerStroke);
        getSize(sizeBuffer);
        rulerEnd = (int)(sizeBuffer.getHeight() - horizontalScrollBar.getHeight());
        // The dashed line starts just below the ruler and stops two pixels above the horizontal
        // scroll bar.
        g2.drawLine(markerX, (int)MeasurementValue.convert(0, (float)RulerPanel.RULER_HEIGHT, 5) + 5, markerX, rulerEnd - 2);
        markerX = -1;
    }
}

/**
 * Performs any cleanup that must be done before committing to a "close".
 */
public void close() {
    ((XMLDocument)getDocumentModel().getEditorModel())
        .getStyles().getStyleModel().removeChangeListener(this);
    // The file name is released before the model is detached.
    WindowManager.unregister(fileName);
    setDocumentModel((WriteEditorPane)null);
}

/**
 * Returns a <code>WriteHost</code>.
 *
 * @return  The <code>WriteHost</code> that hosts this <code>WritePanel</code>.
 */
public WriteHost getWindow() {
    
    if ( getParentPanel() == null ) {
        return null;
    } 
    else {
        return getParentPanel().getHost();
    }
}

//get the WritePanelContainer
public WritePanelContainer getParentPanel(){
	if ( host instanceof WritePanelContainer) {
		return (WritePanelContainer)host;
	}else{
		return null;
	}
}

/**
 * Returns the <code>DividerBox</code> of this panel.
 *
 * @return  The <code>DividerBox</code>.
 */
public DividerBox getDividerBox() {
    return dividerBox;
}

/**
 * Returns the <code>fileName</code> for this panel.
 *
 * @return  The fileName path name.
 */
public String getFileName() {
    return fileName;
}

/**
 * Sets the <code>fileName</code> for this panel.
 * A name that is already registered is ignored.
 *
 * @param   filename The fileName path name.
 */
public void setFileName(String filename) {
    // A name already open in another panel is rejected silently and the old name is kept.
    if (WindowManager.isOpened(filename)) {
        return;
    }
    this.fileName = filename;
}

/**
 * Returns the status for newly created documents.
 *
 * @return  The <code>newDocument2</code> status for newly created documents.
 */
public boolean isNewDocument() {
    return newDocument2;
}

/**
 * Sets the status for newly created documents.
 *
 * @param   p       The <code>newDocument2</code> status for newly created
 *                  documents.
 */
public void setNewDocument(boolean p) {
    newDocument2 = p;
}

/**
 * Returns status of changes in the document.
 *
 * @return  The status of changes in the document.
 */
public boolean hasChanges() {
    BreakModel doc = (BreakModel) getDocument();
    if (doc != null) {
        return doc.isModified();
    }
    return false;
}

/**
 * Returns a <code>Rectangle</code> of the bounds of this panel.
 *
 * @return  <code>Rectangle</code> The bounding box of this panel.
 */
public Rectangle getBoundsRect() {
    return (new Rectangle(getX(), getY(), getWidth(), getHeight()));
}

/**
 * Returns the page control of this panel, or null.
 */
public ProgressSegmentPanel getPageControl() {
    return pageControl;
}

/**
 * Returns the horizontal scrollbar.
 */
 public JScrollBar getHorizontalScrollBar() {
    return horizontalScrollBar;
 }      
 
/**
 * Returns the vertical scrollbar.
 */
 public JScrollBar getVerticalScrollBar() {
    return verticalScrollBar;
 }      

/**
 * Sets the page control of this panel.
 */
public void setPageControl(ProgressSegmentPanel pageControl) {
    this.pageControl = pageControl;
}

/**
 * Returns the documentModel view for this panel
 *
 * @return  The document view, or null if the panel is not hosted.
 */
public ActionMap2 getDocumentView() {
    
    if ( host instanceof WritePanelContainer ) {
        return ((WritePanelContainer)host).getHost().getActionMap();
    }
    else {
        return null;
    }
}

/**
 * Returns the activity status.
 *
 * @return  The <code>active</code> status.
 */
public boolean isActive() {
    return active;
}

/**
 * Sets the activity status.
 *
 * @param   active  The <code>active</code> status.
 */
public void setActive(boolean active) {
    this.active = active;
}

/**
 * Called after a save.
 */
public final void afterSave() {
}

/**
 * Called before a save occurs.
 */
public final void beforeSave() {
}

/**
 * Suspends all background processing.
 */
public void suspend() {
    suspended = true;
}

/**
 * Resumes all background processing.
 */
public void resume() {
    suspended = false;
}

/**
 * Returns suspension status.
 */
public boolean isSuspended() {
    return suspended;
}

/**
 * Returns a scroll bar in use by the panel.
 */
public JScrollBar getScrollBarAlt() {
    return verticalScrollBar;
}

/** Unused */
public void onPageChange(int page) {
}

/**
 * Asks if the panel may be closed.
 * @return always <code>true</code>.
 */
public boolean canClose(boolean bInsistDocClose) {
    return true;
}

public void onViewChanged() {
}    

/**
 * Gets the current view mode of the editor.
 * @return The mode of the view.
 */
public int getViewMode() {
    return documentModel.getViewMode();
}

/**
 * Sets the view mode of the editor
 * @param     mode the mode to be set.
 */
public void setViewMode(int mode) {
	documentModel.setViewMode(mode);
    updateRulerVisibility(getWindow().getController().sessionRuler);
}

/**
 * Sets the visibility of ruler 
 */
public void updateRulerVisibility(boolean active) {
	boolean showVertical = false;
	boolean showHorizontal = false;
	boolean showButton = false;

    if (active) {
		// View 11 falls through to 10 deliberately: print layout shows the vertical ruler if
		// enabled, plus the horizontal ruler and tab button; view 12 shows only the horizontal
		// ruler.
		switch (getViewMode()) {
		case 11:
			showVertical = getWindow().getController().sessionVerticalRuler;
		case 10:
            showButton = true;
            showHorizontal = true;
			break;
		case 12:
            showHorizontal = true;
			break;
		}
	}
	// Visibility is changed only when it differs from the wanted state.
	if (isVisibleComponent(horizontalRuler) != showHorizontal) {
		horizontalRuler.setVisible(showHorizontal);
    }
	if (isVisibleComponent(verticalRuler) != showVertical) {
		verticalRuler.setVisible(showVertical);
    }
	if (isVisibleComponent(tabButton) != showButton) {
		tabButton.setVisible(showButton);
    }
}
		
public void onUpdate() {
}

/**
 * Gets the editor pane, which contains the document
 * and other documentModel related settings.
 */
public WriteEditorPane getDocumentModel() {
    return documentModel;
}

/** The editor pane under the names the actions and dialogs use. */
public WriteEditorPane getEditor() {
    return documentModel;
}

public WriteEditorPane getEditorPane() {
    return documentModel;
}

/**
 * Sets the editor pane, which contains the document
 * and other documentModel related settings.
 * @param   p
 */
public void setDocumentModel(WriteEditorPane p) {
	
	// Assumes the panel has a window; with none this throws before anything is detached.
	getWindow().getDrawingHost().getBlockManager().clear();
	
	// The old model is fully detached (undo listener, editor list, panel and host links) before
	// the new one is installed.
	if (documentModel != null) {
		
        {
            XMLEditorModel previousDocument = documentModel.getEditorModel();
            if ( previousDocument != null ) {
                previousDocument.removeUndoableEditListener(undoListener);
            }
        }  
        
		if (getWindow() != null) {
            WriteHost window = getWindow();
        
            DocumentEditor doc = (DocumentEditor)documentModel.getDocumentEditor();
            if(getWindow().getEditorList() != null) 
                getWindow().getEditorList().remove(documentModel);
        
            doc.removePanel(this);
            doc.removeHost(window);
			detachHost(window);
			doc.uninstall(documentModel);
		}
		if (getWindow() != null) {
            getWindow().clampZoom(-1.0F);
		}
        documentModel.getViewFactory().getRootView(documentModel).release();
	}
	
	documentModel = p;
	
	// A null model only resets the window; no listeners or zoom are set up.
	if (documentModel == null) {                                
        getWindow().restoreDocument();
		return;
	}

    if( WriteOptions.spellCheck ){
        ((DocumentEditor)documentModel.getDocumentEditor()).getSpellChecker().start();        
    }
    
    // Discard the undo history of the previous document.
    resetUndoHistory();
    
	updateRulerVisibility(getWindow().getController().sessionRuler);

    // The undo listener is attached after the history is cleared so no stale edit is recorded.
    documentModel.getEditorModel().addUndoableEditListener(undoListener);

	documentModel.addPropertyChangeListener(this);
    if (getWindow() != null) {
        WriteHost window = getWindow();
        DocumentEditor doc = (DocumentEditor)documentModel.getDocumentEditor();
        if(getWindow().getEditorList() != null) 
            getWindow().getEditorList().add(documentModel);
        doc.addPanel(this);
        doc.addHost(getWindow());
        attachHost(window);

        ((XMLDocument)getDocumentModel().getEditorModel())
            .getStyles().getStyleModel().addChangeListener(this);
    }    
	// New documents use the global default zoom; opened documents use the zoom stored in their
	// settings.
	int zoom = 100;
	if (isNewDocument()) {
		zoom = WriteOptions.zoomFactor;
	} else {
        zoom = ElementUtil.getZoom(
                ((XMLDocument)documentModel.getEditorModel()).getSettings());
	}
	setZoom(zoom);
	updateParagraphList();
}

public void stateChanged(ChangeEvent e) {
    // Reacts only to changes of the style model of the window's current panel, and only while
    // style index zero is selected.
    DocumentStyles styles = ((XMLDocument)getWindow().getCommandSet().getWritePanel().getDocumentModel().getEditorModel()).getStyles();
    if (e.getSource().equals(styles.getStyleModel())
            && getWindow().getCommandSet().getWritePanel().getDocumentModel().getStyleIndex() == 0) {
        updateParagraphList();
    }
}

public void updateParagraphList() {    
    if (documentModel == null || documentModel.getEditorModel() == null) {
        return;
    }

    WriteHost windowContainer = getWindow();
    if (windowContainer == null) {
        return;
    }

    // add to update the ParaListSelect
    ToolBar tb = windowContainer.getPanelAt(2);
    if (tb == null) {
        return;
    }

    JComboBox paraCb = (JComboBox)ComponentFinder.findComponent(tb, "ParaListSelect");
    if (paraCb == null) {
        return;
    }

    String selStyle = (String)paraCb.getSelectedItem();
    
    // The previous choice, or Normal if there was none, is kept without firing events.
    SilentComboBoxUtil.selectItemSilently(paraCb,
            (selStyle == null) ? "Normal" : selStyle);
}

/**
 * Get the zoom value for this documentModel.
 * @return The value of the zoom.
 */
public float getZoom() {
    if (documentModel == null)
        return -1;
    return documentModel.getViewFactory().getRootView(documentModel).getZoom();
}

/**
 * Set the zoom value for this documentModel.
 * @param     zoomFactor The zoom in percent.
 */
public void setZoom(int zoomFactor) {
    if (getWindow() == null) {
        return;
    }
    // Values outside 10 to 500 percent fall back to 100, so the later -1 check never returns.
    if (zoomFactor < 10.0F || zoomFactor > 500.0F) {
        zoomFactor = 100;
    }
    
    if (zoomFactor == -1) {
        return;
    }
    
    if (documentModel == null)
        return;
    
    // The editor takes a factor, so 150 percent becomes 1.5; the rulers take the percent.
    documentModel.setZoom((float)zoomFactor / (float)100);
    horizontalRuler.setZoom(zoomFactor);
    verticalRuler.setZoom(zoomFactor);

    scheduleUpdate();

    ElementUtil.setZoom(
            ((XMLDocument)getDocumentModel().getEditorModel()).getSettings(),
            zoomFactor);

    // The last zoom applied becomes the default for new documents.
    WriteOptions.zoomFactor = zoomFactor;

    // Combo boxes are updated silently so selecting the entry does not fire another zoom change.
    String zoomstr = String.valueOf(zoomFactor) + "%";  //$NON-NLS-1$
    JComboBox[] comboBoxes = getWindow().getRulerCombos();
    for (int i=0; i<comboBoxes.length; i++) {
        if (comboBoxes[i] == null) {
            continue;
        }
        SilentComboBoxUtil.selectItemSilently(comboBoxes[i], zoomstr);
    }
}

/**
 * Gets the document model from the editor pane.
 */
public XMLEditorModel getDocument() {
    return documentModel.getEditorModel();
}

/**
 * Sets the document model for the editor pane.
 * @param   p
 */
public void setDocument(XMLEditorModel p) {
    if (documentModel != null) {
        XMLEditorModel previousDocument = documentModel.getEditorModel();
        if ( previousDocument != null ) {
            previousDocument.removeUndoableEditListener(undoListener);
        }  
    }
    documentModel.setEditorModel(p);
    if ( p != null ) {
        p.addUndoableEditListener(undoListener);
    }    
    
    // Discard the undo history of the previous document.
    resetUndoHistory();
}

/**
 * Returns a temporary name that we can use until the user actually
 * sets one.
 * @return  String The untitled name.
 */
public String createUntitledName() {
    if (getWindow() == null) {
        return null;
    }
    newDocument2 = true;
    StringBuffer sHolder = new StringBuffer(WriteResources2.getString("IDMS_NONAME"));
    sHolder.append(WindowManager.nextSequence());
    return sHolder.toString();
}
                      
/**
 * Updates the window title from the file name.
 */
public void updateWindowTitle(boolean recovered, boolean readonly) {
    readOnly = readonly;
    
    String name = "";
    if (recovered) {
        name = WriteAutoSaver.stripWbfExtension(fileName)+ " "
				+ WriteResources2.getString("IDMS_AR_RECOVERED");
    } else {
        name = PathUtil.getFileName(fileName);
    }
    
    if (readonly) {
        name += (" "+WriteResources2.getString("IDMS_SO_READ_ONLY"));
    }
    
    StringBuffer sHolder = new StringBuffer(name);
    sHolder.append(" - "); //$NON-NLS-1$
    sHolder.append(APP_TITLE);    
    getWindow().setTitle(sHolder.toString());
}

public boolean isReadOnly() {
    return readOnly;
}                      
                      
/**
 * Schedules an update on the event dispatch thread.
 */
public void scheduleUpdate() {
    SwingUtilities.invokeLater(new PanelRefreshTask2(this));
}

private int rulerEnd= 0;
private BasicStroke rulerStroke = new BasicStroke(
    1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL
    , 0.0F, new float[] {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 3.0F}, 0.0F);
private int markerX = -1;

/**
 * Moves the ruler to the position of the caret.
 * @param   ruler       The ruler to update.
 */
private void syncRulerPosition(RulerPanel ruler) {
    
    if (ruler == null) {
        return;
    }
    
    if (documentModel == null) {
        return;
    }
	int selectionEnd = documentModel.getSelectionRange().getDot();

    RangeLookup view = documentModel.getViewFactory().getRootView(documentModel);
    if (!(view instanceof RangeLookup)) {
        return;
    }

    HitInfo hi = view.lookup(selectionEnd, selectionEnd);
    if (hi == null) {
        return;
    }
    
	// The ruler selection moves only when the hit index (the page's column) is within its tab
	// model, and not over a table's cells, which updateRulers selects.
	if (ruler.getTabModel() != null && ruler.getTabModel().size() > hi.selectedIndex && ruler.getMode() != 2) {
		ruler.setSelectedIndex(hi.selectedIndex);
    }
		
    int value = 0;
    if (ruler.getOrientation() == javax.swing.SwingConstants.HORIZONTAL) {
        value = hi.paperStartX;

        // Unless both the default and vertical ruler options are on, the horizontal ruler is
        // shifted left by 20 display units, scaled by the zoom.
        if (!(WriteOptions.defaultRuler
                && WriteOptions.verticalRuler)) {
            value = (int)(value - RulerPanel.toDisplayUnits(20) / getZoom());
        }
    } else if (ruler.getOrientation() == javax.swing.SwingConstants.VERTICAL) {
        value = hi.paperStartY;
    }
    ruler.setScrollPosition(value);
    if (ruler.isVisible()) {
        ruler.repaint();
    }
}

public void updateScrollIncrements() {
    
    if ( textArea == null ) {
        return;
    }              
    
    if (horizontalScrollBar != null) {
        // A page step is the visible size less 10 pixels of overlap, but never below one unit
        // step.
        horizontalScrollBar.setBlockIncrement(
            Math.max(textArea.getWidth() - 10, horizontalScrollBar.getUnitIncrement()));
    }
    if (verticalScrollBar != null) {
        verticalScrollBar.setBlockIncrement(
            Math.max(textArea.getHeight() - 10, verticalScrollBar.getUnitIncrement()));
    }    
}

/**
 * Handles events when the user has clicked on a command button.
 */
public void actionPerformed(ActionEvent e) {
    
    Object source = e.getSource();
    if ( source instanceof TabButton ) {
        tabButton.nextType();
        horizontalRuler.setDefaultTab(tabButton.getTabType());
    }
    else
    if ( source instanceof JButton ) {
        String cmd = e.getActionCommand();
        if (cmd.equals("ViewNormal")) { //$NON-NLS-1$
            setViewMode(10);
        }
        else
        if (cmd.equals("ViewWeb")) { //$NON-NLS-1$
            setViewMode(12);
        }
        else
        if (cmd.equals("ViewPrintLayout")) { //$NON-NLS-1$
            setViewMode(11);
        }
        else
        if (cmd.equals("ViewLayout")) { //$NON-NLS-1$
            setViewMode(10);
        }
        else
        if (cmd.equals("FindPrevious")) { //$NON-NLS-1$
            if (verticalScrollBar == null || documentModel == null) {
                return;
            }
            ElementView view = documentModel.getViewFactory().getRootView(documentModel);
            // The caret page is stepped back; going to page zero is not allowed, so the first page
            // is never reached this way.
            int pageNum = view.getPageIndex(documentModel.getCaretOffset());            
            pageNum--;
            view.getPageCount();
            if (pageNum > 0) {
                int offset = view.getPageStartOffset(pageNum);
                documentModel.moveToOffset(offset);
                verticalScrollBar.setValue(computeScrollValue());
            }
        }
        else
        if (cmd.equals("FindNext")) { //$NON-NLS-1$
            if (verticalScrollBar == null || documentModel == null) {
                return;
            }
            ElementView view = documentModel.getViewFactory().getRootView(documentModel);
            int pageNum = view.getPageIndex(documentModel.getCaretOffset());            
            pageNum++;
            // The next page index may equal the page count.
            if (pageNum <= view.getPageCount()) {
                int offset = view.getPageStartOffset(pageNum);
                documentModel.moveToOffset(offset);
                verticalScrollBar.setValue(computeScrollValue());
            }
        }
    }
}

/**
 * Turns the vertical ruler position into scroll pixels at the current zoom; without a ruler it
 * returns 0.
 */
private int computeScrollValue() {
    if (verticalRuler != null) {
        return (int)(MeasurementValue.convertValue((float)verticalRuler.getScrollPosition(), 5, 0) 
            * getZoom());
    }
    return INDEX_ZERO;
}

public final void focusGained(FocusEvent e) {
	
}

public final void focusLost(FocusEvent e) {
}

/**
 *  Indent or margin, this was changed.
 */
public void onStartChanged(RulerEvent e) {
    applyIndentOrMargin(INDEX_ZERO, e);
}

/**
 *  Indent or margin, this was changed.
 */
public void onLengthChanged(RulerEvent e) {
    applyIndentOrMargin(INDEX_ONE, e);
}

/**
 *  Indent or margin, this was changed.
 */
public void onEndChanged(RulerEvent e) {
    applyIndentOrMargin(INDEX_TWO, e);
}

/**
 * Tab stops changed, apply them.
 */
public void onIndentChanged(RulerEvent e) {
	applyTabStops(INDEX_ZERO, e);
}

/**
 * Tab stops changed, apply them.
 */
public void onOffsetChanged(RulerEvent e) {
	applyTabStops(INDEX_ONE, e);
}

/**
 * Tab stops changed, apply them.
 */
public void onLimitChanged(RulerEvent e) {
	applyTabStops(INDEX_TWO, e);
}

public void onTabStopAdded(RulerEvent e) {
}

public void onTabStopRemoved(RulerEvent e) {
}

/**
 * Tab stop dragging, just set the marker.
 */
public void onTabStopMoved(RulerEvent e) {
	setMarker(e, true);
}

public void onColumnChanged(RulerEvent e) {
    setMarker(e, false);
	horizontalRuler.repaint();
}

public void onSelectionChanged(RulerEvent e) {
	applySelectionChange(e);
}

public void onScaleChanged(RulerEvent e) {
	
	applyScaleChange(e);
}

public void onRulerReset(RulerEvent e) {
	
	XMLDocument dom = (XMLDocument)documentModel.getEditorModel();
	int offset = documentModel.getSelectionRange().getDot();
	int range = documentModel.getSelectionRange().getMark();
	int startOffset = Math.min(offset, range);
	int endOffset = Math.max(offset, range);
	
	int width = e.getIndent();

	CellSelector selectionInfo = CellSelector.getInstance(
			documentModel, getState(), false);
	selectionInfo.adjustTotalWidth(width);
	// The panel reset is deferred to the event dispatch thread so it runs after the ruler event
	// finishes.
	SwingUtilities.invokeLater(new PanelFlushTask(this));
}

private void applySelectionChange(RulerEvent e) {
    if (e.getSource() == null) {
        return;
    }
    
	int start = e.getOffset();
	int end = e.getLimit();
	CellSelector selectionInfo = CellSelector.getInstance(
        documentModel, documentModel.getEditState(), false);

	XMLDocument dom = (XMLDocument)documentModel.getEditorModel();

    // The resize steps run inside one edit so they form a single change; endEdit runs even if a
    // step throws.
    try {
        dom.beginEdit(documentModel.getEditState());
        // An active horizontal ruler resizes the selected cell range; otherwise the column width
        // is applied.
        if (horizontalRuler.isActive()) {
            selectionInfo.resizeCellRange(start, end);
        } else {
            selectionInfo.applyColumnWidth(start, end);
        }
        selectionInfo.applyWidths();
        selectionInfo.applyCellStyles();
    } finally {
        dom.endEdit();
    }

	DocumentEditor kit = (DocumentEditor)documentModel.getDocumentEditor();

	SwingUtilities.invokeLater(new PanelUpdateTask(this));
}

/**
 * Applies the width from the ruler event at the start of the selection.
 */
public void applyScaleChange(RulerEvent e) {
    if (e.getSource() == null) {
        return;
    }

	int width = e.getIndent();

    XMLDocument dom = (XMLDocument)documentModel.getEditorModel();
    int offset = documentModel.getSelectionRange().getDot();
    int range = documentModel.getSelectionRange().getMark();
    int startOffset = Math.min(offset, range);
    int endOffset = Math.max(offset, range);
    {
        CellSelector selectionInfo = CellSelector.getInstance(
                documentModel, getState(), false);
    }
    
    StyleAttributes cellsetting = new StyleAttributes();
    ElementUtil.setWidth(cellsetting, new MeasureValue(width));
    // The new width is applied to the table at the start of the selection only.
    dom.applyTableAttributes(startOffset, cellsetting, false);

	DocumentEditor kit = (DocumentEditor)documentModel.getDocumentEditor();

	SwingUtilities.invokeLater(new PanelRefreshTask(this));
}

/**
 *  Shows or hides the marker line.
 */
private void setMarker(RulerEvent e, boolean active) {
    
    if (active) {
        // While a tab is dragged the marker follows the event start, converted to pixels.
        markerX = RulerPanel.fromDisplayUnits(e.getStart());
    }
    else {
        // Any other ruler change hides the marker.
        markerX = -1;
    }
    repaint();
}

/**
 * Updates the panel's rulers
 */
public void updateRulers(PropertyTable attr, boolean useHorizontal, boolean useLeft, boolean useIndent, boolean useRight, int state) {
    
	PageSetup geo = ElementUtil.getPageSetup(attr);
	int pageWidth = geo.getWidth();
	int pageHeight = geo.getHeight();
	
	int marginLeft = geo.getMargins().left;
	int marginRight = geo.getMargins().right;
	int marginTop = geo.getMargins().top;
	int marginBottom = geo.getMargins().bottom;

	boolean isCellLayout = ElementUtil.isCellLayout(attr);
	boolean isFrameLayout = ElementUtil.isFrameLayout(attr);
	int mode = 0;
	
	if (isCellLayout) {
		mode = 2;
	} else if (isFrameLayout) {
		mode = 3;        
	} else {
		mode = 1;
	}
	
    if (horizontalRuler != null) {
        RulerItemList itemList = new RulerItemList();
		int cellCount = 0;
        if (mode == 1) {
			cellCount = ElementUtil.getColumnCount(attr);
            if (cellCount == 1) {
        	    itemList.add(new RulerItem(marginLeft, pageWidth - marginLeft - marginRight));
            } else {
            	// The widths array alternates column width and gap after it, so column i uses
            	// widths[i*2] and its gap widths[i*2+1]; the last entry is taken as the final
            	// column's width.
            	int[] widths = ElementUtil.getColumnWidths(attr);
				int cellLeft = marginLeft;
	            if (widths == null) {
	            	int gapWidth = ElementUtil.getColumnGap(attr);
					int totalGapWidth = gapWidth * (cellCount - 1);
					// Columns share the printable width minus the gaps between them; with
					// cellCount zero this divides by zero.
					int cellWidth = (pageWidth - marginLeft - marginRight - totalGapWidth) / cellCount;
            	
					// Add all the cells.
					for (int i = 0; i < cellCount - 1; i++) {
						itemList.add(new RulerItem(cellLeft, cellWidth));
						cellLeft += (cellWidth + gapWidth);
					}
	
					// Add the last cell, which has to absorb any roundoff errors.
					int lastCellWidth = pageWidth - marginRight - cellLeft;
					itemList.add(new RulerItem(cellLeft, lastCellWidth));
	        	} else {
					// Add all the cells.
					for (int i = 0; i < cellCount - 1; i++) {
						// Each step moves past one column and the gap that follows it.
						itemList.add(new RulerItem(cellLeft, widths[i * 2]));
						cellLeft += (widths[i * 2] + widths[(i * 2) + 1]);
					}
	
					// Add the last cell.
					itemList.add(new RulerItem(cellLeft, widths[widths.length - 1]));
	        	}
        	}
		}
		else if ( mode == 3) {
			itemList.add(new RulerItem(marginLeft, pageWidth - marginLeft - marginRight));
			// Frame layouts are passed to the ruler as mode -2, not 3.
			mode = -2;
		}
		else {
			// Any layout that is neither column nor frame is handled as a cell layout here, and
			// the ruler receives mode 2.
			mode = 2;

			TableRulerInfo cellProps = ElementUtil.getCellProperties(attr);

			horizontalRuler.setScrollPosition(cellProps.getOffset());
			horizontalRuler.setSelectedColumn(cellProps.getSelectedColumn());
			horizontalRuler.setCellMode(cellProps.isAllSelected());
			
			CellSelector selectionInfo = 
					CellSelector.getInstance(documentModel, 
							state, false);
			horizontalRuler.setSelectedIndex(selectionInfo.getSelectedIndex());
			horizontalRuler.setLength(selectionInfo.getTotalWidth());
			horizontalRuler.setTabOffset(selectionInfo.getTotalSpecCopy());
			horizontalRuler.setTabLayout(selectionInfo.getTableStyle());
			
            // When the whole table is selected, every indent and tab marker is drawn in its
            // inactive colour.
            if (cellProps.isAllSelected()) {
				useHorizontal = false;
				useLeft = false;
				useIndent = false;
				useRight = false;
			}
			cellCount = ElementUtil.getColumnCount(attr);
            if (cellCount == 1) {
				itemList.add(new RulerItem(marginLeft, pageWidth - marginLeft - marginRight));
            } else {
                int[] widths = ElementUtil.getColumnWidths(attr);
				int cellLeft = marginLeft;
	            if (widths == null) {
	            	int gapWidth = ElementUtil.getColumnGap(attr);
					int totalGapWidth = gapWidth * (cellCount - 1);
					int cellWidth = (pageWidth - marginLeft - marginRight - totalGapWidth) / cellCount;
            	
					// Add all the cells.
                    int index;
					for (index = 0; index < cellCount - 1; index++) {
						itemList.add(new RulerItem(cellLeft, cellWidth));
						cellLeft += (cellWidth + gapWidth);
					}
	
					// Add the last cell, which has to absorb any roundoff errors.
					int lastCellWidth = pageWidth - marginRight - cellLeft;
					itemList.add(new RulerItem(cellLeft, lastCellWidth));
	        	} else {
					// Add all the cells.
                    int index;
					for (index = 0; index < cellCount - 1; index++) {
						itemList.add(new RulerItem(cellLeft, widths[index * 2]));
						cellLeft += (widths[index * 2] + widths[(index * 2) + 1]);
					}
	
					// Add the last cell.
					itemList.add(new RulerItem(cellLeft, widths[widths.length - 1]));
	        	}
        	}
        	
	        WriteEditorPane pane = getDocumentModel();
            {
                XMLDocument doc = (XMLDocument)pane.getEditorModel();
                // The layout is invalidated after reading the cell widths so the table is laid out
                // again with the ruler values.
                doc.invalidateLayout(pane.getEditState());
            }
		}
		setupRuler( horizontalRuler, pageWidth, itemList, mode);
        
        DocumentStyles2 styles = getDocument() != null ? ((XMLDocument)getDocument()).getStyles() : null;
		horizontalRuler.setModel( ElementUtil.getRulerModel(attr, styles));
		horizontalRuler.setHangingOffset( ElementUtil.collectWithParents(attr, styles));
        horizontalRuler.setLeftIndent( ElementUtil.getLeftIndent(attr, styles));
		horizontalRuler.setRightIndent( ElementUtil.getRightIndent(attr));
		horizontalRuler.setGridInterval( ElementUtil.getGridInterval(((XMLDocument)getDocument()).getSettings()));
        horizontalRuler.setTabColor(useHorizontal ? Color.black
                : Color.orange);
        horizontalRuler.setLeftColor(useLeft ? RulerPanel.LINE_COLOR
                : RulerPanel.FACE_COLOR);
        horizontalRuler.setIndentColor(useIndent ? RulerPanel.LINE_COLOR
                : RulerPanel.FACE_COLOR);
        horizontalRuler.setRightColor(useRight ? RulerPanel.LINE_COLOR
                : RulerPanel.FACE_COLOR);
    }
    
    if (verticalRuler != null) {
        RulerItemList itemList = new RulerItemList();
        itemList.add(new RulerItem(marginTop, pageHeight - marginTop - marginBottom));
        setupRuler(verticalRuler, pageHeight, itemList, 0);
	}
    
    scheduleUpdate();
}

    public void updateRulers(PropertyTable attr, boolean useHorizontal, boolean useLeft, boolean useIndent, boolean useRight) {
        updateRulers(attr, useHorizontal, useLeft, useIndent, useRight, getDocumentModel().getEditState());
    }

public void adjustmentValueChanged(AdjustmentEvent e) {
	
    // Scroll events before the rulers and model exist are ignored.
    if (documentModel == null || horizontalRuler == null || verticalRuler == null) 
        return;

    Adjustable adjustable = e.getAdjustable();
    if (adjustable == horizontalScrollBar) {
        // The scroll value is converted to ruler units and used as the ruler's offset.
        horizontalRuler.setLeftPadding(toScrollValue(e.getValue()));
        if (horizontalRuler.isVisible()) {
            horizontalRuler.repaint();
        }
    } else if (adjustable == verticalScrollBar) {
        verticalRuler.setLeftPadding(toScrollValue(e.getValue()));
        if (verticalRuler.isVisible()) {
            verticalRuler.repaint();
        }
    }    
}

/**
 * Initializes components.
 */
private void initComponents(WriteEditorPane pane) {
	
	setLayout(new EditorLayout()); 
	tabButton = new TabButton();
	// One step sets the initial tab type before the button is shown.
	tabButton.nextType();
	tabButton.setPreferredSize(new Dimension(20, 20));
	tabButton.addActionListener(this);
	
    horizontalScrollBar = new JScrollBar(javax.swing.SwingConstants.HORIZONTAL);
    horizontalScrollBar.addAdjustmentListener(this);
    verticalScrollBar = new JScrollBar(javax.swing.SwingConstants.VERTICAL);
    verticalScrollBar.addAdjustmentListener(this);
    horizontalScrollBar.setVisible(WriteOptions.showHScrollBar);
    verticalScrollBar.setVisible(WriteOptions.showVScrollBar);

	horizontalRuler = new RulerPanel(0, 0, 
            pane, this);
    horizontalRuler.setPreferredSize(new Dimension(20, 20));
	horizontalRuler.addRulerListener(this);

	verticalRuler = new RulerPanel(1, 0, 
            pane, this);
    verticalRuler.setPreferredSize(new Dimension(20, 20));
	verticalRuler.addRulerListener(this);

	// The model is installed before the scroll panel is built so the panel gets the current pane.
	setDocumentModel(pane);

    textArea = new ScrollPanel(horizontalScrollBar, verticalScrollBar, documentModel);

	JButton b3 = createButton("ViewPrintLayout");
	
    dividerBox = new DividerBox();
    dividerBox.setVisible(false);

    add(dividerBox, "DividerBox"); //$NON-NLS-1$
    add(textArea,"TextArea");   //$NON-NLS-1$
    add(horizontalRuler,"HorizontalRuler");         //$NON-NLS-1$
    add(verticalRuler,"VerticalRuler");            //$NON-NLS-1$
    add(tabButton,"TabButton");                 //$NON-NLS-1$
    add(horizontalScrollBar, "HorizontalScroll"); //$NON-NLS-1$
    add(verticalScrollBar, "VerticalScroll");    //$NON-NLS-1$

	add(b3, "HorizontalButtons");        //$NON-NLS-1$

	setBorder(BorderFactory.createLoweredBevelBorder());
}
    
    static Class panelClass;

    private JButton createButton(String name) {

        String imageName = new StringBuffer("/com/tf/write/").append("ui/image/").append(name).append(".gif").toString();
        JButton butt = new JButton(
                com.tf.common.swing.IconLoader.loadIcon(imageName,
                (panelClass == null) ? (panelClass = loadClass("com.tf.write.WritePanel")) : panelClass));

        butt.setPreferredSize(new Dimension(ICON_SIZE, ICON_SIZE));
	    butt.setActionCommand(name);
	    butt.addActionListener(this);
        return butt;
    }

/**
 * Returns a boolean true if and only if the component is visible.
 */
private boolean isVisibleComponent(Component c) {
    if (c != null && c.isVisible()) {
        return true;
    }
    return false;
}    

/**
 * Converts a scroll bar value to the ruler's coordinates.
 */
private int toScrollValue(int value) {
    return MeasurementValue.convertToInt(5, value);
}                

/**
 * Sets up a ruler panel.
 * @param ruler
 * @param extent
 * @param items
 * @param mode
 */
private void setupRuler(RulerPanel ruler, int extent, RulerItemList items, int mode) {
    
    ruler.setUnit(WriteOptions.currentUnits);
    ruler.setLength(extent);
	ruler.setTabs(items, mode);
	// The ruler is moved to the caret after its tabs are set, so the selection index checks the
	// new tab model.
	syncRulerPosition(ruler);
}

/**
 * Applies tabs over the selected range.
 * @param mode
 * @param e
 */
private void applyTabStops(int mode, RulerEvent e) {
    
    if (e.getSource() == null) {
        return;
    }
    // The rulers show the tabs from the document once the change is made.
    SwingUtilities.invokeLater(new PanelFlushTask(this));
    
	TabStop tab = (TabStop)e.getSource();
	XMLDocument dom = (XMLDocument)documentModel.getEditorModel();
	int selectionEnd = documentModel.getSelectionRange().getDot();
	int selectionStart = documentModel.getSelectionRange().getMark();
	int startOffset = Math.min(selectionEnd, selectionStart);
	int endOffset = Math.max(selectionEnd, selectionStart);

	int offset = startOffset;

 	// A do-while so a collapsed selection (start equals end) still updates the paragraph holding
 	// the caret.
 	do {
	    Element modifier = dom.getParagraphAt(offset);
  		PropertyTable attr = modifier.getProperties();
		StyleAttributes cellModifier = new StyleAttributes();
		boolean isResizePossible = false;

		TabStopList tabs = null;
  		// Mode zero adds the dragged tab to a copy of the paragraph's tabs, leaving the stored
  		// list unchanged until applied.
  		if (mode == INDEX_ZERO) {                    
			
            TabStopList list = ElementUtil.getTabStops(attr);
            if (list == null) {
                tabs = new TabStopList();
            } else {
                tabs = list.copy();
            }
			
  			tabs.addTab(tab);
  			isResizePossible = true;
			
  		} else if ( mode == INDEX_ONE) {
            // A tab with leader zero is moved in place: the tab at the drag start position is
            // replaced; if none is found nothing is applied.
            if (tab.getLeader() == INDEX_ZERO) {
    			tabs = ElementUtil.getTabStops(attr);	// Get the current tabs
                if (tabs != null) {
    	    		tabs = tabs.copy();
                }
                if (tabs != null) {
	  				int tabIndex = tabs.indexOfPosition(e.getStart());
	  				if (tabIndex != -1) {
	  					// Overwrite it with the new tab.
	  					tabs.setTab(tabIndex, tab);
	  					isResizePossible = true;
	  				}
                }
  			} else {
                TabStopList list = ElementUtil.getTabStops(attr);
                if (list != null) {
                    list = list.copy();
                }
                if (list == null) {
                    tabs = new TabStopList();
                } else {
                    tabs = list.copy();
                }
				// Create the default tab
				TabStop indentTab = new TabStop();
				indentTab.setPosition(e.getStart());
				indentTab.setAlignment(6);
                indentTab.setLeader(INDEX_ZERO);
  				tabs.addTab(indentTab);
				
				// Create a copy of the tab that was moved.
				TabStop indentedTab = tab.copy();
				if (indentedTab.getAlignment() == 5) {
					indentedTab.setAlignment(0);
				}
                indentedTab.setLeader(INDEX_ZERO);
  				tabs.addTab(indentedTab);
  				isResizePossible = true;
			}
			
  		} else if ( mode == INDEX_TWO) {
            // A tab with leader zero is removed by its position; other tabs are replaced by a
            // default tab at their own position.
            if (tab.getLeader() == INDEX_ZERO) {
                tabs = ElementUtil.getTabStops(attr);
                if (tabs != null) {
                    tabs = tabs.copy();
                }
                if (tabs != null) {
	  				int tabIndex = tabs.indexOfPosition(e.getStart());
	  				if (tabIndex != -1) {
	  					tabs.removeTab(tabIndex);
	  					isResizePossible = true;
	  				}	    
                }
  			} else {
                TabStopList list = ElementUtil.getTabStops(attr);
                if (list != null) {
                    list = list.copy();
                }
                if (list == null) {
                    tabs = new TabStopList();
                } else {
                    tabs = list.copy();
                }
				// Create the default tab
				TabStop indentTab = new TabStop();
				indentTab.setPosition(tab.getPosition());
				indentTab.setAlignment(6);
                indentTab.setLeader(INDEX_ZERO);
  				tabs.addTab(indentTab);
  				isResizePossible = true;
			}           
        }    
        // Only paragraphs whose tab list actually changed receive new attributes.
        if (isResizePossible) {
            ElementUtil.setTabStops(cellModifier, tabs);
            dom.applyParagraphAttributes(modifier.getStartOffset(), 1, cellModifier, false);
        }

		// If the paragraph ends at the current offset, stepping by one keeps the loop moving;
		// otherwise the next pass starts at the following paragraph.
		if (offset == modifier.getEndOffset()) {
			// Avoid infinite loop.
			offset += 1;
		} else {
			// Go to next modifier.
			offset = modifier.getEndOffset();
		}
			
	} while (offset < endOffset);
}
	
/**
 * Apply an indent change to the paragraph.
 */
private void applyIndentOrMargin(int mode, RulerEvent e) {
    
    Object source = e.getSource();
    if (source == null) {
        return;
    }
    // The rulers show the indents from the document once the change is made.
    SwingUtilities.invokeLater(new PanelFlushTask(this));

    // The event source carries the new indent value as an Integer.
    int value = ((Integer)source).intValue();
    
	XMLDocument dom = (XMLDocument)documentModel.getEditorModel();
	Rangeable reps[] = documentModel.getSelectedRanges();
    DocumentStyles2 styleSheet = getDocument() != null ? ((XMLDocument)getDocument()).getStyles() : null;
	// A multi-range selection is applied range by range and the caret selection is then ignored.
	if (reps != null && reps.length > 0) {	// New style selection...
		for (int i=0; i<reps.length; i++) {
			applyToRange(mode, value, reps[i].getStart(), reps[i].getEnd());
		}
		return;
	}
    
	int offset = documentModel.getSelectionRange().getDot();
	int range = documentModel.getSelectionRange().getMark();
	int startOffset = Math.min(offset, range);
	int endOffset = Math.max(offset, range);

	offset = startOffset;
 	do {
		
		Element modifier = dom.getParagraphAt(offset);
		PropertyTable attr = modifier.getProperties();
		StyleAttributes cellModifier = new StyleAttributes();
		
		// Attributes are written only when the value differs, so unchanged paragraphs create no
		// edit.
		boolean isSameValue = false;
		if ( mode == INDEX_ZERO) {
		    // Mode zero compares with the inherited hanging offset, mode one with the left indent
		    // including styles, mode two with the right indent of the paragraph alone.
		    isSameValue = (value == ElementUtil.collectWithParents(attr, styleSheet));
		    if ( !isSameValue )
                ElementUtil.setHangingOffset(cellModifier, value);
		} else if ( mode == INDEX_ONE ) {
		    isSameValue = (value == ElementUtil.getLeftIndent(attr, styleSheet));
		    if ( !isSameValue )
                ElementUtil.setLeftIndent(cellModifier, value);
		} else if ( mode == INDEX_TWO) {
		    isSameValue = (value == ElementUtil.getRightIndent(attr));
		    if ( !isSameValue )
                ElementUtil.setRightIndent(cellModifier, value);
		}
		if (!isSameValue) {
			dom.applyParagraphAttributes(modifier.getStartOffset(), 1, cellModifier, false);
		}

		if (offset == modifier.getEndOffset()) {
			// Avoid infinite loop.
			offset += 1;
		} else {
			// Go to next modifier.
			offset = modifier.getEndOffset();
		}	
			
	} while (offset < endOffset);
}

/**
 * Applies indent changes to the specified range.
 */
private void applyToRange(int mode, int value, int offset, int range) {

	XMLDocument dom = (XMLDocument)documentModel.getEditorModel();
    DocumentStyles2 styleSheet = getDocument() != null ? ((XMLDocument)getDocument()).getStyles() : null;
    
	int startOffset = offset;
	int endOffset = range;

	offset = startOffset;
 	// A do-while, so an empty range still updates the paragraph at its start.
 	do {
		Element modifier = dom.getParagraphAt(offset);
		PropertyTable attr = modifier.getProperties();
		StyleAttributes cellModifier = new StyleAttributes();
		
		boolean isSameValue = false;
		if ( mode == INDEX_ZERO) {
		    isSameValue = (value == ElementUtil.collectWithParents(attr, styleSheet));
		    if ( !isSameValue )
                ElementUtil.setHangingOffset(cellModifier, value);
		} else if ( mode == INDEX_ONE ) {
		    isSameValue = (value == ElementUtil.getLeftIndent(attr, styleSheet));
		    if ( !isSameValue )
                ElementUtil.setLeftIndent(cellModifier, value);
		} else if ( mode == INDEX_TWO) {
		    isSameValue = (value == ElementUtil.getRightIndent(attr));
		    if ( !isSameValue )
                ElementUtil.setRightIndent(cellModifier, value);
		}
		if (!isSameValue) {
			dom.applyParagraphAttributes(modifier.getStartOffset(), 1, cellModifier, false);
		}

		if (offset == modifier.getEndOffset()) {
			// Avoid infinite loop.
			offset += 1;
		} else {
			// Go to next modifier.
			offset = modifier.getEndOffset();
		}	
			
	} while (offset < endOffset);
}

public void propertyChange(PropertyChangeEvent pce) {
	
	// On a document swap, the history is cleared and the undo listener moved; both old and new
	// values must be non-null.
	if ( pce.getPropertyName().equals("document") ) {
		
		XMLEditorModel oldDocument = (XMLEditorModel)pce.getOldValue();
		XMLEditorModel document = (XMLEditorModel)pce.getNewValue();
        resetUndoHistory();
        oldDocument.removeUndoableEditListener(undoListener);
        document.addUndoableEditListener(undoListener);
    }
}

/**
 * Sets the editor state.
 * @param   state
 */
public void setState(int state) {
    this.state = state;
}

/**
 * Gets the editor state.
 * @return  int state
 */
public int getState() {
	return state;
}


private static Class listenerClass;

public void addListener(com.tf.write.text.xml.event.PanelAttributesListener listener) {
	listenerList.add(
        (listenerClass == null) ? (listenerClass = loadClass("com.tf.write.text.xml.event.PanelAttributesListener")) : listenerClass
        , listener);
}

public void removeListener(com.tf.write.text.xml.event.PanelAttributesListener listener) {
	listenerList.remove(
        (listenerClass == null) ? (listenerClass = loadClass("com.tf.write.text.xml.event.PanelAttributesListener")) : listenerClass
        , listener);
}

public com.tf.write.text.xml.event.PanelAttributesListener[] getListeners() {
    return (com.tf.write.text.xml.event.PanelAttributesListener[])listenerList.getListeners(
        (listenerClass == null) ? (listenerClass = loadClass("com.tf.write.text.xml.event.PanelAttributesListener")) : listenerClass);
}

/** The registered listeners */
protected ListenerList listenerList = new ListenerList();    

protected void fireAttributesChanged(PropertyTable attr) {
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i >= 0; i-=2) {
        if (listeners[i]==((listenerClass == null) ? (listenerClass = loadClass("com.tf.write.text.xml.event.PanelAttributesListener")) : listenerClass)) { 
            
            ((com.tf.write.text.xml.event.PanelAttributesListener)listeners[i+1]).attributesChanged(attr);
        }
    }
}

///// WriteCommands //////////////

/** Does an undo. */
public void undo() {
    undoAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Undo")); //$NON-NLS-1$
}

/** Does a redo. */
public void redo() {
    redoAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Redo")); //$NON-NLS-1$
}

/** Is there anything to undo? */
public boolean canUndo() {
    return undoManager.canUndo();
}

/** Is there anything to redo? */
public boolean canRedo() {
    return undoManager.canRedo();
}

/**
 * Clears all edits and refreshes both actions so their enabled state matches the empty history.
 */
protected void resetUndoHistory() {
    undoManager.discardAllEdits();
    undoAction.updateUndoState();
    redoAction.updateRedoState();
}

static RulerPanel getHorizontalRuler(WritePanel p) {
	return p.horizontalRuler;
}

static void syncRulerPosition(WritePanel p, RulerPanel ruler) {
	p.syncRulerPosition(ruler);
}

static RulerPanel getVerticalRuler(WritePanel p) {
	return p.verticalRuler;
}

static WriteEditorPane getModel(WritePanel p) {
	return p.documentModel;
}

    /**
     * A missing class is turned into an error instead of a checked exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

/** The panel holds a document in its host while it is active. */
private void attachHost(WriteHost host) {
    active = true;
}

private void detachHost(WriteHost host) {
    active = false;
}

static UndoManager getUndoManager(WritePanel p) {
    return p.undoManager;
}

static UndoAction getUndoAction(WritePanel p) {
    return p.undoAction;
}

static RedoAction getRedoAction(WritePanel p) {
    return p.redoAction;
}

}
