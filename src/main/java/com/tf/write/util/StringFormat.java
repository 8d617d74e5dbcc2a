package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * This class defines the interface for string format classes.
 * 
 */
public abstract class StringFormat extends NumberingType {

  /** Converts a string to a string. */
  public abstract String format(String string) throws FieldException;
}
