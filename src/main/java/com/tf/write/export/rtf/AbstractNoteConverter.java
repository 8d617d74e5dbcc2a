/*
 * Turns a note element into a note area for the RTF exporter: convert remembers the current
 * paragraph, has the subclass build the area through createArea, passes each attribute to
 * handleProperty, and then hands the area to the exporter as its pending block. Name values go to
 * the subclass's applyProperty, and the continued flag goes to the area itself. A continued note
 * stays pending instead of being flushed at once. finish makes the remembered paragraph current
 * again, and reset clears both area fields between notes.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.NoteArea;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;

import java.util.Enumeration;

public abstract class AbstractNoteConverter extends AbstractRtfConverter {

  /**
   * Set by createArea before any property is handled, because setBooleanProperty writes to it
   * directly.
   */
  protected NoteArea noteArea;
  /** The paragraph holding the note, which the runs after the note take their font from again. */
  private Element outerParagraph;

  public AbstractNoteConverter(RtfExporter document) {
    super(document);
  }

  public RtfElement convert(Element element) throws RtfExportException {
    // Captured before createArea so that finish can return to this paragraph once the note is
    // done.
    outerParagraph = document.getCurrentParagraph();
    createArea();
    convertProperties(element.getAttributes());
    // a note with its own mark (suppressRef) has no automatic number (\chftn) before it
    if (ElementProperties.isLayoutEnabled(element.getAttributes())) {
      document.getTable().getProperties().remove(RtfKeywords.CHAR_FOOTNOTE);
    }
    document.setPendingBlock(noteArea);
    // This check must follow convertProperties, since setBooleanProperty may have marked the area
    // continued while the attributes were read.
    if (!noteArea.isContinued()) {
      document.flushPendingBlock();
    }
    return noteArea;
  }

  public RtfAttributes convertProperties(PropertyTable attributes) {
    RtfLog.logSection("begin footnote or endnote properties convert.");
    Enumeration keys = attributes.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = attributes.get(key);
      boolean handled = handleProperty(key, value);
      // The property has already been applied above; the rest only logs, and only in debug mode.
      if (!RtfLog.debug) continue;
      if (handled) {
        RtfLog.log(key.toString() + " - " + value.toString());
        continue;
      }
      RtfLog.log(key.toString() + " - " + value.toString() + " " +
        "------------------------------" + " unhandled.");
    }

    return area;
  }

  // Returns true when the property was recognised and applied.
  public boolean handleProperty(Object key, Object value) {
    boolean handled = true;

    // Keys are compared by identity, so only the exact ElementProperties constants match; any
    // other key is reported as unhandled.
    if (key == ElementProperties.NAME_KEY) {
      applyProperty(value);
    } else if (key == ElementProperties.CONTINUED_KEY) setBooleanProperty(value); else {
      handled = false;
    }

    return handled;
  }

  public void reset() {
    noteArea = null;
    area = null;
  }

  public void finish() {
    document.setCurrentElement(outerParagraph);
  }

  protected void setBooleanProperty(Object value) {
    // A non-Boolean value causes a ClassCastException.
    noteArea.setContinued(((Boolean) value).booleanValue());
  }

  protected abstract void createArea();

  protected abstract void applyProperty(Object paramObject);

}
