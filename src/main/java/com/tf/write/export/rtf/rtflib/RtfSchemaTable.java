/*
 * Builds a fixed table that says which RTF keyword constants may appear under each structural tag,
 * and answers membership questions against it. The static tag tokens are String values typed as
 * Object; each one is used as a Hashtable key whose value is a Vector of keyword constants
 * inherited from RtfKeywords. allows calls getEntries, which builds the whole table through
 * buildSchemaMap on its first call and then returns the stored Vector for the tag. allows then
 * checks that Vector with Vector.contains. All callers share one static map, so no setup call is
 * needed before the first query.
 */
package com.tf.write.export.rtf.rtflib;

import java.util.Hashtable;
import java.util.Vector;

/**
 * RtfSchemaTable manages schema by using Vector<Object> instance.
 */
public class RtfSchemaTable implements RtfKeywords {

	/** Header token */
	final public static Object headerTag = "Header";
	/** Style token */
	final public static Object styleTag = "Style";
	/** Border token */
	final public static Object borderTag = "Border";
	/** Column token */
	final public static Object columnTag = "Column";
	/** DocPr token */
	final public static Object docPrTag = "DocPr";
	/** Font token */
	final public static Object fontTag = "Font";
	/** DocInfo token */
	final public static Object docInfoTag = "DocInfo";
	/** UserProp token */
	final public static Object userPropTag = "UserProp";
	/** Paragraph token */
	final public static Object paragraphTag = "Paragraph";
	/** Run token */
	final public static Object runTag = "Run";
	/** Section token */
	final public static Object sectionTag = "Section";
	/** Tab token */
	final public static Object tabTag = "Tab";
	/** Time token */
	final public static Object timeTag = "Time";
	/** List token */
	final public static Object listTag = "List";
	/** ListLevel token */
	final public static Object listLevelTag = "ListLevel";
	/** ListOverride token */
	final public static Object listOverrideTag = "ListOverride";
	/** LevelText token */
	final public static Object levelTextTag = "LevelText";
	/** Table token */
	final public static Object tableTag = "Table";
	/** TableRow token */
	final public static Object tableRowTag = "TableRow";
	/** TableCell token */
	final public static Object tableCellTag = "TableCell";
	/** Picture token */
	final public static Object pictureTag = "Picture";
	/** PictureProperty token */
	final public static Object picturePropertyTag = "PictureProperty";
	/** Shape token */
	final public static Object shapeTag = "Shape";
	/** Object token */
	final public static Object objectTag = "Object";

	/**
	 * Stays null until the first getEntries call builds it; after that, every lookup reads this
	 * one static table. Keys are the String-valued tag fields, and Hashtable matches keys with
	 * equals and hashCode. So any String equal to "Run", for example, finds the run entry, not
	 * only the runTag field itself.
	 */
	private static Hashtable schemaMap; /* <Object token, Vector<Object>(allowed tokens)> */

	/**
	 * Puts exactly one Vector under each of the 24 tag fields, including Table, whose Vector is
	 * left empty. Vector.contains later matches with equals, so the order of the add calls only
	 * changes what getEntries callers see when they iterate. It never changes an allows answer.
	 * The same keyword constant may be added under several tags, and each Vector holds its own
	 * reference to it.
	 */
	private static void buildSchemaMap() {

		// The field is assigned before any entry is put. From this point on the null check in
		// getEntries is false, so this method runs at most once through that path.
		schemaMap = new Hashtable();

		// Every tag follows the same three steps: create a Vector, add its keywords inside a brace
		// block, then put the Vector under the tag. The braces only group the statements. The
		// Vector is declared outside them and stays in scope for the rest of the method.
		Vector headerEntry = new Vector();
		{
			// The Header tag allows six constants: ANSI_CODE_PAGE, DEFAULT_FONT and the four
			// STYLESHEET_*_CHARSET constants. For example, allows(headerTag, DEFAULT_FONT) is
			// true.
			headerEntry.add(ANSI_CODE_PAGE);
			headerEntry.add(DEFAULT_FONT);
			headerEntry.add(STYLESHEET_DOUBLE_BYTE_CHARSET);
			headerEntry.add(STYLESHEET_LOW_CHARSET);
			headerEntry.add(STYLESHEET_HIGH_CHARSET);
			headerEntry.add(STYLESHEET_BI_CHARSET);
			// The Vector itself is stored, not a copy. getEntries(headerTag) therefore hands out
			// this same object, and anything added to it later becomes allowed under Header.
			schemaMap.put(headerTag, headerEntry);
		}
		// The Style tag gets fourteen constants: ADDITIVE, the STYLE_* group and the KEY_* group.
		// allows(styleTag, KEY_CTRL) finds KEY_CTRL at the thirteenth position.
		Vector styleEntry = new Vector();
		{
			styleEntry.add(ADDITIVE);
			styleEntry.add(STYLE_BASED_ON);
			styleEntry.add(STYLE_NEXT);
			styleEntry.add(STYLE_AUTO_UPDATE);
			styleEntry.add(STYLE_HIDDEN);
			styleEntry.add(STYLE_PERSONAL);
			styleEntry.add(STYLE_COMPOSE);
			styleEntry.add(STYLE_REPLY);
			styleEntry.add(STYLE_SEMI_HIDDEN);
			styleEntry.add(KEY_CODE);
			styleEntry.add(KEY_ALT);
			styleEntry.add(KEY_SHIFT);
			styleEntry.add(KEY_CTRL);
			styleEntry.add(KEY_FN);
			schemaMap.put(styleTag, styleEntry);
		}
		// The Border tag gets thirty-four constants: the BORDER_* line kinds plus BORDER_WIDTH,
		// BORDER_COLOR, BORDER_SPACE, BORDER_NIL, BORDER_NONE and BORDER_TABLE. The side constants
		// BORDER_TOP through BORDER_BOX are not added here; they go into the paragraph list
		// instead.
		Vector borderEntry = new Vector();
		{
			borderEntry.add(BORDER_SINGLE);
			borderEntry.add(BORDER_THICK);
			borderEntry.add(BORDER_SHADOW);
			borderEntry.add(BORDER_DOUBLE);
			borderEntry.add(BORDER_DOTTED);
			borderEntry.add(BORDER_DASH);
			borderEntry.add(BORDER_HAIR);
			borderEntry.add(BORDER_INSET);
			borderEntry.add(BORDER_DASH_SMALL);
			borderEntry.add(BORDER_DASH_DOT);
			borderEntry.add(BORDER_DASH_DOT_DOT);
			borderEntry.add(BORDER_OUTSET);
			borderEntry.add(BORDER_TRIPLE);
			borderEntry.add(BORDER_THIN_THICK_SMALL_GAP);
			borderEntry.add(BORDER_THICK_THIN_SMALL_GAP);
			borderEntry.add(BORDER_THIN_THICK_THIN_SMALL_GAP);
			borderEntry.add(BORDER_THIN_THICK_MED_GAP);
			borderEntry.add(BORDER_THICK_THIN_MED_GAP);
			borderEntry.add(BORDER_THIN_THICK_THIN_MED_GAP);
			borderEntry.add(BORDER_THIN_THICK_LARGE_GAP);
			borderEntry.add(BORDER_THICK_THIN_LARGE_GAP);
			borderEntry.add(BORDER_THIN_THICK_THIN_LARGE_GAP);
			borderEntry.add(BORDER_WAVY);
			borderEntry.add(BORDER_WAVY_DOUBLE);
			borderEntry.add(BORDER_DASH_DOT_STROKED);
			borderEntry.add(BORDER_EMBOSS);
			borderEntry.add(BORDER_ENGRAVE);
			borderEntry.add(BORDER_FRAME);
			borderEntry.add(BORDER_WIDTH);
			borderEntry.add(BORDER_COLOR);
			borderEntry.add(BORDER_SPACE);
			// BORDER_NIL is added again to the TableCell list, so allows returns true for it under
			// both Border and TableCell.
			borderEntry.add(BORDER_NIL);
			borderEntry.add(BORDER_NONE);
			// BORDER_TABLE is also added to the TableCell list, just like BORDER_NIL.
			borderEntry.add(BORDER_TABLE);
			schemaMap.put(borderTag, borderEntry);
		}
		// The Column tag gets three constants. The same three, COLUMN_NUMBER, COLUMN_WIDTH and
		// COLUMN_SPACE, are added again near the end of the Section list, so each is accepted
		// under both Column and Section.
		Vector columnEntry = new Vector();
		{
			columnEntry.add(COLUMN_NUMBER);
			columnEntry.add(COLUMN_WIDTH);
			columnEntry.add(COLUMN_SPACE);
			schemaMap.put(columnTag, columnEntry);
		}
		// The DocPr tag has the longest list here, 186 constants. Vector.contains scans linearly,
		// so allows(docPrTag, NO_JUSTIFY_KERN_PUNCT) compares against all 186 entries before
		// matching the last one. A constant that is absent costs the same full scan.
		Vector docPrEntry = new Vector();
		{
			docPrEntry.add(PAPER_WIDTH);
			docPrEntry.add(PAPER_HEIGHT);
			docPrEntry.add(PAPER_SIZE);
			docPrEntry.add(MARGIN_LEFT);
			docPrEntry.add(MARGIN_RIGHT);
			docPrEntry.add(MARGIN_TOP);
			docPrEntry.add(MARGIN_BOTTOM);
			docPrEntry.add(FACING_PAGES);
			docPrEntry.add(GUTTER);
			docPrEntry.add(RTL_GUTTER);
			docPrEntry.add(GUTTER_POSITION);
			docPrEntry.add(MARGIN_MIRROR);
			docPrEntry.add(LANDSCAPE);
			// PAGE_NUMBER_STARTS is also added to the Section list, so it is accepted under both
			// DocPr and Section.
			docPrEntry.add(PAGE_NUMBER_STARTS);
			docPrEntry.add(WIDOW_CONTROL);
			docPrEntry.add(TWO_ON_ONE);
			docPrEntry.add(BOOK_FOLD);
			docPrEntry.add(BOOK_FOLD_REVERSE);
			docPrEntry.add(BOOK_FOLD_SHEETS);
			docPrEntry.add(DEFAULT_TAB);
			docPrEntry.add(HYPHENATION_HOT_ZONE);
			docPrEntry.add(HYPHENATION_CONSECUTIVE);
			docPrEntry.add(HYPHENATION_CAPS);
			docPrEntry.add(HYPHENATION_AUTO);
			docPrEntry.add(LINE_START);
			docPrEntry.add(FRACTION_WIDTH);
			docPrEntry.add(NEXT_FILE);
			docPrEntry.add(TEMPLATE);
			docPrEntry.add(MAKE_BACKUP);
			docPrEntry.add(DEFAULT_FORMAT);
			docPrEntry.add(PAGE_SIZE_OVERRIDE);
			docPrEntry.add(DOCUMENT_TEMPLATE);
			docPrEntry.add(DEFAULT_LANGUAGE);
			docPrEntry.add(DEFAULT_LANGUAGE_FAR_EAST);
			docPrEntry.add(WINDOW_CAPTION);
			docPrEntry.add(DOCUMENT_TYPE);
			docPrEntry.add(FROM_TEXT);
			docPrEntry.add(FROM_HTML);
			docPrEntry.add(HORIZONTAL_DOCUMENT);
			docPrEntry.add(VERTICAL_DOCUMENT);
			docPrEntry.add(JUSTIFY_COMPRESS);
			docPrEntry.add(JUSTIFY_EXPAND);
			docPrEntry.add(LINE_NO_GRID);
			docPrEntry.add(DRAWING_GRID_HORIZONTAL_SPACE);
			docPrEntry.add(DRAWING_GRID_VERTICAL_SPACE);
			docPrEntry.add(DRAWING_GRID_HORIZONTAL_ORIGIN);
			docPrEntry.add(DRAWING_GRID_VERTICAL_ORIGIN);
			docPrEntry.add(DRAWING_GRID_HORIZONTAL_SHOW);
			docPrEntry.add(DRAWING_GRID_VERTICAL_SHOW);
			docPrEntry.add(DRAWING_GRID_SNAP);
			docPrEntry.add(DRAWING_GRID_MARGIN);
			// The document-level FOOTNOTE_* and ENDNOTE_* constants live only in this list. By
			// name, the Section list uses separate SECTION_FOOTNOTE_* and SECTION_ENDNOTE_*
			// constants rather than these.
			docPrEntry.add(FOOTNOTE_END_TYPE);
			docPrEntry.add(FOOTNOTE_SEPARATOR);
			docPrEntry.add(FOOTNOTE_SEPARATOR_CONTINUATION);
			docPrEntry.add(FOOTNOTE_CONTINUATION);
			docPrEntry.add(ENDNOTE_SEPARATOR);
			docPrEntry.add(ENDNOTE_SEPARATOR_CONTINUATION);
			docPrEntry.add(ENDNOTE_CONTINUATION);
			docPrEntry.add(ENDNOTES);
			docPrEntry.add(END_OF_DOCUMENT_ENDNOTES);
			docPrEntry.add(FOOTNOTE_TOP_JUSTIFY);
			docPrEntry.add(FOOTNOTE_BOTTOM_JUSTIFY);
			docPrEntry.add(ANNOTATION_ENDNOTES);
			docPrEntry.add(ANNOTATION_END_OF_DOCUMENT);
			docPrEntry.add(ENDNOTE_BOTTOM_JUSTIFY);
			docPrEntry.add(ENDNOTE_TOP_JUSTIFY);
			docPrEntry.add(FOOTNOTE_START);
			docPrEntry.add(ENDNOTE_START);
			docPrEntry.add(FOOTNOTE_RESTART_PAGE);
			docPrEntry.add(FOOTNOTE_RESTART);
			docPrEntry.add(FOOTNOTE_RESTART_CONTINUOUS);
			docPrEntry.add(ENDNOTE_RESTART);
			docPrEntry.add(ENDNOTE_RESTART_CONTINUOUS);
			// The twenty-one FOOTNOTE_NUMBER_* constants here are followed by the twenty-one
			// matching ENDNOTE_NUMBER_* constants, added in the same order.
			docPrEntry.add(FOOTNOTE_NUMBER_ARABIC);
			docPrEntry.add(FOOTNOTE_NUMBER_ALPHA_LOWER);
			docPrEntry.add(FOOTNOTE_NUMBER_ALPHA_UPPER);
			docPrEntry.add(FOOTNOTE_NUMBER_ROMAN_LOWER);
			docPrEntry.add(FOOTNOTE_NUMBER_ROMAN_UPPER);
			docPrEntry.add(FOOTNOTE_NUMBER_CHICAGO);
			docPrEntry.add(FOOTNOTE_NUMBER_CHOSUNG);
			docPrEntry.add(FOOTNOTE_NUMBER_CARDINAL);
			docPrEntry.add(FOOTNOTE_NUMBER_DOUBLE_BYTE);
			docPrEntry.add(FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
			docPrEntry.add(FOOTNOTE_NUMBER_DOUBLE_BYTE_TEXT);
			docPrEntry.add(FOOTNOTE_NUMBER_DOUBLE_BYTE_KANJI);
			docPrEntry.add(FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
			docPrEntry.add(FOOTNOTE_NUMBER_GANADA);
			docPrEntry.add(FOOTNOTE_NUMBER_GB_NUM);
			docPrEntry.add(FOOTNOTE_NUMBER_GB_NUM_DIGIT);
			docPrEntry.add(FOOTNOTE_NUMBER_GB_NUM_LOWER);
			docPrEntry.add(FOOTNOTE_NUMBER_GB_NUM_KANJI);
			docPrEntry.add(FOOTNOTE_NUMBER_ZODIAC);
			docPrEntry.add(FOOTNOTE_NUMBER_ZODIAC_DIGIT);
			docPrEntry.add(FOOTNOTE_NUMBER_ZODIAC_LOWER);
			docPrEntry.add(ENDNOTE_NUMBER_ARABIC);
			docPrEntry.add(ENDNOTE_NUMBER_ALPHA_LOWER);
			docPrEntry.add(ENDNOTE_NUMBER_ALPHA_UPPER);
			docPrEntry.add(ENDNOTE_NUMBER_ROMAN_LOWER);
			docPrEntry.add(ENDNOTE_NUMBER_ROMAN_UPPER);
			docPrEntry.add(ENDNOTE_NUMBER_CHICAGO);
			docPrEntry.add(ENDNOTE_NUMBER_CHOSUNG);
			docPrEntry.add(ENDNOTE_NUMBER_CARDINAL);
			docPrEntry.add(ENDNOTE_NUMBER_DOUBLE_BYTE);
			docPrEntry.add(ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
			docPrEntry.add(ENDNOTE_NUMBER_DOUBLE_BYTE_TEXT);
			docPrEntry.add(ENDNOTE_NUMBER_DOUBLE_BYTE_KANJI);
			docPrEntry.add(ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
			docPrEntry.add(ENDNOTE_NUMBER_GANADA);
			docPrEntry.add(ENDNOTE_NUMBER_GB_NUM);
			docPrEntry.add(ENDNOTE_NUMBER_GB_NUM_DIGIT);
			docPrEntry.add(ENDNOTE_NUMBER_GB_NUM_LOWER);
			docPrEntry.add(ENDNOTE_NUMBER_GB_NUM_KANJI);
			docPrEntry.add(ENDNOTE_NUMBER_ZODIAC);
			docPrEntry.add(ENDNOTE_NUMBER_ZODIAC_DIGIT);
			docPrEntry.add(ENDNOTE_NUMBER_ZODIAC_LOWER);
			// The view, compatibility, protection and punctuation constants that follow are added
			// only to this list, so they are accepted only under DocPr.
			docPrEntry.add(VIEW_KIND);
			docPrEntry.add(VIEW_SCALE);
			docPrEntry.add(VIEW_ZOOM);
			docPrEntry.add(PRIVATE_FLAG);
			docPrEntry.add(NO_TABLE_BIND);
			docPrEntry.add(WRAP_TRAILING_SPACE);
			docPrEntry.add(PRINT_COLUMN_BALANCE);
			docPrEntry.add(NO_EXTRA_SPACE_RULE);
			docPrEntry.add(NO_COLUMN_BALANCE);
			docPrEntry.add(CONVERT_MAIL_MERGE_ELEMENTS);
			docPrEntry.add(SPACE_SPLIT_SPACE);
			docPrEntry.add(SPACE_SPLIT_BEFORE_FIRST);
			docPrEntry.add(OLD_TABLE_RULE);
			docPrEntry.add(TRANSFORM_MF);
			docPrEntry.add(SWAP_BORDERS);
			docPrEntry.add(BREAK_FRAME);
			docPrEntry.add(SPACE_SPLIT_LINE_SPACE);
			docPrEntry.add(SUB_FONT_BY_SIZE);
			docPrEntry.add(TRUNCATE_FONT_HEIGHT);
			docPrEntry.add(TRUNCATE_EXPAND);
			docPrEntry.add(DOUBLE_BYTE_HEADER);
			docPrEntry.add(DO_NOT_BREAK_TABLE_ns_bdb);
			docPrEntry.add(EXPAND_SHRINK_TRAILING);
			docPrEntry.add(LAYOUT_EXACT_CELL_TP);
			docPrEntry.add(LAYOUT_PRINT_METRICS);
			docPrEntry.add(MS_SMALL_CAPS);
			docPrEntry.add(NO_LEADING);
			docPrEntry.add(NO_SPACE_FOR_UNDERLINE);
			docPrEntry.add(NO_UNDERLINE_SPACE);
			docPrEntry.add(NO_XLAT_TO_YEN);
			docPrEntry.add(OLD_LINE_WRAP);
			docPrEntry.add(SPACE_SPLIT_BEFORE_SPACE);
			docPrEntry.add(SPACE_SPLIT_TEXT_SM);
			docPrEntry.add(WORD_PERFECT_JUSTIFY);
			docPrEntry.add(WORD_PERFECT_SPACE);
			docPrEntry.add(WORD_PERFECT_TAB);
			docPrEntry.add(SPLIT_TWO_NINE);
			docPrEntry.add(FOOTNOTE_LAYOUT_TWO_NINE);
			docPrEntry.add(HTML_AUTO_SPACE);
			docPrEntry.add(USE_LAYOUT_TABLE_ALIGN);
			docPrEntry.add(ALIGN_TABLE_INDENT);
			docPrEntry.add(LAYOUT_CALC_TABLE_WIDTH);
			docPrEntry.add(LAYOUT_TABLE_RTL_GRID);
			docPrEntry.add(OLD_AUTO_SPACE);
			docPrEntry.add(LINE_BREAK_RULE);
			docPrEntry.add(BORDER_RL_SWSIX);
			docPrEntry.add(NO_LINE_HEIGHT_ADJUST_TABLE);
			docPrEntry.add(APPLY_BREAK_RULES);
			docPrEntry.add(REMOVE_PERSONAL_INFO);
			docPrEntry.add(SNAP_TO_GRID_IN_CELL);
			docPrEntry.add(WRAP_PUNCT);
			docPrEntry.add(ASIAN_BREAK_RULE);
			docPrEntry.add(NO_BREAK_WRAP_TABLE);
			docPrEntry.add(VIEW_NO_BOUND);
			docPrEntry.add(DO_NOT_SHOW_MARKUP);
			docPrEntry.add(DO_NOT_SHOW_COMMENTS);
			docPrEntry.add(DO_NOT_SHOW_INS_DEL);
			docPrEntry.add(DO_NOT_SHOW_PROPS);
			docPrEntry.add(ALLOW_FIELD_END_SELECT);
			docPrEntry.add(NO_COMPAT_OPTIONS);
			docPrEntry.add(NEW_TABLE_STYLE_RULES);
			docPrEntry.add(NO_GROW_AUTO_FIT);
			docPrEntry.add(FORM_PROTECT);
			docPrEntry.add(ALL_PROTECT);
			docPrEntry.add(FORM_SHADE);
			docPrEntry.add(FORM_DISPLAY);
			docPrEntry.add(PRINT_DATA);
			docPrEntry.add(KSU_LANGUAGE);
			docPrEntry.add(FIRST_CHARS);
			docPrEntry.add(LAST_CHARS);
			docPrEntry.add(NO_JUSTIFY_KERN_PUNCT);
			// From this put onward, getEntries(docPrTag) returns this 186-element Vector.
			schemaMap.put(docPrTag, docPrEntry);
		}
		// The Font tag gets fourteen constants. FONT_NUMBER is also added to the Run list, and
		// FONT_BIAS to the ListLevel list, so both are accepted under two tags each.
		Vector fontEntry = new Vector();
		{
			fontEntry.add(FONT_NUMBER);
			fontEntry.add(FONT_NIL);
			fontEntry.add(FONT_ROMAN);
			fontEntry.add(FONT_SWISS);
			fontEntry.add(FONT_MODERN);
			fontEntry.add(FONT_SCRIPT);
			fontEntry.add(FONT_DECOR);
			fontEntry.add(FONT_TECH);
			fontEntry.add(FONT_BIDI);
			fontEntry.add(FONT_CHARSET);
			fontEntry.add(FONT_PITCH);
			fontEntry.add(FONT_BIAS);
			fontEntry.add(FONT_TRUE_TYPE_NIL);
			fontEntry.add(FONT_TRUE_TYPE);
			schemaMap.put(fontTag, fontEntry);
		}
		// The DocInfo tag gets eight constants, VERSION through DOCUMENT_ID. allows(docInfoTag,
		// NUM_WORDS) matches at the fifth entry.
		Vector docInfoEntry = new Vector();
		{
			docInfoEntry.add(VERSION);
			docInfoEntry.add(VERSION_NUMBER);
			docInfoEntry.add(EDIT_MINUTES);
			docInfoEntry.add(NUM_PAGES);
			docInfoEntry.add(NUM_WORDS);
			docInfoEntry.add(NUM_CHARS);
			docInfoEntry.add(NUM_CHARS_WITH_SPACES);
			docInfoEntry.add(DOCUMENT_ID);
			schemaMap.put(docInfoTag, docInfoEntry);
		}
		// The UserProp list holds one constant. allows(userPropTag, x) is true only when x equals
		// PROP_TYPE.
		Vector userPropEntry = new Vector();
		{
			userPropEntry.add(PROP_TYPE);
			schemaMap.put(userPropTag, userPropEntry);
		}
		// The Paragraph tag gets 118 constants: alignment, indentation, spacing, frame-position,
		// shading-pattern and the paragraph border sides BORDER_TOP through BORDER_BOX.
		// LIST_OVERRIDE_ID is shared with the ListOverride list.
		Vector paragraphEntry = new Vector();
		{
			paragraphEntry.add(STYLE_INDEX);
			paragraphEntry.add(ALIGN_CENTER);
			paragraphEntry.add(ALIGN_JUSTIFY);
			paragraphEntry.add(ALIGN_LEFT);
			paragraphEntry.add(ALIGN_RIGHT);
			paragraphEntry.add(ALIGN_DISTRIBUTE);
			paragraphEntry.add(ALIGN_KASHIDA);
			paragraphEntry.add(ALIGN_THAI);
			paragraphEntry.add(IN_TABLE);
			paragraphEntry.add(TABLE_NESTING_LEVEL);
			paragraphEntry.add(AUTO_SPACE_VERTICAL);
			paragraphEntry.add(HYPHENATE_PARA);
			paragraphEntry.add(KEEP_TOGETHER);
			paragraphEntry.add(KEEP_WITH_NEXT);
			paragraphEntry.add(LEVEL);
			paragraphEntry.add(NO_LINE_NUMBERS);
			paragraphEntry.add(NO_WIDOW_CONTROL);
			paragraphEntry.add(WIDOW_CONTROL_PARA);
			paragraphEntry.add(OUTLINE_LEVEL);
			paragraphEntry.add(PAGE_BREAK_BEFORE);
			paragraphEntry.add(PARA_SIDE_BY_SIDE);
			paragraphEntry.add(FONT_ALIGN_AUTO);
			paragraphEntry.add(FONT_ALIGN_HANGING);
			paragraphEntry.add(FONT_ALIGN_CENTER);
			paragraphEntry.add(FONT_ALIGN_ROMAN);
			paragraphEntry.add(FONT_ALIGN_VARIABLE);
			paragraphEntry.add(FONT_ALIGN_FIXED);
			paragraphEntry.add(LEFT_INDENT);
			paragraphEntry.add(RIGHT_INDENT);
			paragraphEntry.add(FIRST_LINE_INDENT);
			paragraphEntry.add(LEFT_INDENT_ALT);
			paragraphEntry.add(RIGHT_INDENT_ALT);
			paragraphEntry.add(LEFT_INDENT_CHARS);
			paragraphEntry.add(RIGHT_INDENT_CHARS);
			paragraphEntry.add(FIRST_LINE_INDENT_CHARS);
			paragraphEntry.add(ADJUST_RIGHT);
			paragraphEntry.add(SPACE_BEFORE);
			paragraphEntry.add(SPACE_AFTER);
			paragraphEntry.add(SPACE_BEFORE_AUTO);
			paragraphEntry.add(SPACE_AFTER_AUTO);
			paragraphEntry.add(SPACE_BEFORE_LINES);
			paragraphEntry.add(SPACE_AFTER_LINES);
			paragraphEntry.add(LINE_SPACING);
			paragraphEntry.add(LINE_SPACING_MULTIPLE);
			paragraphEntry.add(NO_SNAP_LINE_GRID);
			paragraphEntry.add(SUBDOCUMENT);
			paragraphEntry.add(RTL_PARAGRAPH);
			paragraphEntry.add(LTR_PARAGRAPH);
			paragraphEntry.add(NO_CHAR_WRAP);
			paragraphEntry.add(NO_WORD_WRAP);
			paragraphEntry.add(NO_OVERFLOW);
			paragraphEntry.add(AUTO_SPACE_ALPHA);
			paragraphEntry.add(AUTO_SPACE_NUMBER);
			paragraphEntry.add(COLLAPSED);
			// These seven side constants are added only here. The Border list holds line kinds,
			// not sides, so a border side is accepted under Paragraph.
			paragraphEntry.add(BORDER_TOP);
			paragraphEntry.add(BORDER_LEFT);
			paragraphEntry.add(BORDER_BOTTOM);
			paragraphEntry.add(BORDER_RIGHT);
			paragraphEntry.add(BORDER_BETWEEN);
			paragraphEntry.add(BORDER_BAR);
			paragraphEntry.add(BORDER_BOX);
			paragraphEntry.add(TOP_LINE_PUNCT);
			paragraphEntry.add(TABS);
			// LIST_OVERRIDE_ID is added to the ListOverride list as well.
			paragraphEntry.add(LIST_OVERRIDE_ID);
			paragraphEntry.add(LIST_LEVEL);
			paragraphEntry.add(LIST_TEXT);
			paragraphEntry.add(SHADING);
			paragraphEntry.add(BACKGROUND_HORIZ);
			paragraphEntry.add(BACKGROUND_VERT);
			paragraphEntry.add(BACKGROUND_F_DIAG);
			paragraphEntry.add(BACKGROUND_B_DIAG);
			paragraphEntry.add(BACKGROUND_CROSS);
			paragraphEntry.add(BACKGROUND_D_CROSS);
			paragraphEntry.add(BACKGROUND_DARK_HORIZ);
			paragraphEntry.add(BACKGROUND_DARK_VERT);
			paragraphEntry.add(BACKGROUND_DARK_F_DIAG);
			paragraphEntry.add(BACKGROUND_DARK_B_DIAG);
			paragraphEntry.add(BACKGROUND_DARK_CROSS);
			paragraphEntry.add(BACKGROUND_DARK_D_CROSS);
			paragraphEntry.add(FOREGROUND_PATTERN);
			paragraphEntry.add(BACKGROUND_PATTERN);
			// The ABSOLUTE_*, FRAME_*, POSITION_* and DISTANCE_FRAME_TEXT* constants from here to
			// the put are accepted only under Paragraph. The TableRow list uses its own
			// TABLE_POS_* and TABLE_DISTANCE_* names.
			paragraphEntry.add(ABSOLUTE_WIDTH);
			paragraphEntry.add(ABSOLUTE_HEIGHT);
			paragraphEntry.add(FRAME_HORZ_MARGIN);
			paragraphEntry.add(FRAME_HORZ_PAGE);
			paragraphEntry.add(FRAME_HORZ_COLUMN);
			paragraphEntry.add(POSITION_X);
			paragraphEntry.add(POSITION_NEG_X);
			paragraphEntry.add(POSITION_X_CENTER);
			paragraphEntry.add(POSITION_X_INSIDE);
			paragraphEntry.add(POSITION_X_OUTSIDE);
			paragraphEntry.add(POSITION_X_RIGHT);
			paragraphEntry.add(POSITION_X_LEFT);
			paragraphEntry.add(FRAME_VERT_MARGIN);
			paragraphEntry.add(FRAME_VERT_PAGE);
			paragraphEntry.add(FRAME_VERT_PARA);
			paragraphEntry.add(POSITION_Y);
			paragraphEntry.add(POSITION_NEG_Y);
			paragraphEntry.add(POSITION_Y_INLINE);
			paragraphEntry.add(POSITION_Y_TOP);
			paragraphEntry.add(POSITION_Y_CENTER);
			paragraphEntry.add(POSITION_Y_BOTTOM);
			paragraphEntry.add(POSITION_Y_INSIDE);
			paragraphEntry.add(POSITION_Y_OUTSIDE);
			paragraphEntry.add(ABSOLUTE_LOCK);
			paragraphEntry.add(FRAME_NO_WRAP);
			paragraphEntry.add(DISTANCE_FRAME_TEXT);
			paragraphEntry.add(DISTANCE_FRAME_TEXT_X);
			paragraphEntry.add(DISTANCE_FRAME_TEXT_Y);
			paragraphEntry.add(OVERLAY);
			paragraphEntry.add(DROP_CAP_LINES);
			paragraphEntry.add(DROP_CAP_TEXT);
			paragraphEntry.add(ABSOLUTE_NO_OVERLAP);
			paragraphEntry.add(FRAME_TEXT_LR_TB);
			paragraphEntry.add(FRAME_TEXT_TB_RL);
			paragraphEntry.add(FRAME_TEXT_BT_LR);
			paragraphEntry.add(FRAME_TEXT_LR_TB_V);
			paragraphEntry.add(FRAME_TEXT_TB_RL_V);
			schemaMap.put(paragraphTag, paragraphEntry);
		}
		// The Table tag is given an empty Vector, so allows(tableTag, x) is false for every x.
		// getEntries(tableTag) still returns a non-null, zero-size Vector, unlike a token with no
		// entry, which returns null. Row and cell keywords are checked under TableRow and
		// TableCell instead.
		Vector tableEntry = new Vector();
		{
			schemaMap.put(tableTag, tableEntry);
		}
		// The TableRow tag gets ninety-four constants: the TABLE_ROW_*, TABLE_POS_*, TABLE_LOOK_*
		// and TABLE_DISTANCE_FRAME_TEXT_* groups plus TABLE_STYLE, TABLE_RTL and TABLE_NO_OVERLAP.
		// allows(tableRowTag, TABLE_ROW_HEIGHT) is true.
		Vector tableRowEntry = new Vector();
		{
			tableRowEntry.add(TABLE_ROW_INDEX);
			tableRowEntry.add(TABLE_ROW_BAND);
			tableRowEntry.add(TABLE_LAST_ROW);
			tableRowEntry.add(TABLE_STYLE);
			tableRowEntry.add(TABLE_ROW_GAP_HALF);
			tableRowEntry.add(TABLE_ROW_LEFT);
			tableRowEntry.add(TABLE_RTL);
			tableRowEntry.add(TABLE_ROW_AUTO_FIT);
			tableRowEntry.add(TABLE_ROW_HEADER);
			tableRowEntry.add(TABLE_ROW_KEEP);
			tableRowEntry.add(TABLE_ROW_KEEP_FOLLOW);
			tableRowEntry.add(TABLE_ROW_ALIGN_CENTER);
			tableRowEntry.add(TABLE_ROW_ALIGN_LEFT);
			tableRowEntry.add(TABLE_ROW_ALIGN_RIGHT);
			tableRowEntry.add(TABLE_ROW_HEIGHT);
			tableRowEntry.add(TABLE_ROW_PAD_BOTTOM);
			tableRowEntry.add(TABLE_ROW_PAD_LEFT);
			tableRowEntry.add(TABLE_ROW_PAD_RIGHT);
			tableRowEntry.add(TABLE_ROW_PAD_TOP);
			tableRowEntry.add(TABLE_ROW_PAD_FB_BOTTOM);
			tableRowEntry.add(TABLE_ROW_PAD_FB_LEFT);
			tableRowEntry.add(TABLE_ROW_PAD_FB_RIGHT);
			tableRowEntry.add(TABLE_ROW_PAD_FB_TOP);
			tableRowEntry.add(TABLE_ROW_SPACE_FB_LEFT);
			tableRowEntry.add(TABLE_ROW_SPACE_FB_TOP);
			tableRowEntry.add(TABLE_ROW_SPACE_FB_BOTTOM);
			tableRowEntry.add(TABLE_ROW_SPACE_FB_RIGHT);
			tableRowEntry.add(TABLE_ROW_SPACE_LEFT);
			tableRowEntry.add(TABLE_ROW_SPACE_TOP);
			tableRowEntry.add(TABLE_ROW_SPACE_BOTTOM);
			tableRowEntry.add(TABLE_ROW_SPACE_RIGHT);
			tableRowEntry.add(TABLE_ROW_WIDTH_UNIT);
			tableRowEntry.add(TABLE_ROW_WIDTH);
			tableRowEntry.add(TABLE_ROW_WIDTH_UNIT_BEFORE);
			tableRowEntry.add(TABLE_ROW_WIDTH_BEFORE);
			tableRowEntry.add(TABLE_ROW_WIDTH_UNIT_AFTER);
			tableRowEntry.add(TABLE_ROW_WIDTH_AFTER);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_PATTERN);
			tableRowEntry.add(TABLE_ROW_FOREGROUND_PATTERN);
			tableRowEntry.add(TABLE_ROW_PATTERN);
			tableRowEntry.add(TABLE_ROW_SHADING);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_B_DIAG);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_CROSS);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_D_CROSS);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_B_DIAG);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_CROSS);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_D_CROSS);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_F_DIAG);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_HORIZ);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_DARK_VERT);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_F_DIAG);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_HORIZ);
			tableRowEntry.add(TABLE_ROW_BACKGROUND_VERT);
			tableRowEntry.add(TABLE_DISTANCE_FRAME_TEXT_LEFT);
			tableRowEntry.add(TABLE_DISTANCE_FRAME_TEXT_RIGHT);
			tableRowEntry.add(TABLE_DISTANCE_FRAME_TEXT_TOP);
			tableRowEntry.add(TABLE_DISTANCE_FRAME_TEXT_BOTTOM);
			tableRowEntry.add(TABLE_NO_OVERLAP);
			tableRowEntry.add(TABLE_POS_HORZ_COLUMN);
			tableRowEntry.add(TABLE_POS_HORZ_MARGIN);
			tableRowEntry.add(TABLE_POS_HORZ_PAGE);
			tableRowEntry.add(TABLE_POS_NEG_X);
			tableRowEntry.add(TABLE_POS_NEG_Y);
			tableRowEntry.add(TABLE_POS_X);
			tableRowEntry.add(TABLE_POS_X_CENTER);
			tableRowEntry.add(TABLE_POS_X_INSIDE);
			tableRowEntry.add(TABLE_POS_X_LEFT);
			tableRowEntry.add(TABLE_POS_X_OUTSIDE);
			tableRowEntry.add(TABLE_POS_X_RIGHT);
			tableRowEntry.add(TABLE_POS_Y);
			tableRowEntry.add(TABLE_POS_Y_BOTTOM);
			tableRowEntry.add(TABLE_POS_Y_CENTER);
			tableRowEntry.add(TABLE_POS_Y_INLINE);
			tableRowEntry.add(TABLE_POS_Y_INSIDE);
			tableRowEntry.add(TABLE_POS_Y_OUTSIDE);
			tableRowEntry.add(TABLE_POS_Y_TOP);
			tableRowEntry.add(TABLE_POS_VERT_MARGIN);
			tableRowEntry.add(TABLE_POS_VERT_PARA);
			tableRowEntry.add(TABLE_POS_VERT_PAGE);
			tableRowEntry.add(TABLE_LOOK_BORDER);
			tableRowEntry.add(TABLE_LOOK_SHADING);
			tableRowEntry.add(TABLE_LOOK_FONT);
			tableRowEntry.add(TABLE_LOOK_COLOR);
			tableRowEntry.add(TABLE_LOOK_BEST_FIT);
			tableRowEntry.add(TABLE_LOOK_HEADER_ROWS);
			tableRowEntry.add(TABLE_LOOK_LAST_ROW);
			tableRowEntry.add(TABLE_LOOK_HEADER_COLS);
			tableRowEntry.add(TABLE_LOOK_LAST_COL);
			// The row border constants end the list. A call such as allows(tableRowTag,
			// TABLE_ROW_BORDER_VERT) scans all ninety-four entries before it matches.
			tableRowEntry.add(TABLE_ROW_BORDER_TOP);
			tableRowEntry.add(TABLE_ROW_BORDER_LEFT);
			tableRowEntry.add(TABLE_ROW_BORDER_BOTTOM);
			tableRowEntry.add(TABLE_ROW_BORDER_RIGHT);
			tableRowEntry.add(TABLE_ROW_BORDER_HORIZ);
			tableRowEntry.add(TABLE_ROW_BORDER_VERT);
			schemaMap.put(tableRowTag, tableRowEntry);
		}
		// The TableCell tag gets sixty-four constants. Most shading and pattern constants come in
		// pairs, a plain one followed by a _RAW one. Each name in a pair is a separate entry, so
		// each must be listed for allows to accept it.
		Vector tableCellEntry = new Vector();
		{
			tableCellEntry.add(CELL_FIT_TEXT);
			tableCellEntry.add(CELL_NO_WRAP);
			tableCellEntry.add(CELL_PAD_FB_LEFT);
			tableCellEntry.add(CELL_PAD_FB_TOP);
			tableCellEntry.add(CELL_PAD_FB_BOTTOM);
			tableCellEntry.add(CELL_PAD_FB_RIGHT);
			tableCellEntry.add(CELL_PAD_LEFT);
			tableCellEntry.add(CELL_PAD_TOP);
			tableCellEntry.add(CELL_PAD_BOTTOM);
			tableCellEntry.add(CELL_PAD_RIGHT);
			tableCellEntry.add(CELL_WIDTH_UNIT);
			tableCellEntry.add(CELL_WIDTH);
			// This is the same BORDER_NIL constant that the Border list holds. TableCell accepts
			// it directly, beside the CELL_BORDER_* sides.
			tableCellEntry.add(BORDER_NIL);
			tableCellEntry.add(CELL_BORDER_BOTTOM);
			tableCellEntry.add(CELL_BORDER_TOP);
			tableCellEntry.add(CELL_BORDER_LEFT);
			tableCellEntry.add(CELL_BORDER_RIGHT);
			tableCellEntry.add(CELL_DIAGONAL_UP);
			tableCellEntry.add(CELL_DIAGONAL_DOWN);
			// BORDER_TABLE is the second constant shared with the Border list.
			tableCellEntry.add(BORDER_TABLE);
			tableCellEntry.add(CELL_SHADING_RAW_NIL);
			tableCellEntry.add(CELL_SHADING);
			tableCellEntry.add(CELL_SHADING_RAW);
			tableCellEntry.add(CELL_BACKGROUND_HORIZ);
			tableCellEntry.add(CELL_BACKGROUND_HORIZ_RAW);
			tableCellEntry.add(CELL_BACKGROUND_VERT);
			tableCellEntry.add(CELL_BACKGROUND_VERT_RAW);
			tableCellEntry.add(CELL_BACKGROUND_F_DIAG);
			tableCellEntry.add(CELL_BACKGROUND_F_DIAG_RAW);
			tableCellEntry.add(CELL_BACKGROUND_B_DIAG);
			tableCellEntry.add(CELL_BACKGROUND_B_DIAG_RAW);
			tableCellEntry.add(CELL_BACKGROUND_CROSS);
			tableCellEntry.add(CELL_BACKGROUND_CROSS_RAW);
			tableCellEntry.add(CELL_BACKGROUND_D_CROSS);
			tableCellEntry.add(CELL_BACKGROUND_D_CROSS_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_HORIZ);
			tableCellEntry.add(CELL_BACKGROUND_DARK_HORIZ_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_VERT);
			tableCellEntry.add(CELL_BACKGROUND_DARK_VERT_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_F_DIAG);
			tableCellEntry.add(CELL_BACKGROUND_DARK_F_DIAG_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_B_DIAG);
			tableCellEntry.add(CELL_BACKGROUND_DARK_B_DIAG_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_CROSS);
			tableCellEntry.add(CELL_BACKGROUND_DARK_CROSS_RAW);
			tableCellEntry.add(CELL_BACKGROUND_DARK_D_CROSS);
			tableCellEntry.add(CELL_BACKGROUND_DARK_D_CROSS_RAW);
			tableCellEntry.add(CELL_FOREGROUND_PATTERN);
			tableCellEntry.add(CELL_FOREGROUND_PATTERN_RAW);
			tableCellEntry.add(CELL_BACKGROUND_PATTERN);
			tableCellEntry.add(CELL_BACKGROUND_PATTERN_RAW);
			tableCellEntry.add(CELL_MERGE_FIRST);
			tableCellEntry.add(CELL_MERGE_REST);
			tableCellEntry.add(CELL_VERT_MERGE_FIRST);
			tableCellEntry.add(CELL_VERT_MERGE_REST);
			tableCellEntry.add(CELL_VERT_ALIGN_TOP);
			tableCellEntry.add(CELL_VERT_ALIGN_CENTER);
			tableCellEntry.add(CELL_VERT_ALIGN_BOTTOM);
			tableCellEntry.add(CELL_TEXT_LR_TB);
			tableCellEntry.add(CELL_TEXT_TB_RL);
			tableCellEntry.add(CELL_TEXT_BT_LR);
			tableCellEntry.add(CELL_TEXT_LR_TB_V);
			tableCellEntry.add(CELL_TEXT_TB_RL_V);
			// CELL_X is the last cell constant added. After the put it is found by
			// getEntries(tableCellTag).
			tableCellEntry.add(CELL_X);
			schemaMap.put(tableCellTag, tableCellEntry);
		}
		// The Run tag gets ninety-eight constants: character formatting such as BOLD and ITALIC,
		// and the full UNDERLINE_* family. It also holds FONT_NUMBER, shared with Font, and break
		// and special-character constants from PARAGRAPH to ZERO_WIDTH_BREAK. allows(runTag, BOLD)
		// matches at the second entry.
		Vector runEntry = new Vector();
		{
			runEntry.add(CHARACTER_STYLE);
			runEntry.add(BOLD);
			runEntry.add(ITALIC);
			runEntry.add(UNDERLINE);
			runEntry.add(UNDERLINE_COLOR);
			runEntry.add(UNDERLINE_DOTTED);
			runEntry.add(UNDERLINE_DASH);
			runEntry.add(UNDERLINE_DASH_DOT);
			runEntry.add(UNDERLINE_DASH_DOT_DOT);
			runEntry.add(UNDERLINE_DOUBLE);
			runEntry.add(UNDERLINE_HEAVY_WAVE);
			runEntry.add(UNDERLINE_LONG_DASH);
			runEntry.add(UNDERLINE_NONE);
			runEntry.add(UNDERLINE_THICK);
			runEntry.add(UNDERLINE_THICK_DOTTED);
			runEntry.add(UNDERLINE_THICK_DASH);
			runEntry.add(UNDERLINE_THICK_DASH_DOT);
			runEntry.add(UNDERLINE_THICK_DASH_DOT_DOT);
			runEntry.add(UNDERLINE_THICK_LONG_DASH);
			runEntry.add(UNDERLINE_DOUBLE_WAVE);
			runEntry.add(UNDERLINE_WORD);
			runEntry.add(UNDERLINE_WAVE);
			runEntry.add(STRIKE);
			runEntry.add(STRIKE_DOUBLE);
			runEntry.add(OUTLINE);
			runEntry.add(SHADOW);
			runEntry.add(ALL_CAPS);
			runEntry.add(SMALL_CAPS);
			runEntry.add(HIDDEN);
			runEntry.add(FONT_SIZE);
			runEntry.add(EXPAND);
			runEntry.add(EXPAND_TWIPS);
			runEntry.add(CHARACTER_FOREGROUND);
			runEntry.add(CHARACTER_BACKGROUND);
			runEntry.add(CHARACTER_UP);
			runEntry.add(SUPERSCRIPT);
			runEntry.add(SUBSCRIPT);
			runEntry.add(NO_SUPER_SUB);
			runEntry.add(KERNING);
			runEntry.add(ANIMATED_TEXT);
			runEntry.add(ACCENT_NONE);
			runEntry.add(ACCENT_DOT);
			runEntry.add(ACCENT_COMMA);
			runEntry.add(CHARACTER_SCALE_X);
			runEntry.add(CHARACTER_GRID);
			runEntry.add(GLOW);
			runEntry.add(GRID_CELL_WIDTH);
			runEntry.add(GRID_TABLE);
			runEntry.add(DELETED);
			runEntry.add(CHARACTER_DOWN);
			runEntry.add(EMBOSS);
			runEntry.add(FIT_TEXT);
			runEntry.add(LANGUAGE_FAR_EAST);
			runEntry.add(LANGUAGE_FAR_EAST_NO_PROOF);
			runEntry.add(LANGUAGE);
			runEntry.add(LANGUAGE_NO_PROOF);
			runEntry.add(LTR_CHARACTER);
			runEntry.add(RTL_CHARACTER);
			runEntry.add(NO_PROOF);
			runEntry.add(NO_SECTION_EXPAND);
			runEntry.add(WEB_HIDDEN);
			runEntry.add(CHAR_SHADING);
			runEntry.add(CHAR_FOREGROUND_PATTERN);
			runEntry.add(CHAR_BACKGROUND_PATTERN);
			runEntry.add(CHAR_BACKGROUND_HORIZ);
			runEntry.add(CHAR_BACKGROUND_VERT);
			runEntry.add(CHAR_BACKGROUND_F_DIAG);
			runEntry.add(CHAR_BACKGROUND_B_DIAG);
			runEntry.add(CHAR_BACKGROUND_CROSS);
			runEntry.add(CHAR_BACKGROUND_D_CROSS);
			runEntry.add(CHAR_BACKGROUND_DARK_HORIZ);
			runEntry.add(CHAR_BACKGROUND_DARK_VERT);
			runEntry.add(CHAR_BACKGROUND_DARK_F_DIAG);
			runEntry.add(CHAR_BACKGROUND_DARK_B_DIAG);
			runEntry.add(CHAR_BACKGROUND_DARK_CROSS);
			runEntry.add(CHAR_BACKGROUND_DARK_D_CROSS);
			runEntry.add(CHAR_BORDER);
			runEntry.add(LOW_CHAR_AUTO_FONT);
			runEntry.add(HIGH_CHAR_AUTO_FONT);
			runEntry.add(DOUBLE_BYTE_CHAR_AUTO_FONT);
			runEntry.add(LOW_CHAR_FONT);
			runEntry.add(HIGH_CHAR_FONT);
			runEntry.add(DOUBLE_BYTE_CHAR_FONT);
			runEntry.add(CHAR_FOOTNOTE);
			// FONT_NUMBER sits between the footnote character constants. Its position affects only
			// iteration order, not whether allows(runTag, FONT_NUMBER) is true.
			runEntry.add(FONT_NUMBER);
			runEntry.add(CHAR_FOOTNOTE_SEPARATOR);
			runEntry.add(CHAR_FOOTNOTE_SEPARATOR_CONTINUATION);
			runEntry.add(CHAR_ENDNOTE_SEPARATOR);
			runEntry.add(CHAR_ENDNOTE_SEPARATOR_CONTINUATION);
			runEntry.add(HIGHLIGHT);
			// PARAGRAPH and the break and hyphen constants after it are listed under Run, not
			// under the Paragraph tag.
			runEntry.add(PARAGRAPH);
			runEntry.add(PAGE_BREAK);
			runEntry.add(COLUMN_BREAK);
			runEntry.add(LINE_BREAK);
			runEntry.add(NON_BREAKING_HYPHEN);
			runEntry.add(OPTIONAL_HYPHEN);
			runEntry.add(NON_BREAKING_SPACE);
			runEntry.add(ZERO_WIDTH_BREAK);
			schemaMap.put(runTag, runEntry);
		}
		// The Section tag gets 153 constants: break kinds, line numbering, the PAGE_NUMBER_*
		// formats, page size and margins, vertical alignment and columns. It also covers page
		// borders and the SECTION_FOOTNOTE_* and SECTION_ENDNOTE_* numbering set.
		Vector sectionEntry = new Vector();
		{
			sectionEntry.add(ENDNOTES_HERE);
			sectionEntry.add(BIN_FILE_SECTION);
			sectionEntry.add(BIN_SECTION);
			sectionEntry.add(SECTION_STYLE);
			sectionEntry.add(PAGE_NUMBER_SECTION_LEVEL);
			sectionEntry.add(SECTION_UNLOCKED);
			sectionEntry.add(SECTION_BREAK_NONE);
			sectionEntry.add(SECTION_BREAK_COLUMN);
			sectionEntry.add(SECTION_BREAK_PAGE);
			sectionEntry.add(SECTION_BREAK_EVEN);
			sectionEntry.add(SECTION_BREAK_ODD);
			sectionEntry.add(VERTICAL_SECTION);
			sectionEntry.add(LINE_EXTRA);
			sectionEntry.add(LINE_STARTS);
			sectionEntry.add(LINE_RESTART);
			sectionEntry.add(LINE_PER_PAGE);
			sectionEntry.add(LINE_CONTINUE);
			sectionEntry.add(PAGE_NUMBER_RESTART);
			// PAGE_NUMBER_STARTS is shared with the DocPr list.
			sectionEntry.add(PAGE_NUMBER_STARTS);
			sectionEntry.add(PAGE_NUMBER_CONTINUE);
			sectionEntry.add(PAGE_NUMBER_X);
			sectionEntry.add(PAGE_NUMBER_Y);
			sectionEntry.add(PAGE_NUMBER_DECIMAL);
			sectionEntry.add(PAGE_NUMBER_UPPER_ROMAN);
			sectionEntry.add(PAGE_NUMBER_LOWER_ROMAN);
			sectionEntry.add(PAGE_NUMBER_UPPER_LETTER);
			sectionEntry.add(PAGE_NUMBER_LOWER_LETTER);
			sectionEntry.add(PAGE_NUMBER_BIDI_A);
			sectionEntry.add(PAGE_NUMBER_BIDI_B);
			sectionEntry.add(PAGE_NUMBER_CHOSUNG);
			sectionEntry.add(PAGE_NUMBER_CARDINAL);
			sectionEntry.add(PAGE_NUMBER_DOUBLE_BYTE);
			sectionEntry.add(PAGE_NUMBER_DOUBLE_BYTE_DIGIT);
			sectionEntry.add(PAGE_NUMBER_DOUBLE_BYTE_TEXT);
			sectionEntry.add(PAGE_NUMBER_DOUBLE_BYTE_KANJI);
			sectionEntry.add(PAGE_NUMBER_DECIMAL_DIGIT);
			sectionEntry.add(PAGE_NUMBER_GANADA);
			sectionEntry.add(PAGE_NUMBER_GB_NUM);
			sectionEntry.add(PAGE_NUMBER_GB_NUM_DIGIT);
			sectionEntry.add(PAGE_NUMBER_GB_NUM_LOWER);
			sectionEntry.add(PAGE_NUMBER_GB_NUM_KANJI);
			sectionEntry.add(PAGE_NUMBER_ZODIAC);
			sectionEntry.add(PAGE_NUMBER_ZODIAC_DIGIT);
			sectionEntry.add(PAGE_NUMBER_ZODIAC_LOWER);
			sectionEntry.add(PAGE_NUMBER_HINDI_A);
			sectionEntry.add(PAGE_NUMBER_HINDI_B);
			sectionEntry.add(PAGE_NUMBER_HINDI_C);
			sectionEntry.add(PAGE_NUMBER_HINDI_D);
			sectionEntry.add(PAGE_NUMBER_THAI_A);
			sectionEntry.add(PAGE_NUMBER_THAI_B);
			sectionEntry.add(PAGE_NUMBER_THAI_C);
			sectionEntry.add(PAGE_NUMBER_VIETNAMESE);
			sectionEntry.add(PAGE_NUMBER_ID);
			sectionEntry.add(PAGE_NUMBER_HN);
			sectionEntry.add(PAGE_NUMBER_HN_SH);
			sectionEntry.add(PAGE_NUMBER_HN_SP);
			sectionEntry.add(PAGE_NUMBER_HN_SC);
			sectionEntry.add(PAGE_NUMBER_HN_SM);
			sectionEntry.add(PAGE_NUMBER_HN_SN);
			sectionEntry.add(PAGE_WIDTH_SECTION);
			sectionEntry.add(PAGE_HEIGHT_SECTION);
			sectionEntry.add(MARGIN_LEFT_SECTION);
			sectionEntry.add(MARGIN_RIGHT_SECTION);
			sectionEntry.add(MARGIN_TOP_SECTION);
			sectionEntry.add(MARGIN_BOTTOM_SECTION);
			sectionEntry.add(GUTTER_SECTION);
			sectionEntry.add(MARGIN_MIRROR_SECTION);
			sectionEntry.add(LANDSCAPE_SECTION);
			sectionEntry.add(TITLE_PAGE);
			sectionEntry.add(HEADER_Y);
			sectionEntry.add(FOOTER_Y);
			sectionEntry.add(VERTICAL_ALIGN_TOP);
			sectionEntry.add(VERTICAL_ALIGN_BOTTOM);
			sectionEntry.add(VERTICAL_ALIGN_CENTER);
			sectionEntry.add(VERTICAL_ALIGN_JUSTIFY);
			sectionEntry.add(VERTICAL_ALIGN);
			sectionEntry.add(RTL_SECTION);
			sectionEntry.add(LTR_SECTION);
			sectionEntry.add(HORIZONTAL_SECTION);
			sectionEntry.add(SECTION_TEXT_FLOW);
			sectionEntry.add(SECTION_EXPAND);
			sectionEntry.add(SECTION_LINE_GRID);
			sectionEntry.add(SECTION_DEFAULT_COLUMN);
			sectionEntry.add(SECTION_SPECIFY_COLUMN);
			sectionEntry.add(SECTION_SPECIFY_LINE);
			sectionEntry.add(SECTION_SPECIFY_GEN_N);
			sectionEntry.add(SECTION_RSID);
			// COLUMNS and COLUMNS_EXTRA are only in this list. The three COLUMN_* constants after
			// them repeat the Column list, so those three are accepted under both tags.
			sectionEntry.add(COLUMNS);
			sectionEntry.add(COLUMNS_EXTRA);
			sectionEntry.add(COLUMN_NUMBER);
			sectionEntry.add(COLUMN_SPACE);
			sectionEntry.add(COLUMN_WIDTH);
			sectionEntry.add(LINE_BETWEEN_COLUMNS);
			sectionEntry.add(PAGE_BORDER_HEADER);
			sectionEntry.add(PAGE_BORDER_FOOTER);
			sectionEntry.add(PAGE_BORDER_OPTIONS);
			sectionEntry.add(PAGE_BORDER_TOP);
			sectionEntry.add(PAGE_BORDER_BOTTOM);
			sectionEntry.add(PAGE_BORDER_LEFT);
			sectionEntry.add(PAGE_BORDER_RIGHT);
			sectionEntry.add(BORDER_ART);
			sectionEntry.add(PAGE_BORDER_SNAP);
			sectionEntry.add(SECTION_FOOTNOTE_TOP_JUSTIFY);
			sectionEntry.add(SECTION_FOOTNOTE_BOTTOM_JUSTIFY);
			sectionEntry.add(SECTION_FOOTNOTE_START);
			sectionEntry.add(SECTION_ENDNOTE_START);
			sectionEntry.add(SECTION_FOOTNOTE_RESTART_PAGE);
			sectionEntry.add(SECTION_FOOTNOTE_RESTART);
			sectionEntry.add(SECTION_FOOTNOTE_RESTART_CONTINUOUS);
			sectionEntry.add(SECTION_ENDNOTE_RESTART);
			sectionEntry.add(SECTION_ENDNOTE_RESTART_CONTINUOUS);
			// These forty-two SECTION_FOOTNOTE_NUMBER_* and SECTION_ENDNOTE_NUMBER_* constants
			// follow the same order as the unprefixed ones in the DocPr list.
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ARABIC);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ALPHA_LOWER);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ALPHA_UPPER);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ROMAN_LOWER);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ROMAN_UPPER);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_CHICAGO);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_CHOSUNG);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_CARDINAL);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_TEXT);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_KANJI);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_GANADA);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_GB_NUM);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_GB_NUM_DIGIT);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_GB_NUM_LOWER);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_GB_NUM_KANJI);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ZODIAC);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ZODIAC_DIGIT);
			sectionEntry.add(SECTION_FOOTNOTE_NUMBER_ZODIAC_LOWER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ARABIC);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ALPHA_LOWER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ALPHA_UPPER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ROMAN_LOWER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ROMAN_UPPER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_CHICAGO);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_CHOSUNG);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_CARDINAL);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_TEXT);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_KANJI);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_GANADA);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_GB_NUM);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_GB_NUM_DIGIT);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_GB_NUM_LOWER);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_GB_NUM_KANJI);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ZODIAC);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ZODIAC_DIGIT);
			sectionEntry.add(SECTION_ENDNOTE_NUMBER_ZODIAC_LOWER);
			schemaMap.put(sectionTag, sectionEntry);
		}
		// The Tab tag gets twelve constants: tab kinds, TAB_LEADER_* leaders, LIST_TAB and
		// TAB_POSITION.
		Vector tabEntry = new Vector();
		{
			tabEntry.add(TAB_RIGHT);
			tabEntry.add(TAB_CENTER);
			tabEntry.add(TAB_DECIMAL);
			tabEntry.add(TAB_BAR);
			tabEntry.add(LIST_TAB);
			tabEntry.add(TAB_LEADER_DOT);
			tabEntry.add(TAB_LEADER_MIDDLE_DOT);
			tabEntry.add(TAB_LEADER_HYPHEN);
			tabEntry.add(TAB_LEADER_UNDERLINE);
			tabEntry.add(TAB_LEADER_THICK);
			tabEntry.add(TAB_LEADER_EQUAL);
			tabEntry.add(TAB_POSITION);
			schemaMap.put(tabTag, tabEntry);
		}
		// The Time tag gets five constants, YEAR through MINUTE. allows(timeTag, MINUTE) matches
		// at the fifth and last entry.
		Vector timeEntry = new Vector();
		{
			timeEntry.add(YEAR);
			timeEntry.add(MONTH);
			timeEntry.add(DAY);
			timeEntry.add(HOUR);
			timeEntry.add(MINUTE);
			schemaMap.put(timeTag, timeEntry);
		}
		// The List tag gets eight constants. LIST_ID is also added to the ListOverride list, so it
		// is accepted under both tags.
		Vector listEntry = new Vector();
		{
			listEntry.add(LIST_ID);
			listEntry.add(LIST_TEMPLATE_ID);
			listEntry.add(LIST_SIMPLE);
			listEntry.add(LIST_HYBRID);
			listEntry.add(LIST_RESTART_HDN);
			listEntry.add(LIST_NAME);
			listEntry.add(LIST_STYLE_ID);
			listEntry.add(LIST_STYLE_NAME);
			schemaMap.put(listTag, listEntry);
		}
		// The ListLevel tag gets seventeen constants: the LEVEL_* group plus FONT_BIAS, which is
		// shared with the Font list.
		Vector listLevelEntry = new Vector();
		{
			listLevelEntry.add(LEVEL_START_AT);
			listLevelEntry.add(LEVEL_NFC);
			listLevelEntry.add(LEVEL_JC);
			listLevelEntry.add(LEVEL_NFCN);
			listLevelEntry.add(LEVEL_JCN);
			listLevelEntry.add(LEVEL_OLD);
			listLevelEntry.add(LEVEL_PREV);
			listLevelEntry.add(LEVEL_PREV_SPACE);
			listLevelEntry.add(LEVEL_INDENT);
			listLevelEntry.add(LEVEL_SPACE);
			listLevelEntry.add(LEVEL_FOLLOW);
			listLevelEntry.add(LEVEL_TEXT);
			listLevelEntry.add(LEVEL_NUMBERS);
			listLevelEntry.add(LEVEL_LEGAL);
			listLevelEntry.add(LEVEL_NO_RESTART);
			listLevelEntry.add(LEVEL_PICTURE);
			listLevelEntry.add(FONT_BIAS);
			schemaMap.put(listLevelTag, listLevelEntry);
		}
		// The ListOverride tag gets three constants. It shares LIST_ID with the List list and
		// LIST_OVERRIDE_ID with the Paragraph list.
		Vector listOverrideEntry = new Vector();
		{
			listOverrideEntry.add(LIST_ID);
			listOverrideEntry.add(LIST_OVERRIDE_COUNT);
			listOverrideEntry.add(LIST_OVERRIDE_ID);
			schemaMap.put(listOverrideTag, listOverrideEntry);
		}
		// The LevelText list holds one constant. allows(levelTextTag, x) is true only when x
		// equals LEVEL_TEMPLATE_ID.
		Vector levelTextEntry = new Vector();
		{
			levelTextEntry.add(LEVEL_TEMPLATE_ID);
			schemaMap.put(levelTextTag, levelTextEntry);
		}
		// The Picture tag gets thirty constants: picture format kinds, size, goal, scale and crop
		// values, BINARY and the BLIP_* identifiers. allows(pictureTag, PNG_BLIP) matches at the
		// fifth entry.
		Vector pictureEntry = new Vector();
		{
			pictureEntry.add(WBM_BITS_PIXEL);
			pictureEntry.add(WBM_PLANES);
			pictureEntry.add(WBM_WIDTH_BYTES);
			pictureEntry.add(EMF_BLIP);
			pictureEntry.add(PNG_BLIP);
			pictureEntry.add(JPEG_BLIP);
			pictureEntry.add(MAC_PICT);
			pictureEntry.add(PM_METAFILE);
			pictureEntry.add(WMETAFILE);
			pictureEntry.add(DIB_BITMAP);
			pictureEntry.add(W_BITMAP);
			pictureEntry.add(PIC_BITMAP);
			pictureEntry.add(PIC_BITS_PER_PIXEL);
			pictureEntry.add(PIC_WIDTH);
			pictureEntry.add(PIC_HEIGHT);
			pictureEntry.add(PIC_WIDTH_GOAL);
			pictureEntry.add(PIC_HEIGHT_GOAL);
			pictureEntry.add(PIC_SCALE_X);
			pictureEntry.add(PIC_SCALE_Y);
			pictureEntry.add(PIC_PROP);
			pictureEntry.add(DEFAULT_SHAPE);
			pictureEntry.add(PIC_CROP_TOP);
			pictureEntry.add(PIC_CROP_BOTTOM);
			pictureEntry.add(PIC_CROP_LEFT);
			pictureEntry.add(PIC_CROP_RIGHT);
			pictureEntry.add(PIC_SCALE_D);
			pictureEntry.add(BINARY);
			pictureEntry.add(BLIP_UPI);
			pictureEntry.add(BLIP_UID);
			pictureEntry.add(BLIP_TAG);
			schemaMap.put(pictureTag, pictureEntry);
		}
		// The PictureProperty list holds only SHAPE_ID, which is also the fifth entry of the Shape
		// list.
		Vector picturePropertyEntry = new Vector();
		{
			picturePropertyEntry.add(SHAPE_ID);
			schemaMap.put(picturePropertyTag, picturePropertyEntry);
		}
		// The Shape tag gets nineteen constants: the SHAPE_ bounds, the SHAPE_BX_* and SHAPE_BY_*
		// anchors, wrap settings, SHAPE_LOCK_ANCHOR and SHAPE_Z.
		Vector shapeEntry = new Vector();
		{
			shapeEntry.add(SHAPE_LEFT);
			shapeEntry.add(SHAPE_TOP);
			shapeEntry.add(SHAPE_BOTTOM);
			shapeEntry.add(SHAPE_RIGHT);
			shapeEntry.add(SHAPE_ID);
			shapeEntry.add(SHAPE_F_HEADER);
			shapeEntry.add(SHAPE_BX_PAGE);
			shapeEntry.add(SHAPE_BX_MARGIN);
			shapeEntry.add(SHAPE_BX_COLUMN);
			shapeEntry.add(SHAPE_BX_IGNORE);
			shapeEntry.add(SHAPE_BY_PAGE);
			shapeEntry.add(SHAPE_BY_MARGIN);
			shapeEntry.add(SHAPE_BY_PARA);
			shapeEntry.add(SHAPE_BY_IGNORE);
			shapeEntry.add(SHAPE_WRAP);
			shapeEntry.add(SHAPE_WRAP_KIND);
			shapeEntry.add(SHAPE_BEHIND_TEXT);
			shapeEntry.add(SHAPE_LOCK_ANCHOR);
			shapeEntry.add(SHAPE_Z);
			schemaMap.put(shapeTag, shapeEntry);
		}
		// The Object tag gets thirty-five constants: the OBJECT_* kinds and properties, LINK_SELF
		// and the RESULT_* group ending with RESULT. This is the last entry put before the method
		// returns.
		Vector objectEntry = new Vector();
		{
			objectEntry.add(OBJECT_EMBED);
			objectEntry.add(OBJECT_LINK);
			objectEntry.add(OBJECT_AUTO_LINK);
			objectEntry.add(OBJECT_SUBSCRIBE);
			objectEntry.add(OBJECT_PUBLISH);
			objectEntry.add(OBJECT_ICE_EMBED);
			objectEntry.add(OBJECT_HTML);
			objectEntry.add(OBJECT_OCX);
			objectEntry.add(LINK_SELF);
			objectEntry.add(OBJECT_LOCK);
			objectEntry.add(OBJECT_UPDATE);
			objectEntry.add(OBJECT_CLASS);
			objectEntry.add(OBJECT_NAME);
			objectEntry.add(OBJECT_TIME);
			objectEntry.add(OBJECT_HEIGHT);
			objectEntry.add(OBJECT_WIDTH);
			objectEntry.add(OBJECT_SET_SIZE);
			objectEntry.add(OBJECT_ALIGN);
			objectEntry.add(OBJECT_TRANS_Y);
			objectEntry.add(OBJECT_CROP_TOP);
			objectEntry.add(OBJECT_CROP_BOTTOM);
			objectEntry.add(OBJECT_CROP_LEFT);
			objectEntry.add(OBJECT_CROP_RIGHT);
			objectEntry.add(OBJECT_SCALE_X);
			objectEntry.add(OBJECT_SCALE_Y);
			objectEntry.add(OBJECT_DATA);
			objectEntry.add(OBJECT_ALIAS);
			objectEntry.add(OBJECT_SECTION);
			objectEntry.add(RESULT_RTF);
			objectEntry.add(RESULT_PICT);
			objectEntry.add(RESULT_BMP);
			objectEntry.add(RESULT_TEXT);
			objectEntry.add(RESULT_HTML);
			objectEntry.add(RESULT_MERGE);
			objectEntry.add(RESULT);
			schemaMap.put(objectTag, objectEntry);
		}
	}

	/**
	 * Returns the stored Vector itself, so changes a caller makes to it change later allows
	 * answers for that tag. A token that is not one of the tag keys returns null. A null argument
	 * makes Hashtable.get throw NullPointerException.
	 */
	public static Vector getEntries(Object o) {
		// Only the first call finds the field null and triggers the build; every later call goes
		// straight to the lookup.
		if (schemaMap == null) {
			buildSchemaMap();
		}
		// The cast cannot fail for a found key, because buildSchemaMap stores only Vector values.
		return (Vector)schemaMap.get(o);
	}

	/** Tells whether the keyword child is allowed under the token parent. */
	public static boolean allows(Object parent, Object child) {
		// The parent must be one of the tag tokens, or a String equal to one. Otherwise getEntries
		// returns null, and the contains call on the next line throws NullPointerException instead
		// of returning false.
		Vector entries = getEntries(parent);
		// Matching uses equals over a linear scan. For example, allows(runTag, BOLD) returns true,
		// while allows(tableTag, BOLD) returns false because the table list is empty.
		return entries.contains(child);
	}
}
