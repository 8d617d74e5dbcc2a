/*
 * Replaces the text of a page-number field's result run with the number for the page a header or
 * footer block was laid out for. loadText first takes the text of the run's StringLineBlockLayout.
 * It then parses the field at the run's start and, if that is a PAGE field, asks it for its value
 * at the layout's start. isPageNumberResult decides which runs get this view by looking back
 * through the paragraph for the nearest field instruction.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.PageField;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.StringLineBlockLayout;

/**
 * The result of a PAGE field in a header or footer laid out for one page: it shows the field's result
 * on that page (the header/footer formatter lays such a block out per page; its line carries the page
 * number in the section's format), in place of the result's characters.
 */
public class PageNumberView extends FieldTextView {

    public PageNumberView(ViewContext c, Element e) {
        super(c, e);
    }

    protected void loadText(Element element) {
        // The context's layout must be a StringLineBlockLayout, or the cast throws; its text stays
        // as the result when the field can't be parsed or evaluated.
        text = ((StringLineBlockLayout) context.getLayout()).getText();
        // the field gives the number as it does in the body, with its own format switch (PAGE \* roman)
        WriteEditorPane pane = (WriteEditorPane) context.getDocumentView().getContainer();
        try {
            FieldResult.reset();
            FieldResult field = FieldResult.parse(new FieldCursor(AbstractField.getFieldPosition(element.getStartOffset(), pane), pane),
                    pane.getRootElement(), null);
            if (field instanceof PageField) {
                text = ((PageField) field).evaluateAt(findLayout().getStart());
            }
        } catch (XmlException | FieldException e) {
            // the section's number is shown
        }
    }

    /** Whether the run is (part of) the result of a PAGE field: a field run after a PAGE instruction. */
    static boolean isPageNumberResult(Element run) {
        // Runs outside any field, field instruction runs and runs carrying an element flag are not
        // result runs.
        if (!ElementProperties.isFieldRun(run.getAttributes()) || ElementProperties.isFieldInstruction(run.getAttributes())
                || ElementUtil.getElementFlag(run.getAttributes()) != null) {
            return false;
        }
        Element paragraph = run.getParentElement();
        // Walks back from the run before this one, and the first unflagged instruction found
        // decides, so a nearer field's code hides an earlier PAGE code; if none is found, the run
        // is not a page number.
        for (int i = paragraph.getElementIndex(run.getStartOffset()) - 1; i >= 0; i--) {
            Element code = paragraph.getElement(i);
            if (ElementProperties.isFieldInstruction(code.getAttributes()) && ElementUtil.getElementFlag(code.getAttributes()) == null) {
                return BlockLayout.isPageNumberInstruction(code);
            }
        }
        return false;
    }
}
