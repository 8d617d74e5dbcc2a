/*
 * Full-width decimal numbering that differs from its parent only in the name it reports.
 */
package com.tf.write.util;

/**
 * <code>DecimalFullWidth2Numbering</code> is for DecimalFullWidth2.
 *
 */
public final class DecimalFullWidth2Numbering extends DecimalFullWidthNumbering {

    public String getName() {
        return ("decimal-full-width2");
    }
}
