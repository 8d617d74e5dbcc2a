package com.tf.write.text.xml;

/**
 * column widths.
 */
public class ColumnWidths
{
	private int[] columns;

	/**
	 * Constructor.
	 */
	public ColumnWidths() {}
	
	/**
	 * Constructor.
	 * @param columns column widths
	 */
	public ColumnWidths(int[] columns) {
		setColumns(columns);
	}

	/**
	 * Constructor.
	 * @param count column count 
	 */
	public ColumnWidths(int count) {
		// All count columns start with width 0.
		columns = new int[count];
	}
	
	/**
	 * @return number of columns
	 */
	public int getColumnCount() {
		if (columns != null) {
			return columns.length;
		}
		return 0;
	}
	
	/**
	 * @return total width
	 */
	public int getTotalWidth() {
		int width = 0;
		if (columns != null) {
			for (int i = 0; i < columns.length; i++) {
				width += columns[i];
			}
		}
		return width;
	}
	
	/**
	 * Return corresponding column
	 * @param col the number of column
	 * @return if col is < first column or > last column, returns 0
	 */
	public int getColumnWidth(int col) {
		// Returns 0 when no columns are set or col is negative or past the last column.
		if (columns == null || col < 0 || col >= columns.length) {
			return 0;
		}
		return columns[col];
	}

	/**
	 * @return column widths
	 */
	public int[] getColumns() {
		return columns;
	}
	
	/**
	 * Set column widths
	 * @param columns column widths
	 */
	public void setColumns(int[] columns){
		// Stores the array without copying, so later changes to the caller's array show up here.
		this.columns = columns;
	}
	
	/**
	 * Print this instance
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("[TableGrid:");
		if(columns != null) {
			for(int i=0; i<columns.length; i++) {
				// Example: widths {100, 200} print as "[TableGrid:0=100,1=200,]".
				result.append(i+"="+columns[i]+",");
			}
		} else {
			result.append("null");
		}
		return result + "]";
	}	
	
	/**
	 * @return true if it is equal to c 
	 */
	public boolean equals (Object c )
	{
		// Compares only this instance's getColumnCount() entries. Both arrays must be set, and the
		// other must be at least as long.
		if (c instanceof ColumnWidths)
		{
			ColumnWidths cc = (ColumnWidths)c;
			for (int i = 0; i < columns.length; i++) {
				if (columns[i] != cc.columns[i])
					return false;
			}
			return true;
		}
		else return false;
	}
	
	/**
	 * @return copy sharing the same column array, null if no columns are set
	 */
	public ColumnWidths copy() {
		ColumnWidths copy = new ColumnWidths();

		if(columns == null) {
			return null;
		}
		copy.setColumns(columns);
		return copy;
	}
	
	/**
	 * @return whether all columns are within one of the first column's width
	 */
	public boolean isUniform() {
		// Needs at least one column. Example: {100, 101, 99} is uniform; {100, 102} is not.
		int v = columns[0];
		for (int i = 1; i < columns.length; i++)
			if (v != columns[i] && v+1 != columns[i] && v-1 != columns[i])
				return false;

		return true;
	}

	public int getCount() {
		return getColumnCount();
	}

	public int getValue() {
		return getColumnCount();
	}

	public int getWidth(int col) {
		return getColumnWidth(col);
	}

	public int[] getWidths() {
		return getColumns();
	}

	/** The space between the grid columns: none. */
	public int[] getSpacings() {
		return new int[getColumnCount()];
	}
}
