package com.tf.write.text.xml;

/**
 * An object used as a value map key which uniquely describes text attributes.
 */
public class TextPropertyKey extends ElementUtil implements XmlMarker {
    private TextPropertyKey(String string) {
        super( string );
    }

    /**
     * Key for a component in the character attributes.
     */
    public static final Object componentKey = new TextPropertyKey( "component" );

    /**
     * Key for an icon in the character attributes.
     */
    public static final Object iconKey = new TextPropertyKey( "icon" );

    /**
     * Key for the bidi level.
     */
    public static final Object bidiLevelKey = new TextPropertyKey( "bidiLevel" );

    // --- character attributes -----------------------------------------

    public static final Object defaultFontKey = FontAttributeKey.FONT_LOCALE;

    /**
     * Several keys reuse existing keys from other classes, so they compare as those keys rather
     * than as new ones.
     */
    public static final Object defaultSizeKey = FontAttributeKey.FONT_SIZE;

    public static final Object leftIndentKey = ParagraphPropertyKeys.LEFT_INDENT;

    public static final Object rightIndentKey = ParagraphPropertyKeys.RIGHT_INDENT;

    /**
     * This key is the font size key, so using it reads and writes the font size value.
     */
    public static final Object fontSizeKey = FontAttributeKey.FONT_SIZE;

    /**
     * This key is the font family key, so using it reads and writes the run's font name.
     */
    public static final Object fontFaceKey = FONT_NAME;

    /**
     * Underline
     */
    public static final Object underlineKey = new TextPropertyKey( "underline" );

    /**
     * Underline type
     */
    public static final Object underlineStyleKey = new TextPropertyKey( "underline-style" );

    /**
     * Underline color
     */
    public static final Object underlineColorKey = new TextPropertyKey( "underline-color" );

    /**
     * Strike through
     */
    public static final Object strikethroughKey = new TextPropertyKey( "strikethrough" );

    /**
     * Double strike through
     */
    public static final Object doubleStrikethroughKey = new TextPropertyKey( "doubleStrikethrough" );

    /**
     * Shadow
     */
    public static final Object shadowKey = new TextPropertyKey( "shadow" );

    /**
     * Outline
     */
    public static final Object outlineKey = new TextPropertyKey( "outline" );

    /**
     * Emboss
     */
    public static final Object embossKey = new TextPropertyKey( "emboss" );

    /**
     * Imprint
     */
    public static final Object imprintKey = new TextPropertyKey( "imprint" );

    /**
     * Small Caps
     */
    public static final Object smallCapsKey = new TextPropertyKey( "small-caps" );

    /**
     * Caps
     */
    public static final Object capsKey = new TextPropertyKey( "caps" );

    /**
     * Vanish
     */
    public static final Object vanishKey = new TextPropertyKey( "vanish" );

    /**
     * Script type
     */
    public static final Object scriptTypeKey = new TextPropertyKey( "scriptType" );

    /**
     * Text border
     */
    public static final Object textBorderKey = new TextPropertyKey( "textBorder" );

    /**
     * Text shade
     */
    public static final Object textShadeKey = new TextPropertyKey( "textShade" );

    /**
     * rtab
     */
    public static final Object rtabKey = new TextPropertyKey( "rtab" );

    /**
     * Shape type of a shape
     */
    public static final Object shapeTypeKey = new TextPropertyKey( "shapetype" );

    /**
     * Shape object
     */
    public static final Object shapeObjectKey = new TextPropertyKey( "shapeObject" );

    /**
     * Field char
     */
    public static final Object fldCharKey = new TextPropertyKey( "fldChar" );

    /**
     * Char scale
     */
    public static final Object scaleKey = new TextPropertyKey( "scale" );

    /**
     * Char spacing
     */
    public static final Object spacingKey = new TextPropertyKey( "spacing" );

    /**
     * Char position
     */
    public static final Object positionKey = new TextPropertyKey( "position" );

    /**
     * Kerning
     */
    public static final Object kernKey = new TextPropertyKey( "kern" );

    /**
     * FontSnapToGrid
     */
    public static final Object fontSnapToGridKey = new TextPropertyKey( "FontSnapToGrid" );

    /**
     * suppressRef
     */
    public static final Object suppressRefKey = new TextPropertyKey( "suppressRef" );

    /**
     * highlight
     */
    public static final Object highlightKey = new TextPropertyKey( "Highlight" );

    /**
     * emphasis
     */
    public static final Object emphasisKey = new TextPropertyKey( "emphasis" );

    /**
     * no Break Hyphen
     */
    public static final Object noBreakHyphenKey = new TextPropertyKey( "noBreakHyphen" );

    /**
     * soft Hyphen
     */
    public static final Object softHyphenKey = new TextPropertyKey( "softHyphen" );

    /**
     * Fit Text value
     */
    public static final Object fitTextValueKey = new TextPropertyKey( "fitText-val" );

    /**
     * Fit Text id
     */
    public static final Object fitTextIdKey = new TextPropertyKey( "fitText-id" );

    /**
     * Effect
     */
    public static final Object effectKey = new TextPropertyKey( "effect" );


    /**
     * RTL
     */
    public static final Object rtlKey = new TextPropertyKey( "RTL" );

}
