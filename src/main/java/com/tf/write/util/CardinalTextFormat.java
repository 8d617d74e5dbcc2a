/*
 * Reuses CardTextFormat's English number spelling under the name "cardinal-text".
 */
package com.tf.write.util;

public final class CardinalTextFormat extends CardTextFormat {
    public String getName() {
        return "cardinal-text";
    }
}
