/*
 * Holds a literal token of a field code, which evaluates to its own text. It also escapes text for
 * use as a quoted argument.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;

/**
 * A word, number or quoted text of a field code; its value is the text itself.
 */
public class TextField2 extends FieldResult {

	private final String text;

	public TextField2(WriteHost host, String text, FieldPosition range) {
		super(host, "_TEXT", range);
		this.text = text;
	}

	public String evaluate(boolean update) {
		return text;
	}

	/** Escapes a text for a quoted field argument: a backslash goes before each \ and ". */
	public static String encodeArgument(String text) {
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each backslash and quote gets a backslash before it, so a"b\ becomes a\"b\\ and the
			// quoted argument can be read back unchanged.
			if (c == '\\' || c == '"')
				buf.append('\\');
			buf.append(c);
		}
		return buf.toString();
	}
}
