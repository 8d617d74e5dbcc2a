/*
 * Static tables describing the word processor's eight toolbars as flat token streams. Each command
 * array mixes layout tokens, which come from the implemented interfaces, with command names.
 * TOOLBAR_GROUPS pairs each toolbar name with its array in the order of the index constants, so
 * getCommandGroup(FORMAT_TOOLBAR) returns the Format row. A reader must walk each array token by
 * token, because the number of values that follow a token varies.
 */
package com.tf.write.ui;

import com.tf.common.util.Environment;
import com.tf.write.WriteCommands;

/** 명령 버튼 토큰들과 버튼 테키블들 */
public class CommandBarTables implements WriteCommands, ToolbarTokens {

    /**
     * These indexes must match the row order in TOOLBAR_GROUPS; reordering only one of them makes
     * getCommandGroup return the wrong toolbar.
     */
    public static final int STANDARD_TOOLBAR = 0;
    public static final int FORMS_TOOLBAR = 1;

	public static final int FORMAT_TOOLBAR = 2;

	public static final int TABLE_TOOLBAR = 3;

	public static final int PREVIEW_TOOLBAR = 4;

	public static final int DRAWING_TOOLBAR = 5;

	public static final int HEADER_FOOTER_TOOLBAR = 6;

	public static final int OUTLINING_TOOLBAR = 7;

	
    /**
     * Most entries are a token followed by one command name, while SEPARATOR stands alone.
     */
    private static final Object [] HEADER_FOOTER_COMMANDS = {
        BUTTON, "InsertPageNumber", 
        BUTTON, "InsertNumberOfPages",
        BUTTON, "FormatPageNumber", 
        SEPARATOR,
        BUTTON, "InsertDate",
        BUTTON, "InsertTime",
        SEPARATOR,
        BUTTON, "PageSetup",
        SEPARATOR,
        CHECK_BUTTON, "LinkToPrevious",
        SEPARATOR,
        BUTTON, "SwitchBTNHeaderNFooter",
        BUTTON, "ShowPrevious",
        BUTTON, "ShowNext",
        SEPARATOR,
        BUTTON, "HeaderFooterClose"
    };

    /**
     * COLOR_CHOOSER takes a command name and then two Integer values, so each color entry spans
     * four elements rather than two.
     */
    private static final Object [] DRAWING_COMMANDS = {
		DRAW_BUTTON, "DrawingDraw",
		CHECK_BUTTON, "SelectObjects",
		SEPARATOR,
		MENU_BUTTON, "AutoShapes",
		CHECK_BUTTON, "Line",
		CHECK_BUTTON, "Arrow",
		CHECK_BUTTON, "Rectangle",
		CHECK_BUTTON, "Oval",
		CHECK_BUTTON, "TextBoxHorizontal", 
        BUTTON, "DrawingWordArt",
        BUTTON, "InsertClipArt",
        BUTTON, "InsertImage",
		SEPARATOR,
    	COLOR_CHOOSER, "FillColor",
    	new Integer(41), new Integer(1),
	    COLOR_CHOOSER, "LineColor",
	    new Integer(41), new Integer(2), 
        BUTTON, "LineStyle",
        BUTTON, "DashStyle",
        BUTTON, "ArrowStyle",
         BUTTON, "ShadowStyle"
	};
	
	/**
	 * The PDF check runs once, when the class loads, and replaces the pair BUTTON, "SaveAsPDF"
	 * with PDF_ONLY and an empty name. The entry keeps two slots either way, so the entries after
	 * it stay aligned.
	 */
	private static final Object [] STANDARD_COMMANDS = {
		BUTTON, "NewWrite",
		BUTTON, "Open",
		BUTTON, "Save",
		Environment.isPdfExportDisabled() ? PDF_ONLY : BUTTON, Environment.isPdfExportDisabled() ? "" : "SaveAsPDF",
		SEPARATOR,
		BUTTON, "PrintDirect",
		BUTTON, "PrintPreview",
		SEPARATOR,
		BUTTON, "Cut",
		BUTTON, "Copy",
		BUTTON, "Paste",
		SEPARATOR,
		BUTTON, "Undo",
		BUTTON, "Redo",
		SEPARATOR,
		BUTTON, "Find",
		BUTTON, "Replace",
		SEPARATOR,
		DROPDOWN_BUTTON, "DrawTable",
		BUTTON, "TableInsRow",
		BUTTON, "TableInsCol",
		BUTTON, "InsertCell",
		BUTTON, "DoHyperlink",
		BUTTON, "BookMark",
		SEPARATOR,
		CHECK_BUTTON, "ShowHideAllMark",
		CHECK_BUTTON, "FieldShading",
		TOGGLE_MENU,
		COMBO_BOX, "DocumentZoom", new Integer(80), "DocumentZoom",
		SEPARATOR,
		BUTTON, "Help"
	};
	
	private static final Object [] FORMS_COMMANDS = {
		BUTTON, "InsertScript",
	    BUTTON, "InsertApplet",
	    BUTTON, "InsertPlugin",
	    SEPARATOR,
	    BUTTON, "FormOnelineTxtbox",
	    BUTTON, "FormTxtbox",
	    BUTTON, "FormCheckbox",
	    BUTTON, "FormRadiobtn",
	    BUTTON, "FormMenu",
	    BUTTON, "FormPushbtn",
	    BUTTON, "FormImage",
	    SEPARATOR,
		CHECK_BUTTON, "ImageMapEdit",
		CHECK_BUTTON, "ImageMapRect",
		CHECK_BUTTON, "ImageMapCircle",
		CHECK_BUTTON, "ImageMapPolygon"
	};
	
	/**
	 * LIST_COMBO, FONT_COMBO and COMBO_BOX each take four elements (token, name, Integer, name).
	 * TOGGLE_MENU, WIDE_COMBO, NARROW_COMBO and SEPARATOR take one element, and CHAR_COLOR_CHOOSER
	 * takes a name and one Integer.
	 */
	private static final Object [] FORMAT_COMMANDS = {
		CHECK_BUTTON, "Style",
		LIST_COMBO, "ParaListSelect", new Integer(120), "Style",
		TOGGLE_MENU,
		FONT_COMBO, "FontNameSelect", new Integer(131), "FontNameSelect",
		TOGGLE_MENU,
		COMBO_BOX, "FontSizeSelect", new Integer(70), "FontSizeSelect",
		TOGGLE_MENU,
		BUTTON, "IncreaseFont",
		BUTTON, "DecreaseFont",
		SEPARATOR,
		CHECK_BUTTON, "CharBold",
		CHECK_BUTTON, "CharItalic",
		CHECK_BUTTON, "CharUnderline",
		CHECK_BUTTON, "Superscript",
		CHECK_BUTTON, "Subscript",
		SEPARATOR,
		WIDE_COMBO,
		CHECK_BUTTON, "AlignJustify", 
		CHECK_BUTTON, "AlignLeft",
		CHECK_BUTTON, "AlignCenter", 
		CHECK_BUTTON, "AlignRight", 
		CHECK_BUTTON, "AlignDistributed", 
		NARROW_COMBO,
		SEPARATOR,
		CHECK_BUTTON, "ListNumbered",
		CHECK_BUTTON, "ListBullet",
		BUTTON, "DecreaseIndent",
		BUTTON, "IncreaseIndent",
		SEPARATOR,
		WIDE_COMBO,
		CHECK_BUTTON, "SingleLineSpacing", 
		CHECK_BUTTON, "OneAndHalfLineSpacing",
		CHECK_BUTTON, "DoubleLineSpacing", 
		NARROW_COMBO,
		SEPARATOR,
		CHAR_COLOR_CHOOSER, 
		"CharColor", new Integer(38)
	};
	
	private static final Object [] TABLE_COMMANDS = {
		BUTTON, "InsertTable",
		SEPARATOR,
		BUTTON, "TableInsRow",
		BUTTON, "TableInsCol",
		BUTTON, "TableMergeCells",
		BUTTON, "TableSplitCells",
		SEPARATOR,
		CHECK_BUTTON, "TableCellTopAlign",
		CHECK_BUTTON, "TableCellCenterAlign",
		CHECK_BUTTON, "TableCellBottomAlign",
		BUTTON, "TableEqualHeight",
		BUTTON, "TableEqualWidth",
		SEPARATOR
	};
	
	/**
	 * OUTLINE_COMBO follows the four-element combo layout, and TOC_BUTTON is a two-element entry
	 * like BUTTON.
	 */
	private static final Object [] OUTLINING_COMMANDS = {
		BUTTON, "PromoteHeading1", 
		BUTTON, "Promote",
		OUTLINE_COMBO, "OutlineLevel", new Integer(100), "OutlineLevel",
		BUTTON, "Demote",
		BUTTON, "DemoteBodyText",
		SEPARATOR,
		TOC_BUTTON, "UpdateTOC",
		BUTTON, "GoToTOC"
	};
	
	private static final Object [] PREVIEW_COMMANDS = {
		BUTTON, "PrintDirect",
		SEPARATOR,
		COMBO_BOX, "PreviewZoom", new Integer(80), "PreviewZoom",
		SEPARATOR,
		BUTTON, "PreviewClose"
	};
	
	/**
	 * Each row holds the toolbar name at slot 0 and its command array at slot 1.
	 */
	private static final Object [][] TOOLBAR_GROUPS = {
		{ "Standard", STANDARD_COMMANDS },
		{ "Forms",  FORMS_COMMANDS },
		{ "Format",  FORMAT_COMMANDS },
		{ "Table",  TABLE_COMMANDS },
		{ "Preview",  PREVIEW_COMMANDS },
		{ "Drawing",  DRAWING_COMMANDS },
		{ "HeaderNFooter",  HEADER_FOOTER_COMMANDS },
		{ "Outlining",  OUTLINING_COMMANDS }
	};
	
	/**
	 * Returns the shared row itself, not a copy, so callers read slot 0 for the name and slot 1
	 * for the commands, and any change to the row affects every later caller. An index outside 0
	 * to 7 throws ArrayIndexOutOfBoundsException.
	 */
	public static Object [] getCommandGroup(int index) {
		return TOOLBAR_GROUPS[index];
    }
}
