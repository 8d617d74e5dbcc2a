/*
 * Maps field-switch names and list-numbering names to shared formatter instances, and turns
 * numbers or text into formatted strings through them. formatText and formatNumber dispatch on a
 * case-insensitive name and get numbers from text through parseNumber and extractNumber. They
 * treat any NullPointerException as "no usable number" and return the input as a string, while an
 * unrecognized name raises FieldException. forName and forNumberFormat return the instance itself
 * rather than a string, and each recognizes its own set of names. Chinese and Kanji number strings
 * are built here, right to left into a fixed char buffer, while number patterns and dates are
 * handed to NumberFormatter and DateFormatter.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;
import com.tf.write.field.FormatSwitches;
import com.tf.write.util.format.DateFormatter;
import com.tf.write.util.format.NumberFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and text formatting helpers for field switches and list numbering.
 */
public abstract class NumberingUtil implements FormatSwitches {

    /**
     * Package-private bounds: every low bound is 0 and every high bound equals Integer.MAX_VALUE,
     * the same non-negative int range that the Chinese converters below accept.
     */
    static final int minLow1 = 0;
    static final int maxHigh1 = 2147483647;
    static final int minLow2 = 0;
    static final int maxHigh2 = 2147483647;
    static final int minLow3 = 0;
    static final int maxHigh3 = 2147483647;

	/**
	 * There is one shared instance per formatter. The lookup methods return these same objects, so
	 * callers can compare by identity, and any state a formatter holds is shared by every caller.
	 */
	public static final NoneNumberingType noneFormat         	  = new NoneNumberingType();
	public static final ArabicNumberingFormat arabicFormat            = new ArabicNumberingFormat();
	public static final IrohaNumbering irohaFormat             = new IrohaNumbering();
	public static final AiueoNumbering aiueoFormat             = new AiueoNumbering();
	public static final CircleNumberNumbering circleNumFormat         = new CircleNumberNumbering();
	public static final ArabicDashNumbering arabicDashFormat        = new ArabicDashNumbering();
	public static final GanadaNumbering ganadaFormat            = new GanadaNumbering();
	public static final AlphabeticNumbering alphabeticUpperFormat   = new AlphabeticNumbering();
	/**
	 * The lower-case alphabetic and roman formats use different classes from their upper-case
	 * partners (AlphabeticFormat vs AlphabeticNumbering, RomanLower vs RomanNumbering), so editing
	 * one class leaves the other case unchanged.
	 */
	public static final AlphabeticFormat alphabeticLowerFormat   = new AlphabeticFormat();
	public static final OrdinalNumbering ordinalFormat           = new OrdinalNumbering();
	public static final OrdTextNumbering ordTextFormat           = new OrdTextNumbering();
	public static final CardTextFormat cardTextFormat          = new CardTextFormat();
	public static final RomanLower romanLowerFormat        = new RomanLower();
	public static final RomanNumbering romanUpperFormat        = new RomanNumbering();
	public static final ChosungNumbering chosungFormat           = new ChosungNumbering();
	/**
	 * This HeavenlyStems instance and ideographTraditionalFormat below both run HeavenlyStems
	 * formatting; IdeographTraditional differs only in the name getName reports.
	 */
	public static final HeavenlyStems ideographZodiacFormat   = new HeavenlyStems();
	public static final ZodiacIdeographFormat zodiac2Format           = new ZodiacIdeographFormat();
	public static final ZodiacCombinedFormat zodiac3Format           = new ZodiacCombinedFormat();
	public static final GB1Numbering gb1Format               = new GB1Numbering();
	public static final ParenthesizedNumberingFormat gb2Format               = new ParenthesizedNumberingFormat();
	public static final CircledNumberingFormat gb3Format               = new CircledNumberingFormat();
	public static final ParenthesizedIdeographFormat gb4Format               = new ParenthesizedIdeographFormat();
	public static final DollarTextNumbering dollarTextFormat        = new DollarTextNumbering();
	public static final UpperCaseFormat upperCaseFormat         = new UpperCaseFormat();
	public static final LowerCaseFormat lowerCaseFormat         = new LowerCaseFormat();
	public static final FirstCapFormat firstCapFormat          = new FirstCapFormat();
	public static final SingleByteCharFormat sbCharFormat            = new SingleByteCharFormat();
	public static final FullWidthCharFormat dbCharFormat            = new FullWidthCharFormat();
	public static final TitleCaseFormat capsFormat              = new TitleCaseFormat();
	public static final HexNumbering hexFormat               = new HexNumbering();
	/**
	 * From here the instances mostly serve the list-numbering names of forNumberFormat and
	 * formatNumber rather than the field switches of formatText. Some names, such as Aiueo and
	 * Iroha, map to different instances in the two tables.
	 */
	public static final DecimalNumberingFormat decimalFormat           = new DecimalNumberingFormat();
	public static final UpperLetterNumbering upperLetterFormat       = new UpperLetterNumbering();
	public static final LowerLetterNumbering lowerLetterFormat       = new LowerLetterNumbering();
	public static final UpperRomanNumbering upperRomanFormat        = new UpperRomanNumbering();
	public static final LowerRomanNumbering lowerRomanFormat        = new LowerRomanNumbering();
	public static final CardinalTextFormat cardinalTextFormat      = new CardinalTextFormat();
	public static final OrdinalTextNumbering ordinalTextFormat       = new OrdinalTextNumbering();
	public static final DecimalEnclosedFullstopFormat decimalEnclosedFullstopFormat = new DecimalEnclosedFullstopFormat();
	public static final DecimalEnclosedParenFormat decimalEnclosedParenFormat = new DecimalEnclosedParenFormat();
	public static final ChineseCircledDecimalFormat decimalEnclosedCircleChineseFormat = new ChineseCircledDecimalFormat();
	public static final IdeographEnclosedCircleFormat ideographEnclosedCircleFormat = new IdeographEnclosedCircleFormat();
	public static final IdeographTraditional ideographTraditionalFormat = new IdeographTraditional();
	/**
	 * This is a different object from ideographZodiacFormat above. The list name ideograph-zodiac
	 * reaches this one, while the Zodiac1 switch in formatText and forName reach the HeavenlyStems
	 * instance.
	 */
	public static final IdeographZodiacFormat ideographZodiacSignFormat = new IdeographZodiacFormat();
	public static final IdeographZodiacTraditionalFormat ideographZodiacTraditionalFormat = new IdeographZodiacTraditionalFormat();
	public static final NumberInDashFormat numberInDashFormat = new NumberInDashFormat();
	public static final DecimalFullWidthNumbering decimalFullWidthFormat = new DecimalFullWidthNumbering();
	public static final DecimalFullWidth2Numbering decimalFullWidth2Format = new DecimalFullWidth2Numbering();
	public static final DecimalHalfWidthNumbering decimalHalfWidthFormat = new DecimalHalfWidthNumbering();
	/**
	 * Along with the ordinal, hex, ganada and chosung formats, this instance is reachable from all
	 * four lookups: forName, formatText, forNumberFormat and formatNumber.
	 */
	public static final ChicagoFormat chicagoFormat = new ChicagoFormat();
	public static final DecimalZero decimalZeroFormat = new DecimalZero();
	public static final AiueoFullWidthFormat aiueoFullWidthFormat = new AiueoFullWidthFormat();
	public static final IrohaFullWidthFormat irohaFullWidthFormat = new IrohaFullWidthFormat();
	/**
	 * forNumberFormat returns these list-numbering Aiueo and Iroha instances, and formatNumber
	 * calls them with a double. formatText and forName use aiueoFormat and irohaFormat for the
	 * same names.
	 */
	public static final AiueoNumbering2 aiueoNumbering = new AiueoNumbering2();
	public static final IrohaFormat irohaNumbering = new IrohaFormat();
	public static final BulletFormat bulletFormat = new BulletFormat();
	public static final DecimalEnclosedCircleNumbering decimalEnclosedCircleFormat = new DecimalEnclosedCircleNumbering();
	public static final KoreanDigitalFormat koreanDigitalFormat = new KoreanDigitalFormat();
	public static final KoreanCountingFormat koreanCountingFormat = new KoreanCountingFormat();

	/** The formats the field dialogs list, in the order they show them (see NumberingFormats). */
	public static final NumberingType BASIC_FORMAT_1 = arabicFormat;
	/**
	 * Each constant is an alias of one of the shared instances above, not a new object, so
	 * comparing a BASIC_FORMAT or CHINESE_FORMAT constant with the underlying field by identity
	 * holds.
	 */
	public static final NumberingType BASIC_FORMAT_2 = arabicDashFormat;
	public static final NumberingType BASIC_FORMAT_3 = alphabeticLowerFormat;
	public static final NumberingType BASIC_FORMAT_4 = alphabeticUpperFormat;
	public static final NumberingType BASIC_FORMAT_5 = romanLowerFormat;
	public static final NumberingType BASIC_FORMAT_6 = romanUpperFormat;
	public static final NumberingType BASIC_FORMAT_7 = ordinalFormat;
	public static final NumberingType BASIC_FORMAT_8 = cardTextFormat;
	public static final NumberingType BASIC_FORMAT_9 = ordTextFormat;
	public static final NumberingType JAPANESE_FORMAT_1 = aiueoFormat;
	public static final NumberingType JAPANESE_FORMAT_2 = irohaFormat;
	public static final NumberingType BASIC_FORMAT_10 = circleNumFormat;
	public static final NumberingType KOREAN_FORMAT_1 = ganadaFormat;
	public static final NumberingType KOREAN_FORMAT_2 = chosungFormat;
	/**
	 * gb1Format spells 1 to 20 as single characters counted up from one starting code point; any
	 * other value, including 0, comes back as plain decimal digits.
	 */
	public static final NumberingType CHINESE_FORMAT_1 = gb1Format;
	public static final NumberingType CHINESE_FORMAT_2 = gb2Format;
	public static final NumberingType CHINESE_FORMAT_3 = gb3Format;
	public static final NumberingType CHINESE_FORMAT_4 = gb4Format;
	public static final NumberingType CHINESE_FORMAT_5 = ideographZodiacFormat;
	public static final NumberingType BASIC_FORMAT_11 = hexFormat;
	public static final NumberingType BASIC_FORMAT_12 = dollarTextFormat;
	/** Text formats, left out of the lists of numeric fields. */
	public static final NumberingType BASIC_FORMAT_13 = upperCaseFormat;
	/**
	 * BASIC_FORMAT_17 to 19 also sit under the text-format heading, although formatText calls
	 * those zodiac and chicago instances on a parsed number rather than on raw text.
	 */
	public static final NumberingType BASIC_FORMAT_14 = lowerCaseFormat;
	public static final NumberingType BASIC_FORMAT_15 = firstCapFormat;
	public static final NumberingType BASIC_FORMAT_16 = capsFormat;
	public static final NumberingType BASIC_FORMAT_17 = zodiac2Format;
	public static final NumberingType BASIC_FORMAT_18 = zodiac3Format;
	public static final NumberingType BASIC_FORMAT_19 = chicagoFormat;

    private static final char ellipsis = '\u2026';
    /**
     * Size of the right-to-left char buffer used by the three Chinese converters. The longest
     * output they build for an int is 19 chars (for example 2147483647 in the formal or simple
     * form), so 20 always fits.
     */
    private static final int maxDigits = 20;

    /// integer to Japanese Traditional Kanji conversion table
    private static final char[] kanjiDigits = {'\u25CB', '\u4E00', '\u4E8C',
            '\u4E09', '\u56DB', '\u4E94', '\u516D', '\u4E03', '\u516B',
            '\u4E5D'};
    /** ten as a Japanese character */
    private static final char kanjiTen = '\u5341';
    private static final char kanjiHundred = '\u767e';
    private static final char kanjiThousand = '\u5343';
    private static final char kanjiTenThousand = '\u4E07';
    private static final char kanjiHundredMillion = '\u4EBF';

    /// integer to Formal Chinese conversion table
    private static final char[] formalDigits = {'\u96F6', '\u58f9', '\u8d30', '\u53c1',
            '\u8086', '\u4f0d', '\u9646', '\u67d2', '\u634c',
            '\u7396'};
    /** ten as a Chinese character */
    private static final char formalTen = '\u62FE';
    /**
     * These formal unit characters are written before their digit's character as the buffer fills
     * right to left, so they read after it. Ten goes at digit positions 2, 6 and 10, hundred at 3
     * and 7, and thousand at 4 and 8, counting the units digit as 1.
     */
    private static final char formalHundred = '\u4F70';
    private static final char formalThousand = '\u4EDF';
    private static final char formalTenThousand = '\u4E07';
    private static final char formalHundredMillion = '\u4EBF';

    /// integer to Simple Chinese conversion table
    private static final char[] simpleDigits = {'\u96F6', '\u4E00', '\u4E8C', '\u4E09',
            '\u56DB', '\u4E94', '\u516D', '\u4E03', '\u516B', '\u4E5D'};
    /** ten as a Chinese character */
    private static final char simpleTen = '\u5341';
    /**
     * The simple units are placed by the same rules as the formal ones. The simple form differs
     * only in its digit characters and in dropping a leading one before ten for values below 100.
     */
    private static final char simpleHundred = '\u767e';
    private static final char simpleThousand = '\u5343';
    private static final char simpleTenThousand = '\u4E07';
    private static final char simpleHundredMillion = '\u4EBF';

    private final static int KIND_ZERO = 0;
    private final static int KIND_ONE = 1;
    private final static int KIND_TWO = 2;
    private final static int KIND_THREE = 3;

    /**
     * Asks each shared instance in turn whether it equals formatName and returns the first that
     * does, so the order of the branches decides ties. A null name or no match gives null. Only
     * the instances tested here can be returned; list-numbering formats such as decimalFormat are
     * found through forNumberFormat instead. Because the test is each instance's equals with a
     * String, what counts as a match depends on those classes.
     */
    public final static NumberingType forName(String formatName) {
    	if(formatName == null){
    		return null;
    	}
        if (arabicFormat.equals(formatName)) {
            return arabicFormat;
        } else if (irohaFormat.equals(formatName)) {
            return irohaFormat;
        } else if (aiueoFormat.equals(formatName)) {
            return aiueoFormat;
        } else if (circleNumFormat.equals(formatName)) {
            return circleNumFormat;
        } else if (arabicDashFormat.equals(formatName)) {
            return arabicDashFormat;
        } else if (ganadaFormat.equals(formatName)) {
            return ganadaFormat;
        } else if (alphabeticUpperFormat.equals(formatName)) {
            return alphabeticUpperFormat;
        } else if (alphabeticLowerFormat.equals(formatName)) {
            return alphabeticLowerFormat;
        } else if (ordinalFormat.equals(formatName)) {
            return ordinalFormat;
        } else if (ordTextFormat.equals(formatName)) {
            return ordTextFormat;
        } else if (cardTextFormat.equals(formatName)) {
            return cardTextFormat;
        } else if (romanLowerFormat.equals(formatName)) {
            return romanLowerFormat;
        } else if (romanUpperFormat.equals(formatName)) {
            return romanUpperFormat;
        } else if (chosungFormat.equals(formatName)) {
            return chosungFormat;
        } else if (ideographZodiacFormat.equals(formatName)) {
            return ideographZodiacFormat;
        } else if (zodiac2Format.equals(formatName)) {
            return zodiac2Format;
        } else if (zodiac3Format.equals(formatName)) {
            return zodiac3Format;
        } else if (gb1Format.equals(formatName)) {
            return gb1Format;
        } else if (gb2Format.equals(formatName)) {
            return gb2Format;
        } else if (gb3Format.equals(formatName)) {
            return gb3Format;
        } else if (gb4Format.equals(formatName)) {
            return gb4Format;
        } else if (dollarTextFormat.equals(formatName)) {
            return dollarTextFormat;
        } else if (upperCaseFormat.equals(formatName)) {
            return upperCaseFormat;
        } else if (lowerCaseFormat.equals(formatName)) {
            return lowerCaseFormat;
        } else if (firstCapFormat.equals(formatName)) {
            return firstCapFormat;
        } else if (sbCharFormat.equals(formatName)) {
            return sbCharFormat;
        } else if (dbCharFormat.equals(formatName)) {
            return dbCharFormat;
        } else if (capsFormat.equals(formatName)) {
            return capsFormat;
        } else if (hexFormat.equals(formatName)) {
            return hexFormat;
        } else if ( chicagoFormat.equals(formatName)) {
            return chicagoFormat;
        } else if (noneFormat.equals(formatName)) {
            return noneFormat;
        }
        return null;
    }

	/**
	 * Converts the parsed(if needed) text to specified format.
	 * @throws FieldException is thrown when the format is not one of the
	 * known format switches.
	 * @param format Formatting Switch.
	 * @param text The text to be converted. The text will be used as it is
	 * when the format is MERGEFORMAT or the text holds no number.
	 */
    public final static String formatText(String format, String text)
    throws FieldException {

        // Every branch runs inside this try, so a NullPointerException returns text unchanged,
        // whether it comes from parseNumber finding no number or from a null format. An unmatched
        // name drops out of the try to the FieldException at the end.
        try {
            if (format.equalsIgnoreCase("Upper")) {
            	return upperCaseFormat.format(text);

            } else if (format.equalsIgnoreCase("Lower")) {
            	return lowerCaseFormat.format(text);

            } else if (format.equalsIgnoreCase("FirstCap")) {
                return firstCapFormat.format(text);

            } else if (format.equalsIgnoreCase("Caps")) {
                return capsFormat.format(text);

            } else if (format.equalsIgnoreCase("SBCHAR")) {
            	return sbCharFormat.format(text);

            } else if (format.equalsIgnoreCase("DBCHAR")) {
            	return dbCharFormat.format(text);

            } else if (format.equalsIgnoreCase("ALPHABETIC")) {
                // equalsIgnoreCase accepts any casing, so the case of the first letter picks the
                // variant: ALPHABETIC or Alphabetic gives upper-case labels, and alphabetic gives
                // lower-case labels.
                if (Character.isUpperCase(format.charAt(0))) {
                    return alphabeticUpperFormat.format(parseNumber(text));
                } else {
                    return alphabeticLowerFormat.format(parseNumber(text));
                }

            } else if (format.equalsIgnoreCase("ROMAN")) {
                // The same first-letter rule applies here: Roman or ROMAN gives upper-case
                // numerals, and roman gives lower-case numerals.
                if (Character.isUpperCase(format.charAt(0))) {
                    return romanUpperFormat.format(parseNumber(text));
                } else {
                    return romanLowerFormat.format(parseNumber(text));
                }

            } else if (format.equalsIgnoreCase("Ordinal")) {
                return ordinalFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("CardText")) {
                return cardTextFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("OrdText")) {
                return ordTextFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Hex")) {
                return hexFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("DollarText")) {
                return dollarTextFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Aiueo")) {
                return aiueoFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Iroha")) {
                return irohaFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("ChineseNum1")) {
                // The three ChineseNum switches call the static converters further down rather
                // than a shared formatter instance.
                return toChineseBasic(parseNumber(text));

            } else if (format.equalsIgnoreCase("ChineseNum2")) {
                return toChineseFormal(parseNumber(text));

            } else if (format.equalsIgnoreCase("ChineseNum3")) {
                return toChineseSimple(parseNumber(text));

            } else if (format.equalsIgnoreCase("Zodiac1")) {
                return ideographZodiacFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Zodiac2")) {
                return zodiac2Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Zodiac3")) {
                return zodiac3Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("CircleNum")) {
                return circleNumFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("GB1")) {
                return gb1Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("GB2")) {
                return gb2Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("GB3")) {
                return gb3Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("GB4")) {
                return gb4Format.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("ArabicDash")) {
                return arabicDashFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Arabic") || format.equalsIgnoreCase("Arabisch")) {
                return arabicFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Ganada")) {
                return ganadaFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("Chosung")) {
                return chosungFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("chicago")) {
                return chicagoFormat.format(parseNumber(text));

            } else if (format.equalsIgnoreCase("MERGEFORMAT") || format.equalsIgnoreCase("CHARFORMAT")) {
                return text;

            }
        } catch (NullPointerException e) {
        	// an invalid number format - return the current text as it is
         	return text;
        }
        // Reached only when no switch name matched, including an empty format string; a null
        // format never gets here because the NullPointerException catch returns first.
        throw new FieldException(1, FieldException.error4);
    }

    ////////////////////////////////////////////////////////////////////////////
    //// Numbering Format.
    ////////////////////////////////////////////////////////////////////////////

    public final static NumberingType forNumberFormat(String format) {
		// Unlike formatNumber, an unknown name is not an error here: it falls through to
		// decimalFormat, and so does none, which formatNumber accepts. A null format throws
		// NullPointerException from this first equalsIgnoreCase, since nothing in this method
		// catches it.
		if (format.equalsIgnoreCase("decimal")) {
		    return decimalFormat;
		} else if (format.equalsIgnoreCase("upper-roman")){
		    return upperRomanFormat;
		} else if (format.equalsIgnoreCase("lower-roman")){
		    return lowerRomanFormat;
		} else if (format.equalsIgnoreCase("upper-letter")){
		    return upperLetterFormat;
		} else if (format.equalsIgnoreCase("lower-letter")){
		    return lowerLetterFormat;
		} else if (format.equalsIgnoreCase("Ordinal")){
		    return ordinalFormat;
		} else if (format.equalsIgnoreCase("cardinal-text")){
		    return cardinalTextFormat;
		} else if (format.equalsIgnoreCase("ordinal-text")){
		    return ordinalTextFormat;
		} else if (format.equalsIgnoreCase("Hex")){
		    return hexFormat;
		} else if (format.equalsIgnoreCase("Aiueo")){
		    return aiueoNumbering;
		} else if (format.equalsIgnoreCase("Iroha")){
		    return irohaNumbering;
		} else if (format.equalsIgnoreCase("decimal-full-width")){
		    return decimalFullWidthFormat;
		} else if (format.equalsIgnoreCase("decimal-full-width2")){
		    return decimalFullWidth2Format;
		} else if (format.equalsIgnoreCase("decimal-half-width")){
		    return decimalHalfWidthFormat;
		} else if (format.equalsIgnoreCase("Ganada")){
		    return ganadaFormat;
		} else if (format.equalsIgnoreCase("Chosung")){
		    return chosungFormat;
		} else if (format.equalsIgnoreCase("decimal-enclosed-fullstop")){
		    return decimalEnclosedFullstopFormat;
		} else if (format.equalsIgnoreCase("decimal-enclosed-paren")){
		    return decimalEnclosedParenFormat;
		} else if (format.equalsIgnoreCase("decimal-enclosed-circle-chinese")){
		    return decimalEnclosedCircleChineseFormat;
		} else if (format.equalsIgnoreCase("ideograph-enclosed-circle")){
		    return ideographEnclosedCircleFormat;
		} else if (format.equalsIgnoreCase("ideograph-traditional")){
		    return ideographTraditionalFormat;
		} else if (format.equalsIgnoreCase("ideograph-zodiac")){
		    return ideographZodiacSignFormat;
		} else if (format.equalsIgnoreCase("ideograph-zodiac-traditional")){
		    return ideographZodiacTraditionalFormat;
		} else if (format.equalsIgnoreCase("number-in-dash")){
		    return numberInDashFormat;
		} else if (format.equalsIgnoreCase("chicago")){
		    return chicagoFormat;
		} else if (format.equalsIgnoreCase("decimal-zero")){
		    return decimalZeroFormat;
		} else if (format.equalsIgnoreCase("aiueo-full-width")){
		    return aiueoFullWidthFormat;
		} else if (format.equalsIgnoreCase("iroha-full-width")){
		    return irohaFullWidthFormat;
        } else if (format.equalsIgnoreCase("bullet")){
		    return bulletFormat;
        } else if (format.equalsIgnoreCase("decimal-enclosed-circle")){
		    return decimalEnclosedCircleFormat;
		} else if (format.equalsIgnoreCase("korean-digital")){
		    return koreanDigitalFormat;
		} else if (format.equalsIgnoreCase("korean-counting")){
		    return koreanCountingFormat;
		}
        return decimalFormat;
    }


	/**
	 * Converts the number to specified format.
	 * @throws FieldException is thrown when the format is not one of the
	 * known numbering formats.
	 * @param format Formatting Switch.
	 * @param number The number to be formatted.
	 */
	public final static String formatNumber(String format, int number) throws FieldException {

        // Recognizes the same names as forNumberFormat plus none, but an unknown name throws
        // FieldException instead of defaulting. A null format, or a NullPointerException from any
        // formatter, is caught below and yields the plain decimal digits.
        try {
			if (format.equalsIgnoreCase("decimal")){
				return decimalFormat.format(number);

			} else if (format.equalsIgnoreCase("upper-roman")){
				return upperRomanFormat.format(number);

			} else if (format.equalsIgnoreCase("lower-roman")){
				return lowerRomanFormat.format(number);

			} else if (format.equalsIgnoreCase("upper-letter")){
				return upperLetterFormat.format(number);

			} else if (format.equalsIgnoreCase("lower-letter")){
				return lowerLetterFormat.format(number);

			} else if (format.equalsIgnoreCase("Ordinal")){
				return ordinalFormat.format(number);

			} else if (format.equalsIgnoreCase("cardinal-text")){
				return cardinalTextFormat.format(number);

			} else if (format.equalsIgnoreCase("ordinal-text")){
				return ordinalTextFormat.format(number);

			} else if (format.equalsIgnoreCase("Hex")){
				return hexFormat.format(number);

			} else if (format.equalsIgnoreCase("Aiueo")){
				// Aiueo, Iroha and their full-width forms receive the number widened to double;
				// every other format here receives the int.
				return aiueoNumbering.format((double)number);

			} else if (format.equalsIgnoreCase("Iroha")){
				return irohaNumbering.format((double)number);

			} else if (format.equalsIgnoreCase("decimal-full-width")){
				return decimalFullWidthFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-full-width2")){
				return decimalFullWidth2Format.format(number);

			} else if (format.equalsIgnoreCase("decimal-half-width")){
				return decimalHalfWidthFormat.format(number);

			} else if (format.equalsIgnoreCase("Ganada")){
				return ganadaFormat.format(number);

			} else if (format.equalsIgnoreCase("Chosung")){
				return chosungFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-enclosed-fullstop")){
				return decimalEnclosedFullstopFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-enclosed-paren")){
				return decimalEnclosedParenFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-enclosed-circle-chinese")){
				return decimalEnclosedCircleChineseFormat.format(number);

			} else if (format.equalsIgnoreCase("ideograph-enclosed-circle")){
				return ideographEnclosedCircleFormat.format(number);

			} else if (format.equalsIgnoreCase("ideograph-traditional")){
				return ideographTraditionalFormat.format(number);

			} else if (format.equalsIgnoreCase("ideograph-zodiac")){
				return ideographZodiacSignFormat.format(number);

			} else if (format.equalsIgnoreCase("ideograph-zodiac-traditional")){
				return ideographZodiacTraditionalFormat.format(number);

			} else if (format.equalsIgnoreCase("number-in-dash")){
				return numberInDashFormat.format(number);

			} else if (format.equalsIgnoreCase("chicago")){
				return chicagoFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-zero")){
				return decimalZeroFormat.format(number);

			} else if (format.equalsIgnoreCase("aiueo-full-width")){
				return aiueoFullWidthFormat.format((double)number);

			} else if (format.equalsIgnoreCase("iroha-full-width")){
				return irohaFullWidthFormat.format((double)number);

			} else if (format.equalsIgnoreCase("bullet")){
				return bulletFormat.format(number);

			} else if (format.equalsIgnoreCase("decimal-enclosed-circle")){
				return decimalEnclosedCircleFormat.format(number);

			} else if (format.equalsIgnoreCase("korean-digital")){
				return koreanDigitalFormat.format(number);

			} else if (format.equalsIgnoreCase("korean-counting")){
				return koreanCountingFormat.format(number);
				
			} else if (format.equalsIgnoreCase("none")){
				// none still shows the number, as plain digits from String.valueOf, rather than an
				// empty string.
				return String.valueOf(number);
				
			}
        } catch (NullPointerException e) {
        	return String.valueOf(number); // an invalid number format - return the number as it is.
        }

		throw new FieldException(1, FieldException.error4);
    }


    ////////////////////////////////////////////////////////////////////////////
    //// Number Conversion Routines.
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Convert a number to Basic Chinese (Japanese Kanji) number
     */
    public static final String toChineseBasic(double value)
    throws FieldException {

        // Math.round rounds half up before narrowing to int, so -0.4 becomes 0 and is accepted,
        // 2.5 becomes 3, and -0.6 becomes -1 and throws.
        final int result = (int) Math.round(value);

        if ((result < 0) || (result > Integer.MAX_VALUE)) {
            throw new FieldException(1, FieldException.error3);
        }
        int number = result;

        int start = number;
        int end = 0;
        // Characters are written from the end of the buffer backwards, with pos marking the first
        // used slot; the returned String runs from pos to the end.
        int pos = maxDigits;
        char[] digits = new char[maxDigits];

        // Below 100 the tens are spelled with the ten character. 15 gives ten, five; 20 gives two,
        // ten; 10 gives ten alone; and 0 gives only the zero-digit character, because low is
        // written whenever high is 0.
        if (number < 100) { // TWO OR ONE DIGITS
            int high = number / 10;
            int low = number % 10;
            if (high == 0 || low != 0) {
                digits[--pos] = kanjiDigits[low];
            };
            if (high != 0) {
                digits[--pos] = kanjiTen;
            };
            if (high > 1) {
                digits[--pos] = kanjiDigits[high];
            };
        } else { // MORE THAN TWO DIGITS
            // From 100 up, each decimal digit maps straight to its character, with no unit
            // characters and with zeros kept, so 305 gives three, zero, five.
            int digit;
            do {
                digit = number % 10;
                number = number / 10;
                digits[--pos] = kanjiDigits[digit];
            } while (number != 0);
        };

        return new String(digits, pos, maxDigits - pos);
    }

    /**
     * Convert a number to Formal Chinese number
     */
    public static final String toChineseFormal(double value)
    throws FieldException {

        int result = (int) Math.round(value);

        if ((result < 0) || (result > Integer.MAX_VALUE)) {
            throw new FieldException(1, FieldException.error3);
        }

        int number = result;
        int start = number;
        int end = 0;
        int pos = maxDigits;
        char[] digits = new char[maxDigits];

        // cnt counts digit positions from 1 at the units digit; the unit character and the markers
        // are chosen by that position.
        do {
            int digit;
            int cnt = 0;

            do {
                digit = number % 10;
                number = number / 10;
                cnt++;

                // The ten-thousand marker is written at the fifth digit only when digits five to
                // eight of the original value in start are not all zero, so 50000 gives five,
                // marker. For 100000000, start / 10000 % 10000 is 0, so no marker appears at the
                // fifth digit, and the ninth digit always gets the hundred-million marker.
                if ((cnt == 5) && ((start / 10000 % 10000) != 0)) {
                    digits[--pos] = formalTenThousand;
                } else if (cnt == 9) {
                    digits[--pos] = formalHundredMillion;
                };

                // A non-zero digit gets its position's unit character and then its digit
                // character, which lands to the unit's left. Zero digits are skipped entirely, so
                // 105 gives one, hundred, five with no zero character between them.
                if (digit != 0) {
                    if ((cnt == 2) || (cnt == 6) || (cnt == 10)) {
                        digits[--pos] = formalTen;
                    } else if ((cnt == 3) || (cnt == 7)) {
                        digits[--pos] = formalHundred;
                    } else if ((cnt == 4) || (cnt == 8)) {
                        digits[--pos] = formalThousand;
                    };
                    digits[--pos] = formalDigits[digit];
                } else if (start == 0) {
                    digits[--pos] = formalDigits[digit];
                };
            } while (number != 0);
        } while (number != 0);

        return new String(digits, pos, maxDigits - pos);
    }

    /**
     * Convert a number to Simple Chinese number
     */
    public static final String toChineseSimple(double value)
    throws FieldException {

        // Follows toChineseFormal step for step with the simple character set; the one added rule
        // is the leading-one omission inside the loop.
        int result = (int) Math.round(value);

        if ((result < 0) || (result > Integer.MAX_VALUE)) {
            throw new FieldException(1, FieldException.error3);
        }

        int number = result;
        int start = number;
        int end = 0;
        int pos = maxDigits;
        char[] digits = new char[maxDigits];

        do {
            int digit;
            int cnt = 0;

            do {
                digit = number % 10;
                number = number / 10;
                cnt++;

                if ((cnt == 5) && ((start / 10000 % 10000) != 0)) {
                    digits[--pos] = simpleTenThousand;
                } else if (cnt == 9) {
                    digits[--pos] = simpleHundredMillion;
                };

                if (digit != 0) {
                    if ((cnt == 2) || (cnt == 6) || (cnt == 10)) {
                        digits[--pos] = simpleTen;
                    } else if ((cnt == 3) || (cnt == 7)) {
                        digits[--pos] = simpleHundred;
                    } else if ((cnt == 4) || (cnt == 8)) {
                        digits[--pos] = simpleThousand;
                    };
                    // a leading one before ten is omitted for numbers below 100
                    if ((start < 100) && (cnt == 2) && (digit == 1)) {
                        // continue goes to the loop test, and number is already 0 here because
                        // start is below 100, so 15 ends as ten, five and 10 as ten alone. From
                        // 100 up the one is kept, so 110 gives one, hundred, one, ten.
                        continue;
                    };
                    digits[--pos] = simpleDigits[digit];
                } else if (start == 0) {
                    digits[--pos] = simpleDigits[digit];
                };
            } while (number != 0);
        } while (number != 0);

        return new String(digits, pos, maxDigits - pos);
    }

    /**
     * Format the specified number using the given number format string.
     * @param format
     * @param value
     * @return
     * @throws FieldException
     */
	public static final String formatDouble(String format, double value) throws FieldException {
		// A new NumberFormatter is built for each call, so the pattern applied here affects only
		// this value.
		NumberFormatter parser = new NumberFormatter();
		parser.applyPattern(format);
		return parser.format(value);
	}

	/**
	 * Applies a number pattern to the number found in text. Text with no number, or null text,
	 * comes back unchanged instead of throwing, while any FieldException from formatDouble still
	 * propagates.
	 */
	public static final String formatParsedNumber(String format, String text)
	throws FieldException {
		double value;
		try {
			// parseNumber signals "no number" by throwing NullPointerException, which is caught
			// here.
			value = NumberingUtil.parseNumber(text);
		} catch (NullPointerException e) {
			// ignore the exception caused by number parsing and return the text as it is.
			return text;
		}
		return NumberingUtil.formatDouble(format, value);
	}

	/**
	 * Format the specified date using the given format string.
	 * @param format
	 * @param dateStr The date in the following format:
	 * EEE MMM dd HH:mm:ss zzz yyyy. For example - Thu Jul 03 00:00:00 KST 2003
	 * @param loc
	 * @param dateType
	 * @return
	 * @throws FieldException
	 */
	public static final String formatDate(String format, String dateStr, Locale[] loc, int dateType) throws FieldException {
	    // Locale.US keeps the English day and month names in the expected input parseable whatever
	    // the default locale is.
	    SimpleDateFormat sdf = new SimpleDateFormat( "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US );
		java.util.Date dat = null;
		try{
			// A null dateStr skips parsing and leaves dat null for DateFormatter to receive.
			if( dateStr != null )
				dat = sdf.parse( dateStr );
		}catch( ParseException pe ){
			// Text that does not parse as a date is returned as given, with no formatting.
			return dateStr;
		}
		String result = null;

		DateFormatter dateFormat = new DateFormatter( format, loc, dateType );
		if( dateFormat != null )
			result = dateFormat.format( dat );
		// Falls back to the original string when the formatter produces null.
		return ( result != null )?result : dateStr;
	}

    /**
     * Reads a double value from text.
     * The number is taken from the text by {@link #extractNumber(String)}.
     * When {@link #extractNumber(String)} fails a NullPointerException is
     * thrown rather than a number returned.
     * @param component the text holding a number.
     * @return return double counterpart of the contents.
     * @throws NullPointerException when the component is null or
     * there is no number value in the component.
     */
    public static final double parseNumber(String component)
    throws NullPointerException {

        // Double.parseDouble cannot fail on a non-null result, because extractNumber only returns
        // strings it has already parsed successfully; the only failure this method signals is the
        // NullPointerException.
        String parsed = extractNumber(component);
        if(parsed != null){
            return Double.parseDouble(parsed);
        } else {
            // formatText, formatNumber and formatParsedNumber catch this unchecked exception to
            // return their input unchanged, so changing its type would turn those fall-backs into
            // errors.
            throw new NullPointerException();
        }
    }


    /**
     * Extracts the number from specified string.
     * @param str the string contains a character representation of
     * a number.
     * @return The simplest representation of a number extracted from the <code>str</code>.
     * <ul><code>
     * <li>the number may be prepended with either + or -.</li>
     * <li>if a '.' is found inside <code>str</code> numbers after the'.' are used.</li>
     * <li>+ or - is the only allowed preceding character.</li>
     * </code></ul>
     */
    public final static String extractNumber(String str){
    	// Null and empty input give null at once, which parseNumber turns into its
    	// NullPointerException.
    	if(str == null || str.length() == 0){
    		return null;
    	}
    	// Text that Double.parseDouble accepts as a whole is returned unchanged, including forms
    	// the scanner below never builds, such as 1e3, NaN or a number padded with spaces.
    	try{
    		// if the str is an number string, return it.
    		Double.parseDouble(str);
    		return str;
    	} catch(Exception e){
    		// this is due to component is not parsable to Double.
    		// ignores it.
    	}

    	// Otherwise a small scanner reads a leading number: an optional sign, digits, an optional
    	// '.' and more digits, stopping at the first character that does not fit. A '+' is dropped
    	// and a '-' kept. For example, "+3.5kg" gives 3.5, "12.3.4" gives 12.3, and "x12" gives
    	// nothing because the scan stops at x.
    	final int START = 0;
    	final int INTEGER = 1;
    	final int SIGNED = 2;
    	final int FRACTION = 3;
    	int state = START;
    	StringBuffer contents = new StringBuffer();
    	for(int i = 0; i < str.length();i ++){
    		char c = str.charAt(i);
    		switch(state){
    			case START :
    				if(c == '-' ){
        				contents.append(c);
        				state = SIGNED;
    				} else if (c == '+') {
        				state = SIGNED;
    				} else if(Character.isDigit(c)){
    					contents.append(c);
    					state = INTEGER;
    				} else if (c == '.'){
    					contents.append(c);
    					state = FRACTION;
    				} else {
    					// there should be no more process on the string.
    					i = str.length();
    				}
    				break;
        		// INTEGER shares SIGNED's handling: both accept a digit or a '.', so a sign
        		// directly followed by '.' also works, and "-.5x" gives -.5.
        		case INTEGER :
        			// SIGNED and INTEGER will fall into same handling
        		case SIGNED :
        			if(Character.isDigit(c)){
        				contents.append(c);
        				state = INTEGER;
        			} else if (c == '.'){
        				contents.append(c);
        				state = FRACTION;
        			} else {
        				// there is no more processing left on the string.
        				i = str.length();
        			}
        			break;
        		// Once in FRACTION, any non-digit, including a second '.', ends the scan, so at
        		// most one decimal point is ever kept.
        		case FRACTION :
        			if(Character.isDigit(c)){
        				contents.append(c);
        			} else {
        				// there is no more processing left on the string.
        				i = str.length();
        			}
        			break;
    		}
    	}
    	// The collected text is checked by parsing it again. A bare sign or lone '.', collected
    	// from input like "-x" or ".x", fails here, and the method returns null.
    	boolean valid = false;
    	try{
    		Double.parseDouble(contents.toString());
    		valid = true;
    	} catch(NumberFormatException e){
    		// the component cannot be parsed to a Double - return null
    	}
    	if(valid){
    		return contents.toString();
    	}
    	// the component does not have any number
    	return null;
    }

    /**
     * Converts an integer value to alphabetical label.
     * Alphanumberical labels are as follows:
     * A, B, ..., Z, AA, AB, ..., AZ, BA, BB, ..., BZ, ZZ, AAA, AAB, ..., AAZ, ...
     */
    public static String toAlphabetLabel(int number) {
        // Labels start at 1 for A, so zero and negative numbers have no label and are rejected.
        if (number <= 0) {
            throw new IllegalArgumentException();
        }
        StringBuffer label = new StringBuffer();
        int i = 0;
        int j = 0;
        do {
            // Works like base 26 with digits 1 to 26 instead of 0 to 25; each digit maps to a
            // capital letter through 64 + remainder, so 1 is A and 26 is Z.
            int remainder = number % 26;
            number /= 26;
            // For example, 26 gives remainder 0, which becomes 26 with number 0, so the label is
            // Z. 27 gives A and then A, so AA. 52 gives Z with number 1, then A, so AZ.
            if (remainder == 0) {
            // a zero remainder stands for Z, borrow from the upper digit
                remainder = 26;
                number--;
            }
            // Digits come out lowest first, so each new letter is inserted at the front of the
            // label.
            label.insert(0, (char) (64 + remainder));
        } while(number != 0);
        return label.toString();
	}
}
