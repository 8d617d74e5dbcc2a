/*
 * Only the type differs from BorderElement; it starts with no attributes.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import java.io.Writer;

/** A border built from a border format (RtfHelper); written like any BorderElement. */
public class ColumnArea extends BorderElement {
  public ColumnArea(Writer writer) {
    super(writer);
  }
}
