/*
 * Declares a dialog class with no fields or methods, so it holds no state.
 */
package com.tf.write.ui.dlg;

public class EmptyDialog {

}
