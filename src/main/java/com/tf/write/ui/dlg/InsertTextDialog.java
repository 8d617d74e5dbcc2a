/*
 * Inserts sample paragraphs built from a fixed pangram. The user types "repeat, count" into
 * IDC_VALUE, between the labels "= rand(" and ")". onOk builds one paragraph of count runs of the
 * sample text as w:-namespaced XML and hands it as UTF-8 bytes to the editor kit's
 * paragraph-insert action. It then fires that action repeat times at the caret. An action event
 * from IDC_VALUE calls onOk directly.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.InsertParagraphAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;

public class InsertTextDialog extends ControlDialog implements ControlListener {
    private static final String sampleText = "The quick brown fox jumps over the lazy dog.";

    public InsertTextDialog(WriteHost mainFrame) {
        super(mainFrame, true, "com/tf/write/ui/dlg/template/DlgInsertText.ui", WriteResources2.getDialogResource());

        initLabels();
    }

    public static void showDialog(WriteHost mainFrame) {
        InsertTextDialog dlg = new InsertTextDialog(mainFrame);
        dlg.show();
    }

    public void onOk() {
        String input = getControlText("IDC_VALUE");

        if (input != null) {
            int commaIndex = input.indexOf(',');
            // Input without a comma inserts nothing and only closes the dialog.
            if (commaIndex != -1) {
                int repeat = 1;
                int count = 1;
                // If a part is not a number, anything parsed before it is kept and the rest stays
                // 1; e.g. "3, x" gives repeat 3 and count 1.
                try {
                    repeat = Integer.parseInt(input.substring(0, commaIndex).trim());
                    count = Integer.parseInt(input.substring(commaIndex + 1).trim());
                } catch (NumberFormatException e) {}
                System.out.println("RESULT : " + repeat + ", " + count);

                StringBuffer contents = new StringBuffer();

                // Runs are separated by a space except after the last, e.g. count 2 gives "...dog.
                // " followed by "...dog.".
                for (int i = 0; i < count; ++i) {
                    contents.append("<w:r><w:rPr><w:rFonts w:hint=\"fareast\"/></w:rPr><w:t>"
                            + sampleText + (i < count - 1 ? " " : "") + "</w:t></w:r>");
                }

                // Wraps the runs in a section with StartFragment/EndFragment markers, plus a
                // second, empty paragraph that holds the end marker.
                String data = "<wx:sect>" + "<?StartFragment?>" + "<w:p>" + "<w:pPr><w:rPr><w:rFonts w:hint=\"fareast\"/></w:rPr></w:pPr>"
                        + contents.toString() + "</w:p>" + "<w:p>" + "<?EndFragment?>" + "</w:p>" + "</wx:sect>";

                WriteEditorPane targetPane = getWriteDocument();

                // Action key 999 of the XMLEditorKit is expected to be an InsertParagraphAction;
                // the cast below depends on it.
                Action paraInsertAction = ((XMLEditorKit) targetPane.getKit()).getAction(new Integer(999));
                ActionEvent paraInsertEvent = new ActionEvent(targetPane, ActionEvent.ACTION_FIRST, "ParaInsertAction");

                try {
                    ((InsertParagraphAction) paraInsertAction).setInputData(targetPane, data.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {}

                int pos = targetPane.getCaretOffset();

                Element run = ((XMLDocument) targetPane.getDocumentModel()).getElementAt(pos);
                // When the caret is not at the start of the element under it, the position
                // restored after each insert is moved one forward.
                if (run != null && pos != run.getStartOffset()) {
                    pos++;
                }

                // After each insertion the caret is put back at pos, so every repetition inserts
                // at the same place.
                for (int i = 0; i < repeat; ++i) {
                    paraInsertAction.actionPerformed(paraInsertEvent);
                    targetPane.setCaretOffset(pos);
                }
            }
        }
        super.closeDialog();
    }

    public void actionPerformed(ActionEvent event) {
        String id = getComponentId(event.getSource());
        if (id.equals("IDC_VALUE")) {
            onOk();
        }
        super.actionPerformed(event);
    }

    private void initLabels() {
        setControlText("IDC_TITLE", "INSERT SAMPLE PARA");
        setControlText("IDC_START", "= rand(");
        setControlText("IDC_END", ")");
    }
}
