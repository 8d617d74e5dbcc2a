/*
 * Works out the next caret offset when moving left or right through a table. findNextPosition
 * tries a fixed chain of matchers on the table element. Each one looks up the cell or row next to
 * the position through ElementUtils.findCell and tests whether the position sits on one of its
 * boundaries. The first result other than -1 is passed to resolveNextPosition, which lets the
 * child views' navigate settle the final caret and bias. When no matcher fires, the offset just
 * steps by one, clamped to the table.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.drawing.DrawingObject;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Shape;

import javax.swing.SwingConstants;

/**
 * A static helper class for identifying valid cursor
 * movement in the context of a table.
 */
public class CellNavigator implements SwingConstants {

    // no valid index found match criteria
    private final static int NO_INDEX = -1;

    /**
     * Returns pos only when it equals the table's end offset; being first in the EAST chain, it
     * passes the table end unchanged to resolveNextPosition.
     */
    private static int matchEnd(Element table, int pos) {
        if (table.getEndOffset() == pos)
            return pos;
        return -1;
    }

    /**
     * Applies the same end-offset test as matchEnd and leads the WEST chain.
     */
    private static int matchStart(Element table, int pos) {
        if (table.getEndOffset() == pos)
            return pos;
        return -1;
    }

    /**
     * Looks for a cell, or failing that a row, that begins right after pos; the target is its end
     * offset, or one less when layout is not enabled in its attributes. Example: pos 9 with a cell
     * spanning 10–15 gives 15, or 14 without layout.
     */
    private static int findNextCellIndex(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos + 1, ElementUtils.CELL);
    	if (cell == null) cell = ElementUtils.findCell(table, pos + 1, ElementUtils.TABLE_ROW);
    	if (cell != null && cell.getStartOffset() == pos + 1) {
    		if (!ElementUtil.isLayoutEnabled(cell.getAttributes())) {
    			return cell.getEndOffset() - 1;
    		} else {
    			return cell.getEndOffset();
    		}
    	}
    	return NO_INDEX;
    }

    /**
     * A cell or row ending exactly at pos yields its start. Otherwise, for pos above 2, one ending
     * at pos-1 is also accepted, but only when layout is enabled.
     */
    private static int findPrevCellIndex(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.CELL);
    	if (cell == null) cell = ElementUtils.findCell(table, pos - 1, ElementUtils.TABLE_ROW);
		if (cell != null && cell.getEndOffset() == pos) return cell.getStartOffset();
		if (pos > 2) {
			cell = ElementUtils.findCell(table, pos - 2, ElementUtils.CELL);
	    	if (cell == null) cell = ElementUtils.findCell(table, pos - 2, ElementUtils.TABLE_ROW);
			if (cell != null && cell.getEndOffset() == pos - 1 && ElementUtil.isLayoutEnabled(cell.getAttributes())) return cell.getStartOffset();
		}
		return NO_INDEX;
    }

    /**
     * Matches when pos is the last offset inside a cell or row (end offset minus one) and returns
     * pos itself.
     */
    private static int matchEndBefore(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos, ElementUtils.CELL);
    	if (cell == null) cell = ElementUtils.findCell(table, pos, ElementUtils.TABLE_ROW);
		if (cell != null && cell.getEndOffset() - 1 == pos) return cell.getEndOffset() - 1;
		return NO_INDEX;
    }

    private static int matchStartAt(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos, ElementUtils.CELL);
    	if (cell == null) cell = ElementUtils.findCell(table, pos, ElementUtils.TABLE_ROW);
		if (cell != null && cell.getStartOffset() == pos) return cell.getStartOffset();
		return NO_INDEX;
    }

    /**
     * A row starting right after pos jumps to its end; if that end is also the table's end, the
     * caret stays at pos.
     */
    private static int findNextSpan(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos + 1, ElementUtils.TABLE_ROW);
		if (cell != null && cell.getStartOffset() == pos + 1) {
			int offset = cell.getEndOffset();
			return offset == table.getEndOffset() ? pos : offset;
		}
		return NO_INDEX;
    }

    /**
     * A row ending at pos moves the caret to one before the row's start.
     */
    private static int findPrevSpan(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.TABLE_ROW);
		if (cell != null && cell.getEndOffset() == pos) {
			return cell.getStartOffset() - 1;
		}
		return NO_INDEX;
    }

    /**
     * Unlike the neighbouring matchers, these check no boundary against pos: any row found beside
     * pos with flag value 0 yields its end going forward, or its start going backward.
     */
    private static int findNextFirstCell(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos + 1, ElementUtils.TABLE_ROW);
		if (cell != null && ElementUtil.getFlagValue(cell.getAttributes()) == 0) {
			return cell.getEndOffset();
		}
		return NO_INDEX;
    }

    private static int findPrevFirstCell(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.TABLE_ROW);
		if (cell != null && ElementUtil.getFlagValue(cell.getAttributes()) == 0) {
			return cell.getStartOffset();
		}
		return NO_INDEX;
    }

    /**
     * Needs a cell starting at pos that passes isBlankCell, and jumps to its end; the backward
     * form needs the cell to end at pos and returns its start.
     */
    private static int findNextRowLast(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos, ElementUtils.CELL);
		if (cell != null && cell.getStartOffset() == pos && isBlankCell(cell)) {
			return cell.getEndOffset();
		}
		return NO_INDEX;
    }

    private static int findPrevRowLast(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.CELL);
		if (cell != null && cell.getEndOffset() == pos && isBlankCell(cell)) {
			return cell.getStartOffset();
		}
		return NO_INDEX;
    }

    // Checks the drawing object of the cell's first leaf for wrap type 0.
    private static boolean isBlankCell(Element cell) {
    	// Descends from the cell, each time to the child chosen by getChildStart(0), until a leaf
    	// is reached; a leaf with no ruler drawing object counts as not blank.
    	Element temp = cell;
    	int first = temp.getChildStart(0);
    	while (!temp.isLeaf()) {
    		temp = temp.getChild(first);
    		first = temp.getChildStart(0);
    	}
    	DrawingObject dObj = ElementUtil.getRulerShape(temp.getAttributes());
        return (dObj != null) ? WrapLayout.getWrapType(dObj) == 0 : false;
    }

    /**
     * A cell starting right after pos counts only when isBlankCell rejects it and yields its end;
     * the backward form returns one before the start.
     */
    private static int findNextNonBlankEnd(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos + 1, ElementUtils.CELL);
		if (cell != null && cell.getStartOffset() == pos + 1) {
			if (!isBlankCell(cell)) {
				return cell.getEndOffset();
			}
		}
		return NO_INDEX;
    }

    private static int findPrevNonBlankEnd(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.CELL);
		if (cell != null && cell.getEndOffset() == pos) {
			if (!isBlankCell(cell)) {
				return cell.getStartOffset() - 1;
			}
		}
		return NO_INDEX;
    }

    /**
     * Cell-only forms of matchEndBefore and matchStartAt, with no row fallback.
     */
    private static int findNextEndAt(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos, ElementUtils.CELL);
		if (cell != null && cell.getEndOffset() - 1 == pos) return cell.getEndOffset() - 1;
		return NO_INDEX;
    }

    private static int findNextStartAt(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos, ElementUtils.CELL);
		if (cell != null && cell.getStartOffset() == pos) return cell.getStartOffset();
		return NO_INDEX;
    }

    /**
     * Last step of each chain: any cell touching pos on the side of the move is crossed, landing
     * at its end going forward or one before its start going backward.
     */
    private static int findNextMergeEnd(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos + 1, ElementUtils.CELL);
		if (cell != null && cell.getStartOffset() == pos + 1) {
			return cell.getEndOffset();
		}
		return NO_INDEX;
    }

    private static int findPrevMergeEnd(Element table, int pos) {
    	Element cell = ElementUtils.findCell(table, pos - 1, ElementUtils.CELL);
		if (cell != null && cell.getEndOffset() == pos) {
			return cell.getStartOffset() - 1;
		}
		return NO_INDEX;
    }

    /**
     * Returns the next caret position within the table for the given
     * direction. Only {@code EAST} and {@code WEST} are supported.
     *
     * @param table  the table view to be handled
     * @param pos    the current position in the model, or -1
     * @param bias   the bias of the current position
     * @param shape  the bounding box of the view
     * @param direction the direction of the move
     * @param biasRet receives the bias of the returned position
     * @return the next position in the model
     * @throws IllegalArgumentException if {@code direction} is invalid
     */
    static int findNextPosition(ChildView table, int pos, Bias bias, Shape shape, int direction, Bias[] biasRet) throws XmlException {
        // nPos keeps the result of the last matcher run and found skips the rest, so the order of
        // the checks sets the priority between overlapping matches.
        int nPos = NO_INDEX;
        Element elem = table.getElement();
        boolean found = false;
        switch (direction) {
        case SwingConstants.EAST:
            if (!found && (nPos = matchEnd(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextCellIndex(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = matchEndBefore(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextSpan(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextFirstCell(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextRowLast(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextNonBlankEnd(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextEndAt(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextMergeEnd(elem, pos)) != NO_INDEX)
                found = true;
            if (found) {
                return resolveNextPosition(table, nPos, bias, shape, direction, biasRet);
            } else {
                // No match: a -1 entry lands at the table start; otherwise the caret steps one
                // right but never past the table end, so pos at the end offset stays there.
                if (pos == NO_INDEX) {
                    return table.getStartOffset();
                } else {
                    return Math.min(pos + 1, table.getEndOffset());
                }
            }
        case SwingConstants.WEST:
            if (!found && (nPos = matchStart(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevCellIndex(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = matchStartAt(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevSpan(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevFirstCell(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevRowLast(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevNonBlankEnd(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findNextStartAt(elem, pos)) != NO_INDEX)
                found = true;
            if (!found && (nPos = findPrevMergeEnd(elem, pos)) != NO_INDEX)
                found = true;
            if (found) {
                return resolveNextPosition(table, nPos, bias, shape, direction, biasRet);
            } else {
                // Backward counterpart: a -1 entry lands on the table's last offset, otherwise one
                // step left, both clamped to 0.
                if (pos == NO_INDEX) {
                    return Math.max(0, table.getEndOffset() - 1);
                } else {
                    return Math.max(0, pos - 1);
                }
            }
        default:
            throw new IllegalArgumentException("Bad direction: " + direction);
        }
    }

    /**
     * Hands the chosen offset to the child view holding it, and that child's navigate computes the
     * final caret and fills biasRet[0]. With no children the offset is returned as is. If the
     * child reports -1, the next child in the direction of travel supplies its entry position.
     */
    static int resolveNextPosition(ChildView view, int pos, Bias b, Shape a,
            int direction, Bias[] biasRet) throws XmlException {
        if (view.getViewCount() == 0) {
            return pos;
        }

        int retValue = pos;
        boolean backward = (direction == WEST || direction == NORTH);

        // A -1 position means entering the view: the last child is asked when moving WEST or
        // NORTH, otherwise the first. Going forward, a -1 from the first child sends the second
        // child the bias left in biasRet[0].
        if (pos == NO_INDEX) {
            int index = (backward ? view.getViewCount() - 1 : 0);
            ChildView child = view.getChildView(index);
            Shape ca = view.getChildShape(index, a);
            retValue = child.navigate(pos, b, ca, direction, biasRet, NO_INDEX);

            // If the result is -1 look for a next view
            if (retValue == NO_INDEX && !backward &&
                view.getViewCount() > 1) {
                // Whoops, try the next view
                child = view.getChildView(1);
                ca = view.getChildShape(1, a);
                retValue = child.navigate(NO_INDEX, biasRet[0], ca,
                                                    direction, biasRet, NO_INDEX);
            }
        } else {
            int move = (backward ? -1 : 1);
            int index;
            // With backward bias the caret belongs to the character before pos, so the child is
            // found from pos-1; at a boundary at offset 20, that picks the child ending at 20.
            if (b == Bias.BACKWARD && pos > 0) {
                index = view.getIndexAt(pos-1, Bias.FORWARD);
            } else {
                index = view.getIndexAt(pos, Bias.FORWARD);
            }
            ChildView child = view.getChildView(index);
            Shape ca = view.getChildShape(index, a);
            retValue = child.navigate(pos, b, ca, direction, biasRet, NO_INDEX);
            // For EAST or WEST, reverse the step when the view reports
            // the given position as reversed.
            if ((direction == EAST || direction == WEST) && view instanceof BaseView) {
                if (((BaseView)view).isReversed(pos, b)) {
                    move *= -1;
                }
            }

            // If the result is -1, the caret is not in the given view.
            int checkIndex = index + move;
            if (retValue == NO_INDEX && checkIndex >= 0
                && checkIndex < view.getViewCount()) {
                ChildView temp = view.getChildView(checkIndex);
                ca = view.getChildShape(checkIndex, a);
                retValue = temp.navigate(NO_INDEX, b, ca,
                        direction, biasRet, NO_INDEX);
                // Check that we didn't get a bogus bias move ahead.
                if (retValue == pos && biasRet[0] != b) {
                    // Reruns the whole lookup from the same offset with the bias the neighbour
                    // reported.
                    return  resolveNextPosition(view, pos, biasRet[0], a,
                                                direction, biasRet);
                }
            } else if (retValue != NO_INDEX && biasRet[0] != b &&
                       ((move == 1 && child.getEndOffset() == retValue) ||
                        (move == -1 && child.getStartOffset() == retValue)) &&
                       checkIndex >= 0 && checkIndex < view.getViewCount()) {
                // Look into the neighbouring child view as well
                ChildView temp = view.getChildView(checkIndex);
                ca = view.getChildShape(checkIndex, a);
                // The first result's bias is saved so it can be put back; the neighbour's offset
                // replaces the result only when the neighbour keeps the caller's bias b.
                Bias savedBias = biasRet[0];
                int otherRV = temp.navigate(NO_INDEX, b, ca,
                        direction, biasRet, NO_INDEX);
                if (biasRet[0] != b) {
                    // It's bogus, stick with the original
                    biasRet[0] = savedBias;
                }
                else {
                    // use the new value
                    retValue = otherRV;
                }
            }
        }
        return retValue;
    }
}
