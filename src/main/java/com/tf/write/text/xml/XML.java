/*
 * Defines the fixed set of qualified element names that reading and writing match on. Each Tag is
 * an immutable name plus two flags, made once as a static constant. Tag does not override equals
 * or hashCode, so two tags are equal only when they are the same object; the alias constants near
 * the end therefore reuse existing objects and do not make new ones. ALL_TAGS gathers most
 * constants in its own order, and the static block calls TagRegistry.register once the class is
 * initialised.
 */
package com.tf.write.text.xml;

/**
 * Only an outer holder for the nested Tag class; it declares no members of its own.
 */
public class XML {

    /**
     * tag별 property 모아 놓은 class
     */
    public static class Tag {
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
        public Tag() {
            // for inherit
        }

        /**
         * Shorthand for a tag with both flags false.
         */
        protected Tag(String name) {
            // No constant in this class uses this shorthand; each one passes both flags to the
            // three-argument form. A tag made here reports getHasChildren false, as R and T do.
            this(name, false, false);
        }

        /**
         * The fields are set only here and have no setters, so a tag's name and flags never change
         * after construction.
         */
        protected Tag(String name, boolean empty, boolean hasChildren) {
            // name is not checked, so a null or empty name is kept as given and later returned by
            // getName, getTagName and toString alike.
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
         * Returns the same field as getName and toString, so the three never differ and any of
         * them can be used to match a tag by its prefixed name.
         */
        public String getTagName() {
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
        public static final Tag WORD_DOCUMENT = new Tag("w:wordDocument", false, true);

        /**
         * Every o: document property tag here, this container included, is built with children
         * true, even entries such as o:Pages and o:Words.
         */
        public static final Tag OFFICE_DOCUMENT_PROPERTIES = new Tag("o:DocumentProperties",
                false, true);
        public static final Tag OFFICE_CUSTOM_DOCUMENT_PROPERTIES = new Tag(
                "o:CustomDocumentProperties", false, true);
        /**
         * WORD_DOCUMENT, the two property containers, FONTS, STYLES, DOC_PR and BODY fill ALL_TAGS
         * indexes 0 to 6 in the order they are declared here.
         */
        public static final Tag FONTS = new Tag("w:fonts", false, true);
        public static final Tag STYLES = new Tag("w:styles", false, true);
        public static final Tag DOC_PR = new Tag("w:docPr", false, true);
        public static final Tag BODY = new Tag("w:body", false, true);

        /**
         * The "o:" prefix marks the document property elements that sit under
         * OFFICE_DOCUMENT_PROPERTIES.
         */
        public static final Tag OFFICE_TITLE = new Tag("o:Title", false, true);
        /**
         * Counting OFFICE_TITLE above, the 26 o: entries down to OFFICE_VERSION follow BODY in
         * ALL_TAGS in this same order, at indexes 7 to 32.
         */
        public static final Tag OFFICE_SUBJECT = new Tag("o:Subject", false, true);
        public static final Tag OFFICE_AUTHOR = new Tag("o:Author", false, true);
        public static final Tag OFFICE_KEYWORDS = new Tag("o:Keywords", false, true);
        public static final Tag OFFICE_DESCRIPTION = new Tag("o:Description", false, true);
        public static final Tag OFFICE_LAST_AUTHOR = new Tag("o:LastAuthor", false, true);
        public static final Tag OFFICE_REVISION = new Tag("o:Revision", false, true);
        public static final Tag OFFICE_APP_NAME = new Tag("o:AppName", false, true);
        public static final Tag OFFICE_TOTAL_TIME = new Tag("o:TotalTime", false, true);
        public static final Tag OFFICE_LAST_PRINTED = new Tag("o:LastPrinted", false, true);
        public static final Tag OFFICE_CREATED = new Tag("o:Created", false, true);
        public static final Tag OFFICE_LAST_SAVED = new Tag("o:LastSaved", false, true);
        public static final Tag OFFICE_PAGES = new Tag("o:Pages", false, true);
        public static final Tag OFFICE_WORDS = new Tag("o:Words", false, true);
        public static final Tag OFFICE_CHARACTERS = new Tag("o:Characters", false, true);
        public static final Tag OFFICE_CATEGORY = new Tag("o:Category", false, true);
        public static final Tag OFFICE_PRESENTATION_FORMAT = new Tag(
                "o:PresentationFormat", false, true);
        public static final Tag OFFICE_MANAGER = new Tag("o:Manager", false, true);
        public static final Tag OFFICE_COMPANY = new Tag("o:Company", false, true);
        public static final Tag OFFICE_GUID = new Tag("o:Guid", false, true);
        public static final Tag OFFICE_HYPERLINK_BASE = new Tag("o:HyperlinkBase", false, true);
        public static final Tag OFFICE_BYTES = new Tag("o:Bytes", false, true);
        public static final Tag OFFICE_LINES = new Tag("o:Lines", false, true);
        public static final Tag OFFICE_PARAGRAPHS = new Tag("o:Paragraphs", false, true);
        public static final Tag OFFICE_CHARACTERS_WITH_SPACES = new Tag(
                "o:CharactersWithSpaces", false, true);
        public static final Tag OFFICE_VERSION = new Tag("o:Version", false, true);

        /**
         * Elements that describe fonts and style tables.
         */
        public static final Tag DEFAULT_FONTS = new Tag("w:defaultFonts", false, true);
        /**
         * DEFAULT_FONTS sits at index 33 of ALL_TAGS, and FONT through SIG follow it in
         * declaration order at indexes 34 to 40.
         */
        public static final Tag FONT = new Tag("w:font", false, true);
        public static final Tag ALT_NAME = new Tag("w:altName", false, true);
        /**
         * The hyphen in "w:panose-1" belongs to the XML name; the Java constant spells it with an
         * underscore, as SZ_CS, B_CS and I_CS do.
         */
        public static final Tag PANOSE_1 = new Tag("w:panose-1", false, true);
        public static final Tag CHARSET = new Tag("w:charset", false, true);
        public static final Tag FAMILY = new Tag("w:family", false, true);
        public static final Tag PITCH = new Tag("w:pitch", false, true);
        /**
         * SIG is also exposed further down as FONT_SIG, which is the same object.
         */
        public static final Tag SIG = new Tag("w:sig", false, true);
        public static final Tag VERSION_OF_BUILT_IN_STYLENAMES = new Tag(
                "w:versionOfBuiltInStylenames", false, true);
        public static final Tag LATENT_STYLES = new Tag("w:latentStyles", false, true);
        public static final Tag STYLE = new Tag("w:style", false, true);

        public static final Tag NAME = new Tag("w:name", false, true);
        /**
         * WxUiNameHandler also uses this tag as the key under which it puts the element's wxVal
         * attribute into the reader's _styleAttr, so it serves as a map key as well as an element
         * name.
         */
        public static final Tag WX_UI_NAME = new Tag("wx:uiName", false, true);
        public static final Tag BASED_ON = new Tag("w:basedOn", false, true);
        public static final Tag SEMI_HIDDEN = new Tag("w:semiHidden", false, true);
        public static final Tag RSID = new Tag("w:rsid", false, true);
        // Paragraph Style
        public static final Tag P_PR = new Tag("w:pPr", false, true);
        /**
         * Also exposed as RUN_PROPERTIES and RUN_PROPERTY. All three names refer to one object, so
         * an == test against any of them matches.
         */
        public static final Tag R_PR = new Tag("w:rPr", false, true);

        public static final Tag P_STYLE = new Tag("w:pStyle", false, true);
        public static final Tag WIDOW_CONTROL = new Tag("w:widowControl", false, true);
        public static final Tag WORD_WRAP = new Tag("w:wordWrap", false, true);
        public static final Tag AUTO_SPACE_DE = new Tag("w:autoSpaceDE", false, true);
        public static final Tag AUTO_SPACE_DN = new Tag("w:autoSpaceDN", false, true);
        /**
         * w:jc, wx:jc (WX_JC) and w:lvlJc (LVL_JC) are three separate tags; matching goes by the
         * full qualified name, not by the common jc part.
         */
        public static final Tag JC = new Tag("w:jc", false, true);
        public static final Tag R_FONTS = new Tag("w:rFonts", false, true);
        /**
         * wx:font and w:rFonts (R_FONTS) are separate tags because their qualified names differ.
         */
        public static final Tag WX_FONT = new Tag("wx:font", false, true);
        public static final Tag KERN = new Tag("w:kern", false, true);
        public static final Tag SZ = new Tag("w:sz", false, true);
        public static final Tag SZ_CS = new Tag("w:sz-cs", false, true);
        /**
         * Also exposed as LANGUAGE, which is the same object.
         */
        public static final Tag LANG = new Tag("w:lang", false, true);
        public static final Tag TBL_IND = new Tag("w:tblInd", false, true);
        public static final Tag TBL_CELL_MAR = new Tag("w:tblCellMar", false, true);
        // Table Style
        public static final Tag TOP = new Tag("w:top", false, true);

        /**
         * TOP, LEFT, BOTTOM and RIGHT carry the w: prefix. They are distinct from WX_TOP, WX_LEFT,
         * WX_BOTTOM and WX_RIGHT, whose names use wx:, and from the w10:border tags, so code that
         * matches a border side has to use the right set.
         */
        public static final Tag LEFT = new Tag("w:left", false, true);
        public static final Tag BOTTOM = new Tag("w:bottom", false, true);

        public static final Tag RIGHT = new Tag("w:right", false, true);
        /**
         * Document-level view and settings elements found inside DOC_PR.
         */
        public static final Tag VIEW = new Tag("w:view", false, true);
        public static final Tag ZOOM = new Tag("w:zoom", false, true);
        /**
         * ALL_TAGS does not follow the declaration order for these settings. There this entry
         * comes after EMBED_TRUE_TYPE_FONTS, and ZOOM is followed by REMOVE_PERSONAL_INFORMATION,
         * so an index in the array cannot be derived from the position of a declaration.
         */
        public static final Tag DO_NOT_EMBED_SYSTEM_FONTS = new Tag(
                "w:doNotEmbedSystemFonts", false, true);
        public static final Tag BORDERS_DONT_SURROUND_HEADER = new Tag(
                "w:bordersDontSurroundHeader", false, true);
        public static final Tag BORDERS_DONT_SURROUND_FOOTER = new Tag(
                "w:bordersDontSurroundFooter", false, true);
        public static final Tag ATTACHED_TEMPLATE = new Tag("w:attachedTemplate", false, true);
        public static final Tag DEFAULT_TAB_STOP = new Tag("w:defaultTabStop", false, true);
        public static final Tag DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY = new Tag(
                "w:displayHorizontalDrawingGridEvery", false, true);
        public static final Tag DISPLAY_VERTICAL_DRAWING_GRID_EVERY = new Tag(
                "w:displayVerticalDrawingGridEvery", false, true);
        public static final Tag CHARACTER_SPACING_CONTROL = new Tag(
                "w:characterSpacingControl", false, true);
        public static final Tag OPTIMIZE_FOR_BROWSER = new Tag("w:optimizeForBrowser", false,
                true);
        public static final Tag VALIDATE_AGAINST_SCHEMA = new Tag("w:validateAgainstSchema",
                false, true);
        public static final Tag SAVE_INVALID_XML = new Tag("w:saveInvalidXML", false, true);
        public static final Tag IGNORE_MIXED_CONTENT = new Tag("w:ignoreMixedContent", false,
                true);
        public static final Tag ALWAYS_SHOW_PLACEHOLDER_TEXT = new Tag(
                "w:alwaysShowPlaceholderText", false, true);
        /**
         * In ALL_TAGS, COMPAT comes after ALWAYS_MERGE_EMPTY_NAMESPACE, and the option tags
         * declared after it are split into two runs. ORIG_WORD_TABLE_RULES through
         * APPLY_BREAKING_RULES follow PICT, while SPACE_FOR_UL through USE_FE_LAYOUT follow
         * DOC_OLE_DATA.
         */
        public static final Tag COMPAT = new Tag("w:compat", false, true);
        // Compatible
        public static final Tag ORIG_WORD_TABLE_RULES = new Tag("w:origWordTableRules", false,
                true);
        public static final Tag WP_JUSTIFICATION = new Tag("w:wpJustification", false, true);
        public static final Tag NO_TAB_HANG_IND = new Tag("w:noTabHangInd", false, true);
        public static final Tag NO_LEADING = new Tag("w:noLeading", false, true);
        public static final Tag NO_COLUMN_BALANCE = new Tag("w:noColumnBalance", false, true);
        public static final Tag TRANSPARENT_METAFILES = new Tag("w:transparentMetafiles", false,
                true);
        public static final Tag NO_EXTRA_LINE_SPACING = new Tag("w:noExtraLineSpacing", false,
                true);
        public static final Tag SPACING_IN_WHOLE_POINTS = new Tag("w:spacingInWholePoints",
                false, true);
        public static final Tag LINE_WRAP_LIKE_WORD6 = new Tag("w:lineWrapLikeWord6", false,
                true);
        public static final Tag PRINT_BODY_TEXT_BEFORE_HEADER = new Tag(
                "w:printBodyTextBeforeHeader", false, true);
        public static final Tag PRINT_COL_BLACK = new Tag("w:printColBlack", false, true);
        public static final Tag WP_SPACE_WIDTH = new Tag("w:wpSpaceWidth", false, true);
        public static final Tag SHOW_BREAKS_IN_FRAMES = new Tag("w:showBreaksInFrames", false,
                true);
        public static final Tag SUB_FONT_BY_SIZE = new Tag("w:subFontBySize", false, true);
        public static final Tag SUPPRESS_BOTTOM_SPACING = new Tag("w:suppressBottomSpacing",
                false, true);
        public static final Tag SUPPRESS_TOP_SPACING = new Tag("w:suppressTopSpacing", false,
                true);
        public static final Tag SUPPRESS_TOP_SPACING_MAC5 = new Tag(
                "w:suppressTopSpacingMac5", false, true);
        public static final Tag SUPPRESS_TOP_SPACING_WP = new Tag("w:suppressTopSpacingWP",
                false, true);
        public static final Tag SUPPRESS_SP_BF_AFTER_PG_BRK = new Tag(
                "w:suppressSpBfAfterPgBrk", false, true);
        public static final Tag SWAP_BORDERS_FACING_PAGES = new Tag("w:swapBordersFacingPages",
                false, true);
        public static final Tag CONV_MAIL_MERGE_ESC = new Tag("w:convMailMergeEsc", false, true);
        public static final Tag TRUNCATE_FONT_HEIGHT = new Tag("w:truncateFontHeight", false,
                true);
        public static final Tag MW_SMALL_CAPS = new Tag("w:mwSmallCaps", false, true);
        public static final Tag USE_PRINTER_METRICS = new Tag("w:usePrinterMetrics", false, true);
        public static final Tag WW6_BORDER_RULES = new Tag("w:ww6BorderRules", false, true);
        public static final Tag WRAP_TRAIL_SPACES = new Tag("w:wrapTrailSpaces", false, true);
        public static final Tag AUTO_SPACE_LIKE_WORD95 = new Tag("w:autoSpaceLikeWord95", false,
                true);
        public static final Tag NO_SPACE_RAISE_LOWER = new Tag("w:noSpaceRaiseLower", false,
                true);
        public static final Tag APPLY_BREAKING_RULES = new Tag("w:applyBreakingRules", false,
                true);
        public static final Tag SPACE_FOR_UL = new Tag("w:spaceForUL", false, true);
        public static final Tag BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH = new Tag(
                "w:balanceSingleByteDoubleByteWidth", false, true);
        public static final Tag DO_NOT_LEAVE_BACKSLASH_ALONE = new Tag(
                "w:doNotLeaveBackslashAlone", false, true);
        public static final Tag UL_TRAIL_SPACE = new Tag("w:ulTrailSpace", false, true);
        public static final Tag DO_NOT_EXPAND_SHIFT_RETURN = new Tag(
                "w:doNotExpandShiftReturn", false, true);
        public static final Tag ADJUST_LINE_HEIGHT_IN_TABLE = new Tag(
                "w:adjustLineHeightInTable", false, true);
        public static final Tag BREAK_WRAPPED_TABLES = new Tag("w:breakWrappedTables", false,
                true);
        public static final Tag SNAP_TO_GRID_IN_CELL = new Tag("w:snapToGridInCell", false, true);
        public static final Tag WRAP_TEXT_WITH_PUNCT = new Tag("w:wrapTextWithPunct", false,
                true);
        public static final Tag USE_ASIAN_BREAK_RULES = new Tag("w:useAsianBreakRules", false,
                true);
        public static final Tag USE_WORD2002_TABLE_STYLE_RULES = new Tag(
                "w:useWord2002TableStyleRules", false, true);

        public static final Tag USE_FE_LAYOUT = new Tag("w:useFELayout", false, true);
        /**
         * The same object also serves as SECTION and BLOCK, so a test against either alias matches
         * wx:sect elements too.
         */
        public static final Tag WX_SECT = new Tag("wx:sect", false, true);
        /**
         * P is a paragraph, R is a run and T is a text node. R and T are built with children set to
         * false.
         */
        public static final Tag P = new Tag("w:p", false, true);
        public static final Tag SECT_PR = new Tag("w:sectPr", false, true);
        /**
         * Also exposed as RUN, which is the same object; OFFICE_R ("o:r") is a different tag even
         * though its local name matches.
         */
        public static final Tag R = new Tag("w:r", false, false);
        /**
         * wx:t (WX_T) is a separate tag and is built with children true.
         */
        public static final Tag T = new Tag("w:t", false, false);
        // Section Property
        public static final Tag PG_SZ = new Tag("w:pgSz", false, true);
        public static final Tag PG_MAR = new Tag("w:pgMar", false, true);
        public static final Tag COLS = new Tag("w:cols", false, true);
        public static final Tag DOC_GRID = new Tag("w:docGrid", false, true);
        public static final Tag NOT_TRUE_TYPE = new Tag("w:notTrueType", false, true);
        public static final Tag PROOF_STATE = new Tag("w:proofState", false, true);
        public static final Tag PROOF_ERR = new Tag("w:proofErr", false, true);
        public static final Tag TYPE = new Tag("w:type", false, true);
        public static final Tag TABS = new Tag("w:tabs", false, true);
        public static final Tag SNAP_TO_GRID = new Tag("w:snapToGrid", false, true);
        public static final Tag TAB = new Tag("w:tab", false, true);
        public static final Tag SHAPE_DEFAULTS = new Tag("w:shapeDefaults", false, true);
        /**
         * "o:" shape-layout elements keep their lower-case names exactly as written, because XML names
         * are case-sensitive.
         */
        public static final Tag OFFICE_SHAPE_DEFAULTS = new Tag("o:shapedefaults", false, true);
        public static final Tag OFFICE_SHAPE_LAYOUT = new Tag("o:shapelayout", false, true);
        public static final Tag OFFICE_IDMAP = new Tag("o:idmap", false, true);
        public static final Tag OFFICE_RULES = new Tag("o:rules", false, true);
        public static final Tag OFFICE_R = new Tag("o:r", false, true);
        public static final Tag OFFICE_PROXY = new Tag("o:proxy", false, true);
        public static final Tag OFFICE_REGROUP_TABLE = new Tag("o:regrouptable", false, true);
        public static final Tag OFFICE_ENTRY = new Tag("o:entry", false, true);
        public static final Tag FOOTNOTE_PR = new Tag("w:footnotePr", false, true);
        public static final Tag FOOTNOTE = new Tag("w:footnote", false, true);
        public static final Tag SEPARATOR = new Tag("w:separator", false, true);
        public static final Tag CONTINUATION_SEPARATOR = new Tag("w:continuationSeparator",
                false, true);
        public static final Tag ENDNOTE_PR = new Tag("w:endnotePr", false, true);
        public static final Tag ENDNOTE = new Tag("w:endnote", false, true);
        public static final Tag HDR = new Tag("w:hdr", false, true);
        public static final Tag FTR = new Tag("w:ftr", false, true);
        public static final Tag TITLE_PG = new Tag("w:titlePg", false, true);
        public static final Tag DOC_SUPP_DATA = new Tag("w:docSuppData", false, true);
        public static final Tag BIN_DATA = new Tag("w:binData", false, true);
        /**
         * Also exposed as SHAPE; both names refer to the same object.
         */
        public static final Tag PICT = new Tag("w:pict", false, true);

        public static final Tag REMOVE_PERSONAL_INFORMATION = new Tag(
                "w:removePersonalInformation", false, true);
        public static final Tag DONT_DISPLAY_PAGE_BOUNDARIES = new Tag(
                "w:dontDisplayPageBoundaries", false, true);

        public static final Tag DISPLAY_BACKGROUND_SHAPE = new Tag(
                "w:displayBackgroundShape", false, true);
        public static final Tag PRINT_POST_SCRIPT_OVER_TEXT = new Tag(
                "w:printPostScriptOverText", false, true);

        public static final Tag PRINT_FRACTIONAL_CHARACTER_WIDTH = new Tag(
                "w:printFractionalCharacterWidth", false, true);
        public static final Tag PRINT_FORMS_DATA = new Tag("w:printFormsData", false, true);

        public static final Tag EMBED_TRUE_TYPE_FONTS = new Tag("w:embedTrueTypeFonts", false,
                true);
        public static final Tag SAVE_SUBSET_FONTS = new Tag("w:saveSubsetFonts", false, true);
        public static final Tag SAVE_FORMS_DATA = new Tag("w:saveFormsData", false, true);
        public static final Tag MIRROR_MARGINS = new Tag("w:mirrorMargins", false, true);
        public static final Tag ALIGN_BORDERS_AND_EDGES = new Tag("w:alignBordersAndEdges",
                false, true);

        public static final Tag GUTTER_AT_TOP = new Tag("w:gutterAtTop", false, true);

        public static final Tag ACTIVE_WRITING_STYLE = new Tag("w:activeWritingStyle", false,
                true);
        public static final Tag FORMS_DESIGN = new Tag("w:formsDesign", false, true);

        public static final Tag LINK_STYLES = new Tag("w:linkStyles", false, true);
        public static final Tag STYLE_PANE_FORMAT_FILTER = new Tag("w:stylePaneFormatFilter",
                false, true);
        public static final Tag DOCUMENT_TYPE = new Tag("w:documentType", false, true);
        public static final Tag MAIL_MERGE = new Tag("w:mailMerge", false, true);
        public static final Tag REVISION_VIEW = new Tag("w:revisionView", false, true);
        public static final Tag TRACK_REVISIONS = new Tag("w:trackRevisions", false, true);
        public static final Tag DOCUMENT_PROTECTION = new Tag("w:documentProtection", false,
                true);
        public static final Tag AUTO_FORMAT_OVERRIDE = new Tag("w:autoFormatOverride", false,
                true);

        public static final Tag AUTO_HYPHENATION = new Tag("w:autoHyphenation", false, true);
        public static final Tag CONSECUTIVE_HYPHEN_LIMIT = new Tag("w:consecutiveHyphenLimit",
                false, true);
        public static final Tag HYPHENATION_ZONE = new Tag("w:hyphenationZone", false, true);
        public static final Tag SHOW_ENVELOPE = new Tag("w:showEnvelope", false, true);
        public static final Tag SUMMARY_LENGTH = new Tag("w:summaryLength", false, true);
        public static final Tag CLICK_AND_TYPE_STYLE = new Tag("w:clickAndTypeStyle", false,
                true);
        public static final Tag DEFAULT_TABLE_STYLE = new Tag("w:defaultTableStyle", false, true);

        public static final Tag BOOK_FOLD_REV_PRINTING = new Tag("w:bookFoldRevPrinting", false,
                true);
        public static final Tag BOOK_FOLD_PRINTING = new Tag("w:bookFoldPrinting", false, true);
        public static final Tag BOOK_FOLD_PRINTING_SHEETS = new Tag(
                "W:bookFoldPrintingSheets", false, true);

        public static final Tag PRINT_TWO_ON_ONE = new Tag("w:printTwoOnOne", false, true);
        public static final Tag STRICT_FIRST_AND_LAST_CHARS = new Tag("w:strictFirstAndLastChars",
                false, true);
        public static final Tag NO_LINE_BREAKS_AFTER = new Tag("w:noLineBreaksAfter", false, true);
        public static final Tag NO_LINE_BREAKS_BEFORE = new Tag("w:noLineBreaksBefore", false,
                true);

        public static final Tag RELY_ON_VML = new Tag("w:relyOnVML", false, true);
        public static final Tag ALLOW_PNG = new Tag("w:allowPNG", false, true);
        public static final Tag DO_NOT_RELY_ON_CSS = new Tag("w:doNotRelyOnCSS", false, true);
        public static final Tag DO_NOT_SAVE_WEB_PAGES_AS_SINGLE_FILE = new Tag(
                "w:doNotSaveWebPagesAsSingleFile", false, true);
        public static final Tag DO_NOT_ORGANIZE_IN_FOLDER = new Tag("w:doNotOrganizeInFolder",
                false, true);
        public static final Tag DO_NOT_USE_LONGFILE_NAMES = new Tag("w:doNotUseLongfileNames",
                false, true);
        public static final Tag PIXELS_PER_INCH = new Tag("w:pixelsPerInch", false, true);
        public static final Tag TARGET_SCREEN_SZ = new Tag("w:targetScreenSz", false, true);

        public static final Tag SAVE_PREVIEW_PICTURE = new Tag("w:savePreviewPicture", false,
                true);
        public static final Tag REMOVE_WORD_SCHEMA_ON_SAVE = new Tag("w:removeWordSchemaOnSave",
                false, true);
        public static final Tag USE_XSL_WHEN_SAVING = new Tag("w:useXSLWhenSaving", false, true);
        public static final Tag SAVE_THROUGH_XSLT = new Tag("w:saveThroughXSLT", false, true);
        public static final Tag SHOW_XML_TAGS = new Tag("w:showXMLTags", false, true);
        public static final Tag ALWAYS_MERGE_EMPTY_NAMESPACE = new Tag(
                "w:alwaysMergeEmptyNamespace", false, true);

        public static final Tag DOC_VARS = new Tag("w:docVars", false, true);
        /**
         * Built with children false, unlike DOC_VARS just above it, so getHasChildren tells the
         * two apart.
         */
        public static final Tag DOC_OLE_DATA = new Tag("w:docOleData", false, false);
        /**
         * This name has no namespace prefix. It is built with children set to false.
         */
        public static final Tag CUSTOM_TAG = new Tag("_customTag_", false, false);

        /**
         * Vector-markup drawing elements use the "v:" prefix.
         */
        public static final Tag VML_SHAPE = new Tag("v:shape", false, true);
        /**
         * The v: tags from VML_SHAPE to VML_BACKGROUND keep this declaration order in ALL_TAGS,
         * where they come right after APPLY_BREAKING_RULES and are followed by OFFICE_LOCK.
         */
        public static final Tag VML_SHAPETYPE = new Tag("v:shapetype", false, true);
        public static final Tag VML_GROUP = new Tag("v:group", false, true);
        public static final Tag VML_CURVE = new Tag("v:curve", false, true);
        public static final Tag VML_LINE = new Tag("v:line", false, true);
        public static final Tag VML_POLYLINE = new Tag("v:polyline", false, true);
        public static final Tag VML_IMAGE = new Tag("v:image", false, true);
        public static final Tag VML_OVAL = new Tag("v:oval", false, true);
        public static final Tag VML_ARC = new Tag("v:arc", false, true);
        public static final Tag VML_RECT = new Tag("v:rect", false, true);
        public static final Tag VML_ROUNDRECT = new Tag("v:roundrect", false, true);
        public static final Tag VML_FILL = new Tag("v:fill", false, true);
        public static final Tag VML_FORMULAS = new Tag("v:formulas", false, true);
        public static final Tag VML_F = new Tag("v:f", false, true);
        public static final Tag VML_HANDLES = new Tag("v:handles", false, true);
        public static final Tag VML_H = new Tag("v:h", false, true);
        public static final Tag VML_IMAGEDATA = new Tag("v:imagedata", false, true);
        public static final Tag VML_PATH = new Tag("v:path", false, true);
        /**
         * v:shadow is a different tag from SHADOW ("w:shadow"), just as VML_BACKGROUND differs
         * from BACKGROUND ("w:background"); only the prefix keeps each pair apart.
         */
        public static final Tag VML_SHADOW = new Tag("v:shadow", false, true);
        public static final Tag VML_STROKE = new Tag("v:stroke", false, true);
        public static final Tag VML_TEXTBOX = new Tag("v:textbox", false, true);
        public static final Tag VML_TEXTPATH = new Tag("v:textpath", false, true);
        public static final Tag VML_BACKGROUND = new Tag("v:background", false, true);

        public static final Tag OFFICE_LOCK = new Tag("o:lock", false, true);

        /**
         * Wrap and anchor elements use the "w10:" prefix.
         */
        public static final Tag W10_WRAP = new Tag("w10:wrap", false, true);
        /**
         * The four w10:border tags declared further down share this prefix, but in ALL_TAGS they
         * are spread among unrelated entries instead of sitting next to these two.
         */
        public static final Tag W10_ANCHORLOCK = new Tag("w10:anchorlock", false, true);

        /**
         * Table border and table structure elements.
         */
        public static final Tag TBL_BORDERS = new Tag("w:tblBorders", false, true);
        /**
         * INSIDE_H through TR2BL follow TBL_BORDERS directly in ALL_TAGS, in this order.
         */
        public static final Tag INSIDE_H = new Tag("w:insideH", false, true);
        public static final Tag INSIDE_V = new Tag("w:insideV", false, true);
        public static final Tag TL2BR = new Tag("w:tl2br", false, true);
        public static final Tag TR2BL = new Tag("w:tr2bl", false, true);

        /**
         * B, I, B_CS and I_CS are four separate tags; the -cs forms are declared far below and
         * keep the hyphen in their names.
         */
        public static final Tag B = new Tag("w:b", false, true);
        public static final Tag I = new Tag("w:i", false, true);
        public static final Tag NO_PROOF = new Tag("w:noProof", false, true);
        public static final Tag TXBX_CONTENT = new Tag("w:txbxContent", false, true);
        /**
         * TBL through CANT_SPLIT keep this declaration order in ALL_TAGS, right after
         * W10_ANCHORLOCK, while TBL_PR and TBL_PR_EX are listed near the end of the array.
         */
        public static final Tag TBL = new Tag("w:tbl", false, true);
        public static final Tag TBL_STYLE = new Tag("w:tblStyle", false, true);
        public static final Tag TBL_W = new Tag("w:tblW", false, true);
        public static final Tag TBL_LOOK = new Tag("w:tblLook", false, true);
        public static final Tag TBL_RTL = new Tag("w:tblRtl", false, true);
        public static final Tag BIDI_VISUAL = new Tag("w:bidiVisual", false, true);
        public static final Tag TBL_STYLE_ROW_BAND_SIZE = new Tag("w:tblStyleRowBandSize", false,
                true);
        public static final Tag TBL_STYLE_COL_BAND_SIZE = new Tag("w:tblStyleColBandSize", false,
                true);
        /**
         * w:tblpPr is not w:tblPr (TBL_PR, declared further down); the two names differ by a
         * single letter, so matching them needs the exact name.
         */
        public static final Tag TBLP_PR = new Tag("w:tblpPr", false, true);
        public static final Tag TBL_GRID = new Tag("w:tblGrid", false, true);
        public static final Tag GRID_COL = new Tag("w:gridCol", false, true);
        /**
         * Also exposed as TABLE_ROW. TR_PR and TR_HEIGHT are separate tags with their own names.
         */
        public static final Tag TR = new Tag("w:tr", false, true);
        public static final Tag TC = new Tag("w:tc", false, true);
        public static final Tag TC_PR = new Tag("w:tcPr", false, true);
        public static final Tag TC_W = new Tag("w:tcW", false, true);
        public static final Tag FRAME_PR = new Tag("w:framePr", false, true);
        public static final Tag CANT_SPLIT = new Tag("w:cantSplit", false, true);
        public static final Tag KEEP_NEXT = new Tag("w:keepNext", false, true);
        public static final Tag KEEP_LINES = new Tag("w:keepLines", false, true);
        public static final Tag PAGE_BREAK_BEFORE = new Tag("w:pageBreakBefore", false, true);
        public static final Tag SUPRESS_LINE_NUMBERS = new Tag("w:supressLineNumbers", false,
                true);
        public static final Tag SUPPRESS_AUTO_HYPHENS = new Tag("w:suppressAutoHyphens", false,
                true);
        public static final Tag KINSOKU = new Tag("w:kinsoku", false, true);
        public static final Tag OVERFLOW_PUNCT = new Tag("w:overflowPunct", false, true);
        public static final Tag TOP_LINE_PUNCT = new Tag("w:topLinePunct", false, true);
        public static final Tag TEXT_ALIGNMENT = new Tag("w:textAlignment", false, true);
        public static final Tag DONT_GROW_AUTOFIT = new Tag("w:dontGrowAutofit", false, true);
        /**
         * The wx: border tags WX_LEFT, WX_BORDERS, WX_BOTTOM, WX_P_BDR_GROUP, WX_RIGHT and WX_TOP
         * are interleaved with w: tags here, and ALL_TAGS repeats exactly this interleaved order
         * from DONT_GROW_AUTOFIT to WX_TOP.
         */
        public static final Tag WX_LEFT = new Tag("wx:left", false, true);
        public static final Tag WX_BORDERS = new Tag("wx:borders", false, true);
        public static final Tag BETWEEN = new Tag("w:between", false, true);
        public static final Tag WX_BOTTOM = new Tag("wx:bottom", false, true);
        public static final Tag BDR = new Tag("w:bdr", false, true);
        /**
         * Distinct from P_BDR ("w:pBdr"), declared next; only the wx: prefix and the Group suffix
         * separate the two names.
         */
        public static final Tag WX_P_BDR_GROUP = new Tag("wx:pBdrGroup", false, true);
        public static final Tag P_BDR = new Tag("w:pBdr", false, true);
        public static final Tag WX_RIGHT = new Tag("wx:right", false, true);
        public static final Tag PG_BORDERS = new Tag("w:pgBorders", false, true);
        public static final Tag DONT_ALLOW_FIELD_END_SELECT = new Tag("w:dontAllowFieldEndSelect",
                false, true);
        public static final Tag WX_TOP = new Tag("wx:top", false, true);
        /**
         * List and numbering definition elements.
         */
        public static final Tag IND = new Tag("w:ind", false, true);
        /**
         * IND through LIST_STYLE_LINK follow WX_TOP in ALL_TAGS in declaration order, and
         * STYLE_LINK starts the next line of the array.
         */
        public static final Tag LSID = new Tag("w:lsid", false, true);
        public static final Tag LVL_TEXT = new Tag("w:lvlText", false, true);
        public static final Tag ILST = new Tag("w:ilst", false, true);
        public static final Tag LIST_DEF = new Tag("w:listDef", false, true);
        public static final Tag LISTS = new Tag("w:lists", false, true);
        public static final Tag PLT = new Tag("w:plt", false, true);
        public static final Tag LVL = new Tag("w:lvl", false, true);
        public static final Tag LIST = new Tag("w:list", false, true);
        public static final Tag START = new Tag("w:start", false, true);
        public static final Tag LVL_JC = new Tag("w:lvlJc", false, true);
        public static final Tag NFC = new Tag("w:nfc", false, true);
        public static final Tag TMPL = new Tag("w:tmpl", false, true);
        public static final Tag LIST_STYLE_LINK = new Tag("w:listStyleLink", false, true);
        public static final Tag STYLE_LINK = new Tag("w:styleLink", false, true);
        /**
         * Declared among the list tags, but listed in ALL_TAGS next to CANT_SPLIT; the list run
         * there also gains SUPPRESS_OVERLAP between SHD and HLINK.
         */
        public static final Tag GRID_SPAN = new Tag("w:gridSpan", false, true);
        public static final Tag WX_T = new Tag("wx:t", false, true);
        public static final Tag LIST_PR = new Tag("w:listPr", false, true);
        public static final Tag ILFO = new Tag("w:ilfo", false, true);
        public static final Tag ILVL = new Tag("w:ilvl", false, true);
        /**
         * w:shd and wx:shd (WX_SHD) are separate tags.
         */
        public static final Tag SHD = new Tag("w:shd", false, true);
        public static final Tag HLINK = new Tag("w:hlink", false, true);
        public static final Tag DRAWING_GRID_VERTICAL_SPACING = new Tag(
                "w:drawingGridVerticalSpacing", false, true);
        public static final Tag CAPS = new Tag("w:caps", false, true);
        public static final Tag PG_NUM_TYPE = new Tag("w:pgNumType", false, true);
        public static final Tag TC_BORDERS = new Tag("w:tcBorders", false, true);
        public static final Tag DO_NOT_HYPHENATE_CAPS = new Tag("w:doNotHyphenateCaps", false,
                true);
        /**
         * Also exposed as ANNOTATION. AML_CONTENT and ANNOTATION_REF ("w:annotationRef") are
         * separate tags.
         */
        public static final Tag AML_ANNOTATION = new Tag("aml:annotation", false, true);
        public static final Tag B_CS = new Tag("w:b-cs", false, true);
        public static final Tag LEGACY = new Tag("w:legacy", false, true);
        public static final Tag W10_BORDERTOP = new Tag("w10:bordertop", false, true);
        public static final Tag USE_MARGINS_FOR_DRAWING_GRID_ORIGIN = new Tag(
                "w:useMarginsForDrawingGridOrigin", false, true);
        public static final Tag TBL_LAYOUT = new Tag("w:tblLayout", false, true);
        public static final Tag SHAPE_LAYOUT_LIKE_WW8 = new Tag("w:shapeLayoutLikeWW8", false,
                true);
        public static final Tag ALIGN_TABLES_ROW_BY_ROW = new Tag("w:alignTablesRowByRow", false,
                true);
        /**
         * Also exposed as SUB_DOCUMENT, which is the same object; the hyphen is part of the name
         * "wx:sub-section".
         */
        public static final Tag WX_SUB_SECTION = new Tag("wx:sub-section", false, true);
        public static final Tag SPACING = new Tag("w:spacing", false, true);
        public static final Tag WX_SHD = new Tag("wx:shd", false, true);
        public static final Tag HDR_SHAPE_DEFAULTS = new Tag("w:hdrShapeDefaults", false, true);
        public static final Tag LAYOUT_RAW_TABLE_WIDTH = new Tag("w:layoutRawTableWidth", false,
                true);
        public static final Tag WX_VERT_FROM_TEXT = new Tag("wx:vertFromText", false, true);
        public static final Tag EVEN_AND_ODD_HEADERS = new Tag("w:evenAndOddHeaders", false, true);
        public static final Tag WEB_HIDDEN = new Tag("w:webHidden", false, true);
        public static final Tag DRAWING_GRID_HORIZONTAL_ORIGIN = new Tag(
                "w:drawingGridHorizontalOrigin", false, true);
        public static final Tag FLD_CHAR = new Tag("w:fldChar", false, true);
        public static final Tag W10_BORDERLEFT = new Tag("w10:borderleft", false, true);
        public static final Tag INSTR_TEXT = new Tag("w:instrText", false, true);
        public static final Tag FLD_SIMPLE = new Tag("w:fldSimple", false, true);
        public static final Tag WEB_PAGE_ENCODING = new Tag("w:webPageEncoding", false, true);
        public static final Tag DRAWING_GRID_VERTICAL_ORIGIN = new Tag(
                "w:drawingGridVerticalOrigin", false, true);
        public static final Tag NEXT = new Tag("w:next", false, true);
        public static final Tag FORGET_LAST_TAB_ALIGNMENT = new Tag("w:forgetLastTabAlignment",
                false, true);
        public static final Tag W10_BORDERRIGHT = new Tag("w10:borderright", false, true);
        public static final Tag AUTO_REDEFINE = new Tag("w:autoRedefine", false, true);
        public static final Tag USE_WORD97_LINE_BREAKING_RULES = new Tag(
                "w:useWord97LineBreakingRules", false, true);
        public static final Tag FLD_DATA = new Tag("w:fldData", false, true);
        public static final Tag DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING = new Tag(
                "w:doNotUseHTMLParagraphAutoSpacing", false, true);
        public static final Tag FOOTNOTE_LAYOUT_LIKE_WW8 = new Tag("w:footnoteLayoutLikeWW8",
                false, true);
        /**
         * wx:sym differs from SYM ("w:sym"), and only SYM is exposed as SYMBOL.
         */
        public static final Tag WX_SYM = new Tag("wx:sym", false, true);
        public static final Tag LVL_OVERRIDE = new Tag("w:lvlOverride", false, true);
        public static final Tag WX_APO = new Tag("wx:apo", false, true);
        /**
         * The hyphens in "wx:margin-left" and "wx:margin-right" are part of the names; the
         * constants use underscores instead.
         */
        public static final Tag WX_MARGIN_LEFT = new Tag("wx:margin-left", false, true);
        public static final Tag WX_WIDTH = new Tag("wx:width", false, true);
        /**
         * BR is built with children true and CR, just below, with false, so getHasChildren differs
         * between them.
         */
        public static final Tag BR = new Tag("w:br", false, true);
        public static final Tag CR = new Tag("w:cr", false, false);
        public static final Tag W10_BORDERBOTTOM = new Tag("w10:borderbottom", false, true);
        public static final Tag ALIASES = new Tag("w:aliases", false, true);
        public static final Tag LAYOUT_TABLE_ROWS_APART = new Tag("w:layoutTableRowsApart", false,
                true);
        public static final Tag COLOR = new Tag("w:color", false, true);
        public static final Tag WX_MARGIN_RIGHT = new Tag("wx:margin-right", false, true);
        public static final Tag DRAWING_GRID_HORIZONTAL_SPACING = new Tag(
                "w:drawingGridHorizontalSpacing", false, true);
        public static final Tag WX_HORIZ_FROM_TEXT = new Tag("wx:horizFromText", false, true);
        public static final Tag POSITION = new Tag("w:position", false, true);
        public static final Tag OUTLINE_LVL = new Tag("w:outlineLvl", false, true);
        /**
         * WxFontHandler reads the Style that the reader's _listLvlStyle keeps under this tag, so
         * the tag also serves as an attribute key and not only as an element name.
         */
        public static final Tag R_STYLE = new Tag("w:rStyle", false, true);
        public static final Tag U = new Tag("w:u", false, true);
        public static final Tag I_CS = new Tag("w:i-cs", false, true);
        /**
         * FIT_TEXT and EFFECT are built with children false, while the tags declared around them
         * pass true; TC_FIT_TEXT is false as well.
         */
        public static final Tag FIT_TEXT = new Tag("w:fitText", false, false);
        public static final Tag EFFECT = new Tag("w:effect", false, false);
        public static final Tag DIV = new Tag("w:div", false, true);
        public static final Tag DIVS_CHILD = new Tag("w:divsChild", false, true);
        public static final Tag WX_ALLOW_EMPTY_COLLAPSE = new Tag("wx:allowEmptyCollapse", false,
                true);
        public static final Tag MAR_LEFT = new Tag("w:marLeft", false, true);
        public static final Tag V_ALIGN = new Tag("w:vAlign", false, true);
        public static final Tag TR_PR = new Tag("w:trPr", false, true);
        public static final Tag NO_WRAP = new Tag("w:noWrap", false, true);
        public static final Tag MAR_BOTTOM = new Tag("w:marBottom", false, true);
        public static final Tag DIV_BDR = new Tag("w:divBdr", false, true);
        public static final Tag BACKGROUND = new Tag("w:background", false, true);
        public static final Tag BG_PICT = new Tag("w:bgPict", false, true);
        public static final Tag VANISH = new Tag("w:vanish", false, true);
        public static final Tag TBL_HEADER = new Tag("w:tblHeader", false, true);
        public static final Tag HMERGE = new Tag("w:hmerge", false, true);
        public static final Tag VMERGE = new Tag("w:vmerge", false, true);
        public static final Tag VERT_ALIGN = new Tag("w:vertAlign", false, true);
        public static final Tag MAR_RIGHT = new Tag("w:marRight", false, true);
        public static final Tag DIV_ID = new Tag("w:divId", false, true);
        public static final Tag CNF_STYLE = new Tag("w:cnfStyle", false, true);
        public static final Tag GRID_BEFORE = new Tag("w:gridBefore", false, true);
        public static final Tag GRID_AFTER = new Tag("w:gridAfter", false, true);
        public static final Tag W_BEFORE = new Tag("w:wBefore", false, true);
        public static final Tag W_AFTER = new Tag("w:wAfter", false, true);
        public static final Tag MAR_TOP = new Tag("w:marTop", false, true);
        public static final Tag TBL_CELL_SPACING = new Tag("w:tblCellSpacing", false, true);
        public static final Tag DIVS = new Tag("w:divs", false, true);
        public static final Tag TR_HEIGHT = new Tag("w:trHeight", false, true);
        public static final Tag DO_NOT_UNDERLINE_INVALID_XML = new Tag(
                "w:doNotUnderlineInvalidXML", false, true);
        public static final Tag PUNCTUATION_KERNING = new Tag("w:punctuationKerning", false, true);
        public static final Tag TEXT_FLOW = new Tag("w:textFlow", false, true);
        public static final Tag COL = new Tag("w:col", false, true);
        public static final Tag ENDNOTE_REF = new Tag("w:endnoteRef", false, true);
        public static final Tag FOOTNOTE_REF = new Tag("w:footnoteRef", false, true);
        public static final Tag POS = new Tag("w:pos", false, true);
        /**
         * Smart-tag elements use the "st1:" prefix, and their names are case-sensitive as written.
         */
        public static final Tag ST1_PLACE = new Tag("st1:place", false, true);
        public static final Tag BODY_DIV = new Tag("w:bodyDiv", false, true);
        /**
         * The st1: tags keep the mixed case they are written with. In ALL_TAGS they sit among
         * other tags in declaration order, from ST1_PLACE after POS to ST1_PLACE_TYPE before W.
         */
        public static final Tag ST1_CITY = new Tag("st1:City", false, true);
        public static final Tag BLOCK_QUOTE = new Tag("w:blockQuote", false, true);
        public static final Tag OFFICE_SMART_TAG_TYPE = new Tag("o:SmartTagType", false, true);
        public static final Tag AML_CONTENT = new Tag("aml:content", false, true);
        public static final Tag HIGHLIGHT = new Tag("w:highlight", false, true);
        public static final Tag ANNOTATION_REF = new Tag("w:annotationRef", false, true);
        public static final Tag NO_ENDNOTE = new Tag("w:noEndnote", false, true);
        public static final Tag ADJUST_RIGHT_IND = new Tag("w:adjustRightInd", false, true);
        public static final Tag ST1_TIME = new Tag("st1:time", false, true);
        public static final Tag ST1_PLACE_NAME = new Tag("st1:PlaceName", false, true);
        public static final Tag ST1_PLACE_TYPE = new Tag("st1:PlaceType", false, true);
        /**
         * W ("w:w") is distinct from TBL_W, TC_W and WX_WIDTH; only the full qualified name
         * identifies it.
         */
        public static final Tag W = new Tag("w:w", false, true);
        /**
         * Also exposed as SYMBOL, which is the same object.
         */
        public static final Tag SYM = new Tag("w:sym", false, true);
        public static final Tag STRIKE = new Tag("w:strike", false, true);
        public static final Tag DSTRIKE = new Tag("w:dstrike", false, true);
        public static final Tag SHADOW = new Tag("w:shadow", false, true);
        public static final Tag OUTLINE = new Tag("w:outline", false, true);
        public static final Tag EMBOSS = new Tag("w:emboss", false, true);
        public static final Tag IMPRINT = new Tag("w:imprint", false, true);
        public static final Tag SMALL_CAPS = new Tag("w:smallCaps", false, true);
        public static final Tag HIDE_GRAMMATICAL_ERRORS = new Tag("w:hideGrammaticalErrors", false,
                true);
        public static final Tag HIDE_SPELLING_ERRORS = new Tag("w:hideSpellingErrors", false, true);
        public static final Tag ST1_STATE = new Tag("st1:State", false, true);
        public static final Tag ST1_ADDRESS = new Tag("st1:address", false, true);
        public static final Tag ST1_STREET = new Tag("st1:Street", false, true);
        public static final Tag SUFF = new Tag("w:suff", false, true);
        public static final Tag EM = new Tag("w:em", false, true);
        public static final Tag WX_JC = new Tag("wx:jc", false, true);
        public static final Tag ST1_POSTAL_CODE = new Tag("st1:PostalCode", false, true);
        public static final Tag DO_NOT_SHADE_FORM_DATA = new Tag("w:doNotShadeFormData", false, true);
        /**
         * From here on, most tags are built with children set to false.
         */
        public static final Tag RTL = new Tag("w:rtl", false, false);
        public static final Tag TBL_OVERLAP = new Tag("w:tblOverlap", false, false);
        public static final Tag TC_FIT_TEXT = new Tag("w:tcFitText", false, false);
        /**
         * TC_MAR is built with children false, while TBL_CELL_MAR ("w:tblCellMar"), declared far
         * above, passes true.
         */
        public static final Tag TC_MAR = new Tag("w:tcMar", false, false);

        /**
         * w:link is not HLINK ("w:hlink") or LINK_STYLES. LINK and NUM_START through NUM_FMT are
         * all built with children false.
         */
        public static final Tag LINK = new Tag("w:link", false, false);
        public static final Tag NUM_START = new Tag("w:numStart", false, false);
        public static final Tag NUM_RESTART = new Tag("w:numRestart", false, false);
        public static final Tag NUM_FMT = new Tag("w:numFmt", false, false);
        public static final Tag SUPPRESS_OVERLAP = new Tag("w:suppressOverlap", false, false);
        /**
         * PG_NUM is the last entry of ALL_TAGS, placed after OCX even though it is declared before
         * TBL_PR.
         */
        public static final Tag PG_NUM = new Tag("w:pgNum", false, false);

        /**
         * Table property containers take child elements.
         */
        public static final Tag TBL_PR = new Tag("w:tblPr", false, true);
        public static final Tag TBL_PR_EX = new Tag("w:tblPrEx", false, true);
        /**
         * In ALL_TAGS, LN_NUM_TYPE comes after NUM_FMT, apart from TBL_PR and TBL_PR_EX, which it
         * follows here.
         */
        public static final Tag LN_NUM_TYPE = new Tag("w:lnNumType", false, true);

        public static final Tag NO_BREAK_HYPHEN = new Tag("w:noBreakHyphen", false, false);
        public static final Tag SOFT_HYPHEN = new Tag("w:softHyphen", false, false);
        public static final Tag LIST_PIC_BULLET = new Tag("w:listPicBullet", false, false);
        /**
         * Built with children true while the tags around it pass false; it is also exposed as
         * EMBEDDED_OBJECT.
         */
        public static final Tag OFFICE_OLE_OBJECT = new Tag("o:OLEObject", false, true);
        public static final Tag OCX = new Tag("w:ocx", false, false);

        // The names the model, views and dialogs use for the element kinds above.
        public static final Tag DOCUMENT = WORD_DOCUMENT;
        /**
         * Each alias copies the reference and makes no new Tag, so SECTION == WX_SECT holds and a
         * map keyed by either name finds the same entry; the aliases are not added to ALL_TAGS
         * separately.
         */
        public static final Tag SECTION = WX_SECT;
        /**
         * BLOCK and SECTION are the same object as well, so a block cannot be told from a section
         * by its tag.
         */
        public static final Tag BLOCK = WX_SECT;
        public static final Tag SUB_DOCUMENT = WX_SUB_SECTION;
        public static final Tag PARAGRAPH = P;
        /**
         * LINE and PARAGRAPH both refer to P.
         */
        public static final Tag LINE = P;
        public static final Tag RUN = R;
        public static final Tag RUN_PROPERTIES = R_PR;
        public static final Tag RUN_PROPERTY = R_PR;
        public static final Tag TABLE_ROW = TR;
        public static final Tag SHAPE = PICT;
        public static final Tag EMBEDDED_OBJECT = OFFICE_OLE_OBJECT;
        public static final Tag ANNOTATION = AML_ANNOTATION;
        public static final Tag SYMBOL = SYM;
        public static final Tag LANGUAGE = LANG;
        /**
         * STYLE_ID and TEMPORARY below are new objects, not aliases, and neither appears in
         * ALL_TAGS, so they can be reached only through their constants.
         */
        public static final Tag FONT_SIG = SIG;
        /** Key of a style id held in an element's attributes. */
        public static final Tag STYLE_ID = new Tag("w:styleId", false, false);
        /** Name of the temporary runs DropCapDialog tells apart from others. */
        public static final Tag TEMPORARY = new Tag("temporary", false, false);

        /**
         * Every constant this array names must be declared above it. Static fields are set up in the
         * order they appear, so moving this array above a constant would leave a null in that slot.
         */
        static final Tag[] ALL_TAGS = { WORD_DOCUMENT, // 0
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
                LN_NUM_TYPE, NO_BREAK_HYPHEN, SOFT_HYPHEN, LIST_PIC_BULLET, OFFICE_OLE_OBJECT, OCX, PG_NUM };

        static {
            // A static block runs after every static field above it has been set. That means all tag
            // constants and ALL_TAGS already exist when this registration happens. It runs once, the
            // first time the class is initialised.
            TagRegistry.register("document");
        }

    }
}
