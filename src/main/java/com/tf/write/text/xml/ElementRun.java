/*
 * Pairs an element with a marker that says what kind of hit it is, and may hold a list of
 * CellRange items. The list is only created on the first addItem, so size, getItem and clearItems
 * treat a missing list as empty. The markers are shared static instances, and the alias names
 * point to the same objects, so kinds can be compared by identity.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;

public class ElementRun
{
    protected Element element;

    protected ErrorMarker type;

    /**
     * Stays null until addItem is first called.
     */
    protected ArrayList items = null;

    public static final ErrorMarker TYPE_DEFAULT = new DefaultMarker(null);  //default

    public static final ErrorMarker TYPE_E = new MarkerTypeE(null);

    public static final ErrorMarker TYPE_F = new TextInTableMarker(null);

    public static final ErrorMarker TYPE_G = new MarkerTypeG(null);

    public static final ErrorMarker TYPE_H = new MarkerTypeH(null);

    public static final ErrorMarker TYPE_I = new MarkerTypeI(null);

    public static final ErrorMarker TYPE_J = new MarkerTypeJ(null);

    public static final ErrorMarker TYPE_RANGE = new RangeMarker();

    public static final ErrorMarker TYPE_L = new MarkerTypeL(null);

    public static final ErrorMarker TYPE_M = new MarkerTypeM(null);

    public static final ErrorMarker TYPE_N = new MarkerTypeN(null);

    public static final ErrorMarker TYPE_O = new TableMarker();

    public static final ErrorMarker TYPE_P = new MarkerTypeP(null);

    public static final ErrorMarker TYPE_Q = new MarkerTypeQ(null);

    public static final ErrorMarker TYPE_R = new MarkerTypeR(null);

    public static final ErrorMarker TYPE_S = new MarkerTypeS(null);

    public static final ErrorMarker TYPE_T = new MarkerTypeT(null);


    // The hit kinds by the names the views and the selection handler use.
    public static final ErrorMarker DEFAULT_HIT = TYPE_DEFAULT, TEXT_BOX_HIT = TYPE_E, TEXT_IN_TABLE = TYPE_F,
            TYPE_OBJECT = TYPE_G, TYPE_DIVIDER = TYPE_H, TYPE_CELL_START = TYPE_I, HIT_CELL = TYPE_CELL_START,
            TYPE_CELL_END = TYPE_J, TYPE_LEFT_OUTSIDE = TYPE_L, TYPE_LEFT_INSIDE = TYPE_M, TYPE_RIGHT_OUTSIDE = TYPE_N,
            TYPE_TABLE = TYPE_O, TYPE_COLUMN = TYPE_P, HIT_COLUMN = TYPE_COLUMN, TYPE_ROW_HEADER = TYPE_Q,
            HIT_ROW = TYPE_ROW_HEADER, TYPE_ROW_START = TYPE_R, TYPE_EMPTY = TYPE_S, HIT_SKIPPED = TYPE_EMPTY,
            HIT_IGNORED = TYPE_T, HIT_SELECTION = TYPE_RANGE;

    /**
     * With no arguments the element stays null and the kind is TYPE_DEFAULT.
     */
    public ElementRun()
    {
        this.type = TYPE_DEFAULT;
    }


    public ElementRun(Element element, ErrorMarker type)
    {
        this.element = element;
        this.type = type;
    }


    public Element getElement()
    {
        return element;
    }


    public ErrorMarker getType()
    {
        return type;
    }


    /**
     * Add new Range to item.
     */
    public void addItem(CellRange cr)
    {
        if(items == null)
            items = new ArrayList();
        
        items.add(cr);
    }


    /** Makes cr the run's only cell range. */
    public void setCellRange(CellRange cr)
    {
        // Clears any earlier items first, so afterwards size() is 1.
        clearItems();
        addItem(cr);
    }

    public void clearItems()
    {
        if(items != null)
            items.clear();
    }


    /**
     * Return the number of items(CellRanges) in the element.
     */
    public int size()
    {
        if(items == null)
            return 0;
        
        return items.size();
    }


    public CellRange getItem(int index)
    {
        // With no list this returns null for any index. Otherwise ArrayList.get throws for an
        // index outside 0..size()-1.
        if(items == null)
            return null;
        
        return (CellRange) items.get(index);
    }


    /**
     * Tests the class rather than identity, so any RangeMarker instance counts, not only
     * TYPE_RANGE.
     */
    public static boolean isRangeType(ErrorMarker type)
    {
        return (type instanceof RangeMarker);
    }


    /**
     * For example, a run of kind TYPE_RANGE with element e and two items prints the class name
     * followed by [Type:<marker>, element:<e>, rangeSize:2].
     */
    public String toString()
    {
        String clazzName = this.getClass().getName();
        StringBuffer buf = new StringBuffer();
        buf.append(clazzName);
        buf.append("[");
        buf.append("Type:");
        buf.append(type);
        buf.append(", element:");
        buf.append(getElement());
        buf.append(", rangeSize:");
        buf.append(size());
        buf.append("]");
        
        return buf.toString();
    }

}
