package com.tf.write;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontManager;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleSheet;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * Shared font lists and font helpers used by the editor.
 */
public class FontRegistry {

    public static final int NOT_FOUND = -1;

    public static final int FLAG_HIGH_BIT = 0x80000000;

    private static int fontNameCount = 0;
    private static int logicalFontNameCount = 0;
    private static int koreanFontCount = 0;
    private static int chineseFontCount = 0;
    private static int japaneseFontCount = 0;

    private static String[] fontNames;
    private static String[] logicalFontNames;

    public static final int FONT_KIND_ROMAN = 0;
    public static final int FONT_KIND_HIGH_ANSI = 1;
    public static final int FONT_KIND_EAST_ASIAN = 2;
   
    /** 폰트 일람 초기화. */
    public static final void initFontLists() {
        // Fills both lists eagerly; the lazy getters below only fetch when these are still null,
        // so calling this again is the only way to refresh them.
        fontNames= FontManager.getFontNames();
        logicalFontNames= FontManager.getLogicalFontNames();
        // Counts come from the arrays fetched just above. getFontNameAt bounds-checks against
        // fontNameCount, so it must stay in step with fontNames.
        fontNameCount = fontNames.length;
        logicalFontNameCount = logicalFontNames.length;

        // Each locale count is fetched in its own try so one failure leaves only that count at its
        // previous value (0 on first run), and the others still load.
        try {
            koreanFontCount = FontManager.getLocaleFontNames(Locale.KOREAN).length;
        } catch (Exception e) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(false, "korean font loading failed");
            }
        }

        try {
        	// Chinese count is simplified plus traditional. If either lookup throws, neither is
        	// added and the old value stays.
        	chineseFontCount = FontManager.getLocaleFontNames(Locale.SIMPLIFIED_CHINESE).length
				+ FontManager.getLocaleFontNames(Locale.TRADITIONAL_CHINESE).length;
        } catch (Exception e) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(false, "chinese font loading failed");
            }
        }

        try {
            japaneseFontCount = FontManager.getLocaleFontNames(Locale.JAPANESE).length;
        } catch (Exception e) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(false, "japanese font loading failed");
            }
        }
    }

    public static final int getFontNameCount() {
        return fontNameCount;
    }

    public static final int getLogicalFontNameCount() {
        return logicalFontNameCount;
    }
    
    public static final int getKoreanFontCount() {
    	return koreanFontCount;
    }
    
    public static final int getChineseFontCount() {
    	return chineseFontCount;
    }
    
    public static final int getJapaneseFontCount() {
    	return japaneseFontCount;
    }

    /**
     * 폰트 이름 가져오기. Alias for getFontNameAt().
     * 
     * @param fontIndex:
     *            폰트 목록상 index
     */
    public static final String getFontName(int fontIndex) {
        return getFontNameAt(fontIndex);
    }

    /**
     * 폰트 이름 가져오기.
     * 
     * @param fontIndex:
     *            폰트 목록상 index
     */
    public static final String getFontNameAt(int fontIndex) {
        // Returns null for any index outside 0..fontNameCount-1, including NOT_FOUND (-1). Before
        // initFontLists runs the count is 0, so every index gives null.
        return (0 <= fontIndex && fontIndex < fontNameCount) ? getAvailableFontNames()[fontIndex] : null;
    }

    /**
     * find index of font. Alias for indexOfFont().
     * 
     * @param fontName:
     *            폰트 이름
     */
    public static final int findFontIndex(String fontName) {
        return indexOfFont(fontName);
    }

    /**
     * find index of font.
     * 
     * @param fontName:
     *            폰트 이름
     */
    public static final int indexOfFont(String fontName) {
    	// Linear search by exact, case-sensitive match; the first match wins if names repeat. A
    	// null name never matches and yields NOT_FOUND.
    	String[] fonts = getAvailableFontNames();
        for (int i = 0; i < fonts.length; i++) {
        	if (fonts[i].equals(fontName)) {
        		return i;
        	}
        }
        return NOT_FOUND;
    }

    /**
     * Lazy fallback when initFontLists has not run. It does not set fontNameCount, so
     * getFontNameAt still returns null until init is called.
     */
    public static String[] getFontNames() {
        if (fontNames == null)
            fontNames = FontManager.getFontNames();
        return fontNames;
    }

    public static String[] getLogicalFontNames() {
        if (logicalFontNames == null)
            logicalFontNames = FontManager.getLogicalFontNames();
        return logicalFontNames;
    }

    public static String[] getAvailableFontNames() {
        return getFontNames();
    }

    /**
     * Get String representation of font size (in POINTS).
     */
    public static String getFontSizeString() {
        // Size as a plain decimal string, taken from the size table entry picked by the current
        // units option.
        return "" + getDefaultFontSize();
    }

    /**
     * Return the default font name.
     * 
     */
    public static String getDefaultFontName() {
        return WriteOptions.defaultFont;
    }

    /**
     * Return the default font size.
     * 
     */
    public static int getDefaultFontSize() {
        // Uses WriteOptions.unitsFlag as an index into FONT_SIZE_TABLE, so the flag must stay
        // within the table's bounds.
        return WriteConstants.FONT_SIZE_TABLE[WriteOptions.unitsFlag];
    }

    /**
     * Populate a JComboBox with the available font names.
     * 
     * @param c:
     *            콤보 박스
     */
    public static void populateFontCombo(JComboBox c) {
        // A null combo is ignored rather than thrown on. The same pattern is used by the other
        // populate methods.
        if (c == null) {
            return;
        }

        // First remove any existing items in the combobox.
        if (c.getItemCount() > 0) {
            // Cleared first so repeated calls replace the entries instead of appending duplicates.
            c.removeAllItems();
        }

        // Add the font names (as an array) to the combobox.
        String[] fontNames = getAvailableFontNames();
        for (int i = 0; i < fontNames.length; i++) {
            c.addItem(fontNames[i]);
        }
    }

    /**
     * Populate a JComboBox with the available logical font names.
     * 
     * @param c:
     *            콤보 박스
     */
    public static void populateLogicalFontCombo(JComboBox c) {
        if (c == null) {
            return;
        }

        // First remove any existing items in the combobox.
        if (c.getItemCount() > 0) {
            c.removeAllItems();
        }

        // Add the font names (as an array) to the combobox.
        String[] fontNames = getLogicalFontNames();
        for (int i = 0; i < fontNames.length; i++) {
            c.addItem(fontNames[i]);
        }
    }

    /**
     * Populate a JComboBox with the available fontsizes.
     * 
     * @param c:
     *            콤보 박스
     */
    public static void populateFontSizeCombo(JComboBox c) {
        if (c == null) {
            return;
        }

        // First remove any existing items in the combobox.
        if (c.getItemCount() > 0) {
            c.removeAllItems();
        }

        // Add the font sizes to the combobox.
        for (int i = 0; i < WriteConstants.FONT_SIZE_TABLE.length; i++) {
            // Sizes are added as strings, so selected items come back as String, not Integer.
            c.addItem(Integer.toString(WriteConstants.FONT_SIZE_TABLE[i]));
        }
    }

    /**
     * Dumps the contents of the String array to standard output.
     */
    public static void dumpArray(String[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            System.out.println("String[" + i + "] : " + array[i]);
        }
    }

    /**
     * 폰트 속성으로 폰트를 만든다. 이름이 null이면 null을 돌려준다.
     */
    public static Font createFont(boolean isBold, boolean isItalic, String name, int fontSize, int kind) {
    	// Style starts plain; bold and italic are OR-ed so both can apply together.
    	if (name != null) {
            int style = 0;
    		if (isBold) {
    			style = Font.BOLD;
    		}
    		if (isItalic) {
    			style |= Font.ITALIC;
    		}
	        // fontSize is multiplied by 10 before conversion, e.g. a size of 12 is passed to
	        // toPixels as 120.
	        int fontSizeInPixel = UnitConverter.toPixels(fontSize * 10);
	        
	        // East Asian and high-ANSI fonts end up 2 pixels smaller than roman fonts of the same
	        // size.
	        if (kind == FONT_KIND_EAST_ASIAN || kind == FONT_KIND_HIGH_ANSI) {
	            // these kinds are created two pixels smaller
	            fontSizeInPixel -= 2;
	        }
	        
	        return FontManager.getFont(name, style, fontSizeInPixel);
        } else {
        	return null;
        }
    }
    
    
    /**
     * CJK Language 폰트인지 식별
     * @param fontName
     */
    public static boolean isCjkOrComplexFont(String fontName) {
    	// Despite the name, only Korean, Japanese and the two Chinese scripts count here.
    	FontInfo fontInfo = FontManager.getFontInfo(fontName);
    	return fontInfo.isKoreanFont() || fontInfo.isJapaneseFont() || fontInfo.isSimplifiedChineseFont() || fontInfo.isTraditionalChineseFont();
    }

    /**
     * 계열별로 기본 폰트 이름을 받아온다.
     * @param kind
     */
    public static String getDefaultFontFromDocument(XMLDocument doc, int kind) {
        String defaultFontName = null;
    	StyleSheet styleTable = doc.getStyleSheet();
        // Reads the document's default-fonts style. Only when that style is missing does it fall
        // back to the application default font.
        Style style = styleTable.getStyle("\\DefaultFonts\\default");
    	
    	
        if (style != null) {
        	switch (kind) {
	        	case FONT_KIND_ROMAN:
	        		defaultFontName = (String)style.getAttribute(ElementProperties.ROMAN_FONT_KEY);
	        		break;
	        	case FONT_KIND_HIGH_ANSI:
	        		defaultFontName = (String)style.getAttribute(ElementProperties.HIGH_ANSI_FONT_KEY);
	        		break;
	        	case FONT_KIND_EAST_ASIAN:
	        		defaultFontName = (String)style.getAttribute(ElementProperties.EAST_ASIAN_FONT_KEY);
	        		break;
	        	// An unknown kind returns null even when the style exists; there is no fallback to
	        	// the application default.
	        	default:
	        		if (DebugFlags.DEBUG_ENABLED) {
	        			DebugFlags.assertConditionWithMessage(false, "default font 가져오기 실패");
	        		}
	        		break;
        	}
        	
        } else {
        	if (DebugFlags.DEBUG_ENABLED) {
        		DebugFlags.assertConditionWithMessage(false, "default font 가져오기 실패");
        	}
        	defaultFontName = getDefaultFontName();
        }
        
        
		return defaultFontName;
    }
    

    /**
     * 로컬시스템의 폰트 리스트 중에서 유효한 폰트명을 변환한다.<br>
     * 만약 변환할 수 없는 경우 빈 문자열("")을 반환한다.
     */
    public static String resolveFontName(String fontName){
    	
    	if(fontName != null) {
    		// The font is looked up only to learn its localized face name; style 0 and size 10
    		// have no effect on that name.
    		Font font = FontManager.getFont(fontName, 0, 10.0F);
    		if (font != null) {
    			String resolveFontName = font.getFontName(Locale.getDefault());
    			// The localized name is used only when it is in the installed font list. Otherwise
    			// the input name is kept unchanged.
    			if (FontRegistry.indexOfFont(resolveFontName) != FontRegistry.NOT_FOUND) {
    				fontName = resolveFontName;
    			}
    		}
    	}
    	// Null input becomes an empty string, so callers never receive null.
    	fontName = (fontName != null)? fontName : "";
    	return fontName;
    }
}
