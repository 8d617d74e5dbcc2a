package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Shows the text of a field in place of the characters of its element.
 * 
 */
public class FieldTextView extends TextRunView2 {

    protected String text = null;

    public FieldTextView(ViewContext c, Element e) {
        super(c, e);
        // The field text must be loaded here, since getEndOffset, charAt and the width all read
        // it.
        loadText(e);
    }

    protected void loadText(Element element) {
        Element fieldEndElement = ElementUtils.findElement(element.getParent(),
                element.getStartOffset() + 1, ElementUtils.FOOTNOTE);
        TextDocumentView documentView = context.getDocumentView();
        // a note with its own mark (suppressRef) shows no number: its mark is the text after it
        text = ElementUtil.isLayoutEnabled(fieldEndElement.getAttributes()) ? "" : documentView.getPageNumberText(fieldEndElement, findLayout());
    }

    protected BlockLayout2 findLayout() {
        // The nearest enclosing PageView3 supplies the layout. If there is none, null is passed
        // on.
        for (ChildView temp = context; temp != null; temp = temp.getParent()) {
            if (temp instanceof PageView3) {
                return (BlockLayout2) temp.getLayout();
            }
        }
        return null;
    }
    
    /**
     * Returns the width of the field text plus the letter spacing at the
     * start offset; the text width is computed once and then cached.
     * @return the width of the view
     */
    public float getWidth() {
        if (cachedWidth >= 0) {
            // The letter spacing at the start offset is added on every call, and is not included
            // in the cached value.
            return cachedWidth + context.getLetterSpacing(getStartOffset());
        } else {
            cachedWidth = widthUpTo(getEndOffset());
            return cachedWidth + context.getLetterSpacing(getStartOffset());
        }
    }

    protected char charAt(int offset) {
        // Offsets are document offsets; subtracting the run start indexes into the field text
        // instead of the element's characters.
        offset = offset - getStartOffset();
        return text.charAt(offset);
    }

    protected float getLeadingSpace(int offset) {
        return 0;
    }

    protected float charAdvance(int offset) {
        char ch = charAt(offset);

        // Advances come from the font metrics of the field text, not from the context, which only
        // measures the element's own characters.
        float w = FontMetricsUtil.getCharWidth(fontMetrics, ch);
        if (ch == ' ' || ch == '\u3000') {
            return w + context.getWordSpacing(offset) + context.getLetterSpacing(offset);
        } else {
            return w + context.getLetterSpacing(offset);
        }
    }

    /**
     * compute the cursor shape, always at the start of the field.
     * 
     * @param pos offset value.
     * @param a the allocated region.
     * @param b forward/backward.
     * @param isRtl right to left or not.
     * @return cursor shape.
     * @throws XmlException declared by the overridden method.
     */
    public Shape getCursorShape(int pos, Rectangle a, Bias b, boolean isRtl) throws XmlException {
        float bx = context.getStartX(super.getStartOffset());
        int h = FontMetricsUtil.getAscent(fontMetrics) + FontMetricsUtil.getDescent(fontMetrics);
        Rectangle r = new Rectangle();
        r.setBounds(a);
        // The caret sits at the field start for any pos, because the field is handled as one unit.
        r.x = (int) bx;
        r.width = 0;
        r.y = r.y + getBaseline() - FontMetricsUtil.getAscent(fontMetrics);
        r.height = h;
        return r;
    }

    public int findOffset(float x, float y, Rectangle a, Bias[] biasReturn) {
        return getStartOffset();
    }

    public int getEndOffset() {
        // The run's length follows the field text, not the element, so offsets run from start to
        // start plus the text length.
        return super.getStartOffset() + text.length();
    }

    public String getText() {
        return "A";
    }

}
