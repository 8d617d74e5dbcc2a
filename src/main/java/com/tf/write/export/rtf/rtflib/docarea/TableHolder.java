/*
 * Implementers create tables, either plain or from a given attribute set.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;

/** An area that takes tables. */
public interface TableHolder {
  Table createTable();

  Table createTable(RtfAttributes properties);
}
