/*
 * Links each paragraph's ListInfo to the list definitions kept in the styles, and carries out the
 * list commands. A lookup goes from ListInfo.ilfo to the style "\LIST\ilfo", from its ILST
 * attribute to the style "\LISTDEF\ILST", and from there to the value stored under DEFINITION_KEY.
 * New lists and definitions get ids one above the highest numeric ids already present. Labels are
 * built from a level's text by replacing %1 to %9 with each level's formatted number. Nearly every
 * edit entry point ends in updateListNumbers, which walks every paragraph in order and counts all
 * lists again from scratch.
 */
package com.tf.write.text.xml;

import java.awt.Font;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.write.WriteConstants;
import com.tf.write.field.FieldException;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.util.NumberingUtil;

/**
 * Lists as the styles keep them and the editor applies them. A list "\LIST\n" (w:list) names its
 * definition "\LISTDEF\id" (w:listDef) by its ILST attribute; the definition style holds the
 * ListDefinition under DEFINITION_KEY. A paragraph's ListInfo names its list (ilfo) and level.
 */
public class ListUtils {

    /**
     * The id after these prefixes is numeric for lists made here; maxIndex parses it.
     */
    public static final String LIST_PREFIX = "\\LIST\\";
    public static final String LISTDEF_PREFIX = "\\LISTDEF\\";
    /** The ListDefinition a "\LISTDEF\" style holds. */
    public static final Object DEFINITION_KEY = new ElementProperties("list definition");
    /** The number format of a level (w:nfc) by its code; 23 is a bullet, 255 none. */
    private static final Map<Integer, String> FORMATS = new HashMap<>();

    static {
        // The array index is the format code, so codes 10, 11, 16 and 17 get no name and fall back
        // to decimal in formatNumber.
        String[] names = { "decimal", "upper-roman", "lower-roman", "upper-letter", "lower-letter", "Ordinal",
                "cardinal-text", "ordinal-text", "Hex", "chicago", null, null, "Aiueo", "Iroha", "decimal-full-width",
                "decimal-half-width", null, null, "decimal-enclosed-circle", "decimal-full-width2",
                "aiueo-full-width", "iroha-full-width", "decimal-zero", "bullet", "Ganada", "Chosung",
                "decimal-enclosed-fullstop", "decimal-enclosed-paren", "decimal-enclosed-circle-chinese",
                "ideograph-enclosed-circle", "ideograph-traditional", "ideograph-zodiac",
                "ideograph-zodiac-traditional" };
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                FORMATS.put(i, names[i]);
            }
        }
        // Codes beyond the end of the array are added one at a time.
        FORMATS.put(41, "korean-digital");
        FORMATS.put(42, "korean-counting");
        FORMATS.put(57, "number-in-dash");
    }

    private ListUtils() {
    }

    // ---- labels

    /** The number n written in the level number format code. */
    public static String formatNumber(int format, int n) {
        String name = FORMATS.get(format);
        // Bullets and format 255 show no number; a bullet's glyph comes from the level text
        // instead, as buildLabel returns it.
        if (format == 255 || "bullet".equals(name)) {
            return "";
        }
        // Unknown codes use decimal. A FieldException from NumberingUtil falls back to the plain
        // decimal digits of n.
        try {
            return NumberingUtil.formatNumber(name != null ? name : "decimal", n);
        } catch (FieldException e) {
            return String.valueOf(n);
        }
    }

    /** The label of an item at level ilvl whose levels count the given numbers. */
    public static String buildLabel(ListDefinition def, int ilvl, int[] orders) {
        NumberingLevel level = def.getLevel(ilvl);
        if (level == null || level.getLevelText() == null) {
            return "";
        }
        String text = level.getLevelText();
        // A bullet level returns its text unchanged, so a '%' in a bullet text is never read as a
        // placeholder.
        if (level.getNumFormat() == 23) {
            return text;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // n is the level index named by the next character: '1' gives 0 and '9' gives 8. A '%'
            // at the end of the text gives -1.
            int n = i + 1 < text.length() ? text.charAt(i + 1) - '1' : -1;
            // Only %1 up to %LEVEL_COUNT are placeholders; a '%' before any other character is
            // copied literally. orders must reach every level the text names.
            if (c == '%' && n >= 0 && n < ListDefinition.LEVEL_COUNT) {
                NumberingLevel l = def.getLevel(n);
                // orders holds the numbers to show, not counts from zero. Example: text "%1.%2."
                // with orders [3, 2] and decimal formats gives "3.2.".
                b.append(formatNumber(l != null ? l.getNumFormat() : 0, orders[n]));
                // Skips the digit just consumed.
                i++;
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** The Wingdings codes of the list templates' bullets, and the characters they stand for. */
    private static final String WINGDINGS_CODES = "lnu\u00fc\u00d8\u00a7\u00b2";
    private static final String WINGDINGS_CHARS = "\u25cf\u25a0\u25c6\u2714\u27a2\u25aa\u27e1";

    /**
     * The text as it shows in the font: where the font is Wingdings and not installed (the font
     * falls back to another family), its bullet codes become the characters they stand for.
     */
    public static String toDisplayText(String text, Font font) {
        // Returns the text unchanged unless the font is the symbol font WriteConstants names and
        // the system has put another family in its place, which shows as a family that differs
        // from the name.
        if (font == null || !WriteConstants.SYMBOL_FONT_NAME.equalsIgnoreCase(font.getName())
                || font.getName().equalsIgnoreCase(font.getFamily())) {
            return text;
        }
        StringBuilder b = new StringBuilder(text);
        for (int i = 0; i < b.length(); i++) {
            // Each stored code becomes the character at the same index of WINGDINGS_CHARS.
            int k = WINGDINGS_CODES.indexOf(b.charAt(i));
            if (k >= 0) {
                b.setCharAt(i, WINGDINGS_CHARS.charAt(k));
            }
        }
        return b.toString();
    }

    /** The label the first item of each level shows, as the level text gives it. */
    public static String formatLevelText(ListDefinition def, String levelText) {
        // Each level's start number, so the placeholders show the numbers of the first item.
        int[] orders = new int[ListDefinition.LEVEL_COUNT];
        for (int i = 0; i < orders.length; i++) {
            NumberingLevel l = def.getLevel(i);
            orders[i] = l != null ? l.getStartNum() : 1;
        }
        // Works on a copy, so the caller's definition keeps its level 0. The trial text goes in at
        // level 0 with level 0's format (0 if there is no level 0).
        ListDefinition d = def.copy();
        d.setLevel(0, new NumberingLevel(0, def.getLevel(0) != null ? def.getLevel(0).getNumFormat() : 0, levelText));
        // Placeholders for other levels still use their own formats from the copy.
        return buildLabel(d, 0, orders);
    }

    // ---- definitions in the styles

    public static Style findStyle(DocumentStyles styles, String name) {
        // Looks up the internal style name first and falls back to the display name.
        Style s = styles.getStyle(name);
        return s != null ? s : styles.findStyleByName(name);
    }

    /** The definition a list style ("\LIST\n") names. */
    public static ListDefinition findDefinition(StyleSheet styles, Style list) {
        // Any missing link (no list style, no ILST attribute, or no definition style) gives null
        // rather than an exception.
        Object ilst = list == null ? null : list.get(XML.Tag.ILST);
        Style def = ilst == null ? null : styles.getStyle(LISTDEF_PREFIX + ilst);
        return def == null ? null : (ListDefinition) def.get(DEFINITION_KEY);
    }

    public static ListDefinition getDefinitionById(StyleSheet styles, int ilfo) {
        return findDefinition(styles, styles.getStyle(LIST_PREFIX + ilfo));
    }

    public static ListDefinition getListDefinition(StyleSheet styles, int ilfo) {
        return getDefinitionById(styles, ilfo);
    }

    /**
     * These lookups all resolve through getDefinitionById; a null ListInfo gives null.
     */
    public static ListDefinition getListDefinition(StyleSheet styles, ListInfo info) {
        return info == null ? null : getDefinitionById(styles, info.getIlfo());
    }

    public static ListDefinition getListDefinitionByIndex(StyleSheet styles, int ilfo) {
        return getDefinitionById(styles, ilfo);
    }

    public static ListDefinition findListDefinition(StyleSheet styles, ListInfo info) {
        return getListDefinition(styles, info);
    }

    public static boolean isListDefined(StyleSheet styles, ListInfo info) {
        return getListDefinition(styles, info) != null;
    }

    private static int maxIndex(DocumentStyles styles, String prefix) {
        // Starts at 0, so with no matching style the next id is 1.
        int max = 0;
        for (Enumeration e = styles.getStyleNames(); e.hasMoreElements();) {
            String n = (String) e.nextElement();
            // Level styles such as "\LISTDEF\5\lvl0" also start with the prefix, but their suffix
            // does not parse and they are skipped.
            if (n.startsWith(prefix)) {
                try {
                    max = Math.max(max, Integer.parseInt(n.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // ids of read documents need not be numbers
                }
            }
        }
        return max;
    }

    public static int getMaxListIndex(DocumentStyles styles) {
        return maxIndex(styles, LIST_PREFIX);
    }

    public static int getMaxListDefIndex(DocumentStyles styles) {
        return maxIndex(styles, LISTDEF_PREFIX);
    }

    /** Registers a copy of the definition as a new list; returns the list's id (ilfo). */
    public static int addListDefinition(DocumentStyles styles, ListDefinition def) {
        // Definition ids and list ids are numbered independently. Example: with \LISTDEF\4 and
        // \LIST\7 present, this creates \LISTDEF\5 and \LIST\8 with ILST "5", and returns 8.
        int id = getMaxListDefIndex(styles) + 1;
        int ilfo = getMaxListIndex(styles) + 1;
        Style d = styles.createStyle(LISTDEF_PREFIX + id, null);
        storeDefinition(styles, d, id, def);
        Style list = styles.createStyle(LIST_PREFIX + ilfo, d);
        list.addAttribute(XML.Tag.ILST, String.valueOf(id));
        return ilfo;
    }

    /** Makes the list ilfo use a copy of the definition. */
    public static void setListDefinition(DocumentStyles styles, int ilfo, ListDefinition def) {
        Style list = styles.getStyle(LIST_PREFIX + ilfo);
        Object ilst = list == null ? null : list.get(XML.Tag.ILST);
        Style d = ilst == null ? null : styles.getStyle(LISTDEF_PREFIX + ilst);
        // An existing ILST is reused as the id and must be numeric; otherwise the id is one above
        // the highest definition id.
        int id = ilst == null ? getMaxListDefIndex(styles) + 1 : Integer.parseInt((String) ilst);
        // Styles are created and the list is pointed at the new definition style only when that
        // style is missing. An existing definition style is overwritten in place by
        // storeDefinition.
        if (d == null) {
            d = styles.createStyle(LISTDEF_PREFIX + id, null);
            list = list != null ? list : styles.createStyle(LIST_PREFIX + ilfo, null);
            list.addAttribute(XML.Tag.ILST, String.valueOf(id));
        }
        // The list's resolver is set to the definition style in every case.
        list.addAttribute(ElementProperties.RESOLVER_KEY, d);
        storeDefinition(styles, d, id, def);
    }

    /**
     * Keeps a copy of the definition in its style d ("\LISTDEF\id") under DEFINITION_KEY, and as
     * the RTF writer reads a list definition: its own keys (w:lsid, w:plt, w:tmpl) and a style per
     * level ("\LISTDEF\id\lvlN", named under the key "w:lvlN").
     */
    private static void storeDefinition(DocumentStyles styles, Style d, int id, ListDefinition def) {
        // Stores a copy, so later changes to the caller's definition do not reach the document.
        d.addAttribute(DEFINITION_KEY, def.copy());
        // The id is written in hexadecimal, so id 26 becomes "1a".
        d.addAttribute(XML.Tag.LSID, Integer.toHexString(id));
        d.addAttribute(XML.Tag.PLT, def.getPlanType());
        if (def.getTemplateCode() != null) {
            d.addAttribute(XML.Tag.TMPL, def.getTemplateCode());
        }
        // Only levels that exist get a level style.
        for (int i = 0; i < ListDefinition.LEVEL_COUNT; i++) {
            NumberingLevel l = def.getLevel(i);
            if (l != null) {
                storeLevel(styles, d, i, l);
            }
        }
    }

    /** Keeps the level i of the definition style d as its style "d\lvlI", named under the key "w:lvlI". */
    static void storeLevel(DocumentStyles styles, Style d, int i, NumberingLevel l) {
        // Example: definition style "\LISTDEF\3" and level 2 give "\LISTDEF\3\lvl2", recorded
        // under the key "w:lvl2".
        String name = d.getName() + "\\lvl" + i;
        Style s = styles.createStyle(name, null);
        s.addAttribute(XML.Tag.START, String.valueOf(l.getStartNum()));
        s.addAttribute(XML.Tag.NFC, String.valueOf(l.getNumFormat()));
        s.addAttribute(XML.Tag.LVL_TEXT, l.getLevelText());
        // ALIGN_NAMES is indexed by the alignment code, so that code must fall within its range.
        s.addAttribute(XML.Tag.LVL_JC, NumberingLevel.ALIGN_NAMES[l.getAlignment()]);
        s.addAttribute(XML.Tag.TAB, l.getTabPosition());
        s.addAttribute(XmlAttrName.wLeft, String.valueOf(l.getLeftIndent()));
        s.addAttribute(XmlAttrName.wFirstLine, String.valueOf(l.getFirstIndent()));
        if (l.getRunStyle() != null) {
            s.addAttribute(XML.Tag.R_STYLE, l.getRunStyle());
        }
        d.addAttribute("w:lvl" + i, name);
    }

    /** Stores the levels in the definition of a list style ("\LIST\n"), as replaceLevels. */
    public static void storeLevels(XMLDocument doc, Style list, NumberingLevel[] levels) {
        replaceLevels(doc, list, levels);
    }

    /**
     * Replaces the levels of the definition of a list style ("\LIST\n") as a step of the
     * document's edit, which undo and redo take back and put again, with the places of the list's
     * items. The levels handed in are not the definition's own (a copy's): it keeps its old ones for undo.
     */
    public static void replaceLevels(XMLDocument doc, Style list, NumberingLevel[] levels) {
        DocumentStyles styles = doc.getStyles();
        ListDefinition def = findDefinition(styles, list);
        if (def != null) {
            // Copies the old levels before the replacement, so undo has its own levels to put
            // back.
            NumberingLevel[] old = def.copy().getLevels();
            // Changes the styles right away; the edit only records how to swap the two sets of
            // levels.
            replaceLevels(styles, list, levels);
            doc.addEdit(new AbstractUndoableEdit() {
                public void undo() {
                    super.undo();
                    placeLevels(old);
                }

                public void redo() {
                    super.redo();
                    placeLevels(levels);
                }

                /** The levels put back, and the list infos of the list's items placed at them again (no step of undo). */
                private void placeLevels(NumberingLevel[] levels) {
                    replaceLevels(styles, list, levels);
                    // Walks the paragraphs by their end offsets. A missing paragraph, or one that
                    // does not advance, stops the loop, so p always moves forward.
                    for (int p = 0; p < doc.getLength();) {
                        Element para = doc.getParagraphElement(p);
                        if (para == null || para.getEndOffset() <= p) {
                            break;
                        }
                        ListInfo info = ElementProperties.getListInfo(para.getAttributes(), styles);
                        // Compares by identity: only items whose list resolves to this very
                        // definition object get their label and indents applied again.
                        if (getListDefinition(styles, info) == def) {
                            def.applyLevelProperties(info, -1, -1, -1);
                        }
                        p = para.getEndOffset();
                    }
                }
            });
        }
    }

    /** Replaces the levels of the definition of a list style ("\LIST\n"), and their styles the RTF writer reads. */
    public static void replaceLevels(DocumentStyles styles, Style list, NumberingLevel[] levels) {
        ListDefinition def = findDefinition(styles, list);
        if (def != null) {
            def.setLevels(levels);
            for (int i = 0; i < ListDefinition.LEVEL_COUNT; i++) {
                if (def.getLevel(i) != null) {
                    // Each level that exists rewrites its level style under the list's definition
                    // style; a level now null keeps any style stored for it before.
                    storeLevel(styles, styles.getStyle(LISTDEF_PREFIX + list.get(XML.Tag.ILST)), i, def.getLevel(i));
                }
            }
        }
    }

    // ---- kinds of definitions

    private static int firstFormat(ListDefinition def) {
        // A definition's kind is judged by level 0 alone. A missing definition or level gives -1,
        // which counts as neither bullet nor numbered.
        NumberingLevel l = def == null ? null : def.getLevel(0);
        return l == null ? -1 : l.getNumFormat();
    }

    public static boolean isBulletList(ListDefinition def) {
        return firstFormat(def) == 23;
    }

    public static boolean isBulleted(ListDefinition def) {
        return isBulletList(def);
    }

    public static boolean isBulletDefinition(ListDefinition def) {
        return isBulletList(def);
    }

    public static boolean isNumberedList(ListDefinition def) {
        int f = firstFormat(def);
        // Excludes bullets (23) and none (255), so formats such as 0 or 4 count as numbered.
        return f >= 0 && f != 23 && f != 255;
    }

    public static boolean isNumbered(ListDefinition def) {
        return isNumberedList(def);
    }

    public static boolean isBulletList(StyleSheet styles, ListInfo info) {
        return isBulletList(getListDefinition(styles, info));
    }

    public static boolean isNumberedList(StyleSheet styles, ListInfo info) {
        return isNumberedList(getListDefinition(styles, info));
    }

    /** A definition of the list templates (one with a template code) is shared, not changed. */
    public static boolean isTemplate(ListDefinition def) {
        return def != null && def.getTemplateCode() != null;
    }

    /** A list the Bullets command continues: bullets of a definition not shared as a template. */
    public static boolean isReusable(ListDefinition def) {
        return isBulletList(def) && !isTemplate(def);
    }

    /** A single level list ("SingleLevel" plan) of older documents. */
    public static boolean isLegacyDefinition(ListDefinition def) {
        return def != null && "SingleLevel".equals(def.getPlanType());
    }

    public static boolean isValid(Object definition) {
        return definition != null;
    }

    private static NumberingLevel level(StyleSheet styles, ListInfo info) {
        ListDefinition def = getListDefinition(styles, info);
        return def == null ? null : def.getLevel(info.getIlvl());
    }

    public static boolean isCentered(StyleSheet styles, ListInfo info) {
        NumberingLevel l = level(styles, info);
        return l != null && l.getAlignment() == NumberingLevel.ALIGN_CENTER;
    }

    public static boolean isJustified(StyleSheet styles, ListInfo info) {
        NumberingLevel l = level(styles, info);
        return l != null && l.getAlignment() == NumberingLevel.ALIGN_RIGHT;
    }

    /** A definition of bullets "\u2022" on nine levels, from 800 twips each 400 further in (as WriteConstants' lists). */
    public static ListDefinition createBulletDefinition() {
        ListDefinition def = new ListDefinition();
        def.setPlanType("HybridMultilevel");
        for (int i = 0; i < ListDefinition.LEVEL_COUNT; i++) {
            // The two values 400 * (i + 2) run from 800 at level 0 to 4000 at level 8.
            def.addLevel(new NumberingLevel(i, 23, "\u2022", 400 * (i + 2), 400 * (i + 2), -400));
        }
        return def;
    }

    /** A definition numbering "1." on every level, from 800 twips each 400 further in (as WriteConstants' lists). */
    public static ListDefinition getDefaultTemplate() {
        ListDefinition def = new ListDefinition();
        def.setPlanType("HybridMultilevel");
        for (int i = 0; i < ListDefinition.LEVEL_COUNT; i++) {
            // Level i's text is "%(i+1).", so each level shows only its own number: the first item
            // at level 2 reads "1.", not "1.1.1.".
            def.addLevel(new NumberingLevel(i, 0, "%" + (i + 1) + ".", 400 * (i + 2), 400 * (i + 2), -400));
        }
        return def;
    }

    /** A new run style for list labels, based on the default run style. */
    public static Style createRunStyle(DocumentStyles styles) {
        return new NamedStyle(styles, getDefaultRunStyle(styles));
    }

    public static Style getDefaultRunStyle(DocumentStyles styles) {
        Style s = styles.getDefaultParagraphFont();
        return s != null ? s : styles.getDefaultStyle();
    }

    public static Font getDefaultBulletFont(DocumentStyles styles) {
        return new Font("Symbol", Font.PLAIN, 10);
    }

    public static Font getDefaultNumberFont(DocumentStyles styles) {
        // The number font follows the style getDefaultRunStyle picks: the default paragraph font,
        // or the default style when there is none.
        return styles.getFontFromAttrs(getDefaultRunStyle(styles));
    }

    // ---- numbers

    /**
     * Whether the item is the first of its list: a top level item with no item counted before it.
     * The counts of the levels above an item's own hold its parents' places (updateListNumbers),
     * so an item below the top level has a parent before it.
     */
    public static boolean isSameNumbers(int[] numbers, int ilvl) {
        return ilvl == 0 && numbers[0] == 0;
    }

    public static boolean containsLevel(Vector<Integer> seen, int ilfo) {
        return seen.contains(ilfo);
    }

    public static boolean containsListId(Vector seen, int ilfo) {
        return seen.contains(ilfo);
    }

    /** Copies the level of info into the definition's matching level count. */
    public static void updateList(ListDefinition def, ListInfo info) {
        NumberingLevel l = def.getLevel(info.getIlvl());
        if (l != null) {
            // The label uses the item's counters plus each level's start. Example: counters [2, 0]
            // in a list starting at 1 show 3 for %1.
            info.setLabel(buildLabel(def, info.getIlvl(), orders(def, info)));
        }
    }

    private static int[] orders(ListDefinition def, ListInfo info) {
        int[] o = new int[ListDefinition.LEVEL_COUNT];
        for (int i = 0; i < o.length; i++) {
            NumberingLevel l = def.getLevel(i);
            // A missing level counts from 1.
            o[i] = (l != null ? l.getStartNum() : 1) + info.getNumber(i);
        }
        return o;
    }

    /**
     * Numbers the list paragraphs of the document in order: each list counts its items per level,
     * an item resets the deeper levels, and each paragraph's ListInfo gets its label and indents.
     */
    public static void updateListNumbers(XMLDocument doc) {
        DocumentStyles styles = doc.getStyles();
        // Counters are keyed by ilfo, so paragraphs of one list keep counting across the text
        // between them; every call starts them at zero.
        Map<Integer, int[]> counters = new HashMap<>();
        // Holds the ListInfo objects already numbered in this pass, since several paragraphs can
        // resolve to one object.
        Set<ListInfo> seen = new HashSet<>();
        for (int p = 0; p < doc.getLength();) {
            Element para = doc.getParagraphElement(p);
            if (para == null || para.getEndOffset() <= p) {
                break;
            }
            ListInfo info = ElementProperties.getListInfo(para.getAttributes(), styles);
            ListDefinition def = getListDefinition(styles, info);
            if (def != null) {
                // A paragraph that resolves to an object already numbered gets its own copy stored
                // in its attributes, so each paragraph keeps its own counters and label.
                if (!seen.add(info)) {
                    info = info.copy();
                    StyleAttributes a = new StyleAttributes();
                    ElementProperties.setListInfo(a, info);
                    doc.setElementAttributes(para, a, false);
                }
                int[] c = counters.computeIfAbsent(info.getIlfo(), k -> new int[ListDefinition.LEVEL_COUNT]);
                // Clamps the level into the counter range, as ListProperties.resolve does.
                int lvl = Math.max(0, Math.min(info.getIlvl(), c.length - 1));
                for (int i = 0; i < c.length; i++) {
                    // Each level above the item stores its count minus one, because c[i] has
                    // already moved past the parent item. Example: items at levels 0, 0 and 1 give
                    // the third item numbers [1, 0, ...], so with start 1 its %1 shows 2.
                    info.setNumber(i, i < lvl ? Math.max(0, c[i] - 1) : i == lvl ? c[i] : 0);
                }
                // The item's own level advances, and every deeper level restarts at zero.
                c[lvl]++;
                java.util.Arrays.fill(c, lvl + 1, c.length, 0);
                String label = info.getLabel();
                // Label, indent, tab stop and width are read before applyLevelProperties, so the
                // code below can tell what it changed.
                int indent = info.getIndent(), left = info.getTabStop(), tab = info.getWidth();
                // placed means the paragraph's own left indent equals the list's old tab stop,
                // which is taken to mean the indents came from the list.
                boolean placed = !label.isEmpty() && ElementProperties.getLeftIndent(para.getAttributes(), styles) == left;
                def.applyLevelProperties(info, -1, -1, -1);
                if (placed && left != info.getTabStop()) {
                    // its list moved: the indents and list tab of its own at its old place (as a file gives them) are
                    // taken off, as the indent actions take them off the item they move
                    StyleAttributes a = new StyleAttributes(para.getAttributes());
                    ElementProperties.clearIndent(a);
                    TabStopList tabs = ElementProperties.getTabStops(a, styles);
                    // Removes the old list tab (the width read before applyLevelProperties), not
                    // the new one.
                    tabs.removeTabByPosition(tab);
                    ElementProperties.applyTabStops(a, tabs);
                    doc.setElementAttributes(para, a, true);
                }
                // Only a changed label or label start fires an update; a change to the tab alone
                // does not.
                if (!label.equals(info.getLabel()) || indent != info.getIndent()) {
                    // a later item's number or place (its list shifted) changes with the edit: its views show it
                    doc.fireChangedUpdate(new XmlUndoableEdit(doc, para.getStartOffset(),
                            para.getEndOffset() - para.getStartOffset(), EditEventType.CHANGE));
                }
            }
            // Moves to the next paragraph; the check above already ended the walk for a missing
            // paragraph or one that does not advance.
            p = para.getEndOffset();
        }
    }

    public static void updateListNumbers(WriteEditorPane pane) {
        updateListNumbers((XMLDocument) pane.getDocument());
    }

    public static void refresh(WriteEditorPane pane) {
        updateListNumbers(pane);
    }

    public static void refreshList(XMLDocument doc, int offset, ListInfo info) {
        // The whole document is renumbered, whatever offset and info are given.
        updateListNumbers(doc);
    }

    public static void update(XMLDocument doc, int offset, int[] ids) {
        updateListNumbers(doc);
    }

    // ---- list of the paragraphs

    public static ListInfo getListInfoAt(XMLDocument doc, int offset, int length) {
        Element para = doc.getParagraphElement(offset);
        return para == null ? null : ElementProperties.getListInfo(para.getAttributes(), doc.getStyles());
    }

    public static ListInfo findListInfo(XMLDocument doc, int offset, int length) {
        return getListInfoAt(doc, offset, length);
    }

    /** The list of the first list paragraph in the range. */
    public static ListInfo getListInfoInRange(XMLDocument doc, int offset, int length) {
        // p may equal offset + length, so the paragraph starting exactly at the range end is also
        // checked.
        for (int p = offset; p <= offset + length && p < doc.getLength();) {
            Element para = doc.getParagraphElement(p);
            ListInfo info = para == null ? null : ElementProperties.getListInfo(para.getAttributes(), doc.getStyles());
            // Returns at the first list paragraph, or returns null once a paragraph is missing or
            // does not advance.
            if (info != null || para == null || para.getEndOffset() <= p) {
                return info;
            }
            p = para.getEndOffset();
        }
        return null;
    }

    public static ListInfo getListInfoAt(EditorComponent c) {
        return getListInfoAt((XMLDocument) c.getDocument(), c.getCaretPosition(), 0);
    }

    public static ListInfo getCurrentListInfo(EditorComponent c) {
        return getListInfoAt(c);
    }

    /** The list near the caret: that of the caret's paragraph or of the nearest list paragraph above it. */
    public static ListInfo findListInfo(EditorComponent c) {
        XMLDocument doc = (XMLDocument) c.getDocument();
        ListInfo info = null;
        // Steps back one paragraph at a time, to the offset just before the current paragraph's
        // start. Past the first paragraph p becomes -1, and the loop ends with null.
        for (int p = c.getCaretPosition(); info == null && p >= 0; p = doc.getParagraphElement(p).getStartOffset() - 1) {
            info = getListInfoAt(doc, p, 0);
        }
        return info;
    }

    public static ListInfo getListAt(WriteEditorPane pane) {
        return getListInfoAt((XMLDocument) pane.getDocument(), pane.getCaretPosition(), 0);
    }

    public static ListInfo getListInfo(WriteEditorPane pane, DocumentStyles styles) {
        return getListAt(pane);
    }

    /**
     * Numbers the lists again after an edit at offset whose list info (info) its callers read
     * before the edit; the paragraph keeps the list the edit left it in. For null the paragraph
     * is taken out of any list.
     */
    public static void applyListInfo(XMLDocument doc, int offset, ListInfo info) {
        Element para = doc.getParagraphElement(offset);
        if (para == null) {
            return;
        }
        if (info == null) {
            // Start and end are the same, so only the paragraph at offset is cleared;
            // clearListFormat renumbers afterwards.
            clearListFormat(para.getStartOffset(), para.getStartOffset(), doc);
        } else {
            updateListNumbers(doc);
        }
    }

    public static void restoreListInfo(XMLDocument doc, int offset, ListInfo info) {
        applyListInfo(doc, offset, info);
    }

    /** Puts every paragraph from start to end into list ilfo at its own level (0 if none); ilfo -1 takes them out of their lists. */
    public static void applyListTo(int start, int end, XMLDocument doc, int ilfo) {
        if (ilfo < 0) {
            clearListFormat(start, end, doc);
            return;
        }
        // The p == start test lets an empty range (start == end) still reach the caret's
        // paragraph.
        for (int p = start; (p < end || p == start) && p < doc.getLength();) {
            Element para = doc.getParagraphElement(p);
            if (para == null || para.getEndOffset() <= p) {
                break;
            }
            ListInfo old = ElementProperties.getListInfo(para.getAttributes(), doc.getStyles());
            StyleAttributes a = new StyleAttributes();
            // Keeps the paragraph's level and gives it a fresh zeroed counter array;
            // updateListNumbers fills in the counts and the label.
            ElementProperties.setListInfo(a, new ListInfo(old != null ? old.getIlvl() : 0, ilfo, null));
            doc.setElementAttributes(para, a, false);
            p = para.getEndOffset();
        }
        // Renumbering runs once, after every paragraph has changed.
        updateListNumbers(doc);
    }

    /** Makes the paragraphs from start to end a numbered list of the default template. */
    public static void applyListTo(int start, int end, XMLDocument doc) {
        // Each call registers a new definition and a new list, so two calls make two separately
        // numbered lists.
        applyListTo(start, end, doc, addListDefinition(doc.getStyles(), getDefaultTemplate()));
    }

    /** Takes the paragraphs from start to end out of their lists. */
    public static void clearListFormat(int start, int end, XMLDocument doc) {
        for (int p = start; (p < end || p == start) && p < doc.getLength();) {
            Element para = doc.getParagraphElement(p);
            if (para == null || para.getEndOffset() <= p) {
                break;
            }
            StyleAttributes a = new StyleAttributes(para.getAttributes());
            ListInfo info = ElementProperties.getListInfo(a, doc.getStyles());
            if (info != null && ElementProperties.getLeftIndent(a) == info.getTabStop()) {
                // the indents and list tab of its list it has as its own (as a file gives them) go with the list, as
                // they do from an item made here, whose list alone gives them
                ElementProperties.clearIndent(a);
                TabStopList tabs = ElementProperties.getTabStops(a, doc.getStyles());
                tabs.removeTabByPosition(info.getWidth());
                ElementProperties.applyTabStops(a, tabs);
            }
            a.removeAttribute(ElementProperties.LIST_INFO_KEY);
            ElementProperties.clearNumbering(a);
            doc.setElementAttributes(para, a, true);
            p = para.getEndOffset();
        }
        // Later items of the same lists are renumbered, closing the gap the removed items leave.
        updateListNumbers(doc);
    }

    /**
     * Applies a list definition to the selection (or the caret's paragraph): the list continues
     * list ilfo if continued, else it becomes a new list starting from the given counts.
     */
    public static void applyList(WriteEditorPane pane, ListDefinition def, boolean continued, int ilfo, int level,
            int[] counts, Rangeable[] ranges) {
        XMLDocument doc = (XMLDocument) pane.getDocument();
        // no definition (None): the paragraphs leave their lists
        int id = def == null ? -1 : continued && ilfo > 0 ? ilfo : addListDefinition(doc.getStyles(), def);
        if (def != null && (!continued || ilfo <= 0)) {
            setListDefinition(doc.getStyles(), id, def);
        }
        // All ranges change within one edit begun at the caret. endEdit runs in finally, so the
        // edit is closed even when a step throws.
        doc.beginEdit(pane.getCaretPosition());
        try {
            if (ranges == null || ranges.length == 0) {
                applyListTo(pane.getSelectionStart(), pane.getSelectionEnd(), doc, id);
            } else {
                // Each range renumbers the whole document on its own through applyListTo.
                for (Rangeable r : ranges) {
                    applyListTo(r.getStart(), r.getEnd(), doc, id);
                }
            }
        } finally {
            doc.endEdit();
        }
    }

    /** Applies the lists of the paragraphs from offset on again after a change of their styles. */
    public static void applyList(XMLDocument doc, int offset, int[] ids) {
        updateListNumbers(doc);
    }

    public static void continueLists(XMLDocument doc, int offset, int[] ids) {
        updateListNumbers(doc);
    }

    /** The lists of the paragraphs in the ranges (or at offset), to restore after an edit. */
    public static Set collectListIds(Rangeable[] ranges, int offset, XMLDocument doc) {
        return collectListItems(ranges, offset, doc);
    }

    public static Set collectListItems(Rangeable[] ranges, int offset, XMLDocument doc) {
        // The set holds list ids (the Integer ilfo of each item), not ListInfo objects.
        Set items = new HashSet();
        if (ranges == null || ranges.length == 0) {
            // Without ranges, only the paragraph at offset is read.
            addItems(items, offset, offset, doc);
        } else {
            for (Rangeable r : ranges) {
                addItems(items, r.getStart(), r.getEnd(), doc);
            }
        }
        return items;
    }

    public static Set findListItems(Rangeable[] ranges, int offset, XMLDocument doc) {
        return collectListItems(ranges, offset, doc);
    }

    public static Set findListItems(XMLDocument doc, Rangeable[] ranges, int start, int end) {
        return collectListItems(ranges, start, doc);
    }

    public static Set collectRevisions(XMLDocument doc, Rangeable[] ranges, int start, int end) {
        return collectListItems(ranges, start, doc);
    }

    public static Set collectRangeSet(XMLDocument doc, Rangeable[] ranges, int start, int end) {
        return collectListItems(ranges, start, doc);
    }

    private static void addItems(Set items, int start, int end, XMLDocument doc) {
        for (int p = start; (p < end || p == start) && p < doc.getLength();) {
            Element para = doc.getParagraphElement(p);
            if (para == null || para.getEndOffset() <= p) {
                break;
            }
            ListInfo info = ElementProperties.getListInfo(para.getAttributes(), doc.getStyles());
            if (info != null) {
                items.add(info.getIlfo());
            }
            p = para.getEndOffset();
        }
    }

    /** Numbers the lists again after an edit that changed the given lists. */
    public static void restoreListIds(XMLDocument doc, int offset, Set ids) {
        updateListNumbers(doc);
    }

    public static void restoreListItems(XMLDocument doc, int offset, Set items) {
        updateListNumbers(doc);
    }

    public static void applyListItems(XMLDocument doc, int offset, Set items) {
        updateListNumbers(doc);
    }

    public static void applyListIds(XMLDocument doc, int offset, int[] ids) {
        updateListNumbers(doc);
    }

    public static void restoreRevisions(XMLDocument doc, int offset, Set items) {
        updateListNumbers(doc);
    }

    public static void restoreRangeSet(XMLDocument doc, int offset, Set items) {
        updateListNumbers(doc);
    }

    /** Whether all paragraphs in the range belong to one list. */
    public static boolean hasUniformList(XMLDocument doc, int start, int end, Rangeable[] ranges) {
        // Collects ids from the ranges (or the start paragraph) and then from start to end.
        // Exactly one list id overall gives true; no list paragraphs leave the set empty and give
        // false.
        Set ids = collectListItems(ranges, start, doc);
        addItems(ids, start, end, doc);
        return ids.size() == 1;
    }

    /** The list item itself if it shows a label (a numbered or bulleted level), else null. */
    public static ListInfo findMatchingLevel(int offset, ListInfo info) {
        return info.getLabel().isEmpty() ? null : info;
    }
}
