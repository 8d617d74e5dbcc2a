/*
 * Tag handler that passes the tag's attribute list to reader.setDirection every time the tag
 * appears. No reader-state check is made first, unlike the style or cell checks in sibling
 * handlers.
 */
package com.tf.write.text.xml;

/**
 * Passes the cell properties on to the reader.
 */
public class TopHandler extends TagHandler {
   private final XMLReader reader;
   public TopHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

    public void applyAttributes(XML.Tag t, AttributeSet2 a) {
        PropertyTable pt = (PropertyTable) a
                .getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

        // The cell properties are passed on with both extra arguments set to zero.
        reader.setDirection(pt, 0, 0);
    }
}
