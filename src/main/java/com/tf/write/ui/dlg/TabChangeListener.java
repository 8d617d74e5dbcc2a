/*
 * Each instance is built for exactly one dialog and leaves the other field null. On every tab
 * change, stateChanged calls that dialog's static check with true, and the preferences dialog is
 * used whenever it is set.
 */
package com.tf.write.ui.dlg;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Switching tabs of the options or table dialog checks the values of the tab left first. */
class TabChangeListener implements ChangeListener {
  private final PreferencesDialog preferences;
  private final TableDialog table;

  TabChangeListener(PreferencesDialog dialog) {
    preferences = dialog;
    table = null;
  }

  TabChangeListener(TableDialog dialog) {
    preferences = null;
    table = dialog;
  }

  public void stateChanged(ChangeEvent e) {
    if (preferences != null) PreferencesDialog.checkRanges(preferences, true);
    else TableDialog.validate(table, true);
  }
}
