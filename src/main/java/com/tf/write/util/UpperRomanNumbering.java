/*
 * Upper-case Roman numbering reported under the name upper-roman; formatting is inherited.
 */
package com.tf.write.util;

/**
 * <code>UpperRomanNumbering</code>
 *
 */
public final class UpperRomanNumbering extends RomanNumbering {

    public String getName() {
        return "upper-roman";
    }
}
