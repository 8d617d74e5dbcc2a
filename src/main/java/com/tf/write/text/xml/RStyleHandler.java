/*
 * Resolves a character style from the tag's val, first through the reader's styIDMap and then
 * through the context's lookups. It sets that style on the attribute set chosen by the reader's
 * state: the list-level run style, the run's _charAttr, or _paraBreakAttr. The resolved style's
 * NAME is also added to the context's used styles.
 */
package com.tf.write.text.xml;

class RStyleHandler extends TagHandler {
    private final XMLReader reader;

    RStyleHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    @Override
    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String style = (String)st.get(XmlAttrName.VAL);
        // A style id listed in styIDMap is replaced by its mapped name; otherwise the value is
        // used as is.
        if (reader.styIDMap.get(style) != null) {
            style = (String)reader.styIDMap.get(style);
        }
        
        AttributeSet2 copyAttr = null;
        
        // The first matching state picks the target attribute set, and each state also requires
        // the same second flag. With no match, nothing is changed.
        if (reader.isInW_listLvl() && reader.isInW_rPr()) {
            // In the list-level case the target is the R_STYLE object on _listLvlStyle. If none
            // has been created yet, copyAttr stays null and the tag is ignored.
            copyAttr = (Style)reader._listLvlStyle.getAttribute(XML.Tag.R_STYLE);
        } else if (reader.isInW_r() && reader.isInW_rPr()) {
            copyAttr = reader._charAttr;
        } else if (reader.isInW_pPr() && reader.isInW_rPr()) {
            copyAttr = reader._paraBreakAttr;
        }
        if (copyAttr != null) {
            // Outside paste mode there is no fallback, so an unknown id leaves sty null.
            Style sty = reader._context.findStyle(style, "character");
            // In paste mode, an unknown character style falls back to lookupStyle, then to the
            // default style.
            if (reader.isPasteMode() && sty == null && style != null) {
                sty = reader._context.lookupStyle(style);
                if (sty == null) {
                    sty = reader._context.getDefaultStyle();
                }
            }
            // Only a resolved style is recorded as used.
            if (sty != null) {
                reader._context.addUsedStyle((String) sty.getAttribute(XML.Tag.NAME));
            }
            // The style is set even when it is null.
            copyAttr.setStyle(sty);
        }
    }

    public void handleEndTag(XML.Tag tagName) {
    }

} // end of class RStyleHandler
