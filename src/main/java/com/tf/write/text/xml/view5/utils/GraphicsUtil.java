package com.tf.write.text.xml.view5.utils;

import com.tf.common.awt.ScreenMetrics;
import com.tf.common.imageutil.reader.GraphicsSupportChecker;
import com.tf.drawing.DrawingObject;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.write.text.xml.view5.format.WrapLayout;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.font.FontRenderContext;
import java.awt.print.PrinterGraphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A utility class for getting graphical settings
 */
public class GraphicsUtil {

	/**
	 * Read once when the class loads; later changes to the screen resolution are not picked up.
	 */
	private static int screenResolution = ScreenMetrics.getScreenResolution();
	private static Graphics scratchGraphics = null;

	/**
	 * Converts pixels into inches based on screen resolution.
	 *
	 * @param pixels The pixels to be converted.
	 * @return pixels / screen resolution
	 */
	public static float pixelsToInches(float pixels) {
		return pixels  / screenResolution;
	}

	/**
	 * Converts inches to pixels.
	 *
	 * @param inches Length in inches to be converted to pixels.
	 * @return inches * screen resolution
	 */
	public static float inchesToPixels(float inches) {
		return inches * screenResolution;
	}


	/**
	 * Converts inches to twips.
	 *
	 * @param inches Length in inches to be converted to twips.
	 *
	 * @return length in twips
	 */
	public static float inchesToTwips(float inches) {
		// One inch is 1440 twips, so 0.5 inch gives 720 twips.
		return inches * 1440.0f;
	}

	/**
	 * Converts twips to inches.
	 *
	 * @param twips Length in twips to be converted to inches.
	 *
	 * @return length in inches.
	 */
	public static float twipsToInches(float twips) {
		return twips / 1440.0f;
	}

	/**
	 * Converts pixels to twips.
	 * The conversion is based on the screen resolution.
	 * @param pixels the length in pixels
	 * @return the length in twips
	 */
	public static int pixelsToTwips(int pixels) {
		// Integer math truncates toward zero; at 96 dpi, 10 px gives 14400 / 96 = 150 twips. Very
		// large inputs overflow int in the multiplication.
		return (pixels * 1440) / screenResolution;
	}

	/**
	 * Converts twips to pixels based on the screen resolution.
	 *
	 * @param twips Length in twips to be converted.
	 * @return length in pixels
	 */
	public static int twipsToPixels(int twips) {
		// At 96 dpi, 150 twips gives 14400 / 1440 = 10 px; values under 15 twips round down to 0.
		return (twips * screenResolution) / 1440;
	}

	/**
	 * Returns a scratch Graphics object
	 */
	public static Graphics getDefaultGraphics() {
		// Lazily creates one shared 1x1 image graphics, used only for measuring; the check is not
		// synchronized.
		if (GraphicsUtil.scratchGraphics == null) {
			GraphicsUtil.scratchGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			((Graphics2D)scratchGraphics).setRenderingHint(
					RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}
		return GraphicsUtil.scratchGraphics;
	}

	/**
	 * Attempts to get a type based on the image file name extension.
	 *
	 * @param fileName
	 *            The image file name.
	 * @return The image type index, or -1 if the extension is not known.
	 */
	public static int getImageType(String fileName) {

		if (fileName == null) {
			return -1;
		}

		// Matching ignores case, so "A.JPG" gives 1; ".jpeg" is not recognised and gives -1.
		String lowerCaseFileName = fileName.toLowerCase();

		if (lowerCaseFileName.endsWith(".gif")) {
			return 0;
		}
		if (lowerCaseFileName.endsWith(".jpg")) {
			return 1;
		}
		if (lowerCaseFileName.endsWith(".bmp")) {
			return 3;
		}

		if (lowerCaseFileName.endsWith(".wmf") || lowerCaseFileName.endsWith(".emf")) {
			return 2;
		}

		if (lowerCaseFileName.endsWith(".wmz")) {
			return 11;
		}

		if (lowerCaseFileName.endsWith(".emz")) {
			return 12;
		}

		if (lowerCaseFileName.endsWith(".png")) {
			return 4;
		}
	
		if (lowerCaseFileName.endsWith(".pict") || lowerCaseFileName.endsWith(".pct")) {
			return 8;
		}		

		if (lowerCaseFileName.endsWith(".tiff") || lowerCaseFileName.endsWith(".tif")) {
			return 9;
		}

		return -1;
	}

	/** The context text is measured in (that of the scratch graphics). */
	public static FontRenderContext getFontRenderContext() {
		return ((Graphics2D) getDefaultGraphics()).getFontRenderContext();
	}

	/** Whether the graphics draws to a printer. */
	public static boolean isPrintGraphics(Graphics2D g) {
		return g instanceof PrinterGraphics || g.getDeviceConfiguration().getDevice().getType() == GraphicsDevice.TYPE_PRINTER;
	}

	/** Whether the graphics paints the pages for print (at 72 dpi, without the editor's selection handles). */
	public static boolean isViewGraphics(Graphics g) {
		return g instanceof Graphics2D && isPrintGraphics((Graphics2D) g);
	}

	public static boolean isPainting(Graphics g) {
		return isViewGraphics(g);
	}

	/** Whether the shape is placed behind the text (wrap type 3). */
	public static boolean isBehindText(DrawingObject shape) {
		return WrapLayout.getWrapType(shape) == 3;
	}

    public static boolean hasAlphaFlag(DrawingObject shape){
        // The ALPHA attribute must be present and be a DrawingAttributes, or this throws.
        return ((DrawingAttributes )shape.getAttribute(DrawingKeys.ALPHA)).hasAlpha();
   	}

	/**
	 * Checks whether the graphics object is supported.
	 */
	public static boolean supportsAntialiasing(Graphics g) {
		return GraphicsSupportChecker.isSupported(g);
	}	

}
