/*
 * Moves the caret, or extends the selection when Shift is down, to the start of the next paragraph
 * in the same layout mode. The starting point comes from the selection. Paragraphs after the
 * current one are then scanned, skipping those whose start lies in a different mode. If none is
 * found, it goes to the last position of the current paragraph instead.
 */
package com.tf.write.action;

import com.tf.write.ModifierKeys;
import com.tf.write.WriteAction;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.ViewController;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;

/**
 * 커서를 같은 모드의 다음 문단 시작으로 옮기는 클래스
 * 
 */
public class ParaDown extends WriteAction {

    public void actionPerformed(ActionEvent je) {
        if (!isEnabledInMode(computeMode(findContainer(je))))
            return;

        boolean extend = false;

        if (ModifierKeys.isShiftDown(je)) {
            extend = true;
        }

        WriteEditorPane context = findTextBody(je);   
        XMLDocument doc = (XMLDocument) context.getDocument();         
        DocumentEditor deditor = (DocumentEditor) context.getKit();
        ViewController caret = context.getViewController();
        int sel = caret.getPageCount();
        int caretPosition = caret.getCaretPosition();
        int currPos = 0;

        // When extending, sel (from getPageCount) is compared with the caret position to pick the
        // start point. It takes the selection start when sel is below the caret, and the selection
        // end otherwise.
        if (extend) {
            if (sel < caretPosition) {
                currPos = context.getSelectionStart();
            } else {
                currPos = context.getSelectionEnd();
            }

        } else {
            currPos = context.getSelectionStart();
        }

        Element element = doc.findElementByTag(currPos, XML.Tag.P);
       
      
        Object es = null;
        ModeType smode = context.getLayoutMode();
        ModeType mode = ModeType.MODE_MAIN;
        boolean availablePosition = false;
        
      
        // The scan starts at the end of the current paragraph, when there is one.
        int nextPos = element != null ? element.getEndOffset() : 0;

        // With no paragraph at currPos, nothing moves.
        if (element != null) {
            Element next;
            // Scans forward for the next paragraph whose start has the same layout mode, skipping
            // paragraphs from other modes. The scan stops when no paragraph is found or nextPos
            // reaches the document's length.
            do {
            	next = doc.findElementByTag(nextPos, XML.Tag.P);
                if(next != null) {
                    // The mode is tested at the paragraph's start offset only. Example: with the
                    // current paragraph at 0–10, a paragraph at 10–20 in another mode moves
                    // nextPos to 20. A same-mode paragraph at 20–30 then puts currPos at 20.
                    if (smode.equals(DocumentEditor.getModeAt(next.getStartOffset(), next.getStartOffset(), context))) {
                    	
                        availablePosition = true;
                        currPos = next.getStartOffset();
                        break;
                    } else {
                    	nextPos = next.getEndOffset();
                    }                       
                }      
            } while (next != null && nextPos < doc.getLength());
           
            // The fallback target is the element's end minus one, the last offset inside the
            // current paragraph; a paragraph at 0–10 gives 9.
            if (availablePosition != true) {
            	// 현재위치가 paragraph tag의 끝과 다를때만 이동한다.
            	if (currPos != element.getEndOffset() - 1) {
                	if (extend) {
                		context.selectTo(element.getEndOffset() - 1);
                	} else {
                		context.moveTo(element.getEndOffset() - 1);
                	}
                }

                return;
            }

            // With Shift down the selection is extended to currPos; otherwise the caret moves
            // there.
            if (extend) {
                context.selectTo(currPos);
            } else {
                context.moveTo(currPos);
            }

        }
    }

}
