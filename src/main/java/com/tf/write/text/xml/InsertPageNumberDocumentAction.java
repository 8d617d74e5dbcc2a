/*
 * Builds an action named insert-pagenumber-document-action from a docPr fragment setting
 * evenAndOddHeaders, with the tag list WORD_DOCUMENT and DOC_PR; actionPerformed is empty, so any
 * effect comes from ActionBase4.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * 문서의 페이지 별로 다른 페이지 번호 삽입 기능을 위한 액션
 *  
 */
public class InsertPageNumberDocumentAction extends ActionBase4 {
    // 문서의 페이지 별로 다른 페이지 번호 삽입 기능을 위한 액션
    static String docPrXml = "<w:docPr><w:evenAndOddHeaders /></w:docPr>";
    private static XML.Tag[] tags = { XML.Tag.WORD_DOCUMENT };

    public InsertPageNumberDocumentAction() {
        super("insert-pagenumber-document-action", docPrXml.getBytes(), tags, XML.Tag.DOC_PR);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // do nothing
    }
}
