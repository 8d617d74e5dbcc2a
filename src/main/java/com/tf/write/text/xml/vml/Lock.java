package com.tf.write.text.xml.vml;

/**
 * Lock settings of a shape; used by ShapeType.
 */
public class Lock {
	
	/**
	 * Three-state value so an absent aspect-ratio attribute can be told apart from an explicit
	 * false.
	 */
	public static final int LOCK_UNSET = 0;
	public static final int LOCK_FALSE = 1;
	public static final int LOCK_TRUE = 2;

	// extension mode
	private String ext; 
	// 0-UnSet, 1-False, 2-True, Locks the aspect ratio of the shape
	private int state;	
	// Locks the editability of text within the shape
	private boolean text;
	// Locks the editability of the geometry of the object
	private boolean shapeType;

	/**
	 * @return Returns the ext.
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * 
	 * Locks the aspect ratio of the shape.
	 * 
	 * @return True if the aspect ratio is locked; otherwise, false.
	 */
	public boolean isLocked() {
		// Both UNSET and FALSE report false.
		return state == LOCK_TRUE;
	}
	
	/**
	 * @return Returns the locked's state
	 */
	public int getState(){
		return state;
	}

	/**
	 * 
	 * Locks the editability of text within the shape.
	 * 
	 * @return True if text within the specified shape is locked for editing;
	 *         otherwise,false.
	 */
	public boolean isText() {
		return text;
	}

	/**
	 * 
	 * Locks the editability of the geometry of the object.
	 * 
	 * @return True if the geometry of the shape is locked for editing;
	 *         otherwise, false.
	 */
	public boolean isShapeType() {
		return shapeType;
	}

	/**
	 * @param ext
	 *            The ext to set.
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * 
	 * Locks the aspect ratio of the shape.
	 * 
	 * @param locked
	 *            True to lock the aspect ratio; otherwise, false.
	 */
	public void setLocked(boolean locked) {
		// The boolean setter never produces LOCK_UNSET; use setState for that.
		this.state = locked ? LOCK_TRUE
				: LOCK_FALSE;
	}
	
	/**
	 * 
	 * Sets the aspect ratio lock state.
	 * 
	 * @param locked
	 *            LOCK_UNSET, LOCK_FALSE or LOCK_TRUE
	 */
	public void setState(int locked) {
		// Stored unchecked; it should be one of the LOCK_* constants.
		this.state = locked;
	}	

	/**
	 * 
	 * Locks the editability of text within the shape.
	 * 
	 * @param text
	 *            True if text within the specified shape is locked for editing;
	 *            otherwise,false.
	 */
	public void setText(boolean text) {
		this.text = text;
	}

	/**
	 * 
	 * Locks the editability of the geometry of the object.
	 * 
	 * @param shapeType
	 *            True if the geometry of the shape is locked for editing;
	 *            otherwise, false.
	 */
	public void setShapeType(boolean shapeType) {
		this.shapeType = shapeType;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// Prints the raw state number for aspect ratio, with no separators between fields.
		buf.append("[Lockv:").append("ext=").append(ext)
				.append("aspectratio=").append(state)
				.append("text=").append(text).append("shapetype=").append(
						shapeType).append("]");
		return buf.toString();
	}
}
