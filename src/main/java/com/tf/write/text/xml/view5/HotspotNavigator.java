/*
 * Finds where a caret moving sideways should land, using the page views in pages and the element
 * tree of their container. It gives the start of the neighbouring cell in the same table row, or
 * the start of the neighbouring column on the page that holds an offset, and -1 when there is
 * none. It also reports whether the hosting component allows editing and whether the document
 * carries the protected property.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.text.xml.view5.view.CompositeView;
import com.tf.write.text.xml.view5.view.ContainerView;

import java.awt.Container;

/**
 * The places a caret jumps between sideways on the pages: the cells of a table row and the
 * columns of a page, and whether the document may be edited there.
 */
public class HotspotNavigator {

    /**
     * The page-level container view; each child is a page whose children may be composite column
     * views.
     */
    private final ContainerView pages;

    public HotspotNavigator(ContainerView pages) {
        this.pages = pages;
    }

    public boolean isEditable() {
        Container c = pages.getContainer().getContainer();
        // A host that is not an EditorComponent always counts as editable.
        return !(c instanceof EditorComponent) || ((EditorComponent) c).isEditable();
    }

    /** Whether the document is protected against changes. */
    public boolean isLocked() {
        Object locked = ((XMLDocument) pages.getContainer().getDocument()).getProperties()
                .getAttribute(ElementProperties.PROTECTED);
        // Only a Boolean TRUE locks; a missing or non-Boolean value leaves the document unlocked.
        return Boolean.TRUE.equals(locked);
    }

    /** The start of the cell before the one holding the offset in its row, or -1. */
    public int getLeftCell(int offset) {
        return neighbourCell(offset, -1);
    }

    /**
     * The start of the next cell in the same row, or -1.
     */
    public int getRightCell(int offset) {
        return neighbourCell(offset, 1);
    }

    /** The start of the page column before the one holding the offset, or -1. */
    public int getLeftColumn(int offset) {
        return neighbourColumn(offset, -1);
    }

    /**
     * The start of the next page column, or -1.
     */
    public int getRightColumn(int offset) {
        return neighbourColumn(offset, 1);
    }

    private int neighbourCell(int offset, int step) {
        Element cell = ElementUtils.findElement(pages.getContainer().getRootElement(), offset, ElementUtils.CELL);
        if (cell == null) {
            return -1;
        }
        Element row = cell.getParentElement();
        // The cell's index in its row is looked up by the cell's start offset and then stepped.
        // For example, a cell at index 2 with step -1 gives index 1.
        int i = row.getElementIndex(cell.getStartOffset()) + step;
        // The stepped index must lie inside the row and point at a cell; otherwise the result is
        // -1.
        return i >= 0 && i < row.getElementCount() && ElementUtils.isOfType(row.getElement(i), ElementUtils.CELL)
                ? row.getElement(i).getStartOffset() : -1;
    }

    private int neighbourColumn(int offset, int step) {
        int p = pages.findIndexForOffset(offset);
        // An offset outside every page gives no page, so the loop does not run and the result is
        // -1.
        ChildView page = p < 0 ? null : pages.getChild(p);
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            ChildView columns = page.getChild(i);
            // Only composite children are searched, and the first one that holds the offset
            // decides the result.
            int c = columns instanceof CompositeView ? columns.findIndexForOffset(offset) : -1;
            if (c >= 0) {
                c += step;
                // Stepping before the first or past the last column gives -1 rather than wrapping
                // to another page.
                return c >= 0 && c < columns.getChildCount() ? columns.getChild(c).getStartOffset() : -1;
            }
        }
        return -1;
    }
}
