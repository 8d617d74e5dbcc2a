/*
 * After the base applyAttributes, reads the tag's w:val and writes the centered flag into the
 * document's view settings. Each tag overwrites the flag, so the last one read decides it.
 */
package com.tf.write.text.xml;

/**
 * Sets the centering flag of the view settings from the value attribute.
 */
public class SaveSubsetFontsHandler extends TagHandler {
   private final XMLReader reader;
   public SaveSubsetFontsHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      super.applyAttributes(t, a);
      
      // The tag's own attributes are the PropertyTable stored under ATTRIBUTE_LIST_KEY.
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // Only the value off turns centering off. An absent value or any other value turns it on.
      if (s != null && s.equals("off") )  {
          ElementUtil.setCentered( reader.getDocument().getViewSettings(), false);
      } else {
          ElementUtil.setCentered( reader.getDocument().getViewSettings(), true);
      }
   }
}
