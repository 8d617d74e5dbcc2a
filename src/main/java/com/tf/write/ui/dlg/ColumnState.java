/*
 * Sorts FontDescriptor objects alphabetically by their name field regardless of case; a null name
 * compares as the text String.valueOf gives for null.
 */
package com.tf.write.ui.dlg;

import java.util.Comparator;

/** Orders the label descriptors of a style registry by name, ignoring case. */
class ColumnState implements Comparator {
  public int compare(Object a, Object b) {
    return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((FontDescriptor) a).name), String.valueOf(((FontDescriptor) b).name));
  }
}
