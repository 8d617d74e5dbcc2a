/*
 * Adds no code of its own, and unlike most elements here its constructor adds no schema entries.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfElement;

import java.io.Writer;

/** An inline symbol element; it writes the character keywords set on it. */
public class Symbol extends RtfElement {
  public Symbol(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }
}
