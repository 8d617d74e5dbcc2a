/*
 * Upper-case alphabetic numbering: it upper-cases the letters that the parent AlphabeticFormat
 * produces for the same value.
 */
package com.tf.write.util;

/**
 * class for ALPHABETIC
 */
public class AlphabeticNumbering extends AlphabeticFormat {

    public final String format(double value) throws com.tf.write.field.FieldException {
        return super.format(value).toUpperCase();
    }

    public String getName() {
        return "ALPHABETIC";
    }

    public final String getDisplayName() {
        return "A, B, C, …";
    }
}
