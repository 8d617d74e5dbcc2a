package com.tf.write.text.xml;

/**
 * Represent the state of the begin/separate/end of a field.
 *
 */
public class FieldInfo2 implements ElementTag, FieldCharacter {

	public static final String[] FIELD_CHARS = {"begin", "separate", "end"};
	public static final String[] ON_OFF_VALUES = {"on", "off"};

	public static final int NO_TYPE = -1;
	public static final int BEGIN     = 0;  // Index into FIELD_CHARS
	public static final int SEPARATE  = 1;
	public static final int END       = 2;

	/**
	 * Note the order: ON_OFF_VALUES[1] is "off" while ON_INDEX is 1, so toString prints the
	 * opposite word for these indices.
	 */
	public static final int OFF_INDEX = 0;  // Index into ON_OFF_VALUES
	public static final int ON_INDEX  = 1;

	public FieldInfo2() {
		kind  = BEGIN;
		onOff = ON_INDEX;
	}

	public int getKind() {
		return kind;
	}

	public int getOnOff() {
		return onOff;
	}

	public String getName() {
		return name;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setOnOff(int onOff) {
		this.onOff = onOff;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		// Throws if kind is NO_TYPE or out of range, because kind indexes FIELD_CHARS directly.
		return name + " : " + FIELD_CHARS[kind] + " : " + ON_OFF_VALUES[onOff];
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	//
	// Fields
	///
	private String  name = null;
	private int     kind;
	private int     onOff;
	private boolean locked = false;

	/**
	 * Make a clone.
	 */
	public Object clone() {
		FieldInfo2 newInfo = new FieldInfo2();
		newInfo.setLocked(isLocked());
		newInfo.setKind(getKind());
		if (getName() != null) {
			// Strings are immutable, so this copy only gives a distinct instance.
			newInfo.setName(new String(getName()));
		}
		newInfo.setOnOff(getOnOff());
		newInfo.setValue(getData());
		return newInfo;
	}

	public int getType() {
		return getKind();
	}

	public void setType(int type) {
		setKind(type);
	}

	/** Characters the mark takes in the text: one field character, none for a mark of no type. */
	public int getLength() {
		return kind == NO_TYPE ? 0 : 1;
	}

	private String data;

	/** The field's data (w:fldData). */
	public String getData() {
		return data;
	}

	public void setValue(String data) {
		this.data = data;
	}
}
