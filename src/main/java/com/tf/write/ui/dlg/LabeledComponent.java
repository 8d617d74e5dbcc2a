/*
 * Pairs a component with its label text for a font dialog; the constructor sets all three fields
 * once.
 */
package com.tf.write.ui.dlg;

import com.tf.common.swing.TFComponent;

class LabeledComponent {
   TFComponent component;
  String label;
  private final FontDialog owner;

  LabeledComponent(FontDialog owner, TFComponent comp, String label) {
    this.owner = owner;
    component = comp;
    this.label = label;
  }
  TFComponent getComponent() {
    return component;
  }
  String getLabel() {
    return label;
  }
}
