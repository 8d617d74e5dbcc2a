package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * Caret navigation action that skips over elements when finding the next
 * caret position.
 */
class ElementNavigationAction extends EditorAction {
	
	/**
	 * If true, the selection is extended to the found position; otherwise the caret is moved there.
	 */
	private boolean forward;

    /**
     * forward selects extendSelectionTo (the selection- action), and false selects moveCaretTo.
     */
    ElementNavigationAction(String name, boolean forward) {
        super(name);
        this.forward = forward;
    }

    public void actionPerformed(ActionEvent ev) {
        EditorComponent editorComponent = getEditorComponent(ev);
		
        if (editorComponent != null) {
            int currentCaretPosition = editorComponent.getDot();
			int position = -1;
			XMLDocument doc = (XMLDocument)editorComponent.getDocument();
			
			// find the element at the caret
            Element currentElement = findElement(doc,currentCaretPosition);

			try {
				// get the neighboring caret position
				position = TextUtilities.getPreviousWord(editorComponent,currentCaretPosition);
			} catch (XmlException ex) {
				// position is always -1 here, so a failed lookup falls back to offset 0.
				if (position != 0) {					
					position = 0;
				} else {
					position = -1;
				}
			}
			
			if (position > -1) {

				if (currentElement != null) {
					// the next position lies before the current element
					if (currentElement.getStartOffset()  > position) {
						position = -1;													
					} 
				} else {
					Element commonParent = doc.getParentElement(currentCaretPosition);
					Element neighborParent = doc.getParentElement(position);
					
					if (commonParent != neighborParent) {
						// the parents differ, so look for a neighbor element
						Element neighbor = doc.getNeighborElement(position);
						
						if (neighbor != null) {
							// position before the neighbor's start
							position = neighbor.getStartOffset() - 1;
							
						} else {
							// no neighbor: position before the end of the parent
							position = neighborParent.getEndOffset() - 1;
						}
					} else {
						// same parent: step before each element found at the position

						Element anotherElement = null;
						// Repeats until no element sits at the position, stepping back past
						// adjacent elements; each step lowers position by at least one when start
						// offsets are at or before it.
						do {
							anotherElement = findElement(doc,position);

							if (anotherElement != null) {
								position =  anotherElement.getStartOffset() - 1;
							}

						} while (anotherElement != null);
					}
				}				
			}
			
			if (position > -1) {				
				if (forward) {
					editorComponent.extendSelectionTo(position);
				} else {
					editorComponent.moveCaretTo(position);	
				}		
			} else {
				// No valid position: signal the error with no caret change.
				UIManager.getLookAndFeel().provideErrorFeedback(editorComponent);
			}
        }
    }
	
	/**
	 * Finds an element at the given offset, trying the document's lookups
	 * one after another.
	 * @param doc the XML doc
	 * @param offset the position in the document 
	 * @return the element found, or null
	 */
	protected Element findElement(XMLDocument doc, int offset) {
		Element topElement = null; 

		topElement = doc.findTopElement(offset);
		
		if (topElement == null) {
			topElement = doc.findTextFirstElement(offset);
		}
		
		if (topElement == null) {
			topElement = doc.findSpecialElement(offset);
		}
		
		// finds image elements
		if (topElement == null) {
			topElement = doc.findImageElement(offset);
		}
		
		if (topElement == null) {
			topElement = doc.findContainerElement(offset);
		}
		
		return topElement;
	}
}
