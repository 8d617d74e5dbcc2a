/*
 * Sets the visibility attribute of each run in the fields of the selection, or of a range fixed
 * earlier by setRange. actionPerformed scans run by run; each field run is widened to its whole
 * field by AbstractField.findFieldRange and handed to toggleFieldRange. toggleFieldRange walks
 * that field inside one beginEdit and endEdit pair and marks each run visible or hidden through
 * replaceElement. The removeFormatting flag decides whether the field's current state, read by
 * isFieldShowingResult, picks the direction.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldPosition;
import java.awt.event.ActionEvent;

public class InsertFieldSwitchAction extends ActionBase4 {

    /**
     * Flag to indicate that the field index refer to no switches.
     */
    public static final int NO_SWITCH  =   -1;
    /**
     * Flag to indicate that the field index refer to unswitched field.
     */
    public static final int UNSWITCHED =    0;
    /**
     * Flag to indicate that the field index refer to switched field.
     */
    public static final int SWITCHED   =    1;   
    
    private int fieldIndex = -1;
    /**
     * False makes every toggle show non-instruction runs and hide instruction runs; true lets the
     * visibility of the field's first run choose between that and the reverse.
     */
    private boolean removeFormatting = false;
    
    /**
     * Once setRange has run this stays true, so every later actionPerformed uses rangeStart and
     * rangeEnd in place of the editor selection.
     */
    private boolean rangeSet = false;
    private int rangeStart = -1;
    private int rangeEnd = -1;
    
    /**
     * Set the range
     * @param start
     * @param end
     */
    public void setRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        this.rangeSet = true;
    }
    
    /**
     * Set the field index
     * @param value
     */
    public void setFieldIndex(int value) {
        fieldIndex = value;
    }
    
    public InsertFieldSwitchAction(boolean removeFormatting){
        this();
        this.removeFormatting = removeFormatting;
    }
    
    public InsertFieldSwitchAction() {
        super("InsertFieldSwitchAction");
    }

    public void actionPerformed(ActionEvent actionEvent) {

        WriteEditorPane target = getEditor(actionEvent);
        XMLDocument doc = (XMLDocument) target.getDocument();
        
        int startOfSelection = target.getSelectionStart();
        int endOfSelection = target.getSelectionEnd();
        if (rangeSet) {
            startOfSelection = rangeStart;
            endOfSelection = rangeEnd;
        }
        // An empty selection is widened by one character so the run at the caret is still
        // examined; for example, a caret at 5 scans offsets 5 to 6.
        if (startOfSelection == endOfSelection) 
            endOfSelection++;
        
        Element run = null;
        int elementIdx = startOfSelection;
        FieldPosition fin = null;
        
        while ( elementIdx<endOfSelection ) {
            // find the elements that makes up the field
            run = doc.getElement(elementIdx, XML.Tag.R);
            
            if (run != null) {
                if ( ElementUtil.isFieldRun(run.getAttributes()) ) {
                    ElementTag fi = 
                            ElementUtil.getElementFlag(run.getAttributes());
                    int type = -1;
                    if (fi != null) type = fi.getKind();                    
                    
                    // The run's tag kind, or -1 when it has no tag, is passed with the run start
                    // to locate the whole field; jumping to fin.end afterwards means a field
                    // spanning several selected runs is toggled only once.
                    fin = AbstractField.findFieldRange(run.getStartOffset(),
                            target, type);
                    if (fin != null) {
                        toggleFieldRange(fin, target);
                        elementIdx = fin.end;
                    } else {
                        if (DebugFlags.DEBUG_ENABLED) {
                            DebugFlags.assertCondition(false);
                        }
                        // When no field range is found, the scan skips past this run only.
                        elementIdx = run.getEndOffset();
                    }
                } else {
                    // if not in a field run, move to the next one.
                    elementIdx = run.getEndOffset();
                }
            }
            else {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                ++elementIdx;
            }
        }
    }
    
    private void toggleFieldRange(FieldPosition fin, WriteEditorPane target) {
        XMLDocument doc = (XMLDocument) target.getDocument();
        
        boolean selected = isSelectionCoveringField(fin, target);
        
        // Without removeFormatting the direction is always UNSWITCHED; with it, a visible first
        // run selects UNSWITCHED and a hidden one selects SWITCHED.
        int showResult = UNSWITCHED;
        if ( removeFormatting ){
            if (isFieldShowingResult(fin, target)){
                showResult = UNSWITCHED;
            }else {
                showResult = SWITCHED;
            }
        }
        
        int i = fin.start;
        Element element = null;
        ElementTag tag = null;
        // Starts at -1 so the field's first kind 0 run brings it to 0; kind 0 runs raise it and
        // kind 2 runs lower it, so a level above 0 means the run lies inside a nested field.
        int nestLevel = -1;
        boolean foundSep = false;

        doc.beginEdit(target.getSelectionStart());
        
        while (i < fin.end) {
            // find the elements that makes up the field
            element = doc.getElement(i, XML.Tag.R);
            
            if (element != null) {
                tag = ElementUtil.getElementFlag(element.getAttributes());
                if (tag != null && tag.getKind() == 0 ) {
                    ++nestLevel;
                } else if (tag != null && tag.getKind() == 2) {
                    --nestLevel;
                }
                
                // Only a kind 1 run at level 0 sets foundSep; kind 1 runs of nested fields do not.
                if (tag != null && tag.getKind() == 1 &&
                        nestLevel == 0) {
                    foundSep = true;
                }
                
                // Rules apply in order: every kind 1 run is hidden; before foundSep, runs at a
                // level other than 0 are hidden unless removeFormatting is on with SWITCHED;
                // otherwise instruction runs are shown only under SWITCHED and non-instruction
                // runs only under UNSWITCHED, and the rest are hidden.
                if (tag !=null && tag.getKind() == 1) {
                    i = replaceElement( element, doc, false );
                } else if ( !foundSep && 
                        (  (removeFormatting == false && nestLevel != 0 ) ||
                           (removeFormatting == true && nestLevel != 0 &&
                            showResult == UNSWITCHED)) ) {
                    i = replaceElement( element, doc, false );
                } else if ( (ElementUtil.isFieldInstruction(element.getAttributes()) && 
                        showResult == SWITCHED ) || 
                        !ElementUtil.isFieldInstruction(element.getAttributes()) 
                        && showResult == UNSWITCHED) {
                    i = replaceElement( element, doc, true );
                } else {
                    i = replaceElement( element, doc, false );
                }
            }
            else {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                ++i;
            }
        }
        
        doc.endEdit();
    }
    
    /**
     * Sets only the visibility attribute over the run's whole extent and returns the run's end
     * offset, which the caller uses as its next scan position.
     */
    private int replaceElement(Element ele, XMLDocument doc, boolean bool) {
        StyleAttributes att = new StyleAttributes();
        ElementUtil.setVisible(att, bool);
        doc.setCharacterAttributes(ele.getStartOffset(), ele.getEndOffset() 
                - ele.getStartOffset(), att, false);
        return ele.getEndOffset();

    }

    /**
     * Reads the visibility of the run at fin.start, which must carry a kind 0 tag; a missing run
     * or any other tag asserts under debug and yields false, so the toggle chooses SWITCHED.
     */
    private boolean isFieldShowingResult(FieldPosition fin, 
            WriteEditorPane target){
        XMLDocument doc = (XMLDocument) target.getDocument();
        Element element = doc.getElement(fin.start, XML.Tag.R);
        if (element == null) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return false;
        }
       
        ElementTag tag = 
                  ElementUtil.getElementFlag(element.getAttributes());
        if (tag == null || (tag != null && tag.getKind() != 
            0)) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return false;
        }
        return ElementUtil.isVisible(element.getAttributes());
    }

    /**
     * True only for a non-empty selection enclosing the whole field; for example, a selection from
     * 3 to 10 covers a field from 4 to 9, while an empty selection never does.
     */
    private boolean isSelectionCoveringField(FieldPosition fin, WriteEditorPane target) {
        int startOfSelection = target.getSelectionStart();
        int endOfSelection = target.getSelectionEnd();
        if (  startOfSelection != endOfSelection && 
           (startOfSelection <= fin.start) && (endOfSelection >= fin.end)) {
            return true;
        } else {
            return false;
        }
    }
}
