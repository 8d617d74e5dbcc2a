package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.util.NumberingUtil;

import java.util.Date;

/**
 * Base for fields whose value is a date rendered with a per-subclass default format.
 */
public abstract class AbstractDateField extends AbstractField {
    
    /**
     * Switch characters accepted by date fields that do not supply their own map; both flags are
     * declared without arguments.
     */
    private static final CharFlagMap DEFAULT_FORMAT = new CharFlagMap(new char[] {'h', 's'}, new boolean[] {false, false});
    
    public AbstractDateField(WriteHost host, String fieldName,
            FieldPosition range) {
        super(host, fieldName, range);
    }
    
    public abstract String getDateFormat();
    
    /**
     * This method merely formats specified date according to format specified
     *  by concrete implementation.
     * @param date the date to be formatted.
     * @return The formatted date as per the specified format.
     */
    public String formatDate(Date date, boolean update) {
        // A null date leaves result null, and it is passed on to formatDate as null unless the
        // raw-format switch is set.
        String result = null;
        if (date != null) {
            result = date.toString();
        }

        // evaluate optional field results - for further error handling & switch support
        for (int j = 0; j < items.size(); j++) {
            FieldResult item = items.get(j);
            try {
                item.evaluate(update);
            } catch (FieldException ie) {
                // ignore
            }
        }
        
        if (!isRawFormat()) {
            try {
                result = NumberingUtil.formatDate(getDateFormat(), result, locales, scriptType);
            } catch (FieldException e) {
                // Keeps any earlier error rather than overwriting it with the formatting failure.
                if (!hasError()) {
                    handleError(e);
                }
            }
        }
        
        if (hasError()) {
            result = getError().getMessage();
        }
        
        result = applyGeneralSwitches(result, formatSwitches, update);
    
        if (update) {
            insertText(result, hasError());
        }

        return result;
    }
    
    protected void applyText(String text) {}

    protected CharFlagMap createContext() {
        return DEFAULT_FORMAT;
    }
}
