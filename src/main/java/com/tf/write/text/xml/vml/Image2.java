package com.tf.write.text.xml.vml;

import java.awt.Color;
import java.awt.geom.Area;

/** Represent a vml image object. 
 */
public class Image2 extends ShapeObject
{
	/** Specifies a cropping feature for the top of an image. */
	public static final int CROP_TOP    = 0;
	/** Specifies a cropping feature for the bottom of an image. */
	public static final int CROP_BOTTOM = 1;
	/** Specifies a cropping feature for the left of an image. */
	public static final int CROP_LEFT   = 2;
	/** Specifies a cropping feature for the right of an image. */
	public static final int CROP_RIGHT  = 3;

	/** The source image. */
	private String source;
	/** The cropping data of the source image. */
	private int[] crop;
	/** The emboss color of this image. */
	private Color embossColor;
	/** The gain. */
	private int gain = 1;
	/** The black level. */
	private int blackLevel;
	/** The gamma value. */
	private int gamma = 1;
	/** The flag indicating whether this image is a grayscale image. */
	private boolean grayscale;
	/** The flag indicating whether this image is a bi-level. */
	private boolean bilevel;

	/**
	 * Constructs <code>Image2</code> object.
	 */
	public Image2()
	{
		// Shape type code for an image; crop holds one value per CROP_* side.
		shapeType = 205;
		// Sides are indexed by CROP_TOP 0, CROP_BOTTOM 1, CROP_LEFT 2, CROP_RIGHT 3; each starts
		// at 0.
		crop = new int[4];
	}

	/**
	 * Gets the source image of this image.
	 * 
	 * @return the source image
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * Gets the cropping data of the source image.
	 * 
	 * @param side one of the following values:<br>
	 * <UL>
	 *     <LI><code>CROP_TOP</code></LI>
	 *     <LI><code>CROP_BOTTOM</code></LI>
	 *     <LI><code>CROP_LEFT</code></LI>
	 *     <LI><code>CROP_RIGHT</code></LI>
	 * </UL>
	 * @return the cropping data of the source image
	 */
	public int getCrop(int side)
	{
		// A side outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return crop[side];
	}

	/**
	 * Gets the emboss color of this image.
	 * 
	 * @return the emboss color
	 */
	public Color getEmbossColor()
	{
		return embossColor;
	}

	/**
	 * Gets the gain level the image source. 
	 * 
	 * @return the gain level
	 */
	public int getGain()
	{
		// Defaults to 1, as does gamma; black level defaults to 0.
		return gain;
	}

	/**
	 * Gets the black level of the imagedata. 
	 * 
	 * @return the black level
	 */
	public int getBlackLevel()
	{
		return blackLevel;
	}

	/**
	 * Gets the gamma value of the image source. 
	 * 
	 * @return the gamma value
	 */
	public int getGamma()
	{
		return gamma;
	}

	/**
	 * Gets whether this image is a grayscale image.
	 * <br>
	 * <code>true</code> if the image is a grayscale image, otherwise <code>false</code>
	 * 
	 * @return <code>true</code> if the image is a grayscale image, otherwise <code>false</code>
	 */
	public boolean isGrayscale()
	{
		return grayscale;
	}

	/**
	 * Gets whether this image is a bi-level image.
	 * <br>
	 * <code>true</code> if the image is a bi-level image, otherwise <code>false</code>
	 * 
	 * @return <code>true</code> if the image is a bi-level image, otherwise <code>false</code>
	 */
	public boolean isBilevel()
	{
		return bilevel;
	}

	/**
	 * Sets the source image of this image.
	 * 
	 * @param src the source image to set
	 */
	public void setSource(String src)
	{
		this.source = src;
	}

	/**
	 * Sets the cropping data of the source image.
	 * 
	 * @param side one of the following values:<br>
	 * <UL>
	 *     <LI><code>CROP_TOP</code></LI>
	 *     <LI><code>CROP_BOTTOM</code></LI>
	 *     <LI><code>CROP_LEFT</code></LI>
	 *     <LI><code>CROP_RIGHT</code></LI>
	 * </UL>
	 * @param crop the cropping value to set
	 */
	public void setCrop(int side, int crop)
	{
		// Overwrites one side only; the array length stays fixed at four.
		this.crop[side] = crop;
	}

	/**
	 * Sets the emboss color of this image.
	 * 
	 * @param color the emboss color to set
	 */
	public void setEmbossColor(Color color)
	{
		this.embossColor = color;
	}

	/**
	 * Sets the gain level of the image source.
	 * 
	 * @param gain the gain level to set
	 */
	public void setGain(int gain)
	{
		this.gain = gain;
	}

	/**
	 * Sets the black level of the image source.
	 * 
	 * @param blacklevel the black level to set
	 */
	public void setBlackLevel(int blacklevel)
	{
		this.blackLevel = blacklevel;
	}

	/**
	 * Sets the gamma value of the image source.
	 * 
	 * @param gamma the gamma value to set
	 */
	public void setGamma(int gamma)
	{
		this.gamma = gamma;
	}

	/**
	 * Marks this image as a grayscale image.
	 * 
	 * @param grayscale <code>true</code> if the image is a grayscale image
	 */
	public void setGrayscale(boolean grayscale)
	{
		this.grayscale = grayscale;
	}

	/**
	 * Marks this image as a bi-level image.
	 * 
	 * @param bilevel <code>true</code> if the image is a bi-level image
	 */
	public void setBilevel(boolean bilevel)
	{
		this.bilevel = bilevel;
	}

	public Area getOutline()
	{
		return null;
	}

	/**
	 * Gets the string description of this shape.
	 * @return the string description of this shape
	 */
	public String toString()
	{
		// Crop values print by literal index, which must match the CROP_* order.
		return "[Image:" + describe() + "\n"
		+ "src=" + source + ","
		+ "croptop=" + crop[0] + ","
		+ "cropbottom=" + crop[1] + ","
		+ "cropleft=" + crop[2] + ","
		+ "cropright=" + crop[3] + ","
		+ "embosscolor=" + embossColor + ","
		+ "gain=" + gain + ","
		+ "blacklevel=" + blackLevel + ","
		+ "gamma=" + gamma + ","
		+ "grayscale=" + grayscale + ","
		+ "bilevel=" + bilevel
		+ "]";
	}
}
