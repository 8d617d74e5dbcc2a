/*
 * Orders any two objects by comparing their toString() texts, so objects of mixed types can share
 * one sort.
 */
package com.tf.write.field;

import java.util.Comparator;

class ToStringComparator implements Comparator {

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object value1, Object value2) {

        String s1 = value1.toString();
        String s2 = value2.toString();
        
        return s1.compareTo(s2);
    }

}
