/*
 * Reads the page number style and start of one section into a format list, a continue/start-at
 * radio pair and a spin box. onOk turns the controls back into a style name and a start, where -1
 * means continue, and records whether they differ. The new values are written either at once to
 * that section or later by the owner through applyFormat, which must be called after onOk.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

/**
 * Page number format of a section: the number style and whether numbering continues from the
 * previous section or starts at a given number.
 */
public class FormatDialog extends ControlDialog {
  /** The number styles (w:pgNumType w:fmt) in the order of the format list. */
  private static final String[] FORMATS = { "decimal", "upper-roman", "lower-roman", "upper-letter", "lower-letter",
      "decimal-full-width", "ganada", "chosung" };

  private final boolean applyOnOk;
  private final Element section;
  private boolean changed;
  private String format;
  private int start;

  /**
   * The dialog for the section of the element; with applyOnOk, OK writes the format to that
   * section, otherwise the owner applies it through applyFormat.
   */
  public FormatDialog(WriteHost host, Element element, boolean applyOnOk) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgPageNumberFormat.ui", WriteResources2.getDialogResource());
    this.applyOnOk = applyOnOk;
    XMLDocument doc = (XMLDocument) getWriteDocument().getDocument();
    // With no element, the section at the selection start is the one edited.
    section = element == null ? doc.getSectionElement(getWriteDocument().getSelectionStart())
        : doc.getSectionElement(element.getStartOffset());
    format = ElementProperties.getPageNumberFormat(section.getAttributes());
    start = ElementProperties.getPageNumberStart(section.getAttributes());
    JComboBox box = (JComboBox) findComponent("IDC_NUMBER_FORMAT");
    // The string list must keep the order of FORMATS, because the combo index is used directly as
    // an index into it.
    for (String s : getDialogInfo().getStringArray("IDS_PAGE_NUMBER_FORMATS")) box.addItem(s);
    int index = 0;
    // An unknown or absent style leaves the index at 0, decimal.
    for (int i = 0; i < FORMATS.length; i++) if (FORMATS[i].equals(format)) index = i;
    setComboIndex("IDC_NUMBER_FORMAT", index);
    // A start below 1 still shows 1 in the spin box, so -1 for continue opens with 1 ready.
    setSpinIntRange("IDC_START_AT_SPIN", Math.max(start, 1), 0, 32767);
    setChecked(start >= 0 ? "IDC_START_AT" : "IDC_CONTINUE", true);
    setEnabled("IDC_START_AT_SPIN", start >= 0);
  }

  public static void show(WriteHost host, Element field) {
    new FormatDialog(host, field, true).setVisible(true);
  }

  public void itemStateChanged(ItemEvent e) {
    String id = getComponentId(e.getSource());
    if (id.equals("IDC_START_AT") || id.equals("IDC_CONTINUE")) setEnabled("IDC_START_AT_SPIN", isChecked("IDC_START_AT"));
  }

  /** Whether OK was pressed with settings that differ from the section's. */
  public boolean isChanged() {
    return changed;
  }

  public void onOk() {
    // Math.max turns an index of -1 into 0, decimal.
    String f = FORMATS[Math.max(0, getComboIndex("IDC_NUMBER_FORMAT"))];
    int s = isChecked("IDC_START_AT") ? getSpinInt("IDC_START_AT_SPIN") : -1;
    // A section with no stored style counts as decimal: keeping decimal and the same start reports
    // no change, while switching from decimal to upper-roman reports one.
    changed = !f.equals(format == null ? FORMATS[0] : format) || s != start;
    format = f;
    start = s;
    if (applyOnOk && changed) applyFormat(new Element[] { section });
    closeDialog();
  }

  /** Writes the chosen format to the sections, as a change of each whole section (its headers' and footers' numbers are painted anew). */
  public void applyFormat(Element[] sections) {
    if (!changed || sections == null) return;
    StyleAttributes attributes = new StyleAttributes();
    ElementProperties.setPageNumberFormat(attributes, format);
    ElementProperties.setPageNumberStart(attributes, start);
    XMLDocument doc = (XMLDocument) getWriteDocument().getDocument();
    // The length passed is the section's span from its start offset to its end offset, and null
    // entries are skipped.
    for (Element s : sections) if (s != null) doc.setSectionAttributes(s.getStartOffset(), s.getEndOffset() - s.getStartOffset(), attributes, false);
  }
}
