/*
 * Collects the text formats in list order. Five come from NumberingUtil; CHARFORMAT and
 * MERGEFORMAT are built here as SwitchFormat instances that use the switch text as both name and
 * display name.
 */
package com.tf.write.util;

import com.tf.write.field.FormatSwitches;

/**
 * The text formats the field panels offer for text fields such as AUTHOR, in list order.
 */
public class NumberingConstants {

	public static final NumberingType FORMAT_NONE = NumberingUtil.noneFormat;
	public static final NumberingType FORMAT_UPPER = NumberingUtil.upperCaseFormat;
	public static final NumberingType FORMAT_LOWER = NumberingUtil.lowerCaseFormat;
	public static final NumberingType FORMAT_FIRST_CAP = NumberingUtil.firstCapFormat;
	public static final NumberingType FORMAT_CAPS = NumberingUtil.capsFormat;
	/**
	 * These two switches have no NumberingUtil constant, so they are wrapped here.
	 */
	public static final NumberingType FORMAT_CHAR = new SwitchFormat(FormatSwitches.CHAR_FORMAT);
	public static final NumberingType FORMAT_MERGE = new SwitchFormat(FormatSwitches.MERGE_FORMAT);

	/** A general switch that keeps the text as it is (\* CHARFORMAT, \* MERGEFORMAT). */
	private static final class SwitchFormat extends NumberingType {
		private final String name;

		SwitchFormat(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		/**
		 * A range of 0 to 0, since these switches carry no numeric range.
		 */
		public long getMinValue() {
			return 0;
		}

		public long getMaxValue() {
			return 0;
		}
	}
}
