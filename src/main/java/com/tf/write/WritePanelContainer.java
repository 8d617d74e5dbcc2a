package com.tf.write;

import com.tf.common.manager.PathManager;
import com.tf.io.XFile;
import com.tf.write.action.WriteAutoSaver;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.MenuBarBuilder;
import com.tf.write.util.MessageDialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * WritePanel 하나를 담아 표시하는 패널.
 */
public class WritePanelContainer extends JPanel {
    private WriteHost host;
    private WritePanel writePanel;

    /**
     * Constructor
     * @param host 문서를 표시하는 WriteHost
     * @param path not <code>null</code> 이면 초기화 전에 에디터에 열어야 할 문서의 경로
     */
    public WritePanelContainer(WriteHost host, String path) {
        super();
        this.setName("MultiPanel");
        this.host = host;
        this.setLayout(new BorderLayout());
        // The file is opened before key bindings are copied; a failed open leaves the container
        // empty.
        if (path != null) openFile(path);
        this.setBackground(Color.gray);
        this.applyKeyBindings();
    }
    
    public boolean isEmpty() {
    	return this.getWritePanel() == null;
    }
    
    /**
     * 새 문서를 만들거나, 지정한 문서를 연다
     * @param path 열어야 할 문서의 경로, <code>null</code> 이면 새 문서를 만든다
     * @return 새 문서 또는 문서가 제대로 열었으면 <code>true</code>를 반환한다
     */
    public boolean openFile(String path) {
        WriteEditorPane doc = null;
        WritePanel newPanel = null;
        boolean isWbf = WriteAutoSaver.isWbfFile(path);
        boolean isReadOnly = false;
        
        if (path != null) {
            // Read-only state is taken from file permission, before loading.
            isReadOnly = !new XFile(path).canWrite();
        }

        try {
            // open new document
            if (path == null) {
                // A new blank document replaces any open panel.
                if (this.getWritePanel() != null) this.closePanel();
                newPanel = new WritePanel(this, null, null);
                doc = null;
            } else {
                doc = this.loadDocument(path);
                // On a failed load the current panel stays open; views are refreshed only when the
                // host page count is not 1.
                if (doc == null) {
                    if (this.getHost().getPageCount() != 1) {
                        this.getHost().updateAllViews();
                    }
                    return false;
                }
                // The old panel is closed only after the new document loads, so a failure keeps
                // it.
                if (this.getWritePanel() != null) this.closePanel();
                newPanel = new WritePanel(this, path, doc);
                // WBF 파일이 아니고 최근 파일에 추가되었으면 메뉴를 갱신한다
                if ((!isWbf) && WriteOptions.addRecentFile(path)) {
                    MenuBarBuilder.updateRecentFileMenu(this.getHost());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        if (newPanel != null) {
            this.writePanel = newPanel;
            this.add(this.getWritePanel());
            newPanel.updateWindowTitle(isWbf, isReadOnly);
            WindowManager.register(this.getWritePanel().getFileName(), this.getHost());
            this.getWritePanel().scheduleUpdate();
            // The section is applied only outside embedded mode.
            if(!PathManager.isEmbedded()) {
	            this.host.applySection(this.getWritePanel().getDocument());
            }
            
            // 문서 모델이 있으면 이후 작업을 이벤트 스레드에서 실행한다
            if (newPanel.getDocumentModel() != null) {
            	WriteEditorPane editorPane = newPanel.getDocumentModel();
            	// Deferred to the event thread so it runs after the panel is added and shown.
            	SwingUtilities.invokeLater(new OpenDocumentTask(this, editorPane));
            }
        }

        return true;
    }
    
    private WriteEditorPane loadDocument(String path) {
        this.getHost().setWrapMode(false);
        WriteEditorPane newDoc = null;
        if (path != null) {
            newDoc = new WriteEditorPane();
            String errMsg = File_.openFileWithView(newDoc, path, this);
            if (errMsg != null) {
                newDoc = null;
                // This marker means the user cancelled, so no error dialog appears.
                if (!errMsg.equals("!!__CANCEL__!!"))
                    MessageDialogs.showMessage((Component) this.getHost(), errMsg);
            }
        }
        return newDoc;
    }

    /**
     * Close current document
     */
    public void closePanel() {
        // Throws if no panel is open; callers check getWritePanel first.
        WritePanel docPane = this.getWritePanel();
        docPane.close();
        this.removeAll();
        this.writePanel = null;
    }

    public void flush() {
        if (this.getWritePanel() != null) this.getWritePanel().updateScrollIncrements();
    }

    /**
     * 현재 보여지는 문서를 반환한다
     * @return 현재 화면에 보여지는 문서, 아무것도 열리지 않으면 <code>null</code>을 반환한다
     */
    public WriteEditorPane getDocument() {
        WritePanel docPane = this.getWritePanel();
        if (docPane != null) { return docPane.getDocumentModel(); }
        return null;
    }

    /**
     * Get file path of current opened document
     * @return File path
     */
    public String getPath() {
        WritePanel docPane = this.getWritePanel();
        if (docPane != null) return docPane.getFileName();
        return null;
    }

    public WriteHost getHost() {
        return this.host;
    }

    /** True when no panel is open or it holds a new document without changes. */
    public boolean isBlank() {
        return writePanel == null || (writePanel.isNewDocument() && !writePanel.hasChanges());
    }

    // names the actions use for the open panel and its editor
    public WritePanel getPanel() {
        return writePanel;
    }

    public WritePanel getDividerBox() {
        return writePanel;
    }

    public WritePanel getView() {
        return writePanel;
    }

    public WriteEditorPane getEditor() {
        return getDocument();
    }

    /**
     * Get an open WritePanel
     * @return the open WritePanel
     */
    public WritePanel getWritePanel() {
        return this.writePanel;
    }

    public void setReadOnly(boolean editable) {
        // Throws when no document is open.
        this.getWritePanel().updateRulerVisibility(editable);
    }

    /**
     * Copies the host's action map and input map to this panel.
     */
    private void applyKeyBindings() {
        WriteHost host = this.getHost();
        if (host == null) return;

        if (host.getActionMap() != null) this.setActionMap(host.getActionMap());
        if (host.getInputMap() != null) {
            ComponentInputMap compInputMap = this.copyInputMap(host.getInputMap(), this);
            // The copied map becomes a parent, so bindings on this panel still take priority.
            this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).setParent(compInputMap);
        }
    }

    private ComponentInputMap copyInputMap(InputMap inputMap, JComponent component) {
        ComponentInputMap newInputMap = new ComponentInputMap(component);
        // The null check follows the new map's creation; a null input returns null.
        if (inputMap == null) return null;
        KeyStroke[] strokes = inputMap.allKeys();
        for (int i = 0; i < strokes.length; i++) {
            newInputMap.put(strokes[i], inputMap.get(strokes[i]));
        }
        return newInputMap;
    }
}
