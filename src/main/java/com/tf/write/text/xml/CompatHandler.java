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
       XMLReader._access$14000(reader, true);
      super.applyAttributes( t, a );
   }

   public void endTag(XML.Tag t) {
       // The flag is cleared before the superclass ends the tag.
       XMLReader._access$14000(reader, false);
      super.endTag( t );
   }
}
