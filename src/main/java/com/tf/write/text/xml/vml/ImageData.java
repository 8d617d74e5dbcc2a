package com.tf.write.text.xml.vml;

import java.awt.Color;

/**
 * ImageData represents v:imagedata.
 */
public class ImageData implements VmlProperty {
	// color mode
	public final static int COLOR_MODE_DEFAULT = 0;
	public final static int COLOR_MODE_GRAYSCALE = 1;
	public final static int COLOR_MODE_BILEVEL = 2;
	public final static int COLOR_MODE_WASHOUT = 3;
	public final static int CROP_LEFT = 0;
	public final static int CROP_TOP = 1;
	public final static int CROP_RIGHT = 2;
	public final static int CROP_BOTTOM = 3;
	
	// the image id
	private String imageId;
	// the reference image
	private String src;

	// left, top, right and bottom
	private int cropValues[];

	// Sharpens or reduces the image contrast
	private int gain = 50;
	// as percentage from full black
	private int blackLevel = 50;
	// sets image gamma
	private int gamma = 1;
	// Transparent blending of colors
	private Color chromaKey;
	// Grey scale
	private boolean grayscale;
	// Black and white
	private boolean bilevel;
	
	/**
	 * 50 is both the field default for gain and blackLevel and the value that getColorMode treats
	 * as untouched.
	 */
	private final static int DEFAULT_VALUE = 50;
	
	/**
	 * Always four slots, indexed by the CROP_* constants, so getCrop and setCrop throw
	 * ArrayIndexOutOfBoundsException for indexes outside 0 to 3.
	 */
	public ImageData() {
		cropValues = new int[4];
	}

	public String getImageId () {
		return imageId;
	}
	
	/**
	 * Derives the color mode from gain, black level, grayscale and bilevel.
	 * 
	 * @return Returns the colorMode, or -1 if none matches.
	 */
	public int getColorMode() {
		// Only the untouched 50 and 50 pair, or the exact 15 and 85 pair, map to a mode. For
		// example, gain 15, black level 85 and grayscale gives WASHOUT, and the same pair without
		// grayscale gives -1.
		if(gain == DEFAULT_VALUE && blackLevel == DEFAULT_VALUE){
			if(grayscale){
				// bilevel counts only together with grayscale; bilevel alone still yields
				// COLOR_MODE_DEFAULT.
				if(bilevel){
					return COLOR_MODE_BILEVEL;
				}else{
					return COLOR_MODE_GRAYSCALE;
				}
			}else{
				return COLOR_MODE_DEFAULT;
			}
		}else if(gain == 15 && blackLevel == 85){
			if(grayscale){
				return COLOR_MODE_WASHOUT;
			}
		}
		
		return -1;
	}

	public String getSrc() {
		return src;
	}

	/**
	 * gets the crop values
	 *
	 * @param index CROP_LEFT, CROP_TOP, CROP_RIGHT, CROP_BOTTOM
	 */
	public int getCrop(int index) {
		// index must be a CROP_* constant; anything else throws.
		return cropValues[index];
	}

	public int getGain() {
		return gain;
	}

	public int getBlackLevel() {
		return blackLevel;
	}

	public int getGamma() {
		return gamma;
	}

	public Color getChromaKey() {
		return chromaKey;
	}

	public boolean isGrayscale() {
		return grayscale;
	}

	public boolean isBilevel() {
		return bilevel;
	}

	/**
	 *
	 * @param imageId
	 */
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	/**
	 *
	 * @param src
	 */
	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 *
	 * @param index CROP_LEFT, CROP_TOP, CROP_RIGHT, CROP_BOTTOM
	 * @param cropValue
	 */
	public void setCrop(int index, int cropValue) {
		// index must be a CROP_* constant; anything else throws.
		this.cropValues[index] = cropValue;
	}

	/**
	 *
	 * @param gain
	 */
	public void setGain(int gain) {
		this.gain = gain;
	}

	/**
	 *
	 * @param blackLevel
	 */
	public void setBlackLevel(int blackLevel) {
		this.blackLevel = blackLevel;
	}

	/**
	 *
	 * @param gamma
	 */
	public void setGamma(int gamma) {
		this.gamma = gamma;
	}

	/**
	 *
	 * @param chromaKey
	 */
	public void setChromaKey(Color chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	 *
	 * @param grayscale
	 */
	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	/**
	 *
	 * @param bilevel
	 */
	public void setBilevel(boolean bilevel) {
		this.bilevel = bilevel;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[ImageData:").append(",id=").append(imageId).append(",src=").append(src)
				.append(",cropleft=").append(cropValues[CROP_LEFT]).append(",croptop=").append(cropValues[CROP_TOP])
				.append(",cropright=").append(cropValues[CROP_RIGHT]).append(",cropbottom=").append(cropValues[CROP_BOTTOM])
				.append(",gain=").append(gain).append(",blacklevel=")
				.append(blackLevel).append(",gamma=").append(gamma).append(",chromakey=")
				.append(chromaKey).append(",grayscale=").append(grayscale)
				.append(",bilevel=").append(bilevel).append("]");

		return buf.toString();
	}
}
