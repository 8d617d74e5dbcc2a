// Stand-in for com.tf.common.dlgs.FontDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import com.tf.common.dlgs.event.DialogEvent;
import com.tf.common.dlgs.event.DialogEventListener;
import com.tf.common.dlgs.event.MarkEvent;
import com.tf.common.dlgs.event.MarkListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ButtonGroup;
import javax.swing.UIManager;

/**
 * The symbol dialog: a grid of the characters of a font. OK reports the font and the chosen
 * character to the dialog listener (a DialogEvent) and the mark listener (a MarkEvent).
 */
public class FontDialog extends JDialog implements ActionListener {
  private static int portalId;
  private final JComboBox<String> fonts =
      new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  private final JPanel grid = new JPanel(new GridLayout(0, 16, 1, 1));
  private DialogEventListener dialogListener;
  private MarkListener markListener;
  private char chosen;

  public FontDialog(JFrame owner, boolean modal) {
    super(owner, modal);
    build();
  }

  public FontDialog(JFrame owner, int portal) {
    super(owner);
    portalId = portal;
    build();
  }

  public FontDialog(Dialog owner, int portal) {
    super(owner);
    portalId = portal;
    build();
  }

  private void build() {
    setTitle("Symbol");
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    ok.setActionCommand("OK");
    cancel.setActionCommand("CANCEL");
    fonts.setActionCommand("FONT");
    ok.addActionListener(this);
    cancel.addActionListener(this);
    fonts.addActionListener(this);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(fonts, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ok);
  }

  /** Shows the characters 32-255 that the chosen font can display. */
  private void fill() {
    grid.removeAll();
    ButtonGroup group = new ButtonGroup();
    Font f = new Font((String) fonts.getSelectedItem(), Font.PLAIN, 16);
    for (char ch = 32; ch < 256; ch++) {
      if (!f.canDisplay(ch)) continue;
      char c = ch;
      JToggleButton b = new JToggleButton(String.valueOf(ch));
      b.setFont(f);
      b.setMargin(new Insets(1, 1, 1, 1));
      b.addActionListener(e -> chosen = c);
      b.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) choose();
        }
      });
      group.add(b);
      grid.add(b);
      if (c == chosen) b.setSelected(true);
    }
    grid.revalidate();
    grid.repaint();
  }

  /** Handles the font list and the OK and Cancel buttons. */
  public void actionPerformed(ActionEvent e) {
    if ("FONT".equals(e.getActionCommand())) fill();
    else if ("OK".equals(e.getActionCommand())) choose();
    else if ("CANCEL".equals(e.getActionCommand())) setVisible(false);
  }

  private void choose() {
    setVisible(false);
    if (chosen == 0) return;
    String font = (String) fonts.getSelectedItem();
    if (dialogListener != null) dialogListener.dispatchEvent(new DialogEvent(this, font, chosen));
    if (markListener != null) markListener.onMarkChanged(new MarkEvent(this, chosen));
  }

  public static int getPortalId() {
    return portalId;
  }

  public static void setPortalId(int id) {
    portalId = id;
  }

  /** Shows the characters of the font (when it is known) for the given portal. */
  public void initialize(String fontName, int portal) {
    portalId = portal;
    if (fontName != null && fontName.length() > 0) fonts.setSelectedItem(fontName);
    fill();
  }

  public void initialize() {
    fill();
  }

  public void prepare() {
    fill();
  }

  public void setListener(DialogEventListener l) {
    dialogListener = l;
  }

  public void setListener(MarkListener l) {
    markListener = l;
  }
}
