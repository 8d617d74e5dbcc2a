// Stand-in for com.tf.ole.compatibility.EmbeddedObject of the outside library com.tf.ole, which cannot be had; written from this project's calls.
package com.tf.ole.compatibility;

/** An embedded object of a document, with the data other formats need to copy it. */
public class EmbeddedObject extends OleCompatibilityData {
  public EmbeddedObject(String[] streams, Object resultData) {
    super(streams, resultData);
  }
}
