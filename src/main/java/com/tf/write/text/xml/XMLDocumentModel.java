package com.tf.write.text.xml;

/**
 * Marks the models that are XML documents (their rulers follow the paragraphs).
 */
public interface XMLDocumentModel extends XMLEditorModel {
}
