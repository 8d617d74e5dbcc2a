/*
 * Base for XMLParser types that parse an InputStream into an ImportTarget.
 */
package com.tf.write.text.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class StreamParser implements XMLParser
{
  public abstract void parse(InputStream in, ImportTarget target)
    throws IOException, SAXException;
}
