package com.tf.write.util;

/**
 * Encapsulates the values of some numbering type.
 */
public abstract class NumberingType implements NumberFormat {

  /**
   * Interface methods.
   */

  /**
   * Returns the name of this numbering type, such as "Arabic," "Uppercase alphabetical," etc.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public abstract String getName();

  /**
   * Returns the display name of this numbering type. Usually the result will be the same as getName().
   * 
   * @return.
   *           The name of this numbering type displayed to user.
   */
  public abstract String getDisplayName();

  /**
   * Returns the low value that can be supported by this numbering type.
   * 
   * @return.
   *           The minimum value supported by this numbering type.
   */
  public abstract long getMinValue();

  /**
   * Returns the high value that can be supported by this numbering type.
   * 
   * @return.
   *           The maximum value supported by this numbering type.
   */
  public abstract long getMaxValue();

  /**
   * Public methods.
   */

  /**
   * Tests this object for equality with the given arg.
   * 
   * @return.
   *           Whether arg is equal to this object.
   * @param arg.
   *           The value this object must be equal to for true to be returned.
   */
  public boolean equals(Object arg) {
    // Two NumberingType objects are equal only when they are the same instance.
    if (arg instanceof NumberingType) {
      return super.equals(arg);

    }
    else if (arg instanceof String) {
      // A String matches by name, ignoring case, so equals is not symmetric with String.equals.
      return getName().equalsIgnoreCase(((String) arg));

    }
    else
      return false;
  }

  /**
   * Returns a String representation of this object.
   * 
   * @return.
   *           A String representation of this object.
   */
  public String toString() {
    // Drop-down lists show the display name, not the name used for matching.
    return getDisplayName();
  }

  /** The name a format switch uses. */
  public String getFormatName() {
    return getName();
  }

  public long getMinimum() {
    return getMinValue();
  }

  public long getMaximum() {
    return getMaxValue();
  }
}
