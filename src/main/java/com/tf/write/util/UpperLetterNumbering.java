/*
 * Upper-case alphabetic numbering reported under the name upper-letter; formatting is inherited.
 */
package com.tf.write.util;

/**
 * <code>UpperLetterNumbering</code>
 *
 */
public final class UpperLetterNumbering extends AlphabeticNumbering {

    public String getName() {
        return "upper-letter";
    }
}
