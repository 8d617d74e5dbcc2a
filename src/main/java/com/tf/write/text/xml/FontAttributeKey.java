package com.tf.write.text.xml;

public class FontAttributeKey extends ElementUtil implements XmlMarker2, Keyed {

    /**
     * Key for the font locale
     */
    public static final Object FONT_LOCALE = new FontAttributeKey("font-locale");

    /**
     * Key for the size of the font
     */
    public static final Object FONT_SIZE = new FontAttributeKey("font-size");

    /**
     * Key for the bold flag of the font
     */
    public static final Object BOLD = new FontAttributeKey("bold");

    /**
     * Key for the italic flag of the font
     */
    public static final Object ITALIC = new FontAttributeKey("italic");

    /**
     * Key for the hint info
     */
    public static final Object HINT = new FontAttributeKey("hint");

    /**
     * Key for the ascii font
     */
    public static final Object ASCII = new FontAttributeKey("ascii");

    /**
     * Key for the h-ansi font
     */
    public static final Object H_ANSI = new FontAttributeKey("h-ansi");

    /**
     * Key for the far-east font
     */
    public static final Object FAR_EAST = new FontAttributeKey("fareast");


    /**
     * The empty attribute key
     */
    public static final Object EMPTY = new FontAttributeKey("");


    private FontAttributeKey(String name) {
        super(name);
    }

}
