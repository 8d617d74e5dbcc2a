/*
 * Shows help topic 100 for the window that raised the event; computeMode returns 1 when
 * HelpAvailability reports topic 100 available and 0 when it does not.
 */
package com.tf.write.action;

import com.tf.common.help.HelpAvailability;
import com.tf.common.manager.HelpManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Show the online help
 *
 */
public class HelpOnline extends WriteAction{
  public void actionPerformed(ActionEvent e) {
    HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 100);
  }

  public int computeMode(WriteHost write) {
    if (HelpAvailability.isAvailable(100))
      return 1;
    else
      return 0;
  }
}
