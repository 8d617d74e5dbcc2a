/*
 * Declares the attribute keys of the document model and the static accessors that read and write
 * them on ElementAttributes and PropertyTable sets. Most keys are distinct objects made by key();
 * indexed and reader-only keys are interned in SUB_KEYS by sub and named, so the same name always
 * yields the same object. Every reader goes through value(), which accepts a null set, and then
 * num, bool or str, which fall back to a default when the value is missing or of another type.
 * Many public methods are aliases that reach one entry. All setters go through put. The footnote
 * and endnote readers create and store their settings the first time they are read.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import com.tf.write.field.FieldInfo;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.writefilter.xmlmodel.w.SectionValueNames;

/**
 * The keys of the document model's attributes, and the static accessors that read and write them
 * in attribute sets. Values are looked up through the parents (styles) of the set. Lengths are in
 * twips, font sizes in half points.
 */
public class ElementProperties {

    /**
     * The key's name: toString returns it, and sub builds item names such as "border style.2" from
     * it.
     */
    private final String name;

    public ElementProperties(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    /**
     * Every call makes a new object, and ElementProperties does not override equals, so two calls
     * with the same name give keys that never match. An alias must therefore reuse the constant,
     * as STYLE and STYLE_KEY reuse RESOLVER_KEY.
     */
    private static Object key(String name) {
        return new ElementProperties(name);
    }

    // ---- structure of elements and sets

    /** The element's tag (XML.Tag) or the style's registered name. */
    public static final Object NAME_KEY = key("name");
    /** The parent set (a style) that keys missing here resolve through. */
    public static final Object RESOLVER_KEY = key("resolver");
    /**
     * STYLE, STYLE_KEY and PARAGRAPH_STYLE are the very object RESOLVER_KEY is, so writing any of
     * them sets the parent that the set's missing keys resolve through.
     */
    public static final Object STYLE = RESOLVER_KEY;
    public static final Object STYLE_KEY = RESOLVER_KEY;
    public static final Object PARAGRAPH_STYLE = RESOLVER_KEY;
    /** The XML attributes of a tag as read (XmlAttrName to String). */
    public static final Object ATTRIBUTE_LIST_KEY = key("attributes");
    public static final Object TAG_ATTRIBUTES = ATTRIBUTE_LIST_KEY;
    public static final Object COMPOSED_TEXT_KEY = key("composed text");
    public static final Object ELEMENT_ID_KEY = key("element id");
    public static final Object KIND_KEY = key("kind");
    public static final Object SHAPE_KEY = key("shape");
    public static final Object TABLE_KEY = key("table");
    public static final Object LINK_KEY = key("link");
    public static final Object SKIPPED_KEY = key("skipped");
    public static final Object TRUE_VALUE_KEY = key("true value");
    public static final Object BIDI_LEVEL = key("bidi level");
    public static final Object SCRIPT_TYPE = key("script type");
    public static final Object COMPLEX_SCRIPT_ATTRIBUTE = key("complex script");
    public static final Object RUN_PROPERTIES_KEY = key("run properties");
    public static final Object CONTINUED_KEY = key("continued");
    public static final Object PAGE_FLAG_KEY = key("page flag");
    public static final Object SHOW_ALL_CELLS_KEY = key("show all cells");
    public static final Object BORDER_STYLE_KEY = key("border style");
    public static final Object PREVIOUS_BORDER_STYLE_KEY = key("previous border style");
    public static final Object FOOTNOTE_CHAR_KEY = key("footnote char");
    public static final Object FOOTNOTE_ALT_KEY = key("footnote alt");
    /** Set while an edit is undone or redone: its type (UNDO_KEY, REDO_KEY) and name. */
    public static final Object REDO_UNDO_TYPE_KEY = key("undo type");
    public static final Object UNDO_KEY = key("undo");
    public static final Object REDO_KEY = key("redo");
    public static final Object UNDOABLE_KEY = key("undoable");
    public static final Object REDOABLE_KEY = key("redoable");
    public static final Object UNDO_NAME_KEY = key("undo name");
    public static final Object REDO_NAME_KEY = key("redo name");

    // ---- fields

    /** The run kind: RUN_TEXT, RUN_FIELD_CHAR ... as RunKeys and the views read it. */
    public static final Object RUN_TYPE = "runtype";
    /**
     * These field keys are plain Strings, not key() objects. String.equals compares by content, so
     * in a table keyed by equals any equal string reaches the same entry, and each key prints as
     * its own text.
     */
    public static final Object FIELD_RUN = "field run";
    public static final Object FIELD_INSTRUCTION = "field_instruction";
    public static final Object FIELD_NEST_LEVEL = "field nest level";
    public static final Object VISIBLE = "visible";
    /** The field mark (FieldInfo2) of a field character run. */
    public static final Object FIELD_INFO_KEY = key("field info");
    public static final Object RUN_FIELD_KEY = key("run field");
    public static final Object RUN_FIELD_INFO_KEY = key("run field info");
    public static final Object RUN_OBJECT_KEY = key("run object");
    public static final Object FIELD_DATA_KEY = key("field data");
    /**
     * FIELD_PART is the very object FIELD_RUN is, so setFieldPart and setFieldMarker set the flag
     * that isFieldRun and isInField read.
     */
    private static final Object FIELD_PART = FIELD_RUN;
    /**
     * The remaining field keys are private, and only the setters and readers of this class reach
     * them.
     */
    private static final Object FIELD_RESULT = key("field result");
    private static final Object FIELD_SEPARATED = key("field separated");
    private static final Object FIELD_END = key("field end");
    private static final Object FIELD_BEGIN = key("field begin");
    private static final Object FIELD_CODE = key("field code");
    private static final Object FIELD_TYPE = key("field type");
    private static final Object FIELD_NAME = key("field name");
    private static final Object HYPERLINK = key("hyperlink");
    private static final Object INSERT_FRAGMENT = key("insert fragment");
    /**
     * Package-private: classes of this package can use the key directly, while code elsewhere goes
     * through getDrawingObject and setDrawingObject.
     */
    static final Object DRAWING_OBJECT = key("drawing object");

    // ---- fonts and runs

    public static final Object ASCII_FONT = key("ascii");
    public static final Object HANSI_FONT = key("h-ansi");
    public static final Object FAREAST_FONT = key("fareast");
    public static final Object COMPLEX_FONT = key("cs");
    /**
     * Each alias line binds several names to one key object, so ASCII_FONT_KEY, FONT_ASCII and
     * ROMAN_FONT_KEY all read and write the ascii font's entry. The same holds for the h-ansi,
     * fareast and cs groups.
     */
    public static final Object ASCII_FONT_KEY = ASCII_FONT, FONT_ASCII = ASCII_FONT, ROMAN_FONT_KEY = ASCII_FONT;
    public static final Object HANSI_FONT_KEY = HANSI_FONT, FONT_HANSI = HANSI_FONT, HIGH_ANSI_FONT_KEY = HANSI_FONT;
    public static final Object FAREAST_FONT_KEY = FAREAST_FONT, FONT_FAREAST = FAREAST_FONT,
            EAST_ASIAN_FONT = FAREAST_FONT, EAST_ASIAN_FONT_KEY = FAREAST_FONT;
    public static final Object CS_FONT_KEY = COMPLEX_FONT, FONT_CS = COMPLEX_FONT;
    /** The font family chosen for the run as a whole. */
    public static final Object FONT_NAME = key("font family");
    public static final Object FONT_NAME_KEY = FONT_NAME;
    /** Which of the fonts applies: "default", "fareast" or "cs". */
    public static final Object HINT_KEY = key("hint");
    public static final Object FONT_HINT_KEY = HINT_KEY;
    /**
     * Font sizes are in half points (getFontSize defaults to 20, which is 10 pt). FONT_SIZE_CS is
     * an entry separate from FONT_SIZE.
     */
    public static final Object FONT_SIZE = key("font size");
    public static final Object FONT_SIZE_CS = key("font size cs");
    public static final Object BOLD = key("bold");
    /**
     * BOLD_CS and I_CS are XML.Tag objects, not key() objects, so they match the tag itself used
     * as a key.
     */
    public static final Object BOLD_CS = XML.Tag.B_CS;
    public static final Object ITALIC = key("italic");
    public static final Object I_CS = XML.Tag.I_CS;
    public static final Object COLOR = key("color");
    /** Underline kind: 0 none, 1 single, 2 words, 3 double ... */
    public static final Object UNDERLINE = key("underline");
    public static final Object UNDERLINE_COLOR = key("underline color");
    public static final Object STRIKE = key("strike");
    public static final Object DOUBLE_STRIKE = key("dstrike");
    public static final Object SHADOW = key("shadow");
    public static final Object OUTLINE = key("outline");
    public static final Object EMBOSS = key("emboss");
    public static final Object IMPRINT = key("imprint");
    public static final Object SMALL_CAPS = key("small caps");
    public static final Object CAPS = key("caps");
    public static final Object HIDDEN = key("vanish");
    public static final Object WEB_HIDDEN = key("web hidden");
    /** Vertical position: 0 baseline, 1 superscript, 2 subscript. */
    public static final Object VERTICAL_ALIGN = key("vert align");
    /** Raise or lower in half points. */
    public static final Object POSITION = key("position");
    public static final Object CHAR_SPACING = key("spacing");
    /**
     * SCALE, named "w", holds the character width scale in percent, and getScale falls back to
     * DEFAULT_SCALE, 100, when it is unset.
     */
    public static final Object SCALE = key("w");
    public static final Object KERNING = key("kern");
    public static final Object HIGHLIGHT = key("highlight");
    public static final Object SHADING_COLOR = key("shading color");
    public static final Object SHADOW_COLOR = key("shadow color");
    public static final Object EMPHASIS = key("em");
    public static final Object TEXT_EFFECT = key("effect");
    public static final Object CHAR_BORDER = key("char border");
    public static final Object CHAR_SHADING = key("char shading");
    public static final Object POINT_SIZE = key("point size");
    public static final Object NO_BREAK_HYPHEN = key("no break hyphen");
    public static final Object TAB_CHAR = key("tab char");
    public static final Object LOCKED = key("locked");
    public static final Object TOGGLE = key("toggle");
    public static final Object TEXT_DIRECTION = key("text direction");
    public static final Object THEME_FONT = key("theme font");
    public static final Object LOCALES = key("locales");
    public static final Object LOCALE_INDEX = key("locale index");
    public static final Object CHAR_TYPE = key("char type");
    public static final Object BREAK_TYPE = key("break type");

    // ---- paragraphs

    /** Alignment: 0 left, 1 center, 2 right, 3 both (justified), 4 distribute. */
    public static final Object ALIGNMENT_KEY = key("jc");
    /**
     * Indents, spacing and line values in this group are in twips unless a comment says otherwise.
     */
    public static final Object LEFT_INDENT_KEY = key("left indent");
    public static final Object RIGHT_INDENT_KEY = key("right indent");
    /** First line indent, negative for a hanging indent. */
    public static final Object FIRST_LINE_INDENT_KEY = key("first line indent");
    /**
     * BIDI_KEY carries the name "adjust right ind" and backs isAdjustRightInd, which reads true
     * when it is unset.
     */
    public static final Object BIDI_KEY = key("adjust right ind");
    /** Outline level 0..8; 9 or missing: body text. */
    public static final Object OUTLINE_LEVEL_KEY = key("outline level");
    public static final Object OUTLINE_LEVEL = OUTLINE_LEVEL_KEY;
    public static final Object SPACE_BEFORE_KEY = key("space before");
    public static final Object SPACE_AFTER_KEY = key("space after");
    public static final Object SPACE_BEFORE_AUTO_KEY = key("space before auto");
    public static final Object SPACE_AFTER_AUTO_KEY = key("space after auto");
    /** Line spacing in 240ths of a line (auto rule) or twips. */
    public static final Object LINE_SPACING_KEY = key("line spacing");
    /** Line spacing rule: 0 auto, 1 exact, 2 at least. */
    public static final Object LINE_SPACING_RULE_KEY = key("line rule");
    /**
     * Several paragraph flags read true when unset: snap to grid, widow control, kinsoku, overflow
     * punctuation, word wrap, both auto-space flags and adjust right indent. All other flags read
     * false.
     */
    public static final Object SNAP_TO_GRID_KEY = key("snap to grid");
    public static final Object WIDOW_CONTROL_KEY = key("widow control");
    public static final Object PAGE_BREAK_BEFORE_KEY = key("page break before");
    /** Suppress automatic hyphenation. */
    public static final Object HYPHENATE_KEY = key("suppress auto hyphens");
    public static final Object KEEP_TOGETHER_KEY = key("keep lines");
    public static final Object KEEP_WITH_NEXT_KEY = key("keep next");
    public static final Object NO_LINE_NUMBERS_KEY = key("suppress line numbers");
    /** Asian line breaking rules (kinsoku). */
    public static final Object NO_CHAR_WRAP_KEY = key("kinsoku");
    public static final Object NO_WORD_WRAP_KEY = key("word wrap");
    public static final Object NO_OVERFLOW_KEY = key("overflow punct");
    public static final Object TOP_LINE_PUNCT_KEY = key("top line punct");
    public static final Object AUTO_SPACE_ALPHA_KEY = key("auto space de");
    public static final Object AUTO_SPACE_NUMBER_KEY = key("auto space dn");
    /** Vertical font alignment in the line: 0 auto, 1 top, 2 center, 3 baseline, 4 bottom. */
    public static final Object FONT_ALIGN_KEY = key("text alignment");
    public static final Object BORDERS_KEY = key("paragraph borders");
    public static final Object TABS_KEY = key("tabs");
    /**
     * LIST_INFO_KEY and LIST_LEVEL are instances of ListAttr and ListLevelAttr, not of
     * ElementProperties. LIST_OVERRIDE_KEY and LIST_LEVEL_KEY reuse those same objects.
     */
    public static final Object LIST_INFO_KEY = new ListAttr("list info");
    public static final Object SHADING_KEY = key("paragraph shading");
    public static final Object FRAME_KEY = key("frame");
    public static final Object LIST_LEVEL = new ListLevelAttr("list level");
    public static final Object LIST_LEVEL_KEY = LIST_LEVEL;
    public static final Object LIST_OVERRIDE_KEY = LIST_INFO_KEY;
    /**
     * Private keys that only this class's accessors reach.
     */
    private static final Object SHOW_BOUNDS = key("show bounds");
    private static final Object PARAGRAPH_FLAG = key("paragraph flag");
    private static final Object COLLECTED_TEXT = key("collected text");

    // ---- tables, rows and cells

    public static final Object TABLE_INDENT_KEY = key("tbl ind");
    public static final Object TABLE_WIDTH_KEY = key("tbl w");
    public static final Object GRID_COLUMNS_KEY = key("tbl grid");
    public static final Object TOP_BORDER_KEY = key("tbl border top");
    public static final Object LEFT_BORDER_KEY = key("tbl border left");
    public static final Object BOTTOM_BORDER_KEY = key("tbl border bottom");
    public static final Object RIGHT_BORDER_KEY = key("tbl border right");
    public static final Object INSIDE_H_BORDER_KEY = key("tbl border inside h");
    public static final Object INSIDE_V_BORDER_KEY = key("tbl border inside v");
    /**
     * Fixes the side indexes used by getTableBorder, setTableBorder, setTableBorders and
     * getBorderFormats: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside vertical.
     */
    private static final Object[] TABLE_BORDER_KEYS = { TOP_BORDER_KEY, LEFT_BORDER_KEY, BOTTOM_BORDER_KEY,
            RIGHT_BORDER_KEY, INSIDE_H_BORDER_KEY, INSIDE_V_BORDER_KEY };
    public static final Object CELL_MARGIN_LEFT_KEY = key("tbl cell mar left");
    public static final Object COLUMN_WIDTH_KEY = key("tbl option width");
    public static final Object LEFT_PADDING_KEY = key("tbl cell mar top");
    public static final Object RIGHT_PADDING_KEY = key("tbl cell mar bottom");
    /** The table's cell spacing (w:tblCellSpacing): Table Options sets it, the layout reads it, TableConverter writes \trspd. */
    public static final Object CELL_MARGIN_KEY = key("tbl cell spacing");
    /** A table's default cell margins, top, bottom, left, right, as TableConverter writes them (\trpaddt, b, l, r). */
    private static final Object[] TABLE_MARGIN_KEYS = { CELL_MARGIN_LEFT_KEY, LEFT_PADDING_KEY, COLUMN_WIDTH_KEY,
            RIGHT_PADDING_KEY };
    public static final Object BORDER_FLAGS_KEY = key("tbl look");
    public static final Object ROW_ALIGNMENT_KEY = key("tbl jc");
    public static final Object TABLE_POSITION_KEY = key("tblp pr");
    public static final Object WRAP_AROUND_KEY = key("tbl overlap");
    public static final Object AUTO_FIT_KEY = key("tbl layout");
    public static final Object TABLE_SHADING = key("tbl shd");
    public static final Object TABLE_CELL_SHADING = key("tbl cell shd");
    public static final Object TABLE_INDENT_FLAG = key("tbl ind flag");
    /**
     * CELL_SPACING_KEY is CELL_MARGIN_KEY itself, so getCellSpacing and getTableOptionWidth read
     * one entry.
     */
    public static final Object CELL_SPACING_KEY = CELL_MARGIN_KEY;
    public static final Object BORDER_SPACING_KEY = key("border spacing");
    public static final Object TOP_EXPAND = key("top expand");

    /**
     * Row keys: cant split, header repeat, height and height rule, indent, and the grid columns
     * skipped before and after the cells.
     */
    public static final Object CANT_SPLIT_KEY = key("cant split");
    public static final Object HEADER_KEY = key("tbl header");
    public static final Object HEIGHT_RULE_KEY = key("h rule");
    public static final Object ROW_HEIGHT_KEY = key("tr height");
    public static final Object ROW_INDENT_KEY = key("tr indent");
    public static final Object CELL_INDEX_KEY = key("cell index");
    public static final Object GRID_AFTER_KEY = key("grid after");
    public static final Object GRID_BEFORE_KEY = key("grid before");
    public static final Object ROW_CELL_SPACING_KEY = key("tr cell spacing");
    public static final Object WIDTH_AFTER = key("w after");

    /**
     * TC_W is the w:tcW tag object itself. getCellWidth reads it, and setCellWidth and
     * setCellStyle write it.
     */
    public static final Object TC_W = XML.Tag.TC_W;
    public static final Object TC_V_MERGE = key("vmerge");
    public static final Object TC_FIT_TEXT = key("tc fit text");
    public static final Object TC_NO_WRAP = key("tc no wrap");
    public static final Object TC_V_ALIGN = key("tc v align");
    public static final Object TC_TEXT_FLOW = key("tc text flow");
    public static final Object TC_BORDER_TOP = key("tc border top");
    public static final Object TC_BORDER_LEFT = key("tc border left");
    public static final Object TC_BORDER_BOTTOM = key("tc border bottom");
    public static final Object TC_BORDER_RIGHT = key("tc border right");
    /**
     * In CELL_BORDER_KEYS index 6 is the diagonal down (tl2br) key and index 7 the diagonal up
     * (tr2bl) one, the reverse of their order of declaration here.
     */
    public static final Object TC_BORDER_DIAGONAL_UP = key("tc border tr2bl");
    public static final Object TC_BORDER_DIAGONAL_DOWN = key("tc border tl2br");
    public static final Object TC_BORDER_INSIDE_H = key("tc border insideH");
    public static final Object TC_BORDER_INSIDE_V = key("tc border insideV");
    // the reader's, the table dialog's and the cell model's eight slots
    private static final Object[] CELL_BORDER_KEYS = { TC_BORDER_TOP, TC_BORDER_LEFT, TC_BORDER_BOTTOM,
            TC_BORDER_RIGHT, TC_BORDER_INSIDE_H, TC_BORDER_INSIDE_V, TC_BORDER_DIAGONAL_DOWN, TC_BORDER_DIAGONAL_UP };
    public static final Object TC_MAR_TOP = key("tc mar top");
    public static final Object TC_MAR_LEFT = key("tc mar left");
    public static final Object TC_MAR_BOTTOM = key("tc mar bottom");
    public static final Object TC_MAR_RIGHT = key("tc mar right");
    /**
     * Orders the cell margins top, bottom, left, right; getCellMargin's side index follows it, so
     * side 2 is the left margin and defaults to 108 twips.
     */
    private static final Object[] CELL_MARGIN_KEYS = { TC_MAR_TOP, TC_MAR_BOTTOM, TC_MAR_LEFT, TC_MAR_RIGHT };
    public static final Object TC_SHD = key("tc shd");
    public static final Object TC_GRID_SPAN = key("grid span");
    /** The widths of the cell borders (MeasureValue), top, left, bottom, right. */
    public static final Object CELL_BORDER_TOP = key("cell border top width");
    public static final Object CELL_BORDER_LEFT = key("cell border left width");
    public static final Object CELL_BORDER_BOTTOM = key("cell border bottom width");
    public static final Object CELL_BORDER_RIGHT = key("cell border right width");
    /** A cell's kind, 7 for the row-end cell, under the "runtype" key the reader (TrHandler) sets. */
    private static final Object CELL_TYPE = RUN_TYPE;
    private static final Object CELL_FLAG = key("cell flag");
    private static final Object TABLE_FLAG = key("table flag");
    private static final Object TABLE_RULER_INFO = key("table ruler info");

    // ---- WordML tags used as keys

    public static final Object U = XML.Tag.U;
    public static final Object VANISH = XML.Tag.VANISH;
    public static final Object SECT_PR = XML.Tag.SECT_PR;
    public static final Object R_STYLE = XML.Tag.R_STYLE;
    public static final Object BACKGROUND = XML.Tag.BACKGROUND;
    public static final Object MAR_BOTTOM = XML.Tag.MAR_BOTTOM;
    public static final Object MAR_LEFT = XML.Tag.MAR_LEFT;
    public static final Object DIV_BDR = XML.Tag.DIV_BDR;
    public static final Object NO_WRAP = XML.Tag.NO_WRAP;
    public static final Object TR_PR = XML.Tag.TR_PR;
    public static final Object V_ALIGN = XML.Tag.V_ALIGN;
    public static final Object PG_BORDERS = XML.Tag.PG_BORDERS;
    public static final Object BG_PICT = XML.Tag.BG_PICT;
    public static final Object TBL_HEADER = XML.Tag.TBL_HEADER;
    public static final Object INDENT = XML.Tag.IND;
    public static final Object TABS = XML.Tag.TABS;
    public static final Object FIT_TEXT = XML.Tag.FIT_TEXT;
    public static final Object EFFECT = XML.Tag.EFFECT;
    public static final Object WX_ALLOW_EMPTY_COLLAPSE = XML.Tag.WX_ALLOW_EMPTY_COLLAPSE;
    public static final Object TBL_IND = XML.Tag.TBL_IND;
    public static final Object TC_BORDERS = XML.Tag.TC_BORDERS;
    /**
     * W_BEFORE and W_AFTER are key() objects, not tags like the entries above them.
     */
    public static final Object W_BEFORE = key("header before");
    public static final Object W_AFTER = key("footer after");

    // ---- names of the style builder's attributes

    public static final Object WIDTH = key("width");
    public static final Object HEIGHT = key("height");
    public static final Object LEFT = key("left");
    public static final Object RIGHT = key("right");
    public static final Object TOP = key("top");
    public static final Object SPACING = key("spacing value");
    public static final Object BORDER_SPACING = key("border spacing value");
    public static final Object ALIGNMENT = key("alignment");
    public static final Object LINE_SPACING = key("line spacing value");
    public static final Object HANGING = key("hanging");
    public static final Object TAB_STOPS = key("tab stops");
    public static final Object COLUMN_SETTINGS = key("column settings");
    public static final Object COLORS = key("colors");
    public static final Object UNSUPPORTED = key("unsupported");
    public static final Object BORDERS = key("borders");
    public static final Object WIDTH_KEY = WIDTH;
    public static final Object HEIGHT_KEY = HEIGHT;

    // ---- sections

    public static final Object PAGE_SETUP = key("page setup");
    public static final Object TITLE_PAGE = key("title page");
    public static final Object COLUMN_COUNT = key("column count");
    public static final Object COLUMN_SPACING = key("column spacing");
    public static final Object COLUMN_WIDTHS = key("column widths");
    public static final Object COLUMN_SEPARATOR = key("column separator");
    /** Section break: 0 next page, 1 continuous, 2 even page, 3 odd page, 4 next column. */
    public static final Object SECTION_BREAK_TYPE = key("section type");
    public static final Object FOOTNOTE_PROPERTIES = key("footnote pr");
    public static final Object ENDNOTE_PROPERTIES = key("endnote pr");
    /**
     * Read both by getPageNumberFormat and by getListLevels.
     */
    public static final Object PAGE_NUMBER_FORMAT = key("pg num fmt");
    public static final Object PAGE_NUMBER_START = key("pg num start");
    public static final Object PAGE_NUMBER_HEADING = key("pg num chap style");
    public static final Object PAGE_NUMBER_SEPARATOR = key("pg num chap sep");
    public static final Object PAGE_BORDERS = key("page borders");
    public static final Object VERTICAL_ALIGNMENT = key("v align");
    /**
     * LINE_GRID holds the document grid's line pitch (getGridPitch) and DOC_GRID_TYPE holds its
     * type (getGridType).
     */
    public static final Object LINE_GRID = key("line pitch");
    public static final Object DOC_GRID_TYPE = key("doc grid type");
    /**
     * Line numbering: setCountBy, setStart and setDistance store Strings, and setRestart stores an
     * Integer.
     */
    public static final Object LINE_COUNT_BY = key("ln count by");
    public static final Object LINE_DISTANCE = key("ln distance");
    public static final Object LINE_START = key("ln start");
    public static final Object LINE_RESTART = key("ln restart");
    /** Header or footer kind: 0 odd (default), 1 even, 2 first. */
    public static final Object HEADER_TYPE = key("hdr type");
    private static final Object SECTION_FLAG = key("section flag");
    private static final Object COLUMN_RULER = key("column ruler");
    private static final Object IN_TABLE = key("in table");
    /** The table commands' cell alignment (SelectionApplyAction): the cell's vertical alignment. */
    private static final Object APPLY_MODE = TC_V_ALIGN;

    // ---- document settings (w:docPr) and view

    public static final Object DEFAULT_TAB = key("default tab stop");
    public static final Object HYPHENATION_HOT_ZONE = key("hyphenation zone");
    public static final Object HYPHENATION_CONSECUTIVE = key("consecutive hyphen limit");
    public static final Object HYPHENATION_CAPS = key("do not hyphenate caps");
    public static final Object HYPHENATION_AUTO = key("auto hyphenation");
    public static final Object CHARACTER_SPACING = key("character spacing control");
    public static final Object VIEW_KIND = key("view");
    public static final Object VIEW_SCALE = key("zoom");
    public static final Object VIEW_ZOOM = key("zoom type");
    /**
     * FACING_PAGES is also EVEN_AND_ODD_HEADERS, the key that setShowDefault and setShowFlag
     * write.
     */
    public static final Object FACING_PAGES = key("facing pages");
    public static final Object GUTTER_POSITION = key("gutter at top");
    public static final Object MARGIN_MIRROR = key("mirror margins");
    public static final Object TWO_ON_ONE = key("print two on one");
    public static final Object BOOK_FOLD = key("book fold printing");
    public static final Object BOOK_FOLD_REVERSE = key("book fold rev printing");
    public static final Object BOOK_FOLD_SHEETS = key("book fold printing sheets");
    public static final Object PAGE_BORDER_HEADER = key("borders do not surround header");
    public static final Object PAGE_BORDER_FOOTER = key("borders do not surround footer");
    public static final Object DRAWING_GRID_MARGIN = key("drawing grid margin");
    public static final Object DRAWING_GRID_HORIZONTAL_SPACING = key("drawing grid horizontal spacing");
    public static final Object DRAWING_GRID_VERTICAL_SPACING = key("drawing grid vertical spacing");
    public static final Object DRAWING_GRID_HORIZONTAL_SHOW = key("display horizontal drawing grid every");
    public static final Object DRAWING_GRID_VERTICAL_SHOW = key("display vertical drawing grid every");
    public static final Object DRAWING_GRID_HORIZONTAL_ORIGIN = key("drawing grid horizontal origin");
    public static final Object DRAWING_GRID_VERTICAL_ORIGIN = key("drawing grid vertical origin");
    /** The characters no line may end with (PunctuationSet). */
    public static final Object LAST_CHARS = key("no line breaks after");
    /** The characters no line may begin with (PunctuationSet). */
    public static final Object FIRST_CHARS = key("no line breaks before");
    public static final Object TEMPLATE = key("attached template");
    public static final Object SECTION_NUMBERING = key("footnote numbering");
    public static final Object VIEW_NO_BOUND = key("do not display page boundaries");
    public static final Object FORM_SHADE = key("do not shade form data");
    public static final Object NO_JUSTIFY_KERN_PUNCT = key("no punctuation kerning");
    public static final Object FRACTION_WIDTH = key("fraction width");
    public static final Object EVEN_AND_ODD_HEADERS = FACING_PAGES;
    public static final Object TAB_STOP_COUNT = DEFAULT_TAB;
    public static final Object SAVE_PREVIEW_PICTURE = key("save preview picture");
    public static final Object GRID_INTERVAL = key("grid interval");
    public static final Object LOAD_TIME = key("load time");
    /**
     * Holds the Boolean that setProtected stores.
     */
    public static final Object PROTECTED = key("document protection");
    private static final Object DOCUMENT_ATTRIBUTES = key("document attributes");

    // ---- document information (o:DocumentProperties)

    public static final Object generator = key("generator");
    public static final Object title = key("title");
    public static final Object author = key("author");
    public static final Object subject = key("subject");
    public static final Object description = key("description");
    public static final Object keywords = key("keywords");
    public static final Object company = key("company");
    public static final Object comments = key("comments");
    public static final Object category = key("category");
    public static final Object lastAuthor = key("last author");
    public static final Object status = key("status");
    public static final Object wordCount = key("words");
    public static final Object characterCount = key("characters");
    public static final Object lineCount = key("lines");
    public static final Object paragraphCount = key("paragraphs");
    public static final Object unsupportedProperty = key("unsupported property");
    public static final Object revision = key("revision");
    public static final Object pageCount = key("pages");
    /** Times as ISO 8601 strings (DateUtil.formatIso). */
    public static final Object created = key("created");
    /**
     * LAST_SAVED is modified itself. The date getters at the end parse these values through
     * date().
     */
    public static final Object modified = key("last saved");
    public static final Object printed = key("last printed");
    public static final Object LAST_SAVED = modified;
    public static final Object ACCESSED = key("accessed");
    public static final Object EDIT_TIME = key("total time");
    public static final Object MANAGER = key("manager");
    public static final Object HYPERLINK_BASE = key("hyperlink base");
    public static final Object LOCALE_NAME = key("locale name");
    public static final Object LOCALE_NAME2 = key("locale name 2");
    public static final Object VALUE_TEXT = key("value text");

    // ---- value tables and defaults read by the reader

    /** w:shd w:val values, by pattern index. */
    public static final String[] FILL_VALUES = { "nil", "clear", "solid", "horz-stripe", "vert-stripe",
            "reverse-diag-stripe", "diag-stripe", "horz-cross", "diag-cross", "thin-horz-stripe",
            "thin-vert-stripe", "thin-reverse-diag-stripe", "thin-diag-stripe", "thin-horz-cross",
            "thin-diag-cross", "pct-5", "pct-10", "pct-12", "pct-15", "pct-20", "pct-25", "pct-30", "pct-35",
            "pct-37", "pct-40", "pct-45", "pct-50", "pct-55", "pct-60", "pct-62", "pct-65", "pct-70", "pct-75",
            "pct-80", "pct-85", "pct-87", "pct-90", "pct-95" };
    /** w:sectPr w:type values, by SECTION_BREAK_TYPE. */
    public static final String[] SECTION_VALUES = SectionValueNames.VALUES;
    public static final int DEFAULT_RESTART = 0;
    /**
     * The 100 percent that getScale falls back to.
     */
    public static final int DEFAULT_SCALE = 100;

    /** The keys whose names DocumentStyles registers for serialising sets. */
    public static final Object[] DEFAULT_KEYS = { NAME_KEY, RESOLVER_KEY, BOLD, ITALIC, UNDERLINE, FONT_SIZE,
            FONT_NAME, COLOR, ALIGNMENT_KEY, LEFT_INDENT_KEY, RIGHT_INDENT_KEY, FIRST_LINE_INDENT_KEY,
            SPACE_BEFORE_KEY, SPACE_AFTER_KEY, LINE_SPACING_KEY, LIST_INFO_KEY };

    // ---- access

    private static final Map SUB_KEYS = new HashMap();

    /** The key of one item (side, level) of an indexed property. */
    static synchronized Object sub(Object key, int index) {
        // The item's name is the key's own name, a dot and the index, so sub(BORDER_STYLE_KEY, 2)
        // is named "border style.2".
        String n = key + "." + index;
        // Interning makes repeated calls return the same object, which matters because keys match
        // by identity. The map is shared with named, so named with the same text would get this
        // key too. Both methods are static synchronized and lock the class, so the get-then-put
        // cannot race between threads.
        Object k = SUB_KEYS.get(n);
        if (k == null) {
            SUB_KEYS.put(n, k = key(n));
        }
        return k;
    }

    static Object value(ElementAttributes a, Object key) {
        // Every reader goes through here, so a null set reads as missing and each accessor returns
        // its default; for example, getFontSize(null) is 20.
        return a == null ? null : a.get(key);
    }

    static boolean bool(ElementAttributes a, Object key) {
        // Only Boolean.TRUE counts: a missing value, Boolean.FALSE and a String "true" all read
        // false.
        return Boolean.TRUE.equals(value(a, key));
    }

    static boolean bool(ElementAttributes a, Object key, boolean def) {
        Object o = value(a, key);
        // Any non-Boolean value, including a missing one, gives def. This is how the flags that
        // default to true stay on when unset.
        return o instanceof Boolean ? ((Boolean) o).booleanValue() : def;
    }

    static int num(ElementAttributes a, Object key, int def) {
        Object o = value(a, key);
        // Takes any Number and narrows it with intValue, so a Long works and a Double 2.7 reads 2.
        // A String such as "24" is not parsed and gives def.
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    static String str(ElementAttributes a, Object key) {
        Object o = value(a, key);
        // Any stored object becomes its toString; only a missing value gives null.
        return o == null ? null : o.toString();
    }

    /** A document property as text, empty when the document has none. */
    static String text(ElementAttributes a, Object key) {
        String s = str(a, key);
        return s != null ? s : "";
    }

    static Date date(ElementAttributes a, Object key) {
        Object o = value(a, key);
        // A stored Date is returned as it is, and a missing value as null.
        if (o == null || o instanceof Date) {
            return (Date) o;
        }
        try {
            // Other values are read as an ISO-8601 instant: the value's toString has "T24:"
            // rewritten to "T00:" on the same date, and the result goes to Instant.parse, which
            // needs an offset such as Z.
            return Date.from(java.time.Instant.parse(o.toString().replace("T24:", "T00:")));
        } catch (java.time.format.DateTimeParseException e) {
            // Text that does not parse, text without an offset included, yields null rather than
            // an exception.
            return null;
        }
    }

    /** For values of types the model does not depend on: the type the caller asks for. */
    @SuppressWarnings("unchecked")
    static <T> T obj(ElementAttributes a, Object key) {
        // The cast is unchecked, so a value of another type surfaces as a ClassCastException where
        // the caller assigns the result, not here.
        return (T) value(a, key);
    }

    /** Sets the value of a key in a (mutable) set. */
    static void put(PropertyTable a, Object key, Object value) {
        // Every setter in this class funnels through this one call.
        a.put(key, value);
    }

    /** The key of a setting that only the reader sets, by its name. */
    static synchronized Object named(String name) {
        // Names made here are separate from the public key() constants: named("default tab stop")
        // is not DEFAULT_TAB even though the names match, because each key() call makes its own
        // object.
        Object k = SUB_KEYS.get(name);
        if (k == null) {
            SUB_KEYS.put(name, k = key(name));
        }
        return k;
    }

    // ---- styles

    /** The display name (w:name) of a style, or of the style an element's attributes resolve to. */
    public static String getStyleName(ElementAttributes style) {
        // Prefers the w:name attribute stored under XML.Tag.NAME. Only a Style without one falls
        // back to its registered getName.
        Object n = style == null ? null : style.get(XML.Tag.NAME);
        if (n == null && style instanceof Style) {
            n = ((Style) style).getName();
        }
        return n == null ? null : n.toString();
    }

    /** The display name of the style the styles' index-th visible style is. */
    public static String getStyleName(StyleSheet styles, int index) {
        // The visible list is rebuilt on every call, so looping over all indexes costs one full
        // scan of the sheet for each index.
        Vector v = getVisibleNames(styles);
        // Indexes outside the visible list, negatives included, give null.
        return index >= 0 && index < v.size() ? getStyleName((Style) v.get(index)) : null;
    }

    public static String getParagraphStyleName(ElementAttributes style) {
        return getStyleName(style);
    }

    /** The style id of a style name: the name without its kind prefix and spaces. */
    public static String getParagraphStyleName(String styleName) {
        // Cuts after the last backslash and then normalizes: "\Table\Grid 1" gives "Grid1". Unlike
        // normalizeStyleId, this throws NullPointerException on a null name.
        return normalizeStyleId(styleName.substring(styleName.lastIndexOf('\\') + 1));
    }

    /** The style id without the kind prefix getStyleKey adds ("\Character\x" gives "x") and spaces. */
    public static String normalizeStyleId(String id) {
        // Without a backslash lastIndexOf gives -1, so the cut starts at 0 and only the spaces go:
        // "Heading 1" gives "Heading1".
        return id == null ? null : id.substring(id.lastIndexOf('\\') + 1).replace(" ", "");
    }

    /** The name a style of the given type (w:type) and id is registered under. */
    public static String makeStyleName(String type, String id) {
        // Only character, list and table types get a prefix. "paragraph", any other type and null
        // return the id unchanged, so a paragraph style's registered name is its id.
        if ("character".equals(type)) {
            return "\\Character\\" + id;
        } else if ("list".equals(type)) {
            return "\\ListStyle\\" + id;
        } else if ("table".equals(type)) {
            return "\\Table\\" + id;
        }
        return id;
    }

    public static String getStyleKey(String type, String id) {
        return makeStyleName(type, id);
    }

    public static String combineStyleId(String type, String id) {
        return makeStyleName(type, id);
    }

    public static String toLinkStyleId(String name) {
        return normalizeStyleId(name);
    }

    /** The registered styles that have a display name, in registration order. */
    public static Vector getVisibleNames(StyleSheet styles) {
        // Skips names the sheet has no style for and styles without a w:name. Index i here
        // therefore matches getStyleName(styles, i) and entry i of getVisibleNameArray.
        Vector v = new Vector();
        for (Enumeration e = styles.getStyleNames(); e.hasMoreElements();) {
            Style s = styles.getStyle((String) e.nextElement());
            if (s != null && s.get(XML.Tag.NAME) != null) {
                v.add(s);
            }
        }
        return v;
    }

    public static String[] getVisibleNameArray(StyleSheet styles) {
        Vector v = getVisibleNames(styles);
        String[] ids = new String[v.size()];
        for (int i = 0; i < ids.length; i++) {
            // Holds style ids from getStyleId, not display names, in the same order as
            // getVisibleNames.
            ids[i] = ((Style) v.get(i)).getStyleId();
        }
        return ids;
    }

    public static Vector getStyleList(StyleSheet styles) {
        return getVisibleNames(styles);
    }

    /** The display names of the styles of a type ("paragraph" also takes untyped styles). */
    public static Vector getStyleNamesOfType(StyleSheet styles, String type) {
        Vector names = new Vector();
        for (Object o : getVisibleNames(styles)) {
            Object t = ((Style) o).get(XmlAttrName.wType);
            // The stored w:type must equal the type argument exactly. An untyped style counts only
            // when "paragraph" is asked for.
            if (type.equals(t) || t == null && "paragraph".equals(type)) {
                names.add(getStyleName((Style) o));
            }
        }
        return names;
    }

    public static boolean isBuiltInStyleName(String name) {
        // Compares case-insensitively; a null name matches nothing and gives false.
        for (String n : StyleTable.BUILT_IN_STYLE_NAMES) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** 1..9 for the styles "heading 1".."heading 9" (and styles based on them), else 0. */
    public static int getHeadingLevel(ElementAttributes style) {
        // Walks from the style up through its RESOLVER_KEY parents and stops at the first value
        // that is not a Style (null ends it too). A style's own name is therefore tried before its
        // base's.
        for (Object s = style; s instanceof Style; s = ((Style) s).get(RESOLVER_KEY)) {
            String n = getStyleName((Style) s);
            // The name must be exactly nine characters: "heading " in any case plus one digit from
            // 1 to 9. "Heading 3" gives 3, while "heading 10" and "heading 0" do not match.
            if (n != null && n.toLowerCase().startsWith("heading ") && n.length() == 9
                    && Character.isDigit(n.charAt(8)) && n.charAt(8) != '0') {
                return n.charAt(8) - '0';
            }
        }
        return 0;
    }

    public static boolean isHeadingStyle(ElementAttributes style) {
        return style != null && getHeadingLevel(style) > 0;
    }

    public static boolean hasOutlineLevel(ElementAttributes a) {
        // True for levels 0 to 8. Body text (9) and any stored level above 8 give false.
        return getOutlineLevel(a) < 9;
    }

    /** The outline level 0..8 (headings: their level - 1), 9 for body text. */
    public static int getOutlineLevel(ElementAttributes a) {
        // An explicit level is taken as stored if it is any non-negative Number; the -1 default
        // marks it as missing.
        int level = num(a, OUTLINE_LEVEL_KEY, -1);
        if (level < 0) {
            // Without an explicit level, the level comes from headings: a Style is checked itself,
            // and any other set through its RESOLVER_KEY parent. "heading 2" gives level 1, and no
            // heading gives 9.
            Object s = a instanceof Style ? a : value(a, RESOLVER_KEY);
            int h = s instanceof Style ? getHeadingLevel((Style) s) : 0;
            level = h > 0 ? h - 1 : 9;
        }
        return level;
    }

    /** The outline level, or -1 for body text. */
    public static int getIntDefaultNegative(ElementAttributes a) {
        int level = getOutlineLevel(a);
        // Maps 9 and every level above it to -1, so a stored 12 also reads -1.
        return level < 9 ? level : -1;
    }

    /** Sets the outline level 0..8; -1 (as the paragraph dialog gives body text) is body text, 9. */
    public static void setOutlineLevel(PropertyTable a, int outlineLevel) {
        // Every negative value becomes 9, and values from 9 up are stored unchanged.
        put(a, OUTLINE_LEVEL_KEY, outlineLevel < 0 ? 9 : outlineLevel);
    }

    public static boolean getBooleanValue(ElementAttributes a) {
        return isBold(a);
    }

    /** Whether the paragraph is a list item, as its callers (the indent actions, Tab) ask. */
    public static boolean hasEditableObject(ElementAttributes a) {
        return isListItem(a);
    }

    /** Copies the run style's formatting onto a (w:rStyle of a field). */
    public static void setCharacterStyle(AttributeSet2 a, AttributeSet2 style) {
        a.appendFrom(style);
    }

    public static void setStyleRef(PropertyTable a, Object styleId) {
        put(a, LINK_KEY, styleId);
    }

    /** The grid columns a row skips before its first cell (w:gridBefore, as its handler sets it). */
    public static void setStyleReference(PropertyTable a, int gridBefore) {
        // Read back by getGridBefore and by its aliases getLeadingColumns, getRowGridStart and
        // getStartColumn.
        put(a, GRID_BEFORE_KEY, gridBefore);
    }

    public static void setStyleValue(PropertyTable a, Object type) {
        // Each named(...) key is interned by its name, so any code of this package that uses the
        // same name string reaches this entry.
        put(a, named("style type"), type);
    }

    /** The cell's width (w:tcW, as TcWHandler reads it), read by getCellWidth. */
    public static void setCellStyle(PropertyTable a, Object style) {
        put(a, TC_W, style);
    }

    public static void setStyleFlag(PropertyTable a, boolean on) {
        put(a, named("style flag"), on);
    }

    public static void setStyleOrTableFlag(PropertyTable a, boolean on) {
        put(a, named("style or table flag"), on);
    }

    public static void setStyleToggle(PropertyTable a, boolean on) {
        put(a, named("style toggle"), on);
    }

    // ---- fonts

    public static String getFontName(ElementAttributes a) {
        // Reads only FONT_NAME; the script-specific getters below fall back to it.
        return str(a, FONT_NAME);
    }

    public static void setFontName(PropertyTable a, String name) {
        put(a, FONT_NAME, name);
    }

    public static void setFontFamily(PropertyTable a, String name) {
        // Writes the family and both Latin entries and leaves fareast and cs alone.
        // getFarEastFontName and getComplexFontName then fall back to the ascii name only where
        // their own entry is unset.
        setFontName(a, name);
        put(a, ASCII_FONT, name);
        put(a, HANSI_FONT, name);
    }

    public static void setAsianFontFamily(PropertyTable a, String name) {
        put(a, FAREAST_FONT, name);
    }

    public static String getAsciiFontName(ElementAttributes a) {
        String n = str(a, ASCII_FONT);
        return n != null ? n : getFontName(a);
    }

    public static String getFarEastFontName(ElementAttributes a) {
        // Chain: fareast, then ascii, then the family. A run holding only a family name gets that
        // name.
        String n = str(a, FAREAST_FONT);
        return n != null ? n : getAsciiFontName(a);
    }

    public static String getComplexFontName(ElementAttributes a) {
        String n = str(a, COMPLEX_FONT);
        return n != null ? n : getAsciiFontName(a);
    }

    public static void setAsciiFont(PropertyTable a, String name) {
        put(a, ASCII_FONT, name);
    }

    public static void setHAnsiFont(PropertyTable a, String name) {
        put(a, HANSI_FONT, name);
    }

    public static void setFareastFont(PropertyTable a, String name) {
        put(a, FAREAST_FONT, name);
    }

    public static void setFarEastFontName(PropertyTable a, String name) {
        put(a, FAREAST_FONT, name);
    }

    public static void setCsFont(PropertyTable a, String name) {
        put(a, COMPLEX_FONT, name);
    }

    /** The font of the Latin text: ascii, else h-ansi, else the run's family. */
    public static String getFirstFontName(ElementAttributes a) {
        // Unlike getAsciiFontName, this tries h-ansi before the family. With only h-ansi "A" and
        // family "B" set, getFirstFontName gives "A" but getAsciiFontName gives "B".
        String n = str(a, ASCII_FONT);
        return n != null ? n : str(a, HANSI_FONT) != null ? str(a, HANSI_FONT) : getFontName(a);
    }

    public static String findFirstFontName(ElementAttributes a) {
        return getFirstFontName(a);
    }

    /** The font of the East Asian text. */
    public static String getSecondFontName(ElementAttributes a) {
        return getFarEastFontName(a);
    }

    public static String findSecondFontName(ElementAttributes a) {
        return getSecondFontName(a);
    }

    public static void setFirstFontName(PropertyTable a, String name) {
        // Sets both Latin entries; FONT_NAME keeps its value.
        put(a, ASCII_FONT, name);
        put(a, HANSI_FONT, name);
    }

    public static void setSecondFontName(PropertyTable a, String name) {
        put(a, FAREAST_FONT, name);
    }

    /** The font for the script the hint names. */
    public static String getLocaleFontName(ElementAttributes a) {
        String hint = str(a, HINT_KEY);
        // Any hint other than "fareast" or "cs", including "default" and no hint, takes the ascii
        // chain.
        return "fareast".equals(hint) ? getFarEastFontName(a) : "cs".equals(hint) ? getComplexFontName(a)
                : getAsciiFontName(a);
    }

    public static String getInputFontName(ElementAttributes a) {
        return getLocaleFontName(a);
    }

    public static String getRunFontName(ElementAttributes a) {
        return getLocaleFontName(a);
    }

    public static String getThemeFont(ElementAttributes a) {
        return str(a, THEME_FONT);
    }

    /** "default", "fareast" or "cs". */
    public static String getFontHint(ElementAttributes a) {
        String h = str(a, HINT_KEY);
        return h != null ? h : "default";
    }

    /** 0 default, 1 fareast, 2 cs. */
    public static void setFontHint(PropertyTable a, int hint) {
        // Any int other than 1 and 2 stores "default". getFontKind maps the string back, so
        // setFontHint(a, 2) followed by getFontKind gives 2.
        put(a, HINT_KEY, hint == 1 ? "fareast" : hint == 2 ? "cs" : "default");
    }

    /** The kind of font the run uses: 0 default, 1 fareast, 2 cs. */
    public static int getFontKind(ElementAttributes a) {
        String h = getFontHint(a);
        // A stored hint string other than the three known ones reads as 0.
        return "fareast".equals(h) ? 1 : "cs".equals(h) ? 2 : 0;
    }

    /** The font size in half points (20: 10 pt). */
    public static int getFontSize(ElementAttributes a) {
        // A stored 24 half points is 12 pt; a missing or non-numeric size gives 20.
        return num(a, FONT_SIZE, 20);
    }

    public static void setFontSize(PropertyTable a, int halfPoints) {
        put(a, FONT_SIZE, halfPoints);
    }

    /** The line spacing FontScaleAction sets (240ths of a line under the auto rule). */
    public static void setScaleValue(PropertyTable a, int value) {
        setLineSpacing(a, value);
    }

    public static int getFlagValue(ElementAttributes a) {
        return getFontSize(a);
    }

    public static boolean isBold(ElementAttributes a) {
        return bool(a, BOLD);
    }

    public static void setBold(PropertyTable a, boolean on) {
        put(a, BOLD, on);
    }

    public static boolean isItalic(ElementAttributes a) {
        return bool(a, ITALIC);
    }

    public static void setItalic(PropertyTable a, boolean on) {
        put(a, ITALIC, on);
    }

    /** The text color; black (automatic) if none is set. */
    public static Color getColor(ElementAttributes a) {
        Object c = value(a, COLOR);
        // A non-Color value, such as a string, also reads as black, so this never returns null.
        return c instanceof Color ? (Color) c : Color.BLACK;
    }

    public static void setColor(PropertyTable a, Color c) {
        put(a, COLOR, c);
    }

    public static void setForeground(PropertyTable a, Color c) {
        setColor(a, c);
    }

    /** The highlight or shading color behind the run. */
    public static Color getBorderColor(ElementAttributes a) {
        // Only Color values come back; a highlight stored as a colour name by setCharAttr reads as
        // null here.
        Object c = value(a, HIGHLIGHT);
        return c instanceof Color ? (Color) c : null;
    }

    /** The underline kind, 0 for none. */
    public static int getUnderlineStyle(ElementAttributes a) {
        return num(a, UNDERLINE, 0);
    }

    public static int getUnderlineType(ElementAttributes a) {
        return getUnderlineStyle(a);
    }

    public static void setUnderlineStyle(PropertyTable a, int kind) {
        put(a, UNDERLINE, kind);
    }

    public static void setUnderlineType(PropertyTable a, int kind) {
        put(a, UNDERLINE, kind);
    }

    public static boolean isUnderline(ElementAttributes a) {
        // Any non-zero kind counts, so words-only (2) and double (3) are underlined too.
        return getUnderlineStyle(a) != 0;
    }

    public static boolean isUnderlined(ElementAttributes a) {
        return isUnderline(a);
    }

    public static boolean hasUnderline(ElementAttributes a) {
        return isUnderline(a);
    }

    /** Double underline (kind 3). */
    public static boolean isDoubleUnderlined(ElementAttributes a) {
        return getUnderlineStyle(a) == 3;
    }

    public static void setUnderline(PropertyTable a, boolean on) {
        // true stores kind 1, single, so turning underline on over a double underline (3) makes it
        // single; false stores 0.
        put(a, UNDERLINE, on ? 1 : 0);
    }

    public static void setUnderlined(PropertyTable a, boolean on) {
        setUnderline(a, on);
    }

    public static Color getUnderlineColor(ElementAttributes a) {
        Object c = value(a, UNDERLINE_COLOR);
        return c instanceof Color ? (Color) c : null;
    }

    public static void setUnderlineColor(PropertyTable a, Color c) {
        put(a, UNDERLINE_COLOR, c);
    }

    public static boolean isStrikethrough(ElementAttributes a) {
        // The single strike only; DOUBLE_STRIKE is a separate entry.
        return bool(a, STRIKE);
    }

    /** Struck through once or twice, as the page draws it (isStrikethrough: the single strike alone). */
    public static boolean isStrikeThrough(ElementAttributes a) {
        return bool(a, STRIKE) || bool(a, DOUBLE_STRIKE);
    }

    public static void setStrikethrough(PropertyTable a, boolean on) {
        put(a, STRIKE, on);
    }

    public static void setStrike(PropertyTable a, boolean on) {
        // setStrike and setStrikethrough write the same STRIKE entry.
        put(a, STRIKE, on);
    }

    public static boolean isDoubleStrikethrough(ElementAttributes a) {
        return bool(a, DOUBLE_STRIKE);
    }

    public static void setDoubleStrikethrough(PropertyTable a, boolean on) {
        put(a, DOUBLE_STRIKE, on);
    }

    public static boolean isShadow(ElementAttributes a) {
        return bool(a, SHADOW);
    }

    public static void setShadow(PropertyTable a, boolean on) {
        put(a, SHADOW, on);
    }

    public static boolean isOutline(ElementAttributes a) {
        return bool(a, OUTLINE);
    }

    public static void setOutline(PropertyTable a, boolean on) {
        put(a, OUTLINE, on);
    }

    public static boolean isEmboss(ElementAttributes a) {
        return bool(a, EMBOSS);
    }

    public static void setEmboss(PropertyTable a, boolean on) {
        put(a, EMBOSS, on);
    }

    public static boolean isEngrave(ElementAttributes a) {
        // Engraving is stored under the IMPRINT key, both ways.
        return bool(a, IMPRINT);
    }

    public static void setEngrave(PropertyTable a, boolean on) {
        put(a, IMPRINT, on);
    }

    public static boolean isSmallCaps(ElementAttributes a) {
        return bool(a, SMALL_CAPS);
    }

    public static void setSmallCaps(PropertyTable a, boolean on) {
        put(a, SMALL_CAPS, on);
    }

    public static boolean isAllCaps(ElementAttributes a) {
        return bool(a, CAPS);
    }

    public static void setAllCaps(PropertyTable a, boolean on) {
        put(a, CAPS, on);
    }

    public static boolean isHidden(ElementAttributes a) {
        return bool(a, HIDDEN);
    }

    public static void setHidden(PropertyTable a, boolean on) {
        put(a, HIDDEN, on);
    }

    /** The "fit to page setup" check of the font dialog: web hidden text. */
    public static boolean isPageSetup(ElementAttributes a) {
        return bool(a, WEB_HIDDEN);
    }

    public static void setPageSetup(PropertyTable a, boolean on) {
        put(a, WEB_HIDDEN, on);
    }

    public static boolean isFitToText(ElementAttributes a) {
        // Reads the FIT_TEXT tag key. The cell flag that setFitText writes lives under
        // TC_FIT_TEXT, which is a separate entry.
        return bool(a, FIT_TEXT);
    }

    /** 0 baseline, 1 superscript, 2 subscript. */
    public static int getVerticalAlign(ElementAttributes a) {
        return num(a, VERTICAL_ALIGN, 0);
    }

    public static void setVerticalAlign(PropertyTable a, int align) {
        put(a, VERTICAL_ALIGN, align);
    }

    public static int getScriptType(ElementAttributes a) {
        // Uses TextPropertyKey's scriptTypeKey, not the SCRIPT_TYPE constant declared above; the
        // two are separate entries.
        return num(a, TextPropertyKey.scriptTypeKey, 0);
    }

    public static void setScriptType(PropertyTable a, int align) {
        put(a, TextPropertyKey.scriptTypeKey, align);
    }

    /** Raised (positive) or lowered position in half points. */
    public static int getPosition(ElementAttributes a) {
        return num(a, POSITION, 0);
    }

    public static void setPosition(PropertyTable a, int halfPoints) {
        put(a, POSITION, halfPoints);
    }

    /** Character spacing in twips. */
    public static int getSpacing(ElementAttributes a) {
        return num(a, CHAR_SPACING, 0);
    }

    public static int getSpacing(ElementAttributes a, StyleSheet styles) {
        return getSpacing(a);
    }

    public static void setSpacing(PropertyTable a, double twips) {
        // Rounds half up: 14.5 twips stores 15 and -14.5 stores -14. The result is kept as an
        // Integer, which getSpacing reads.
        put(a, CHAR_SPACING, (int) Math.round(twips));
    }

    public static void setCharSpacing(PropertyTable a, int twips) {
        put(a, CHAR_SPACING, twips);
    }

    /** Character width scale in percent. */
    public static int getScale(ElementAttributes a) {
        // An unset scale gives DEFAULT_SCALE, 100 percent. setXScale, setScalePercent and
        // setPercentValue all write here.
        return num(a, SCALE, DEFAULT_SCALE);
    }

    public static void setScale(PropertyTable a, int percent) {
        put(a, SCALE, percent);
    }

    public static void setXScale(PropertyTable a, int percent) {
        setScale(a, percent);
    }

    public static void setScalePercent(PropertyTable a, int percent) {
        setScale(a, percent);
    }

    public static void setPercentValue(PropertyTable a, int percent) {
        setScale(a, percent);
    }

    /** The line spacing rule FontScaleAction sets (0 auto). */
    public static void setScaleType(PropertyTable a, int type) {
        setLineSpacingRule(a, type);
    }

    /** Kerning from this size on, in half points (0: none). */
    public static int getKerning(ElementAttributes a) {
        return num(a, KERNING, 0);
    }

    public static void setKerning(PropertyTable a, int halfPoints) {
        put(a, KERNING, halfPoints);
    }

    public static int getTextDirection(ElementAttributes a) {
        return num(a, TEXT_DIRECTION, 0);
    }

    public static void setTextDirection(PropertyTable a, int dir) {
        put(a, TEXT_DIRECTION, dir);
    }

    public static Locale[] getLocales(ElementAttributes a) {
        Object l = value(a, LOCALES);
        // Anything but a Locale[] gives a new one-element array holding the JVM default locale,
        // made afresh on each call.
        return l instanceof Locale[] ? (Locale[]) l : new Locale[] { Locale.getDefault() };
    }

    public static int getLocaleIndex(ElementAttributes a) {
        int i = num(a, LOCALE_INDEX, 0);
        // An index at or past the end of getLocales falls back to 0, so with no LOCALES set only 0
        // survives.
        return i < getLocales(a).length ? i : 0;
    }

    public static boolean isLocked(ElementAttributes a) {
        return bool(a, LOCKED);
    }

    public static void setLocked(PropertyTable a, boolean on) {
        put(a, LOCKED, on);
    }

    public static void setTextEffect(PropertyTable a, boolean on) {
        put(a, TEXT_EFFECT, on);
    }

    /** A run's shading (w:shd in w:rPr), which the views paint from the run's getShading. */
    public static void setCharBorder(PropertyTable a, BorderStyle b) {
        // Writes SHADING_KEY, the same entry as paragraph shading, through applyShade.
        applyShade(a, b);
    }

    public static void setCharType(PropertyTable a, int type) {
        put(a, CHAR_TYPE, type);
    }

    /** The run type of a note's mark (the views and the RTF export read it by getRunType). */
    public static void setCharProperty(PropertyTable a, int type) {
        put(a, RUN_TYPE, type);
    }

    /** The run's highlight (w:highlight), by its colour name, as the page paints and the RTF writer writes it. */
    public static void setCharAttr(PropertyTable a, String value) {
        put(a, HIGHLIGHT, value);
    }

    public static void setCharValue(PropertyTable a, Object value) {
        put(a, named("char value"), value);
    }

    /** The text typed in is a toggled run property (w:b, w:i ...) switched off or on. */
    public static void setToggle(PropertyTable a, boolean on) {
        // setToggle and setToggleState write the one TOGGLE key. The named "toggle ..." settings
        // further down are different entries.
        put(a, TOGGLE, on);
    }

    public static void setToggleState(PropertyTable a, boolean on) {
        put(a, TOGGLE, on);
    }

    public static void clearToggleOverride(AttributeSet2 a, boolean on) {
        a.removeAttribute(TOGGLE);
    }

    public static void setCharToggle(PropertyTable a, boolean on) {
        // setCharToggle and setCharacterToggle reach the same named entry, "char toggle".
        put(a, named("char toggle"), on);
    }

    public static void setCharacterToggle(PropertyTable a, boolean on) {
        put(a, named("char toggle"), on);
    }

    public static void setCharFlag(PropertyTable a, boolean on) {
        put(a, named("char flag"), on);
    }

    public static void setCharFormat(PropertyTable a, boolean on) {
        put(a, named("char format"), on);
    }

    // ---- paragraphs

    public static int getAlignment(ElementAttributes a) {
        // A missing alignment reads 0, left.
        return num(a, ALIGNMENT_KEY, 0);
    }

    public static void setAlignment(PropertyTable a, int align) {
        put(a, ALIGNMENT_KEY, align);
    }

    /** The East Asian vertical alignment of the characters in a line. */
    public static int getTextAlignment(ElementAttributes a) {
        // A missing value reads 0, auto.
        return num(a, FONT_ALIGN_KEY, 0);
    }

    public static void setTextAlignment(PropertyTable a, int align) {
        put(a, FONT_ALIGN_KEY, align);
    }

    /** The left indent set on the paragraph or its style, else that of its list level (twips). */
    public static int getLeftIndent(ElementAttributes a, StyleSheet styles) {
        // Only a Number counts as set; any other value falls through to the list level.
        Object v = value(a, LEFT_INDENT_KEY);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        ListInfo info = getListInfo(a, styles);
        // With no indent set, a list info whose tab stop is 720 gives 720; without list info the
        // result is 0.
        return info != null ? info.getTabStop() : 0;
    }

    public static int getLeftIndent(ElementAttributes a) {
        // Unlike the two-argument form, this never consults the list, so a list paragraph without
        // its own indent reads 0 here.
        return num(a, LEFT_INDENT_KEY, 0);
    }

    public static int getLeftIndentValue(ElementAttributes a, StyleSheet styles) {
        return getLeftIndent(a, styles);
    }

    public static int getIndentValue(ElementAttributes a, StyleSheet styles) {
        return getLeftIndent(a, styles);
    }

    public static int getMarkerPosition(ElementAttributes a, StyleSheet styles) {
        return getLeftIndent(a, styles);
    }

    public static int getLeft(ElementAttributes a) {
        return num(a, LEFT, 0);
    }

    public static void setLeftIndent(PropertyTable a, int twips) {
        put(a, LEFT_INDENT_KEY, twips);
    }

    public static void setIndentValue(PropertyTable a, int twips) {
        setLeftIndent(a, twips);
    }

    /** Keeps the tab position of the item's list level (IncreaseIndent's counterpart of DecreaseIndent's setTabPosition). */
    public static void setIndent(PropertyTable a, int twips) {
        setTabPosition(a, twips);
    }

    public static int getRightIndent(ElementAttributes a) {
        return num(a, RIGHT_INDENT_KEY, 0);
    }

    public static int getRightIndent(ElementAttributes a, StyleSheet styles) {
        return getRightIndent(a);
    }

    public static int getRight(ElementAttributes a) {
        return num(a, RIGHT, 0);
    }

    public static void setRightIndent(PropertyTable a, int twips) {
        put(a, RIGHT_INDENT_KEY, twips);
    }

    /** The first line indent set on the paragraph or its style, else that of its list level. */
    public static int getFirstLineIndent(ElementAttributes a, StyleSheet styles) {
        Object v = value(a, FIRST_LINE_INDENT_KEY);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        ListInfo info = getListInfo(a, styles);
        // Taken from the list as indent minus tab stop: indent 360 with tab stop 720 gives -360, a
        // hanging first line.
        return info != null ? info.getIndent() - info.getTabStop() : 0;
    }

    public static int getFirstLineIndent(ElementAttributes a) {
        return num(a, FIRST_LINE_INDENT_KEY, 0);
    }

    public static int getFirstIndent(ElementAttributes a) {
        return getFirstLineIndent(a);
    }

    public static int getFirstIndentValue(ElementAttributes a, StyleSheet styles) {
        return getFirstLineIndent(a, styles);
    }

    public static int collectWithParents(ElementAttributes a, StyleSheet styles) {
        return getFirstLineIndent(a, styles);
    }

    public static int getHangingOffset(ElementAttributes a, StyleSheet styles) {
        return getFirstLineIndent(a, styles);
    }

    public static int getIndent(ElementAttributes a) {
        return getFirstLineIndent(a);
    }

    public static int getIndent(ElementAttributes a, StyleSheet styles) {
        return getLeftIndent(a, styles);
    }

    public static int getHanging(ElementAttributes a) {
        return num(a, HANGING, 0);
    }

    public static void setFirstLineIndent(PropertyTable a, int twips) {
        put(a, FIRST_LINE_INDENT_KEY, twips);
    }

    public static void setFirstIndent(PropertyTable a, int twips) {
        setFirstLineIndent(a, twips);
    }

    /** The first line's offset from the left indent (negative: hanging), as getHangingOffset reads it. */
    public static void setHangingOffset(PropertyTable a, int twips) {
        setFirstLineIndent(a, twips);
    }

    /** Where a style's text starts: its left indent plus its first line indent. */
    public static int getIndentAmount(ElementAttributes style, StyleSheet styles) {
        // Only a negative first line pulls the start left. Left 720 with first line -360 gives
        // 360, and with first line +360 it gives 720.
        return getLeftIndent(style, styles) + Math.min(0, getFirstLineIndent(style, styles));
    }

    /** The width a style's hanging indent takes back. */
    public static int getHangingAmount(ElementAttributes style, StyleSheet styles) {
        // A first line of -360 gives 360; a zero or positive first line gives 0.
        return Math.max(0, -getFirstLineIndent(style, styles));
    }

    /** The right end of the text of a paragraph: the left indent plus its width. */
    public static int getWidthOf(ElementAttributes a, StyleSheet styles) {
        // Left 720 plus first line -360 gives 360. Both values go through the list fallbacks.
        return getLeftIndent(a, styles) + getFirstLineIndent(a, styles);
    }

    /** The indent the text of a paragraph starts from (its left indent, twips). */
    public static int getIndentBase(ElementAttributes a) {
        return getLeftIndent(a);
    }

    public static int getParagraphInset(ElementAttributes a) {
        return getLeftIndent(a);
    }

    public static int getIndentLevel(ElementAttributes a) {
        return num(a, named("indent level"), 0);
    }

    public static void clearIndent(AttributeSet2 a) {
        // The right indent stays. Only the two keys that the list fallbacks stand in for are
        // removed, so the two-argument getters then resolve through the set's parents or the list.
        a.removeAttribute(LEFT_INDENT_KEY);
        a.removeAttribute(FIRST_LINE_INDENT_KEY);
    }

    public static void clearIndentProps(AttributeSet2 a) {
        clearIndent(a);
    }

    /** Spacing before in twips. */
    public static int getSpaceBefore(ElementAttributes a) {
        return num(a, SPACE_BEFORE_KEY, 0);
    }

    public static int getSpacingBefore(ElementAttributes a) {
        return getSpaceBefore(a);
    }

    public static void setSpacingBefore(PropertyTable a, int twips) {
        put(a, SPACE_BEFORE_KEY, twips);
    }

    public static int getSpaceAfter(ElementAttributes a) {
        return num(a, SPACE_AFTER_KEY, 0);
    }

    public static int getSpacingAfter(ElementAttributes a) {
        return getSpaceAfter(a);
    }

    public static void setSpacingAfter(PropertyTable a, int twips) {
        put(a, SPACE_AFTER_KEY, twips);
    }

    /** The line spacing value: 240ths of a line for the auto rule, else twips. */
    public static int getLineSpacing(ElementAttributes a) {
        // 240 is single spacing under the auto rule, and 360 there is one and a half lines.
        return num(a, LINE_SPACING_KEY, 240);
    }

    public static void setLineSpacing(PropertyTable a, int value) {
        // Store 240ths of a line under the auto rule and twips under exact or at least, matching
        // what setLineSpacingRule set.
        put(a, LINE_SPACING_KEY, value);
    }

    /** 0 auto (multiple of a line), 1 exact, 2 at least. */
    public static int getLineSpacingRule(ElementAttributes a) {
        return num(a, LINE_SPACING_RULE_KEY, 0);
    }

    public static void setLineSpacingRule(PropertyTable a, int rule) {
        put(a, LINE_SPACING_RULE_KEY, rule);
    }

    /** The factor lines are spaced by under the auto rule (1 for single). */
    public static float getLineSpacingFactor(ElementAttributes a) {
        // Under the auto rule the value is in 240ths: 360 gives 1.5 and 480 gives 2.0. The exact
        // and at-least rules give 1.
        return getLineSpacingRule(a) == 0 ? getLineSpacing(a) / 240f : 1f;
    }

    /** The space above a line of the paragraph in twips (exact or at-least spacing). */
    public static float getLeadingValue(ElementAttributes a, StyleSheet styles) {
        // The auto rule adds no leading and gives 0. Exact or at-least spacing returns the value
        // itself, for example 300 twips.
        return getLineSpacingRule(a) == 0 ? 0f : getLineSpacing(a);
    }

    public static float getTrailingValue(ElementAttributes a) {
        // The space after the paragraph, in twips, as a float.
        return getSpaceAfter(a);
    }

    public static int getSpacingValue(ElementAttributes a) {
        return num(a, SPACING, 0);
    }

    public static boolean getWidowControl(ElementAttributes a) {
        // Defaults to true, so only a stored Boolean.FALSE turns widow control off.
        return bool(a, WIDOW_CONTROL_KEY, true);
    }

    public static boolean isWidowControlled(ElementAttributes a) {
        return getWidowControl(a);
    }

    public static void setWidowControl(PropertyTable a, boolean on) {
        put(a, WIDOW_CONTROL_KEY, on);
    }

    public static boolean hasKeepWithNext(ElementAttributes a) {
        return bool(a, KEEP_WITH_NEXT_KEY);
    }

    public static void setKeepWithNext(PropertyTable a, boolean on) {
        put(a, KEEP_WITH_NEXT_KEY, on);
    }

    /** Keep-with-next has no effect on a paragraph in a table or a frame. */
    public static boolean isKeepWithNextExcluded(ElementAttributes a) {
        // Any value under FRAME_KEY counts, whatever its type, while IN_TABLE must hold
        // Boolean.TRUE.
        return value(a, FRAME_KEY) != null || bool(a, IN_TABLE);
    }

    /** 1 when the lines of the paragraph are kept on one page, else 0. */
    public static int getKeepTogether(ElementAttributes a) {
        return bool(a, KEEP_TOGETHER_KEY) ? 1 : 0;
    }

    public static boolean isBlockingStyle(ElementAttributes a) {
        return bool(a, KEEP_TOGETHER_KEY);
    }

    public static void setKeepTogether(PropertyTable a, boolean on) {
        put(a, KEEP_TOGETHER_KEY, on);
    }

    public static boolean isPageBreak(ElementAttributes a) {
        return bool(a, PAGE_BREAK_BEFORE_KEY);
    }

    public static void setPageBreak(PropertyTable a, boolean on) {
        put(a, PAGE_BREAK_BEFORE_KEY, on);
    }

    public static boolean isSuppressLineNumbers(ElementAttributes a) {
        return bool(a, NO_LINE_NUMBERS_KEY);
    }

    public static void setSuppressLineNumbers(PropertyTable a, boolean on) {
        put(a, NO_LINE_NUMBERS_KEY, on);
    }

    public static boolean isSuppressAutoHyphens(ElementAttributes a) {
        return bool(a, HYPHENATE_KEY);
    }

    public static void setSuppressAutoHyphens(PropertyTable a, boolean on) {
        put(a, HYPHENATE_KEY, on);
    }

    public static boolean isKinsoku(ElementAttributes a) {
        // Like widow control, kinsoku reads true when unset, and so do overflow punctuation, word
        // wrap, both auto-space flags, adjust right indent and snap to grid.
        return bool(a, NO_CHAR_WRAP_KEY, true);
    }

    public static void setKinsoku(PropertyTable a, boolean on) {
        put(a, NO_CHAR_WRAP_KEY, on);
    }

    public static boolean isTopLinePunct(ElementAttributes a) {
        return bool(a, TOP_LINE_PUNCT_KEY);
    }

    public static void setTopLinePunct(PropertyTable a, boolean on) {
        put(a, TOP_LINE_PUNCT_KEY, on);
    }

    public static boolean isOverflowPunct(ElementAttributes a) {
        return bool(a, NO_OVERFLOW_KEY, true);
    }

    public static void setOverflowPunct(PropertyTable a, boolean on) {
        put(a, NO_OVERFLOW_KEY, on);
    }

    public static boolean isWordWrap(ElementAttributes a) {
        return bool(a, NO_WORD_WRAP_KEY, true);
    }

    public static void setWordWrap(PropertyTable a, boolean on) {
        put(a, NO_WORD_WRAP_KEY, on);
    }

    public static boolean isAutoSpaceDE(ElementAttributes a) {
        return bool(a, AUTO_SPACE_ALPHA_KEY, true);
    }

    public static void setAutoSpaceDE(PropertyTable a, boolean on) {
        put(a, AUTO_SPACE_ALPHA_KEY, on);
    }

    public static boolean isAutoSpaceDN(ElementAttributes a) {
        return bool(a, AUTO_SPACE_NUMBER_KEY, true);
    }

    public static void setAutoSpaceDN(PropertyTable a, boolean on) {
        put(a, AUTO_SPACE_NUMBER_KEY, on);
    }

    public static boolean isAdjustRightInd(ElementAttributes a) {
        return bool(a, BIDI_KEY, true);
    }

    public static void setAdjustRightInd(PropertyTable a, boolean on) {
        put(a, BIDI_KEY, on);
    }

    public static boolean isSnapToGrid(ElementAttributes a) {
        return bool(a, SNAP_TO_GRID_KEY, true);
    }

    public static void setSnapToGrid(PropertyTable a, boolean on) {
        put(a, SNAP_TO_GRID_KEY, on);
    }

    public static boolean isShowBounds(ElementAttributes a) {
        return bool(a, SHOW_BOUNDS);
    }

    public static void setParagraphFlag(PropertyTable a, boolean on) {
        // setParagraphFlag and setParaFlag write the one private PARAGRAPH_FLAG key.
        put(a, PARAGRAPH_FLAG, on);
    }

    public static void setParaFlag(PropertyTable a, boolean on) {
        put(a, PARAGRAPH_FLAG, on);
    }

    public static void setParagraphToggle(PropertyTable a, boolean on) {
        put(a, named("paragraph toggle"), on);
    }

    public static void setParaToggle(PropertyTable a, boolean on) {
        put(a, named("paragraph toggle"), on);
    }

    public static void setFlushed(PropertyTable a, boolean on) {
        put(a, named("flushed"), on);
    }

    public static void addCollectedText(PropertyTable a, String text) {
        Object old = value(a, COLLECTED_TEXT);
        // Appends by string concatenation, so "ab" followed by "c" gives "abc". A non-String old
        // value contributes its toString, and the first call stores the text as it is.
        put(a, COLLECTED_TEXT, old == null ? text : old + text);
    }

    /** The kind of break a break run makes: 4 page, 5 column, 13 section ... */
    public static int getBreakType(ElementAttributes a) {
        return num(a, BREAK_TYPE, 0);
    }

    public static void setBreakType(PropertyTable a, int type) {
        put(a, BREAK_TYPE, type);
    }

    // ---- tab stops

    public static TabStopList getTabStops(ElementAttributes a) {
        // Throws ClassCastException if a value other than a TabStopList is stored.
        return (TabStopList) value(a, TABS_KEY);
    }

    /** A copy of the paragraph's tab stops (its style's if it has none of its own), empty if none. */
    public static TabStopList getTabStops(ElementAttributes a, StyleSheet styles) {
        TabStopList tabs = getTabStops(a);
        // Never null: gives a new empty list when none is set, and tabs.copy() otherwise.
        return tabs == null ? new TabStopList() : tabs.copy();
    }

    public static TabStopList getTabStopList(ElementAttributes a, StyleSheet styles) {
        return getTabStops(a, styles);
    }

    /** The tab stops the ruler shows for a paragraph. */
    public static TabStopList getRulerModel(ElementAttributes a, StyleSheet styles) {
        return getTabStops(a, styles);
    }

    public static void setTabStops(PropertyTable a, TabStopList tabs) {
        put(a, TABS_KEY, tabs);
    }

    public static void applyTabStops(PropertyTable a, TabStopList tabs) {
        setTabStops(a, tabs);
    }

    public static void applyTabStopList(PropertyTable a, TabStopList tabs) {
        setTabStops(a, tabs);
    }

    /** Sets a paragraph and its tab stops up for a list label ending at the given position. */
    public static void setTabPosition(PropertyTable a, int position) {
        // Stored under named("tab position"), the same entry setBorderSpec writes its position to.
        put(a, named("tab position"), position);
    }

    /** The tab kind a tab run aligns to: 0 left, 1 center, 2 right, 3 decimal. */
    public static void setTabAlignment(PropertyTable a, int align) {
        // setBorderSpec writes here too, through this method.
        put(a, named("tab alignment"), align);
    }

    /** The leader of a tab run: 0 none, 1 dot, 2 hyphen, 3 underscore ... */
    public static int getLeaderStyle(ElementAttributes a) {
        // Reads the index that setBorderSpec stores, in LEADERS order: 0 none, 1 dot, 2 hyphen and
        // so on.
        return num(a, named("tab leader"), 0);
    }

    public static boolean hasLeader(ElementAttributes a) {
        return getLeaderStyle(a) != 0;
    }

    public static Color getLeaderColor(ElementAttributes a) {
        // Leaders take the run's text colour, black where none is set.
        Color c = getColor(a);
        return c != null ? c : Color.BLACK;
    }

    /** w:tab w:leader values, by leader index. */
    private static final java.util.List LEADERS = java.util.Arrays.asList("none", "dot", "hyphen", "underscore",
            "heavy", "middle-dot");

    /** The tab of a tab run: its position, leader and alignment. */
    public static void setBorderSpec(PropertyTable a, BorderSpec spec) {
        // The tab is spread over three named entries: position, leader index and alignment.
        put(a, named("tab position"), spec.position);
        // The leader string is looked up in LEADERS, so "hyphen" gives 2. An unknown or null
        // leader gives -1, which max raises to 0, none.
        put(a, named("tab leader"), Math.max(0, LEADERS.indexOf(spec.leader)));
        setTabAlignment(a, spec.alignment);
    }

    public static MeasureValue getTabStop(ElementAttributes a) {
        // named("default tab stop value") is its own entry, separate from DEFAULT_TAB.
        return (MeasureValue) value(a, named("default tab stop value"));
    }

    // ---- lists

    /** The list the paragraph (or style) belongs to, with the level; null if none. */
    public static ListInfo getListInfo(ElementAttributes a, StyleSheet styles) {
        return (ListInfo) value(a, LIST_INFO_KEY);
    }

    public static ListInfo findListInfo(ElementAttributes a, StyleSheet styles) {
        return getListInfo(a, styles);
    }

    public static void setListInfo(PropertyTable a, ListInfo info) {
        put(a, LIST_INFO_KEY, info);
    }

    /**
     * Drops the paragraph's own list level, so its list info's level counts: the indent actions
     * set the item's new list info first and then clear this; the list info stays.
     */
    public static void clearNumbering(AttributeSet2 a) {
        a.removeAttribute(LIST_LEVEL);
    }

    public static void clearListProps(AttributeSet2 a) {
        clearNumbering(a);
    }

    public static boolean isListItem(ElementAttributes a) {
        // Any stored ListInfo counts, whatever its level.
        return value(a, LIST_INFO_KEY) != null;
    }

    public static boolean isListParagraph(ElementAttributes a) {
        return isListItem(a);
    }

    /** The list level 0..8 of the paragraph (or style), 0 if none is set. */
    public static int getListLevel(ElementAttributes a) {
        // An explicit LIST_LEVEL wins over the list info's ilvl; with both missing the level is 0.
        Object l = value(a, LIST_LEVEL);
        if (l instanceof Number) {
            return ((Number) l).intValue();
        }
        ListInfo info = (ListInfo) value(a, LIST_INFO_KEY);
        return info != null ? info.getIlvl() : 0;
    }

    public static void setListLevel(PropertyTable a, int level) {
        // Writes the level, and when the list info's ilvl differs, sets the new ilvl on
        // info.copy() and stores that copy. For example, info at ilvl 0 and level 2 leave
        // LIST_LEVEL at 2 and a copied info at ilvl 2.
        put(a, LIST_LEVEL, level);
        ListInfo info = (ListInfo) value(a, LIST_INFO_KEY);
        if (info != null && info.getIlvl() != level) {
            info = info.copy();
            info.setIlvl(level);
            put(a, LIST_INFO_KEY, info);
        }
    }

    /** The number format (NumberingUtil) of the page numbers of a section. */
    public static String getListLevels(ElementAttributes a) {
        return str(a, PAGE_NUMBER_FORMAT);
    }

    // ---- borders and shading

    /** The paragraph borders: top, left, bottom, right, between. */
    public static Borders getBorders(ElementAttributes a) {
        return (Borders) value(a, BORDERS_KEY);
    }

    public static Borders getBorders(ElementAttributes a, StyleSheet styles) {
        return getBorders(a);
    }

    public static Borders getBordersOf(ElementAttributes a) {
        return getBorders(a);
    }

    public static Borders getSideBorders(ElementAttributes a) {
        return getBorders(a);
    }

    public static void setBorders(PropertyTable a, Borders b) {
        put(a, BORDERS_KEY, b);
    }

    public static void applyBorders(PropertyTable a, Borders b) {
        setBorders(a, b);
    }

    /** One of the paragraph borders (index into Borders), or null. */
    public static BorderFormat getBorder(ElementAttributes a, int side) {
        Borders b = getBorders(a);
        // A side outside 0 to Borders.size - 1 gives null rather than an exception, as does a set
        // without borders.
        return b != null && side >= 0 && side < Borders.size ? b.borders[side] : null;
    }

    public static BorderFormat getBorderAt(ElementAttributes a, int side) {
        return getBorder(a, side);
    }

    /** The cell's border on a side, else its own, else none (style 0): the table views read its width. */
    public static BorderFormat getBorderAt(ElementAttributes a, int side, int cellSide) {
        // Order: the cell's border on cellSide, then the paragraph border on side, then a new
        // BorderFormat, so the result is never null.
        BorderFormat f = getCellBorder(a, cellSide);
        f = f != null ? f : getBorder(a, side);
        return f != null ? f : new BorderFormat();
    }

    /** The bottom border: the one a border line applies. */
    public static BorderFormat getBorderOf(ElementAttributes a) {
        // Index 2 in the Borders order of top, left, bottom, right, between.
        return getBorder(a, 2);
    }

    public static BorderFormat getBorder(ElementAttributes a) {
        return getBorderOf(a);
    }

    /** The border drawn round a frame. */
    public static BorderFormat getBorderTypeValue(ElementAttributes a) {
        return getBorderOf(a);
    }

    public static BorderFormat getBorderTypeDefault(ElementAttributes a) {
        return getBorderOf(a);
    }

    public static void setBorderFormat(PropertyTable a, int side, BorderFormat f) {
        Borders b = getBorders(a);
        // Sets the side on b.copy(), or on a new Borders, and stores the result. Unlike getBorder,
        // a side out of range throws ArrayIndexOutOfBoundsException.
        b = b != null ? b.copy() : new Borders();
        b.borders[side] = f;
        setBorders(a, b);
    }

    public static void setBorderFormat(PropertyTable a, BorderFormat f) {
        setBorderFormat(a, 2, f);
    }

    /** The border round a run (w:bdr), as the RTF writer reads it. */
    public static void setBorder(PropertyTable a, BorderFormat f) {
        // Read back by getDefaultBorder.
        put(a, CHAR_BORDER, f);
    }

    public static void applyBorder(PropertyTable a, BorderFormat f) {
        setBorder(a, f);
    }

    /** The paragraph shading. */
    public static BorderStyle getShading(ElementAttributes a) {
        // SHADING_KEY is written by applyShade, setParaBorder, setCharBorder and applyRowShade. It
        // is read here and by getBorderStyle, getTableShade and getCellShade.
        return (BorderStyle) value(a, SHADING_KEY);
    }

    public static BorderStyle getBorderStyle(ElementAttributes a) {
        return getShading(a);
    }

    public static void applyShade(PropertyTable a, BorderStyle s) {
        put(a, SHADING_KEY, s);
    }

    public static void setParaBorder(PropertyTable a, BorderStyle s) {
        put(a, SHADING_KEY, s);
    }

    /** The lines a style's border dialog draws: top, bottom, right. */
    public static BorderStyle getTopLineOf(ElementAttributes a) {
        // The three lines live under interned item keys of BORDER_STYLE_KEY: "border style.0" for
        // top, ".2" for bottom and ".3" for right.
        return (BorderStyle) value(a, sub(BORDER_STYLE_KEY, 0));
    }

    public static BorderStyle getBottomLineOf(ElementAttributes a) {
        return (BorderStyle) value(a, sub(BORDER_STYLE_KEY, 2));
    }

    public static BorderStyle getRightLineOf(ElementAttributes a) {
        return (BorderStyle) value(a, sub(BORDER_STYLE_KEY, 3));
    }

    public static void setTopLine(PropertyTable a, BorderStyle s) {
        put(a, sub(BORDER_STYLE_KEY, 0), s);
    }

    public static void setBottomLine(PropertyTable a, BorderStyle s) {
        put(a, sub(BORDER_STYLE_KEY, 2), s);
    }

    public static void setRightLine(PropertyTable a, BorderStyle s) {
        put(a, sub(BORDER_STYLE_KEY, 3), s);
    }

    public static BorderStyle getBackground(ElementAttributes a) {
        return (BorderStyle) value(a, BACKGROUND);
    }

    public static BorderStyle getColors(ElementAttributes a) {
        return (BorderStyle) value(a, COLORS);
    }

    public static Borders getColumnSettings(ElementAttributes a) {
        return (Borders) value(a, COLUMN_SETTINGS);
    }

    public static BorderSet getBorderAttributes(ElementAttributes a) {
        return (BorderSet) value(a, BORDERS);
    }

    public static int getBorderSpacing(ElementAttributes a) {
        return num(a, BORDER_SPACING_KEY, 0);
    }

    /** Where the border of a bordered group starts: 1 top, 2 middle, 4 single ... */
    public static int getBorderKind(ElementAttributes a) {
        return num(a, named("border kind"), 0);
    }

    // ---- tables

    /** The table's w:tblW; a table read without one is auto width (w:w="0" w:type="auto"). */
    public static MeasureValue getTableWidth(ElementAttributes a) {
        MeasureValue m = (MeasureValue) value(a, TABLE_WIDTH_KEY);
        return m != null ? m : new MeasureValue();
    }

    public static void setTableWidth(PropertyTable a, MeasureValue w) {
        put(a, TABLE_WIDTH_KEY, w);
    }

    /** The table's cell spacing as Table Options shows and sets it (TableConverter writes it as \trspd). */
    public static MeasureValue getTableOptionWidth(ElementAttributes a) {
        // CELL_MARGIN_KEY holds the table's cell spacing. getCellSpacing reads the same entry but
        // falls back to MeasureValue(0).
        MeasureValue w = (MeasureValue) value(a, CELL_MARGIN_KEY);
        return w != null ? w : new MeasureValue();
    }

    public static void setTableOptionWidth(PropertyTable a, MeasureValue w) {
        put(a, CELL_MARGIN_KEY, w);
    }

    /** The table's indent (w:tblInd); none set is no indent. */
    public static MeasureValue getTableIndent(ElementAttributes a) {
        MeasureValue w = (MeasureValue) value(a, TABLE_INDENT_KEY);
        return w != null ? w : new MeasureValue();
    }

    public static void setTableIndent(PropertyTable a, MeasureValue w) {
        put(a, TABLE_INDENT_KEY, w);
    }

    public static boolean getTableIndentFlag(ElementAttributes a) {
        return bool(a, TABLE_INDENT_FLAG);
    }

    public static void setTableIndentFlag(PropertyTable a, boolean on) {
        put(a, TABLE_INDENT_FLAG, on);
    }

    /** The table alignment: 0 left, 1 center, 2 right. */
    public static int getTableAlignment(ElementAttributes a) {
        // Read from ROW_ALIGNMENT_KEY ("tbl jc"); a missing value is 0, left.
        return num(a, ROW_ALIGNMENT_KEY, 0);
    }

    public static void setTableAlignment(PropertyTable a, int align) {
        put(a, ROW_ALIGNMENT_KEY, align);
    }

    /** The widths of the grid columns of a table. */
    public static ColumnWidths getTableGrid(ElementAttributes a) {
        return (ColumnWidths) value(a, GRID_COLUMNS_KEY);
    }

    public static ColumnWidths getFontData(ElementAttributes a) {
        return getTableGrid(a);
    }

    public static void setTableGrid(PropertyTable a, ColumnWidths w) {
        put(a, GRID_COLUMNS_KEY, w);
    }

    /** The floating position of a table, or null for a table in the text flow. */
    public static TablePosition getTablePosition(ElementAttributes a) {
        return (TablePosition) value(a, TABLE_POSITION_KEY);
    }

    public static void setTablePosition(PropertyTable a, TablePosition p) {
        put(a, TABLE_POSITION_KEY, p);
    }

    public static void collectWithParents(PropertyTable a, TablePosition p) {
        setTablePosition(a, p);
    }

    public static void clearTablePosition(AttributeSet2 a) {
        a.removeAttribute(TABLE_POSITION_KEY);
    }

    public static boolean getSuppressOverlap(ElementAttributes a) {
        return bool(a, WRAP_AROUND_KEY);
    }

    public static void setSuppressOverlap(PropertyTable a, boolean on) {
        put(a, WRAP_AROUND_KEY, on);
    }

    public static boolean isCellLayout(ElementAttributes a) {
        // True only while IN_TABLE holds Boolean.TRUE. setInTable writes that flag, and
        // isKeepWithNextExcluded reads it too.
        return bool(a, IN_TABLE);
    }

    public static void setAutoFit(PropertyTable a, boolean on) {
        put(a, AUTO_FIT_KEY, on);
    }

    public static void setTopExpand(PropertyTable a, boolean on) {
        put(a, TOP_EXPAND, on);
    }

    /** The borders of a table: top, left, bottom, right, inside horizontal, inside vertical. */
    public static BorderFormat getTableBorder(ElementAttributes a, int side) {
        // A side out of range gives null. setTableBorder has no such check and throws instead.
        return side >= 0 && side < TABLE_BORDER_KEYS.length ? (BorderFormat) value(a, TABLE_BORDER_KEYS[side]) : null;
    }

    public static void setTableBorder(PropertyTable a, int side, BorderFormat f) {
        put(a, TABLE_BORDER_KEYS[side], f);
    }

    public static BorderFormat[] getBorderFormats(ElementAttributes a) {
        // Six entries in TABLE_BORDER_KEYS order; missing sides stay null here, and
        // getTableCellBorders fills them.
        BorderFormat[] b = new BorderFormat[TABLE_BORDER_KEYS.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = getTableBorder(a, i);
        }
        return b;
    }

    /** The border round a run. */
    public static BorderFormat getDefaultBorder(ElementAttributes a) {
        return (BorderFormat) value(a, CHAR_BORDER);
    }

    public static void setTableBorders(PropertyTable a, Borders b) {
        // Entry i of b goes to TABLE_BORDER_KEYS[i] for the first Borders.size sides, so the sides
        // line up by index.
        for (int i = 0; i < Borders.size; i++) {
            put(a, TABLE_BORDER_KEYS[i], b.borders[i]);
        }
    }

    public static void setFrameBorder(PropertyTable a, BorderFormat f) {
        // A frame's border is the paragraph's bottom border (index 2), set through setBorderFormat
        // on a copy.
        setBorderFormat(a, 2, f);
    }

    /** The shading of a run or paragraph (the borders dialog's Text and Paragraph shading), as the views paint it. */
    public static BorderStyle getTableShade(ElementAttributes a) {
        return getShading(a);
    }

    public static BorderStyle getCellShade(ElementAttributes a) {
        return getTableShade(a);
    }

    public static void setBoxShading(PropertyTable a, BorderStyle s) {
        // Writes TABLE_SHADING, which setTableBorder(a, BorderStyle) also writes. getTableShade
        // reads SHADING_KEY instead.
        put(a, TABLE_SHADING, s);
    }

    public static void applyRowShade(PropertyTable a, BorderStyle s) {
        applyShade(a, s);
    }

    public static BorderStyle getTableCellShading(ElementAttributes a) {
        BorderStyle s = (BorderStyle) value(a, TABLE_CELL_SHADING);
        // A missing value gives a new BorderStyle, never null.
        return s != null ? s : new BorderStyle();
    }

    public static void setTableCellShading(PropertyTable a, BorderStyle s) {
        put(a, TABLE_CELL_SHADING, s);
    }

    public static void setColumnShading(PropertyTable a, BorderStyle s) {
        setTableCellShading(a, s);
    }

    /** The default cell margins of a table: top, bottom, left, right (the reader's and TableOptionDialog's order). */
    public static MeasureValue getTableCellMargin(ElementAttributes a, int side) {
        // TABLE_MARGIN_KEYS is indexed without a check, so side must be 0 to 3.
        return (MeasureValue) value(a, TABLE_MARGIN_KEYS[side]);
    }

    public static MeasureValue[] getDefaultCellMargins(ElementAttributes a) {
        MeasureValue[] m = new MeasureValue[TABLE_MARGIN_KEYS.length];
        for (int i = 0; i < m.length; i++) {
            m[i] = getTableCellMargin(a, i);
            // Indexes 2 and 3 default to 108 twips, and 0 and 1 to 0. The four-element array is
            // built anew on each call.
            if (m[i] == null) m[i] = new MeasureValue(i >= 2 ? 108 : 0);
        }
        return m;
    }

    public static void setDefaultCellMargin(PropertyTable a, int side, MeasureValue m) {
        put(a, TABLE_MARGIN_KEYS[side], m);
    }

    public static void setTableCellMargin(PropertyTable a, int side, MeasureValue m) {
        setDefaultCellMargin(a, side, m);
    }

    public static BorderFormat[] getTableCellBorders(ElementAttributes a) {
        BorderFormat[] b = getBorderFormats(a);
        // Replaces each missing side with a new BorderFormat, so all six entries are non-null.
        for (int i = 0; i < b.length; i++) if (b[i] == null) b[i] = new BorderFormat();
        return b;
    }

    public static void setTableCellBorder(PropertyTable a, int side, BorderFormat f) {
        setTableBorder(a, side, f);
    }

    public static MeasureValue getCellSpacing(ElementAttributes a) {
        MeasureValue m = (MeasureValue) value(a, CELL_SPACING_KEY);
        return m != null ? m : new MeasureValue(0);
    }

    public static boolean isFrameLayout(ElementAttributes a) {
        // Any TablePosition makes the table floating.
        return getTablePosition(a) != null;
    }

    public static void setTableFlag(PropertyTable a, boolean on) {
        put(a, TABLE_FLAG, on);
    }

    public static void setTableCondition(PropertyTable a, int condition) {
        put(a, named("table condition"), condition);
    }

    public static void setInTable(PropertyTable a, boolean on) {
        put(a, IN_TABLE, on);
    }

    // ---- rows

    /** The height of a row in twips (0: automatic). */
    public static int getRowHeight(ElementAttributes a) {
        return num(a, ROW_HEIGHT_KEY, 0);
    }

    public static void setRowHeight(PropertyTable a, int twips) {
        put(a, ROW_HEIGHT_KEY, twips);
    }

    public static void setHeight(PropertyTable a, int twips) {
        setRowHeight(a, twips);
    }

    public static void removeHeight(AttributeSet2 a) {
        // Height and rule are removed together, so no rule is left without its height, and
        // getRowHeightRule returns to 0.
        a.removeAttribute(ROW_HEIGHT_KEY);
        a.removeAttribute(HEIGHT_RULE_KEY);
    }

    /** 0 at least, 1 exact. */
    public static int getRowHeightRule(ElementAttributes a) {
        return num(a, HEIGHT_RULE_KEY, 0);
    }

    public static void setRowHeightRule(PropertyTable a, int rule) {
        put(a, HEIGHT_RULE_KEY, rule);
    }

    public static boolean isCantSplit(ElementAttributes a) {
        return bool(a, CANT_SPLIT_KEY);
    }

    public static boolean isRowCantSplit(ElementAttributes a) {
        return isCantSplit(a);
    }

    public static void setCantSplit(PropertyTable a, boolean on) {
        put(a, CANT_SPLIT_KEY, on);
    }

    /** Whether the row repeats as the table's header on every page. */
    public static boolean isHeaderRow(ElementAttributes a) {
        return bool(a, HEADER_KEY);
    }

    public static boolean isTableHeader(ElementAttributes a) {
        return isHeaderRow(a);
    }

    public static boolean isRepeatHeaderRow(ElementAttributes a) {
        return isHeaderRow(a);
    }

    public static Boolean getHeaderRow(ElementAttributes a) {
        // Returns null, not Boolean.FALSE, for a row that does not repeat.
        return isHeaderRow(a) ? Boolean.TRUE : null;
    }

    public static void setTableHeader(PropertyTable a, boolean on) {
        put(a, HEADER_KEY, on);
    }

    public static void setRepeatHeaderFlag(PropertyTable a, boolean on) {
        put(a, HEADER_KEY, on);
    }

    public static int getRowIndent(ElementAttributes a) {
        return num(a, ROW_INDENT_KEY, 0);
    }

    public static int getRowSpacing(ElementAttributes a) {
        return num(a, ROW_CELL_SPACING_KEY, 0);
    }

    /** The grid columns left out before the first cell of a row. */
    public static int getGridBefore(ElementAttributes a) {
        return num(a, GRID_BEFORE_KEY, 0);
    }

    public static int getLeadingColumns(ElementAttributes a) {
        return getGridBefore(a);
    }

    public static int getRowGridStart(ElementAttributes a) {
        return getGridBefore(a);
    }

    /** The grid columns left out after the last cell of a row. */
    public static int getGridAfter(ElementAttributes a) {
        return num(a, GRID_AFTER_KEY, 0);
    }

    public static int getTrailingColumns(ElementAttributes a) {
        return getGridAfter(a);
    }

    /**
     * Java keeps methods and fields apart, so this method and the REDO_UNDO_TYPE_KEY field do not
     * clash. A call with a set argument reaches the method, which reads GRID_AFTER_KEY as
     * getGridAfter does.
     */
    public static int REDO_UNDO_TYPE_KEY(ElementAttributes a) {
        return getGridAfter(a);
    }

    public static MeasureValue UNDO_NAME_KEY(ElementAttributes a) {
        // Reads WIDTH_AFTER, which setWidth writes.
        return (MeasureValue) value(a, WIDTH_AFTER);
    }

    public static int REDO_NAME_KEY(ElementAttributes a) {
        return num(a, named("row mode"), 0);
    }

    public static void setCount(PropertyTable a, int gridAfter) {
        // Read back by getGridAfter, getTrailingColumns and REDO_UNDO_TYPE_KEY(a).
        put(a, GRID_AFTER_KEY, gridAfter);
    }

    public static void setWidth(PropertyTable a, MeasureValue widthAfter) {
        put(a, WIDTH_AFTER, widthAfter);
    }

    // ---- cells

    public static LengthValue getCellWidth(ElementAttributes a) {
        Object w = value(a, TC_W);
        // A stored LengthValue is returned as it is, and a MeasureValue is wrapped. Anything else,
        // a missing value included, becomes a LengthValue around a new MeasureValue, so the result
        // is never null.
        return w instanceof LengthValue ? (LengthValue) w : new LengthValue(w instanceof MeasureValue ? (MeasureValue) w
                : new MeasureValue());
    }

    public static void setCellWidth(PropertyTable a, MeasureValue w) {
        put(a, TC_W, w);
    }

    public static void setCellWidth(PropertyTable a, int twips) {
        // Wraps plain twips in a MeasureValue, so getCellWidth sees the same kind of value either
        // way.
        put(a, TC_W, new MeasureValue(twips));
    }

    /** The number of grid columns a cell spans (1 at least). */
    public static int getGridSpan(ElementAttributes a) {
        // Zero or negative spans read as 1: a stored 0 gives 1, and 3 gives 3.
        return Math.max(1, num(a, TC_GRID_SPAN, 1));
    }

    public static int getColumnSpan(ElementAttributes a) {
        return getGridSpan(a);
    }

    public static int getCellGridWidth(ElementAttributes a) {
        return getGridSpan(a);
    }

    public static void setGridSpan(PropertyTable a, int span) {
        // A span below 1 may be stored; getGridSpan raises it to 1 when reading.
        put(a, TC_GRID_SPAN, span);
    }

    /** Vertical merge: -1 none, 1 restart (first cell), 0 continue (merged into the one above). */
    public static int getVerticalMerge(ElementAttributes a) {
        return num(a, TC_V_MERGE, -1);
    }

    public static int getMergeType(ElementAttributes a) {
        return getVerticalMerge(a);
    }

    public static int getSpanType(ElementAttributes a) {
        return getVerticalMerge(a);
    }

    public static void setVerticalMerge(PropertyTable a, int merge) {
        put(a, TC_V_MERGE, merge);
    }

    /** 0 top, 1 center, 2 bottom. */
    public static int getCellVerticalAlign(ElementAttributes a) {
        return num(a, TC_V_ALIGN, 0);
    }

    public static int getVerticalAlignment(ElementAttributes a) {
        return getCellVerticalAlign(a);
    }

    public static void setCellVerticalAlign(PropertyTable a, int align) {
        put(a, TC_V_ALIGN, align);
    }

    public static void setVerticalAlignment(PropertyTable a, int align) {
        setCellVerticalAlign(a, align);
    }

    public static boolean isNoWrap(ElementAttributes a) {
        return bool(a, TC_NO_WRAP);
    }

    public static void setNoWrap(PropertyTable a, boolean on) {
        put(a, TC_NO_WRAP, on);
    }

    public static boolean isFitText(ElementAttributes a) {
        return bool(a, TC_FIT_TEXT);
    }

    public static void setFitText(PropertyTable a, boolean on) {
        put(a, TC_FIT_TEXT, on);
    }

    /** The cell borders: top, left, bottom, right, inside horizontal, inside vertical, diagonal down, diagonal up. */
    public static BorderFormat getCellBorder(ElementAttributes a, int side) {
        // Sides 0 to 7 follow CELL_BORDER_KEYS order; other sides give null.
        return side >= 0 && side < CELL_BORDER_KEYS.length ? (BorderFormat) value(a, CELL_BORDER_KEYS[side]) : null;
    }

    public static void setCellBorder(PropertyTable a, int side, BorderFormat f) {
        // A side past 7 is skipped without any change, while a negative side throws.
        if (side < CELL_BORDER_KEYS.length) put(a, CELL_BORDER_KEYS[side], f);
    }

    public static BorderFormat[] getCellBorders(ElementAttributes a) {
        BorderFormat[] b = new BorderFormat[CELL_BORDER_KEYS.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = getCellBorder(a, i);
        }
        return b;
    }

    public static void resetBorders(AttributeSet2 a) {
        // Removes all eight cell border keys, the diagonals included.
        for (Object k : CELL_BORDER_KEYS) {
            a.removeAttribute(k);
        }
    }

    /** The set with its cell borders taken out (the same set, as the table selector casts it back). */
    public static AttributeSet2 withoutBorders(AttributeSet2 a) {
        resetBorders(a);
        return a;
    }

    public static BorderStyle getCellShading(ElementAttributes a) {
        BorderStyle s = (BorderStyle) value(a, TC_SHD);
        // A missing value gives a new BorderStyle. This reads TC_SHD, not the SHADING_KEY entry
        // that getCellShade reads.
        return s != null ? s : new BorderStyle();
    }

    public static void setCellShading(PropertyTable a, BorderStyle s) {
        put(a, TC_SHD, s);
    }

    public static void setShading(PropertyTable a, BorderStyle s) {
        setCellShading(a, s);
    }

    public static void setCellBorder(PropertyTable a, BorderStyle s) {
        // setShading, this setCellBorder and setCellShading all write TC_SHD. The three-argument
        // setCellBorder sets a border side instead.
        setCellShading(a, s);
    }

    public static void setTableBorder(PropertyTable a, BorderStyle s) {
        setBoxShading(a, s);
    }

    public static void removeShading(AttributeSet2 a) {
        a.removeAttribute(TC_SHD);
    }

    /** The cell margins: top, bottom, left, right (0.19 cm left and right where the cell has none). */
    public static MeasureValue getCellMargin(ElementAttributes a, int side) {
        MeasureValue m = (MeasureValue) value(a, CELL_MARGIN_KEYS[side]);
        // Side follows CELL_MARGIN_KEYS: 0 top, 1 bottom, 2 left, 3 right. Left and right default
        // to 108 twips, top and bottom to 0.
        return m != null ? m : new MeasureValue(side >= 2 ? 108 : 0);
    }

    /** A cell's margin: top, bottom, left, right, the table's default one (Table Options) where the cell has none. */
    public static MeasureValue getCellMargin(Element cell, int side) {
        MeasureValue m = (MeasureValue) value(cell.getAttributes(), CELL_MARGIN_KEYS[side]);
        // Falls back to the default margins of the element two levels up (the cell's parent's
        // parent) and takes its entry at side. A cell without two ancestors throws
        // NullPointerException.
        return m != null ? m : getDefaultCellMargins(cell.getParent().getParent().getAttributes())[side];
    }

    public static MeasureValue getMargin(ElementAttributes a, int side) {
        return getCellMargin(a, side);
    }

    public static LengthValue[] getCellMargins(ElementAttributes a) {
        LengthValue[] m = new LengthValue[CELL_MARGIN_KEYS.length];
        for (int i = 0; i < m.length; i++) {
            // Each side becomes a LengthValue around the MeasureValue that getCellMargin returns,
            // defaults included.
            m[i] = new LengthValue(getCellMargin(a, i));
        }
        return m;
    }

    /** A cell's margins: top, bottom, left, right, the table's default ones where the cell has none. */
    public static LengthValue[] getCellMargins(Element cell) {
        LengthValue[] m = new LengthValue[CELL_MARGIN_KEYS.length];
        for (int i = 0; i < m.length; i++) {
            m[i] = new LengthValue(getCellMargin(cell, i));
        }
        return m;
    }

    public static void setCellMargin(PropertyTable a, int side, MeasureValue m) {
        // Side follows CELL_MARGIN_KEYS, with no bounds check.
        put(a, CELL_MARGIN_KEYS[side], m);
    }

    /** 7 for a cell only there to fill a merged area, else the cell's kind. */
    public static int getCellType(ElementAttributes a) {
        // CELL_TYPE is RUN_TYPE, so a cell's kind and a run's kind are one entry, and setCellValue
        // and setRunType write the same slot.
        return num(a, CELL_TYPE, 0);
    }

    public static void setCellValue(PropertyTable a, int type) {
        put(a, CELL_TYPE, type);
    }

    public static void setCellFlag(PropertyTable a, boolean on) {
        put(a, CELL_FLAG, on);
    }

    /** The width the cell takes. */
    public static LengthValue getPropertyBlock(ElementAttributes a) {
        LengthValue w = getCellWidth(a);
        return w != null ? w : new LengthValue(new MeasureValue());
    }

    /** The table state the ruler shows for a selection (its TableRulerInfo), or null. */
    public static <T> T getCellProperties(ElementAttributes a) {
        return obj(a, TABLE_RULER_INFO);
    }

    public static int getKind(ElementAttributes a) {
        return num(a, KIND_KEY, 0);
    }

    public static int getElementKind(ElementAttributes a) {
        return getKind(a);
    }

    // ---- sections and pages

    /** The page setup (PageSetup) of a section. */
    public static <T> T getPageSetup(ElementAttributes a) {
        // The caller's target type decides the cast; a section without a page setup returns null.
        return obj(a, PAGE_SETUP);
    }

    public static <T> T getPageSetupOf(ElementAttributes a) {
        return getPageSetup(a);
    }

    public static void setPageSetup(PropertyTable a, Object pageSetup) {
        put(a, PAGE_SETUP, pageSetup);
    }

    /** Takes the page setup read for a section (w:pgSz, w:pgMar) into its attributes. */
    public static void mergePageSetup(PropertyTable a, Object pageSetup) {
        // A null setup is skipped, which keeps the stored one.
        if (pageSetup != null) {
            put(a, PAGE_SETUP, pageSetup);
        }
    }

    public static <T> T getPageSize(ElementAttributes a) {
        return getPageSetup(a);
    }

    /** The page text width, margins and gutter the ruler shows, in twips. */
    public static int getPageWidth(ElementAttributes a) {
        // The ruler values live under named keys ("ruler page width", "ruler left margin" and so
        // on), and each defaults to 0.
        return num(a, named("ruler page width"), 0);
    }

    public static void setPageWidth(PropertyTable a, int twips) {
        put(a, named("ruler page width"), twips);
    }

    public static int getLeftMargin(ElementAttributes a) {
        return num(a, named("ruler left margin"), 0);
    }

    public static void setLeftMargin(PropertyTable a, int twips) {
        put(a, named("ruler left margin"), twips);
    }

    public static int getRightMargin(ElementAttributes a) {
        return num(a, named("ruler right margin"), 0);
    }

    public static void setRightMargin(PropertyTable a, int twips) {
        put(a, named("ruler right margin"), twips);
    }

    public static int getGutterWidth(ElementAttributes a) {
        return num(a, named("ruler gutter"), 0);
    }

    public static void setGutterWidth(PropertyTable a, int twips) {
        put(a, named("ruler gutter"), twips);
    }

    public static int getColumnWidth(ElementAttributes a) {
        return num(a, named("ruler column width"), 0);
    }

    public static void setColumnWidth(PropertyTable a, int twips) {
        put(a, named("ruler column width"), twips);
    }

    public static boolean isTitlePage(ElementAttributes a) {
        return bool(a, TITLE_PAGE);
    }

    public static void setTitlePage(PropertyTable a, boolean on) {
        put(a, TITLE_PAGE, on);
    }

    public static int getColumnCount(ElementAttributes a) {
        // A section with no count set has one column.
        return num(a, COLUMN_COUNT, 1);
    }

    public static void setColumnCount(PropertyTable a, int count) {
        put(a, COLUMN_COUNT, count);
    }

    /** The space between equal columns, twips. */
    public static int getColumnSpacing(ElementAttributes a) {
        // 720 twips, half an inch, when unset.
        return num(a, COLUMN_SPACING, 720);
    }

    public static int getColumnGap(ElementAttributes a) {
        return getColumnSpacing(a);
    }

    public static void setColumnSpacing(PropertyTable a, int twips) {
        put(a, COLUMN_SPACING, twips);
    }

    public static void setColumnGap(PropertyTable a, int twips) {
        setColumnSpacing(a, twips);
    }

    /** Width and space after of each unequal column, alternately; null for equal columns. */
    public static int[] getColumnWidths(ElementAttributes a) {
        return (int[]) value(a, COLUMN_WIDTHS);
    }

    public static void setColumnWidths(PropertyTable a, int[] widths) {
        // Stored as given; widths and spacings alternate, as getColumnWidths reads them.
        put(a, COLUMN_WIDTHS, widths);
    }

    public static boolean getInsertLine(ElementAttributes a) {
        return bool(a, COLUMN_SEPARATOR);
    }

    public static void setInsertLine(PropertyTable a, boolean on) {
        // setInsertLine and setColumnSeparator write the same COLUMN_SEPARATOR flag that
        // getInsertLine reads.
        put(a, COLUMN_SEPARATOR, on);
    }

    public static void setColumnSeparator(PropertyTable a, boolean on) {
        put(a, COLUMN_SEPARATOR, on);
    }

    /** 0 next page, 1 continuous, 2 even page, 3 odd page, 4 next column. */
    public static int getSectionBreakType(ElementAttributes a) {
        return num(a, SECTION_BREAK_TYPE, 0);
    }

    public static void setSectionProperties(PropertyTable a, int breakType) {
        put(a, SECTION_BREAK_TYPE, breakType);
    }

    public static String getPageNumberFormat(ElementAttributes a) {
        return str(a, PAGE_NUMBER_FORMAT);
    }

    public static void setPageNumberFormat(PropertyTable a, String format) {
        put(a, PAGE_NUMBER_FORMAT, format);
    }

    /** The number the pages of the section start from, -1 to continue. */
    public static int getPageNumberStart(ElementAttributes a) {
        return num(a, PAGE_NUMBER_START, -1);
    }

    public static void setPageNumberStart(PropertyTable a, int start) {
        put(a, PAGE_NUMBER_START, start);
    }

    public static void setChapterStyle(PropertyTable a, String style) {
        put(a, PAGE_NUMBER_HEADING, style);
    }

    public static void setChapterSeparator(PropertyTable a, String separator) {
        put(a, PAGE_NUMBER_SEPARATOR, separator);
    }

    /** The footnote settings of a section, made on first use. */
    public static FootnotePr getPageBorder(ElementAttributes a) {
        // When the settings are missing and the set is an AttributeSet2, a new FootnotePr is
        // stored, so later calls return that same object and changes to it stay. Any other set, or
        // null, gets a fresh unstored object on each call.
        FootnotePr f = (FootnotePr) value(a, FOOTNOTE_PROPERTIES);
        if (f == null && a instanceof AttributeSet2) {
            put((AttributeSet2) a, FOOTNOTE_PROPERTIES, f = new FootnotePr());
        }
        return f != null ? f : new FootnotePr();
    }

    /** The endnote settings of a section, as w:endnotePr's w:numFmt sets them. */
    public static SectionNumbering getPageBorderOrNew(ElementAttributes a) {
        return getSectionNumbering(a);
    }

    public static void setFootnoteProperties(PropertyTable a, FootnotePr f) {
        put(a, FOOTNOTE_PROPERTIES, f);
    }

    /** The endnote settings of a section, made on first use. */
    public static SectionNumbering getSectionNumbering(ElementAttributes a) {
        // Follows the same create-on-first-read rule as getPageBorder, under ENDNOTE_PROPERTIES.
        SectionNumbering s = (SectionNumbering) value(a, ENDNOTE_PROPERTIES);
        if (s == null && a instanceof AttributeSet2) {
            put((AttributeSet2) a, ENDNOTE_PROPERTIES, s = new SectionNumbering());
        }
        return s != null ? s : new SectionNumbering();
    }

    public static SectionNumbering getDocumentPropsOrNew(ElementAttributes a) {
        return getSectionNumbering(a);
    }

    public static void setSectionNumbering(PropertyTable a, SectionNumbering s) {
        put(a, ENDNOTE_PROPERTIES, s);
    }

    public static void setSectionValue(PropertyTable a, Integer breakType) {
        // Takes an Integer, so a null passes straight to put; setSectionProperties is the int
        // form.
        put(a, SECTION_BREAK_TYPE, breakType);
    }

    /** The kind of a header or footer: 0 odd pages, 1 even pages, 2 first page. */
    public static int getHeaderType(ElementAttributes a) {
        return num(a, HEADER_TYPE, 0);
    }

    public static int getLevelValue(ElementAttributes a) {
        return getHeaderType(a);
    }

    public static int getHeaderLevel(ElementAttributes a) {
        return getHeaderType(a);
    }

    public static void setHeaderFooterType(PropertyTable a, int type) {
        put(a, HEADER_TYPE, type);
    }

    public static int getStartColumn(ElementAttributes a) {
        // Reads GRID_BEFORE_KEY, the row value that getGridBefore reads.
        return getGridBefore(a);
    }

    public static void setSectionFlag(PropertyTable a, boolean on) {
        put(a, SECTION_FLAG, on);
    }

    public static void setCountBy(PropertyTable a, String countBy) {
        put(a, LINE_COUNT_BY, countBy);
    }

    public static void setStart(PropertyTable a, String start) {
        put(a, LINE_START, start);
    }

    public static void setDistance(PropertyTable a, String distance) {
        put(a, LINE_DISTANCE, distance);
    }

    public static void setRestart(PropertyTable a, int restart) {
        put(a, LINE_RESTART, restart);
    }

    /** The document grid of a section: its line pitch (twips) and type. */
    public static int getGridPitch(ElementAttributes a) {
        // The line pitch in twips; 0 when unset.
        return num(a, LINE_GRID, 0);
    }

    public static int getGridType(ElementAttributes a) {
        return num(a, DOC_GRID_TYPE, 0);
    }

    public static void setNumberingValue(PropertyTable a, Object value) {
        // Writes the DOC_GRID_TYPE entry that getGridType reads.
        put(a, DOC_GRID_TYPE, value);
    }

    public static void setDocumentPart(PropertyTable a, Object value) {
        put(a, named("document part"), value);
    }

    public static void setColumnRuler(PropertyTable a, boolean on) {
        put(a, COLUMN_RULER, on);
    }

    public static void setTableRulerInfo(PropertyTable a, Object info) {
        // Read back through getCellProperties.
        put(a, TABLE_RULER_INFO, info);
    }

    public static void setApplyMode(PropertyTable a, int mode) {
        // APPLY_MODE is TC_V_ALIGN, so the mode lands where getCellVerticalAlign reads.
        put(a, APPLY_MODE, mode);
    }

    public static void setDocumentAttributes(PropertyTable a, AttributeSet2 doc) {
        put(a, DOCUMENT_ATTRIBUTES, doc);
    }

    // ---- frames, shapes and objects

    /** The frame (FrameAlignment) a paragraph is placed in, or null. */
    public static <T> T getFrameProps(ElementAttributes a) {
        return obj(a, FRAME_KEY);
    }

    public static <T> T getFrameAlignment(ElementAttributes a) {
        return getFrameProps(a);
    }

    public static <T> T getFrameProperties(ElementAttributes a) {
        return getFrameProps(a);
    }

    public static <T> T getFloatingProps(ElementAttributes a) {
        return getFrameProps(a);
    }

    public static <T> T getTableProps(ElementAttributes a) {
        return obj(a, TABLE_POSITION_KEY);
    }

    public static void setFrameAlignment(PropertyTable a, Object frame) {
        put(a, FRAME_KEY, frame);
    }

    public static boolean isFrameElement(ElementAttributes a) {
        // Any value under FRAME_KEY counts.
        return value(a, FRAME_KEY) != null;
    }

    /** The drawing object (com.tf.drawing.DrawingObject) of an object run, or null. */
    public static <T> T getDrawingObject(ElementAttributes a) {
        return obj(a, DRAWING_OBJECT);
    }

    public static <T> T getRulerShape(ElementAttributes a) {
        return getDrawingObject(a);
    }

    public static <T> T getShapeProperties(ElementAttributes a) {
        return getDrawingObject(a);
    }

    public static void setDrawingObject(PropertyTable a, Object drawing) {
        put(a, DRAWING_OBJECT, drawing);
    }

    public static boolean isShapeElement(ElementAttributes a) {
        return value(a, DRAWING_OBJECT) != null;
    }

    public static boolean isTextBoxElement(ElementAttributes a) {
        // A text box is recognised by any SHAPE_KEY value, which setVmlShape writes.
        return value(a, SHAPE_KEY) != null;
    }

    /** Whether a paragraph holds the anchor of a floating object. */
    public static boolean isAnchored(ElementAttributes a) {
        return bool(a, named("anchored"));
    }

    /** 2 for a run holding a drawing object, 1 for a VML shape, else 0. */
    public static int getObjectType(ElementAttributes a) {
        // A drawing object wins over a shape, so a run with both gives 2.
        return value(a, DRAWING_OBJECT) != null ? 2 : value(a, SHAPE_KEY) != null ? 1 : 0;
    }

    public static int getShapeKind(ElementAttributes a) {
        // Unlike getObjectType, a shape gives 2 here, not 1.
        return value(a, SHAPE_KEY) != null ? 2 : 0;
    }

    public static void setVmlShape(PropertyTable a, Object shape) {
        put(a, SHAPE_KEY, shape);
    }

    public static int getBoundType(ElementAttributes a) {
        return getBreakType(a);
    }

    /** The horizontal anchor of a text box: 0 left, 1 center, 2 right. */
    public static int getIntOrZero(ElementAttributes a) {
        return getAlignment(a);
    }

    public static int getWidth(ElementAttributes a) {
        return num(a, WIDTH, 0);
    }

    public static int getHeight(ElementAttributes a) {
        return num(a, HEIGHT, 0);
    }

    public static int getTop(ElementAttributes a) {
        return num(a, TOP, 0);
    }

    /** The page borders (view5.layout.ColumnLayout) of a section. */
    public static <T> T getPageBorderLayout(ElementAttributes a) {
        return obj(a, PAGE_BORDERS);
    }

    public static void applyPageBorders(PropertyTable a, Object borders) {
        put(a, PAGE_BORDERS, borders);
    }

    /** The text wrapping (view5.layout.ColumnLayout) set for the style of a frame. */
    public static <T> T getTextWrap(ElementAttributes a) {
        return obj(a, named("text wrap"));
    }

    // ---- runs and fields

    /** The kind of a run: 0 text, 3 field result, 4 break, 7 field character ... */
    public static int getRunType(ElementAttributes a) {
        return num(a, RUN_TYPE, 0);
    }

    public static void setRunType(PropertyTable a, int type) {
        put(a, RUN_TYPE, type);
    }

    public static int getStyleId(ElementAttributes a) {
        return getRunType(a);
    }

    public static int getTokenType(ElementAttributes a) {
        return getRunType(a);
    }

    public static int getPropertyId(ElementAttributes a) {
        return getRunType(a);
    }

    public static int getFieldStyleValue(ElementAttributes a) {
        return getRunType(a);
    }

    public static void setControlCode(PropertyTable a, int type) {
        setRunType(a, type);
    }

    public static boolean isRun(ElementAttributes a) {
        // A plain text run has kind 0, no field mark under FIELD_INFO_KEY and no instruction text
        // under FIELD_CODE.
        return getRunType(a) == 0 && !isFieldChar(a) && value(a, FIELD_CODE) == null;
    }

    /** The field mark (FieldInfo2) of a field character run: begin, separate or end. */
    public static FieldInfo2 getElementFlag(ElementAttributes a) {
        return (FieldInfo2) value(a, FIELD_INFO_KEY);
    }

    public static FieldInfo2 getFieldMark(ElementAttributes a) {
        return getElementFlag(a);
    }

    public static FieldInfo2 getFieldInfo(ElementAttributes a) {
        return getElementFlag(a);
    }

    public static void setElementFlag(PropertyTable a, FieldInfo2 mark) {
        put(a, FIELD_INFO_KEY, mark);
    }

    public static void setFieldInfo(PropertyTable a, Object mark) {
        put(a, FIELD_INFO_KEY, mark);
    }

    public static boolean isFieldChar(ElementAttributes a) {
        return value(a, FIELD_INFO_KEY) != null;
    }

    public static boolean hasField(ElementAttributes a) {
        return isFieldChar(a);
    }

    public static boolean isFieldBegin(ElementAttributes a) {
        FieldInfo2 f = getElementFlag(a);
        // Decided by the FieldInfo2's kind alone. The FIELD_BEGIN flag that setFieldChar,
        // setFieldMark and setFieldBoundary write is a separate entry.
        return f != null && f.getKind() == FieldInfo2.BEGIN;
    }

    public static void setFieldChar(PropertyTable a, boolean on) {
        put(a, FIELD_BEGIN, on);
    }

    public static void setFieldMark(PropertyTable a, boolean on) {
        put(a, FIELD_BEGIN, on);
    }

    public static void setFieldBoundary(PropertyTable a, boolean on) {
        put(a, FIELD_BEGIN, on);
    }

    /** The field's instruction text of an instruction run, or null. */
    public static String getFieldCode(ElementAttributes a) {
        return str(a, FIELD_CODE);
    }

    public static void setFieldInstruction(PropertyTable a, String code) {
        // The instruction text goes under FIELD_CODE, which getFieldCode and isRun read.
        // setFieldCode(boolean) instead sets the FIELD_INSTRUCTION flag that isFieldInstruction
        // reads.
        put(a, FIELD_CODE, code);
    }

    public static void setFieldCode(PropertyTable a, boolean on) {
        put(a, FIELD_INSTRUCTION, on);
    }

    public static boolean isFieldInstruction(ElementAttributes a) {
        return bool(a, FIELD_INSTRUCTION);
    }

    /** Whether the run is part of a field (its code or its result). */
    public static boolean isFieldRun(ElementAttributes a) {
        // Reads FIELD_RUN, which setFieldPart and setFieldMarker also set through FIELD_PART.
        return bool(a, FIELD_RUN);
    }

    public static void setFieldRun(PropertyTable a, boolean on) {
        put(a, FIELD_RUN, on);
    }

    public static boolean isInField(ElementAttributes a) {
        return isFieldRun(a);
    }

    public static void setFieldPart(PropertyTable a, boolean on) {
        put(a, FIELD_PART, on);
    }

    public static void setFieldMarker(PropertyTable a, boolean on) {
        put(a, FIELD_PART, on);
    }

    public static void setFieldResult(PropertyTable a, boolean on) {
        // Overloads are chosen by argument type: setFieldResult(a, true) reaches this flag, while
        // setFieldResult(a, 2) reaches the int form further down, which sets the nest level.
        put(a, FIELD_RESULT, on);
    }

    public static void setFieldSeparated(PropertyTable a, boolean on) {
        put(a, FIELD_SEPARATED, on);
    }

    public static void setFieldEnd(PropertyTable a, boolean on) {
        put(a, FIELD_END, on);
    }

    public static void setNestedField(PropertyTable a, boolean on) {
        put(a, named("nested field"), on);
    }

    public static void setFieldType(PropertyTable a, int type) {
        put(a, FIELD_TYPE, type);
    }

    public static void setFieldName(PropertyTable a, Object name) {
        put(a, FIELD_NAME, name);
    }

    /** How deep the run sits in nested fields, 0 outside any field. */
    public static int getFieldNestLevel(ElementAttributes a) {
        return num(a, FIELD_NEST_LEVEL, 0);
    }

    public static int getLevel(ElementAttributes a) {
        return getFieldNestLevel(a);
    }

    public static void setFieldNestLevel(PropertyTable a, int level) {
        put(a, FIELD_NEST_LEVEL, level);
    }

    public static void setFieldResult(PropertyTable a, int level) {
        setFieldNestLevel(a, level);
    }

    /** The font size in half-points (IncreaseFont steps it so). */
    public static void setIntValue(PropertyTable a, int halfPoints) {
        setFontSize(a, halfPoints);
    }

    public static int getIntValue(ElementAttributes a) {
        // Reads BIDI_LEVEL, an entry different from the font size that setIntValue writes.
        return num(a, BIDI_LEVEL, 0);
    }

    /** Whether the run is shown (field codes of a field showing its result are not). */
    public static boolean isVisible(ElementAttributes a) {
        // Defaults to true, so only a stored Boolean.FALSE hides the run.
        return bool(a, VISIBLE, true);
    }

    public static boolean isRendered(ElementAttributes a) {
        return isVisible(a);
    }

    /** A note with its own mark (setFlag, w:suppressRef), which the numbering of the notes skips. */
    public static boolean isLayoutEnabled(ElementAttributes a) {
        // Reads named("flag"), the entry that setFlag writes.
        return bool(a, named("flag"));
    }

    public static boolean isShownInLayout(ElementAttributes a, boolean showHidden) {
        // Hidden (vanish) text shows only with showHidden: with vanish set and showHidden false
        // the result is false. An invisible run stays hidden either way.
        return isVisible(a) && (showHidden || !isHidden(a));
    }

    public static void setVisible(PropertyTable a, boolean on) {
        put(a, VISIBLE, on);
    }

    public static void setRunVisible(PropertyTable a, boolean on) {
        setVisible(a, on);
    }

    public static void setVisibility(PropertyTable a, boolean on) {
        setVisible(a, on);
    }

    public static void setVisibilityFlag(PropertyTable a, boolean on) {
        setVisible(a, on);
    }

    public static boolean isHyperlink(ElementAttributes a) {
        return bool(a, HYPERLINK);
    }

    /** Whether a collapsed field (hyperlink) shows its parts rather than one unit. */
    public static boolean isExpanded(ElementAttributes a) {
        return bool(a, named("expanded"));
    }

    public static boolean isBreakContinuation(ElementAttributes a) {
        return bool(a, CONTINUED_KEY);
    }

    public static void setInsertFragment(PropertyTable a, boolean on) {
        put(a, INSERT_FRAGMENT, on);
    }

    public static void setText(PropertyTable a, String text) {
        // setText, setTextContent, setStringValue, setPropertyText, setValue, setNumber and
        // setLength all write VALUE_TEXT. setNumber stores an Integer, and the others store their
        // argument as given.
        put(a, VALUE_TEXT, text);
    }

    public static void setTextContent(PropertyTable a, String text) {
        setText(a, text);
    }

    public static void setStringValue(PropertyTable a, String text) {
        setText(a, text);
    }

    public static void setPropertyText(PropertyTable a, String text) {
        setText(a, text);
    }

    public static void setValue(PropertyTable a, Object value) {
        put(a, VALUE_TEXT, value);
    }

    public static void setNumber(PropertyTable a, int value) {
        put(a, VALUE_TEXT, value);
    }

    public static void setLength(PropertyTable a, Object value) {
        put(a, VALUE_TEXT, value);
    }

    public static void appendText(ElementNode e, String text) {
        PropertyTable a = e.getAttributes();
        // Reads the element's own table with get, not through value, and appends by concatenation,
        // so an Integer 5 followed by "x" gives "5x".
        Object old = a.get(VALUE_TEXT);
        put(a, VALUE_TEXT, old == null ? text : old + text);
    }

    /** The element after e under the same parent, or null. */
    public static Element getNextSibling(Element e) {
        // A null element, or one without a parent, gives null.
        Element p = e == null ? null : e.getParent();
        if (p != null) {
            // The loop stops before the last child, so the last child has no next sibling.
            // Children are matched by identity (==), not by equals.
            for (int i = 0; i < p.getChildCount() - 1; i++) {
                if (p.getChild(i) == e) {
                    return p.getChild(i + 1);
                }
            }
        }
        return null;
    }

    // ---- copies

    /** A copy of the given keys of a (all of them for null), without its parent. */
    public static AttributeSet2 copyAttributes(ElementAttributes a, Object[] keys) {
        StyleAttributes copy = new StyleAttributes();
        // With keys null, every key the set lists is copied except RESOLVER_KEY, so the copy has
        // no parent.
        if (keys == null) {
            for (Enumeration e = a.keys(); e.hasMoreElements();) {
                Object k = e.nextElement();
                if (k != RESOLVER_KEY) {
                    copy.putAttribute(k, a.get(k));
                }
            }
        } else {
            // only the keys the element holds itself, as above (get also reads its style's)
            java.util.List own = java.util.Collections.list(a.keys());
            // contains scans own linearly, so the cost grows with the number of keys asked for
            // times the number of keys held. Keys the set does not hold are left out, not copied
            // as null.
            for (Object k : keys) {
                if (own.contains(k)) {
                    copy.putAttribute(k, a.get(k));
                }
            }
        }
        return copy;
    }

    public static AttributeSet2 copyParagraphAttributes(ElementAttributes a, Object[] keys) {
        return copyAttributes(a, keys);
    }

    /** A copy of a with the given tab stops (if any). */
    public static AttributeSet2 copyStyleProperties(ElementAttributes a, TabStopList tabs) {
        // A full copy without the parent. The given tabs replace any tab stops on the copy, and a
        // itself is not written.
        AttributeSet2 copy = copyAttributes(a, null);
        if (tabs != null) {
            setTabStops(copy, tabs);
        }
        return copy;
    }

    /** Makes the run bold or not. */
    public static void collectWithParents(PropertyTable a, boolean bold) {
        // The collectWithParents overloads are chosen by parameter types: the boolean form sets
        // bold, the BorderSpec form a tab, the TablePosition form the table position, and the
        // StyleSheet form reads the first line indent.
        setBold(a, bold);
    }

    public static void collectWithParents(PropertyTable a, BorderSpec tab) {
        setBorderSpec(a, tab);
    }

    /** The table format of an inserted table: a copy of the table style's attributes. */
    public static AttributeSet2 createTableFormat(ElementAttributes style) {
        // Copies all of the style's own keys except RESOLVER_KEY, so the format no longer resolves
        // through the style.
        return copyAttributes(style, null);
    }

    public static void applyValue(PropertyTable a, Object value) {
        put(a, named("row value"), value);
    }

    // ---- document settings and view

    public static int getZoom(ElementAttributes a) {
        // 100 percent when unset.
        return num(a, VIEW_SCALE, 100);
    }

    public static void setZoom(PropertyTable a, int percent) {
        put(a, VIEW_SCALE, percent);
    }

    public static int getGridInterval(ElementAttributes a) {
        return num(a, GRID_INTERVAL, 0);
    }

    /** The default tab interval of the document settings in twips (720 if none is set). */
    public static int getTabInterval(ElementAttributes settings) {
        // A zero, negative or missing interval gives 720 twips, half an inch, while 360 stays 360.
        int w = num(settings, DEFAULT_TAB, 0);
        return w > 0 ? w : 720;
    }

    public static int getTabStopCount(ElementAttributes a) {
        return num(a, TAB_STOP_COUNT, 0);
    }

    public static void setTabStopCount(PropertyTable a, int count) {
        put(a, TAB_STOP_COUNT, count);
    }

    /** The characters no line may begin with. */
    public static PunctuationSet getBorderRule(ElementAttributes a) {
        return (PunctuationSet) value(a, FIRST_CHARS);
    }

    /** The characters no line may end with. */
    public static PunctuationSet getBorderRuleAlt(ElementAttributes a) {
        return (PunctuationSet) value(a, LAST_CHARS);
    }

    public static boolean isOutlineMode(ElementAttributes a) {
        return bool(a, MARGIN_MIRROR);
    }

    public static boolean isSavePreviewPicture(ElementAttributes a) {
        return bool(a, SAVE_PREVIEW_PICTURE);
    }

    public static void setSavePreviewPicture(PropertyTable a, boolean on) {
        put(a, SAVE_PREVIEW_PICTURE, on);
    }

    public static void setLoadTime(PropertyTable a, long time) {
        // Stored as a Long through autoboxing.
        put(a, LOAD_TIME, time);
    }

    public static void setProtected(PropertyTable a, boolean on) {
        put(a, PROTECTED, on);
    }

    /** Whether a cell fits its width to its text (the table's auto fit). */
    public static boolean isEnabled(ElementAttributes a) {
        // Reads AUTO_FIT_KEY, which setAutoFit sets; setEnabled writes a separate named entry.
        return bool(a, AUTO_FIT_KEY);
    }

    public static boolean isEnabledFlag(ElementAttributes a) {
        // Reads TOP_EXPAND, which setTopExpand sets.
        return bool(a, TOP_EXPAND);
    }

    public static void setEnabled(PropertyTable a, boolean on) {
        put(a, named("enabled"), on);
    }

    /** A cell's grid span, as the table selector's PreferredWidth reads it. */
    public static int getSecondaryValue(ElementAttributes a) {
        return getGridSpan(a);
    }

    /** A cell's vertical merge, as the table selector's PreferredWidth reads it. */
    public static int getLimit(ElementAttributes a) {
        return getVerticalMerge(a);
    }

    /** A cell's vertical alignment, as the table selector's PreferredWidth reads it. */
    public static int getShadingValue(ElementAttributes a) {
        return getCellVerticalAlign(a);
    }

    /** A document or view setting the reader sets by the name of its tag. */
    private static void setting(PropertyTable a, String name, boolean on) {
        // Each name is its own interned entry: setToggleAttr and setToggleAttribute write "toggle
        // attr" and "toggle attribute", two different keys. None of these is the TOGGLE key that
        // setToggle writes.
        put(a, named(name), on);
    }

    public static void setBooleanValue(PropertyTable a, boolean on) {
        setting(a, "boolean value", on);
    }

    public static void setBooleanAttribute(PropertyTable a, boolean on) {
        setting(a, "boolean attribute", on);
    }

    public static void setBooleanFlag(PropertyTable a, boolean on) {
        setting(a, "boolean flag", on);
    }

    public static void setBooleanSetting(PropertyTable a, boolean on) {
        setting(a, "boolean setting", on);
    }

    public static void setAttributeFlag(PropertyTable a, boolean on) {
        setting(a, "attribute flag", on);
    }

    public static void setAutoFlag(PropertyTable a, boolean on) {
        setting(a, "auto flag", on);
    }

    public static void setOtherFlag(PropertyTable a, boolean on) {
        setting(a, "other flag", on);
    }

    public static void setCcFlag(PropertyTable a, boolean on) {
        setting(a, "cc flag", on);
    }

    public static void setEcFlag(PropertyTable a, boolean on) {
        setting(a, "ec flag", on);
    }

    public static void setDcOn(PropertyTable a, boolean on) {
        setting(a, "dc on", on);
    }

    public static void setFcOn(PropertyTable a, boolean on) {
        setting(a, "fc on", on);
    }

    public static void setCentered(PropertyTable a, boolean on) {
        setting(a, "centered", on);
    }

    public static void setDisplayFlag(PropertyTable a, boolean on) {
        setting(a, "display flag", on);
    }

    public static void setDocFlag(PropertyTable a, boolean on) {
        setting(a, "doc flag", on);
    }

    public static void setDocumentOption(PropertyTable a, boolean on) {
        setting(a, "document option", on);
    }

    public static void setDocumentSetting(PropertyTable a, boolean on) {
        setting(a, "document setting", on);
    }

    public static void setFieldFlag(PropertyTable a, boolean on) {
        setting(a, "field flag", on);
    }

    public static void setFlag(PropertyTable a, boolean on) {
        setting(a, "flag", on);
    }

    public static void setFlagEnabled(PropertyTable a, boolean on) {
        setting(a, "flag enabled", on);
    }

    public static void setHighlighted(PropertyTable a, boolean on) {
        setting(a, "highlighted", on);
    }

    public static void setKeepFlag(PropertyTable a, boolean on) {
        setting(a, "keep flag", on);
    }

    public static void setLineNumbers(PropertyTable a, boolean on) {
        setting(a, "line numbers", on);
    }

    public static void setLockFlag(PropertyTable a, boolean on) {
        setting(a, "lock flag", on);
    }

    public static void setOnOff(PropertyTable a, boolean on) {
        setting(a, "on off", on);
    }

    public static void setOnOffFlag(PropertyTable a, boolean on) {
        setting(a, "on off flag", on);
    }

    public static void setOnOffOption(PropertyTable a, boolean on) {
        setting(a, "on off option", on);
    }

    public static void setOnOffSetting(PropertyTable a, boolean on) {
        setting(a, "on off setting", on);
    }

    public static void setOnOffValue(PropertyTable a, boolean on) {
        setting(a, "on off value", on);
    }

    public static void setOption(PropertyTable a, boolean on) {
        setting(a, "option", on);
    }

    public static void setProtectFlag(PropertyTable a, boolean on) {
        setting(a, "protect flag", on);
    }

    public static void setRelativeFlag(PropertyTable a, boolean on) {
        setting(a, "relative flag", on);
    }

    public static void setRevisionFlag(PropertyTable a, boolean on) {
        setting(a, "revision flag", on);
    }

    public static void setSetting(PropertyTable a, boolean on) {
        setting(a, "setting", on);
    }

    public static void setSettingEnabled(PropertyTable a, boolean on) {
        setting(a, "setting enabled", on);
    }

    public static void setSettingFlag(PropertyTable a, boolean on) {
        setting(a, "setting flag", on);
    }

    public static void setShadingValue(PropertyTable a, boolean on) {
        setting(a, "shading value", on);
    }

    /** The show flags the reader sets on the document settings are its w:evenAndOddHeaders. */
    public static void setShowDefault(PropertyTable a, boolean on) {
        put(a, EVEN_AND_ODD_HEADERS, on);
    }

    public static void setShowFlag(PropertyTable a, boolean on) {
        put(a, EVEN_AND_ODD_HEADERS, on);
    }

    public static void setTableBool(PropertyTable a, boolean on) {
        setting(a, "table bool", on);
    }

    public static void setToggleAttr(PropertyTable a, boolean on) {
        setting(a, "toggle attr", on);
    }

    public static void setToggleAttribute(PropertyTable a, boolean on) {
        setting(a, "toggle attribute", on);
    }

    public static void setToggleFlag(PropertyTable a, boolean on) {
        setting(a, "toggle flag", on);
    }

    public static void setToggleMark(PropertyTable a, boolean on) {
        setting(a, "toggle mark", on);
    }

    public static void setToggleOption(PropertyTable a, boolean on) {
        setting(a, "toggle option", on);
    }

    public static void setViewOption(PropertyTable a, boolean on) {
        setting(a, "view option", on);
    }

    public static void setVisibleSetting(PropertyTable a, boolean on) {
        setting(a, "visible setting", on);
    }

    public static void setWrap(PropertyTable a, boolean on) {
        setting(a, "wrap", on);
    }

    public static void setExpansionState(PropertyTable a, Object state) {
        put(a, named("expansion state"), state);
    }

    public static void setRunProperty(PropertyTable a, Object value) {
        put(a, named("run property"), value);
    }

    public static void setTableAttr(PropertyTable a, Object value) {
        put(a, named("table attr"), value);
    }

    /** The table's width (w:tblW, as TblWHandler reads it), read by getTableWidth. */
    public static void setTableAttributes(PropertyTable a, Object value) {
        put(a, TABLE_WIDTH_KEY, value);
    }

    public static void setTableProperty(PropertyTable a, Object value) {
        put(a, named("table property"), value);
    }

    /** The table's indent (w:tblInd, as TblIndHandler reads it), read by getTableIndent. */
    public static void setTableProperties(PropertyTable a, Object value) {
        put(a, TABLE_INDENT_KEY, value);
    }

    public static void setFill(PropertyTable a, Object value) {
        put(a, named("fill"), value);
    }

    // ---- document information

    public static String getTitle(ElementAttributes a) {
        // Missing information reads as an empty string through text().
        return text(a, title);
    }

    public static void setTitle(PropertyTable a, String s) {
        put(a, title, s);
    }

    public static String getSubject(ElementAttributes a) {
        return text(a, subject);
    }

    public static void setSubject(PropertyTable a, String s) {
        put(a, subject, s);
    }

    public static String getAuthor(ElementAttributes a) {
        return text(a, author);
    }

    public static void setAuthor(PropertyTable a, String s) {
        put(a, author, s);
    }

    public static String getKeywords(ElementAttributes a) {
        return text(a, keywords);
    }

    public static void setKeywords(PropertyTable a, String s) {
        put(a, keywords, s);
    }

    public static String getComments(ElementAttributes a) {
        // Comments are kept under the description key, both ways; the comments key declared above
        // is a separate entry.
        return text(a, description);
    }

    public static void setComments(PropertyTable a, String s) {
        put(a, description, s);
    }

    public static String getCategory(ElementAttributes a) {
        return text(a, category);
    }

    public static void setCategory(PropertyTable a, String s) {
        put(a, category, s);
    }

    public static String getCompany(ElementAttributes a) {
        return text(a, company);
    }

    public static void setCompany(PropertyTable a, String s) {
        put(a, company, s);
    }

    public static String getManager(ElementAttributes a) {
        return text(a, MANAGER);
    }

    public static void setManager(PropertyTable a, String s) {
        put(a, MANAGER, s);
    }

    public static String getHyperlinkBase(ElementAttributes a) {
        return text(a, HYPERLINK_BASE);
    }

    public static void setHyperlinkBase(PropertyTable a, String s) {
        put(a, HYPERLINK_BASE, s);
    }

    public static String getLastSavedBy(ElementAttributes a) {
        return text(a, lastAuthor);
    }

    public static String getStringOrEmpty(ElementAttributes a) {
        // The status, empty when unset, by the same rule as text().
        String s = str(a, status);
        return s != null ? s : "";
    }

    public static String getDefaultLocaleName(ElementAttributes a) {
        // null when unset, unlike the text() getters.
        return str(a, LOCALE_NAME);
    }

    public static String getDefaultLocaleName2(ElementAttributes a) {
        return str(a, LOCALE_NAME2);
    }

    public static int getRevisionNumber(ElementAttributes a) {
        Object r = value(a, revision);
        try {
            // Accepts a Number or digit text, so "12" gives 12. A missing value, " 12" or "x"
            // gives 0, the last two through the catch.
            return r instanceof Number ? ((Number) r).intValue() : r == null ? 0 : Integer.parseInt(r.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The revision number, an Integer as the document information's counts are (the RTF writer reads it so). */
    public static void setRevision(PropertyTable a, int r) {
        put(a, revision, r);
    }

    public static void setEditTime(PropertyTable a, int minutes) {
        // Minutes are kept as a String: 90 stores "90".
        put(a, EDIT_TIME, String.valueOf(minutes));
    }

    public static String getCreationDate(ElementAttributes a) {
        // Returns the stored value as text without parsing it; the Date getters below parse it.
        return str(a, created);
    }

    public static void setCreationDate(PropertyTable a, String iso) {
        put(a, created, iso);
    }

    public static void setCreated(PropertyTable a, String iso) {
        put(a, created, iso);
    }

    public static Date getCreateDate(ElementAttributes a) {
        // Parsed by date(): a stored Date comes back as it is, an ISO string with an offset is
        // parsed, and anything else gives null.
        return date(a, created);
    }

    public static Date getCreateTime(ElementAttributes a) {
        return date(a, created);
    }

    public static Date getCreatedTime(ElementAttributes a) {
        return date(a, created);
    }

    public static Date getSaveDate(ElementAttributes a) {
        return date(a, modified);
    }

    public static Date getLastSavedTime(ElementAttributes a) {
        return date(a, modified);
    }

    public static Date getModifiedTime(ElementAttributes a) {
        return date(a, modified);
    }

    public static Date getPrintDate(ElementAttributes a) {
        return date(a, printed);
    }

    public static Date getLastPrinted(ElementAttributes a) {
        return date(a, printed);
    }

    public static Date getPrintedTime(ElementAttributes a) {
        return date(a, printed);
    }

    public static Date getAccessedTime(ElementAttributes a) {
        // Parsed through date() like the other times.
        return date(a, ACCESSED);
    }
}
