/*
 * Turns a field's date picture into a SimpleDateFormat pattern once, in the constructor, then
 * formats dates with it in the locale picked for the field's script type. toPattern maps each run
 * of picture letters to pattern letters and gathers everything else, quoted text included, into
 * quoted literals through literal, so no stray letter reaches SimpleDateFormat as a field. For a
 * missing date, zeroDate walks the finished pattern and writes zeros where the numeric fields
 * stand.
 */
package com.tf.write.util.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date by a date-time picture of a field switch (\@ "d MMMM yyyy"): d, dd, ddd
 * (weekday), dddd; M to MMMM; yy, yyyy; h, hh (12 hours), H, HH; m, mm; s, ss; AM/PM; text in
 * single quotes is written as it stands.
 */
public class DateFormatter {

	private final SimpleDateFormat format;

	/**
	 * @param locales the locales of the field's text by script type, or null
	 * @param scriptType 0 default, 1 East Asian, 2 complex script
	 */
	public DateFormatter(String picture, Locale[] locales, int scriptType) {
		// The slot for scriptType is used when it is in range and set, else slot 0, and if that is
		// null too the default locale stays; with {en, ja, null} and scriptType 2 the result is
		// en.
		Locale locale = Locale.getDefault();
		if (locales != null && locales.length > 0) {
			int i = scriptType >= 0 && scriptType < locales.length && locales[scriptType] != null ? scriptType : 0;
			if (locales[i] != null)
				locale = locales[i];
		}
		format = new SimpleDateFormat(toPattern(picture), locale);
	}

	/** The date in the picture; no date (a document never printed) shows as zeros: 0/0/0000 0:00:00 AM. */
	public String format(Date date) {
		return date == null ? zeroDate(format.toPattern()) : format.format(date);
	}

	/**
	 * Copies quoted text, writes each run of d, M, y, h, H, m or s as that many zeros and a as AM,
	 * and drops weekday and month names (E, MMM, MMMM), so "M'/'d'/'yyyy' 'h':'mm':'ss' 'a" gives
	 * 0/0/0000 0:00:00 AM.
	 */
	private static String zeroDate(String pattern) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			int run = 1;
			while (i + run < pattern.length() && pattern.charAt(i + run) == c)
				run++;
			if (c == '\'') {
				// Reads up to the closing quote; a doubled quote inside is written once and its
				// second half skipped.
				for (i++; i < pattern.length() && (pattern.charAt(i) != '\'' || pattern.startsWith("''", i)); i++) {
					b.append(pattern.charAt(i));
					if (pattern.charAt(i) == '\'')
						i++;
				}
				continue;
			}
			if (c == 'a')
				b.append("AM");
			else if ("dMyhHms".indexOf(c) >= 0 && !(c == 'M' && run > 2))
				b.append("0".repeat(run));
			else if (c != 'E' && c != 'M')
				b.append(pattern, i, i + run);
			i += run - 1;
		}
		return b.toString();
	}

	/**
	 * "d MMMM yyyy" becomes "d' 'MMMM' 'yyyy". A quoted run reaches to the next quote, or to the
	 * end when none closes it.
	 */
	private static String toPattern(String picture) {
		StringBuffer pattern = new StringBuffer();
		StringBuffer text = new StringBuffer();
		int i = 0;
		while (i < picture.length()) {
			char c = picture.charAt(i);
			int run = 1;
			while (i + run < picture.length() && picture.charAt(i + run) == c)
				run++;
			if (c == '\'') {
				int close = picture.indexOf('\'', i + 1);
				if (close < 0)
					close = picture.length();
				text.append(picture, i + 1, close);
				i = close + 1;
				continue;
			}
			if (picture.regionMatches(true, i, "AM/PM", 0, 5)) {
				literal(pattern, text);
				pattern.append('a');
				i += 5;
				continue;
			}
			// Pending text is flushed only before a field, so neighbouring separators and quoted
			// text merge into one literal.
			if ("dDMyYhHmsS".indexOf(c) >= 0)
				literal(pattern, text);
			switch (c) {
			case 'd':
			case 'D':
				// D is read as d; four or more d give the full weekday name.
				pattern.append(run == 1 ? "d" : run == 2 ? "dd" : run == 3 ? "EEE" : "EEEE");
				break;
			case 'M':
				pattern.append("MMMM".substring(0, Math.min(run, 4)));
				break;
			case 'y':
			case 'Y':
				// One or two y give two digits, three or more give four.
				pattern.append(run <= 2 ? "yy" : "yyyy");
				break;
			case 'h':
			case 'H':
			case 'm':
			case 's':
				pattern.append(String.valueOf(c).repeat(Math.min(run, 2)));
				break;
			// Upper S means seconds here, not SimpleDateFormat's milliseconds.
			case 'S':
				pattern.append("ss".substring(0, Math.min(run, 2)));
				break;
			// Every other character, letters included, becomes literal text, because an unquoted
			// letter would be read by SimpleDateFormat as a field or rejected.
			default:
				text.append(picture, i, i + run);
			}
			i += run;
		}
		literal(pattern, text);
		return pattern.toString();
	}

	/** Writes the pending text as one quoted literal. */
	private static void literal(StringBuffer pattern, StringBuffer text) {
		if (text.length() > 0)
			pattern.append('\'').append(text.toString().replace("'", "''")).append('\'');
		text.setLength(0);
	}
}
