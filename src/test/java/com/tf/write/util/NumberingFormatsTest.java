/*
 * Pins the output of single numbering classes, each formatting one value, with the English
 * resources loaded once before any test runs.
 */
package com.tf.write.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.write.field.FieldException;
import com.tf.write.ui.WriteResources2;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NumberingFormatsTest {

	@BeforeAll
	static void loadMessages() {
		WriteResources2.initResources(Locale.ENGLISH);
	}

	@Test
	void romanNumerals() throws FieldException {
		assertEquals("mcmxciv", new LowerRomanNumbering().format(1994));
		// 4040 becomes MMMM plus XL, so thousands are written as repeated M even when there are
		// four of them.
		assertEquals("MMMMXL", new UpperRomanNumbering().format(4040));
	}

	@Test
	void wordNumberings() throws FieldException {
		assertEquals("twenty-first", new OrdTextNumbering().format(21));
		// Only the last word becomes ordinal, and no "and" is inserted: 112 reads as "one hundred"
		// followed by "twelfth".
		assertEquals("one hundred twelfth", new OrdTextNumbering().format(112));
		assertEquals("thirtieth", new OrdTextNumbering().format(30));
		assertEquals("Second", new OrdinalTextNumbering().format(2));
		assertEquals("one hundred twenty-three and 45/100", new DollarTextNumbering().format(123.45));
	}

	@Test
	void cyclicNumberings() throws FieldException {
		assertEquals("\u4e59", new HeavenlyStems().format(2));
		// For 11 the test expects plain decimal digits rather than a symbol.
		assertEquals("11", new HeavenlyStems().format(11));
		assertEquals("\u30a2", new AiueoNumbering().format(47));
		assertEquals("\uac00", new GanadaNumbering().format(15));
		assertEquals("07", new DecimalZero().format(7));
		assertEquals("\uff72", new IrohaFormat().format(1));
	}
}
