/*
 * Gives the field value that a general switch's letter applies to.
 */
package com.tf.write.field;

/**
 * A general switch (\* \# \@) as the field panels read it: the value its letter applies.
 */
public interface LetterSwitch {

	FieldResult getTarget();
}
