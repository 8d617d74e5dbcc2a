package com.tf.write.util;

import com.tf.io.XFile;

import java.util.Comparator;

/**
 * This class has compare method XFile's value and return the result.
 * It will use this method for sorting XFile. 
 * 
 * 
 */
class XFileComparator implements Comparator {

    /**
     * Compare value.
     * @param obj1 Object. Compare with obj2.
     * @param obj2 Object. Compare with obj1.
     * @return lower : 1, equal : 0, higher : -1
     */
    public int compare(Object obj1, Object obj2) {
        XFile xfile1 = (XFile) obj1;
        XFile xfile2 = (XFile) obj2;
        // The order is reversed, newest first. lastModified is called again for the equality test,
        // so a file that changes between the calls can give an inconsistent result.
        if (xfile1.lastModified() < xfile2.lastModified()) {
            return 1;
        } else {
            if (xfile1.lastModified() == xfile2.lastModified()) {
                return 0;
            }
        }
        return -1;
    }
}
