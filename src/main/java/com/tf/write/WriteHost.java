package com.tf.write;

import com.tf.com.IMain;
import com.tf.common.control.ToolBar;
import com.tf.common.manager.Manageable;
import com.tf.drawing.DialogCallback;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.event.DocumentListener2;
import com.tf.write.text.xml.event.EditorEventListener;
import com.tf.write.ui.control.StatusBar;
import com.tf.write.ui.control.StylesDialog;

import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.undo.UndoManager;

/**
 * Host contract for the editor panel. Implementations supply the menus, toolbars, rulers, combos
 * and page navigation.
 */
public interface WriteHost extends IMain, Manageable, ActionContext, DocumentListener2, EditorEventListener {
    
    /**
     * Zoom bounds that clampZoom is expected to enforce: from 0.1x to 5x.
     */
    final float MIN_SCALE = 0.1f;
    final float MAX_SCALE = 5.0f;
    
    final int INITIAL_SCALE_STEP = 10;

    public void setTitle(String title);

    public void updateAllViews();

    public WriteOptions getController();
    
    /**
     * 메뉴바를 지정한다.
     * @param menuBar
     */
    public void setJMenuBar(JMenuBar menuBar);

    /**
     * 사용중인 메뉴바를 돌려준다.
     */
    public JMenuBar getJMenuBar();

    /**
     * Set a visual indicator on the Status Bar.
     * 
     * @param index 추가할 인덱스 값
     * @param set true 또는 false, if true, 추가한다. 지우려면 false
     */
    public void setStatusIndicator(int index, boolean set);

    /**
     * The argument indexes a toolbar panel. An index out of range is up to the implementation.
     */
    public ToolBar getPanelAt(int dragTab);
    public int getZoomLevel();
    public float clampZoom(float value);

    /**
     *  Toggle on/off Toolbar visibilty.
     *
     * @param show true 일때 보이기, false일때 안보이기
     */
    public void setToolbarVisible(boolean show);

    /**
     * Toggle on/off Ruler visibility.
     * 
     * @param show true 일때 보이기, false일때 안보이기
     */
    public void setRulerVisible(boolean show);
    
    public void refreshUi();
    
    public void updateMenus();

    public WritePanelContainer getCommandSet();

    public void resetView();

    public void setWrapMode(boolean set);

    
    /* 스타일 컨트롤 */
    public StylesDialog getStyleControl();

    /**
     * Utility method to get a reference to the StatusBar object being used by
     * this panel.
     * 
     * @return the status bar, or null if none exists.
     */
    public StatusBar getSizeControl();

    /**
     * Opens the given document; null opens without a file.
     * 
     * @param fileName
     *            document to open.
     */
    public void setStatusMessage(String fileName);

    public void refreshRulers();

    /**
     * Return DialogCallback object that handle drawing object.
     * 
     * @return DialogCallback
     */
    public DialogCallback getDrawingHost();

    
    
    public JComboBox getFontCombo();
    public JComboBox getSizeCombo();
    /**
     * Returns an array of ruler combos; its length and order are set by the implementation.
     */
    public JComboBox[] getRulerCombos();
    public JComboBox getStyleCombo();
    public JComboBox getParagraphCombo();

    public void applySection(XMLEditorModel attr);
    public void saveLayout();
    public void restoreLayout();
    public void setCurrentPage(int pageno);
    public int getCurrentPage();
    /**
     * Despite its name, this returns the action manager rather than the status bar; getSizeControl
     * returns the StatusBar.
     */
    public WriteActionManager getStatusBar();
    public int getPageCount();

    /** Called when the panel has dropped its document. */
    public void restoreDocument();
    public void requestFocus();
    public boolean requestFocusInWindow();

    // names the actions and dialogs use
    default ActionMap2 getActionTable() {
        return getActionMap();
    }

    default ActionMap2 getActions() {
        return getActionMap();
    }

    default void setBarVisible(int index, boolean visible) {
        setStatusIndicator(index, visible);
    }

    default WritePanel getDocumentView() {
        return getWritePanel();
    }

    default void setState(int index, boolean visible) {
        setStatusIndicator(index, visible);
    }

    default ToolBar getTool(int index) {
        return getPanelAt(index);
    }

    default StatusBar getStatusPanel() {
        return getSizeControl();
    }

    /** The state of the format at the caret (getCurrentStyle). */
    default WriteActionManager getFormatTracker() {
        return getStatusBar();
    }

    /** The undo history of the open document. */
    default UndoManager getUndoManager() {
        return WritePanel.getUndoManager(getWritePanel());
    }

    /** Text still being composed in the input method is committed before the document is saved. */
    default void prepareSave() {
        WritePanel panel = getWritePanel();
        if (panel != null && panel.getDocumentModel() != null && panel.getDocumentModel().getInputContext() != null) {
            panel.getDocumentModel().getInputContext().endComposition();
        }
    }

    /** A host keeps no list of its editors. */
    default java.util.List getEditorList() {
        return null;
    }
}
