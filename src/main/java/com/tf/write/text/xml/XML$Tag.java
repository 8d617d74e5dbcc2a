package com.tf.write.text.xml;

/**
 * tag별 property 모아 놓은 class
 */
public class XML$Tag {
    /**
     * The qualified element name, prefix included. It is null only for instances made with the
     * no-argument constructor.
     */
    private String name;
    /**
     * Every constant declared in this class passes false here.
     */
    private boolean empty;
    /**
     * Most constants pass true. A few, such as R, T, CR, DOC_OLE_DATA, CUSTOM_TAG, FIT_TEXT,
     * EFFECT, RTL and the numbering and hyphen tags, pass false.
     */
    private boolean hasChildren;

    /**
     * Public so that subclasses outside the package can extend this class. The name stays null and
     * both flags stay false until a subclass sets them, so getName and toString return null for
     * such an instance.
     */
    public XML$Tag() {
        // for inherit
    }

    /**
     * Shorthand for a tag with both flags false.
     */
    protected XML$Tag(String name) {
        this(name, false, false);
    }

    /**
     * The fields are set only here and have no setters, so a tag's name and flags never change
     * after construction.
     */
    protected XML$Tag(String name, boolean empty, boolean hasChildren) {
        this.name = name;
        this.empty = empty;
        this.hasChildren = hasChildren;
    }

    /**
     * Reports the flag given at construction. It is not worked out from the document being
     * processed.
     */
    public boolean getHasChildren() {
        return hasChildren;
    }

    /**
     * Reports the flag given at construction. It is false for every constant declared in this
     * class.
     */
    public boolean getEmpty() {
        return empty;
    }

    /**
     * Returns the name with its namespace prefix, for example "w:rPr" and not just "rPr".
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the bare qualified name, so a tag can be placed straight into generated markup or
     * log text. It returns null for an instance with no name.
     */
    public String toString() {
        return name;
    }

    /**
     * The root element of the document. The top-level parts below it, such as document properties,
     * fonts, styles, document settings and body, all take child elements.
     */
    public static final XML$Tag WORD_DOCUMENT = new XML$Tag("w:wordDocument", false, true);

    public static final XML$Tag OFFICE_DOCUMENT_PROPERTIES = new XML$Tag("o:DocumentProperties",
            false, true);
    public static final XML$Tag OFFICE_CUSTOM_DOCUMENT_PROPERTIES = new XML$Tag(
            "o:CustomDocumentProperties", false, true);
    public static final XML$Tag FONTS = new XML$Tag("w:fonts", false, true);
    public static final XML$Tag STYLES = new XML$Tag("w:styles", false, true);
    public static final XML$Tag DOC_PR = new XML$Tag("w:docPr", false, true);
    public static final XML$Tag BODY = new XML$Tag("w:body", false, true);

    /**
     * The "o:" prefix marks the document property elements that sit under
     * OFFICE_DOCUMENT_PROPERTIES.
     */
    public static final XML$Tag OFFICE_TITLE = new XML$Tag("o:Title", false, true);
    public static final XML$Tag OFFICE_SUBJECT = new XML$Tag("o:Subject", false, true);
    public static final XML$Tag OFFICE_AUTHOR = new XML$Tag("o:Author", false, true);
    public static final XML$Tag OFFICE_KEYWORDS = new XML$Tag("o:Keywords", false, true);
    public static final XML$Tag OFFICE_DESCRIPTION = new XML$Tag("o:Description", false, true);
    public static final XML$Tag OFFICE_LAST_AUTHOR = new XML$Tag("o:LastAuthor", false, true);
    public static final XML$Tag OFFICE_REVISION = new XML$Tag("o:Revision", false, true);
    public static final XML$Tag OFFICE_APP_NAME = new XML$Tag("o:AppName", false, true);
    public static final XML$Tag OFFICE_TOTAL_TIME = new XML$Tag("o:TotalTime", false, true);
    public static final XML$Tag OFFICE_LAST_PRINTED = new XML$Tag("o:LastPrinted", false, true);
    public static final XML$Tag OFFICE_CREATED = new XML$Tag("o:Created", false, true);
    public static final XML$Tag OFFICE_LAST_SAVED = new XML$Tag("o:LastSaved", false, true);
    public static final XML$Tag OFFICE_PAGES = new XML$Tag("o:Pages", false, true);
    public static final XML$Tag OFFICE_WORDS = new XML$Tag("o:Words", false, true);
    public static final XML$Tag OFFICE_CHARACTERS = new XML$Tag("o:Characters", false, true);
    public static final XML$Tag OFFICE_CATEGORY = new XML$Tag("o:Category", false, true);
    public static final XML$Tag OFFICE_PRESENTATION_FORMAT = new XML$Tag(
            "o:PresentationFormat", false, true);
    public static final XML$Tag OFFICE_MANAGER = new XML$Tag("o:Manager", false, true);
    public static final XML$Tag OFFICE_COMPANY = new XML$Tag("o:Company", false, true);
    public static final XML$Tag OFFICE_GUID = new XML$Tag("o:Guid", false, true);
    public static final XML$Tag OFFICE_HYPERLINK_BASE = new XML$Tag("o:HyperlinkBase", false, true);
    public static final XML$Tag OFFICE_BYTES = new XML$Tag("o:Bytes", false, true);
    public static final XML$Tag OFFICE_LINES = new XML$Tag("o:Lines", false, true);
    public static final XML$Tag OFFICE_PARAGRAPHS = new XML$Tag("o:Paragraphs", false, true);
    public static final XML$Tag OFFICE_CHARACTERS_WITH_SPACES = new XML$Tag(
            "o:CharactersWithSpaces", false, true);
    public static final XML$Tag OFFICE_VERSION = new XML$Tag("o:Version", false, true);

    /**
     * Elements that describe fonts and style tables.
     */
    public static final XML$Tag DEFAULT_FONTS = new XML$Tag("w:defaultFonts", false, true);
    public static final XML$Tag FONT = new XML$Tag("w:font", false, true);
    public static final XML$Tag ALT_NAME = new XML$Tag("w:altName", false, true);
    public static final XML$Tag PANOSE_1 = new XML$Tag("w:panose-1", false, true);
    public static final XML$Tag CHARSET = new XML$Tag("w:charset", false, true);
    public static final XML$Tag FAMILY = new XML$Tag("w:family", false, true);
    public static final XML$Tag PITCH = new XML$Tag("w:pitch", false, true);
    public static final XML$Tag SIG = new XML$Tag("w:sig", false, true);
    public static final XML$Tag VERSION_OF_BUILT_IN_STYLENAMES = new XML$Tag(
            "w:versionOfBuiltInStylenames", false, true);
    public static final XML$Tag LATENT_STYLES = new XML$Tag("w:latentStyles", false, true);
    public static final XML$Tag STYLE = new XML$Tag("w:style", false, true);

    public static final XML$Tag NAME = new XML$Tag("w:name", false, true);
    public static final XML$Tag WX_UI_NAME = new XML$Tag("wx:uiName", false, true);
    public static final XML$Tag BASED_ON = new XML$Tag("w:basedOn", false, true);
    public static final XML$Tag SEMI_HIDDEN = new XML$Tag("w:semiHidden", false, true);
    public static final XML$Tag RSID = new XML$Tag("w:rsid", false, true);
    // Paragraph Style
    public static final XML$Tag P_PR = new XML$Tag("w:pPr", false, true);
    public static final XML$Tag R_PR = new XML$Tag("w:rPr", false, true);

    public static final XML$Tag P_STYLE = new XML$Tag("w:pStyle", false, true);
    public static final XML$Tag WIDOW_CONTROL = new XML$Tag("w:widowControl", false, true);
    public static final XML$Tag WORD_WRAP = new XML$Tag("w:wordWrap", false, true);
    public static final XML$Tag AUTO_SPACE_DE = new XML$Tag("w:autoSpaceDE", false, true);
    public static final XML$Tag AUTO_SPACE_DN = new XML$Tag("w:autoSpaceDN", false, true);
    public static final XML$Tag JC = new XML$Tag("w:jc", false, true);
    public static final XML$Tag R_FONTS = new XML$Tag("w:rFonts", false, true);
    public static final XML$Tag WX_FONT = new XML$Tag("wx:font", false, true);
    public static final XML$Tag KERN = new XML$Tag("w:kern", false, true);
    public static final XML$Tag SZ = new XML$Tag("w:sz", false, true);
    public static final XML$Tag SZ_CS = new XML$Tag("w:sz-cs", false, true);
    public static final XML$Tag LANG = new XML$Tag("w:lang", false, true);
    public static final XML$Tag TBL_IND = new XML$Tag("w:tblInd", false, true);
    public static final XML$Tag TBL_CELL_MAR = new XML$Tag("w:tblCellMar", false, true);
    // Table Style
    public static final XML$Tag TOP = new XML$Tag("w:top", false, true);

    public static final XML$Tag LEFT = new XML$Tag("w:left", false, true);
    public static final XML$Tag BOTTOM = new XML$Tag("w:bottom", false, true);

    public static final XML$Tag RIGHT = new XML$Tag("w:right", false, true);
    /**
     * Document-level view and settings elements found inside DOC_PR.
     */
    public static final XML$Tag VIEW = new XML$Tag("w:view", false, true);
    public static final XML$Tag ZOOM = new XML$Tag("w:zoom", false, true);
    public static final XML$Tag DO_NOT_EMBED_SYSTEM_FONTS = new XML$Tag(
            "w:doNotEmbedSystemFonts", false, true);
    public static final XML$Tag BORDERS_DONT_SURROUND_HEADER = new XML$Tag(
            "w:bordersDontSurroundHeader", false, true);
    public static final XML$Tag BORDERS_DONT_SURROUND_FOOTER = new XML$Tag(
            "w:bordersDontSurroundFooter", false, true);
    public static final XML$Tag ATTACHED_TEMPLATE = new XML$Tag("w:attachedTemplate", false, true);
    public static final XML$Tag DEFAULT_TAB_STOP = new XML$Tag("w:defaultTabStop", false, true);
    public static final XML$Tag DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY = new XML$Tag(
            "w:displayHorizontalDrawingGridEvery", false, true);
    public static final XML$Tag DISPLAY_VERTICAL_DRAWING_GRID_EVERY = new XML$Tag(
            "w:displayVerticalDrawingGridEvery", false, true);
    public static final XML$Tag CHARACTER_SPACING_CONTROL = new XML$Tag(
            "w:characterSpacingControl", false, true);
    public static final XML$Tag OPTIMIZE_FOR_BROWSER = new XML$Tag("w:optimizeForBrowser", false,
            true);
    public static final XML$Tag VALIDATE_AGAINST_SCHEMA = new XML$Tag("w:validateAgainstSchema",
            false, true);
    public static final XML$Tag SAVE_INVALID_XML = new XML$Tag("w:saveInvalidXML", false, true);
    public static final XML$Tag IGNORE_MIXED_CONTENT = new XML$Tag("w:ignoreMixedContent", false,
            true);
    public static final XML$Tag ALWAYS_SHOW_PLACEHOLDER_TEXT = new XML$Tag(
            "w:alwaysShowPlaceholderText", false, true);
    public static final XML$Tag COMPAT = new XML$Tag("w:compat", false, true);
    // Compatible
    public static final XML$Tag ORIG_WORD_TABLE_RULES = new XML$Tag("w:origWordTableRules", false,
            true);
    public static final XML$Tag WP_JUSTIFICATION = new XML$Tag("w:wpJustification", false, true);
    public static final XML$Tag NO_TAB_HANG_IND = new XML$Tag("w:noTabHangInd", false, true);
    public static final XML$Tag NO_LEADING = new XML$Tag("w:noLeading", false, true);
    public static final XML$Tag NO_COLUMN_BALANCE = new XML$Tag("w:noColumnBalance", false, true);
    public static final XML$Tag TRANSPARENT_METAFILES = new XML$Tag("w:transparentMetafiles", false,
            true);
    public static final XML$Tag NO_EXTRA_LINE_SPACING = new XML$Tag("w:noExtraLineSpacing", false,
            true);
    public static final XML$Tag SPACING_IN_WHOLE_POINTS = new XML$Tag("w:spacingInWholePoints",
            false, true);
    public static final XML$Tag LINE_WRAP_LIKE_WORD6 = new XML$Tag("w:lineWrapLikeWord6", false,
            true);
    public static final XML$Tag PRINT_BODY_TEXT_BEFORE_HEADER = new XML$Tag(
            "w:printBodyTextBeforeHeader", false, true);
    public static final XML$Tag PRINT_COL_BLACK = new XML$Tag("w:printColBlack", false, true);
    public static final XML$Tag WP_SPACE_WIDTH = new XML$Tag("w:wpSpaceWidth", false, true);
    public static final XML$Tag SHOW_BREAKS_IN_FRAMES = new XML$Tag("w:showBreaksInFrames", false,
            true);
    public static final XML$Tag SUB_FONT_BY_SIZE = new XML$Tag("w:subFontBySize", false, true);
    public static final XML$Tag SUPPRESS_BOTTOM_SPACING = new XML$Tag("w:suppressBottomSpacing",
            false, true);
    public static final XML$Tag SUPPRESS_TOP_SPACING = new XML$Tag("w:suppressTopSpacing", false,
            true);
    public static final XML$Tag SUPPRESS_TOP_SPACING_MAC5 = new XML$Tag(
            "w:suppressTopSpacingMac5", false, true);
    public static final XML$Tag SUPPRESS_TOP_SPACING_WP = new XML$Tag("w:suppressTopSpacingWP",
            false, true);
    public static final XML$Tag SUPPRESS_SP_BF_AFTER_PG_BRK = new XML$Tag(
            "w:suppressSpBfAfterPgBrk", false, true);
    public static final XML$Tag SWAP_BORDERS_FACING_PAGES = new XML$Tag("w:swapBordersFacingPages",
            false, true);
    public static final XML$Tag CONV_MAIL_MERGE_ESC = new XML$Tag("w:convMailMergeEsc", false, true);
    public static final XML$Tag TRUNCATE_FONT_HEIGHT = new XML$Tag("w:truncateFontHeight", false,
            true);
    public static final XML$Tag MW_SMALL_CAPS = new XML$Tag("w:mwSmallCaps", false, true);
    public static final XML$Tag USE_PRINTER_METRICS = new XML$Tag("w:usePrinterMetrics", false, true);
    public static final XML$Tag WW6_BORDER_RULES = new XML$Tag("w:ww6BorderRules", false, true);
    public static final XML$Tag WRAP_TRAIL_SPACES = new XML$Tag("w:wrapTrailSpaces", false, true);
    public static final XML$Tag AUTO_SPACE_LIKE_WORD95 = new XML$Tag("w:autoSpaceLikeWord95", false,
            true);
    public static final XML$Tag NO_SPACE_RAISE_LOWER = new XML$Tag("w:noSpaceRaiseLower", false,
            true);
    public static final XML$Tag APPLY_BREAKING_RULES = new XML$Tag("w:applyBreakingRules", false,
            true);
    public static final XML$Tag SPACE_FOR_UL = new XML$Tag("w:spaceForUL", false, true);
    public static final XML$Tag BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH = new XML$Tag(
            "w:balanceSingleByteDoubleByteWidth", false, true);
    public static final XML$Tag DO_NOT_LEAVE_BACKSLASH_ALONE = new XML$Tag(
            "w:doNotLeaveBackslashAlone", false, true);
    public static final XML$Tag UL_TRAIL_SPACE = new XML$Tag("w:ulTrailSpace", false, true);
    public static final XML$Tag DO_NOT_EXPAND_SHIFT_RETURN = new XML$Tag(
            "w:doNotExpandShiftReturn", false, true);
    public static final XML$Tag ADJUST_LINE_HEIGHT_IN_TABLE = new XML$Tag(
            "w:adjustLineHeightInTable", false, true);
    public static final XML$Tag BREAK_WRAPPED_TABLES = new XML$Tag("w:breakWrappedTables", false,
            true);
    public static final XML$Tag SNAP_TO_GRID_IN_CELL = new XML$Tag("w:snapToGridInCell", false, true);
    public static final XML$Tag WRAP_TEXT_WITH_PUNCT = new XML$Tag("w:wrapTextWithPunct", false,
            true);
    public static final XML$Tag USE_ASIAN_BREAK_RULES = new XML$Tag("w:useAsianBreakRules", false,
            true);
    public static final XML$Tag USE_WORD2002_TABLE_STYLE_RULES = new XML$Tag(
            "w:useWord2002TableStyleRules", false, true);

    public static final XML$Tag USE_FE_LAYOUT = new XML$Tag("w:useFELayout", false, true);
    public static final XML$Tag WX_SECT = new XML$Tag("wx:sect", false, true);
    /**
     * P is a paragraph, R is a run and T is a text node. R and T are built with children set to
     * false.
     */
    public static final XML$Tag P = new XML$Tag("w:p", false, true);
    public static final XML$Tag SECT_PR = new XML$Tag("w:sectPr", false, true);
    public static final XML$Tag R = new XML$Tag("w:r", false, false);
    public static final XML$Tag T = new XML$Tag("w:t", false, false);
    // Section Property
    public static final XML$Tag PG_SZ = new XML$Tag("w:pgSz", false, true);
    public static final XML$Tag PG_MAR = new XML$Tag("w:pgMar", false, true);
    public static final XML$Tag COLS = new XML$Tag("w:cols", false, true);
    public static final XML$Tag DOC_GRID = new XML$Tag("w:docGrid", false, true);
    public static final XML$Tag NOT_TRUE_TYPE = new XML$Tag("w:notTrueType", false, true);
    public static final XML$Tag PROOF_STATE = new XML$Tag("w:proofState", false, true);
    public static final XML$Tag PROOF_ERR = new XML$Tag("w:proofErr", false, true);
    public static final XML$Tag TYPE = new XML$Tag("w:type", false, true);
    public static final XML$Tag TABS = new XML$Tag("w:tabs", false, true);
    public static final XML$Tag SNAP_TO_GRID = new XML$Tag("w:snapToGrid", false, true);
    public static final XML$Tag TAB = new XML$Tag("w:tab", false, true);
    public static final XML$Tag SHAPE_DEFAULTS = new XML$Tag("w:shapeDefaults", false, true);
    /**
     * "o:" shape-layout elements keep their lower-case names exactly as written, because XML names
     * are case-sensitive.
     */
    public static final XML$Tag OFFICE_SHAPE_DEFAULTS = new XML$Tag("o:shapedefaults", false, true);
    public static final XML$Tag OFFICE_SHAPE_LAYOUT = new XML$Tag("o:shapelayout", false, true);
    public static final XML$Tag OFFICE_IDMAP = new XML$Tag("o:idmap", false, true);
    public static final XML$Tag OFFICE_RULES = new XML$Tag("o:rules", false, true);
    public static final XML$Tag OFFICE_R = new XML$Tag("o:r", false, true);
    public static final XML$Tag OFFICE_PROXY = new XML$Tag("o:proxy", false, true);
    public static final XML$Tag OFFICE_REGROUP_TABLE = new XML$Tag("o:regrouptable", false, true);
    public static final XML$Tag OFFICE_ENTRY = new XML$Tag("o:entry", false, true);
    public static final XML$Tag FOOTNOTE_PR = new XML$Tag("w:footnotePr", false, true);
    public static final XML$Tag FOOTNOTE = new XML$Tag("w:footnote", false, true);
    public static final XML$Tag SEPARATOR = new XML$Tag("w:separator", false, true);
    public static final XML$Tag CONTINUATION_SEPARATOR = new XML$Tag("w:continuationSeparator",
            false, true);
    public static final XML$Tag ENDNOTE_PR = new XML$Tag("w:endnotePr", false, true);
    public static final XML$Tag ENDNOTE = new XML$Tag("w:endnote", false, true);
    public static final XML$Tag HDR = new XML$Tag("w:hdr", false, true);
    public static final XML$Tag FTR = new XML$Tag("w:ftr", false, true);
    public static final XML$Tag TITLE_PG = new XML$Tag("w:titlePg", false, true);
    public static final XML$Tag DOC_SUPP_DATA = new XML$Tag("w:docSuppData", false, true);
    public static final XML$Tag BIN_DATA = new XML$Tag("w:binData", false, true);
    public static final XML$Tag PICT = new XML$Tag("w:pict", false, true);

    public static final XML$Tag REMOVE_PERSONAL_INFORMATION = new XML$Tag(
            "w:removePersonalInformation", false, true);
    public static final XML$Tag DONT_DISPLAY_PAGE_BOUNDARIES = new XML$Tag(
            "w:dontDisplayPageBoundaries", false, true);

    public static final XML$Tag DISPLAY_BACKGROUND_SHAPE = new XML$Tag(
            "w:displayBackgroundShape", false, true);
    public static final XML$Tag PRINT_POST_SCRIPT_OVER_TEXT = new XML$Tag(
            "w:printPostScriptOverText", false, true);

    public static final XML$Tag PRINT_FRACTIONAL_CHARACTER_WIDTH = new XML$Tag(
            "w:printFractionalCharacterWidth", false, true);
    public static final XML$Tag PRINT_FORMS_DATA = new XML$Tag("w:printFormsData", false, true);

    public static final XML$Tag EMBED_TRUE_TYPE_FONTS = new XML$Tag("w:embedTrueTypeFonts", false,
            true);
    public static final XML$Tag SAVE_SUBSET_FONTS = new XML$Tag("w:saveSubsetFonts", false, true);
    public static final XML$Tag SAVE_FORMS_DATA = new XML$Tag("w:saveFormsData", false, true);
    public static final XML$Tag MIRROR_MARGINS = new XML$Tag("w:mirrorMargins", false, true);
    public static final XML$Tag ALIGN_BORDERS_AND_EDGES = new XML$Tag("w:alignBordersAndEdges",
            false, true);

    public static final XML$Tag GUTTER_AT_TOP = new XML$Tag("w:gutterAtTop", false, true);

    public static final XML$Tag ACTIVE_WRITING_STYLE = new XML$Tag("w:activeWritingStyle", false,
            true);
    public static final XML$Tag FORMS_DESIGN = new XML$Tag("w:formsDesign", false, true);

    public static final XML$Tag LINK_STYLES = new XML$Tag("w:linkStyles", false, true);
    public static final XML$Tag STYLE_PANE_FORMAT_FILTER = new XML$Tag("w:stylePaneFormatFilter",
            false, true);
    public static final XML$Tag DOCUMENT_TYPE = new XML$Tag("w:documentType", false, true);
    public static final XML$Tag MAIL_MERGE = new XML$Tag("w:mailMerge", false, true);
    public static final XML$Tag REVISION_VIEW = new XML$Tag("w:revisionView", false, true);
    public static final XML$Tag TRACK_REVISIONS = new XML$Tag("w:trackRevisions", false, true);
    public static final XML$Tag DOCUMENT_PROTECTION = new XML$Tag("w:documentProtection", false,
            true);
    public static final XML$Tag AUTO_FORMAT_OVERRIDE = new XML$Tag("w:autoFormatOverride", false,
            true);

    public static final XML$Tag AUTO_HYPHENATION = new XML$Tag("w:autoHyphenation", false, true);
    public static final XML$Tag CONSECUTIVE_HYPHEN_LIMIT = new XML$Tag("w:consecutiveHyphenLimit",
            false, true);
    public static final XML$Tag HYPHENATION_ZONE = new XML$Tag("w:hyphenationZone", false, true);
    public static final XML$Tag SHOW_ENVELOPE = new XML$Tag("w:showEnvelope", false, true);
    public static final XML$Tag SUMMARY_LENGTH = new XML$Tag("w:summaryLength", false, true);
    public static final XML$Tag CLICK_AND_TYPE_STYLE = new XML$Tag("w:clickAndTypeStyle", false,
            true);
    public static final XML$Tag DEFAULT_TABLE_STYLE = new XML$Tag("w:defaultTableStyle", false, true);

    public static final XML$Tag BOOK_FOLD_REV_PRINTING = new XML$Tag("w:bookFoldRevPrinting", false,
            true);
    public static final XML$Tag BOOK_FOLD_PRINTING = new XML$Tag("w:bookFoldPrinting", false, true);
    public static final XML$Tag BOOK_FOLD_PRINTING_SHEETS = new XML$Tag(
            "W:bookFoldPrintingSheets", false, true);

    public static final XML$Tag PRINT_TWO_ON_ONE = new XML$Tag("w:printTwoOnOne", false, true);
    public static final XML$Tag STRICT_FIRST_AND_LAST_CHARS = new XML$Tag("w:strictFirstAndLastChars",
            false, true);
    public static final XML$Tag NO_LINE_BREAKS_AFTER = new XML$Tag("w:noLineBreaksAfter", false, true);
    public static final XML$Tag NO_LINE_BREAKS_BEFORE = new XML$Tag("w:noLineBreaksBefore", false,
            true);

    public static final XML$Tag RELY_ON_VML = new XML$Tag("w:relyOnVML", false, true);
    public static final XML$Tag ALLOW_PNG = new XML$Tag("w:allowPNG", false, true);
    public static final XML$Tag DO_NOT_RELY_ON_CSS = new XML$Tag("w:doNotRelyOnCSS", false, true);
    public static final XML$Tag DO_NOT_SAVE_WEB_PAGES_AS_SINGLE_FILE = new XML$Tag(
            "w:doNotSaveWebPagesAsSingleFile", false, true);
    public static final XML$Tag DO_NOT_ORGANIZE_IN_FOLDER = new XML$Tag("w:doNotOrganizeInFolder",
            false, true);
    public static final XML$Tag DO_NOT_USE_LONGFILE_NAMES = new XML$Tag("w:doNotUseLongfileNames",
            false, true);
    public static final XML$Tag PIXELS_PER_INCH = new XML$Tag("w:pixelsPerInch", false, true);
    public static final XML$Tag TARGET_SCREEN_SZ = new XML$Tag("w:targetScreenSz", false, true);

    public static final XML$Tag SAVE_PREVIEW_PICTURE = new XML$Tag("w:savePreviewPicture", false,
            true);
    public static final XML$Tag REMOVE_WORD_SCHEMA_ON_SAVE = new XML$Tag("w:removeWordSchemaOnSave",
            false, true);
    public static final XML$Tag USE_XSL_WHEN_SAVING = new XML$Tag("w:useXSLWhenSaving", false, true);
    public static final XML$Tag SAVE_THROUGH_XSLT = new XML$Tag("w:saveThroughXSLT", false, true);
    public static final XML$Tag SHOW_XML_TAGS = new XML$Tag("w:showXMLTags", false, true);
    public static final XML$Tag ALWAYS_MERGE_EMPTY_NAMESPACE = new XML$Tag(
            "w:alwaysMergeEmptyNamespace", false, true);

    public static final XML$Tag DOC_VARS = new XML$Tag("w:docVars", false, true);
    public static final XML$Tag DOC_OLE_DATA = new XML$Tag("w:docOleData", false, false);
    /**
     * This name has no namespace prefix. It is built with children set to false.
     */
    public static final XML$Tag CUSTOM_TAG = new XML$Tag("_customTag_", false, false);

    /**
     * Vector-markup drawing elements use the "v:" prefix.
     */
    public static final XML$Tag VML_SHAPE = new XML$Tag("v:shape", false, true);
    public static final XML$Tag VML_SHAPETYPE = new XML$Tag("v:shapetype", false, true);
    public static final XML$Tag VML_GROUP = new XML$Tag("v:group", false, true);
    public static final XML$Tag VML_CURVE = new XML$Tag("v:curve", false, true);
    public static final XML$Tag VML_LINE = new XML$Tag("v:line", false, true);
    public static final XML$Tag VML_POLYLINE = new XML$Tag("v:polyline", false, true);
    public static final XML$Tag VML_IMAGE = new XML$Tag("v:image", false, true);
    public static final XML$Tag VML_OVAL = new XML$Tag("v:oval", false, true);
    public static final XML$Tag VML_ARC = new XML$Tag("v:arc", false, true);
    public static final XML$Tag VML_RECT = new XML$Tag("v:rect", false, true);
    public static final XML$Tag VML_ROUNDRECT = new XML$Tag("v:roundrect", false, true);
    public static final XML$Tag VML_FILL = new XML$Tag("v:fill", false, true);
    public static final XML$Tag VML_FORMULAS = new XML$Tag("v:formulas", false, true);
    public static final XML$Tag VML_F = new XML$Tag("v:f", false, true);
    public static final XML$Tag VML_HANDLES = new XML$Tag("v:handles", false, true);
    public static final XML$Tag VML_H = new XML$Tag("v:h", false, true);
    public static final XML$Tag VML_IMAGEDATA = new XML$Tag("v:imagedata", false, true);
    public static final XML$Tag VML_PATH = new XML$Tag("v:path", false, true);
    public static final XML$Tag VML_SHADOW = new XML$Tag("v:shadow", false, true);
    public static final XML$Tag VML_STROKE = new XML$Tag("v:stroke", false, true);
    public static final XML$Tag VML_TEXTBOX = new XML$Tag("v:textbox", false, true);
    public static final XML$Tag VML_TEXTPATH = new XML$Tag("v:textpath", false, true);
    public static final XML$Tag VML_BACKGROUND = new XML$Tag("v:background", false, true);

    public static final XML$Tag OFFICE_LOCK = new XML$Tag("o:lock", false, true);

    /**
     * Wrap and anchor elements use the "w10:" prefix.
     */
    public static final XML$Tag W10_WRAP = new XML$Tag("w10:wrap", false, true);
    public static final XML$Tag W10_ANCHORLOCK = new XML$Tag("w10:anchorlock", false, true);

    /**
     * Table border and table structure elements.
     */
    public static final XML$Tag TBL_BORDERS = new XML$Tag("w:tblBorders", false, true);
    public static final XML$Tag INSIDE_H = new XML$Tag("w:insideH", false, true);
    public static final XML$Tag INSIDE_V = new XML$Tag("w:insideV", false, true);
    public static final XML$Tag TL2BR = new XML$Tag("w:tl2br", false, true);
    public static final XML$Tag TR2BL = new XML$Tag("w:tr2bl", false, true);

    public static final XML$Tag B = new XML$Tag("w:b", false, true);
    public static final XML$Tag I = new XML$Tag("w:i", false, true);
    public static final XML$Tag NO_PROOF = new XML$Tag("w:noProof", false, true);
    public static final XML$Tag TXBX_CONTENT = new XML$Tag("w:txbxContent", false, true);
    public static final XML$Tag TBL = new XML$Tag("w:tbl", false, true);
    public static final XML$Tag TBL_STYLE = new XML$Tag("w:tblStyle", false, true);
    public static final XML$Tag TBL_W = new XML$Tag("w:tblW", false, true);
    public static final XML$Tag TBL_LOOK = new XML$Tag("w:tblLook", false, true);
    public static final XML$Tag TBL_RTL = new XML$Tag("w:tblRtl", false, true);
    public static final XML$Tag BIDI_VISUAL = new XML$Tag("w:bidiVisual", false, true);
    public static final XML$Tag TBL_STYLE_ROW_BAND_SIZE = new XML$Tag("w:tblStyleRowBandSize", false,
            true);
    public static final XML$Tag TBL_STYLE_COL_BAND_SIZE = new XML$Tag("w:tblStyleColBandSize", false,
            true);
    public static final XML$Tag TBLP_PR = new XML$Tag("w:tblpPr", false, true);
    public static final XML$Tag TBL_GRID = new XML$Tag("w:tblGrid", false, true);
    public static final XML$Tag GRID_COL = new XML$Tag("w:gridCol", false, true);
    public static final XML$Tag TR = new XML$Tag("w:tr", false, true);
    public static final XML$Tag TC = new XML$Tag("w:tc", false, true);
    public static final XML$Tag TC_PR = new XML$Tag("w:tcPr", false, true);
    public static final XML$Tag TC_W = new XML$Tag("w:tcW", false, true);
    public static final XML$Tag FRAME_PR = new XML$Tag("w:framePr", false, true);
    public static final XML$Tag CANT_SPLIT = new XML$Tag("w:cantSplit", false, true);
    public static final XML$Tag KEEP_NEXT = new XML$Tag("w:keepNext", false, true);
    public static final XML$Tag KEEP_LINES = new XML$Tag("w:keepLines", false, true);
    public static final XML$Tag PAGE_BREAK_BEFORE = new XML$Tag("w:pageBreakBefore", false, true);
    public static final XML$Tag SUPRESS_LINE_NUMBERS = new XML$Tag("w:supressLineNumbers", false,
            true);
    public static final XML$Tag SUPPRESS_AUTO_HYPHENS = new XML$Tag("w:suppressAutoHyphens", false,
            true);
    public static final XML$Tag KINSOKU = new XML$Tag("w:kinsoku", false, true);
    public static final XML$Tag OVERFLOW_PUNCT = new XML$Tag("w:overflowPunct", false, true);
    public static final XML$Tag TOP_LINE_PUNCT = new XML$Tag("w:topLinePunct", false, true);
    public static final XML$Tag TEXT_ALIGNMENT = new XML$Tag("w:textAlignment", false, true);
    public static final XML$Tag DONT_GROW_AUTOFIT = new XML$Tag("w:dontGrowAutofit", false, true);
    public static final XML$Tag WX_LEFT = new XML$Tag("wx:left", false, true);
    public static final XML$Tag WX_BORDERS = new XML$Tag("wx:borders", false, true);
    public static final XML$Tag BETWEEN = new XML$Tag("w:between", false, true);
    public static final XML$Tag WX_BOTTOM = new XML$Tag("wx:bottom", false, true);
    public static final XML$Tag BDR = new XML$Tag("w:bdr", false, true);
    public static final XML$Tag WX_P_BDR_GROUP = new XML$Tag("wx:pBdrGroup", false, true);
    public static final XML$Tag P_BDR = new XML$Tag("w:pBdr", false, true);
    public static final XML$Tag WX_RIGHT = new XML$Tag("wx:right", false, true);
    public static final XML$Tag PG_BORDERS = new XML$Tag("w:pgBorders", false, true);
    public static final XML$Tag DONT_ALLOW_FIELD_END_SELECT = new XML$Tag("w:dontAllowFieldEndSelect",
            false, true);
    public static final XML$Tag WX_TOP = new XML$Tag("wx:top", false, true);
    /**
     * List and numbering definition elements.
     */
    public static final XML$Tag IND = new XML$Tag("w:ind", false, true);
    public static final XML$Tag LSID = new XML$Tag("w:lsid", false, true);
    public static final XML$Tag LVL_TEXT = new XML$Tag("w:lvlText", false, true);
    public static final XML$Tag ILST = new XML$Tag("w:ilst", false, true);
    public static final XML$Tag LIST_DEF = new XML$Tag("w:listDef", false, true);
    public static final XML$Tag LISTS = new XML$Tag("w:lists", false, true);
    public static final XML$Tag PLT = new XML$Tag("w:plt", false, true);
    public static final XML$Tag LVL = new XML$Tag("w:lvl", false, true);
    public static final XML$Tag LIST = new XML$Tag("w:list", false, true);
    public static final XML$Tag START = new XML$Tag("w:start", false, true);
    public static final XML$Tag LVL_JC = new XML$Tag("w:lvlJc", false, true);
    public static final XML$Tag NFC = new XML$Tag("w:nfc", false, true);
    public static final XML$Tag TMPL = new XML$Tag("w:tmpl", false, true);
    public static final XML$Tag LIST_STYLE_LINK = new XML$Tag("w:listStyleLink", false, true);
    public static final XML$Tag STYLE_LINK = new XML$Tag("w:styleLink", false, true);
    public static final XML$Tag GRID_SPAN = new XML$Tag("w:gridSpan", false, true);
    public static final XML$Tag WX_T = new XML$Tag("wx:t", false, true);
    public static final XML$Tag LIST_PR = new XML$Tag("w:listPr", false, true);
    public static final XML$Tag ILFO = new XML$Tag("w:ilfo", false, true);
    public static final XML$Tag ILVL = new XML$Tag("w:ilvl", false, true);
    public static final XML$Tag SHD = new XML$Tag("w:shd", false, true);
    public static final XML$Tag HLINK = new XML$Tag("w:hlink", false, true);
    public static final XML$Tag DRAWING_GRID_VERTICAL_SPACING = new XML$Tag(
            "w:drawingGridVerticalSpacing", false, true);
    public static final XML$Tag CAPS = new XML$Tag("w:caps", false, true);
    public static final XML$Tag PG_NUM_TYPE = new XML$Tag("w:pgNumType", false, true);
    public static final XML$Tag TC_BORDERS = new XML$Tag("w:tcBorders", false, true);
    public static final XML$Tag DO_NOT_HYPHENATE_CAPS = new XML$Tag("w:doNotHyphenateCaps", false,
            true);
    public static final XML$Tag AML_ANNOTATION = new XML$Tag("aml:annotation", false, true);
    public static final XML$Tag B_CS = new XML$Tag("w:b-cs", false, true);
    public static final XML$Tag LEGACY = new XML$Tag("w:legacy", false, true);
    public static final XML$Tag W10_BORDERTOP = new XML$Tag("w10:bordertop", false, true);
    public static final XML$Tag USE_MARGINS_FOR_DRAWING_GRID_ORIGIN = new XML$Tag(
            "w:useMarginsForDrawingGridOrigin", false, true);
    public static final XML$Tag TBL_LAYOUT = new XML$Tag("w:tblLayout", false, true);
    public static final XML$Tag SHAPE_LAYOUT_LIKE_WW8 = new XML$Tag("w:shapeLayoutLikeWW8", false,
            true);
    public static final XML$Tag ALIGN_TABLES_ROW_BY_ROW = new XML$Tag("w:alignTablesRowByRow", false,
            true);
    public static final XML$Tag WX_SUB_SECTION = new XML$Tag("wx:sub-section", false, true);
    public static final XML$Tag SPACING = new XML$Tag("w:spacing", false, true);
    public static final XML$Tag WX_SHD = new XML$Tag("wx:shd", false, true);
    public static final XML$Tag HDR_SHAPE_DEFAULTS = new XML$Tag("w:hdrShapeDefaults", false, true);
    public static final XML$Tag LAYOUT_RAW_TABLE_WIDTH = new XML$Tag("w:layoutRawTableWidth", false,
            true);
    public static final XML$Tag WX_VERT_FROM_TEXT = new XML$Tag("wx:vertFromText", false, true);
    public static final XML$Tag EVEN_AND_ODD_HEADERS = new XML$Tag("w:evenAndOddHeaders", false, true);
    public static final XML$Tag WEB_HIDDEN = new XML$Tag("w:webHidden", false, true);
    public static final XML$Tag DRAWING_GRID_HORIZONTAL_ORIGIN = new XML$Tag(
            "w:drawingGridHorizontalOrigin", false, true);
    public static final XML$Tag FLD_CHAR = new XML$Tag("w:fldChar", false, true);
    public static final XML$Tag W10_BORDERLEFT = new XML$Tag("w10:borderleft", false, true);
    public static final XML$Tag INSTR_TEXT = new XML$Tag("w:instrText", false, true);
    public static final XML$Tag FLD_SIMPLE = new XML$Tag("w:fldSimple", false, true);
    public static final XML$Tag WEB_PAGE_ENCODING = new XML$Tag("w:webPageEncoding", false, true);
    public static final XML$Tag DRAWING_GRID_VERTICAL_ORIGIN = new XML$Tag(
            "w:drawingGridVerticalOrigin", false, true);
    public static final XML$Tag NEXT = new XML$Tag("w:next", false, true);
    public static final XML$Tag FORGET_LAST_TAB_ALIGNMENT = new XML$Tag("w:forgetLastTabAlignment",
            false, true);
    public static final XML$Tag W10_BORDERRIGHT = new XML$Tag("w10:borderright", false, true);
    public static final XML$Tag AUTO_REDEFINE = new XML$Tag("w:autoRedefine", false, true);
    public static final XML$Tag USE_WORD97_LINE_BREAKING_RULES = new XML$Tag(
            "w:useWord97LineBreakingRules", false, true);
    public static final XML$Tag FLD_DATA = new XML$Tag("w:fldData", false, true);
    public static final XML$Tag DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING = new XML$Tag(
            "w:doNotUseHTMLParagraphAutoSpacing", false, true);
    public static final XML$Tag FOOTNOTE_LAYOUT_LIKE_WW8 = new XML$Tag("w:footnoteLayoutLikeWW8",
            false, true);
    public static final XML$Tag WX_SYM = new XML$Tag("wx:sym", false, true);
    public static final XML$Tag LVL_OVERRIDE = new XML$Tag("w:lvlOverride", false, true);
    public static final XML$Tag WX_APO = new XML$Tag("wx:apo", false, true);
    public static final XML$Tag WX_MARGIN_LEFT = new XML$Tag("wx:margin-left", false, true);
    public static final XML$Tag WX_WIDTH = new XML$Tag("wx:width", false, true);
    public static final XML$Tag BR = new XML$Tag("w:br", false, true);
    public static final XML$Tag CR = new XML$Tag("w:cr", false, false);
    public static final XML$Tag W10_BORDERBOTTOM = new XML$Tag("w10:borderbottom", false, true);
    public static final XML$Tag ALIASES = new XML$Tag("w:aliases", false, true);
    public static final XML$Tag LAYOUT_TABLE_ROWS_APART = new XML$Tag("w:layoutTableRowsApart", false,
            true);
    public static final XML$Tag COLOR = new XML$Tag("w:color", false, true);
    public static final XML$Tag WX_MARGIN_RIGHT = new XML$Tag("wx:margin-right", false, true);
    public static final XML$Tag DRAWING_GRID_HORIZONTAL_SPACING = new XML$Tag(
            "w:drawingGridHorizontalSpacing", false, true);
    public static final XML$Tag WX_HORIZ_FROM_TEXT = new XML$Tag("wx:horizFromText", false, true);
    public static final XML$Tag POSITION = new XML$Tag("w:position", false, true);
    public static final XML$Tag OUTLINE_LVL = new XML$Tag("w:outlineLvl", false, true);
    public static final XML$Tag R_STYLE = new XML$Tag("w:rStyle", false, true);
    public static final XML$Tag U = new XML$Tag("w:u", false, true);
    public static final XML$Tag I_CS = new XML$Tag("w:i-cs", false, true);
    public static final XML$Tag FIT_TEXT = new XML$Tag("w:fitText", false, false);
    public static final XML$Tag EFFECT = new XML$Tag("w:effect", false, false);
    public static final XML$Tag DIV = new XML$Tag("w:div", false, true);
    public static final XML$Tag DIVS_CHILD = new XML$Tag("w:divsChild", false, true);
    public static final XML$Tag WX_ALLOW_EMPTY_COLLAPSE = new XML$Tag("wx:allowEmptyCollapse", false,
            true);
    public static final XML$Tag MAR_LEFT = new XML$Tag("w:marLeft", false, true);
    public static final XML$Tag V_ALIGN = new XML$Tag("w:vAlign", false, true);
    public static final XML$Tag TR_PR = new XML$Tag("w:trPr", false, true);
    public static final XML$Tag NO_WRAP = new XML$Tag("w:noWrap", false, true);
    public static final XML$Tag MAR_BOTTOM = new XML$Tag("w:marBottom", false, true);
    public static final XML$Tag DIV_BDR = new XML$Tag("w:divBdr", false, true);
    public static final XML$Tag BACKGROUND = new XML$Tag("w:background", false, true);
    public static final XML$Tag BG_PICT = new XML$Tag("w:bgPict", false, true);
    public static final XML$Tag VANISH = new XML$Tag("w:vanish", false, true);
    public static final XML$Tag TBL_HEADER = new XML$Tag("w:tblHeader", false, true);
    public static final XML$Tag HMERGE = new XML$Tag("w:hmerge", false, true);
    public static final XML$Tag VMERGE = new XML$Tag("w:vmerge", false, true);
    public static final XML$Tag VERT_ALIGN = new XML$Tag("w:vertAlign", false, true);
    public static final XML$Tag MAR_RIGHT = new XML$Tag("w:marRight", false, true);
    public static final XML$Tag DIV_ID = new XML$Tag("w:divId", false, true);
    public static final XML$Tag CNF_STYLE = new XML$Tag("w:cnfStyle", false, true);
    public static final XML$Tag GRID_BEFORE = new XML$Tag("w:gridBefore", false, true);
    public static final XML$Tag GRID_AFTER = new XML$Tag("w:gridAfter", false, true);
    public static final XML$Tag W_BEFORE = new XML$Tag("w:wBefore", false, true);
    public static final XML$Tag W_AFTER = new XML$Tag("w:wAfter", false, true);
    public static final XML$Tag MAR_TOP = new XML$Tag("w:marTop", false, true);
    public static final XML$Tag TBL_CELL_SPACING = new XML$Tag("w:tblCellSpacing", false, true);
    public static final XML$Tag DIVS = new XML$Tag("w:divs", false, true);
    public static final XML$Tag TR_HEIGHT = new XML$Tag("w:trHeight", false, true);
    public static final XML$Tag DO_NOT_UNDERLINE_INVALID_XML = new XML$Tag(
            "w:doNotUnderlineInvalidXML", false, true);
    public static final XML$Tag PUNCTUATION_KERNING = new XML$Tag("w:punctuationKerning", false, true);
    public static final XML$Tag TEXT_FLOW = new XML$Tag("w:textFlow", false, true);
    public static final XML$Tag COL = new XML$Tag("w:col", false, true);
    public static final XML$Tag ENDNOTE_REF = new XML$Tag("w:endnoteRef", false, true);
    public static final XML$Tag FOOTNOTE_REF = new XML$Tag("w:footnoteRef", false, true);
    public static final XML$Tag POS = new XML$Tag("w:pos", false, true);
    /**
     * Smart-tag elements use the "st1:" prefix, and their names are case-sensitive as written.
     */
    public static final XML$Tag ST1_PLACE = new XML$Tag("st1:place", false, true);
    public static final XML$Tag BODY_DIV = new XML$Tag("w:bodyDiv", false, true);
    public static final XML$Tag ST1_CITY = new XML$Tag("st1:City", false, true);
    public static final XML$Tag BLOCK_QUOTE = new XML$Tag("w:blockQuote", false, true);
    public static final XML$Tag OFFICE_SMART_TAG_TYPE = new XML$Tag("o:SmartTagType", false, true);
    public static final XML$Tag AML_CONTENT = new XML$Tag("aml:content", false, true);
    public static final XML$Tag HIGHLIGHT = new XML$Tag("w:highlight", false, true);
    public static final XML$Tag ANNOTATION_REF = new XML$Tag("w:annotationRef", false, true);
    public static final XML$Tag NO_ENDNOTE = new XML$Tag("w:noEndnote", false, true);
    public static final XML$Tag ADJUST_RIGHT_IND = new XML$Tag("w:adjustRightInd", false, true);
    public static final XML$Tag ST1_TIME = new XML$Tag("st1:time", false, true);
    public static final XML$Tag ST1_PLACE_NAME = new XML$Tag("st1:PlaceName", false, true);
    public static final XML$Tag ST1_PLACE_TYPE = new XML$Tag("st1:PlaceType", false, true);
    public static final XML$Tag W = new XML$Tag("w:w", false, true);
    public static final XML$Tag SYM = new XML$Tag("w:sym", false, true);
    public static final XML$Tag STRIKE = new XML$Tag("w:strike", false, true);
    public static final XML$Tag DSTRIKE = new XML$Tag("w:dstrike", false, true);
    public static final XML$Tag SHADOW = new XML$Tag("w:shadow", false, true);
    public static final XML$Tag OUTLINE = new XML$Tag("w:outline", false, true);
    public static final XML$Tag EMBOSS = new XML$Tag("w:emboss", false, true);
    public static final XML$Tag IMPRINT = new XML$Tag("w:imprint", false, true);
    public static final XML$Tag SMALL_CAPS = new XML$Tag("w:smallCaps", false, true);
    public static final XML$Tag HIDE_GRAMMATICAL_ERRORS = new XML$Tag("w:hideGrammaticalErrors", false,
            true);
    public static final XML$Tag HIDE_SPELLING_ERRORS = new XML$Tag("w:hideSpellingErrors", false, true);
    public static final XML$Tag ST1_STATE = new XML$Tag("st1:State", false, true);
    public static final XML$Tag ST1_ADDRESS = new XML$Tag("st1:address", false, true);
    public static final XML$Tag ST1_STREET = new XML$Tag("st1:Street", false, true);
    public static final XML$Tag SUFF = new XML$Tag("w:suff", false, true);
    public static final XML$Tag EM = new XML$Tag("w:em", false, true);
    public static final XML$Tag WX_JC = new XML$Tag("wx:jc", false, true);
    public static final XML$Tag ST1_POSTAL_CODE = new XML$Tag("st1:PostalCode", false, true);
    public static final XML$Tag DO_NOT_SHADE_FORM_DATA = new XML$Tag("w:doNotShadeFormData", false, true);
    /**
     * From here on, most tags are built with children set to false.
     */
    public static final XML$Tag RTL = new XML$Tag("w:rtl", false, false);
    public static final XML$Tag TBL_OVERLAP = new XML$Tag("w:tblOverlap", false, false);
    public static final XML$Tag TC_FIT_TEXT = new XML$Tag("w:tcFitText", false, false);
    public static final XML$Tag TC_MAR = new XML$Tag("w:tcMar", false, false);

    public static final XML$Tag LINK = new XML$Tag("w:link", false, false);
    public static final XML$Tag NUM_START = new XML$Tag("w:numStart", false, false);
    public static final XML$Tag NUM_RESTART = new XML$Tag("w:numRestart", false, false);
    public static final XML$Tag NUM_FMT = new XML$Tag("w:numFmt", false, false);
    public static final XML$Tag SUPPRESS_OVERLAP = new XML$Tag("w:suppressOverlap", false, false);
    public static final XML$Tag PG_NUM = new XML$Tag("w:pgNum", false, false);

    /**
     * Table property containers take child elements.
     */
    public static final XML$Tag TBL_PR = new XML$Tag("w:tblPr", false, true);
    public static final XML$Tag TBL_PR_EX = new XML$Tag("w:tblPrEx", false, true);
    public static final XML$Tag LN_NUM_TYPE = new XML$Tag("w:lnNumType", false, true);

    public static final XML$Tag NO_BREAK_HYPHEN = new XML$Tag("w:noBreakHyphen", false, false);
    public static final XML$Tag SOFT_HYPHEN = new XML$Tag("w:softHyphen", false, false);
    public static final XML$Tag LIST_PIC_BULLET = new XML$Tag("w:listPicBullet", false, false);
    public static final XML$Tag OFFICE_OLE_OBJECT = new XML$Tag("o:OLEObject", false, true);
    public static final XML$Tag OCX = new XML$Tag("w:ocx", false, false);

    /**
     * Every constant this array names must be declared above it. Static fields are set up in the
     * order they appear, so moving this array above a constant would leave a null in that slot.
     */
    static final XML$Tag[] ALL_TAGS = { WORD_DOCUMENT, // 0
            OFFICE_DOCUMENT_PROPERTIES, OFFICE_CUSTOM_DOCUMENT_PROPERTIES, FONTS, STYLES, DOC_PR, BODY, OFFICE_TITLE, OFFICE_SUBJECT, OFFICE_AUTHOR, OFFICE_KEYWORDS, OFFICE_DESCRIPTION, OFFICE_LAST_AUTHOR, OFFICE_REVISION, OFFICE_APP_NAME, OFFICE_TOTAL_TIME, OFFICE_LAST_PRINTED, OFFICE_CREATED, OFFICE_LAST_SAVED, OFFICE_PAGES, OFFICE_WORDS, OFFICE_CHARACTERS, OFFICE_CATEGORY, OFFICE_PRESENTATION_FORMAT, OFFICE_MANAGER, OFFICE_COMPANY, OFFICE_GUID, OFFICE_HYPERLINK_BASE, OFFICE_BYTES, OFFICE_LINES, OFFICE_PARAGRAPHS, OFFICE_CHARACTERS_WITH_SPACES, OFFICE_VERSION, DEFAULT_FONTS, FONT, ALT_NAME, PANOSE_1, CHARSET, FAMILY, PITCH, SIG, VERSION_OF_BUILT_IN_STYLENAMES, LATENT_STYLES, STYLE, NAME, WX_UI_NAME, BASED_ON, SEMI_HIDDEN, RSID, P_PR, R_PR, P_STYLE, WIDOW_CONTROL, WORD_WRAP, AUTO_SPACE_DE, AUTO_SPACE_DN, JC, R_FONTS, WX_FONT, KERN, SZ, SZ_CS, LANG, TBL_IND, TBL_CELL_MAR, TOP, LEFT, BOTTOM, RIGHT, VIEW, ZOOM, REMOVE_PERSONAL_INFORMATION, DONT_DISPLAY_PAGE_BOUNDARIES, DISPLAY_BACKGROUND_SHAPE, PRINT_POST_SCRIPT_OVER_TEXT,
            PRINT_FRACTIONAL_CHARACTER_WIDTH, PRINT_FORMS_DATA, EMBED_TRUE_TYPE_FONTS, DO_NOT_EMBED_SYSTEM_FONTS, SAVE_SUBSET_FONTS, SAVE_FORMS_DATA, MIRROR_MARGINS, ALIGN_BORDERS_AND_EDGES, BORDERS_DONT_SURROUND_HEADER, BORDERS_DONT_SURROUND_FOOTER, GUTTER_AT_TOP, ACTIVE_WRITING_STYLE, FORMS_DESIGN, ATTACHED_TEMPLATE,
            LINK_STYLES, STYLE_PANE_FORMAT_FILTER, DOCUMENT_TYPE, MAIL_MERGE, REVISION_VIEW, TRACK_REVISIONS, DOCUMENT_PROTECTION, AUTO_FORMAT_OVERRIDE, DEFAULT_TAB_STOP, AUTO_HYPHENATION, CONSECUTIVE_HYPHEN_LIMIT, HYPHENATION_ZONE, SHOW_ENVELOPE, SUMMARY_LENGTH, CLICK_AND_TYPE_STYLE, DEFAULT_TABLE_STYLE, BOOK_FOLD_REV_PRINTING, BOOK_FOLD_PRINTING, BOOK_FOLD_PRINTING_SHEETS,
            DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY, DISPLAY_VERTICAL_DRAWING_GRID_EVERY, CHARACTER_SPACING_CONTROL, PRINT_TWO_ON_ONE, STRICT_FIRST_AND_LAST_CHARS, NO_LINE_BREAKS_AFTER, NO_LINE_BREAKS_BEFORE, OPTIMIZE_FOR_BROWSER, RELY_ON_VML, ALLOW_PNG, DO_NOT_RELY_ON_CSS, DO_NOT_SAVE_WEB_PAGES_AS_SINGLE_FILE, DO_NOT_ORGANIZE_IN_FOLDER, DO_NOT_USE_LONGFILE_NAMES, PIXELS_PER_INCH, TARGET_SCREEN_SZ, SAVE_PREVIEW_PICTURE,
            VALIDATE_AGAINST_SCHEMA, SAVE_INVALID_XML, IGNORE_MIXED_CONTENT, ALWAYS_SHOW_PLACEHOLDER_TEXT, REMOVE_WORD_SCHEMA_ON_SAVE, USE_XSL_WHEN_SAVING, SAVE_THROUGH_XSLT, SHOW_XML_TAGS, ALWAYS_MERGE_EMPTY_NAMESPACE, COMPAT, DOC_VARS, DOC_OLE_DATA, SPACE_FOR_UL, BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH, DO_NOT_LEAVE_BACKSLASH_ALONE, UL_TRAIL_SPACE,
            DO_NOT_EXPAND_SHIFT_RETURN, ADJUST_LINE_HEIGHT_IN_TABLE, BREAK_WRAPPED_TABLES, SNAP_TO_GRID_IN_CELL, WRAP_TEXT_WITH_PUNCT, USE_ASIAN_BREAK_RULES, USE_WORD2002_TABLE_STYLE_RULES, USE_FE_LAYOUT, WX_SECT, P, SECT_PR, R, T, PG_SZ, PG_MAR, COLS, DOC_GRID, PROOF_ERR, TYPE, TABS, SNAP_TO_GRID, TAB,
            SHAPE_DEFAULTS, OFFICE_SHAPE_DEFAULTS, OFFICE_SHAPE_LAYOUT, OFFICE_IDMAP, OFFICE_RULES, OFFICE_R, OFFICE_PROXY, OFFICE_REGROUP_TABLE, OFFICE_ENTRY, FOOTNOTE_PR, FOOTNOTE, SEPARATOR, CONTINUATION_SEPARATOR, ENDNOTE_PR, ENDNOTE, HDR, FTR, TITLE_PG, DOC_SUPP_DATA, BIN_DATA, PICT, ORIG_WORD_TABLE_RULES,
            WP_JUSTIFICATION, NO_TAB_HANG_IND, NO_LEADING, NO_COLUMN_BALANCE, TRANSPARENT_METAFILES, NO_EXTRA_LINE_SPACING, SPACING_IN_WHOLE_POINTS, LINE_WRAP_LIKE_WORD6, PRINT_BODY_TEXT_BEFORE_HEADER, PRINT_COL_BLACK, WP_SPACE_WIDTH, SHOW_BREAKS_IN_FRAMES, SUB_FONT_BY_SIZE, SUPPRESS_BOTTOM_SPACING, SUPPRESS_TOP_SPACING, SUPPRESS_TOP_SPACING_MAC5, SUPPRESS_TOP_SPACING_WP,
            SUPPRESS_SP_BF_AFTER_PG_BRK, SWAP_BORDERS_FACING_PAGES, CONV_MAIL_MERGE_ESC, TRUNCATE_FONT_HEIGHT, MW_SMALL_CAPS, USE_PRINTER_METRICS, WW6_BORDER_RULES, WRAP_TRAIL_SPACES, AUTO_SPACE_LIKE_WORD95, NO_SPACE_RAISE_LOWER, APPLY_BREAKING_RULES, VML_SHAPE, VML_SHAPETYPE, VML_GROUP, VML_CURVE, VML_LINE, VML_POLYLINE, VML_IMAGE, VML_OVAL, VML_ARC,
            VML_RECT, VML_ROUNDRECT, VML_FILL, VML_FORMULAS, VML_F, VML_HANDLES, VML_H, VML_IMAGEDATA, VML_PATH, VML_SHADOW, VML_STROKE, VML_TEXTBOX, VML_TEXTPATH, VML_BACKGROUND, OFFICE_LOCK, TBL_BORDERS, INSIDE_H, INSIDE_V, TL2BR, TR2BL, B, I, PROOF_STATE, NO_PROOF, TXBX_CONTENT, W10_WRAP,
            W10_ANCHORLOCK, TBL, TBL_STYLE, TBL_W, TBL_LOOK, TBL_RTL, BIDI_VISUAL, TBL_STYLE_ROW_BAND_SIZE, TBL_STYLE_COL_BAND_SIZE, TBLP_PR, TBL_GRID, GRID_COL, TR, TC, TC_PR, TC_W, FRAME_PR, CANT_SPLIT, GRID_SPAN, NOT_TRUE_TYPE, KEEP_NEXT, KEEP_LINES, PAGE_BREAK_BEFORE, SUPRESS_LINE_NUMBERS, SUPPRESS_AUTO_HYPHENS, KINSOKU,
            OVERFLOW_PUNCT, TOP_LINE_PUNCT, TEXT_ALIGNMENT, DONT_GROW_AUTOFIT, WX_LEFT, WX_BORDERS, BETWEEN, WX_BOTTOM, BDR, WX_P_BDR_GROUP, P_BDR, WX_RIGHT, PG_BORDERS, DONT_ALLOW_FIELD_END_SELECT, WX_TOP, IND, LSID, LVL_TEXT, ILST, LIST_DEF, LISTS, PLT, LVL, LIST, START, LVL_JC, NFC, TMPL, LIST_STYLE_LINK,
            STYLE_LINK, WX_T, LIST_PR, ILFO, ILVL, SHD, SUPPRESS_OVERLAP, HLINK, DRAWING_GRID_VERTICAL_SPACING, CAPS, PG_NUM_TYPE, TC_BORDERS, DO_NOT_HYPHENATE_CAPS, AML_ANNOTATION, B_CS, LEGACY, W10_BORDERTOP, USE_MARGINS_FOR_DRAWING_GRID_ORIGIN, TBL_LAYOUT, SHAPE_LAYOUT_LIKE_WW8, ALIGN_TABLES_ROW_BY_ROW, WX_SUB_SECTION, SPACING, WX_SHD,
            HDR_SHAPE_DEFAULTS, LAYOUT_RAW_TABLE_WIDTH, WX_VERT_FROM_TEXT, EVEN_AND_ODD_HEADERS, WEB_HIDDEN, DRAWING_GRID_HORIZONTAL_ORIGIN, FLD_CHAR, W10_BORDERLEFT, INSTR_TEXT, FLD_SIMPLE, WEB_PAGE_ENCODING, DRAWING_GRID_VERTICAL_ORIGIN, NEXT, FORGET_LAST_TAB_ALIGNMENT, W10_BORDERRIGHT, AUTO_REDEFINE, USE_WORD97_LINE_BREAKING_RULES,
            FLD_DATA, DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, FOOTNOTE_LAYOUT_LIKE_WW8, WX_SYM, LVL_OVERRIDE, WX_APO, WX_MARGIN_LEFT, WX_WIDTH, BR, CR, W10_BORDERBOTTOM, ALIASES, LAYOUT_TABLE_ROWS_APART, COLOR, WX_MARGIN_RIGHT, DRAWING_GRID_HORIZONTAL_SPACING, WX_HORIZ_FROM_TEXT, POSITION, OUTLINE_LVL, R_STYLE, U,
            I_CS, FIT_TEXT, EFFECT, DIV, DIVS_CHILD, WX_ALLOW_EMPTY_COLLAPSE, MAR_LEFT, V_ALIGN, TR_PR, NO_WRAP, MAR_BOTTOM, DIV_BDR, BACKGROUND, BG_PICT, VANISH, TBL_HEADER, HMERGE, VMERGE, VERT_ALIGN, MAR_RIGHT, DIV_ID, CNF_STYLE, GRID_BEFORE, GRID_AFTER, W_BEFORE, W_AFTER, MAR_TOP, TBL_CELL_SPACING,
            DIVS, TR_HEIGHT, DO_NOT_UNDERLINE_INVALID_XML, PUNCTUATION_KERNING, TEXT_FLOW, COL, ENDNOTE_REF, FOOTNOTE_REF, POS, ST1_PLACE, BODY_DIV, ST1_CITY, BLOCK_QUOTE, OFFICE_SMART_TAG_TYPE, AML_CONTENT, HIGHLIGHT, ANNOTATION_REF, NO_ENDNOTE, ADJUST_RIGHT_IND, ST1_TIME, ST1_PLACE_NAME, ST1_PLACE_TYPE, W, SYM,
            STRIKE, DSTRIKE, SHADOW, OUTLINE, EMBOSS, IMPRINT, SMALL_CAPS, CAPS, VANISH, HIDE_GRAMMATICAL_ERRORS, HIDE_SPELLING_ERRORS, ST1_STATE, ST1_ADDRESS, ST1_STREET, SUFF, EM, WX_JC, ST1_POSTAL_CODE, DO_NOT_SHADE_FORM_DATA, RTL, TBL_OVERLAP, TC_FIT_TEXT, TC_MAR, TBL_PR, TBL_PR_EX, LINK, NUM_START, NUM_RESTART, NUM_FMT,
            LN_NUM_TYPE, NO_BREAK_HYPHEN, SOFT_HYPHEN, LIST_PIC_BULLET, OFFICE_OLE_OBJECT, OCX };

    static {
        // A static block runs after every static field above it has been set. That means all tag
        // constants and ALL_TAGS already exist when this registration happens. It runs once, the
        // first time the class is initialised.
        TagRegistry.register("document");
    }

}
