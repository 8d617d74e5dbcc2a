/*
 * Holds a table cell's width and related cell properties for WidthSpec through two sets of
 * accessors that share the same fields: value is the width, type its unit code, secondaryValue the
 * grid span, limit the vertical merge, borders the margins, enabled autofit, locked top-expand and
 * layoutFlags the vertical alignment. A change through one accessor shows through the other; for
 * example, setLimit(1) makes getVerticalMerge return RESTART_RESTART. Values come from the
 * constructors or, through ElementProperties, from an element's attributes.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.WidthSpec;

public class PreferredWidth
implements WidthSpec
{
    /**
     * A unit code among the TYPE_ constants; getTypeName turns it into a name.
     */
    protected int type;
    protected int value;
    protected int secondaryValue;
    protected int limit;
    protected MeasureValue[] borders;
    protected boolean enabled;
    protected boolean locked;
    protected boolean active;
    protected BorderFormat[] cellBorders;
    protected BorderStyle shading;
    protected int layoutFlags;
    public static int TYPE_AUTO = 3;
    public static int TYPE_DXA = 2;
    public static int TYPE_NIL = 0;
    public static int TYPE_PCT = 1;
    /**
     * The static block points this at MeasureValue.TYPE_NAMES, so both names refer to the same
     * array.
     */
    public static String TYPE_NAMES[];
    public static final int NO_LIMIT = -1;
    public static final int RESTART_CONTINUE = 0;
    public static final int RESTART_RESTART = 1;
    /**
     * Indexed by the RESTART_ codes: "continue" at 0 and "restart" at 1.
     */
    public static final String RESTART_NAMES[] = {
        	"continue", "restart"
    };
    /** The w:vmerge values, by the vertical merge (limit) of a cell. */
    public static final String NAMES[] = RESTART_NAMES;

    public PreferredWidth()
    {
        // Defaults are TYPE_AUTO, width 0, span 1 and NO_LIMIT; borders, cell borders and shading
        // stay null, so setBorder and getBorder need setBorders or setMargins first.
        this(3, 0, 1, -1);
    }

    public PreferredWidth(int value)
    {
        this(TYPE_DXA, value, 1);
    }

    public PreferredWidth(int type, int value, int secondaryValue)
    {
        // Delegation already sets these three fields and a limit of NO_LIMIT.
        this(type, value, secondaryValue, -1);
        this.type = type;
        this.value = value;
        this.secondaryValue = secondaryValue;
    }

    public PreferredWidth(int type, int value, int secondaryValue, int limit)
    {
        this.type = type;
        this.value = value;
        this.secondaryValue = secondaryValue;
        this.limit = limit;
    }

    public PreferredWidth(Element element)
    {
        PropertyTable attr = element.getAttributes();
        MeasureValue width = ElementProperties.getCellWidth(attr);
        value = width.getRawValue();
        type = width.getTypeCode();
        secondaryValue = ElementProperties.getSecondaryValue(attr);
        limit = ElementProperties.getLimit(attr);
        borders = ElementProperties.getCellMargins(element);
        enabled = ElementProperties.isEnabled(attr);
        locked = ElementProperties.isEnabledFlag(attr);
        // Built from an element, a cell is always active.
        active = true;
        cellBorders = ElementProperties.getCellBorders(attr);
        shading = ElementProperties.getCellShading(attr);
        layoutFlags = ElementProperties.getShadingValue(attr);
    }

    public void addToValue(int amount)
    {
        // Example: a value of 100 with an amount of -20 gives 80; addWidth does the same.
        value += amount;
    }

    public void increment()
    {
        value++;
    }

    public void decrement()
    {
        value--;
    }

    public PreferredWidth copy()
    {
        // Only type, value, secondaryValue and limit carry over; the copy's borders, flags and
        // shading are defaults.
        return new PreferredWidth(type, value, secondaryValue, limit);
    }

    public int getSecondaryValue()
    {
        return secondaryValue;
    }

    public void setSecondaryValue(int secondaryValue)
    {
        this.secondaryValue = secondaryValue;
    }

    public void addToSecondaryValue(int amount)
    {
        secondaryValue += amount;
    }

    public int getType()
    {
        return type;
    }

    public String getTypeName()
    {

        // An unknown code falls back to "auto"; for example, 7 gives "auto".
        if(type == TYPE_AUTO)
            return "auto";
        if(type == TYPE_DXA)
            return "dxa";
        if(type == TYPE_NIL)
            return "nil";
        if(type == TYPE_PCT)
            return "pct";
        else
            return "auto";
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public void setBorder(int code, MeasureValue border)
    {
        // The code indexes the borders array directly, so the array must exist and be long enough.
        borders[code] = border;
    }

    public MeasureValue getBorder(int code)
    {
        return borders[code];
    }

    public MeasureValue[] getBorders()
    {
        return borders;
    }

    public void setBorders(MeasureValue borders[])
    {
        this.borders = borders;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setCellBorder(int targetIndex, BorderFormat border)
    {
        // A null border clears the slot. Otherwise the eight-slot array is created on first use,
        // and a copy is stored unless an equal border is already there, in which case the existing
        // object is kept.
        if(border == null)
        {
            if(cellBorders != null)
                cellBorders[targetIndex] = null;
            return;
        }
        if(cellBorders == null)
            cellBorders = new BorderFormat[8];
        if(cellBorders[targetIndex] != null)
        {
            if(!cellBorders[targetIndex].equals(border))
                cellBorders[targetIndex] = border.copy();
        }
        else
        {
            cellBorders[targetIndex] = border.copy();
        }
    }

    public void setCellBorders(BorderFormat vcb[])
    {
        // The array is replaced with copies of the given borders; a null array leaves them as
        // they are. vcb needs at least eight entries.
        if(vcb != null)
        {
            cellBorders = new BorderFormat[8];
            for(int i = 0; i < 8; i++)
            {
                // Null entries stay null in the new array.
                if(vcb[i] != null)
                    cellBorders[i] = vcb[i].copy();
            }

        }
    }

    public void clearCellBorders()
    {
        // After this, getCellBorder returns null for every index.
        cellBorders = null;
    }

    public BorderFormat[] getCellBorders()
    {
        return cellBorders;
    }

    public BorderFormat getCellBorder(int targetIndex)
    {
        if(cellBorders != null)
            return cellBorders[targetIndex];
        else
            return null;
    }

    public void setShading(BorderStyle shading)
    {
        this.shading = shading;
    }

    public BorderStyle getShading()
    {
        return shading;
    }

    public void setLayoutFlags(int layoutFlags)
    {
        this.layoutFlags = layoutFlags;
    }

    public int getLayoutFlags()
    {
        return layoutFlags;
    }

    static 
    {
        TYPE_NAMES = MeasureValue.TYPE_NAMES;
    }

    /** The cell width. */
    public int getWidth()
    {
        return value;
    }

    public void setWidth(int width)
    {
        value = width;
    }

    public int getWidthType()
    {
        return type;
    }

    public void setWidthType(int type)
    {
        this.type = type;
    }

    /** The grid columns the cell spans. */
    public int getGridSpan()
    {
        return secondaryValue;
    }

    /** The vertical merge: RESTART_RESTART, RESTART_CONTINUE or NO_LIMIT for none. */
    public int getVerticalMerge()
    {
        return limit;
    }

    /** The cell margins: top, left, bottom, right. */
    public void setMargins(MeasureValue[] margins)
    {
        borders = margins;
    }

    public void setAutoFit(boolean autoFit)
    {
        // setAutoFit writes the same field that isEnabled reads.
        enabled = autoFit;
    }

    public void setTopExpand(boolean topExpand)
    {
        // setTopExpand writes the same field that isLocked reads.
        locked = topExpand;
    }

    public void addWidth(int amount)
    {
        value += amount;
    }

    public void setGridSpan(int span)
    {
        secondaryValue = span;
    }

    public void setVerticalMerge(int merge)
    {
        // setVerticalMerge writes the same field as setLimit.
        limit = merge;
    }

    /** The vertical alignment of the cell's text: 0 top, 1 center, 2 bottom. */
    public int getVerticalAlignment()
    {
        return layoutFlags;
    }

    /** Gives the cell a shading of the given color. */
    public void setColor(int rgb)
    {
        if (shading == null)
        {
            // Any existing shading object is reused, so its other settings survive;
            // java.awt.Color(int) takes the low 24 bits as RGB at full opacity.
            shading = new BorderStyle();
        }
        shading.setFillColor(new java.awt.Color(rgb));
    }

    /** Clears the cell's borders and shading; its width, spans and alignment stay. */
    public void reset()
    {
        borders = null;
        cellBorders = null;
        shading = null;
    }
}
