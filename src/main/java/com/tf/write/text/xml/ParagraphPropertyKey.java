/*
 * Defines paragraph attribute keys as single shared objects, each holding a string id that is
 * passed to ElementProperties. The constructor is private, so the constants here are the only
 * ParagraphPropertyKey objects, and code that keeps a key must hold one of these instances. Most
 * keys are ParagraphPropertyKey objects. PARAGRAPH_BORDER, PARAGRAPH_SHADE and LIST_PR are
 * CompoundPropertyKey objects instead, so an instanceof ParagraphPropertyKey check is false for
 * them. Every constant is declared as Object.
 */
package com.tf.write.text.xml;

/**
 * A ParagraphPropertyKey is simply a distinct object used as a paragraph
 * attribute key.
 * 
 * This class merely exists to construct association singletons.
 *  
 */
public class ParagraphPropertyKey extends ElementProperties implements ParagraphAttributeKey
{
    /**
     * Private, so no other class can add keys. New keys must be declared here.
     */
    private ParagraphPropertyKey(String id)
    {
        super(id);
    }

    /**
     * Pagination keys for widow control, keeping with the next paragraph, keeping lines together
     * and a page break before.
     */
    public static final Object WIDOW_CONTROL = new ParagraphPropertyKey(
                                                                      "widowControl");

    public static final Object KEEP_NEXT = new ParagraphPropertyKey(
                                                                    "keepNext");

    public static final Object KEEP_LINES = new ParagraphPropertyKey(
                                                                     "keepLines");

    public static final Object PAGE_BREAK_BEFORE = new ParagraphPropertyKey(
                                                                            "pageBreakBefore");

    /**
     * The id strings are kept exactly as written. They are what ElementProperties receives, not
     * the constant names.
     */
    public static final Object SUPPRESS_LINE_NUMBERS = 
                                                       new ParagraphPropertyKey(
                                                                              "supressLineNumbers");

    public static final Object SUPPRESS_AUTO_HYPHENS = 
                                                       new ParagraphPropertyKey(
                                                                              "supressAutoHyphens");

    public static final Object SUPPRESS_OVERLAP = new ParagraphPropertyKey(
                                                                           "suppressOverlap");

    /**
     * Keys for line-breaking rules and punctuation handling, each a separate object.
     */
    public static final Object KINSOKU = new ParagraphPropertyKey("kinsoku");

    public static final Object WORD_WRAP = new ParagraphPropertyKey("wordWrap");

    public static final Object OVERFLOW_PUNCT = new ParagraphPropertyKey(
                                                                         "overflowPunct");

    public static final Object TOP_LINE_PUNCT = new ParagraphPropertyKey(
                                                                         "topLinePunct");

    /**
     * Two automatic-spacing keys with separate ids, so setting one never sets the other.
     */
    public static final Object AUTO_SPACE_DE = new ParagraphPropertyKey(
                                                                        "autoSpaceDE");

    public static final Object AUTO_SPACE_DN = new ParagraphPropertyKey(
                                                                        "autoSpaceDN");

    /**
     * TEXT_ALIGNMENT and ALIGNMENT are different objects, so a value stored under one cannot be
     * read through the other.
     */
    public static final Object TEXT_ALIGNMENT = new ParagraphPropertyKey(
                                                                         "textAlignment");

    public static final Object ALIGNMENT = new ParagraphPropertyKey("alignment");

    //spacing/indentation
    public static final Object FIRST_LINE_INDENT = new ParagraphPropertyKey(
                                                                            "firstLineIndent");

    public static final Object LEFT_INDENT = new ParagraphPropertyKey(
                                                                      "leftIndent");

    public static final Object RIGHT_INDENT = new ParagraphPropertyKey(
                                                                       "rightIndent");

    /**
     * Line spacing has two keys, LINE_SPACING here and LINE_RULE further down, stored separately.
     */
    public static final Object LINE_SPACING = new ParagraphPropertyKey(
                                                                       "lineSpacing");

    public static final Object ADJUST_RIGHT_INDENT = 
                                                     new ParagraphPropertyKey(
                                                                            "adjustRightInd");

    /**
     * The id starts with a capital letter, unlike the other ids, and is used as written.
     */
    public static final Object SNAP_TO_GRID = new ParagraphPropertyKey("SnapToGrid");

    public static final Object LINE_RULE = new ParagraphPropertyKey("lineRule");

    /**
     * Paragraph spacing keys: amounts above and below, line-based amounts, and before and after
     * autospacing flags.
     */
    public static final Object SPACE_ABOVE = new ParagraphPropertyKey(
                                                                      "spaceAbove");

    public static final Object SPACE_BELOW = new ParagraphPropertyKey(
                                                                      "spaceBelow");

    public static final Object BEFORE_LINES = new ParagraphPropertyKey(
                                                                       "beforeLines");

    public static final Object BEFORE_AUTOSPACING = 
                                                    new ParagraphPropertyKey(
                                                                           "beforeAutospacing");

    public static final Object AFTER_LINES = new ParagraphPropertyKey(
                                                                      "afterLines");

    public static final Object AFTER_AUTOSPACING = 
                                                   new ParagraphPropertyKey(
                                                                          "afterAutospacing");

    public static final Object ORIENTATION = new ParagraphPropertyKey(
                                                                      "orientation");

    //tab stop
    public static final Object TAB_SET = new ParagraphPropertyKey("tabSet");

    /**
     * A CompoundPropertyKey built with a null second argument. It is not an instance of this
     * class, and the same holds for the shade and list keys below.
     */
    public static final Object PARAGRAPH_BORDER = new CompoundPropertyKey(
                                                                "paragraphBorder", null);

    public static final Object PARAGRAPH_SHADE = new CompoundPropertyKey("paragraphShade", null);

    public static final Object LIST_PR = new CompoundPropertyKey("listPr", null);

    public static final Object FRAME_PR = new ParagraphPropertyKey("framePr");

    public static final Object PARAGRAPH_GROUP_BORDER = 
                                                        new ParagraphPropertyKey(
                                                                               "paragraphGroupBorder");

    /**
     * Separate flags for bulleted and numbered lists, plus an outline level key.
     */
    public static final Object IS_BULLETED_LIST = new ParagraphPropertyKey(
                                                                           "isBulletedList");

    public static final Object IS_NUMBERED_LIST = new ParagraphPropertyKey(
                                                                           "isNumberedList");

    public static final Object OUTLINE_LVL = new ParagraphPropertyKey(
                                                                      "outlineLvl");

    public static final Object ALLOW_EMPTY_COLLAPSE = 
                                                      new ParagraphPropertyKey(
                                                                             "allowEmptyCollapse");
}
