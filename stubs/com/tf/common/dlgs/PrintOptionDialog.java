// Stand-in for com.tf.common.dlgs.PrintOptionDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * The print dialog used when no Java print service is at hand. Its options map holds "printer",
 * "range_type" ("All", "Current" or "User"), "ranges" (e.g. "1-3,7"), "copies" (Integer),
 * "collate", "duplex", "odd_order", "even_order" and "tofile" (Booleans), and with "tofile" the
 * chosen "filename".
 */
public class PrintOptionDialog extends JDialog {
  private final JComboBox<Object> printers;
  private final JRadioButton all = new JRadioButton("All", true), current = new JRadioButton("Current page"),
      user = new JRadioButton("Pages");
  private final JTextField ranges = new JTextField(10);
  private final JSpinner copies = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
  private final JCheckBox collate = new JCheckBox("Collate", true), duplex = new JCheckBox("Manual duplex"),
      oddOrder = new JCheckBox("Odd pages order"), evenOrder = new JCheckBox("Even pages order"),
      toFile = new JCheckBox("Print to file");
  /** Page numbers and ranges of them separated by commas, as 1,3,5-12 (spaces left out). */
  private static final String RANGES = "[1-9]\\d{0,8}(-[1-9]\\d{0,8})?(,[1-9]\\d{0,8}(-[1-9]\\d{0,8})?)*";
  private boolean approved;
  private String fileName;

  private PrintOptionDialog(Frame owner, String printer, Vector printerList) {
    super(owner, "Print", true);
    printers = new JComboBox<>(printerList);
    printers.setSelectedItem(printer);
    ButtonGroup g = new ButtonGroup();
    JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
    p.add(printers);
    p.add(toFile);
    for (JRadioButton r : new JRadioButton[] { all, current, user }) {
      g.add(r);
      p.add(r);
    }
    p.add(ranges);
    p.add(copies);
    p.add(collate);
    p.add(duplex);
    p.add(oddOrder);
    p.add(evenOrder);
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    ok.addActionListener(e -> {
      if (user.isSelected() && !pages().matches(RANGES)) { // refused in the program's own words, the dialog stays
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com.tf.write.ui.resource.WriteDialogResource")
            .getString("IDS_DLG_PRINT_RANGE_ERROR"), getTitle(), JOptionPane.WARNING_MESSAGE);
        ranges.requestFocusInWindow();
        return;
      }
      JFileChooser fc = new JFileChooser();
      if (toFile.isSelected() && fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
      if (toFile.isSelected()) fileName = fc.getSelectedFile().getPath();
      approved = true;
      setVisible(false);
    });
    cancel.addActionListener(e -> setVisible(false));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(p, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ok);
  }

  /** Shows the dialog (modal) for the printers and returns it once closed. */
  public static PrintOptionDialog showDialog(Object owner, String printer, Vector printers) {
    PrintOptionDialog d = new PrintOptionDialog(owner instanceof Frame ? (Frame) owner : null, printer, printers);
    d.pack();
    d.setLocationRelativeTo(d.getOwner());
    d.setVisible(true);
    return d;
  }

  /** The options of a plain job: all pages, one copy, on the printer. */
  public static HashMap createDefaultOptions(Object printer) {
    HashMap<String, Object> o = new HashMap<>();
    o.put("printer", printer);
    o.put("range_type", "All");
    o.put("ranges", "");
    o.put("copies", 1);
    o.put("collate", Boolean.TRUE);
    o.put("duplex", Boolean.FALSE);
    o.put("odd_order", Boolean.FALSE);
    o.put("even_order", Boolean.FALSE);
    o.put("tofile", Boolean.FALSE);
    return o;
  }

  private String pages() {
    return ranges.getText().replace(" ", "");
  }

  public boolean isApproved() {
    return approved;
  }

  public HashMap getOptions() {
    HashMap o = createDefaultOptions(printers.getSelectedItem());
    o.put("range_type", user.isSelected() ? "User" : current.isSelected() ? "Current" : "All");
    o.put("ranges", pages());
    o.put("copies", copies.getValue());
    o.put("collate", collate.isSelected());
    o.put("duplex", duplex.isSelected());
    o.put("odd_order", oddOrder.isSelected());
    o.put("even_order", evenOrder.isSelected());
    o.put("tofile", toFile.isSelected());
    if (toFile.isSelected()) o.put("filename", fileName);
    return o;
  }
}
