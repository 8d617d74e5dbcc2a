/*
 * Hands the lookup of a highlight name straight to ColorNames, with no mapping of its own.
 */
package com.tf.write.util;

import java.awt.Color;

/**
 * The highlight colours of {@link ColorNames} under the name the RTF writer uses.
 */
public class ColorUtil {

	/** The colour of a highlight name, null for "none" or an unknown name. */
	public static Color getHighlightColor(String name) {
		return ColorNames.getColor(name);
	}
}
