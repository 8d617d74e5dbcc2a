/*
 * After the superclass processTag runs, maps the tag's wVal to a boolean in the settings of the
 * reader's document through ElementUtil.setBooleanSetting.
 */
package com.tf.write.text.xml;

public class PrintFormsDataHandler extends TagHandler {

    private final XMLReader reader;

    public PrintFormsDataHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Any value other than "off", including a missing one, turns the setting on.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String valueStr = (String)table.get(XmlAttrName.wVal);
        // The test is exact and case-sensitive, so val="Off", "false" or "0" all still store true.
        if (valueStr != null && valueStr.equals("off")) {
            ElementUtil.setBooleanSetting(this.reader.getDocument().getSettings(), false);
        } else {
            ElementUtil.setBooleanSetting(this.reader.getDocument().getSettings(), true);
        }
    }
}
