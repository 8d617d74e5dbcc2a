package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.ElementProperties;

/**
 * 문서 속성에 있는 문서 제목을 보여주는 필드.
 * 
 * @see com.tf.write.field.AbstractField
 */
public class TitleField extends AbstractField {
    /** The field's argument (the property's new value), without the format switches; null if none. */
    private String argument;

    /**
     * 문서 제목 필드를 초기화한다.
     * 
     * @param pHost 필드가 속한 호스트.
     * @param pRange 필드의 범위.
     */
    public TitleField(WriteHost pHost, FieldPosition pRange) {
        // "Title" is the field name passed to AbstractField; the other document-property fields
        // pass their own names the same way.
        super(pHost, "Title", pRange); //$NON-NLS-1$
    }

    /**
     * 문서 제목 필드를 생성하고 파싱한다.
     * 
     * @param pCursor 시작을 가리키는 커서.
     * @param pHost 필드가 속한 워드를 나타내는 호스트.
     * @param pBeingMark 시작 표시.
     * @return 해당 필드를 반환한다.
     */
    static public FieldResult create(FieldCursor pCursor, WriteHost pHost, FieldInfo2 pBeingMark) {
        // The range is taken from the cursor before parse() moves it, so the field covers the text
        // from the begin mark on.
        TitleField field = new TitleField(pHost, pCursor.getRange());
        field.setBeginMark(pBeingMark);
        // parse() reads the switches and items, so evaluate() must not run until it has finished.
        field.parse(pCursor);

        return field;
    }

    /**
     * 문서 속성의 문서 제목을 받아온다.
     * 
     * @param pRebuild
     *            문서 제목 필드를 갱신할지 여부.
     * @return 문서 제목 필드에 나와야 할 문자열.
     */
    public String evaluate(boolean pRebuild) {
        String result = null;

        XMLDocument document = (XMLDocument) getController().getDocument();

        // With no items, the value comes straight from the document properties, with no argument
        // or switch to evaluate.
        if (items.size() == 0) { // field가 {TITLE} 와 같은 형식일 경우.
            result = ElementProperties.getTitle(document.getDocumentProperties());
        } else {// field switch 가 붙어 있을 경우.
            try {
                // Only the first item's text becomes the result; any other items are evaluated
                // below only for their side effects and errors.
                FieldResult fieldResult = items.get(0);
                String firstResult = fieldResult.evaluate(pRebuild);
                result = firstResult;
                argument = firstResult;
            } catch (FieldException e) {
                // Only the first error is recorded; a later failure does not replace the message
                // already stored.
                if (!hasError()) {
                    handleError(e);
                    result = getError().getMessage();
                }
            }
        }

        // Items from index 1 on are evaluated so their errors are recorded; their text is
        // discarded and their exceptions are ignored here.
        for (int i = 1; i < items.size(); i++) {
            try {
                items.get(i).evaluate(pRebuild);
            } catch (FieldException e) {
            }
        }
        // Any recorded error, including one left from an item, replaces the result with its
        // message.
        if (hasError()) {
            result = getError().getMessage();
        }

        // General format switches run last, so they also apply to an error message.
        result = applyGeneralSwitches(result, formatSwitches, pRebuild);

        // The document text is only changed on a rebuild; otherwise the value is just returned.
        if (pRebuild) {
            insertText(result, hasError());
        }

        return result;
    }

    /**
     * 문서 속성의 값을 갱신한다.
     * 
     * @param pString
     *            갱신할 문자열.
     */
    protected void applyText(String pString) {
        XMLDocument document = (XMLDocument) getController().getDocument();
        // The field's argument, not its text as the format switches made it, becomes the
        // document's property; a field without one leaves the property as it is.
        if (argument != null)
            ElementProperties.setTitle(document.getDocumentProperties(), argument);
    }

    /**
     * 컨텍스트 생성.
     * 
     * @return 캐릭터 값을 가리키는 맵. 없으면 널.
     */
    protected CharFlagMap createContext() {
        // A null context means this field has no field-specific switch flags.
        return null;
    }
}
