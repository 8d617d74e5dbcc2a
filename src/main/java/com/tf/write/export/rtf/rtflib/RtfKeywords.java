/*
 * Maps readable Java names to the text of Rich Text Format control words, stored without the
 * leading backslash, so RTF-producing code can name a keyword by its meaning instead of by its
 * terse spelling. The entries run roughly in the order an RTF document is built: font and style
 * tables, list tables, document information and settings, note and page setup, then section,
 * character, paragraph, frame, table, border, picture, shape and embedded-object words. There is
 * no behaviour and no mutable state; every value is an immutable String held in an Object-typed
 * field. Because of that declared type the fields are not compile-time constants, so other classes
 * read them at run time instead of copying the text into their own bytecode.
 */
package com.tf.write.export.rtf.rtflib;

/**
 * Implementing classes can use these names unqualified. Every field of an interface is implicitly
 * public, static and final, so the repeated modifiers change nothing and each new entry must be
 * initialised where it is declared. A caller that needs String methods has to cast or call
 * toString(), and the Object type also keeps these names out of switch case labels.
 */
public interface RtfKeywords {
  /**
   * Takes a numeric parameter, the code page of the document's ANSI text; a writer that adds a
   * leading backslash and appends 1252 produces \ansicpg1252.
   */
  public static final Object ANSI_CODE_PAGE = "ansicpg"; //$NON-NLS-1$
  /**
   * Takes a font table index; \deff0 makes entry 0 the font used wherever no FONT_NUMBER word is
   * in effect, and it shares one index numbering with FONT_NUMBER and the stylesheet font words
   * that follow.
   */
  public static final Object DEFAULT_FONT = "deff"; //$NON-NLS-1$
  /**
   * These four words each take a font table index and set the default stylesheet font for one
   * class of characters (double-byte, low ANSI, high ANSI and bidirectional text), so mixed-script
   * text can fall back to a different font per class.
   */
  public static final Object STYLESHEET_DOUBLE_BYTE_CHARSET = "stshfdbch"; //$NON-NLS-1$
  public static final Object STYLESHEET_LOW_CHARSET = "stshfloch"; //$NON-NLS-1$
  public static final Object STYLESHEET_HIGH_CHARSET = "stshfhich"; //$NON-NLS-1$
  public static final Object STYLESHEET_BI_CHARSET = "stshfbi"; //$NON-NLS-1$
  /**
   * Font family words, taking no parameter; inside a font table entry one of them tells a reader
   * which family to substitute when the named font is not installed, with FONT_NIL meaning the
   * family is unknown.
   */
  public static final Object FONT_NIL = "fnil"; //$NON-NLS-1$
  public static final Object FONT_ROMAN = "froman"; //$NON-NLS-1$
  public static final Object FONT_SWISS = "fswiss"; //$NON-NLS-1$
  public static final Object FONT_MODERN = "fmodern"; //$NON-NLS-1$
  public static final Object FONT_SCRIPT = "fscript"; //$NON-NLS-1$
  public static final Object FONT_DECOR = "fdecor"; //$NON-NLS-1$
  public static final Object FONT_TECH = "ftech"; //$NON-NLS-1$
  public static final Object FONT_BIDI = "fbidi"; //$NON-NLS-1$
  /**
   * fcharset takes the font's character set number and fprq its pitch, where 0 is default, 1 fixed
   * and 2 variable, so \fprq2 marks a proportional font; fbias takes a number a reader uses to
   * weigh fonts of different character sets.
   */
  public static final Object FONT_CHARSET = "fcharset"; //$NON-NLS-1$
  public static final Object FONT_PITCH = "fprq"; //$NON-NLS-1$
  public static final Object FONT_BIAS = "fbias"; //$NON-NLS-1$
  /**
   * Used inside an embedded-font group to say whether the embedded data is of no particular kind
   * or TrueType.
   */
  public static final Object FONT_TRUE_TYPE_NIL = "ftnil"; //$NON-NLS-1$
  public static final Object FONT_TRUE_TYPE = "fttruetype"; //$NON-NLS-1$
  /**
   * TABLE_STYLE takes a stylesheet index the same way STYLE_INDEX does for paragraphs and
   * CHARACTER_STYLE does for runs, so \ts11 and \s11 count in one shared numbering; tsrowd opens
   * the row defaults that belong to a table style.
   */
  public static final Object TABLE_STYLE = "ts"; //$NON-NLS-1$
  public static final Object TABLE_ROW_DEFINITION = "tsrowd"; //$NON-NLS-1$
  /**
   * Stylesheet entry modifiers. sbasedon and snext take a style index: \sbasedon0 derives the
   * style from style 0, and \snext0 makes the paragraph typed after one of this style use style 0.
   * additive makes a character style add to the current properties instead of replacing them; the
   * remaining flags take no parameter and are on when present.
   */
  public static final Object ADDITIVE = "additive"; //$NON-NLS-1$
  public static final Object STYLE_BASED_ON = "sbasedon"; //$NON-NLS-1$
  public static final Object STYLE_NEXT = "snext"; //$NON-NLS-1$
  public static final Object STYLE_AUTO_UPDATE = "sautoupd"; //$NON-NLS-1$
  public static final Object STYLE_HIDDEN = "shidden"; //$NON-NLS-1$
  public static final Object STYLE_PERSONAL = "spersonal"; //$NON-NLS-1$
  public static final Object STYLE_COMPOSE = "scompose"; //$NON-NLS-1$
  public static final Object STYLE_REPLY = "sreply"; //$NON-NLS-1$
  public static final Object STYLE_SEMI_HIDDEN = "ssemihidden"; //$NON-NLS-1$
  /**
   * Shortcut-key words for a style: keycode opens the group naming the key, and alt, shift, ctrl
   * and fn mark the modifier keys pressed with it.
   */
  public static final Object KEY_CODE = "keycode"; //$NON-NLS-1$
  public static final Object KEY_ALT = "alt"; //$NON-NLS-1$
  public static final Object KEY_SHIFT = "shift"; //$NON-NLS-1$
  public static final Object KEY_CTRL = "ctrl"; //$NON-NLS-1$
  public static final Object KEY_FN = "fn"; //$NON-NLS-1$
  /**
   * List table words. listid takes the number that override entries refer back to, and
   * listtemplateid a separate template number; listsimple and listhybrid describe the list's level
   * structure, while listname and liststylename are groups holding text rather than a number.
   */
  public static final Object LIST_ID = "listid"; //$NON-NLS-1$
  public static final Object LIST_TEMPLATE_ID = "listtemplateid"; //$NON-NLS-1$
  public static final Object LIST_SIMPLE = "listsimple"; //$NON-NLS-1$
  public static final Object LIST_HYBRID = "listhybrid"; //$NON-NLS-1$
  public static final Object LIST_RESTART_HDN = "listrestarthdn"; //$NON-NLS-1$
  public static final Object LIST_NAME = "listname"; //$NON-NLS-1$
  public static final Object LIST_STYLE_ID = "liststyleid"; //$NON-NLS-1$
  public static final Object LIST_STYLE_NAME = "liststylename"; //$NON-NLS-1$
  /**
   * Per-level list words. levelstartat takes the first value, so \levelstartat5 makes the level
   * count 5, 6, 7; levelnfc takes the number format code and leveljc the justification code, with
   * 0 meaning left.
   */
  public static final Object LEVEL_START_AT = "levelstartat"; //$NON-NLS-1$
  public static final Object LEVEL_NFC = "levelnfc"; //$NON-NLS-1$
  public static final Object LEVEL_JC = "leveljc"; //$NON-NLS-1$
  public static final Object LEVEL_NFCN = "levelnfcn"; //$NON-NLS-1$
  public static final Object LEVEL_JCN = "leveljcn"; //$NON-NLS-1$
  public static final Object LEVEL_OLD = "levelold"; //$NON-NLS-1$
  public static final Object LEVEL_PREV = "levelprev"; //$NON-NLS-1$
  public static final Object LEVEL_PREV_SPACE = "levelprevspace"; //$NON-NLS-1$
  public static final Object LEVEL_INDENT = "levelindent"; //$NON-NLS-1$
  public static final Object LEVEL_SPACE = "levelspace"; //$NON-NLS-1$
  /**
   * leveltext is a group holding the template of the level's number text, and levelnumbers a group
   * of offsets into that template marking where each level's number is substituted; the two must
   * agree or readers place numbers in the wrong spot.
   */
  public static final Object LEVEL_TEXT = "leveltext"; //$NON-NLS-1$
  public static final Object LEVEL_NUMBERS = "levelnumbers"; //$NON-NLS-1$
  /**
   * levelfollow takes what comes after the number: 0 a tab, 1 a space, 2 nothing. levellegal turns
   * inherited level numbers into arabic digits, levelnorestart stops the level restarting after a
   * higher level, and levelpicture takes the index of a picture bullet.
   */
  public static final Object LEVEL_FOLLOW = "levelfollow"; //$NON-NLS-1$
  public static final Object LEVEL_LEGAL = "levellegal"; //$NON-NLS-1$
  public static final Object LEVEL_NO_RESTART = "levelnorestart"; //$NON-NLS-1$
  public static final Object LEVEL_PICTURE = "levelpicture"; //$NON-NLS-1$
  public static final Object LIST_TAB = "jclisttab"; //$NON-NLS-1$
  public static final Object LEVEL_TEMPLATE_ID = "leveltemplateid"; //$NON-NLS-1$
  /**
   * List override words. An override joins a listid to an ls number, and paragraphs then point at
   * the override rather than at the list: \ls1 with \ilvl0 puts a paragraph at the top level of
   * the list behind override 1. listoverridecount takes how many level overrides follow, 0 when
   * none do.
   */
  public static final Object LIST_OVERRIDE_COUNT = "listoverridecount"; //$NON-NLS-1$
  public static final Object LIST_OVERRIDE_ID = "ls"; //$NON-NLS-1$
  public static final Object LIST_OVERRIDE_START_AT = "listoverridestartat"; //$NON-NLS-1$
  public static final Object LIST_OVERRIDE_FORMAT = "listoverrideformat"; //$NON-NLS-1$
  /**
   * Document information words. version and vern take integers, edmins total editing minutes, and
   * the nof words take the counts a reader shows in its statistics; nofcharsws counts characters
   * including spaces, so for the same text it is not smaller than nofchars.
   */
  public static final Object VERSION = "version"; //$NON-NLS-1$
  public static final Object VERSION_NUMBER = "vern"; //$NON-NLS-1$
  public static final Object EDIT_MINUTES = "edmins"; //$NON-NLS-1$
  public static final Object NUM_PAGES = "nofpages"; //$NON-NLS-1$
  public static final Object NUM_WORDS = "nofwords"; //$NON-NLS-1$
  public static final Object NUM_CHARS = "nofchars"; //$NON-NLS-1$
  public static final Object NUM_CHARS_WITH_SPACES = "nofcharsws"; //$NON-NLS-1$
  /**
   * id takes an internal document identifier number.
   */
  public static final Object DOCUMENT_ID = "id"; //$NON-NLS-1$
  /**
   * User-defined property words: propname is followed by the property's name, proptype by its type
   * code, and the value comes in staticval, or in linkval when the property is tied to a bookmark.
   */
  public static final Object PROP_NAME = "propname"; //$NON-NLS-1$
  public static final Object STATIC_VALUE = "staticval"; //$NON-NLS-1$
  public static final Object LINK_VALUE = "linkval"; //$NON-NLS-1$
  public static final Object PROP_TYPE = "proptype"; //$NON-NLS-1$
  /**
   * Date and time part words, each taking a number; they are written together inside one time
   * group (yr, mo, dy, hr, min and optionally sec), with mo running from 1 to 12 and hr from 0 to
   * 23.
   */
  public static final Object YEAR = "yr"; //$NON-NLS-1$
  public static final Object MONTH = "mo"; //$NON-NLS-1$
  public static final Object DAY = "dy"; //$NON-NLS-1$
  public static final Object HOUR = "hr"; //$NON-NLS-1$
  public static final Object MINUTE = "min"; //$NON-NLS-1$
  public static final Object SECOND = "sec"; //$NON-NLS-1$
  /**
   * deftab takes twips, so \deftab720 puts default tab stops every 720 twips, half an inch at 1440
   * twips per inch. hyphhotz is also in twips; hyphconsec takes the largest number of consecutive
   * hyphenated lines, where 0 means no limit, and hyphcaps and hyphauto switch hyphenation of
   * capitals and automatic hyphenation.
   */
  public static final Object DEFAULT_TAB = "deftab"; //$NON-NLS-1$
  public static final Object HYPHENATION_HOT_ZONE = "hyphhotz"; //$NON-NLS-1$
  public static final Object HYPHENATION_CONSECUTIVE = "hyphconsec"; //$NON-NLS-1$
  public static final Object HYPHENATION_CAPS = "hyphcaps"; //$NON-NLS-1$
  public static final Object HYPHENATION_AUTO = "hyphauto"; //$NON-NLS-1$
  /**
   * linestart takes the first line number; nextfile and template are groups holding a file name as
   * text, and the flag words around them take no parameter.
   */
  public static final Object LINE_START = "linestart"; //$NON-NLS-1$
  public static final Object FRACTION_WIDTH = "fracwidth"; //$NON-NLS-1$
  public static final Object NEXT_FILE = "nextfile"; //$NON-NLS-1$
  public static final Object TEMPLATE = "template"; //$NON-NLS-1$
  public static final Object MAKE_BACKUP = "makebackup"; //$NON-NLS-1$
  public static final Object DEFAULT_FORMAT = "defformat"; //$NON-NLS-1$
  public static final Object PAGE_SIZE_OVERRIDE = "psover"; //$NON-NLS-1$
  public static final Object DOCUMENT_TEMPLATE = "doctemp"; //$NON-NLS-1$
  /**
   * deflang and deflangfe take a language identifier number, used for text that carries no
   * LANGUAGE or LANGUAGE_FAR_EAST word of its own.
   */
  public static final Object DEFAULT_LANGUAGE = "deflang"; //$NON-NLS-1$
  public static final Object DEFAULT_LANGUAGE_FAR_EAST = "deflangfe"; //$NON-NLS-1$
  /**
   * windowcaption holds text for the reader's title bar; doctype takes a document kind number;
   * fromtext and fromhtml record the document's source form, and horzdoc or vertdoc choose
   * horizontal or vertical writing for the whole document.
   */
  public static final Object WINDOW_CAPTION = "windowcaption"; //$NON-NLS-1$
  public static final Object DOCUMENT_TYPE = "doctype"; //$NON-NLS-1$
  public static final Object FROM_TEXT = "fromtext"; //$NON-NLS-1$
  public static final Object FROM_HTML = "fromhtml"; //$NON-NLS-1$
  public static final Object HORIZONTAL_DOCUMENT = "horzdoc"; //$NON-NLS-1$
  public static final Object VERTICAL_DOCUMENT = "vertdoc"; //$NON-NLS-1$
  /**
   * East Asian justification modes; a document uses one of these, none of which takes a parameter.
   */
  public static final Object JUSTIFY_COMPRESS = "jcompress"; //$NON-NLS-1$
  public static final Object JUSTIFY_EXPRESS = "jexpress"; //$NON-NLS-1$
  public static final Object JUSTIFY_EXPAND = "jexpand"; //$NON-NLS-1$
  public static final Object LINE_NO_GRID = "lnongrid"; //$NON-NLS-1$
  /**
   * viewkind takes a view type number, viewscale a zoom percentage where \viewscale100 is actual
   * size, and viewzk a zoom kind number that, when set, takes precedence over the fixed
   * percentage.
   */
  public static final Object VIEW_KIND = "viewkind"; //$NON-NLS-1$
  public static final Object VIEW_SCALE = "viewscale"; //$NON-NLS-1$
  public static final Object VIEW_ZOOM = "viewzk"; //$NON-NLS-1$
  public static final Object PRIVATE_FLAG = "private"; //$NON-NLS-1$
  /**
   * fet selects which notes the document uses: 0 footnotes only, 1 endnotes only, 2 both. The
   * separator words that follow are groups holding the separator and continuation text, the plain
   * forms for footnotes and the a-prefixed forms for endnotes.
   */
  public static final Object FOOTNOTE_END_TYPE = "fet"; //$NON-NLS-1$
  public static final Object FOOTNOTE_SEPARATOR = "ftnsep"; //$NON-NLS-1$
  public static final Object FOOTNOTE_SEPARATOR_CONTINUATION = "ftnsepc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_CONTINUATION = "ftncn"; //$NON-NLS-1$
  public static final Object ENDNOTE_SEPARATOR = "aftnsep"; //$NON-NLS-1$
  public static final Object ENDNOTE_SEPARATOR_CONTINUATION = "aftnsepc"; //$NON-NLS-1$
  public static final Object ENDNOTE_CONTINUATION = "aftncn"; //$NON-NLS-1$
  /**
   * Note placement words: endnotes and enddoc gather footnotes at the end of the section or the
   * document, ftntj and ftnbj put them beneath the text or at the page bottom, and the a-prefixed
   * words make the matching choice for endnotes.
   */
  public static final Object ENDNOTES = "endnotes"; //$NON-NLS-1$
  public static final Object END_OF_DOCUMENT_ENDNOTES = "enddoc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_TOP_JUSTIFY = "ftntj"; //$NON-NLS-1$
  public static final Object FOOTNOTE_BOTTOM_JUSTIFY = "ftnbj"; //$NON-NLS-1$
  public static final Object ANNOTATION_ENDNOTES = "aendnotes"; //$NON-NLS-1$
  public static final Object ANNOTATION_END_OF_DOCUMENT = "aenddoc"; //$NON-NLS-1$
  public static final Object ENDNOTE_BOTTOM_JUSTIFY = "aftnbj"; //$NON-NLS-1$
  public static final Object ENDNOTE_TOP_JUSTIFY = "aftntj"; //$NON-NLS-1$
  /**
   * ftnstart and aftnstart take the first note number; the restart words take no parameter and
   * choose numbering that restarts per page, restarts per section, or runs on continuously.
   */
  public static final Object FOOTNOTE_START = "ftnstart"; //$NON-NLS-1$
  public static final Object ENDNOTE_START = "aftnstart"; //$NON-NLS-1$
  public static final Object FOOTNOTE_RESTART_PAGE = "ftnrstpg"; //$NON-NLS-1$
  public static final Object FOOTNOTE_RESTART = "ftnrestart"; //$NON-NLS-1$
  public static final Object FOOTNOTE_RESTART_CONTINUOUS = "ftnrstcont"; //$NON-NLS-1$
  public static final Object ENDNOTE_RESTART = "aftnrestart"; //$NON-NLS-1$
  public static final Object ENDNOTE_RESTART_CONTINUOUS = "aftnrstcont"; //$NON-NLS-1$
  /**
   * Footnote numbering format words, one chosen per document. The endnote forms are the footnote
   * word with a leading a, and the section forms add an s in front of either: ftnnrlc becomes
   * aftnnrlc for endnotes and saftnnrlc for endnotes in a single section. Keeping that pattern
   * when adding a format keeps all four families in step.
   */
  public static final Object FOOTNOTE_NUMBER_ARABIC = "ftnnar"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ALPHA_LOWER = "ftnnalc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ALPHA_UPPER = "ftnnauc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ROMAN_LOWER = "ftnnrlc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ROMAN_UPPER = "ftnnruc"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_CHICAGO = "ftnnchi"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_CHOSUNG = "ftnnchosung"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_CARDINAL = "ftnncnum"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_DOUBLE_BYTE = "ftnndbnum"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT = "ftnndbnumd"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_DOUBLE_BYTE_TEXT = "ftnndbnumt"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_DOUBLE_BYTE_KANJI = "ftnndbnumk"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC = "ftnndbar"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_GANADA = "ftnnganada"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_GB_NUM = "ftnngbnum"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_GB_NUM_DIGIT = "ftnngbnumd"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_GB_NUM_LOWER = "ftnngbnuml"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_GB_NUM_KANJI = "ftnngbnumk"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ZODIAC = "ftnnzodiac"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ZODIAC_DIGIT = "ftnnzodiacd"; //$NON-NLS-1$
  public static final Object FOOTNOTE_NUMBER_ZODIAC_LOWER = "ftnnzodiacl"; //$NON-NLS-1$
  /**
   * Endnote counterparts of the footnote formats above, each the same suffix after aftnn instead
   * of ftnn; a writer chooses one of these independently of the footnote format.
   */
  public static final Object ENDNOTE_NUMBER_ARABIC = "aftnnar"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ALPHA_LOWER = "aftnnalc"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ALPHA_UPPER = "aftnnauc"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ROMAN_LOWER = "aftnnrlc"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ROMAN_UPPER = "aftnnruc"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_CHICAGO = "aftnnchi"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_CHOSUNG = "aftnnchosung"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_CARDINAL = "aftnncnum"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_DOUBLE_BYTE = "aftnndbnum"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT = "aftnndbnumd"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_DOUBLE_BYTE_TEXT = "aftnndbnumt"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_DOUBLE_BYTE_KANJI = "aftnndbnumk"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC = "aftnndbar"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_GANADA = "aftnnganada"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_GB_NUM = "aftnngbnum"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_GB_NUM_DIGIT = "aftnngbnumd"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_GB_NUM_LOWER = "aftnngbnuml"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_GB_NUM_KANJI = "aftnngbnumk"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ZODIAC = "aftnnzodiac"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ZODIAC_DIGIT = "aftnnzodiacd"; //$NON-NLS-1$
  public static final Object ENDNOTE_NUMBER_ZODIAC_LOWER = "aftnnzodiacl"; //$NON-NLS-1$
  /**
   * Page setup in twips. A letter page is \paperw12240\paperh15840, 8.5 by 11 inches at 1440 twips
   * per inch, and \margl1800 gives a 1.25-inch left margin; psz takes a paper size code instead of
   * dimensions.
   */
  public static final Object PAPER_WIDTH = "paperw"; //$NON-NLS-1$
  public static final Object PAPER_HEIGHT = "paperh"; //$NON-NLS-1$
  public static final Object PAPER_SIZE = "psz"; //$NON-NLS-1$
  public static final Object MARGIN_LEFT = "margl"; //$NON-NLS-1$
  public static final Object MARGIN_RIGHT = "margr"; //$NON-NLS-1$
  public static final Object MARGIN_TOP = "margt"; //$NON-NLS-1$
  public static final Object MARGIN_BOTTOM = "margb"; //$NON-NLS-1$
  /**
   * facingp and margmirror take no parameter; gutter takes twips added at the binding edge,
   * rtlgutter moves it to the right and gutterprl to the top; landscape marks orientation, but the
   * width and height words still have to carry the landscape dimensions themselves.
   */
  public static final Object FACING_PAGES = "facingp"; //$NON-NLS-1$
  public static final Object GUTTER = "gutter"; //$NON-NLS-1$
  public static final Object RTL_GUTTER = "rtlgutter"; //$NON-NLS-1$
  public static final Object GUTTER_POSITION = "gutterprl"; //$NON-NLS-1$
  public static final Object MARGIN_MIRROR = "margmirror"; //$NON-NLS-1$
  public static final Object LANDSCAPE = "landscape"; //$NON-NLS-1$
  /**
   * pgnstart sets the document's first page number. At section level, pgnstarts holds the start
   * value and only takes effect together with pgnrestart; with pgncont numbering instead carries
   * on from the previous section. pgnx and pgny take the number's position in twips.
   */
  public static final Object PAGE_NUMBER_START = "pgnstart"; //$NON-NLS-1$
  public static final Object WIDOW_CONTROL = "widowctrl"; //$NON-NLS-1$
  /**
   * twoonone prints two logical pages per sheet; bookfold and bookfoldrev lay pages out as a
   * booklet, and bookfoldsheets takes how many sheets make up each booklet.
   */
  public static final Object TWO_ON_ONE = "twoonone"; //$NON-NLS-1$
  public static final Object BOOK_FOLD = "bookfold"; //$NON-NLS-1$
  public static final Object BOOK_FOLD_REVERSE = "bookfoldrev"; //$NON-NLS-1$
  public static final Object BOOK_FOLD_SHEETS = "bookfoldsheets"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_STARTS = "pgnstarts"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_CONTINUE = "pgncont"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_RESTART = "pgnrestart"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_X = "pgnx"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_Y = "pgny"; //$NON-NLS-1$
  /**
   * Page number format words, one per section: pgndec gives 1, 2, 3, pgnucrm I, II, III, pgnlcrm
   * i, ii, iii, and pgnucltr and pgnlcltr letters; the rest select script-specific numbering
   * systems.
   */
  public static final Object PAGE_NUMBER_DECIMAL = "pgndec"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_UPPER_ROMAN = "pgnucrm"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_LOWER_ROMAN = "pgnlcrm"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_UPPER_LETTER = "pgnucltr"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_LOWER_LETTER = "pgnlcltr"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_BIDI_A = "pgnbidia"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_BIDI_B = "pgnbidib"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_CHOSUNG = "pgnchosung"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_CARDINAL = "pgncnum"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_DOUBLE_BYTE = "pgndbnum"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_DOUBLE_BYTE_DIGIT = "pgndbnumd"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_DOUBLE_BYTE_TEXT = "pgndbnumt"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_DOUBLE_BYTE_KANJI = "pgndbnumk"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_DECIMAL_DIGIT = "pgndecd"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_GANADA = "pgnganada"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_GB_NUM = "pgngbnum"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_GB_NUM_DIGIT = "pgngbnumd"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_GB_NUM_LOWER = "pgngbnuml"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_GB_NUM_KANJI = "pgngbnumk"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_ZODIAC = "pgnzodiac"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_ZODIAC_DIGIT = "pgnzodiacd"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_ZODIAC_LOWER = "pgnzodiacl"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HINDI_A = "pgnhindia"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HINDI_B = "pgnhindib"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HINDI_C = "pgnhindic"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HINDI_D = "pgnhindid"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_THAI_A = "phnthaia"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_THAI_B = "pgnthaib"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_THAI_C = "pgnthaic"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_VIETNAMESE = "pgnvieta"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_ID = "pgnid"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN = "pgnhn"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN_SH = "pgnhnsh"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN_SP = "pgnhnsp"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN_SC = "pgnhnsc"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN_SM = "pgnhnsm"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_HN_SN = "pgnhnsn"; //$NON-NLS-1$
  /**
   * Compatibility switches from here down to NO_GROW_AUTO_FIT are document-level; most take no
   * parameter and are on when present, so a writer emits one only for an option that is set and
   * leaves an absent option at the reader's default.
   */
  public static final Object NO_TABLE_BIND = "notabind"; //$NON-NLS-1$
  public static final Object WRAP_TRAILING_SPACE = "wraptrsp"; //$NON-NLS-1$
  public static final Object PRINT_COLUMN_BALANCE = "prcolbl"; //$NON-NLS-1$
  public static final Object NO_EXTRA_SPACE_RULE = "noextrasprl"; //$NON-NLS-1$
  public static final Object NO_COLUMN_BALANCE = "nocolbal"; //$NON-NLS-1$
  public static final Object CONVERT_MAIL_MERGE_ELEMENTS = "cvmme"; //$NON-NLS-1$
  public static final Object SPACE_SPLIT_SPACE = "sprstsp"; //$NON-NLS-1$
  public static final Object SPACE_SPLIT_BEFORE_FIRST = "sprsspbf"; //$NON-NLS-1$
  public static final Object OLD_TABLE_RULE = "otblrul"; //$NON-NLS-1$
  public static final Object TRANSFORM_MF = "transmf"; //$NON-NLS-1$
  public static final Object SWAP_BORDERS = "swpbdr"; //$NON-NLS-1$
  public static final Object BREAK_FRAME = "brkfrm"; //$NON-NLS-1$
  public static final Object SPACE_SPLIT_LINE_SPACE = "sprslnsp"; //$NON-NLS-1$
  public static final Object SUB_FONT_BY_SIZE = "subfontbysize"; //$NON-NLS-1$
  public static final Object TRUNCATE_FONT_HEIGHT = "truncatefontheight"; //$NON-NLS-1$
  public static final Object TRUNCATE_EXPAND = "truncex"; //$NON-NLS-1$
  public static final Object DOUBLE_BYTE_HEADER = "bdbfhdr"; //$NON-NLS-1$
  public static final Object DO_NOT_BREAK_TABLE_ns_bdb = "dntblnsbdb"; //$NON-NLS-1$
  public static final Object EXPAND_SHRINK_TRAILING = "expshrtn"; //$NON-NLS-1$
  public static final Object LAYOUT_EXACT_CELL_TP = "lytexcttp"; //$NON-NLS-1$
  public static final Object LAYOUT_PRINT_METRICS = "lytprtmet"; //$NON-NLS-1$
  public static final Object MS_SMALL_CAPS = "msmcap"; //$NON-NLS-1$
  public static final Object NO_LEADING = "nolead"; //$NON-NLS-1$
  public static final Object NO_SPACE_FOR_UNDERLINE = "nospaceforul"; //$NON-NLS-1$
  public static final Object NO_UNDERLINE_SPACE = "noultrlspc"; //$NON-NLS-1$
  public static final Object NO_XLAT_TO_YEN = "noxlattoyen"; //$NON-NLS-1$
  public static final Object OLD_LINE_WRAP = "oldlinewrap"; //$NON-NLS-1$
  public static final Object SPACE_SPLIT_BEFORE_SPACE = "sprsbsp"; //$NON-NLS-1$
  public static final Object SPACE_SPLIT_TEXT_SM = "sprstsm"; //$NON-NLS-1$
  public static final Object WORD_PERFECT_JUSTIFY = "wpjst"; //$NON-NLS-1$
  public static final Object WORD_PERFECT_SPACE = "wpsp"; //$NON-NLS-1$
  public static final Object WORD_PERFECT_TAB = "wptab"; //$NON-NLS-1$
  public static final Object SPLIT_TWO_NINE = "splytwnine"; //$NON-NLS-1$
  public static final Object FOOTNOTE_LAYOUT_TWO_NINE = "ftnlytwnine"; //$NON-NLS-1$
  public static final Object HTML_AUTO_SPACE = "htmautsp"; //$NON-NLS-1$
  public static final Object USE_LAYOUT_TABLE_ALIGN = "useltbaln"; //$NON-NLS-1$
  public static final Object ALIGN_TABLE_INDENT = "alntblind"; //$NON-NLS-1$
  public static final Object LAYOUT_CALC_TABLE_WIDTH = "lytcalctblwd"; //$NON-NLS-1$
  public static final Object LAYOUT_TABLE_RTL_GRID = "lyttblrtgr"; //$NON-NLS-1$
  public static final Object OLD_AUTO_SPACE = "oldas"; //$NON-NLS-1$
  public static final Object LINE_BREAK_RULE = "lnbrkrule"; //$NON-NLS-1$
  public static final Object BORDER_RL_SWSIX = "bdrrlswsix"; //$NON-NLS-1$
  public static final Object NO_LINE_HEIGHT_ADJUST_TABLE = "nolnhtadjtbl"; //$NON-NLS-1$
  /**
   * ApplyBrkRules mixes upper and lower case, as do several table and cell words further on; RTF
   * control words are case-sensitive, so any comparison against these values has to keep the case
   * exactly as written here.
   */
  public static final Object APPLY_BREAK_RULES = "ApplyBrkRules"; //$NON-NLS-1$
  public static final Object REMOVE_PERSONAL_INFO = "rempersonalinfo"; //$NON-NLS-1$
  public static final Object SNAP_TO_GRID_IN_CELL = "snaptogridincell"; //$NON-NLS-1$
  public static final Object WRAP_PUNCT = "wrppunct"; //$NON-NLS-1$
  public static final Object ASIAN_BREAK_RULE = "asianbrkrule"; //$NON-NLS-1$
  public static final Object NO_BREAK_WRAP_TABLE = "nobrkwrptbl"; //$NON-NLS-1$
  public static final Object VIEW_NO_BOUND = "viewnobound"; //$NON-NLS-1$
  /**
   * The donotshow words turn off display of revision marks, comments, insertions and deletions,
   * and formatting changes in a reader's view; the revisions stay in the document.
   */
  public static final Object DO_NOT_SHOW_MARKUP = "donotshowmarkup"; //$NON-NLS-1$
  public static final Object DO_NOT_SHOW_COMMENTS = "donotshowcomments"; //$NON-NLS-1$
  public static final Object DO_NOT_SHOW_INS_DEL = "donotshowinsdel"; //$NON-NLS-1$
  public static final Object DO_NOT_SHOW_PROPS = "donotshowprops"; //$NON-NLS-1$
  public static final Object ALLOW_FIELD_END_SELECT = "allowfieldendsel"; //$NON-NLS-1$
  public static final Object NO_COMPAT_OPTIONS = "nocompatoptions"; //$NON-NLS-1$
  public static final Object NEW_TABLE_STYLE_RULES = "newtblstyruls"; //$NON-NLS-1$
  public static final Object NO_GROW_AUTO_FIT = "nogrowautofit"; //$NON-NLS-1$
  /**
   * formprot limits editing to form fields and allprot protects the whole document; formshade
   * shades form fields, formdisp controls how they show, and printdata prints only the data
   * entered into forms.
   */
  public static final Object FORM_PROTECT = "formprot"; //$NON-NLS-1$
  public static final Object ALL_PROTECT = "allprot"; //$NON-NLS-1$
  public static final Object FORM_SHADE = "formshade"; //$NON-NLS-1$
  public static final Object FORM_DISPLAY = "formdisp"; //$NON-NLS-1$
  public static final Object PRINT_DATA = "printdata"; //$NON-NLS-1$
  /**
   * East Asian line-break words: jsksu and ksulang control the rules for characters that may not
   * start or end a line, and fchars and lchars are groups listing those characters, the ones that
   * may not begin a line and the ones that may not end one.
   */
  public static final Object JUSTIFY_KSU = "jsksu"; //$NON-NLS-1$
  public static final Object KSU_LANGUAGE = "ksulang"; //$NON-NLS-1$
  public static final Object FIRST_CHARS = "fchars"; //$NON-NLS-1$
  public static final Object LAST_CHARS = "lchars"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_HORIZONTAL_SPACE = "dghspace"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_VERTICAL_SPACE = "dgvspace"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_HORIZONTAL_ORIGIN = "dghorigin"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_VERTICAL_ORIGIN = "dgvorigin"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_HORIZONTAL_SHOW = "dghshow"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_VERTICAL_SHOW = "dgvshow"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_SNAP = "dgsnap"; //$NON-NLS-1$
  public static final Object DRAWING_GRID_MARGIN = "dgmargin"; //$NON-NLS-1$
  /**
   * Page border words: each side word starts a border description that is followed by a style word
   * such as BORDER_SINGLE and usually by BORDER_WIDTH and BORDER_SPACE; pgbrdropt takes a
   * bit-field number for placement and which pages get the border, and brdrart takes the index of
   * a picture border.
   */
  public static final Object PAGE_BORDER_HEADER = "pgbrdrhead"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_FOOTER = "pgbrdrfoot"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_TOP = "pgbrdrt"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_BOTTOM = "pgbrdrb"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_LEFT = "pgbrdrl"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_RIGHT = "pgbrdrr"; //$NON-NLS-1$
  public static final Object BORDER_ART = "brdrart"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_OPTIONS = "pgbrdropt"; //$NON-NLS-1$
  public static final Object PAGE_BORDER_SNAP = "pgbrdrsnap"; //$NON-NLS-1$
  /**
   * endnhere makes endnotes print at the end of this section; binfsxn and binsxn take the printer
   * bin for the section's first page and for its other pages, and ds takes the section's style
   * index.
   */
  public static final Object ENDNOTES_HERE = "endnhere"; //$NON-NLS-1$
  public static final Object BIN_FILE_SECTION = "binfsxn"; //$NON-NLS-1$
  public static final Object BIN_SECTION = "binsxn"; //$NON-NLS-1$
  public static final Object SECTION_STYLE = "ds"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER_SECTION_LEVEL = "pnseclvl"; //$NON-NLS-1$
  public static final Object SECTION_UNLOCKED = "sectunlocked"; //$NON-NLS-1$
  /**
   * Section break kinds, one per section: sbknone continues on the same page, sbkcol starts a new
   * column, sbkpage a new page, and sbkeven or sbkodd the next even or odd page.
   */
  public static final Object SECTION_BREAK_NONE = "sbknone"; //$NON-NLS-1$
  public static final Object SECTION_BREAK_COLUMN = "sbkcol"; //$NON-NLS-1$
  public static final Object SECTION_BREAK_PAGE = "sbkpage"; //$NON-NLS-1$
  public static final Object SECTION_BREAK_EVEN = "sbkeven"; //$NON-NLS-1$
  public static final Object SECTION_BREAK_ODD = "sbkodd"; //$NON-NLS-1$
  /**
   * cols takes the column count and colsx the gap in twips, so \cols2\colsx720 gives two columns
   * half an inch apart. For unequal columns, colno takes the 1-based column number and is followed
   * by that column's colsr gap and colw width, repeated per column; linebetcol draws a rule
   * between columns.
   */
  public static final Object COLUMNS = "cols"; //$NON-NLS-1$
  public static final Object COLUMNS_EXTRA = "colsx"; //$NON-NLS-1$
  public static final Object COLUMN_NUMBER = "colno"; //$NON-NLS-1$
  public static final Object COLUMN_SPACE = "colsr"; //$NON-NLS-1$
  public static final Object COLUMN_WIDTH = "colw"; //$NON-NLS-1$
  public static final Object LINE_BETWEEN_COLUMNS = "linebetcol"; //$NON-NLS-1$
  /**
   * Section-level note words are the document words with an s in front, and they override the
   * document setting for one section only; the numbering formats follow the same suffix pattern as
   * the document-level ones.
   */
  public static final Object SECTION_FOOTNOTE_TOP_JUSTIFY = "sftntj"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_BOTTOM_JUSTIFY = "sftnbj"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_START = "sftnstart"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_START = "saftnstart"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_RESTART_PAGE = "sftnrstpg"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_RESTART = "sftnrestart"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_RESTART_CONTINUOUS = "sftnrstcont"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_RESTART = "saftnrestart"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_RESTART_CONTINUOUS = "saftnrstcont"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ARABIC = "sftnnar"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ALPHA_LOWER = "sftnnalc"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ALPHA_UPPER = "sftnnauc"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ROMAN_LOWER = "sftnnrlc"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ROMAN_UPPER = "sftnnruc"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_CHICAGO = "sftnnchi"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_CHOSUNG = "sftnnchosung"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_CARDINAL = "sftnncnum"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE = "sftnndbnum"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT = "sftnndbnumd"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_TEXT = "sftnndbnumt"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_KANJI = "sftnndbnumk"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC = "sftnndbar"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_GANADA = "sftnnganada"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_GB_NUM = "sftnngbnum"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_GB_NUM_DIGIT = "sftnngbnumd"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_GB_NUM_LOWER = "sftnngbnuml"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_GB_NUM_KANJI = "sftnngbnumk"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ZODIAC = "sftnnzodiac"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ZODIAC_DIGIT = "sftnnzodiacd"; //$NON-NLS-1$
  public static final Object SECTION_FOOTNOTE_NUMBER_ZODIAC_LOWER = "sftnnzodiacl"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ARABIC = "saftnnar"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ALPHA_LOWER = "saftnnalc"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ALPHA_UPPER = "saftnnauc"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ROMAN_LOWER = "saftnnrlc"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ROMAN_UPPER = "saftnnruc"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_CHICAGO = "saftnnchi"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_CHOSUNG = "saftnnchosung"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_CARDINAL = "saftnncnum"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE = "saftnndbnum"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT = "saftnndbnumd"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_TEXT = "saftnndbnumt"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_KANJI = "saftnndbnumk"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC = "saftnndbar"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_GANADA = "saftnnganada"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_GB_NUM = "saftnngbnum"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_GB_NUM_DIGIT = "saftnngbnumd"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_GB_NUM_LOWER = "saftnngbnuml"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_GB_NUM_KANJI = "saftnngbnumk"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ZODIAC = "saftnnzodiac"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ZODIAC_DIGIT = "saftnnzodiacd"; //$NON-NLS-1$
  public static final Object SECTION_ENDNOTE_NUMBER_ZODIAC_LOWER = "saftnnzodiacl"; //$NON-NLS-1$
  /**
   * Line numbering for a section: linemod takes the interval, so \linemod5 numbers every fifth
   * line; linex takes the distance from the text in twips and linestarts the first number;
   * linerestart, lineppage and linecont choose restarting per section, per page, or continuing.
   */
  public static final Object LINE_MODULUS = "linemod"; //$NON-NLS-1$
  public static final Object LINE_EXTRA = "linex"; //$NON-NLS-1$
  public static final Object LINE_STARTS = "linestarts"; //$NON-NLS-1$
  public static final Object LINE_RESTART = "linerestart"; //$NON-NLS-1$
  public static final Object LINE_PER_PAGE = "lineppage"; //$NON-NLS-1$
  public static final Object LINE_CONTINUE = "linecont"; //$NON-NLS-1$
  /**
   * Section-level copies of page size and margins, in twips, which override PAPER_WIDTH,
   * MARGIN_LEFT and the rest for one section; lndscpsxn marks that section alone as landscape.
   */
  public static final Object PAGE_WIDTH_SECTION = "pgwsxn"; //$NON-NLS-1$
  public static final Object PAGE_HEIGHT_SECTION = "pghsxn"; //$NON-NLS-1$
  public static final Object MARGIN_LEFT_SECTION = "marglsxn"; //$NON-NLS-1$
  public static final Object MARGIN_RIGHT_SECTION = "margrsxn"; //$NON-NLS-1$
  public static final Object MARGIN_TOP_SECTION = "margtsxn"; //$NON-NLS-1$
  public static final Object MARGIN_BOTTOM_SECTION = "margbsxn"; //$NON-NLS-1$
  public static final Object GUTTER_SECTION = "guttersxn"; //$NON-NLS-1$
  public static final Object MARGIN_MIRROR_SECTION = "margmirsxn"; //$NON-NLS-1$
  public static final Object LANDSCAPE_SECTION = "lndscpsxn"; //$NON-NLS-1$
  /**
   * titlepg gives the section's first page its own header and footer; headery and footery take the
   * distance in twips from the page edge to the header or footer, so \headery720 places the header
   * half an inch from the top.
   */
  public static final Object TITLE_PAGE = "titlepg"; //$NON-NLS-1$
  public static final Object HEADER_Y = "headery"; //$NON-NLS-1$
  public static final Object FOOTER_Y = "footery"; //$NON-NLS-1$
  /**
   * Vertical alignment of text on the section's pages; a section uses one of these, and vertal is
   * the word form without a letter suffix.
   */
  public static final Object VERTICAL_ALIGN_TOP = "vertalt"; //$NON-NLS-1$
  public static final Object VERTICAL_ALIGN_BOTTOM = "vertalb"; //$NON-NLS-1$
  public static final Object VERTICAL_ALIGN_CENTER = "vertalc"; //$NON-NLS-1$
  public static final Object VERTICAL_ALIGN_JUSTIFY = "vertalj"; //$NON-NLS-1$
  public static final Object VERTICAL_ALIGN = "vertal"; //$NON-NLS-1$
  /**
   * rtlsect and ltrsect set the column order of the section, horzsect and vertsect its writing
   * direction, and stextflow takes a text-flow code number.
   */
  public static final Object RTL_SECTION = "rtlsect"; //$NON-NLS-1$
  public static final Object LTR_SECTION = "ltrsect"; //$NON-NLS-1$
  public static final Object HORIZONTAL_SECTION = "horzsect"; //$NON-NLS-1$
  public static final Object VERTICAL_SECTION = "vertsect"; //$NON-NLS-1$
  public static final Object SECTION_TEXT_FLOW = "stextflow"; //$NON-NLS-1$
  /**
   * Section grid words: sectlinegrid takes the grid pitch in twips, and the sectdefaultcl and
   * sectspecify words choose how characters and lines snap to that grid; sectspecifygenN contains
   * an upper-case N and has to be matched with that case.
   */
  public static final Object SECTION_EXPAND = "sectexpand"; //$NON-NLS-1$
  public static final Object SECTION_LINE_GRID = "sectlinegrid"; //$NON-NLS-1$
  public static final Object SECTION_DEFAULT_COLUMN = "sectdefaultcl"; //$NON-NLS-1$
  public static final Object SECTION_SPECIFY_COLUMN = "sectspecifycl"; //$NON-NLS-1$
  public static final Object SECTION_SPECIFY_LINE = "sectspecifyl"; //$NON-NLS-1$
  public static final Object SECTION_SPECIFY_GEN_N = "sectspecifygenN"; //$NON-NLS-1$
  /**
   * animtext takes an animation kind number; the accent words choose emphasis marks on East Asian
   * text, accnone removing them.
   */
  public static final Object ANIMATED_TEXT = "animtext"; //$NON-NLS-1$
  public static final Object ACCENT_NONE = "accnone"; //$NON-NLS-1$
  public static final Object ACCENT_DOT = "accdot"; //$NON-NLS-1$
  public static final Object ACCENT_COMMA = "acccomma"; //$NON-NLS-1$
  /**
   * Toggle words: \b turns bold on and \b0 turns it off; caps, scaps, i, strike, striked, outl,
   * shad, embo, impr and v work the same way, so a writer states an off state by appending 0 to
   * the same word rather than by using another constant.
   */
  public static final Object BOLD = "b"; //$NON-NLS-1$
  public static final Object ALL_CAPS = "caps"; //$NON-NLS-1$
  /**
   * cb and cf take a colour table index for background and text colour, so \cf1 selects the second
   * colour table entry and \cf0 the first.
   */
  public static final Object CHARACTER_BACKGROUND = "cb"; //$NON-NLS-1$
  public static final Object CHARACTER_CHS = "cchs"; //$NON-NLS-1$
  public static final Object CHARACTER_FOREGROUND = "cf"; //$NON-NLS-1$
  /**
   * charscalex takes a width percentage: \charscalex100 is normal width and \charscalex200 draws
   * characters twice as wide.
   */
  public static final Object CHARACTER_SCALE_X = "charscalex"; //$NON-NLS-1$
  /**
   * cs takes a character style index in the same numbering as STYLE_INDEX; cgrid takes a grid
   * setting for the run.
   */
  public static final Object CHARACTER_STYLE = "cs"; //$NON-NLS-1$
  public static final Object CHARACTER_GRID = "cgrid"; //$NON-NLS-1$
  public static final Object GLOW = "g"; //$NON-NLS-1$
  public static final Object GRID_CELL_WIDTH = "gcw"; //$NON-NLS-1$
  public static final Object GRID_TABLE = "gridtbl"; //$NON-NLS-1$
  /**
   * deleted marks revision-deleted text, which readers keep in the document but show as removed.
   */
  public static final Object DELETED = "deleted"; //$NON-NLS-1$
  public static final Object CHARACTER_DOWN = "dn"; //$NON-NLS-1$
  public static final Object EMBOSS = "embo"; //$NON-NLS-1$
  /**
   * expnd takes quarter points and expndtw twips for the same spacing, so expanding by 1 point is
   * \expnd4 or \expndtw20, and a negative value condenses.
   */
  public static final Object EXPAND = "expnd"; //$NON-NLS-1$
  public static final Object EXPAND_TWIPS = "expndtw"; //$NON-NLS-1$
  /**
   * fittext takes a width in twips into which the run's characters are squeezed or spread.
   */
  public static final Object FIT_TEXT = "fittext"; //$NON-NLS-1$
  /**
   * f takes a font table index and fs the size in half-points: \f0\fs24 selects font 0 at 12
   * points, and an odd value such as \fs21 gives 10.5 points.
   */
  public static final Object FONT_NUMBER = "f"; //$NON-NLS-1$
  public static final Object FONT_SIZE = "fs"; //$NON-NLS-1$
  public static final Object ITALIC = "i"; //$NON-NLS-1$
  public static final Object IMPRINT = "impr"; //$NON-NLS-1$
  /**
   * kerning takes a half-point threshold, so \kerning28 kerns text of 14 points and larger.
   */
  public static final Object KERNING = "kerning"; //$NON-NLS-1$
  /**
   * lang and langfe take language identifier numbers for the run's Latin and East Asian text; the
   * np forms mark the run as exempt from proofing in that language.
   */
  public static final Object LANGUAGE_FAR_EAST = "langfe"; //$NON-NLS-1$
  public static final Object LANGUAGE_FAR_EAST_NO_PROOF = "langfenp"; //$NON-NLS-1$
  public static final Object LANGUAGE = "lang"; //$NON-NLS-1$
  public static final Object LANGUAGE_NO_PROOF = "langnp"; //$NON-NLS-1$
  /**
   * ltrch and rtlch set the run's direction; noproof excludes the run from spelling and grammar
   * checks, and nosupersub cancels SUPERSCRIPT or SUBSCRIPT.
   */
  public static final Object LTR_CHARACTER = "ltrch"; //$NON-NLS-1$
  public static final Object RTL_CHARACTER = "rtlch"; //$NON-NLS-1$
  public static final Object NO_PROOF = "noproof"; //$NON-NLS-1$
  public static final Object NO_SUPER_SUB = "nosupersub"; //$NON-NLS-1$
  public static final Object NO_SECTION_EXPAND = "nosectexpand"; //$NON-NLS-1$
  public static final Object OUTLINE = "outl"; //$NON-NLS-1$
  public static final Object SMALL_CAPS = "scaps"; //$NON-NLS-1$
  public static final Object SHADOW = "shad"; //$NON-NLS-1$
  public static final Object STRIKE = "strike"; //$NON-NLS-1$
  public static final Object STRIKE_DOUBLE = "striked"; //$NON-NLS-1$
  public static final Object SUBSCRIPT = "sub"; //$NON-NLS-1$
  public static final Object SUPERSCRIPT = "super"; //$NON-NLS-1$
  public static final Object UNDERLINE = "ul"; //$NON-NLS-1$
  public static final Object UNDERLINE_COLOR = "ulc"; //$NON-NLS-1$
  public static final Object UNDERLINE_DOTTED = "uld"; //$NON-NLS-1$
  public static final Object UNDERLINE_DASH = "uldash"; //$NON-NLS-1$
  public static final Object UNDERLINE_DASH_DOT = "uldashd"; //$NON-NLS-1$
  public static final Object UNDERLINE_DASH_DOT_DOT = "uldashdd"; //$NON-NLS-1$
  public static final Object UNDERLINE_DOUBLE = "uldb"; //$NON-NLS-1$
  public static final Object UNDERLINE_HEAVY_WAVE = "ulhwave"; //$NON-NLS-1$
  public static final Object UNDERLINE_LONG_DASH = "ulldash"; //$NON-NLS-1$
  public static final Object UNDERLINE_NONE = "ulnone"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK = "ulth"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK_DOTTED = "ulthd"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK_DASH = "ulthdash"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK_DASH_DOT = "ulthdashd"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK_DASH_DOT_DOT = "ulthdashdd"; //$NON-NLS-1$
  public static final Object UNDERLINE_THICK_LONG_DASH = "ulthldash"; //$NON-NLS-1$
  public static final Object UNDERLINE_DOUBLE_WAVE = "ululdbwave"; //$NON-NLS-1$
  public static final Object UNDERLINE_WORD = "ulw"; //$NON-NLS-1$
  public static final Object UNDERLINE_WAVE = "ulwave"; //$NON-NLS-1$
  public static final Object CHARACTER_UP = "up"; //$NON-NLS-1$
  /**
   * v hides the run in every view and printing, while webhidden hides it only in web view.
   */
  public static final Object HIDDEN = "v"; //$NON-NLS-1$
  public static final Object WEB_HIDDEN = "webhidden"; //$NON-NLS-1$
  /**
   * highlight takes a colour table index for the marker colour behind the text, and \highlight0
   * removes it.
   */
  public static final Object HIGHLIGHT = "highlight"; //$NON-NLS-1$
  /**
   * chbrdr starts a border around a run and is followed by style words such as BORDER_SINGLE.
   * chshdng takes hundredths of a percent, so \chshdng2500 is 25% shading; chcfpat and chcbpat
   * take colour indices for the pattern's two colours, and one chbg word picks the pattern.
   */
  public static final Object CHAR_BORDER = "chbrdr"; //$NON-NLS-1$
  public static final Object CHAR_SHADING = "chshdng"; //$NON-NLS-1$
  public static final Object CHAR_FOREGROUND_PATTERN = "chcfpat"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_PATTERN = "chcbpat"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_HORIZ = "chbghoriz"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_VERT = "chbgvert"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_F_DIAG = "chbgfdiag"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_B_DIAG = "chbgbdiag"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_CROSS = "chbgcross"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_D_CROSS = "chbgdcross"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_HORIZ = "chbgdkhoriz"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_VERT = "chbgdkvert"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_F_DIAG = "chbgdkfdiag"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_B_DIAG = "chbgdkbdiag"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_CROSS = "chbgdkcross"; //$NON-NLS-1$
  public static final Object CHAR_BACKGROUND_DARK_D_CROSS = "chbgdkdcross"; //$NON-NLS-1$
  /**
   * chftn places the automatic note number, footnote is the group holding the note's text, and
   * ftnalt inside that group turns the note into an endnote; the separator words place the
   * separator and continuation lines.
   */
  public static final Object CHAR_FOOTNOTE = "chftn"; //$NON-NLS-1$
  public static final Object FOOTNOTE = "footnote"; //$NON-NLS-1$
  public static final Object FOOTNOTE_ALTERNATE = "ftnalt"; //$NON-NLS-1$
  public static final Object CHAR_FOOTNOTE_SEPARATOR = "chftnsep"; //$NON-NLS-1$
  public static final Object CHAR_FOOTNOTE_SEPARATOR_CONTINUATION = "chftnsepc"; //$NON-NLS-1$
  public static final Object CHAR_ENDNOTE_SEPARATOR = "achftnsep"; //$NON-NLS-1$
  public static final Object CHAR_ENDNOTE_SEPARATOR_CONTINUATION = "achftnsepc"; //$NON-NLS-1$
  /**
   * par ends a paragraph, page and column force breaks, and line breaks a line without ending the
   * paragraph. The last two values are control symbols: a backslash and one non-letter, which ends
   * the symbol without a delimiting space, so \_ and \- can be followed directly by text.
   */
  public static final Object PARAGRAPH = "par"; //$NON-NLS-1$
  public static final Object PAGE_BREAK = "page"; //$NON-NLS-1$
  public static final Object COLUMN_BREAK = "column"; //$NON-NLS-1$
  public static final Object LINE_BREAK = "line"; //$NON-NLS-1$
  public static final Object NON_BREAKING_HYPHEN = "_"; //$NON-NLS-1$
  public static final Object OPTIONAL_HYPHEN = "-"; //$NON-NLS-1$
  /**
   * intbl marks a paragraph as inside a table, and itap takes the nesting depth: \itap1 for a
   * top-level table cell, \itap2 for a table nested inside a cell. keep holds a paragraph's lines
   * together and keepn keeps it on the page with the next one.
   */
  public static final Object AUTO_SPACE_VERTICAL = "apv"; //$NON-NLS-1$
  public static final Object HYPHENATE_PARA = "hyphpar"; //$NON-NLS-1$
  public static final Object IN_TABLE = "intbl"; //$NON-NLS-1$
  public static final Object TABLE_NESTING_LEVEL = "itap"; //$NON-NLS-1$
  public static final Object KEEP_TOGETHER = "keep"; //$NON-NLS-1$
  public static final Object KEEP_WITH_NEXT = "keepn"; //$NON-NLS-1$
  /**
   * level and outlinelevel take level numbers, with \outlinelevel0 as the top heading level.
   */
  public static final Object LEVEL = "level"; //$NON-NLS-1$
  public static final Object NO_LINE_NUMBERS = "noline"; //$NON-NLS-1$
  /**
   * nowidctlpar and widctlpar switch widow and orphan control per paragraph, overriding
   * WIDOW_CONTROL; pagebb starts the paragraph on a new page.
   */
  public static final Object NO_WIDOW_CONTROL = "nowidctlpar"; //$NON-NLS-1$
  public static final Object WIDOW_CONTROL_PARA = "widctlpar"; //$NON-NLS-1$
  public static final Object OUTLINE_LEVEL = "outlinelevel"; //$NON-NLS-1$
  public static final Object PAGE_BREAK_BEFORE = "pagebb"; //$NON-NLS-1$
  public static final Object PARA_SIDE_BY_SIDE = "sbys"; //$NON-NLS-1$
  /**
   * s takes the paragraph's stylesheet index. RTF readers take every letter before the numeric
   * parameter as the word, so \s1 cannot be confused with \sb or \sa, which share its first
   * letter.
   */
  public static final Object STYLE_INDEX = "s"; //$NON-NLS-1$
  /**
   * Paragraph alignment, one per paragraph: ql left, qr right, qc centred, qj justified, qd
   * distributed, with qk and qt for kashida and Thai distribution.
   */
  public static final Object ALIGN_CENTER = "qc"; //$NON-NLS-1$
  public static final Object ALIGN_JUSTIFY = "qj"; //$NON-NLS-1$
  public static final Object ALIGN_LEFT = "ql"; //$NON-NLS-1$
  public static final Object ALIGN_RIGHT = "qr"; //$NON-NLS-1$
  public static final Object ALIGN_DISTRIBUTE = "qd"; //$NON-NLS-1$
  public static final Object ALIGN_KASHIDA = "qk"; //$NON-NLS-1$
  public static final Object ALIGN_THAI = "qt"; //$NON-NLS-1$
  /**
   * Vertical alignment of characters within a line, one per paragraph, mostly relevant when fonts
   * of different heights share a line.
   */
  public static final Object FONT_ALIGN_AUTO = "faauto"; //$NON-NLS-1$
  public static final Object FONT_ALIGN_HANGING = "fahang"; //$NON-NLS-1$
  public static final Object FONT_ALIGN_CENTER = "facenter"; //$NON-NLS-1$
  public static final Object FONT_ALIGN_ROMAN = "faroman"; //$NON-NLS-1$
  public static final Object FONT_ALIGN_VARIABLE = "favar"; //$NON-NLS-1$
  public static final Object FONT_ALIGN_FIXED = "fafixed"; //$NON-NLS-1$
  /**
   * Indents are in twips, and fi is relative to li and may be negative: \li720\fi-360 starts the
   * first line at 360 twips and the rest at 720, a hanging indent. lin and rin are the leading and
   * trailing indents that swap sides in right-to-left paragraphs. cufi, culi and curi take
   * hundredths of a character, so \cufi200 indents by two characters.
   */
  public static final Object FIRST_LINE_INDENT = "fi"; //$NON-NLS-1$
  public static final Object FIRST_LINE_INDENT_CHARS = "cufi"; //$NON-NLS-1$
  public static final Object LEFT_INDENT = "li"; //$NON-NLS-1$
  public static final Object LEFT_INDENT_ALT = "lin"; //$NON-NLS-1$
  public static final Object LEFT_INDENT_CHARS = "culi"; //$NON-NLS-1$
  public static final Object RIGHT_INDENT = "ri"; //$NON-NLS-1$
  public static final Object RIGHT_INDENT_ALT = "rin"; //$NON-NLS-1$
  public static final Object RIGHT_INDENT_CHARS = "curi"; //$NON-NLS-1$
  /**
   * adjustright makes the right indent follow the document grid.
   */
  public static final Object ADJUST_RIGHT = "adjustright"; //$NON-NLS-1$
  /**
   * sb and sa take twips, so \sb240 adds 12 points before a paragraph; sbauto and saauto take 1 to
   * let the reader choose the spacing instead, and lisb and lisa take hundredths of a line.
   */
  public static final Object SPACE_BEFORE = "sb"; //$NON-NLS-1$
  public static final Object SPACE_AFTER = "sa"; //$NON-NLS-1$
  public static final Object SPACE_BEFORE_AUTO = "sbauto"; //$NON-NLS-1$
  public static final Object SPACE_AFTER_AUTO = "saauto"; //$NON-NLS-1$
  public static final Object SPACE_BEFORE_LINES = "lisb"; //$NON-NLS-1$
  public static final Object SPACE_AFTER_LINES = "lisa"; //$NON-NLS-1$
  /**
   * With \slmult1, sl is a multiple of single spacing, which is 240: \sl360\slmult1 gives 1.5
   * lines. Otherwise a positive sl is a minimum line height in twips and a negative one is exact,
   * so \sl-240 is exactly 12 points.
   */
  public static final Object LINE_SPACING = "sl"; //$NON-NLS-1$
  public static final Object LINE_SPACING_MULTIPLE = "slmult"; //$NON-NLS-1$
  /**
   * nosnaplinegrid keeps a paragraph off the document grid; subdocument takes a subdocument index;
   * rtlpar and ltrpar set paragraph direction; nocwrap, nowwrap and nooverflow govern East Asian
   * line breaking; aspalpha and aspnum add automatic space between Asian text and Latin letters or
   * numbers.
   */
  public static final Object NO_SNAP_LINE_GRID = "nosnaplinegrid"; //$NON-NLS-1$
  public static final Object SUBDOCUMENT = "subdocument"; //$NON-NLS-1$
  public static final Object RTL_PARAGRAPH = "rtlpar"; //$NON-NLS-1$
  public static final Object LTR_PARAGRAPH = "ltrpar"; //$NON-NLS-1$
  public static final Object NO_CHAR_WRAP = "nocwrap"; //$NON-NLS-1$
  public static final Object NO_WORD_WRAP = "nowwrap"; //$NON-NLS-1$
  public static final Object NO_OVERFLOW = "nooverflow"; //$NON-NLS-1$
  public static final Object AUTO_SPACE_ALPHA = "aspalpha"; //$NON-NLS-1$
  public static final Object AUTO_SPACE_NUMBER = "aspnum"; //$NON-NLS-1$
  public static final Object COLLAPSED = "collapsed"; //$NON-NLS-1$
  /**
   * Tab definition words. A stop's kind and leader words come before its position, and the
   * position word ends the stop: \tqr\tldot\tx9000 is a right-aligned stop at 9000 twips with a
   * dotted leader. tb ends a bar stop instead of tx, and a stop given only by tx is left-aligned.
   */
  public static final Object TABS = "tabs"; //$NON-NLS-1$
  public static final Object TAB_POSITION = "tx"; //$NON-NLS-1$
  public static final Object TAB_RIGHT = "tqr"; //$NON-NLS-1$
  public static final Object TAB_CENTER = "tqc"; //$NON-NLS-1$
  public static final Object TAB_DECIMAL = "tqdec"; //$NON-NLS-1$
  public static final Object TAB_BAR = "tb"; //$NON-NLS-1$
  public static final Object TAB_LEADER_DOT = "tldot"; //$NON-NLS-1$
  public static final Object TAB_LEADER_MIDDLE_DOT = "tlmdot"; //$NON-NLS-1$
  public static final Object TAB_LEADER_HYPHEN = "tlhyph"; //$NON-NLS-1$
  public static final Object TAB_LEADER_UNDERLINE = "tlul"; //$NON-NLS-1$
  public static final Object TAB_LEADER_THICK = "tlth"; //$NON-NLS-1$
  public static final Object TAB_LEADER_EQUAL = "tleq"; //$NON-NLS-1$
  /**
   * Paragraph border sides; each side word is followed by a style word, a width and optionally
   * colour and spacing: \brdrb\brdrs\brdrw10\brsp20 gives a half-point bottom rule 1 point below
   * the text. box puts the same border on all sides, and brdrbtw draws between consecutive
   * paragraphs with identical borders.
   */
  public static final Object BORDER_TOP = "brdrt"; //$NON-NLS-1$
  public static final Object BORDER_BOTTOM = "brdrb"; //$NON-NLS-1$
  public static final Object BORDER_LEFT = "brdrl"; //$NON-NLS-1$
  public static final Object BORDER_RIGHT = "brdrr"; //$NON-NLS-1$
  public static final Object BORDER_BETWEEN = "brdrbtw"; //$NON-NLS-1$
  public static final Object BORDER_BAR = "brdrbar"; //$NON-NLS-1$
  public static final Object BORDER_BOX = "box"; //$NON-NLS-1$
  /**
   * ilvl takes the zero-based list level, \ilvl0 being the top; listtext is a group with the
   * literal number text, kept for readers that do not read the list table.
   */
  public static final Object LIST_LEVEL = "ilvl"; //$NON-NLS-1$
  public static final Object LIST_TEXT = "listtext"; //$NON-NLS-1$
  /**
   * Paragraph shading: shading takes hundredths of a percent, so \shading5000 is 50%; cfpat and
   * cbpat take colour indices for the pattern's foreground and background, and one bg word picks
   * the pattern.
   */
  public static final Object SHADING = "shading"; //$NON-NLS-1$
  public static final Object BACKGROUND_HORIZ = "bghoriz"; //$NON-NLS-1$
  public static final Object BACKGROUND_VERT = "bgvert"; //$NON-NLS-1$
  public static final Object BACKGROUND_F_DIAG = "bgfdiag"; //$NON-NLS-1$
  public static final Object BACKGROUND_B_DIAG = "bgbdiag"; //$NON-NLS-1$
  public static final Object BACKGROUND_CROSS = "bgcross"; //$NON-NLS-1$
  public static final Object BACKGROUND_D_CROSS = "bgdcross"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_HORIZ = "bgdkhoriz"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_VERT = "bgdkvert"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_F_DIAG = "bgdkfdiag"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_B_DIAG = "bgdkbdiag"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_CROSS = "bgdkcross"; //$NON-NLS-1$
  public static final Object BACKGROUND_DARK_D_CROSS = "bgdkdcross"; //$NON-NLS-1$
  public static final Object FOREGROUND_PATTERN = "cfpat"; //$NON-NLS-1$
  public static final Object BACKGROUND_PATTERN = "cbpat"; //$NON-NLS-1$
  /**
   * Frame size and placement. absw takes twips; absh takes a minimum height when positive, an
   * exact one when negative, and 0 for automatic. phmrg, phpg and phcol choose the horizontal
   * reference and pvmrg, pvpg and pvpara the vertical one.
   */
  public static final Object ABSOLUTE_WIDTH = "absw"; //$NON-NLS-1$
  public static final Object ABSOLUTE_HEIGHT = "absh"; //$NON-NLS-1$
  public static final Object FRAME_HORZ_MARGIN = "phmrg"; //$NON-NLS-1$
  public static final Object FRAME_HORZ_PAGE = "phpg"; //$NON-NLS-1$
  public static final Object FRAME_HORZ_COLUMN = "phcol"; //$NON-NLS-1$
  /**
   * posx and posy take twips from that reference, while posnegx and posnegy accept negative
   * offsets; the lettered forms place the frame by rule, centred, inside, outside, left or right,
   * instead of by distance.
   */
  public static final Object POSITION_X = "posx"; //$NON-NLS-1$
  public static final Object POSITION_NEG_X = "posnegx"; //$NON-NLS-1$
  public static final Object POSITION_X_CENTER = "posxc"; //$NON-NLS-1$
  public static final Object POSITION_X_INSIDE = "posxi"; //$NON-NLS-1$
  public static final Object POSITION_X_OUTSIDE = "posxo"; //$NON-NLS-1$
  public static final Object POSITION_X_RIGHT = "posxr"; //$NON-NLS-1$
  public static final Object POSITION_X_LEFT = "posxl"; //$NON-NLS-1$
  public static final Object FRAME_VERT_MARGIN = "pvmrg"; //$NON-NLS-1$
  public static final Object FRAME_VERT_PAGE = "pvpg"; //$NON-NLS-1$
  public static final Object FRAME_VERT_PARA = "pvpara"; //$NON-NLS-1$
  public static final Object POSITION_Y = "posy"; //$NON-NLS-1$
  public static final Object POSITION_NEG_Y = "posnegy"; //$NON-NLS-1$
  public static final Object POSITION_Y_INLINE = "posyil"; //$NON-NLS-1$
  public static final Object POSITION_Y_TOP = "posyt"; //$NON-NLS-1$
  public static final Object POSITION_Y_CENTER = "posyc"; //$NON-NLS-1$
  public static final Object POSITION_Y_BOTTOM = "posyb"; //$NON-NLS-1$
  public static final Object POSITION_Y_INSIDE = "posyin"; //$NON-NLS-1$
  public static final Object POSITION_Y_OUTSIDE = "posyout"; //$NON-NLS-1$
  /**
   * abslock fixes the frame's anchor; nowrap stops text flowing beside the frame; dxfrtext takes
   * the gap to surrounding text in twips on all sides, and dfrmtxtx and dfrmtxty give the
   * horizontal and vertical gaps separately.
   */
  public static final Object ABSOLUTE_LOCK = "abslock"; //$NON-NLS-1$
  public static final Object FRAME_NO_WRAP = "nowrap"; //$NON-NLS-1$
  public static final Object DISTANCE_FRAME_TEXT = "dxfrtext"; //$NON-NLS-1$
  public static final Object DISTANCE_FRAME_TEXT_X = "dfrmtxtx"; //$NON-NLS-1$
  public static final Object DISTANCE_FRAME_TEXT_Y = "dfrmtxty"; //$NON-NLS-1$
  /**
   * dropcapli takes how many lines a drop cap spans, and dropcapt takes 1 for a drop cap in the
   * text or 2 for one in the margin.
   */
  public static final Object OVERLAY = "overlay"; //$NON-NLS-1$
  public static final Object DROP_CAP_LINES = "dropcapli"; //$NON-NLS-1$
  public static final Object DROP_CAP_TEXT = "dropcapt"; //$NON-NLS-1$
  /**
   * absnoovrlp stops frames from overlapping one another; a frame uses one of the text-flow words
   * that follow to set its direction.
   */
  public static final Object ABSOLUTE_NO_OVERLAP = "absnoovrlp"; //$NON-NLS-1$
  public static final Object FRAME_TEXT_LR_TB = "frmtxlrtb"; //$NON-NLS-1$
  public static final Object FRAME_TEXT_TB_RL = "frmtxtbrl"; //$NON-NLS-1$
  public static final Object FRAME_TEXT_BT_LR = "frmtxbtlr"; //$NON-NLS-1$
  public static final Object FRAME_TEXT_LR_TB_V = "frmtxlrtbv"; //$NON-NLS-1$
  public static final Object FRAME_TEXT_TB_RL_V = "frmtxtbrlv"; //$NON-NLS-1$
  /**
   * Table row words. trowd resets row properties and starts a row definition, so each row carries
   * its own full definition. Cells are defined by their right edge, measured from the left of the
   * row: three 2000-twip cells are \cellx2000\cellx4000\cellx6000. cell ends a cell's content and
   * row ends the row; the nest words do the same inside a nested table.
   */
  public static final Object TABLE_ROW_DEFAULTS = "trowd"; //$NON-NLS-1$
  public static final Object TABLE_ROW_INDEX = "irow"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BAND = "irowband"; //$NON-NLS-1$
  public static final Object TABLE_ROW = "row"; //$NON-NLS-1$
  public static final Object TABLE_LAST_ROW = "lastrow"; //$NON-NLS-1$
  public static final Object TABLE_CELL_DEFAULTS = "tcelld"; //$NON-NLS-1$
  public static final Object NESTED_CELL = "nestcell"; //$NON-NLS-1$
  public static final Object NESTED_ROW = "nestrow"; //$NON-NLS-1$
  public static final Object NESTED_TABLE_PROPS = "nesttableprops"; //$NON-NLS-1$
  public static final Object NO_NESTED_TABLES = "nonesttables"; //$NON-NLS-1$
  /**
   * trgaph takes half the space between cell contents in twips, so \trgaph108 leaves 216 twips
   * between the text of neighbouring cells.
   */
  public static final Object TABLE_ROW_GAP_HALF = "trgaph"; //$NON-NLS-1$
  public static final Object CELL_X = "cellx"; //$NON-NLS-1$
  public static final Object CELL = "cell"; //$NON-NLS-1$
  /**
   * Merge markers precede the cell's cellx: the first cell of a horizontal merge carries clmgf and
   * each following cell clmrg, and in a vertical merge the top cell carries clvmgf and the cells
   * below it clvmrg.
   */
  public static final Object CELL_MERGE_FIRST = "clmgf"; //$NON-NLS-1$
  public static final Object CELL_MERGE_REST = "clmrg"; //$NON-NLS-1$
  public static final Object CELL_VERT_MERGE_FIRST = "clvmgf"; //$NON-NLS-1$
  public static final Object CELL_VERT_MERGE_REST = "clvmrg"; //$NON-NLS-1$
  /**
   * trauth takes the revision author's index and trdate the revision time as a number, for a row
   * inserted or deleted with revision tracking on.
   */
  public static final Object TABLE_ROW_AUTHOR = "trauth"; //$NON-NLS-1$
  public static final Object TABLE_ROW_DATE = "trdate"; //$NON-NLS-1$
  /**
   * Table look flags choosing which parts of the applied table style take effect: borders,
   * shading, font, colour, best fit, and the special first and last rows and columns.
   */
  public static final Object TABLE_LOOK_BORDER = "tbllkborder"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_SHADING = "tbllkshading"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_FONT = "tbllkfont"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_COLOR = "tbllkcolor"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_BEST_FIT = "tbllkbestfit"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_HEADER_ROWS = "tbllkhdrrows"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_LAST_ROW = "tbllklastrow"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_HEADER_COLS = "tbllkhdrcols"; //$NON-NLS-1$
  public static final Object TABLE_LOOK_LAST_COL = "tbllklastcol"; //$NON-NLS-1$
  /**
   * taprtl lays the table out right to left; trautofit takes 1 to let the reader size columns to
   * content; trhdr repeats the row at the top of each page; trkeep stops a row splitting across
   * pages; trleft takes the left edge position in twips.
   */
  public static final Object TABLE_RTL = "taprtl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_AUTO_FIT = "trautofit"; //$NON-NLS-1$
  public static final Object TABLE_ROW_HEADER = "trhdr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_KEEP = "trkeep"; //$NON-NLS-1$
  public static final Object TABLE_ROW_KEEP_FOLLOW = "trkeepfollow"; //$NON-NLS-1$
  public static final Object TABLE_ROW_LEFT = "trleft"; //$NON-NLS-1$
  /**
   * Row alignment, one per row; trrh takes a minimum row height when positive, an exact one when
   * negative and an automatic one at 0.
   */
  public static final Object TABLE_ROW_ALIGN_CENTER = "trqc"; //$NON-NLS-1$
  public static final Object TABLE_ROW_ALIGN_LEFT = "trql"; //$NON-NLS-1$
  public static final Object TABLE_ROW_ALIGN_RIGHT = "trqr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_HEIGHT = "trrh"; //$NON-NLS-1$
  /**
   * Row padding and spacing in pairs: each value word has an f partner giving its unit, 0 meaning
   * ignore the value and 3 meaning twips, so \trpaddl108\trpaddfl3 pads cells 108 twips on the
   * left; the value word written without its unit word can be ignored by readers.
   */
  public static final Object TABLE_ROW_PAD_BOTTOM = "trpaddb"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_LEFT = "trpaddl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_RIGHT = "trpaddr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_TOP = "trpaddt"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_FB_BOTTOM = "trpaddfb"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_FB_LEFT = "trpaddfl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_FB_RIGHT = "trpaddfr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PAD_FB_TOP = "trpaddft"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_LEFT = "trspdl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_TOP = "trspdt"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_BOTTOM = "trspdb"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_RIGHT = "trspdr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_FB_LEFT = "trspdfl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_FB_TOP = "trspdft"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_FB_BOTTOM = "trspdfb"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SPACE_FB_RIGHT = "trspdfr"; //$NON-NLS-1$
  /**
   * Width words paired with unit words, where the unit takes 0 none, 1 automatic, 2 fiftieths of a
   * percent or 3 twips: \trwWidth5000\trftsWidth2 spans 100% of the available width and
   * \trwWidth9000\trftsWidth3 spans 9000 twips. The B and A forms size the space before and after
   * the row's cells.
   */
  public static final Object TABLE_ROW_WIDTH = "trwWidth"; //$NON-NLS-1$
  public static final Object TABLE_ROW_WIDTH_UNIT = "trftsWidth"; //$NON-NLS-1$
  public static final Object TABLE_ROW_WIDTH_BEFORE = "trwWidthB"; //$NON-NLS-1$
  public static final Object TABLE_ROW_WIDTH_UNIT_BEFORE = "trftsWidthB"; //$NON-NLS-1$
  public static final Object TABLE_ROW_WIDTH_AFTER = "trwWidthA"; //$NON-NLS-1$
  public static final Object TABLE_ROW_WIDTH_UNIT_AFTER = "trftsWidthA"; //$NON-NLS-1$
  /**
   * Row shading mirrors the paragraph shading words with tr in front: trcbpat and trcfpat take
   * colour indices, trshdng hundredths of a percent, and one trbg word picks the pattern.
   */
  public static final Object TABLE_ROW_BACKGROUND_PATTERN = "trcbpat"; //$NON-NLS-1$
  public static final Object TABLE_ROW_FOREGROUND_PATTERN = "trcfpat"; //$NON-NLS-1$
  public static final Object TABLE_ROW_PATTERN = "trpat"; //$NON-NLS-1$
  public static final Object TABLE_ROW_SHADING = "trshdng"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_B_DIAG = "trbgbdiag"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_CROSS = "trbgcross"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_D_CROSS = "trbgdcross"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_B_DIAG = "trbgdkbdiag"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_CROSS = "trbgdkcross"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_D_CROSS = "trbgdkdcross"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_F_DIAG = "trbgdkfdiag"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_HORIZ = "trbgdkhor"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_DARK_VERT = "trbgdkvert"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_F_DIAG = "trbgfdiag"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_HORIZ = "trbghoriz"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BACKGROUND_VERT = "trbgvert"; //$NON-NLS-1$
  /**
   * clFitText and clNoWrap mix case; the clpad and clpadf words pair a value with its unit as the
   * row padding words do, and clwWidth and clftsWidth pair a width with its unit in the same way
   * as the row width words.
   */
  public static final Object CELL_FIT_TEXT = "clFitText"; //$NON-NLS-1$
  public static final Object CELL_NO_WRAP = "clNoWrap"; //$NON-NLS-1$
  public static final Object CELL_PAD_LEFT = "clpadl"; //$NON-NLS-1$
  public static final Object CELL_PAD_TOP = "clpadt"; //$NON-NLS-1$
  public static final Object CELL_PAD_BOTTOM = "clpadb"; //$NON-NLS-1$
  public static final Object CELL_PAD_RIGHT = "clpadr"; //$NON-NLS-1$
  public static final Object CELL_PAD_FB_LEFT = "clpadfl"; //$NON-NLS-1$
  public static final Object CELL_PAD_FB_TOP = "clpadft"; //$NON-NLS-1$
  public static final Object CELL_PAD_FB_BOTTOM = "clpadfb"; //$NON-NLS-1$
  public static final Object CELL_PAD_FB_RIGHT = "clpadfr"; //$NON-NLS-1$
  public static final Object CELL_WIDTH = "clwWidth"; //$NON-NLS-1$
  public static final Object CELL_WIDTH_UNIT = "clftsWidth"; //$NON-NLS-1$
  /**
   * Positioned-table words follow the frame words with a t in front (posx becomes tposx, pvpara
   * becomes tpvpara) and take the same values, twips offsets from the chosen reference; the
   * tdfrmtxt words give the gap to surrounding text per side in twips and mix case.
   */
  public static final Object TABLE_DISTANCE_FRAME_TEXT_LEFT = "tdfrmtxtLeft"; //$NON-NLS-1$
  public static final Object TABLE_DISTANCE_FRAME_TEXT_RIGHT = "tdfrmtxtRight"; //$NON-NLS-1$
  public static final Object TABLE_DISTANCE_FRAME_TEXT_TOP = "tdfrmtxtTop"; //$NON-NLS-1$
  public static final Object TABLE_DISTANCE_FRAME_TEXT_BOTTOM = "tdfrmtxtBottom"; //$NON-NLS-1$
  public static final Object TABLE_NO_OVERLAP = "tabsnoovrlp"; //$NON-NLS-1$
  public static final Object TABLE_POS_HORZ_COLUMN = "tphcol"; //$NON-NLS-1$
  public static final Object TABLE_POS_HORZ_MARGIN = "tphmrg"; //$NON-NLS-1$
  public static final Object TABLE_POS_HORZ_PAGE = "tphpg"; //$NON-NLS-1$
  public static final Object TABLE_POS_NEG_X = "tposnegx"; //$NON-NLS-1$
  public static final Object TABLE_POS_NEG_Y = "tposnegy"; //$NON-NLS-1$
  public static final Object TABLE_POS_X = "tposx"; //$NON-NLS-1$
  public static final Object TABLE_POS_X_CENTER = "tposxc"; //$NON-NLS-1$
  public static final Object TABLE_POS_X_INSIDE = "tposxi"; //$NON-NLS-1$
  public static final Object TABLE_POS_X_LEFT = "tposxl"; //$NON-NLS-1$
  public static final Object TABLE_POS_X_OUTSIDE = "tposxo"; //$NON-NLS-1$
  public static final Object TABLE_POS_X_RIGHT = "tposxr"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y = "tposy"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_BOTTOM = "tposyb"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_CENTER = "tposyc"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_INLINE = "tposyil"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_INSIDE = "tposyin"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_OUTSIDE = "tposyout"; //$NON-NLS-1$
  public static final Object TABLE_POS_Y_TOP = "tposyt"; //$NON-NLS-1$
  public static final Object TABLE_POS_VERT_MARGIN = "tpvmrg"; //$NON-NLS-1$
  public static final Object TABLE_POS_VERT_PARA = "tpvpara"; //$NON-NLS-1$
  public static final Object TABLE_POS_VERT_PAGE = "tpvpg"; //$NON-NLS-1$
  /**
   * rtlrow and ltrrow set the direction of cells within a row.
   */
  public static final Object RTL_ROW = "rtlrow"; //$NON-NLS-1$
  public static final Object LTR_ROW = "ltrrow"; //$NON-NLS-1$
  /**
   * Row border words describe the table's outer sides, and trbrdrh and trbrdrv the inside lines
   * between rows and columns; each is followed by style words such as BORDER_SINGLE.
   */
  public static final Object TABLE_ROW_BORDER_TOP = "trbrdrt"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BORDER_LEFT = "trbrdrl"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BORDER_BOTTOM = "trbrdrb"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BORDER_RIGHT = "trbrdrr"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BORDER_HORIZ = "trbrdrh"; //$NON-NLS-1$
  public static final Object TABLE_ROW_BORDER_VERT = "trbrdrv"; //$NON-NLS-1$
  /**
   * Cell border sides and diagonals, each followed by style words and written before the cell's
   * cellx.
   */
  public static final Object CELL_BORDER_BOTTOM = "clbrdrb"; //$NON-NLS-1$
  public static final Object CELL_BORDER_TOP = "clbrdrt"; //$NON-NLS-1$
  public static final Object CELL_BORDER_LEFT = "clbrdrl"; //$NON-NLS-1$
  public static final Object CELL_BORDER_RIGHT = "clbrdrr"; //$NON-NLS-1$
  public static final Object CELL_DIAGONAL_UP = "cldglu"; //$NON-NLS-1$
  public static final Object CELL_DIAGONAL_DOWN = "cldgll"; //$NON-NLS-1$
  /**
   * Cell shading words mirror the row ones with cl in front: clshdng takes hundredths of a percent
   * and clcfpat and clcbpat take colour indices.
   */
  public static final Object CELL_SHADING_RAW_NIL = "clshdrawnil"; //$NON-NLS-1$
  public static final Object CELL_SHADING = "clshdng"; //$NON-NLS-1$
  public static final Object CELL_SHADING_RAW = "clshdngraw"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_HORIZ = "clbghoriz"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_HORIZ_RAW = "rawclbghoriz"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_VERT = "clbgvert"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_VERT_RAW = "rawclbgvert"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_F_DIAG = "clbgfdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_F_DIAG_RAW = "rawclbgfdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_B_DIAG = "clbgbdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_B_DIAG_RAW = "rawclbgbdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_CROSS = "clbgcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_CROSS_RAW = "rawclbgcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_D_CROSS = "clbgdcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_D_CROSS_RAW = "rawclbgdcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_HORIZ = "clbgdkhor"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_HORIZ_RAW = "rawclbgdkhor"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_VERT = "clbgdkvert"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_VERT_RAW = "rawclbgdkvert"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_F_DIAG = "clbgdkfdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_F_DIAG_RAW = "rawclbgdkfdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_B_DIAG = "clbgdkbdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_B_DIAG_RAW = "rawclbgdkbdiag"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_CROSS = "clbgdkcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_CROSS_RAW = "rawclbgdkcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_D_CROSS = "clbgdkdcross"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_DARK_D_CROSS_RAW = "rawclbgdkdcross"; //$NON-NLS-1$
  public static final Object CELL_FOREGROUND_PATTERN = "clcfpat"; //$NON-NLS-1$
  public static final Object CELL_FOREGROUND_PATTERN_RAW = "clcfpatraw"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_PATTERN = "clcbpat"; //$NON-NLS-1$
  public static final Object CELL_BACKGROUND_PATTERN_RAW = "clcbpatraw"; //$NON-NLS-1$
  /**
   * Cell vertical alignment, one per cell and placed before its cellx; the cltx words that follow
   * set the cell's text flow in the same position.
   */
  public static final Object CELL_VERT_ALIGN_TOP = "clvertalt"; //$NON-NLS-1$
  public static final Object CELL_VERT_ALIGN_CENTER = "clvertalc"; //$NON-NLS-1$
  public static final Object CELL_VERT_ALIGN_BOTTOM = "clvertalb"; //$NON-NLS-1$
  public static final Object CELL_TEXT_LR_TB = "cltxlrtb"; //$NON-NLS-1$
  public static final Object CELL_TEXT_TB_RL = "cltxtbrl"; //$NON-NLS-1$
  public static final Object CELL_TEXT_BT_LR = "cltxbtlr"; //$NON-NLS-1$
  public static final Object CELL_TEXT_LR_TB_V = "cltxlrtbv"; //$NON-NLS-1$
  public static final Object CELL_TEXT_TB_RL_V = "cltxtbrlv"; //$NON-NLS-1$
  public static final Object TOP_LINE_PUNCT = "toplinepunct"; //$NON-NLS-1$
  /**
   * Border style words; one follows each border side word, and brdrnil or brdrnone states that the
   * side has no border.
   */
  public static final Object BORDER_SINGLE = "brdrs"; //$NON-NLS-1$
  public static final Object BORDER_THICK = "brdrth"; //$NON-NLS-1$
  public static final Object BORDER_SHADOW = "brdrsh"; //$NON-NLS-1$
  public static final Object BORDER_DOUBLE = "brdrdb"; //$NON-NLS-1$
  public static final Object BORDER_DOTTED = "brdrdot"; //$NON-NLS-1$
  public static final Object BORDER_DASH = "brdrdash"; //$NON-NLS-1$
  public static final Object BORDER_HAIR = "brdrhair"; //$NON-NLS-1$
  public static final Object BORDER_INSET = "brdrinset"; //$NON-NLS-1$
  public static final Object BORDER_DASH_SMALL = "brdrdashsm"; //$NON-NLS-1$
  public static final Object BORDER_DASH_DOT = "brdrdashd"; //$NON-NLS-1$
  public static final Object BORDER_DASH_DOT_DOT = "brdrdashdd"; //$NON-NLS-1$
  public static final Object BORDER_OUTSET = "brdroutset"; //$NON-NLS-1$
  public static final Object BORDER_TRIPLE = "brdrtriple"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_SMALL_GAP = "brdrtnthsg"; //$NON-NLS-1$
  public static final Object BORDER_THICK_THIN_SMALL_GAP = "brdrthtnsg"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_THIN_SMALL_GAP = "brdrtnthtnsg"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_MED_GAP = "brdrtnthmg"; //$NON-NLS-1$
  public static final Object BORDER_THICK_THIN_MED_GAP = "brdrthtnmg"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_THIN_MED_GAP = "brdrtnthtnmg"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_LARGE_GAP = "brdrtnthlg"; //$NON-NLS-1$
  public static final Object BORDER_THICK_THIN_LARGE_GAP = "brdrthtnlg"; //$NON-NLS-1$
  public static final Object BORDER_THIN_THICK_THIN_LARGE_GAP = "brdrtnthtnlg"; //$NON-NLS-1$
  public static final Object BORDER_WAVY = "brdrwavy"; //$NON-NLS-1$
  public static final Object BORDER_WAVY_DOUBLE = "brdrwavydb"; //$NON-NLS-1$
  public static final Object BORDER_DASH_DOT_STROKED = "brdrdashdotstr"; //$NON-NLS-1$
  public static final Object BORDER_EMBOSS = "brdremboss"; //$NON-NLS-1$
  public static final Object BORDER_ENGRAVE = "brdrengrave"; //$NON-NLS-1$
  public static final Object BORDER_FRAME = "brdrframe"; //$NON-NLS-1$
  /**
   * brdrw takes the line width in twips, so \brdrw15 is a 0.75-point line; brdrcf takes a colour
   * table index and brsp the gap to the text in twips.
   */
  public static final Object BORDER_WIDTH = "brdrw"; //$NON-NLS-1$
  public static final Object BORDER_COLOR = "brdrcf"; //$NON-NLS-1$
  public static final Object BORDER_SPACE = "brsp"; //$NON-NLS-1$
  public static final Object BORDER_NIL = "brdrnil"; //$NON-NLS-1$
  public static final Object BORDER_NONE = "brdrnone"; //$NON-NLS-1$
  public static final Object BORDER_TABLE = "brdrtbl"; //$NON-NLS-1$
  /**
   * Most values here are a plain character word with an a in front (b gives ab, i gives ai, f
   * gives af, fs gives afs) and take the same parameter as the plain form, so \afs24 is also 12
   * points.
   */
  public static final Object AUTO_BOLD = "ab"; //$NON-NLS-1$
  public static final Object AUTO_CAPS = "acaps"; //$NON-NLS-1$
  public static final Object AUTO_CHAR_FOREGROUND = "acf"; //$NON-NLS-1$
  public static final Object AUTO_DOWN = "adn"; //$NON-NLS-1$
  public static final Object AUTO_EXPAND = "aexpnd"; //$NON-NLS-1$
  public static final Object AUTO_FONT = "af"; //$NON-NLS-1$
  public static final Object AUTO_FONT_SIZE = "afs"; //$NON-NLS-1$
  public static final Object AUTO_ITALIC = "ai"; //$NON-NLS-1$
  public static final Object AUTO_LANGUAGE = "alang"; //$NON-NLS-1$
  public static final Object AUTO_OUTLINE = "aoutl"; //$NON-NLS-1$
  public static final Object AUTO_SMALL_CAPS = "ascaps"; //$NON-NLS-1$
  public static final Object AUTO_SHADOW = "ashad"; //$NON-NLS-1$
  public static final Object AUTO_STRIKE = "astrike"; //$NON-NLS-1$
  public static final Object AUTO_UNDERLINE = "aul"; //$NON-NLS-1$
  public static final Object AUTO_UNDERLINE_DOTTED = "auld"; //$NON-NLS-1$
  public static final Object AUTO_UNDERLINE_DOUBLE = "auldb"; //$NON-NLS-1$
  public static final Object AUTO_UNDERLINE_NONE = "aulnone"; //$NON-NLS-1$
  public static final Object AUTO_UNDERLINE_WORD = "aulw"; //$NON-NLS-1$
  public static final Object AUTO_UP = "wup"; //$NON-NLS-1$
  /**
   * Each value joins two control words with a backslash, since the Java text \\ is one backslash.
   * Given a leading backslash and a font index, LOW_CHAR_FONT with 2 produces \loch\f2, which
   * selects the low-ANSI character range and font 2 in one step; the af forms set the associated
   * font the same way.
   */
  public static final Object LOW_CHAR_AUTO_FONT = "loch\\af"; //$NON-NLS-1$
  public static final Object HIGH_CHAR_AUTO_FONT = "hich\\af"; //$NON-NLS-1$
  public static final Object DOUBLE_BYTE_CHAR_AUTO_FONT = "dbch\\af"; //$NON-NLS-1$
  public static final Object LOW_CHAR_FONT = "loch\\f"; //$NON-NLS-1$
  public static final Object HIGH_CHAR_FONT = "hich\\f"; //$NON-NLS-1$
  public static final Object DOUBLE_BYTE_CHAR_FONT = "dbch\\f"; //$NON-NLS-1$
  /**
   * Picture words. The wbm words describe a Windows bitmap's bits per pixel, planes and row width
   * in bytes. picw and pich give the picture's own size, while picwgoal and pichgoal give the
   * desired display size in twips.
   */
  public static final Object WBM_BITS_PIXEL = "wbmbitspixel"; //$NON-NLS-1$
  public static final Object WBM_PLANES = "wbmplanes"; //$NON-NLS-1$
  public static final Object WBM_WIDTH_BYTES = "wbmwidthbytes"; //$NON-NLS-1$
  public static final Object PIC_WIDTH = "picw"; //$NON-NLS-1$
  public static final Object PIC_HEIGHT = "pich"; //$NON-NLS-1$
  public static final Object PIC_WIDTH_GOAL = "picwgoal"; //$NON-NLS-1$
  public static final Object PIC_HEIGHT_GOAL = "pichgoal"; //$NON-NLS-1$
  /**
   * picscalex and picscaley take percentages applied to the goal size, so
   * \picwgoal2880\picscalex50 shows a 2-inch picture 1 inch wide; picscaled scales to the frame.
   */
  public static final Object PIC_SCALE_X = "picscalex"; //$NON-NLS-1$
  public static final Object PIC_SCALE_Y = "picscaley"; //$NON-NLS-1$
  public static final Object PIC_SCALE_D = "picscaled"; //$NON-NLS-1$
  public static final Object PIC_PROP = "picprop"; //$NON-NLS-1$
  public static final Object DEFAULT_SHAPE = "defshp"; //$NON-NLS-1$
  /**
   * Crop values in twips; a positive value trims that side and a negative one adds space around
   * the picture.
   */
  public static final Object PIC_CROP_TOP = "piccropt"; //$NON-NLS-1$
  public static final Object PIC_CROP_BOTTOM = "piccropb"; //$NON-NLS-1$
  public static final Object PIC_CROP_LEFT = "piccropl"; //$NON-NLS-1$
  public static final Object PIC_CROP_RIGHT = "piccropr"; //$NON-NLS-1$
  /**
   * picbpp takes bits per pixel. One picture-type word says how the data is encoded, and wmetafile
   * takes a mapping mode number. The data then follows as hex digits, unless bin appears, whose
   * parameter is the exact count of raw bytes that follow, so \bin1024 is followed by 1024 bytes.
   */
  public static final Object PIC_BITMAP = "picbmp"; //$NON-NLS-1$
  public static final Object PIC_BITS_PER_PIXEL = "picbpp"; //$NON-NLS-1$
  public static final Object EMF_BLIP = "emfblip"; //$NON-NLS-1$
  public static final Object PNG_BLIP = "pngblip"; //$NON-NLS-1$
  public static final Object JPEG_BLIP = "jpegblip"; //$NON-NLS-1$
  public static final Object MAC_PICT = "macpict"; //$NON-NLS-1$
  public static final Object PM_METAFILE = "pmmetafile"; //$NON-NLS-1$
  public static final Object WMETAFILE = "wmetafile"; //$NON-NLS-1$
  public static final Object DIB_BITMAP = "dibitmap"; //$NON-NLS-1$
  public static final Object W_BITMAP = "wbitmap"; //$NON-NLS-1$
  public static final Object BINARY = "bin"; //$NON-NLS-1$
  /**
   * blipupi takes units per inch, blipuid is a group holding the picture's identifier, and bliptag
   * takes a number that tags the same picture for reuse.
   */
  public static final Object BLIP_UPI = "blipupi"; //$NON-NLS-1$
  public static final Object BLIP_UID = "blipuid"; //$NON-NLS-1$
  public static final Object BLIP_TAG = "bliptag"; //$NON-NLS-1$
  /**
   * Shape placement: the side words take twips from the reference chosen by one shpbx word and one
   * shpby word, so a 1-inch square at the page's top-left corner is
   * \shpbxpage\shpbypage\shpleft0\shptop0\shpright1440\shpbottom1440. shplid takes the shape id
   * and shpz its stacking order, higher values drawn on top.
   */
  public static final Object SHAPE_LEFT = "shpleft"; //$NON-NLS-1$
  public static final Object SHAPE_TOP = "shptop"; //$NON-NLS-1$
  public static final Object SHAPE_BOTTOM = "shpbottom"; //$NON-NLS-1$
  public static final Object SHAPE_RIGHT = "shpright"; //$NON-NLS-1$
  public static final Object SHAPE_ID = "shplid"; //$NON-NLS-1$
  public static final Object SHAPE_Z = "shpz"; //$NON-NLS-1$
  /**
   * shpfhdr takes 0 for a shape in the main text and 1 for one in a header or footer.
   */
  public static final Object SHAPE_F_HEADER = "shpfhdr"; //$NON-NLS-1$
  public static final Object SHAPE_BX_PAGE = "shpbxpage"; //$NON-NLS-1$
  public static final Object SHAPE_BX_MARGIN = "shpbxmargin"; //$NON-NLS-1$
  public static final Object SHAPE_BX_COLUMN = "shpbxcolumn"; //$NON-NLS-1$
  public static final Object SHAPE_BX_IGNORE = "shpbxignore"; //$NON-NLS-1$
  public static final Object SHAPE_BY_PAGE = "shpbypage"; //$NON-NLS-1$
  public static final Object SHAPE_BY_MARGIN = "shpbymargin"; //$NON-NLS-1$
  public static final Object SHAPE_BY_PARA = "shpbypara"; //$NON-NLS-1$
  public static final Object SHAPE_BY_IGNORE = "shpbyignore"; //$NON-NLS-1$
  /**
   * shpwr takes the wrapping mode number and shpwrk which sides text wraps on; shpfblwtxt takes 1
   * to put the shape behind the text, and shplockanchor fixes its anchor paragraph.
   */
  public static final Object SHAPE_WRAP = "shpwr"; //$NON-NLS-1$
  public static final Object SHAPE_WRAP_KIND = "shpwrk"; //$NON-NLS-1$
  public static final Object SHAPE_BEHIND_TEXT = "shpfblwtxt"; //$NON-NLS-1$
  public static final Object SHAPE_LOCK_ANCHOR = "shplockanchor"; //$NON-NLS-1$
  /**
   * Object kind words, one per embedded object, choosing between embedding, linking and the other
   * ways of holding it.
   */
  public static final Object OBJECT_EMBED = "objemb"; //$NON-NLS-1$
  public static final Object OBJECT_LINK = "objlink"; //$NON-NLS-1$
  public static final Object OBJECT_AUTO_LINK = "objautlink"; //$NON-NLS-1$
  public static final Object OBJECT_SUBSCRIBE = "objsub"; //$NON-NLS-1$
  public static final Object OBJECT_PUBLISH = "objpub"; //$NON-NLS-1$
  public static final Object OBJECT_ICE_EMBED = "objicemb"; //$NON-NLS-1$
  public static final Object OBJECT_HTML = "objhtml"; //$NON-NLS-1$
  public static final Object OBJECT_OCX = "objocx"; //$NON-NLS-1$
  public static final Object LINK_SELF = "linkself"; //$NON-NLS-1$
  public static final Object OBJECT_LOCK = "objlock"; //$NON-NLS-1$
  public static final Object OBJECT_UPDATE = "objupdate"; //$NON-NLS-1$
  /**
   * objclass and objname are groups holding text; objtime holds an update time, objh and objw take
   * the size in twips, and objsetsize makes the object take that size when activated.
   */
  public static final Object OBJECT_CLASS = "objclass"; //$NON-NLS-1$
  public static final Object OBJECT_NAME = "objname"; //$NON-NLS-1$
  public static final Object OBJECT_TIME = "objtime"; //$NON-NLS-1$
  public static final Object OBJECT_HEIGHT = "objh"; //$NON-NLS-1$
  public static final Object OBJECT_WIDTH = "objw"; //$NON-NLS-1$
  public static final Object OBJECT_SET_SIZE = "objsetsize"; //$NON-NLS-1$
  /**
   * objalign and objtransy take twips offsets for aligning the object with the text line; the crop
   * words take twips, and the scale words take percentages as PIC_SCALE_X does.
   */
  public static final Object OBJECT_ALIGN = "objalign"; //$NON-NLS-1$
  public static final Object OBJECT_TRANS_Y = "objtransy"; //$NON-NLS-1$
  public static final Object OBJECT_CROP_TOP = "objcropt"; //$NON-NLS-1$
  public static final Object OBJECT_CROP_BOTTOM = "objcropb"; //$NON-NLS-1$
  public static final Object OBJECT_CROP_LEFT = "objcropl"; //$NON-NLS-1$
  public static final Object OBJECT_CROP_RIGHT = "objcropr"; //$NON-NLS-1$
  public static final Object OBJECT_SCALE_X = "objscalex"; //$NON-NLS-1$
  public static final Object OBJECT_SCALE_Y = "objscaley"; //$NON-NLS-1$
  /**
   * objdata is a group holding the object's data as hex digits; objalias and objsect carry the
   * alias and section used for published or subscribed objects.
   */
  public static final Object OBJECT_DATA = "objdata"; //$NON-NLS-1$
  public static final Object OBJECT_ALIAS = "objalias"; //$NON-NLS-1$
  public static final Object OBJECT_SECTION = "objsect"; //$NON-NLS-1$
  /**
   * The result words say what kind of presentation is stored, and result is the group containing
   * it, so a reader that cannot activate the object can still show its last rendering.
   */
  public static final Object RESULT_RTF = "rsltrtf"; //$NON-NLS-1$
  public static final Object RESULT_PICT = "rsltpict"; //$NON-NLS-1$
  public static final Object RESULT_BMP = "rsltbmp"; //$NON-NLS-1$
  public static final Object RESULT_TEXT = "rslttxt"; //$NON-NLS-1$
  public static final Object RESULT_HTML = "rslthtml"; //$NON-NLS-1$
  public static final Object RESULT_MERGE = "rsltmerge"; //$NON-NLS-1$
  public static final Object RESULT = "result"; //$NON-NLS-1$
  /**
   * nojkernpunct limits kerning to punctuation in East Asian text.
   */
  public static final Object NO_JUSTIFY_KERN_PUNCT = "nojkernpunct"; //$NON-NLS-1$
  // Control words the converters and the schema use besides the ones above.
  public static final Object NON_BREAKING_SPACE = "~"; //$NON-NLS-1$
  /**
   * srsid takes the revision-session number that last changed the section; zwbo marks a zero-width
   * break opportunity where a line may break without a visible space.
   */
  public static final Object SECTION_RSID = "srsid"; //$NON-NLS-1$
  public static final Object ZERO_WIDTH_BREAK = "zwbo"; //$NON-NLS-1$
  /**
   * Unlike the other entries this value ends in a digit, so it spells KERNING's word with
   * parameter 0, which RTF readers take as kerning switched off.
   */
  public static final Object KERNING_NONE = "kerning0"; //$NON-NLS-1$
  /** No RTF word carries a text shadow colour; readers skip this one. */
  public static final Object SHADOW_COLOR = "shadcf"; //$NON-NLS-1$
  /** The note marks' run types (11 in the note, 16 and 17 in the text) write the automatic note number. */
  public static final Object COMBINE_CHARS = CHAR_FOOTNOTE;
  /**
   * tab writes a tab character; chpgn and chdate are placeholders that the reader fills with the
   * current page number and the current date when the document is displayed.
   */
  public static final Object TAB_CHAR = "tab"; //$NON-NLS-1$
  public static final Object PAGE_NUMBER = "chpgn"; //$NON-NLS-1$
  public static final Object CURRENT_DATE = "chdate"; //$NON-NLS-1$
}
