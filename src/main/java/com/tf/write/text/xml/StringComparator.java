package com.tf.write.text.xml;

import java.util.Comparator;

class StringComparator implements Comparator {
    /**
     * Compares two objects; p1 is less than p2, p1 is equal to p2, or p1 is
     * greater than p2, respectively, depending on whether the method returns
     * a value less than, equal to, or greater than zero.
     */
    public int compare(Object p1, Object p2) {
        // If either argument is null the result is always -1, so doCompare(x, null) and
        // doCompare(null, x) both return -1, which breaks the symmetry a comparator needs.
        if ((p1 != null) && (p2 != null)) {
            String s1 = p1.toString();
            String s2 = p2.toString();
            return(s1.compareTo(s2));
        }
        else return(-1);
    }
}
