/*
 * Upper-case Roman numbering: it upper-cases the text that RomanLower produces for the same value.
 */
package com.tf.write.util;

/**
 * class for ROMAN
 */
public class RomanNumbering extends RomanLower {

    public final String format(double value) throws com.tf.write.field.FieldException {
        return super.format(value).toUpperCase();
    }

    public String getName() {
        return "ROMAN";
    }

    public String getDisplayName() {
        return "I, II, III, …";
    }
}
