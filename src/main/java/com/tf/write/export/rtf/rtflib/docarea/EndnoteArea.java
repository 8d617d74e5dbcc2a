/*
 * Endnote form of a note area: it maps the note type to the destination word that NoteArea.begin
 * writes.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.writefilter.Assertions;

import java.io.Writer;

public class EndnoteArea
  extends NoteArea {
  public EndnoteArea(final Writer writer) {
    this(writer, null);
  }

  public EndnoteArea(final Writer writer, RtfAttributes properties) {
    super(writer, properties);
  }

  protected String getTypeName() {
    String name = new String();

    switch (getType()) {
      case NOTE :
        // The escaped backslash yields footnote\ftnalt, so one control-word call emits both words,
        // the second marking the note as an endnote.
        name = "footnote\\ftnalt";
        break;
      case SEPARATOR :
        name = "aftnsep";
        break;
      case CONTINUATION_SEPARATOR :
        name = "aftnsepc";
        break;
      case CONTINUATION_NOTICE :
        name = "aftncn";
        break;
      default :
        // Any other type falls through with the empty string still in name.
        Assertions.check(!Assertions.enabled, "invalid endnote type : "
          + getType(), true);
    }
    return name;
  }
}
