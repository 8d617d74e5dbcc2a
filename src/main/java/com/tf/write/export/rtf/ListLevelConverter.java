package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfCharEncoder;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.DocumentBody;
import com.tf.write.export.rtf.rtflib.docarea.RtfTabRuler;
import com.tf.write.export.rtf.rtflib.header.LevelNumbersGroup;
import com.tf.write.export.rtf.rtflib.header.LevelTextInfo;
import com.tf.write.export.rtf.rtflib.header.ListLevel;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.text.xml.ParaLevelState;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.writefilter.rtf.util.CharClassifier;

import java.util.Enumeration;

/**
 * Converter for the list levels.
 */
class ListLevelConverter extends AbstractRtfConverter {
    /** Current level info. */
    ListLevel listLevel;

    /** Template id. */
    int templateId;

    /** Level text. */
    String levelText;

    /** Number format. */
    int numberFormat;

    /** Level index. */
    int levelIndex;

    /** A unique number which can be used to identify the font. */
    int fontIndex;

    /** Reference to the parent list converter. */
    private final ListConverter parent;

    /**
     * Class constructor.
     *
     * @param parent The converter's parent list converter.
     * @param doc The document that will contain the converted list.
     * @param levelInfo The list level
     */
    public ListLevelConverter(ListConverter parent, RtfExporter doc, ListLevel levelInfo) {
        super(doc);
        this.parent = parent;
        // -1 marks that no font has been registered; applySymbolFont does nothing while it is -1.
        fontIndex = -1;
        this.listLevel = levelInfo;
    }

    /**
     * Returns null;
     */
    public RtfElement convert(Element listLevel) throws RtfExportException {
        return null;
    }

    /**
     * Adds the RTF attributes to the specified level info on the given properties.
     *
     * @param properties The properties of the ListLevel.
     */
    public RtfAttributes convertProperties(PropertyTable properties) {
        if (area == null) {
            area = new RtfAttributes();
        }

        if (RtfLog.debug) {
            RtfLog.logSection("begin ListLevel property convert.");
        }

        for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = properties.get(key);
            boolean handled = handleProperty(key, value);

            // log the properties
            if (RtfLog.debug) {
                if (handled) {
                    RtfLog.log(key.toString() + " - " + value.toString());
                } else {
                    RtfLog.log(key.toString() + " - " + value.toString()
                               + "------------------------------ unhandled.");
                }
            }
        }

        // The symbol font and the level text are built after every property is read, because both
        // depend on levelText, numberFormat, fontIndex and templateId, which can arrive in any
        // order.
        applySymbolFont();
        buildLevelText();

        return area;
    }

    /**
     * Converts one single listlevel property.
     *
     * @param key The key of the property.
     * @param value The value of the property.
     *
     * @return true if the property could be handled, otherwise false,
     */
    public boolean handleProperty(Object key, Object value) {
        boolean handled = true;

        if (key == ElementProperties.NAME_KEY) {
            setLevelIndex(value);
        } else if (key == XML.Tag.START) {
            setStartAt(value);
        } else if (key == XML.Tag.NFC) {
            setNumberFormat(value);
        } else if (key == XML.Tag.LVL_JC) {
            // The LVL_JC value is turned into the justification index by setSuffix.
            setSuffix(value);
        } else if (key == XmlAttrName.wTplc) {
            setTemplateId(value);
        } else if (key == XML.Tag.LVL_TEXT) {
            setLevelText(value);
        } else if (key == XML.Tag.R_STYLE) {
            convertRunProperties(value);
        } else if (key == XML.Tag.P_STYLE) {
            convertTabs((Style) value);
        } else if (key == XML.Tag.SUFF) {
            setFollowChar(value);
        } else if (key == XML.Tag.TAB) {
            setIndentation(value);
        } else if (key == XmlAttrName.wFirstLine) {
            setIndentValues(value);
        } else if (key == XmlAttrName.wLeft) {
            setLeftIndent(value);
        } else if (key == XML.Tag.LEGACY) {
            applyFormat(value);
        } else
            handled = false;

        return handled;
    }

    /**
     * Resets the converter.
     */
    public void reset() {
        area = null;
    }

    /**
     * Sets the index of the indentation level.
     */
    private void setLevelIndex(Object value) {
        String stringKey = (String) value;
        // Only the last character is used, so this holds a single-digit level index.
        levelIndex = Integer.parseInt(stringKey.substring(stringKey.length() - 1));
    }

    /**
     * Sets the start value of the level.
     *
     * @param value The start value.
     */
    private void setStartAt(Object value) {
        area.put(RtfKeywords.LEVEL_START_AT, RtfHelper.toInt(value));
    }

    /**
     * Sets the number format (roman, arabic, alphabetic, no number ...).
     *
     * @param value The number format.
     */
    private void setNumberFormat(Object value) {
        numberFormat = RtfHelper.toInt(value);
        area.put(RtfKeywords.LEVEL_NFC, RtfHelper.toInt(value));
        area.put(RtfKeywords.LEVEL_NFCN, RtfHelper.toInt(value));
    }

    /**
     * Sets the level alignment as an index into the known alignment names.
     *
     * @param value The level alignment.
     */
    private void setSuffix(Object value) {
        String suffix = (String) value;

        // A name that is not in ALIGN_NAMES gives index 0.
        area.put(RtfKeywords.LEVEL_JC, indexOfString(suffix, NumberingLevel.ALIGN_NAMES));
        area.put(RtfKeywords.LEVEL_JCN, indexOfString(suffix, NumberingLevel.ALIGN_NAMES));
    }

    /**
     * Helper method which finds the index of a string in a given set of strings.
     *
     * @param toFind The string which index has to be found.
     * @param data The set of strings.
     *
     * @return The index of the string.
     */
    private int indexOfString(String toFind, String[] data) {
        if (toFind == null || data == null) {
            return 0;
        }

        for (int i = 0; i < data.length; i++) {
            if (toFind.equals(data[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Sets the template id.
     *
     * @param value A (hexadecimal) string representing the template id.
     */
    private void setTemplateId(Object value) {
        // The cast keeps the low 32 bits of the hexadecimal value.
        templateId = (int) (Long.parseLong((String) value, 16));
    }

    /**
     * Sets the level text.
     *
     * @param value The level text.
     */
    private void setLevelText(Object value) {
        levelText = (String) value;
    }

    /**
     * Applies the legacy settings of the level.
     *
     * @param value The legacy settings.
     */
    private void applyFormat(Object value) {
        ParaLevelState format = (ParaLevelState) value;

        RtfHelper.setToggle(area, format.isEnabled(), RtfKeywords.LEVEL_OLD);
        area.put(RtfKeywords.LEVEL_INDENT, format.getCount());
        area.put(RtfKeywords.LEVEL_SPACE, format.getLevel());
    }

    /**
     * Builds the levelText and levelNumbers group elements. These  are used in
     * in conjunction with the listLevel element.
     */
    private void buildLevelText() {
        String text = ""; // levelText group
        String numbers = ""; // levelNumbers group

        if (levelText != null) {
            // each "%n" identifier is replaced by the zero-based level number in hex
            // (\'nn); the positions of the identifiers go into the levelNumbers group
            // and the whole text is prefixed with its length
            if (numberFormat == 23) // a single character number (primarily used for bullets)
            {
                // A single character whose high byte is 0xF0 has that prefix removed and only the
                // low byte is encoded, so it is written as a one-byte code.
                if (levelText.length() == 1 && levelText.charAt(0) >> 8 == 0xF0) {
                    text = "\\'01" + RtfCharEncoder.encodeChar((char) (levelText.charAt(0) & 0xFF));
                } else {
                    // Only the first character is used and the length prefix is always 01.
                    text = "\\'01" + RtfCharEncoder.encodeChar(levelText.charAt(0));
                }
            } else {
                int numCount = 0; // position of the current level number identifier in the text
                int lastPercent = -1; // used to determine the position of a level number identifer

                for (int i = 0; i < levelText.length(); i++) // iterate through all characters
                {
                    if (levelText.charAt(i) == '%') {
                        text += RtfCharEncoder.getTextEncoder().encode(levelText.substring(lastPercent + 1, i));
                        // The digit after '%' is the one-based level, written zero-based, so "%1"
                        // becomes \'00. Only one digit is read, and a '%' at the very end throws
                        // StringIndexOutOfBoundsException.
                        text += formatLevelNumber(Integer.parseInt(levelText.substring(i + 1, i + 2)) - 1);

                        // Positions are one-based character counts in the output text, including
                        // one character for each placeholder. For example, "%1.%2." gives numbers
                        // \'01\'03 and length 4.
                        numCount += levelText.substring(lastPercent + 1, i).length() + 1;
                        numbers += formatLevelNumber(numCount);
                        // The digit after '%' is skipped; the next plain text starts two
                        // characters after the '%'.
                        lastPercent = i + 1;
                    }
                }

                // add the text after the last identifier and prefix the total length
                text += RtfCharEncoder.getTextEncoder().encode(levelText.substring(lastPercent + 1));
                numCount += levelText.substring(lastPercent + 1).length();
                // The length goes in front of the text. When levelText is null, both text and
                // numbers stay empty.
                text = formatLevelNumber(numCount) + text;
            }
        }

        // fill levelText group
        LevelTextInfo textGroup = new LevelTextInfo(document.getWriter(), text);
        textGroup.getAttributes().put(RtfKeywords.LEVEL_TEMPLATE_ID, templateId);
        area.put(RtfKeywords.LEVEL_TEXT, textGroup);

        // fill levelNumbers group
        LevelNumbersGroup numbersGroup = new LevelNumbersGroup(document.getWriter());
        numbersGroup.setNumbers(numbers);
        area.put(RtfKeywords.LEVEL_NUMBERS, numbersGroup);
    }

    /**
     * Returns a level number identifier.
     *
     * @param number Number which has to be added to the string.
     *
     * @returns A string in the following format: \'[number in hexadecimal]
     */
    private String formatLevelNumber(int number) {
        String result = "";

        // Values of 255 and above only log an error; the output keeps just the low byte, so 256 is
        // written as \'00.
        if (number >= 0xFF && RtfLog.debug) {
            RtfLog.logError("list level text안에 255보다 더 큰 숫자는 올 수 없다..!! (number : " + number + ")");
        }

        result += "\\'";

        // Pads to two hex digits, e.g. 10 gives \'0a.
        if ((number & 0xff) <= 0x0F) {
            result += '0';
        }

        return result + Integer.toHexString(number & 0xFF);
    }

    /**
     * Converts a run property set and adds this properties to the list definition.
     *
     * @param propsValue The properties of the ListLevel's run.
     */
    private void convertRunProperties(Object propsValue) {
        PropertyTable properties = (PropertyTable) propsValue;

        Object nameValue = null;
        if ((nameValue = properties.get(ElementProperties.NAME_KEY)) != null) {
            RtfLog.log(nameValue.toString());
        }

        String charValue = null;
        // FOOTNOTE_CHAR_KEY is used in preference to FOOTNOTE_ALT_KEY.
        if (properties.containsKey(ElementProperties.FOOTNOTE_CHAR_KEY))
            charValue = (String) properties.get(ElementProperties.FOOTNOTE_CHAR_KEY);
        else if (properties.containsKey(ElementProperties.FOOTNOTE_ALT_KEY))
            charValue = (String) properties.get(ElementProperties.FOOTNOTE_ALT_KEY);

        if (charValue != null) {
            // register the font and remember its index
            fontIndex = RtfHelper.addFont(charValue, document);
        }

        // The label is drawn in the ascii or far-east font the level's run style resolves to
        // (ListDefinition), which a character style such as Default Paragraph Font only inherits:
        // both are written with the level, the only place a file read back takes them from.
        PropertyTable fonts = properties.copy();
        ElementProperties.setAsciiFont(fonts, ElementProperties.getAsciiFontName(properties));
        ElementProperties.setFareastFont(fonts, ElementProperties.getFarEastFontName(properties));
        RtfRunWriter rwriter = new RtfRunWriter(document);
        area.add(rwriter.convertProperties(fonts));
    }

    /**
     * Converts the paragraph properties of the level and adds them to the list definition.
     *
     * @param properties The properties of the ListLevel's paragraph.
     */
    private void convertTabs(Style properties) {
        // baseStyle is read but not used; only the properties passed in are converted.
        Style baseStyle = (Style) properties.get(ElementProperties.RESOLVER_KEY);
        StyleConverter styleWriter = new StyleConverter(document);
        area.add(styleWriter.convertProperties(properties));
    }

    /**
     * Informs the reader which character follows the list label.
     *
     * @param value The follow character name.
     */
    private void setFollowChar(Object value) {
        String follow = (String) value;

        if (follow.equals("Tab")) {
            area.put(RtfKeywords.LEVEL_FOLLOW, 0);
        } else if (follow.equals("Space")) {
            area.put(RtfKeywords.LEVEL_FOLLOW, 1);
        } else if (follow.equals("Nothing")) {
            area.put(RtfKeywords.LEVEL_FOLLOW, 2);
        } else if (follow.equals("DontCompress")) {
            area.put(RtfKeywords.LEVEL_FOLLOW, 3);
        }
    }

    /**
     * Informs the reader of the position of the list tab.
     *
     * @param value The tab position in twips.
     */
    private void setIndentation(Object value) {
        int tabPosition = ((Integer) value).intValue();

        RtfTabRuler ruler = new RtfTabRuler(document.getWriter());

        area.put(RtfKeywords.TABS, ruler);

        // The tab position and the list-tab flag go into a body that wraps the ruler, not into
        // area directly.
        DocumentBody body = new DocumentBody(ruler, document.getWriter());
        RtfAttributes tabAttributes = body.getAttributes();

        tabAttributes.put(RtfKeywords.TAB_POSITION, tabPosition);
        tabAttributes.setFlag(RtfKeywords.LIST_TAB);
    }

    /**
     * Defines the first line andhanging indent value for the ListLevel.
     *
     * <p> Negative value will cause a hanging indent.
     *
     * <p> positive value will cause a first-line indent.
     *
     * @param value The Indent value in twips.
     */
    private void setIndentValues(Object value) {
        area.put(RtfKeywords.FIRST_LINE_INDENT, RtfHelper.toInt(value));

        // levelSpace is only filled in when LEGACY has not already set it; the legacy value takes
        // precedence only if LEGACY was read first. A first-line value of -360 gives levelSpace
        // 360.
        if (area.get(RtfKeywords.LEVEL_SPACE) == null) {
            if (RtfHelper.toInt(value) < 0) {
                area.put(RtfKeywords.LEVEL_SPACE, -RtfHelper.toInt(value));
            } else {
                area.put(RtfKeywords.LEVEL_SPACE, RtfHelper.toInt(value));
            }
        }

        // default the level indent to 0 if it was not set
        if (area.get(RtfKeywords.LEVEL_INDENT) == null) {
            area.put(RtfKeywords.LEVEL_INDENT, 0);
        }
    }

    /**
     * Controls the indentation of the left paragraph margin.
     *
     * @param value The left margin.
     */
    private void setLeftIndent(Object value) {
        area.put(RtfKeywords.LEFT_INDENT, RtfHelper.toInt(value));
        area.put(RtfKeywords.LEFT_INDENT_ALT, RtfHelper.toInt(value));
    }

    /**
     * Switches the font of a leveltext if it contains double-byte characters.
     */
    private void applySymbolFont() {
        // only when a level text and a font are known
        if (levelText != null && fontIndex != -1) {
            Object fontKey = RtfKeywords.FONT_NUMBER;
            int bias = -1;

            for (int i = 0; i < levelText.length(); i++) {
                // Any type-2 character switches to the double-byte auto-font keyword with bias 1.
                // Once it is switched, later characters never switch it back.
                switch (CharClassifier.getCharType(levelText.charAt(i))) {
                    case 1:
                        break;

                    case 2:
                        fontKey = RtfKeywords.DOUBLE_BYTE_CHAR_AUTO_FONT;
                        bias = 1;
                        break;

                    case 0:
                        break;
                }
            }

            // The font index goes under whichever keyword was chosen; the bias stays -1 when there
            // are no type-2 characters.
            area.put(fontKey, fontIndex);
            area.put(RtfKeywords.FONT_BIAS, bias);
        }
    }
}
