/*
 * Defines toolbar item tokens as distinct String objects made with new String, so an identity test
 * never matches an equal string from elsewhere. The second block gives the names the tables use,
 * each the very same object as a token above, so for instance WIDE_COMBO == GROUP_START and an
 * entry under either name is read as the same item.
 */
package com.tf.write.ui;

/**
 * The tokens of the tool bar tables (CommandBarTables), read by ToolbarFactory and compared by
 * identity. The names the tables use for the same kind of item are the same token.
 */
public interface ToolbarTokens {
    Object SEPARATOR = new String("SEPARATOR");
    /** Items up to GROUP_END are mutually exclusive. */
    Object GROUP_START = new String("GROUP_START");
    Object GROUP_END = new String("GROUP_END");
    /** Followed by an action key. */
    Object PLAIN_BUTTON = new String("PLAIN_BUTTON");
    Object ICON_BUTTON = new String("ICON_BUTTON");
    /** A button showing the action's name beside its icon. */
    Object TEXT_BUTTON = new String("TEXT_BUTTON");
    /** Followed by an action key, a width and the key of the action for the tool bar call. */
    Object COMBO_BOX = new String("COMBO_BOX");
    Object FONT_COMBO = new String("FONT_COMBO");
    Object STYLE_COMBO = new String("STYLE_COMBO");
    Object READONLY_COMBO = new String("READONLY_COMBO");
    /** Followed by an action key and an option (bits). */
    Object COLOR_CHOOSER = new String("COLOR_CHOOSER");
    /** Followed by an action key, an option and a column count. */
    Object COLOR_CHOOSER_SIZED = new String("COLOR_CHOOSER_SIZED");
    /** A drop-down grid button (rows by columns), followed by an action key. */
    Object COLOR_BUTTON = new String("COLOR_BUTTON");
    /** A button showing the shape menu, followed by an action key. */
    Object POPUP_BUTTON = new String("POPUP_BUTTON");
    /** A button showing the drawing menu, followed by an action key. */
    Object ALT_POPUP_BUTTON = new String("ALT_POPUP_BUTTON");
    /** A gap of 3 pixels. */
    Object SPACER = new String("SPACER");
    /** Skips the element after it. */
    Object SKIP = new String("SKIP");

    // the tables' names for these items
    Object BUTTON = ICON_BUTTON;
    /**
     * Several names share one token, so BUTTON, CHECK_BUTTON and ICON_BUTTON are one item kind to
     * a reader that compares by identity.
     */
    Object CHECK_BUTTON = ICON_BUTTON;
    Object TOGGLE_MENU = SPACER;
    Object WIDE_COMBO = GROUP_START;
    Object NARROW_COMBO = GROUP_END;
    Object LIST_COMBO = STYLE_COMBO;
    Object OUTLINE_COMBO = READONLY_COMBO;
    Object CHAR_COLOR_CHOOSER = COLOR_CHOOSER;
    Object DROPDOWN_BUTTON = COLOR_BUTTON;
    Object MENU_BUTTON = POPUP_BUTTON;
    Object DRAW_BUTTON = ALT_POPUP_BUTTON;
    Object TOC_BUTTON = TEXT_BUTTON;
    Object PDF_ONLY = SKIP;
}
