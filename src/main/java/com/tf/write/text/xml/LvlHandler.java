/*
 * startTag reads the level index, marks the reader as inside a level and gives it a new scratch
 * style. endTag clears both and turns the scratch style's values into a NumberingLevel. The
 * scratch style is only valid between the two calls, so one level must end before the next begins,
 * since both share reader._listLvlStyle.
 */
package com.tf.write.text.xml;

/**
 * A level of a list definition (w:lvl w:ilvl). Its values are gathered on a style of their own
 * while it is read; at its end they become the level of the definition, kept as the list code
 * keeps a level (ListUtils.storeLevel).
 */
class LvlHandler extends TagHandler {
    /**
     * The level's alignment is the index that getIndexOfString gives for the LVL_JC value in this
     * array.
     */
    private static final String[] JC = { "left", "center", "right" };

    /**
     * Read at the start tag and kept for the end tag, where it picks both the level number and its
     * slot in the definition.
     */
    private int ilvl;

    LvlHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        ilvl = reader.getIntValue(XMLReader.attr(a, XmlAttrName.wIlvl));
        reader.setInW_listLvl(true);
        reader._listLvlStyle = new NamedStyle(reader._context);
        // and its run style, which the level's rPr fills (fonts, b, sz, ...), under the document's default fonts
        reader._listLvlStyle.putAttribute(XML.Tag.R_STYLE, new NamedStyle(reader._context, reader._context.getStyleParent()));
    }

    public void endTag(XML.Tag t) {
        Style lvl = reader._listLvlStyle;
        Style defStyle = reader._listDefStyle;
        // The flag and scratch style are cleared before the null check, so a level read with no
        // open definition is dropped and leaves no state behind.
        reader.setInW_listLvl(false);
        reader._listLvlStyle = null;
        if (defStyle == null) {
            return;
        }
        NumberingLevel level = new NumberingLevel(ilvl, reader.getIntValue((String) lvl.get(XML.Tag.NFC)),
                (String) lvl.get(XML.Tag.LVL_TEXT));
        // A level with no START value starts counting at 1.
        level.setStartNum(lvl.get(XML.Tag.START) != null ? reader.getIntValue((String) lvl.get(XML.Tag.START)) : 1);
        level.setAlignment(reader.getIndexOfString((String) lvl.get(XML.Tag.LVL_JC), JC));
        level.setLeftIndent(reader.getIntValue((String) lvl.get(XmlAttrName.wLeft)));
        level.setFirstIndent(reader.getIntValue((String) lvl.get(XmlAttrName.wFirstLine)));
        if (ElementProperties.getTabStops(lvl) != null) {
            level.setTabStops(ElementProperties.getTabStops(lvl));
        }
        level.setRunStyle((Style) lvl.get(XML.Tag.R_STYLE));
        ListDefinition def = (ListDefinition) defStyle.get(ListUtils.DEFINITION_KEY);
        if (def == null) {
            // The first level of a definition creates its ListDefinition, and later levels add to
            // the same one.
            defStyle.addAttribute(ListUtils.DEFINITION_KEY, def = new ListDefinition());
        }
        def.setLevel(ilvl, level);
        ListUtils.storeLevel(reader._context, defStyle, ilvl, level);
    }
}
