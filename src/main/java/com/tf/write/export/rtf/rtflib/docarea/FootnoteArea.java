/*
 * Footnote form of a note area: it maps the note type to the destination word that NoteArea.begin
 * writes.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.writefilter.Assertions;

import java.io.Writer;

public class FootnoteArea
  extends NoteArea {
  public FootnoteArea(final Writer writer) {
    this(writer, null);
  }

  public FootnoteArea(final Writer writer, RtfAttributes properties) {
    super(writer, properties);
  }

  protected String getTypeName() {
    String name = new String();

    switch (getType()) {
      case NOTE :
        // Unlike the endnote form, a plain footnote needs no second word.
        name = "footnote";
        break;
      case SEPARATOR :
        name = "ftnsep";
        break;
      case CONTINUATION_SEPARATOR :
        name = "ftnsepc";
        break;
      case CONTINUATION_NOTICE :
        name = "ftncn";
        break;
      default :
        // Any other type falls through with the empty string still in name.
        Assertions.check(!Assertions.enabled, "invalid footnote type : "
          + getType(), true);
    }
    return name;
  }
}
