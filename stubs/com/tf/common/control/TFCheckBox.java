// Stand-in for com.tf.common.control.TFCheckBox of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/** A check box with a third, mixed state (tri-state 0 clear, 1 checked, 2 mixed). */
public class TFCheckBox extends JCheckBox {
  private int triState;

  public TFCheckBox() {
    addItemListener(e -> triState = isSelected() ? 1 : 0);
  }

  public void setTriState(int state) {
    setSelected(state == 1);
    triState = state;
    repaint();
  }

  public int getTriState() {
    return triState;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Icon icon = UIManager.getIcon("CheckBox.icon");
    if (triState == 2 && icon != null) {
      Insets in = getInsets();
      int w = icon.getIconWidth(), h = icon.getIconHeight();
      g.setColor(isEnabled() ? getForeground() : UIManager.getColor("CheckBox.disabledText"));
      g.fillRect(in.left + w / 4, (getHeight() - h) / 2 + h / 4, w / 2, h / 2);
    }
  }
}
