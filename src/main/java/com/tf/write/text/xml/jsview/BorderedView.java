package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.NavigationUtil;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.XmlException;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * BorderedView is a composite view whose start and end positions are
 * the lowest start and the highest end of its children.
 */
public class BorderedView extends BaseView {

	public String toString()
    { 
    	return super.toString()+"["+this.getStartPosition()+", "+this.getEndPosition()+"]";
    }
    
    private boolean leading;
    private boolean trailing;

    public boolean getLeading() {
		return leading;
	}

	public boolean getTrailing() {
		return trailing;
	}

    /**
     * Creates a new BorderedView object.
     *
     * @param elem the element that this view is responsible for
     * @param axis the layout axis
     * @param l set to true if this is leading cell in a row
     * @param t set to true if this is trailing cell in a row
     */
	public BorderedView(Element elem, int axis, boolean l, boolean t) {
		super(elem, axis);
		leading = l;
		trailing = t;
	}

	protected void initialize(LayoutContext event) {
	}
    
    
	/**
	 * Finds the lowest start position in the child views.
	 *
	 * @return The start value
	 */
	public int getStartPosition() {
		// With no children the start is Integer.MAX_VALUE and the end is 0.
		int currentMax = Integer.MAX_VALUE;
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			final int valueTest = getChild(i).getStartPosition();
			currentMax = Math.min(currentMax, valueTest);
		}
		return currentMax;
	}

    
	/**
	 * Finds the highest end position in the child views.
	 *
	 * @return The end value
	 */
	public int getEndPosition() {
		int currentMax = 0;
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			final int valueTest = getChild(i).getEndPosition();
			currentMax = Math.max(currentMax, valueTest);
		}
		return currentMax;
}
    
    /**
     * Renders this view within the bounds of the given allocation.
     */
    public void paint(Graphics g, Shape allocation) {
	// Non-rectangular shapes are painted within their bounding rectangle.
	if(allocation instanceof Rectangle) 
	    super.paint(g, (Rectangle)allocation);
	else
	    super.paint(g, allocation.getBounds());
    }
    
	/** 
	 * Computes the next visual position in the given direction.
	 */
	public int navigate(int pos, Bias b, Shape alloc, int direction, Bias[] biasRet) throws XmlException {
		
		// The allocation is stored before navigating, for use by the helpers.
		setAllocation(alloc);
		final int newPos;
		
		switch (direction) {
		// Directions 1 and 5 go to vertical navigation; 3 and 7 go to the shared helper.
		case 1:
			newPos = navigateNorthSouth(pos, b, alloc, direction, biasRet);
			break;
		case 3:
			newPos = navigateDefault(pos, b, alloc, direction, biasRet);
			break;
		case 5:
			newPos = navigateNorthSouth(pos, b, alloc, direction, biasRet);
			break;
		case 7:
			newPos = navigateDefault(pos, b, alloc, direction, biasRet);
			break;
		
		default:
			// Any other direction code is refused.
			throw new IllegalArgumentException("Bad direction: " + direction);
		}

		return newPos;
	}
	
	/**
	 * Delegates to the shared navigation helper.
	 */
	protected int navigateDefault(int pos, Bias b, Shape alloc, int direction,
			Bias[] biasRet) throws XmlException {
		
		return NavigationUtil.getNextVisualPosition(this, pos, b, alloc, direction, biasRet);
	}
}
