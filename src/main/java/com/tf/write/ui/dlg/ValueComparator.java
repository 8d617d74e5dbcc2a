/*
 * Orders list entries by ascending getType value alone; entries of equal type compare as equal.
 */
package com.tf.write.ui.dlg;

import java.util.Comparator;

class ValueComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		ListEntry entry1 = (ListEntry) o1;
		ListEntry entry2 = (ListEntry) o2;
		if (entry1.getType() > entry2.getType()) {
			return 1;
		} else if (entry1.getType() == entry2.getType()) {
			return 0;
		}

		return -1;
	}
}
