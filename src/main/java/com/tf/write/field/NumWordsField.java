package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.util.WordStats;

/**
 * Field that returns the number of words of the document.
 */
public class NumWordsField extends AbstractField {

    /**
     * @param host the host of the document
     * @param nested the range of the field
     */
    public NumWordsField(WriteHost host, FieldPosition nested) {

        super(host, "NumWords", nested);
    }


    /**
     * @param cursor the cursor over the field text
     * @param host the host of the document
     * @param beginMark the begin marker of the field
     */
    public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 beginMark) {

        NumWordsField field = new NumWordsField(host, cursor.getRange());
        field.setBeginMark(beginMark);
        field.parse(cursor);
        return field;
    }


    /**
     * @param evaluate true to write the result into the document
     */
    @Override
    public String evaluate(boolean evaluate) {

        String newCode = "";

        // The word count is fixed before nested items are evaluated.
        newCode = String.valueOf(WordStats.getWordCount(getHost()));
        for (int i = 0; i < items.size(); i++) {
            try {
                // Errors from nested items are ignored; only this field's own recorded error
                // replaces the text.
                FieldResult item = items.get(i);
                item.evaluate(evaluate);
            } catch (FieldException e) {
            	// Do nothing
            }
        }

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
