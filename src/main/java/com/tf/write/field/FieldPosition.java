package com.tf.write.field;

/**
 * 루트 필드(main field)의 시작과 끝 위치를 나타냅니다.
 */
public class FieldPosition {
	public int start;
	public int end;
	
	{
		// A value of -1 means the position has not been set.
		start = -1;
		end	  = -1;
	}
	
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {        
		return "Root Field Postion(start, end) : (" + start + ", " + end + ")";
	}
	
	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Equality compares start and end only. hashCode is not overridden to match.
		if (o instanceof FieldPosition) {
			FieldPosition p = (FieldPosition)o;
			
			return start == p.start && end == p.end;
		}
		return false;
	}
	
	/**
	 * 전달된 범위와 자신의 위치를 비교합니다.
	 * <br><br>
	 * 범위가 자신의 시작과 끝 사이에 있을 때만 <code>true</code>를 리턴합니다.
	 *
	 * @param aStart
	 * @param aEnd
	 * 
	 * @return 포함되면 <code>true</code>.
	 */
	public boolean contains(int aStart, int aEnd) {
		if (start <= aStart && end >= aEnd) {
			return true;
		}
		return false;
	}

}
