/*
 * AlphabeticFormat lettering reported under the name lower-letter; formatting itself is inherited.
 */
package com.tf.write.util;

/**
 * <code>LowerLetterNumbering</code>
 *
 */
public final class LowerLetterNumbering extends AlphabeticFormat {

    public String getName() {
        return "lower-letter";
    }
}
