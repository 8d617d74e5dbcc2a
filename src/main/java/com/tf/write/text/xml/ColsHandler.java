/*
 * Reads a section's w:cols. openBlock writes the column count, spacing, equal-width state and
 * separator into the reader's section attributes, and opens a fresh _columns list that ColHandler
 * fills. closeBlock, for unequal widths, converts the collected strings to ints, stores them and
 * then drops the list. firstSection carries the equal-or-unequal decision from openBlock to
 * closeBlock.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Reads column settings for a section; firstSection ends up false when columns have unequal
 * widths.
 */
public class ColsHandler extends TagHandler {

    private final XMLReader reader;

    /**
     * Starts true in the constructor; openBlock sets it false when equalWidth is "off", which
     * makes closeBlock apply the gathered widths.
     */
    boolean firstSection;

    public ColsHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
        firstSection = true;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        super.openBlock(eTag, a);

        int numberOfColumns;
        int width = 0;
        int[] widths;

        // The rest runs only when the reader's flag is set, so the width list is not reset when
        // the flag is off.
        if (!reader.isInW_sectPr()) {
            return;
        }

        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String numberStr = (String) table.get(XmlAttrName.wNum);
        String spaceStr = (String) table.get(XmlAttrName.wSpace);
        String equalWidth = (String) table.get(XmlAttrName.wEqualWidth);
        // A fresh list that collects each column width while the section is open.
        reader._columns = new Vector<>();

        // The default is one column when no count is given.
        numberOfColumns = 1;
        if (numberStr != null) {
            // getIntValue converts the string; for example w:num="3" gives a count of 3.
            numberOfColumns = reader.getIntValue(numberStr);
            ElementProperties.setColumnCount(reader._sectAttr, numberOfColumns);
        } else {
            // The count is written even without w:num, so such a section is explicitly one column
            // rather than inheriting a count.
            ElementProperties.setColumnCount(reader._sectAttr, numberOfColumns);
        }

        if (spaceStr != null) {
            // Spacing is written only when w:space is present; otherwise the section keeps
            // whatever spacing it already had.
            width = reader.getIntValue(spaceStr);
            ElementProperties.setColumnSpacing(reader._sectAttr, width);
        }

        // Anything except "off" means equal widths, so any stored widths are cleared.
        if (equalWidth == null || !equalWidth.equals("off")) {
            widths = null;
            ElementProperties.setColumnWidths(reader._sectAttr, widths);
        } else {
            // Unequal widths are applied at closeBlock, from the widths gathered in the meantime.
            firstSection = false;
        }

        String draw = (String) table.get(XmlAttrName.wSep);
        // The separator is only ever switched on here. "off" or a missing w:sep leaves the earlier
        // value untouched.
        if (draw != null && draw.equals("on")) {
            ElementProperties.setColumnSeparator(reader._sectAttr, true);
        }
    }

    public void closeBlock(XML.Tag eTag) {
        // Relies on openBlock having created _columns inside a section.
        if (!firstSection) {
            // Converts each collected width string in the order it was read.
            int[] widths = new int[reader._columns.size()];
            Enumeration enums = reader._columns.elements();
            int indexWidth = 0;
            while (enums.hasMoreElements()) {
                String width = (String) enums.nextElement();
                int intWidth = reader.getIntValue(width);
                widths[indexWidth++] = intWidth;
            }
            ElementProperties.setColumnWidths(reader._sectAttr, widths);
        }
        // The width list is cleared so later elements cannot add to it.
        reader._columns = null;
        super.closeBlock(eTag);
    }
}
