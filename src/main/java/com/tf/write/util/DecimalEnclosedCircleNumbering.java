/*
 * Circle-number numbering reported under the name decimal-enclosed-circle; formatting is inherited
 * unchanged.
 */
package com.tf.write.util;

public final class DecimalEnclosedCircleNumbering extends CircleNumberNumbering {

    public String getName() {
        return "decimal-enclosed-circle";
    }
}
