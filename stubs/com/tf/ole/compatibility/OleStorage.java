// Stand-in for com.tf.ole.compatibility.OleStorage of the outside library com.tf.ole, which cannot be had; written from this project's calls.
package com.tf.ole.compatibility;

import java.util.Map;

/** The OLE objects of a document, by storage name. */
public class OleStorage {
  private final Map<String, ?> objects;

  public OleStorage(Map<String, ?> objects) {
    this.objects = objects;
  }

  /** The object stored under the name, or null. */
  public Object getObject(String name) {
    return objects.get(name);
  }
}
