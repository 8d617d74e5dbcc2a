package com.tf.write.text.xml;

/**
 * Holds the position, size and points of a rectangle for an element run.
 */
public class RectangleInfo extends ElementRun {

	Element element3;

	int posX;

	int posY;

	int sizeW;

	int sizeH;

	int[] points;

	boolean flagged;

	public RectangleInfo() {
		super();
	}

	/**
	 * Constructor.
	 */
	public RectangleInfo(Element element, ErrorMarker err) {
		super(element, err);
	}

	/**
	 * Returns the element3
	 */
	public Element getElement3() {
		return element3;
	}

	/**
	 * Sets the element3
	 */
	public void setElement(Element element) {
		this.element3 = element;
	}
	
	/**
	 * Returns the height
	 */
	public int getHeight() {
		return sizeH;
	}

	/**
	 * Sets the height
	 */
	public void setHeight(int height) {
		this.sizeH = height;
	}

	/**
	 * Returns the width
	 */
	public int getWidth() {
		return sizeW;
	}

	/**
	 * Sets the width
	 */
	public void setWidth(int width) {
		this.sizeW = width;
	}

	/**
	 * Returns the x
	 */
	public int getX() {
		return posX;
	}

	/**
	 * Sets the x
	 */
	public void setX(int x) {
		this.posX = x;
	}

	/**
	 * Returns the y
	 */
	public int getY() {
		return posY;
	}

	/**
	 * Sets the y
	 */
	public void setY(int y) {
		this.posY = y;
	}

	/**
	 * Returns the points
	 */
	public int[] getPoints() {
		return points;
	}

	/**
	 * Sets the points
	 */
	public void setPoints(int[] points) {
		this.points = points;
	}

	/**
	 * Returns the flagged
	 */
	public boolean isFlagged() {
		return flagged;
	}

	/**
	 * Sets the flagged
	 */
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/**
	 * Prints x, y, width and height; points and the flag are left out.
	 */
	public String toString() {
		return "[x:y:width:height] = [" + posX + ":" + posY + ":"
				+ sizeW + ":" + sizeH + "]";
	}

}
