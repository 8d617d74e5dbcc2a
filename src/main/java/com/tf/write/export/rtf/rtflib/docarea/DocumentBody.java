/*
 * Writes the document's tab attributes (the tab schema) with no group or control words of its own,
 * and registers itself with the given tab ruler on construction. Two bodies count as equal when
 * their attributes are equal.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;

public class DocumentBody extends RtfElement {
  public DocumentBody(final RtfTabRuler tabinfo, final Writer writer) {
    this(tabinfo, writer, null);
  }

  public DocumentBody(
    RtfTabRuler tabinfo,
    final Writer writer,
    RtfAttributes properties) {
    super(null, writer, properties);

    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.tabTag));
    // tabinfo must be non-null; the new body adds itself to it.
    tabinfo.addTab(this);
  }

  protected void begin() throws IOException {
  }

  protected void end() throws IOException {
  }

  protected void writeContent() throws IOException {
    writeAttributes();
  }

  public boolean equals(Object object) {
    if (!(object instanceof DocumentBody)) return false;

    DocumentBody compare = (DocumentBody)object;
    // Only the attributes are compared; the writer and the parent play no part.
    if (attributes.equals(compare.attributes) == false) return false;

    return true;
  }
}
