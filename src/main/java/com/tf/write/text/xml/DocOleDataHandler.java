/*
 * Keeps the reader's docOleData flag true between this tag's start and end; neither method calls
 * the base handler.
 */
package com.tf.write.text.xml;

/**
 * Handler that toggles the special table data processing flag.
 */
public class DocOleDataHandler extends TagHandler
{
    private final XMLReader reader;

    public DocOleDataHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        // The flag is a plain boolean, so a nested use clears it at the first end tag.
        reader.setInW_docOleData(true);
    }

    public void handleEnd(XML.Tag tag) {
        // Cleared unconditionally on every end tag of this kind.
        reader.setInW_docOleData(false);
    }
}
