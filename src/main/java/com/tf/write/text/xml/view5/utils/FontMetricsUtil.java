package com.tf.write.text.xml.view5.utils;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontUtil;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.XmlRuntimeException;

import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;

/**
 * A utility class for getting font metrics 
 */
public class FontMetricsUtil {
	

	/**
	 * Shrinks every ascent, descent and leading by the same factor before they are turned into
	 * twips.
	 */
	private static final float ascentFactor = 0.94f;
	private static final String whitespaceChars = " \n";
	/**
	 * A fixed advance for '\n', in pixels before the twips conversion.
	 */
	private static final float newlineWidth = 13f;

	/**
	 * A shared buffer, so measuring is not thread-safe.
	 */
	private static char[] charBuffer = new char[1];

	/**
	* Returns whether the font is double-byte, vertical, symbol or fixed-width.
	*/
	private static boolean isCjkFont (String name){
		FontInfo font_info = FontUtil.getFontInfo(name);
		// Any one of these traits selects the taller CJK metrics.
		return (font_info.isDoubleByte() || font_info.isVerticalText() || font_info.isSymbolFont() ||font_info.isFixedWidth()) ; 
		}
		
	/**
	* Returns the ascent of the font in twips.
	*/
	public static int getAscent(FontMetrics fm){
		return(int) UnitConverter.toTwips(getRawAscent(fm) * ascentFactor);
		}


	public static int getDescent(FontMetrics fm) {
		return (int)UnitConverter.toTwips(getRawDescent(fm) * ascentFactor);
	}
	
	/**
	* Returns the space between lines in twips.
	*/
	public static int getLineSpacing(FontMetrics fm){
		return(int) UnitConverter.toTwips(getRawLeading(fm) * ascentFactor);
		}
		
	/**
	* Returns the width of a string.
	* @param fm The FontMetrics of the font with which to render the string.
	* @param text text for which to find the width.
	* @return The width in twips
	*/
	public static float getStringWidth(FontMetrics fm, String text) {
		return getCharsWidth(fm, text.toCharArray(), 0, text.length());
	}

	/**
	* Returns the width for a collection of character glyphs.
	* @param fm The FontMetrics of the font with which to render the string.
	* @param text a char array to be rendering using the specified font.
	* @param start the starting position within the array.
	* @param len the end position (exclusive) within the array.
	* @return Returns The width of the char array in twips
	*/
	public static float getCharsWidth(FontMetrics fm, char[] text, int start, int len) {
		return measureChars(fm, text, start, len, false);
	}

	/**
	* Gets the width of the specified character
	*
	* @param fm The FontMetrics of the font with which to render the string.
	* @param ch the character whose width is to be returned
	* @return The width of the specified character in twips
	*/
	public static float getCharWidth(FontMetrics fm, char ch) {
		FontInfo fi = FontUtil.getFontInfo(fm.getFont().getFamily());
		return measureChar(fm, ch, fi.isProportional(), false);
	}


	// This private method does the actual string measurements.
	private static float measureChars(FontMetrics fm, char[] text, int start, int len, boolean measuringElement) {
		float charWidth = 0f;
		FontInfo fi = FontUtil.getFontInfo(fm.getFont().getFamily());
		
		boolean proportionalFont = fi.isProportional();
		// The len argument is an exclusive end index, not a count. That is why getElementWidth
		// passes start + count.
		for (int i = start; i < len; i++) {
			charWidth += measureChar(fm, text[i], proportionalFont, measuringElement);
		}
		return charWidth;
	}
	
	private static float measureChar(FontMetrics font, char ch, boolean proportionalFont, boolean measuringElement) {
		float charWidth = getCharAdvance(font, ch, proportionalFont, measuringElement);
		charWidth = UnitConverter.toTwips(charWidth);
		return charWidth;
	}

	/**
	* Returns the width of a range of an element's text.
	* @param fm The FontMetrics of the font with which to render the string.
	* @param element The element whose text is measured
	* @param start The start offset in the element.
	* @param end The end offset in element.
	* @param isLandscape if true, spaces and line breaks are not measured
	* @return float the sum of the character widths in twips.
	*/
	public static float getElementWidth(FontMetrics fm, Element element, int start, int end, boolean isLandscape) {
		CharArrayIterator textCollection = IteratorPool.obtain();
		try {
			// A failed text lookup is rethrown unchecked.
			element.getDocument().collectText(start, end - start, textCollection);
		} catch (XmlException ex) {
			throw new XmlRuntimeException("FontMan : getStringWidths : " + ex);
		}
		float width = measureChars(fm, textCollection.text, textCollection.start, textCollection.start + textCollection.count, isLandscape);
		// This is skipped if measuring throws, and the iterator then never returns to the pool.
		IteratorPool.release(textCollection);
		return width;
	}

	

	private static int getRawAscent(FontMetrics fm) {
		if (fm == null) {
			if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(false);
			return 0;
		}
		String name = fm.getFont().getName();
		if (isCjkFont(name)){
			// For these fonts, ascent covers ascent plus descent. For example, 12 and 4 give 16.
			return fm.getAscent() + fm.getDescent();
		}
		// Half the leading goes above and half below. Integer division drops an odd unit.
		return fm.getAscent() + (fm.getLeading() / 2);
	}


	private static int getRawDescent(FontMetrics fm) {
		if (fm == null) {
			if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(false);
			return 0;
		}
		String name = fm.getFont().getName();
		if (isCjkFont(name)){
			// The descent is 30% of the full height, truncated. For example, 16 gives 4.
			return(int)((fm.getAscent() + fm.getDescent()) * 0.3);
		}
		return fm.getDescent() + (fm.getLeading() / 2);
	}

	private static int getRawLeading(FontMetrics fm){
		if (fm == null) {
			if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(false);
			return 0;
		}
		// Leading is always 0, so getLineSpacing is always 0.
		return 0;
	}

	private static float getCharAdvance(FontMetrics fm, char c, boolean isFontProportional, boolean measuringElement) {
		// In isLandscape mode, spaces and newlines measure nothing.
		if (measuringElement && whitespaceChars.indexOf(c) != -1) {
			return 0;
		} else if (c == ' ' && !isFontProportional) {
			return getGlyphWidth(fm, c);

		} else if (c == '\n') {
			return newlineWidth;
		}
		return getGlyphWidth(fm, c);
	}


	private static float getGlyphWidth(FontMetrics fm, char c) {

		charBuffer[0] = c;
		Rectangle2D rect = fm.getFont().getStringBounds(charBuffer, 0, 1, GraphicsUtil.getFontRenderContext());
		return (float)rect.getWidth();
	}

	private static float toTwoThirds(int value, boolean proportionalFont) {
		return value*2/3;
	}
}
