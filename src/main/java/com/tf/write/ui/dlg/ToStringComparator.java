/*
 * Orders ListEntry objects by their toString text, using case-sensitive String.compareTo.
 */
package com.tf.write.ui.dlg;

import java.util.Comparator;

class ToStringComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        // Any other type throws ClassCastException.
        ListEntry e1 = (ListEntry)o1;
        ListEntry e2 = (ListEntry)o2;
        return e1.toString().compareTo(e2.toString());
    }
}
