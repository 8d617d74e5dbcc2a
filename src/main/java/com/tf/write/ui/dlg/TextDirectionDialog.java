/*
 * Builds five clickable samples, one for each direction number from 0 to 4, places each in the
 * template panel IDC_DIRECTION followed by its number, and lets a PaneGroup keep exactly one
 * selected. The constructor selects the current direction of the section at the caret. onOk writes
 * the chosen direction to that section only when it differs, then closes.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import javax.swing.JPanel;

/**
 * Format > Text Direction: the text flow of the section at the caret, chosen from five samples
 * (horizontal, rotated left, stacked, rotated right, stacked and rotated).
 */
public class TextDirectionDialog extends ControlDialog {
  private static final int SAMPLES = 5;
  private final PaneGroup samples;

  public TextDirectionDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgTextDirection.ui", WriteResources2.getDialogResource());
    PreviewBase[] panes = new PreviewBase[SAMPLES];
    for (int i = 0; i < SAMPLES; i++) {
      // Sample i stands for direction i, so the selected pane index is the direction number
      // written on OK.
      panes[i] = new TextDirectionSample(this, "IDC_DIRECTION" + i, i, 60, 80);
      ((JPanel) findComponent("IDC_DIRECTION" + i)).add(panes[i]);
    }
    samples = new PaneGroup(panes);
    int current = ElementProperties.getTextDirection(section().getAttributes());
    // A stored direction outside 0 to 4 shows as sample 0.
    samples.setSelection(current >= 0 && current < SAMPLES ? current : 0);
  }

  public static void show(WriteHost host) {
    new TextDirectionDialog(host).setVisible(true);
  }

  /**
   * The section is looked up from the current selection start on every call; it is never cached.
   */
  private Element section() {
    XMLDocument doc = (XMLDocument) getWriteDocument().getDocument();
    return doc.getSectionElement(getWriteDocument().getSelectionStart());
  }

  public void onOk() {
    int direction = samples.getSelection();
    // A selection of -1 or an unchanged value skips the edit, so pressing OK without a change
    // leaves the document untouched.
    if (direction >= 0 && direction != ElementProperties.getTextDirection(section().getAttributes())) {
      StyleAttributes attributes = new StyleAttributes();
      ElementProperties.setTextDirection(attributes, direction);
      ((XMLDocument) getWriteDocument().getDocument()).setSectionAttributes(section().getStartOffset(), 1, attributes, false);
    }
    closeDialog();
  }
}
