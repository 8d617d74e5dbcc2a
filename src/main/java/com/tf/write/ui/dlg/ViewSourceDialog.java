/*
 * Exports the current document through XMLExporter into an in-memory buffer and shows the bytes,
 * decoded as UTF-8, in a read-only 30-by-80 text area. If the export fails, the area shows the
 * exception text instead, so the dialog still opens.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLExporter;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextArea;

/** View > Source: the document written as WordprocessingML XML, read only. */
public class ViewSourceDialog extends ControlDialog {
  public ViewSourceDialog(WriteHost host) {
    super(host, false, "com/tf/write/ui/dlg/template/DlgViewSource.ui", WriteResources2.getDialogResource());
    JTextArea area = (JTextArea) findComponent("IDC_TXT_SOURCE");
    area.setEditable(false);
    area.setRows(30);
    area.setColumns(80);
    // The whole export is held in memory before any of it is shown.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      new XMLExporter(out, (XMLDocument) getWriteDocument().getDocument()).export();
      area.setText(out.toString(StandardCharsets.UTF_8));
    } catch (IOException | XmlException e) {
      area.setText(e.toString());
    }
    // setText leaves the caret after the inserted text, so it is moved back to offset 0 to open
    // the view at the first line.
    area.setCaretPosition(0);
  }

  public static void open(WriteHost host) {
    new ViewSourceDialog(host).setVisible(true);
  }
}
