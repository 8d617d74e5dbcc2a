/*
 * Builds the application's Swing menu bar from a flat template of type codes and action keys, and
 * later refreshes its dynamic parts. installMenuBar has buildMenuBar walk the template once. For
 * each entry it looks up the key in the host's action map, asks shouldSkipItem whether host or
 * environment flags drop it, and creates menus and items through createMenu and createMenuItem.
 * The recent-file and window lists are rebuilt on demand by clearing and refilling their menus.
 * The visibility and selection helpers locate items by their action's command key through the find
 * methods. These refresh and lookup methods cast the host's bar to AppMenuBar, as installed by
 * installMenuBar.
 */
package com.tf.write.ui;

import com.tf.common.control.ActionMenuItem;
import com.tf.common.control.AppMenuBar;
import com.tf.common.control.CheckBoxMenuItem;
import com.tf.common.control.RadioMenuItem;
import com.tf.common.control.SubMenu;
import com.tf.common.debug.DebugFlags;
import com.tf.common.help.HelpFeatures;
import com.tf.common.manager.PathManager;
import com.tf.common.util.Environment;
import com.tf.write.ActionMap2;
import com.tf.write.PathUtil;
import com.tf.write.FeatureFlags;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteCommands;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WritePanel;
import com.tf.write.action.WriteAutoSaver;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Gets the VALUE_ type codes and masks it uses unqualified from its implemented interfaces; all
 * members are static and no instance is created here.
 */
public class MenuBarBuilder implements WriteCommands, UiConstants {

    // Number of fixed items in the window menu before the list of open documents.
    private static final int windowListStart = 2;

    /**
     * Menu layout. Each entry is a type code, optionally combined with skip
     * flags in the upper bits, followed by an action key where the type needs one.
     */
    private static final Object[] menuTemplate = {
        VALUE_0,
        "MenuFile",
            VALUE_4,
            "NewWrite",
            VALUE_4,
            "Open",
            0x30000 | VALUE_4,
            "Close",
            VALUE_8,
            VALUE_4,
            "Save",
            VALUE_4,
            "SaveAs",
            0x40000 | VALUE_4,
            "SaveAsPDF",
            VALUE_8,
            VALUE_4,
            "PageSetup",
            VALUE_4,
            "PrintPreview",
            VALUE_4,
            "DoPrint",
            VALUE_8,
            0x30000 | VALUE_4,
            "SendAttachedMail",
            VALUE_4,
            "DocumentInfo",
            0x30000 | VALUE_8,
            0x30000 | VALUE_2,
            "MenuFileRecent",
            0x30000 | VALUE_3,
            0x30000 | VALUE_8,
            0x30000 | VALUE_4,
            "Exit",
        VALUE_1,
        // Edit Menu -------------------
        VALUE_0,
        "MenuEdit",
            VALUE_4,
            "Undo",
            VALUE_4,
            "Redo",
            VALUE_8,
            VALUE_4,
            "Cut",
            VALUE_4,
            "Copy",
            VALUE_4,
            "Paste",
            VALUE_8,
            VALUE_4,
            "Clear",
            VALUE_4,
            "SelectAll",
            VALUE_8,
            VALUE_4,
            "Find",
            VALUE_4,
            "Replace",
            VALUE_4,
            "Goto",
        VALUE_1,
        // View Menu
        VALUE_0,
        "MenuView",
            VALUE_2,
            "MenuTool",
            VALUE_5,
            "ShowHideToolBarStandard",
            VALUE_5,
            "ShowHideToolBarFormat",
            VALUE_5,
            "ShowHideToolBarOutlining",
            VALUE_5,
            "ShowHideToolBarTable",
            VALUE_5,
            "ShowHideToolBarDrawing",
            VALUE_3,
            VALUE_5,
            "ShowHideRuler", VALUE_5,
            "ShowHideParaMark", VALUE_5,
            "ViewHeaderFooter", VALUE_4,
            "ViewFootnotes", VALUE_8,
            VALUE_4,
            "ZoomSelect",
        VALUE_1,
        // Insert Menu ---------------------------------------------------------
        VALUE_0,
        "MenuInsert", VALUE_4,
            "InsertBreak", VALUE_4,
            "InsertPageNumberFrame", VALUE_4,
            "InsertDateTime", VALUE_4,
            "InsertField", VALUE_4,
            "InsertSymbol", VALUE_8,
            VALUE_4,
            "FieldNumber",
            VALUE_2, "Reference",
            VALUE_4,
            "InsertFootnote", VALUE_4,
            "Caption", VALUE_4,
            "CrossReference", VALUE_4,
            "IndexAndTables",
            VALUE_3, VALUE_8, VALUE_2,
            "InsertPicture", VALUE_4,
            "InsertClipArt", VALUE_4,
            "InsertImage",
            VALUE_3, VALUE_5,
            "TextBoxHorizontal", VALUE_4,
            "BookMark", VALUE_4,
            "DoHyperlink", VALUE_1,
        // Format
        VALUE_0,
        "MenuFormat", VALUE_4,
            "Font", VALUE_4,
            "Paragraph", VALUE_4,
            "ParagraphList", VALUE_4,
            "OutlineAndShade", VALUE_8,
            VALUE_4,
            "InsertColumn", VALUE_4,
            "Tab", VALUE_4,
            "DropCap", VALUE_8,
            VALUE_4,
            "Style", VALUE_8,
            VALUE_4,
            "StyleTextbox", VALUE_1,
        // Tool Menu
        VALUE_0,
        "MenuTools", VALUE_4,
            "CheckSpell",
            VALUE_4,
            "WordCount", VALUE_8,
            VALUE_4,
            "AutoCorrectOptions",
            VALUE_4,
            "Preferences", VALUE_1,
        // Table Menu
        VALUE_0,
        "MenuTable", VALUE_2,
            "MenuTableInsert", VALUE_4,
            "InsertTable", VALUE_8,
            VALUE_4,
            "InsertColumnLeft", VALUE_4,
            "InsertColumnRight", VALUE_8,
            VALUE_4,
            "InsertRowUp", VALUE_4,
            "InsertRowDown", VALUE_8,
            VALUE_4,
            "InsertCell",
            VALUE_3, VALUE_2,
            "MenuTableDelete", VALUE_4,
            "DeleteTable", VALUE_4,
            "DeleteColumn", VALUE_4,
            "DeleteRow", VALUE_4,
            "DeleteCell",
            VALUE_3, VALUE_2,
            "MenuTableSelect", VALUE_4,
            "SelectTable", VALUE_4,
            "SelectColumn", VALUE_4,
            "SelectRow", VALUE_4,
            "SelectCell",
            VALUE_3, VALUE_4,
            "TableMergeCells", VALUE_4,
            "TableSplitCells", VALUE_4,
            "SplitTable", VALUE_8, VALUE_2,
            "MenuAutoSet", VALUE_4,
            "AutoSetRow", VALUE_4,
            "AutoSetCol",
            VALUE_3, VALUE_5,
            "RepeatTableHeader", VALUE_8, VALUE_2,
            "MenuChange", VALUE_4,
            "ChangeToTable", VALUE_4,
            "ChangeToText",
            VALUE_3, VALUE_5,
            "HideLine", VALUE_8,
            VALUE_4,
            "TableProperties", VALUE_1,
        // Window Menu
        0x30000 | VALUE_0,
        "MenuWindow", 0x30000 | VALUE_4,
            "ArrangeAllWindow", 0x30000 | VALUE_8, // After this, dynamic menu items will be created.
            0x30000 | VALUE_1,
        VALUE_0,
        // Help Menu
        "MenuHelp", VALUE_4,
            "Help",
            0x400000 | VALUE_8,
            0x400000 | VALUE_4,
            "HelpVisitWebsite",
            0x800000 | VALUE_8,
            0x800000 | VALUE_4,
            "HelpReleaseNotes",
            0x1000000 | VALUE_4,
            "HelpTechSupport",
            0x30000 | 0x2000000 | VALUE_4,
            "HelpRegister",
            0x30000 | 0x8000000 | VALUE_4,
            "HelpRegisterCustomer",
            0x30000 | 0x200000 | 0x4000000 | VALUE_8,
            0x30000 | 0x200000 | 0x4000000 | VALUE_4,
            "HelpUpdates",
            VALUE_8,
            VALUE_4,
            "About",
        VALUE_1,
    };

    public static void installMenuBar(final WriteHost host) {
        if (host == null)
            return;

        // When the host has no action map the result is null, and that null is passed on to
        // setJMenuBar unchanged.
        AppMenuBar menuBar = buildMenuBar(host, menuTemplate);
        host.setJMenuBar(menuBar);
    }

    /**
     * Update recent file menu.
     */
    public static void updateRecentFileMenu(WriteHost host) {
        if (PathManager.isRecentListDisabled()) {
            return;
        }

        if (host == null)
            return;

        // Looks up the nested recent-files submenu inside the File menu; in read-only or viewer
        // hosts the template skips that submenu, so the lookup yields null and nothing more is
        // done.
        SubMenu fileMenu = findMenu((AppMenuBar) host.getJMenuBar(), "MenuFile");
        JMenuItem recentFileMenu = findSubMenu(fileMenu, "MenuFileRecent");
        if (recentFileMenu == null)
            return;
        host.getController();
        // The submenu is greyed out when there are no recent files, but it is still cleared below
        // so stale entries do not remain.
        boolean enable = (WriteOptions.getRecentFileCount() > 0) ? true : false;
        recentFileMenu.setEnabled(enable);
        // Old entries are removed before refilling, so each call leaves exactly one item per
        // recent file.
        if (recentFileMenu.getSubElements().length != 0) {
            recentFileMenu.removeAll();
        }

        // Every entry shares the single RecentFile action; its action command holds the zero-based
        // list index while the label shows a one-based number, e.g. the third file gets a label
        // starting with "3 " and the command "2".
        Action action = host.getActionMap().get("RecentFile");
        for (int i = 0; i < WriteOptions.getRecentFileCount(); i++) {
            String path = WriteOptions.getRecentFile(i);
            String index = String.valueOf(i + 1);
            String name = PathUtil.getDisplayPath(path);
            JMenuItem item = createWindowItem(action, i, index + " " + name);
            item.setActionCommand(String.valueOf(i));
            recentFileMenu.add(item);
        }
    }

    /**
     * Creates dynamic menus for window list.
     */
    public static void updateWindowMenu(WriteHost host) {
        if (host == null || WindowManager.getNames() == null)
            return;

        host.getController();
        // The Window menu is absent in read-only or viewer hosts, since every Window entry in the
        // template carries those skip flags, and then nothing is rebuilt.
        SubMenu windowMenu = findMenu((AppMenuBar) host.getJMenuBar(), "MenuWindow");
        if (windowMenu == null)
            return;

        // Removes every component after the fixed ones by removing at the same index repeatedly,
        // since later components shift down; e.g. with 5 components and a start of 2, index 2 is
        // removed three times, leaving the two fixed entries.
        int offset = windowListStart;
        int offsetEnd = windowMenu.getMenuComponentCount();
        if (offsetEnd > offset) {
            for (int i = 0; i < offsetEnd - offset; i++) {
                windowMenu.remove(offset);
            }
        }

        // All window items share the SelectWindow action and are told apart only by their
        // index-based action command.
        Action action = host.getActionMap().get("SelectWindow");
        WritePanel activePanel = host.getCommandSet().getWritePanel();

        String filePath = null;
        if (activePanel != null) {
            filePath = activePanel.getFileName();
        }

        for (int i = 0; i < WindowManager.getNames().length; i++) {
            String name = "";
            // Auto-save recovery files show their name without the extension plus a localized
            // recovered label; other windows show just the file name taken from their path.
            if (WriteAutoSaver.isWbfFile(WindowManager.getNames()[i])) {
                name = WriteAutoSaver.stripWbfExtension(WindowManager.getNames()[i]);
                name += " " + WriteResources2.getString("IDMS_AR_RECOVERED");
            } else {
                name = PathUtil.getFileName(WindowManager.getNames()[i]);
            }

            String index = String.valueOf(i + 1);
            JMenuItem item = createWindowItem(action, i, index + " " + name);
            item.setActionCommand(String.valueOf(i));
            // The listener keeps this item checked whenever its state changes.
            item.addItemListener(new WindowItemListener(item));
            windowMenu.add(item);

            // Only exact string equality with the active panel's file name checks an item, so at
            // most the entries equal to that name are marked.
            if (filePath != null && filePath.equals(WindowManager.getNames()[i]))
                item.setSelected(true);
        }
    }

    /**
     * Set a specific menu item's visibility.
     */
    public static void setMenuItemVisible(WriteHost host, String commandString, boolean b) {
        if (host == null || commandString == null)
            return;

        AppMenuBar menuBar = (AppMenuBar) host.getJMenuBar();

        // Searches the top-level menus in bar order, descending into submenus, and changes only
        // the first item whose command key matches.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            Component c = menuBar.getComponent(i);
            if (c instanceof SubMenu) {
                SubMenu menu = (SubMenu) c;
                JMenuItem item = findMenuItem(menu, commandString);
                if (item != null) {
                    item.setVisible(b);
                    return;
                }
            }
        }

    }

    /**
     * Set a specific menu item selected or not.
     * 
     * @param host WriteHost instance.
     * @param commandString A command string such as "ShowHideToolBarTable".
     * @param b Selection Boolean.
     */
    public static void setMenuItemSelected(WriteHost host, String commandString, boolean b) {
        // A null command string is not rejected here; it simply matches no item in the search.
        if (host == null) {
            return;
        }

        AppMenuBar menuBar = (AppMenuBar) host.getJMenuBar();

        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            Component c = menuBar.getComponent(i);
            if (c instanceof SubMenu) {
                SubMenu menu = (SubMenu) c;
                JMenuItem item = findMenuItem(menu, commandString);
                if (item != null) {
                    item.setSelected(b);
                    return;
                }
            }
        }
    }

    /**
     * Turns the template into menus using a stack of open submenus: slot 0 holds the current
     * top-level menu and each nested submenu sits one slot higher, so nesting depth is bounded by
     * the array length VALUE_10. Returns null when the host has no action map.
     */
    private static AppMenuBar buildMenuBar(final WriteHost host, final Object[] menuTemplate) {
        ActionMap2 actionMap = host.getActionMap();

        if (actionMap == null)
            return null;

        AppMenuBar menuBar = new WriteMenuBar();

        int subMenuIndex = 0;
        // Items are always added to slot subMenuIndex; e.g. in the View menu, MenuTool goes to
        // slot 1, the five toolbar check boxes are added to it, then the closing code adds slot 1
        // into slot 0 and ShowHideRuler goes to View again.
        final SubMenu[] subMenu = new SubMenu[VALUE_10];
        // The current radio button group, replaced each time a VALUE_6 entry starts a new group.
        ButtonGroup group = null;

        // The index advances inside the loop: once for the type code and once more for each key,
        // also when an entry is skipped, so the walk stays aligned on type codes.
        for (int i = 0; i < menuTemplate.length;) {
            Object elem;
            Object action = null;

            if (!(menuTemplate[i] instanceof Integer)) {
                System.err.println("");
            }

            // Splits the entry into its type code and the skip-flag bits tested by shouldSkipItem;
            // value keeps the whole entry, flags included.
            int type = ((Integer) menuTemplate[i]).intValue() & VALUE_65535;
            int exceptionFlags = ((Integer) menuTemplate[i]).intValue() & VALUE_NEG_65536;
            int value = (Integer) menuTemplate[i++];

            // Starts a top-level menu in slot 0. If it is skipped only its key is stepped over, so
            // the template gives every entry inside it the same flags, as the Window menu does.
            if (type == VALUE_0) {
                if (shouldSkipItem(exceptionFlags, host))
                    i++;
                else {
                    subMenuIndex = 0;
                    elem = menuTemplate[i++];
                    action = actionMap.get(elem);
                    subMenu[subMenuIndex] = createMenu((Action) action, elem);
                }
            } else if (type == VALUE_1) {
                // Closing a top-level menu adds slot 0 to the bar.
                if (!shouldSkipItem(exceptionFlags, host)) {
                    menuBar.add(subMenu[0]);
                }
            } else if (type == VALUE_2) {
                // Opens a nested submenu one slot up; the matching VALUE_3 entry later attaches it
                // to its parent.
                if (shouldSkipItem(exceptionFlags, host))
                    i++;
                else {
                    subMenuIndex++;
                    elem = menuTemplate[i++];
                    action = actionMap.get(elem);
                    subMenu[subMenuIndex] = createMenu((Action) action, elem);
                }
            } else if (type == VALUE_3) {
                // Attaches the finished nested submenu to the menu one slot below, after all its
                // items have been added.
                if (!shouldSkipItem(exceptionFlags, host)) {
                    subMenuIndex--;
                    subMenu[subMenuIndex].add(subMenu[subMenuIndex + 1]);
                }
            } else if (type == VALUE_8) {
                // Separators take no key, so nothing more is consumed.
                if (!shouldSkipItem(exceptionFlags, host))
                    subMenu[subMenuIndex].addSeparator();
            } else if (type == VALUE_4 || type == VALUE_5 || type == VALUE_6 || type == VALUE_7) {
                // Item types take a key: VALUE_4 is a plain action, VALUE_5 a check box, VALUE_6 a
                // radio button that starts a new group, VALUE_7 a radio button joining the current
                // group.
                if (!shouldSkipItem(exceptionFlags, host)) {
                    JMenuItem item;
                    if (type == VALUE_6) {
                        group = new ButtonGroup();
                    }

                    elem = menuTemplate[i++];
                    // An InsertFile key produces no item; its key has already been consumed, so
                    // the walk continues with the next type code.
                    if (elem == "InsertFile")
                        continue;
                    action = actionMap.get(elem);

                    item = createMenuItem((Action) action, host, elem, type);
                    subMenu[subMenuIndex].add(item);

                    /* Hide the customer registration item unless its help feature is enabled. */
                    if (elem.equals("HelpRegisterCustomer")) {
                        if (!HelpFeatures.isEnabled(107)) {
                            item.setVisible(false);
                        }
                    }

                    // Radio entries join the group created for the latest VALUE_6 entry.
                    if (type == VALUE_7 || value == VALUE_6) {
                        group.add(item);
                    }
                } else {
                    // A skipped item still steps over its key.
                    i++;
                }
            } else {
                // Unknown type codes are reported and consume no key, so the next entry is read as
                // a type code.
                System.out.println("(MenuBarMgr.java) Not Defined Type or Missing... type: " + type);
            }
        }

        SubMenu windowMenu = findMenu(menuBar, "MenuWindow");
        return menuBar;
    }

    /**
     * Returns true as soon as any set flag's condition holds, so flags combine with OR: e.g.
     * 0x30000 sets both the 0x10000 and 0x20000 bits and drops the entry in a read-only host or in
     * a viewer. An entry with no flag bits is never skipped.
     */
    static boolean shouldSkipItem(int typeExceptionFlag, final WriteHost host) {
        // Host and environment checks:
        if ((typeExceptionFlag & 0x10000) == 0x10000) {
            if (FeatureFlags.isReadOnly(host))
                return true;
        }
        if ((typeExceptionFlag & 0x20000) == 0x20000) {
            if (FeatureFlags.isViewer(host))
                return true;
        }
        if ((typeExceptionFlag & 0x40000) == 0x40000) {
            if (Environment.isSaveAsPdfDisabled())
                return true;
        }
        if ((typeExceptionFlag & 0x80000) == 0x80000) {
            if (Environment.isWindowMenuHidden())
                return true;
        }
        if ((typeExceptionFlag & 0x100000) == 0x100000) {
            if (Environment.isOffline())
                return true;
        }
        if ((typeExceptionFlag & 0x200000) == 0x200000) {
            if (Environment.getUpdateMode() == -2)
                return true;
        }

        // Help feature checks:
        if ((typeExceptionFlag & 0x400000) == 0x400000) {
            // Each help flag skips its entry when the matching help feature number is not enabled.
            if (!HelpFeatures.isEnabled(101))
                return true;
        }
        if ((typeExceptionFlag & 0x800000) == 0x800000) {
            if (!HelpFeatures.isEnabled(102))
                return true;
        }
        if ((typeExceptionFlag & 0x1000000) == 0x1000000) {
            if (!HelpFeatures.isEnabled(103))
                return true;
        }
        if ((typeExceptionFlag & 0x2000000) == 0x2000000) {
            if (!HelpFeatures.isEnabled(104))
                return true;
        }
        if ((typeExceptionFlag & 0x4000000) == 0x4000000) {
            if (!HelpFeatures.isEnabled(106))
                return true;
        }
        if ((typeExceptionFlag & 0x8000000) == 0x8000000) {
            // This reduces to neither feature 104 nor 107 being enabled: with 104 on, the second
            // operand is false; with 104 off, it is true and the first operand is just 107 being
            // off.
            if ((HelpFeatures.isEnabled(104) || !HelpFeatures.isEnabled(107))
                    && !HelpFeatures.isEnabled(104))
                return true;
        }

        return false;
    }

    /**
     * Builds a top-level or nested menu from its action, or returns null when the key has no
     * action in the map; the key string becomes the menu's own action command.
     */
    static SubMenu createMenu(Action action, Object elem) {
        if (action == null)
            return null;

        SubMenu subMenu = new SubMenu(action);

        // Label hints are stripped only when this feature flag is set.
        if (FeatureFlags.stripMnemonicHints) {
            subMenu = removeMnemonicHint(subMenu);
        }

        subMenu.enableInputMethods(false);
        subMenu.setActionCommand(String.valueOf(elem));
        subMenu.setToolTipText(null);

        // The DisabledIcon and RolloverIcon values are read only from a WriteAction; other actions
        // leave the menu's default icons.
        if (action instanceof WriteAction) {
            subMenu.setDisabledIcon((Icon) action.getValue("DisabledIcon"));
            subMenu.setRolloverIcon((Icon) action.getValue("RolloverIcon"));
        }
        return subMenu;
    }

    /**
     * Picks the item class from the type code: VALUE_5 a check box, VALUE_6 or VALUE_7 a radio
     * item with VALUE_6 starting selected, anything else a plain action item. Returns null when
     * the key has no action.
     */
    static JMenuItem createMenuItem(Action action, WriteHost host, Object elem, int type) {
        if (action == null)
            return null;

        JMenuItem menuItem = null;

        if (type == VALUE_5) {
            menuItem = new CheckBoxMenuItem(action);

        } else if (type == VALUE_7 || type == VALUE_6) {
            menuItem = new RadioMenuItem(action);
            if (type == VALUE_6) {
                menuItem.setSelected(true);
            }

        } else {
            menuItem = new ActionMenuItem(action);

        }

        if (action instanceof WriteAction) {
            menuItem.setDisabledIcon((Icon) action.getValue("DisabledIcon"));
            menuItem.setRolloverIcon((Icon) action.getValue("RolloverIcon"));
        }

        // The accelerator comes from the action's standard accelerator value; a null value leaves
        // the item without a shortcut.
        KeyStroke accelerator = (KeyStroke) action.getValue("AcceleratorKey");
        menuItem.setAccelerator(accelerator);
        // Clearing the tooltip keeps the action's short description from showing over the menu
        // item.
        menuItem.setToolTipText(null);

        return menuItem;
    }

    /**
     * Creates a check box item for a dynamic menu list.
     * 
     * @return Menu item for a dynamic menu list.
     */
    private static JMenuItem createWindowItem(Action action, int i, String label) {
        JCheckBoxMenuItem item = new CheckBoxMenuItem();
        item.setAction(action);
        // The label is set after setAction because setAction copies the action's name into the
        // text and would replace it.
        item.setText(label);
        // All list items share one action, so this index is what tells them apart.
        item.setActionCommand(String.valueOf(i));
        item.setToolTipText(null);
        return item;
    }

    /**
     * Removes a mnemonic hint such as "(F)" from the menu text and clears the
     * mnemonic.
     */
    protected static final SubMenu removeMnemonicHint(SubMenu subMenu) {
        // The mnemonic is cleared for every menu passed in, whether or not a hint is found.
        subMenu.setMnemonic(-1);
        String str = subMenu.getText();
        // Example: "File(F)" has "(" at 4 and ")" at 6, a gap of 2, and 'F' is a letter, so the
        // text becomes "File". Only the first "(" and first ")" are looked at. A label with
        // neither gives -1 and -1, a gap of 0, and stays unchanged.
        int begin = str.indexOf("(");
        int end = str.indexOf(")");
        // A gap of exactly 2 means one character between the parentheses; labels such as "(Ab)"
        // are kept as they are.
        if (end - begin == 2) {
            char ch = str.charAt(begin + 1);
            // Only a single English letter in parentheses counts as a hint.
            if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')))
                return subMenu;

            String replaced = str.substring(0, begin) + str.substring(end + 1);
            subMenu.setText(replaced);
        }
        return subMenu;
    }

    /**
     * Matches top-level menus by the command key value of their actions and returns the first
     * match; a null bar gives null.
     */
    private static SubMenu findMenu(AppMenuBar menuBar, String key) {
        if (menuBar == null)
            return null;

        // Any exception in the loop, such as a menu whose action is null or a top-level entry that
        // is not a SubMenu, ends the search with null instead of trying the remaining menus.
        try {
            String val = key;
            int count = menuBar.getMenuCount();
            SubMenu m = null;

            for (int i = 0; i < count; i++) {
                m = (SubMenu) menuBar.getMenu(i);

                if (((String) m.getAction().getValue("ActionCommandKey")).equals(val))
                    return m;
            }

        } catch (Exception e) {
            if (DebugFlags.DEBUG)
                e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Looks only one level deep, at the direct children of parent that are SubMenus, matched by
     * their action's command key.
     */
    private static SubMenu findSubMenu(SubMenu parent, String key) {
        if (parent == null)
            return null;

        try {
            String val = key;
            int count = parent.getMenuComponentCount();
            SubMenu m = null;
            Component component = null;

            for (int i = 0; i < count; i++) {
                component = parent.getMenuComponent(i);
                // Plain items and separators are passed over; only nested menus are compared.
                if (component != null && component instanceof SubMenu) {
                    m = (SubMenu) component;
                    if (((String) m.getAction().getValue("ActionCommandKey")).equals(val))
                        return m;
                }
            }
        } catch (Exception e) {
            if (DebugFlags.DEBUG)
                e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Finds a menu item by key string.
     */
    public static JMenuItem findMenuItem(SubMenu parent, String key) {
        if (parent == null) {
            return null;
        }

        try {
            String val = key;
            int count = parent.getMenuComponentCount();
            JMenuItem item = null;
            SubMenu subMenu = null;
            Component component = null;

            // Searches depth first: a nested menu's contents are searched before the component
            // itself is checked as an item, so a match inside it is returned first.
            for (int i = 0; i < count; i++) {
                component = parent.getMenuComponent(i);

                if (component != null && component instanceof SubMenu) {
                    subMenu = (SubMenu) component;
                    item = findMenuItem(subMenu, key);
                    if (item != null) {
                        return item;
                    }
                }

                if (component != null && component instanceof JMenuItem) {
                    item = (JMenuItem) component;
                    // A component whose action is null or whose command key is not a String
                    // throws, and the catch below returns null for the whole search, even if a
                    // later component would match.
                    if (((String) item.getAction().getValue("ActionCommandKey")).equals(val))
                        return item;
                }
            }
        } catch (Exception e) {
            if (DebugFlags.DEBUG)
                e.printStackTrace();
            return null;
        }

        return null;
    }
}
