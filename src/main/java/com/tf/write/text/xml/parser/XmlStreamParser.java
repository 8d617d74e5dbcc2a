package com.tf.write.text.xml.parser;

import com.tf.write.text.xml.ImportTarget;
import com.tf.write.text.xml.StreamParser;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * A specialized kind of StreamParser capable of parsing an XML stream obtained
 * from an InputStream. This makes use of the SaxContentHandler in order to use
 * XML SAX Parser for the task
 */

public class XmlStreamParser extends StreamParser {

	public void parse(InputStream in, ImportTarget handler) throws IOException,
			SAXException {
		// A new handler, and so a new SAX parser, is made for each parse.
		SaxContentHandler saxParser = new SaxContentHandler();
		saxParser.parse(in, handler);
	}
}
