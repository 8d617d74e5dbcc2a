package com.tf.write.text.xml.vml;

/**
 * The <code>TextPath</code> class represents a text path that displays a 
 * shape's text string on a path defined by a set of points.
 */
public class TextPath implements VmlProperty
{
	/** The ID of this text path. */
	private String id;
	/** The style of this text path. */
	private ShapeStyle style = new ShapeStyle("font-weight:normal;font-style:normal;font-variant:normal;text-decoration:none;v-text-spacing:100;v-text-spacing-mode:tracking;text-align:center;v-text-align-alt:letterjustify");
	/** Indicates whether this text path has to be drawn. */
	private boolean on;
	/** Indicates whether to use the object dimensions the text path is fit to. */
	private boolean fitShape;
	/** Indicates whether to fit the supplied text to an arbitrary shape. */
	private boolean fitPath;
	/** Specifies that the x coordinate of the first and last letters vertical strokes should be trimmed to the limits of the bounding box. */
	private boolean trim;
	/** Specifies the scaling of the text string. */
	private boolean xScale;
	/** Specifies the text used to fill the path. */
	private String string;

	/**
	 * Gets the ID of this text path element.
	 * 
	 * @return the ID of this text path element
	 */
	public String getId()
	{
		// All flags default to false and the string to null until set.
		return id;
	}

	/**
	 * Gets the style of this text path.
	 * 
	 * @return the style of this text path
	 */
	public ShapeStyle getStyle()
	{
		// The returned style is live, so changes by the caller affect this path.
		return style;
	}

	/**
	 * Gets whether this text path has to be drawn.
	 * 
	 * @return <code>true</code> if this text path has to be drawn, otherwise <code>false</code>
	 */
	public boolean isOn()
	{
		return on;
	}

	/**
	 * Gets whether to use the object dimensions the text path is fit to.
	 * 
	 * @return <code>true</code> if it fits to the object dimensions, otherwise <code>false</code>
	 */
	public boolean isFitShape()
	{
		return fitShape;
	}

	/**
	 * Gets whether this text path fits to an arbitrary shape.
	 * 
	 * @return <code>true</code> if it fits to an arbitrary shape, otherwise <code>false</code>
	 */
	public boolean isFitPath()
	{
		return fitPath;
	}

	/**
	 * Gets whether the shape's border should be trimmed or not.
	 * 
	 * @return <code>true</code> if it should be trimmed, otherwise <code>false</code>
	 */
	public boolean isTrim()
	{
		return trim;
	}

	/**
	 * Gets whether the text string is scaled.
	 * 
	 * @return <code>true</code> if the text string is scaled, otherwise <code>false</code>
	 */
	public boolean isXScale()
	{
		return xScale;
	}

	/**
	 * Gets the string data of this text path.
	 * 
	 * @return the string data
	 */
	public String getString()
	{
		return string;
	}

	/**
	 * Sets the ID of this text path element.
	 * 
	 * @param id the ID to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Sets whether this text path has to be drawn.
	 * 
	 * @param on <code>true</code> if this text path has to be drawn, otherwise <code>false</code>
	 */
	public void setOn(boolean on)
	{
		this.on = on;
	}

	/**
	 * Sets whether to use the object dimensions this text path is fit to.
	 * 
	 * @param fitShape <code>true</code> if it is fit to the object dimensions, otherwise <code>false</code>
	 */
	public void setFitShape(boolean fitShape)
	{
		this.fitShape = fitShape;
	}

	/**
	 * Sets whether this text path fits to an arbitrary shape.
	 * 
	 * @param fitPath <code>true</code> if it fits to an arbitrary shape, otherwise <code>false</code>
	 */
	public void setFitPath(boolean fitPath)
	{
		this.fitPath = fitPath;
	}

	/**
	 * Sets whether the shape's border should be trimmed or not.
	 * 
	 * @param trim <code>true</code> if it should be trimmed, otherwise <code>false</code>
	 */
	public void setTrim(boolean trim)
	{
		this.trim = trim;
	}

	/**
	 * Sets whether the text string is scaled.
	 * 
	 * @param scale <code>true</code> if the text string is scaled, otherwise <code>false</code>
	 */
	public void setXScale(boolean scale)
	{
		// Only the flag is stored; no scale factor is kept.
		xScale = scale;
	}

	/**
	 * Sets the string data of this text path.
	 * 
	 * @param string the string to set
	 */
	public void setString(String string)
	{
		this.string = string;
	}

	/**
	 * Gets the string description of this text path.
	 * 
	 * @return the string description
	 */
	public String toString()
	{
		return "[TextPath:"
		+ "," + "id=" + id
		+ "," + "style=" + style
		+ "," + "on=" + on
		+ "," + "fitshape=" + fitShape
		+ "," + "fitpath=" + fitPath
		+ "," + "trim=" + trim
		+ "," + "xscale=" + xScale
		+ "," + "string=" + string 
		+ "]";
	}
}
