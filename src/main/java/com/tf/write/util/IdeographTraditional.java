/*
 * Reuses all HeavenlyStems behaviour, overriding only getName so it reports ideograph-traditional.
 */
package com.tf.write.util;

public final class IdeographTraditional extends HeavenlyStems {

    public String getName() {
        return "ideograph-traditional";
    }
}
