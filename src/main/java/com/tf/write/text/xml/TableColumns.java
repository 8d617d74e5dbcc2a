/*
 * Models one table row's cells as PreferredWidth entries. Each entry carries a width (its value)
 * and the number of grid columns it spans (its secondary value). An optional trailing run of grid
 * columns after the last cell has a count and one shared width. Grid-column lookups such as
 * indexAt, startOf and remainderAt walk the running span totals, while width queries sum the
 * values. The insert, duplicate, split and append methods build a new array and send an offset
 * plus the caller's ActionEvent to the recorder for each entry they add; most then call
 * fitToWidth, which scales the widths down to the table width once they reach it. A separate
 * boundaries array of edge positions, built by initBoundaries (which setWidths calls), backs the
 * edge lookup and move methods and is not rebuilt when the cells change.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class TableColumns {
    
    /**
     * One recorder per instance. Before each actionPerformed call it is given an offset, and in
     * some methods also a count, a width or an element, so the call order inside each edit loop
     * matters.
     */
    EditRecorder recorder = new EditRecorder();
    public static int NONE = -1;
    /**
     * Row cells in order. Many methods read cells[0] or index the array directly without a length
     * check, so they need at least one cell.
     */
    PreferredWidth[] cells;
    /**
     * Filled by initBoundaries: entry 0 is the table x and entry k+1 is the summed width of cells
     * 0..k. It stays null until initBoundaries runs, and the editing methods leave it untouched.
     */
    int[] boundaries;
    /**
     * Grid columns after the last cell. When this is above zero, totalWidth, widths, fitToWidth
     * and copy include trailingWidth; at zero they ignore it, and it may be null.
     */
    int trailingCount;
    MeasureValue trailingWidth;
    CellSelector owner;
    /**
     * Read from row attributes or passed in; this class only stores it, returns it and hands it on
     * in copy.
     */
    int mode;
    
    public TableColumns(){}
    
    /**
     * Builds one entry from each child of the row except the last, so a row with n children yields
     * n-1 cells. The trailing count, trailing width and mode come from the row's attributes
     * through ElementUtil.
     */
    public TableColumns(Element row, CellSelector selector){
        this();
        cells = new PreferredWidth[row.getChildCount()-1];
        for (int i=0; i<row.getChildCount()-1; i++) {
        	cells[i] = new PreferredWidth(row.getChild(i));    
        }
        trailingCount = ElementUtil.REDO_UNDO_TYPE_KEY(row.getAttributes());
        trailingWidth = ElementUtil.UNDO_NAME_KEY(row.getAttributes());
        mode = ElementUtil.REDO_NAME_KEY(row.getAttributes());
        owner = selector;
    }

    /**
     * Reads the row as above, then replaces every cell width with the sum of its grid-column
     * widths and rebuilds boundaries, through setWidths.
     */
    public TableColumns(Element row, int[] widths, MeasureValue measureValue, int tableWidth, CellSelector selector){
        this(row, selector);
	    setWidths(widths, measureValue, tableWidth);
	}
    
    /**
     * Keeps the given array itself rather than a copy, so changes made through either reference
     * show in both. The trailing count stays 0 and trailingWidth stays null.
     */
    public TableColumns(PreferredWidth[] columns, CellSelector selector) {
        this();
        cells = columns;
        owner = selector;
    }
    
    public TableColumns(PreferredWidth[] columns, CellSelector selector, int aCount, MeasureValue aWidth, int aMode) {
        this();
        cells = columns;
        owner = selector;
        trailingCount = aCount;
        trailingWidth = aWidth;
        mode = aMode;
    }

    /**
     * widths holds one width per grid column. Each cell is reset to zero and then takes the sum of
     * the widths it spans; a span of 0 or 1 still consumes one entry. For spans [2,1] and widths
     * [100,200,300] both cells become 300. widths needs at least as many entries as are consumed,
     * and boundaries are rebuilt from position 0 at the end.
     */
    public void setWidths(int[] widths, MeasureValue measureValue, int tableWidth) {
        int colIndex = 0;
        // Total of all grid widths, handed to convertWidth as its last argument.
        int sw = 0;
        for (int i=0; i<widths.length; i++) {
            sw += widths[i];
        }
        
        for (int i = 0; i < cells.length; i++) {
            cells[i].setValue(0);
            if (cells[i].getSecondaryValue() > 1) {
                for (int j=0; j < cells[i].getSecondaryValue(); j++) {
                    cells[i].addToValue(convertWidth(widths[colIndex++], measureValue, tableWidth, sw));
                }
            } else {
                cells[i].addToValue(convertWidth(widths[colIndex++], measureValue, tableWidth, sw));
            }
        }
        initBoundaries();
    }
    
    /**
     * Every branch returns w as given, so the measure type, tableWidth and totalWidth do not
     * change the result.
     */
    public int convertWidth(int w, MeasureValue newMeasure, int tableWidth, int totalWidth) {
        int curType = newMeasure.getTypeCode();
        if (curType == 3) {
            return w;
        } else if (curType == 2) {
            return w;
        } else if (curType == 1) {
            // the grid of a table in per cent is in twips too, as read and laid out
            return w;
        } else if (curType == 0) {
            return w;
        }
        return w;
    }
    
    /**
     * Inserts entries for split at grid column offset. It first finds cell i, the cell covering
     * offset. If offset falls strictly inside that cell and the cell spans more than split, the
     * cell grows by split's span and width and nothing is added. Otherwise compensationState new
     * entries start at index i and the old cells from i on shift right. fitToWidth runs in both
     * paths. caret is not read.
     */
    public void insertCell(int offset, int caret, int twips, Element row,
			int rowIndex, ActionEvent e, PreferredWidth split,
			MeasureValue rowSize, int[] widths) {
    	int i = indexAt(offset);
		PreferredWidth merged = cells[i].copy();
		
		// Example: with spans [3,1], split span 1 and offset 2, cell 0 starts at 0 and covers
		// offset 2. Cell 0 therefore becomes span 4, with split's width added to its own.
		if (offset > startOf(i)
			&& merged.getSecondaryValue() > split.getSecondaryValue()) {
		    cells[i].addToSecondaryValue(split.getSecondaryValue());
		    cells[i].addToValue(split.getValue());
		    fitToWidth(twips, rowSize);
		    return;
		}
		
		// compensationState ends as the number of entries the new array gains.
		int compensationState = 0, direction = 1;
		
		Vector splitTemps = new Vector();
		boolean keepTemp = false;
		
		// Copies cells from i onward into splitTemps until their spans cover split's span. A
		// multi-column copy that overshoots is cut to the overshoot, takes the width of grid
		// column startOf(x-1), and ends the walk with keepTemp set. Each fully covered
		// multi-column copy instead lowers compensationState by its span minus one. Example: spans
		// [1,2,1], i 0 and split span 2 collect copies of cells 0 and 1. The second copy is cut to
		// span 1 with widths[1], giving [t0, t1, c0, c1, c2].
		if (split.getSecondaryValue() > cells[i].getSecondaryValue()) {
		    // split may need to be split again
		    compensationState = split.getSecondaryValue();
		    
		    int compensation = 0, x = i + 1;
		    PreferredWidth splitTemp = cells[i].copy();
		    
		    while (compensation < split.getSecondaryValue()) {
		        splitTemps.add(splitTemp);
		        compensation += splitTemp.getSecondaryValue();
		        if (splitTemp.getSecondaryValue() > 1) {
		            if (compensation > split.getSecondaryValue()) {
		                splitTemp.setSecondaryValue(compensation - split.getSecondaryValue());
		                splitTemp.setValue(widths[startOf(x-1)]);
		                keepTemp = true;
		                break;
		            } else {
		                compensationState -= splitTemp.getSecondaryValue() - 1;
		            }
		        }
		        // The next cell is read only while split's span is not covered yet.
		        if (compensation < split.getSecondaryValue())
		            splitTemp = cells[x].copy();
		        x++;
		    }
		} else if (split.getSecondaryValue() < merged.getSecondaryValue()) {

		    // check merged span
		    compensationState = 1;
		    PreferredWidth tempFirst = merged.copy();
	
		    tempFirst.setType(merged.getType());
		    tempFirst.setValue(split.getValue());
		    tempFirst.setSecondaryValue(split.getSecondaryValue());
		    merged = tempFirst.copy();
		} else {
		    compensationState = 1;
		}
	
		// Entries before i stay as they are. Slot i and the next compensationState-1 slots take
		// the new entries: the splitTemps copies when keepTemp is set, otherwise merged and copies
		// of the cells after i. The old cells from i on follow, shifted by compensationState.
		// Example: spans [1,1,1], split span 1 and offset 1 give i 1 and the array [c0, copy of
		// c1, c1, c2].
		PreferredWidth[] columns = new PreferredWidth[cells.length + compensationState];
		int temp = 1;
		for (int j = 0; j < columns.length; j++) {
		    if (j == i) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(0);
		        } else {
		            columns[j] = merged;
		        }

		        // For every added slot, the recorder gets the start offset of child i of the row
		        // at rowIndex, and then the event.
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.actionPerformed(e);
		    } else if (j < i) {
		        columns[j] = cells[j];
		    } else if (j < i + compensationState) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(temp);
		            temp++;
		        } else {
		            columns[j] = cells[i + temp].copy();
		            temp++;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.actionPerformed(e);
		    } else {
		        columns[j] = cells[j - compensationState];
		    }
		}
		// The new array holds the same untouched entry objects as before, not copies of them,
		// outside the inserted run.
		cells = columns;
		
		// Scales the widths toward twips; this changes nothing while their total stays below
		// twips.
		fitToWidth(twips, rowSize);
	}
    
    /**
     * Same steps and results as insertCell. The only difference is that element is passed to
     * recordElement before each actionPerformed call.
     */
    public void insertCellWithElement(int offset, int caret, int twips, Element row,
			int rowIndex, ActionEvent e, PreferredWidth split,
			MeasureValue rowSize, int[] widths, Element element) {
    	int i = indexAt(offset);
		PreferredWidth merged = cells[i].copy();
		
		if (offset > startOf(i)
			&& merged.getSecondaryValue() > split.getSecondaryValue()) {
		    cells[i].addToSecondaryValue(split.getSecondaryValue());
		    cells[i].addToValue(split.getValue());
		    fitToWidth(twips, rowSize);
		    return;
		}
		
		int compensationState = 0, direction = 1;
		
		Vector splitTemps = new Vector();
		boolean keepTemp = false;
		
		if (split.getSecondaryValue() > cells[i].getSecondaryValue()) {
		    // split may need to be split again
		    compensationState = split.getSecondaryValue();
		    
		    int compensation = 0, x = i + 1;
		    PreferredWidth splitTemp = cells[i].copy();
		    
		    while (compensation < split.getSecondaryValue()) {
		        splitTemps.add(splitTemp);
		        compensation += splitTemp.getSecondaryValue();
		        if (splitTemp.getSecondaryValue() > 1) {
		            if (compensation > split.getSecondaryValue()) {
		                splitTemp.setSecondaryValue(compensation - split.getSecondaryValue());
		                splitTemp.setValue(widths[startOf(x-1)]);
		                keepTemp = true;
		                break;
		            } else {
		                compensationState -= splitTemp.getSecondaryValue() - 1;
		            }
		        }
		        if (compensation < split.getSecondaryValue())
		            splitTemp = cells[x].copy();
		        x++;
		    }
		} else if (split.getSecondaryValue() < merged.getSecondaryValue()) {

		    // check merged span
		    compensationState = 1;
		    PreferredWidth tempFirst = merged.copy();
	
		    tempFirst.setType(merged.getType());
		    tempFirst.setValue(split.getValue());
		    tempFirst.setSecondaryValue(split.getSecondaryValue());
		    merged = tempFirst.copy();
		} else {
		    compensationState = 1;
		}
	
		PreferredWidth[] columns = new PreferredWidth[cells.length + compensationState];
		int temp = 1;
		for (int j = 0; j < columns.length; j++) {
		    if (j == i) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(0);
		        } else {
		            columns[j] = merged;
		        }

		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.recordElement(element);
		        recorder.actionPerformed(e);
		    } else if (j < i) {
		        columns[j] = cells[j];
		    } else if (j < i + compensationState) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(temp);
		            temp++;
		        } else {
		            columns[j] = cells[i + temp].copy();
		            temp++;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.recordElement(element);
		        recorder.actionPerformed(e);
		    } else {
		        columns[j] = cells[j - compensationState];
		    }
		}
		cells = columns;
		
		fitToWidth(twips, rowSize);
	}
    
    /**
     * Inserts entries for cell1 beside grid column index0 plus cell1's span, reading neighbours
     * leftward from there. i starts as the cell covering that column and moves one right when the
     * column lies inside a multi-column cell after its start. merged is the cell just before i, or
     * cell 0 when i is 0.
     */
    public void insertCellNear(int index0, int twips, Element row, int rowIndex,
			ActionEvent e, PreferredWidth cell1, MeasureValue rowSize,
			int[] widths, boolean isNext) {
    	// Example: spans [1,1,1], index0 0 and cell1 span 1 target column 1. That gives i 1 and
    	// merged as a copy of cell 0.
    	int i = indexAt(index0 + cell1.getSecondaryValue());
		if (cells[i].getSecondaryValue() > 1 && i < cells.length) {
		    if (index0 + cell1.getSecondaryValue() != startOf(i)) {
		        i++;
		    }
		}
		PreferredWidth merged = cells[Math.max(0, i-1)].copy();
		
		Vector splitTemps = new Vector();
		boolean keepTemp = false;
		
		// When the target column lies before cell i's start and the preceding cell spans more than
		// cell1, that cell absorbs cell1's span and width and no entry is added.
		if (index0 + cell1.getSecondaryValue() < startOf(i) 
		        && merged.getSecondaryValue() > cell1.getSecondaryValue()) {
		    cells[i-1<0?0:i-1].addToSecondaryValue(cell1.getSecondaryValue());
		    cells[i-1<0?0:i-1].addToValue(cell1.getValue());
		    fitToWidth(twips, rowSize);
		    return;
		}
		
		int compensationState = 0, direction = 1;
		
		// Reads cells[i-1], so i must be at least 1 from here on.
		if (cell1.getSecondaryValue() > cells[i-1].getSecondaryValue()) {
		    // split may need to be split again
		    compensationState = cell1.getSecondaryValue();
		    
		    // Walks leftward from cell i-1, collecting copies until their spans cover cell1's
		    // span. A copy that overshoots keeps only the part not overshot, takes the width at
		    // grid column startOf of x plus the overshoot, and sets keepTemp. Otherwise
		    // compensationState drops by the copy's span minus one, and merged moves to cells[i -
		    // compensationState].
		    int compensation = 0, x = i - 1;
		    PreferredWidth splitTemp = cells[i-1].copy();
		    
		    while (compensation < cell1.getSecondaryValue()) {
		        splitTemps.add(splitTemp);
		        compensation += splitTemp.getSecondaryValue();
		        if (compensation > cell1.getSecondaryValue()) {
		            splitTemp.setSecondaryValue(splitTemp.getSecondaryValue() - (compensation - cell1.getSecondaryValue()));
		            splitTemp.setValue(widths[startOf(x+(compensation - cell1.getSecondaryValue()))]);
		            keepTemp = true;
		            break;
		        } else {
		            compensationState -= splitTemp.getSecondaryValue() - 1;
		            merged = cells[i-compensationState].copy();
		            // The previous cell is read only while cell1's span is not covered yet.
		            if (compensation < cell1.getSecondaryValue())
		                splitTemp = cells[--x].copy();
		        }
		    }
		} else if (cell1.getSecondaryValue() < merged.getSecondaryValue()) {

		    // check merged span
		    compensationState = 1;
		    // The new entry ends with merged's type and with cell1's width and span.
		    PreferredWidth realMerge = new PreferredWidth();
		    
		    realMerge.setType(merged.getType());
		    realMerge.setValue((int)(merged.getValue()*((double)cell1.getSecondaryValue()/merged.getSecondaryValue())));
		    realMerge.setValue(cell1.getValue());
		    realMerge.setSecondaryValue(cell1.getSecondaryValue());
		    merged = realMerge.copy();
		    
		} else {
		    compensationState = 1;
		}
		
		// Moves the insertion slot one to the right, clamped to the last index of the new array,
		// so inserting after the final cell places the entry at the end.
		if (isNext) {
		    i = Math.min(cells.length + compensationState - 1, i + 1);
		}
		
		// Built like insertCell's array, except that slots after i take copies of cells[i -
		// compensationState + temp] when no split copies are kept. Each added slot records child
		// i's start offset and fires the event.
		PreferredWidth[] columns = new PreferredWidth[cells.length + compensationState];
		int temp = 1;
		for (int j = 0; j < columns.length; j++) {
		    if (j == i) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(0);
		        } else {
		            columns[j] = merged;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.actionPerformed(e);
		    } else if (j < i) {
		        columns[j] = cells[j];
		    } else if (j < i + compensationState) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(temp);
		            temp++;
		        } else {
		            columns[j] = cells[i - compensationState + temp].copy();
		            temp++;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.actionPerformed(e);
		    } else {
		        columns[j] = cells[j - compensationState];
		    }
		}
		cells = columns;
		
		fitToWidth(twips, rowSize);	
	}
    
    /**
     * Same steps and results as insertCellNear. The only difference is that element is passed to
     * recordElement before each actionPerformed call.
     */
    public void insertCellNearWithElement(int index0, int twips, Element row, int rowIndex,
			ActionEvent e, PreferredWidth cell1, MeasureValue rowSize,
			int[] widths, boolean isNext, Element element) {
    	int i = indexAt(index0 + cell1.getSecondaryValue());
		if (cells[i].getSecondaryValue() > 1 && i < cells.length) {
		    if (index0 + cell1.getSecondaryValue() != startOf(i)) {
		        i++;
		    }
		}
		PreferredWidth merged = cells[Math.max(0, i-1)].copy();
		
		Vector splitTemps = new Vector();
		boolean keepTemp = false;
		
		if (index0 + cell1.getSecondaryValue() < startOf(i) 
		        && merged.getSecondaryValue() > cell1.getSecondaryValue()) {
		    cells[i-1<0?0:i-1].addToSecondaryValue(cell1.getSecondaryValue());
		    cells[i-1<0?0:i-1].addToValue(cell1.getValue());
		    fitToWidth(twips, rowSize);
		    return;
		}
		
		int compensationState = 0, direction = 1;
		
		if (cell1.getSecondaryValue() > cells[i-1].getSecondaryValue()) {
		    // split may need to be split again
		    compensationState = cell1.getSecondaryValue();
		    
		    int compensation = 0, x = i - 1;
		    PreferredWidth splitTemp = cells[i-1].copy();
		    
		    while (compensation < cell1.getSecondaryValue()) {
		        splitTemps.add(splitTemp);
		        compensation += splitTemp.getSecondaryValue();
		        if (compensation > cell1.getSecondaryValue()) {
		            splitTemp.setSecondaryValue(splitTemp.getSecondaryValue() - (compensation - cell1.getSecondaryValue()));
		            splitTemp.setValue(widths[startOf(x+(compensation - cell1.getSecondaryValue()))]);
		            keepTemp = true;
		            break;
		        } else {
		            compensationState -= splitTemp.getSecondaryValue() - 1;
		            merged = cells[i-compensationState].copy();
		            if (compensation < cell1.getSecondaryValue())
		                splitTemp = cells[--x].copy();
		        }
		    }
		} else if (cell1.getSecondaryValue() < merged.getSecondaryValue()) {

		    // check merged span
		    compensationState = 1;
		    PreferredWidth realMerge = new PreferredWidth();
		    
		    realMerge.setType(merged.getType());
		    realMerge.setValue((int)(merged.getValue()*((double)cell1.getSecondaryValue()/merged.getSecondaryValue())));
		    realMerge.setValue(cell1.getValue());
		    realMerge.setSecondaryValue(cell1.getSecondaryValue());
		    merged = realMerge.copy();
		    
		} else {
		    compensationState = 1;
		}
		
		if (isNext) {
		    i = Math.min(cells.length + compensationState - 1, i + 1);
		}
		
		PreferredWidth[] columns = new PreferredWidth[cells.length + compensationState];
		int temp = 1;
		for (int j = 0; j < columns.length; j++) {
		    if (j == i) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(0);
		        } else {
		            columns[j] = merged;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.recordElement(element);
		        recorder.actionPerformed(e);
		    } else if (j < i) {
		        columns[j] = cells[j];
		    } else if (j < i + compensationState) {
		        if (keepTemp) {
		            columns[j] = (PreferredWidth)splitTemps.get(temp);
		            temp++;
		        } else {
		            columns[j] = cells[i - compensationState + temp].copy();
		            temp++;
		        }
		        
		        Element editedRow = row.getChild(rowIndex);
		        Element cell = editedRow.getChild(i);
		        recorder.recordOffset(cell.getStartOffset());
		        recorder.recordElement(element);
		        recorder.actionPerformed(e);
		    } else {
		        columns[j] = cells[j - compensationState];
		    }
		}
		cells = columns;
		
		fitToWidth(twips, rowSize);	
	}
   
    /**
     * Duplicates cell i. The copy takes index i, and the original shifts one right together with
     * every later cell, so i must be below cells.length. The copy's span goes to recordCount and
     * child i's start offset to recordOffset before the event fires. Example: [a,b,c] with i 1
     * becomes [a, copy of b, b, c], then widths are fitted to twips.
     */
    public void addColumn(int i, int twips, Element row, int rowIndex, ActionEvent e, MeasureValue rowSize) {
        PreferredWidth[] columns = new PreferredWidth[cells.length + 1];
        for (int j = 0; j < columns.length; j++) {
            if (j == i) {
                columns[j] = cells[j].copy();
                recorder.recordCount(columns[j].getSecondaryValue());
                
                Element editedRow = row.getChild(rowIndex);
                Element cell = editedRow.getChild(i);
                recorder.recordOffset(cell.getStartOffset());
                recorder.actionPerformed(e);
            } else if (j < i) {
                columns[j] = cells[j];
            } else {
                columns[j] = cells[j - 1];
            }
        }
        cells = columns;
              
        fitToWidth(twips, rowSize);
    }
    
    
    
    /**
     * Adds count cells of width value after the last cell. For each one, the recorder gets the
     * width and the end offset of the row's child at cells.length-1. That index is taken before
     * the array grows, so all count events use the same offset. Existing cells are copied into the
     * new array, and no fit to a table width follows.
     */
    public void appendColumns(int count, int value, ActionEvent e, Element row, int rowIndex) {
        PreferredWidth[] columns = new PreferredWidth[cells.length + count];
        for (int i=0; i < count; i++) {
        	recorder.recordWidth(value);
            Element editedRow = row.getChild(rowIndex);
            Element cell = editedRow.getChild(cells.length - 1);
            recorder.recordOffset(cell.getEndOffset());
            recorder.actionPerformed(e);
        }
        for (int i=0; i<cells.length; i++) {
        	columns[i] = cells[i].copy();
        }

        for (int i=cells.length; i < columns.length; i++) {
        	columns[i] = new PreferredWidth(value);
        }
        cells = columns;
    }
    
    /**
     * Multiplies each cell width by factor and rounds to the nearest int, so 150 at 1.5 gives 225.
     * trailingWidth and boundaries are left as they are.
     */
    public void scale(float factor) {
        for (int i=0; i<cells.length; i++) {
            cells[i].setValue(Math.round((float)cells[i].getValue()*factor));
        }
    }
    
    /**
     * Counts the grid columns in widths that lie past the cells' summed spans, and sums their
     * widths. When both numbers are positive, the trailing fields take them and the pair is
     * written to row's attributes. Otherwise the fields stay as they were, and diff (possibly 0 or
     * negative) is written with the current trailingWidth. Example: spans [2,1] and five widths
     * give count 3, diff 2 and width widths[3] + widths[4].
     */
    public void updateTrailingElement(int[] widths, XMLDocument doc, Element row) {
    	int count = 0;
    	for (int i=0; i< cells.length; i++) {
    		count += cells[i].getSecondaryValue();
    	}
    	int diff = widths.length - count;

    	int width = 0;
    	for (int i=count; i< widths.length; i++) {
    		width += widths[i];
    	}

    	if (diff > 0 && width > 0) {
	    	trailingCount = diff;
	    	trailingWidth = new MeasureValue(width);
	    	StyleAttributes attr = new StyleAttributes();
	    	ElementUtil.setCount(attr, diff);
	    	ElementUtil.setWidth(attr, trailingWidth);
	    	
	    	doc.setElementAttributes(row, attr, false);
    	} else {
	    	StyleAttributes attr = new StyleAttributes();
	    	ElementUtil.setCount(attr, diff);
	    	ElementUtil.setWidth(attr, trailingWidth);
	    	
	    	doc.setElementAttributes(row, attr, false);
    	}
    	
    }

    /**
     * Same computation as updateTrailingElement, except the attributes go to the range of length 1
     * at rowIndex through setRangeAttributes.
     */
    public void updateTrailingIndex(int[] widths, XMLDocument doc, int rowIndex) {
    	int count = 0;
    	for (int i=0; i< cells.length; i++) {
    		count += cells[i].getSecondaryValue();
    	}
    	int diff = widths.length - count;

    	int width = 0;
    	for (int i=count; i< widths.length; i++) {
    		width += widths[i];
    	}

    	if (diff > 0 && width > 0) {
	    	trailingCount = diff;
	    	trailingWidth = new MeasureValue(width);
	    	StyleAttributes attr = new StyleAttributes();
	    	ElementUtil.setCount(attr, diff);
	    	ElementUtil.setWidth(attr, trailingWidth);
	    	
	    	doc.setRangeAttributes(rowIndex, 1, attr, false);
    	} else {
	    	StyleAttributes attr = new StyleAttributes();
	    	ElementUtil.setCount(attr, diff);
	    	ElementUtil.setWidth(attr, trailingWidth);
	    	
	    	doc.setRangeAttributes(rowIndex, 1, attr, false);
    	}
    	
    }

    public void onLayoutChanged(int oldWidth, int newWidth) {
    }

    /**
     * Replaces cell i with n cells, so the array grows by n-1. Here widths holds the span of each
     * piece, while the pieces' widths come from splitEvenly on cell i's width. Each piece keeps
     * cell i's type and limit. The recorder gets offset and the event for the first n-1 pieces
     * only. Example: width 301 split three ways gives pieces of 101, 100 and 100.
     */
    public void splitColumn(int i, int n, int offset, ActionEvent e, int[] widths) {
        PreferredWidth[] columns = new PreferredWidth[cells.length + n - 1];
        int intWidth = (int)Math.round(cells[i].getValue()*1.0/n);
        int[] splitWidths = splitEvenly(cells[i].getValue(), n);
        // Template holding only cell i's type; each piece is made by copying it and then setting
        // span, width and limit.
        PreferredWidth splitTemp = new PreferredWidth();
        splitTemp.setType(cells[i].getType());
        int x = 0;
        for (int j = 0; j < columns.length; j++) {
            if (j == i) {
                recorder.recordOffset(offset);
                recorder.actionPerformed(e);
                columns[j] = splitTemp.copy();
                columns[j].setSecondaryValue(widths[x]);
                columns[j].setValue(splitWidths[x++]);
                columns[j].setLimit(cells[i].getLimit());
            } else if (j < i) {
                columns[j] = cells[j].copy();
            } else if (j < i + n - 1) {
                recorder.recordOffset(offset);
                recorder.actionPerformed(e);
                columns[j] = splitTemp.copy();
                columns[j].setSecondaryValue(widths[x]);
                columns[j].setValue(splitWidths[x++]);
                columns[j].setLimit(cells[i].getLimit());
            } else if (j < i + n) {
                columns[j] = splitTemp.copy();
                columns[j].setSecondaryValue(widths[x]);
                columns[j].setValue(splitWidths[x++]);
                columns[j].setLimit(cells[i].getLimit());
            } else {
                // Cells after i move right by n-1.
                columns[j] = cells[j - (n - 1)].copy();
            }
        }
        this.cells = columns;
        
        splitTemp = null;
    }
    
    /**
     * Drops cell i from the array unless it is the only cell, then removes the cell element's text
     * range from doc either way. An XmlException from the removal is printed and not rethrown, and
     * the array change stays in place.
     */
    public void removeColumn(int i, XMLDocument doc, Element cell) {
        if (cells.length > 1) {
            PreferredWidth[] columns = new PreferredWidth[cells.length - 1];
            
            for (int j=0; j<cells.length; j++) {
                if (j < i) {
                    columns[j] = cells[j].copy();
                } else if (j > i) {
                    columns[j-1] = cells[j].copy();
                }
            }
            
            cells = columns;
        }
        
        try {
            doc.remove(cell.getStartOffset(), cell.getEndOffset()-cell.getStartOffset());
        } catch (XmlException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * True when the cell covering grid column index0 has a limit of 0. Columns past the end map to
     * the last cell.
     */
    public boolean isAutoSized(int index0) {
        if (cells[indexAt(index0)].getLimit() == 0) return true;
        return false;
    }
    
    /**
     * Gives each share the rounded quotient, then moves the rounding error one unit at a time onto
     * the first shares. 301/3 rounds to 100, one short, so the result is [101,100,100]. 299/3 also
     * rounds to 100, one over, giving [99,100,100]. In both the shares sum back to toSplit.
     */
    public int[] splitEvenly(int toSplit, int dividedBy) {
        int[] splitWidths = new int[dividedBy];
        int intWidth = (int)Math.round(toSplit*1.0/dividedBy);
        for (int i=0; i<dividedBy; i++) {
            splitWidths[i] = intWidth;
        }
        if (intWidth*dividedBy < toSplit) {
            for (int i=0; i<toSplit - intWidth*dividedBy; i++) {
                splitWidths[i%(toSplit - intWidth)]++;
            }
        } else if (intWidth*dividedBy > toSplit) {
            for (int i=0; i<intWidth*dividedBy - toSplit && i<dividedBy; i++) {
                splitWidths[i%dividedBy]--;
            }
        }
        return splitWidths;
    }
    
    /**
     * widens the span of each cell that an evenly spaced position falls inside,
     * unless one of the given width boundaries lies within tolerance of it
     */
    public void adjustToBoundaries(int tableX, int tableWidth, int numCol, int[] widths) {
        // The tested positions are tableX plus running sums of an even split of tableWidth into
        // numCol parts, and only the numCol-1 inner ones are tested. Cell ranges are measured from
        // 0, not from tableX. Example: tableX 0, tableWidth 300, numCol 3 and widths [150,150] put
        // 100 inside cell 0 and 200 inside cell 1, so each gains one span unless a width boundary
        // is near.
        int[] splittedWidths = splitEvenly(tableWidth, numCol);
        int newX = tableX + splittedWidths[0];
        for (int c=1; c < numCol; c++) {
            int x = 0;
            int tempX = cells[0].getValue();
            for (int i=1; i<=cells.length; i++) {
                // The comparisons are strict, so a position exactly on a cell edge widens no cell.
                if (x < newX && newX < tempX) {
                    if (!withinTolerance(newX, widths)) {
                        cells[i-1].addToSecondaryValue(1);
                    }
                    break;
                } else if (i == cells.length) {
                    break;
                }
                
                x = tempX;
                tempX += cells[i].getValue();
            }
            newX += splittedWidths[c];
        }
    }
    
    /**
     * Walks the running sums of widths and returns true at the first one within
     * CellSelector.tolerance of x, inclusive.
     */
    private boolean withinTolerance(int x, int[] widths) {
        int count = 0;
        for (int i=0; i<widths.length; i++) {
            count += widths[i];
            if (Math.abs(count - x) <= CellSelector.tolerance) return true;
        }
        return false;
    }
    
    public int size() {
        return cells.length;
    }
    
    public PreferredWidth[] cells() {
        return cells;
    }
    
    /**
     * True when every cell's width is within 1 of cell 0's, so [300,301,299] counts as uniform.
     * The trailing width is not compared.
     */
    public boolean isUniform() {
        int w = this.cells[0].getValue();
        for (int i=1; i<cells.length; i++) {
            if (w == this.cells[i].getValue() || w == this.cells[i].getValue() + 1 || w == this.cells[i].getValue() - 1) continue;
            return false;
        }
        return true;
    }
    
    /**
     * Includes trailingWidth only when trailingCount is above zero.
     */
    public int totalWidth() {
        int width = 0;
        for (int i=0; i<cells.length; i++) {
            width += cells[i].getValue();
        }
        if (trailingCount>0) {
        	width += trailingWidth.getValue();
        }
        return width;
    }

    /**
     * One entry per cell, plus trailingWidth as one final entry when trailingCount is above zero,
     * whatever that count is. The result is then one longer than cellCount.
     */
    public int[] widths() {
    	int[] widths;
    	if (trailingCount>0) {
    		widths = new int[cells.length + 1];
	        for (int i=0; i<cells.length; i++) {
	        	widths[i] = cells[i].getValue();
	        }
	        widths[widths.length-1] = trailingWidth.getValue();
    	} else {
    		widths = new int[cells.length];
	        for (int i=0; i<cells.length; i++) {
	        	widths[i] = cells[i].getValue();
	        }
    	}
        return widths;
    }

    /**
     * Returns null outside the array, unlike cellAtPosition, which clamps through indexAt.
     */
    public PreferredWidth cellAt(int i) {
        if (i < 0 || i >= cells.length) return null;
        return cells[i];
    }
    
    public PreferredWidth cellAtPosition(int index0) {
        return cells[indexAt(index0)];
    }
    
    /**
     * Gives how many grid columns index0 lies past the start of the cell covering it. With spans
     * [2,3], index0 3 reaches temp0 5 at cell 1 and returns 3 - (5 - 3) = 1. Past the last cell it
     * returns that cell's span.
     */
    public int remainderAt(int index0) {
    	int temp0 = 0;
    	int n = index0;
        for (int i = 0; i < cells.length; i++) {
            temp0 += cells[i].getSecondaryValue();
            if (temp0 > index0) {
                // For cell 0 this returns index0, which matches the general formula there.
                if (index0 <= cells[0].getSecondaryValue() && i==0) {
                    return index0;
                } else {
                    return cells[i].getSecondaryValue() - (temp0 - index0);
                }
            }
        }
        return cells[cellCount()-1].secondaryValue;
    }
    
    public int cellCount() {
        return cells.length;
    }
    
    /**
     * First grid column of cell i, the sum of the spans before it. Spans [2,1,3] give 0, 2 and 3,
     * and startOf(cells.length) is the total span.
     */
    public int startOf(int i) {
        int sum =0;
        for (int j = 0; j < i; j++) {
            sum += cells[j].getSecondaryValue();
        }
        return sum;
    }
    
    /**
     * Finds the cell covering grid column index0: the first cell whose running span total exceeds
     * it. Spans [2,3] map columns 0-1 to cell 0 and 2-4 to cell 1. Column 5 and beyond map to the
     * last cell.
     */
    public int indexAt(int index0) {
        int temp0 = 0;
        for (int i = 0; i < cells.length; i++) {
            temp0 += cells[i].getSecondaryValue();
            if (temp0 > index0) {
                return i;
            }
        }
        return cells.length -1;
    }
    
    /**
     * Brings the total width down to width. It returns early when the total is already below
     * width, and in the two rowSize cases tested next. Near-equal cells all get width divided by
     * the cell and trailing column count, and the trailing run gets that share times its count.
     * Otherwise every width is scaled by width/total. adjustWidthTo then removes the rounding
     * error.
     */
    public void fitToWidth(int width, MeasureValue rowSize) {
        int total = 0;
        total = totalWidth();
        
        int type = rowSize.getTypeCode();
        int ratio = rowSize.getRawValue();
        
        // if contents are narrower than the table, do nothing (in twips, a table in per cent too)
        if (total < width) {
            return;
        }
        if ((type == 2
                && ratio > width)
                || (type == 1
                        && ratio > 5000)) {
            return;
        }
                
        // keep ratio if columns are equal
        if (isUniform()) {
            int totalColumns;
            
            if (trailingCount == 0) {
            	// Example: width 1000 over 3 cells with no trailing run gives 333 each.
            	// adjustWidthTo then adds the missing 1 to cell 0.
            	totalColumns = (int)Math.round((double)width*1.0/(double)(cells.length));
            } else {
            	totalColumns = (int)Math.round((double)width*1.0/(double)(cells.length + trailingCount));
            }
            
            for (int j=0; j<cells.length; j++) {
                cells[j].setValue(totalColumns);
            }
            if (trailingCount > 0) {
                trailingWidth.setValue(totalColumns*trailingCount);
            }
            
        } else {
            // otherwise try to keep similar ratios
            for (int j=0; j<cells.length; j++) {
                // Example: widths [1000,2000] fitted to 2000 become 667 and 1333, summing exactly
                // to 2000.
                cells[j].setValue((int)Math.round((double)cells[j].getValue() * ((double)width*1.0/(double)total)));
            }
            if (trailingCount > 0) {
                trailingWidth.setValue((int)Math.round((double)trailingWidth.getValue() * ((double)width*1.0/(double)total)));
            }
        }
        adjustWidthTo(width);
    }
    
    /**
     * Steps through the cells from cell 0, wrapping back to it, and calls increment or decrement
     * once per unit between the current total and toWidth. trailingWidth is never changed here.
     */
    public void adjustWidthTo(int toWidth) {
        int tw = totalWidth();
        int diff = Math.abs(toWidth - tw);
        int x = 0;
        for (int i=0; i<diff; i++) {
            if (x >= cells.length) x = 0;
            if (toWidth > tw) {
                cells[x].increment();
                x++;
            } else {
                cells[x].decrement();
                x++;
            }
        }
    }
    
    /**
     * Copies the cells one by one. The trailing count, a copy of the trailing width, and mode
     * carry over only when trailingCount is above zero; otherwise the copy has count 0 and mode 0.
     * The owner is shared, boundaries are not copied, and the copy gets its own recorder.
     */
    public TableColumns copy() {
        PreferredWidth[] cellsCopy = new PreferredWidth[cells.length];
        for (int i=0; i < cellsCopy.length; i++) {
            cellsCopy[i] = cells[i].copy();
        }
        if (trailingCount > 0) {
        	return new TableColumns(cellsCopy, owner, trailingCount, trailingWidth.copy(), mode);
        } else {
        	return new TableColumns(cellsCopy, owner);
        }
    }

    /**
     * Example: widths [100,200,300] give boundaries 100 and 300, so input [99,300,500] counts 2.
     * Each width is tested against every boundary, so one near two boundaries counts twice.
     */
    public int countMatching(int[] widths) {
        // All cells.length - 1 inner boundaries are filled; a width within 1 of a boundary
        // counts as a match.
        int[] boundary = new int[cells.length-1];
        int count=0, sum=0;
        
        for (int i=0; i< boundary.length; i++) {
            sum += cells[i].getValue();
            boundary[i] = sum;
        }
        
        for (int i=0; i<widths.length; i++) {
            for (int j=0; j<boundary.length; j++) {
                if ((widths[i] == boundary[j] || widths[i] == boundary[j] + 1 || widths[i] == boundary[j] - 1)) {
                    count++;
                }
            }
        }
        
        return count;
    }
    
    /**
     * Right edge of each cell measured from 0, recomputed from the widths on every call. The local
     * array shadows the boundaries field, which is left as it is. Widths [100,200] give [100,300].
     */
    public int[] boundaryPositions() {
    	int[] boundaries = new int[cells.length];
    	int sum = 0, count = 0;
    	
    	for (int i=0; i<boundaries.length; i++) {
    		sum += cells[i].getValue();
    		boundaries[i] = sum;
    	}
    	
    	return boundaries;
    }

    /**
     * Finds the first cell i whose right edge, less tolerance plus 10, lies beyond x. It then
     * returns the right edges of cells i through the second-to-last, so the table's right edge is
     * never included. It returns null when that cell is the last one or no cell qualifies.
     * Example: widths [100,100,100,100], x 150 and a slack under 50 give i 1 and the result
     * [200,300].
     */
    public int[] boundariesAfter(int x) {
    	int i, sum=0, startX = 0;
    	
    	for (i=0; i<cells.length; i++) {
    		sum += cells[i].getValue();
    		if (sum - CellSelector.tolerance - 10 > x) {
    			break;
    		}
    	}

    	if (cells.length - 1 - i <= 0) return null;
    	
    	int[] boundaries = new int[cells.length - 1 - i];
    	
    	for (int j=0; j<i; j++) {
    		startX += cells[j].getValue();
    	}
    	
    	for (int j=0, m=i; j<boundaries.length; j++, m++) {
    		startX += cells[m].getValue();
    		boundaries[j] = startX;
    	}
    	
    	return boundaries;
    }
    
    /**
     * Sets each cell's width to the sum of the grid widths it spans, taken in order. Unlike
     * setWidths, a span of 0 takes nothing and boundaries are not rebuilt. Spans [2,1] with
     * [100,200,300] give 300 and 300.
     */
    public void redistribute(int[] widths) {
    	int colIndex=0, colValue=0, sw=0;
        for (int i=0; i<cells.length; i++) {
        	colValue = 0;
        	int count = cells[i].getSecondaryValue();
        	for (int j=0; j<count; j++) {
        		colValue += widths[colIndex];
        		colIndex++;
        	}
        	cells[i].setValue(colValue);
        	colValue = 0;
        }
    }
    
    /**
     * Entry 0 is tableX, and the later entries are running sums of the cell widths starting from
     * 0, not from tableX. Widths [100,200] with tableX 50 give [50,100,300]. cells must be set
     * before this runs.
     */
    public void initBoundaries(int tableX) {
        boundaries = new int[cells.length+1];
        int sum = 0;
        boundaries[0] = tableX;
        if (cells != null) {
	        for (int i = 0; i < cells.length; i++) {
	            sum += cells[i].getValue();
	            boundaries[i+1] = sum;
	        }
        }
    }

    public void initBoundaries() {
    	initBoundaries(0);
    }
    
    /**
     * This and the edge methods below read the boundaries field, so initBoundaries must have run
     * first.
     */
    public int boundaryAt(int index0) {
        return boundaries[index0];
    }

    public boolean hasBoundary(int x) {
        for (int i = 0; i < boundaries.length; i++) {
            if (x == boundaries[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first index holding exactly x, or -1.
     */
    public int indexOfBoundary(int x) {
        for (int i = 0; i < boundaries.length; i++) {
            if (boundaries[i] == x) {
                return i;
            }
        }
        return -1;
    }

    public void setBoundary(int i, int x) {
        boundaries[i] = x;
    }

    /**
     * Returns the edge value that was replaced.
     */
    public int swapBoundary(int i, int x) {
        int temp = boundaries[i];
        boundaries[i] = x;
        return temp;
    }
    
    /**
     * Moves every edge strictly right of offsetX by offsetX - minBoundary; edges at or left of
     * offsetX stay. Edges [0,100,300] with offsetX 120 and minBoundary 100 give [0,100,320].
     * tableX is not read.
     */
    public void shiftBoundaries(int tableX, int offsetX, int minBoundary) {
        for (int i=0; i<boundaries.length; i++) {
            if (boundaries[i] > offsetX) {
                boundaries[i] += offsetX - minBoundary;
            }
        }
    }

	public int getTrailingCount() {
		return trailingCount;
	}

	public void setTrailingCount(int trailingCount) {
		this.trailingCount = trailingCount;
	}

	public void setTrailingWidth(MeasureValue trailingWidth) {
		this.trailingWidth = trailingWidth;
	}

	public MeasureValue getTrailingWidth() {
		return trailingWidth;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	// Names the table editing code calls these members by.

	public PreferredWidth getCell(int i) {
		return cellAt(i);
	}

	public int getCellCount() {
		return cellCount();
	}

	public int getCellIndexAt(int index0) {
		return indexAt(index0);
	}

	public PreferredWidth getCellAtColumn(int index0) {
		return cellAtPosition(index0);
	}

	public int getColumnOffset(int i) {
		return startOf(i);
	}

	/**
	 * Returns the position inside the covering cell, from remainderAt, not the cell's start
	 * column.
	 */
	public int getSpanOffset(int index0) {
		return remainderAt(index0);
	}

	public PreferredWidth[] getCells() {
		return cells();
	}

	/**
	 * Changes only the stored edge; the cell widths stay as they were.
	 */
	public void moveEdge(int i, int x) {
		setBoundary(i, x);
	}

	public boolean hasEdge(int x) {
		return hasBoundary(x);
	}

	public int indexOfEdge(int x) {
		return indexOfBoundary(x);
	}

	/**
	 * Reads the stored boundaries, whose entry 0 is the table x. getEdges instead recomputes right
	 * edges from the widths.
	 */
	public int getEdgeAt(int index0) {
		return boundaryAt(index0);
	}

	public int[] getEdges() {
		return boundaryPositions();
	}

	public int[] getEdgesFrom(int x) {
		return boundariesAfter(x);
	}

	public void addCells(int count, int value, ActionEvent e, Element row, int rowIndex) {
		appendColumns(count, value, e, row, rowIndex);
	}

	/**
	 * Duplicates cell i and refits, through addColumn.
	 */
	public void adjustCell(int i, int twips, Element row, int rowIndex, ActionEvent e, MeasureValue rowSize) {
		addColumn(i, twips, row, rowIndex, e, rowSize);
	}

	public void splitCell(int i, int n, int offset, ActionEvent e, int[] widths) {
		splitColumn(i, n, offset, e, widths);
	}

	/**
	 * Delegates to removeColumn, which drops cell i and removes its text from doc.
	 */
	public void unmergeCell(int i, XMLDocument doc, Element cell) {
		removeColumn(i, doc, cell);
	}

	public void adjustForSplit(int tableX, int tableWidth, int numCol, int[] widths) {
		adjustToBoundaries(tableX, tableWidth, numCol, widths);
	}

	public void insertColumn(int offset, int caret, int twips, Element row, int rowIndex, ActionEvent e,
			PreferredWidth split, MeasureValue rowSize, int[] widths) {
		insertCell(offset, caret, twips, row, rowIndex, e, split, rowSize, widths);
	}

	public void appendColumn(int index0, int twips, Element row, int rowIndex, ActionEvent e, PreferredWidth cell1,
			MeasureValue rowSize, int[] widths, boolean isNext) {
		insertCellNear(index0, twips, row, rowIndex, e, cell1, rowSize, widths, isNext);
	}

	public void insertColumnInRow(int offset, int caret, int twips, Element row, int rowIndex, ActionEvent e,
			PreferredWidth split, MeasureValue rowSize, int[] widths, Element element) {
		insertCellWithElement(offset, caret, twips, row, rowIndex, e, split, rowSize, widths, element);
	}

	public void appendColumnInRow(int index0, int twips, Element row, int rowIndex, ActionEvent e, PreferredWidth cell1,
			MeasureValue rowSize, int[] widths, boolean isNext, Element element) {
		insertCellNearWithElement(index0, twips, row, rowIndex, e, cell1, rowSize, widths, isNext, element);
	}

	public void applyWidths(int[] widths, XMLDocument doc, Element row) {
		updateTrailingElement(widths, doc, row);
	}

	public void applyWidthsAt(int[] widths, XMLDocument doc, int rowIndex) {
		updateTrailingIndex(widths, doc, rowIndex);
	}

	/** Where each cell starts, from the row's left edge. */
	public int[] getCellOffsets() {
		// Offsets are counted in grid columns through startOf, not in width units, so spans
		// [2,1,3] give [0,2,3].
		int[] o = new int[cellCount()];
		for (int i = 0; i < o.length; i++) {
			o[i] = startOf(i);
		}
		return o;
	}

	/**
	 * Same test as isAutoSized: true when the covering cell's limit is 0.
	 */
	public boolean isMergedAt(int index0) {
		return isAutoSized(index0);
	}

	/**
	 * Set through setHeight.
	 */
	int height;

	/** The row height the columns are laid out for. */
	public void setHeight(int height) {
		this.height = height;
	}
}
