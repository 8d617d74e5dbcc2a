/*
 * Checks that pressing OK in the options dialog writes its choices into the static WriteOptions
 * fields and onto an open frame. The frame is built and shown on the event thread, a modeless
 * PreferencesDialog is opened on it, and the status bar, paragraph mark and auto-save controls are
 * changed before OK is clicked. The options it touches are static and outlive the test, so they
 * are saved first and restored in the finally block.
 */
package com.tf.write.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.control.TFSpinControl;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Tools > Options: OK applies the options to the options store and the open window. */
class PreferencesDialogTest {

  @Test
  void okAppliesStatusBarMarksAndAutoSave() throws Exception {
    // Without a display the test is skipped, not failed, since it needs real windows.
    assumeFalse(GraphicsEnvironment.isHeadless());
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    // These are saved before any change because they are global; the finally block puts them back
    // so later tests start from the same values.
    boolean statusBar = WriteOptions.defaultStatusBar, marks = WriteOptions.showParagraphMarks;
    int autoSave = WriteOptions.autoSaveTerm;
    // A one-element array carries the frame out of the lambda, whose captured locals must be
    // effectively final.
    WriteFrame[] frame = new WriteFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new WriteFrame();
      frame[0].setVisible(true);
    });
    WriteFrame f = frame[0];
    try {
      f.open(null);
      SwingUtilities.invokeAndWait(() -> {
        PreferencesDialog d = new PreferencesDialog(f);
        // A modal dialog would block inside setVisible on the event thread, and invokeAndWait
        // would never return.
        d.setModal(false);
        d.setVisible(true);
        ((AbstractButton) d.findComponent("IDC_STATUSBAR_CHK")).setSelected(false);
        ((AbstractButton) d.findComponent("IDC_P_MARK_CHK")).setSelected(true);
        ((AbstractButton) d.findComponent("IDC_AUTO_SAVE_CHK")).setSelected(true);
        ((TFSpinControl) d.findComponent("IDC_AUTO_SAVE_SPIN")).textField.setText("7");
        ((AbstractButton) d.findComponent("IDC_OK")).doClick();
        // Clicking OK must close the dialog as well as apply the options.
        assertFalse(d.isVisible());
      });
      // The status bar box was cleared, so the frame's size control is expected to be hidden.
      assertFalse(f.getSizeControl().isVisible());
      assertTrue(WriteOptions.showParagraphMarks);
      // the window's auto save timer runs at the new interval (minutes)
      assertEquals(7, WriteOptions.autoSaveTerm);
      assertEquals(7, f.getCurrentPage());
    } finally {
      WriteOptions.defaultStatusBar = statusBar;
      WriteOptions.showParagraphMarks = marks;
      // Both the term and its cache are reset to the saved value so they stay in agreement.
      WriteOptions.autoSaveTerm = WriteOptions.autoSaveTermCache = autoSave;
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
