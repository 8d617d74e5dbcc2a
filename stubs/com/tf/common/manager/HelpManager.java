// Stand-in for com.tf.common.manager.HelpManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.tf.common.help.HelpStatus;

/** No help files exist, so every topic shown says it is not available; registration comes from settings. */
public class HelpManager {
  private static final HelpManager INSTANCE = new HelpManager();

  public static HelpManager getInstance() {
    return INSTANCE;
  }

  public static boolean isRegistered() {
    return HelpStatus.hasState(104);
  }

  public void showHelpTopic(Component parent, int topic) {
    JOptionPane.showMessageDialog(parent, "This help topic is not available.",
        ResourceManager.getString("@@TFWRITE@@"), JOptionPane.INFORMATION_MESSAGE);
  }
}
