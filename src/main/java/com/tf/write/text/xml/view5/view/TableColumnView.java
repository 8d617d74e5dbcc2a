package com.tf.write.text.xml.view5.view;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * A view that tiles it's children along a specified axis.
 */

public class TableColumnView extends BaseView {

    public TableColumnView(Layout lineLayout, ElementFormatInfo formatInfo) {
        super(lineLayout, formatInfo);
    }
    
  /**
   * fetch the current axis being tiled.
   * @return the axis
   */
  protected int getAxis() {
  	// Axis 1 is vertical, so rows are stacked along y.
  	return 1;
  }
  
  /**
   * Returns the hit offset for the given position
   * @param pos the position in the document
   * @param alloc Bounding box of this TableColumnView
   * @param b the bias
   * @param biasRet The bias information is returned in this array
   * @param direction The navigation direction
   * @return the offset in the document
   */
  public int hitTest(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
      
      int index = findChildIndexAt(pos, b);
      if (index > -1) {
          ChildView child = getChildView(index);
          childBounds.x = alloc.x + child.getOffset(0);
          childBounds.y = alloc.y + child.getOffset(1);
          childBounds.width = child.getSize(0);
          childBounds.height = child.getSize(1);
          int offset = child.hitPosition(pos, childBounds, b, biasRet, direction);
          
          // When the hit falls just before the start of this child, the test moves to the end of
          // the previous child. There is nothing before the first child, so that case returns
          // MIN_VALUE.
          if (offset == Integer.MIN_VALUE) {
              // Test the previous box
              if (index > 0) {
                  ChildView pChild = getChildView(index - 1);
                  
                  childBounds.x = alloc.x + pChild.getOffset(0);
                  childBounds.y = alloc.y + pChild.getOffset(1);
                  childBounds.width = pChild.getSize(0);
                  childBounds.height = pChild.getSize(1);
                  
                  // The position is remapped before it is handed to the neighboring child, whose
                  // offsets may be different.
                  pos = mapOffsetToNeighbor(pos);
                  offset = pChild.hitTestFinish(pos, childBounds, b, biasRet, direction);
              } else {
                  return Integer.MIN_VALUE;
              }
          }
         
          return offset;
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
          int offset = child.hitTestNext(pos, childBounds, b, biasRet, direction);
          
          // When the hit fails, the next child is tried from its start. There is nothing after the
          // last child, so that case returns MIN_VALUE.
          if (offset == Integer.MIN_VALUE) {
              // Test the next box
              if (index < this.getChildCount() - 1) {
                  ChildView nChild = getChildView(index + 1);
                  
                  childBounds.x = alloc.x + nChild.getOffset(0);
                  childBounds.y = alloc.y + nChild.getOffset(1);
                  childBounds.width = nChild.getSize(0);
                  childBounds.height = nChild.getSize(1);
                  
                  pos = child.getEndOffset();
                  offset = nChild.hitTestStart(pos, childBounds, b, biasRet, direction);
              } else {
                  return Integer.MIN_VALUE; 
              }
          }
          
          return offset;
      }
      
      return Integer.MIN_VALUE;
  }

  /**
   * Returns the start offset (for hit block) for the hit block area
   */
  public int hitTestStart(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
      // A block start always begins in the first child, so this assumes at least one child.
      ChildView child = getChildView(0);
      childBounds.x = alloc.x + child.getOffset(0);
      childBounds.y = alloc.y + child.getOffset(1);
      childBounds.width = child.getSize(0);
      childBounds.height = child.getSize(1);
      return child.hitTestStart(pos, childBounds, b, biasRet, direction);
  }

  /**
   * Returns the end offset (for hit block) for the hit block area
   */
  public int hitTestFinish(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
      // A block end always finishes in the last child.
      ChildView child = getChildView(getChildCount() - 1);
      childBounds.x = alloc.x + child.getOffset(0);
      childBounds.y = alloc.y + child.getOffset(1);
      childBounds.width = child.getSize(0);
      childBounds.height = child.getSize(1);
      return child.hitTestFinish(pos, childBounds, b, biasRet, direction);
  }
  
  /**
   * Returns the next offset for navigation, stepping inside cells and rows.
   * @param pos The position in the document to calculate the offset from
   * @param b The bias
   * @return The new offset in the document for navigation
   * @param biasRet The bias information is returned in this array
   * @param direction The navigation direction
   */
  public int getNextPosition(int pos, Bias b, int[] biasRet, int direction) {
      int offset = super.getNextPosition(pos, b, biasRet, direction);
      // This fallback applies only when the superclass finds no offset. Inside a cell the position
      // steps by one character. At the cell's last position it jumps to the next character offset,
      // and it stays put when there is none.
      if (offset == Integer.MIN_VALUE) {
          Element p1 = ElementUtils.findElementAt(((TextDocumentView)this.getElementView()).getHelper().rootElement, pos, ElementUtils.CELL);
          if (null != p1) {
              if (pos < p1.getEndOffset() - 1) {
                  offset = pos + 1;
              } else {
                  int nextChar = formatInfo.nextCharOffset(pos);
                  if (-1 < nextChar) {
                      offset = nextChar;
                  } else {
                      offset = pos;
                  }
              }
          } else {
              // Outside any cell the same stepping is done within the row, except that at the
              // row's end the jump goes to the next word.
              Element p2 = ElementUtils.findElementAt(((TextDocumentView)this.getElementView()).getHelper().rootElement, pos, ElementUtils.TABLE_ROW);
              if (null != p2) {
                  if (pos < p2.getEndOffset() - 1) {
                      offset = pos + 1;
                  } else {
                      int nextWord = formatInfo.nextWordOffset(pos);
                      if (-1 < nextWord) {
                          offset = nextWord;
                      } else {
                          offset = pos;
                      }
                  }
              } 
          }
      }
      
      return offset;
  }
  
  /**
   * Returns the previous offset for navigation, stepping inside cells and rows.
   * @param pos The position in the document to calculate the offset from
   * @param b The bias
   * @return The new offset in the document for navigation
   * @param biasRet The bias information is returned in this array
   * @param direction The navigation direction
   */
  public int getPreviousPosition(int pos, Bias b, int[] biasRet, int direction) {
      int offset = super.getPreviousPosition(pos, b, biasRet, direction);
      // This mirrors getNextOffset. Within a cell or row the position steps back one, and at the
      // start of a cell or row it jumps to the previous character or word, or stays put when there
      // is none.
      if (offset == Integer.MIN_VALUE) {
          Element p1 = ElementUtils.findElementAt(((TextDocumentView)this.getElementView()).getHelper().rootElement, pos, ElementUtils.CELL);
          if (null != p1) {
              if (pos > p1.getStartOffset()) {
                  offset = pos - 1;
              } else {
                  int prevChar = formatInfo.prevCharOffset(pos);
                  if (-1 < prevChar) {
                      offset = prevChar;
                  } else {
                      offset = pos;
                  }
              }
          } else {
              Element p2 = ElementUtils.findElementAt(((TextDocumentView)this.getElementView()).getHelper().rootElement, pos, ElementUtils.TABLE_ROW);
              if (null != p2) {
                  if (pos > p2.getStartOffset()) {
                      offset = pos - 1;
                  } else {
                      int prevWord = formatInfo.prevWordOffset(pos);
                      if (-1 < prevWord) {
                          offset = prevWord;
                      } else {
                          offset = pos;
                      }
                  }
              } 
          }
      }
      
      return offset;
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
          // The child's y offset is added to the page width that is passed down. The outline level
          // is then cleared to -1.
          child.fillPosition(pos, pageWidth + child.getOffset(1), 0, builder);
          builder.setOutlineLevel(-1);
      }
            return builder;
  }
  
  public int getCellIndex(int pos) {
      int row = findChildIndex(pos);
      if (row >= 0) {
          return getChildView(row).getCellIndex(pos);
      }
      return -1;
  }
  
  /**
   * Retrieves the selection row based on text offset.
   * @param pos offset in the document
   * @param y mouse y-coordinate relative to the table position
   */
  protected int[] getLineOffsets(int pos, int y) {
      int r = findChildIndex(pos);
      if (r >-1) {
          ChildView row = getChildView(r);
          if (row instanceof TableView) {
              // This method adds the row's x offset to y, while getLineOffsetsEnd adds the y
              // offset.
              return ((TableView) row).getCellRects(pos, y + row.getOffset(0));
          } 
      }
      return null;
  }
    
  /**
   * Retrieves the selection row based on text offset.
   * @param pos offset in the document
   * @param y mouse y-coordinate relative to the table position
   */
  protected int[] getLineOffsetsEnd(int pos, int y) {
      int r = findChildIndex(pos);
      if (r >-1) {
          ChildView row = getChildView(r);
          if (row instanceof TableView) {
              return ((TableView) row).getCellSizes(pos, y + row.getOffset(1));
          } 
      }
      return null;
  }
  
  /**
   * Retrieves the selection row based on the docoment models text offset value.
   * @param pos offset in the document
   */
  public int[] getSegmentOffsets(int pos) {
      int r = findChildIndex(pos);
      if (r >-1) {
          ChildView row = getChildView(r);
          if (row instanceof TableView) {
              return ((TableView) row).getColumnSizes(pos);
          } 
      }
      return null;
  }

  /**
   * Tells whether the editor view reports a boundary just before the element
   * at the start offset of this view.
   */
  public boolean isAtBlockStart() {
    ElementView ev = getElementView();
    if (ev != null) { 
      Container c = ev.getContainer();
      if (c instanceof EditorComponent) {
        EditorComponent ec = (EditorComponent)c;
        XMLDocument doc = (XMLDocument)ec.getDocument();
        Element e = doc.getElementAt(this.getStartOffset());
        // When no element starts exactly at this offset, the nearest element is used.
        if (e == null) e = doc.findElement(this.getStartOffset());
        if (e != null) {
          if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(ec.getEditorView() instanceof EditorView);
          }
          // The boundary is checked at one before the element's start, which is the position just
          // before that element.
          if (ec.getEditorView().isBoundaryAt(e.getStartOffset() - 1)) return true;
        }
      }
    }
    return false;
  }
  

  /** The end of the child before the one holding pos, where a step back from pos lands. */
  private int mapOffsetToNeighbor(int pos) {
      int i = findChildIndex(pos);
      return i > 0 ? getChildView(i - 1).getEndOffset() : pos;
  }
}
