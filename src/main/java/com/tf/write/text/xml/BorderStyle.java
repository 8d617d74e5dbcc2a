package com.tf.write.text.xml;

import java.awt.Color;

import com.tf.writefilter.xmlmodel.w.BorderAttribute;

public class BorderStyle implements BorderAttribute {
    public int width;

    public Color color;

    public Color fillColor;

    public Color backgroundColor;

    boolean explicit;

    /**
     * The same values under the names part of the code reads them by: pattern and patternStyle
     * are width (the shading pattern), foreground, foregroundColor, patternColor and mainColor are
     * color, background is fillColor. The constructors and setters keep them equal.
     */
    public int pattern, patternStyle;

    public Color foreground, foregroundColor, patternColor, mainColor, background;

    /** Set when the shading stands for several differing ones (a multiple selection). */
    public boolean mixed;

    public BorderStyle( ) {
        // leave all 0 or null
    }

    private void mirror( ) {
        pattern = patternStyle = width;
        foreground = foregroundColor = patternColor = mainColor = color;
        background = fillColor;
    }

    public BorderStyle( int width, Color color, Color fillColor, Color backgroundColor ) {
        this.width = width;
        this.color = color;
        this.fillColor = fillColor;
        this.backgroundColor = backgroundColor;
        mirror( );
    }

    public static boolean isNone( BorderStyle bs ) {
        return isEmpty( bs );
    }

    public static boolean isEmpty( BorderStyle bs ) {
        if ( bs == null ) {
            return true;
        }

        // An explicit border is never empty, even with zero width and no colors.
        if ( bs.width == 0 && bs.color == null && bs.fillColor == null && bs.backgroundColor == null && !bs.isExplicit( ) ) {
            return true;
        }

        return false;
    }

    public void setWidth( int width ) {
        this.width = width;
        mirror( );
    }

    public void setColor( Color aColor ) {
        this.color = aColor;
        // Setting the color also overwrites the background color with the same value.
        this.backgroundColor = this.color;
        mirror( );
    }

    public Color getColor( ) {
        return this.color;
    }

    public void setFillColor( Color aColor ) {
        this.fillColor = aColor;
        mirror( );
    }

    public void setBackgroundColor( Color aColor ) {
        this.backgroundColor = aColor;
    }

    public Color getBackgroundColor( ) {
        return this.backgroundColor;
    }

    public BorderStyle copy( ) {
        BorderStyle copy = new BorderStyle( width, color, fillColor, backgroundColor );

        copy.setExplicit( isExplicit( ) );

        return copy;
    }

    public boolean equals(Object obj) {
        if ( obj instanceof BorderStyle ) {
            BorderStyle bs = ( BorderStyle ) obj;

            // Equality ignores the background color and the explicit flag, and hashCode is not
            // overridden to match.
            if ( width == bs.width && colorsEqual( color, bs.color ) && colorsEqual( fillColor, bs.fillColor ) ) {
                return true;
            }
        }

        return false;
    }

    private boolean colorsEqual(Color c1, Color c2) {
        if ( c1 == null && c2 == null ) {
            return true;
        } else if ( c1 == null || c2 == null ) {
            return false;
        } else {
            return c1.equals( c2 );
        }
    }

    public String toString( ) {
        StringBuffer sb = new StringBuffer( );

        sb.append( "st:" ).append( width ).append( "," ).append( "col:" ).append( color ).append( "," ).append( "fill:" ).append( fillColor ).append( "," ).append( "bg:" ).append( backgroundColor );

        return sb.toString( );
    }

    public boolean isExplicit( ) {
        return explicit;
    }

    public void setExplicit( boolean explicit ) {
        this.explicit = explicit;
    }

    public void setPatternStyle( int pattern ) {
        setWidth( pattern );
    }

    /** The pattern color; unlike setColor it leaves the background color. */
    public void setForeground( Color aColor ) {
        this.color = aColor;
        mirror( );
    }

    /** The shading's fill, as a paragraph's (fillColor) and a run's (backgroundColor) are painted. */
    public void setBackground( Color aColor ) {
        setFillColor( aColor );
        this.backgroundColor = aColor;
    }

    /** An automatic pattern color is no color of its own. */
    public void setAuto( boolean auto ) {
        if ( auto ) {
            setForeground( null );
        }
    }

    public void setMixed( boolean mixed ) {
        this.mixed = mixed;
    }

    /** Whether this is the default shading: no pattern and no colors. */
    public boolean isDefault( ) {
        return width == 0 && color == null && fillColor == null;
    }
}
