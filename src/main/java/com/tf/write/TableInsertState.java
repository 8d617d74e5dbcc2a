package com.tf.write;

/** 
 * This class represents the state of the table insertion.
 */
public class TableInsertState {

    /** This value indicates that the caret lies directly after the last row of a table. */
    private boolean insertAfterLast = false;

    /** This value indicates that a selected cell is existing. */
    private boolean cellExists = false;

    /** This value indicates that a selected cell are mergeable. */
    private boolean canMerge = false;

    /** 
     * This value indicates that the selection is valid for special 
     * cell-operations. If a selection is valid, the selected cells lie in same
     * parent table element.
     */
    private boolean selectionValid = false;

    /** This is the insertion index for a new row or column. */
    private int insertIndex = Integer.MIN_VALUE;
    
    /** The current mode of table cells */
    private Object mode = "DrawTable";

    /** The vertical alignment of the cell at the caret: 0 top, 1 center, 2 bottom. */
    private int verticalAlign = 0;
    
    /**
     * Returns whether the caret lies directly after the last row of a table.
     *
     * @return Whether the caret lies directly after the last row of a table.
     */
    public boolean isInsertAfterLast() {
        return insertAfterLast;
    }
    
    /**
     * Returns whether the selected cell is existing.
     *
     * @return Whether the selected cell is existing.
     */
    public boolean isCellExisting() {
        return cellExists;
    }
    
    /**
     * Returns whether the selected cells are mergeable.
     *
     * @return Whether the selected cells are mergeable.
     */
    public boolean isMergeable() {
        return canMerge;
    }
    
    /**
     * Returns whether the current selection is valid for special cell operations.
     *
     * @return Whether the selection is valid.
     */
    public boolean isSelectionValid() {
        return selectionValid;
    }
    
    /**
     * Returns the column index at which a new column can be inserted.
     *
     * @return The column index at which a new column can be inserted.
     */
    public int getInsertIndex() {
        return insertIndex;
    }

    
    /*-----------------------------------------------------------------------------*
     * Methods:
     *-----------------------------------------------------------------------------*/
    
    /**
     * Returns a new table insert state for the document model.
     * 
     * @param windowHost The windowhost to create the state from.
     */
    public static TableInsertState create(WriteHost windowHost) {
        // Every early return gives the default state: no cell, no merge, invalid selection, insert
        // index Integer.MIN_VALUE and mode "DrawTable".
        TableInsertState newState = new TableInsertState();
        
        if (windowHost == null || windowHost.getCommandSet() == null) {
            return newState;
        }

        WritePanel dm = windowHost.getCommandSet().getWritePanel();
        
        if (dm == null) {
            return newState;
        }
        
        // The document model is fetched through windowHost.getWritePanel(), not through the
        // command-set panel dm that was checked for null above.
        com.tf.write.text.xml.WriteEditorPane docModel = windowHost.getWritePanel().getDocumentModel();
        
        if (docModel == null) {
            return newState;
        }
        
        com.tf.write.text.xml.SelectionRange[] selRanges = docModel.getSelectionRanges();
        com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument)docModel.getXmlDocument();
        int pos = docModel.getCaretOffset();
        
        com.tf.write.text.xml.Element elem = doc.getCellAt(pos);
        // At caret offset 0 this looks up offset -1; the result is used only together with elem
        // being null.
        com.tf.write.text.xml.Element elem2 = doc.getCellAt(pos - 1);
        
        if (elem != null) { 
            newState.cellExists = true;
            newState.verticalAlign = com.tf.write.text.xml.ElementProperties.getCellVerticalAlign(elem.getAttributes());
        }

        // The caret counts as after the last row when no cell is at the caret, a cell ends just
        // before it, and that cell's row has no next sibling.
        if (pos > 0) {
            
            if (elem == null) {              
                if (doc.getCellAt(pos - 1) != null) {
                    com.tf.write.text.xml.Element elemRow =
                        com.tf.write.text.xml.ElementUtil.getNextSibling(doc.getCellAt(pos - 1).getParentElement());

                    if (elemRow == null) {
                        newState.insertAfterLast = true;
                    }
                }
            }
        }
        
        com.tf.write.text.xml.CellSelector cellSelector = com.tf.write.text.xml.CellSelector.getInstance(docModel, false);
        
        // Check whether we have valid selection
        newState.selectionValid = com.tf.write.text.xml.TableLayoutUtil.isSameParent(docModel);

        if (cellSelector != null) {

            // Check the selection range. If the selection does not end with a cell boundary
            // we adjust the end of selection to a cell boundary.
            if (newState.selectionValid && selRanges != null 
                    && selRanges.length > 0) {

                com.tf.write.text.xml.Element elem3 = doc.getCellElement(selRanges[0].getStart());
                // If the selection ends behind the cell of its start, adjust the ranges; not one
                // that ends on the line below the table (the table taken from there), in a cell of an outer
                // table too: its ends stay
                
                if (elem3 != null && elem3.getEndOffset() < selRanges[0].getEnd() && selRanges[0].getEnd() < elem3.getParentElement().getParentElement().getEndOffset()) {
                    com.tf.write.text.xml.TableLayoutUtil.applyRanges(selRanges,
                            docModel);
                    selRanges = docModel.getSelectionRanges(); // the cells now selected
                }
            }
            
            // Merging needs more than one range; a single range or none gives null to
            // getInsertIndex.
            if (selRanges != null && selRanges.length > 1) {
                
                // Check if we can merge some cells.
                if (newState.selectionValid) {
                    // Check whether selected cells are mergeable.
                    int res = cellSelector.getMergeResult(selRanges);
                    
                    // Any merge result other than invalid or empty counts as mergeable.
                    if (res == com.tf.write.text.xml.CellSelector.RESULT_INVALID 
                            || res == com.tf.write.text.xml.CellSelector.RESULT_EMPTY) {
                        newState.canMerge = false;
                    } else {
                        newState.canMerge = true;
                    }
                }

                // Compute the insertion index of a new column.
                newState.insertIndex = cellSelector.getInsertIndex(selRanges);               
            } else {
                newState.insertIndex = cellSelector.getInsertIndex(null);
            }          
        }        
       
        int mode = docModel.getTableMode();

        // Table modes 5 and 6 select the cell mode.
        if (mode == 5
                || mode == 6) {
            newState.mode = "InsertCell";
        } else {
            if (mode == 4) {
                newState.mode = "TableInsRow";
            } else if (mode == 3) {
                newState.mode = "TableInsCol";
            } else if (elem == null && elem2 != null && com.tf.write.text.xml.ElementUtil.getNextSibling(elem2.getParentElement()) == null) {
                newState.mode = "TableInsRow";
            } else {
                newState.mode = "DrawTable";
            }
        }

        return newState;

    }
    
    /*-----------------------------------------------------------------------------*
     * Accessors/Mutators:
     *-----------------------------------------------------------------------------*/
    
    /**
     * Returns the mode of table editing.
     * 
     * @return The current table editing mode. 
     */
    public Object getMode() {
        return mode;
    }

    public int getVerticalAlign() {
        return verticalAlign;
    }
}
