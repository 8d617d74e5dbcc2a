/*
 * Measures and positions a tab run whose characters come from the parent's string layout, indexed
 * relative to the view's start position. charAdvance adds helper spacing to each glyph width, and
 * getEndPosition derives the run's end from the text length. The caret is placed only at the tab's
 * start. A click is snapped outward by comparing its x with the tab's midpoint, then walking the
 * document's elements backward for a field flag of kind 0 or forward for kind 2.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.layout.StringLineBlockLayout;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * 탭이 화면에 보여질 때의 처리를 담당한다.
 * 
 *
 */
public class TabItem extends TextRunView2 {
	/**
	 * Text is taken from the parent's StringLineBlockLayout, so charAt indexes it relative to this view's
	 * start position.
	 */
	private String text = null;

	/**
	 * Constructs a TabItem.
	 * 
	 * @param parent
	 *          the parent view
	 * @param elem
	 *          the element
	 */
	public TabItem(ViewContext parent, Element elem) {
		super(parent, elem);
		
		// Assumes the parent's layout is a StringLineBlockLayout; any other layout makes this cast throw.
		text =((StringLineBlockLayout) parent.getLayout()).getText();
	}

	protected float charAdvance(int pos) {
		char ch = charAt(pos);

		float ret = FontMetricsUtil.getCharWidth(fontMetrics, ch);

		// Both the ASCII space and the ideographic space U+3000 also get the helper's space width;
		// e.g. glyph 5, space 3 and extra 1 give 9, while any other character gets 5 + 1 = 6.
		if(ch == ' ' || ch == '　'){
			ret = ret + helper.getSpaceWidth(pos) + helper.getExtraWidth(pos);
		} else {
			// 자간의 경우만 더해준다.
			ret += helper.getExtraWidth(pos);
		}

		return ret;
	}

	protected char charAt(int pos) {
		int index = pos - getStartPosition();
		return text.charAt(index);
	}

	protected float getLeadingSpace(int pos) {
		return 0;
	}
	
	public Shape getCursorShape(int pos, Rectangle a, Bias b, boolean isTraveling) throws XmlException {
    	// Positions past the start have no caret inside the tab, so null is returned.
    	if(pos > this.getStartPosition()) {
    		return null;
    	}
    	
    	float xOffset = helper.getXOffset(super.getStartPosition());
    	
    	final int fontHeight = FontMetricsUtil.getAscent(fontMetrics)+ FontMetricsUtil.getDescent(fontMetrics);
    	
    	Rectangle rect = new Rectangle();
    	rect.setBounds(a);
    	rect.x = (int)xOffset;
    	rect.width = 0;
		// The caret box starts at the baseline less the ascent and spans ascent plus descent,
		// matching the glyph height, with a width of 0.
		rect.y = rect.y + getAscentY() - FontMetricsUtil.getAscent(fontMetrics);
    	rect.height = fontHeight;
    	
    	return rect;
	}
	
	public int findOffset(float x1, float y1, Rectangle r, Bias[] biasReturn) {
	    // Compares x with the tab's midpoint. With an x offset of 100 and a width of 40 the
	    // midpoint is 120, so x=110 snaps backward and x=130 snaps forward.
	    float allwidth = helper.getXOffset(getStartPosition());
	    allwidth += getWidth()/2;
	    
	    if(allwidth > x1) {
	    	return findPreviousStartOffset();
	    } 
	    
	    return findNextEndOffset();
	}
	
	@Override
	public int getEndPosition() {
		int start = super.getStartPosition();
		int end = start + text.length();
		
		return end;
	}
	
	@Override
	public String getText() {
		return "A";
	}
	
	public int findPreviousStartOffset() {
		XMLDocument doc = (XMLDocument)element.getDocument();
		// Walks backward one element at a time, stepping to just before each element's start. It
		// falls back to the view's start if no element with field kind 0 is found before offset 0.
		int pos = element.getStartOffset() - 1;
		while(pos >= 0) {
			Element elem = doc.getElementAt(pos);
			FieldInfo2 fi = ElementUtil.getElementFlag(elem.getAttributes());
			if (fi != null) {
				if (fi.getKind() == 0) {
					return elem.getStartOffset();
				}
			}
			pos = elem.getStartOffset() - 1;
		}
		
		return getStartPosition();
	}
	
	public int findNextEndOffset() {
		XMLDocument doc = (XMLDocument)element.getDocument();
		// Mirrors the backward walk, stepping to each element's end until the document length, and
		// falls back to this element's end.
		int pos = element.getEndOffset();
		while(pos < doc.getLength()) {
			Element elem = doc.getElementAt(pos);
			FieldInfo2 fi = ElementUtil.getElementFlag(elem.getAttributes());
			if (fi != null) {
				if(fi.getKind() == 2) {
					return elem.getEndOffset();
				}
			}
			pos = elem.getEndOffset();
		}
		
		return element.getEndOffset();
	}
}
