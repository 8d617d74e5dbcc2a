/*
 * Wraps a line block whose content ends in a break. The constructor takes the block's paragraph
 * child, then that paragraph's text-run child, and wraps it in a break item. The break item is
 * painted on top of the inherited content and anchors caret queries to its start position. Moving
 * back from the break start reports Integer.MIN_VALUE, and any MIN_VALUE from the inherited move
 * is turned into the break start, so moving back reaches the break.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineBlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.awt.Shape;

public class BreakContainerView extends ViewContext {
	
	LayoutItem breakItem = null;
	
	public BreakContainerView(Layout layout, ElementFormatInfo eFormatInfo) {
		super(layout, eFormatInfo);
		Element element = ((LineBlockLayout)layout).getElement();
		Element blockNode = ElementUtils.findChildElement(element, ElementUtils.PARAGRAPH);
		Element breakElem = ElementUtils.findChildElement(blockNode, ElementUtils.TEXT_RUN);
		breakItem = BreakView.create(this, breakElem);
	}
	
	@Override
	public void paint(Painter g, Shape allocation) {
		super.paint(g, allocation);
		
		if(breakItem != null) {
			Rectangle rect = (allocation instanceof Rectangle) ? (Rectangle)allocation : allocation.getBounds();
			breakItem.paint(g, rect);
		}
	}
	
	public Shape modelToView(int pos, Shape a, Bias b, boolean isTraveling) throws com.tf.write.text.xml.XmlException {
		// At the break's end with forward bias the caret sits after the block as a zero-width
		// rectangle at the allocation's right edge; e.g. bounds (10,0,50,20) give (60,0,0,20).
		if(pos == breakItem.getEndPosition() && b == Bias.FORWARD) {
			Rectangle rect = a.getBounds();
			rect.x = rect.x + rect.width;
			rect.width = 0;
			return rect;
		}
		
		return super.modelToView(pos, a, b, isTraveling);
	}
	
	@Override
	public int moveOffsetBack(int pos, Bias b, int[] currX, int width) {
		if(pos == breakItem.getStartPosition()) {
			return Integer.MIN_VALUE;
		}
		
		int off = super.moveOffsetBack(pos, b, currX, width);
		if(off == Integer.MIN_VALUE) {
			off = breakItem.getStartPosition();
		}
		
		return off;
	}
	
	@Override
	public int moveOffsetForward(int pos, Bias b, int[] currX, int width) {
		if(pos == breakItem.getStartPosition()) {
			// Calls the inherited getEndPositionAt directly, because this class's override would
			// only return the break start again.
			return super.getEndPositionAt(-1, currX, width);
		}
		return super.moveOffsetForward(pos, b, currX, width);
	}
	
	@Override
	public int getEndPositionAt(int position, int[] currX, int width) {
		return breakItem.getStartPosition();
	}
	
	public int getBiasedPositionAt(int position, Bias[] bias, boolean boundary) {
		// Every position maps to the break start, with the bias forced backward.
		bias[0] = Bias.BACKWARD;
		return breakItem.getStartPosition();
	}
}
