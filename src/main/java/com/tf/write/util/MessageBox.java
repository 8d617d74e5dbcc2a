/*
 * Forwards the message, its parameters and the message type unchanged to the inherited
 * showFormattedMessage.
 */
package com.tf.write.util;

import java.awt.Component;

/**
 * {@link MessageDialogs} under the name the font dialog uses.
 */
public class MessageBox extends MessageDialogs {

	public static void showMessage(Component parentComp, String message, Object[] params, int messageType) {
		showFormattedMessage(parentComp, message, params, messageType);
	}
}
