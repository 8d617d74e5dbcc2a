/*
 * Evaluates a single named formula function over an ordered list of FormulaField arguments and
 * returns the result as a string. Callers build the token with create or the constructor, append
 * arguments with addArgument, then call evaluate. evaluate picks a private method by name. Each
 * method first checks the argument count, then evaluates the arguments against the host and turns
 * the double or 0/1 result into text by string concatenation. A wrong count throws
 * FieldException(0, text) carrying ")" when there are no arguments, the separator when there are
 * too many, or the lone argument's formatted text when at least two are needed.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;

import java.util.ArrayList;

/**
 * <p> 
 *  여러 개의 수식을 통하여 계산된 결과를 return하거나 isNotBoolean()를 통해서 참, 거짓을 return한다.
 *  이 class는 ABS,AND, AVERAGE, COUNT, DEFINED, FALSE, INT,
 *  MIN, MAX, MOD, NOT, OR, PRODUCT, ROUND, SIGN, SUM, TRUE
 *  필드 중에 한 field를 갖는 super FieldResult로 evaluate 함수등을 이용하여 적용한다.
 * </p>
 */
public class FormulaFunction extends FieldResult {

    // Value Functions
    /** Function name. */
    public static final String ABS = "ABS", AND = "AND", AVERAGE = "AVERAGE", COUNT = "COUNT",
            DEFINED = "DEFINED", FALSE = "FALSE", INT = "INT";

    /** Function name. */
    public static final String MIN = "MIN", MAX = "MAX", MOD = "MOD", NOT = "NOT", OR = "OR",
            PRODUCT = "PRODUCT", ROUND = "ROUND", SIGN = "SIGN", SUM = "SUM", TRUE = "TRUE";

    /** Function name's array. */
    public static final String[] FUNCTION_NAMES = {ABS, AND, AVERAGE, COUNT, DEFINED, FALSE, INT,
            MIN, MAX, MOD, NOT, OR, PRODUCT, ROUND, SIGN, SUM, TRUE};

    /** The separator between arguments. */
    public static final char SEPARATOR = ',';

    /** Function name. */
    private String name;

    /** List of arguments. */
    private ArrayList arguments = new ArrayList();

    protected int depth = 0;

    protected FormulaField current = null;


    /**
     * Constructor.
     * @param host The host of the document.
     * @param name The function name.
     * @param cursor The cursor whose range the token takes.
     */
    public FormulaFunction(WriteHost host, String name, FieldCursor cursor) {
        // The token takes the cursor's whole field range, not only the span of the function name,
        // and stores the name as given so evaluate can match it.
        super(host, "_FUNCTION", cursor.getRange());
        this.name = name;
    }


    /**
     * Adds an argument.
     */
    public void addArgument(FormulaField arg) {
        // Arguments are kept in the order added, and order matters: MOD, ROUND, AND and OR read
        // index 0 and index 1 as the first and second operands. No duplicate check is made.
        arguments.add(arg);
    }


    /**
     * Creates a function token.
     */
    public static FormulaFunction create(WriteHost host, String name, FieldCursor cursor) {
        return new FormulaFunction(host, name, cursor);
    }


    /**
     * Evaluate name.
     * @param evaluate     Passed on to the evaluation of the arguments.
     */
    public String evaluate(boolean evaluate) throws FieldException {
        // Names are compared ignoring case, so "sum" and "Sum" both reach sum. The evaluate flag
        // is passed unchanged to every argument's evaluate(host, evaluate) or format call.
        if (ABS.equalsIgnoreCase(name))
            return abs(evaluate);
        else if (AND.equalsIgnoreCase(name))
            return and(evaluate);
        else if (AVERAGE.equalsIgnoreCase(name))
            return average(evaluate);
        else if (COUNT.equalsIgnoreCase(name))
            return count(evaluate);
        else if (DEFINED.equalsIgnoreCase(name))
            return defined(evaluate);
        else if (INT.equalsIgnoreCase(name))
            return toInt(evaluate);
        else if (MIN.equalsIgnoreCase(name))
            return min(evaluate);
        else if (MAX.equalsIgnoreCase(name))
            return max(evaluate);
        else if (MOD.equalsIgnoreCase(name))
            return mod(evaluate);
        else if (NOT.equalsIgnoreCase(name))
            return not(evaluate);
        else if (OR.equalsIgnoreCase(name))
            return or(evaluate);
        else if (PRODUCT.equalsIgnoreCase(name))
            return product(evaluate);
        else if (ROUND.equalsIgnoreCase(name))
            return round(evaluate);
        else if (SIGN.equalsIgnoreCase(name))
            return sign(evaluate);
        else if (SUM.equalsIgnoreCase(name))
            return sum(evaluate);

        // FALSE, TRUE and unknown names evaluate to the name itself.
        return name;
    }


    // ///////////////////////////////////////////////////////////////////////////
    //
    // Fuctions
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns true if the name is neither FALSE nor TRUE.
     */
    public static boolean isNotBoolean(String tf) {
        // The check ignores case, so "true" and "False" count as boolean. A null tf matches
        // neither name through equalsIgnoreCase, so it yields true.
        if (!FALSE.equalsIgnoreCase(tf) && !TRUE.equalsIgnoreCase(tf)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * total value return when value of arguments added.
     * sum result
     */
    private String sum(boolean evaluate) throws FieldException {
        // SUM needs at least two arguments. The total is a double, so SUM(1,2) gives "3.0" and
        // SUM(1,2.5) gives "3.5".
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            double result = 0;
            for (int i = 0; i < arguments.size(); i++) {
                result += ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
            }
            return result + "";
        }
    }


    /**
     * if arguments's value are greater than 0, return 1, smaller than 0, return -1,
     * equal return 0.
     */
    private String sign(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() > 1) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double arg = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            // The argument is collapsed to its sign: SIGN(-0.2) gives "-1", SIGN(0) gives "0" and
            // SIGN(7) gives "1", with no decimal point because value is an int.
            int value = (arg > 0) ? 1 : ((arg < 0) ? -1 : 0);
            return value + "";
        }
    }


    /**
     * Round decimal result.
     */
    private String round(boolean evaluate) throws FieldException {
        // ROUND takes exactly two arguments: the value, then the number of decimal places.
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else if (arguments.size() > 2) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double value = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            // The place count is cast to int, which truncates toward zero, so a second argument of
            // 1.9 keeps one decimal place.
            int rounds = (int) ((FormulaField) arguments.get(1)).evaluate(getHost(), evaluate);

            // Any negative place count yields "0", whatever the value.
            if (rounds < 0) {
                return "0";
            }

            // Half a unit of the last kept place is added and the value floored: ROUND(2.345,2)
            // is 2.345+0.005=2.35, times 100 is 235, so "2.35". Halves round upward, so
            // ROUND(-2.5,0) is -2.0 while ROUND(-2.7,0) is -3.0.
            double dest = value + Math.pow(10, -rounds) * 0.5;
            dest *= Math.pow(10, rounds);
            dest = Math.floor(dest);
            dest /= Math.pow(10, rounds);
            return dest + "";
        }
    }


    /**
     * product result.
     * reslut of produce all arguments.
     */
    private String product(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            // The product starts at 1 and is multiplied by each argument in turn. PRODUCT(2,3,4)
            // gives "24.0".
            double ret = 1;
            for (int i = 0; i < arguments.size(); i++) {
                ret *= ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
            }
            return ret + "";
        }
    }


    /**
     * Result of OR.
     * OR reslut.
     */
    private String or(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else if (arguments.size() > 2) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            FormulaField firstOperand = (FormulaField) arguments.get(0);
            FormulaField secondOperand = (FormulaField) arguments.get(1);
            // Each operand is reduced to 1 if nonzero and 0 if zero. Both operands are always
            // evaluated, so an error in the second still propagates even when the first is already
            // nonzero. OR(0,-3) gives "1".
            int val0 = (firstOperand.evaluate(getHost(), evaluate) != 0) ? 1 : 0;
            int val1 = (secondOperand.evaluate(getHost(), evaluate) != 0) ? 1 : 0;
            int val = (val0 != 0 || val1 != 0) ? 1 : 0;
            return val + "";
        }
    }


    /**
     * Result of NOT.
     * NOT result.
     */
    private String not(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() > 1) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double ret = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            // NOT takes exactly one argument: NOT(0) gives "1" and NOT(5) or NOT(-0.5) gives "0".
            return (ret != 0) ? "0" : "1";
        }
    }


    /**
     * Remainder of the first argument divided by the second.
     * MOD result.
     */
    private String mod(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else if (arguments.size() > 2) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double dividend = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            double divisor = ((FormulaField) arguments.get(1)).evaluate(getHost(), evaluate);

            // A zero divisor is rejected with code 2 before % runs. Otherwise Java's double
            // remainder would silently produce NaN.
            if (divisor == 0) {
                throw new FieldException(2, "!0" + "\uC73C\uB85C"
                        + " \uB098\uB204\uC5C8\uC2B5\uB2C8\uB2E4.");
            }

            // Java's double % keeps the sign of the dividend and accepts fractions: MOD(-7,3)
            // gives "-1.0" and MOD(7.5,2) gives "1.5".
            return (dividend % divisor) + "";
        }
    }


    /**
     * get maximum result.
     */
    private String max(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            // The maximum is seeded with the first argument, so the loop starts at index 1.
            // MAX(3,-1,8) gives "8.0".
            double maxvalue = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            for (int i = 1; i < arguments.size(); i++) {
                double value = ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
                if (value > maxvalue) {
                    maxvalue = value;
                }
            }
            return maxvalue + "";
        }
    }


    /**
     * get minimum result.
     */
    private String min(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            // The minimum is seeded with the first argument, so the loop starts at index 1.
            // MIN(3,-1,8) gives "-1.0".
            double minvalue = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            for (int i = 1; i < arguments.size(); i++) {
                double value = ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
                if (value < minvalue) {
                    minvalue = value;
                }
            }
            return minvalue + "";
        }
    }


    /**
     * integer cast for arguments.
     * @throws FieldException 
     */
    private String toInt(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() > 1) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double ret = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            // The cast binds before the concatenation and truncates toward zero: INT(2.9) gives
            // "2" and INT(-2.7) gives "-2".
            return (int) ret + "";
        }
    }


    /**
     * Returns "1" if the argument evaluates without error, else "0".
     */
    private String defined(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() > 1) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            // Only a FieldException raised while evaluating the single argument is turned into
            // "0". Count errors are thrown before this try, so they still reach the caller.
            try {
                for (int i = 0; i < arguments.size(); i++) {
                    ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
                }
            } catch (FieldException e) {
                return "0";
            }

            return "1";
        }
    }


    /**
     * Return number of arguments result.
     */
    private String count(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            // Every argument is evaluated only so that its errors propagate. The result is the
            // number of arguments, not a count of nonzero values, so COUNT(5,0,7) gives "3".
            for (int i = 0; i < arguments.size(); i++) {
                ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
            }
            return arguments.size() + "";
        }
    }


    /**
     * return average result.
     */
    private String average(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else {
            double ret = 0;
            for (int i = 0; i < arguments.size(); i++) {
                ret += ((FormulaField) arguments.get(i)).evaluate(getHost(), evaluate);
            }
            // The double total is divided by the int count in floating point: AVERAGE(1,2,4) is
            // 7.0/3, giving "2.3333333333333335".
            return (ret / arguments.size()) + "";
        }
    }


    /**
     * and result.
     */
    private String and(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() == 1) {
            throw new FieldException(0,
                    ((FormulaField) arguments.get(0)).format(evaluate));
        } else if (arguments.size() > 2) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            FormulaField firstOperand = (FormulaField) arguments.get(0);
            FormulaField secondOperand = (FormulaField) arguments.get(1);
            int val0 = (firstOperand.evaluate(getHost(), evaluate) != 0) ? 1 : 0;
            int val1 = (secondOperand.evaluate(getHost(), evaluate) != 0) ? 1 : 0;
            // AND is 1 only when both operands are nonzero: AND(2,0) gives "0" and AND(2,-1) gives
            // "1". Both operands are evaluated in all cases.
            int val = (val0 != 0 && val1 != 0) ? 1 : 0;
            return val + "";
        }
    }


    /**
     * abs result.
     * it's abs(-2) result if return 2.
     */
    private String abs(boolean evaluate) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        } else if (arguments.size() > 1) {
            throw new FieldException(0, "" + SEPARATOR);
        } else {
            double ret = ((FormulaField) arguments.get(0)).evaluate(getHost(), evaluate);
            // Math.abs on a double returns a double, so ABS(-2) yields "2.0".
            return Math.abs(ret) + "";
        }
    }
}
