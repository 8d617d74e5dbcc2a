/*
 * Builds a Lock from the extension, aspect-ratio, text and shape-type attributes of its start tag,
 * parsing the last three as booleans through VmlParser. The end of the tag does nothing, and the
 * base start handling is not called.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.vml.Lock;
import com.tf.write.text.xml.vml.VmlParser;

public class OfficeLockHandler extends TagHandler
{
  private final XMLReader reader;

  public OfficeLockHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  /**
   * Reads the lock attributes; absent ones leave the Lock defaults.
   */
  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    // A tag without an attribute list throws NullPointerException at the first get below.
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

    String vExt = (String)attrs.get(XmlAttrName.vExt);
    String aspectratio = (String)attrs.get(XmlAttrName.aspectratio);
    String text = (String)attrs.get(XmlAttrName.text);
    String shapetype = (String)attrs.get(XmlAttrName.shapetype);

    // The Lock is built but not stored anywhere here.
    Lock lock = new Lock();

    if (vExt != null) {
      lock.setExt(vExt);
    }
    if (aspectratio != null) {
      // The aspect-ratio attribute sets the lock's locked flag.
      lock.setLocked(VmlParser.parseBoolean(aspectratio));
    }
    if (text != null) {
      lock.setText(VmlParser.parseBoolean(text));
    }
    if (shapetype != null)
      lock.setShapeType(VmlParser.parseBoolean(shapetype));
  }

  public void handleEnd(XML.Tag t)
  {
  }
}
