/*
 * Marker interface with no members of its own, implemented by `Fill`, `FormulaSet` and `Shadow`.
 */
package com.tf.write.text.xml.vml;

public interface VmlProperty extends Marker {

}
