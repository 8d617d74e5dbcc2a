/*
 * Builds right-click popup menus for the editor from flat template arrays of menu-type codes, each
 * followed where needed by an action key. createMenu picks a template by its index constant and
 * hands it to buildMenu. buildMenu looks up each key in the host's action map and makes items and
 * sub-menus through MenuBarBuilder. Along the way it renames a few table actions through
 * switchActionName. At the template's extension marker it calls addSuggestions, which puts the
 * speller's suggestions for a misspelled word at the caret on top of the popup.
 */
package com.tf.write.ui;

import com.tf.common.control.SubMenu;
import com.tf.write.ActionMap2;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteAction;
import com.tf.write.WriteCommands;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Span;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.control.NamedActionPopup;
import com.tf.write.ui.control.SuggestionItem;
import com.tf.xcom.nspeller.SpellerRegistry;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 *	<code>MenuManager</code> class parses the popup-menu templates to create new menu items.
 * 
 *	<p>Each template starts with MENU_TEMPLATE_NUM and ends with EXTENTION_TYPE.
 *	START_SUB_MENU and the menu item types are followed by an action key;
 *	END_SUB_MENU closes the current sub-menu and SEPARATOR adds a separator.
 *	At EXTENTION_TYPE a text menu gets the spelling suggestions for the misspelled word at the
 *	caret on top.</p>
 */
public class MenuManager implements WriteCommands, UiConstants {
	/** The popup templates use the type codes of the menu bar template (MenuBarBuilder). */
	static final Integer MENU_TEMPLATE_NUM = VALUE_0, EXTENTION_TYPE = VALUE_1, START_SUB_MENU = VALUE_2,
		END_SUB_MENU = VALUE_3, MENU_ITEM = VALUE_4, CHECK_MENU_ITEM = VALUE_5, TOGGLE_MENU_ITEM = VALUE_6,
		INSERT_MENU_ITEM = VALUE_7, SEPARATOR = VALUE_8, SUB_MENU_NUM = VALUE_10, MODE = VALUE_65535;
	/**
	 * These actions show an alternate label from WriteActionTable when they appear in a popup; the
	 * static block below fills the list once, when the class loads.
	 */
	private static ArrayList switchableActionNames = new ArrayList(10);
	static {
		switchableActionNames.add("InsertTable");
		switchableActionNames.add("DeleteCell");
		switchableActionNames.add("InsertRowUp");
		switchableActionNames.add("DeleteRow");
		switchableActionNames.add("InsertColumnLeft");
		switchableActionNames.add("DeleteColumn");
	}

	//===========================//
	// Menu-Templates
	//===========================//
	public static final int TEXT_MENU = 0;
	public static final int FIELD_MENU = 1;
	public static final int TABLE_MENU = 2;
	public static final int TABLE_MERGE_MENU = 3;
	public static final int TABLE_SPLIT_MENU = 4;
	public static final int TABLE_ROW_MENU = 5;
	public static final int TABLE_COLUMN_MENU = 6;
	public static final int TABLE_SELECTION_MENU = 7;
	public static final int FOOTNOTE_MENU = 8;
	public static final int ENDNOTE_MENU = 9;
	public static final int DRAWING_MENU = 10;
	public static final int DRAWING_TEXT_MENU = 11;
	public static final int TEXTBOX_MENU = 12;
	public static final int TABLE_CELL_MENU = 13;
	public static final int TABLE_CELL_DRAWING_MENU = 14;

	/**
	 * The rows are in the order of the index constants, so TEXT_MENU picks row 0 and
	 * DRAWING_TEXT_MENU picks the last row. buildMenu also recognises the drawing rows by
	 * reference, so these arrays must not be replaced by copies.
	 */
	private static Object menuTemplates[][] = 
		{
			//TEXT_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "Font",
				MENU_ITEM, "Paragraph",
				MENU_ITEM, "ParagraphList",
				SEPARATOR,
				MENU_ITEM, "DoHyperlink",
				EXTENTION_TYPE
			},
			//FIELD_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "FieldUpdate",
				MENU_ITEM, "FieldSwitch",
				SEPARATOR,
				MENU_ITEM, "Font",
				MENU_ITEM, "Paragraph",
				MENU_ITEM, "ParagraphList",
				SEPARATOR,
				MENU_ITEM, "DoHyperlink",
				EXTENTION_TYPE
			},
			//TABLE_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "InsertTable",
				MENU_ITEM, "DeleteCell",
				MENU_ITEM, "TableSplitCells",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				SEPARATOR,
				MENU_ITEM, "ParagraphList",
				SEPARATOR,
				MENU_ITEM, "DoHyperlink",
				EXTENTION_TYPE
			},
			//TABLE_MERGE_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "InsertTable",
				MENU_ITEM, "DeleteCell",
				MENU_ITEM, "TableMergeCells",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				EXTENTION_TYPE
			},
			//TABLE_SPLIT_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "InsertTable",
				MENU_ITEM, "DeleteCell",
				MENU_ITEM, "TableSplitCells",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				EXTENTION_TYPE
			},
			//TABLE_ROW_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "InsertRowUp",
				MENU_ITEM, "DeleteRow",
				MENU_ITEM, "TableMergeCells",
				MENU_ITEM, "TableEqualHeight",
				MENU_ITEM, "TableEqualWidth",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				EXTENTION_TYPE
			},
			//TABLE_COLUMN_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "InsertColumnLeft",
				MENU_ITEM, "DeleteColumn",
				MENU_ITEM, "TableMergeCells",
				MENU_ITEM, "TableEqualHeight",
				MENU_ITEM, "TableEqualWidth",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				EXTENTION_TYPE
			},
			//TABLE_SELECTION_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "TableMergeCells",
				MENU_ITEM, "TableEqualHeight",
				MENU_ITEM, "TableEqualWidth",
				SEPARATOR,
				START_SUB_MENU, "TableCellAlign",
				MENU_ITEM, "TableCellTopAlign",
				MENU_ITEM, "TableCellCenterAlign",
				MENU_ITEM, "TableCellBottomAlign",
				END_SUB_MENU,
				MENU_ITEM, "TableProperties",
				EXTENTION_TYPE
			},
			//FOOTNOTE_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "Font",
				MENU_ITEM, "Paragraph",
				MENU_ITEM, "GoToFootnote",
				MENU_ITEM, "NoteOption",
				SEPARATOR,
				MENU_ITEM, "DoHyperlink",
				EXTENTION_TYPE
			},
			//ENDNOTE_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "Font",
				MENU_ITEM, "Paragraph",
				MENU_ITEM, "GoToEndnote",
				MENU_ITEM, "NoteOption",
				SEPARATOR,
				MENU_ITEM, "DoHyperlink",
				EXTENTION_TYPE
			},
			//DRAWING_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				START_SUB_MENU, "DrawingOrder",
				MENU_ITEM, "DrawingToFront",
				MENU_ITEM, "DrawingToBack",
				MENU_ITEM, "DrawingForward",
				MENU_ITEM, "DrawingBackward",
				MENU_ITEM, "DrawingFrontText",
				MENU_ITEM, "DrawingBehindText",
				END_SUB_MENU,
				SEPARATOR,
				MENU_ITEM, "StyleTextbox",
				EXTENTION_TYPE
			},
			//DRAWING_TEXT_MENU
			{
				MENU_TEMPLATE_NUM,
				MENU_ITEM, "Cut",
				MENU_ITEM, "Copy",
				MENU_ITEM, "Paste",
				SEPARATOR,
				MENU_ITEM, "DrawingAddText",
				SEPARATOR,
				START_SUB_MENU, "DrawingOrder",
				MENU_ITEM, "DrawingToFront",
				MENU_ITEM, "DrawingToBack",
				MENU_ITEM, "DrawingForward",
				MENU_ITEM, "DrawingBackward",
				MENU_ITEM, "DrawingFrontText",
				MENU_ITEM, "DrawingBehindText",
				END_SUB_MENU,
				SEPARATOR,
				MENU_ITEM, "StyleTextbox",
				EXTENTION_TYPE
			}
		};

	//===========================//
	// Static Method
	//===========================//
	public static NamedActionPopup createMenu(WriteHost host, int index, NamedActionPopup popup) {
		// The index must name a row of menuTemplates; pass a popup to extend it, or null to get a
		// new one.
		return buildMenu(host, menuTemplates[index], popup);
	}

	/**
	 *	This method parses the template to create new pop-up menu. 
	 */
	public static NamedActionPopup buildMenu(WriteHost host, Object template[], NamedActionPopup popup) {
		// Without an action map nothing is built, and null is returned even when a popup was
		// passed in.
		ActionMap2 actionMap = host.getActionMap();
		if(actionMap == null) return null;

		int subMenuCount = 0;
		if(popup == null) {
			popup = new NamedActionPopup();
		}
		// This array works as a stack of open sub-menus, and subMenuCount is its depth; a template
		// must not nest more than SUB_MENU_NUM levels.
		SubMenu subMenu[] = new SubMenu[SUB_MENU_NUM.intValue()];

		for(int i=0, n=template.length; i < n; ) {
			// Each type code is masked with MODE, so only the bits MODE keeps decide the type; i
			// steps past the code here and past an action key in the branches that read one.
			Integer type = new Integer((((Integer)template[i++]).intValue()) & MODE.intValue()); // menu-type
			Object name = null;
			if(type.intValue() == MENU_TEMPLATE_NUM.intValue()) {
				// A template-start marker begins a fresh menu, so no sub-menu is left open from
				// earlier elements.
				subMenuCount = 0;
				continue;
			}
		   	// The marker comes last, but addSuggestions inserts from index 0, so the suggestions
		   	// still appear above the template's items.
		   	if(type.intValue() == EXTENTION_TYPE.intValue()) {
				// a drawing's menu is not about the word at the caret
				if(template != menuTemplates[DRAWING_MENU] && template != menuTemplates[DRAWING_TEXT_MENU]) {
					addSuggestions(host, actionMap, popup);
				}
		    	continue;
		    }

			if(type.intValue() == START_SUB_MENU.intValue()) {
				name = template[i++];
			    // MenuBarBuilder makes the sub-menu from the named action and its key; it is
			    // pushed, and the next items go into it.
			    subMenu[subMenuCount] = MenuBarBuilder.createMenu(actionMap.get(name), name);
			    subMenuCount++;
				continue;
			}
			if(type.intValue() == END_SUB_MENU.intValue()) {
			    subMenuCount--;
				// The innermost open sub-menu is popped and added to the popup at this point,
				// after the items that came before it.
				popup.add(subMenu[subMenuCount]);
				continue;
			}
			if(type.intValue() == SEPARATOR.intValue()) {
				// A separator goes into the innermost open sub-menu, or into the popup itself when
				// none is open.
				if(subMenuCount > 0) subMenu[subMenuCount-1].addSeparator();
				else popup.addSeparator();
				continue;
			}
			if(	type.intValue() == MENU_ITEM.intValue() || type.intValue() == CHECK_MENU_ITEM.intValue() ||
				type.intValue() == TOGGLE_MENU_ITEM.intValue() || type.intValue() == INSERT_MENU_ITEM.intValue()
			) {
				name = template[i++];
				// Every key used for an item must map to a WriteAction, or this cast throws.
				WriteAction action = (WriteAction)actionMap.get(name);
				String oldName = switchActionName(action, (String)name);
				// When the label was swapped, the popup is given the old label together with the
				// action.
				if(oldName != null) popup.rememberOriginalName(action, oldName);
	
				// The masked type is passed on, so MenuBarBuilder decides whether the item is
				// plain, check, toggle or insert.
				JMenuItem item = MenuBarBuilder.createMenuItem(action, host, name, type.intValue());
				if(subMenuCount > 0) subMenu[subMenuCount-1].add(item);
				else popup.add(item);
				continue;
			}

			// An unknown code is only reported on standard output, and the loop goes on with the
			// next element.
			System.out.println("(MenuMgr.java) Not Defined Type or Missing... type: " + type);
		}

		return popup;
	}

	/** The speller's suggestions for the misspelled word at the caret, on top of the popup, as items running Suggest. */
	private static void addSuggestions(WriteHost host, ActionMap2 actionMap, NamedActionPopup popup) {
		// The suggestions come from the spell checker's mark covering the caret position; with no
		// mark there, the popup is left as it is.
		WriteEditorPane pane = host.getWritePanel().getDocumentModel();
		Span mark = ((DocumentEditor) pane.getDocumentEditor()).getSpellChecker().getMarkAt(pane.getCaretPosition());
		if(mark == null) return;
		String[] suggestions;
		try {
			// The checked word is the document text from the mark's start to its end, so its
			// length is end minus start.
			suggestions = SpellerRegistry.getInstance().suggest(pane.getDocument().getText(mark.getStart(), mark.getEnd() - mark.getStart()));
		} catch(XmlException e) {
			e.printStackTrace();
			// If the text cannot be read, the trace is printed and no suggestions are added.
			return;
		}
		for(int i = 0; i < suggestions.length; i++) {
			SuggestionItem item = new SuggestionItem(suggestions[i], mark.getStart(), mark.getEnd());
			item.addActionListener(actionMap.get(suggest));
			// Inserting at index i keeps the speller's order at the top. For example, three
			// suggestions go to positions 0, 1 and 2 and push the template items down.
			popup.insert(item, i);
		}
		// The separator goes right after the last suggestion. With no suggestions there is no
		// separator, so the menu looks as the template alone would make it.
		if(suggestions.length > 0) popup.insert(new JPopupMenu.Separator(), suggestions.length);
	}

	private static String switchActionName(WriteAction action, String actionName) {
		if(switchableActionNames.contains(actionName)) {
			// Only names in switchableActionNames are changed. The action's current NAME is kept
			// so it can be returned as the old label.
			String oldText = (String)action.getValue(Action.NAME);
			String newText = WriteActionTable.getAlternateName(actionName);
			if(newText != null) {
				// The alternate label is written into the action itself, and the old label is
				// returned to the caller. When no alternate exists the label stays unchanged, null
				// is returned, and a debug build asserts.
				action.putValue(Action.NAME, newText);
				return oldText;
			} else if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertConditionWithMessage(false, "Switched name of action [" + actionName + "] is missing in resource!!!");
			}
		}
		return null;
	}
}
