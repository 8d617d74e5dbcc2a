/*
 * Declares an empty class with no fields or methods.
 */
package com.tf.write.ui.dlg;

public class EmptyPlaceholder {

}
