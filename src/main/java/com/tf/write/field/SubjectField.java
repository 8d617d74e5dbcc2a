package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

/**
 * Subject 필드입니다.
 */
public class SubjectField extends AbstractField {
    /** The field's argument (the property's new value), without the format switches; null if none. */
    private String argument;


    /**
     * 필드를 생성합니다.
     *
     * @param host 문서.
     * @param range 필드의 범위.
     */
    public SubjectField(WriteHost host, FieldPosition range) {
        super(host, "Subject", range);
    }

    public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
        SubjectField field = new SubjectField(host, cursor.getRange());
        field.setBeginMark(mark);
        field.parse(cursor);

        return field;
    }

    /*
     * @see com.tf.write.field.FieldResult#evaluate(boolean)
     */
    public String evaluate(boolean aFlag) {
        String result = null;
        XMLDocument host = (XMLDocument)getEditor().getDocument();

        // With no argument, the subject comes from the document properties. With an argument, the
        // first item's value is used.
        if (items.size() == 0) {
            result = ElementProperties.getSubject(
                    host.getDocumentProperties());
        } else {
            try {
                result = items.get(0).evaluate(aFlag);
                argument = result;
            } catch (FieldException ex) {
                // Only the first error is kept. Later failures do not replace it.
                if (!hasError()) {
                    setError(ex);
                    result = getError().getMessage();
                }
            }
        }

        // The remaining items are still evaluated for their side effects, and their errors are
        // ignored.
        for (int k = 1; k < items.size(); k++) {
            try {
                items.get(k).evaluate(aFlag);
            } catch (FieldException ex) {
                ;
            }
        }

        if (hasError()) {
            result = getError().getMessage();
        }

        result = applyGeneralSwitches(result, formatSwitches, aFlag);

        // Text is written into the document only when the update flag is set, and it is marked as
        // an error when one was recorded.
        if (aFlag) {
            insertText(result, hasError());
        }

        return result;
    }

    /*
     * @see com.tf.write.field.FieldResult#applyText(java.lang.String)
     */
    protected void applyText(String text) {
        // The field's argument, not its text as the format switches made it, becomes the
        // document's subject; a field without one leaves the subject as it is.
        if (argument != null)
            ElementProperties.setSubject(
                    ((XMLDocument)getEditor().getDocument()).getDocumentProperties(), argument);
    }

    /*
     * (비Javadoc)
     * @see com.tf.write.field.AbstractField#createContext()
     */
    protected CharFlagMap createContext() {
        return null;
    }
}
