/*
 * Holds the command lookups of the write program as static tables. Two tables are built in static
 * initializers at class load: the list of text actions and iconTable, which maps a command key to
 * mnemonic, module and icon name. The localized tables (per-command labels, alternate names and
 * the platform's accelerator table) are built by initialize, which the other entry points route
 * to, from a DialogInfo resource and a ResourceBundle. Until initialize has succeeded the getters
 * of the localized tables return null or throw, so it must run first.
 */
package com.tf.write;

import com.tf.common.debug.DebugFlags;
import com.tf.common.help.HelpManager;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.DialogInfo;
import com.tf.common.util.Environment;
import com.tf.write.debug.Assert;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Builds per-command label tables from localized resources and holds the fixed mnemonic, module
 * and icon lookups; all state is static and filled once by initialize.
 */
public class WriteActionTable implements WriteCommands {
    /**
     * These four indexes name the slots of the String[4] tuple kept per command in actionTable;
     * decorateLabel's caller reads slot 3, which is MNEMONIC_INDEX.
     */
    private static final int NAME_INDEX = 0;
    private static final int SHORT_INDEX = 1;
    private static final int LONG_INDEX = 2;
    private static final int MNEMONIC_INDEX = 3;
    /**
     * Order matches NAME_INDEX..MNEMONIC_INDEX, so KEY_PREFIXES[i] fills slot i of each command's
     * four-string tuple.
     */
    private static final String[] KEY_PREFIXES = {"NAME_", "SHORT_", "LONG_", "MN_"};
    /**
     * Command key to {name, short, long, mnemonic} strings; null until the first initialize that
     * reaches the table build.
     */
    private static Hashtable actionTable;
    /**
     * Taken whole from the "AccelTable" entry of the platform's accelerator bundle; null until
     * initialize finishes.
     */
    private static Object[][] accelTable;
    /**
     * Command key to the extra label taken from the elements past the first in that key's resource
     * arrays.
     */
    private static HashMap alternateNames;

    /**
     * Keys listed here are reported by isTextAction; lookups use List.contains, so matching is
     * by equals on the exact key string.
     */
    static ArrayList specialActions = null;

    static {
        // Filled once at class load, so isTextAction gives the same answer before and after
        // initialize.
        specialActions = new ArrayList();
        specialActions.add("Replace");
        specialActions.add("Font");
        specialActions.add("CheckSpell");
        specialActions.add("CharBold");
        specialActions.add("CharItalic");
        specialActions.add("CharUnderline");
        specialActions.add("CharColor");
        specialActions.add("Style");
        specialActions.add("TextBoxHorizontal");
        specialActions.add("TextBoxVertical");
        specialActions.add("DropCap");
        specialActions.add("IncreaseFont");
        specialActions.add("DecreaseFont");
    };

    /**
     * Indexes into the String[] values of iconTable: 0 mnemonic, 1 module, 2 icon name.
     */
    public static final int MNEMONIC = 0;

    /**
     * The module strings used in the entries below are "common", "write" and "writebean".
     */
    public static final int MODULE = 1;

    public static final int ICON_NAME = 2;

    // action key -> { mnemonic, module, icon name }
    public static Hashtable iconTable = null;
    /**
     * Cached by the conditional expressions in initialize so loadClass runs at most once per
     * successful lookup.
     */
    static Class tableClass;

    static {
        // Static initializers run in textual order, so this block fills iconTable before the later
        // actionInfo field copies the reference; both names then point to one Hashtable.
        iconTable = new Hashtable();
        // Hashtable rejects null keys and null values, so every entry needs a key and an array;
        // only elements inside the array may be null.
        iconTable.put("Copy", new String[] {
            "C", "common", "Copy" });
        iconTable.put("Cut", new String[] {
            "T", "common", "Cut" });
        iconTable.put("Paste", new String[] {
            "P", "common", "Paste" });
        iconTable.put("NewWrite", new String[] {
            "N", "common", "New" });
        iconTable.put("Open", new String[] {
            "O", "common", "Open" });
        iconTable.put("Save", new String[] {
            "S", "common", "Save" });

        iconTable.put("PageSetup", new String[] {
            "U", "write", "PageSetup" });

        iconTable.put("DoPrint", new String[] {
            "P", "common", "DoPrint" });
        // PrintDirect repeats DoPrint's triple, so both commands show the same icon and letter.
        iconTable.put("PrintDirect", new String[] {
            "P", "common", "DoPrint" });
        iconTable.put("Undo", new String[] {
            "U", "common", "Undo" });
        iconTable.put("Redo", new String[] {
            "R", "common", "Redo" });
        iconTable.put("Find", new String[] {
            "F", "common", "Find" });
        iconTable.put("Replace", new String[] {
            "E", "writebean", "Replace" });

        iconTable.put("BookMark", new String[] {
            "K", "writebean", "BookMark" });

        iconTable.put("InsertImage", new String[] {
            "I", "common", "InsertImage" });
        iconTable.put("DoHyperlink", new String[] {
            "H", "common", "DoHyperlink" });
        iconTable.put("Font", new String[] {
            "F", "writebean", "Font" });
        iconTable.put("Paragraph", new String[] {
            "P", "writebean", "Paragraph" });
        iconTable.put("CheckSpell", new String[] {
            "S", "writebean", "CheckSpell" });
        iconTable.put("AutoCorrectOptions", new String[] {
            "A", "writebean", "AutoCorrectOptions" });
        iconTable.put("TableSplitCells", new String[] {
            "P", "writebean", "TableSplitCells" });
        iconTable.put("TableMergeCells", new String[] {
            "M", "writebean", "TableMergeCells" });

        // A null mnemonic marks entries that carry no mnemonic letter; readers of slot MNEMONIC
        // must allow for null.
        iconTable.put("CharBold", new String[] {
            null, "common", "CharBold" });
        iconTable.put("CharItalic", new String[] {
            null, "common", "CharItalic" });
        iconTable.put("CharUnderline", new String[] {
            null, "common", "CharUnderline" });
        iconTable.put("CharColor", new String[] {
            null, "common", "CharColor" });

        iconTable.put("ListNumbered", new String[] {
            null, "common", "ListNumbered" });
        iconTable.put("ListBullet", new String[] {
            null, "common", "ListBullet" });

        iconTable.put("AlignLeft", new String[] {
            null, "common", "AlignLeft" });
        iconTable.put("AlignCenter", new String[] {
            null, "common", "AlignCenter" });
        iconTable.put("AlignRight", new String[] {
            null, "common", "AlignRight" });
        iconTable.put("AlignJustify", new String[] {
            null, "common", "AlignJustify" });

        iconTable.put("TableInsRow", new String[] {
            null, "writebean", "TableInsRow" });
        iconTable.put("TableInsCol", new String[] {
            null, "writebean", "TableInsCol" });

        iconTable.put("TableCellTopAlign", new String[] {
            "T", "writebean", "TableCellTopAlign" });
        iconTable.put("TableCellCenterAlign", new String[] {
            "C", "writebean", "TableCellCenterAlign" });
        iconTable.put("TableCellBottomAlign", new String[] {
            "B", "writebean", "TableCellBottomAlign" });

        iconTable.put("TableCellColor", new String[] {
            null, "write", "TableCellColor" });

        iconTable.put("SingleLineSpacing", new String[] {
            null, "common", "SingleLineSpacing" });
        iconTable.put("OneAndHalfLineSpacing", new String[] {
            null, "common", "OneAndHalfLineSpacing" });
        iconTable.put("DoubleLineSpacing", new String[] {
            null, "common", "DoubleLineSpacing" });

        iconTable.put("ZoomSelect", new String[] { "Z",
            "write", "ZoomSelect" });

        iconTable.put("PrintPreview", new String[] { "V",
            "common", "PrintPreview" });

        iconTable.put("ShowHideAllMark", new String[] { "A",
            "write", "ShowHideAllMark" });

        iconTable.put("ViewHeaderFooter", new String[] { "H",
            "write", "ViewHeaderFooter" });

        // The icon name is its own string and differs in case from the key here ("InsertClipart"),
        // so code must read slot ICON_NAME rather than reuse the key.
        iconTable.put("InsertClipArt", new String[] { "C",
            "write", "InsertClipart" });

        // Several keys share one icon name, such as ParagraphList reusing ListBullet and DrawTable
        // and InsertTable both using Table.
        iconTable.put("ParagraphList", new String[] { "N",
            "common", "ListBullet" });

        iconTable.put("Help", new String[] { "H",
            "common", "Help" });
        iconTable.put("Style", new String[] { "S",
            "write", "Style" });
        // Again the icon name ("TextboxHorizontal") differs in case from the key.
        iconTable.put("TextBoxHorizontal", new String[] { "X",
            "write", "TextboxHorizontal" });
        iconTable.put("TextBoxVertical", new String[] { "Z",
            "write", "TextboxVertical" });
        iconTable.put("InsertColumn", new String[] { "C",
            "write", "InsertColumn" });
        iconTable.put("StyleTextbox", new String[] { "O",
            "write", "StyleTextbox" });

        iconTable.put("DrawTable", new String[] { "Z",
            "common", "Table" });
        iconTable.put("InsertTable", new String[] { "W",
            "common", "Table" });
        iconTable.put("InsertCell", new String[] { "E",
            "write", "InsertCell" });
        iconTable.put("DeleteColumn", new String[] { "C",
            "write", "DeleteColumn" });
        iconTable.put("DeleteRow", new String[] { "R",
            "write", "DeleteRow" });
        // The letter "Z" is also given to AutoSetWindow, AutoSetWidth, ZoomSelect, TextBoxVertical
        // and DrawTable; nothing here makes mnemonics unique.
        iconTable.put("AutoSetComment", new String[] { "Z",
            "write", "AutoSetComment" });
        iconTable.put("AutoSetWindow", new String[] { "Z",
            "write", "AutoSetWindow" });
        iconTable.put("AutoSetWidth", new String[] { "Z",
            "write", "AutoSetWidth" });

        iconTable.put("HideLine", new String[] { "G",
            "write", "HideLine" });

        iconTable.put("IncreaseIndent", new String[] { null,
            "write", "IncreaseIndent" });
        iconTable.put("DecreaseIndent", new String[] { null,
            "write", "DecreaseIndent" });

        iconTable.put("FieldUpdate", new String[] { "U", "write",
            "FieldUpdate" });

        iconTable.put("TableEqualWidth", new String[] { "Y",
            "write", "TableEqualWidth" });

        iconTable.put("TableEqualHeight", new String[] { "N",
            "write", "TableEqualHeight" });
        iconTable.put("FieldShading", new String[] { null,
            "write", "FieldShading" });

        iconTable.put("AlignDistributed", new String[] { null,
            "common", "AlignDistributed" });

        iconTable.put("SaveAsPDF", new String[] { "D", "write",
            "SaveAsPDF" });

        iconTable.put("DropCap", new String[] { "D", "write",
            "DropCap" });
        iconTable.put("InsertNumberOfPages", new String[] { null,
            "write", "InsertNumberOfPages" });
        iconTable.put("FormatPageNumber", new String[] { null,
            "write", "FormatPageNumber" });
        iconTable.put("InsertDate", new String[] { null,
            "write", "InsertDate" });
        iconTable.put("InsertTime", new String[] { null,
            "write", "InsertTime" });
        iconTable.put("ShowHideDocumentText", new String[] { null,
            "write", "ShowHideDocumentText" });
        iconTable.put("LinkToPrevious", new String[] { null,
            "write", "LinkToPrevious" });
        iconTable.put("SwitchBTNHeaderNFooter", new String[] { null,
            "write", "SwitchBTNHeaderNFooter" });
        iconTable.put("ShowPrevious", new String[] { null,
            "write", "ShowPrevious" });
        iconTable.put("ShowNext", new String[] { null,
            "write", "ShowNext" });

        iconTable.put("SelectObjects", new String[] { null,
            "write", "SelectObjects" });
        iconTable.put("Line", new String[] { null,
            "write", "Line" });
        iconTable.put("Arrow", new String[] { null,
            "write", "Arrow" });
        iconTable.put("Rectangle", new String[] { null,
            "write", "Rectangle" });
        iconTable.put("Oval", new String[] { null,
            "write", "Oval" });
        iconTable.put("LineColor", new String[] { null,
            "write", "LineColor" });
        // FillColor takes its icon from "common" while its drawing neighbours use "write".
        iconTable.put("FillColor", new String[] { null,
            "common", "FillColor" });
        iconTable.put("LineStyle", new String[] { null,
            "write", "LineStyle" });
        iconTable.put("DashStyle", new String[] { null,
            "write", "DashStyle" });
        iconTable.put("ArrowStyle", new String[] { null,
            "write", "ArrowStyle" });
        iconTable.put("ShadowStyle", new String[] { null,
            "write", "ShadowStyle" });
        iconTable.put("PopLine", new String[] { "L",
            "write", "PopLine" });
        iconTable.put("PopConnectors", new String[] { "N",
            "write", "PopConnectors" });
        iconTable.put("PopBasicShapes", new String[] { "B",
            "write", "PopBasicShapes" });
        iconTable.put("PopBlockArrows", new String[] { "A",
            "write", "PopBlockArrows" });
        iconTable.put("PopFlowChart", new String[] { "F",
            "write", "PopFlowChart" });
        iconTable.put("PopStarsBanners", new String[] { "S",
            "write", "PopStarsBanners" });
        iconTable.put("PopCallouts", new String[] { "C",
            "write", "PopCallouts" });

        iconTable.put("DrawingGroup", new String[] { "G",
            "write", "DrawingGroup" });
        iconTable.put("DrawingUngroup", new String[] { "U",
            "write", "DrawingUngroup" });
        iconTable.put("DrawingToFront", new String[] { "T",
            "write", "DrawingToFront" });
        iconTable.put("DrawingToBack", new String[] { "K",
            "write", "DrawingToBack" });
        iconTable.put("DrawingForward", new String[] { "F",
            "write", "DrawingForward" });
        iconTable.put("DrawingBackward", new String[] { "B",
            "write", "DrawingBackward" });
        iconTable.put("DrawingGrid", new String[] { "I",
            "write", "DrawingGrid" });
        iconTable.put("DrawingNudgeUp", new String[] { "U",
            "write", "DrawingNudgeUp" });
        iconTable.put("DrawingNudgeDown", new String[] { "D",
            "write", "DrawingNudgeDown" });
        iconTable.put("DrawingNudgeLeft", new String[] { "L",
            "write", "DrawingNudgeLeft" });
        iconTable.put("DrawingNudgeRight", new String[] { "R",
            "write", "DrawingNudgeRight" });
        iconTable.put("DrawingAlignLeft", new String[] { "L",
            "write", "DrawingAlignLeft" });
        iconTable.put("DrawingAlignCenter", new String[] { "C",
            "write", "DrawingAlignCenter" });
        iconTable.put("DrawingAlignRight", new String[] { "R",
            "write", "DrawingAlignRight" });
        iconTable.put("DrawingAlignTop", new String[] { "T",
            "write", "DrawingAlignTop" });
        iconTable.put("DrawingAlignMiddle", new String[] { "M",
            "write", "DrawingAlignMiddle" });
        iconTable.put("DrawingAlignBottom", new String[] { "B",
            "write", "DrawingAlignBottom" });
        iconTable.put("DrawingDistributeHori", new String[] { "H",
            "write", "DrawingDistributeHori" });
        iconTable.put("DrawingDistributeVert", new String[] { "V",
            "write", "DrawingDistributeVert" });
        iconTable.put("DrawingRotateFlipFree", new String[] { "T",
            "write", "DrawingRotateFlipFree" });
        iconTable.put("DrawingRotateFlipLeft90", new String[] { "L",
            "write", "DrawingRotateFlipLeft90" });
        iconTable.put("DrawingRotateFlipRight90", new String[] { "R",
            "write", "DrawingRotateFlipRight90" });
        iconTable.put("DrawingRotateFlipHori", new String[] { "H",
            "write", "DrawingRotateFlipHori" });
        iconTable.put("DrawingRotateFlipVert", new String[] { "V",
            "write", "DrawingRotateFlipVert" });
        iconTable.put("DrawingWordArt", new String[] { "W",
            "write", "DrawingWordArt" });

        iconTable.put("SendAttachedMail", new String[] { "T",
            "write", "SendAttachedMail" });
        iconTable.put("Superscript", new String[] { "P",
            "common", "Superscript" });
        iconTable.put("Subscript", new String[] { "B", "common",
            "Subscript" });

        iconTable.put("Shading", new String[] { "W", "write",
            "Shading" });
        iconTable.put("InsertPageNumber", new String[] { null, "write",
            "InsertPageNumber" });

        iconTable.put("PromoteHeading1", new String[] { null, "write",
            "PromoteHeading1" });
        iconTable.put("Promote", new String[] { null, "write",
            "Promote" });
        iconTable.put("Demote", new String[] { null, "write",
            "Demote" });
        iconTable.put("DemoteBodyText", new String[] { null, "write",
            "DemoteBodyText" });
        iconTable.put("UpdateTOC", new String[] { "U", "write",
            "UpdateTOC" });
        iconTable.put("GoToTOC", new String[] { null, "write",
            "GoToTOC" });

        // IncreaseFont and DecreaseFont are also in specialActions, so isTextAction reports them.
        iconTable.put("IncreaseFont", new String[] { null,
            "common", "IncreaseFont" });
        iconTable.put("DecreaseFont", new String[] { null,
            "common", "DecreaseFont" });
    }

    /** The iconTable under the name ResourceAction reads it by. */
    public static final Hashtable actionInfo = iconTable;

    /**
     * Uses the locale from LocaleProvider; see initialize(Locale).
     */
    public static boolean loadDefaultResources() {
        // The locale comes from LocaleProvider at call time, but only counts if this is the first
        // call to build the tables.
        return initialize(LocaleProvider.getLocale());
    }

    public static boolean init() {
        // Another name for loadDefaultResources with the same result.
        return loadDefaultResources();
    }

    /**
     * Loads the action and accelerator tables once; returns true if already loaded or loading
     * succeeded, false if any exception was thrown. The locale is only used on the first
     * successful call, later calls return early whatever locale they pass.
     */
    public static boolean initialize(Locale locale) {
        // All three must be set to skip the work; a failed call can leave actionTable and
        // alternateNames set with accelTable null, and the next call then rebuilds everything.
        if (actionTable != null && accelTable != null && alternateNames != null) {
            return true;
        }

        // Help registration happens before the tables load and is repeated on every call that
        // reaches this point, including retries after a failure.
        if (HelpManager.isRequired(104))
            HelpManager.register(new HelpRegistrar());

        // Every Exception below, such as a missing bundle, a missing key or a wrong cast, ends in
        // the catch and a false result; Errors such as the NoClassDefFoundError from loadClass are
        // not caught and reach the caller.
        try {
            // The resource is looked up through this class's own class loader; the conditional
            // loads the Class object only when tableClass is still null.
            DialogInfo dialogInfo = DialogInfo.getInstance(
                "com.tf.write.ui.resource.WriteActionResource",
                locale, (tableClass == null ? (tableClass = loadClass("com.tf.write.WriteActionTable"))
                    : tableClass).getClassLoader());

            // Debug builds only: reports any key that appears twice in commandNames, since a
            // duplicate would collapse to one actionTable entry.
            if (DebugFlags.debug) {
                System.out.println("WriteActionResource class : "
                        + dialogInfo.getClass());
                String[] values = commandNames;
                // Presized to the number of command keys; contains is a linear search, so this
                // debug check is quadratic in that number.
                ArrayList list = new ArrayList(values.length);
                for (int i = 0; i < values.length; i++) {
                    // A key already seen is passed to Assert with false and a message naming it.
                    if (list.contains(values[i])) {
                        Assert
                                .assertTrueWithMessage(
                                        false,
                                        "WriteActionConstants 에서 같은 key 값이 존재한다. : "
                                                + values[i]);
                    }
                    list.add(values[i]);
                }
            }
            // values is reused, first for the command keys and then for each resource array read
            // in the loop.
            String[] values = null;

            // Each command gets an empty tuple of four strings: name, short, long and mnemonic
            // text.
            actionTable = new Hashtable();
            // commandNames is not declared here; it comes from the WriteCommands interface this
            // class implements.
            values = commandNames;
            for (int i = 0; i < values.length; i++) {
                // A repeated key replaces the earlier entry, leaving one tuple per distinct key.
                actionTable.put(values[i], new String[4]);
            }

            alternateNames = new HashMap();
            // Keys come in Hashtable order, which is unspecified, so no step may depend on the
            // order commands are handled in.
            Enumeration keys = actionTable.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // The tuple is filled in place, so the array stored in actionTable is complete
                // once the inner loop ends.
                String[] tuples = (String[]) actionTable.get(key);
                // mnemonic is filled first so the name can be decorated with it
                for (int i = KEY_PREFIXES.length - 1; i >= 0; i--) {
                    // For key "Open" the loop reads "MN_Open", "LONG_Open", "SHORT_Open" and
                    // finally "NAME_Open".
                    String value = KEY_PREFIXES[i] + key;
                    // Elements past the first are stored as alternate names; when several exist,
                    // the last one wins for that key.
                    values = dialogInfo.getStringArray(value);
                    // At least one element is needed, since values[0] is read below; an empty
                    // array throws and initialize returns false.
                    for (int j = 0; j < values.length; j++) {
                        // Each element is replaced in place in the returned array by its resolved
                        // form before any of them is stored.
                        values[j] = ResourceManager.resolveString(values[j]);
                        // Arrays are read mnemonic first and name last, so an extra element in the
                        // NAME_ array overrides one from the others: MN_Open {"O"} with NAME_Open
                        // {"Open...", "Open File"} leaves "Open File" as the alternate name.
                        if (j > 0)
                            alternateNames.put(key, values[j]);
                    }

                    // Only the display name gets the mnemonic suffix; short, long and mnemonic
                    // text are stored as resolved.
                    if (i == 0) {
                        // tuples[3] was set when i was 3, so the mnemonic is ready here: with a
                        // suffix locale, "Open..." and "O" give "Open(O)...".
                        values[0] = decorateLabel(values[0],
                                tuples[3], locale);
                    }

                    // Only the first element, resolved and for the name decorated, goes into the
                    // tuple slot.
                    tuples[i] = values[0];
                }
            }

            // Exactly one of the three bundles is chosen, by the Platform flags, and loaded with
            // the same locale and class loader as the labels.
            ResourceBundle writeActionResources = null;
            // Mac and Linux get their own accelerator bundles; every other platform uses the
            // default table.
            if (Platform.isMac)
                writeActionResources = ResourceBundle
                        .getBundle(
                                "com.tf.write.ui.resource.AcceleratorKeyTable_Mac",
                                locale,
                                (tableClass == null ? (tableClass = loadClass("com.tf.write.WriteActionTable"))
                                        : tableClass).getClassLoader());
            else if (Platform.isLinux)
                writeActionResources = ResourceBundle
                        .getBundle(
                                "com.tf.write.ui.resource.AcceleratorKeyTable_Linux",
                                locale,
                                (tableClass == null ? (tableClass = loadClass("com.tf.write.WriteActionTable"))
                                        : tableClass).getClassLoader());
            else
                writeActionResources = ResourceBundle
                        .getBundle(
                                "com.tf.write.ui.resource.AcceleratorKeyTable",
                                locale,
                                (tableClass == null ? (tableClass = loadClass("com.tf.write.WriteActionTable"))
                                        : tableClass).getClassLoader());

            if (DebugFlags.debug) {
                System.out.println("AcceleratorKeyTable class : "
                        + writeActionResources.getClass());
            }

            // The bundle must hold an "AccelTable" entry of type Object[][]; a missing key or
            // wrong type ends up in the catch and initialize returns false.
            accelTable = (Object[][]) writeActionResources.getObject("AccelTable");

            // Reached only after accelTable is set, which completes the three fields the early
            // return tests.
            return true;
        } catch (Exception e) {
            // The trace is printed and the method falls through to false, leaving whatever tables
            // were already built.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null until initialize has succeeded.
     */
    public static Hashtable getActionNames() {
        // The table the class keeps is returned itself, so a change made by a caller is seen by
        // every later reader.
        return actionTable;
    }

    public static Object[][] getAccelTable() {
        // Same array the class keeps, not a copy; null until initialize has reached its last step.
        return accelTable;
    }

    /**
     * Throws NullPointerException if called before initialize has created alternateNames; returns
     * null for keys without an alternate name.
     */
    public static String getAlternateName(Object key) {
        return (String) alternateNames.get(key);
    }

    /**
     * Appends the mnemonic in parentheses for locales that use a suffix, keeping a trailing
     * ellipsis last: "Open..." with "O" becomes "Open(O)...", "Save" with "S" becomes "Save(S)". A
     * null mnemonic yields "(null)".
     */
    private static String decorateLabel(String data,
            String mnemonic, Locale locale) {
       // The environment check comes first and overrides the locale: with it on, no locale gets a
       // suffix.
       if (Environment.suppressesMnemonicSuffix()) return data;
        // Locales without the suffix rule get the label back unchanged.
        if (LocaleProvider.usesMnemonicSuffix(locale)) {
            String noMnenomic = "(" + mnemonic + ")";
            // Only three ASCII dots count as a trailing ellipsis; a label ending in a single
            // ellipsis character gets the suffix after it.
            if (data.endsWith("...")) {
                // "Open..." drops its last three characters to "Open", takes "(O)" and then gets
                // the dots back.
                noMnenomic = data.substring(0, data.length() - 3)
                        + noMnenomic;
                data = noMnenomic + "...";
            } else {
                noMnenomic = data + noMnenomic;
                data = noMnenomic;
            }
        }
        return data;
    }

    public static boolean isTextAction(Object key) {
        // Matched by equals against the String entries, so a key that is not a String, or differs
        // in case, gives false.
        return specialActions.contains(key);
    };
    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError so it can be used inside
     * expressions.
     */
    static Class loadClass(String className) {
        try {
            // Class.forName loads through the class loader of this class; here it always asks for
            // this class, which is already loaded.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so initialize's catch of Exception does not catch
            // it.
            throw new NoClassDefFoundError(e
                    .getMessage());
        }
    }
}
