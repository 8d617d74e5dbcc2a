/*
 * A row view whose position range comes from its children: the start is the smallest child start
 * and the end the largest child end, so a row with no children reports Integer.MAX_VALUE to 0 and
 * holds no position. It reads its attributes from the parent view and lays out children with the
 * default offsets and requirements. For a leaf child it stretches the caret to the full height of
 * the row.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlException;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;

public class CellView extends BaseView {
    /**
     * Paint the View. It renders all the children for
     * the view in order.
     */
    public void paint(Graphics g, Shape a){
	super.paint (g, a);
    }
    
	public String toString () {
		return super.toString() + "[" + getStartPosition () + ", " + getEndPosition () + "]";
    }
	
	CellView(Element elem){
		super(elem, 0);
	}

	public void appendChild (ElementView p_view) {
		super.appendChild (p_view);
	}

	protected void initialize(LayoutContext lc) { 
	}

	public PropertyTable getAttributes() {
		ElementView parent = getParent();
		return ((parent != null) ? parent.getAttributes() : null);
	}
	
	public float getAlignment(int axis) {
		if (axis == 0) {
			return 0.0f;
		}

		return super.getAlignment(axis);
	}

	/**
	 * When no child holds pos, or the child's element is a leaf, the superclass caret keeps its x
	 * and width but takes the allocation's y and height. For an allocation at y 40 with height 18,
	 * a caret at y 44 with height 12 becomes y 40 with height 18.
	 */
	public Shape getCaretShape(int pos, Shape a, Bias b) throws XmlException {
		ElementView v = getViewAtPosition(pos, a.getBounds());
		if((v != null) && (!v.getElement().isLeaf())) {

			return super.getCaretShape(pos,a,b);

		} else {
			// use the full height of this row for leaf children
			Rectangle alloc = a.getBounds();
			int h = alloc.height;
			int y = alloc.y;

			Rectangle r = super.getCaretShape(pos, a, b).getBounds();
			r.height = h;
			r.y = y;
			return r;
		}
	}

	public int getStartPosition () {
		int min = Integer.MAX_VALUE;
		int numChild = getChildCount ();
		for (int i = 0; i < numChild; ++i) {
			min = Math.min (min, getChild (i).getStartPosition ());
		}
		return min;
	}

	public int getEndPosition () {
		int max = 0;
		int numChild = getChildCount ();
		for (int i = 0; i < numChild; ++i) {
			max = Math.max (max, getChild (i).getEndPosition ());
		}
		return max;
	}

	protected void assignSpans(int axis, int span, int[] offsets,
			int[] spans) {

		computeDefaultOffsets(axis,span,offsets,spans);
	}

	protected SizeRequirements getRequirements(int axis,SizeRequirements sr) {
		return getDefaultRequirements(axis,sr);
	}

	/**
	 * Children are tested from last to first with half-open ranges, so a position equal to one
	 * child's end belongs to the next child, and where ranges overlap the later child wins. A
	 * position outside the row's own range returns -1 without a search.
	 */
	protected int getChildIndexAt (int p) {
		if (p >= getStartPosition () && p < getEndPosition ()) {
		  for (int i = getChildCount () - 1; i >= 0; i--) {
			  ElementView child = getChild (i);
			  if (p >= child.getStartPosition () && p < child.getEndPosition ()) {
				  return i;
			  }
		  }

		  return -1;
		}
		return -1;
	  }

	protected short getInset() {
		int pad = 0;
		ElementView parent;
		if((parent = getParent()) != null) {
		}
		return (short)(super.getInset() + pad);
	}
}
