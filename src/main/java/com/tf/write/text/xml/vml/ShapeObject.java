package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * Base class for all shape object classes.
 */
public class ShapeObject extends VmlElement
{
	/** An array of elements of this shape. */
	protected VmlProperty[] elements;

	/** The attributes of this shape. */
	protected ShapeAttributes attributes = new ShapeAttributes();
	/** The shape's ID. */
	private String shapeId;

	/**
	 * Finds the first text box of this shape.
	 * 
	 * @return the first text box of this shape
	 */
	public TextBox findTextBox()
	{
		// A null element array is treated as empty, so every finder returns null rather than
		// throwing.
		if (elements !=null)
		{
			// Scans in array order, so the earliest matching element wins when several are
			// present.
			for (int i=0; i < elements.length; i++)
				if (elements[i] instanceof TextBox)
					return (TextBox)elements[i];
		}
		return null;
	}

	/**
	 * Finds the first text box of this shape, whose insets give the offsets of its text area
	 * from the shape's edges (left, top, right, bottom).
	 */
	public TextBox findFirstW()
	{
		return findTextBox();
	}

	/**
	 * Finds the first stroke of this shape.
	 * 
	 * @return the first stroke of this shape
	 */
	public Stroke2 findStroke()
	{
		if (elements != null)
		{
			for (int i=0; i < elements.length; i++)
			{
				if (elements[i] instanceof Stroke2)
				{
					return (Stroke2)elements[i];
				}
			}
		}
		return null;
	}

	/**
	 * Finds the first fill of this shape.
	 * 
	 * @return the first fill of this shape
	 */
	public Fill findFill()
	{
		if (elements != null)
		{
			for (int i=0; i < elements.length; i++)
			{
				if (elements[i] instanceof Fill)
				{
					return (Fill)elements[i];
				}
			}
		}
		return null;
	}

	/**
	 * Finds the first image data of this shape.
	 * 
	 * @return the first image data of this shape
	 */
	public ImageData findImageData()
	{
		if (elements != null)
		{
			for (int i=0; i < elements.length; i++)
			{
				if (elements[i] instanceof ImageData)
				{
					return (ImageData)elements[i];
				}
			}
		}
		return null;
	}

	/**
	 * Gets all elements of this shape.
	 * 
	 * @return an array of elements of this shape
	 */
	public VmlProperty[] getElements()
	{
		return elements;
	}

	/**
	 * Gets all attributes of this shape.
	 * 
	 * @return the attributes of this shape
	 */
	public ShapeAttributes getAttributes()
	{
		return attributes;
	}

	/**
	 * Sets all elements of this shape.
	 * 
	 * @param elements an array of elements to set
	 */
	public void setElements(VmlProperty[] elements)
	{
		this.elements = elements;
	}

	/**
	 * Adds an element of this shape.
	 * 
	 * @param elem the element of this shape
	 */
	public void addElement(VmlProperty elem)
	{
		// Null elements are silently ignored, so the array never holds null through this path.
		if (elem == null)
		{
			return;
		}

		// The array is grown by exactly one slot on every add, so building n elements this way
		// copies O(n²) references in total.
		if (elements == null)
		{
			elements = new VmlProperty[1];

			elements[0] = elem;
		}
		else
		{
			// Copying into a fresh array means earlier references returned by getElements keep the
			// old contents.
			VmlProperty[] prop = new VmlProperty[elements.length + 1];
			System.arraycopy(elements, 0, prop, 0, elements.length);
			prop[elements.length] = elem;
			elements = prop;
		}
	}

	/**
	 *	Create a copy of this instance.
	 *
	 *	@return A copy of this instance.
	 */
	public ShapeObject copy()
	{
		ShapeObject clone = new ShapeObject();
		super.copyTo(clone);
		// The clone receives the same array reference, so setting an element slot on one shape is
		// seen by the other; addElement replaces the array and breaks the sharing.
		clone.setElements(elements);
		// Attributes are copied into the clone's own instance rather than shared.
		clone.getAttributes().copyFrom(attributes);
		clone.shapeId = shapeId;
		return clone;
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
		return "[ShapeObject:" + describe() + "]";
	}

	/**
	 * Describe this shape.
	 *
	 * @return the string description of this shape
	 */
	protected String describe()
	{
		StringBuffer buf = new StringBuffer(super.describe() + "\n");
		buf.append(attributes + "\n");

		buf.append("ShapeElement................" + "\n");

		if (elements == null)
		{
			buf.append("null");
		}
		else
		{
			for (int i = 0; i < elements.length; i++)
			{
				buf.append(i + " = " + elements[i] + "\n");
			}
		}

		buf.append("............................");

		return buf.toString();
	}

	/**
	 * Gets the ID of this shape.
	 * 
	 * @return the ID of this shape
	 */
	public String getId()
	{
		return shapeId;
	}

	/**
	 * Sets the ID of this shape.
	 * 
	 * @param id the ID to set
	 */
	public void setId(String id)
	{
		// A null ID clears the stored shape ID but leaves the element ID as it was.
		if (id != null)
		{
			setElementId(id);
		}
		this.shapeId = id;
	}
}
