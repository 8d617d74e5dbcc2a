/*
 * Runs in applyAttributes after TagHandler's own handling, and takes the value from the attribute
 * list stored under ATTRIBUTE_LIST_KEY.
 */
package com.tf.write.text.xml;

/**
 * Sets the line number flag of the view settings from the value attribute.
 */
public class AutoFormatOverrideHandler extends TagHandler {
   private final XMLReader reader;
   public AutoFormatOverrideHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      super.applyAttributes(t, a);
      
      // The list is not checked for null, so it must be present on every tag this handler
      // receives.
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // Only the value off disables line numbers. An absent value or any other value enables them.
      if (s != null && s.equals("off") )  {
          ElementUtil.setLineNumbers( reader.getDocument().getViewSettings(), false);
      } else {
          ElementUtil.setLineNumbers( reader.getDocument().getViewSettings(), true);
      }
   }
}
