/*
 * Loads the background from the document's root element and shows its colour, or white when there
 * is none, in the colour chooser. The no-colour box is checked only when the root has no
 * background at all. Picking a colour clears that box. OK stores either a new fill or null under
 * BACKGROUND on the root element, marks the document changed and closes.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFColorChooser;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import java.awt.Color;

/** Format > Background: the background colour of the document (w:background), or none. */
public class BackgroundDialog extends ControlDialog {
  public BackgroundDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgBackground.ui", WriteResources2.getDialogResource());
    // Null when the root element has no background.
    BorderStyle current = ElementProperties.getBackground(root().getAttributes());
    ((TFColorChooser) findComponent("IDC_COLOR")).setDefaultColor(Color.white);
    setColor("IDC_COLOR", current == null || current.background == null ? Color.white : current.background);
    setChecked("IDC_NO_COLOR", current == null);
  }

  /** Opens the dialog for the document window; nothing without one. */
  public static void show(WriteHost host) {
    if (host != null && host.getCommandSet() != null && host.getCommandSet().getDocument() != null) new BackgroundDialog(host).setVisible(true);
  }

  private Element root() {
    return ((XMLDocument) getWriteDocument().getDocument()).getDefaultRootElement();
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    // Choosing a colour means a colour is wanted, so the no-colour box is cleared before the base
    // class sees the event.
    if (getComponentId(e.getSource()).equals("IDC_COLOR")) setChecked("IDC_NO_COLOR", false);
    super.actionPerformed(e);
  }

  public void onOk() {
    StyleAttributes attributes = new StyleAttributes();
    BorderStyle fill = null;
    if (!isChecked("IDC_NO_COLOR")) {
      fill = new BorderStyle();
      fill.background = getColor("IDC_COLOR");
      // Both colour fields of the fill get the chosen colour.
      fill.backgroundColor = fill.background;
    }
    // A null value is what stands for no background here.
    attributes.put(ElementProperties.BACKGROUND, fill);
    XMLDocument doc = (XMLDocument) getWriteDocument().getDocument();
    doc.setElementAttributes(root(), attributes, false);
    doc.markDirty();
    closeDialog();
  }
}
