package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

/**
 * An action implementation to implement the caret movements of the xml editor.
 */
public class CaretMoveAction extends EditorAction {

	/**
	 * When set, the move extends the selection instead of collapsing it.
	 */
	private boolean extendSelection;
	private int moveType;

    /**
     * Constructor to set the name, whether to extend the selection and the move direction.
     * @param name
     * @param extendSelection
     * @param moveType
     */
	CaretMoveAction(String name, boolean extendSelection, int moveType) {		
		super(name);
		this.extendSelection = extendSelection;
		this.moveType = moveType;
	}
	
    /**
     * Perfoms a default caret move action.
     * @param ev
     */
	public void actionPerformed(ActionEvent ev) {
		EditorComponent editor = getEditorPane(ev);
		if (editor != null) {
			ViewController ctr = editor.getViewController();
			
			EditorView editorView = (ctr instanceof EditorView) ? (EditorView) ctr : null;

            try {
                // With no extension and a non-empty range between page count and caret, the range
                // is first collapsed toward the move direction.
                if (this.extendSelection == false && (ctr.getPageCount() != ctr.getCaretPosition() && editorView != null)) {
                    int first = 0, last = 0;
                    Bias tmpBias1, tmpBias2;
                    // first and last are the lower and upper ends of the range; tmpBias1 and
                    // tmpBias2 are the biases that belong to those ends.
                    if (ctr.getPageCount() < ctr.getCaretPosition()) {
                        first = ctr.getPageCount();
                        last = ctr.getCaretPosition();
                        tmpBias1 = editorView.getBias();
                        tmpBias2 = editorView.getOtherBias();
                    } else {
                        first = ctr.getCaretPosition();
                        last = ctr.getPageCount();
                        tmpBias1= editorView.getOtherBias();
                        tmpBias2 = editorView.getBias();
                    }    

                    if (this.moveType == SwingConstants.WEST) {
                        ctr.setCaretPosition(first);
                        return;
                    } else if (this.moveType == SwingConstants.EAST) {
    
                        XMLDocument xmlDoc = editor.getEditorDocument();
                        Element tmpEle = xmlDoc.findElement(last);
                        // If last sits at an element start with backward bias, the caret goes to
                        // last - 1 so that it stays at the end of the previous element.
                        if (tmpEle != null && tmpEle.getStartOffset() == last && tmpBias2 == Bias.BACKWARD) {
                            ctr.setCaretPosition(last - 1);
                            return;
                        } else {
                            tmpEle = xmlDoc.findEnclosingElement(first);
                            if (tmpEle == null) {
                                tmpEle = xmlDoc.findFollowingElement(first);
                            }
                            if (tmpEle != null && tmpEle.getEndOffset() == last && tmpBias2 == Bias.BACKWARD) {
                                ctr.setCaretPosition(last - 1);
                                return;
                            }
                        }
                        ctr.setCaretPosition(last);
                        return;
    
                    } else if (this.moveType == SwingConstants.NORTH) {
                        editorView.setCaret(first, tmpBias1);
                    } else if (this.moveType == SwingConstants.SOUTH) {
    
                        XMLDocument xmlDoc = editor.getEditorDocument();
                        Element tmpEle = xmlDoc.findElement(last);
                        if (tmpEle != null && tmpEle.getStartOffset() == last && tmpBias2 == Bias.BACKWARD) {
                            editorView.setCaret(last - 1, Bias.FORWARD);
                        } else {
                            tmpEle = xmlDoc.findEnclosingElement(first);
                            if (tmpEle == null) {
                                tmpEle = xmlDoc.findFollowingElement(first);
                            }
                            if (tmpEle != null && tmpEle.getEndOffset() == last && tmpBias2 == Bias.BACKWARD) {
                                editorView.setCaret(last - 1, Bias.FORWARD);
                            } else {
                                editorView.setCaret(last, tmpBias2);
                            }
                        }
                    }
                }

                // Below is the ordinary move; for a collapsed NORTH or SOUTH the code goes on from
                // here after placing the caret.
                int x = 0;
                Bias[] biasRet = new Bias[1];
                Point offset = ctr.getLocation();
                int newPos;
                
                // editorView is dereferenced here without a null check, so this path needs ctr to
                // be an EditorView.
                boolean fromBefore = editorView.getBias() == Bias.BACKWARD
                    && (this.moveType == SwingConstants.NORTH || this.moveType == SwingConstants.SOUTH);
                if (this.extendSelection && editorView.getAnchorPosition() > -1) {
                    newPos = editorView.getAnchorPosition();
                    // The place kept for moves up and down is the caret's, at the block's fixed
                    // end; they go on from the moving end's place instead.
                    offset = null;
                    ctr.setLocation(offset);
                } else {
                    // With backward bias (after End on a wrapped line the caret stands at that line's end, not
                    // at the next line's start), a move up or down starts from the line of the character before
                    // the dot (dot 10 gives 9); the views step left and right from the dot itself, whatever its bias.
                    newPos = editorView.getPageCount() - (fromBefore ? 1 : 0);
                }
                // With no stored location for a vertical move, the x and y position is taken from
                // the caret rectangle.
                if (offset == null && (this.moveType == SwingConstants.NORTH || this.moveType == SwingConstants.SOUTH)) {
                    Rectangle loc = null;
                    if (editorView != null)
                        loc = editor.getEditorUI().getBoundsWithStyle(editor, newPos, editorView.getBias());
                    else
                        loc = editor.offsetToRect(newPos);

                    // no location available: step the selection back
                    if (loc == null) {
                        editor.setSelection(editor.selectionStart() - 1, editor.selectionEnd() - 1);
                        return;
                    }

                    offset = new Point(loc.x, loc.y);
                }

                int locationHint = -1;

                EditDelegate delegate = editor.getEditDelegate();

                if (this.extendSelection) {
                    locationHint = editorView.getLocationHint();
                }

                if (delegate != null) {
                    // An edit delegate takes over the move completely and gets no location hint
                    // (-1).
                    newPos = delegate.executeCommand(editor, newPos, editorView != null ? editorView.getBias() : Bias.FORWARD, this.moveType, biasRet, -1);
                } else {
                    try {
                        newPos = editor.getEditorUI().insertRun(editor, newPos, editorView != null ? editorView.getBias() : Bias.FORWARD, this.moveType, biasRet, locationHint);
                    } catch(PositionException fe) {
                        StyleAttributes flagAttrs = new StyleAttributes();
                        ElementUtil.setAttributeFlag(flagAttrs, fe.getPosition() == fe.getOffset());
                        editor.getEditorDocument().applyAttributes(fe.getOffset(), 1, flagAttrs, false);
                        newPos = fe.getPosition();
                    }
                }

                // no line above or below the character before the dot: the caret stays where it is
                if (fromBefore && !this.extendSelection && newPos == editorView.getPageCount() - 1) {
                    newPos = -1;
                }

                if (this.extendSelection) {
                    XMLDocument xmlDoc = editor.getEditorDocument();
                    // a selection that left its table goes on from its fixed end in the cell
                    if (editorView.tableMark > -1) {
                        editorView.setDot(editorView.tableMark);
                    }
                    Element curElt = xmlDoc.getCellElement(ctr.getCaretPosition());
                    Element nextElt = xmlDoc.getCellElement(newPos);
                    Element tableElt = null;
                    
                    // Inside a table the cell at newPos is found through the table and row of the
                    // current cell, since cell, then row, then table is the parent chain used
                    // here. A newPos before or after the table (a move up or down out of it) is
                    // in none of its cells and goes out of it.
                    if (curElt != null && newPos >= curElt.getParent().getParent().getStartOffset() && newPos < curElt.getParent().getParent().getEndOffset()) {
                        tableElt = curElt.getParent().getParent();
                        Element rowElt = tableElt.getElement(tableElt.getElementIndex(newPos));
                        nextElt = rowElt.getElement(rowElt.getElementIndex(newPos));
                    }
                    
                    // Crossing into a different cell snaps newPos to a cell boundary, so the
                    // extended selection covers whole cells. With the fixed end outside every cell,
                    // a move into a table passes over the whole table: up and left to before it,
                    // down and right to after it, so a move back toward the fixed end leaves it.
                    if(nextElt != null && !nextElt.equals(curElt)) {
                        // have to identify the element around the new position
                        // Passing over the table with the fixed end outside it: before its first cell, and
                        // out of it onto the mark above (up: the line above) when the fixed end is above;
                        // after it (down toward a fixed end below: the line below), or at its start from above
                        // it when the fixed end is below it.
                        Element nextTable = nextElt.getParent().getParent();
                        int beforeTable = nextTable.getStartOffset() - (editorView.getMark() < nextTable.getStartOffset() ? 1 : 0);
                        int afterTable = editorView.getMark() < nextTable.getEndOffset() || editorView.getDot() >= nextTable.getStartOffset()
                                ? nextTable.getEndOffset() : nextTable.getStartOffset();
                        
                        if (this.moveType == SwingConstants.EAST) {
                            if(tableElt != null) {
                                Element tmpElt = tableElt.getElement(tableElt.getElementIndex(newPos - 1));
                                // If newPos is exactly at the end of a row, the move goes down
                                // from the last position of that row instead.
                                if(tmpElt != null && newPos == tmpElt.getEndOffset()) {
                                    try {
                                        newPos = editor.getEditorUI().insertRun(editor, newPos - 1, editorView != null ? editorView.getBias() : Bias.FORWARD, SwingConstants.SOUTH, biasRet, locationHint);
                                    } catch(PositionException fe) {
                                        StyleAttributes flagAttrs = new StyleAttributes();
                                        ElementUtil.setAttributeFlag(flagAttrs, fe.getPosition() == fe.getOffset());
                                        editor.getEditorDocument().applyAttributes(fe.getOffset(), 1, flagAttrs, false);
                                        newPos = fe.getPosition();
                                    }
                                } else if(nextElt.getStartOffset() != newPos) {
                                    newPos = nextElt.getEndOffset();
                                }
                            } else {
                                newPos = afterTable;
                            }
                        } else if(this.moveType == SwingConstants.WEST) {
                            if(curElt != null) {
                                if(nextElt.getEndOffset() - 1 != newPos) {
                                    newPos = nextElt.getStartOffset() - 1;
                                }
                                // left of a row's first cell is the row above's end mark, a corner right of that row: a block's
                                // move stays at that cell; from nothing selected, the mark and the cell take both rows whole
                                if(tableElt != null && editorView.getAnchorPosition() > -1 && newPos == tableElt.getElement(tableElt.getElementIndex(newPos)).getEndOffset() - 1) {
                                    newPos++;
                                }
                            } else {
                                newPos = beforeTable;
                            }
                        } else if(this.moveType == SwingConstants.NORTH) {
                            if(curElt != null) {
                                    // the cell above, not the one before it, at its end; not the cell holding the nested table the move left,
                                    // nor the cell a block's moving end was already in (up through its lines and any table in it)
                                    if(nextElt.getEndOffset() - 1 != newPos && !(nextElt.getStartOffset() < curElt.getStartOffset() && curElt.getEndOffset() < nextElt.getEndOffset())
                                            && !(nextElt.getStartOffset() <= editorView.getAnchorPosition() && editorView.getAnchorPosition() < nextElt.getEndOffset())) {
                                        newPos = nextElt.getEndOffset() - 1;
                                    }
                            } else {
                                newPos = beforeTable < nextTable.getStartOffset() ? editor.getEditorUI().insertRun(editor, nextTable.getStartOffset(), Bias.FORWARD, SwingConstants.NORTH, biasRet, locationHint) : beforeTable;
                            }
                        } else if(this.moveType == SwingConstants.SOUTH) {
                            if(curElt == null) {
                                newPos = editorView.getMark() >= nextTable.getEndOffset() && afterTable == nextTable.getEndOffset() ? editor.getEditorUI().insertRun(editor, afterTable - 1, Bias.FORWARD, SwingConstants.SOUTH, biasRet, locationHint) : afterTable;
                            }
                        }
                    }
                    // as a drag (EditorView.extendSelectionTo), the moving end keeps to the story of the fixed
                    // end (its text box, note, header or footer): a move out of it is left undone
                    Element story = editorView.getElementAtCaret();
                    if (story != null && (newPos < story.getStartOffset() || newPos >= story.getEndOffset())) {
                        newPos = -1;
                    }
                    // accomodate for parent selection
                    newPos = SelectionRangeResolver.resolveSelection(editorView, editor.getEditorDocument(), newPos);
                }

                // A negative newPos means no valid target, and the caret is left where it is.
                if (newPos > -1) {
                    if(biasRet[0] == null)
                        biasRet[0] = Bias.FORWARD;

                    if (editorView != null) {
                        if (this.extendSelection) {
                            editorView.prepareExtension();
                            // If extending is refused, the caret is moved to the adjusted position
                            // instead.
                            if (!editorView.extendTo(newPos, locationHint)) {
                                editorView.moveCaret(editorView.adjustPosition(newPos), biasRet[0]);
                            }
                        } else {
                            editorView.setCaret(newPos, biasRet[0]);
                        }
                    } else {
                        if (this.extendSelection) {
                            ctr.selectPage(newPos);
                        } else {
                            ctr.setCaretPosition(newPos);
                        }
                    }
                }
                // Keeps the x and y location for vertical moves so that moving up or down
                // repeatedly holds the same column.
                if (offset != null) {
                    if (this.moveType == SwingConstants.NORTH || this.moveType == SwingConstants.SOUTH) {
                        editor.getViewController().setLocation(offset);
                    }
                }
            } catch(XmlException xme) {
            }
		}
	}
}
