/*
 * Built with no parent group and with the border schema entries added; isKeyed returns true for
 * every instance, ColumnArea included.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.Writer;

/**
 * The border keywords (style, width, color, space) written after the word that places the border,
 * such as clbrdrt or pgbrdrl, when it is the value of that word.
 */
public class BorderElement extends RtfElement {
  public BorderElement(Writer writer) {
    this(writer, null);
  }

  public BorderElement(Writer writer, RtfAttributes attrs) {
    super(null, writer, attrs);
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.borderTag));
  }

  protected boolean isKeyed() {
    return true;
  }
}
