// Stand-in for com.tf.xcom.autocorrect.AutoCorrectEngine of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.autocorrect;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.tf.common.manager.PathManager;

/**
 * The AutoCorrect list: pairs of typed text and its replacement, kept in TFCorrecor.dic of the
 * user folder (UTF-8, one "typed<TAB>replacement" pair a line), edited in a dialog.
 */
public class AutoCorrectEngine {
  private static final AutoCorrectEngine INSTANCE = new AutoCorrectEngine();

  public static AutoCorrectEngine getInstance() {
    return INSTANCE;
  }

  public void invoke(JFrame owner) throws IOException {
    File file = new File(PathManager.getInstance().getUserDirectory(), "TFCorrecor.dic");
    DefaultTableModel model = new DefaultTableModel(new String[] {"Replace", "With"}, 0);
    if (file.exists()) {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        int tab = line.indexOf('\t');
        if (tab > 0) model.addRow(new String[] {line.substring(0, tab), line.substring(tab + 1)});
      }
    }
    JTable table = new JTable(model);
    JButton add = new JButton("Add"), delete = new JButton("Delete");
    add.addActionListener(e -> model.addRow(new String[] {"", ""}));
    delete.addActionListener(e -> {
      int row = table.getSelectedRow();
      if (row >= 0) model.removeRow(row);
    });
    JPanel buttons = new JPanel();
    buttons.add(add);
    buttons.add(delete);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.SOUTH);
    if (JOptionPane.showConfirmDialog(owner, panel, "AutoCorrect", JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;
    if (table.isEditing()) table.getCellEditor().stopCellEditing();
    List<String> lines = new ArrayList<>();
    for (int i = 0; i < model.getRowCount(); i++) {
      String typed = String.valueOf(model.getValueAt(i, 0)).trim(), with = String.valueOf(model.getValueAt(i, 1));
      if (!typed.isEmpty() && typed.indexOf('\t') < 0) lines.add(typed + "\t" + with.replace('\t', ' ').replace('\n', ' '));
    }
    Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
  }
}
