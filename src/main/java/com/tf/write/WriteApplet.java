/*
 * Hosts a word-processor window inside a Swing JApplet. The constructor loads resource tables and
 * builds an action map and a keystroke input map from one accelerator table. initialize then
 * creates eight toolbars, the document container, the status bar and a style panel, and the
 * constructor sizes the window and can open a file. A static counter shared by all instances
 * tracks live windows: preferences are loaded while it is at most 1, and saved when closing drops
 * it to 1 or below. Closing runs through confirmClose, which asks about recovery files or calls
 * updateAllViews to tear the window down. Listener methods keep stored bounds and menu state
 * current, and dropped files are each opened through WindowManager.
 */
package com.tf.write;

import com.tf.common.control.AppMenuBar;
import com.tf.common.control.CheckableItem;
import com.tf.common.control.SubMenu;
import com.tf.common.control.ToolBar;
import com.tf.common.control.ToolButton;
import com.tf.common.dlgs.RecoveryDialog;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ResourceManager;
import com.tf.drawing.DialogCallback;
import com.tf.io.XFile;
import com.tf.write.action.Save;
import com.tf.write.action.WriteAutoRecovery;
import com.tf.write.action.WriteAutoSaveTimer;
import com.tf.write.action.WriteAutoSaver;
import com.tf.write.text.xml.WriteDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.util.FileSorter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The class is its own listener: the constructor registers it for component events, and initialize
 * registers it for drag-and-drop through a DropTarget.
 */
public class WriteApplet extends JApplet
	implements WriteHost, ActionListener, WindowFocusListener, WindowListener, ComponentListener, WriteCommands,
	PropertyChangeListener, DropTargetListener
{
	/**
	 * clampZoom resets any zoom outside minZoom..maxZoom to 1.0 before showing it in the zoom
	 * combos.
	 */
	public static final float minZoom = .10f;   // ruler 툴바에서 지원하는 zoom 범위
	public static final float maxZoom = 5.0f;   // ruler 툴바에서 지원하는 zoom 범위

	public static final int maxItems = 10;

	/**
	 * One store shared by every instance. Each initialize call replaces it through loadSettings,
	 * so getSettings returns the store loaded by the most recently constructed window.
	 */
	private static com.tf.common.util.PreferenceStore settings;

	/**
	 * Serves as both lock and counter. The constructor increments its value and updateAllViews
	 * decrements it, and every read or write is synchronized on this object.
	 */
	private static Int instanceCounter = new Int(0);

	// remember last windowFrame postion
	private Point location = new Point();

	// remember windowFrame dimesions
	private Dimension size = new Dimension();

	/**
	 * Holds one ResourceAction per command name. createActions fills it, and applyAcceleratorKeys
	 * then adds accelerator keys to those entries.
	 */
	private ActionMap2 actionMap;
	/**
	 * Maps keystrokes to command names, built from the same accelerator table as the action
	 * accelerators.
	 */
	private InputMap inputMap;

	// persited configuraton settings
	private WriteOptions preferences2;

	// container for tool panels
	private Container toolBarPanel;
	private Container spareContainer;

	private WritePanelContainer documentPane;
	/**
	 * Eight slots, indexed 0 to 7. Each toolbar is named with its own index. Slot 5 holds the
	 * drawing toolbar, and slot 4 is always created hidden.
	 */
	private ToolBar[] toolBars;
	private com.tf.write.ui.control.StatusBar statusBar;
	/**
	 * Returned by getStatusBar, initialised by recoverDocuments, and told to hide its marks each
	 * time the window is activated.
	 */
	private WriteActionManager recoveryManager;
	private com.tf.write.ui.control.StylesDialog styleBar;
	/**
	 * Created when toolbar slot 5 is set up, and returned by getDrawingHost.
	 */
	private DialogCallback drawingModel;

	/**
	 * Set while a WINDOW_CLOSING event is being handled, so that a repeated closing event is
	 * dropped. confirmClose clears it at its end.
	 */
	private boolean closeRequested;
	private boolean terminating;
	/**
	 * Set when the user cancels closing a recovery file. terminate() reports it to the caller as
	 * 1.
	 */
	private boolean terminateRequested;

	// shortcut controls to main toolbar combos
	private javax.swing.JComboBox fontSizeCombo;
	private javax.swing.JComboBox fontNameCombo;

	// shortcut controls to extra ("Commands") toolbar combos
	private javax.swing.JComboBox paraListCombo;

	// shortcut controls to ruler 
	private javax.swing.JComboBox documentZoomCombo, previewZoomCombo, outlineLevelCombo;

	/**
	 * Both stay null until the first applySection call creates them. The methods that use the
	 * timer check for null first.
	 */
	private WriteAutoSaveTimer autoSaveTimer;
	private WriteAutoSaver autoSaver;
	
	/**
	 * Set only when the parent passed to the constructor is not itself a WriteApplet.
	 */
	private javax.swing.JApplet parentApplet;
	/**
	 * 새 창이 생겨도 창 위치와 크기를 유지시킨다
	 */
	private static Rectangle savedBounds = null;
	
	/**
	 * Holds the indices of the toolbars that refreshUi hid. updateMenus shows them again and then
	 * empties the list.
	 */
	private ArrayList hiddenToolBars = null;
	
	/**
	 * Snapshots taken by refreshUi, which updateMenus reads to restore the ruler and the style
	 * bar.
	 */
	private boolean rulerVisible = true;
	private boolean styleBarWasVisible = false;

	public static WriteApplet create(WriteApplet parent)
	{
		return new WriteApplet(parent);
	}

	/**
	 * create write frame with new empty document
	 */
	public WriteApplet(JApplet parent)
	{
		this(ResourceManager.getString("@@TFWRITE@@"), null, parent);
	}

	/**
	 * create write frame with new empty document
	 */
	public WriteApplet()
	{
		this(ResourceManager.getString("@@TFWRITE@@"), null, null);
	}

	/**
	 * create write frame and open initialy specified input document
	 *
	 * @param path document full path or null
	 */
	public WriteApplet(String name, String path)
	{
		this(name, path, null);
	}

	/**
	 * create write frame and open initialy specified input document
	 *
	 * @param path
	 *            document full path or null
	 */
	public WriteApplet(String name, String path, JApplet parent)
	{
		WriteApplet parentWrite = null;
		// A WriteApplet parent is passed on to initialize, where the new panel shares that
		// parent's document. Any other applet is only remembered as parentApplet.
		if (parent != null)
		{
			if (parent instanceof WriteApplet)
				parentWrite = (WriteApplet) parent;
			else
				parentApplet = parent;
		}
		recoveryManager = new WriteActionManager(this);

		// The increment happens before initialize, so the first window sees a count of 1 and loads
		// stored preferences.
		synchronized (instanceCounter)
		{
			++instanceCounter.value;
		}

		// If any of the three resource loaders reports failure, the failure is printed and
		// recorded through FeatureFlags.setFailed. Construction then continues instead of
		// stopping.
		try
		{
			// initialize resources
			if (WriteActionTable.init() == false)
				throw new Exception("[ERROR - Write:WriteFrame] WriteActionResource resource initialization failed.");

			// initialize resouces for dialogs
			if (com.tf.write.ui.WriteResources2.initResources() == false)
				throw new Exception(
						"[ERROR - Write:WriteFrame] WriteResource, WriteDialogResource initialization failed.");

			// initialize resouces for application
			if (com.tf.write.ui.WriteResources.loadResources() == false)
				throw new Exception("[ERROR - Write:WriteFrame] WriteResource, ApplicationResource initialization failed.");
		}
		catch (final Exception initializationFailed)
		{
			initializationFailed.printStackTrace();
            FeatureFlags.setFailed(this, true);
		}

		// build action maps
		this.createActions();
		// Must follow createActions, because it looks up each command in actionMap to attach its
		// keystroke.
		this.applyAcceleratorKeys();
		this.createInputMap();

		// Runs before initialize, which fills the font size combo through FontRegistry.
		FontRegistry.initFontLists();

		this.initialize(path, parentWrite);

		// register for component events
		this.addComponentListener(this);

		// place first window within work area
		this.placeWindow();
		
		// Records this window's bounds so that the next window placed takes the same position and
		// size.
		this.savedBounds = getBounds();

		// The file is opened only after the container, menus and bounds are set up, in the
		// document model held by the command set.
		if (path != null)
			File_.openFile(this.getCommandSet().getDocument(), path);

		// remember whether this is the only open instance
		if (getPageCount() == 1)
			firstInstance = true;
	}

	/**
	 * return status bar action manager
	 * 
	 * @return WriteActionManager object.
	 */
	public WriteActionManager getStatusBar()
	{
		return this.recoveryManager;
	}

	/**
	 * 섹션에 자동저장 타이머를 적용합니다
	 *
	 * @param section
	 */
	public void applySection(XMLEditorModel section)
	{
		if (this.autoSaveTimer == null)
		{
			this.autoSaver = new WriteAutoSaver(this);
			this.autoSaveTimer = new WriteAutoSaveTimer(this.autoSaver, WriteOptions.autoSaveTerm);
		}

		if (this.autoSaveTimer.isRunning())
		{
			this.autoSaveTimer.stop();
		}

		section.setAutoSaveTimer(this.autoSaveTimer);
	}

	/**
	 * 자동저장 타이머가 실행 중이면 멈춘다
	 */
	public void saveLayout()
	{
		if (autoSaveTimer != null && autoSaveTimer.isRunning())
		{
			autoSaveTimer.stop();
		}
	}

	/**
	 * 자동저장 타이머의 값을 바꾼다. 0이면 타이머를 멈춘다
	 *
	 * @param page
	 */
	public void setCurrentPage(int page)
	{
		if (autoSaveTimer == null)
			return;
		int oldPage = autoSaveTimer.getInterval();
		if (oldPage != page)
		{
			autoSaveTimer.setInterval(page);
			if (page == 0)
				autoSaveTimer.stop();
		}
	}

	/**
	 * @return 자동저장 타이머의 값, 타이머가 없으면 0
	 */
	public int getCurrentPage()
	{
		if (autoSaveTimer != null)
			return autoSaveTimer.getInterval();
		return 0;
	}
	
	/**
	 * 부모 애플릿을 반환한다
	 */
	public JApplet getParentApplet()
	{
		return parentApplet;
	}

	/*
	 * shows or hides the toolbar at the given index
	 */                                         
	public void setStatusIndicator(int which, boolean state)
	{
		toolBars[which].setVisible(state);
	}

	/*
	 * returns the toolbar at the given index
	 */

	public ToolBar getPanelAt(int which)
	{
		return toolBars[which];
	}

	/**
	 * Returns the number of toolbar slots, which is 8 once initialize has run.
	 */
	public int getZoomLevel()
	{
		return toolBars.length;
	}

	public com.tf.write.ui.control.StatusBar getSizeControl() { return statusBar; }

	public void setToolbarVisible(boolean visible)
	{
		statusBar.setVisible(visible);
	}
	
	/**
	 * 문서가 수정되었으면 자동 저장한다.
	 *
	 */
	public void autoSaveIfNeeded()
	{
		if (this.getCommandSet() != null && this.getCommandSet().getWritePanel() != null)
			if (this.getCommandSet().getWritePanel().getDocumentModel() != null)
			{
				if (((WriteDocument) this.getCommandSet().getWritePanel().getDocumentModel().getDocument()).isModified())
					new WriteAutoSaver(this).actionPerformed(
							new ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, "AutoSave"));
			}
	}

	/**
	 * Passes the flag to documentPane.setReadOnly. refreshUi calls it with false and updateMenus
	 * calls it with true.
	 */
	public void setRulerVisible(boolean state)
	{
		documentPane.setReadOnly(state);
	}
	
	public void setTitle(String name)
	{}
	
	/**
	 * @return session configuration object
	 */
	public WriteOptions getController()
	{
		return preferences2;
	}

	/**
	 * Writes the zoom into both ruler combos and returns the value actually shown. A null combo
	 * returns -1 at once, and -1 as input clears the combo selection. An out-of-range value
	 * becomes 1.0, so 6.0 shows "100%". After the first combo clamps it, the second combo sees the
	 * clamped value.
	 */
	public float clampZoom( float zoom)
	{
		// check increment range
		float value;

        javax.swing.JComboBox[] rulerCombos = getRulerCombos();
        for(int i = 0; i < rulerCombos.length; i++)
        {
            javax.swing.JComboBox combo = rulerCombos[i];
            if (combo == null)
                return -1.0f;
            
            // -1 is a sentinel meaning no single zoom applies, so the combo shows no selection.
            if (zoom == -1.0f)
            {
                com.tf.write.util.SilentComboBoxUtil.selectIndexSilently(combo, -1);
                return -1.0f;
            }

            if ((zoom < minZoom) || (zoom > maxZoom))
            {
                zoom = 1.0f;
            }

            value = zoom;

            // set top bar combos
            String text = String.valueOf(Math.round(value * 100)) + "%";
            
            int lastIndex = -1;

            // try to avoid adding duplicate entries
            for (int k = 0; k < combo.getItemCount(); k++)
            {
                if (combo.getItemAt(k).toString().equalsIgnoreCase(text))
                {
                    lastIndex = k;
                    break;
                }
            }

            if (lastIndex != -1)
                com.tf.write.util.SilentComboBoxUtil.selectIndexSilently(combo, lastIndex);
            else
                com.tf.write.util.SilentComboBoxUtil.selectItemSilently(combo, text);
        }

		return zoom;
	}

	public WritePanelContainer getCommandSet()
	{
		return documentPane;
	}

	
	/**
	 * Shows or hides the style panel and keeps the "Style" check item on toolbar 2 in step. The
	 * cast assumes that item exists. initialize calls this with false, so the panel starts hidden.
	 */
	public void setWrapMode(boolean wrap)
	{
		if (styleBar != null)
		{
			styleBar.setVisible(wrap);
			((com.tf.common.control.CheckableItem) ComponentFinder.findComponent(getPanelAt(2), "Style")).setSelected(wrap);
		}
	}

	public com.tf.write.ui.control.StylesDialog getStyleControl()
	{
		return styleBar;
	}

	/**
	 * closes the current document and resets the window
	 */
	public void resetView()
	{
		saveLayout();
		restoreLayout();
		
		this.documentPane.closePanel();
		com.tf.write.ui.MenuBarBuilder.updateWindowMenu(this);
		this.setTitle( ResourceManager.getString( "@@TFWRITE@@"));
		this.repaint();
		// 아무 문서도 열려있지 않으므로 포맷 풀을 전부 비운다.
		com.tf.write.text.xml.view5.format.FormatObjectPool.clearPools();
	}

	/**
	 * Deletes the auto-save file only if a saver was ever created by applySection.
	 */
	public void restoreLayout()
	{
		if (this.autoSaver != null)
		{
			this.autoSaver.deleteAutoSaveFile();
		}
	}

	public int getPageCount()
	{
		int count;
		synchronized (instanceCounter)
		{
			count = instanceCounter.value;
		}
		return count;
	}

	/**
	 * @return Dimension of window frame
	 */
	public Dimension getFrameSize()
	{
		return this.size;
	}

	/**
	 * @return Point of window frame on screen
	 */
	public Point getFrameLocation()
	{
		return this.location;
	}

	public boolean isTerminating()
	{
		return terminating;
	}

	/**
	 * Tears down this window. After the decrement the counter holds the remaining windows. When at
	 * most one is left (for example, 2 drops to 1), preferences and the settings file are saved
	 * and savedBounds is cleared, so the next window recomputes its placement. Next the auto-save
	 * timer and file are cleaned up, the overwrite listener is removed and the failure flag is
	 * reset. The view is reset only if a document is still open.
	 */
	public void updateAllViews()
	{
		// 포맷풀을 비운다.
		com.tf.write.text.xml.view5.format.FormatObjectPool.clearPools();

		synchronized (instanceCounter)
		{
			--instanceCounter.value;
			if (instanceCounter.value <= 1)
			{
				this.preferences2.saveSettings(this);
				this.saveSettings();
				this.savedBounds = null;
			}
		}

        // When WindowManager holds no windows, its sequence is restarted at 0.
        if ( WindowManager.isEmpty() )
            WindowManager.sequence = 0;

		this.saveLayout();
		this.restoreLayout();
		OverwriteMode.removeListener(this);
        
        FeatureFlags.setFailed(this, false);
		
		if (this.documentPane.isEmpty() != true)
			resetView();
	}

	/**
	 * Reads the modified flag through getDocument().getDocument(), with no null checks on the
	 * chain.
	 */
	private boolean isDocumentModified()
	{
		return ((WriteDocument) this.getCommandSet().getDocument().getDocument()).isModified();
	}

	public static com.tf.common.util.PreferenceStore getSettings()
	{
		return settings;
	}

	/**
	 * Creates an empty jcomposer.ini in the config directory if it does not exist and records any
	 * creation failure. The store is built and loaded whether or not that creation worked.
	 */
	private void loadSettings()
	{
		String setting_file = com.tf.common.manager.PathManager.getInstance().getConfigDirectory() + File.separator + "jcomposer.ini";
		File fd = new File(setting_file);

		if (fd.exists() != true)
		{
			try
			{
				fd.createNewFile();
			}
			catch (java.io.IOException e)
			{
				e.printStackTrace();
                FeatureFlags.setFailed(this, true);
			}
		}

		settings = new com.tf.common.util.PreferenceStore(setting_file, "JComposer");
		settings.load();
	}

	/**
	 * Writes the static store, so loadSettings must have run first.
	 */
	private void saveSettings()
	{
		settings.save();
	}

	public void relayoutDocument()
	{
		this.documentPane.flush();
	}
	
	private boolean firstInstance = false;
	/**
	 * For WINDOW_CLOSING, a repeat arriving while closeRequested is set is consumed without
	 * reaching super. Otherwise the flags are raised before canProcessClose is asked. When it
	 * returns true, the flags stay set and the event continues to super. The other branch rolls
	 * the flags back and marks the termination as requested.
	 */
	public void processEvent(AWTEvent e)
	{
		switch (e.getID())
		{
			case WindowEvent.WINDOW_CLOSING:
			{
				if (this.closeRequested == true)
					return;

				this.terminating = true;
				this.closeRequested = true;

				if (this.canProcessClose(true) == true)
				{
				}
				else
				{
					this.closeRequested = false;
					this.terminateRequested = true;
					this.terminating = false;
					super.processEvent(e);
					return;
				}
			}
		}

		super.processEvent(e);
	}
	
	/**
	 * Only the "overwrite-mode" property is handled. windowOpened registers this listener through
	 * OverwriteMode.addListener.
	 */
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (propertyChangeEvent.getPropertyName().equals("overwrite-mode"))
			getSizeControl().updateOvrColor();
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
	}

	// implements WindowFocusListener
	public final void windowGainedFocus(WindowEvent windowEvent)
	{
	}

	public final void windowLostFocus(WindowEvent windowEvent)
	{
	}

	// implements WindowListener
	public void windowOpened(WindowEvent windowEvent)
	{
		// Registers for overwrite-mode changes, then refreshes the status bar indicator if the
		// status bar exists.
		OverwriteMode.addListener(this);

		if(getSizeControl() != null)
			getSizeControl().updateOvrColor();
	}

	public void windowClosing(WindowEvent windowEvent)
	{
		
		this.confirmClose();
	}

	/**
	 * Closes right away when there is no panel or document. For a recovery (.wbf) file it asks the
	 * user. A result of 0 saves through Save.trySave. A result of 1 stops the timer, deletes the
	 * auto-save file and closes. Any other result sets terminateRequested and keeps the window.
	 * Other files close without a prompt. closeRequested is cleared at the end, so a later closing
	 * event is handled again.
	 */
	private void confirmClose()
	{
		// Check for new window
		com.tf.write.WritePanel panel = this.getWritePanel();
		if (panel == null)
			{
				this.closeWithoutSaving();
				return;
			}

		// Check for existing document model
		WriteDocument document = (WriteDocument) panel.getDocument();
		if (document == null)
			{
				this.closeWithoutSaving();
				return;
			}

		/*
		 * 레이아웃 복구용이면 묻는다
		 */
		if (WriteAutoSaver.isWbfFile(panel.getFileName()) == true)
		{
			int result = com.tf.write.ui.dlg.SaveDialog.ask(this, panel.getFileName());
			if (result == 0)
				new Save().trySave( this, 2);
			else if (result == 1)
			{
				this.saveLayout();
				this.restoreLayout();
				this.closeWithoutSaving();
			}
			else
				this.terminateRequested = true;
		}
		else
		{
			closeWithoutSaving();
		}

		closeRequested = false;
	}

	/**
	 * All teardown is done by updateAllViews.
	 */
	private void closeWithoutSaving()
	{
		this.updateAllViews();
	}

	public void windowClosed(WindowEvent windowEvent)
	{
	}

	public void windowIconified(WindowEvent windowEvent)
	{
	}

	public void windowDeiconified(WindowEvent windowEvent)
	{
	}

	/**
	 * Refreshes the recent-file and window menus. Paste is disabled while the editor model is
	 * dirty, and otherwise follows clipboard availability. The cast assumes the action map holds a
	 * WriteAction under "Paste".
	 */
	public void windowActivated(WindowEvent windowEvent)
	{
		com.tf.write.ui.MenuBarBuilder.updateRecentFileMenu(this);
		com.tf.write.ui.MenuBarBuilder.updateWindowMenu(this);

		if (this.getCommandSet() != null && this.getCommandSet().getWritePanel() != null)
			if (this.getCommandSet().getWritePanel().getDocumentModel() != null)
			{
                WriteAction action = (WriteAction) this.getActionMap().get("Paste");
                if (this.getCommandSet().getWritePanel().getDocumentModel().isDirty())
                    action.setEnabled( false);
                else
                    action.setEnabled( com.tf.write.text.xml.ClipboardHelper.isPasteAvailable());
			}

		this.recoveryManager.hideMarks(this);
	}

	/**
	 * Hides any open menu popup when the window loses activation.
	 */
	public void windowDeactivated(WindowEvent windowEvent)
	{
		this.closePopupMenu();
	}

	// implements ComponentListener
	public void componentResized(ComponentEvent componentEvent)
	{
		Rectangle bounds;

		bounds = super.getBounds();
		if (this.isOnScreen(bounds) == true)
			storeBounds(bounds);

		if (this.getWritePanel() != null)
			this.getWritePanel().scheduleUpdate();

		this.documentPane.flush();
	}

	public void componentMoved(ComponentEvent componentEvent)
	{
		Rectangle bounds = super.getBounds();
		if (this.isOnScreen(bounds) == true)
			storeBounds(bounds);
	}

	public void componentShown(ComponentEvent componentEvent)
	{
		Rectangle bounds = super.getBounds();
		if (this.isOnScreen(bounds) == true)
			storeBounds(bounds);
	}

	public void componentHidden(ComponentEvent componentEvent)
	{
	}

	/**
	 * Returns null until initialize has created the document container.
	 */
	public com.tf.write.WritePanel getWritePanel()
	{
		if (this.documentPane != null)
			return this.documentPane.getWritePanel();
		return null;
	}

	public ActionMap2 getActionMap()
	{
		return this.actionMap;
	}

	public InputMap getInputMap()
	{
		return this.inputMap;
	}

	/*
	 * return current document reference
	 */
	public String getDocument()
	{
		return this.documentPane.getPath();
	}

	/*
	 * set new document
	 */
	public void setDocument(String path)
	{
		// load the document on a separate thread
		new Thread(new FileOpenTask(this, path)).start();
	}

	/**
	 * Queues a DocumentRefreshTask on the event dispatch thread. It is reached through
	 * showAfterStart.
	 */
	private void showLater()
	{		
		SwingUtilities.invokeLater( new DocumentRefreshTask( this, this));
	}

	/**
	 * The message is handed to openFile as the file to open. Before that, when the current editor
	 * model is dirty, toolbars hidden by refreshUi are restored and toolbar 4 is hidden. Toolbar 6
	 * is hidden whenever a panel exists. On a successful open the view menu is synced and the
	 * content pane is revalidated.
	 */
	public void setStatusMessage(String message)
	{
		if (this.documentPane.getWritePanel() != null)
		{
			WriteEditorPane dsm = this.documentPane.getWritePanel().getDocumentModel();

			if (dsm != null && dsm.isDirty())
			{
				this.updateMenus();
				this.setStatusIndicator(4, false);
			}
			this.setStatusIndicator(6, false);
		}

		if (this.documentPane.openFile(message) == true)
		{
			this.updateViewMenu(this.documentPane.getWritePanel());
				
			this.getContentPane().invalidate();
			this.getContentPane().validate();
			this.repaint();
		}
	}

	/**
	 * The flag is cleared first, so only a cancel during this call is reported. The result is 1
	 * when the user kept the window open and 0 otherwise.
	 */
	public int terminate()
	{
		this.terminateRequested = false;
		this.confirmClose();
		return (this.terminateRequested ? 1 : 0);
	}

	public Window getWindow() { return null; }
	
	/**
	 * Stores a recovery copy of unsaved work before releasing the parent applet. Errors in that
	 * step are printed only when debug output is enabled. It then runs the normal close sequence.
	 * The null event passes through because confirmClose never reads it.
	 */
	public void destroy()
	{
		
		try{
			if(FeatureFlags.isDisabled(this) != true && this.hasUnsavedChanges())
				saveRecoveryCopy();
			AppletManager.release(getParentApplet());
		}catch(Exception e){
			if(com.tf.common.debug.DebugFlags.enabled)
				e.printStackTrace();
		}
		
		try
		{
			this.windowClosing(null);
		}
		catch (final Exception destroyFailed)
		{
			destroyFailed.printStackTrace();
		}
	}

	/**
	 * 창 아이콘 이미지를 불러온 뒤 해제한다.
	 * 
	 */
	public void installIconImage()
	{
		Image icon = loadIcon( "title_write_16.gif");
		icon.flush();
		icon = null;
	}

	public void restoreDocument()
	{
	}

	/**
	 * 복구용 문서를 불러옵니다.
	 * 
	 */
	public void recoverDocuments()
	{
		// init recovery manager object.
		this.recoveryManager.init(this);
	}

	/**
	 * Collects .wbf files from the temp directory, matching the suffix in any case, and strips the
	 * extension, so "Report.WBF" gives "Report". Files are sorted first when PathManager asks for
	 * it. With no matches it returns null. Otherwise the modal dialog blocks in setVisible until
	 * the user closes it, and then the dialog is returned.
	 */
	public RecoveryDialog showRecoveryDialog()
	{
		int windowCount = 0;
		ArrayList titleList = new ArrayList();

		XFile tmpDir = new XFile(com.tf.common.manager.PathManager.getInstance().getTempDirectory());


		if (tmpDir.exists())
		{
			XFile[] files = tmpDir.listFiles();

			if (com.tf.common.manager.PathManager.needsFileSort())
		    	  files = FileSorter.sort( files);
			
			for (int i = 0; i < files.length; ++i)
			{
				XFile file = files[i];
				if (file.getPath().toLowerCase().endsWith(".wbf") == false)
					continue;
				titleList.add( file.getName().substring( 0, file.getName().length() - ".wbf".length()));
			}
		}

		if (titleList.size() == 0)
			return null;

		String[] titles = new String[titleList.size()];

		for (int i = 0; i < titleList.size(); ++i)
			titles[i] = titleList.get(i).toString();

		RecoveryDialog dlg = new RecoveryDialog();
		dlg.setModal(true);
		dlg.setFileTitles(titles);
		dlg.setRecoveryAction(new WriteAutoRecovery());

		dlg.pack();

		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);

		return dlg;
	}

	public void onPropertiesApplied(com.tf.write.text.xml.PropertyTable properties)
	{
	}

	// initialization

	private void initialize(String filename, WriteApplet parent)
	{
		this.installIconImage();

		// reset options and settings using registry data
		WriteOptions preferences = this.preferences2 = new WriteOptions();

		this.loadSettings();
		
		synchronized (instanceCounter)
		{
			if (instanceCounter.value <= 1)
				this.preferences2.loadSettings(this);
		}

		//
		// create toolbars

		this.toolBars = new ToolBar[8];

		this.setupToolBar(0, preferences.sessionVScrollBarFlag);
		this.setupToolBar(1, preferences.sessionHScrollBarFlag);
		this.setupToolBar(2, preferences.sessionBookmarksFlag);
		this.setupToolBar(3, preferences.sessionObjectAnchorsFlag);
		this.setupToolBar(5, preferences.sessionSpellCheck);
		this.setupToolBar(6, preferences.sessionHiddenTextFlag);
		this.setupToolBar(7, preferences.sessionShowHiddenFlag);
		this.setupToolBar(4, false);

		this.toolBars[1].setVisible(false);
		FontRegistry.populateFontSizeCombo(
				(JComboBox) ComponentFinder.findComponent(this.toolBars[2], "FontSizeSelect"));
		this.fillZoomCombos();

		this.initFieldShading();

		//
		// create document content pane

		this.documentPane = new WritePanelContainer(this, filename);
		WritePanel panel = this.documentPane.getWritePanel();
		if (parent != null)
			panel.setDocument(parent.getCommandSet().getDocument().getDocument());
		this.statusBar = new com.tf.write.ui.control.StatusBar( this);

		com.tf.write.ui.MenuBarBuilder.installMenuBar(this);

		// The recent-file and window menus are filled only when a recent-file count is configured.
		if (WriteOptions.recentFileCount > 0)
		{
			com.tf.write.ui.MenuBarBuilder.updateRecentFileMenu(this);
			com.tf.write.ui.MenuBarBuilder.updateWindowMenu(this);
		}

		this.toolBarPanel = new Container();
		this.toolBarPanel.setLayout(new com.tf.common.layout.ToolBarLayout());   // for interlevel display
		this.toolBarPanel.setBackground(Color.gray);

		this.styleBar = new com.tf.write.ui.control.StylesDialog(this);

		//
		// place toolbars in container

		this.placeToolBar(0, "North");
		this.placeToolBar(1, "North");
		this.placeToolBar(2, "North");
		this.placeToolBar(3, "North");
		this.placeToolBar(5, "South");
		this.placeToolBar(6, "North");
		this.placeToolBar(7, "North");
		this.placeToolBar(4, "North");

		this.toolBarPanel.add(documentPane, "Center");

		this.toolBarPanel.add(this.styleBar, "East");
		this.hideInsertTools();

		Container content = this.getContentPane();

		// setup layout manager
		content.setLayout(new BorderLayout());

		// setup surface area

		content.add(this.toolBarPanel, "Center");

		content.add(this.statusBar, "South");

		//
		// sync toolbar menu
		this.statusBar.setVisible(WriteOptions.defaultStatusBar);

		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideStatusBar",
				preferences.sessionStatusBarFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarStandard",
				preferences.sessionVScrollBarFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarForms",
				preferences.sessionHScrollBarFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarFormat",
				preferences.sessionBookmarksFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarTable",
				preferences.sessionObjectAnchorsFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarDrawing",
				preferences.sessionSpellCheck);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarHeaderNFooter",
				preferences.sessionHiddenTextFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideToolBarOutlining",
				preferences.sessionShowHiddenFlag);
		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, "ShowHideRuler",
				preferences.sessionRuler);
		if (panel != null)
			this.updateViewMenu(panel);

		// drug & drop support
		this.setDropTarget(new DropTarget(this,
				DnDConstants.ACTION_COPY_OR_MOVE, this));

		this.setWrapMode(false);
	}

	/**
	 * 표 삽입 도구를 감춘다
	 */
	public void hideInsertTools()
	{
		ToolBar tb = getPanelAt(0);
		((ToolButton) ComponentFinder.findComponent(tb, "TableInsRow")).setVisible(false);
		((ToolButton) ComponentFinder.findComponent(tb, "TableInsCol")).setVisible(false);
		((ToolButton) ComponentFinder.findComponent(tb, "InsertCell")).setVisible(false);
	}
	
	// 문서가 변경되었는지 확인한다
	public boolean hasUnsavedChanges()
	{
        if(FeatureFlags.isDisabled(this))
            return false;

		if (this.getCommandSet() != null && this.getCommandSet().getWritePanel() != null)
			if (this.getCommandSet().getWritePanel().getDocumentModel() != null)
				return ((WriteDocument) this.getCommandSet().getWritePanel().getDocumentModel().getDocument())
						.isModified();
		return false;
	}

	/**
	 * Returns the result of saveDocument from a new saver, or null when there is nothing to save.
	 */
	public String saveRecoveryCopy()
	{
		if (this.hasUnsavedChanges())
		{
			WriteAutoSaver autoSaver = new WriteAutoSaver(this);
			return autoSaver.saveDocument();
		}
		return null;
	}

	/* view process */
	private void updateViewMenu(com.tf.write.WritePanel panel)
	{
		if (panel == null)
			return;

		int viewMode = panel.getViewMode();
		String command = null;
		if (viewMode == 11)
			command = "ViewPrintLayout";
		else if (viewMode == 10)
			command = "ViewNormal";
		else if (viewMode == 12)
			command = "ViewWeb";
		else if (viewMode == 13)
			command = "ViewJS";
		else
			command = "ViewNormal";

		com.tf.write.ui.MenuBarBuilder.setMenuItemSelected(this, command, true);
	}

	/**
	 * Returns early when there is no menu bar, no selection model, or no selected menu (index
	 * below 0). The casts assume the bar and its menus are AppMenuBar and SubMenu.
	 */
	private void closePopupMenu()
	{
		AppMenuBar menuBar = (AppMenuBar) this.getJMenuBar();
		SingleSelectionModel model;
		int index;

		if (menuBar == null)
			return;

		model = menuBar.getSelectionModel();
		if (model == null)
			return;

		index = model.getSelectedIndex();
		if (index < 0)
			return;

		SubMenu menu = (SubMenu) menuBar.getMenu(index);
		if (menu != null && menu.isPopupMenuVisible() == true)
			menu.setPopupMenuVisible(false);
	}

	/**
	 * Slot 5 gets a fresh drawing host and a non-floating DrawingToolMenu. Every other slot is
	 * built by ToolbarFactory from the command group for that index. The name is the index as
	 * text, for example "5".
	 */
	private void setupToolBar(int toolBar, boolean visible)
	{
		ToolBar tb;
		if (toolBar == 5)
		{
			this.drawingModel = new WriteDrawingHost( this);	// 그리기 모델 생성
			tb = new com.tf.write.ui.DrawingToolMenu(this.drawingModel, false);
			tb.setFloatable(false);
		}
		else{
			tb = com.tf.write.ui.ToolbarFactory.createToolBar( 0, this,
					com.tf.write.ui.CommandBarTables.getCommandGroup( toolBar), null);
		}

		tb.setVisible(visible);
		tb.setName(String.valueOf(toolBar));
		this.toolBars[toolBar] = tb;
	}

	/**
	 * An empty slot is skipped. East and West placements turn the toolbar vertical.
	 */
	private void placeToolBar(int toolBar, String edge)
	{
		ToolBar tb = this.toolBars[toolBar];

		if (tb == null)
			return;

		if (edge != null)
		{
			if (edge.equals("East")
					|| edge.equals("West"))
			{
				tb.setOrientation( javax.swing.SwingConstants.VERTICAL);
			}
		}

		this.toolBarPanel.add(tb, edge);
	}

	/**
	 * Adds the seven preset zoom levels to each ruler combo and enables it, stopping at the first
	 * combo that is not found.
	 */
	private void fillZoomCombos()
	{
		String[] zoomList = { "500%", "200%", "150%", "125%", "100%", "70%", "50%" };
		javax.swing.JComboBox[] rulerCombos = getRulerCombos();
		for(int i = 0; i < rulerCombos.length; i++)
		{
			javax.swing.JComboBox array = rulerCombos[i];
			if (array == null)
				return;
	
			// fill list controls with predefined values
			for (int index = 0; index < zoomList.length; ++index)
				array.addItem(zoomList[index]);
	
			array.setVisible( true);
			array.setRequestFocusEnabled( false);
			array.setEnabled( true);
		}
	}

	/**
	 * Sets the check state only when the FieldShading component on toolbar 0 exists and is a
	 * CheckableItem.
	 */
	private void initFieldShading()
	{
		Component item = ComponentFinder.findComponent(this.toolBars[0], "FieldShading");
		if ((item == null) || (item instanceof CheckableItem) == false)
			;
		else
			((CheckableItem) item).setSelected(WriteOptions.fieldShading);
	}

	private void createActions()
	{
		this.actionMap = new ActionMap2();

		for (int i = 0; i < WriteCommands.commandNames.length; ++i)
			this.addAction(WriteCommands.commandNames[i]);
	}

	private void addAction(String command)
	{
		ResourceAction action = new ResourceAction( command);
		this.actionMap.put(command, action);
	}

	/**
	 * Each row holds a command, a key code and modifiers, in the order KeyStroke.getKeyStroke(int,
	 * int) takes them. The third entry is read in every row. A failing row, such as a command
	 * missing from actionMap, is printed and skipped while the rest continue.
	 */
	private void applyAcceleratorKeys()
	{
		Object[][] accelTable = WriteActionTable.getAccelTable();
		for (int i = 0; i < accelTable.length; ++i)
		{
			Object command = accelTable[i][0];
			if (FeatureFlags.newWriteDisabled == true && command == "NewWrite")
				continue;
			int menu_mask = ((Integer) accelTable[i][1]).intValue();
			int shifted = ((Integer) accelTable[i][2]).intValue();

			try
			{
				this.actionMap.get(command).putValue(Action.ACCELERATOR_KEY,
						KeyStroke.getKeyStroke(menu_mask, shifted));
			}
			catch (Exception accelFailed)
			{
				accelFailed.printStackTrace();
			}
		}
	}

	/**
	 * Rows with only two entries, or a negative third entry, bind the key with modifiers 0. The
	 * NewWrite binding is left out when FeatureFlags disables it.
	 */
	private void createInputMap()
	{
		Object[][] accelTable = WriteActionTable.getAccelTable();
		if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED == true)
			com.tf.write.debug.DebugFlags.assertConditionWithMessage(accelTable != null, "accelTable \uc774 \uc5c6\ub2e4");

		this.inputMap = new InputMap();

		for (int i = 0; i < accelTable.length; ++i)
		{
			Object command = accelTable[i][0];
			if (FeatureFlags.newWriteDisabled == true && command == "NewWrite")
				continue;
			int menu_mask = ((Integer) accelTable[i][1]).intValue();
			int shifted = -1;
			if (accelTable[i].length > 2)
				shifted = ((Integer) accelTable[i][2]).intValue();

			if (shifted > -1)
			{
				this.inputMap.put(KeyStroke.getKeyStroke(menu_mask, shifted), command);
			}
			else
			{
				this.inputMap.put(KeyStroke.getKeyStroke(menu_mask, 0), command);
			}

		}
	}

	private Image loadIcon(String fileName)
	{
		return this.loadImage(fileName, null);
	}

	/**
	 * Resolves the name under com/tf/write/ui/image/, using this object as the loading root when
	 * none is given.
	 */
	private Image loadImage(String fileName, Object root)
	{
		String image_path = "com/tf/write/ui/image/" + fileName;

		Image image = null;
		if(root == null) root = this;
		image = com.tf.common.util.AboutDialogs.loadImage(root, image_path);

		if (image == null)
		{
			return null;
		}
		image_path = null;
		return image;
	}

	private boolean canProcessClose(boolean checkCurrent)
	{
		return true;
	}

	/**
	 * Without saved bounds, it starts from stored preferences or from 100,50 at 640x480, widened
	 * to 720x585 on screens wider than 640. Size is then capped at screen minus 20, and the window
	 * is moved back inside the screen. For a 1024x600 screen: the height 585 exceeds 580, so it
	 * becomes 580 with y=10, and 100+720 fits, giving 100,10,720,580.
	 */
	private void placeWindow()
	{
		/**
		 * 이미 창을 한번 열은 상태에서 새창을 열면 기존창의 위치와 크기를 유지시켜준다
		 */
		if (savedBounds == null)
		{
			Int x = new Int(0);
			Int y = new Int(0);
			Int width = new Int(0);
			Int height = new Int(0);
	
			Dimension workArea = this.getToolkit().getScreenSize();
	
			if (this.preferences2.hasNoWindowBounds() == true)
			{
				x.value = 100;
				y.value = 50;
				width.value = 640;
				height.value = 480;
	
				if (workArea.width > 640)
				{
					width.value = 720;  // (720 * 585 <> 800 * 600)
					height.value = 585;
				}
			}
			else
			{
				x.value = WriteOptions.windowX;
				y.value = WriteOptions.windowY;
				width.value = WriteOptions.windowWidth;
				height.value = WriteOptions.windowHeight;
			}
	
			// check dimensions
			if (width.value > workArea.width - 20)
			{
				width.value = workArea.width - 20;
				x.value = 10;
			}
	
			if (height.value > workArea.height - 20)
			{
				height.value = workArea.height - 20;
				y.value = 10;
			}
	
			// check location of window within work area
			if (x.value < 0)
				x.value = 0;
	
			if ((x.value + width.value) > workArea.width)
				x.value = workArea.width - width.value;
	
			if (y.value < 0)
				y.value = 0;
	
			if ((y.value + height.value) > workArea.height)
				y.value = workArea.height - height.value;
	
			this.setBounds(x.value, y.value, width.value, height.value);
		}
		else
		{
			this.setBounds(this.savedBounds.x, this.savedBounds.y, this.savedBounds.width, this.savedBounds.height);
		}
	}

	/**
	 * True when any of the four corners lies within the screen widened by a 10-pixel margin. A
	 * window at x=-15 still counts if its right corners are on screen.
	 */
	private boolean isOnScreen(Rectangle frame)
	{
		return this.isPointOnScreen(frame.x, frame.y)
				|| this.isPointOnScreen(frame.x, frame.y + frame.height)
				|| this.isPointOnScreen(frame.x + frame.width, frame.y)
				|| this.isPointOnScreen(frame.x + frame.width, frame.y + frame.height);
	}

	private boolean isPointOnScreen(int x, int y)
	{
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		return ((x >= -10) && (y >= -10) && (x <= scrSize.width + 10) && (y <= scrSize.height + 10));
	}

	/**
	 * Copies values into the existing objects instead of replacing them, so references already
	 * handed out see the update.
	 */
	private void storeBounds(Rectangle frame)
	{
		this.location.x = frame.x;
		this.location.y = frame.y;

		this.size.width = frame.width;
		this.size.height = frame.height;
	}


	/**
	 * True only before any panel exists.
	 */
	public boolean isDocumentLoadable()
	{
		// loadable only while no panel was created yet
		return getWritePanel() == null;
	}

	/**
	 * A lookup that finds nothing leaves the cache null, so the search is repeated on the next
	 * call.
	 */
	public javax.swing.JComboBox getParagraphCombo()
	{
		if (this.paraListCombo == null)
			this.paraListCombo = findCombo("ParaListSelect"); 
		return this.paraListCombo;
	}

	public javax.swing.JComboBox getFontCombo()
	{
		if (this.fontSizeCombo == null)
			this.fontSizeCombo = findCombo("FontSizeSelect");
		return this.fontSizeCombo;
	}

	public javax.swing.JComboBox getStyleCombo()
	{
		if (this.fontNameCombo == null)
			this.fontNameCombo = findCombo("FontNameSelect");
		return this.fontNameCombo;
	}
	
	public javax.swing.JComboBox getSizeCombo()
	{
		if (this.outlineLevelCombo == null)
			this.outlineLevelCombo = findCombo("OutlineLevel");
		return this.outlineLevelCombo;
	}
	
	/**
	 * Returns a new two-element array on every call. Either element may be null if its combo is
	 * not found.
	 */
	public javax.swing.JComboBox[] getRulerCombos()
	{
		if (this.documentZoomCombo == null) 
			this.documentZoomCombo = findCombo("DocumentZoom");
		if (this.previewZoomCombo == null) 
			this.previewZoomCombo = findCombo("PreviewZoom");
		javax.swing.JComboBox[] arr = new javax.swing.JComboBox[]{documentZoomCombo, previewZoomCombo};
		return arr;
	}
	
	/**
	 * Searches the toolbars in index order and returns the first match. The cast assumes that
	 * component is a JComboBox.
	 */
	private javax.swing.JComboBox findCombo(String command)
	{
		Component item = null;
		for (int i = 0; i < this.toolBars.length; ++i)
		{
			item = ComponentFinder.findComponent(this.toolBars[i], command);
			if (item != null) {
				return (javax.swing.JComboBox) item; 
			}
		}
		return null;
	}
	
	/**
	 * Only moves keyboard focus to the editor pane, when a panel and model exist.
	 */
	public void refreshRulers()
	{
		WritePanel panel = this.getWritePanel();
		if (panel != null)
		{
			WriteEditorPane dsm = panel.getDocumentModel();
			if (dsm != null)
			{
				dsm.requestFocusInWindow();
			}
		}
	}

	/**
	 * 윈도우에 파일을 드래그드랍때 발생합니다
	 * @param event
	 */
	public void dragEnter(DropTargetDragEvent event)
	{}
	public void dragOver(DropTargetDragEvent event)
	{}
	public void dropActionChanged(DropTargetDragEvent event)
	{}
	public void dragExit(DropTargetEvent event)
	{}

	/**
	 * 마우스를 놓으면 발생합니다
	 * @param event
	 */
	public void drop(DropTargetDropEvent event)
	{
		Transferable transferable = event.getTransferable();
		
		try
		{
			event.acceptDrop( DnDConstants.ACTION_COPY_OR_MOVE);
			List fileList = PathUtil.extractFiles( transferable);
			if (fileList != null)
			{
				for (int i = 0; i < fileList.size(); i ++)
				{
					WindowManager.openDocument( (String)fileList.get( i), this, false);
				}
			}
		}
		catch (Throwable t)
		{
			event.dropComplete( false);
			t.printStackTrace();
			return;
		}
		
		event.dropComplete( true);
	}

	/**
	 * Undoes refreshUi: shows the recorded toolbars and empties the list, then re-shows the style
	 * panel if it had been visible. If refreshUi never ran, the list is null and rulerVisible is
	 * still true, so only setRulerVisible(true) runs.
	 */
	public void updateMenus() {
		if(hiddenToolBars != null && hiddenToolBars.size() > 0)
		{
			for (int i = 0; i < hiddenToolBars.size(); i++)
				setStatusIndicator(((Integer)hiddenToolBars.get(i)).intValue(), true);
			hiddenToolBars.clear();
		}
		if (styleBarWasVisible && styleBar != null)
		{
			styleBar.setVisible(true);
		}
		if (rulerVisible)
		{
			setRulerVisible(true);
		}
	}
	
	/**
	 * Hides whichever of toolbars 0, 2, 3, 5, 6 and 7 are visible and records them. Toolbars 1 and
	 * 4 are left as they are. It only records the style panel's visibility without hiding it, and
	 * turns the ruler flag off when sessionRuler is set.
	 */
	public void refreshUi()
	{

		this.hiddenToolBars = new ArrayList(6);
		int[] nToolbars = { 0, 2, 3, 5, 6, 7 };
		for (int i = 0; i < nToolbars.length; i++)
		{
			ToolBar tb = getPanelAt(nToolbars[i]);
			if (tb.isVisible())
			{
				hiddenToolBars.add(new Integer(nToolbars[i]));
				setStatusIndicator(nToolbars[i], false);
			}
		}
		if (styleBar != null && styleBar.isVisible())
		{
			styleBarWasVisible = true;
		}
		else
			styleBarWasVisible = false;
		
		rulerVisible = getController().sessionRuler;
		if (rulerVisible)
		{
			setRulerVisible(false);
		}
	}
	
	/**
	 * 그리기 모델을 리턴한다
	 */
	public DialogCallback getDrawingHost() {
		return this.drawingModel;
	}

	/**
	 * These static helpers give classes in the same package access to private members of an
	 * applet.
	 */
	static void showAfterStart(WriteApplet applet) {
		applet.showLater();
	}
	/**
	 * Returns the value that was just assigned.
	 */
	static boolean setFirstInstance(WriteApplet applet, boolean firstInstance) {
		return applet.firstInstance = firstInstance;
	}
	static ToolBar[] getToolBars(WriteApplet applet) {
		return applet.toolBars;
	}
}
