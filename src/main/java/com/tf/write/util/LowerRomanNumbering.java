/*
 * RomanLower numbering reported under the name lower-roman; formatting itself is inherited.
 */
package com.tf.write.util;

/**
 * <code>LowerRomanNumbering</code>
 *
 */
public final class LowerRomanNumbering extends RomanLower {

    public String getName() {
        return "lower-roman";
    }
}
