package com.tf.write.util;

import com.tf.common.awt.ScreenMetrics;

/**
 * A measurementvalue stores a float value and unit of measurement.<br />
 * It add a consistent and easy way of handling such values, and units.<br /><br />
 * It converts the value to twips(the unit in WRITE).
 * 
 */
public class MeasurementValue implements Cloneable {
	/** Unit identifier for twip. */
	public static final int TWIP = 0;

	/** Unit identifier for point. */
	public static final int POINT = 1;

	/** Unit identifier for millimeter. */
	public static final int MM = 2;

	/** Unit identifier for centimeter. */
	public static final int CM = 3;

	/** Unit identifier for inch. */
	public static final int INCH = 4;

	/** Unit identifier for pixel. */
	public static final int PIXEL = 5;

	/** String values of unit abbreviations. */
	public static final String[] UNIT_ABBREVIATIONS = { "twip", "pt", "mm", "cm", "in", "px" };

	/** String values of unit identifiers. */
	public static final String[] UNIT_NAMES = { "twip", "point", "mm", "cm", "inch", "pixel" };

	/** Abbreviation of the li unit. */
	public static final String LI_UNIT = "li";

	/** Current unit of measurement. */
	private int unit;

	/** Value in currently used unit. */
	private float value;

	/**
	 * Dots per inch, used to calculate the conversion.
	 */
	private static float dpi = ScreenMetrics.getDpi();

	/**
	 * Constructs a MeasurementValue of 0 twips.
	 */
	public MeasurementValue() {
		this(TWIP, 0.0F);
	}

	/**
	 * Constructs the instance with the given unit and value.
	 * @param	inUnit	the unit of the value
	 * @param	value	the value
	 */
	public MeasurementValue(int inUnit, int value) {
		this(inUnit, (float) value);
	}

	/**
	 * Constructs the instance with the given unit and value.
	 * @param	inUnit	the unit of the value
	 * @param	value	the value
	 */
	public MeasurementValue(int inUnit, double value) {
		this(inUnit, (float) value);
	}

	/**
	 * Constructs the instance as a float.
	 * @param	inUnit	the unit of the value
	 * @param	value	the value
	 */
	public MeasurementValue(int inUnit, float value) {
		this.unit = inUnit;
		this.value = value;
	}

	/**
	 * Converts the value from one unit to another.
	 * @param	fromUnit	the unit of the given value
	 * @param	value	the value to convert
	 * @param	toUnit	the unit to which the value will be converted
	 * @return	the converted value
	 */
	public static float convertUnit(int fromUnit, float value, int toUnit) {
		// Same unit skips the float round trip through twips.
		if(fromUnit == toUnit){
			return value;
		}

		// Convert to twip.
		float in = 0, result = 0;

		// Everything goes through twips: 1 pt = 20, 1 in = 1440, 1 cm = 567, 1 mm = 56.7. An
		// unknown unit id gives 0.
		switch (fromUnit) {
			case TWIP :   // Twip to twip.
				in = value;
				break;
			case POINT :   // Point to twip.
				in = value * 20;
				break;
			case MM :   // Millimeter to twip.
				in = (value * 56.7f);
				break;
			case CM :   // Centimeter to twip.
	            in = (value * 567);
				break;
			case INCH :   // Inch to twip.
	            in = (value * 1440);
				break;
			case PIXEL :   // Pixel to twip.
	            in = (value * 1440 / dpi);
				break;
			default :
				break;
		}

		// Convert the unit.
		switch (toUnit) {
			case TWIP :
				result = in;
				break;
			case POINT :
				result = in / 20;
				break;
			case MM :
	            result = (in / 56.7f);
				break;
			case CM :
	            result = (in / 567);
				break;
			case INCH :
	            result = (in / 1440);
				break;
			case PIXEL :
	            // Divides before multiplying; at 96 dpi, 1440 twips gives 96 px.
	            result = (in / 1440 * dpi);
				break;
			default :
				break;
		}

		return result;
	}

    /**
   * Converts a twips value to the given unit, rounded to the given number of decimal places.
   * @param    value      the value in twips
   * @param    toUnit     the unit to which the value will be converted
   * @param    decimals   the number of decimal places
   * @return   the converted value
   */
    public static double convertUnit(double value, int toUnit, int decimals) {
        return convertUnitRounded((float) value, toUnit, decimals);
    }

    /**
     * Converts a twips value to toUnit, and rounds the value to the given number of decimal places.
     * @param    value      the value in twips
     * @param    toUnit     unit for result
     * @param    decimals   the number of decimal places
     * @return   converted value in toUnit
     */
    public static double convertUnitRounded(float value, int toUnit, int decimals) {
        // Example: 567 twips to CM with 2 decimals gives round(1.0 * 100) / 100 = 1.0. The input
        // is always twips.
        return Math.round(convertUnit(TWIP, value, toUnit) * Math.pow(10, decimals)) / Math.pow(10, decimals);
    }
    
    /**
   * Converts the value from inUnit to twips.
   * @param    inUnit      the existing unit
   * @param    value       the existing value to be converted
   * @return   converted value in twips
   */
    public static int toTwipsInt(int inUnit, double value) {
        return toTwipsInt(inUnit, (float)value);
    }
    
    /**
   * Converts the value from inUnit to twips.
   * @param    inUnit      the existing unit
   * @param    value       the existing value to be converted
   * @return  converted value in twips
   */
    public static int toTwipsInt(int inUnit, float value) {
        // Rounds half up to the nearest whole twip.
        return Math.round(convertUnit(inUnit, value, TWIP));
    }

	/**
	 * Returns the unit of measurement.
	 * @return	the unit of measurement
	 */
	public int getUnit() {
		return unit;
	}

	/**
	 * Gets the value in the given unit.
	 *
	 * @param   unit    Unit in which the return value will be.
	 * @return  The value in given unit.
	 */
	public float getValueIn(int unit) {
		return convertUnit(this.unit, value, unit);
	}

	/**
	 * Gets the value in twips.
	 *
	 * @return  The value in twips.
	 */
	public int getRoundedTwips() {
		return Math.round(getValueIn(TWIP));
	}

	/**
	 * Set the unit & update the value to remember the same amount.
	 *
	 * @param   newUnit    New unit.
	 */
	public void setUnit(int newUnit) {
		// The value must be converted before the unit is replaced, because getValueIn reads the
		// old unit.
		value = getValueIn(newUnit);
		unit = newUnit;
	}

	/**
	 * Set the given value in unit.
	 */
	public void setValue(float newValue) {
		value = newValue;
	}

	/**
	 * Creates and returns a copy of this object.
	 * @return	the copy of this object
	 */
	@Override
	public Object clone() {
		return new MeasurementValue(getUnit(), getValueIn(getUnit()));
	}

	/**
	 * @return	value and unit together phrased as a string
	 */
	@Override
	public String toString() {
		// An out-of-range unit id throws ArrayIndexOutOfBoundsException here.
		return getValueIn(unit) + " " + UNIT_ABBREVIATIONS[unit];
	}

	public static float convert(int fromUnit, float value, int toUnit) {
		return convertUnit(fromUnit, value, toUnit);
	}

	/** Converts a twips value to toUnit, rounded to the given number of decimal places. */
	public static double convert(double value, int toUnit, int decimals) {
		return convertUnit(value, toUnit, decimals);
	}

	/** Twips given as an int are converted like convert(double, int, int). */
	public static double convert(int value, int toUnit, int decimals) {
		return convertUnit((double) value, toUnit, decimals);
	}

	public static double convertValue(double value, int toUnit, int decimals) {
		return convertUnit(value, toUnit, decimals);
	}

	public static int convertToInt(int inUnit, double value) {
		return toTwipsInt(inUnit, value);
	}

	public static int convertToTwips(int inUnit, double value) {
		return toTwipsInt(inUnit, value);
	}

	public static int toTwips(int inUnit, float value) {
		return toTwipsInt(inUnit, value);
	}

	public static int toUnitValue(int inUnit, double value) {
		return toTwipsInt(inUnit, value);
	}
}
