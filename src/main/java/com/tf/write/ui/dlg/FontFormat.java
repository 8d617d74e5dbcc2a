package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Font;

import com.tf.write.FontRegistry;

/**
 * Character formatting state edited by the font dialog, held as plain fields with getters and
 * setters.
 */
class FontFormat {
	
	boolean italic;
	boolean bold;
	int underlineStyle;
	
    int charset;
    Font font;
    Font alternateFont;
    
    /** Font name. */
    String fontName;
    
	/** East-Asian font name. */
    String fontNameEastAsia;
    
    /** Foreground color. */
    Color foregroundColor;
    
    /** Font size. */
    int fontSize;
    
    /** Background color. */
    Color backgroundColor;
    
    boolean strikethrough;
	boolean outline;
	boolean shadow;
	boolean allCaps;
	boolean emboss;
	boolean hidden;
	boolean superscript;
	boolean subscript;
	boolean doubleStrikethrough;
	boolean underline;
	boolean engrave;

	private final FontDialog dialog;
	/**
	 * Constructs a new FontFormat object.
	 */
	public FontFormat(FontDialog dialog){
		this.dialog = dialog;
		this.italic 		= false;
		this.bold 			= false;
		this.underlineStyle = 0;
		// The font size starts from the registry's default font size value.
		this.fontSize 		= FontRegistry.getDefaultFontSize();
		this.fontName 		= FontRegistry.getDefaultFontName();
		// Latin and East Asian names both start from the same default font name.
		this.fontNameEastAsia = FontRegistry.getDefaultFontName();
		
		// The return value is not stored; the selected font item does not change these fields.
		FontDialog.getSelectedFontItemOf(dialog, "IDC_FONT_FIRST");
		
		this.strikethrough 		= false;
		this.outline 			= false;
		this.shadow 			= false;
		this.allCaps 			= false;
		this.emboss 			= false;
		this.hidden 			= false;
		this.superscript 		= false;
		this.subscript 			= false;
		this.doubleStrikethrough = false;
		this.underline 			= false;
		this.engrave			= false;
		// Both colors start as black; the background is black too, not white.
		this.foregroundColor 	= Color.black;
	    this.backgroundColor	= Color.black;
	}
	
	/**
	 * @return the fontSize
	 */
	public int getFontSize(){
	    return this.fontSize;
	}
	
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize){
	    // No range check; any int is stored as given.
	    this.fontSize = fontSize;
	}
	
	/**
	 * @return the foreColor
	 */
	public Color getForegroundColor(){
	    return this.foregroundColor;
	}
	
	/**
	 * @param foreColor the foreColor to set
	 */
	public void setForegroundColor(Color foreColor){
	    // Null is accepted and stored as given.
	    this.foregroundColor = foreColor;
	}
	
    public Color getBackgroundColor(){
        return backgroundColor;
    }
    
    public void setBackgroundColor(Color backgroundColor){
        this.backgroundColor = backgroundColor;
    }
	
	/**
	 * @return the underline
	 */
	public boolean isUnderline(){
	    return this.underline;
	}
	
	/**
	 * @param underline the underline to set
	 */
	public void setUnderline(boolean underline){
	    this.underline = underline;
	}
	
    public boolean isOutline(){
        return outline;
    }
    
    public void setOutline(boolean outline){
        this.outline = outline;
    }
    
    /**
     * @return the superscript
     */
    public boolean isSuperscript(){
        return this.superscript;
    }
    
    /**
     * @param superscript the superscript to set
     */
    public void setSuperscript(boolean superscript){
        // Setting superscript does not clear subscript; callers keep the two flags consistent.
        this.superscript = superscript;
    }
	
	/**
	 * @return the subscript
	 */
	public boolean isSubscript(){
	    return this.subscript;
	}
	
	/**
	 * @param subscript the subscript to set
	 */
	public void setSubscript(boolean subscript){
	    // Setting subscript does not clear superscript.
	    this.subscript = subscript;
	}
	
	/**
     * @return the engrave
     */
    public boolean isEngrave(){
        return this.engrave;
    }
    
    /**
     * @param engrave the engrave to set
     */
    public void setEngrave(boolean engrave){
        this.engrave = engrave;
    }

	/**
     * @return the hidden flag
     */
    public boolean isHidden(){
        return this.hidden;
    }
    
    /**
     * @param hidden the hidden flag to set
     */
    public void setHidden(boolean hidden){
        this.hidden = hidden;
    }

	
	/**
	 * @return the fontName
	 */
	public String getFontName(){
	    return this.fontName;
	}
	
	/**
	 * @param fontName the fontName to set
	 */
	public void setFontName(String fontName){
	    this.fontName = fontName;
	}
	
	/**
	 * @return the italic
	 */
	public boolean isItalic(){
	    return this.italic;
	}
	
	/**
	 * @param italic the italic to set
	 */
	public void setItalic(boolean italic){
	    this.italic = italic;
	}
	
	/**
	 * @return the font
	 */
	public Font getFont(){
	    return this.font;
	}
	
	/**
	 * @param font the font to set
	 */
	public void setFont(Font font){
	    this.font = font;
	}
	
	/**
	 * @return the alternateFont
	 */
	public Font getAlternateFont(){
	    return this.alternateFont;
	}
	
	/**
	 * @param alternateFont the alternateFont to set
	 */
	public void setAlternateFont(Font alternateFont){
	    this.alternateFont = alternateFont;
	}
	
	/**
	 * @return the charset
	 */
	public int getCharset(){
	    return this.charset;
	}
	
	/**
	 * @param charset the charset to set
	 */
	public void setCharset(int charset){
	    this.charset = charset;
	}
	
	/**
	 * @return the bold
	 */
	public boolean isBold(){
	    return this.bold;
	}
	
	/**
	 * @param bold the bold to set
	 */
	public void setBold(boolean bold){
	    this.bold = bold;
	}
	
	/**
	 * @return the underlineStyle
	 */
	public int getUnderlineStyle(){
	    return this.underlineStyle;
	}
	
	/**
	 * @param underlineStyle the underlineStyle to set
	 */
	public void setUnderlineStyle(int underlineStyle){
	    // Any int is kept; the style number is not checked against underline.
	    this.underlineStyle = underlineStyle;
	}
	
	/**
	 * Returns the East-Asian font name.
	 */
	public String getFontNameEastAsia(){
		return this.fontNameEastAsia;
	}
	
	/**
	 * Sets the East-Asian font name.
	 */
	public void setFontNameEastAsia(String value){
		this.fontNameEastAsia = value;
	}

    public boolean isEmboss()
    {
        return emboss;
    }

    public void setEmboss(boolean emboss)
    {
        this.emboss = emboss;
    }
    
    /**
     * @return the doubleStrikethrough
     */
    public boolean isDoubleStrikethrough(){
        return this.doubleStrikethrough;
    }
    
    /**
     * @param doubleStrikethrough the doubleStrikethrough to set
     */
    public void setDoubleStrikethrough(boolean doubleStrikethrough){
        // Independent of the single strikethrough flag; both can be set at once.
        this.doubleStrikethrough = doubleStrikethrough;
    }
    
    public boolean isStrikethrough()
    {
        return strikethrough;
    }
    public void setStrikethrough(boolean strikethrough)
    {
        this.strikethrough = strikethrough;
    }
    
    
    public boolean isAllCaps(){
        return allCaps;
    }

    
    public void setAllCaps(boolean allCaps){
        this.allCaps = allCaps;
    }
    
    public boolean isShadow(){
        return shadow;
    }
    
    public void setShadow(boolean shadow){
        this.shadow = shadow;
    }

    boolean smallCaps;
    Color underlineColor;

    public boolean isSmallCaps() {
        return smallCaps;
    }

    public void setSmallCaps(boolean smallCaps) {
        this.smallCaps = smallCaps;
    }

    public Color getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(Color color) {
        underlineColor = color;
    }

    /** The Latin font. */
    public void setFirstFont(String name) {
        if (name != null) fontName = name;
    }

    /** The East Asian font. */
    public void setSecondFont(String name) {
        if (name != null) fontNameEastAsia = name;
    }

    public void setColor(Color color) {
        foregroundColor = color;
    }
} //class
