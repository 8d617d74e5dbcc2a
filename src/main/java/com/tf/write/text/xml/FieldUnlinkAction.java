/*
 * Turns fields in the editor back into plain text by deleting their field characters and hidden
 * runs and keeping the visible result runs. actionPerformed opens one document edit, then hands
 * each field run it finds, either across the selection blocks or at the caret, to unlinkField.
 * unlinkField finds the whole field range and walks it backward run by run, rewriting flags or
 * removing runs. It returns the field's start so the caller can skip the rest of that field.
 * Walking from high offsets to low means a removal never shifts offsets that are still to be
 * visited.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import java.awt.event.ActionEvent;

/**
 *  To transform field into its field result, continuously
 */
public class FieldUnlinkAction extends EditorAction {

                    //===================================//
                    //========= Field Unlink Action =========//
                    //===================================//

    /**
     * Constructs the field unlink action.
     */
    public FieldUnlinkAction() {
        super("FieldUnlink");
    }

    /**
     * To transform the current field into its field result. It means that
     * To remove the field code and visible the field result.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        WriteEditorPane pane = (WriteEditorPane)getEditor(actionEvent);
        WriteHost doc = pane.findEditorAncestor();
        if ((pane == null) || (doc == null)) {
            return;
        }

        XMLDocument document = (XMLDocument)pane.getDocument();

        Rangeable[] selectionBlocks = pane.getSelectionBlocks();

        // The edit opened here is closed by endEdit on every return path after this point; the
        // early returns below call it themselves.
        document.beginEdit(pane.getCaretPosition());

        if ((selectionBlocks != null) && (selectionBlocks.length > 0)) {
            // Blocks and the offsets inside them are taken from last to first, so removing text in
            // one field leaves the offsets of earlier blocks and runs valid.
            for (int i = (selectionBlocks.length - 1); i >= 0; --i) {
                int blockStart = selectionBlocks[i].getStart();
                int blockEnd = selectionBlocks[i].getEnd();

                // Example: for a block 10..20 the scan starts at 19. If the run 15..20 there is
                // not a field, the scan resumes at 14. If it unlinks a field starting at 12, the
                // scan resumes at 11.
                int offset = blockEnd - 1;
                while (offset >= blockStart) {
                    Element ref = document.getElementAt(offset, XML.Tag.R);
                    int fieldStart = unlinkField(pane, doc, ref);
                    if (fieldStart < 0) {
                        offset = ref.getStartOffset() - 1;
                    } else {
                        offset = fieldStart - 1;
                    }
                }
            }
        } else {
            /*
             * Without a selected range, the field at the caret is unlinked.
             */
            Element element = document.getElementAt((pane.getCaretPosition()), XML.Tag.R);

            // No run at the caret is an unexpected state; debug builds assert, and otherwise the
            // edit is closed with no change.
            if (element == null) {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                document.endEdit();
                return;
            } else {
                // Only a run flagged as part of a field is unlinked; any other run ends the action
                // without changes.
                boolean pass = ElementUtil.isFieldRun(element.getAttributes());
                if (pass) {
                    unlinkField(pane, doc, element);
                } else {
                    document.endEdit();
                    return;
                }
            }
        }

        // After unlinking, the five field-related keys are appended to the pane's current
        // properties before the edit is closed.
        AttributeSet2 tb = pane.getCurrentProps();
        tb.appendValue("field_instruction");
        tb.appendValue("field run");
        tb.appendValue(ElementUtil.FIELD_INFO_KEY);
        tb.appendValue("field nest level");
        tb.appendValue("visible");

        document.endEdit();
    }

    /**
     * Unlinks the field and returns the offset of the field start offset
     * if needed.
     */
    private int unlinkField(WriteEditorPane pane, com.tf.write.WriteHost doc, Element runElement) {

        // To test if the runElem is located inside the field.
        boolean isVisible = true;
        // Returns -1 for a missing run or a run outside a field; callers read -1 as "nothing
        // unlinked here" and step past the run.
        if (runElement != null) {
            isVisible = ElementUtil.isFieldRun(runElement.getAttributes());
        } else {
            return -1;
        }

        if (runElement != null && !isVisible) {
            return -1;
        } else {

            FieldPosition fldPos = null;

            int fieldInstStart = runElement.getStartOffset();
            FieldInfo2 fieldInfo = ElementUtil.getElementFlag(runElement.getAttributes());
            // The run's field info kind is passed as the colon position to findFieldRange, or -1
            // when the run carries no field info.
            int colonPos = (fieldInfo != null) ? fieldInfo.getKind() : -1;

            // Find field region
            fldPos = AbstractField.findFieldRange(fieldInstStart, pane, colonPos);

            // A missing or empty range, or one with a negative start, is rejected, so the loop
            // below only runs over at least one offset.
            if (fldPos == null || (fldPos.start < 0) || (fldPos.start >= fldPos.end)) {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                    System.out.println(fldPos);
                }
                return -1;
            }

            // Place the caret at some spot within the replacement range.
            InsertFieldSwitchAction switchAction = new InsertFieldSwitchAction();
            // Runs the switch action with field index 0 before any run is altered, so it acts on
            // the field while the field is still whole.
            switchAction.setFieldIndex(0);
            switchAction.actionPerformed(new ActionEvent(pane,
                                        ActionEvent.ACTION_PERFORMED, "SwitchField"));

            int fieldStart = fldPos.start;
            int fieldEnd = fldPos.end;

            /*
             * Runs that are not visible, and the field characters, are removed; visible runs get
             * their field attributes updated according to the nest level of the field.
             */

            StyleAttributes setting = null;

            XMLDocument document = (XMLDocument)pane.getDocument();

            // i moves by whole runs: after each run it jumps to the offset just before that run's
            // start.
            for (int i = fieldEnd-1; i >= fieldStart; ) {

                Element nowElem = document.getElementAt(i, XML.Tag.R);

                // With no run at i, the walk steps back one offset instead of using a run's start,
                // so it still ends.
                if (nowElem == null) {
                    if (DebugFlags.DEBUG_ENABLED) {
                        DebugFlags.assertCondition(false);
                    }
                    i--;
                    continue;
                }

                // Visible text other than field characters is kept; hidden runs and field
                // characters go to the removal branch.
                if (ElementUtil.isVisible(nowElem.getAttributes()) && !ElementUtil.isFieldChar(nowElem.getAttributes())) {
                    // The nest level is read at the field's start. Level 1 clears the field-run
                    // flag so the text becomes ordinary. Deeper levels mark it as still inside an
                    // outer field. Level 0 leaves the run unchanged.
                    if (getFieldFlagAt(document, fieldStart) == 1) {
                        setting = new StyleAttributes();
                        ElementUtil.setFieldRun(setting, false);
                        document.setAttributes(nowElem.getStartOffset(), nowElem.getEndOffset()-nowElem.getStartOffset(), setting, false);
                    } else if (getFieldFlagAt(document, fieldStart) > 1) {
                        // nested field
                        setting = new StyleAttributes();
                        ElementUtil.setNestedField(setting, true);
                        document.setAttributes(nowElem.getStartOffset(), nowElem.getEndOffset()-nowElem.getStartOffset(), setting, false);
                    }
                } else {
                    // A failed removal is only printed in debug builds; the walk goes on with the
                    // next run.
                    try {
                        document.remove(nowElem.getStartOffset(), nowElem.getEndOffset()-nowElem.getStartOffset());
                    } catch (XmlException e) {
                        if (DebugFlags.DEBUG_ENABLED) {
                            e.printStackTrace();
                        }
                    }
                }
                i = nowElem.getStartOffset() -1;
            }
            // The caller resumes its own backward scan just before this offset.
            return fieldStart;
        }
    }

    /**
     * To get the field flag attribute key in the position specified.
     */
    private int getFieldFlagAt (XMLDocument document, int offset) {
        // 0 is the result when there is no run at the offset or its field info is missing or of a
        // nonzero kind; debug builds assert in both cases.
        int cmp = 0;
        Element element = document.getElementAt(offset, XML.Tag.R);
        if (element != null) {
            if ((ElementUtil.getElementFlag(element.getAttributes()) != null) &&
                (ElementUtil.getElementFlag(element.getAttributes()).getKind() == 0)) {
                cmp = ElementUtil.getFieldNestLevel(element.getAttributes());
            } else {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
            }
        } else {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
        }
        return cmp;
    }

    /**
     * Parses the field in the given range and returns the offset found for its
     * separator mark, or -1.
     */
    private int resolveFieldStart(WriteEditorPane pane, com.tf.write.WriteHost doc, FieldPosition fldPos) {
        try {
            FieldCursor cur = new FieldCursor(fldPos, pane);
            // FieldResult is prepared before each parse.
            FieldResult.prepare();
            AbstractField field = (AbstractField)FieldResult.parseField(cur, doc, null);
            if (field != null) {
                // The separator mark's offset is looked up from the field's start. Any parse
                // failure, null field or exception yields -1 instead.
                int separetorAt = AbstractField.findMarkerIndex(field.getSeparatorMark(), pane, fldPos.start);
                return separetorAt;
            } else {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                return -1;
            }
        } catch (XmlException ex) {
            if (DebugFlags.DEBUG_ENABLED) {
                ex.printStackTrace();
            }
            return -1;
        } catch (FieldException ex) {
            if (DebugFlags.DEBUG_ENABLED) {
                ex.printStackTrace();
            }
            return -1;
        }
    }

                    //===================================//
                    //========= Field Unlink Action =========//
                    //===================================//
}
