/*
 * Holds the state flags of one field (locked, dirty, read-only, hidden) and a single int. The
 * value, the level and the field type are all read from and written to that one int, so
 * setEnclosingField or setValue changes what getFieldType returns.
 */
package com.tf.write.field;

// 필드에 대한 정보를 가지고 있다.
public class FieldInfo {

	private boolean locked;
	private int value;
	private boolean dirty;
	private boolean readOnly;
	private boolean hidden;

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** The nesting level of the field, kept as its value. */
	public int getLevel() {
		return value;
	}

	/**
	 * Overwrites the shared int, replacing any value or field type stored before.
	 */
	public void setEnclosingField(int level) {
		value = level;
	}

	/**
	 * Reads the same int as getValue and getLevel, so it returns whatever was set last through any
	 * of them.
	 */
	public int getFieldType() {
		return value;
	}
}
