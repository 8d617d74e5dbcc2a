/*
 * Base for converters that turn a document element into an RTF element. Subclasses supply convert,
 * property conversion and per-key handling, and share the exporter and an attribute area. finish
 * does nothing unless overridden.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;
import com.tf.writefilter.rtf.RtfFilterConstants;

public abstract class AbstractRtfConverter
  implements RtfKeywords, RtfFilterConstants {

  protected RtfExporter document;
  /**
   * Stays null under the one-argument constructor until a subclass fills it.
   */
  protected RtfAttributes area;

  public AbstractRtfConverter(RtfExporter document) {
    this(document, null);
  }

  public AbstractRtfConverter(RtfExporter document, RtfAttributes area) {
    this.document = document;
    this.area = area;
  }

  public RtfAttributes getArea() {
    return area;
  }

  public abstract RtfElement convert(Element paramElement)
    throws RtfExportException;

  public abstract RtfAttributes convertProperties(PropertyTable properties);

  public abstract boolean handleProperty(Object key, Object value);

  public abstract void reset();

  public void finish() { }

}
