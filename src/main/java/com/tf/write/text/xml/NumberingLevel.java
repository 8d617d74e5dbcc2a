package com.tf.write.text.xml;

import java.awt.Font;
import java.awt.Graphics;

import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;

/**
 * Represents the definition of one level in a multi-level list.
 * Provides access to all attributes that can be directly set
 * through a level element in a numbering definition.
 */

public class NumberingLevel implements ListLevel {
	/********************************* # constant # *****************************/
	public static final int ALIGN_LEFT   = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT  = 2;

	public static final String[] ALIGN_NAMES = {
		"left",
		"center",
		"right",
	};
	

	/********************************* # variable # *****************************/
	private int level;
	private String templateCode;
	private boolean tentative;
	private int startNum = 1;
	private Style paragraphStyle;
	private int numFormat;
	private String levelText;
	private int alignment;
	private TabStopList tabStops;
	private int leftIndent;
	private int firstIndent;
	private Style runStyle;
	
	
	/********************************* # constructor # *****************************/
	public NumberingLevel(int level) {
	    this.level = level;
	    this.tabStops = new TabStopList();
	    // The default tab at position 0 keeps getTab(0) non-null for later setTabPosition calls.
	    tabStops.addTab(new TabStop(5, 0));
	}
	
	/**
	 * Create a level that has sensible defaults for missing properties.
	 */
	public NumberingLevel(int level, int numFormat, String levelText, int unit) {
		// Each level steps 142 units further in. Example: with unit 360, level 2 gives 644 for the
		// tab and left indent and -644 for the first indent, a hanging start at 0.
		this(level, null, false, numFormat, levelText, 0,
			 unit + level * 142, // tab position
			 unit + level * 142,  // left indent
			 -(unit + level * 142));  // first indent
	}
	
	
	public NumberingLevel(int level, int numFormat, String levelText, int tabPosition,
	                      int leftIndent, int firstIndent) 
	{				
		this(level, null, false, numFormat, levelText, 0,
			 tabPosition, // tab position
			 leftIndent,  // left indent
			 firstIndent);  // first indent
	}

	/**
	 * Create a level with only number format and level text.
	 */
	public NumberingLevel(int level, int numFormat, String levelText) {
		// Tab, indents and alignment all default to 0.
		this(level, null, false, numFormat, levelText, 0, 0, 0, 0);
	}

	public NumberingLevel(int level, 
	                      String templateCode,
						  boolean tentative,
						  int numFormat, 
						  String levelText, 
						  int alignment,
						  int tabPos,
						  int leftIndent,
						  int firstIndent) {
	    this.level = level;
		this.templateCode = templateCode;
		this.tentative = tentative;
		this.numFormat = numFormat;
		this.levelText = levelText;
		this.alignment = alignment;
		this.tabStops = new TabStopList();
		tabStops.addTab(new TabStop(5, tabPos));
		this.leftIndent = leftIndent;
		this.firstIndent = firstIndent;
		
	}
	
	/********************************* # getter # *****************************/
	public int getLevel() {
		return level;
	}
	
	public String getTemplateCode() {
		return templateCode;
	}
	
	public boolean isTentative() {
		return tentative;
	}
	
	public int getStartNum() {
		return startNum;
	}
	
	public Style getParagraphStyle() {
		return paragraphStyle;
	}
	
	public int getNumFormat() {
		return numFormat;
	}
	
	public String getLevelText() {
		return levelText;
	}
	
	public int getAlignment() {
		return alignment;
	}
	
	public TabStopList getTabStops() {
		return tabStops;
	}
	
	public int getTabPosition() {
		// Reports 0 when there is no tab list or no first tab.
		return tabStops == null ? 0 :
			   tabStops.getTab(0) == null ? 0 :
			   tabStops.getTab(0).getPosition();
	}
	
	public int getLeftIndent() {
		return leftIndent;
	}
	
	public int getFirstIndent() {
		return firstIndent;
	}
	
	public int getTotalIndent() {
		// For a hanging level, for example left 644 and first -644, this is 0, the first-line
		// start.
		return leftIndent + firstIndent;
	}

	public Style getRunStyle() {
		return runStyle;
	}
	
	/********************************* # setter # *****************************/
	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}
	
	public void setTentative(boolean tentative) {
		this.tentative = tentative;
	}
	
	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}
	
	public void setParagraphStyle(Style paragraphStyle) {
		this.paragraphStyle = paragraphStyle;
	}
	
	public void setNumFormat(int numFormat) {
		this.numFormat = numFormat;
	}
	
	public void setLevelText(String levelText) {
		this.levelText = levelText;
	}
	
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	
	public void setTabStops(TabStopList tabStops) {
		this.tabStops = tabStops;
	}
	
	public void setTabPosition(int tabPosition) {
		if (tabStops == null)
			tabStops = new TabStopList();
		// Recreates the first tab if it is missing; otherwise only its position moves.
		if (tabStops.getTab(0) == null)
			tabStops.setTab(0, new TabStop(5, tabPosition));
		else
			tabStops.getTab(0).setPosition(tabPosition);
	}
	
	public void setLeftIndent(int leftIndent) {
		this.leftIndent = leftIndent;
	}
	
	public void setFirstIndent(int firstIndent) {
		this.firstIndent = firstIndent;
	}
	
	public void setHangingIndent(int hangingIndent) {
		// Stores firstIndent relative to leftIndent, so leftIndent must be set first. Example:
		// left 720 with hanging 0 gives -720.
		this.firstIndent = hangingIndent - this.leftIndent;
	}
	
	public void setRunStyle(Style style) {
		this.runStyle = style;
	}
	
	/********************************* # public # *****************************/
	/**
	 * Return a new NumberingLevel object based on this one but
	 * with a new level number, so that the properties can be
	 * used to define a different level.  The paragraph style is
	 * not carried over; the run style is copied.
	 */
	public NumberingLevel copyForLevel(int level) {
	    // The paragraph style is not copied, and the constructor's default tab is replaced by the
	    // copied list.
	    NumberingLevel lv = new NumberingLevel(level);
	    lv.setTemplateCode(templateCode);
	    lv.setTentative(tentative);
	    lv.setStartNum(startNum);
	    lv.setNumFormat(numFormat);
	    lv.setLevelText(levelText);
	    lv.setAlignment(alignment);
	    // Throws NullPointerException if setTabStops(null) was called before.
	    lv.setTabStops(tabStops.copy());
	    lv.setLeftIndent(leftIndent);
	    lv.setFirstIndent(firstIndent);
	    if (this.runStyle != null)
	        lv.setRunStyle((Style)runStyle.copy());
	    return lv;
	}
	
	/**
	 * The paragraph style and template code are left out of the comparison.
	 */
	public boolean matches(NumberingLevel level) {
		if (level == null)
			return false;
		
		if (level.getLevel() != this.level)
			return false;
		
		if (level.isTentative() != this.tentative)
			return false;
		
		if (level.getStartNum() != this.startNum)
			return false;
		
		if (level.getNumFormat() != this.numFormat)
			return false;
		
		if (level.getLevelText() == null) {
			if (this.levelText != null)
				return false;
		} else {
			if (!level.getLevelText().equals(this.levelText))
				return false;
		}
		
		if (level.getAlignment() != this.alignment)
			return false;
		
		if (level.getTabStops() == null) {
			if (this.tabStops != null)
				return false;
		} else {
			// Comparison is made from the argument's side, matchesAll called on the other level's
			// tab list.
			if (!level.getTabStops().matchesAll(this.tabStops))
				return false;
		}
		
		if (level.getLeftIndent() != this.leftIndent)
			return false;
		
		if (level.getFirstIndent() != this.firstIndent)
			return false;
		
		if (level.getRunStyle() == null) {
			if (this.runStyle != null)
				return false;
		} else if (level.getRunStyle().getName().equals("\\Character\\DefaultParagraphFont")) {
			// A run style that refers to the default paragraph font is not compared.
		} else if (this.runStyle == null) {
			return false;
		} else {
			if (! level.getRunStyle().matches(this.runStyle))
					return false;
		}
		
		return true;
	}
	
	public String toString() {
	    return "level=" + level + "," + 
	           "tplc=" + templateCode + "," +
	           "tentative=" + tentative + "," +
	           "startNum=" + startNum + "," +
	           "pStyle=" + paragraphStyle + "," +
	           "numFormat=" + numFormat + "," +
	           "levelText=" + levelText + "," +
	           "align=" + alignment + "," +
	           "tabPosition=" + getTabPosition() + "," +
	           "leftIndent=" + leftIndent + "," +
	           "firstIndent=" + firstIndent + "," +
	           "rStyle=" + runStyle;
	}

	/** The left indent of the level's paragraphs. */
	public int getIndent() {
		return leftIndent;
	}

	public int getStart() {
		return startNum;
	}

	public int getTabStop() {
		return getTabPosition();
	}

	/** The font of the label: that of the level's run style, or null. */
	public String getFontName() {
		return runStyle == null ? null : ElementProperties.getAsciiFontName(runStyle);
	}

	public Font getFont() {
		return runStyle == null ? null : DocumentStyles.getInstance().getFontFromAttrs(runStyle);
	}

	/** Gives the label the font (name, size, bold, italic) through its own run style. */
	public void setFont(Font font) {
		Style style = new NamedStyle(DocumentStyles.getInstance(), runStyle);
		ElementProperties.setFirstFontName(style, font.getName());
		ElementProperties.setFontSize(style, Math.round(font.getSize2D() * 2));
		ElementProperties.setBold(style, font.isBold());
		ElementProperties.setItalic(style, font.isItalic());
		runStyle = style;
	}

	/** Where the label starts: the left indent plus the first line indent. */
	public int getNumberPosition() {
		return getTotalIndent();
	}

	/** The label of the level's first item. */
	public String getText() {
		if (levelText == null || numFormat == 23) {
			return levelText == null ? "" : levelText;
		}
		return levelText.replaceAll("%[1-9]", java.util.regex.Matcher.quoteReplacement(ListUtils.formatNumber(numFormat, startNum)));
	}

	/** The width of the label in twips. */
	public int getTextWidth(Graphics g) {
		Font f = getFont();
		return (f != null ? g.getFontMetrics(f) : g.getFontMetrics()).stringWidth(getText()) * 15;
	}

	public void setStart(int start) {
		setStartNum(start);
	}

	public void setIndent(int indent) {
		setLeftIndent(indent);
	}

	public void setTabStop(int position) {
		setTabPosition(position);
	}
}
