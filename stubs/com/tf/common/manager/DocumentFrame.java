// Stand-in for com.tf.common.manager.DocumentFrame of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

/** A window that shows one document. */
public interface DocumentFrame {
  void setDocument(String path);
}
