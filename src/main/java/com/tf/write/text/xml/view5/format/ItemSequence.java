package com.tf.write.text.xml.view5.format;

import java.util.ArrayList;

/**
 * AxisMeasure 아이템들의 시퀀스이다.
 * 크기가 넘치면 테일 아이템들을 parent 시퀀스의 앞쪽으로 넘긴다.
 *
 */
class ItemSequence {

    /** A list of AxisMeasures */
    protected ArrayList items = null;

    /** The parent sequence */
    protected ItemSequence parent = null;

    /**
     * Space passed to every item's measure; measured sizes depend on it.
     */
    protected int fitLimit = 0;

    /**
     * A constructor
     * @param items an ArrayList of AxisMeasures, may be null
     * @param parent the parent, may be null
     * @param fitLimit the content span available for this item chain
     */
    ItemSequence(ArrayList items, ItemSequence parent, int fitLimit) {
        this.items = items;
        this.parent = parent;
        this.fitLimit = fitLimit;
    }

    /**
     * Container의 크기를 얻는다.
     * <p>
     * 각각의 inner object 는 자신의 fitLimit을 전달받아감.
     */
    protected int getTotalWidth() {
    	int totalSize = 0;
        for (int i=0; i<items.size(); i++) {
            AxisMeasure item = (AxisMeasure)items.get(i);
            // Items are measured again on every call, with no caching.
            totalSize += item.measure(fitLimit);
        }
        return totalSize;
    }

    /**
     * 이 메소드는 테일 엘리먼트가 사라질 수 있는지 어떤지를 판단한다.
     *
     * @return <code>true</code> 테일 아이템이 드롭될수 있다면
     */
    boolean canDropLast() {
        int size = items.size();

        // A single item is never dropped, so the sequence always keeps at least one.
        if (size < 2)
            return false;

        int prevTotal = getTotalWidth();
    	// Space left for the parent when the last item is removed.
    	int remnantSize = prevTotal - ((AxisMeasure)items.get(size -1)).measure(fitLimit);
        boolean dropped = tryPopItems(1, remnantSize);
        return dropped;
    }

    /**
     * 크기의 합이 target에 도달하는 테일 아이템들의 카운트를 얻는다.
     *
     * @returns 테일의 카운트
     */
    private int countTailItems(int target) {
        int tailSize = 0;
        int i = items.size() -1;

        if (i == -1)
            return 0;
        for (; i >= 0; i--) {
            AxisMeasure item = (AxisMeasure)items.get(i);
            tailSize += item.measure(fitLimit);
            // Stops at the first suffix whose size reaches the target; if no suffix does, i
            // reaches -1 and every item is counted.
            if (target <= tailSize)
                break;
        }
        return items.size() - Math.max(i, 0);
    }

    /**
     * 주어진 카운터의 아이템을 리스트의 파스트 아이템을 remove한다.
     */
    private void removeFirst(int count) {
        for (int i=0; i<count; i++)
            items.remove(0);
    }

    /**
     * 리스트의 마지막에서 부터 카운트만큼 remove한다.
     */
    private void removeLast(int count) {
        for (int i=0; i<count; i++)
            items.remove(items.size()-1);
    }

    /**
     * Attempts to add a new item.
     * <p>
     * If the item does not fit and a parent has been defined, tail
     * items are moved to the parent to make room.
     *
     * @param item the item to add first
     * @param span the width allowed for the added item
     * @return true if successful
     */
    protected boolean addAtStart(AxisMeasure item, int span) {
        int itemSpan = item.measure(fitLimit);
        int total = getTotalWidth() + itemSpan;

        if (total > span) {
            if (parent == null)
                return false;

            int unsatisfiedSpan = total - span;
            int popCount = countTailItems(unsatisfiedSpan);
        	// Tail items spill to the front of the parent to make room; the new item is added only
        	// if that move succeeds.
        	boolean success = tryPopItems(popCount, span);
        	if (success) {
        	    items.add(0, item);
        		return true;
        	}
            return false;
        } else {
        	items.add(0, item);
    	    return true;
        }
    }

    /**
     * 주어진 컨테이너에서 마지막부터 카운트수만큼 pop 한다
     * <p>
     * If the popped items does not fit in the parent the items will
     * be restored to this container.
     *
     * @param popCount the count of items that should be popped
     * @param span the width allowed for the added items
     * @return true if successful
     */
    protected boolean tryPopItems(int popCount, int span) {
    	if (popCount == 0)
    		return true;

    	if (parent == null)
    	    return false;

        boolean success = true;
        for (int i=0; i<popCount; i++) {
            // Tails are taken from last to first, and each is put at the parent's start, so the
            // parent keeps their original order.
            AxisMeasure tail = (AxisMeasure)items.get(items.size() -i -1);
            success = parent.addAtStart(tail, span);
            if (!success) {
                // On failure, the items already moved are taken back off the parent. They are
                // still in this list because removeLast has not run yet.
                parent.removeFirst(i);
                break;
            }
        }
        if (success)
            removeLast(popCount);

        return success;
    }

    /**
     * container의 테일 아이템의 크기를 얻는다.
     */
    protected int getTailExtent() {
    	int size = items.size();
        if (size == 0)
            return 0;
    	// Uses getSize, not measure(fitLimit), so this value can differ from the sizes summed
    	// elsewhere.
    	return ((AxisMeasure)items.get(size -1)).getSize();
    }
    
}
