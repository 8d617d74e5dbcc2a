/*
 * Handles backspace for the editor. The action splits on whether the view controller's page count
 * differs from the caret position. If they differ, it deletes each selection range inside one
 * BreakModel edit. Otherwise the caret is the delete point, and a StructuredModel first gets a
 * chain of special cases: stepping alignment back, rerunning a list action at offset 0, unlinking
 * or selecting a field, and guarding text boxes, notes and objects. Only then is one character or
 * a surrogate pair removed. TextEditActions.handleBackspace runs first in both paths and can end
 * the action.
 */
package com.tf.write.text.xml;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.UIManager;

/**
 * Deletes the selected ranges, or the character before the caret
 * when nothing is selected.
 */
public class DeletePreviousAction extends EditorAction {
    
    /**
     * Passed to handleBackspace in both paths; false when the no-argument constructor is used.
     */
    boolean allowEmpty;
    
    public DeletePreviousAction() {
        super("delete-previous");     
    }
    
    public DeletePreviousAction(boolean allowEmpty) {
        this();
        this.allowEmpty = allowEmpty;
    }
    
    public void actionPerformed(final ActionEvent evt) {
        EditorComponent ec = getEditor(evt);
        Rangeable[] selectionRanges = ec != null ? ec.getSelectionRanges() : null;
        
        // Stays true unless a delete completes; it then triggers the look and feel's error
        // feedback at the end.
        boolean error = true;
        if(ec != null && ec.isEditable()) {
            XMLEditorModel m;
            try {
                m = ec.getDocument();
                ViewController controller = ec.getViewController();
                // When this count differs from the caret, the selection ranges are deleted; when
                // they are equal, it serves as the caret offset for the single-character path.
                int endPosition = controller.getPageCount();
                int cursorPosition = controller.getCaretPosition();
                if (endPosition != cursorPosition) {
                // Sorting by start, then end, lets the reverse loop run from the last range to the
                // first; e.g. with [2,4] and [10,12], removing [10,12] first leaves [2,4] where it
                // was.
                Arrays.sort(selectionRanges);
                ((BreakModel)m).beginEdit(cursorPosition);
                
                try {
                    // A false result ends the action with the edit closed by the finally block and
                    // no error feedback.
                    if (TextEditActions.handleBackspace(evt, (WriteEditorPane)ec, allowEmpty, selectionRanges) == false) {
                    	return;
                    }
                    // Perform text delete for each range in reverse, since
                    // each delete shifts the text above.
                    for (int i=selectionRanges.length-1; i >= 0; --i) {
                            TextEditActions.removeRange(selectionRanges[i].getStart(), selectionRanges[i].getEnd(), (WriteEditorPane)ec);
                    }
                } finally {
                    ((BreakModel)m).endEdit();
                }
                // Cleared only after every range has been removed without an exception.
                error = false;
            } else if(endPosition >= 0) {
                if (m instanceof StructuredModel) {
                    if (TextEditActions.handleBackspace(evt, (WriteEditorPane)ec, allowEmpty, selectionRanges) == false) {
                        return;
                    }
                    StructuredModel sdoc = (StructuredModel) m;
                        // at the start of an aligned paragraph, step the alignment back instead of deleting
                        Element paragraph =  sdoc.getParagraphElement(endPosition);
                        // At a paragraph start, alignment 1 becomes 0 and 2 becomes 1, and nothing
                        // is deleted; other alignments fall through.
                        if(paragraph.getStartOffset() == endPosition) {
                            if(ElementUtil.getAlignment(paragraph.getAttributes()) == 1) {
                                StyleAttributes as = new StyleAttributes();
                                ElementUtil.setAlignment(as,
                                        0);
                                sdoc.setParagraphAttributes(endPosition, 1, as, false);
                                return;
                            } else if(ElementUtil.getAlignment(paragraph.getAttributes()) == 2) {
                                StyleAttributes as = new StyleAttributes();
                                ElementUtil.setAlignment(as,
                                        1);
                                sdoc.setParagraphAttributes(endPosition, 1, as, false);
                                return;
                            }
                        }
                        if(endPosition == 0 && ElementUtil.isListItem(paragraph.getAttributes())) {
                                XMLDocument doc = (XMLDocument)m;
                                DocumentStyles2 docStyle = doc.getStyles();
                                ListInfo info = ElementUtil.getListInfo(paragraph.getAttributes(),docStyle);
                            doc.beginEdit(endPosition);
                            // Since endPosition equals the caret here, this reads the list info of
                            // the one character at the caret, kept so it can be restored after the
                            // list action runs.
                            ListInfo orgInfo = ListUtils.getListInfoInRange((com.tf.write.text.xml.XMLDocument)m, Math.min(endPosition, cursorPosition), Math.abs(endPosition - cursorPosition)+1);
                            // Hands the same event to the bullet or the numbered list action,
                            // whichever matches the paragraph's list, inside one edit, and returns
                            // without deleting.
                            if(ListUtils.isBulletList(docStyle, info)) {
                                com.tf.write.action.ListBullet lba = new com.tf.write.action.ListBullet();
                                    lba.actionPerformed(evt);
                            } else if(ListUtils.isNumberedList(docStyle, info)) {
                                com.tf.write.action.ListNumbered lnuma = new com.tf.write.action.ListNumbered();
                                lnuma.actionPerformed(evt);
                            }
                            if(orgInfo!=null){
                                ListUtils.restoreListInfo((XMLDocument)m, Math.min(endPosition, cursorPosition), orgInfo);
                            }
                            doc.endEdit();
                            return;
                        } else if(endPosition > 0) {
                        	XMLDocument xdoc = (XMLDocument)ec.getDocument();
                        	WriteEditorPane pane = (WriteEditorPane) ec;
                        	// The run holding the character before the caret; it is used again
                        	// below when the caret sits at that run's end.
                        	Element fEnd = xdoc.findElement(endPosition-1, XML.Tag.R);
                        	if(ElementUtil.hasField(fEnd.getAttributes())) {
                        		final FieldInfo2 field = ElementUtil.getFieldInfo(fEnd.getAttributes());
                        		if(field!=null) {
                        			FieldPosition fp = null;
                        			// The field kind picks how its range is found from the run's
                        			// start: 0 by end, 1 by pair, 2 by default; any other kind
                        			// leaves fp null and the backspace goes on below.
                        			if(field.getKind()==0) {
                        				fp = AbstractField.findFieldByEnd(fEnd.getStartOffset(), pane);
                        			} else if(field.getKind()==1) {
                        				fp = AbstractField.findFieldRangeByPair(fEnd.getStartOffset(), pane);
                        			} else if(field.getKind()==2) {
                        				fp = AbstractField.findFieldRangeDefault(fEnd.getStartOffset(), pane);
                        			}
                        			if(fp!=null && fp.start>=0 && fp.end>0) {
                        			    FieldResult.reset();
                        				FieldCursor fc = new FieldCursor(fp, pane);
                                    	try {
                                    		FieldResult res = FieldResult.getResult(fc, pane.findEditorAncestor(), null);
                                    		// A hyperlink field that ends right at the caret is
                                    		// unlinked instead: its range gets the Default
                                    		// Paragraph Font style, and FieldUnlink runs with the
                                    		// caret one character back, all in one edit.
                                    		if(res!=null && "Hyperlink".equalsIgnoreCase(res.getName())){
                                    			if(fp.end == endPosition){
	                                    			xdoc.beginEdit(endPosition);
	                                    			final StyleAttributes mas = new StyleAttributes();
	                                    			final Style hyperlinkStyle = xdoc.getStyles().getStyle("Default Paragraph Font");
	                                    			mas.addAttribute(ElementUtil.RESOLVER_KEY, hyperlinkStyle);
	                                    			xdoc.setCharacterAttributes(fp.start, fp.end-fp.start, mas, false);
	                                    			final Action action = ((XMLEditorKit)pane.getKit()).getAction("FieldUnlink");
	                                    			final ActionEvent ev = new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "FieldUnlink");
	                                    			pane.setCaretPosition(endPosition-1);
	                                    			action.actionPerformed(ev);
	                                    			xdoc.endEdit();
	                                    			return;
                                    			}
                                    		}
                                    	} catch (FieldException e) {
                                    		// A field whose result cannot be computed ends the
                                    		// action without deleting.
                                    		e.printStackTrace();
                                    		return;
                                    	}
	                                    // Any other field, or a hyperlink that does not end at the
	                                    // caret, is selected whole instead of being deleted.
	                                    pane.select(fp.start, fp.end);
	                                    return;
                        			}
                        		}
                        	}
                        	// Backspacing at the start of a text box's or a note's text does nothing
                        	// (a drawing's w:pict starts with its own character: a caret there stands
                        	// before the drawing). When the character before is in an object or a
                        	// note, the whole object or note is selected with its mark.
                        	Element para = xdoc.getTextBoxElement(endPosition);
                        	if(para==null) {
								para = xdoc.findNoteMarker(endPosition);
							}
                        	if(para!=null){
	                        	   if(para.getStartOffset() == endPosition) {
	                        	       return;
	                        	   }
                        	}else{//para==null
                        	     para = xdoc.getObjectElement(endPosition-1);
                        	     if(para==null){
                        	         para = xdoc.findNoteMarker(endPosition-1);
                        	     }
                        	     if(para!=null){
                        	         pane.select(para.getStartOffset()-1, para.getEndOffset());
                        	         return;
                        	     }
                        	     // When the caret is at the end of the run before it, an object or
                        	     // note just before that run is selected together with the run,
                        	     // but only if its layout is enabled.
                        	     if(endPosition == fEnd.getEndOffset()) {
                        	         para = xdoc.getObjectElement(fEnd.getStartOffset()-1);
	                            	 if(para==null) {
										para = xdoc.findNoteMarker(fEnd.getStartOffset()-1);
									}
	                        	     if(para!=null && ElementUtil.isLayoutEnabled(para.getAttributes())){
	                        	         pane.select(para.getStartOffset()-1, fEnd.getEndOffset());
	                        	         return;
	                        	     }
                        	     }
                        	}
                        	Element txbx = xdoc.findElement(endPosition, XML.Tag.TXBX_CONTENT);
                        	// A caret at the very start of a text box's content deletes nothing.
                        	if(txbx!=null && endPosition == txbx.getStartOffset()) {
                        		return;
                        	}
                        }
                    }
                    
                    // a surrogate pair is deleted as one character
                    int nchar = 1;
                    // At least two characters must precede the caret; e.g. U+1F600 stored as
                    // 0xD83D then 0xDE00 gives nchar 2, so both halves are removed together.
                    if(endPosition > 1) {
                        final String str = m.getText(endPosition-2, 2);
                        char dc1 = str.charAt(0);
                        char dc2 = str.charAt(1);
                        if( (dc1 >= 0xd800) && (dc1 <= 0xdbff) && (dc2 >= 0xdc00) && (dc2 <= 0xdfff) ) {
                            nchar = 2;
                        }
                    }
                    
                // Listeners get the same offset and length before the model removes the text.
                EditorAction.notifyRemove(ec, endPosition-nchar, nchar);
                m.remove(endPosition-nchar, nchar);
                error = false;
                }
            } catch (XmlException e) {
            }
        }
        // Reached with error still true when there is no editor, it is not editable, endPosition
        // is negative or an XmlException was thrown; the early returns above skip it.
        if (error) {
            javax.swing.LookAndFeel laf = UIManager.getLookAndFeel();
            laf.provideErrorFeedback(ec);
        }
    }
}
