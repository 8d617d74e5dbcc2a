/*
 * Signals that an expression names a function; ExpressionSolver.primary throws it with the name as
 * the message.
 */
package com.tf.write.field.calculator;

/**
 * Thrown when an expression names a function the solver does not know.
 */
public class UnknownFunctionException extends Exception {

	public UnknownFunctionException(String name) {
		super(name);
	}
}
