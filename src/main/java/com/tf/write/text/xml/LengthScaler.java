/*
 * Scales lengths given in a measure unit, and computes spans over offset ranges.
 */
package com.tf.write.text.xml;

public interface LengthScaler {
   public abstract float scale(float length, MeasureUnit unit);
   public abstract float computeSpan(int offset, int length);
}
