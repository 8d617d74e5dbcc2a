package com.tf.write.text.xml.vml;

/**
 * Represents o:shapedefaults.
 */
public class ShapeDefault2 {

	/** Specifies the maximum shape ID used in the document. */
	private int spidMax;

	/** Default style */
	private ShapeStyle style;

	/** Default fill. */
	private String fill;

	/** Default fill color. */
	private String fillColor;

	/** Specifies an extension for the default shape definition. */
	private String vExt;

	/**
	 * constructor
	 * 
	 * @param spidMax
	 * @param vExt
	 */
	public ShapeDefault2(String spidMax, String vExt) {
		this(spidMax, null, null, null, vExt);
	}

	/**
	 * constructor
	 * 
	 * @param spidMax
	 * @param style
	 * @param fill
	 * @param fillColor
	 * @param vExt
	 */
	public ShapeDefault2(String spidMax, String style, String fill,
			String fillColor, String vExt) {
		// Throws NumberFormatException when spidMax is null or not an integer, so the caller must
		// supply a numeric string.
		this.spidMax = Integer.parseInt(spidMax);

		// The style object is always created, even for a null style string, so getStyle and
		// setStyle never see a null field.
		this.style = new ShapeStyle();
		this.style.parseProperties(style);

		this.fill = fill;
		this.fillColor = fillColor;
		this.vExt = vExt;
	}

	/**
	 * get default fill.
	 */
	public String getFill() {
		return fill;
	}

	/**
	 * set default fill.
	 * 
	 * @param fill
	 */
	public void setFill(String fill) {
		this.fill = fill;
	}

	/**
	 * get default fill color.
	 */
	public String getFillColor() {
		return fillColor;
	}

	/**
	 * set default fill color.
	 * 
	 * @param fillColor
	 */
	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * get max shape id used for shape.
	 */
	public int getSpidMax() {
		return spidMax;
	}

	/**
	 * set max shape id used for shape.
	 * 
	 * @param spidMax
	 */
	public void setSpidMax(int spidMax) {
		this.spidMax = spidMax;
	}

	/**
	 * get default style.
	 */
	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * set default style.
	 * 
	 * @param style
	 */
	public void setStyle(String style) {
		// Parses into the existing style instead of replacing it.
		this.style.parseProperties(style);
	}

	/**
	 * get extensions.
	 */
	public String getVExt() {
		return vExt;
	}

	/**
	 * set extensions.
	 * 
	 * @param ext
	 */
	public void setVExt(String ext) {
		vExt = ext;
	}

	/**
	 * returns simple information of <o:shapedefault
	 */
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("[o:shapedefault : ").append("spidmax = ").append(spidMax)
				.append(", ").append("style = ").append(style).append(", ")
				.append("fill = ").append(fill).append(", ")
				.append("fillColor = ").append(fillColor).append(", ")
				.append("v_ext = ").append(vExt).append("]");
		return str.toString();
	}
}
