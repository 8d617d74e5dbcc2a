// Stand-in for com.tf.common.dlgs.BasePanel of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFComboBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.util.DialogInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/** A panel built from a .ui dialog template; its controls are looked up by their ids. */
public class BasePanel extends JPanel {
  private final Map<String, JComponent> controls = new LinkedHashMap<>();
  private final Map<Component, String> ids = new IdentityHashMap<>();
  private ClassLoader resourceLoader;

  public BasePanel() {
  }

  /** The class loader that templates and control classes named in them are read through. */
  public void setResourceClassLoader(ClassLoader loader) {
    resourceLoader = loader;
  }

  /*
   * The .ui template format (plain UTF-8 text, one control per line; '#' starts a comment and
   * blank lines are ignored):
   *
   *   <ID> <type> [in=<PARENT_ID>] [text=<LABEL_KEY>]
   *
   * <type>: label JLabel, text JTextField, textarea JTextArea, password JPasswordField, check
   * TFCheckBox, radio JRadioButton (radios with the same parent form one ButtonGroup), button
   * JButton, combo TFComboBox (a JComboBox), editcombo editable TFComboBox, list JList (with a
   * DefaultListModel), spin TFSpinControl, color TFColorChooser, panel JPanel, tabs JTabbedPane
   * (its child panels become tabs titled by their text), scroll JScrollPane (its one child becomes
   * its view), table JTable, tree JTree, separator JSeparator, slider JSlider, progress
   * JProgressBar; a type with a dot is the name of a JComponent class with a no-argument
   * constructor, loaded through the resource class loader.
   * in= names the containing control (a panel, tabs or scroll declared earlier); default: the root.
   * text= is a key looked up in the DialogInfo bundle; a missing key shows the key itself. It is
   * the caption of labels, check boxes, radios and buttons, the title of a tab, the titled border
   * of a panel, and the initial text of text fields and areas.
   * Layout: each container lays out its children top to bottom in one column; a label followed by
   * a non-label control shares a row with it. Buttons declared in the root whose id ends in OK,
   * CANCEL or CLOSE or starts with IDC_BTN_ go into a button row at the bottom of the root.
   */
  /** Builds the controls of the template (a class-path resource) into this panel. */
  public void initPanel(String templatePath, DialogInfo info) {
    ClassLoader cl = resourceLoader != null ? resourceLoader : getClass().getClassLoader();
    String path = templatePath.startsWith("/") ? templatePath.substring(1) : templatePath;
    List<String[]> lines = new ArrayList<>();
    try (InputStream in = cl.getResourceAsStream(path)) {
      if (in == null) throw new IllegalArgumentException("dialog template not found: " + templatePath);
      BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line; (line = r.readLine()) != null; ) {
        int hash = line.indexOf('#');
        String s = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (s.length() > 0) lines.add(s.split("\\s+"));
      }
    } catch (IOException e) {
      throw new IllegalArgumentException("dialog template unreadable: " + templatePath, e);
    }
    Map<JComponent, List<JComponent>> children = new LinkedHashMap<>();
    Map<JComponent, ButtonGroup> groups = new HashMap<>();
    List<JComponent> buttonRow = new ArrayList<>();
    children.put(this, new ArrayList<>());
    for (String[] t : lines) {
      if (t.length < 2) throw new IllegalArgumentException(templatePath + ": a control needs an id and a type: " + t[0]);
      String id = t[0], parentId = null, key = null;
      for (int i = 2; i < t.length; i++) {
        if (t[i].startsWith("in=")) parentId = t[i].substring(3);
        else if (t[i].startsWith("text=")) key = t[i].substring(5);
      }
      JComponent parent = parentId == null ? this : controls.get(parentId);
      if (parent == null) throw new IllegalArgumentException(templatePath + ": unknown parent " + parentId + " of " + id);
      JComponent c = create(t[1], cl, templatePath);
      c.setName(id);
      controls.put(id, c);
      ids.put(c, id);
      String text = key == null ? null : text(info, key);
      if (text != null) {
        if (c instanceof JLabel) ((JLabel) c).setText(text);
        else if (c instanceof AbstractButton) ((AbstractButton) c).setText(text);
        else if (c instanceof JTextComponent) ((JTextComponent) c).setText(text);
        else if (c instanceof JPanel && !(parent instanceof JTabbedPane)) c.setBorder(BorderFactory.createTitledBorder(text));
      }
      if (c instanceof JRadioButton) groups.computeIfAbsent(parent, p -> new ButtonGroup()).add((JRadioButton) c);
      if (parent instanceof JTabbedPane) ((JTabbedPane) parent).addTab(text == null ? id : text, c);
      else if (parent instanceof JScrollPane) ((JScrollPane) parent).setViewportView(c);
      else if (parent == this && c instanceof JButton && isRowButton(id)) buttonRow.add(c);
      else children.get(parent).add(c);
      children.put(c, new ArrayList<>());
    }
    for (Map.Entry<JComponent, List<JComponent>> e : children.entrySet()) {
      if (e.getKey() == this || !e.getValue().isEmpty()) layOut(e.getKey(), e.getValue());
    }
    if (!buttonRow.isEmpty()) {
      JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      for (JComponent b : buttonRow) row.add(b);
      GridBagConstraints g = new GridBagConstraints();
      g.gridx = 0;
      g.gridy = getComponentCount();
      g.gridwidth = 2;
      g.fill = GridBagConstraints.HORIZONTAL;
      add(row, g);
    }
  }

  private static boolean isRowButton(String id) {
    return id.endsWith("OK") || id.endsWith("CANCEL") || id.endsWith("CLOSE") || id.startsWith("IDC_BTN_");
  }

  private static String text(DialogInfo info, String key) {
    if (info == null) return key;
    try {
      return info.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  private static JComponent create(String type, ClassLoader cl, String template) {
    switch (type) {
      case "label": return new JLabel();
      case "text": return new JTextField(12);
      case "textarea": return new JTextArea(3, 20);
      case "password": return new JPasswordField(12);
      case "check": return new TFCheckBox();
      case "radio": return new JRadioButton();
      case "button": return new JButton();
      case "combo": return new TFComboBox();
      case "editcombo": TFComboBox c = new TFComboBox(); c.setEditable(true); return c;
      case "list": return new JList(new DefaultListModel());
      case "spin": return new TFSpinControl();
      case "color": return new TFColorChooser();
      case "panel": return new JPanel();
      case "tabs": return new JTabbedPane();
      case "scroll": return new JScrollPane();
      case "table": return new JTable();
      case "tree": return new JTree(new DefaultMutableTreeNode());
      case "separator": return new JSeparator();
      case "slider": return new JSlider();
      case "progress": return new JProgressBar();
      default:
        if (type.indexOf('.') < 0) throw new IllegalArgumentException(template + ": unknown control type " + type);
        try {
          return (JComponent) Class.forName(type, true, cl).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalArgumentException(template + ": cannot make control " + type, e);
        }
    }
  }

  /** One column, top to bottom; a label and the non-label control after it share a row. */
  private static void layOut(JComponent parent, List<JComponent> kids) {
    parent.setLayout(new GridBagLayout());
    int row = 0;
    for (int i = 0; i < kids.size(); i++, row++) {
      JComponent c = kids.get(i);
      GridBagConstraints g = new GridBagConstraints();
      g.gridy = row;
      g.insets = new Insets(2, 4, 2, 4);
      g.anchor = GridBagConstraints.WEST;
      boolean pair = c instanceof JLabel && i + 1 < kids.size() && !(kids.get(i + 1) instanceof JLabel);
      if (pair) {
        g.gridx = 0;
        parent.add(c, g);
        c = kids.get(++i);
        g = (GridBagConstraints) g.clone();
        g.gridx = 1;
      } else {
        g.gridx = 0;
        g.gridwidth = 2;
      }
      boolean grows = c instanceof JScrollPane || c instanceof JTabbedPane || c instanceof JTextArea || c instanceof JList
          || c instanceof JTable || c instanceof JTree;
      g.fill = grows ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
      g.weightx = 1;
      g.weighty = grows ? 1 : 0;
      parent.add(c, g);
    }
  }

  /** The control with this id, or null. */
  public JComponent getControl(String id) {
    return controls.get(id);
  }

  public JComponent getComponent(String id) {
    return controls.get(id);
  }

  public JComponent getComponentById(String id) {
    return controls.get(id);
  }

  public JComponent findComponent(String id) {
    return controls.get(id);
  }

  public JComponent findControl(String id) {
    return controls.get(id);
  }

  /** The id of the control that is or holds the component (an event source); "" for none. */
  public String getComponentId(Object component) {
    for (Object c = component; c instanceof Component; c = ((Component) c).getParent()) {
      String id = ids.get(c);
      if (id != null) return id;
    }
    return "";
  }

  public String getControlName(Object component) {
    return getComponentId(component);
  }

  /** The controls in template order. */
  public Vector getControls() {
    return new Vector<>(controls.values());
  }

  /** Makes the panels, labels and buttons inside the container see-through. */
  protected static void makeTransparent(Container container) {
    for (Component c : container.getComponents()) {
      if (c instanceof JPanel || c instanceof JLabel || c instanceof AbstractButton) ((JComponent) c).setOpaque(false);
      if (c instanceof Container) makeTransparent((Container) c);
    }
  }
}
