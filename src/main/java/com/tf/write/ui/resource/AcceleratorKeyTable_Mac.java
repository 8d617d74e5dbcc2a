/*
 * Supplies keyboard shortcuts as a resource bundle: a static table pairs each command name with a
 * key code and a modifier mask, and getContents exposes that table under the single key
 * "AccelTable". Code that loads this bundle and asks for that key gets the whole Object[][] of
 * rows back and must walk the rows itself. Each row holds a String command name, a boxed KeyEvent
 * virtual key code and a boxed integer modifier mask, so readers unwrap the last two with
 * intValue. One command may own several rows, and one key code may serve several commands that
 * differ only in their mask.
 */
package com.tf.write.ui.resource;

import com.tf.write.ModifierKeys;
import com.tf.write.WriteCommands;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle lets the standard ResourceBundle lookup call getContents and index
 * its key/value pairs. This class adds no handleGetObject of its own, so the one pair in tables is
 * the only key it answers; any other key falls through to a parent bundle or ends in
 * MissingResourceException.
 */
public class AcceleratorKeyTable_Mac extends ListResourceBundle implements WriteCommands {
	/**
	 * Each row is a three-element array: command name, key code, modifier mask. Masks are built
	 * either from ModifierKeys.ctrlDown, alone or ORed with the literal bits 1 or 8, or from bare
	 * literals such as 0, 1, 3, 8, 9 and 13; 0 sets no modifier bits. Names repeat for alternative
	 * keys: Copy appears with VK_INSERT and VK_C, and Save with VK_F12, VK_F2 and VK_S. A consumer
	 * that stores rows in a map keyed by command name alone therefore keeps only one shortcut per
	 * command. The array and its rows are public and mutable, so every reader sees any edit made
	 * to them.
	 */
	public static final Object[][] entries = {
		{ "NewWrite", new Integer( KeyEvent.VK_N ), new Integer( ModifierKeys.ctrlDown ) }, 
		{ "Close", new Integer( KeyEvent.VK_W ), new Integer( ModifierKeys.ctrlDown ) }, 
		{ "Exit", new Integer( KeyEvent.VK_Q ), new Integer( ModifierKeys.ctrlDown ) },

		// for undo,redo
		{ "Undo", new Integer( KeyEvent.VK_Z ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Redo", new Integer( KeyEvent.VK_Z ), new Integer( ModifierKeys.ctrlDown | 1 ) },

		// for find and replace
		{ "Find", new Integer( KeyEvent.VK_F ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Replace", new Integer( KeyEvent.VK_H ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Goto", new Integer( KeyEvent.VK_G ), new Integer( ModifierKeys.ctrlDown ) },

		{ "FieldBlankInsert", new Integer( KeyEvent.VK_F9 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "InsertFieldDate", new Integer( KeyEvent.VK_D ), new Integer( 3 ) },
		{ "InsertFieldTime", new Integer( KeyEvent.VK_T ), new Integer( 3 ) },
		{ "InsertFieldPage", new Integer( KeyEvent.VK_P ), new Integer( 3 ) },
		{ "ViewFieldCodes", new Integer( KeyEvent.VK_F9 ), new Integer( 8 ) },
		{ "OverwriteMode", new Integer( KeyEvent.VK_INSERT ), new Integer( 0 ) },

		{ "FnF5", new Integer( KeyEvent.VK_F5 ), new Integer( 0 ) },
		{ "CheckSpell", new Integer( KeyEvent.VK_F7 ), new Integer( 0 ) },
		{ "Help", new Integer( KeyEvent.VK_F1 ), new Integer( 0 ) },
		{ "DrawingCancel", new Integer( KeyEvent.VK_ESCAPE ), new Integer( 0 ) },

		{ "AlignJustify", new Integer( KeyEvent.VK_J ), new Integer( ModifierKeys.ctrlDown ) },
		{ "AlignCenter", new Integer( KeyEvent.VK_E ), new Integer( ModifierKeys.ctrlDown ) },
		{ "AlignLeft", new Integer( KeyEvent.VK_L ), new Integer( ModifierKeys.ctrlDown ) },
		{ "AlignRight", new Integer( KeyEvent.VK_R ), new Integer( ModifierKeys.ctrlDown ) },
		{ "AlignDistributed", new Integer( KeyEvent.VK_J ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "ListBullet", new Integer( KeyEvent.VK_L ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "DecreaseFont", new Integer( KeyEvent.VK_COMMA ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "IncreaseFont", new Integer( KeyEvent.VK_PERIOD ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "DecreaseFont", new Integer( KeyEvent.VK_OPEN_BRACKET ), new Integer( ModifierKeys.ctrlDown ) },
		{ "IncreaseFont", new Integer( KeyEvent.VK_CLOSE_BRACKET ), new Integer( ModifierKeys.ctrlDown ) },
		{ "BookMark", new Integer( KeyEvent.VK_F5 ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "DoHyperlink", new Integer( KeyEvent.VK_K ), new Integer( ModifierKeys.ctrlDown ) },
		{ "SymbolFont", new Integer( KeyEvent.VK_Q ), new Integer( ModifierKeys.ctrlDown | 1 ) },

		{ "WordCount", new Integer( KeyEvent.VK_G ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "DoPrint", new Integer( KeyEvent.VK_F12 ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "DoPrint", new Integer( KeyEvent.VK_P ), new Integer( ModifierKeys.ctrlDown ) },
		{ "CharBold", new Integer( KeyEvent.VK_B ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "CharBold", new Integer( KeyEvent.VK_B ), new Integer( ModifierKeys.ctrlDown ) },
		{ "CharItalic", new Integer( KeyEvent.VK_I ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "CharItalic", new Integer( KeyEvent.VK_I ), new Integer( ModifierKeys.ctrlDown ) },
		{ "CharUnderline", new Integer( KeyEvent.VK_U ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "CharUnderline", new Integer( KeyEvent.VK_U ), new Integer( ModifierKeys.ctrlDown ) },
		{ "DoubleUnderline", new Integer( KeyEvent.VK_D ), new Integer( ModifierKeys.ctrlDown | 1 ) },

		{ "Copy", new Integer( KeyEvent.VK_INSERT ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Copy", new Integer( KeyEvent.VK_C ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Paste", new Integer( KeyEvent.VK_INSERT ), new Integer( 1 ) },
		{ "Paste", new Integer( KeyEvent.VK_V ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Cut", new Integer( KeyEvent.VK_DELETE ), new Integer( 1 ) },
		{ "Cut", new Integer( KeyEvent.VK_X ), new Integer( ModifierKeys.ctrlDown ) },

		{ "SelectAll", new Integer( KeyEvent.VK_NUMPAD5 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "SelectAll", new Integer( KeyEvent.VK_CLEAR ), new Integer( ModifierKeys.ctrlDown ) },
		{ "SelectAll", new Integer( KeyEvent.VK_A ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Open", new Integer( KeyEvent.VK_F12 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Open", new Integer( KeyEvent.VK_F2 ), new Integer( ModifierKeys.ctrlDown | 8 ) },
		{ "Open", new Integer( KeyEvent.VK_O ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Save", new Integer( KeyEvent.VK_F12 ), new Integer( 1 ) },
		{ "Save", new Integer( KeyEvent.VK_F2 ), new Integer( 9 ) },
		{ "Save", new Integer( KeyEvent.VK_S ), new Integer( ModifierKeys.ctrlDown ) }, 

		{ "PrintPreview", new Integer( KeyEvent.VK_I ), new Integer( ModifierKeys.ctrlDown | 8 ) },
		{ "PrintPreview", new Integer( KeyEvent.VK_F2 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "FieldLock", new Integer( KeyEvent.VK_3 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "FieldLock", new Integer( KeyEvent.VK_F11 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "FieldGoToNext", new Integer( KeyEvent.VK_F1 ), new Integer( 8 ) },
		{ "FieldGoToNext", new Integer( KeyEvent.VK_F11 ), new Integer( 0 ) },
		{ "FieldGoToPrevious", new Integer( KeyEvent.VK_F1 ), new Integer( 9 ) },
		{ "FieldGoToPrevious", new Integer( KeyEvent.VK_F11 ), new Integer( 1 ) },
		{ "FieldUpdate", new Integer( KeyEvent.VK_F9 ), new Integer( 0 ) },
		{ "FieldUpdate", new Integer( KeyEvent.VK_U ), new Integer( 13 ) },
		{ "FieldUnlock", new Integer( KeyEvent.VK_4 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "FieldUnlock", new Integer( KeyEvent.VK_F11 ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "FieldUnlink", new Integer( KeyEvent.VK_6 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "FieldUnlink", new Integer( KeyEvent.VK_F9 ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "ApplyNormal", new Integer( KeyEvent.VK_N ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "ApplyNormal", new Integer( KeyEvent.VK_CLEAR ), new Integer( 9 ) },
		{ "ApplyHeading1", new Integer( KeyEvent.VK_1 ), new Integer( ModifierKeys.ctrlDown | 8 ) },
		{ "ApplyHeading2", new Integer( KeyEvent.VK_2 ), new Integer( ModifierKeys.ctrlDown | 8 ) },
		{ "ApplyHeading3", new Integer( KeyEvent.VK_3 ), new Integer( ModifierKeys.ctrlDown | 8 ) },
		{ "FontToolbar", new Integer( KeyEvent.VK_F ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "FontSizeToolbar", new Integer( KeyEvent.VK_P ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "StyleToolbar", new Integer( KeyEvent.VK_S ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "SingleLineSpacing", new Integer( KeyEvent.VK_1 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "OneAndHalfLineSpacing", new Integer( KeyEvent.VK_5 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "DoubleLineSpacing", new Integer( KeyEvent.VK_2 ), new Integer( ModifierKeys.ctrlDown ) },
		{ "Superscript", new Integer( KeyEvent.VK_EQUALS ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "Subscript", new Integer( KeyEvent.VK_EQUALS ), new Integer( ModifierKeys.ctrlDown ) },
		{ "ParaDown", new Integer( KeyEvent.VK_DOWN ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "ParaUp", new Integer( KeyEvent.VK_UP ), new Integer( ModifierKeys.ctrlDown | 1 ) },
		{ "ParaDown", new Integer( KeyEvent.VK_DOWN ), new Integer( ModifierKeys.ctrlDown ) },
		{ "ParaUp", new Integer( KeyEvent.VK_UP ), new Integer( ModifierKeys.ctrlDown ) },
		{ "DeleteBackWord", new Integer( KeyEvent.VK_BACK_SPACE ), new Integer( ModifierKeys.ctrlDown ) },
		{ "DeleteWord", new Integer( KeyEvent.VK_DELETE ), new Integer( ModifierKeys.ctrlDown ) },
	};

	/**
	 * This is the only key/value pair the bundle defines. The string "AccelTable" maps to the
	 * entries array itself, not a copy, so a caller of getObject("AccelTable") casts the result to
	 * Object[][] and receives the same rows that the public entries field holds. Renaming this key
	 * breaks every lookup that still uses the old string.
	 */
	private static final Object[][] tables = { { "AccelTable", AcceleratorKeyTable_Mac.entries }, };

	/**
	 * Returns the same static array on each call rather than building a new one.
	 * ListResourceBundle reads it to fill its lookup, so every key in it must be a non-null String
	 * and every value non-null.
	 */
	public Object[][] getContents() {
		return tables;
	}
}
