package com.tf.write.text.xml.view5.utils;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XML;

/*
 * Utility functions for looking up tagged elements and section parts.
 *
 */
public class ElementUtils {

    /************************************
     * Constants                        *
     ************************************/
    public static final XML.Tag
            PARAGRAPH = XML.Tag.P,
            SECTION = XML.Tag.WX_SECT,
            TABLE_ROW = XML.Tag.TR,
	    SECTION_PROPERTIES = XML.Tag.SECT_PR,
            FOOTER = XML.Tag.FTR,
	    ANNOTATION = XML.Tag.AML_ANNOTATION;

    // Textual names of the bookmark elements.
    public static final String
            BOOKMARK_START_TEXT = "Word.Bookmark.Start",
            BOOKMARK_END_TEXT = "Word.Bookmark.End";

    public static final XML.Tag
	    ENDNOTE = XML.Tag.ENDNOTE,
            PARAGRAPH_BORDER_GROUP = XML.Tag.WX_P_BDR_GROUP;

    /**
     * Walks down from the given element, following the child at the given offset,
     * until an element labelled with the given tag is found.
     * @return the matching element, or null if none is found.
     */
    public static Element findTaggedDescendant(Element e, int offset, XML.Tag tag) {
        // Each step moves to the child whose range contains the offset, so the walk is always down
        // the branch containing that offset; for offset 0 that is the leftmost path. Stops with
        // null when a node has no such child.
        for (Element current = e; current != null; current = current.getChild(current.getChildStart(offset))) {
            // An element without attributes ends the search at once with null, even if a matching
            // element lies further down.
            if (null == current.getAttributes()) {
                return null;
            }
            // Tags are compared by identity on the NAME_KEY attribute; a name stored as anything
            // other than an XML.Tag never matches.
            Object oTag = current.getAttributes().getAttribute(ElementProperties.NAME_KEY);
            if (oTag instanceof XML.Tag) {
                if ((XML.Tag)oTag == tag) {
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * Walks up from the given element through its parents
     * until an element labelled with the given tag is found.
     * @return the matching element, or null if none is found.
     */
    public static Element findTaggedAncestor(Element e, XML.Tag tag) {
        // Can return the starting element itself; ends with null at the root or at the first
        // element without attributes.
        for (Element current = e; current != null; current = current.getParent()) {
            if (null == current.getAttributes()) {
                return null;
            }
            Object oTag = current.getAttributes().getAttribute(ElementProperties.NAME_KEY);
            if (oTag instanceof XML.Tag) {
                if ((XML.Tag)oTag == tag) {
                    return current;
                }
            }
        }
        return null;
    }
    
    /**
     * Determines if an element with the given tag is found below the given element.
     */
    public static boolean hasTaggedDescendant(Element e, int offset, XML.Tag tag) {
        return null != findTaggedDescendant(e, offset, tag);
    }

    /**
     * Determines if an element is labelled with the given tag.
     */
    public static boolean isTagged(Element e, XML.Tag tag) {
        // A null element or one without attributes is never tagged, so callers may pass the result
        // of getChild unchecked.
        if (e == null) {
            return false;
        }
        if (null == e.getAttributes()) {
            return false;
        }

        Object oTag = e.getAttributes().getAttribute(ElementProperties.NAME_KEY);
        if (oTag instanceof XML.Tag) {
            if ((XML.Tag)oTag == tag) {
                return true;
            }
        }
        return false;
    }
    
    /************************************
     * Container Utilities              *
     ************************************/

    /**
     * Finds the section element below the given element.
     */
    private static Element findContainer(Element e) {
        // Follows the offset-0 path from the element downward, so the section must lie on the
        // first-child branch below the element.
        Element ret = findTaggedDescendant(e, 0, SECTION);
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(ret != null);
        }
        return ret;
    }

    /**
     * Count the elements inside the container
     */
    public static int countContainerChildren(Element e) {
        Element container = findContainer(e);
        if (container == null) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            // With no container a count of 1 is returned rather than 0, so callers iterating over
            // children still run once.
            return 1;
        } else {
            return container.getChildCount();
        }
    }
    
    /**
     * Returns the child of the container at the given index.
     */
    public static Element getContainerChild(Element e, int index) {
        Element container = findContainer(e);
        // Unlike countContainerChildren, there is no null check here; the container must exist or
        // this throws a NullPointerException.
        Element ret = container.getChild(index);
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(ret, TABLE_ROW));
        }
        return ret;
    }

    /************************************
     * Section Content Utilities        *
     ************************************/

    /**
     * The number of children of a section, not counting the section properties.
     */
    public static int getContentCount(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }
        // Subtracts 1 when the last child is the section properties, so a section with 3 children ending
        // in properties has 2 content children.
        int ret =  section.getChildCount() - getSectionPropertiesFlag(section);
        return ret;
    }

    /************************************
     * Section Properties Utilities     *
     ************************************/

    /**
     * The section properties are the last child of the section element.
     * @param section a section element
     * @return the section properties element, or null if none is found.
     */
    public static Element getSectionProperties(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }
        // Besides the tag check below, this rejects sections whose last child is not the section
        // properties.
        if (0 == getSectionPropertiesFlag(section)) {
            return null;
        }

        // The properties are always the last child, if they exist.
        Element e = section.getChild(section.getChildCount()-1);
        if (isTagged(e, SECTION_PROPERTIES)) {
            return e;
        }
        return null;
    }

    /**
     * Returns 1 if the last child of the section is the section properties, else 0.
     */
    public static int getSectionPropertiesFlag(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(section != null);
        }
        // Only the last child is examined; properties placed anywhere else are not found. A section
        // with no children asks for child -1, whose result then depends on getChild.
        return isTagged(section.getChild(section.getChildCount()-1), SECTION_PROPERTIES) ? 1 : 0;
    }

    /**
     * Count the number of headers in the section properties.
     */
    public static int countHeaders(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }
        
        // Looks only at the last child, the same rule as getSectionPropertiesFlag.
        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Return 0 if no section properties found.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            return 0;
        }

        int count = 0;
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }
        int numProps = sectionProps.getChildCount();
        // Every header child counts, including duplicates of the same kind.
        for (int i=0; i < numProps; i++) {
            Element maybeHeader = sectionProps.getChild(i);
            if (isTagged(maybeHeader, HEADER)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Count the number of footers in the section properties.
     */
    public static int countFooters(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Return 0 if no section properties found.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            return 0;
        }

        int count = 0;
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }
        int numProps = sectionProps.getChildCount();
        // Every footer child counts, including duplicates of the same kind.
        for (int i=0; i < numProps; i++) {
            Element maybeFooter = sectionProps.getChild(i);
            if (isTagged(maybeFooter, FOOTER)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Find the section's header of type 4 (first page).
     * This traverses the section properties, looking for the header.
     * 
     * @param section section to start
     * @return the first matching element, or null if none is found.
     */
    public static Element findFirstPageHeader(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            // Returns the first header of kind 4; any later ones with the same kind are
            // ignored.
            if (isTagged(prop, HEADER) && ElementProperties.getLevelValue(prop.getAttributes()) == 4) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findFirstPageHeader, but for the header of type 1 (odd pages).
     */
    public static Element findOddPageHeader(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            if (isTagged(prop, HEADER) && ElementProperties.getLevelValue(prop.getAttributes()) == 1) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findFirstPageHeader, but for the header of type 2 (even pages).
     */
    public static Element findEvenPageHeader(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            if (isTagged(prop, HEADER) && ElementProperties.getLevelValue(prop.getAttributes()) == 2) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Finds the footer of type 4 (first page); footers are matched on getLevelValue (the
     * header/footer type), as the header searches are.
     */
    public static Element findFirstPageFooter(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            // Returns the first footer whose level value is 4.
            if (isTagged(prop, FOOTER) && ElementProperties.getLevelValue(prop.getAttributes()) == 4) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findFirstPageFooter, but for level value 1 (odd pages).
     */
    public static Element findOddPageFooter(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            if (isTagged(prop, FOOTER) && ElementProperties.getLevelValue(prop.getAttributes()) == 1) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findFirstPageFooter, but for level value 2 (even pages).
     */
    public static Element findEvenPageFooter(Element section) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(section, TABLE_ROW));
        }

        Element sectionProps = section.getChild(section.getChildCount()-1);

        // Find the section properties, if we can.
        if (!isTagged(sectionProps, SECTION_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(sectionProps, SECTION_PROPERTIES));
        }

        // Find our property
        int numProps = sectionProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = sectionProps.getChild(i);
            if (isTagged(prop, FOOTER) && ElementProperties.getLevelValue(prop.getAttributes()) == 2) {
                return prop;
            }
        }

        return null;
    }

    /************************************
     * Element kinds by the views' names *
     ************************************/

    public static final XML.Tag HEADER = XML.Tag.HDR, HEADER_KIND = XML.Tag.HDR, HEADER_LABEL_KIND = XML.Tag.HDR;
    public static final XML.Tag FOOTER_LABEL_KIND = XML.Tag.FTR;
    public static final XML.Tag DRAWING = XML.Tag.PICT, SHAPE = XML.Tag.PICT;
    public static final XML.Tag GROUP_TYPE = XML.Tag.VML_GROUP;
    public static final XML.Tag SHAPE_TYPE = XML.Tag.VML_SHAPE;
    public static final XML.Tag TEXT_FRAME = XML.Tag.TXBX_CONTENT, CONTENT = XML.Tag.TXBX_CONTENT;
    public static final XML.Tag PARAGRAPH_TYPE = XML.Tag.P;
    /**
     * Holds the paragraph tag, but FormatLayoutBuilder looks it up as a row: the parent of a
     * paragraph before it walks to the table, and the element whose grid settings it reads.
     */
    public static final XML.Tag TYPE_ROW = XML.Tag.P;
    public static final XML.Tag TYPE_TEXT = XML.Tag.R, TEXT_RUN = XML.Tag.R;
    public static final XML.Tag KIND_TABLE = XML.Tag.TBL, TABLE = XML.Tag.TBL, TABLE_TYPE = XML.Tag.TBL, TABLE_TAG = XML.Tag.TBL, ELEMENT_TABLE = XML.Tag.TBL;
    public static final XML.Tag ROW_TYPE = XML.Tag.TR, ROW_TAG = XML.Tag.TR, ROW = XML.Tag.TR, KIND_ROW = XML.Tag.TR;
    public static final XML.Tag CELL_TAG = XML.Tag.TC, CELL = XML.Tag.TC, KIND_CELL = XML.Tag.TC, CELL_KIND = XML.Tag.TC, ELEMENT_CELL = XML.Tag.TC;
    /**
     * PAGE_SCOPE and SECTION_SCOPE are also looked up as the cell at a column's edge
     * (TextDocumentView), and BLOCK_START as a section's start (PageView3), but hold the section tag.
     */
    public static final XML.Tag SECTION_TAG = XML.Tag.WX_SECT, SECTION_TYPE = XML.Tag.WX_SECT, PAGE_SCOPE = XML.Tag.WX_SECT, SECTION_SCOPE = XML.Tag.WX_SECT, SECTION_LEVEL = XML.Tag.WX_SECT, BLOCK_START = XML.Tag.WX_SECT;
    public static final XML.Tag TYPE_CONTAINER = XML.Tag.WORD_DOCUMENT;
    /** The body: the format info's first child, which counts the notes of its sections (ElementFormatInfo.getPageRange). */
    public static final XML.Tag TYPE_ELEMENT_CONTAINER = XML.Tag.BODY;
    /** A section's properties and its header and footer stories are plain containers of their paragraphs. */
    public static final XML.Tag[] TYPE_CONTAINER_ALT2 = {XML.Tag.WX_SUB_SECTION, XML.Tag.SECT_PR, XML.Tag.HDR, XML.Tag.FTR};
    /** SECTION_START_MARK is looked up as a section's start (ContainerView) but holds the section properties tag. */
    public static final XML.Tag SECTION_START_MARK = XML.Tag.SECT_PR, SECTION_END_MARK = XML.Tag.SECT_PR, BLOCK_END = XML.Tag.SECT_PR;
    public static final XML.Tag FIELD_BEGIN = XML.Tag.FLD_CHAR;
    /** Field parts are runs marked as such (ElementProperties.isFieldRun). */
    public static final XML.Tag FIELD_TYPE = XML.Tag.R;
    public static final XML.Tag TYPE_LINE_BREAK = XML.Tag.BR, TYPE_PAGE_BREAK = XML.Tag.BR;
    public static final XML.Tag FOOTNOTE = XML.Tag.FOOTNOTE;
    /**
     * The note a note's own mark (run type 11) is in (FIRST_CHILD_KIND); FIELD_END is looked up in
     * the field ranges as a field's end but holds the footnote tag.
     */
    public static final XML.Tag FIELD_END = XML.Tag.FOOTNOTE;
    public static final XML.Tag[] FIRST_CHILD_KIND = {XML.Tag.FOOTNOTE, XML.Tag.ENDNOTE};

    /** A header or a footer. */
    public static final XML.Tag[] HEADER_FOOTER = {XML.Tag.HDR, XML.Tag.FTR};
    /** The unit the layout runs through page by page: a section. */
    public static final XML.Tag[] ELEMENT_ROW = {XML.Tag.WX_SECT};

    /** Whether the element is of the kind (a tag, or any of an array of tags). */
    public static boolean isOfType(Element e, Object kind) {
        if (kind instanceof XML.Tag[]) {
            for (XML.Tag t : (XML.Tag[]) kind) {
                if (isTagged(e, t)) {
                    return true;
                }
            }
            return false;
        }
        return isTagged(e, (XML.Tag) kind);
    }

    public static boolean isType(Element e, Object kind) { return isOfType(e, kind); }
    public static boolean hasType(Element e, Object kind) { return isOfType(e, kind); }
    public static boolean isKind(Element e, Object kind) { return isOfType(e, kind); }
    public static boolean isValidElement(Element e, Object kind) { return isOfType(e, kind); }

    /** The outermost element of the kind on the path from e down to the leaf at the offset, or null. */
    public static Element findElement(Element e, int offset, Object kind) {
        for (Element cur = e; cur != null; ) {
            if (isOfType(cur, kind)) {
                return cur;
            }
            if (cur.isLeaf()) {
                return null;
            }
            int i = cur.getChildStart(offset);
            cur = (i < 0 || i >= cur.getChildCount()) ? null : cur.getChild(i);
        }
        return null;
    }

    public static Element findElement(Element e, Object kind) { return findElement(e, e.getStartOffset(), kind); }
    public static Element findElementOfType(Element e, int offset, Object kind) { return findElement(e, offset, kind); }
    public static Element findElementAt(Element e, int offset, Object kind) { return findElement(e, offset, kind); }
    public static Element findCell(Element table, int offset, Object kind) { return findElement(table, offset, kind); }
    public static Element getDescendantAt(Element e, int offset, Object kind) { return findElement(e, offset, kind); }
    public static Element getTypeAt(Element e, int offset, Object kind) { return findElement(e, offset, kind); }
    public static Element findAncestorAtOffset(Element e, int offset, Object kind) { return findElement(e, offset, kind); }
    public static boolean hasElement(Element e, int offset, Object kind) { return findElement(e, offset, kind) != null; }
    public static boolean hasElementOfType(Element e, int offset, Object kind) { return findElement(e, offset, kind) != null; }
    public static boolean hasTypeAt(Element e, int offset, Object kind) { return findElement(e, offset, kind) != null; }

    /** The nearest element of the kind from e up through its parents (e itself included), or null. */
    public static Element findAncestor(Element e, Object kind) {
        for (Element cur = e; cur != null; cur = cur.getParent()) {
            if (isOfType(cur, kind)) {
                return cur;
            }
        }
        return null;
    }

    public static Element getAncestor(Element e, Object kind) { return findAncestor(e, kind); }
    public static Element findAncestorOfType(Element e, Object kind) { return findAncestor(e, kind); }
    public static boolean isInside(Element e, Object kind) { return findAncestor(e, kind) != null; }

    /** The first child of the kind, or null. */
    public static Element findChild(Element e, Object kind) {
        for (int i = 0; e != null && i < e.getChildCount(); i++) {
            if (isOfType(e.getChild(i), kind)) {
                return e.getChild(i);
            }
        }
        return null;
    }

    public static Element findChildElement(Element e, Object kind) { return findChild(e, kind); }

    public static Element getFirstChildElement(Element e) {
        return e.getChildCount() > 0 ? e.getChild(0) : null;
    }

    public static int countChildren(Element e) {
        return e.getChildCount();
    }

    /** How many table cells hold the element (0 outside tables). */
    public static int getNestingLevel(Element e) {
        int level = 0;
        for (Element cur = e == null ? null : e.getParent(); cur != null; cur = cur.getParent()) {
            if (isTagged(cur, XML.Tag.TC)) {
                level++;
            }
        }
        return level;
    }

    /** The first section properties (the end of the first section) at or below e, or null. */
    public static Element findSectionEnd(Element e) {
        if (e == null || isTagged(e, XML.Tag.SECT_PR)) {
            return e;
        }
        for (int i = 0; i < e.getChildCount(); i++) {
            Element found = findSectionEnd(e.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the headers and footers of a section: kind 4 first page, 2 even pages, 1 odd pages
    public static Element getFirstHeader(Element section) { return findFirstPageHeader(section); }
    public static Element getEvenHeader(Element section) { return findEvenPageHeader(section); }
    public static Element getOddHeader(Element section) { return findOddPageHeader(section); }
    public static Element getFirstFooter(Element section) { return findFirstPageFooter(section); }
    public static Element getEvenFooter(Element section) { return findEvenPageFooter(section); }
    public static Element getOddFooter(Element section) { return findOddPageFooter(section); }
}
