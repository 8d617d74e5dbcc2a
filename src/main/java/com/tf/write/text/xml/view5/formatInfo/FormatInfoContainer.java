/*
 * Format node that keeps its children in a growable array and builds them from its element's
 * children the first time it is attached to a parent. Because each new child is attached in turn,
 * attaching a root builds the whole subtree. replaceChildren is the single place where children
 * change; it keeps parent links and capacity in step. Lookups by offset use a binary search seeded
 * with the last hit, and the element, character and word searches ask the children in order.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;

public class FormatInfoContainer extends FormatInfo
{
    /**
     * Capacity can exceed childCount; slots at or past childCount are null.
     */
    private FormatInfo[] children;
    private int childCount;
	/**
	 * Shared zero-length array, so a null replacement list means a pure removal.
	 */
	private static FormatInfo[] EMPTY_CHILDREN = new FormatInfo[0];
	/**
	 * Index of the last child found by findChildIndex, tried first on the next lookup.
	 */
	private int lastIndex = 0;

    public FormatInfoContainer(Element element)
    {
        super(element);
        children = new FormatInfo[1];
        childCount = 0;
    }

	/**
	 * With no children the index is 0 and the slot is null, so the result is null.
	 */
	public LineFormatInfo getLineFormatInfo(int offset)
	{
        int index = findChildIndex(offset);
        if (children[index] == null) {
        	if (DebugFlags.DEBUG_ENABLED){
        		DebugFlags.assertConditionWithMessage(false, "[LogicalFormatInfoContainer : getLineFormatInfo()] 해당 element가 없다.");
        	}
        	return null;
        } else {
            if (index > -1) {
                return children[index].getLineFormatInfo(offset);
            }
        }
	    return null;
	}
	
    // binary search over the children, starting from the last found index
    private int findChildIndex(int position)
    {
        int lower = 0;
        int upper = childCount - 1;

        int mid = 0;
        int startOffset = getStartOffset();
        
        if (childCount == 0) {
            return 0;
        }
        if (position >= getEndOffset()) {
            return childCount - 1;
        }
        if (lastIndex >= lower && lastIndex <= upper){
        	FormatInfo fi = children[lastIndex]; 
            startOffset = fi.getStartOffset();
            int endOffset = fi.getEndOffset();
            if (position >= startOffset && position < endOffset){
            	return lastIndex;
            } else if (position < startOffset){
            	upper = lastIndex;
            } else {
            	lower = lastIndex;
            }
        }
        
        while (lower <= upper)
        {
            mid = lower + (upper - lower) / 2;
            FormatInfo fi = children[mid];
            startOffset = fi.getStartOffset();
            int endOffset = fi.getEndOffset();

            if (position >= startOffset && position < endOffset) {
            	lastIndex = mid;            	
                return mid;
            }
            
            if (position < startOffset) {
                upper = mid - 1;
            } else {
                lower = mid + 1;
            }
        }
        
        // No child covers the position, so this returns the insertion point next to the last
        // probed child and caches it.
        lastIndex = position < startOffset ? mid : mid + 1;
        return lastIndex;
    }

    /**
     * The local childCount is the element's count, not the field. All records go in with one
     * replaceChildren call at index 0, which also attaches each one.
     */
    protected void createChildren() {
        Element element = getElement();
        int childCount = element.getChildCount();
        if (childCount > 0) {
            FormatInfo [] children = new FormatInfo[childCount];
        	for (int i = 0; i < childCount; i++) {
        	    Element childElement = element.getChild(i);
                FormatInfo newChild = createFormatInfo(childElement);
                children[i] = newChild;
            }
            replaceChildren(0, 0, children);
        }
    }
    
    /**
     * Children are built only on the first attach while the list is empty; reattaching keeps the
     * existing children.
     */
    public void setParent(FormatInfo parent) {
        super.setParent(parent);
        if (parent != null && this.childCount == 0) {
            createChildren();
        }
    }

    public int getChildCount(){
    	return childCount;
    }
    
    public FormatInfo getChild(int i){
    	return children[i];
    }

    /**
     * Requires oldFirst + oldCount <= childCount. Removed children that this node owns are
     * detached. Example: count 4, capacity 4, replacing 1 child at index 1 with 2: posDelta 1, the
     * tail [2,4) moves to 3, and the array grows to max(8, 5) = 8 because the check uses >=.
     */
    public void replaceChildren(int oldFirst, int oldCount, FormatInfo[] newChildren)
    {

        if (newChildren == null) {
            newChildren = EMPTY_CHILDREN;
        }

        for (int i = oldFirst; i < oldFirst + oldCount; i++) {
            if (children[i].getParent() == this) {
                children[i].setParent((FormatInfo)null);
            }
            children[i] = null;
        }

        int posDelta = newChildren.length - oldCount;
        int oldLength = oldFirst + oldCount;
        int newLength = childCount - oldLength;
        int start = oldLength + posDelta;
        if (childCount + posDelta >= children.length) {
            FormatInfo newArray[] = new FormatInfo[Math.max(2*children.length, childCount + posDelta)];
            System.arraycopy(children, 0, newArray, 0, oldFirst);
            System.arraycopy(newChildren, 0, newArray, oldFirst, newChildren.length);
            System.arraycopy(children, oldLength, newArray, start, newLength);
            children = newArray;
        } else {
            // The tail must move before the new children are written; when posDelta > 0 the new
            // children land on the old tail's slots.
            System.arraycopy(children, oldLength, children, start, newLength);
            System.arraycopy(newChildren, 0, children, oldFirst, newChildren.length);
        }
        childCount += posDelta;

        // Attaching each new child may build that child's own subtree.
        for (int i = 0; i < newChildren.length; i++) {
            newChildren[i].setParent(this);
        }
    }
    
    /**
     * Callers use the result of the element's getChildStart as a child index.
     */
    protected int toElementOffset(int offset) {
        return getElement().getChildStart(offset);
    }

    /**
     * Backward bias looks at the character before the offset. For a range [10,20), offset 20 with
     * BACKWARD tests 19, which lies inside.
     */
    public int findOffset(int elementOffset, Bias bias) {
        if (bias == Bias.BACKWARD) {
            elementOffset--;
        }
        if (elementOffset >= getStartOffset() && elementOffset < getEndOffset()) {
            return toElementOffset(elementOffset);
        } else {
            return -1;
        }
    }

    /**
     * Adds up child sizes until a child holds the element. On a miss the total is written to the
     * out-parameter so an enclosing container can keep counting; on a hit it is left unchanged.
     */
    public int findElementOffset(Element element, int childIndexOffsetArr[] ) {
        int offset = 0;
        int[] tArr = {0};
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            int t = fi.findElementOffset(element, tArr);
            if (t > -1) {
                return offset + t;
            }
            offset += tArr[0];
        }
        childIndexOffsetArr[0] = offset;
        return -1;
    }
	
    public int findElementEndOffset(Element element, int[] childIndexOffsetArr) {
        int offset = 0;
        int[] tArr = {0};
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            int t = fi.findElementEndOffset(element, tArr);
            if (t > -1) {
                return offset + t;
            }
            offset += tArr[0];
        }
        childIndexOffsetArr[0] = offset;
        return -1;
    }
	
    /**
     * Starts at the child index for the offset and asks each later child until one returns
     * something other than Integer.MIN_VALUE. Integer.MIN_VALUE means not found.
     */
    public int nextCharOffset(int elementOffset) {
        int initialIndex = toElementOffset(elementOffset);
        if (initialIndex > -1) {
            for (int i = initialIndex; i < getChildCount(); i++) {
                FormatInfo fi = getChild(i);
                int t = fi.nextCharOffset(elementOffset);
                if (t != Integer.MIN_VALUE) {
                    return t;
                }
            }
        }
        return Integer.MIN_VALUE;
        
    }
    
    /**
     * Same as nextCharOffset, but walks from the offset's child back toward child 0.
     */
    public int prevCharOffset(int elementOffset) {
        int initialIndex = toElementOffset(elementOffset);
        if (initialIndex > -1) {
            for (int i = initialIndex; i >= 0; i--) {
                FormatInfo fi = getChild(i);
                int t = fi.prevCharOffset(elementOffset);
                if (t != Integer.MIN_VALUE) {
                    return t;
                }
            }
        }
        return Integer.MIN_VALUE;
    }
    
    /**
     * Forward word search with the same walk and sentinel as nextCharOffset.
     */
    public int nextWordOffset(int elementOffset) {
        int initialIndex = toElementOffset(elementOffset);
        if (initialIndex > -1) {
            for (int i = initialIndex; i < getChildCount(); i++) {
                FormatInfo fi = getChild(i);
                int t = fi.nextWordOffset(elementOffset);
                if (t != Integer.MIN_VALUE) {
                    return t;
                }
            }
        }
        return Integer.MIN_VALUE;
    }
    
    /**
     * Backward word search with the same walk and sentinel as prevCharOffset.
     */
    public int prevWordOffset(int elementOffset) {
        int initialIndex = toElementOffset(elementOffset);
        if (initialIndex > -1) {
            for (int i = initialIndex; i >= 0; i--) {
                FormatInfo fi = getChild(i);
                int t = fi.prevWordOffset(elementOffset);
                if (t != Integer.MIN_VALUE) {
                    return t;
                }
            }
        }
        return Integer.MIN_VALUE;
    }
    
    /**
     * True as soon as any child is breakable; false when there are no children.
     */
    public boolean isBreakable() {
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            if (fi.isBreakable()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True as soon as any child is floating; false when there are no children.
     */
    public boolean isFloating() {
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            if (fi.isFloating()) {
                return true;
            }
        }
        return false;
    }
}
