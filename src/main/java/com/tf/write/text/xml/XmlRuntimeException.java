/*
 * Carries only a message; no constructor here takes a cause.
 */
package com.tf.write.text.xml;

/**
 * Unchecked failure of the document model.
 */
public class XmlRuntimeException extends RuntimeException {

	public XmlRuntimeException(String message) {
		super(message);
	}
}
