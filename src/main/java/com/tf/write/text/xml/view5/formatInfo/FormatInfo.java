/*
 * Base node of a tree of format records that mirrors the element tree. Each node holds its element
 * and its parent. As a leaf it has no children, finds nothing and returns -1. Child changes go
 * through replaceChildren, which does nothing here and is overridden by containers. An edit event
 * first swaps children to match the event's element range, then is forwarded to the children the
 * edit overlaps. createFormatInfo picks the record class for each element type.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.event.ElementRange;
import com.tf.write.text.xml.view5.utils.ElementUtils;

public class FormatInfo 
{
    Element element;
    FormatInfo parent;

    /**
     * Shared line record with no element.
     */
    public final static LineFormatInfo EMPTY_LINE_INFO = new LineFormatInfo(null);
    /**
     * Integer.MIN_VALUE, the same value that container character and word searches return when
     * nothing is found.
     */
    protected final static int UNSET_VALUE = Integer.MIN_VALUE;

    /**
     * Copies only the element and parent references; children are not copied.
     */
    protected void copyFrom(FormatInfo fi) {
        this.element = fi.element;
        this.parent = fi.parent;
    }

    public FormatInfo(Element element) {
    	this.element = element;
    }
    
    public LineFormatInfo getLineFormatInfo(int offset) {
        return null;
    }
    
    /**
     * Needs a parent unless a subclass overrides it, as the box and limited containers do;
     * otherwise the lookup climbs the tree until one answers.
     */
    public float getSpacing() {
        return parent.getSpacing();
    }

    public int getStartOffset(){
        return element.getStartOffset();
    }

    public int getEndOffset(){
        return element.getEndOffset();
    }

    public Element getElement() {
        return element;
    }

    public FormatInfo getParent() {
        return parent;
    }

    /**
     * On detach (null), children whose parent is this are detached first, which recurses down the
     * subtree. Attaching changes no children here.
     */
    public void setParent(FormatInfo parent) {
        if (parent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChild(i).getParent() == this) {
                    getChild(i).setParent((FormatInfo)null);
                }
            }
        }
        this.parent = parent;        
    }

    public int getChildCount() {
        return 0;
    }

    public FormatInfo getChild(int i) {
        return null;
    }

    public void removeAllChildren() {
        replaceChildren(0, getChildCount(), null);
    }

    /**
     * Removes exactly one child at index i.
     */
    public void removeChild(int i) {
        replaceChildren(i, 1, null);
    }

    /**
     * Inserts before index i with nothing removed, so the child at i and those after it shift up
     * by one.
     */
    public void setChild(int i, FormatInfo child) {
        replaceChildren(i, 0, new FormatInfo[] { child });
    }

    public void addChild(FormatInfo child) {
        replaceChildren(getChildCount(), 0, new FormatInfo[] { child });
    }

    public void replaceChildren(int i, int removeCount, FormatInfo[] newChildren) {
    }

    /**
     * Returns a child index for the offset, or -1 when the offset falls outside this node.
     */
    public int findOffset(int offset, Bias bias)
    {
        return -1;
    }
    
    /**
     * Only nodes with children react. The event's range for this element is applied first. If
     * applying reports failure, the range is dropped so no new children are skipped during
     * propagation. onEventPropagated runs after the children.
     */
    public void dispatchForwardEvent(ChangeEvent2 e){
        if (getChildCount() > 0 ) {
            ElementRange range = e.getRange(getElement());
            if (range != null && !applyChildRange(range, e)) {
                range = null;
            }
            propagateEvent(range, e);
            onEventPropagated(range, e);
        }
        
    }
    
    public void dispatchBackwardEvent(ChangeEvent2 e){
        if (getChildCount() > 0 ) {
            ElementRange range = e.getRange(getElement());
            if (range != null && !applyChildRange(range, e)) {
                range = null;
            }
            propagateEvent(range, e);
            onEventPropagated(range, e);
        }
        
    }

    public void dispatchEvent(ChangeEvent2 e) {
        if (getChildCount() > 0 ) {
            ElementRange range = e.getRange(getElement());
            if (range != null && !applyChildRange(range, e)) {
                range = null;
            }
            propagateEvent(range, e);
            onEventPropagated(range, e);
        }
    }
    
    /**
     * Picks the child span the edit touches and forwards the event to each child in it, skipping
     * children just created from the range.
     */
    protected void propagateEvent(ElementRange range, ChangeEvent2 e) {
        getElement();
        int offset = e.getOffset();
        int startIndex = findOffset(offset, Bias.FORWARD);
        
        // A backward edit at or past this node's end is sent to the last child.
        if (startIndex == -1 && e.getType() == EditEventType.BACKWARD && offset >= getEndOffset()) {
            startIndex = getChildCount() - 1;
        }
        
        int endIndex = startIndex;
        FormatInfo startChild = (startIndex >= 0) ? getChild(startIndex) : null;
        // An edit starting exactly at a child's start also reaches the child before it. For
        // example, with children [0,10) and [10,20) and offset 10, startIndex drops from 1 to 0.
        if (startChild != null && startChild.getStartOffset() == offset && offset > 0) {
            startIndex = Math.max(startIndex - 1, 0);
        }

        // Backward edits stop at the start child. Other edits reach the child that holds offset +
        // length, or the last child when that end is past every child.
        if (e.getType() != EditEventType.BACKWARD) {
            endIndex = findOffset(offset + e.getLength(), Bias.FORWARD);
            if (endIndex < 0) {
                endIndex = getChildCount() - 1;
            }
        }
    
        // children freshly created from the range's new elements are skipped
        int changeRangeStartIndex = endIndex + 1;
        int changeRangeEndIndex = changeRangeStartIndex;
        
        Element[] rangeNewElements = (range != null ? range.getNewElements() : null);
        // With new elements, the skipped indices run from the range start for as many elements as
        // it added. For example, start 2 with 3 elements skips 2 to 4. Otherwise the skip window
        // sits past endIndex and skips nothing.
        if (rangeNewElements != null && rangeNewElements.length > 0) {
            changeRangeStartIndex = range.getStartIndex();
            changeRangeEndIndex = changeRangeStartIndex + rangeNewElements.length - 1;
        }
        // Math.max starts at child 0 when the start offset was not found.
        for (int i = Math.max(startIndex, 0); i <= endIndex; i++) {
            if (i < changeRangeStartIndex || i > changeRangeEndIndex) {
                FormatInfo child = getChild(i);
                if (child != null) {
                    dispatchToChild(child, e);
                }
            }
        }
    }

    protected void dispatchToChild(FormatInfo child, ChangeEvent2 e) {
        EditEventType eType = e.getType();
        if (eType == EditEventType.FORWARD) {
            child.dispatchForwardEvent(e);
        } else if (eType == EditEventType.BACKWARD) {
            child.dispatchBackwardEvent(e);
        } else {
            child.dispatchEvent(e);
        }
    }
    
    protected void onEventPropagated(ElementRange range, ChangeEvent2 e) {
        
    }

    /**
     * Builds one record per new element and replaces as many children as the range removed,
     * starting at the range's start index. It always reports success.
     */
    protected boolean applyChildRange(ElementRange range, ChangeEvent2 e) {
        Element[] removed = range.getOldElements();
        Element[] newElements = range.getNewElements();
        FormatInfo[] newChildren = null;
        if (newElements != null) {
            newChildren = new FormatInfo[newElements.length];
            for (int i = 0; i < newElements.length; i++) {
            	newChildren[i] = createFormatInfo(newElements[i]);
            }
        }
        int replaceCount = 0;
        int replaceIndex = range.getStartIndex();
        if (removed != null) {
            replaceCount = removed.length;
        }
        replaceChildren(replaceIndex, replaceCount, newChildren);
        return true;
    }

    /**
     * Tests run in order and the first match wins, so TYPE_ELEMENT_CONTAINER takes precedence over
     * SECTION and the rest. A null element, or a type with no match, yields null; the latter also
     * asserts when debugging is on.
     */
    protected static FormatInfo createFormatInfo(Element newChild) {
        FormatInfo fi = null;
        if (newChild == null) {
            return null;
        }
        if (ElementUtils.isType(newChild, ElementUtils.TYPE_ELEMENT_CONTAINER)) {
        	fi = new ElementFormatInfoContainer(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.SECTION)) {
            fi = new FrameFormatInfo(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.TYPE_CONTAINER)) {
            fi = new FormatInfoContainer(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.PARAGRAPH)) {
            fi = new TypedChildFormatInfo(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.DRAWING)) {
            fi = new BoxFormatInfoContainer(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.GROUP_TYPE)) {
            fi = new BoxFormatInfoContainer(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.TABLE)) {
            fi = new ChildrenFormatInfo(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.TABLE_ROW)) {
        	fi = new FormatInfoContainer(newChild);
        } else if (ElementUtils.isType(newChild, ElementUtils.CELL)) {
        	// Cells report a spacing of 2000 through LimitedFormatInfoContainer.getSpacing.
        	fi = new LimitedFormatInfoContainer(newChild, 2000);
        } else if (ElementUtils.isType(newChild, ElementUtils.PARAGRAPH)) {
            fi = new FormatInfo(newChild);
    	} else if (ElementUtils.isType(newChild, ElementUtils.PARAGRAPH_BORDER_GROUP)) {
        	fi = new FormatInfo(newChild);
    	} else if (ElementUtils.isType(newChild, ElementUtils.TYPE_CONTAINER_ALT2)) {
        	fi = new FormatInfoContainer(newChild);
        } else {
            if (DebugFlags.DEBUG_ENABLED){
                System.out.println("elem : " + newChild);
                DebugFlags.assertCondition(false);
            }
        }
        return fi;
    }
    
    /**
     * A leaf never holds the element. It writes 0 as its size, so a parent's running offset is
     * unchanged.
     */
    public int findElementOffset(Element element, int childIndexOffset[]) {
        childIndexOffset[0] = 0;
        return -1;
    }

    /**
     * As findElementOffset, for the end offset: not found, size 0.
     */
    public int findElementEndOffset(Element element, int[] childIndexOffsetArr) {
        childIndexOffsetArr[0] = 0;
        return -1;
    }

    public Element[] getChildElements(Element startElement) {
        return null;
    }

    public int nextCharOffset(int offset) {
        return -1;
    }
    
    public int prevCharOffset(int offset) {
        return -1;
    }
    
    public int nextWordOffset(int offset) {
        return -1;
    }
    
    public int prevWordOffset(int offset) {
        return -1;
    }
    
    /**
     * Leaf defaults: not breakable, not floating and not kept together.
     */
    public boolean isBreakable() {
        return false;
    }
    
    public boolean isFloating() {
        return false;
    }
    
    public boolean isKeepTogether() {
        return false;
    }
}
