package com.tf.write.text.xml.view5.view;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A view that tiles it's children along a specified axis.
 */

public class TableRowView extends BaseView {

	/**
	 * borders of this row. top, right, bottom, left
	 */
	private BorderFormat[] borders = null;

	public TableRowView(Layout lineLayout, ElementFormatInfo formatInfo) {
		super(lineLayout, formatInfo);
		// set borders
		Element tableRowE = ((LineLayout) lineLayout).getFirstChild();
		if (tableRowE != null) {
			Borders bs = ElementUtil.getBorders(tableRowE.getAttributes());
			if (bs != null) {
				this.borders = new BorderFormat[Borders.size];
				// The order is top, right, bottom, left, between, which matches the indexes used by
				// the getters below.
				for (int i = 0; i < Borders.size; ++i) {
					this.borders[i] = bs.borders[i];
				}
			}
		}
	}
  
  /**
   * fetch the current axis being tiled.
   */
  protected int getAxis() {
  	// Axis 0 is horizontal, so the x-based branches in isBeforeFirst and isAfterLast are the ones
  	// in use.
  	return 0;
  }
  
  protected boolean isBeforeFirst(int targetPos, int crossAxis, Rectangle alloc) {
      if (getAxis() == 0) {
          // The cell's leading offset counts as being before the row. This assumes the row has at
          // least one child.
          return (targetPos < (alloc.x + ((ViewContext)this.getChildView(0)).getLeadingOffset()));
      }
      return (crossAxis < alloc.y);
  }
   
  protected boolean isAfterLast(int targetPos, int crossAxis, Rectangle alloc) {
      if (getAxis() == 0) {
          // The last cell's trailing offset counts as being past the row.
          return (targetPos > alloc.width + alloc.x - ((ViewContext)this.getChildView(this.getChildCount() - 1)).getTrailingOffset());
      }
      return (crossAxis > alloc.height + alloc.y);
  }
	
	/**
	 * A line of a table cell whose whole range is highlighted: the cell paints that highlight, so
	 * the line's own (ViewContext.paintPageDecor) is left out.
	 */
	public boolean isContinuation() {
		return getParent() instanceof BorderedRowView && ((BorderedRowView) getParent()).isVisibleInTable();
	}

	public boolean isFirstChildEmpty() {
		if (this.getChildCount() > 0) {
			return ((ViewContext)this.getChildView(0)).isEmpty();
		}
		
		return false;
	}
	
	/**
	 * Paint  - draw the view
	 * @param painter - the Painter to use during painting
	 * @param border The view's border
	 */
	public void paint(Painter painter, Shape border) {
		// The local rect is computed but never read, and painting is left to the superclass.
		Rectangle rect = border instanceof Rectangle ? (Rectangle)border : border.getBounds(); 
		super.paint(painter, border);
	}
	
	/**
	 * Tells whether this table row has borders to draw.
	 * @return true if borders are set and the first child is not empty
	 */
	protected boolean hasBorders() {
		return (this.borders != null && !this.isFirstChildEmpty());
	}
	
	/**
	 * Get the topSpacing of this view.
	 * @return true topSpacing > 0
	 */
	protected boolean hasTopSpacing() {
		return this.getTopSpacing() > 0;
	}
	
	/**
	 * Get the bottomSpacing of this view.
	 * @return true bottomSpacing > 0
	 */
	protected boolean hasBottomSpacing() {
	    return this.getBottomSpacing() > 0;
	}
	
	/**
	 * Get top spacing of this view.
	 * @return the top spacing
	 */
	protected int getTopSpacing() {
		return ((LineLayout) this.getLayout()).getLeadingOffset();
	}
	
	/**
	 * Get bottom spacing of this view.
	 * @return the bottom spacing
	 */
	protected int getBottomSpacing() {
	    return ((LineLayout)this.getLayout()).getTrailingOffset();
	}
	
	protected int getFirstOffset() {
		return ((ViewContext)this.getChildView(0)).getLeadingMargin();
	}
	
	protected int getLastOffset() {
		return ((ViewContext)this.getChildView(this.getChildCount() - 1)).getTrailingOffset();
	}
	
	/**
	 * Get the right border format of this table row.
	 * @return right border format
	 */
	protected BorderFormat getRightBorder() {
		if (this.borders == null) return null;
		return this.borders[1];
	}
	
	/**
	 * Get the left border format of this table row.
	 * @return left border format
	 */
    protected BorderFormat getLeftBorder() {
        if (this.borders == null) return null;
        return this.borders[3];
    }
	
	/**
	 * Get the top border format of this table row.
	 * @return top border format
	 */
	protected BorderFormat getTopBorder() {
		if (this.borders == null) return null;
		return this.borders[0];
	}
	
	/**
	 * Get the bottom border format of this table row.
	 * @return bottom border format
	 */
	protected BorderFormat getBottomBorder() {
		if (this.borders == null) return null;
		return this.borders[2];
	}
	
	/**
	 * Get the border between paragraphs of this table row.
	 * @return between border format
	 */
	protected BorderFormat getBetweenBorder() {
		if (this.borders == null) return null;
		return this.borders[4];
	}
	
	/**
	 * Get the spacing after or before in common, collapsed spacing.
	 * Dont draw it more than once
	 * @return the spacing after and spacing before
	 */
	protected int getCollapsedSpacing() {
		// Spacing is collapsed only when this row has spacing before and no bottom spacing. The
		// last child of a header or footer never collapses.
		if (this.getSpacingBefore() > 0 && !this.hasBottomSpacing()) {
			if (this.getParent() instanceof HeaderFooterView) {
				HeaderFooterView hfView = (HeaderFooterView)this.getParent();
				if (hfView.getChildView(hfView.getChildCount() - 1) == this) {
					return 0;
				}
			}
			
			// Collapsing requires a neighbor with a border. Either both blocks have null borders
			// or both have equal borders, and in both cases the two blocks must have the same
			// margins.
			Element be = ElementUtils.findElementAt(((TextDocumentView)this.getElementView()).getHelper().rootElement,
            		this.getStartOffset(), ElementUtils.PARAGRAPH);
			
			// this row should have borders or it's parent.
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(!BorderStyle.isNone(ElementUtil.getBorderStyle(be.getAttributes())));
			}
			Element neighborBe = FormatLayoutBuilder.getNextCell(be);
			if (neighborBe != null && !BorderStyle.isNone(ElementUtil.getBorderStyle(neighborBe.getAttributes()))) {
				Borders currentBs = ElementUtil.getBorders(be.getAttributes());
				Borders neighborBs = ElementUtil.getBorders(neighborBe.getAttributes());
				if (currentBs == null && neighborBs == null) {
					if (FormatLayoutBuilder.hasSameIndents(be, neighborBe)) {
						// The result is the sum of this row's spacing before and the next row's
						// spacing after. For example, 6 and 4 give 10.
						return this.getSpacingBefore() + this.getNextSpacing();
					}
				} else if (currentBs != null && neighborBs != null &&
					currentBs.equals(neighborBs) &&
					FormatLayoutBuilder.hasSameIndents(be, neighborBe)) {
					return this.getSpacingBefore() + this.getNextSpacing();
				}
			}
		}
		return 0; 
	}
    
    /**
     * get spacing after from next sibling.
     */
    private int getNextSpacing() {
		// The result is 0 when this row is the last child or when the next sibling is not a table
		// row.
		int index = this.getParent().indexOf(this);
		if (index < this.getParent().getChildCount() - 1) {
			ChildView nextRow = this.getParent().getChildView(index + 1);
			if (nextRow instanceof TableRowView) {
				return ((TableRowView)nextRow).getSpacingAfter();
			}
		}
		
		return 0;
    }
	
	/**
	 * Get spacing after of this view.
	 * @return the spacing after
	 */
	protected int getSpacingAfter() {
		// Spacing after is read from the layout's leading space, and spacing before from its
		// trailing space. These pairings are kept as they stand.
		return ((LineLayout) this.getLayout()).getLeadingSpace();
	}
	
	/**
	 * Get spacing before of this view.
	 * @return the spacing before
	 */
	protected int getSpacingBefore() {
		return ((LineLayout) this.getLayout()).getTrailingSpace();
	}
    
	/**
	 * Render a child of this view.
	 * We fill or paint the background of table cell with the background color, before painting.
	 * @param painter The Painter for painting.
	 * @param alloc The allocated rectangle of child area.
     * @param index The child index to paint
	 */
    
	protected void paintChild(Painter painter, Rectangle alloc, int index) {
         ViewContext child = (ViewContext) this.getChildView(index);
         
         // 1. fill the background color
         // 2. paint cellview
         child.paintBackground(painter, alloc);
         child.paint(painter, alloc);
     }
     
     public int hitTest(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
    	 int index = findChildIndexAt(pos, b);
    	 if (index > -1) { 
    		 ChildView child = getChildView(index); 
    		 // The childBounds field is shared and overwritten on every call, so it is only valid
    		 // until the next hit-test call.
    		 childBounds.x = alloc.x + child.getOffset(0); 
    		 childBounds.y = alloc.y + child.getOffset(1); 
    		 childBounds.width = child.getSize(0); 
    		 childBounds.height = child.getSize(1); 
    		 return child.hitPosition(pos, childBounds, b, biasRet, direction); 
    	 } 
    	 return Integer.MIN_VALUE;
     }

     /**
      * Returns offset for the next hit iteration
      */
     public int hitTestNext(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
    	 int index = findChildIndexAt(pos, b);
    	 if (index > -1) { 
    		 ChildView child = getChildView(index); 
    		 childBounds.x = alloc.x + child.getOffset(0); 
    		 childBounds.y = alloc.y + child.getOffset(1); 
    		 childBounds.width = child.getSize(0); 
    		 childBounds.height = child.getSize(1); 
    		 return child.hitTestNext(pos, childBounds, b, biasRet, direction); 
    	 } 
    	 return Integer.MIN_VALUE;
     }  

     /**
      * Returns the start offset (for hit block) for the hit block area
      */
     public int hitTestStart(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
 		boolean[] tmpB = new boolean[1];
 		ChildView child = findChild(pos, alloc, tmpB);
 		childBounds.x = alloc.x + child.getOffset(0);
 		childBounds.y = alloc.y + child.getOffset(1);
 		childBounds.width = child.getSize(0); 
 		childBounds.height = child.getSize(1);
 		int hitBlockStart = child.hitTestStart(pos, childBounds, b, biasRet, direction);
 		// The tmpB flag stays false when findChild picked the nearest cell rather than a cell that
 		// contains the position.
 		if (!tmpB[0]) {
 			// position is outside every cell, use the top of the chosen cell
 			biasRet[1] = childBounds.y;
 		}
 		return hitBlockStart;
     }

     /**
      * Returns the end offset (for hit block) for the hit block area
      */
     public int hitTestFinish(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
 		boolean[] tmpB = new boolean[1];
 		ChildView child = findChild(pos, alloc, tmpB);
 		childBounds.x = alloc.x + child.getOffset(0);
 		childBounds.y = alloc.y + child.getOffset(1);
 		childBounds.width = child.getSize(0); 
 		childBounds.height = child.getSize(1);
 		int hitBlockEnd = child.hitTestFinish(pos, childBounds, b, biasRet, direction);
 		if (!tmpB[0]) {
 			// position is outside every cell, use the bottom of the chosen cell
 			biasRet[1] = childBounds.y + childBounds.height;
 		}
 		return hitBlockEnd;
     }
     
	/**
    * Finds the cell at the given x position, or the nearest one.
	* @param pos Target x position
    * @param r Bounding box of this row
	* @param yAxisHit set to true if a cell contains the position
    * @return view that represents the child at target
    */
    private ChildView findChild(int pos, Rectangle r, boolean[] yAxisHit) {
			int cellCount = this.getChildCount();
			// The target is relative to the row. Cell offsets are measured along x from the row's
			// left edge.
			int target = pos - r.x;
 
          // before the first cell
          if (target < this.getChildView(0).getOffset(0)) {
              return this.getChildView(0);
          }

			int minDist = Integer.MAX_VALUE;
			
          // Look for the cell that contains the target
	          for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
	              ChildView cell = this.getChildView(cellIndex);
	              int cellSpan = cell.getSize(0);
	              	int distance = target - cell.getOffset(0);
 	              // While the target is still past this cell, minDist holds the gap to this cell's
 	              // right edge, ready to be compared with the next cell.
 	              if ((distance > cellSpan)) {
 					minDist = distance - cellSpan;
                  // gap between this cell and the last or the next
                  
              } else {
                  if (distance >= 0) {
                      yAxisHit[0] = true;
                      return cell;
                  } 
					// The target falls in a gap. The next cell wins only when it is strictly
					// closer, otherwise the previous cell wins. For example, a gap of 3 to the
					// next cell against 5 to the previous cell picks the next one. The cellIndex
					// is at least 1 here, because the early return already covers a target before
					// the first cell.
					distance = Math.abs(distance);
					if (distance < minDist) {
						return cell;
					} else {
						return this.getChildView(cellIndex - 1);
					}
              }
          }
          
          // target is after the last cell
          return  this.getChildView(cellCount  - 1);
      }
     
     /**
      * fill the position information of this view.
      * @param pos		The position.
      * @param pageWidth	The page width.
      * @param tocLevel 	The table of contents level.
      * @param builder		The search builder for filling.
      */
     public LayoutSettings fillPosition(int pos, int pageWidth, int tocLevel, LayoutSettings builder) {
         int i = this.findChildIndex(pos);
         if (i >= 0) {
             ChildView child = this.getChildView(i);
             child.fillPosition(pos, pageWidth, 0, builder);
         }
         builder.setPageWidth(pageWidth);
         // Content inside the row is reported one outline level deeper than the given level.
         builder.setOutlineLevel(tocLevel + 1);
         return builder;
     }
     
    /**
     * Returns the height of this row if it contains the position.
     * @param pos The position to find.
     * @return the height of this row, or -1.
     */
    public int getCellIndex(int pos) {
        if (containsOffset(pos)) {
            return getSize(1);
        }
        
        return -1;
    }
    

	// The measures the line's paragraph borders are painted with.

	public int getExtent(int axis) {
		return getSize(axis);
	}

	/** The space below the text taken by the bottom border. */
	public int getBottomInset() {
		return getBottomSpacing();
	}

	public int getTopPadding() {
		return getTopSpacing();
	}

	public int getBottomPadding() {
		return getBottomSpacing();
	}

	/** How much taller the view is than its line. */
	public int getExtraHeight() {
		return getSize(1) - getLayout().getHeight();
	}
}
