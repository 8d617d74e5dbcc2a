/*
 * Checks the static formula calculator: arithmetic precedence, comparisons that yield 1 or 0,
 * exceptions for unknown functions, division by zero and malformed input, and a precision that
 * follows operand decimals. The precision is static state shared across calls, so tests that read
 * it call reset first.
 */
package com.tf.write.field.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ExpressionSolverTest {

	@Test
	void formulaArithmeticFollowsPrecedence() throws Exception {
		ExpressionSolver.reset();
		// 2^2 is taken first, then /2 gives 2, so 1-2 yields -1.
		assertEquals("-1", ExpressionSolver.calculate("1-2^2/2"));
		assertEquals("1", ExpressionSolver.calculate("7%3"));
		assertEquals("2.5", ExpressionSolver.calculate("10/4"));
	}

	@Test
	void comparisonsGiveOneOrZero() throws Exception {
		assertEquals("1", ExpressionSolver.calculate("3>2"));
		assertEquals("0", ExpressionSolver.calculate("3<=2"));
		// Here = compares: 1+2 is evaluated first, so 3=3 gives 1.
		assertEquals("1", ExpressionSolver.calculate("1+2=3"));
		assertEquals("1", ExpressionSolver.calculate("4<>5"));
	}

	@Test
	void unknownFunctionsAndBadExpressionsAreReported() {
		assertThrows(UnknownFunctionException.class, () -> ExpressionSolver.calculate("FOO(2)"));
		assertThrows(EvaluationException.class, () -> ExpressionSolver.calculate("1/0"));
		assertThrows(EvaluationException.class, () -> ExpressionSolver.calculate("(1+2"));
		assertThrows(EvaluationException.class, () -> ExpressionSolver.calculate("1+"));
	}

	@Test
	void precisionFollowsTheOperandsUntilReset() throws Exception {
		ExpressionSolver.reset();
		assertEquals(2, ExpressionSolver.getPrecision());
		// The operand 1.125 has three decimals, which raises the precision from 2 to 3.
		assertEquals("2.125", ExpressionSolver.calculate("1.125+1"));
		assertEquals(3, ExpressionSolver.getPrecision());
		ExpressionSolver.reset();
		assertEquals(2, ExpressionSolver.getPrecision());
	}
}
