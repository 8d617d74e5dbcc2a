package com.tf.write.export.rtf.rtflib.docarea;

/** Marks a group whose children are runs and inline elements. */
public interface RunHolder {
}
