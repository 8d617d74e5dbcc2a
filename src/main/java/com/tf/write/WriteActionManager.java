/*
 * Keeps a WriteHost's actions in step with its editor. init takes fresh table-insert,
 * paragraph-format and text-style snapshots, pushes enabled and selected flags to each named
 * action from its WriteModeController.computeMode bits, enables drawing actions from the current
 * shape selection, and then reruns page-count fields. The field pass remembers the page count it
 * last handled and reruns only when the layout reports a different count; it brackets each
 * paragraph's field work with the panel's modified flag and restores the document's changed state
 * afterwards. Action lookups and drawing state use the host given to the constructor, while mode
 * computation and field work use the host passed in.
 */
package com.tf.write;

import com.tf.drawing.ShapeList;
import com.tf.drawing.action.ActionStateUpdater;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.Countable;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.ui.DrawingToolMenu;
import com.tf.write.util.WordStats;

import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.ActionMap;

public class WriteActionManager implements WriteCommands, ActionStateUpdater, WriteConstants2 {
    /**
     * Starts at 0, so the first complete pass on a paginated document runs the field update; it
     * changes only when a pass completes its walk.
     */
    private int lastPageCount = 0;
    private int currentPageCount = 0;
    /**
     * The three snapshots stay null until init runs on an available host, and each init replaces
     * them.
     */
    private TableInsertState paragraphState;
    private ParagraphFormat characterState;
    private TextStyleState textState;
    private WriteHost frame;
    /**
     * Each key is updated in this order by registerActions; "InsertTable" appears twice and is
     * simply updated twice. A key missing from the action map reaches the null branch of
     * updateAction.
     */
    private static Object[] ACTION_NAMES = new Object[]{"NewWrite", "Open", "Close", "Save", "SaveAs", "SaveAsPDF", "PageSetup", "PrintPreview", "DoPrint", "SendAttachedMail", "DocumentInfo", "MenuFileRecent", "Exit", "Undo", "Redo", "Paste", "Cut", "Copy", "Clear", "SelectAll", "Find", "Replace", "Goto", "MenuTool", "ShowHideToolBarStandard", "ShowHideToolBarFormat", "ShowHideToolBarOutlining", "ShowHideToolBarTable", "ShowHideToolBarDrawing", "ShowHideRuler", "ShowHideParaMark", "ViewHeaderFooter", "ViewFootnotes", "ZoomSelect", "InsertBreak", "InsertPageNumberFrame", "InsertDateTime", "InsertField", "InsertSymbol", "FieldNumber", "Reference", "InsertFootnote", "NoteOption", "Caption", "CrossReference", "IndexAndTables", "InsertPicture", "InsertClipArt", "InsertImage", "TextBoxHorizontal", "DoHyperlink", "BookMark", "Font", "Paragraph", "ParagraphList", "OutlineAndShade", "InsertColumn", "Tab", "DropCap", "Style", "CharColor", "StyleTextbox", "CheckSpell", "WordCount", "AutoCorrectOptions", "Preferences", "DrawTable", "MenuTableInsert", "InsertTable", "InsertColumnLeft", "InsertColumnRight", "InsertRowUp", "InsertRowDown", "InsertCell", "MenuTableDelete", "DeleteTable", "DeleteColumn", "DeleteRow", "DeleteCell", "MenuTableSelect", "SelectTable", "SelectColumn", "SelectRow", "SelectCell", "TableMergeCells", "TableSplitCells", "SplitTable", "MenuAutoSet", "AutoSetRow", "AutoSetCol", "RepeatTableHeader", "MenuChange", "ChangeToTable", "ChangeToText", "HideLine", "TableProperties", "MenuWindow", "ArrangeAllWindow", "PrintDirect", "TableInsRow", "ShowHideAllMark", "FieldShading", "DocumentZoom", "ParaListSelect", "InsertTable", "TableInsCol", "TableCellTopAlign", "TableCellCenterAlign", "TableCellBottomAlign", "TableEqualWidth", "TableEqualHeight", "AlignLeft", "AlignCenter", "AlignRight", "AlignJustify", "AlignDistributed", "SingleLineSpacing", "OneAndHalfLineSpacing", "DoubleLineSpacing", "ListNumbered", "ListBullet", "CharBold", "CharItalic", "CharUnderline", "Superscript", "Subscript", "FontSizeSelect", "FontNameSelect", "LinkToPrevious", "PromoteHeading1", "Promote", "OutlineLevel", "Demote", "DemoteBodyText", "UpdateTOC", "GoToTOC", "IncreaseIndent", "DecreaseIndent", "IncreaseFont", "DecreaseFont"};

    public void onAttributeUpdate(WriteHost frame, PropertyTable newAttr) {
    }

    public WriteActionManager(WriteHost frame) {
        this.frame = frame;
    }

    /**
     * Order matters: the snapshots come first, then the per-key action pass, the drawing actions
     * and finally the page-field pass, which returns at once while layout is unfinished.
     */
    public void init(WriteHost frame) {
        if(isUnavailable(frame)) return;
		
        this.paragraphState = TableInsertState.create(frame);
        this.characterState = ParagraphFormat.parseParagraphFormat(frame);
        this.textState = TextStyleState.fromSelection(frame);
		
        this.registerActions(frame);
		
        this.updateActionStates();
        this.refreshPageFields(frame);
    }

    /**
     * Refreshes only the four mark-visibility actions instead of the whole ACTION_NAMES pass.
     */
    public void hideMarks(WriteHost frame) {
        if(isUnavailable(frame)) return;
		
        this.updateAction("HideLine", frame);
        this.updateAction("ShowHideParaMark", frame);
        this.updateAction("ShowHideAllMark", frame);
        this.updateAction("FieldShading", frame);
    }

    /**
     * Re-evaluates fields only when the page count has changed since the last call, only once the
     * layout has laid out all pages (its load state 2) and only for a paginated document.
     */
    private void refreshPageFields(WriteHost frame) {
    
        if((frame == null) ||
            	(frame.getCommandSet() == null) ||
                (frame.getCommandSet().getWritePanel() == null) ||
                (frame.getCommandSet().getWritePanel().getEditorPane() == null)) {
    
            return;
        }
    
        WriteEditorPane text = frame.getCommandSet().getWritePanel().getEditorPane();
        // The first child of the editor's root view must be the TextDocumentView; otherwise a
        // stack trace is printed and the pass skipped.
        ElementView view = text.getEditorUI().getRootView(text).getChildView(0);
    
        if((view == null) ||
             (!(view instanceof TextDocumentView))) {
    
            Thread.dumpStack();
            return;
        }
    
        TextDocumentView docView = (TextDocumentView) view;
    
        if(docView.getHelper().getLoadState() != LayoutController.STATE_DONE) {
            return;
        }
    
        if(!((BreakModel) text.getXmlDocument()).isPaginated()) {
            return;
        }
    
        this.currentPageCount = WordStats.getPageCount(text);
    
        // Example: after a pass at 3 pages, a layout of 4 pages reruns the fields and stores 4;
        // further calls at 4 pages do nothing.
        if(this.currentPageCount != this.lastPageCount) {
    
            XMLDocument doc = (XMLDocument) text.getXmlDocument();
            Countable words = null;
            // New results for a new page count are no edit of the user's: the document keeps its
            // changed state (after an open, the first pass would mark it changed).
            final boolean modified = doc.hasChanges();
    
            try {
                // The offset mark taken at the caret is read back after the walk, and the caret
                // moves to its count when that differs. If it cannot be made the pass is dropped
                // with lastPageCount unchanged, so the next call retries.
                words = doc.createOffsetMark(text.getCaretOffset());
            } catch(XmlException e1) {
                e1.printStackTrace();
                return;
            }
    
            // reverse search the elements that are the field started.
            Element htmlElement = doc.getRootElement(0);
    
            // Walks every paragraph from last to first, the headers' and footers' a section keeps
            // at its end as well as the body's, so edits to later fields do not shift the offsets
            // still to be visited.
            for(int end = htmlElement.getEndOffset(); end > htmlElement.getStartOffset(); ) {
    
                // findParagraph(end - 1) gives the paragraph holding the last offset before end,
                // and end then jumps to its start: with root [0,100) and a paragraph [60,100), the
                // next lookup is at 59. A null paragraph steps back one offset.
                final Element paraElement = doc.findParagraph(end - 1);
    
                if(paraElement == null) {
                    --end;
                    continue;
                }
                end = paraElement.getStartOffset();
    
                try {
                    // The finally clears the panel flag even when a paragraph's update throws, so
                    // every paragraph is bracketed the same way.
                    frame.getCommandSet().getWritePanel().setModified(true);
                    updateFieldElement(frame, paraElement);
                } catch(FieldException fe) {
                    // Any failure is printed and the walk goes on to the previous paragraph.
                    fe.printStackTrace();
                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    frame.getCommandSet().getWritePanel().setModified(false);
                }
            }
            // Stored even when some paragraphs failed, so they are not retried until the count
            // changes again.
            this.lastPageCount = this.currentPageCount;
            doc.setModified(modified);
            
            if((words != null) && (words.getCount() != text.getCaretOffset())) {
                text.setCaretOffset(words.getCount());
            }
              
            words = null;
        }
        
    }

    /**
     * Scans one paragraph backward run by run; at each run whose field info has kind 0 it builds
     * the field's result and marks a NumPages result for refresh, then resumes before that field's
     * start.
     */
    private void updateFieldElement(WriteHost frame, Element paraElement) throws FieldException
    {
        WriteEditorPane text = frame.getCommandSet().getWritePanel().getEditorPane();
        XMLDocument doc = (XMLDocument) text.getXmlDocument();
        // Starts at the paragraph's last offset; the loop ends once offset falls below the
        // paragraph start.
        int offset = paraElement.getEndOffset() - 1;

        Element cur = null;

        while(offset >= paraElement.getStartOffset()) {

            cur = doc.findElement(offset, XML.Tag.RUN);
            FieldInfo2 fieldInfo = ElementProperties.getFieldInfo(cur.getAttributes());

            // if start found
            if((fieldInfo != null) &&
                     (fieldInfo.getKind() == 0)) {
                // start is found outside the try, so even when building the result throws
                // XmlException the scan still jumps past the whole field.
                FieldPosition start = AbstractField.findFieldStart(offset, text);
                try {
                    FieldCursor fc = new FieldCursor(start, text);
                    FieldResult.prepare();
                    FieldResult result = FieldResult.create(fc, frame, null);

                    // Value comparison: it matches any name with the same characters.
                    if("NumPages".equals(result.getName())) {
                        result.setNeedsRefresh(true);
                    }
                } catch(XmlException e) {
                    e.printStackTrace();
                } 
                
                offset = start.start - 1;
            } else {
                // Moves to the offset just before the current run: a run [10,15) seen at offset 14
                // leads to offset 9.
                offset = cur.getStartOffset() - 1;
            }

        }

    }

    /**
     * Only a null host or a disabled editor pane counts as unavailable; a host with no panel, or a
     * panel with no pane, counts as available. This reads host.getWritePanel(), not the command
     * set's panel.
     */
    private static boolean isUnavailable(WriteHost host) {
    	if ((host == null)) {
    		return true;
    	}
    	
    	WritePanel panel = host.getWritePanel();
    	if (panel == null) {
    		return false;
    	}
    	
    	WriteEditorPane pane = panel.getEditorPane();
    	if (pane == null) {
    		return false;
    	}

        return pane.isDisabled();
    }

    private void dumpAttributes(PropertyTable attr) {
        if(attr == null) {
            System.err.println("input ActionUpdate Attr is NULL!!!!!");
            return;
        }

        Enumeration<?> enu = attr.keys();
        Object key;
        Object value;

        System.err.println("---------- AttributeSet start --------------");
        while(enu.hasMoreElements()) {
            key = enu.nextElement();
            value = attr.get(key);
            System.err.println(key + " = " + value);
        }
        System.err.println("---------- AttributeSet end --------------");
    }

    /**
     * isEnabled requires the whole chain from this.frame to the editor pane; the shape flags are
     * set only when a shape selection exists and the selection type is 9 or 10.
     */
    private void updateActionStates() {
        boolean isEnabled = false;
        boolean isSelectOne = false;
        boolean isSelectMulti = false;
        boolean isSelectTriple = false;
        boolean isGroup = false;
        boolean isFloating = false;

        ActionMap actionMap = null;

        if((this.frame != null) &&
             (this.frame.getCommandSet() != null) &&
             (this.frame.getCommandSet().getWritePanel() != null) &&
             (this.frame.getCommandSet().getWritePanel().getEditorPane() != null)) {

            isEnabled = true;

            WritePanel panel = this.frame.getWritePanel();
            WriteEditorPane textPane = panel.getEditorPane();

            // A pane without a drawing model gives a null selection and leaves every shape flag
            // false.
            ShapeList selectedShapes = textPane.getDrawingModel() != null ? textPane.getDrawingModel().getShapeList().getSelection() : null;
            if(selectedShapes != null && (textPane.getSelectionType() == 9 ||
            	textPane.getSelectionType() == 10)) {
                // isSelectOne is set for any selection list under those types, whatever its size;
                // isSelectMulti needs more than one shape and isSelectTriple more than two.
                isSelectOne = true;
                isGroup = selectedShapes.size() == 1 && selectedShapes.get(0) instanceof com.tf.drawing.DrawingContainer;
                // a picture in line with text stands at its character's place, which a nudge does not move
                isFloating = textPane.canNudgeShapes();

                if(selectedShapes.size() > 1) {
                    isSelectMulti = true;

                    if(selectedShapes.size() > 2) {
                        isSelectTriple = true;
                    }
                }
            }
        }

        ((DrawingToolMenu) this.frame.getPanelAt(5)).setToolsEnabled(isEnabled);

        actionMap = this.frame.getDrawingHost().getDrawingActions();

        // Two or more shapes group; one group ungroups.
        this.setActionEnabled(actionMap.get("GROUP"), isEnabled && isSelectMulti);
        this.setActionEnabled(actionMap.get("UNGROUP"), isEnabled && isGroup);

        this.setActionEnabled(actionMap.get("BRINGTOFRONT"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("SENDTOBACK"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("BRINGFORWARD"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("SENDBACKWARD"), isEnabled && isSelectOne);

        // Align actions need two or more shapes, since isSelectMulti is only set inside the
        // isSelectOne branch.
        this.setActionEnabled(actionMap.get("ALIGNLEFT"), isEnabled && isSelectOne && isSelectMulti);
        this.setActionEnabled(actionMap.get("ALIGNCENTER"), isEnabled && isSelectOne && isSelectMulti);
        this.setActionEnabled(actionMap.get("ALIGNRIGHT"), isEnabled && isSelectOne && isSelectMulti);

        this.setActionEnabled(actionMap.get("ALIGNTOP"), isEnabled && isSelectOne && isSelectMulti);
        this.setActionEnabled(actionMap.get("ALIGNMIDDLE"), isEnabled && isSelectOne && isSelectMulti);
        this.setActionEnabled(actionMap.get("ALIGNBOTTOM"), isEnabled && isSelectOne && isSelectMulti);

        // Distribute actions need three or more: two selected shapes enable aligning but not
        // distributing.
        this.setActionEnabled(actionMap.get("DISTRIBUTEHORIZONTALLY"), isEnabled && isSelectOne && isSelectMulti && isSelectTriple);
        this.setActionEnabled(actionMap.get("DISTRIBUTEVERTICALLY"), isEnabled && isSelectOne && isSelectMulti && isSelectTriple);

        this.setActionEnabled(actionMap.get("NUDGEUP"), isEnabled && isSelectOne && isFloating);
        this.setActionEnabled(actionMap.get("NUDGEDOWN"), isEnabled && isSelectOne && isFloating);
        this.setActionEnabled(actionMap.get("NUDGELEFT"), isEnabled && isSelectOne && isFloating);
        this.setActionEnabled(actionMap.get("NUDGERIGHT"), isEnabled && isSelectOne && isFloating);

        this.setActionEnabled(actionMap.get("ROTATELEFT90"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("ROTATERIGHT90"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("FLIPHORIZONTAL"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("FLIPVERTICAL"), isEnabled && isSelectOne);

        // Always disabled, whatever the selection.
        this.setActionEnabled(actionMap.get("SETAUTOSHAPEDEFAULTS"), false);

        this.setActionEnabled(actionMap.get("SELECT"), isEnabled);
        this.setActionEnabled(actionMap.get("LINE"), isEnabled);
        this.setActionEnabled(actionMap.get("ARROW"), isEnabled);

        this.setActionEnabled(actionMap.get("RECTANGLE"), isEnabled);
        this.setActionEnabled(actionMap.get("OVAL"), isEnabled);

        this.setActionEnabled(actionMap.get("TEXTBOX"), isEnabled);
        this.setActionEnabled(actionMap.get("WORDART"), isEnabled);
        this.setActionEnabled(actionMap.get("CLIPART"), isEnabled);
        // PICTURE is also off while FeatureFlags.isRestricted() holds.
        this.setActionEnabled(actionMap.get("PICTURE"), isEnabled && !FeatureFlags.isRestricted());

        this.setActionEnabled(actionMap.get("FILLCOLOR"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("LINECOLOR"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("LINESTYLE"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("DASHSTYLE"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("ARROWSTYLE"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("SHADOWSTYLE"), isEnabled && isSelectOne);
        // Shadow settings need only the editor chain, unlike the other shadow actions, which need
        // a selection.
        this.setActionEnabled(actionMap.get("SHADOWSETTINGS"), isEnabled);

        this.setActionEnabled(actionMap.get("NUDGESHADOWUP"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("NUDGESHADOWDOWN"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("NUDGESHADOWLEFT"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("NUDGESHADOWRIGHT"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("SHADOWONOFF"), isEnabled && isSelectOne);
        this.setActionEnabled(actionMap.get("SHADOWCOLOR"), isEnabled && isSelectOne);

    }

    /**
     * The map value must be an Action; a key absent from the drawing action map gives null and
     * this call then throws NullPointerException.
     */
    private void setActionEnabled(Object action, boolean val) {
        Action temp = (Action) action;
        temp.setEnabled(val);
    }

    /**
     * Reads the constructor's frame map, not a host argument, and casts to WriteAction; a missing
     * key gives null once the DebugFlags check returns.
     */
    private com.tf.common.swing.SelectableAction getAction(Object key) {
        final WriteAction act = (WriteAction) this.frame.getActionMap().get(key);
        DebugFlags.assertCondition(act != null);
        return act;
    }

    private void applyState(com.tf.common.swing.SelectableAction action, int state) {
        if(state == 1) {
            action.setSelected(true);
        } else if(state == -1) {
            action.setSelected(false);
        } else if(state == -1000) {
            action.setSelected(false);
        } else {
            DebugFlags.assertCondition(false);
        }
    }

    private void registerActions(WriteHost host) {
        for(int i = 0; i < ACTION_NAMES.length; i++) {
            this.updateAction(ACTION_NAMES[i], host);
        }
    }

    private void updateAction(Object key, WriteHost host) {
        // Example: computeMode returning 3 leaves the action enabled and selected, 1 enabled only,
        // 2 selected but disabled, 0 neither.
        int state = this.queryActionState(key, host);
        final com.tf.common.swing.SelectableAction action = this.getAction(key);

        if(action == null) {
            DebugFlags.assertConditionWithMessage(false, "WriteAction : null...");
            return;
        }

        // bit 1 enables the action, bit 2 selects it
        boolean enabled = (state & 1) > 0;
        boolean selected = (state & 2) > 0;

        // Each flag is written only when it differs from the action's current value.
        if((action != null) &&
             (action.isEnabled() != enabled)) {
            action.setEnabled(enabled);
        }

        if((action != null) &&
             (action.isSelected() != selected)) {
            action.setSelected(selected);
        }
    }

    /**
     * The action must be a WriteModeController as well as the WriteAction getAction casts to; a
     * missing key yields 1, enabled and not selected.
     */
    private int queryActionState(Object key, WriteHost host) {
        WriteModeController action = (WriteModeController) this.getAction(key);

        if(action == null) {
            return 1;
        } else {
            return action.computeMode(host);
        }
    }

    /**
     * Both getters return the snapshot taken by the last init; they do not follow later selection
     * changes on their own.
     */
    public TextStyleState getTextState() {
        return this.textState;
    }

    public TextStyleState getCurrentStyle() {
        return this.textState;
    }

    public ParagraphFormat getCharacterState() {
        return this.characterState;
    }

    public TableInsertState getParagraphState() {
        return this.paragraphState;
    }
}
