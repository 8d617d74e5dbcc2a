package com.tf.write.field;

import com.tf.write.WriteHost;

/**
 *  This class represents a token whose symbol is not a
 *  function -- in fact, an operator.  Operator tokens are
 *  used to denote an operation between the token's two operands
 *  (such as the '+' operator).
 *
 */
public class OperatorToken extends FieldResult {

    /** additional character */
    public static final char PLUS = '+';
    /** additional character */
    public static final char MINUS = '-';
    /** additional character */
    public static final char MULTIPLY = '*';
    /** additional character */
    public static final char DIVIDE = '/';
    /** additional character */
    public static final char MODULO = '%';
    /** additional character */
    public static final char POWER = '^';
    /** additional character */
    public static final char EQUALS = '=';
    /** additional character */
    public static final char LESS = '<';
    /** additional character */
    public static final char GREATER = '>';
    /** additional character */
    public static final char OPEN_PAREN = '(';
    /** additional character */
    public static final char CLOSE_PAREN = ')';


    /**
     * This is the operator that the token represents.
     */
    private String   operator;

    
    /**
     * The range is taken from the cursor, which must not be null.
     */
    public OperatorToken(WriteHost host, String aOperator, FieldCursor it) {
    	super(host, "_OPERATOR", it.getRange());
    	this.operator = aOperator;
    }


    /**
     * Returns the operator that the token represents (such as '+').
     * @return the operator that the token represents (such as '+')
     */
    public String evaluate(boolean evaluate) {

        // The evaluated value is the operator symbol itself, not a computed result.
        return operator;
    }


    /**
     * Returns true if this token represents an operator.
     * @return true if this token represents an operator
     */
    public boolean isOperator() {

        return true;
    }

    
    /**
     * Returns the operator that the token represents.
     *
     * @return  the operator symbol.
     */
    public String getSymbol() {
        return operator;
    }

    
    /**
     * Returns true if c is an operator character.
     */
    static public final boolean isOperatorChar(char c) {
        // Parentheses are not operator characters; isParenthesis checks them separately.
        switch (c) {
            case EQUALS:
            case LESS:
            case GREATER:
            case MINUS:
            case PLUS:
            case DIVIDE:
            case MULTIPLY:
            case POWER:
            case MODULO:
                return true;
        }

        return false;
    }

    
    /** Check whether the character is a parenthesis or not.
     *
     * @param  c    the character to check.
     * @return  true    if it's a parenthesis; false    otherwise.
     */
    public static final boolean isParenthesis(char c) {
        return (c == OPEN_PAREN || c == CLOSE_PAREN);
    }

}
