/*
 * Holds per-export field state: a stack of open field areas, byte arrays keyed by string id, and a
 * counter that issues ids. The members are private and are reached only through the static package
 * methods, each taking the context as its first argument. Outside code can build an instance only
 * through the constructor that takes a PrivateConstructorTag. The stack and the table are created
 * on the first push or put, so reads before then return empty results instead of failing.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.docarea.FieldArea;

import java.util.Hashtable;
import java.util.Stack;

class FieldContext {

  private int counter;
  private Hashtable blobs;
  private Stack openFields;
  private final RtfExporter document;

  private FieldContext(RtfExporter document) {
    this.document = document;
    counter = 0;
  }

  private void pushField(FieldArea field) {
    if (openFields == null) {
      openFields = new Stack();
    }
    openFields.push(field);
  }

  /**
   * Unlike peekField, which returns null, an empty or never-created stack is an error here.
   */
  private FieldArea popField() throws RtfExportException {
    if( (openFields == null) || (openFields.size() == 0) ) {
      throw new RtfExportException("Open field does not exist.");
    }

    FieldArea field = (FieldArea) openFields.pop();

    return field;
  }

  private FieldArea peekField() {
    if( (openFields == null) || (openFields.size() == 0) ) {
      return null;
    }

    FieldArea field = (FieldArea) openFields.peek();

    return field;
  }

  private boolean hasOpenField() {
    return( (openFields != null) && (openFields.size() != 0) );
  }

  private int getOpenFieldCount() {
    return (openFields == null) ? 0 : openFields.size();
  }

  private void putBlob(String id, byte[] blob) {
    if (blobs == null) {
      blobs = new Hashtable();
    }
    // A second put with the same id replaces the earlier array.
    blobs.put(id, blob);
  }

  private byte[] getBlob(String id) {
    if (blobs == null) {
      return null;
    } else {
      return (byte[]) blobs.get(id);
    }
  }

  private String nextId() {
    // Post-increment: the first call returns "0", the next "1", and so on.
    return Integer.toString(counter++);
  }

  FieldContext(RtfExporter document, PrivateConstructorTag tag) {
    this(document);
  }

  // Static accessors for the private members.
  static boolean isFieldOpen(FieldContext context) {
    return context.hasOpenField();
  }

  static int countOpenFields(FieldContext context) {
    return context.getOpenFieldCount();
  }

  static String nextFieldId(FieldContext context) {
    return context.nextId();
  }

  static void pushOpenField(FieldContext context, FieldArea field) {
    context.pushField(field);
  }

  static FieldArea popOpenField(FieldContext context) throws RtfExportException {
    return context.popField();
  }

  static FieldArea peekOpenField(FieldContext context) {
    return context.peekField();
  }

  static void putBlobOf(FieldContext context, String id, byte[] blob) {
    context.putBlob(id, blob);
  }

  static byte[] getBlobOf(FieldContext context, String id) {
    return context.getBlob(id);
  }

}
