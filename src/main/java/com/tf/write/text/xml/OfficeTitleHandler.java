/*
 * Forwards attribute handling to the base class unchanged. At the end of its tag, after the base
 * end handling, stores the text taken from the reader as the document title through
 * ElementProperties and empties the reader's document buffer.
 */
package com.tf.write.text.xml;

/**
 * Hands the collected text to the reader's text target when the tag ends.
 */
public class OfficeTitleHandler extends TagHandler {
   private final XMLReader reader;
   public OfficeTitleHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes (XML.Tag t, AttributeSet2 a) {
      super.applyAttributes( t, a );
   }

   /**
    * The text is handed over only after the superclass has finished the tag.
    */
   public void endTag(XML.Tag t) {
      super.endTag( t );
       ElementProperties.setTitle(reader.getDocument().getDocumentProperties(), reader.takeDocText());
       // Empties the shared buffer so the next text tag does not start with this tag's leftover
       // text.
       reader._docBuffer.delete(0, reader._docBuffer.length());
   }
}
