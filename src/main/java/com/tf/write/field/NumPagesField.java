package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.util.WordStats;

/**
 * Field that returns the number of pages of the document.
 */
public class NumPagesField extends AbstractField {

    /**
     * @param host the host of the document
     * @param nested the range of the field
     */
    public NumPagesField(WriteHost host, FieldPosition nested) {

        super(host, "NumPages", nested);
    }


    /**
     * @param cursor the cursor over the field text
     * @param host the host of the document
     * @param beginMark the begin marker of the field
     */
    public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 beginMark) {

        NumPagesField field = new NumPagesField(host, cursor.getRange());
        field.setBeginMark(beginMark);
        field.parse(cursor);
        return field;
    }


    /**
     * @param evaluate true to write the result into the document
     */
    @Override
    public String evaluate(boolean evaluate) {

        // The page count is computed before the nested items are evaluated, so they cannot change
        // this value.
        String newCode = String.valueOf(WordStats.getPageCount(getHost()));
        for (int i = 0; i < items.size(); i++) {
            try {
                FieldResult item = items.get(i);
                item.evaluate(evaluate);
            } catch (FieldException e) {
            	// Do nothing
            }
        }

        // A recorded error replaces the count as the displayed text and is passed as the error
        // flag when written.
        if (hasError()) {
            newCode = getError().getMessage();
        }
        newCode = applyGeneralSwitches(newCode, formatSwitches, evaluate);

        // Substitute the field result with new result.
        if (evaluate == true) {
            insertText(newCode, hasError());
        }

        return newCode;
    }


    @Override
    protected void applyText(String text) {
    	// Do nothing
    }


    @Override
    protected CharFlagMap createContext() {
        return null;
    }

}
