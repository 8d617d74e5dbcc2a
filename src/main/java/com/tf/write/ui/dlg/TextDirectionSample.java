package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A preview canvas for the Text Direction Dialog.
 */
class TextDirectionSample extends PreviewBase {

    private int direction;
    private final TextDirectionDialog context;

    /**
     * Creates the preview canvas.
     * @param context the owning dialog
     * @param value the value passed to the base preview
     * @param currentDirection the text direction to draw
     * @param width the preferred width
     * @param height the preferred height
     */
    public TextDirectionSample(TextDirectionDialog context, String value, int currentDirection, int width, int height) {
        super(value);
        this.context = context;
        super.setPreferredSize(new Dimension(width, height));
        direction = currentDirection;
    }

    /**
     * Draws the sample text in the current direction.
     * @param g  the graphics to draw on
     */
    public void paintContent( Graphics g ) {
        Graphics2D g2d = (Graphics2D)g;

        String sampleText = WriteResources2.getString( "IDS_TEXT_DIRECTION_SAMPLE" );
        FontMetrics fm = getFontMetrics( getFont() );

        int w = getWidth();
        int h = getHeight();

        AffineTransform oldTransform = g2d.getTransform();
        int orgX = 0;
        int orgY = 0;
        g2d.setColor(Color.black);
        switch( direction ) {
        case 0: // horizontal
            g2d.drawString( sampleText, (w - fm.stringWidth( sampleText ))/2 , (h - fm.getHeight())/2 + fm.getAscent());
            break;
        case 1: // rotated counter-clockwise
            // The origin is moved to the bottom edge of the rotated text so that after a -90
            // degree turn the baseline runs upward; x sits the descent left of centre so the glyph
            // box is centred horizontally.
            g2d.transform(AffineTransform.getTranslateInstance((w + fm.getHeight())/2 - fm.getDescent(), ((h + fm.stringWidth(sampleText))/2)));
            g2d.transform(AffineTransform.getRotateInstance(-Math.PI / 2d));
            g2d.drawString( sampleText, 0, 0);
            // The transform is restored so later painting is not drawn rotated.
            g2d.setTransform(oldTransform);
            break;
        case 2: // characters stacked top to bottom
            // Centred on the widest glyph of the font rather than of the sample text, so narrow
            // characters sit left of the column's true centre.
            orgX = (w - maxWidth( fm ) )/2;
            // Each character takes one full line height; for 4 characters at height 15 the column
            // is 60 pixels tall.
            orgY = (h - fm.getHeight()*sampleText.length())/2;

            drawVertically( g2d, fm, sampleText, orgX, orgY );
            break;
        case 3: // rotated clockwise
            // Mirror of the counter-clockwise case: the origin is at the top of the text and the
            // baseline is offset right by the descent, because a +90 degree turn draws glyphs
            // downward with their ascent to the left.
            g2d.transform(AffineTransform.getTranslateInstance((w - fm.getHeight())/2 + fm.getDescent(), (h - fm.stringWidth(sampleText))/2));
            g2d.transform(AffineTransform.getRotateInstance(Math.PI / 2d));
            g2d.drawString( sampleText, 0, 0);
            g2d.setTransform(oldTransform);
           break;
        case 4: // stacked characters rotated counter-clockwise
            // The stacked column becomes a row after rotation, so its total height (line height
            // times character count) is centred on x and the widest glyph is centred on y.
            g2d.transform(AffineTransform.getTranslateInstance(((w - fm.getHeight() * sampleText.length())/2), ((h + maxWidth(fm))/2)));
            g2d.transform(AffineTransform.getRotateInstance(-(Math.PI / 2)));
            drawVertically( g2d, fm, sampleText, 0, 0);
            g2d.setTransform(oldTransform);
            break;
        }
    }

    private void drawVertically( Graphics2D g2d, FontMetrics fm, String sampleText, int orgX, int orgY ) {
        // The first baseline lies one ascent below the top, so orgY is the top of the first glyph
        // rather than its baseline.
        int uh = orgY + fm.getAscent();
        int incX = 0;

        for( int i = 0; i < sampleText.length(); i++ ) {
            String s = sampleText.substring( i, i+1 );

            g2d.drawString( s, orgX, uh + incX );
            incX += fm.getHeight();
        }
    }

    /**
     * Returns -1 when the metrics report no widths.
     */
    private int maxWidth( FontMetrics fm ) {
        int[] widths = fm.getWidths();
        int maxWidth = -1;

        for( int i = 0; i < widths.length; ++i ) {
            if( maxWidth < widths[i] ) {
                maxWidth = widths[i];
            }
        }

        return maxWidth;
    }
}
