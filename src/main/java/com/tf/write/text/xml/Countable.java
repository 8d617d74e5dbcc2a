/*
 * Exposes a count, which by default also serves as the offset.
 */
package com.tf.write.text.xml;

public interface Countable {
   public abstract int getCount();

   default int getOffset() {
      return getCount();
   }
}
