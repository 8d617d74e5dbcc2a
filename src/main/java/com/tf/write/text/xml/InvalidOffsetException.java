/*
 * An unchecked exception for an offset outside the document, carrying only a message.
 */
package com.tf.write.text.xml;

/**
 * An offset outside the document, met where no checked exception can be declared.
 */
public class InvalidOffsetException extends XmlRuntimeException {

	public InvalidOffsetException(String message) {
		super(message);
	}
}
