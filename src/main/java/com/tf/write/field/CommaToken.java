package com.tf.write.field;

/**
 *  A token that represents the separator (comma)
 *  between the arguments of a function.
 */
public final class CommaToken extends FieldResult {

    public CommaToken() {
        // A separator carries no host or range.
        super(null, "_COMMA", null);
    }


    public String evaluate(boolean evaluate) {
    	
        // Commas produce no value of their own.
        return null;
    }
}
