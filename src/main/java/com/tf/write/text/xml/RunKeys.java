/*
 * Gives exporters stable names for run property keys. Every constant is the same key object that
 * ElementProperties defines, so values stored under the model key are found under these names.
 * Several names differ from the model key they alias (for instance ENGRAVE is IMPRINT, SCRIPT is
 * VERTICAL_ALIGN and SHAPE is DRAWING_OBJECT). The static helpers read the fonts through
 * ElementProperties and test style names for the default paragraph font.
 */
package com.tf.write.text.xml;

/**
 * The keys of a run's properties as the exporters walk them; they are the model's own keys.
 */
public final class RunKeys {

    public static final Object FIELD_CHARACTER = ElementProperties.FIELD_INFO_KEY;
    /**
     * STYLE is the model's RESOLVER_KEY, not a separate style key.
     */
    public static final Object STYLE = ElementProperties.RESOLVER_KEY;
    public static final Object NAME = ElementProperties.NAME_KEY;
    public static final Object EAST_ASIAN_FONT = ElementProperties.FAREAST_FONT;
    // the RTF writer's font of ASCII text (\loch\f) and of the other Latin text (\hich\af)
    public static final Object FONT_FAMILY = ElementProperties.ASCII_FONT;
    public static final Object ASCII_FONT = ElementProperties.HANSI_FONT;
    public static final Object FONT_SIZE = ElementProperties.FONT_SIZE;
    public static final Object POINT_SIZE = ElementProperties.POINT_SIZE;
    public static final Object BOLD = ElementProperties.BOLD;
    /**
     * BOLD_FLAG is ElementProperties.BOLD_CS, a different key from BOLD.
     */
    public static final Object BOLD_FLAG = ElementProperties.BOLD_CS;
    public static final Object ITALIC = ElementProperties.ITALIC;
    public static final Object UNDERLINE = ElementProperties.UNDERLINE;
    public static final Object UNDERLINE_COLOR = ElementProperties.UNDERLINE_COLOR;
    public static final Object STRIKETHROUGH = ElementProperties.STRIKE;
    public static final Object DOUBLE_STRIKE = ElementProperties.DOUBLE_STRIKE;
    public static final Object SMALL_CAPS = ElementProperties.SMALL_CAPS;
    public static final Object ALL_CAPS = ElementProperties.CAPS;
    public static final Object EMBOSS = ElementProperties.EMBOSS;
    public static final Object ENGRAVE = ElementProperties.IMPRINT;
    public static final Object SHADOW = ElementProperties.SHADOW;
    public static final Object OUTLINE = ElementProperties.OUTLINE;
    public static final Object HIDDEN = ElementProperties.HIDDEN;
    /**
     * HIDDEN_FLAG is the WEB_HIDDEN key, distinct from HIDDEN.
     */
    public static final Object HIDDEN_FLAG = ElementProperties.WEB_HIDDEN;
    public static final Object FONT_COLOR = ElementProperties.COLOR;
    /**
     * BACKGROUND_COLOR reads SHADING_COLOR, which is separate from the SHADING key below.
     */
    public static final Object BACKGROUND_COLOR = ElementProperties.SHADING_COLOR;
    public static final Object SHADOW_COLOR = ElementProperties.SHADOW_COLOR;
    public static final Object HIGHLIGHT = ElementProperties.HIGHLIGHT;
    public static final Object SCRIPT = ElementProperties.VERTICAL_ALIGN;
    public static final Object POSITION = ElementProperties.POSITION;
    public static final Object CHAR_SPACING = ElementProperties.CHAR_SPACING;
    public static final Object FONT_SCALING = ElementProperties.SCALE;
    public static final Object KERNING = ElementProperties.KERNING;
    public static final Object BORDER = ElementProperties.CHAR_BORDER;
    public static final Object SHADING = ElementProperties.SHADING_KEY;
    public static final Object EMPHASIS_MARK = ElementProperties.EMPHASIS;
    public static final Object TEXT_EFFECT = ElementProperties.TEXT_EFFECT;
    /**
     * LIST_INDEX is the model's LIST_INFO_KEY; its value is whatever the model stores there.
     */
    public static final Object LIST_INDEX = ElementProperties.LIST_INFO_KEY;
    public static final Object OUTLINE_LEVEL = ElementProperties.OUTLINE_LEVEL_KEY;
    public static final Object NO_BREAK_HYPHEN = ElementProperties.NO_BREAK_HYPHEN;
    public static final Object TAB_CHAR = ElementProperties.TAB_CHAR;
    public static final Object SHAPE = ElementProperties.DRAWING_OBJECT;

    /**
     * Only constants and static helpers; no instances are made.
     */
    private RunKeys() {
    }

    /** The font of Latin text in a run or paragraph. */
    public static String getWesternFontName(PropertyTable a) {
        // Reads the font through ElementProperties.getAsciiFontName, the same model key that
        // FONT_FAMILY aliases.
        return ElementProperties.getAsciiFontName(a);
    }

    public static String getEastAsianFontName(PropertyTable a) {
        return ElementProperties.getFarEastFontName(a);
    }

    /** Whether a style name is the default paragraph font (no character style). */
    public static boolean isDefaultStyle(String name) {
        // Null counts as the default. Only these two exact, case-sensitive spellings match, so
        // "default paragraph font" in lower case returns false.
        return name == null || "Default Paragraph Font".equals(name) || "DefaultParagraphFont".equals(name);
    }
}
