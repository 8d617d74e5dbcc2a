// Stand-in for com.tf.ole.compatibility.OleObjectPool of the outside library com.tf.ole, which cannot be had; written from this project's calls.
package com.tf.ole.compatibility;

/** The OLE objects a document reader found. */
public class OleObjectPool {
}
