/*
 * Checks NumberingUtil's field pictures and format switches: a date picture, numeric pictures with
 * grouping and sign sections, and named numbering switches, all with English resources loaded
 * first.
 */
package com.tf.write.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.write.field.FieldException;
import com.tf.write.ui.WriteResources2;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NumberingUtilTest {

	@BeforeAll
	static void loadMessages() {
		WriteResources2.initResources(Locale.ENGLISH);
	}

	@Test
	void datePictureOfADateField() throws FieldException {
		// The quoted 'of' stays literal, dddd and MMMM give full names, and dd keeps the leading
		// zero of 03.
		assertEquals("Tuesday, 03 of July 2007",
				NumberingUtil.formatDate("dddd, dd 'of' MMMM yyyy", "Tue Jul 03 10:00:00 UTC 2007", new Locale[] { Locale.US }, 0));
		// PRINTDATE of a document never printed
		assertEquals("0/0/0000 0:00:00 AM", NumberingUtil.formatDate("M/d/yyyy h:mm:ss AM/PM", null, null, 0));
	}

	@Test
	void numericPictures() throws FieldException {
		assertEquals("1,234.50", NumberingUtil.formatParsedNumber("#,##0.00", "1234.5"));
		assertEquals("14", NumberingUtil.formatParsedNumber("0.##", "14"));
		// The part after the semicolon is used for negatives and replaces the minus sign, so -3
		// gives (3.00).
		assertEquals("(3.00)", NumberingUtil.formatParsedNumber("0.00;(0.00)", "-3"));
		// Unlike java.text.DecimalFormat, the percent sign does not multiply by 100: 50 stays 50.
		assertEquals("50 %", NumberingUtil.formatParsedNumber("0 %", "50"));
	}

	@Test
	void formatSwitches() throws FieldException {
		assertEquals("mcmxciv", NumberingUtil.formatText("roman", "1994"));
		assertEquals("abc", NumberingUtil.formatText("CHARFORMAT", "abc"));
		assertEquals("XIV", NumberingUtil.formatNumber("upper-roman", 14));
		assertEquals("\u620c", NumberingUtil.formatNumber("ideograph-zodiac", 11)); // the 11th Earthly Branch
	}
}
