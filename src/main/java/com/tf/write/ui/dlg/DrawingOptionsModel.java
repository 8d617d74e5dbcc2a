/*
 * Builds a one-column panel holding a titled row of four exclusive alignment radio buttons and a
 * move-with-text check box. Its getters and setters translate between these controls and plain
 * ints and booleans for the owning object format dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.drawing.ui.dlg.ObjectFormatDialog;
import com.tf.write.ui.WriteResources2;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The Layout tab of the object format dialog: the horizontal alignment of the object and
 * whether it moves with its paragraph. The dialog reads the choices through the getters.
 */
public class DrawingOptionsModel extends JPanel {

  /**
   * Each constant is also the index of its button in aligns and of its label key in ALIGN_KEYS, so
   * the three orders must stay the same.
   */
  public static final int ALIGN_LEFT = 0, ALIGN_CENTER = 1, ALIGN_RIGHT = 2, ALIGN_OTHER = 3;

  private static final String[] ALIGN_KEYS = { "IDS_RAD_LEFT", "IDS_RAD_CENTER", "IDS_RAD_RIGHT",
      "IDS_RAD_OTHER" };

  private final ObjectFormatDialog dialog;
  private final JRadioButton[] aligns = new JRadioButton[ALIGN_KEYS.length];
  private final JCheckBox moveWithText;

  public DrawingOptionsModel(ObjectFormatDialog dialog) {
    super(new GridLayout(0, 1));
    this.dialog = dialog;
    JPanel alignPanel = new JPanel(new GridLayout(1, 0));
    alignPanel.setBorder(BorderFactory.createTitledBorder(text("IDS_GRP_HORIZONTAL_ALIGNMENT")));
    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < aligns.length; i++) {
      aligns[i] = new JRadioButton(text(ALIGN_KEYS[i]));
      group.add(aligns[i]);
      alignPanel.add(aligns[i]);
    }
    // A new panel starts with Other chosen and move-with-text checked until the dialog sets the
    // object's values.
    aligns[ALIGN_OTHER].setSelected(true);
    moveWithText = new JCheckBox(text("IDS_CHK_MOVE_WITH_TEXT"), true);
    add(alignPanel);
    add(moveWithText);
  }

  private static String text(String key) {
    String s = WriteResources2.getDialogResource().getString(key);
    // When a resource is missing, the key itself becomes the label instead of null text.
    return s == null ? key : s;
  }

  public ObjectFormatDialog getDialog() {
    return dialog;
  }

  /** One of the ALIGN_ constants. */
  public int getHorizontalAlignment() {
    for (int i = 0; i < aligns.length; i++) {
      if (aligns[i].isSelected()) return i;
    }
    // Reached only when no button is selected; Other is then reported.
    return ALIGN_OTHER;
  }

  public void setHorizontalAlignment(int align) {
    // Out-of-range values such as -1 or 4 are ignored and leave the current choice as it was.
    if (align >= 0 && align < aligns.length) aligns[align].setSelected(true);
  }

  public boolean isMoveWithText() {
    return moveWithText.isSelected();
  }

  public void setMoveWithText(boolean b) {
    moveWithText.setSelected(b);
  }
}
