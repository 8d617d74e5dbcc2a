/*
 * Holds the section property keys under exporter-facing names. Most constants are the same key
 * objects that ElementProperties defines. EXPAND and NO_ENDNOTES are instead new ElementProperties
 * instances built here from a name string. Some names differ from the model key they alias, such
 * as TEXT_FLOW for TEXT_DIRECTION, LINE_MODULUS for LINE_COUNT_BY, LINE_EXTRA for LINE_DISTANCE
 * and LINE_STARTS for LINE_START.
 */
package com.tf.write.text.xml;

/**
 * The keys of a section's properties as the exporters walk them.
 */
public final class SectionPropertyKeys {

    public static final Object PAGE_SETUP = ElementProperties.PAGE_SETUP;
    public static final Object TITLE_PAGE = ElementProperties.TITLE_PAGE;
    public static final Object LINE_GRID = ElementProperties.LINE_GRID;
    public static final Object DOC_GRID_TYPE = ElementProperties.DOC_GRID_TYPE;
    /**
     * Created here rather than taken from ElementProperties, so code that stores this value must
     * use this constant.
     */
    public static final Object EXPAND = new ElementProperties("doc grid char space");
    public static final Object COLUMN_COUNT = ElementProperties.COLUMN_COUNT;
    public static final Object COLUMN_SPACING = ElementProperties.COLUMN_SPACING;
    public static final Object COLUMN_WIDTHS = ElementProperties.COLUMN_WIDTHS;
    public static final Object COLUMN_SEPARATOR = ElementProperties.COLUMN_SEPARATOR;
    public static final Object SECTION_BREAK_TYPE = ElementProperties.SECTION_BREAK_TYPE;
    /**
     * Also created here, so it is distinct from the shared ElementProperties constants.
     */
    public static final Object NO_ENDNOTES = new ElementProperties("endnotes here suppressed");
    public static final Object FOOTNOTE_PROPERTIES = ElementProperties.FOOTNOTE_PROPERTIES;
    public static final Object ENDNOTE_PROPERTIES = ElementProperties.ENDNOTE_PROPERTIES;
    public static final Object PAGE_NUMBER_FORMAT = ElementProperties.PAGE_NUMBER_FORMAT;
    public static final Object PAGE_NUMBER_START = ElementProperties.PAGE_NUMBER_START;
    public static final Object PAGE_NUMBER_HEADING = ElementProperties.PAGE_NUMBER_HEADING;
    public static final Object PAGE_NUMBER_SEPARATOR = ElementProperties.PAGE_NUMBER_SEPARATOR;
    public static final Object PAGE_BORDERS = ElementProperties.PAGE_BORDERS;
    public static final Object VERTICAL_ALIGNMENT = ElementProperties.VERTICAL_ALIGNMENT;
    public static final Object TEXT_FLOW = ElementProperties.TEXT_DIRECTION;
    public static final Object LINE_MODULUS = ElementProperties.LINE_COUNT_BY;
    public static final Object LINE_EXTRA = ElementProperties.LINE_DISTANCE;
    public static final Object LINE_STARTS = ElementProperties.LINE_START;

    /**
     * Only constants; no instances are made.
     */
    private SectionPropertyKeys() {
    }
}
