package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

/**
 * Keywords field: shows the document keywords, or its first argument's value when given.
 */
public class KeywordsField extends AbstractField {
    /** The field's argument (the property's new value), without the format switches; null if none. */
    private String argument;


    public KeywordsField(WriteHost host, FieldPosition aPosition) {
        super(host, "Keywords", aPosition);
    }

    /**
     * 필드를 생성합니다.
     * @param cursor FieldCursor 객체
     * @param writeHost WriteHost 객체
     * @param field FieldInfo2 객체
     * @return 생성된 필드
     */
    public static FieldResult create(FieldCursor cursor, WriteHost writeHost, FieldInfo2 field) {
        KeywordsField instance = new KeywordsField(writeHost, cursor.getRange());
        instance.setBeginMark(field);
        instance.parse(cursor);

        return instance;
    }

	/** {@inheritDoc} */
    public String evaluate(boolean aUpdate) {
        String insertResult = null;

        XMLDocument xmlDoc = (XMLDocument) getEditor().getDocument();

        if (items.size() == 0) {
            // 인자가 없으면 문서의 키워드를 사용한다.
            String value = ElementProperties.getKeywords(xmlDoc.getDocumentProperties());
            insertResult = value;
        } else {

            try {
                insertResult = items.get(0).resolveValue(aUpdate);
                argument = insertResult;
            } catch (FieldException e) {
                // Only the first error is kept; when one already exists the result is left as is
                // and replaced below.
                if (!hasError()) {
                    setError(e);
                    insertResult = getError().getMessage();
                }
            }
        }

        // Later arguments are resolved for side effects only; their errors are ignored.
        for (int i = 1; i < items.size(); i++) {
            try {
                items.get(i).resolveValue(aUpdate);
            } catch (FieldException e) {
                continue;
            }
        }

        if (hasError()) {
            insertResult = getError().getMessage();
        }

        // 일반 스위치를 적용한다.
        insertResult = this.applyGeneralSwitches(insertResult, formatSwitches, aUpdate);

        if (aUpdate) {
            insertText(insertResult, hasError());
        }

        return insertResult;
    }

	/** {@inheritDoc} */
    protected void applyText(String aText) {
        // The field's argument, not its text as the format switches made it, becomes the
        // document's keywords; a field without one leaves them as they are.
        if (argument != null)
            ElementProperties.setKeywords(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), argument);
    }
    
    /** {@inheritDoc} */
	protected CharFlagMap createContext() {
		// No field-specific switches are defined for this field.
		return null;
	}
}
