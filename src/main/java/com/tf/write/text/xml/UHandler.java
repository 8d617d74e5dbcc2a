/*
 * Tag handler for underline. After base openBlock, it picks the attribute set the tag applies to:
 * a list level's run style, a style definition, the current run, or the paragraph mark. On that
 * set it sets the underline on/off flag, the type index and the color from w:val and w:color.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.vml.VmlColor;
import com.tf.writefilter.xmlmodel.w.UnderlineValues;

/**
 * Sets underline properties on the first target that fits the reader's current state.
 */
class UHandler extends TagHandler {

    private final XMLReader reader;

    UHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        AttributeSet2 attr = null;
        super.openBlock(eTag, a);

        // The order of these checks decides the target when more than one condition holds.
        if (reader.isInW_listLvl() && reader.isInW_rPr()) {
            // In a list level's run properties, the target is the Style stored under R_STYLE in
            // the level's style, not a reader-level set.
            attr = (Style) reader._listLvlStyle.getAttribute(XML.Tag.R_STYLE);
        } else if (reader.isInW_style()) {
            attr = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_r()) {
            attr = reader._charAttr;
        } else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()) {
            // Run properties inside paragraph properties, when outside a run, go to the paragraph
            // break attributes; the run case is checked first.
            attr = reader._paraBreakAttr;
        }

        if (attr != null) {
            PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String val = (String) table.get(XmlAttrName.wVal);
            String color = (String) table.get(XmlAttrName.wColor);

            // A missing value or the first UnderlineValues name turns the underline off.
            if (val != null && !val.equals(UnderlineValues.NAMES[0])) {
                ElementProperties.setUnderline(attr, true);
            } else {
                ElementProperties.setUnderline(attr, false);
            } 

            if (val != null) {
                // The type is looked up among the UnderlineValues names.
                ElementProperties.setUnderlineType(attr, reader.getIndexOfString(val, UnderlineValues.NAMES));
            }

            if (color != null) {
                // The color text is parsed by VmlColor.parse; with no w:color, the set's existing
                // underline color is left as it was.
                ElementProperties.setUnderlineColor(attr, VmlColor.parse(color));
            }
        }
    }
}
