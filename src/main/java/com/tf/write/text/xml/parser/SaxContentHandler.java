package com.tf.write.text.xml.parser;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ImportTarget;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XmlNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxContentHandler extends DefaultHandler {

	static boolean verbose = false;

	// the target receiving the parsed content
	ImportTarget handler = null;

	// the sax parser
	SAXParser parser = null;

	// switches for sax parser
	private static final boolean strict = false;

	private static final boolean namespaceAware = false;

	private static final Hashtable attributeNames = new Hashtable();

	private static final Hashtable elementNames = new Hashtable();

	// indentation depth used by printIndent
	private int depth = 0;

	/**
	 * Creates the handler together with a validating SAX parser.
	 */
	public SaxContentHandler() {
		SAXParserFactory factory = SAXParserFactory.newInstance();

		// The parser validates the document against its declared grammar.
		factory.setValidating(true);
		// external entities are not resolved
		try {
			// External general and parameter entities are turned off; if the parser does not
			// support these features, the error is printed and construction goes on.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			// If parser creation fails, parser stays null.
			parser = factory.newSAXParser();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Parses the file using SAX Parser <code>parser</code> must have been
	 * initialized.
	 */
	public void parse(InputStream in, ImportTarget handler) throws IOException,
			SAXException {
		this.handler = handler;
		// The handler must be set before parsing, because every callback forwards to it.
		parser.parse(in, this);
	}

	public void characters(char[] ch, int start, int length) {
		// Each SAX text chunk is forwarded on its own; one text run may come in several calls.
		String s = new String(ch, start, length);
		try {
			handler.handleText(s.toCharArray(), 0);
		} catch (RuntimeException rtTh) {
			rtTh.printStackTrace();
		}
	}

	/**
	 * The method called at the start of document
	 */
	public void startDocument() {
	}

	/**
	 * The method called at the end of document
	 */
	public void endDocument() {
	}

	/**
	 * Triggered when a startelement tag is encountered according to SAX API
	 * 
	 */
	public void startElement(String ns, String n, String qn, Attributes atts)
			throws SAXException {
		StyleAttributes atts1 = new StyleAttributes();
		XML.Tag tag = tag(qn);
		// The tag itself is stored under the empty-value key; the known attributes are nested
		// under the attribute-list key.
		atts1.addAttribute(PropertyTable.EMPTY_VALUE, tag);

		StyleAttributes inner_atts = new StyleAttributes();
		for (int i = 0; i < atts.getLength(); i++) {

			XmlAttrName attrKey = XmlNames.getAttributeName(atts.getQName(i));
			// Attributes without a known name are dropped, not passed on.
			if (attrKey == null) {
				// attributes without a known name are skipped
				continue; 
			} else {
				String value = atts.getValue(i);
				inner_atts.addAttribute(attrKey, value);
			}
		}
		atts1.addAttribute(ElementProperties.ATTRIBUTE_LIST_KEY, inner_atts);

		try {
			handler.handleStartTag(tag, atts1, 0);
		} catch (RuntimeException rtTh) {
			rtTh.printStackTrace();
			// Wraps the runtime error so the SAX parser stops with a SAXException.
			throw new SAXException("");
		}
	}

	/**
	 * Triggered when an endelement tag is encountered according to SAX API
	 * 
	 */
	public void endElement(String ns, String n, String qn)
			throws SAXException {
		// Only decreased here and never increased, so printIndent prints nothing once depth falls
		// to zero or below.
		depth--;
		try {
			handler.handleEndTag(tag(qn), 0);
		} catch (RuntimeException rtTh) {
			rtTh.printStackTrace();
			throw new SAXException("");
		}
	}

	/**
	 * The tag of an element name; a name the model does not know (a custom document property,
	 * say) gets a tag of its own, named after it.
	 */
	private static XML.Tag tag(String qn) {
		XML.Tag t = XmlNames.getTag(qn);
		return t != null ? t : new XML.Tag(qn) {
		};
	}

	/*
	 * Not handling this for any purpose
	 */
	public void ignorableWhitespace(char[] array, int start, int length)
			throws SAXException {
	}

	/**
	 * Forwards the processing instruction to the handler.
	 */
	public void processingInstruction(String target, String data)
			throws SAXException {
		this.handler.handleInstruction(target, data);
	}

	public void notationDecl(String name, String publicID, String systemID)
			throws SAXException {
	}

	public void unparsedEntityDecl(String name, String publicID,
			String systemID, String notationName) throws SAXException {
	}

	/**
	 * Prints the name of the skipped entity.
	 * 
	 * @param name
	 *            the name of the skipped entity
	 * @throws SAXException
	 */
	public void skippedEntity(String name) throws SAXException {
		System.out.println("skippedEntity :[name]: " + name);
	}

	/**
	 * This function prints white spaces as per the depth of the xml favourable
	 * for debugging
	 */
	public void printIndent() {
		for (int i = 0; i < depth; i++) {
			System.out.print("  ");
		}
	}

}
