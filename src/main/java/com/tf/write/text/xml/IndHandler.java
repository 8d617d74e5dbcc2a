/*
 * Reads a w:ind tag's indents and stores them on a list level, a style or a paragraph. Each of
 * left, right, first-line and hanging comes from the character-based attribute when it exists
 * (doubled), else from the absolute one, else -1. The left value is read through the flagged
 * reader, which sets useSecondary. A left indent taken from the character form then has the
 * hanging amount added before anything is stored. List contexts store strings through setValue and
 * never store the right indent; style or paragraph contexts use the ElementUtil setters.
 */
package com.tf.write.text.xml;

public class IndHandler extends TagHandler {

    private final XMLReader reader;
    /**
     * Set by readSpacingFlagged: true when the left indent came from the character-based
     * attribute, false when it came from the absolute one.
     */
    private boolean useSecondary;

    public IndHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Each value is -1 when neither the character-based nor the absolute attribute is present; -1
     * means "leave unchanged".
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
        // Left goes through the flagged reader because the hanging adjustment below depends on
        // which attribute supplied it.
        int left = this.readSpacingFlagged(table, XmlAttrName.wLeftChars, XmlAttrName.wLeft);
        final int right = this.readSpacing(table, XmlAttrName.wRightChars, XmlAttrName.wRight);
        final int firstLine = this.readSpacing(table, XmlAttrName.wFirstLineChars, XmlAttrName.wFirstLine);
        final int hanging = this.readSpacing(table, XmlAttrName.wHangingChars, XmlAttrName.wHanging);
        // When the left indent came from the character-based attribute, the hanging amount is
        // added to it, e.g. left 400 plus hanging 200 gives 600.
        if (this.useSecondary && hanging != -1) {
            left = left + hanging;
        }
        // In list contexts _listLvlStyle must be non-null, as it is written to without a check.
        if (reader.isInW_listLvl() || reader.isInW_list()) {
            if (left != -1) {
                reader._listLvlStyle.setValue(XmlAttrName.wLeft, String.valueOf(left));
            }
            if (firstLine != -1) {
                reader._listLvlStyle.setValue(XmlAttrName.wFirstLine, String.valueOf(firstLine));
            }
            // Hanging is written after firstLine into the same key, so when both are present the
            // negated hanging value wins.
            if (hanging != -1) {
                reader._listLvlStyle.setValue(XmlAttrName.wFirstLine, String.valueOf(-hanging));
            }
        } else {
            AttributeSet2 attr = null;
            // Style context takes priority over a paragraph style inside a paragraph break; if
            // neither matches, nothing is stored.
            if (reader.isInW_style() && reader.isInW_pPr()) {
                attr = this.reader._styleAttr;
            } else if (reader.isInW_pPr() && reader.isInW_p()) {
                attr = this.reader._paraAttr;
            }
            if (attr != null) {
                if (left != -1) {
                    ElementUtil.setLeftIndent(attr, left);
                }
                if (right != -1) {
                    ElementUtil.setRightIndent(attr, right);
                }
                if (firstLine != -1) {
                    ElementUtil.setFirstIndent(attr, firstLine);
                }
                // As in the list branch, hanging is applied after firstLine, so a present hanging
                // value overrides the first-line indent with its negation.
                if (hanging != -1) {
                    ElementUtil.setFirstIndent(attr, -hanging);
                }
            }
        }
    }

    /**
     * Character-based values are doubled (200 * n / 100), e.g. "150" becomes 300; the absolute
     * attribute is used only when the character form is absent.
     */
    private int readSpacing(final PropertyTable table, final Object charsKey, final Object ptKey) {
        String charValue = (String)table.get(charsKey);
        if (charValue != null) {
            final int percent = this.reader.getIntValue(charValue);
            // Integer division, so odd results truncate: "7" gives 1400 / 100 = 14.
            return 200 * percent / 100;
        }
        charValue = (String)table.get(ptKey);
        if (charValue != null) {
            final int pt = this.reader.getIntValue(charValue);
            return pt;
        }
        return -1;
    }

    /**
     * Same as readSpacing, but also records which form supplied the left value; the flag keeps its
     * previous value when neither attribute is present.
     */
    private int readSpacingFlagged(final PropertyTable table, final Object charsKey, final Object ptKey) {
        String charValue = (String)table.get(charsKey);
        if (charValue != null) {
            this.useSecondary = true;
            final int percent = this.reader.getIntValue(charValue);
            return 200 * percent / 100;
        }
        charValue = (String)table.get(ptKey);
        if (charValue != null) {
            this.useSecondary = false;
            final int pt = this.reader.getIntValue(charValue);
            return pt;
        }
        return -1;
    }
}
