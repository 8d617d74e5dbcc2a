package com.tf.write.util;

/**
 * Super class for DBNUM1 numbering style
 *
 */
public abstract class DbNum1Numbering  extends NumericFormat {

    public static final int MIN_INDEX = 0;

    public static final int MAX_INDEX = Integer.MAX_VALUE;

    /**
     * Subclasses supply format; all of them share this name and the 0..Integer.MAX_VALUE range.
     */
    public String getName() {
        return "DBNUM1";
    }
}
