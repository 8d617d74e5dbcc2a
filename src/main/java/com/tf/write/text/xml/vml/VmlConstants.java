package com.tf.write.text.xml.vml;

/**
 * VML element and attribute constants.
 */
public interface VmlConstants
{
	/** A constant indicating the string type. */
	public static final String TYPE_STRING = "String";
	/** A constant indicating the integer type. */
	public static final String TYPE_INTEGER = "Integer";
	/** A constant indicating the float type. */
	public static final String TYPE_FLOAT = "Float";
	/** A constant indicating the unitvalue type. */
	public static final String TYPE_UNIT_VALUE = "UnitValue";
	/** A constant indicating the boolean type. */
	public static final String TYPE_BOOLEAN = "Boolean";
	/** A constant indicating the index type. */
	public static final String TYPE_INDEX = "index";
	/** A constant indicating the etc type. */
	public static final String TYPE_ETC = "Etc";

	/**
	 * A constant indicating the visibility.
	 */
	public static final int VISIBILITY_ROW = 0;
	/**
	 * A constant indicating the top.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TOP_ROW = 1;
	/**
	 * A constant indicating the left.
	 * @see #VISIBILITY_ROW
	 */
	public static final int LEFT_ROW = 2;
	/**
	 * A constant indicating the right.
	 * @see #VISIBILITY_ROW
	 */
	public static final int RIGHT_ROW = 3;
	/**
	 * A constant indicating the bottom.
	 * @see #VISIBILITY_ROW
	 */
	public static final int BOTTOM_ROW = 4;

	/**
	 * A constant indicating the margin top.
	 * @see #VISIBILITY_ROW
	 */
	public static final int MARGIN_TOP_ROW = 5;
	/**
	 * A constant indicating the margin left.
	 * @see #VISIBILITY_ROW
	 */
	public static final int MARGIN_LEFT_ROW = 6;
	/**
	 * A constant indicating the margin right.
	 * @see #VISIBILITY_ROW
	 */
	public static final int MARGIN_RIGHT_ROW = 7;
	/**
	 * A constant indicating the margin bottom.
	 * @see #VISIBILITY_ROW
	 */
	public static final int MARGIN_BOTTOM_ROW = 8;

	/**
	 * A constant indicating the width.
	 * @see #VISIBILITY_ROW
	 */
	public static final int WIDTH_ROW = 9;
	/**
	 * A constant indicating the height.
	 * @see #VISIBILITY_ROW
	 */
	public static final int HEIGHT_ROW = 10;
	/**
	 * A constant indicating the z-index.
	 * @see #VISIBILITY_ROW
	 */
	public static final int Z_INDEX_ROW = 11;
	/**
	 * A constant indicating the rotation.
	 * @see #VISIBILITY_ROW
	 */
	public static final int ROTATION_ROW = 12;
	/**
	 * A constant indicating the flip.
	 * @see #VISIBILITY_ROW
	 */
	public static final int FLIP_ROW = 13;
	/**
	 * A constant indicating the position.
	 * @see #VISIBILITY_ROW
	 */
	public static final int POSITION_ROW = 14;

	/**
	 * A constant indicating the padding left.
	 * @see #VISIBILITY_ROW
	 */
	public static final int PADDING_LEFT_ROW = 15;
	/**
	 * A constant indicating the padding top.
	 * @see #VISIBILITY_ROW
	 */
	public static final int PADDING_TOP_ROW = 16;
	/**
	 * A constant indicating the padding right.
	 * @see #VISIBILITY_ROW
	 */
	public static final int PADDING_RIGHT_ROW = 17;
	/**
	 * A constant indicating the padding bottom.
	 * @see #VISIBILITY_ROW
	 */
	public static final int PADDING_BOTTOM_ROW = 18;

	/**
	 * A constant indicating the text anchor.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_ANCHOR_ROW = 19;
	/**
	 * A constant indicating the text wrapping.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_WRAPPING_ROW = 20;
	/**
	 * A constant indicating the layout flow.
	 * @see #VISIBILITY_ROW
	 */
	public static final int LAYOUT_FLOW_ROW = 21;

	/**
	 * A constant indicating the font family.
	 */
	public static final int FONT_FAMILY_ROW = 22;
	/**
	 * A constant indicating the font weight.
	 */
	public static final int FONT_WEIGHT_ROW = 23;
	/**
	 * A constant indicating the font size.
	 */
	public static final int FONT_SIZE_ROW = 24;
	/**
	 * A constant indicating the font style.
	 */
	public static final int FONT_STYLE_ROW = 25;
	/**
	 * A constant indicating the font variant.
	 */
	public static final int FONT_VARIANT_ROW = 26;
	/**
	 * A constant indicating the text decoration.
	 * The attribute, <code>text-decoration</code> has the values as follows :
	 * none, underline, overline, line-through and blink
	 */
	public static final int TEXT_DECORATION_ROW = 27;

	/**
	 * A constant indicating the text spacing.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_SPACING_ROW = 28;
	/**
	 * A constant indicating the text spacing mode.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_SPACING_MODE_ROW = 29;
	/**
	 * A constant indicating the text alignment.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_ALIGN_ROW = 30;

	/**
	 * A constant indicating the alternative align.
	 * @see #VISIBILITY_ROW
	 * The attribute, <code>v-text-align-alt</code> has the values as follows:
	 * letter-justify, stretch-justify
	 */
	public static final int ALIGN_ALT_ROW = 31;

	/**
	 * A constant indicating the text kerning.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_KERN_ROW = 32;
	/**
	 * A constant indicating the letter rotation.
	 * @see #VISIBILITY_ROW
	 */
	public static final int ROTATE_LETTERS_ROW = 33;
	/**
	 * A constant indicating the text reverse.
	 * @see #VISIBILITY_ROW
	 */
	public static final int TEXT_REVERSE_ROW = 34;
	/**
	 * A constant indicating the same letter height.
	 * @see #VISIBILITY_ROW
	 */
	public static final int SAME_LETTER_HEIGHTS_ROW = 35;

	/**
	 * A constant indicating the center x.
	 * @see #VISIBILITY_ROW
	 */
	public static final int CENTER_X_ROW = 36;
	/**
	 * A constant indicating the center y.
	 * @see #VISIBILITY_ROW
	 */
	public static final int CENTER_Y_ROW = 37;

	/**
	 * A constant indicating the fill.
	 * @see #VISIBILITY_ROW
	 */
	public static final int FILL_ROW = 38;
	/**
	 * A constant indicating the fill color.
	 * @see #VISIBILITY_ROW
	 */
	public static final int FILL_COLOR_ROW = 39;

	/**
	 * A constant indicating the wrap distance left.
	 */
	public static final int WRAP_DISTANCE_LEFT_ROW = 40;
	/**
	 * A constant indicating the wrap distance top.
	 */
	public static final int WRAP_DISTANCE_TOP_ROW = 41;
	/**
	 * A constant indicating the wrap distance right.
	 */
	public static final int WRAP_DISTANCE_RIGHT_ROW = 42;
	/**
	 * A constant indicating the wrap distance bottom.
	 */
	public static final int WRAP_DISTANCE_BOTTOM_ROW = 43;
	/**
	 * A constant indicating the wrap style.
	 */
	public static final int WRAP_STYLE_ROW = 44;
	/**
	 * A constant indicating the fit shape to text.
	 */
	public static final int FIT_SHAPE_ROW = 45;
	/**
	 * A constant indicating the position horizontal.
	 */
	public static final int POSITION_HORIZONTAL_ROW = 46;
	/**
	 * A constant indicating the position vertical.
	 */
	public static final int POSITION_VERTICAL_ROW = 47;
	/**
	 * A constant indicating the position horizontal relative.
	 */
	public static final int POSITION_HORIZONTAL_RELATIVE_ROW = 48;
	/**
	 * A constant indicating the position vertical relative.
	 */
	public static final int POSITION_VERTICAL_RELATIVE_ROW = 49;

	/**
	 * A constant indicating the value 0.
	 */
	public static final int MSO_VALUE_0 = 0;
	/**
	 * A constant indicating the value 1.
	 */
	public static final int MSO_VALUE_1 = 1;
	/**
	 * A constant indicating the value 2.
	 */
	public static final int MSO_VALUE_2 = 2;
	/**
	 * A constant indicating the value 3.
	 */
	public static final int MSO_VALUE_3 = 3;

	/**
	 * An array of string values for the text align property.
	 * @see #TEXT_ALIGN_ROW
	 */
	public static final String[] TEXT_ALIGN_VALUES =
	{
		"left",
		"center",
		"right",
		"justify"
	};

	/**
	 * A constant indicating the normal font style.
	 * @see #FONT_STYLE_ROW
	 */
	public static final int FONT_STYLE_NORMAL = 0;
	/**
	 * A constant indicating the italic font style.
	 * @see #FONT_STYLE_ROW
	 */
	public static final int FONT_STYLE_ITALIC = 1;
	/**
	 * A constant indicating the oblique font style.
	 * @see #FONT_STYLE_ROW
	 */
	public static final int FONT_STYLE_OBLIQUE = 2;

	/**
	 * An array of string values for the font style property.
	 * @see #FONT_STYLE_ROW
	 */
	public static final String[] FONT_STYLE_VALUES =
	{
		"normal",
		"italic",
		"oblique"
	};

	/**
	 * A constant indicating the normal font variant.
	 * @see #FONT_VARIANT_ROW
	 */
	public static final int FONT_VARIANT_NORMAL = 0;
	/**
	 * A constant indicating the small-caps font variant.
	 * @see #FONT_VARIANT_ROW
	 */
	public static final int FONT_VARIANT_SMALL_CAPS = 1;

	/**
	 * An array of string values for the font variant property.
	 * @see #FONT_VARIANT_ROW
	 */
	public static final String[] FONT_VARIANT_VALUES =
	{
		"normal",
		"small-caps"
	};

	/**
	 * A constant indicating the none.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final int DECORATION_NONE = 0; 
	/**
	 * A constant indicating the underline.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final int DECORATION_UNDERLINE = 1; 
	/**
	 * A constant indicating the overline.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final int DECORATION_OVERLINE = 2; 	
	/**
	 * A constant indicating the line-through.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final int DECORATION_LINE_THROUGH = 3; 	
	/**
	 * A constant indicating the blink.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final int DECORATION_BLINK = 4; 

	/**
	 * An array of string values for the text decoration property.
	 * @see #TEXT_DECORATION_ROW
	 */
	public static final String[] TEXT_DECORATION_VALUES = 
	{
		"none",
		"underline",
		"overline",
		"line-through",
		"blink"
	};

	/**
	 * A constant indicating the letter tightening.
	 * @see #TEXT_SPACING_MODE_ROW
	 */
	public static final int SPACING_TIGHTENING = 0;
	/**
	 * A constant indicating the letter tracking.
	 * @see #TEXT_SPACING_MODE_ROW
	 */
	public static final int SPACING_TRACKING = 1;

	/**
	 * An array of string values for the text spacing mode property.
	 * @see #TEXT_SPACING_MODE_ROW
	 */
	public static final String[] SPACING_MODE_VALUES =
	{
		"tightening",
		"tracking"
	};

	/**
	 * A constant indicating the letter justify.
	 * @see #ALIGN_ALT_ROW
	 */
	public static final int ALIGN_ALT_LETTER_JUSTIFY = 0;
	/**
	 * A constant indicating the stretch justify.
	 * @see #ALIGN_ALT_ROW
	 */
	public static final int ALIGN_ALT_STRETCH_JUSTIFY = 1;

	/**
	 * An array of string values for the align alternative property.
	 * @see #ALIGN_ALT_ROW
	 */
	public static final String[] ALIGN_ALT_VALUES =
	{
		"letter-justify",
		"stretch-justify"
	};

	/**
	 * A constant indicating the horizontal.
	 * @see #LAYOUT_FLOW_ROW
	 */
	public static final int FLOW_HORIZONTAL = 0;
	/**
	 * A constant indicating the vertical ideographic.
	 * @see #LAYOUT_FLOW_ROW
	 */
	public static final int FLOW_VERTICAL_IDEOGRAPHIC = 1;

	/**
	 * An array of string values for the layout flow property.
	 * @see #LAYOUT_FLOW_ROW
	 */
	public static final String[] LAYOUT_FLOW_VALUES =
	{
		"horizontal",
		"vertical-ideographic"
	};

	/**
	 * A constant indicating the top.
	 * @see #TEXT_ANCHOR_ROW
	 */
	public static final int ANCHOR_TOP = 0;
	/**
	 * A constant indicating the bottom.
	 * @see #TEXT_ANCHOR_ROW
	 */
	public static final int ANCHOR_BOTTOM = 1;

	/**
	 * An array of string values for the text anchor property.
	 * @see #TEXT_ANCHOR_ROW
	 */
	public static final String[] ANCHOR_VALUES =
	{
		"top",
		"bottom"
	};

	/**
	 * A constant indicating the none.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_NONE = 0;
	/**
	 * A constant indicating the left.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_LEFT = 1;
	/**
	 * A constant indicating the center.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_CENTER = 2;
	/**
	 * A constant indicating the right.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_RIGHT = 3;
	/**
	 * A constant indicating the inside.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_INSIDE = 4;
	/**
	 * A constant indicating the outside.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final int POS_H_OUTSIDE = 5;

	/**
	 * An array of string values for the position horizontal property.
	 * @see #POSITION_HORIZONTAL_ROW
	 */
	public static final String[] POSITION_H_VALUES =
	{
		"",
		"left",
		"center",
		"right",
		"inside",
		"outside"
	};

	/**
	 * A constant indicating the margin.
	 * @see #POSITION_HORIZONTAL_RELATIVE_ROW
	 */
	public static final int POS_REL_MARGIN = 0;
	/**
	 * A constant indicating the page.
	 * @see #POSITION_HORIZONTAL_RELATIVE_ROW
	 */
	public static final int POS_REL_PAGE = 1;
	/**
	 * A constant indicating the column.
	 * @see #POSITION_HORIZONTAL_RELATIVE_ROW
	 */
	public static final int POS_REL_COLUMN = 2;
	/**
	 * A constant indicating the character.
	 * @see #POSITION_HORIZONTAL_RELATIVE_ROW
	 */
	public static final int POS_REL_CHAR = 3;

	/**
	 * An array of string values for the position horizontal relative property.
	 * @see #POSITION_HORIZONTAL_RELATIVE_ROW
	 */
	public static final String[] POSITION_H_RELATIVE_VALUES =
	{
		"margin",
		"page",
		"column",
		"char"
	};

	/**
	 * A constant indicating the margin.
	 * @see #POSITION_VERTICAL_RELATIVE_ROW
	 */
	public static final int POS_V_REL_MARGIN = 0;
	/**
	 * A constant indicating the page.
	 * @see #POSITION_VERTICAL_RELATIVE_ROW
	 */
	public static final int POS_V_REL_PAGE = 1;
	/**
	 * A constant indicating the paragraph.
	 * @see #POSITION_VERTICAL_RELATIVE_ROW
	 */
	public static final int POS_V_REL_PARA = 2;
	/**
	 * A constant indicating the line.
	 * @see #POSITION_VERTICAL_RELATIVE_ROW
	 */
	public static final int POS_V_REL_LINE = 3;

	/**
	 * An array of string values for the position vertical relative property.
	 * @see #POSITION_VERTICAL_RELATIVE_ROW
	 */
	public static final String[] POSITION_V_RELATIVE_VALUES =
	{
		"margin",
		"page",
		"para",
		"line"
	};

	/**
	 * A constant indicating the value 0.
	 */
	public static final int MSO_VALUE_4 = 0;
	/**
	 * A constant indicating the value 1.
	 */
	public static final int MSO_VALUE_5 = 1;
	/**
	 * A constant indicating the value 2.
	 */
	public static final int MSO_VALUE_6 = 2;

	/**
	 * An array of shape style properties.
	 */
	public static final Object[][] PROPERTY_TABLE =
	{
		{TYPE_ETC,"visibility",null}, // 0
		{TYPE_STRING,"top",null}, // 1
		{TYPE_STRING,"left",null}, // 2
		{TYPE_STRING,"right",null}, // 3
		{TYPE_STRING,"bottom",null}, // 4
		{TYPE_UNIT_VALUE,"margin-top",null}, // 5
		{TYPE_UNIT_VALUE,"margin-left",null}, // 6
		{TYPE_UNIT_VALUE,"margin-right",null}, // 7
		{TYPE_UNIT_VALUE,"margin-bottom",null}, // 8
		{TYPE_UNIT_VALUE,"width",null}, // 9
		{TYPE_UNIT_VALUE,"height",null}, // 10
		{TYPE_INTEGER,"z-index",null}, // 11
		{TYPE_INTEGER,"rotation",null}, // 12
		{TYPE_STRING,"flip",null}, // 13
		{TYPE_ETC,"position",null}, // 14
		{TYPE_UNIT_VALUE,"padding-left",null}, // 15
		{TYPE_UNIT_VALUE,"padding-top",null}, // 16
		{TYPE_UNIT_VALUE,"padding-right",null}, // 17
		{TYPE_UNIT_VALUE,"padding-bottom",null}, // 18
		{TYPE_INDEX,"v-text-anchor",null}, // 19
		{TYPE_BOOLEAN,"v-text-wrapping",null}, // 20
		{TYPE_INDEX,"layout-flow",null}, // 21
		{TYPE_STRING,"font-family",null}, // 22 
		{TYPE_STRING,"font-weight",null}, // 23
		{TYPE_INTEGER,"font-size",null}, // 24 
		{TYPE_INDEX,"font-style",null}, // 25 
		{TYPE_INDEX,"font-variant",null}, // 26 
		{TYPE_INDEX,"text-decoration",null}, // 27 
		{TYPE_STRING,"v-text-spacing",null}, // 28
		{TYPE_INDEX,"v-text-spacing-mode",null}, // 29
		{TYPE_INDEX,"text-align",null}, // 30
		{TYPE_INDEX,"v-text-align-alt",null}, // 31
		{TYPE_BOOLEAN,"v-text-kern",null}, // 32
		{TYPE_STRING,"v-rotate-letters",null}, // 33
		{TYPE_STRING,"v-text-reverse",null}, // 34
		{TYPE_STRING,"v-same-letter-heights",null}, // 35
		{TYPE_STRING,"center-x",null}, // 36
		{TYPE_STRING,"center-y",null}, // 37
		{TYPE_STRING,"fill",null}, // 38
		{TYPE_STRING,"fillColor",null}, // 39
		{TYPE_UNIT_VALUE,"mso-wrap-distance-left",new Integer(0x00B5)}, // 40
		{TYPE_UNIT_VALUE,"mso-wrap-distance-top",null}, // 41
		{TYPE_UNIT_VALUE,"mso-wrap-distance-right",new Integer(0x00B5)}, // 42
		{TYPE_UNIT_VALUE,"mso-wrap-distance-bottom",null}, // 43
		{TYPE_ETC,"mso-wrap-style",null}, // 44
		{TYPE_BOOLEAN,"mso-fit-shape-to-text",null}, // 45
		{TYPE_INDEX,"mso-position-horizontal",null}, // 46
		{TYPE_INDEX,"mso-position-vertical",null}, // 47
		{TYPE_INDEX,"mso-position-horizontal-relative",new Integer(POS_REL_COLUMN)}, // 48
		{TYPE_INDEX,"mso-position-vertical-relative",new Integer(POS_REL_COLUMN)}, // 49
	};
}
