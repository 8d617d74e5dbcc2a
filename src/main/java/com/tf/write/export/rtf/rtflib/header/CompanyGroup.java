/*
 * Supplies the company control word as this text group's content, through writeStarControlWord
 * rather than the plain writeControlWord that the sibling header groups use.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.io.Writer;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfTextGroup;

public class CompanyGroup extends RtfTextGroup {

  public CompanyGroup(final RtfGroup aParent, final Writer aWriter) {
    super(aParent, aWriter);
  }

  protected void writeContent() throws IOException {
    writeStarControlWord("company");
  }
}
