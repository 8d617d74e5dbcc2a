package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.util.NumberingUtil;

/**
 * This class represents a "switch" such as \* Arabic or
 * \* MERGEFORMAT, which usually appear within a field.  
 * They are used to format the field result to a different
 * form from its default style.
 *
 */
public class SwitchField extends FieldResult implements FormatSwitches, LetterSwitch {

    /** logical target switch. */
    public static final int MODE_TEXT = 0;

    /** logical target switch. */
    public static final int MODE_PLAIN = 1;

    /** logical target switch. */
    public static final int MODE_NUMERIC = 2;

    /** logical target switch. */
    public static final int MODE_EXTRA = 3;

    /** Private constant. */
    private static final int SWITCH_STAR = 1;

    /** Private constant. */
    private static final int SWITCH_HASH = 2;

    /** Private constant. */
    private static final int SWITCH_AT = 3;

    /** Private constant. */
    private static final int SWITCH_BANG = 4;

    /** Field which returning a switch target value to the evaluator. */
    private FieldResult target;
    
    /** Switch mode. */
    private int mode;


    /**
     * Construct\'s an object of this class with specified mode and value.
     * @param mode the logical target switch.
     * @param value the name of the field result.
     */
    public SwitchField(WriteHost host, int mode, String value, FieldPosition nested) {

        super(host, value, nested);
        setMode(mode);
    }

    
    public static FieldResult parseSwitch(FieldCursor it, WriteHost host, CharFlagMap flagMap)
            throws FieldException {

        char kind = 0;
        // Skips ahead to the first switch character; if none is found the last character read
        // decides the switch kind.
        while (it.hasNext()) {

            kind = it.next();
            if (isSwitchChar(kind) == true)
                break;
        }

        FieldResult missingField = null;

        // what follows determines what the switch formats
        switch (kind) {
            case '*':
                // The argument after "*" is parsed as its own field; a missing or invalid argument
                // is a switch argument error.
                missingField = FieldResult.parse(it, host, flagMap);
                if (missingField == null) throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                if (missingField.isValid() == false) {
                    // An invalid argument is still added before the error is raised.
                    pushStack(missingField);
                    throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                }
                FieldResult result = create(SwitchField.SWITCH_STAR, missingField, host, it
                        .getRange());
                return result;

            case '#':
                missingField = FieldResult.parse(it, host, flagMap);
                if (missingField == null) throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                if (missingField.isValid() == false) {
                    pushStack(missingField);
                    throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                }
                return create(SwitchField.SWITCH_HASH, missingField, host, it.getRange());

            case '@':
                missingField = FieldResult.parse(it, host, flagMap);
                if (missingField == null) throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                if (missingField.isValid() == false) {
                    pushStack(missingField);
                    throw new FieldException(1, FieldException.SWITCH_ARGUMENT_ERROR);
                }
                // "@" is created with SWITCH_BANG, which maps to MODE_NUMERIC and so to date
                // formatting in apply.
                return create(SwitchField.SWITCH_BANG, missingField, host, it.getRange());

            // "!" passes isSwitchChar but has no case here, so it ends as an unknown switch error.
            default:
                throw new FieldException(1, FieldException.UNKNOWN_SWITCH_ERROR);
        }

    }


    /**
     * Returns true if c is a switch character.
     */
    static public boolean isSwitchChar(char c) {
        // Accepts "!" as well, although parseSwitch rejects it.
        return (c == '*' || c == '#' || c == '@' || c == '!');
    }

    
    /**
     * Sets the value to display (for logical switches).
     * @param target the result of the field
     */
    public void setTarget(FieldResult target) {
        this.target = target;
    }
    

    public FieldResult getTarget() {
        return target;
    }
    

    /**
     * Sets the switch\'s kind. 
     * @param mode switch mode
     */
    public void setMode(int mode) {

        this.mode = mode;
    }

    /**
     * Returns the switch\'s kind. 
     * @return the switch\'s kind
     */
    public int getMode() {

        return mode;
    }

    
    /**
     * Create the switch\'s object. 
     * @param switchType switch\'s type
     * @param host switch\'s FieldResult(e.g. string or field)
     */
    private static SwitchField create(int switchType, FieldResult host, WriteHost host2, FieldPosition range)
            throws FieldException {

        SwitchField value;

        if (switchType == SWITCH_STAR) {
            // SWITCH_STAR maps to MODE_TEXT, SWITCH_HASH to MODE_PLAIN, SWITCH_BANG to
            // MODE_NUMERIC; SWITCH_AT has no mapping and throws.
            value = new SwitchField(host2, MODE_TEXT, "_GENERAL_SWITCH", range);
            value.setTarget(host);
            return value;
        } else if (switchType == SWITCH_HASH) {
            value = new SwitchField(host2, MODE_PLAIN, "_GENERAL_SWITCH", range);
            value.setTarget(host);
            return value;
        } else if (switchType == SWITCH_BANG) {
            value = new SwitchField(host2, MODE_NUMERIC, "_GENERAL_SWITCH", range);
            value.setTarget(host);
            return value;
        }

        throw new FieldException(1, FieldException.UNKNOWN_SWITCH_ERROR);
    }
    

    /**
     * Evaluates target.
     */
    @Override
    public String evaluate(boolean evaluate) throws FieldException {
        if (getTarget() != null) {
            // The switch's value is its target's value; with no target it is null.
            return getTarget().evaluate(evaluate);
        }

        return null;
    }
    
    
    /**
     * Apply this switch to a source text.
     * @param text the source text to be formatted
     * @return the formatted result, or the source text if none
     */
    public String apply(String text, boolean evaluate, AbstractField field, String pattern)
            throws FieldException {

        String value = null;
        FieldException error = null;

        try {

            // MODE_EXTRA and any other mode leave value null, so the source text is returned
            // unchanged.
            switch (getMode()) {

                case MODE_TEXT:
                    String originalText = evaluate(evaluate);
                    value = NumberingUtil.formatText(originalText, text);
                    
                    // A MERGEFORMAT text switch also turns on error suppression for the owning
                    // field.
                    if ("MERGEFORMAT".equalsIgnoreCase(originalText)) {
                        // Set Error Suppress.
                    	field.setErrorsSuppressed(true);
                    }
                    break;

                case MODE_PLAIN:
                    value = NumberingUtil.formatParsedNumber(evaluate(evaluate), text);
                    break;

                case MODE_NUMERIC: {
                    // Date formatting uses the owning field's locales and script type.
                    value = NumberingUtil.formatDate(evaluate(evaluate), text, field.locales,
                            field.scriptType);
                }
                    break;

            }

        } catch (FieldException e) {
            error = e;
            throw error;
        }

        // A null format result falls back to the unformatted source text.
        if (value != null ) {
            return value;
        } else {

            // otherwise, use the source text
            return text;
        }
    }
    

    public String apply(String text, boolean evaluate, AbstractField field) throws FieldException {
        return apply(text, evaluate, field, null);
    }
}
