/*
 * Widens the int value to float and returns MeasurementValue.toTwipsInt's whole-twip result;
 * fromUnit selects the source unit.
 */
package com.tf.write.util;

/**
 * {@link MeasurementValue}'s conversions under the name the preview panels use.
 */
public class UnitConverter extends MeasurementValue {

	/** Converts a length in fromUnit (such as pixels) to whole twips. */
	public static int pixelsToUnit(int fromUnit, int value) {
		return toTwipsInt(fromUnit, (float) value);
	}
}
