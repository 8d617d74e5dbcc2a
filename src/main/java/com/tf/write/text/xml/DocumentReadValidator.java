/*
 * After deserialization completes, records one READ edit spanning the document's whole text, from
 * offset 0 to its text length, inside a transaction.
 */
package com.tf.write.text.xml;

import java.io.ObjectInputValidation;

class DocumentReadValidator implements ObjectInputValidation {

    private final BreakModel document;
    DocumentReadValidator(BreakModel document) {
        this.document = document;
    }

    public void validateObject() {
       try {
           document.beginTransaction();
           XmlUndoableEdit xmlUndoableEdit = new XmlUndoableEdit((XmlContext2) document, 0, document.getTextLength(), com.tf.write.text.xml.event.EditEventType.READ);
           document.addEdit(xmlUndoableEdit);
       } finally {
           // This runs in finally, so the transaction is closed even when building or adding the
           // edit throws.
           document.endTransaction();
       }
    }
}
