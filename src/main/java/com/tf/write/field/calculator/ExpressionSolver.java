/*
 * Computes a formula expression by recursive descent, one method per precedence level. The levels,
 * from loosest to tightest, are comparison, then additive, then multiplicative, then power, then
 * unary, then primary. All levels share the static text and pos fields, which calculate sets, so
 * calculate is synchronized. A letter where a number should be throws UnknownFunctionException.
 * precision only grows as numbers with more decimals are read, and it keeps that value across
 * calls until reset is called.
 */
package com.tf.write.field.calculator;

import java.math.BigDecimal;

/**
 * Computes the arithmetic expression of a formula field: numbers, + - * / % (remainder) ^,
 * parentheses and the comparisons = &lt;&gt; &lt; &gt; &lt;= &gt;=, which give 1 or 0. The
 * functions of a formula are computed before the expression reaches the solver.
 */
public final class ExpressionSolver {

	private static final int DEFAULT_PRECISION = 2;

	/** Decimal places to show: two, or more when an operand has more. */
	private static int precision = DEFAULT_PRECISION;

	/**
	 * The expression being read and the index of the next unread character, shared by every parse
	 * method.
	 */
	private static String text;
	private static int pos;

	private ExpressionSolver() {
	}

	public static void reset() {
		precision = DEFAULT_PRECISION;
	}

	public static int getPrecision() {
		return precision;
	}

	/** Returns the value of the expression as a plain decimal number, such as "14" or "2.5". */
	public static synchronized String calculate(String expression)
			throws EvaluationException, UnknownFunctionException {
		text = expression;
		pos = 0;
		double value = comparison();
		skipBlanks();
		// Input left after a complete expression is an error: "2 3" fails with "Syntax error at
		// 3".
		if (pos < text.length())
			throw new EvaluationException("Syntax error at " + text.substring(pos));
		if (Double.isNaN(value) || Double.isInfinite(value))
			throw new EvaluationException("Overflow");
		// Trailing zeros are dropped and no exponent is used, so 14.0 gives "14" and 2.50 gives
		// "2.5".
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static double comparison() throws EvaluationException, UnknownFunctionException {
		double left = additive();
		while (true) {
			skipBlanks();
			// The two-character operators are tried first, so that "<=" is never read as "<"
			// followed by "=".
			String op = text.startsWith("<=", pos) || text.startsWith(">=", pos) || text.startsWith("<>", pos)
					? text.substring(pos, pos + 2) : pos < text.length() && "=<>".indexOf(text.charAt(pos)) >= 0
							? text.substring(pos, pos + 1) : null;
			if (op == null)
				return left;
			pos += op.length();
			double right = additive();
			boolean result;
			switch (op) {
			case "=": result = left == right; break;
			case "<>": result = left != right; break;
			case "<": result = left < right; break;
			case ">": result = left > right; break;
			case "<=": result = left <= right; break;
			default: result = left >= right;
			}
			// Comparisons chain left to right on 1 or 0, so 3 > 2 > 1 is (1) > 1, which gives 0.
			left = result ? 1 : 0;
		}
	}

	private static double additive() throws EvaluationException, UnknownFunctionException {
		double value = multiplicative();
		while (true) {
			skipBlanks();
			if (eat('+'))
				value += multiplicative();
			else if (eat('-'))
				value -= multiplicative();
			else
				return value;
		}
	}

	private static double multiplicative() throws EvaluationException, UnknownFunctionException {
		double value = power();
		while (true) {
			skipBlanks();
			if (eat('*')) {
				value *= power();
			} else if (eat('/') || eat('%')) {
				// The character just eaten tells whether this is division or remainder.
				char op = text.charAt(pos - 1);
				double divisor = power();
				// A zero divisor fails for both / and %, rather than giving infinity or NaN.
				if (divisor == 0)
					throw new EvaluationException("Zero divide");
				value = op == '/' ? value / divisor : value % divisor;
			} else {
				return value;
			}
		}
	}

	private static double power() throws EvaluationException, UnknownFunctionException {
		double base = unary();
		skipBlanks();
		// Recursing into power on the right makes ^ group right to left, so 2^3^2 is 2^9 = 512.
		return eat('^') ? Math.pow(base, power()) : base;
	}

	private static double unary() throws EvaluationException, UnknownFunctionException {
		skipBlanks();
		// A sign binds tighter than ^, since power reads its base through unary, so -2^2 is (-2)^2
		// = 4.
		if (eat('-'))
			return -unary();
		if (eat('+'))
			return unary();
		return primary();
	}

	private static double primary() throws EvaluationException, UnknownFunctionException {
		skipBlanks();
		if (eat('(')) {
			double value = comparison();
			skipBlanks();
			if (!eat(')'))
				throw new EvaluationException("Missing )");
			return value;
		}
		int start = pos;
		// A name made of letters and digits is reported as an unknown function, with the name as
		// the message.
		if (pos < text.length() && Character.isLetter(text.charAt(pos))) {
			while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos)))
				pos++;
			throw new UnknownFunctionException(text.substring(start, pos));
		}
		// A number is a run of digits and dots, so ".5" parses but "1.2.3" reaches parseDouble and
		// fails as a bad number.
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
			pos++;
		if (start == pos)
			throw new EvaluationException(pos < text.length() ? "Unexpected " + text.charAt(pos) : "Missing operand");
		String number = text.substring(start, pos);
		int point = number.indexOf('.');
		// Decimal places after the point raise the precision: reading 3.125 gives 5 - 1 - 1 = 3.
		if (point >= 0)
			precision = Math.max(precision, number.length() - point - 1);
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			throw new EvaluationException("Bad number " + number);
		}
	}

	private static boolean eat(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private static void skipBlanks() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}
}
