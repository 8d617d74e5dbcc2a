package com.tf.write.text.xml.view5.format;

import com.tf.write.debug.Debug;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.SavedStackLayout;

import java.util.ArrayList;

/**
 * A SegmentBuffer is used to accumulate several layout objects
 * (LineLayout), together with list information (Elements).
 *
 * 주어진 LineLayout 을 빌트를 위한 아이템의 리스트를 만들고 주어진 forced partial flush의 존재 여부를 따라 flush유무를 결정하는것을 책임진다.
 * 
 */
class SegmentBuffer {
	
    private SavedStackLayout layout = null;			//the layout container
    private ArrayList items = null;					//list of line layouts
    private int itemWidth = 0;						//total height of the layout items
    private int baseWidth;							//base width
    private ArrayList elements = null;              //list of elements that should be laid out
    private int level = -1;							//item level
    private boolean forced = false;					//denotes a 'forced partial flush'
    private boolean deferring = false;				//elements are being deferred to the next page

    /**
     * Constructs a SegmentBuffer with
     * @param layout the layout container
     * @param forced indicates that a forced partial flush is required
     */
    SegmentBuffer(SavedStackLayout layout, boolean forced) {
        this.layout = layout;
        this.forced = forced;
        // Default base width, used only when the container has no children.
        baseWidth = 255;
        if (Debug.ENABLED) Debug.assertTrue(layout != null);
        if (layout.getChildCount() > 0)
        	baseWidth = layout.getHeight();
    }

    /**
     * Returns true if a forced partial flush is pending or the buffer
     * contains items that should be flushed.
     */
    public boolean needsFlush() {
        return forced || hasDeferred();
    }

    public void setDeferring(boolean deferring) {
        this.deferring = deferring;
    }

    public boolean isDeferring() {
        return deferring;
    }

    /**
     * Returns true if the buffer contains any element.
     */
    public boolean hasDeferred() {
        return elements != null && elements.size() > 0;
    }

    /**
     * Adds an element that should be laid out.
     */
    public void deferElement(Element elem) {
    	if (elements == null)
    		elements = new ArrayList(5);
    	
    	elements.add(elem);
    }

    /**
     * Returns an array of the elements that should be laid out,
     * or null if no elements exist.
     */
    public Element[] getDeferredElements() {
    	if (!hasDeferred())
    		return null;
    	
    	Element[] elementArray = new Element[elements.size()];
    	elements.toArray(elementArray);
    	return elementArray;
    }
    
    /**
     * Sets the level.
     * @param level the level
     */
    public void setDeferredOffset(int level) {
        this.level = level;
    }

    /**
     * Returns the level, or -1 if not set.
     */
    public int getDeferredOffset() {
        return level;
    }

    /**
     * Adds a LineLayout to the list of items
     * @param layoutItem the LineLayout
     */
    public void addLine(LineLayout layoutItem) {
        if (items == null)
            items = new ArrayList(10);

        items.add(layoutItem);
        
        // Despite the name, item heights are summed; getHeight adds this sum to baseWidth.
        itemWidth += layoutItem.getHeight();
    }

    /**
     * Removes the last layout item.
     */
    public void removeLastLine() {
    	if (hasLines()) {
    	    LineLayout layoutItem = (LineLayout)items.remove(items.size() - 1);
        	// Keeps itemWidth equal to the sum of the heights of the remaining items.
        	itemWidth -= layoutItem.getHeight();
    	}
    }
    
    /**
     * Clears all layout items.
     */
    public void clearItems() {
    	// Items are dropped, not flushed; elements and the forced flag stay unchanged.
    	items = null;
    	itemWidth = 0;
    }
    
    /**
     * Returns true if the buffer contains any layout items.
     */
    public boolean hasLines() {
        return items != null && items.size() > 0;
    }

    /**
     * Returns the total width of the SegmentBuffer.
     *
     */
    public int getHeight() {
        if (hasLines())
            return baseWidth + itemWidth;

        // With no buffered items, the container's own height is reported instead of baseWidth.
        return layout.getHeight();
    }

    /**
     * Flushes all items to the original layout container
     * @param updateSize if the original size should be saved first
     */
    public void flush(boolean updateSize) {
        // Flushing does not clear the buffer, so a second call would append the same items again.
        if (items == null)
        	return;
        
        if (updateSize)
            layout.saveSize();
        
        for (int i=0; i<items.size(); i++)
            layout.appendChild((LineLayout)items.get(i));
    }

}
