/*
 * Shared int constants: -1 for no value, then indexes 0 to 2.
 */
package com.tf.write;

public interface WriteConstants2 {
    int NO_VALUE = -1;

    int FIRST    = 0;

    int DEFAULT  = FIRST;

    int SECOND   = 1;

    int THIRD    = 2;
}
