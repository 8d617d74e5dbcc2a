/*
 * Footnote converter: it creates a FootnoteArea on the writer from document.getWriter(), takes
 * that area's attributes as the property target, and ignores applied properties.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.docarea.FootnoteArea;

/**
 * rtf footnote writer.
 */
public class RtfSectionExporter extends AbstractNoteConverter {
  
  public RtfSectionExporter(RtfExporter d) {
    super(d);
  }
 
  protected void createArea() {
  	noteArea = new FootnoteArea(document.getWriter());
  	area = noteArea.getAttributes();
  }
  
  protected void applyProperty(Object val) {
    // do nothing
  }
}
