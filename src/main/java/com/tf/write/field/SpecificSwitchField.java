/*
 * Holds a field-specific switch letter with its optional argument, and evaluates to that
 * argument's value. The argument is exposed under several getter names, and the letter under two.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;

/**
 * A switch of one field type, such as \l "anchor" of a hyperlink; the parsers collect the items
 * named "_SPECIFIC_SWITCH" in the field's {@link CharEntryList}.
 */
public class SpecificSwitchField extends FieldResult {

	private final char switchChar;
	private final FieldResult argument;

	public SpecificSwitchField(WriteHost host, char switchChar, FieldResult argument, FieldPosition range) {
		super(host, "_SPECIFIC_SWITCH", range);
		this.switchChar = switchChar;
		this.argument = argument;
	}

	public char getSwitchChar() {
		return switchChar;
	}

	public char getChar() {
		return switchChar;
	}

	/** The argument that follows the switch, or null for a switch that takes none. */
	public FieldResult getArgument() {
		return argument;
	}

	/**
	 * getItem, getResult and getMode return the same argument as getArgument.
	 */
	public FieldResult getItem() {
		return argument;
	}

	public FieldResult getResult() {
		return argument;
	}

	public FieldResult getMode() {
		return argument;
	}

	/**
	 * A switch without an argument evaluates to null; otherwise evaluating passes straight to the
	 * argument with the same update flag.
	 */
	public String evaluate(boolean update) throws FieldException {
		return argument == null ? null : argument.evaluate(update);
	}
}
