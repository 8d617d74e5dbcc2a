/*
 * Note converter that always builds an endnote area on the exporter's writer and ignores the name
 * property.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.docarea.EndnoteArea;

public class DefaultNoteConverter extends AbstractNoteConverter {

  public DefaultNoteConverter(RtfExporter document) {
    super(document);
  }

  protected void createArea() {
    noteArea = new EndnoteArea(document.getWriter());
    area = noteArea.getAttributes();
  }

  protected void applyProperty(Object value) {
  }

}
