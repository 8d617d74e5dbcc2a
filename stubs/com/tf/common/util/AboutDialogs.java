// Stand-in for com.tf.common.util.AboutDialogs of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Images from the class path, window placement and the About box. */
public class AboutDialogs {
  public static Image loadImage(String path) {
    return loadImage(AboutDialogs.class, path);
  }

  /** Reads an image resource through the class loader of source (or of its class); null if absent. */
  public static Image loadImage(Object source, String path) {
    Class<?> owner = source instanceof Class ? (Class<?>) source : source != null ? source.getClass() : AboutDialogs.class;
    String name = path.startsWith("/") ? path.substring(1) : path;
    ClassLoader loader = owner.getClassLoader();
    URL url = loader != null ? loader.getResource(name) : ClassLoader.getSystemResource(name);
    try {
      return url == null ? null : ImageIO.read(url);
    } catch (IOException e) {
      return null;
    }
  }

  public static Image getImage(Object source, String path) {
    return loadImage(source, path);
  }

  /** Rows of {description, extensions separated by ";"} for the picture formats ImageIO reads. */
  public static String[][] getImageFilters() {
    List<String[]> rows = new ArrayList<>();
    TreeSet<String> all = new TreeSet<>();
    for (String s : ImageIO.getReaderFileSuffixes()) all.add(s.toLowerCase());
    rows.add(new String[] {"All Pictures", String.join(";", all)});
    for (String s : all) rows.add(new String[] {s.toUpperCase() + " (*." + s + ")", s});
    return rows.toArray(new String[0][]);
  }

  public static void centerWindow(Window window) {
    window.setLocationRelativeTo(null);
  }

  public static void positionDialog(Window dialog, Component parent) {
    dialog.setLocationRelativeTo(parent);
  }

  public static void showAbout(Frame owner, Image image, Color textColor, String title) {
    showAboutDialog(owner, image, textColor, title);
  }

  /** A modal box with the picture (an Image or an Icon) above the product name. */
  public static void showAboutDialog(Component parent, Object image, Color textColor, String title) {
    Window owner = parent == null ? null : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
    JDialog dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    Icon icon = image instanceof Icon ? (Icon) image : image instanceof Image ? new ImageIcon((Image) image) : null;
    if (icon != null) panel.add(new JLabel(icon), BorderLayout.NORTH);
    JLabel name = new JLabel(title + "  (Java " + System.getProperty("java.version") + ")", JLabel.CENTER);
    name.setForeground(textColor);
    panel.add(name, BorderLayout.CENTER);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    panel.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(panel);
    dialog.getRootPane().setDefaultButton(ok);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }
}
