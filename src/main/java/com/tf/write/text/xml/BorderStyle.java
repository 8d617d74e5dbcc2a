package com.tf.write.text.xml;

import java.awt.Color;

import com.tf.writefilter.xmlmodel.w.BorderAttribute;

public class BorderStyle implements BorderAttribute {
    public int width;

    public Color color;

    public Color fillColor;

    public Color backgroundColor;

    boolean explicit;

    public BorderStyle( ) {
        // leave all 0 or null
    }

    public BorderStyle( int width, Color color, Color fillColor, Color backgroundColor ) {
        this.width = width;
        this.color = color;
        this.fillColor = fillColor;
        this.backgroundColor = backgroundColor;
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
    }

    public void setColor( Color aColor ) {
        this.color = aColor;
        // Setting the color also overwrites the background color with the same value.
        this.backgroundColor = this.color;
    }

    public Color getColor( ) {
        return this.color;
    }

    public void setFillColor( Color aColor ) {
        this.fillColor = aColor;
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
}
