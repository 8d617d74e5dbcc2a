/*
 * The main editor window. The constructor loads the resource tables, builds the command map and
 * key bindings from the accelerator table, and calls initialize, which creates eight toolbars, the
 * document container, the styles side panel, the menu bar and the status bar, then restores the
 * window bounds and may open a file. A static frame counter and static bounds and settings are
 * shared by every window under a lock on the counter, and they decide which window loads and saves
 * the shared options. Closing runs from windowClosing through confirmAndClose to updateAllViews,
 * which decrements the counter, saves settings and disposes the frame; auto-save, recovery of .wbf
 * files and drag-and-drop opening are also coordinated here.
 */
package com.tf.write;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.ManagedWindow;
import com.tf.common.control.ToolItem;
import com.tf.common.control.CustomMenuBar;
import com.tf.common.control.SubMenu;
import com.tf.common.control.CheckableItem;
import com.tf.common.control.DialogUtil;
import com.tf.common.control.ToolBar;
import com.tf.common.dlgs.RecoveryDialog;
import com.tf.common.manager.PathManager;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.AboutDialogs;
import com.tf.common.util.PreferenceStore;
import com.tf.common.util.UrlUtil;
import com.tf.drawing.DialogCallback;
import com.tf.io.XFile;
import com.tf.write.action.Save;
import com.tf.write.action.WriteAutoRecovery;
import com.tf.write.action.WriteAutoSaveTimer;
import com.tf.write.action.WriteAutoSaver;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.ui.CommandBarTables;
import com.tf.write.ui.DrawingToolMenu;
import com.tf.write.ui.MenuBarBuilder;
import com.tf.write.ui.ToolbarFactory;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.StatusBar;
import com.tf.write.ui.control.StylesDialog;
import com.tf.write.ui.dlg.SaveDialog;
import com.tf.write.util.FileSorter;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The frame is its own window, focus, component and drop-target listener. It registers for
 * overwrite-mode property changes in windowOpened and unregisters in updateAllViews.
 */
public class WriteFrame extends ManagedWindow
implements WriteHost, ActionListener, WindowFocusListener,
		   WindowListener, ComponentListener, WriteCommands, PropertyChangeListener, DropTargetListener
{
	/**
	 * The clone's active write panel is given the same document object as the source's active
	 * panel, through the source argument that initialize receives.
	 */
	public static WriteFrame createClone(WriteFrame source) {
		return new WriteFrame(source);
	}

    public WriteFrame(WriteFrame source) {
        this(ResourceManager.getString("@@TFWRITE@@"), null, source);
    }

    public WriteFrame() {
        this(ResourceManager.getString("@@TFWRITE@@"), null, null);
    }

    public WriteFrame(String frameName, String fileName) {
        this(frameName, fileName, null);
    }

    /**
     * Order matters: initCommands must run before applyAccelerators, which looks up each action in
     * commandMap. The counter must be raised before initialize, whose check counter <= 1 then
     * holds only for the first live window.
     */
    public WriteFrame(String frameName, String fileName, WriteFrame source) {
        super(frameName);

        // Created before anything else so that the handlers built during initialize can use the
        // action manager.
        stateHandler = new WriteActionManager(this);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        Image imgSplash = null;
        Window splashWindow = null;
        synchronized (frameCount) {
            frameCount.value += 1;
        }

        // initialize resources
        try {
            // Each loader returns false on failure. The first failure throws and skips the later
            // loaders; the catch only prints and flags the failure, so construction still goes on.
            if (!WriteActionTable.loadDefaultResources()) {
                throw new Exception ("[ERROR - Write:WriteFrame] WriteActionResource resource initialization failed.");
            }
            if(!WriteResources2.initResources()) {
                throw new Exception ("[ERROR - Write:WriteFrame] WriteResource, WriteDialogResource initialization failed.");
            }
            if(!WriteResources.loadResources()) {
                throw new Exception ("[ERROR - Write:WriteFrame] WriteResource, ApplicationResource initialization failed.");
            }
        }
        catch (Exception e) {

        	e.printStackTrace();

            FeatureFlags.setFailed(this, true);
        }

        // initialize the command map
        initCommands();

        applyAccelerators();

    	// build key bindings
    	buildInputMap();

        // initialize the font lists
        FontRegistry.initFontLists();

        // initialize the window
        initialize(fileName, source);

        // register listeners
        addWindowListener(this);
        addWindowFocusListener(this);
        addComponentListener(this);

        // restoreBounds reads the static savedBounds left by an earlier window, which is null for
        // the first one. This window's bounds then become the bounds the next new window starts
        // from.
        restoreBounds();
        savedBounds = getBounds();

        // dispose the splash window
        if (FeatureFlags.enabled) {
            if (splashWindow != null) {
                splashWindow.setVisible(false);
            }
            if (imgSplash != null) {
                imgSplash.flush();
                imgSplash = null;
            }
            splashWindow = null;
        }

        // open a document
        if (fileName != null) {
            // The file is opened only when a name was given to the constructor; without one the
            // window is left for a later open call.
            File_.openFile(getCommandSet().getDocument(), fileName);
        }

        // The counter includes this window, so a value of 1 means it is the only live window. Only
        // then does a later open(null) offer the auto-recovery dialog.
        if (getPageCount() == 1) {
            recoveryRequested = true;
        }
    }


    //-----------------------------------------------------------------------
    //
    //  Auto-save support
    //
    //-----------------------------------------------------------------------

    private WriteActionManager stateHandler;
    /**
     * Returns the action manager built in the constructor, not the status bar component.
     */
    public WriteActionManager getStatusBar() {
        return stateHandler;
    }

    /**
     * auto-save timer
     */
    private WriteAutoSaveTimer autoSaveTimer;
    private WriteAutoSaver autoSaver;

    /**
     * Creates one saver and one timer per frame on the first call, using
     * WriteOptions.autoSaveTerm, and reuses them on later calls. A running timer is stopped before
     * it is attached to doc, so the timer is left stopped here.
     */
    public void applySection(XMLEditorModel doc) {
        if (autoSaveTimer == null) {
            autoSaver = new WriteAutoSaver(this);
            autoSaveTimer = new WriteAutoSaveTimer(autoSaver, WriteOptions.autoSaveTerm);
        }
        if (autoSaveTimer.isRunning()) {
            autoSaveTimer.stop();
        }
        doc.setAutoSaveTimer(autoSaveTimer);
    }

    /**
     * Does nothing until applySection has created the timer; the timer is stopped only, and its
     * interval is kept.
     */
    public void saveLayout() {
        if (autoSaveTimer != null && autoSaveTimer.isRunning()) {
            autoSaveTimer.stop();
        }
    }

    /**
     * The auto-save interval in minutes. This does nothing until the timer exists. An interval of 0
     * also stops the timer, but only when the interval actually changes.
     */
    public void setCurrentPage(int minutes) {
        if (autoSaveTimer == null) {
            return;
        }
        // Example: interval 10 and minutes 0 set the interval to 0 and stop the timer. A later
        // call with 5 sets the interval to 5 but does not restart the timer.
        if (autoSaveTimer.getInterval() != minutes) {
            autoSaveTimer.setInterval(minutes);
            if (minutes == 0) {
                autoSaveTimer.stop();
            }
        }
    }

    /**
     * With no timer this returns 0, the same value a disabled interval gives.
     */
    public int getCurrentPage() {
        if (autoSaveTimer != null) {
            return autoSaveTimer.getInterval();
        }
        return 0;
    }

    //-------------------------------------------------------------------
    //
    //  initialization
    //
    //-------------------------------------------------------------------

    private static String IMAGE_PATH = "com/tf/write/ui/image/";


    /**
     * The index must lie in 0 to 7, the slots that initialize fills. The same slots are read by
     * getPanelAt, refreshUi and updateMenus.
     */
    public void setStatusIndicator(int index, boolean visible) {
        toolBars[index].setVisible(visible);
    }

    public ToolBar getPanelAt(int index){
    	return toolBars[index];
    }

    /**
     * Returns the number of toolbar slots, which is 8 after initialize.
     */
    public int getZoomLevel() {
    	return toolBars.length;
    }

    public StatusBar getSizeControl() {
    	return statusBar;
    }

    /**
     * Shows or hides the status bar component.
     */
    public void setToolbarVisible(boolean visible) {
        statusBar.setVisible(visible);
    }

    /**
     * The guard chain checks each link for null before the cast. When the document is modified, a
     * new saver separate from the frame's timer is run once, right away, on the calling thread.
     */
    public void saveEnforcelyWhenSystemShuttingDown() {
		if (getCommandSet() != null &&
			getCommandSet().getWritePanel() != null &&
			getCommandSet().getWritePanel().getDocumentModel() != null &&
			((BreakModel)getCommandSet().getWritePanel().getDocument()).isModified())
		{
			WriteAutoSaver autoSaver = new WriteAutoSaver(this);
			autoSaver.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "AutoSave"));
		}
    }

    /**
     * Passes the flag on to the document area as its read-only state.
     */
    public void setRulerVisible(boolean visible) {
        documentArea.setReadOnly(visible);
    }

    public WriteOptions getController() {
        return this.options;
    }

    /**
     * Walks the document zoom combo and then the preview zoom combo, and returns the rate actually
     * shown, or -1. The first null combo ends the walk with -1, so a missing document combo leaves
     * the preview combo untouched.
     */
    public float clampZoom(float zoomRate) {
        JComboBox[] combos = getRulerCombos();
        for (int i = 0; i < combos.length; i++) {
            JComboBox combo = combos[i];
            if (combo == null) {
                return -1;
            }
            // A rate of -1 clears the first combo's selection and returns before the second combo
            // is reached.
            if (zoomRate == -1) {
                SilentComboBoxUtil.selectIndexSilently(combo, -1);
                return -1;
            }
            // Out-of-range rates fall back to 100%. Example: 7.0 becomes 1.0 and is shown as
            // "100%", and the method returns 1.0.
            if (zoomRate < 0.1f || zoomRate > 5.0f) {
                zoomRate = 1.0f;
            }
            // Example: 0.7 gives "70%", which matches a preset from initZoomBoxes and is selected
            // by index. 0.33 gives "33%", which matches nothing and is put in as item text.
            String strZoomRate = String.valueOf(Math.round(zoomRate * 100)) + "%";
            int idx = -1;
            for (int j = 0; j < combo.getItemCount(); j++) {
                if (combo.getItemAt(j).toString().equalsIgnoreCase(strZoomRate)) {
                    idx = j;
                    break;
                }
            }
            if (idx != -1) {
                SilentComboBoxUtil.selectIndexSilently(combo, idx);
            } else {
                SilentComboBoxUtil.selectItemSilently(combo, strZoomRate);
            }
        }
        return zoomRate;
    }

    public WritePanelContainer getCommandSet() {
        return this.documentArea;
    }

    /**
     * Does nothing before initialize has created the side panel. It also keeps the "Style"
     * checkable item in toolbar 2 in step with the panel; initialize ends with a call here so that
     * the panel starts hidden.
     */
    public void setWrapMode(boolean visible) {
        if (sidePanel != null) {
            sidePanel.setVisible(visible);
            ((CheckableItem) (Object) ComponentFinder.findComponent(getPanelAt(2), "Style")).setSelected(visible);
        }
    }

    public StylesDialog getStyleControl() {
        return this.sidePanel;
    }

    /**
     * Stops auto-save, deletes the auto-save file and closes the document panel. It then refreshes
     * the window menu, resets the title to the application name and clears the shared format
     * object pools.
     */
    public void resetView() {
        saveLayout();
    	restoreLayout();
        documentArea.closePanel();
        MenuBarBuilder.updateWindowMenu(this);
        setTitle(ResourceManager.getString("@@TFWRITE@@"));
        repaint();
        com.tf.write.text.xml.view5.format.FormatObjectPool.clearPools();
    }

    /**
     * The auto-save file is deleted only when applySection has created a saver for this frame.
     */
    public void restoreLayout() {
        if (autoSaver != null) {
            autoSaver.deleteAutoSaveFile();
        }
    }

    /**
     * Reads the live window count shared by all frames, under the counter's lock.
     */
    public int getPageCount() {
        synchronized (frameCount) {
            return frameCount.value;
        }
    }

    /**
     * retrieves the saved size
     */
    public Dimension getSavedSize() {
        return savedSize;
    }
    /**
     * retrieves the saved position
     */
    public Point getSavedLocation() {
        return savedLocation;
    }

    public boolean isOpening() {
        return isOpening;
    }

    /**
     * Tears a frame down. Bounds are saved first, and the counter then drops by one. Settings are
     * written whenever it falls to 1 or below: with three windows, closing the first gives 2 and
     * saves nothing, the next gives 1 and saves, and the last gives 0 and saves again.
     */
    public void updateAllViews() {
        // clear the formatObjectPools
        com.tf.write.text.xml.view5.format.FormatObjectPool.clearPools();

        // save the window bounds
        WriteOptions.saveWindowBounds((ManagedWindow) this);

        synchronized (frameCount) {
            frameCount.value -= 1;
            if (frameCount.value <= 1) {
                options.saveSettings(this);
                saveSettings();
                // Clearing the static bounds makes the next new window compute its bounds from
                // options again, instead of being centered at the old size.
                savedBounds = null;
            }
        }
        if (WindowManager.isEmpty()) {
        	WindowManager.sequence = 0;
        }

        // Auto-save is stopped and its file deleted before dispose, so no timer tick runs against
        // a closed frame.
        saveLayout();
        restoreLayout();

        OverwriteMode.removeListener(this);

        FeatureFlags.setFailed(this, false);

        dispose();

        // Runs after dispose; a container that still holds a panel is reset so that its document
        // is closed.
        if(!documentArea.isEmpty()) {
            resetView();
        }
    }


    /**
     * Updated by storeBounds only while some corner of the window is on screen. The getters return
     * these same objects, so callers see later moves.
     */
    private Point savedLocation = new Point();
    private Dimension savedSize = new Dimension();
    /**
     * Holds one ResourceAction per entry of commandNames, keyed by name, and gets accelerators
     * from applyAccelerators.
     */
    private ActionMap2 commandMap;
    /**
     * A standalone key map built in buildInputMap from the accelerator table, returned by
     * getInputMap.
     */
    private InputMap keyBindings;

    private WriteOptions options;

    private Container toolBarPanel;
    private Container spareContainer;
    private WritePanelContainer documentArea;
    private ToolBar[] toolBars;
    private StatusBar statusBar;

    private StylesDialog sidePanel;
    private DialogCallback drawingHandler;

    /**
     * Set when WINDOW_CLOSING arrives so that a repeated close event is swallowed, and cleared at
     * the end of confirmAndClose or in the dirty branch of windowClosing.
     */
    private boolean isClosing;
    private boolean isOpening;
    /**
     * Set on paths where the window stays open: a cancel in either save prompt, or a dirty editor
     * pane in windowClosing. terminate reports it as 1.
     */
    private boolean exitRequested;

    /**
     * The combo fields are filled lazily by their getters through findComboBox.
     */
    private JComboBox fontSizeBox;
    private JComboBox fontNameBox;
    private JComboBox paraListBox;
    private JComboBox documentZoomBox;
    private JComboBox previewZoomBox;
    private JComboBox outlineLevelBox;

    /**
     * Set in the constructor only for the sole live window, and cleared at the end of the first
     * open call.
     */
    private boolean recoveryRequested = false;

    // counts the frames
    private static Int frameCount = new Int(0);
    /**
     * Holds the bounds of the last window created and is shared by all frames. A new window copies
     * them and is then centered.
     */
    private static Rectangle savedBounds = null;

    /**
     * Every new window replaces this shared store in loadSettings, and it is written back by
     * saveSettings from updateAllViews.
     */
    private static PreferenceStore settings;

    /**
     * Holds the indices of the toolbars that refreshUi hid, so that updateMenus can show them
     * again; it stays null until refreshUi first runs.
     */
    private ArrayList hiddenToolBars = null;
    private boolean rulerVisible = true;
    private boolean sidePanelWasVisible = false;

    private boolean isDocumentModified() {
        return ((BreakModel)this.getCommandSet().getWritePanel().getDocument()).isModified();
    }

    public static PreferenceStore getSettings() {
        return settings;
    }
    /**
     * Creates an empty settings file in the config directory if none exists. An IOException only
     * prints and flags the failure, after which the store is still created and loaded.
     */
    private void loadSettings() {
    	String filepath = PathManager.getInstance().getConfigDirectory() + File.separator + "jcomposer.ini";
    	File file = new File(filepath);
    	try {
	    	if (!file.exists()) {
				file.createNewFile();
			}
    	} catch (IOException e) {
			e.printStackTrace();
			FeatureFlags.setFailed(this, true);
    	}
        settings = new PreferenceStore(filepath, "JComposer");
        settings.load();
    }
    private void saveSettings() {
        settings.save();
    }

    /**
     * Each option adds its own bit: both set give both maximize bits, and neither gives 0.
     */
    public void updateWindowState() {
        setExtendedState(
            (WriteOptions.maximizedHoriz ? ManagedWindow.MAXIMIZED_HORIZ : 0) |
            (WriteOptions.maximizedVert ? ManagedWindow.MAXIMIZED_VERT : 0));
        documentArea.flush();
    }

    //-----------------------------------------------------------------------
    //
    //  Event methods
    //
    //-----------------------------------------------------------------------

    public void processEvent(AWTEvent e) {
        // A second WINDOW_CLOSING event while a close is running returns without reaching the
        // listeners, so windowClosing does not run twice at once.
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                if (isClosing) {
                    return;
                }
                // Both flags are set before dispatch; windowClosing, reached through
                // super.processEvent, clears isClosing once it finishes.
                isClosing = true;
                isOpening = true;
                if (!canOpen(true)) {
                    isClosing = false;
                    exitRequested = true;
                    isOpening = false;
                    super.processEvent(e);
                    return;
                }
                break;
        }
        super.processEvent(e);
    }

	/**
	 * Reacts only to "overwrite-mode", by recoloring the status bar indicator.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent event) {
		if(event.getPropertyName().equals("overwrite-mode")) {
			getSizeControl().updateOvrColor();
		}
	}
	
    // ActionListener以下のメソッド

    public void actionPerformed(ActionEvent e) {
    }

    // WindowFocusListener以下のメソッド

    public final void windowGainedFocus(WindowEvent e) {
    }

    public final void windowLostFocus(WindowEvent e) {
    }

    // WindowListener以下のメソッド

    public void windowOpened(WindowEvent e) {
    	// The matching removeListener call is in updateAllViews.
    	OverwriteMode.addListener(this);
    	if (getSizeControl() != null)
    		getSizeControl().updateOvrColor();
    }

    /**
     * When the active editor pane is dirty, the PreviewClose action runs with the pane as its
     * source instead of the save prompt, and the window stays open. Otherwise the full save
     * confirmation runs.
     */
    public void windowClosing(WindowEvent e) {
		if (getCommandSet() != null &&
			getCommandSet().getWritePanel() != null &&
			getCommandSet().getWritePanel().getDocumentModel() != null &&
			getCommandSet().getWritePanel().getDocumentModel().isDirty())
		{
			Action previewClose = getActionMap().get("PreviewClose");
			previewClose.actionPerformed(new ActionEvent(getCommandSet().getWritePanel().getDocumentModel(), ActionEvent.ACTION_PERFORMED, "PreviewClose"));
			exitRequested = true;
			isClosing = false;
		} else {
			confirmAndClose();
		}
    }

    /**
     * Takes one of three paths. With no panel or document it closes at once. For a file that
     * isWbfFile accepts it shows the save-choice dialog. Otherwise it prompts only when the
     * document is modified and DebugFlags.doNotAskToSave is off; an unmodified document closes
     * directly.
     */
    private void confirmAndClose() {
    	WritePanel panel = getActivePanel();
    	if (panel == null) {
    		closeFrame();
    		return;
    	}

        BreakModel doc = (BreakModel)panel.getDocument();
        if (doc == null) {
        	closeFrame();
        	return;
        }
		if (WriteAutoSaver.isWbfFile(panel.getFileName())) {
			int state = SaveDialog.showChoice(this, panel.getFileName());
			// Choice 0 saves through trySave and does not close here. Choice 1 stops auto-save,
			// deletes the auto-save file and closes. Any other result cancels.
			if (state == 0) {
		        Save save = new Save();
		        save.trySave(this, 2);
		    } else if (state == 1) {
    			saveLayout();
	    		restoreLayout();
    			closeFrame();
    		} else {
    			exitRequested = true;
    		}
		} else if (doc.isModified() && !DebugFlags.doNotAskToSave) {
    		String title = ResourceManager.getString("@@TFWRITE@@");

    		String name = "";
    		// A new document shows its file name as it stands; a saved one shows only the last
    		// path element, taken from XFile.getName.
    		if (panel.isNewDocument()) {
    			name = panel.getFileName();
    		} else {
    			name = new XFile(panel.getFileName()).getName();
    		}
    		String msg = WriteResources2.getString("IDMS_SO_NEED_SAVE").replace("@@FILE@@", name);
			int result = DialogUtil.showMessage(this,
												msg,
												title,
												1,
												2);
			// -1 and 2 cancel the close. 0 saves through saveDocument and does not close here. 1
			// discards the changes and closes.
			switch (result) {
				case -1:
				case 2:
					exitRequested = true;
					break;
				case 0:
					{
				        Save save = new Save();
				        save.saveDocument(this, 2);
				    }
				    break;
				case 1:
					closeFrame();
					break;
				default:
					break;
    		}
    	} else {
    		closeFrame();
		}
		// Reset on every path so that the next close request is handled by processEvent.
		isClosing = false;
    }

    private void closeFrame() {
    	updateAllViews();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Refreshes the recent-file and window menus. Paste is enabled only when the editor pane is
     * not dirty and the clipboard holds something pasteable.
     */
    public void windowActivated(WindowEvent e) {
    	MenuBarBuilder.updateRecentFileMenu(this);
    	MenuBarBuilder.updateWindowMenu(this);

        if(getCommandSet() != null &&
           getCommandSet().getWritePanel() != null &&
           getCommandSet().getWritePanel().getDocumentModel() != null) {
        	WriteAction action = (WriteAction)getActionMap().get("Paste");
        	if(getCommandSet().getWritePanel().getDocumentModel().isDirty()) {
        		action.setEnabled(false);
        	} else {
        		action.setEnabled(com.tf.write.text.xml.ClipboardHelper.isPasteAvailable());
        	}
        }
        stateHandler.hideMarks(this);
    }

    /**
     * Hides any open menu popup so it does not stay on screen after another window takes focus.
     */
    public void windowDeactivated(WindowEvent e) {
    	closeOpenMenu();
    }

    // ComponentListener以下のメソッド

    public void componentResized(ComponentEvent e) {
        Rectangle bounds = super.getBounds();
        if (isOnScreen(bounds)) {
            storeBounds(bounds);
        }
        if (getActivePanel() != null) {
            getActivePanel().scheduleUpdate();
        }
        documentArea.flush();
    }

    public void componentMoved(ComponentEvent e) {
        Rectangle bounds = super.getBounds();
        if (isOnScreen(bounds)) {
            storeBounds(bounds);
        }
    }

    public void componentShown(ComponentEvent e) {
        Rectangle bounds = super.getBounds();
        if (isOnScreen(bounds)) {
            storeBounds(bounds);
        }
    }

    public void componentHidden(ComponentEvent e) {
    }

    public WritePanel getWritePanel() {
        return getActivePanel();
    }

    /**
     * Returns null until initialize has created the document area.
     */
    public WritePanel getActivePanel() {
        if (documentArea != null) {
            return documentArea.getWritePanel();
        }
        return null;
    }

    public ActionMap2 getActionMap() {
        return commandMap;
    }

    public InputMap getInputMap() {
    	return keyBindings;
    }

    public String getDocument() {
        return documentArea.getPath();
    }

    /**
     * Loading runs on a separate OpenDocumentThread, so this returns before the document is open.
     */
    public void setDocument(String path) {
        final String fname = path;
        OpenDocumentThread worker = new OpenDocumentThread(this, fname);
        worker.start();
    }

    /**
     * A path that is already open elsewhere makes this frame close itself unless it is the only
     * window. The already-open document is then handled by OpenedDocumentTask on the event thread.
     */
    public void open(String path) {
        if (path != null) {
        	if (WindowManager.isOpened(path)) {
        		if (getPageCount() != 1) {
        	        updateAllViews();
        		}
                SwingUtilities.invokeLater(new OpenedDocumentTask(this, path));
        		return;
        	}

            Window abortDialog = null;
            // Remote paths get a dialog from AppletFileDialogFactory while they load, and the
            // dialog is disposed once loading ends.
            if (UrlUtil.isRemoteFile(path)) {
            	abortDialog = AppletFileDialogFactory.createDialog(this);
            }

            if (getSizeControl() != null) {
            	getSizeControl().showProgress(0, true);
            }

            // open document
            setStatusMessage(path);

            scheduleRefresh();

            if (getSizeControl() != null) {
            	getSizeControl().hideProgress();
            }

            if (abortDialog != null) {
                AppletFileDialogFactory.disposeDialog(abortDialog);
            }

            // Auto-save is left stopped after a load.
            saveLayout();
        } else if (recoveryRequested) {
        	// With no dialog, or a dialog that lists no files, an empty document is opened behind
        	// the glass pane, just as in the final branch.
        	RecoveryDialog d = showAutoRecoveryDialog();
        	if (d == null || d.getFiles() == null || d.getFiles().length <= 0) {
	            getSizeControl().setGlassPaneVisible(true);
	            setStatusMessage((String)null);
	            getSizeControl().setGlassPaneVisible(false);
        	}
        } else {
            getSizeControl().setGlassPaneVisible(true);
        	setStatusMessage((String)null);
            getSizeControl().setGlassPaneVisible(false);
        }
        // Cleared on every path, so recovery is offered at most once per frame.
        recoveryRequested = false;
    }

    private void scheduleRefresh() {
        SwingUtilities.invokeLater(new DocumentRefreshTask(this, this));
    }

    /**
     * When the current pane is dirty, the toolbars hidden by refreshUi are restored and toolbar 4
     * is hidden. Toolbar 6 is hidden whenever a panel exists. A null path goes through the same
     * openFile call that open uses for an empty document.
     */
    public void setStatusMessage(String path) {
        if (documentArea.getWritePanel() != null) {
      		WriteEditorPane pane = documentArea.getWritePanel().getDocumentModel();
			if (pane != null) {
				if (pane.isDirty()) {
					updateMenus();
					setStatusIndicator(4, false);
				}
			}
	        setStatusIndicator(6, false);
        }
		// Only a successful open selects the matching view menu item and forces the content pane
		// to lay itself out again.
		if (documentArea.openFile(path)) {
			applyViewMode(documentArea.getWritePanel());

			// enforce the layout update
            getContentPane().invalidate();
            getContentPane().validate();
			repaint();
		}
    }

    /**
     * Returns 1 when the close was cancelled and 0 otherwise. The save paths in confirmAndClose
     * also return 0 even though they do not close here.
     */
    public int terminate() {
        // verify termination
        this.exitRequested = false;

        confirmAndClose();

        // notify termination cancel
        return this.exitRequested ? 1 : 0;
    }

    public Window getWindow() {
        return this;
    }

    /**
     * The icon is loaded from IMAGE_PATH through AboutDialogs.getImage, with this frame as the
     * lookup source.
     */
    public void installIconImage() {
        Image imgIcon = loadIcon("title_write_16.gif");
        setIconImage(imgIcon);
        imgIcon.flush();
        imgIcon = null;
    }

    public void restoreDocument() {
    }

    /**
     * Lists the temp directory, sorted when PathManager allows it, and keeps names ending in .wbf
     * in any case with that suffix removed; for example "Report.WBF" becomes "Report". With no
     * such file it returns null, and open then starts an empty document.
     */
    public RecoveryDialog showAutoRecoveryDialog() {
    	String[] names;

        ArrayList list = new ArrayList();
        XFile xf = new XFile(PathManager.getInstance().getTempDirectory());
        if (xf.exists()) {
            XFile[] files = xf.listFiles();
            if (PathManager.isSortEnabled()) {
                files = FileSorter.sort(files);
            }
            for (int i = 0; i < files.length; i++) {
                XFile file = files[i];
                if (file.getName().toLowerCase().endsWith(".wbf")) {
                    list.add(file.getName().substring(0, file.getName().length() - ".wbf".length()));
                }
            }
        }

        if (list.size() == 0) {
            return null;
        }

        names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).toString();
        }

        RecoveryDialog dlg = new RecoveryDialog(this);
        dlg.setModal(true);
        dlg.setFiles(names);
        dlg.setActionListener(new WriteAutoRecovery());
        dlg.pack();
        dlg.setLocationRelativeTo(this);
        // The dialog is modal, so this blocks until it closes. The returned dialog's file list is
        // then checked by open, and the user's choices go to WriteAutoRecovery.
        dlg.setVisible(true);

        return dlg;
    }

    /**
     * Both of these methods only hand the frame to the action manager.
     */
    public void unregisterHandlers() {
        stateHandler.init(this);
    }

    public void openWithHandler(PropertyTable changes) {
    	stateHandler.onAttributeUpdate(this, changes);
    }

    // private method

    /**
     *  initialize the frame
     */
    private void initialize(String fileName, WriteFrame source) {
        installIconImage();
        options = new WriteOptions();

        loadSettings();

        synchronized (frameCount) {
        	// Only the first live window loads options from settings, because the counter already
        	// counts it; later windows skip the load.
        	if (frameCount.value <= 1) {
                options.loadSettings((WriteHost) this);
            }
		}

        // initialize the toolbars
        toolBars = new ToolBar[8];
        // Each toolbar's visibility comes from its session flag, except toolbar 4, which always
        // starts hidden.
        createToolBar(0, options.sessionVScrollBarFlag);
        createToolBar(1, options.sessionHScrollBarFlag);
        createToolBar(2, options.sessionBookmarksFlag);
        createToolBar(3, options.sessionObjectAnchorsFlag);
        createToolBar(5, options.sessionSpellCheck);
        createToolBar(6, options.sessionHiddenTextFlag);
        createToolBar(7, options.sessionShowHiddenFlag);
        createToolBar(4, false);

        // the toolbar at index 1 starts hidden
        toolBars[1].setVisible(false);

        // populate font size combo box
        JComboBox fontSizeCB = (JComboBox)ComponentFinder.findComponent(toolBars[2], "FontSizeSelect");
        // Toolbar 2 holds the font size combo, which is found by the name "FontSizeSelect".
        FontRegistry.populateFontSizeCombo(fontSizeCB);

        initZoomBoxes();
        // the Field Shading button is a checked one showing the option (as WriteApplet.initFieldShading)
        ((CheckableItem) ComponentFinder.findComponent(toolBars[0], "FieldShading")).setSelected(WriteOptions.fieldShading);

        // initialize the document area
        documentArea = new WritePanelContainer(this, fileName);

        WritePanel panel = documentArea.getWritePanel();
        if (source != null) {
            // A source frame's document object is given to the new panel, as createClone relies
            // on.
            panel.setDocument(source.getCommandSet().getWritePanel().getDocument());
        }

        statusBar = new StatusBar(this);

        // install the menu bar
        MenuBarBuilder.installMenuBar(this);

        // initialize the container
        toolBarPanel = new Container();
        toolBarPanel.setLayout(new com.tf.common.layout.CustomLayout());
        toolBarPanel.setBackground(java.awt.Color.gray);

        // initialize the side panel
        sidePanel = new StylesDialog(this);

        // Toolbar 5, the drawing bar, docks at the south edge; all the others go north, and
        // toolbar 4 is added last.
        addToolBar(0, BorderLayout.NORTH);
        addToolBar(1, BorderLayout.NORTH);
        addToolBar(2, BorderLayout.NORTH);
        addToolBar(3, BorderLayout.NORTH);
        addToolBar(5, BorderLayout.SOUTH);
        addToolBar(6, BorderLayout.NORTH);
        addToolBar(7, BorderLayout.NORTH);

        addToolBar(4, BorderLayout.NORTH);

        toolBarPanel.add(documentArea, BorderLayout.CENTER);
        toolBarPanel.add(sidePanel,    BorderLayout.EAST);

        hideTableItems();

        // initialize the panel
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(toolBarPanel, BorderLayout.CENTER);
        contentPane.add(statusBar,    BorderLayout.SOUTH);

        statusBar.setVisible(WriteOptions.defaultStatusBar);

        // initialize the options
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideStatusBar",             options.sessionStatusBarFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarStandard",       options.sessionVScrollBarFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarForms",          options.sessionHScrollBarFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarFormat",         options.sessionBookmarksFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarTable",          options.sessionObjectAnchorsFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarDrawing",        options.sessionSpellCheck);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarHeaderNFooter",  options.sessionHiddenTextFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarOutlining",      options.sessionShowHiddenFlag);
        MenuBarBuilder.setMenuItemSelected(this, "ShowHideRuler",                 options.sessionRuler);

        if (panel != null) {
        	applyViewMode(panel);
        }

        // This frame handles drops itself in drop, accepting both copy and move.
        setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));

        pack();

        // Requires the side panel and toolbar 2's "Style" item, both created above.
        setWrapMode(false);
    }

    /**
     * Hides three table buttons in toolbar 0; the casts expect each named item to be there.
     */
    public void hideTableItems() {
        ToolBar tb = getPanelAt(0);

        ((ToolItem)ComponentFinder.findComponent(tb, "TableInsRow")).setVisible(false);
        ((ToolItem)ComponentFinder.findComponent(tb, "TableInsCol")).setVisible(false);
        ((ToolItem)ComponentFinder.findComponent(tb, "InsertCell")).setVisible(false);
    }

    /**
     * Example: view mode 11 selects "ViewPrintLayout", 12 selects "ViewWeb", and any unlisted code
     * such as 14 falls back to "ViewNormal", as 10 does.
     */
    private void applyViewMode(WritePanel panel) {
        if (panel == null) {
            return;
        }

        int viewMode = panel.getViewMode();
        String name = null;
        if (viewMode == 11) {
            name = "ViewPrintLayout";
        } else if (viewMode == 10) {
            name = "ViewNormal";
        } else if (viewMode == 12) {
            name = "ViewWeb";
        } else if (viewMode == 13) {
            name = "ViewJS";
        } else {
            name = "ViewNormal";
        }
        MenuBarBuilder.setMenuItemSelected(this, name, true);
    }

    /**
     * Returns early when there is no menu bar, no selection model or no selected menu.
     */
    private void closeOpenMenu() {
        CustomMenuBar mb = (CustomMenuBar) (getJMenuBar());
        if (mb == null) {
        	return;
        }

		SingleSelectionModel ssm = mb.getSelectionModel();
		if (ssm == null) {
			return;
		}

    	int index = ssm.getSelectedIndex();
    	if (index < 0) {
    		return;
    	}

    	SubMenu selected = (SubMenu)mb.getMenu(index);
    	if (selected != null && selected.isPopupMenuVisible()) {
    		selected.setPopupMenuVisible(false);
    	}
    }

    /**
     * Slot 5 gets a drawing tool menu whose callback is kept in drawingHandler for getDrawingHost;
     * the other slots come from ToolbarFactory using the command group for their index. Each
     * toolbar is named after its index.
     */
    private void createToolBar(int index, boolean visible) {
        ToolBar tb = null;

        if (index == 5) {
            drawingHandler = new WriteDrawingHost2(this);
            tb = new DrawingToolMenu(drawingHandler, false);
            tb.setFloatable(false);

        } else {
        	tb = ToolbarFactory.createToolBar(0, this, CommandBarTables.getCommandGroup(index), null);
        }

        tb.setVisible(visible);
        tb.setName(String.valueOf(index));
        toolBars[index] = tb;
    }

    /**
     * Empty slots are skipped; toolbars docked at the east or west edge are turned vertical.
     */
    private void addToolBar(int index, String position) {
        ToolBar tb = toolBars[index];
        if (tb == null) {
            return;
        }
        if (position != null) {
            if (position.equals(BorderLayout.EAST)
            ||  position.equals(BorderLayout.WEST)
            ) {
                tb.setOrientation(JToolBar.VERTICAL);
            }
        }
        toolBarPanel.add(tb, position);
    }

    /**
     * Adds the same seven presets to each zoom combo, in the "NN%" form that clampZoom searches
     * for. The first null combo ends the loop, so a missing document combo leaves the preview
     * combo empty.
     */
    private void initZoomBoxes() {
        String[] items = {
            "500%", "200%", "150%",
            "125%", "100%", "70%",
            "50%"
        };
        JComboBox[] combos = getRulerCombos();

        for (int i = 0; i < combos.length; i++) {
            JComboBox combo = combos[i];
            if (combo == null) {
                return;
            }

			for (int j = 0; j < items.length; j++) {
				combo.addItem(items[j]);
			}

			combo.setVisible(true);
			combo.setRequestFocusEnabled(false);
			combo.setEnabled(true);
		}
    }

    private void initCommands() {
        commandMap = new ActionMap2();
        for (int i = 0; i < commandNames.length; i++) {
            registerCommand(commandNames[i]);
        }
    }
    private void registerCommand(String name) {
        ResourceAction action = new ResourceAction(name);
        commandMap.put(name, action);
    }
    /**
     * Each row is read as name, key code and modifiers. A row that fails, through a missing
     * action, a non-Integer value or a short row, is printed and skipped without stopping the
     * loop.
     */
    private void applyAccelerators() {
        Object[][] accelMap = WriteActionTable.getAccelTable();
        for (int i = 0; i < accelMap.length; i++) {
            Object actionName = accelMap[i][0];
            try {
                int keyCode = ((Integer)accelMap[i][1]).intValue();
                int modifiers = ((Integer)accelMap[i][2]).intValue();
                Action action = commandMap.get(actionName);
                action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, modifiers));
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    /**
     * The modifiers column is optional; a two-column row, or a negative value in that column,
     * binds the bare key with modifiers 0. Unlike applyAccelerators, nothing here is caught.
     */
    private void buildInputMap() {
        Object[][] accelMap = WriteActionTable.getAccelTable();
        
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage(accelMap != null, "accelTable \uc774 \uc5c6\ub2e4");
        }
        keyBindings = new InputMap();
        for (int i = 0; i < accelMap.length; i++) {
            Object actionName = accelMap[i][0];
            int keyCode = ((Integer)accelMap[i][1]).intValue();
            int modifiers = -1;
            if (accelMap[i].length > 2) {
	            modifiers = ((Integer)accelMap[i][2]).intValue();
            }
            if (modifiers > -1) {
            	keyBindings.put(KeyStroke.getKeyStroke(keyCode, modifiers), actionName);
            } else {
            	keyBindings.put(KeyStroke.getKeyStroke(keyCode, 0), actionName);
            }
        }
    }

    private Image loadIcon(String name) {
        return loadImage(name, null);
    }

    /**
     * A null source makes this frame the base for the resource lookup.
     */
    private Image loadImage(String name, Object source) {
        Object s = source;
        if (s == null) {
            s = this;
        }
        return AboutDialogs.getImage(s, IMAGE_PATH + name);
    }

    /**
     * Example on a 1024x768 screen with no stored bounds: 640 < 1024 gives 720x585 at (100,50),
     * which passes every check. On a 600-wide screen, 640x480 is kept and then clamped to width
     * 580 at x 10.
     */
    private void restoreBounds() {
        if (savedBounds == null) {
            Dimension screenSize = getToolkit().getScreenSize();
            int x, y, w, h;
            if (options.hasNoWindowBounds()) {
                x = 100;
                y = 50;
                w = 640;
                h = 480;
                if (screenSize.width > w) {
                    w = 720;
                    h = 585;
                }
            } else {
                x = WriteOptions.windowX;
                y = WriteOptions.windowY;
                w = WriteOptions.windowWidth;
                h = WriteOptions.windowHeight;
            }

			// adjust to screen size
			if (w > screenSize.width - 20) {
				w = screenSize.width - 20;
				x = 10;
			}
			if (h > screenSize.height - 20) {
				h = screenSize.height - 20;
				y = 10;
			}

			// adjust coordinates
			if (x < 0) {
				x = 0;
			}
			if (x + w > screenSize.width) {
				x = screenSize.width - w;
			}
			if (y < 0) {
				y = 0;
			}
			if (y + h > screenSize.height) {
				y = screenSize.height - h;
			}

			setBounds(x, y, w, h);
		} else {
			// Copies the last window's bounds and then centers the window, so it keeps the size
			// but not the position.
			setBounds(savedBounds.x, savedBounds.y, savedBounds.width, savedBounds.height);

	        AboutDialogs.centerWindow(this);
		}
    }

    private boolean canOpen(boolean showMessageDialog) {
        return true;
    }

    /**
     * Returns true when any corner lies within the screen widened by 10 px. Example on 1024x768:
     * bounds (-15,100,800,600) fail at the top-left corner, but the top-right corner at x 785
     * passes.
     */
    private boolean isOnScreen(Rectangle bounds) {
        return (isPointOnScreen(bounds.x, bounds.y) ||
                isPointOnScreen(bounds.x, bounds.y + bounds.height) ||
                isPointOnScreen(bounds.x + bounds.width, bounds.y) ||
                isPointOnScreen(bounds.x + bounds.width, bounds.y + bounds.height));
    }
    private boolean isPointOnScreen(int x, int y) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return (x >= -10 && y >= -10 && x <= screen.width + 10 && y <= screen.height + 10);
    }
    /**
     * Fills the existing Point and Dimension objects rather than replacing them, so the values
     * returned by getSavedLocation and getSavedSize stay current.
     */
    private void storeBounds(Rectangle bounds) {
        savedLocation.x = bounds.x;
        savedLocation.y = bounds.y;
        savedSize.width = bounds.width;
        savedSize.height = bounds.height;
    }
    /**
     * Returns true only while there is no active panel.
     */
    public boolean isDocumentLoadable() {
        return getActivePanel() == null;
    }
    /**
     * Each combo getter caches what findComboBox returns. A null result is not cached, so the
     * search runs again on the next call.
     */
    public JComboBox getParagraphCombo() {
        if (paraListBox == null) {
            paraListBox = findComboBox("ParaListSelect");
        }
        return paraListBox;
    }
    public JComboBox getFontCombo() {
        if (fontSizeBox == null) {
            fontSizeBox = findComboBox("FontSizeSelect");
        }
        return fontSizeBox;
    }
    public JComboBox getStyleCombo() {
        if (fontNameBox == null) {
            fontNameBox = findComboBox("FontNameSelect");
        }
        return fontNameBox;
    }
    public JComboBox getSizeCombo() {
        if (outlineLevelBox == null) {
            outlineLevelBox = findComboBox("OutlineLevel");
        }
        return outlineLevelBox;
    }
    /**
     * Returns a new two-element array, document zoom first and preview zoom second; either element
     * may be null.
     */
    public JComboBox[] getRulerCombos() {
        if (documentZoomBox == null) {
            documentZoomBox = findComboBox("DocumentZoom");
        }
        if (previewZoomBox == null) {
            previewZoomBox = findComboBox("PreviewZoom");
        }
        return new JComboBox[] {documentZoomBox, previewZoomBox};
    }
    /**
     * The first toolbar, in index order, that holds a component with this name wins. The toolbar
     * array must already exist.
     */
    private JComboBox findComboBox(String name) {
        JComboBox cb = null;
        for (int i = 0; i < toolBars.length; i++) {
            Component comp = ComponentFinder.findComponent(toolBars[i], name);
            if (comp != null) {
                cb = (JComboBox) comp;
                break;
            }
        }
        return cb;
    }
    /**
     * Gives keyboard focus back to the active editor pane when there is one.
     */
    public void refreshRulers() {
        WritePanel panel = getActivePanel();
        if (panel != null) {
      		WriteEditorPane pane = panel.getDocumentModel();
			if (pane != null) {
				pane.requestFocusInWindow();
			}
		}
    }

	public void dragEnter(DropTargetDragEvent dtde) {
		// not implemented
	}
	public void dragOver(DropTargetDragEvent dtde) {
		// not implemented
	}
	public void dropActionChanged(DropTargetDragEvent dtde) {
		// not implemented
	}
	public void dragExit(DropTargetEvent dte) {
		// not implemented
	}

	/**
	 * The drop is accepted before the files are extracted. Each path is opened through
	 * WindowManager with this frame. Any Throwable marks the drop as failed, and files already
	 * opened stay open.
	 */
	public void drop(DropTargetDropEvent dtde) {
		Transferable t = dtde.getTransferable();
		try {
			dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

			List list = PathUtil.extractFiles(t);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					WindowManager.openDocument((String)list.get(i), this, false);
				}
			}

		} catch (Throwable ex) {
			dtde.dropComplete(false);
			ex.printStackTrace();
			return;
		}
		dtde.dropComplete(true);
	}

	/**
	 * Undoes refreshUi: the recorded toolbars are shown and the list is cleared, and the side
	 * panel is shown if it was visible. While rulerVisible holds, including its initial true
	 * before any refreshUi call, setRulerVisible(true) is called.
	 */
	public void updateMenus() {
		if (hiddenToolBars != null && hiddenToolBars.size() > 0) {
			for (int i = 0; i < hiddenToolBars.size(); i++) {
				setStatusIndicator(((Integer)hiddenToolBars.get(i)).intValue(), true);
			}
			hiddenToolBars.clear();
		}

		if (sidePanelWasVisible && sidePanel != null) {
			sidePanel.setVisible(true);
		}

		if (rulerVisible) {
			setRulerVisible(true);
		}
	}

	/**
	 * Records and hides whichever of toolbars 0, 2, 3, 5, 6 and 7 are visible; 1 and 4 are left
	 * alone. The side panel's visibility is recorded but the panel is not hidden. Example: with 0
	 * and 2 visible, the list becomes [0, 2]. A second call replaces the list before updateMenus
	 * has run.
	 */
	public void refreshUi() {
		hiddenToolBars = new ArrayList(6);
		int[] toolbars = {
			0,
			2,
			3,
			5,
			6,
			7
		};
		for (int i = 0 ; i < toolbars.length; i++ ) {
			if (getPanelAt(toolbars[i]).isVisible()) {
				hiddenToolBars.add(new Integer(toolbars[i]));
				setStatusIndicator(toolbars[i], false);
			}
		}

		if (sidePanel != null && sidePanel.isVisible()) {
			sidePanelWasVisible = true;
		} else {
			sidePanelWasVisible = false;
		}

		// The ruler state comes from the session option, not from the document area; when it is
		// set, setRulerVisible(false) is called.
		rulerVisible = getController().sessionRuler;
		if (rulerVisible) {
			setRulerVisible(false);
		}
	}

	public DialogCallback getDrawingHost() {
		return drawingHandler;
	}
	/**
	 * Returns the frame's own array, not a copy, so changes through it affect this window.
	 */
	static ToolBar[] getToolBars(WriteFrame frame) {
		return frame.toolBars;
	}
}
