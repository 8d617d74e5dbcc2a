package com.tf.write.text.xml;

/**
 * Hold the footnote properties for a section.
 */
public class FootnotePr {

    /** Static variable: continuous numbering. */
    public static final int SECT_CONTINUOUS = 0;
    /** Static variable: restart numbering in each section. */
    public static final int SECT_EACH_SECT = 1;
    /** Static variable: start numbering from the first footnote of each page. */
    public static final int SECT_EACH_PAGE = 2;

    /**
     * Indexes match the SECT_* constants; setSectionType(String) relies on that order.
     */
    public static final String[] SECT_NAMES = { "continuous", "each-sect", "each-page" };

    /** Static variable: Display at page bottom. */
    public static final int POS_PAGE_BOTTOM = 0;
    /** Static variable: Display right after the last line of text. */
    public static final int POS_BENEATH_TEXT = 1;

    /**
     * Indexes match the POS_* constants; setFootnotePosition(String) relies on that order.
     */
    public static final String[] POS_NAMES = { "page-bottom", "beneath-text" };

    // Hold footnote position.
    private int footnotePosition = POS_PAGE_BOTTOM;

    // Hold the starting number (increase by 1)
    private int startNumber = 1;

    // Hold section type.
    private int sectionType = SECT_CONTINUOUS;

    // Hold the number format.
    private String numberFormat = "decimal";

    
    /**
     * Set the starting number of footnotes.
     * @param n
     */
    public void setStartNumber(int n) {
        startNumber = n;
    }

    /**
     * Set the section type.  The legal values are those in SECT_NAMES;
     * anything else selects SECT_CONTINUOUS.
     * @param id
     */
    public void setSectionType(String id) {
        sectionType = indexOf(id, SECT_NAMES, SECT_CONTINUOUS);
    }
    
    /**
     * Set footnote position.  The legal values are those in POS_NAMES;
     * anything else selects POS_PAGE_BOTTOM.
     * 
     * @param id
     */
    public void setFootnotePosition(String id) {
        footnotePosition = indexOf(id, POS_NAMES, POS_PAGE_BOTTOM);
    }

    /**
     * Set number format.
     * @param id
     */
    public void setNumberFormat(String id) {
        numberFormat = id;
    }

    /**
     * Set the section type.
     * @param sectionType
     */
    public void setSectionType(int sectionType) {
        // Not checked against the SECT_* range, unlike the String form.
        this.sectionType = sectionType;
    }

    /**
     * Set footnote position.
     * @param footnotePosition
     */
    public void setFootnotePosition(int footnotePosition) {
        this.footnotePosition = footnotePosition;
    }

    /**
     * Return the starting number of footnotes.
     * @return Start number.
     */ 
    public int getStartNumber() {
        return this.startNumber;
    }

    /**
     * Return the current section type.
     * @return Type of section (one of SECT_* variables).
     */
    public int getSectionType() {
        return this.sectionType;
    }

    /**
     * Return the location of the footnote.
     * @return Enum that defines where to put footnote for the current section.
     */
    public int getFootnotePosition() {
        return this.footnotePosition;
    }

    /**
     * Return the number format.
     * @return Number format.
     */
    public String getNumberFormat() {
        return this.numberFormat;
    }

    /** {@inheritDoc} */
    public boolean equals(Object other) {
        if (other instanceof FootnotePr) {
            FootnotePr fpr = (FootnotePr) other;
            // Compares by value; hashCode is not overridden, so equal objects may hash
            // differently.
            return (footnotePosition == fpr.footnotePosition)
                            && (startNumber == fpr.startNumber)
                            && (sectionType == fpr.sectionType)
                            && (numberFormat == null ? fpr.numberFormat == null
                                            : numberFormat.equals(fpr.numberFormat));
        }
        return false;
    }

    /**
     * Shallow copy; the format String is shared, which is harmless since Strings are immutable.
     */
    public FootnotePr copy() {
        FootnotePr theCopy = new FootnotePr();
        theCopy.footnotePosition = this.footnotePosition;
        theCopy.startNumber = this.startNumber;
        theCopy.sectionType = this.sectionType;
        theCopy.numberFormat = this.numberFormat;
        return theCopy;
    }

    /**
     * Returns the position of key in names, or defValue when absent; a null key never matches, so
     * it also gives defValue.
     */
    private static int indexOf(String key, String[] names, int defValue) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(key)) {
                return i;
            }
        }
        return defValue;
    }

    /** {@inheritDoc} */
    public String toString() {
        return numberFormat;
    }

    public int getNumStart() {
        return getStartNumber();
    }

    public void setNumStart(int n) {
        setStartNumber(n);
    }

    /** How the numbers restart: SECT_CONTINUOUS, SECT_EACH_SECT or SECT_EACH_PAGE. */
    public int getNumRestart() {
        return getSectionType();
    }

    public int getRestartType() {
        return getSectionType();
    }

    public void setNumRestart(int restart) {
        setSectionType(restart);
    }

    public int getPosition() {
        return getFootnotePosition();
    }

    public void setPosition(int position) {
        setFootnotePosition(position);
    }

    public String getNumFormat() {
        return getNumberFormat();
    }

    public void setNumFormat(String format) {
        setNumberFormat(format);
    }

    public FootnotePr getFootnotePr() {
        return this;
    }

    /** Takes a w:val read for the settings: a restart or position name, else a number format. */
    public void setValue(String val) {
        if (indexOf(val, SECT_NAMES, -1) >= 0) {
            setSectionType(val);
        } else if (indexOf(val, POS_NAMES, -1) >= 0) {
            setFootnotePosition(val);
        } else {
            setNumberFormat(val);
        }
    }
}
