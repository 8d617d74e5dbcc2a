/*
 * Draws an empty block of fixed width and height with a drop shadow, and takes no part in text
 * positions. Every offset and position query answers 0 or Integer.MIN_VALUE, and layout, caret and
 * hit queries answer null. getExtent reports the width for mode 0 and the height for any other
 * mode. The constructor passes null for both superclass arguments, so the view rests only on its
 * own size.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.XmlException;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * 주어진 크기의 빈 영역을 그림자와 함께 그린다.
 * 
 * 
 */
public class GapView extends ChildView {
	private int width = 0;
	private int height = 0;
	
	public GapView(int width, int height) {
        super(null, null);
        this.width = width;
		this.height = height;
    }
	
	public int getStartPosition() {
		return 0;
	}
	
	public int getEndPosition() {
		return 0;
	}
	
	public int getSize(int count) {
		return 0;
	}
	
	/**
	 * The shadow is filled first in the border color, shifted right and down by 45 divided by the
	 * painter's scale. The white block is then filled at the allocation origin over it, so only a
	 * strip of shadow stays visible along the right and bottom edges. With scale 1, a 200x300 gap
	 * at (100,100) has its shadow at (145,145), leaving a 45-pixel strip. Swapping the two fills
	 * would cover the block with its shadow.
	 */
	public void paint(Painter g, Shape s) {
    	Rectangle rect = (s instanceof Rectangle) ? (Rectangle)s : s.getBounds();
    	
    	g.setColor(PageView3.BORDER_COLOR);
    	
    	int topX = (int)(rect.x + 45 / g.getScale());
    	int topY = (int)(rect.y + 45 / g.getScale());
    	
    	g.fillRect(topX, topY, width, height);
    	
    	g.setColor(Color.white);
    	topX = rect.x;
    	topY = rect.y;
    	
    	g.fillRect(topX, topY, width, height);
    }
	
	public int getPreviousOffset(int positon, Rectangle alloc, Bias b, int[] currX,int m) {
		return 0;
	}
	
	public int getNextOffset(int positon, Rectangle alloc, Bias b, int[] currX,int m){
		return 0;
	}
	
	public int getStartOffsetAt(int position, Rectangle alloc, Bias b, int[] currX,int m) {
		return 0;
	}

	public int getEndOffsetAt(int position, Rectangle alloc, Bias b, int[] currX,int m) {
		return 0;
	}
		
	/**
	 * Integer.MIN_VALUE is what this view answers when a caret move has no position to reach,
	 * unlike the 0 given by the offset queries above.
	 */
	public int moveOffsetBack(int position, Bias b, int[] currX,int m){
		return Integer.MIN_VALUE;
	}

	public int moveOffsetForward(int position, Bias b, int[] currX,int m){		
		return Integer.MIN_VALUE;
	}
	
	public int getStartPositionAt(int position, int[] currX, int m){
		return getStartPosition();
	}
	
	public int getEndPositionAt(int position, int[] currX, int m){
		return getEndPosition();
	}
	
	public LayoutSettings computeLayoutPosition(int direction, int alongAxis, int space, LayoutSettings pos) {
		// GapView는 레이아웃 없으니 null 리턴한다.
		return null;
	}
	
	public Shape modelToView(int pos, Shape a, Bias b, boolean isTraveling) throws XmlException {
		return null;
	}
	
	public int viewToModel(float x, float y, Shape a, Bias[] biasReturn, int rep) {
		return 0;
	}
	
	protected ElementRun getHitView(float x, float y, Shape a, Bias[] rng) {
		return null;
	}
	
	protected int getHitOffset(float x, float y, Shape a) {
		return 0;
	}
	
	protected ElementRun findHitRun(float x, float y, Shape a, Bias[] rng) {
		return null;
	}
	
	/**
	 * Mode 0 gives the width; every other mode, not just 1, gives the height.
	 */
	public int getExtent(int mode) {
		int n = 0;
        
    	if(mode == 0){
			n = width;
    	} else {
    		n= height;
    	}
    	
        return n;
    }

    /**
     * Every hit resolves to getStartOffset, which here is always 0.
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

    // A gap holds no position: no offset, no caret place, no hit.

    public int getStartOffset() {
        return 0;
    }

    public int getEndOffset() {
        return 0;
    }

    public int getOffsetAt(int index) {
        return 0;
    }

    public int getPreviousPosition(int position, Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getNextPosition(int position, Bias b, int[] ret, int dir) {
        return Integer.MIN_VALUE;
    }

    public int getPreviousIndex(int offset, int[] indexes, int start) {
        return Integer.MIN_VALUE;
    }

    public int getNextIndex(int offset, int[] indexes, int end) {
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the given settings unchanged, adding no position of its own.
     */
    public LayoutSettings fillPosition(int index, int lead, int trail, LayoutSettings settings) {
        return settings;
    }

    public Shape getShape(int pos, Shape bounds, Bias bias, boolean isLTR) {
        return null;
    }

    public int hitTest(float x, float y, Shape alloc, Bias[] biasRet, int startOffset) {
        return Integer.MIN_VALUE;
    }
}
