// Stand-in for com.tf.common.dlgs.BaseDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import com.tf.common.util.DialogInfo;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/** A dialog whose content is a BasePanel built from a .ui template (see BasePanel.initPanel). */
public class BaseDialog extends JDialog {
  private final BasePanel panel = new BasePanel();
  private DialogInfo info;

  public BaseDialog(JFrame owner, boolean modal) {
    super(owner, modal);
  }

  public void setResourceClassLoader(ClassLoader loader) {
    panel.setResourceClassLoader(loader);
  }

  /** Builds the template's controls into the content pane; labels come from the bundle. */
  public void loadTemplate(String templatePath, DialogInfo info) {
    this.info = info;
    panel.initPanel(templatePath, info);
    getContentPane().add(panel, BorderLayout.CENTER);
  }

  public JComponent getControl(String id) {
    return panel.getControl(id);
  }

  /** The bundle text of the key; a missing key throws MissingResourceException. */
  public String getString(String key) {
    return info.getString(key);
  }
}
