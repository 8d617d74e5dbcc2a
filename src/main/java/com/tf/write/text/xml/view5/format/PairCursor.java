package com.tf.write.text.xml.view5.format;

import com.tf.write.debug.Debug;

import java.util.ArrayList;

/**
 * 주어진 두개의 아이템 셋의 인덱스 페어 배열로 부터 하나의 인덱스를 커서 형태로 생성하고 조작한다.
 * 
 */
class PairCursor {

    /**
     * 주어진 두개의 아이템 셋의 인덱스 포인트 리스트를 가지고 있는 리스트
     */
    private ArrayList offsets = null;
    
    private int index = 0; 
	
	/**
	 * Constructs a PairCursor
	 * @param offsetArray a list of pairs
	 */
	public PairCursor(int[] offsetArray) {
        // The array holds flat pairs (start0, end0, start1, end1, ...), so its length must be
        // even.
        if (Debug.ENABLED) Debug.assertTrue(offsetArray != null && offsetArray.length % 2 == 0);

        offsets = new ArrayList(offsetArray.length/2);
        // An odd trailing element would be silently ignored when debug checks are off.
        for (int i=0; i<offsetArray.length/2; i++)
        	offsets.add(new IntPair(offsetArray[2*i], offsetArray[2*i+1]));
	}
	
	/**
	 * Initializes the pair cursor to start traversing from the first pair.
	 */
	public void reset() {
		index = 0;
	}
	
	/**
	 * Returns the start point of the current pair.
	 */
	public int currentStart() {
		// After exhaustion, or with no pairs at all, this throws IndexOutOfBoundsException; check
		// isExhausted first.
		return ((IntPair)offsets.get(index)).start;
	}
	
	/**
	 * Returns the end point of the current pair.
	 */
	public int currentEnd() {
	    return ((IntPair)offsets.get(index)).end;
	}
	
    /**
     * Advances to the next pair.
     * @return true if advance successful.
     */
	public boolean advance() {
		index++;
		// index still moves past the last pair, so isExhausted becomes true.
		return index < offsets.size();
	}
	
    /**
     * Returns true if all pairs have been traversed.
     */
	public boolean isExhausted() {
	    return index >= offsets.size();
	}
}
