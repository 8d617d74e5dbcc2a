/*
 * Performs "delete-next". When the offsets from getPageCount() and getCaretPosition() differ,
 * every selected range is removed. Otherwise the character after the caret, or a surrogate pair,
 * is deleted. Field runs and note marks are selected rather than deleted, and the last character
 * of a note or of text box content is kept. Error feedback is given only when nothing was removed
 * and no early return happened.
 */
package com.tf.write.text.xml;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldPosition;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.UIManager;

/**
 * Deletes the selection or the character after the caret.
 */
public class ClearAction extends EditorAction {
	/**
	 * Constructor
	 */
	public ClearAction() {
		super("delete-next");
	}

	public void actionPerformed(ActionEvent e) {
		EditorComponent theTextComponent = getEditorComponent(e);
		// Stays true when the component can't edit, when startPos is at or past the text end, or
		// on an XmlException.
		boolean fail = true;
		
		if (theTextComponent != null && theTextComponent.canEdit()) {
			try {
				// When handleDelete returns false, the action ends without error feedback.
				if(!TextEditActions.handleDelete(e, theTextComponent)){
					return;
				}
				XMLEditorModel m = theTextComponent.getEditorModel();
				ViewController vc = theTextComponent.getViewController();
	            int startPos = vc.getPageCount();
	            int offset = vc.getCaretPosition();
	            if (startPos != offset) {
	            	Rangeable[] e2Bdel = theTextComponent
	                	.getSelectedRanges();
	            	// Removal runs backwards over the sorted ranges, so that with ascending order
	            	// each removal leaves the offsets of the ranges still pending unchanged.
	            	Arrays.sort(e2Bdel);
            		// set last edit position before removing a range
            		((BreakModel) m).setLastEditPosition(offset);
	                for (int i = e2Bdel.length - 1; i >= 0; i--) {
	                	// remove the range
	                	TextEditActions.removeRange(e2Bdel[i].getStart(), 
	                		e2Bdel[i].getEnd(),(WriteEditorPane) theTextComponent);
	                }
	                ((BreakModel) m).commitEdit();
	                fail = false;
	            }
	            else if (startPos < m.getTextLength() ) {
	            	// Field handling: select the field and return.
    	        	XMLDocument doc = (XMLDocument) theTextComponent.getEditorModel();
    	        	WriteEditorPane editorPane = (WriteEditorPane) theTextComponent;
	            	Element caretRunElement = doc.findElement(startPos, XML.Tag.R);
	            	if(ElementUtil.isFieldRun(caretRunElement.getAttributes())){
	            		FieldInfo2 info = ElementUtil.getElementFlag(caretRunElement.getAttributes());
	            		if(info != null){
	            			FieldPosition cancelFlagRun = null;
	            			// Kinds 0, 1 and 2 each use their own range finder. A range with start
	            			// >= 0 and end > 0 is selected instead of deleted, so a second delete
	            			// removes the whole field.
	            			if(info.getKind() == 0){
	            				cancelFlagRun = AbstractField.findBeginFieldRange(caretRunElement.getStartOffset(), editorPane);
	            			}else if(info.getKind() == 1){
	            				cancelFlagRun = AbstractField.findSeparatorFieldRange(caretRunElement.getStartOffset(), editorPane);
	            			}else if(info.getKind() == 2){
	            				cancelFlagRun = AbstractField.findEndFieldRange(caretRunElement.getStartOffset(), editorPane);
	            			}
	            			if(cancelFlagRun != null){
	            				if(cancelFlagRun.start >= 0 && cancelFlagRun.end > 0){
	            					editorPane.selectRange(cancelFlagRun.start, cancelFlagRun.end);
	            					return;
	            				}
	            			}
	            		}
	            	}else{
	            		// Note handling: inside a footnote or endnote its last character stays.
	            		Element revFlagRun = doc.getFootnoteAt(startPos);
	            		if(revFlagRun == null){
	            			revFlagRun = doc.getEndnoteAt(startPos);
	            		}
	            		if(revFlagRun != null){
	            			// Nothing is deleted when the note found here ends at the next offset.
	            			if((revFlagRun.getEndOffset() == startPos + 1)){
	            				return;
	            			}
	            		}else{
	            			// select the note with its mark instead of deleting the mark alone
	            			int runType = ElementUtil.getRunType(caretRunElement.getAttributes());
	            			// Run type 16 is a footnote's mark and 17 an endnote's; the note
	            			// after it bounds the selection.
	            			if(runType == 16){
	            				Element endInsRunRevElement = doc.getFootnoteAt(startPos + 1);
	            				editorPane.selectRange(startPos, endInsRunRevElement.getEndOffset());
	            				return;
	            			}else if(runType == 17){
	            				Element endDelRunRevElement = doc.getEndnoteAt(startPos + 1);
	            				editorPane.selectRange(startPos, endDelRunRevElement.getEndOffset());
	            				return;
	            			}else if(startPos == caretRunElement.getStartOffset()){
	            				Element previousRevElement = doc.getFootnoteAt(startPos-1);
	            				if(previousRevElement == null){
	            					previousRevElement = doc.getEndnoteAt(startPos-1);
	            				}
	            				if(previousRevElement != null && previousRevElement.getParent() == caretRunElement.getParent() && ElementUtil.isLayoutEnabled(previousRevElement.getAttributes())){
	            					editorPane.selectRange(previousRevElement.getStartOffset()-1, caretRunElement.getEndOffset());
	            					return;
	            				}
	            			}
	            		}
	            		
	            		// do not delete the last character of a text box content
	            		Element txbxContentElement = doc.findElement(startPos, XML.Tag.TXBX_CONTENT);
	            		if(txbxContentElement != null){
	            			// endOffset - 1 is the content's final character, so deleting there is
	            			// refused.
	            			if(startPos == (txbxContentElement.getEndOffset() - 1)){
	            				return;
	            			}
	            		}
	            	}
	            	
            		int clusterLen = 1;
	                // check if caret is before a surrogate pair
	                if (startPos < (m.getTextLength() - 1)) {
	                	String clusterPuls1 = m.getTextAt(
	                		startPos, 2);
	                	char char1 = clusterPuls1.charAt(
	                		0);
	                	char char2 = clusterPuls1.charAt(
	                		1);
				        if ((char1 >= 0xD800 && char1 <= 0xDBFF) &&
				            (char2 >= 0xDC00 && char2 <= 0xDFFF)) {
				        	clusterLen = 2;
						}
	                }
                    // beforeRemove is given the same offset and length that removeText then
                    // removes.
                    EditorAction.beforeRemove(editorPane,startPos,clusterLen);
	                m.removeText(startPos,clusterLen);
	                fail = false;
	            }
			} catch (XmlException ex) {
				
			}
		}
		
		if (fail) {
			UIManager.getLookAndFeel().provideErrorFeedback(theTextComponent);
		}
    }
}
