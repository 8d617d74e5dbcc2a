package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.ComponentUI;

import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.text.xml.view5.view.ContainerView;
import com.tf.write.text.xml.view5.view.TableGroupView;

/**
 * An abstract class for creating TextLayout based TextUI objects.
 * The ComponentUI class should be able to apply a TextUI to 
 * any Component subclass.
 *
 */
public abstract class TextLayoutUI extends ComponentUI {
    
    /**
     * Constant used by a variable to indicate that no offset was found.
     */
    public static final int NOT_FOUND = -1;
    /**
     * Constant used by a variable to indicate the offset 
     * is before the first character in a String.
     */
    public static final int LEADING = 0;
    /**
     * Constant used by a variable to indicate the offset 
     * is at or after the last character in a String.
     */
    public static final int TRAILING = 1;
    /**
     * Constant used by a variable to indicate the offset 
     * is at the preceding offset in a String.
     */
    public static final int ABOVE = 2;
    /**
     * Constant used by a variable to indicate the offset 
     * is at the next offset in a String.
     */
    public static final int BELOW = 3;
    /**
     * Constant used by a variable to indicate the offset 
     * is at the beginning in a String.
     */
    public static final int FIRST = 4;
    /**
     * Constant used by a variable to indicate the offset 
     * is at the last in a String.
     */
    public static final int LAST = 5;    
    
    /**
     * Given char position as offset, returns the 
     * Rectangle which surrounds the char.
     *
     * @param editor editor component
     * @param offset the char-position-offset
     * @return Rectangle around the char of the char-position-offset
     */
    public abstract Rectangle getCharBounds(EditorComponent editor, int offset) throws XmlException;

    /**
     * Gets rectangle of row at given char-position-offset.
     *
     * @param editor editor component
     * @param offset the char-position-offset
     * @return Rectangle of line at the char-position-offset
     */
    public abstract Rectangle getLineBounds(EditorComponent editor, int offset) throws XmlException;

    /**
     * Gets rectangle of the char at given char-position-offset
     * for the given bias.
     *
     * @param editor editor component
     * @param offset the char-position-offset
     * @param bias Bias of the offset
     * @return Rectangle of the char at the char-position-offset
     */
    public abstract Rectangle getBoundsWithStyle(EditorComponent editor, int offset, Bias bias) throws XmlException;

    /**
     * Gets char-position-offset of char-position closest to given points.
     *
     * @param editor editor component
     * @param point the point location
     * @return the char-position-offset
     */
    public abstract int viewToPosition(EditorComponent editor, Point point);

    /**
     * Gets rectangle of row at given char-position-offset.
     *
     * @param editor editor component
     * @param offset the char-position-offset
     * @return Rectangle of line at the char-position-offset
     */
    public abstract Rectangle getRowBounds(EditorComponent editor, int offset);

    /**
     * Returns char-position-offset within the model at the point.
     *
     * @param editor editor component
     * @param point the mouse point
     * @return the char-position-offset
     */
    public abstract int pointToOffset(EditorComponent editor, Point point);

    /** 
     * Gets the model-offset of the start position.
     */
    public abstract int getStartOffset();

    /**
     * Gets the root element of the model.
     * @return the root element
     */
    public abstract Element getRootElement();

    /**
     * Gets the model-offset of the end position, that is the length of model.
     */
    public abstract int getEndOffset();

    /**
     * Returns the total number of lines in the model.
     * @return the total number of lines
     */
    public abstract int getLineCount();

    /**
     * Returns position of cursor.
     * 
     * @return the cursor position. The position is character-position.
     */
    public abstract int getCaretPosition();

    /**
     * Returns zero-based index of line containing cursor.
     * 
     * @return the cursor line.
     */
    public abstract int getCaretLine();

    /**
     * Gets char-position of line-top at given char-position.
     *
     * @param pos char-position
     */
    public abstract int getLineStart(int pos);

    /**
     * Gets char-position of line-end at given char-position.
     *
     * @param pos char-position
     */
    public abstract int getLineEnd(int pos);

    /**
     * Gets scale factor.
     *
     * @param rtl true if the offset is right-to-left
     * @return the scale factor.
     */
    public abstract float getScaleFactor(boolean rtl);

    /**
     * Gets char-position-offset of char-position closest to given points.
     * 
     * @param editor editor component
     * @param point given points  
     * @param positionType the returned char-position-offset's position type
     * @param endCaretFlagType the returned char-position-offset's endCaretFlag-type
     * @return the char-position-offset
     */
    public abstract int hitTestIndex(EditorComponent editor, Point point, Bias[] positionType, int endCaretFlagType);

    /**
     * Gets the run closest to given points.
     * 
     * @param editor editor component
     * @param point given points  
     * @param hintInfo the hint Bias
     * @return hit-tested ElementRun
     */
    public abstract ElementRun hitTestResult(EditorComponent editor, Point point, Bias[] hintInfo);

    /**
     * Returns char-position-offset of char-position closest to given points.
     * 
     * @param editor editor component
     * @param point given points
     * @return the char-position-offset.
     */
    public abstract int getOffsetAt(EditorComponent editor, Point point);

    /**
     * Returns Rectangle of character at given points.
     *
     * @param point the point.
     * @param hitInfo the hint Bias and returns the hint Bias of the position.
     *  
     * @return the rectangle of the specified point.
     */
    public abstract RectangleInfo findRunAt(Point point, Bias[] hitInfo);

    /**
     * Sets location of the top-level component.
     * 
     * @param location the location to be set.
     */
    public abstract void setLocation(Point location);

    /**
     * Returns whether the model is editable.
     *
     * @return whether the model is editable
     */
    public abstract boolean isEditable();

    /**
     * Returns whether this View is wrapped.
     *
     * @return whether this View is wrapped
     */
    public abstract boolean isWrapped();

    /**
     * Maximum Length that can be set to a Row.
     * 
     * @return the maximum Length that can be set to a Row.
     */
    public abstract int getLineBreak(int row);

    /**
     * Returns indent amount of row-th line.
     *
     * @param row the row to be calculated.
     * 
     * @return the indent amount
     */    
    public abstract int getLineIndent(int row);

    /**
     * Breaks to run and performs layout for 
     * the specified paragraph position.
     *
     * @param aOffset char-position-offset for break
     * @param positionType position-type for returns position-type
     * @param bias the offset's Bias
     * @param direction forward or backward.
     * @return the result char-position-offset
     */
    public abstract int layoutRun(int aOffset, Bias positionType, Bias[] bias, boolean direction);

    /**
     * Breaks to run and performs layout for 
     * the specified paragraph position, around a run-break-string.
     *
     * @param aOffset char-position-offset for break
     * @param positionType position-type for returns position-type
     * @param bias the offset's Bias
     * @param direction forward or backward.
     * @return the result char-position-offset
     */
    public abstract int layoutRunBreak(int aOffset, Bias positionType, Bias[] bias, boolean direction);

    /**
     * Returns height of row-th line.
     *
     * @param row the row to be calculated.
     * 
     * @return the height of the line.
     */
    public abstract int getLineHeight(int row);

    /**
     * @param startOffset start offset of the range
     * @param endOffset end offset of the range
     * @return the range-bounds rectangle
     */
    public abstract Rectangle getRangeBounds(int startOffset, int endOffset);

    /**
     * Performs layout for an insertion at
     * the specified position and returns the resulting
     * char-position-offset.
     *
     * @param ec editor component
     * @param offset char-position-offset for insertion
     * @param offsetType the offset's position-type
     * @param textLength the length of the text to be inserted
     * @param positionType position-type for returns position-type
     * @param direction forward or backward.
     * @exception XmlException XmlException 
     * @return the result char-position-offset
     */
    public abstract int insertRun(EditorComponent ec, int offset, Bias offsetType, int textLength, Bias[] positionType, int direction) throws XmlException;

    /**
     * Applies the given range to the view.
     * @param ec editor component.
     * @param start start char-position of apply range. 
     * @param end end char-position of apply range.
     */
    public abstract void applyRange(EditorComponent ec, int start, int end);

    /**
     * Applies the given range to the view.
     * @param ec editor component.
     * @param start start char-position of apply range. 
     * @param end end char-position of apply range.
     * @param startBias bias of the start position. 
     * @param endBias bias of the end position.
     */
    public abstract void applyRangeStyle(EditorComponent ec, int start, int end, Bias startBias, Bias endBias);

    /**
     * Gets xml document.
     * @param ec editor component.
     * @return the XmlDocument.
     */
    public abstract XmlFormat getModel(EditorComponent ec);

    /**
     * Gets the DocumentInfo.
     * @param ec editor component.
     * @return the DocumentInfo.
     */
    public abstract ElementView getDocumentInfo(EditorComponent ec);

    /** The view the document's views hang from. */
    public abstract RootView getRootView(EditorComponent ec);

    /** The rows of the tables of the editor as this UI lays them out. */
    public TableRows getTableView(EditorComponent ec) {
        return new TableRows(this, ec);
    }

    /** Heights (twips) of the rows of the table at a position, measured from the laid-out text. */
    public static class TableRows {
        private final TextLayoutUI ui;
        private final EditorComponent editor;

        TableRows(TextLayoutUI ui, EditorComponent editor) {
            this.ui = ui;
            this.editor = editor;
        }

        /**
         * From the top of each row to the top of the next one (or of what follows the table); a row
         * that ends a page, the next one on a later page, gives the height its page lays it out at.
         */
        public int[] getRowHeights(int offset) {
            return measure(offset, false);
        }

        /** From the top of each row to the bottom of its lowest cell text: the least it can be. */
        public int[] getRowMinimumHeights(int offset) {
            return measure(offset, true);
        }

        private int[] measure(int offset, boolean content) {
            Element table = ((XMLDocument) editor.getDocument()).getTableElement(offset);
            int[] heights = new int[table.getChildCount()];
            try {
                for (int i = 0; i < heights.length; i++) {
                    Element row = table.getChild(i);
                    int top = ui.getCharBounds(editor, row.getStartOffset()).y;
                    int bottom = top;
                    for (int c = 0; content && c < row.getChildCount(); c++) {
                        Rectangle r = ui.getLineBounds(editor, row.getChild(c).getEndOffset() - 1);
                        bottom = Math.max(bottom, r.y + r.height);
                    }
                    int laidOut = -1;
                    if (!content) {
                        int next = i + 1 < heights.length ? table.getChild(i + 1).getStartOffset() : table.getEndOffset();
                        bottom = ui.getCharBounds(editor, next).y;
                        laidOut = pageEndHeight(row.getStartOffset(), next);
                    }
                    heights[i] = laidOut >= 0 ? laidOut : com.tf.write.ui.control.ruler.RulerPanel.toDisplayUnits(Math.round((bottom - top) / editor.getScaleFactor()));
                }
            } catch (XmlException e) {
                // a row the layout cannot place keeps height 0
            }
            return heights;
        }

        /**
         * The laid-out height of the row starting at start when what follows it (at next) is on a later
         * page, whose top would count the page gap; -1 otherwise, or where no page view holds the row.
         */
        private int pageEndHeight(int start, int next) {
            ElementView doc = ui.getRootView(editor).getChildView(0);
            if (!(doc instanceof com.tf.write.text.xml.view5.TextDocumentView)) {
                return -1;
            }
            ContainerView pages = ((com.tf.write.text.xml.view5.TextDocumentView) doc).getLayout();
            ChildView page = pages.getChild(pages.findIndexForOffset(start));
            ChildView view = page == null || next < page.getEndOffset() ? null : rowView(page, start);
            return view == null ? -1 : view.getSize(1);
        }

        /** The view of the table row starting at start under v (not in a row's cells), or null. */
        private static ChildView rowView(ChildView v, int start) {
            if (v instanceof TableGroupView) {
                return v.getStartOffset() == start ? v : null;
            }
            for (int i = 0; i < v.getChildCount(); i++) {
                ChildView r = rowView(v.getChild(i), start);
                if (r != null) {
                    return r;
                }
            }
            return null;
        }
    }

    public RootView getViewHierarchy(EditorComponent ec) {
        return getRootView(ec);
    }

    public RootView findRootView(EditorComponent ec) {
        return getRootView(ec);
    }

    /** 
     * Simple implementation for tooltips. 
     * By default, returns null.
     */
    public String getToolTipText(EditorComponent ec, Point p) {
        return null;
    }
}
