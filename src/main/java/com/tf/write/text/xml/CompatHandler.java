/*
 * Sets the reader's in-compat flag in applyAttributes and clears it in endTag, so the flag holds
 * for every tag read between those two calls.
 */
package com.tf.write.text.xml;

/**
 * Marks the reader while this tag is open.
 */
public class CompatHandler extends TagHandler {
   private final XMLReader reader;
   public CompatHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes (XML.Tag t, AttributeSet2 a) {
       // The flag is set before the superclass runs, so the superclass already sees it.
       reader.setInW_compat(true);
      super.applyAttributes( t, a );
   }

   public void endTag(XML.Tag t) {
       // The flag is cleared before the superclass ends the tag.
       reader.setInW_compat(false);
      super.endTag( t );
   }
}
