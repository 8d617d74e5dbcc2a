// Stand-in for com.tf.common.control.TFColorChooser of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

/**
 * A colour button with a drop-down palette. Picking a palette colour gives selection state 0, a
 * colour from "More Colors..." state 1, the "Automatic" entry state 2 (whose colour is
 * getNoFillColor). A pick fires the colour action and the action listeners with this as source.
 * Display state 3 shows no colour (a mixed selection).
 */
public class TFColorChooser extends JPanel {
  private static final int[] PALETTE = {
    0x000000, 0x993300, 0x333300, 0x003300, 0x003366, 0x000080, 0x333399, 0x333333,
    0x800000, 0xff6600, 0x808000, 0x008000, 0x008080, 0x0000ff, 0x666699, 0x808080,
    0xff0000, 0xff9900, 0x99cc00, 0x339966, 0x33cccc, 0x3366ff, 0x800080, 0x969696,
    0xff00ff, 0xffcc00, 0xffff00, 0x00ff00, 0x00ffff, 0x00ccff, 0x993366, 0xc0c0c0,
    0xff99cc, 0xffcc99, 0xffff99, 0xccffcc, 0xccffff, 0x99ccff, 0xcc99ff, 0xffffff };

  private final JButton button = new JButton();
  private final JPopupMenu popup = new JPopupMenu();
  private final EventListenerList actionListeners = new EventListenerList();
  private Color color = Color.black, defaultColor;
  private int selectionState, displayState, columns = 8, rows;
  private boolean automaticVisible = true, moreVisible = true;
  private Action colorAction;

  public TFColorChooser() {
    super(new BorderLayout());
    button.setIcon(new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.gray);
        g.drawRect(x, y, 20, 13);
        if (displayState != 3 && color != null) {
          g.setColor(color);
          g.fillRect(x + 1, y + 1, 19, 12);
        }
        g.setColor(c.isEnabled() ? Color.black : Color.gray);
        for (int i = 0; i < 4; i++) g.drawLine(x + 24 + i, y + 5 + i, x + 30 - i, y + 5 + i);
      }

      public int getIconWidth() { return 32; }

      public int getIconHeight() { return 14; }
    });
    button.setFocusPainted(false);
    button.addActionListener(e -> {
      buildPopup();
      popup.show(button, 0, button.getHeight());
    });
    add(button, BorderLayout.CENTER);
  }

  private void buildPopup() {
    popup.removeAll();
    if (automaticVisible) popup.add(item("Automatic", () -> pick(defaultColor, 2)));
    JPanel grid = new JPanel(new GridLayout(0, Math.max(1, columns), 2, 2));
    grid.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    int n = rows > 0 ? Math.min(PALETTE.length, rows * Math.max(1, columns)) : PALETTE.length;
    for (int i = 0; i < n; i++) {
      Color c = new Color(PALETTE[i]);
      JButton b = new JButton();
      b.setBackground(c);
      b.setPreferredSize(new Dimension(16, 16));
      b.setBorder(BorderFactory.createLineBorder(Color.gray));
      b.addActionListener(e -> pick(c, 0));
      grid.add(b);
    }
    popup.add(grid);
    if (moreVisible) popup.add(item("More Colors...", () -> {
      Color c = JColorChooser.showDialog(this, "More Colors", color);
      if (c != null) pick(c, 1);
    }));
  }

  private JMenuItem item(String text, Runnable r) {
    JMenuItem m = new JMenuItem(text);
    m.addActionListener(e -> r.run());
    return m;
  }

  private void pick(Color c, int state) {
    popup.setVisible(false);
    color = c;
    selectionState = state;
    displayState = 0;
    button.repaint();
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ColorAction");
    if (colorAction != null) colorAction.actionPerformed(e);
    for (ActionListener l : actionListeners.getListeners(ActionListener.class)) l.actionPerformed(e);
  }

  public void addActionListener(ActionListener l) {
    actionListeners.add(ActionListener.class, l);
  }

  public void setColorAction(Action a) {
    colorAction = a;
  }

  public JPopupMenu getPopupMenu() {
    return popup;
  }

  /** The chosen colour; none while the chooser shows no colour (display state 3). */
  public Color getSelectedColor() {
    return displayState == 3 ? null : color;
  }

  public int getSelectionState() {
    return selectionState;
  }

  /** The colour of the "Automatic" entry (the default colour). */
  public Color getNoFillColor() {
    return defaultColor;
  }

  public void setColor(Color c) {
    color = c;
    selectionState = 0;
    displayState = 0;
    button.repaint();
  }

  /** Selects colour i of the palette. */
  public void setColorIndex(int i) {
    setColor(new Color(PALETTE[Math.max(0, Math.min(PALETTE.length - 1, i))]));
  }

  /** 3 shows no colour (a mixed selection); any other value shows the colour. */
  public void setDisplayState(int state) {
    displayState = state;
    button.repaint();
  }

  public void setDefaultColor(Color c) {
    defaultColor = c;
  }

  /** Option bits: 1 or 2 offer the "Automatic" entry, 4 or 8 the "More Colors..." entry. */
  public void setOption(int option) {
    automaticVisible = (option & 3) != 0;
    moreVisible = (option & 12) != 0;
  }

  public void setAutomaticColorVisible(boolean b) {
    automaticVisible = b;
  }

  public void setMoreColorsButtonVisible(boolean b) {
    moreVisible = b;
  }

  public void setColumnCount(int n) {
    columns = n;
  }

  public void setRowCount(int n) {
    rows = n;
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    button.setEnabled(b);
  }
}
