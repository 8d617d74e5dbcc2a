package com.tf.write.text.xml.view5.utils;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XML;

/*
 * Utility functions for looking up tagged elements and table row parts.
 *
 */
public class ElementUtils {

    /************************************
     * Constants                        *
     ************************************/
    public static final XML.Tag
            PARAGRAPH = XML.Tag.WORD_DOCUMENT,
            SECTION = XML.Tag.BODY,
            TABLE_ROW = XML.Tag.WX_SECT,
	    ROW_PROPERTIES = XML.Tag.SECT_PR,
            BORDER_START = XML.Tag.HDR,
            BORDER_END = XML.Tag.FTR,
	    CELL_SPACING = XML.Tag.P,
	    CELL_MARGIN = XML.Tag.R,
	    PARAGRAPH_SPACING = XML.Tag.TXBX_CONTENT,
	    LINE_SPACING = XML.Tag.PICT,
	    FIRST_LINE_INDENT = XML.Tag.VML_SHAPE,
	    BORDER_INSIDE = XML.Tag.VML_GROUP,
	    BORDER_OUTSIDE = XML.Tag.AML_ANNOTATION;

    // Textual names of the bookmark elements.
    public static final String
            BOOKMARK_START_TEXT = "Word.Bookmark.Start",
            BOOKMARK_END_TEXT = "Word.Bookmark.End";

    public static final XML.Tag
            TABLE_CELL = XML.Tag.TBL,
            CELL_PROPERTIES = XML.Tag.TR,
            CELL_BORDER = XML.Tag.TC,
	    ROW_SPACING = XML.Tag.FOOTNOTE,
	    ROW_HEIGHT = XML.Tag.ENDNOTE,
            ROW_BREAK = XML.Tag.WX_P_BDR_GROUP;

    /**
     * Walks down from the given element, following the child at the given offset,
     * until an element labelled with the given tag is found.
     * @return the matching element, or null if none is found.
     */
    public static Element findSiblingByTag(Element e, int offset, XML.Tag tag) {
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
    public static Element findNextSibling(Element e, XML.Tag tag) {
        // Despite the name, this climbs through ancestors and can return the starting element
        // itself; it ends with null at the root or at the first element without attributes.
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
    public static boolean hasSiblingByTag(Element e, int offset, XML.Tag tag) {
        return null != findSiblingByTag(e, offset, tag);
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
        // Follows the offset-0 path from the row downward, so the section must lie on the
        // first-child branch below the element.
        Element ret = findSiblingByTag(e, 0, SECTION);
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(ret != null);
        }
        return ret;
    }

    /**
     * Count the elements inside the container
     */
    public static int countContainerChildren(Element rowElement) {
        Element container = findContainer(rowElement);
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
    public static Element getContainerChild(Element rowElement, int index) {
        Element container = findContainer(rowElement);
        // Unlike countContainerChildren, there is no null check here; the container must exist or
        // this throws a NullPointerException.
        Element ret = container.getChild(index);
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(ret, TABLE_ROW));
        }
        return ret;
    }

    /************************************
     * Cell Utils                       *
     ************************************/

    /**
     * The number of children of a row, not counting the row properties.
     */
    public static int getCellCount(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }
        // Subtracts 1 when the last child is the row properties, so a row with 3 children ending
        // in properties has 2 cells.
        int ret =  rowElement.getChildCount() - getRowPropertiesFlag(rowElement);
        return ret;
    }

    /************************************
     * Row Properties Utilities         *
     ************************************/

    /**
     * The row properties are the last child of the row element.
     * @param rowElement the a table row element
     * @return the row properties element, or null if none is found.
     */
    public static Element getRowProperties(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }
        // Besides the tag check below, this rejects rows whose last child is not the row
        // properties.
        if (0 == getRowPropertiesFlag(rowElement)) {
            return null;
        }

        // The properties are always the last child, if they exist.
        Element e = rowElement.getChild(rowElement.getChildCount()-1);
        if (isTagged(e, ROW_PROPERTIES)) {
            return e;
        }
        return null;
    }

    /**
     * Returns 1 if the last child of the row is the row properties, else 0.
     */
    public static int getRowPropertiesFlag(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(rowElement != null);
        }
        // Only the last child is examined; properties placed anywhere else are not found. A row
        // with no children asks for child -1, whose result then depends on getChild.
        return isTagged(rowElement.getChild(rowElement.getChildCount()-1), ROW_PROPERTIES) ? 1 : 0;
    }

    /**
     * Count the number of start borders in the row properties.
     */
    public static int countStartBorders(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }
        
        // Looks only at the last child, the same rule as getRowPropertiesFlag.
        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Return 0 if no row properties found.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            return 0;
        }

        int count = 0;
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }
        int numProps = rowProps.getChildCount();
        // Every start-border child counts, including duplicates of the same kind.
        for (int i=0; i < numProps; i++) {
            Element maybeBorder = rowProps.getChild(i);
            if (isTagged(maybeBorder, BORDER_START)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Count the number of end borders in the row properties.
     */
    public static int countEndBorders(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Return 0 if no row properties found.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            return 0;
        }

        int count = 0;
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }
        int numProps = rowProps.getChildCount();
        // Every end-border child counts, including duplicates of the same kind.
        for (int i=0; i < numProps; i++) {
            Element maybeBorder = rowProps.getChild(i);
            if (isTagged(maybeBorder, BORDER_END)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Find a start border element of border kind 4.
     * This traverses the properties of the row, looking for the border.
     * 
     * @param rowElement row to start
     * @return the first matching element, or null if none is found.
     */
    public static Element findStartBorderKind4(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            // Returns the first start border of kind 4; any later ones with the same kind are
            // ignored.
            if (isTagged(prop, BORDER_START) && ElementProperties.getBorderKind(prop.getAttributes()) == 4) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findStartBorderKind4, but for a start border of kind 1.
     */
    public static Element findStartBorderKind1(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            if (isTagged(prop, BORDER_START) && ElementProperties.getBorderKind(prop.getAttributes()) == 1) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findStartBorderKind4, but for a start border of kind 2.
     */
    public static Element findStartBorderKind2(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            if (isTagged(prop, BORDER_START) && ElementProperties.getBorderKind(prop.getAttributes()) == 2) {
                return prop;
            }
        }

        return null;
    }

    /**
     * End borders are matched on getLevelValue, not getBorderKind as the start-border searches
     * are.
     */
    public static Element findEndBorderKind4(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            // Returns the first end border whose level value is 4.
            if (isTagged(prop, BORDER_END) && ElementProperties.getLevelValue(prop.getAttributes()) == 4) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findEndBorderKind4, but for level value 1.
     */
    public static Element findEndBorderKind1(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            if (isTagged(prop, BORDER_END) && ElementProperties.getLevelValue(prop.getAttributes()) == 1) {
                return prop;
            }
        }

        return null;
    }

    /**
     * Same search as findEndBorderKind4, but for level value 2.
     */
    public static Element findEndBorderKind2(Element rowElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowElement, TABLE_ROW));
        }

        Element rowProps = rowElement.getChild(rowElement.getChildCount()-1);

        // Find the row properties, if we can.
        if (!isTagged(rowProps, ROW_PROPERTIES)) {
            // Silently return null
            return null;
        }
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(isTagged(rowProps, ROW_PROPERTIES));
        }

        // Find our property
        int numProps = rowProps.getChildCount();
        for (int i =0; i < numProps; ++i) {
            Element prop = rowProps.getChild(i);
            if (isTagged(prop, BORDER_END) && ElementProperties.getLevelValue(prop.getAttributes()) == 2) {
                return prop;
            }
        }

        return null;
    }


}
