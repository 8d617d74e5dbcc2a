/*
 * Holds the raw file bytes and decodes them again on each encoding change to fill a read-only
 * preview. The list starts with the platform default, then adds each supported name from
 * ENCODINGS, with duplicates of the same canonical name removed and the order kept. onOk sets the
 * flag that isPreviewRequested returns; closing the dialog any other way leaves it false.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ItemEvent;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

/**
 * Opening a text file: the user picks the encoding, seeing the start of the file decoded with
 * it; OK opens the file with that encoding, Cancel does not open it.
 */
public class TextImportDialog extends ControlDialog {
  private static final String[] ENCODINGS = { "UTF-8", "UTF-16", "UTF-16BE", "UTF-16LE", "ISO-8859-1", "windows-1252",
      "US-ASCII", "EUC-KR", "x-windows-949", "Shift_JIS", "EUC-JP", "GB2312", "Big5" };

  private final byte[] data;
  private boolean approved;

  public TextImportDialog(WriteHost host, byte[] data, String docName) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgTextImport.ui", WriteResources2.getDialogResource());
    this.data = data;
    setControlText("IDC_LBL_FILE", docName);
    Set<String> names = new LinkedHashSet<>();
    names.add(Charset.defaultCharset().name());
    // Canonical names remove aliases, so when the default is UTF-8 it appears only once, in first
    // place.
    for (String n : ENCODINGS) if (Charset.isSupported(n)) names.add(Charset.forName(n).name());
    JComboBox box = (JComboBox) findComponent("IDC_CMB_ENCODING");
    for (String n : names) box.addItem(n);
    box.setSelectedIndex(0);
    ((JTextArea) findComponent("IDC_TXT_PREVIEW")).setEditable(false);
    preview();
  }

  private void preview() {
    // Trailing zero bytes are not decoded, so padding at the end of the buffer does not show in
    // the preview.
    int n = data.length;
    while (n > 0 && data[n - 1] == 0) n--;
    JTextArea area = (JTextArea) findComponent("IDC_TXT_PREVIEW");
    // Uses whatever name is selected in the combo; only names that passed Charset.isSupported were
    // added to the list.
    area.setText(new String(data, 0, n, Charset.forName(getEncodingName())));
    area.setCaretPosition(0);
  }

  public void itemStateChanged(ItemEvent e) {
    // Reacts only to the SELECTED half of a combo change, so each new choice is decoded once.
    if (e.getStateChange() == ItemEvent.SELECTED && getComponentId(e.getSource()).equals("IDC_CMB_ENCODING")) preview();
  }

  public void onOk() {
    approved = true;
    closeDialog();
  }

  /** Whether the user chose to open the file. */
  public boolean isPreviewRequested() {
    return approved;
  }

  public String getEncodingName() {
    return String.valueOf(getComboSelectedItem("IDC_CMB_ENCODING"));
  }
}
