/*
 * Dialog that lets the user type a number, pick a numbering format, and insert an "= number \*
 * format" field at the selection. On OK the text must be non-empty and, if it parses as a number,
 * must lie within the chosen format's minimum and maximum. The field is then built as a paragraph
 * fragment and inserted with an InsertRunAction at the saved cursor. The caret is moved back
 * there, and the editor kit's FieldUpdate action runs so the field shows its result. Finally the
 * document is marked dirty and the dialog closes; Cancel only closes.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldInfo;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.NumberingType;
import com.tf.write.util.XmlEscaper;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class FieldNumberDialog extends ResourceDialog {

  private JTextField numberField;
  private JList typeList;

  public FieldNumberDialog(WriteHost writeHost) {
      super(writeHost, false, "com/tf/write/ui/dlg/template/DlgFieldNumber.ui", WriteResources2.getDialogResource());
      initControls();
  }

  /**
   * Each call builds a fresh dialog from the template, so no state carries over between uses.
   */
  public static void show(WriteHost writeHost) {
      (new FieldNumberDialog(writeHost)).display();
  }
  
  private void display() {
      setVisible(true);
  }

  private void initControls() {
      numberField = (JTextField)findComponent("IDC_TXT_NUMBER");
      typeList = (JList)findComponent("IDC_LST_TYPE");

      JScrollPane typeScroll = (JScrollPane)findComponent("IDC_SCP_TYPE");
      typeScroll.setBorder(DialogTemplates.defaultLineBorder);
      typeScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      typeScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      numberField.setBorder(DialogTemplates.defaultLineBorder);
      typeList.setBorder(DialogTemplates.emptyCompoundBorder);
      typeScroll.setBorder(DialogTemplates.defaultLineBorder);

      // Selection starts on the first alternate format, so getSelectedValue in insertNumberField
      // has a value whenever the list is non-empty.
      typeList.setListData(NumberingFormats.getAlternateFormats());
      typeList.setSelectedIndex(0);
  }

  public void actionPerformed(ActionEvent event) {
      String id = getComponentId(event.getSource());

      if (id.equals("IDC_BTN_OK")) {
          insertNumberField();
      } else if (id.equals("IDC_BTN_CANCEL")) {
          onCancel();
      }
  }

  /**
   * Each failure path refocuses and selects the number text and returns without touching the
   * document, leaving the dialog open for another try.
   */
  private void insertNumberField() {
      String number = numberField.getText();
      NumberingType type = (NumberingType)typeList.getSelectedValue();

      if (number.length() == 0) {
          // show an error message
          MessageDialogs.showMessage(this, "IDMS_FN_INVALID", 1);
          numberField.requestFocus();
          numberField.selectAll();
          return;
      }
      // Check a valid number range for the selected type.

      try {
          // Text that parses as a double is range-checked; for example, with a minimum of 1, "0"
          // is rejected because 1 > 0. Text that does not parse, such as "abc", skips the check.
          double num = Double.parseDouble(number);
          // Invalid Number Range 	
          if (type.getMinimum() > num || type.getMaximum() < num) {
              // The message template gets the type's bounds substituted for its "@@MIN@@" and
              // "@@MAX@@" markers before it is shown.
              DialogUtil.showMessageDialog(
                      this,
                      WriteResources2.getString("IDMS_FN_NUMBER_RANGE").
                      replaceAll("@@MIN@@", String.valueOf(type.getMinimum())).
                        replaceAll("@@MAX@@", String.valueOf(type.getMaximum())),
                      ResourceManager.getString("@@TFWRITE@@"),
                      1);
              numberField.requestFocus();
              numberField.selectAll();
              return;
          }
      } catch (NumberFormatException nfe) {
          // not a plain number; the text is inserted as typed.
      }

      // get current position
      // make a field tag string

      int writeCursor = getWriteDocument().selectionStart();
      XMLDocument document = (XMLDocument)getWriteDocument().getTextDocument();
      StringBuffer sequence_FIELD = new StringBuffer();

      // The fragment wraps a begin fldChar run, an instrText run and an end fldChar run in one
      // paragraph between StartFragment and EndFragment markers. The typed text is XML-escaped, so
      // '<' or '&' become entities instead of breaking the markup.
      sequence_FIELD.append("<w:p><?StartFragment?>");
      sequence_FIELD.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
      // Makes an "= number \* format" field, for example " = 5 \* ROMAN ".
      sequence_FIELD.append("<w:instrText> = ").append(XmlEscaper.escape(number));
      sequence_FIELD.append(" \\* ").append(type.getFormatName()).append(" </w:instrText>").append("</w:r>");
      sequence_FIELD.append("<w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
      sequence_FIELD.append("<?EndFragment?></w:p>");

      // The edit position must be set before the action runs, because the insert goes there;
      // writeCursor is reused afterwards to put the caret back at the insertion point.
      document.setEditPosition(writeCursor);

      // insert the field.
      InsertRunAction action = new InsertRunAction();
      try {
          // UTF-8 is a charset every Java platform must support, so the empty catch is not
          // reached.
          action.setData(sequence_FIELD.toString().getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
      }
      ActionEvent e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertRun");
      FieldInfo info = new FieldInfo();
      // The field level is read at the selection start before the run is inserted, and the run is
      // marked hidden before the action runs.
      info.setValue(AbstractField.getFieldLevel(getWriteDocument().selectionStart(), getWriteDocument()));
      info.setHidden(true);

      action.setFieldInfo(info);
      action.actionPerformed(e);

      // restore cursor position

      getWriteDocument().moveCaret(writeCursor);

      // update field
      Action ma;
      // The kit's FieldUpdate action is pointed at this host and asked to update fields, so the
      // new field's instruction is evaluated and its result shown.
      ma = ((XMLEditorKit)getWriteDocument().getKit()).getAction("FieldUpdate");
      e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate");

      FieldUpdateAction fa = (FieldUpdateAction)ma;
      fa.setDocument(getWriteHost());
      fa.updateFields(e, false);

      // Marking the document dirty comes last, after both the insertion and the field update have
      // changed it.
      document.markDirty();

      closeDialog();
  }

  private void onCancel() {
      closeDialog();
  }
}
