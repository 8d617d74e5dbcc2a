/*
 * Builds a bookmark field from the parse cursor and evaluates it to the text that resolveBookmark
 * returns for the stored bookmark name. Nested items are evaluated, but their output is not used.
 * An error on this field replaces the text with the error message. The general format switches
 * then apply, and the result goes into the document only when aFlag is true.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

/**
 * 글자 또는 문단에 레이블을 붙입니다.
 */
public class BookmarkField extends AbstractField {

    /** 북 마크하려는 이름. */
    private String bookmarkName;

    /**
     * 새 BOOKMARK 필드 객체를 만듭니다.
     *
     * @param host 문서.
     * @param range 필드의 범위.
     */
    public BookmarkField(WriteHost host, FieldPosition range, String aBookmarkName) {
        super(host, "_BOOKMARK", range);
        bookmarkName = aBookmarkName;
    }

    /**
     * Sets the begin mark first, then lets parse read the field's items and switches from the
     * cursor.
     */
    public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark, String bookmarkName) {
        BookmarkField field = new BookmarkField(host, cursor.getRange(), bookmarkName);
        field.setBeginMark(mark);
        field.parse(cursor);

        return field;
    }

    /*
     * (비Javadoc)
     * @see com.tf.write.field.FieldResult#evaluate(boolean)
     */
    public String evaluate(boolean aFlag) {
        String result = resolveBookmark(bookmarkName, getHost());
        XMLDocument host = (XMLDocument) getEditor().getDocument();

        // Each nested item runs only for its own effects. A FieldException from one is dropped, so
        // the later items still run and this field's error state is not changed by them.
        for (int k = 0; k < items.size(); k++) {
            try
            {
                items.get(k).evaluate(aFlag);
            }
            catch (FieldException ex)
            {
                ;
            }
        }

        if (hasError()) {
            result = getError().getMessage();
        }

        // This runs on the error message too, so an erroneous field is formatted the same way as a
        // valid one.
        result = applyGeneralSwitches(result, formatSwitches, aFlag);

        if (aFlag) {
            insertText(result, hasError());
        }

        return result;
    }

    protected void applyText(String text)
    {
    }

    /**
     * (비Javadoc)
     * @see com.tf.write.field.AbstractField#createContext()
     */
    protected CharFlagMap createContext() {
        return null;
    }
}
