/*
 * Holds the table-of-contents dialog's option state (page numbers, right alignment, leader, number
 * of levels). It turns that state either into a TOC field in the document or into a sample in the
 * dialog's preview. Item and spin handlers copy a changed control into its field and, when auto
 * update is on, rebuild the preview. insertToc looks for an existing TOC, asks whether to replace
 * it, and inserts the field at the selection. It then runs the FieldUpdate action with the chosen
 * leader held in the static TocField.TAB_LEADER_INDEX, which is reset afterwards. The preview is
 * built from the "toc N" and "heading N" styles with sample page numbers.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.action.GoToTOC;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldInfo;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.TocField;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.InsertParagraphAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.TextEditorHost;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.FixedSizeView;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.util.XmlEscaper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

class TocDialogController {

    TableOfContentsDialog owner;

    /**
     * These mirror the dialog's controls and start as false, false and 0; only the handlers change
     * them.
     */
    boolean showPageNumber;
    boolean rightAlign;
    int leaderIndex;
    int showLevels = 3; // as the dialog sets its spin before it shows, which spin hooks are not told of
    /**
     * While false, the handlers only record changes; setAutoUpdate(true) rebuilds the preview at
     * once and then after each change.
     */
    boolean autoUpdate = false;

    public TocDialogController(TableOfContentsDialog dialog) {
        owner = dialog;
    }

    public void onItemStateChanged(ItemEvent itemEvent) {
        String componentId = owner.getComponentId(itemEvent.getSource());

        if (componentId.equals("IDC_TOC_CHK_SHOW_PAGE")) {
            boolean checked = owner.isChecked("IDC_TOC_CHK_SHOW_PAGE");
            // Returning on an unchanged value skips the preview rebuild when the event carries no
            // real change.
            if (checked == showPageNumber) {
                return;
            }
            showPageNumber = checked;
            // Unticking show-page-number disables the right-align box, the leader combo and its
            // label; ticking it enables them again.
            owner.setEnabled("IDC_TOC_CHK_RIGHT_ALIGN_PAGE", checked);
            owner.setEnabled("IDC_TOC_CMB_TAB_LEADER", checked);
            owner.findComponent("IDC_TOC_LBL_TAB_LEADER").setEnabled(checked);
        } else if (componentId.equals("IDC_TOC_CHK_RIGHT_ALIGN_PAGE")) {
            boolean checked = owner.isChecked("IDC_TOC_CHK_RIGHT_ALIGN_PAGE");
            if (checked == rightAlign) {
                return;
            }
            rightAlign = checked;
            owner.setEnabled("IDC_TOC_CMB_TAB_LEADER", checked);
            owner.findComponent("IDC_TOC_LBL_TAB_LEADER").setEnabled(checked);
        } else if (componentId.equals("IDC_TOC_CMB_TAB_LEADER")) {
            int sel = ((JComboBox) owner.findComponent("IDC_TOC_CMB_TAB_LEADER")).getSelectedIndex();
            if (sel == leaderIndex) {
                return;
            }
            leaderIndex = sel;
        }

        if (autoUpdate) {
            updateToc();
        }
    }

    /**
     * Inserts the TOC field.
     */
    public void insertToc() {

        // The selection start is saved and made the edit position first, so both the TOC lookup
        // and the later insertion refer to where the user was.
        int startPosition = owner.getWriteDocument().selectionStart();
        ((XMLDocument) owner.getWriteDocument().getTextDocument()).setEditPosition(startPosition);

        GoToTOC gtt = new GoToTOC();
        gtt.goToTOC(owner.getWriteHost());
        // if the toc field found, ask what to do with it
        if (gtt.getTocFound()) {
            // The dialog is hidden before the confirmation box appears, and it stays hidden even
            // if the user cancels.
            owner.setVisible(false);

            {
                boolean isReplaceMode = false;

                int cursor = startPosition;
                // isReplaceMode becomes true only if a field range is found at the cursor and the
                // field created from it is named TOC in any letter case; XML or field errors are
                // printed and leave it false.
                FieldPosition fp = AbstractField.findFieldRangeAtSeparate(cursor, owner.getWriteDocument());
                if (fp != null) {
                    try {
                        FieldCursor fc = new FieldCursor(fp, owner.getWriteDocument());
                        // field type check
                        if ("TOC".equalsIgnoreCase(FieldResult.getInstance().createField(fc, owner.getWriteHost(), null).getName())) {
                            isReplaceMode = true;
                        }
                    } catch (XmlException e) {
                        e.printStackTrace();
                    } catch (FieldException e) {
                        e.printStackTrace();
                    }
                }

                // ask the user whether to replace the current selection, insert a new field, or cancel.
                int x = JOptionPane.YES_OPTION;
                String title = ResourceManager.getString("@@TFWRITE@@");
                // In replace mode the box offers OK and cancel, otherwise yes, no and cancel, with
                // the same message. YES_OPTION and OK_OPTION are both 0, so yes and OK reach the
                // same case below.
                if (isReplaceMode) {
                    x = JOptionPane.showConfirmDialog(
                            (Component) owner.getWriteHost(),
                            WriteResources2.getString("IDMS_REPLACE_TOC"),
                            title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                } else {
                    x = JOptionPane.showConfirmDialog(
                            (Component) owner.getWriteHost(),
                            WriteResources2.getString("IDMS_REPLACE_TOC"),
                            title,
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                }

                switch (x) {
                    case JOptionPane.OK_OPTION:
                        try {
                            // removeRange takes a start and a length, hence selectionEnd minus
                            // selectionStart; the insertion point is then re-read from the
                            // selection.
                            owner.getWriteDocument().getTextDocument().removeRange(owner.getWriteDocument().selectionStart(), owner.getWriteDocument().selectionEnd() - owner.getWriteDocument().selectionStart());
                        } catch (XmlException e) {
                            e.printStackTrace();
                        }
                        startPosition = owner.getWriteDocument().selectionStart();
                        break;

                    // No keeps the existing content and inserts a new field at the saved position.
                    case JOptionPane.NO_OPTION:
                        owner.getWriteDocument().setCaretPosition(startPosition);
                        break;

                    // Cancel or closing the box returns without inserting anything.
                    default: // cancel or close
                        owner.getWriteDocument().setCaretPosition(startPosition);
                        return;
                }
            }
        }

        // make a field tag string
        StringBuffer tocTag = new StringBuffer();
        tocTag.append("<w:p><?StartFragment?>");
        tocTag.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        tocTag.append("<w:instrText> ").append("TOC");
        // With showLevels 3 this appends \o"1-3", so the field collects heading levels 1 through
        // 3.
        tocTag.append(" \\o\"1-").append(showLevels).append("\"");
        if (!showPageNumber) {
            tocTag.append(" \\n");
        }
        if (!rightAlign) {
            tocTag.append(" \\p \" \"");
        }
        if (owner.isChecked("IDC_TOC_CHK_INCLUDE_OUTLINE")) {
            tocTag.append(" \\u");
        }
        tocTag.append(" \\z");

        tocTag.append(" </w:instrText>");
        tocTag.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        tocTag.append("<?EndFragment?></w:p>");

        InsertRunAction action = new InsertRunAction();

        try {
            action.setData(tocTag.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // must not happen
        }
        ActionEvent ae = new ActionEvent(owner.getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertRun");
        FieldInfo info = new FieldInfo();
        // The field level is read at the selection start before insertion, and the run is inserted
        // as a hidden field.
        info.setValue(AbstractField.getFieldLevel(owner.getWriteDocument().selectionStart(), owner.getWriteDocument()));
        info.setHidden(true);

        action.setFieldInfo(info);
        action.actionPerformed(ae);

        // The leader reaches TocField through this static field. It is set just before the field
        // update and reset to 1 just after, so only this update sees the chosen leader.
        TocField.TAB_LEADER_INDEX = leaderCode(leaderIndex);

        // restore cursor position
        owner.getWriteDocument().setCaretPosition(startPosition);

        // update field
        Action ma;
        ma = ((XMLEditorKit) owner.getWriteDocument().getKit()).getAction("FieldUpdate");
        ae = new ActionEvent(owner.getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate");
        FieldUpdateAction fua = (FieldUpdateAction) ma;
        fua.setDocument(owner.getWriteHost());
        fua.updateFields(ae, false);

        TocField.TAB_LEADER_INDEX = 1; // Restore default
        ((XMLDocument) owner.getWriteDocument().getTextDocument()).markDirty();
    }

    /**
     * Handles IDC_TOC_SPN_SHOW_LEVELS
     * @param colorEvent
     */
    public void onSpinChanged(ColorListener colorEvent) {

        if (owner.getComponentId(colorEvent.getSource()).equals("IDC_TOC_SPN_SHOW_LEVELS")) {
            // Values outside 1 to 9 reset the spin to 3; for example, 12 becomes 3, and if
            // showLevels is already 3 the handler returns without rebuilding.
            int levels = (int) ((TFSpinControl) owner.findComponent("IDC_TOC_SPN_SHOW_LEVELS")).getNumber();
            if (levels < 1 || levels > 9) {
                ((TFSpinControl) owner.findComponent("IDC_TOC_SPN_SHOW_LEVELS")).setNumber((double) 3);
                levels = 3;
            }
            if (levels == showLevels) {
                return;
            }
            showLevels = levels;
        }

        if (autoUpdate) {
            updateToc();
        }
    }

    /** Rebuilds the preview of the given controller's table of contents. */
    static void refreshPreview(TocDialogController controller) {
        controller.updateToc();
    }

    private void updateToc() {
        // remove all nodes
        try {
            // The preview is emptied first, from offset 0 for its whole length, so each rebuild
            // replaces the old content instead of appending to it.
            TableOfContentsDialog.getPreviewView(owner).getTextDocument().removeRange(0, TableOfContentsDialog.getPreviewView(owner).getTextDocument().length());
        } catch (XmlException e1) {
            e1.printStackTrace();
        }
        // insert all TOC text
        String xml = buildTocXml();
        // A null result means the preview document has no styles; the preview then stays empty.
        if (xml == null) {
            return;
        }
        InsertParagraphAction action = new InsertParagraphAction();
        action.setOffset(0);

        try {
            action.setData(TableOfContentsDialog.getPreviewView(owner), xml.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ignore) {
            ignore.printStackTrace();
        }

        // invoke the action.
        action.actionPerformed(new ActionEvent(TableOfContentsDialog.getPreviewView(owner), ActionEvent.ACTION_PERFORMED, "ParaInsertAction"));

        // install a fixed size view of the new content in the preview.
        Element paragraph = TableOfContentsDialog.getPreviewView(owner).getTextDocument().getRootElement();

        // The fixed-size root view takes the preview panel's width and its height minus 30 pixels.
        // Installing it as the host's root view shows the new content, and the scroll pane is then
        // revalidated and repainted.
        FixedSizeView fixedRootView = new FixedSizeView(paragraph, TableOfContentsDialog.getPrintPreviewPanel(owner).getWidth(), TableOfContentsDialog.getPrintPreviewPanel(owner).getHeight() - 30);
        TextEditorHost editorHost = (TextEditorHost) TableOfContentsDialog.getPreviewView(owner).getEditorHost();
        editorHost.setRootView(fixedRootView);

        TableOfContentsDialog.getPrintPreviewScroll(owner).revalidate();
        TableOfContentsDialog.getPrintPreviewScroll(owner).repaint();
    }

    /**
     * @return TOC text
     */
    private String buildTocXml() {
        // Without styles, a stack trace is dumped and null is returned, so no preview is built.
        DocumentStyles styles = ((XMLDocument) TableOfContentsDialog.getPreviewView(owner).getTextDocument()).getStyles();
        if (styles == null) {
            Thread.dumpStack();
            return null;
        }

        // begin the section
        StringBuffer xml = new StringBuffer("<wx:sect><?StartFragment?>");

        // Each of the first showLevels levels yields one paragraph; for example, level 0 uses "toc
        // 1" and "heading 1", and level 2 uses "toc 3" and "heading 3".
        for (int level = 0; level < showLevels; ++level) {
            // iterate all TOC levels
            Style tocStyle = styles.getStyle("toc " + (level + 1));
            Style headingStyle = styles.getStyle("heading " + (level + 1));

            // begin a paragraph
            xml.append("<w:p><w:pPr>");

            // write the paragraph style
            xml.append("<w:pStyle w:val=\"" + tocStyle.getStyleId() + "\" />");

            // write paragraph properties
            xml.append("<w:tabs>");
            // The right tab sits at the preview panel's width converted to twips and uses the
            // leader name for the current combo index.
            xml.append("<w:tab w:val=\"right\" w:leader=\"" + leaderName(leaderIndex) + "\" " +
                    "w:pos=\"" + (int) UnitConverter.toTwipsExact(TableOfContentsDialog.getPrintPreviewPanel(owner).getWidth()) + "\" />");
            xml.append("</w:tabs>");

            xml.append("</w:pPr>");

            // write toc text using headingStyle
            xml.append("<w:r><w:t>" +
                    XmlEscaper.escape(ElementProperties.getStyleName(headingStyle)) + " </w:t></w:r>");

            // write page number field
            if (this.showPageNumber) {
                // write tab.
                if (this.rightAlign) {
                    xml.append("<w:r><w:tab /></w:r>");
                }
                // Page numbers are samples: levels 0, 1 and 2 show 1, 3 and 5, preceded by a tab
                // run only when right alignment is on.
                xml.append("<w:r><w:t> " + (level * 2 + 1) + "</w:t></w:r>");
            }

            // end the paragraph
            xml.append("</w:p>");
        }

        // end the section
        xml.append("<?EndFragment?></wx:sect>");

        return xml.toString();
    }

    /**
     * Turning auto update on rebuilds the preview at once; turning it off leaves the current
     * preview as it is.
     */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        if (this.autoUpdate) {
            updateToc();
        }
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("show page number : ").append(showPageNumber);
        str.append(", right align : ").append(rightAlign);
        str.append(", leader : ").append(leaderIndex);
        str.append(", show level : ").append(showLevels);
        return str.toString();
    }

    /*
     * Convert an index to leader name
     */
    private String leaderName(int leaderIndex) {
        // Indexes 0 to 3 map to the same LEADER_NAMES entries and 4 maps to entry 6; any other
        // index falls to the default branch and gets entry 0.
        switch (leaderIndex) {
            default:
            case 0:
                return TabStop.LEADER_NAMES[0];
            case 1:
                return TabStop.LEADER_NAMES[1];
            case 2:
                return TabStop.LEADER_NAMES[2];
            case 3:
                return TabStop.LEADER_NAMES[3];
            case 4:
                return TabStop.LEADER_NAMES[6];
        }
    }

    /**
     * Uses the same mapping as leaderName, returned as a code: 0 to 3 stay the same, 4 becomes 6,
     * and anything else becomes 0.
     */
    private int leaderCode(int leaderIndex) {
        switch (leaderIndex) {
            default:
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
        }
    }
}
