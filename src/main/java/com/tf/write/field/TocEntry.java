package com.tf.write.field;

import com.tf.write.text.xml.ListInfo;

/**
 * Holds the tag, level and element of a table of contents entry.
 */
class TocEntry {

    /** TAG of TableOfContents. */
    String tag;

    /** Level of TableOfContents. */
    int    level;

    /** Type(tag) of element(style) for which level is going to be set. */
    ListInfo element; 
    

    /**
     * Constructor.
     * @param tag TAG of TableOfContents.
     * @param level Level of TableOfContents.
     * @param element Type(tag) of element(style).
     */
    TocEntry(String tag, int level, ListInfo element) {

        // The element is kept as given; nothing is copied.
        this.tag = tag;
        this.level = level;
        this.element = element;
    }


    public String toString() {
        StringBuffer buf;
        buf = new StringBuffer();

        // Only tag and level are printed; the element is left out.
        buf.append("[TAG] : ")
                .append(tag)
                .append("\n");
        buf.append("[TOC LEVEL] : ")
                .append(level);

        return buf.toString();

    }
}
