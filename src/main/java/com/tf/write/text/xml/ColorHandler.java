/*
 * Copies a color value into the attribute set the reader is filling when the element starts. That
 * set is the list-level run style, the current style definition, a body run's character
 * attributes, or _paraBreakAttr when inside a body paragraph's pPr and rPr. The w:val text goes
 * through VmlUtil.parseColor, and a value it cannot parse becomes black. A missing value, or no
 * matching reader context, leaves every set unchanged.
 */
package com.tf.write.text.xml;

import java.awt.Color;

import com.tf.writefilter.xmlmodel.vml.VmlUtil;

class ColorHandler extends TagHandler {

	 private final XMLReader reader;
        ColorHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(final XML.Tag name, AttributeSet2 attr2) {
        super.startElement(name, attr2);

        // choose the attribute set the color applies to in the current context
        AttributeSet2 paraattr = null;
        // The tests run in this order, so when several reader flags hold at once only the first
        // matching branch receives the color.
        if (reader.isInW_listLvl() && reader.isInW_rPr()) {
            paraattr = (Style) reader._listLvlStyle.get(
                    XML.Tag.R_STYLE);
        } else if (reader.isInW_style()) {
            paraattr = reader._styleAttr;
        } else if (reader.isInW_body()
                && reader.isInW_r()) {
            paraattr = reader._charAttr;
        } else if (reader.isInW_body()
                && reader.isInW_pPr() && reader.isInW_rPr()) {
            paraattr = reader._paraBreakAttr;
        }

        if (paraattr != null) {
            PropertyTable props = (PropertyTable) attr2.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String val = (String) props.get(XmlAttrName.wVal);
            if (val != null) {
                Color col = VmlUtil.parseColor(val);
                if (col != null) {
                    ElementUtil.setColor(paraattr, col);
                } else {
                    ElementUtil.setColor(paraattr, Color.BLACK);
                }
            }
        }
    }

}
