/*
 * Supplies the Linux set of keyboard shortcuts as a resource bundle, using the same row layout and
 * the same single "AccelTable" key as AcceleratorKeyTable. The rows match that table except that
 * this one leaves out ViewFieldCodes, SymbolFont, SelectAll on Clear, FieldGoToNext on Alt+F1, and
 * ApplyNormal on Alt+Shift+Clear. Any code that reads this bundle instead of the general one
 * therefore has no shortcut for ViewFieldCodes or SymbolFont. FieldGoToNext is reached only
 * through F11, SelectAll only through the numpad-5 and A rows, and ApplyNormal only through N.
 */
package com.tf.write.ui.resource;

import com.tf.write.ModifierKeys;
import com.tf.write.WriteCommands;

import java.awt.event.InputEvent;
import java.util.ListResourceBundle;

import static java.awt.event.KeyEvent.*;

/**
 * Based on java.util.ListResourceBundle.
 * Defines linux action accelerators.
 */
public class AcceleratorKeyTable_Linux extends ListResourceBundle implements WriteCommands {
    /**
     * Each row is command name, boxed key code, and boxed modifier mask, in that order. A mask of
     * 0 means no modifier, as with Escape for DrawingCancel. Combined masks are ORed: Alt+Shift+U
     * for FieldUpdate is ALT_MASK (8) | SHIFT_MASK (1) = 9. Repeated command names give one
     * command several shortcuts; FieldGoToPrevious, for example, is bound to both Alt+Shift+F1 and
     * Shift+F11. Because keys such as F11 appear under several masks for different commands, a row
     * is identified by its key code and mask together.
     */
    static public final Object[][] accelerators = {
        //action Command   keycode             modifier
        {"NewWrite",        new Integer(VK_N),   new Integer(ModifierKeys.COMMAND_MASK)},                     //new 
        {"Close",           new Integer(VK_W),   new Integer(ModifierKeys.COMMAND_MASK)},                     //close    
        {"Exit",            new Integer(VK_F4),  new Integer(InputEvent.ALT_MASK)},                           //exit  
        {"Clear",           new Integer(VK_DELETE),new Integer(0)},                                           //delete
        {"Undo",            new Integer(VK_Z),   new Integer(ModifierKeys.COMMAND_MASK)},                     //undo (ctrl+z)
        {"Redo",            new Integer(VK_Y),   new Integer(ModifierKeys.COMMAND_MASK)},                     //redo (ctrl+y)
        {"Find",            new Integer(VK_F),   new Integer(ModifierKeys.COMMAND_MASK)},                     //find
        {"Replace",         new Integer(VK_H),   new Integer(ModifierKeys.COMMAND_MASK)},                     //replace
        {"Goto",            new Integer(VK_G),   new Integer(ModifierKeys.COMMAND_MASK)},                     //goto
        {"FieldSwitch",     new Integer(VK_F9),  new Integer(InputEvent.SHIFT_MASK)},                         //toggle
        {"FieldBlankInsert",new Integer(VK_F9),  new Integer(ModifierKeys.COMMAND_MASK)},                     //insert {BLANK} field
		{"Macro1",          new Integer(VK_1),   new Integer(InputEvent.ALT_MASK)},                           //macro 1
		{"InsertFieldDate", new Integer(VK_D),   new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},   //Insert {DATE} field
		{"InsertFieldTime", new Integer(VK_T),   new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},   //Insert {TIME} field
        {"InsertFieldPage", new Integer(VK_P),   new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},   //Insert {PAGE} field
		{"InsertRand",      new Integer(VK_R),   new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},   //Insert {Rand} field
		{"OverwriteMode",   new Integer(VK_INSERT),new Integer(0)},                                           //Overwrite mode
		{"FnF5",            new Integer(VK_F5),  new Integer(0)},                                             // f5 key
		{"CheckSpell",      new Integer(VK_F7),  new Integer(0)},                                             // f7 key
        {"Help",            new Integer(VK_F1),  new Integer(0)},                                             // f1 key
		{"DrawingCancel",   new Integer(VK_ESCAPE),new Integer(0)},                                           // esc key
		{"AlignJustify",    new Integer(VK_J),   new Integer(ModifierKeys.COMMAND_MASK)},                     //  justify(ctrl+j)
        {"AlignCenter",     new Integer(VK_E),   new Integer(ModifierKeys.COMMAND_MASK)},                     //  center (ctrl+e)
		{"AlignLeft",       new Integer(VK_L),   new Integer(ModifierKeys.COMMAND_MASK)},                     //  left (ctrl+l)
		{"AlignRight",      new Integer(VK_R),   new Integer(ModifierKeys.COMMAND_MASK)},                     //  right (ctrl+r)
		{"AlignDistributed",new Integer(VK_J),   new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // distributed(ctrl+shift+j)
		{"ListBullet",      new Integer(VK_L),   new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},           // BulletList     
        {"DecreaseFont",    new Integer(VK_COMMA), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Decrease Font Size.  	
        {"IncreaseFont",    new Integer(VK_PERIOD),new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Increase Font Size.    	
		{"DecreaseFont",    new Integer(VK_OPEN_BRACKET),new Integer(ModifierKeys.COMMAND_MASK)},    // Decrease Font Size.  	
		{"IncreaseFont",    new Integer(VK_CLOSE_BRACKET),new Integer(ModifierKeys.COMMAND_MASK)},    // Increase Font Size.    	
		{"BookMark",        new Integer(VK_F5), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Book mark
		{"DoHyperlink",     new Integer(VK_K),   new Integer(ModifierKeys.COMMAND_MASK)},                     //  Do Hyperlink (ctrl+k)
		{"WordCount",       new Integer(VK_G), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Word count
		{"DoPrint",         new Integer(VK_F12),  new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},                     //  Print
        {"DoPrint",         new Integer(VK_P),  new Integer(ModifierKeys.COMMAND_MASK)},                     //  Print
		{"CharBold",        new Integer(VK_B), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Bold.    	
 		{"CharBold",        new Integer(VK_B), new Integer(ModifierKeys.COMMAND_MASK )},    // Bold.    	
		{"CharItalic",      new Integer(VK_I), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Italic.    	
		{"CharItalic",      new Integer(VK_I), new Integer(ModifierKeys.COMMAND_MASK )},    // Italic.    	
		{"CharUnderline",   new Integer(VK_U), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Underline.   	
		{"CharUnderline",   new Integer(VK_U), new Integer(ModifierKeys.COMMAND_MASK)},    // Underline.   	
		{"DoubleUnderline", new Integer(VK_D), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Double underline.  	
		{"Copy",            new Integer(VK_INSERT), new Integer(ModifierKeys.COMMAND_MASK)},                  // Copy
		{"Copy",            new Integer(VK_C), new Integer(ModifierKeys.COMMAND_MASK)},                       // Copy
		{"Paste",           new Integer(VK_INSERT), new Integer(InputEvent.SHIFT_MASK)},                      // Paste 
		{"Paste",           new Integer(VK_V), new Integer(ModifierKeys.COMMAND_MASK)},                       // Paste
		{"Cut",             new Integer(VK_DELETE), new Integer(InputEvent.SHIFT_MASK)},                       // cut
		{"Cut",             new Integer(VK_X), new Integer(ModifierKeys.COMMAND_MASK)},                       // cut
		{"SelectAll",       new Integer(VK_NUMPAD5), new Integer(ModifierKeys.COMMAND_MASK)},                 // selectAll
 		{"SelectAll",       new Integer(VK_A), new Integer(ModifierKeys.COMMAND_MASK)},                       // selectAll (ctrl+a)
		{"Open",            new Integer(VK_F12), new Integer(ModifierKeys.COMMAND_MASK)},                     // open
		{"Open",            new Integer(VK_F2), new Integer(ModifierKeys.COMMAND_MASK|InputEvent.ALT_MASK)},                       // open
		{"Open",            new Integer(VK_O), new Integer(ModifierKeys.COMMAND_MASK)},                       // open
		{"Save",            new Integer(VK_F12), new Integer(InputEvent.SHIFT_MASK)},                         // save
		{"Save",            new Integer(VK_F2), new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},    // save
		{"Save",            new Integer(VK_S), new Integer(ModifierKeys.COMMAND_MASK)},                       // save
		{"PrintPreview",    new Integer(VK_I), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.ALT_MASK)}, // PRINT PREVIEW
 		{"PrintPreview",    new Integer(VK_F2), new Integer(ModifierKeys.COMMAND_MASK)}, // PRINT PREVIEW
		{"FieldLock",       new Integer(VK_3), new Integer(ModifierKeys.COMMAND_MASK)},                       // field lock
		{"FieldLock",       new Integer(VK_F11), new Integer(ModifierKeys.COMMAND_MASK)},                     // field lock
		{"FieldGoToNext",   new Integer(VK_F11), new Integer(0)},                                             // go to next field
		{"FieldGoToPrevious",new Integer(VK_F1), new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},   // Go to previous field
		{"FieldGoToPrevious",new Integer(VK_F11), new Integer(InputEvent.SHIFT_MASK)},                       // Go to previous field
		{"FieldUpdate",     new Integer(VK_U), new Integer(InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)},     // update field
		{"FieldUpdate",     new Integer(VK_F9), new Integer(0)},                                              // update field
		{"FieldUnlock",     new Integer(VK_4), new Integer(ModifierKeys.COMMAND_MASK)},                       // unlock field
		{"FieldUnlock",     new Integer(VK_F11), new Integer(ModifierKeys.COMMAND_MASK|InputEvent.SHIFT_MASK)},       // unlock field
		{"FieldUnlink",     new Integer(VK_6), new Integer(ModifierKeys.COMMAND_MASK)},                       // unlink field
		{"FieldUnlink",     new Integer(VK_F9), new Integer(ModifierKeys.COMMAND_MASK|InputEvent.SHIFT_MASK)},                       // unlink field
		{"ApplyNormal",     new Integer(VK_N), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},      // Apply "Normal" Style    
		{"ApplyHeading1",   new Integer(VK_1),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.ALT_MASK)}, // Apply "Heading 1" Style	
		{"ApplyHeading2",   new Integer(VK_2),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.ALT_MASK)}, // Apply "Heading 2" Style	
		{"ApplyHeading3",   new Integer(VK_3),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.ALT_MASK)}, // Apply "Heading 3" Style	
		{"FontToolbar",     new Integer(VK_F),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // Font   	
		{"FontSizeToolbar", new Integer(VK_P),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // Size   	
		{"StyleToolbar",    new Integer(VK_S),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // Style   	
		{"SingleLineSpacing",new Integer(VK_1), new Integer(ModifierKeys.COMMAND_MASK)}, // 1-line spacing.  	
		{"OneAndHalfLineSpacing",new Integer(VK_5), new Integer(ModifierKeys.COMMAND_MASK)}, // 1 half-line spacing.  	
  		{"DoubleLineSpacing",new Integer(VK_2), new Integer(ModifierKeys.COMMAND_MASK)}, // 2-line spacing.  		
		{"Superscript",   new Integer(VK_EQUALS),     new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)},    // Super script   	
		{"Subscript",     new Integer(VK_EQUALS),     new Integer(ModifierKeys.COMMAND_MASK)},                             // Sub script   	
		{"ParaDown",      new Integer(VK_DOWN), new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // ctrl+shift+dn  	
		{"ParaUp",        new Integer(VK_UP),   new Integer(ModifierKeys.COMMAND_MASK | InputEvent.SHIFT_MASK)}, // ctrl+shift+up    	
 		{"ParaDown",      new Integer(VK_DOWN), new Integer(ModifierKeys.COMMAND_MASK)}, // ctrl+dn  	
		{"ParaUp",        new Integer(VK_UP),   new Integer(ModifierKeys.COMMAND_MASK)}, // ctrl+up  		
		{"DeleteBackWord",new Integer(VK_BACK_SPACE),new Integer(ModifierKeys.COMMAND_MASK)}, //ctrl+BkSpc    
		{"DeleteWord",    new Integer(VK_DELETE),new Integer(ModifierKeys.COMMAND_MASK)}, //ctrl+Del    
    };

    /**
     * The one key/value pair this bundle offers. It stores the Linux accelerators array under
     * "AccelTable", the same key the general table uses. Because the key matches, code that asks
     * for "AccelTable" reads this bundle or the general one the same way and gets a table with the
     * same row layout.
     */
    private static final Object[][] bundleContents = {
        {"AccelTable", accelerators},
    };

    /**
     * Contents (major ResourceBundle override)
     * @return an List of resource keys and values.
     */
    public Object[][] getContents() {
        // Called by ListResourceBundle to fill its key lookup. Returning the shared static array
        // means every instance of this bundle reports the same Linux table, and edits to the
        // accelerators rows are the only way to change what this bundle serves.
        return bundleContents;
    }

 }
