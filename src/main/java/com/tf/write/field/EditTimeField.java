package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.util.WordStats;

/**
 * <p>
 * Represents an EDITTIME field.
 * This field specifies the total editing time of the document.
 */
public class EditTimeField extends AbstractField {

    public EditTimeField(WriteHost host, FieldPosition range) {
        super(host, "EditTime", range); //$NON-NLS-1$
    }

    public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 type) {
        EditTimeField f = new EditTimeField(host, cursor.getRange());
        f.setBeginMark(type);
        f.parse(cursor);
        return f;
    }

    /**
     * Calculates and returns the total editing time for the document.
     * @return Total editing time.
     */
    public String evaluate(boolean update) {
        // The time is computed before items are evaluated, so item errors can only replace it with
        // an error message.
        String result = null;
        // Assigned but never read.
        Object price = null;
        result = Long.toString(WordStats.getTotalEditingTime(getDocumentModel()));

        // evaluate optional field results - for further error handling
        // & switch support
        for (int j = 0; j < items.size(); j++) {
            FieldResult item = items.get(j);
            try {
                item.evaluate(update);
            } catch (FieldException ie) {
                // ignore
            }
        }
        // An error recorded while parsing or by an item takes precedence over the editing time.
        if (hasError()) {
            result = getError().getMessage();
        }

        result = applyGeneralSwitches(result, formatSwitches, update);

        if (update) {
            insertText(result, hasError());
        }

        return result;
    }

    protected void applyText(String text) {
    }

    protected CharFlagMap createContext() {
        return null;
    }
}
