// Stand-in for com.tf.common.manager.Manageable of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

/** A host window the window manager handles; it opens documents as a DocumentFrame. */
public interface Manageable extends DocumentFrame {
}
