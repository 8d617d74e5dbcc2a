/*
 * A thin layer over ControlDialog: each short-named method forwards to the matching base call. Two
 * methods add logic. getSpinDoubleOf reports a blank spin as NaN instead of parsing it, and
 * setSpinRange accepts its two bounds in either order.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.util.DialogInfo;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.DocumentPane;

import javax.swing.JComponent;

/**
 * A template dialog of one document window, under the short names the
 * options dialog uses: controls by id, check states, texts and plain
 * (unit-less) spin values.
 */
public class TemplateDialog extends ControlDialog {

  public TemplateDialog(WriteHost docWnd, boolean modal, String template, DialogInfo info) {
    super(docWnd, modal, template, info);
  }

  /** The document window the dialog was opened from. */
  public WriteHost getDocumentWindow() {
    return getWriteHost();
  }

  /** The editor pane of the window's active document, or null. */
  public DocumentPane getActivePane() {
    // Returns null when there is no host, before the document is asked for.
    return getWriteHost() == null ? null : getWriteDocument();
  }

  public JComponent getControl(String id) {
    return findComponent(id);
  }

  public void setSelected(String id, boolean b) {
    setChecked(id, b);
  }

  public String getText(String id) {
    return getControlText(id);
  }

  public void setText(String id, String text) {
    setControlText(id, text);
  }

  /** Shows a whole number in the spin. */
  public void setSpinValue(String id, int value) {
    setSpinValueInt(id, value);
  }

  public double getSpinValue(String id) {
    // Casts the control found by id, so an id that names a control other than a spin throws
    // ClassCastException.
    return getSpinDoubleOf((TFSpinControl) getControl(id));
  }

  /** NaN for a spin left empty (no value, as clearSpinValue leaves it): in no range, 0 as a count. */
  public double getSpinDoubleOf(TFSpinControl spin) {
    // The text is trimmed first, so a field holding only spaces also counts as empty.
    return spin.textField.getText().trim().length() == 0 ? Double.NaN : super.getSpinDoubleOf(spin);
  }

  /** Leaves the spin's field empty (no value). */
  public void clearSpinValue(String id) {
    clearSpin(id);
  }

  /** Bounds of a count spin, the upper one first. */
  public void setSpinRange(String id, int max, int min) {
    TFSpinControl spin = (TFSpinControl) getControl(id);
    // The bounds are sorted with min and max, so (10, 1) and (1, 10) both give a range of 1 to 10.
    spin.setMinimum(Math.min(min, max));
    spin.setMaximum(Math.max(min, max));
  }
}
