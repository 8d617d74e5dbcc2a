/*
 * Built with a null parent and with the column schema entries, yet the constructor adds it to the
 * section's children, so creating one is enough to place it there.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.Writer;

/** One column of a section: colno, colw and colsr, kept by the section apart from its areas. */
public class SectionParagraph extends RtfElement {
  public SectionParagraph(SectionArea section, Writer writer) {
    super(null, writer);
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.columnTag));
    section.addChild(this);
  }
}
