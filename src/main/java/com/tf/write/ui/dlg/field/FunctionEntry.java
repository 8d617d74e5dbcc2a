/*
 * Holds one immutable row of a formula function table. toString returns only the name, so a list
 * or combo box holding entries displays them by name.
 */
package com.tf.write.ui.dlg.field;

/** An entry of the formula function table: its number, name and kind of arguments. */
class FunctionEntry {
  final int id;
  final String name;
  final int argumentKind;

  FunctionEntry(int id, String name, int argumentKind) {
    this.id = id;
    this.name = name;
    this.argumentKind = argumentKind;
  }

  public String toString() {
    return name;
  }
}
