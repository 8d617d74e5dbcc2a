/*
 * Turns a rounded integer from 1 to 116 into a run of one repeated symbol, rejects other values
 * with a FieldException, and reports its name, sample and range.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

public final class ChicagoFormat extends NumericFormat {
    public static final int minValue = 1;
    public static final int maxValue = 116;

    private static final char[] symbols = { '\u00a7', '*', '\u2020', '\u2021' };

    /* Values 1, 2, 3, 4 give *, \u2020, \u2021, \u00a7; each further
       group of four repeats the same symbols one more time. */
    public final String format(double n) throws FieldException {

        long intValue = Math.round(n);
        if (intValue < (long) minValue || intValue > (long) maxValue) {
            throw new FieldException(1, FieldException.error3);
        }

        int intVal = (int)intValue;
        StringBuffer buf = new StringBuffer();

        int numOfsets = intVal / symbols.length;
        int remainder = intVal % symbols.length;

        // A remainder of 0 means the value closes a group of four, so it uses symbols[0] and needs
        // one fewer repeat. For example, 8 gives numOfsets 2, which drops to 1, so the loop emits
        // two copies of symbols[0].
        if (remainder == 0)
            numOfsets--;

        for (int i = 0; i <= numOfsets; i++) {
            buf.append(symbols[remainder]);
        }
        return buf.toString();
    }

    public String getName() {
        return "chicago";
    }

    /**
     * <p>
     * @return A full description of an example NumericFormat.
     */
    public final String getDisplayName() {
        // Lists the four symbols in array order, with symbols[0] first.
        return new StringBuffer().append(symbols[0]).append(", ").
               append(symbols[1]).append(", ").
               append(symbols[2]).append(", ").
               append(symbols[3]).append(", ").
               append('\u2026').toString();
    }

    public long getMinValue() {
        return ChicagoFormat.minValue;
    }

    public long getMaxValue() {
        return ChicagoFormat.maxValue;
    }
}
