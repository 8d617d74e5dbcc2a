/*
 * Signals that the solver could not parse or compute an expression, with the reason as its
 * message.
 */
package com.tf.write.field.calculator;

/**
 * Thrown when an expression is malformed or its value cannot be computed.
 */
public class EvaluationException extends Exception {

	public EvaluationException(String message) {
		super(message);
	}
}
