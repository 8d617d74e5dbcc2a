/*
 * Static helpers that turn document model values into RTF attribute settings for the exporter.
 * createParagraph builds a border area from a BorderFormat. addFont registers a font in the
 * exporter's font table and fills in its charset, alternate name, family and pitch, taken either
 * from a font style or from the platform font. The other methods set table width types, toggles
 * and flags on a given attribute set, or strip a path to its last backslash segment. The remaining
 * ones forward to these helpers under other names.
 */
package com.tf.write.export.rtf;

import com.tf.common.font.FontUtil;
import com.tf.common.i18n.CharsetUtil;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.ColumnArea;
import com.tf.write.export.rtf.rtflib.header.FontEntry;
import com.tf.write.export.rtf.rtflib.header.StyleDefinition;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;
import com.tf.writefilter.UnitConverter;
import com.tf.writefilter.rtf.RtfFilterConstants;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

public class RtfHelper implements RtfKeywords, RtfFilterConstants {

    /**
     * Accepts an Integer or a numeric String, so "12" gives 12. Any other type, including null,
     * gives 0, and a non-numeric String makes parseInt throw NumberFormatException.
     */
    public static int toInt(Object value) {
        
        int i = 0;
        
        if(value instanceof Integer){
            i = ((Integer)value).intValue();
        }else if(value instanceof String){
            i = Integer.parseInt((String)value);
        }
        
        return i;
    }
    
    /**
     * The converter is created anew on each call, so no state carries over from one style to the
     * next; reset runs before getStyle is read.
     */
    public static StyleDefinition buildHeader(Style style, RtfExporter document) {
        
        StyleConverter converter = new StyleConverter(document);
        converter.convertProperties(style);
        converter.reset();
        return converter.getStyle();
    }
    
    /**
     * Builds a ColumnArea whose attributes carry the RTF border keywords: a width, optional
     * spacing and color, frame and shadow flags, then one style flag.
     */
    public static ColumnArea createParagraph(BorderFormat border, RtfExporter document){
        ColumnArea area = new ColumnArea(document.getWriter());
        RtfAttributes attributes = area.getAttributes();
        
        int style = border.style;
        int size = border.size;
        int space = border.spacing;
        Color color = border.color;
        boolean frame = border.frame;
        boolean shadow = border.shadow;
        
        // The width is the border size times 2.5, truncated: size 3 gives 7.5, which is written as
        // 7, and size 0 gives 0.
        int rtfBorderThickness = (int) (size * 2.5);
        attributes.setValue(RtfKeywords.BORDER_WIDTH, rtfBorderThickness);
        // Spacing is written only when it is positive; zero or negative spacing leaves the keyword
        // out.
        if (space > 0) {
            attributes.setValue(RtfKeywords.BORDER_SPACE, UnitConverter.convert(2,space,0));
        }
        // Black gets no color keyword; any other color is written as its index in the exporter's
        // color table, looked up by RGB value. Color.equals compares the full ARGB, so black with
        // partial alpha still gets an index.
        if(!color.equals(Color.BLACK)) {
            attributes.setValue(RtfKeywords.BORDER_COLOR, document.getColorTable().getColorIndex(
                    color.getRGB()));
        }
        if (frame) {
            attributes.setFlag(RtfKeywords.BORDER_FRAME);
        }
        if (shadow) {
            attributes.setFlag(RtfKeywords.BORDER_SHADOW);
        }
        // maps the border style number to its RTF border keyword
        switch (style) {
            // Style 0 clears everything set above, so width, spacing, color, frame and shadow are
            // dropped and only the no-border flag remains.
            case 0: {
                attributes.clear();
                attributes.setFlag(RtfKeywords.BORDER_NONE);
            }
            break;
            case 1: {
                attributes.setFlag(RtfKeywords.BORDER_SINGLE);
            }
            break;
            case 2: {
                attributes.setFlag(RtfKeywords.BORDER_THICK);
            }
            break;
            case 3: {
                attributes.setFlag(RtfKeywords.BORDER_DOUBLE);
            }
            break;
            case 4: {
                attributes.setFlag(RtfKeywords.BORDER_DOTTED);
            }
            break;
            case 5: {
                attributes.setFlag(RtfKeywords.BORDER_DASH);
            }
            break;
            case 6: {
                attributes.setFlag(RtfKeywords.BORDER_DASH_DOT);
            }
            break;
            case 7: {
                attributes.setFlag(RtfKeywords.BORDER_DASH_DOT_DOT);
            }
            break;
            case 8: {
                attributes.setFlag(RtfKeywords.BORDER_TRIPLE);
            }
            break;
            case 9: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_SMALL_GAP);
            }
            break;
            case 10: {
                attributes.setFlag(RtfKeywords.BORDER_THICK_THIN_SMALL_GAP);
            }
            break;
            case 11: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_THIN_SMALL_GAP);
            }
            break;
            case 12: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_MED_GAP);
            }
            break;
            case 13: {
                attributes.setFlag(RtfKeywords.BORDER_THICK_THIN_MED_GAP);
            }
            break;
            case 14: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_THIN_MED_GAP);
            }
            break;
            case 15: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_LARGE_GAP);
            }
            break;
            case 16: {
                attributes.setFlag(RtfKeywords.BORDER_THICK_THIN_LARGE_GAP);
            }
            break;
            case 17: {
                attributes.setFlag(RtfKeywords.BORDER_THIN_THICK_THIN_LARGE_GAP);
            }
            break;
            case 18: {
                attributes.setFlag(RtfKeywords.BORDER_WAVY);
            }
            break;
            case 19: {
                attributes.setFlag(RtfKeywords.BORDER_WAVY_DOUBLE);
            }
            break;
            case 20: {
                attributes.setFlag(RtfKeywords.BORDER_DASH_SMALL);
            }
            break;
            case 21: {
                attributes.setFlag(RtfKeywords.BORDER_DASH_DOT_STROKED);
            }
            break;
            case 22:{
                attributes.setFlag(RtfKeywords.BORDER_EMBOSS);
            }
            break;
            case 23:{
                attributes.setFlag(RtfKeywords.BORDER_ENGRAVE);
            }
            break;
            case 24:{
                attributes.setFlag(RtfKeywords.BORDER_OUTSET);
            }
            break;
            case 25:{
                attributes.setFlag(RtfKeywords.BORDER_INSET);
            }
            break;
            // Handled the same as style 0: all earlier attributes are cleared.
            case 66535: {
                attributes.clear();
                attributes.setFlag(RtfKeywords.BORDER_NONE);
            }
            break;
            // Any other style number sets no style flag, but the width, spacing, color, frame and
            // shadow set above are kept.
            default : break;
        }
        return area;
    }
    
    /**
     * Returns the font's number in the exporter's font table, or -1 when the name or the exporter
     * is null. If the style sheet holds a style named \FONT\ followed by the font name, that style
     * supplies the details; otherwise they come from the charset utility and the platform font.
     */
    public static final int addFont(String fontName, RtfExporter document) {
        if(fontName == null || document == null)
            return -1;
        
        Style _style = document.getStyleSheet().findStyle("\\FONT\\" + fontName);
        FontEntry _font = new FontEntry(document.getWriter());
        RtfAttributes attr = _font.getAttributes();
        
        _font.setName(fontName);
        // The number is read from the table before any other attribute is set, and it is stored on
        // the entry as its font number as well as returned.
        int count = document.getFontTable().getFontIndex(_font);
        _font.getAttributes().setValue(RtfKeywords.FONT_NUMBER, count);
        
        String altName = null;
        int charSet = -1;
        String family = null;
        String pitch = null;
        
        // Without a style, the charset is written directly and charSet stays -1, so the later
        // charset step does not overwrite it. Pitch stays null, so no pitch is written.
        if(_style == null){
            _font.getAttributes().setValue(RtfKeywords.FONT_CHARSET, CharsetUtil.getFontCharset(fontName));
            Font f = FontUtil.getFont(fontName, 0, 10.0F);

            // The alternate name is the platform font's face name in US English. The family is its
            // family name, which sets a family flag only when it equals one of the literals below.
            altName = f.getFontName(Locale.US);
            family = f.getFamily();
        }else{
            altName = (String)_style.get(XML.Tag.ALT_NAME);

            String cs = (String)_style.get(XML.Tag.CHARSET);
            // The style's charset is hexadecimal text, so "80" gives 128; text that is not valid
            // hex makes parseInt throw NumberFormatException.
            if(cs != null) charSet = Integer.parseInt(cs, 16);

            family = (String)_style.get(XML.Tag.FAMILY);
            pitch = (String)_style.get(XML.Tag.PITCH);
        }

        if(altName != null) _font.setAlternate(altName);
        
        if(charSet != -1) attr.setValue(RtfKeywords.FONT_CHARSET, charSet);
        
        if(family != null){
            // Compared by value with these literals; any other family or pitch string sets
            // nothing.
            if("Nil".equals(family))
                attr.setFlag(RtfKeywords.FONT_NIL);
            else if("Roman".equals(family))
                attr.setFlag(RtfKeywords.FONT_ROMAN);
            else if("Swiss".equals(family))
                attr.setFlag(RtfKeywords.FONT_SWISS);
            else if("Modern".equals(family))
                attr.setFlag(RtfKeywords.FONT_MODERN);
            else if("Script".equals(family))
                attr.setFlag(RtfKeywords.FONT_SCRIPT);
            else if("Decorative".equals(family))
                attr.setFlag(RtfKeywords.FONT_DECOR);
            else if("Tech".equals(family))
                attr.setFlag(RtfKeywords.FONT_TECH);
            else if("Bidi".equals(family))
                attr.setFlag(RtfKeywords.FONT_BIDI);
        }
        
        // Any pitch string other than these three leaves the pitch unset.
        if(pitch != null){
            if("default".equals(pitch))
                attr.setValue(RtfKeywords.FONT_PITCH, 0);
            else if("fixed".equals(pitch))
                attr.setValue(RtfKeywords.FONT_PITCH, 1);
            else if("variable".equals(pitch))
                attr.setValue(RtfKeywords.FONT_PITCH, 2);
        }
        
        
        return count;
    }
    
    /**
     * Looks up the entry at the index in the font table and converts its charset value into an
     * encoding name, so the result is an encoding rather than the font's name.
     */
    public static String getFontNameAt(int index, RtfExporter document){
        return com.tf.writefilter.rtf.util.CharsetConverter
                .toEncoding( (Integer) document.getFontTable().getFont(index).getAttributes()
                        .getValue(RtfKeywords.FONT_CHARSET));
    }
    
    /**
     * Maps the model's width type to the RTF value written under key: 0 stays 0, 1 becomes 2, 2
     * becomes 3, and 3 becomes 1.
     */
    public static void setTableWidthType(RtfAttributes attributes, Object key, int type){
        
        switch(type){
            case 0: attributes.setValue(key, 0); break;
            case 1: attributes.setValue(key, 2); break;
            case 2: attributes.setValue(key, 3); break;
            case 3: attributes.setValue(key, 1); break;
            // An unknown type leaves the key unset, and it is logged only when debugging is on.
            default : if(RtfLog.debug)RtfLog.logError("invalid table width type : "+type);
                    
        }
    }
    
    /**
     * Writes the keyword with a value of 1 or 0, so the keyword is present either way; setProperty
     * instead adds or removes a bare flag.
     */
    public static void setToggle(RtfAttributes attributes, boolean isToggleOn, Object keyword){
        if(isToggleOn)
            attributes.setValue(keyword,1);
        else
            attributes.setValue(keyword,0);
    }

    public static void setProperty(RtfAttributes attributes, boolean on, Object keyword){
        if(on)
            attributes.setFlag(keyword);
        else
            attributes.unsetFlag(keyword);
    }
    
    /**
     * Returns the text after the last backslash, or the whole string when there is none: a\b\c.doc
     * gives c.doc, and a trailing backslash gives an empty string. Only backslashes count, so
     * forward slashes are kept.
     */
    public static final String getFileName(String fileName) {
        String finalFileName = null;

        if(fileName.lastIndexOf('\\') != -1) {
            finalFileName = fileName.substring(fileName.lastIndexOf('\\')+1);
        } else {
            finalFileName = fileName;
        }

        return finalFileName;
    }

    /** The style sheet name of a style: its name after the last backslash. */
    public static String toStyleKey(String name) {
        return getFileName(name);
    }

    /** The font's number in the font table, added on first use. */
    public static int getFontIndex(String fontName, RtfExporter document) {
        return addFont(fontName, document);
    }

    /**
     * Returns getFontNameAt's result, which is an encoding name derived from the font's charset.
     */
    public static String getFontName(int index, RtfExporter document) {
        return getFontNameAt(index, document);
    }

    public static int toRunType(Object value) {
        return toInt(value);
    }

    /** The border keywords of a border format (see createParagraph). */
    public static ColumnArea toBorder(BorderFormat border, RtfExporter document) {
        return createParagraph(border, document);
    }
}
