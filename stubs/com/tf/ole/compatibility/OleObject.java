// Stand-in for com.tf.ole.compatibility.OleObject of the outside library com.tf.ole, which cannot be had; written from this project's calls.
package com.tf.ole.compatibility;

/** An object embedded in a document through OLE. */
public class OleObject {
}
