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
     * Accepts an Integer or a decimal String; any other type, including null, gives 0.
     */
    public static int toInt(Object value) {
        
        int i = 0;
        
        if(value instanceof Integer){
            i = ((Integer)value).intValue();
        }else if(value instanceof String){
            // A non-numeric string throws NumberFormatException.
            i = Integer.parseInt((String)value);
        }
        
        return i;
    }
    
    public static StyleDefinition buildHeader(Style style, RtfExporter document) {
        
        // Uses a fresh converter per style, and reset runs before the result is read.
        StyleConverter converter = new StyleConverter(document);
        converter.convertStyle(style);
        converter.reset();
        StyleDefinition header = converter.getStyle();
        return header;
    }
    
    public static ColumnArea createParagraph(BorderFormat border, RtfExporter document){
        ColumnArea area = new ColumnArea(document.getWriter());
        RtfAttributes attributes = area.getAttributes();
        
        int style = border.style;
        int size = border.size;
        int space = border.spacing;
        Color color = border.color;
        boolean frame = border.frame;
        boolean shadow = border.shadow;
        
        // Border size is scaled by 2.5 and truncated, e.g. a size of 3 gives a width of 7.
        int rtfBorderThickness = (int) (size * 2.5);
        attributes.setValue(RtfKeywords.borderWidth, rtfBorderThickness);
        if (space > 0) {
            // Spacing is written only when positive; zero or negative leaves the keyword out.
            attributes.setValue(RtfKeywords.borderSpace, (int) UnitConverter.convert(2,space,0));
        }
        // Black is left out of the color table, so no color index is written for it.
        if(!color.equals(Color.BLACK)) {
            attributes.setValue(RtfKeywords.borderColor, document.getColorTable().getColorIndex(
                    color.getRGB()));
        }
        if (frame) {
            attributes.setFlag(RtfKeywords.borderFrame);
        }
        if (shadow) {
            attributes.setFlag(RtfKeywords.borderShadow);
        }
        // maps the border style number to its RTF border keyword
        switch (style) {
            case 0: {
                // Clears the width, space, color, frame and shadow set above, so the border is
                // written as none alone.
                attributes.clear();
                attributes.setFlag(RtfKeywords.borderNone);
            }
            break;
            case 1: {
                attributes.setFlag(RtfKeywords.borderSingle);
            }
            break;
            case 2: {
                attributes.setFlag(RtfKeywords.borderThick);
            }
            break;
            case 3: {
                attributes.setFlag(RtfKeywords.borderDouble);
            }
            break;
            case 4: {
                attributes.setFlag(RtfKeywords.borderDotted);
            }
            break;
            case 5: {
                attributes.setFlag(RtfKeywords.borderDash);
            }
            break;
            case 6: {
                attributes.setFlag(RtfKeywords.borderDashDot);
            }
            break;
            case 7: {
                attributes.setFlag(RtfKeywords.borderDashDotDot);
            }
            break;
            case 8: {
                attributes.setFlag(RtfKeywords.borderTriple);
            }
            break;
            case 9: {
                attributes.setFlag(RtfKeywords.borderThinThickSmallGap);
            }
            break;
            case 10: {
                attributes.setFlag(RtfKeywords.borderThickThinSmallGap);
            }
            break;
            case 11: {
                attributes.setFlag(RtfKeywords.borderThinThickThinSmallGap);
            }
            break;
            case 12: {
                attributes.setFlag(RtfKeywords.borderThinThickMedGap);
            }
            break;
            case 13: {
                attributes.setFlag(RtfKeywords.borderThickThinMedGap);
            }
            break;
            case 14: {
                attributes.setFlag(RtfKeywords.borderThinThickThinMedGap);
            }
            break;
            case 15: {
                attributes.setFlag(RtfKeywords.borderThinThickLargeGap);
            }
            break;
            case 16: {
                attributes.setFlag(RtfKeywords.borderThickThinLargeGap);
            }
            break;
            case 17: {
                attributes.setFlag(RtfKeywords.borderThinThickThinLargeGap);
            }
            break;
            case 18: {
                attributes.setFlag(RtfKeywords.borderWavy);
            }
            break;
            case 19: {
                attributes.setFlag(RtfKeywords.borderWavyDouble);
            }
            break;
            case 20: {
                attributes.setFlag(RtfKeywords.borderDashSmall);
            }
            break;
            case 21: {
                attributes.setFlag(RtfKeywords.borderDashDotStroked);
            }
            break;
            case 22:{
                attributes.setFlag(RtfKeywords.borderEmboss);
            }
            break;
            case 23:{
                attributes.setFlag(RtfKeywords.borderEngrave);
            }
            break;
            case 24:{
                attributes.setFlag(RtfKeywords.borderOutset);
            }
            break;
            case 25:{
                attributes.setFlag(RtfKeywords.borderInset);
            }
            break;
            // Treated like style 0: everything is cleared and the border is written as none.
            case 66535: {
                attributes.clear();
                attributes.setFlag(RtfKeywords.borderNone);
            }
            break;
            // Unknown styles keep width, space, color and flags but get no style keyword.
            default : break;
        }
        return area;
    }
    
    /**
     * Returns the font's table number, or -1 when the name or document is null.
     */
    public static final int addFont(String fontName, RtfExporter document) {
        if(fontName == null || document == null)
            return -1;
        
        // A style named "\FONT\" plus the font name supplies the alternate name, charset, family
        // and pitch if present.
        Style _style = document.getStyleSheet().findStyle("\\FONT\\" + fontName);
        FontEntry _font = new FontEntry(document.getWriter());
        RtfAttributes attr = _font.getAttributes();
        
        _font.setName(fontName);
        int count = document.getFontTable().addFont(_font);
        // The value returned by addFont is used as this font's number.
        _font.getAttributes().setValue(RtfKeywords.fontNumber, count);
        
        String altName = null;
        int charSet = -1;
        String family = null;
        String pitch = null;
        
        if(_style == null){
            _font.getAttributes().setValue(RtfKeywords.fontCharset, CharsetUtil.getFontCharset(fontName));
            // With no style, the alternate name and family come from the platform font instead.
            Font f = FontUtil.getFont(fontName, 0, 10.0F);

            altName = f.getFontName(Locale.US);
            family = f.getFamily();
        }else{
            altName = (String)_style.get(XML.Tag.ALT_NAME);

            String cs = (String)_style.get(XML.Tag.CHARSET);
            // The charset is read as hexadecimal, e.g. "81" gives 129.
            if(cs != null) charSet = Integer.parseInt(cs, 16);

            family = (String)_style.get(XML.Tag.FAMILY);
            pitch = (String)_style.get(XML.Tag.PITCH);
        }

        if(altName != null) _font.setAlternate(altName);
        
        if(charSet != -1) attr.setValue(RtfKeywords.fontCharset, charSet);
        
        if(family != null){
            // Compared with == by reference, so only string instances identical to these literals
            // match; any other family or pitch string sets nothing.
            if(family == "Nil")
                attr.setFlag(RtfKeywords.fontNil);
            else if(family == "Roman")
                attr.setFlag(RtfKeywords.fontRoman);
            else if(family == "Swiss")
                attr.setFlag(RtfKeywords.fontSwiss);
            else if(family == "Modern")
                attr.setFlag(RtfKeywords.fontModern);
            else if(family == "Script")
                attr.setFlag(RtfKeywords.fontScript);
            else if(family == "Decorative")
                attr.setFlag(RtfKeywords.fontDecor);
            else if(family == "Tech")
                attr.setFlag(RtfKeywords.fontTech);
            else if(family == "Bidi")
                attr.setFlag(RtfKeywords.fontBidi);
        }
        
        if(pitch != null){
            if(pitch == "default")
                attr.setValue(RtfKeywords.fontPitch, 0);
            else if(pitch == "fixed")
                attr.setValue(RtfKeywords.fontPitch, 1);
            else if(pitch == "variable")
                attr.setValue(RtfKeywords.fontPitch, 2);
        }
        
        
        return count;
    }
    
    /**
     * Returns the encoding that matches the charset stored for the font at this index, not the
     * font's name.
     */
    public static String getFontNameAt(int index, RtfExporter document){
        return com.tf.writefilter.rtf.util.CharsetConverter
                .toEncoding( (Integer) document.getFontTable().getFont(index).getAttributes()
                        .getValue(RtfKeywords.fontCharset));
    }
    
    /**
     * Changes the width type code: 0 stays 0, 1 becomes 2, 2 becomes 3 and 3 becomes 1.
     */
    public static void setTableWidthType(RtfAttributes attributes, Object key, int type){
        
        switch(type){
            case 0: attributes.setValue(key, 0); break;
            case 1: attributes.setValue(key, 2); break;
            case 2: attributes.setValue(key, 3); break;
            case 3: attributes.setValue(key, 1); break;
            // Invalid types set no value.
            default : if(RtfLog.debug)RtfLog.logError("invalid table width type : "+type);
                    
        }
    }
    
    /**
     * Writes an explicit 1 or 0, unlike setProperty, which adds or removes the bare flag.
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
     * Returns the part after the last backslash; forward slashes are not treated as separators,
     * and a null name throws.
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
}
