package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * This class defines the interface for numberer format classes.
 * 
 */
public abstract class NumericFormat extends NumberingType {

  /**
   * Converts a number to string format.
   * 
   * @return.
   *           The converted string of the input.
   * @param number.
   *           Input number.
   * @exception FieldException
   *              if the input has a problem.
   */
  public abstract String format(double number) throws FieldException;
}
