// Stand-in for com.tf.common.dlgs.RecoveryDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Lists the documents left by an interrupted session. The recover button hands its click (the
 * button is the event source, inside this dialog) to the recovery action, which reads the chosen
 * documents from getDocumentNames(); getFiles() then gives those documents, or null when none were
 * recovered.
 */
public class RecoveryDialog extends JDialog {
  private final JList<String> list = new JList<>();
  private final JButton recover = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private ActionListener recoveryAction;
  private String[] recovered;

  public RecoveryDialog() {
    this(null);
  }

  public RecoveryDialog(Frame owner) {
    super(owner, "Document Recovery");
    JButton close = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    recover.addActionListener(e -> {
      List<String> chosen = list.getSelectedValuesList();
      if (chosen.isEmpty() || recoveryAction == null) return;
      recovered = chosen.toArray(new String[0]);
      recoveryAction.actionPerformed(new ActionEvent(recover, ActionEvent.ACTION_PERFORMED, "Recover"));
    });
    close.addActionListener(e -> setVisible(false));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(recover);
    buttons.add(close);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
    getContentPane().add(scroll, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(recover);
  }

  /** Lists the documents, all chosen at first. */
  public void setFiles(String[] names) {
    list.setListData(names);
    list.setSelectionInterval(0, names.length - 1);
  }

  public void setFileTitles(String[] titles) {
    setFiles(titles);
  }

  public void setRecoveryAction(ActionListener l) {
    recoveryAction = l;
  }

  public void setActionListener(ActionListener l) {
    recoveryAction = l;
  }

  /** The chosen documents. */
  public String[] getDocumentNames() {
    return list.getSelectedValuesList().toArray(new String[0]);
  }

  /** The documents recovered, or null when the dialog was closed without recovering. */
  public String[] getFiles() {
    return recovered;
  }
}
