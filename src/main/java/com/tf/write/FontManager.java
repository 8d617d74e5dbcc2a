/*
 * Exposes the font lists of FontRegistry to the font dialog, splitting them into a first font slot
 * and a second slot for East Asian fonts. The second list is rebuilt on each call by merging the
 * fonts of four locales in a fixed order, dropping repeats, and is then either counted or loaded
 * into a combo.
 */
package com.tf.write;

import com.tf.write.text.xml.XMLDocument;

import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * The font lists of FontRegistry under the names the font dialog uses: its first font (Latin) and
 * its second font (Korean, Chinese and Japanese fonts).
 */
public class FontManager extends FontRegistry {
    /**
     * This order decides the order of the second font list: Korean fonts first, then simplified
     * and traditional Chinese, then Japanese.
     */
    private static final Locale[] SECONDARY = { Locale.KOREAN, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE };

    /** The document's default font for the first (0) or second (1) font. */
    public static String getDefaultFontName(XMLDocument doc, int slot) {
        // Slot 0 asks for the roman kind; any other value, not only 1, asks for the East Asian
        // kind.
        return getDefaultFontFromDocument(doc, slot == 0 ? FONT_KIND_ROMAN : FONT_KIND_EAST_ASIAN);
    }

    public static void fillFontCombo(JComboBox c) {
        populateFontCombo(c);
    }

    public static int getSecondaryFontCount() {
        // Builds the whole merged list just to count it, so the count always matches what
        // fillSecondaryFontCombo would add.
        return getSecondaryFontNames().size();
    }

    public static void fillSecondaryFontCombo(JComboBox c) {
        // The combo is cleared first, so repeated fills never pile up items.
        c.removeAllItems();
        for (String name : getSecondaryFontNames()) {
            c.addItem(name);
        }
    }

    /** The name the combo lists for a font name ("" for none). */
    public static String getDisplayName(String fontName) {
        return resolveFontName(fontName);
    }

    private static ArrayList<String> getSecondaryFontNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Locale l : SECONDARY) {
            for (String name : com.tf.common.font.FontManager.getLocaleFontNames(l)) {
                // A font listed for several locales is kept once, at the place of its first
                // locale: a font shared by Korean and Japanese sits among the Korean ones.
                if (!names.contains(name)) names.add(name);
            }
        }
        return names;
    }
}
