/*
 * Passes the parent, message and option type straight to the inherited showConfirm and returns its
 * answer unchanged.
 */
package com.tf.write.util;

import java.awt.Component;

/**
 * {@link MessageDialogs} under the name the preferences dialog uses.
 */
public class WriteMessages extends MessageDialogs {

	public static int confirm(Component parentComp, String message, int optionType) {
		return showConfirm(parentComp, message, optionType);
	}
}
