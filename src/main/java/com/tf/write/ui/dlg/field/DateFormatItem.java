/*
 * Holds one date format pattern together with a given date formatted by that pattern; toString
 * returns the formatted text, so a list shows it.
 */
package com.tf.write.ui.dlg.field;

import com.tf.write.field.FieldException;
import com.tf.write.util.NumberingUtil;

import java.util.Date;
import java.util.Locale;

public class DateFormatItem {

	private String formatted;
	private String pattern;

	public DateFormatItem(Date date, String pattern, Locale locales[],
			int scriptType) {
		this.pattern = pattern;
		try {
			formatted = NumberingUtil.formatDate(pattern, date.toString(),
					locales, scriptType);
		} catch (FieldException e) {
			// When formatting fails, formatted stays null and toString returns null.
			e.printStackTrace();
		}
	}

	public String toString() {
		return formatted;
	}

	public String getPattern() {
		return pattern;
	}
}
