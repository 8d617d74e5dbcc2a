/*
 * Looks up a HitInfo for the range running from from to to.
 */
package com.tf.write.text.xml;

public interface RangeLookup {
    HitInfo lookup(int from, int to);
}
