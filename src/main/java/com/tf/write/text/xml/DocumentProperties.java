package com.tf.write.text.xml;

/**
 * Key under which the document properties are stored.
 */
public class DocumentProperties extends ElementUtil {
  /**
   * A singleton key, compared by identity. The private constructor prevents other instances.
   */
  public static final Object DOCUMENT_PROPERTIES = new DocumentProperties(
      "DocumentProperties");

  private DocumentProperties(String name) {
    super(name);
  }
}
