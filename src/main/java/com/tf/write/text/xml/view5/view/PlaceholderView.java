/*
 * Stands in a layout as a gray box that covers no document text. Both offsets are zero, so each
 * method here that returns getStartOffset or getEndOffset yields 0. The other hit, caret and focus
 * methods return -1, null, an empty run or Integer.MIN_VALUE instead of a position. Painting fills
 * the whole allocation in gray, while shape queries give an empty rectangle at the origin.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The class represents a placeholder view.
 * 
 */
public class PlaceholderView extends ChildView{

	/**
	 * Constructor.
	 */
	public PlaceholderView(Layout layout, ElementFormatInfo info){
		super(layout, info);
	}
	
	/**
	 * Always returns zero.
	 */
	public int getStartOffset(){
		return 0;
	}
	
	/**
	 * Always returns zero.
	 */
	public int getEndOffset(){
		return 0;
	}
	
	/**
	 * Fills the bounds in gray.
	 */
	public void paint(Painter g, Shape a) {
		// A Rectangle allocation is used as is; any other shape is replaced by its bounding box,
		// so that whole box is painted.
		Rectangle r = a instanceof Rectangle ? (Rectangle) a : a.getBounds();
		g.setColor(Color.gray);
		g.fillRect(r.x, r.y, r.width, r.height);
	}
	
	/**
	 * Returns an empty rectangle.
	 */
	public Shape getSubShape(int offset, Shape a, Bias bias, boolean temp) throws XmlException {
		// The rectangle is fixed at 0,0 and ignores offset and a, so it does not lie inside the
		// allocation the caller passed.
		return new Rectangle(0, 0, 0, 0);
	}
	
	/**
	 * Returns null; a placeholder gives no hit.
	 */
	protected ElementRun getNoHit(float x, float y, Shape a, Bias bias[]) {
		return null;
	}
	
	/**
	 * Returns -1.
	 */
	public int getHitIndex(float x, float y, Shape a, Bias bias[], int side) {
		return -1;
	}
	
	/**
	 * Returns an empty element run.
	 */
	public ElementRun getViewAtPoint(float x, float y, Shape a, Bias bias[]) {
		return new ElementRun();
	}
	
	/**
	 * Returns -1.
	 */
	protected int getHitCode(float x, float y, Shape a) {
		return -1;
	}
	
	/**
	 * With no offsets of its own, stepping focus forward or back from this view gives
	 * Integer.MIN_VALUE, never an id.
	 */
	public int getNextFocusId(int offset, Rectangle a, Bias bias, int[] dir, int viewTypeMask){
		return Integer.MIN_VALUE;
	}
	
	public int getPrevFocusId(int offset, Rectangle a, Bias bias, int[] dir, int viewTypeMask){
		return Integer.MIN_VALUE;
	}
	
	/**
	 * The last id comes from the start offset and the first from the end; these agree only because
	 * both are zero, so each gives 0 for any x.
	 */
	public int getLastFocusIdAt(int x, Rectangle a, Bias bias, int[] dir, int viewTypeMask){
		return getStartOffset();
	}
	
	public int getFirstFocusIdAt(int x, Rectangle a, Bias bias, int[] dir, int viewTypeMask){
		return getEndOffset();
	}
	
	public int getPrevId(int offset, Bias bias, int[] dir, int viewTypeMask){
		return Integer.MIN_VALUE;
	}
	
	public int getNextId(int offset, Bias bias, int[] dir, int viewTypeMask){
		return Integer.MIN_VALUE;
	}
	
	/**
	 * As with the focus lookups, any offset gives 0 here.
	 */
	public int getFirstIdAny(int offset, int[] dir, int viewTypeMask){
		return getStartOffset();
	}
	
	public int getLastIdAny(int offset, int[] dir, int viewTypeMask){
		return getEndOffset();
	}
	
	/**
	 * Leaves the settings unchanged.
	 */
	public LayoutSettings fillPosition(int startOffset, int startY, int endOffset, LayoutSettings s) {
		// The same settings object comes back untouched; no position is filled in.
		return s;
	}
	
	/**
	 * Returns -1.
	 */
	public int getRowIndexOf (int offset) {
		return -1;
	}

    /**
     * Any point maps to index 0, and the child and text hit tests below find nothing.
     */
    protected int hitTestIndex(float x, float y, Shape alloc) {
        return getStartOffset();
    }

    protected com.tf.write.text.xml.ElementRun hitTestChild(float x, float y, Shape alloc, com.tf.write.text.xml.Bias[] b) {
        return null;
    }

    protected com.tf.write.text.xml.ElementRun hitTestText(float x, float y, Shape alloc, com.tf.write.text.xml.Bias[] b) {
        return null;
    }

    // A placeholder shows nothing: the caret finds no place in it.

    public int getOffsetAt(int index) {
        return getStartOffset();
    }

    public int getPreviousOffset(int offset, java.awt.Rectangle a, com.tf.write.text.xml.Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getNextOffset(int offset, java.awt.Rectangle a, com.tf.write.text.xml.Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getStartOffsetAt(int x, java.awt.Rectangle a, com.tf.write.text.xml.Bias b, int[] ret, int start) {
        return getStartOffset();
    }

    public int getEndOffsetAt(int x, java.awt.Rectangle a, com.tf.write.text.xml.Bias b, int[] ret, int end) {
        return getEndOffset();
    }

    public int getPreviousPosition(int position, com.tf.write.text.xml.Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getNextPosition(int position, com.tf.write.text.xml.Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getPreviousIndex(int offset, int[] indexes, int start) {
        return Integer.MIN_VALUE;
    }

    public int getNextIndex(int offset, int[] indexes, int end) {
        return Integer.MIN_VALUE;
    }

    /**
     * Delegates to getSubShape with isLTR in its temp slot, so the result is again the empty
     * rectangle at the origin.
     */
    public Shape getShape(int pos, Shape bounds, com.tf.write.text.xml.Bias bias, boolean isLTR) throws com.tf.write.text.xml.XmlException {
        return getSubShape(pos, bounds, bias, isLTR);
    }

    /**
     * Every point hits offset 0 whatever startOffset is, and biasRet is left as the caller passed
     * it.
     */
    public int hitTest(float x, float y, Shape alloc, com.tf.write.text.xml.Bias[] biasRet, int startOffset) {
        return getStartOffset();
    }
}
