/*
 * Supplies the RTF manager control word as the content that RtfTextGroup writes for this group;
 * the parent and the writer go straight to the superclass.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.io.Writer;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfTextGroup;

public class ManagerGroup extends RtfTextGroup {

  public ManagerGroup(final RtfGroup aParent, final Writer aWriter) {
    super(aParent, aWriter);
  }

  protected void writeContent() throws IOException {
    writeControlWord("manager");
  }

}
