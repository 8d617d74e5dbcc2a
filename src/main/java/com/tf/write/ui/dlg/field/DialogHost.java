/*
 * Drives the Insert Field dialog. The constructor fills the name list from the first column of
 * FIELDS and selects the first entry, which makes valueChanged build the matching FieldPanel by
 * reflection inside the options area. onOk builds the field code from the chosen name and that
 * panel's arguments and wraps it in a begin, instrText and end fragment. It inserts the fragment
 * at the caret through InsertRunAction and then runs the FieldUpdate action so the new field gets
 * its result. The panel field always belongs to the current list selection.
 */
package com.tf.write.ui.dlg.field;

import com.tf.write.WriteHost;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldInfo;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Insert Field dialog: a list of the fields it can insert and, beside it, the options panel
 * of the chosen field (a FieldPanel). OK inserts the field with the panel's arguments at the caret
 * and computes its result.
 */
public class DialogHost extends ControlDialog implements ListSelectionListener {
  /**
   * Field names (as written in field codes) and the panels that edit their options; SEQ, STYLEREF
   * and TC take their one text argument (the sequence, the style, the entry) and a case format as
   * SUBJECT does.
   */
  private static final Object[][] FIELDS = {
      { "=", FormulaPanel.class }, { "AUTHOR", AuthorPanel.class }, { "COMMENTS", CommentsFieldPanel.class },
      { "CREATEDATE", CreateDateFieldPanel.class }, { "DATE", DateFieldPanel.class },
      { "DOCPROPERTY", DocPropertyPanel.class }, { "EDITTIME", EditTimePanel.class },
      { "FILENAME", FileNamePanel.class }, { "FILESIZE", FileSizePanel.class },
      { "HYPERLINK", HyperlinkPanel.class }, { "INFO", InfoPanel.class }, { "KEYWORDS", KeywordsPanel.class },
      { "LASTSAVEDBY", LastSavedByPanel.class }, { "NOTEREF", NoteRefPanel.class },
      { "NUMCHARS", NumCharsPanel.class }, { "NUMPAGES", NumPagesFieldPanel.class },
      { "NUMWORDS", NumericFormatPanel.class }, { "PAGE", PageFormatPanel.class },
      { "PAGEREF", PageRefPanel.class }, { "PRINTDATE", DatePrintPanel.class }, { "RAND", RandFieldPanel.class },
      { "REF", RefFieldPanel.class }, { "REVNUM", RevisionNumberPanel.class }, { "SAVEDATE", SaveDatePanel.class },
      { "SECTION", SectionPanel.class }, { "SECTIONPAGES", SectionPagesPanel.class },
      { "SEQ", SubjectFieldPanel.class }, { "STYLEREF", SubjectFieldPanel.class },
      { "SUBJECT", SubjectFieldPanel.class }, { "SYMBOL", SymbolFieldPanel.class }, { "TC", SubjectFieldPanel.class },
      { "TEMPLATE", TemplateFieldPanel.class }, { "TIME", DateFormatPanel.class }, { "TITLE", TitlePanel.class },
      { "TOC", TocPanel.class } };

  /**
   * The list shows the names in FIELDS order, so a selected index is also a row of FIELDS;
   * reordering one without the other would pair names with the wrong panels.
   */
  private final JList names;
  private final JPanel options;
  /**
   * The panel of the current selection. It is null before the first selection, and onOk then does
   * nothing.
   */
  private FieldPanel panel;

  public DialogHost(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/field/template/DlgField.ui", WriteResources2.getDialogResource());
    options = (JPanel) findComponent("IDC_PAN_OPTIONS");
    options.setLayout(new BorderLayout());
    names = (JList) findComponent("IDC_LST_FIELD_NAMES");
    Object[] list = new Object[FIELDS.length];
    for (int i = 0; i < list.length; i++) list[i] = FIELDS[i][0];
    names.setListData(list);
    names.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    names.setVisibleRowCount(16);
    names.addListSelectionListener(this);
    // Selecting index 0 fires valueChanged, so the dialog opens with the "=" formula panel already
    // built.
    names.setSelectedIndex(0);
  }

  public static void showDialog(WriteHost host) {
    // Without a command set or an open document there is nowhere to insert, so no dialog is
    // created.
    if (host.getCommandSet() == null || host.getCommandSet().getDocument() == null) return;
    new DialogHost(host).setVisible(true);
  }

  /** The control that takes the focus: the list of field names. */
  static Component getFocusTarget(DialogHost dialog) {
    return dialog.names;
  }

  /**
   * Shows the options panel of the chosen field; the dialog takes its size and is centred on its
   * window again, so a taller panel (REF) does not push OK below the screen.
   */
  public void valueChanged(ListSelectionEvent e) {
    // Skips the intermediate events of a mouse drag and the event of a cleared selection, where
    // index -1 would fail when used to read FIELDS.
    if (e.getValueIsAdjusting() || names.getSelectedIndex() < 0) return;
    options.removeAll();
    try {
      // Every panel class needs a public constructor taking (DialogHost, FieldResult).
      // getConstructor finds only public ones, and a new field passes null as its FieldResult.
      Constructor c = ((Class) FIELDS[names.getSelectedIndex()][1]).getConstructor(DialogHost.class, FieldResult.class);
      panel = (FieldPanel) c.newInstance(this, null);
    } catch (ReflectiveOperationException ex) {
      // This runs after removeAll, so a failure leaves the options area empty and panel still
      // pointing at the previous panel.
      throw new IllegalStateException(ex);
    }
    options.add(panel, BorderLayout.CENTER);
    options.revalidate();
    options.repaint();
    // Before the dialog is showing, only the panel is swapped. Resizing and re-centring happen
    // only for changes made while the dialog is open.
    if (isShowing()) {
      pack();
      setLocationRelativeTo(getOwner());
    }
  }

  /** Inserts the chosen field at the caret and computes its result. */
  public void onOk() {
    if (panel == null) return;
    // Example: PAGE with arguments "\* Arabic  " becomes " PAGE \* Arabic ". Empty arguments give
    // " PAGE  " with two trailing spaces.
    String code = " " + FIELDS[names.getSelectedIndex()][0] + " " + panel.buildArguments().trim() + " ";
    // The code goes inside an instrText element, so XML special characters are escaped. "&" is
    // replaced first so the "&" of the new "&lt;" and "&gt;" entities is not escaped a second
    // time.
    code = code.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    int caret = getWriteDocument().getCaretPosition();
    XMLDocument document = (XMLDocument) getWriteDocument().getTextDocument();
    // The fragment is one paragraph with a begin fldChar, the instruction run and an end fldChar.
    // It has no result run; the field update below supplies the result.
    String xml = "<w:p><?StartFragment?><w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r>"
        + "<w:r><w:instrText>" + code + "</w:instrText></w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>"
        + "<?EndFragment?></w:p>";
    document.setEditPosition(caret);
    InsertRunAction insert = new InsertRunAction();
    try {
      insert.setContent(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    FieldInfo info = new FieldInfo();
    // The inserted field carries the nesting level that AbstractField computes for the caret
    // position.
    info.setValue(AbstractField.getFieldLevel(caret, getWriteDocument()));
    info.setHidden(true);
    insert.setFieldInfo(info);
    insert.actionPerformed(new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertRun"));
    // The caret is returned to its position before the insert, before the update starts.
    getWriteDocument().moveCaret(caret);
    FieldUpdateAction update = (FieldUpdateAction) ((XMLEditorKit) getWriteDocument().getKit()).getAction("FieldUpdate");
    update.setDocument(getWriteHost());
    // The update runs after the insert, so the new field already exists in the document when
    // results are computed.
    update.updateFields(new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate"), false);
    // Marks the document changed so the insertion counts as an unsaved edit after the dialog
    // closes.
    document.markDirty();
    closeDialog();
  }
}
