package com.tf.write.text.xml;

import java.awt.Color;

/*
 * Edits the properties of a single border: its type, style, width and color.
 */
public class BorderEditor {

    public static final int STYLE_NORMAL = 0;

    public static final int STYLE_DOUBLE = 1;

    public static final int STYLE_PLAIN = 2;

    private BorderFormat properties;

    private int baseWidth;

    private int baseSpacing;

    private int style;

    /**
     * Stays 0 until a non-zero baseWidth lets it be computed, so borders with no base width keep
     * size and spacing at 0.
     */
    private float scaleFactor;

    // scaleFactor = size / baseWidth.
    // All calculation of size come from this. So size will be calculated like baseWidth * scaleFactor.

    /**
     * Constructs a BorderEditor with these properties
     */
    public BorderEditor( ) {
        // Type 0 has line width 0, so the default editor starts with a zero base width and a zero
        // scale factor.
        this( 0 );
    }

    /**
     * Constructs a BorderEditor with this border type
     * 
     * @param borderType What kind of border. It must be one of the values in BorderFormat.
     */
    public BorderEditor( int borderType ) {
        init( borderType );
    }

    /**
     * Constructs a BorderEditor with these border type and style
     * 
     * @param borderType
     * @param borderStyle What kind of style the border has.
     */
    public BorderEditor( int borderType, int borderStyle ) {
        this( borderType );
        setStyle( borderStyle );
    }

    /**
     * Constructs a BorderEditor with these border type, style and width
     * 
     * @param borderType
     * @param borderStyle
     * @param width The width of border
     */
    public BorderEditor( int borderType, int borderStyle, int width ) {
        this( borderType, borderStyle );
        setWidth( width );
    }

    /**
     * Constructs a BorderEditor with these border type, style, width and color
     * 
     * @param borderType
     * @param borderStyle
     * @param width
     * @param color
     */
    public BorderEditor( int borderType, int borderStyle, int width, Color color ) {
        this( borderType, borderStyle, width );
        // Set directly rather than through setColor, so a null color passed here replaces the
        // black default.
        properties.color = color;
    }

    /**
     * Constructs a BorderEditor from a BorderFormat object
     * 
     * @param properties
     */
    public BorderEditor( BorderFormat properties ) {
        if ( properties == null ) {
            init( 0 );
        } else {
            this.properties = properties;
            // The base width and spacing come from the type's defaults, not from the stored size,
            // so the scale factor below relates the stored size to the default.
            baseWidth = getLineWidth( this.properties.style );
            baseSpacing = getSpacing( this.properties.style );
            // The style is inferred from the stored flags, with shadow taking priority over frame.
            style = computeStyle( );

            // if border is not really visible, baseWidth can be 0.
            if ( baseWidth != 0 ) {
                // Example: type 9 has base width 24, so a stored size of 48 gives a scale factor
                // of 2.0.
                scaleFactor = ( float ) this.properties.size / baseWidth;
            }
        }
    }

    /**
     * Creates a fresh BorderFormat for the given border type, with its default line width and spacing and a black color.
     */
    public static BorderFormat createProperties(int style) {
        BorderFormat props = new BorderFormat( );

        props.style = style;
        props.size = getLineWidth( style );

        // The type's default spacing is stored in borderWidth, and the spacing field itself is
        // always 0.
        props.borderWidth = getSpacing( style );

        props.spacing = 0;
        props.frame = isDoubleType( style );
        props.shadow = false;
        props.color = Color.black;

        return props;
    }

    /**
     * Returns the default line width of the given border type.
     */
    public static int getLineWidth(int borderStyle) {
        // Types not listed here, such as 2, get a width of 0, which leaves the scale factor unset
        // in the editor.
        if ( borderStyle == 0 )
            return 0;
        if ( borderStyle == 1 )
            return 4;
        if ( borderStyle == 4 )
            return 4;
        if ( borderStyle == 20 )
            return 4;
        if ( borderStyle == 5 )
            return 4;
        if ( borderStyle == 6 )
            return 4;
        if ( borderStyle == 7 )
            return 4;
        if ( borderStyle == 3 )
            return 4;
        if ( borderStyle == 8 )
            return 4;

        if ( borderStyle == 9 )
            return 24;
        if ( borderStyle == 10 )
            return 24;
        if ( borderStyle == 11 )
            return 24;
        if ( borderStyle == 12 )
            return 24;
        if ( borderStyle == 13 )
            return 24;
        if ( borderStyle == 14 )
            return 24;
        if ( borderStyle == 15 )
            return 24;
        if ( borderStyle == 16 )
            return 24;

        if ( borderStyle == 17 )
            return 6;
        if ( borderStyle == 18 )
            return 6;
        if ( borderStyle == 19 )
            return 24;
        if ( borderStyle == 21 )
            return 24;
        if ( borderStyle == 22 )
            return 24;
        if ( borderStyle == 23 )
            return 24;
        if ( borderStyle == 24 )
            return 6;
        if ( borderStyle == 25 )
            return 6;

        return 0;
    }

    /**
     * Returns the default spacing of the given border type.
     */
    public static int getSpacing(int borderStyle) {
        if ( borderStyle == 0 )
            return 0;
        if ( borderStyle == 1 )
            return 10;
        if ( borderStyle == 4 )
            return 10;
        if ( borderStyle == 20 )
            return 10;
        if ( borderStyle == 5 )
            return 10;
        if ( borderStyle == 6 )
            return 10;
        if ( borderStyle == 7 )
            return 10;
        if ( borderStyle == 3 )
            return 30;
        if ( borderStyle == 8 )
            return 50;

        if ( borderStyle == 9 )
            return 90;
        if ( borderStyle == 10 )
            return 90;

        if ( borderStyle == 11 )
            return 120;
        if ( borderStyle == 12 )
            return 120;
        if ( borderStyle == 13 )
            return 120;

        if ( borderStyle == 14 )
            return 180;

        if ( borderStyle == 15 )
            return 105;
        if ( borderStyle == 16 )
            return 105;
        if ( borderStyle == 17 )
            return 180;
        if ( borderStyle == 18 )
            return 60;
        if ( borderStyle == 19 )
            return 105;
        if ( borderStyle == 21 )
            return 60;
        if ( borderStyle == 22 )
            return 120;
        if ( borderStyle == 23 )
            return 120;
        if ( borderStyle == 24 )
            return 15;
        if ( borderStyle == 25 )
            return 15;

        return 0;
    }

    /**
     * @param borderStyle The border type of a BorderFormat.
     * @return "true" if the given border type is one of the double types, otherwise "false".
     */
    public static boolean isDoubleType( int borderStyle ) {
        // Only types 9, 10, 12, 13, 15 and 16 count as double; createProperties and the normal
        // style set frame from this.
        if ( borderStyle == 9 )
            return true;
        if ( borderStyle == 10 )
            return true;

        if ( borderStyle == 12 )
            return true;
        if ( borderStyle == 13 )
            return true;

        if ( borderStyle == 15 )
            return true;
        if ( borderStyle == 16 )
            return true;
        return false;
    }

    /**
     * Sets the border style (normal, double or plain) and recalculates the border width and flags from it. Unknown styles are ignored.
     */
    public void setStyle( int style ) {
        switch ( style ) {
            case STYLE_NORMAL:
                // Example: base spacing 90 with scale factor 2.0 gives a borderWidth of 180.
                properties.borderWidth = Math.round( baseSpacing * scaleFactor );
                properties.frame = isDoubleType( properties.style );
                properties.shadow = false;
                break;
            case STYLE_PLAIN:
                // The plain style ignores the scale factor and always uses the unscaled default
                // spacing.
                properties.borderWidth = baseSpacing;
                properties.frame = false;
                properties.shadow = false;
                break;
            case STYLE_DOUBLE:
                // The double style uses twice the scaled spacing; with spacing 90 and scale 1.0
                // that gives 180.
                properties.borderWidth = Math.round( baseSpacing * scaleFactor * 2.0F );
                properties.frame = (properties.style == 22) || (properties.style == 23);
                properties.shadow = true;
                break;
            // Unknown values leave both the properties and the current style unchanged.
            default:
                return;
        }
        this.style = style;
    }

    /**
     * Sets the "size" property. Negative widths are ignored.
     * 
     * @param width The width of normal single line border. The size field will be adjusted automatically.
     */
    public void setWidth(int width) {
        if ( width < 0 )
            return;

        if ( baseWidth != 0 ) {
            // With a zero base width the scale factor is kept, so the size stays 0 whatever width
            // is requested.
            scaleFactor = ( float ) width / baseWidth;
        }
        properties.size = Math.round( baseWidth * scaleFactor );
        // Reapplying the current style recomputes borderWidth from the new scale factor.
        setStyle( style );
    }

    public void setColor( Color color ) {
        if ( color != null ) {
            properties.color = color;
        }
    }

    public int getStyle( ) {
        return( style );
    }

    public int getWidth( ) {
        // This reads the width back from the scale factor rather than from properties.size.
        return( Math.round( scaleFactor * baseWidth ) );
    }

    public Color getColor( ) {
        return( properties.color );
    }

    private void init(int borderStyle) {
        properties = BorderEditor.createProperties( borderStyle );
        baseWidth = properties.size;
        baseSpacing = properties.borderWidth;
        // A fresh editor starts with a factor of 1, or 0 when the type has no base width.
        if ( baseWidth != 0 ) {
            scaleFactor = 1.0F;
        }
        style = STYLE_NORMAL;
    }

    private int computeStyle( ) {
        if ( properties.shadow ) {
            return( STYLE_DOUBLE );
        } else if ( BorderEditor.isDoubleType( properties.style ) ) {
            return( STYLE_NORMAL );
        } else if ( properties.frame ) {
            return( STYLE_PLAIN );
        } else {
            return( STYLE_NORMAL );
        }
    }

}
