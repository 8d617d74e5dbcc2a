/*
 * Builds a TIME field, which reuses DateField's parsing and evaluation but supplies a time picture
 * through getDateFormat.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

/**
 * A TIME field (Insert > Time, the field dialog): the current time, shown as "h:mm AM/PM" unless a
 * date-time picture is given.
 */
public class TimeField extends DateField {

	public static final String TIME_FORMAT = "h:mm AM/PM";

	public TimeField(WriteHost host, FieldPosition range) {
		super(host, range);
	}

	public static FieldResult create(FieldCursor tokens, WriteHost host, FieldInfo2 mark) {
		TimeField field = new TimeField(host, tokens.getRange());
		field.setBeginMark(mark);
		field.parse(tokens);
		return field;
	}

	/**
	 * Always returns the fixed time picture, in place of a date picture.
	 */
	public String getDateFormat() {
		return TIME_FORMAT;
	}
}
