package com.tf.write.text.xml.parser;

import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XmlNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is the ContentHandler implementation of XML elements necessary to
 * detect the clipboard fragment between the StartFragment and EndFragment
 * processing instructions and to record which kinds of elements it contains.
 * Integer values of a matching attribute of ILFO tags are collected and
 * returned through an accessor method.
 */
public class ClipboardFragmentParser extends DefaultHandler {

    private final static String startFragmentMarker = "StartFragment";
    private final static String endFragmentMarker = "EndFragment";
    private SAXParser parser = null;
    private boolean inFragment;
    private boolean fragmentClosed;
    private XML.Tag firstTag;
    private boolean firstTagSeen;
    private boolean bodyFound;
    private boolean headFound;
    private boolean rowFound;
    private boolean cellFound;
    private boolean topLevel = true;
    private boolean inSpecial;
    private Vector collectedIntegers = new Vector();
    
 

	public ClipboardFragmentParser() {
	super();
	SAXParserFactory factory = SAXParserFactory.newInstance();  
	// Parser setup is the same as in SaxContentHandler: validating, with external entities off.
	factory.setValidating(true);
	    // external entities are not resolved
	    try {
	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    } catch(Throwable t){
		t.printStackTrace();
	    }
	    try {
	    	parser = factory.newSAXParser();
	    } catch(Throwable t){
		t.printStackTrace();
	    }
    }

	/**
	 * Parses the file using default SAX Parser
	 */
	public void parse(InputStream in) throws IOException, SAXException {
		parser.parse(in, this);
	}
    
    public void characters(char[] ch, int start, int length) {
        if (! isInFragment()) {
            return;
        }
    }

    public void startDocument() {
    }

    public void endDocument() {

    }

    /**
     * Triggered when a startelement tag is encountered according to SAX API
     * 
     **/
    public void startElement(String ns, String n, String qn, Attributes atts)
	    throws SAXException {
        int i;
	    // Elements outside the StartFragment/EndFragment instructions are ignored.
	    if (! isInFragment()) {
            return;
        }
	    XML.Tag tag = XmlNames.getTag(qn);
	    // Tags inside LISTS are not taken as the fragment's first tag.
	    if(tag == XML.Tag.LISTS) {
	    	inSpecial = true;
	    }
	    if( ! firstTagSeen && ! inSpecial) {
	        firstTag = tag;
	        firstTagSeen = true;
	    }
		// in a paragraph style number
		// xml) <w:ilfo ...
		if(tag == XML.Tag.ILFO) {
		    for(i=0; i<atts.getLength(); i++) {
				String name = atts.getQName(i).replace(':','_');
				
				// Only the wVal attribute of ILFO is collected; each distinct integer is kept
				// once, in first-seen order, and values that do not parse are printed and skipped.
				if(XmlNames.getAttributeName(atts.getQName(i)) == XmlAttrName.wVal) {
				    String val = atts.getValue(i);
					
			    	try {	// can it be parsed as an Integer?
			    		Integer valNum = new Integer(val);
			    		if(! collectedIntegers.contains(valNum)) {
			    			collectedIntegers.add(valNum);
			    		}
			    	} catch(NumberFormatException e) {
			    		e.printStackTrace();
			    	}
				}
		    }
		}
		
		// content inside these tags is not top level
		if(tag == XML.Tag.PICT || tag == XML.Tag.FOOTNOTE || tag == XML.Tag.FOOTNOTE) {
			// Paragraphs inside these tags do not count as body content.
			this.topLevel = false;
		}
    }

    /**
     * Triggered when an endelement tag is encountered according to SAX API
     * 
     **/
    public void endElement(String ns, String n, String qn)
    throws SAXException {
	if (! isInFragment()) {
	    return;
	}
	
	XML.Tag tag = XmlNames.getTag(qn);
	if(tag == XML.Tag.LISTS) {
	    inSpecial = false;
	}
	// The body is marked found only when a paragraph closes at top level.
	if( ! bodyFound && tag==XML.Tag.P && this.topLevel) {
	    bodyFound = true;
	}
	if( ! headFound && tag==XML.Tag.WX_SECT) {
	    headFound = true;
	}
	// rowFound is set by PICT and cellFound by LIST_PR, whatever the names say.
	if(! rowFound && tag == XML.Tag.PICT) {
	    rowFound = true;
	}
	if(! cellFound && tag == XML.Tag.LIST_PR) {
	    cellFound = true;
	}
	// leaving these tags returns to top level
	if(tag == XML.Tag.PICT || tag == XML.Tag.FOOTNOTE || tag == XML.Tag.FOOTNOTE) {
		this.topLevel = true;
	}
    }

    // implementation of the ContentHandler interface

    public void processingInstruction(String target, String data) {
	// Marker targets are matched ignoring case; after EndFragment, isInFragment stays false until
	// another StartFragment.
	if (startFragmentMarker.equalsIgnoreCase(target)) {
	    inFragment = true;
	    fragmentClosed = false;
	} else if (endFragmentMarker.equalsIgnoreCase(target)) {
	    fragmentClosed = true;
	    inFragment = true;
	}
    }

    /**
     * Not handling this for any purpose
     */
    public void ignorableWhitespace(char[] array, int start, int length)
    throws SAXException {
    }

    public void notationDecl(String name, String publicID, String systemID)
    throws SAXException {
    }

    public void unparsedEntityDecl(String name, String publicID,
	    String systemID, String notationName) throws SAXException {
    }

    /**
     * Not handling this for any purpose
     * 
     * @param name
     *            the name of the skipped entity
     * @throws SAXException
     */
    public void skippedEntity(String name) throws SAXException {
    }

    /**
     * Converts from actual tag name to internal tag defined using XML constant
     * as specified by <code>Tag</code>.
     */
    private XML.Tag toTag(String name) {
        return XmlNames.getTag(name);
    }

    /**
     * Return the first tag seen in the fragment.
     */
    public XML.Tag getFirstTag() {
        return firstTag;
    }

    /**
     * Returns flag if p found
     */
    public boolean isBodyFound() {
        return bodyFound;
    }

    /**
     * @return flag if head parsing complete
     */
    public boolean isHeadFound() {
        return headFound;
    }

    /**
     * Returns whether the reader is in the fragment.
     */
    private boolean isInFragment() {
	// True only between a StartFragment and the next EndFragment.
	return inFragment && !fragmentClosed;
    }

    /**
     * Returns whether a w:pict (a drawing) is found; ClipboardHelper refuses such a fragment in a
     * text box's text.
     */
    public boolean isRowFound() {
	return rowFound;
    }
    
    /**
     * Returns whether a w:listPr (list properties) is found; ClipboardHelper then updates the
     * list numbering after the paste.
     */
    public boolean isCellFound() {
	return cellFound;
    }
    
    /**
     * Returns the collected integer attribute values.
     */
    public int[] getCollectedIntegers() {
        // Returns a new array in first-seen order; empty when no values were collected.
        int[] collected = new int[collectedIntegers.size()];
        for( int i=0; i<collected.length; i++ ) {
            collected[i] = ((Integer)collectedIntegers.get(i)).intValue();
        }

        return collected;
    }
}
