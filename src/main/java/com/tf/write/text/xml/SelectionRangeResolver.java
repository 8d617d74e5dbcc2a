package com.tf.write.text.xml;

import java.util.ArrayList;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * Maps a dot/mark selection onto table cells. The int returned by resolveSelection tells the
 * caller which mark to use, or -1 when the selection has already been built here.
 */
public class SelectionRangeResolver {

    /**
     * Adjusts the selection when the dot and the mark lie in table cells.
     *
     * @param e the editor view
     * @param doc the document
     * @param pos the mark position
     * @return the mark position to use, or -1 if the selection has been set here
     */
    public static int resolveSelection(EditorView e, XMLDocument doc, int pos) {
        // dot is the selection's fixed end, the view's mark; mark is where the moving end goes
        int dot = e.getMark();
        int mark = pos;

        // A negative mark means no selection is being extended, so pos goes back unchanged.
        if (mark > -1) {
            // An empty selection needs no adjustment.
            if (dot == mark) {
                return mark;

            }
            
            // When the view asks for it and the selection runs forward, the dot moves back one
            // position, so the cell lookup uses the character before the dot.
            if (e.shouldAdjustDot() == true && dot > mark){
                 dot--;
            }
            
            // This type is set before any cell lookup; the branches that build a cell block switch
            // it to 5 inside applySelectionRange.
            e.setSelectionType(2);

            Element element1 = doc.getCellElement(dot);
            Element element2 = doc.getCellElement(mark);

            // Acts only when dot and mark are in different cells and at least one is in a cell.
            // Same cell, or both outside cells, falls through to return pos.
            if (element1 != element2 && (element1 != null || element2 != null)) {

                // The dot is outside any cell: the mark widens to the whole top-level element at
                // the mark. Its end offset is used when selecting forward, its start when selecting
                // backward.
                if (element1 == null) {
                    Element root = doc.getRootElement(mark, true);
                    Element leaf = root.getElement(root.getElementIndex(mark));

                    e.resetSelection();
                    if (e.getDot() < pos) {
                        return leaf.getEndOffset();
                    }
                    return leaf.getStartOffset();
                } else if (element2 == null) {
                    Element root = doc.getRootElement(dot, true);
                    Element leaf = root.getElement(root.getElementIndex(dot));

                    e.resetSelection();
                    int cell = e.getDot();
                    if (cell < pos) {
                        e.setDot(leaf.getStartOffset());
                    } else {
                        e.placeDot(leaf.getEndOffset(), Bias.BACKWARD);
                    }
                    // kept for the keys and a drag, which go on from the cell (CaretMoveAction, extendSelectionTo)
                    e.tableMark = cell;
                    return pos;
                } else { // normal case
                    // A cell's grandparent is its table (cell, row, table), so equal branches mean
                    // both cells are in one table.
                    Element branch1 = element1.getParentElement().getParentElement();
                    Element branch2 = element2.getParentElement().getParentElement();

                    if (branch1 == branch2) { // both cells are in the same table
                        applySelectionRange(e, branch1, element1, element2, pos);
                        return -1;
                    } else {
                        Element root1 = doc.getRootElement(dot, true);
                        Element root2 = doc.getRootElement(mark, true);

                        // Dot and mark are under different roots. The selection becomes the union
                        // of the two top-level elements, from the lower start to the higher end.
                        if (root1 != root2) { // cross section case
                            Element leaf1 = root1.getElement(root1.getElementIndex(dot));
                            Element leaf2 = root2.getElement(root2.getElementIndex(mark));

                            e.setDot(Math.min(leaf1.getStartOffset(), leaf2.getStartOffset()));
                            e.moveDot(Math.max(leaf1.getEndOffset(), leaf2.getEndOffset()), Bias.BACKWARD);
                            return -1;
                        } else if (branch2.getStartOffset() <= branch1.getStartOffset() && branch1.getEndOffset() < branch2.getEndOffset()) {
                            Element b1 = branch2.getElement(branch2.getElementIndex(dot));
                            Element b2 = branch2.getElement(branch2.getElementIndex(mark));
                            Element type1 = b1.getElement(b1.getElementIndex(dot));
                            Element type2 = b2.getElement(b2.getElementIndex(mark));

                            // Both positions fall in the same outer cell, so the dot snaps to an
                            // edge of the child at the dot inside the nested table.
                            if (type1 == type2) { // inner 모드
                                Element para = type2.getElement(type2.getElementIndex(dot));
                                if (DebugFlags.DEBUG_ENABLED) {
                                    DebugFlags.assertCondition(ElementUtils.isKind(para, ElementUtils.KIND_TABLE));
                                }
                                Element run = para.getElement(para.getElementIndex(dot));

                                if (e.getDot() < pos) {
                                    e.setDot(run.getStartOffset());
                                } else {
                                    e.placeDot(run.getEndOffset(), Bias.BACKWARD);
                                }

                                return pos;
                            } else {
                                applySelectionRange(e, branch2, type1, type2, pos);
                                return -1;
                            }
                        } else if (branch1.getStartOffset() <= branch2.getStartOffset() && branch2.getEndOffset() < branch1.getEndOffset()) {
                            Element b1 = branch1.getElement(branch1.getElementIndex(dot));
                            Element b2 = branch1.getElement(branch1.getElementIndex(mark));
                            Element type1 = b1.getElement(b1.getElementIndex(dot));
                            Element type2 = b2.getElement(b2.getElementIndex(mark));

                            if (type1 == type2) { // inner 모드
                                Element para = type1.getElement(type1.getElementIndex(mark));
                                if (DebugFlags.DEBUG_ENABLED) {
                                    DebugFlags.assertCondition(ElementUtils.isKind(para, ElementUtils.KIND_TABLE));
                                }
                                Element run = para.getElement(para.getElementIndex(mark));

                                if (e.getDot() < pos) {
                                    return run.getEndOffset();
                                } else {
                                    return run.getStartOffset();
                                }
                            } else {
                                applySelectionRange(e, branch1, type1, type2, pos);
                                return -1;
                            }
                        } else { // normal case
                            // The tables are neither equal nor nested. The nearest ancestor of the
                            // dot's table that also covers the mark's table decides the handling
                            // by its kind. If there is none, pos is returned.
                            Element branch0;

                            branch0 = findEnclosingElement(branch1, branch2);
                            if (branch0 != null) {
                                if(ElementUtils.isKind(branch0, ElementUtils.KIND_TABLE)){ // common table
                                    Element b1 = branch0.getElement(branch0.getElementIndex(dot));
                                    Element b2 = branch0.getElement(branch0.getElementIndex(mark));
                                    
                                    Element type1 = b1.getElement(b1.getElementIndex(dot));
                                    Element type2 = b2.getElement(b2.getElementIndex(mark));
                                    
                                    applySelectionRange(e, branch0, type1, type2, pos);
                                    return -1;
                                } else if(ElementUtils.isKind(branch0, ElementUtils.KIND_ROW)){ // common row
                                    Element b1 = branch0.getElement(branch0.getElementIndex(dot));
                                    Element b2 = branch0.getElement(branch0.getElementIndex(mark));
                                    
                                    applySelectionRange(e, branch0.getParentElement(), b1, b2, pos);
                                    return -1;
                                } else if(ElementUtils.isKind(branch0, ElementUtils.KIND_CELL)){ // common cell
                                    Element b1 = branch0.getElement(branch0.getElementIndex(dot));
                                    Element b2 = branch0.getElement(branch0.getElementIndex(mark));
                                    // Both children of the common cell are tables: the union of
                                    // the rows at dot and mark is selected.
                                    if(ElementUtils.isKind(b1, ElementUtils.KIND_TABLE)
                                            && ElementUtils.isKind(b2, ElementUtils.KIND_TABLE)){ // both children are tables

                                        Element type1 = b1.getElement(b1.getElementIndex(dot));
                                        Element type2 = b2.getElement(b2.getElementIndex(mark));

                                        e.setDot(Math.min(type1.getStartOffset(), type2.getStartOffset()));
                                        e.moveDot(Math.max(type1.getEndOffset(), type2.getEndOffset()), Bias.BACKWARD);
                                        return -1;
                                    } else if(ElementUtils.isKind(b1, ElementUtils.KIND_TABLE)){ // only the dot's child is a table
                                        Element para = b1.getElement(b1.getElementIndex(dot));
                                        if(e.getDot() < pos ){
                                            e.setDot(para.getStartOffset());
                                            return pos;
                                        } else{
                                            e.placeDot(para.getEndOffset(), Bias.BACKWARD);
                                            return pos;
                                        }
                                    } else if(ElementUtils.isKind(b2, ElementUtils.KIND_TABLE)){ // only the mark's child is a table
                                        Element para = b2.getElement(b2.getElementIndex(mark));
                                        if(e.getDot() < pos ){
                                            return para.getEndOffset();
                                        } else{
                                            return para.getStartOffset();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every case not handled above keeps the mark as given.
        return pos;
    }

    /** Returns the first ancestor of e1 whose range covers e2, or null. */
    private static Element findEnclosingElement(Element e1, Element e2) {
        // The end test is strict, so an ancestor that ends exactly where e2 ends does not count as
        // enclosing it.
        for (Element e0 = e1.getParentElement(); e0 != null; e0 = e0.getParentElement()) {
            if (e0.getStartOffset() <= e2.getStartOffset() && e2.getEndOffset() < e0.getEndOffset()) {
                return e0;
            }
        }
        return null;
    }

    /**
     * Selects a rectangular block of cells in branch. The block covers the rows of e1 and e2 and,
     * horizontally, the span of both cells. The selection restarts at the mark, the fixed end, pos
     * is kept as the moving end the keys go on from, and the view scrolls to pos. e1 and e2 must
     * differ.
     */
    private static void applySelectionRange(EditorView e, Element branch, Element e1, Element e2, int pos) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(e1 != e2);
        }
        
        // restart the selection at the mark, where a drag in the first cell began, so the dot
        // holds that fixed end for the next step; the keys go on from pos and the view follows it.
        // The type follows the collapse, which sets it back to 1 (updateDotState).
        e.setDot(e.getMark());
        e.resetSelection();
        e.setSelectionType(5);
        e.setAnchorPosition(pos);
        e.getComponent().scrollToPosition(pos);

        // Orders the two so e1 starts first; equal starts also swap, which has no effect on the
        // result.
        if (e1.getStartOffset() >= e2.getStartOffset()) {
            Element temp = e1;
            e1 = e2;
            e2 = temp;
        }

        int index1 = branch.getElementIndex(e1.getStartOffset());
        int index2 = branch.getElementIndex(e2.getStartOffset());

        // Extents are counted in grid columns, as the layout places the cells (w:gridBefore, then
        // each cell's span), so a cell of no preferred width (auto, 0) still has its columns.
        // Example: one column before and spans 1, 2; the second cell's extent is {2, 4}.
        int[] region1 = computeExtent(branch.getElement(index1), e1);
        int[] region2 = computeExtent(branch.getElement(index2), e2);

        int min = Math.min(region1[0], region2[0]);
        int max = Math.max(region1[1], region2[1]);

        // Sets only the initial capacity; the list grows as cells are added.
        ArrayList list = new ArrayList((max - min) * (index2 - index1 + 1));

        for (int i = index1; i <= index2; i++) {
            Element row = branch.getElement(i);
            collectChildrenInRange(row, min, max, list);
        }
        
        // The branch is invalidated before the cell ranges are added.
        branch.invalidate();
        for (int i = 0; i < list.size(); i++) {
            Element cell = (Element) list.get(i);
            
            try {
                // A failing range is logged and skipped; the remaining cells are still added.
                e.addSelection(cell.getStartOffset(), cell.getEndOffset(), false);
            } catch (XmlException ex) {
                ex.printStackTrace();
            }
        }    
        // the selection's listeners (the Edit commands' state among them) learn of the cells,
        // also when the caret was already at the mark and the collapse above told them nothing
        e.fireStateChanged();
    }

    /**
     * Returns {start, end} of e2 in row e1, in grid columns. Start is the row's columns before
     * its first cell plus the spans of the cells before e2; end is start plus e2's span. If e2 is
     * not a child, end stays -1.
     */
    public static int[] computeExtent(Element e1, Element e2) {
        int[] region = {-1, -1};

        region[0] = ElementUtil.getGridBefore(e1.getAttributes());
        for (int i = 0; i < e1.getElementCount(); i++) {
            Element e = e1.getElement(i);
            if (e == e2) {
                region[1] = region[0] + ElementUtil.getGridSpan(e2.getAttributes());
                break;
            }
            region[0] += ElementUtil.getGridSpan(e.getAttributes());
        }

        return region;
    }

    /**
     * A cell is added when its right edge falls in (min, max]. The scan stops once the edge
     * reaches max. Example: no columns before, spans 1 each, min 1 and max 3 select the 2nd and
     * 3rd cells.
     */
    private static void collectChildrenInRange(Element e1, int min, int max, ArrayList list) {
        int left = ElementUtil.getGridBefore(e1.getAttributes());
        int right = left;

        for (int i = 0; i < e1.getElementCount() && right < max; i++) {
            Element cell = e1.getElement(i);
            right += ElementUtil.getGridSpan(cell.getAttributes());

            if (min < right && right <= max) {
                list.add(cell);
            }
        }
    }
}
