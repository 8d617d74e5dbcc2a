/*
 * Moves the caret to the next word boundary without letting it jump through fields, hyperlinks,
 * bookmarks, comments or smart tags. actionPerformed gets the next word from NavigationUtil, then
 * trims or extends that target using findElement and the document's runs. It then moves the caret
 * there, or gives error feedback when the target is -1.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

class MoveElementAction extends EditorAction {
    private boolean forward;
    MoveElementAction(String name, boolean forward) {
	super(name);
	this.forward = forward;
    }

    public void actionPerformed(ActionEvent e) {
	    EditorComponent tc = getEditorComponent(e);
	    if (tc != null) {
	        int dest = -1;
	        int offs = tc.getCaretPosition();
			XMLDocument doc = (XMLDocument)tc.getDocument();
			Element elem = findElement(doc, offs);
			 
			try{
				dest = NavigationUtil.getNextWord(tc, offs);
			} catch (XmlException xce) {
				// With no next word, dest is still -1 here, so the target becomes the document
				// length.
				int end = tc.getDocument().getLength();
				if(dest != end)
					dest = end;
				else
					dest = -1;
			}
			
			if(dest > -1){
				if(elem != null){ // caret pos가 일반적 element 안에 위치할 경우
					// Inside an element, a next word at or past the element's end cancels the
					// move, so the caret cannot leave the element this way.
					if( elem.getEndOffset() <= dest)
						dest = -1;
				} else{ // 그 외의 위치일 경우
					Element run = doc.getRunElement(offs);
					Element elemInRun = doc.getElementInRun(run.getEndOffset()-1);
					// Example: for a run 10..20 with no element at its last character and dest 25,
					// the caret stops at 20; if the run is its parent's last child, the move is
					// cancelled instead.
					if( (elemInRun == null && run.getEndOffset() <= dest)
							|| (elemInRun != null && elemInRun.getStartOffset() <= dest))
						if(run.getParent().getChildStart(run.getStartOffset()) < run.getParent().getChildCount() - 1) {
							dest = run.getEndOffset();
							// a note's mark: its note follows it in the paragraph, and the caret goes past the note
							Element note = doc.findNoteMarker(dest);
							if (note != null && note.getStartOffset() == dest)
								dest = note.getEndOffset();
						} else
							dest = -1;
					else{
						while ((elem = findElement(doc, dest)) != null)
							dest = elem.getEndOffset();
						
					}
				}
			}

	        if (dest > -1) {
		        if (forward) {
		            tc.moveCaretPosition(dest);
		        }
		        else {
		            tc.setCaretPosition(dest);
		        }
	        } else {
	            UIManager.getLookAndFeel().provideErrorFeedback(tc);
	        }
	    }
	}
	
	protected Element findElement(XMLDocument doc, int offs){
		Object elem = null;
		if ((elem = doc.getFieldElement(offs)) == null) { 
			if ((elem = doc.getHyperlinkElement(offs)) == null) {
				if ((elem = doc.getBookmarkElement(offs)) == null) {
					if ((elem = doc.getCommentElement(offs)) == null) {
						if ((elem = doc.getSmartTagElement(offs)) == null) {
							elem = null;
						}
					}
				}
			}
		}
		return (Element)elem;		
	}
}
