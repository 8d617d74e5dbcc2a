package com.tf.write.text.xml.view5.utils;

import com.tf.common.awt.ScreenMetrics;
import com.tf.write.debug.DebugFlags;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * This is a utility class for converting twips to pixels and vice versa and provides 
 * other utility functions used to constrain or offset the extent of a rectangle or point
 */
public class UnitConverter {
    
    /**
     * The DPI is read once, when the class loads. Later screen changes are not seen.
     */
    private static int dpi  = ScreenMetrics.getDpi();
    private static int twipsPerInch = 1440;
    private static int pointsPerInch = 72;

    /**
     * Converting pixel to twip
     */
    public static float toTwips(float val) {
        return toTwipsFloat(val);
    }
    
    /**
     * Converting twip to pixel
     */
    public static int toPixelsRounded(float val) {
        // Rounds half up for non-negative values.
        return(int) (toPixelsFloat(val) + 0.5f);
    }
    
    /**
     * Converting pixel to twip
     */
    public static int toTwips(int val) {
        // Truncates toward zero. For example, at 96 dpi, 1 pixel becomes 15 twips.
        return  (int) toTwipsExact(val);
    }
    
    /**
     * Converting twip to pixel
     */
    public static int toPixels(int val) {
        // Truncates. At 96 dpi, 14 twips become 0 pixels.
        return(int) toPixelsExact(val);
    }

	/**
	 * returns the rectangle representing r converted into twips
	 */
	public static Rectangle toTwips(Rectangle r) {
    	return new Rectangle(toTwips(r.x),  toTwips(r.y),  toTwips(r.width),  toTwips(r.height));
	    }

	/**
	 * returns the rectangle representing r converted into pixels
	 */
	public static Rectangle toPixels(Rectangle r) {
    	return new Rectangle(toPixels(r.x),  toPixels(r.y),  toPixels(r.width),  toPixels(r.height));
    }


	public static Shape toTwips(Shape s) {
		if (s == null) return null;
		if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(s instanceof java.awt.Rectangle);
    	// Shapes other than Rectangle are reduced to their bounding box.
    	Rectangle r = (s instanceof Rectangle) ? (Rectangle) s : s.getBounds();
    	return toTwips(r);
    }



	public static Shape toPixels(Shape s) {
		if (s == null) return null;
		if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(s instanceof Rectangle);
    	Rectangle r = (s instanceof Rectangle) ? (Rectangle) s : s.getBounds();
    	return toPixels(r);
	    }



	public static int toPointsScaled(int x, float scale) {
	    // Converts pixels back to twips and undoes the scale, rounding half up. At 96 dpi and
	    // scale 2, 10 pixels become 75.
	    return (int) (toTwipsExact(x) / scale +  0.5f);
	    }



	public static int toPixelsScaled(int x, float scale) {
	    // At 96 dpi and scale 2, 15 twips become 2 pixels.
	    return (int) ((toPixelsExact(x) * scale) + 0.5f);
	    }

	public static float scaleFloat(float x, float scale) {
	    return (toPixelsFloat(x) * scale);
	    }

	
	/*
	* Makes sure the value is at least one pixel at the given scale; if it is smaller,
	* the size of one pixel at that scale is returned instead
	*/
	public static int atLeastOnePixel(int x, float scale) {
		if (toPixelsScaled(x, scale) < 1) {
			// The value returned is one pixel's worth of twips at this scale. At 96 dpi and scale
			// 1 that is 15.
			return  toPointsScaled(1,  scale);
		    }
		return x;
	    }
	


	public static Rectangle toPointsScaled(Rectangle r,  float sc) {
	    return new Rectangle(toPointsScaled(r.x, sc), toPointsScaled(r.y, sc), toPointsScaled(r.width, sc), toPointsScaled(r.height, sc));
	    }


	public static Rectangle toPixelsScaled(Rectangle r,  float sc) {

   	return new Rectangle(toPixelsScaled(r.x, sc), toPixelsScaled(r.y, sc), toPixelsScaled(r.width, sc), toPixelsScaled(r.height, sc));
    }

	/**
	 * returns the bounds of a shape converted from scaled pixels into twips
	 */
	public static Shape toPointsScaled(Shape s, float sc) {
		if (s ==  null) return null;
		if(DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(s instanceof Rectangle);
		Rectangle r = (s instanceof Rectangle) ? (Rectangle) s : s.getBounds();

    	return toPointsScaled(r, sc);
	    }
		
	/**
	 * returns a shape that is scaled into pixels
	 */
	public static Shape toPixelsScaled(Shape s, float sc) {
		if (s ==  null) return null;
		// The repeated instanceof test is always true at this point.
		if (s instanceof Rectangle) {
    		return toPixelsScaled((s instanceof Rectangle) ? (Rectangle) s : s.getBounds(), sc);
    	}
    	
    	if (s instanceof java.awt.geom.GeneralPath) {
    		GeneralPath path = new GeneralPath(s);
    		// Paths and areas are scaled by the twips-to-pixels factor. The sc argument is used in
    		// place of a value in twips.
    		path.transform(AffineTransform.getScaleInstance(toPointsFloat(sc), toPointsFloat(sc)));
    		return path;
	    }
    	
    	if (s instanceof Area) {
    		Area area = new Area(s);
    		area.transform(AffineTransform.getScaleInstance(toPointsFloat(sc), toPointsFloat(sc)));
    		return area;
    	}

		if (DebugFlags.DEBUG_ENABLED) {
	       	System.out.println("Shape : " + s);
    	    DebugFlags.assertCondition(false);
	        }
    	// Other shape types are returned unscaled.
    	return s;
    }

    
    public static float toTwipsFloat(float val) {
        return (val/dpi*twipsPerInch);
    }
    
    
    public static float toPixelsFloat(float val) {
        return (val/twipsPerInch*dpi);
    }

    
    public static float toTwipsExact(int val) {
        return ((float) val/dpi*twipsPerInch);
    }
    
    public static float toPixelsExact(int val) {
        return (val/(float) twipsPerInch*dpi);
    }

    

    
    public static int toPointsInt(int val) {
        // Integer ratio 20. For example, 3 becomes 60. This multiplies, even though the name says
        // points.
        return val * (twipsPerInch / pointsPerInch);
    }
    

    public static double toPointsDouble(double val) {
        return (val / twipsPerInch) * pointsPerInch;
    }
    

	private static float toPointsFloat(float val) {
		return (1f/twipsPerInch * dpi) * val;
	}

    public static float getPointToTwipRatio() {
        // At 96 dpi this is 0.75.
        return(float)pointsPerInch/dpi;
    }

    // The names the views and the printer use.

    /** Model units (twips) to pixels at the zoom. */
    public static int scale(int x, float zoom) {
        return toPixelsScaled(x, zoom);
    }

    public static Rectangle scale(Rectangle r, float zoom) {
        return toPixelsScaled(r, zoom);
    }

    /** Pixels at the zoom to model units (twips). */
    public static int unscale(int x, float zoom) {
        return toPointsScaled(x, zoom);
    }

    public static Rectangle unscale(Rectangle r, float zoom) {
        return toPointsScaled(r, zoom);
    }

    public static Shape unscale(Shape s, float zoom) {
        return toPointsScaled(s, zoom);
    }

    public static int toTwipsRelative(int x, float zoom) {
        return toPointsScaled(x, zoom);
    }

    /** Twips to the printer's units (points). */
    public static double toPrintUnits(double twips) {
        return toPointsDouble(twips);
    }

    /** The painter's scale for printing: screen pixels to points. */
    public static float getPrintScale() {
        return getPointToTwipRatio();
    }

    public static int offsetFromEnd(int size, int offset, int end) {
    	// For example, size 100, offset 10 and end 500 give 410.
    	return end - size + offset;
    }
    
    public static int offsetFromStart(int size, int offset, int start) {
    	return start + size - offset;
        }

    }
