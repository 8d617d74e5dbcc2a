/*
 * Writes the chosen lock level into every field run of kind 0 that the selection touches, as a
 * single undoable compound edit. The editor pane is reached through the host's command set, so
 * setDocument must be called before the action fires, and setLevel picks the value written. The
 * start of the range may first be moved backward to a run of kind 0, and then the range is walked
 * run by run, replacing each match's field info with a modified clone.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;

/**
 * Sets the lock level on the field runs of kind 0 within the current
 * selection. When the selection starts on another field run, it is first
 * extended back to the preceding run of kind 0.
 */
public class FieldLockUnlockAction extends EditorAction {
  
  /**
   * Host through which the editor pane and its document are found; it stays null until setDocument
   * is called.
   */
  private WriteHost document;

  /**
   * Value handed to setOnOff on each matching run; it stays 0 until setLevel is called.
   */
  private int level;

  public FieldLockUnlockAction() {
    super("FieldLockUnlock");
  }

  public void setDocument(WriteHost document) {
    this.document = document;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void actionPerformed(ActionEvent e) {

    if (DebugFlags.DEBUG_ENABLED) {
      DebugFlags.assertConditionWithMessage(document != null,
          "write 설정해줘!!!");
    }
    WriteEditorPane tb = document.getCommandSet().getDocument();
    XMLDocument xmlDoc = (XMLDocument) tb.getDocument();
    // The compound edit opens before any attribute change, so every run updated below is undone
    // together; endCompoundEdit closes it at the end.
    xmlDoc.beginCompoundEdit(tb.getSelectionStart());
    int start = tb.getSelectionStart();
    int end = tb.getSelectionEnd();
    // A bare caret is widened to one character so the run under it is still visited; a caret at 10
    // gives the range 10 to 11.
    if (start == end) {
      end++;
    }
    Element startEle = xmlDoc.getElement(start, XML.Tag.R);
    if (ElementUtil.isFieldRun(startEle.getAttributes())) {
      FieldInfo2 fldInfo = ElementUtil.getElementFlag(startEle
          .getAttributes());
      if ((fldInfo == null) || fldInfo.getKind() != 0) {
        Element ele;
        // Each step jumps to the offset just before the start of the run just examined, so the
        // walk moves backward one run at a time.
        for (int i = startEle.getStartOffset() - 1; i >= 0; i = ele.getStartOffset() - 1) {
          ele = xmlDoc.getElement(i, XML.Tag.R);
          fldInfo = ElementUtil.getElementFlag(ele.getAttributes());
          if ((fldInfo != null) && fldInfo.getKind() == 0) {
            start = ele.getStartOffset();
            break;
          }
        }
      }
    }
    // The index jumps to each run's end, so every run overlapping the range is visited once,
    // including the run holding end - 1.
    for (int i = start; i < end;) {
      Element ele = xmlDoc.getElement(i, XML.Tag.R);
      if (ElementUtil.isFieldRun(ele.getAttributes())) {
        FieldInfo2 fldInfo = ElementUtil.getElementFlag(ele
            .getAttributes());
        if ((fldInfo != null)
            && fldInfo.getKind() == 0) {
          // The new level goes on a clone instead of the FieldInfo2 instance read from the run's
          // attributes.
          fldInfo = (FieldInfo2) fldInfo.clone();
          fldInfo.setOnOff(this.level);
          StyleAttributes attr = new StyleAttributes();
          ElementUtil.setFieldInfo(attr, fldInfo);
          // Only the run's first character gets the new field info, merged with its other
          // attributes because replace is false.
          xmlDoc.setCharacterAttributes(ele.getStartOffset(), 1, attr, false);
        }
      }
      i = ele.getEndOffset();
    }
    xmlDoc.endCompoundEdit();

  }

}
