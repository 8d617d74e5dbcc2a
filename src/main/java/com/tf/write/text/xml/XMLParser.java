/*
 * Declares one parse call that reads an XML stream into a given ImportTarget.
 */
package com.tf.write.text.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/** Parses a WordprocessingML stream into the reader given. */
public interface XMLParser {
    void parse(InputStream in, ImportTarget target) throws IOException, SAXException;
}
