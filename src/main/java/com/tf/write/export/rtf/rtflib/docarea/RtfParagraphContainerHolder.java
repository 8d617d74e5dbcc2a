/*
 * Implementers create paragraph areas, either plain or from a given attribute set.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;

/** An area that takes paragraphs. */
public interface RtfParagraphContainerHolder {
  ParagraphArea createParagraph();

  ParagraphArea createParagraph(RtfAttributes properties);
}
