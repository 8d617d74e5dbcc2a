/*
 * Looks up heading style 2 in the document's styles and wraps it as the resolver attribute. It
 * applies this as a paragraph attribute to each selection range or, when there are none, to the
 * paragraph at the selection start.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

import java.awt.event.ActionEvent;

/**
 *  Applies the second heading style to the selected paragraphs.
 */
public class PromoteHeading2Action extends EditorAction {

    public PromoteHeading2Action() {
        super("PromoteHeading2");
    }


    public void actionPerformed(ActionEvent actionevent) {
        WriteEditorPane wep = (WriteEditorPane) getEditor(actionevent);
        if(wep == null) return;

        XMLDocument xdoc = (XMLDocument) wep.getDocument();
        
        Style style = xdoc.getStyles().getHeadingStyle(2);
        // Without a heading 2 style nothing changes; debug builds fail an assertion first.
        if(style == null) {
            if(DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return;
        }

        AttributeSet2 attrSet = new StyleAttributes();
        attrSet.addAttribute(ElementUtil.RESOLVER_KEY, style);

        Rangeable[] ranges = wep.getSelectionRanges();
        // Several ranges are applied inside one edit, while the single-paragraph case, with length
        // 1, runs without beginEdit/endEdit.
        if(ranges != null && ranges.length > 0){
            xdoc.beginEdit(wep.getSelectionStart());
            for(int i = 0; i < ranges.length; i++) {
                int start = ranges[i].getStart();
                int end = ranges[i].getEnd();
                xdoc.applyParagraphAttributes(start, end - start, attrSet, false, true);
            }
            xdoc.endEdit();
        }else{
            xdoc.applyParagraphAttributes(wep.getSelectionStart(), 1, attrSet, false, true);
        }
    } 
}
