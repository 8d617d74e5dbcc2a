/*
 * Writes a document's text as plain text by walking elements in document order, appending the text
 * of each R run to a buffer and writing it out once at the end. An element stack mirrors the open
 * non-leaf elements so the walk notices when it leaves one, and a parallel tag stack drives flags
 * that suppress text inside FOOTNOTE, ENDNOTE, PICT, AML_ANNOTATION, HDR and FTR elements and
 * after a TC with runtype 7. In range mode each segment is walked separately from its own element,
 * and runs are clipped to that segment's ranges.
 */
package com.tf.write.export;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementIterator;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

/**
 * Exports XML document of Write into plain text
 */
public class PlainTextExporter extends RangeExporter {

    /**
     * CR LF pair appended for the separator runtypes handled in appendText.
     */
    static final String NEWLINE = Character.toString('\r') + '\n';
    
    /**
     * Open non-leaf elements that were in range, innermost on top; popping one means the walk has
     * passed its end.
     */
    private Stack elementStack = new Stack();
    
    /**
     * Elements whose start went through enterElement; popTag pops it in step with elementStack so
     * each suppression flag is reset when its element closes.
     */
    private Stack tagStack = new Stack();
    
    private boolean inTextBox = false;

    private boolean inShape = false;

    private boolean inGroup = false;

    private boolean inFrame = false;

    private boolean inHiddenRun = false;
    
    public PlainTextExporter(Writer w, XMLEditorModel m) {
        super(w, m);
    }
    
    public PlainTextExporter(Writer w, XMLEditorModel m, int s, int e) {
        // Passes a length rather than an end offset: s=10, e=25 passes 15.
        super(w, m, s, e-s);
    }

    public PlainTextExporter(Writer w, XMLEditorModel m, Rangeable r[]) {
        super(w, m, r);
    }
    
    public void exportText() throws IOException {
    
        StringBuffer sb = new StringBuffer();
        ElementIterator[] its;

        // With ranges, one iterator per segment starts at that segment's element, so only its
        // subtree is walked; otherwise a single iterator covers the whole document.
        if (restricted) {
            its = new ElementIterator[segments.size()];
            for (int i = 0; i < segments.size(); i++)
                its[i] = new ElementIterator(getSegment(i).getElement());
        } else {
            its = new ElementIterator[1];
            its[0] = getElementIterator();
        }
        
        for (int sceNum = 0; sceNum < its.length; sceNum++) {

            // isInRanges and appendText both read currentSegment, so it is set before any element
            // of the segment is visited.
            if (restricted)
                currentSegment = getSegment(sceNum);

            ElementIterator ei = its[sceNum];
            
            Element pe = null;
            Element ce = null;
    
            while ((ce = ei.next()) != null) {
                String eName = ce.getName();

                // Closing is only checked after an in-range element, since out-of-range elements
                // were never pushed.
                if (pe != null && isInRanges(pe)) {
                    if (pe.getParent() != ce.getParent()) {
                        // this means the parent of current element has been changed
                        Element se = (Element)elementStack.peek();
                        // Pops every element that ended since the previous one until ce's parent
                        // is on top; this relies on that parent having been pushed earlier in the
                        // walk.
                        while (se != ce.getParent()) {
                            elementStack.pop();
                            popTag();
                            se = (Element)elementStack.peek();
                        }
                    } else if (pe.getParent() == ce.getParent() && (Element)elementStack.peek() == pe) {
                        elementStack.pop();
                        popTag();
                    }
                }

                if (isInRanges(ce)) {
                    Object t = ce.getAttributes().get(ElementUtil.NAME_KEY);
                    XML.Tag tag = (XML.Tag)t;
                    // Leaves contribute text only when tagged R; non-leaves are pushed so their
                    // end can be detected when a later element arrives.
                    if (ce.isLeaf()) {
                        if (tag.equals(XML.Tag.R))
                            appendText(ce, sb);
                    } else {
                        elementStack.push(ce);
                        enterElement(ce);
                    }
                }                
    
                pe = ce;
            }
            
        }
        
        // The buffer is written in one call, and the writer is then flushed and closed, so this
        // method can run only once per writer.
        getWriter().write(sb.toString());
        getWriter().flush();
        getWriter().close();
    }
    
    /*
     * call this function when a start tag is created
     */
    private void enterElement(Element e) {
        XML.Tag tag = (XML.Tag)e.getAttributes().get(ElementUtil.NAME_KEY);
        // The tag is pushed before the early return so popTag stays paired with elementStack.
        tagStack.push(e);
        // A segment's own root sets no flag, so a segment rooted at a footnote or header still
        // exports its text.
        if (restricted && e == currentSegment.getElement())
            return;

        if (tag.equals(XML.Tag.FOOTNOTE)) {
            inTextBox = true;
        } else if (tag.equals(XML.Tag.ENDNOTE)) {
            inShape = true;
        } else if (tag.equals(XML.Tag.PICT)) {
            inGroup = true;
        } else if (tag.equals(XML.Tag.AML_ANNOTATION) || tag.equals(XML.Tag.HDR) || tag.equals(XML.Tag.FTR)) {
            // headers and footers (in the sections' properties) are no body text
            inFrame = true;
        } else if (tag.equals(XML.Tag.TC)) {
            // Only a TC whose runtype attribute is the Integer 7 starts hiding runs; a missing
            // attribute leaves text visible.
            Integer rt = (Integer)e.getAttributes().get("runtype");
            if (rt != null && rt.intValue() == 7)
                inHiddenRun = true;
        }
    }
    
    /*
     * call this function when an end tag is created
     */
    private XML.Tag popTag() {
        // An empty stack gives null and changes no flag.
        if (tagStack.empty())
            return null;
    
        Element e = (Element)tagStack.pop();
        XML.Tag tag = (XML.Tag)e.getAttributes().get(ElementUtil.NAME_KEY);

        if (tag.equals(XML.Tag.FOOTNOTE)) {
            inTextBox = false;
        } else if (tag.equals(XML.Tag.ENDNOTE)) {
            inShape = false;
        } else if (tag.equals(XML.Tag.PICT)) {
            inGroup = false;
        } else if (tag.equals(XML.Tag.AML_ANNOTATION) || tag.equals(XML.Tag.HDR) || tag.equals(XML.Tag.FTR)) {
            inFrame = false;
        } else if (tag.equals(XML.Tag.TR)) {
            // The inHiddenRun flag set by a TC is cleared when a TR element is popped.
            inHiddenRun = false;
        }

        return tag;
    }
    
    private void appendText(Element e, StringBuffer sb) {
    
        // While inHiddenRun is set, runs add nothing, not even line separators.
        if (inHiddenRun)
            return;

        // skip shape text    
        PropertyTable pt = e.getAttributes();
        int runType = 0;
        // Runtypes 4, 5, 6, 7, 13 and 14 add one CR LF instead of text; any other nonzero type
        // except 3 adds nothing; 0, 3 or no runtype go on to the checks below. Separators are
        // added even inside footnotes or headers, because the flag check comes after this.
        if (pt.get("runtype") != null) {
            runType = ((Integer)pt.get("runtype")).intValue();
            if (runType == 4 || runType == 5 || runType == 6 || runType == 13 ||
                runType == 7 || runType == 14) {
                    sb.append(NEWLINE);
                    return;
            } else if (runType != 0 && runType != 3)
                return;
        }
        
        if ((inTextBox || inShape || inGroup || inFrame))
            return;

        // Field runs are kept only when ElementUtil.isVisible accepts their properties.
        if (pt.get("field run") != null)
            if (!ElementUtil.isVisible(pt))
                return;

        // A failed read drops this run's text and the walk goes on with the next element.
        try {
            String text = "";
            // Clips the run to each range of the segment and joins the parts that overlap it.
            // Example: run 5 to 30, ranges 10 to 20 and 25 to 40 read 10 characters from 10 and 5
            // from 25.
            if (restricted) {
                for (int i = 0; i < currentSegment.getRangeCount(); i++) {
                    int ps = (currentSegment.getRange(i).getStart() <= e.getStartOffset()) ? e.getStartOffset() : currentSegment.getRange(i).getStart();
                    int pe = (currentSegment.getRange(i).getEnd() >= e.getEndOffset()) ? e.getEndOffset() : currentSegment.getRange(i).getEnd();
                    if (ps < pe)
                        text += getSourceDocument().getText(ps, pe - ps);
                }
            } else {
                // Without ranges the run is read whole, from its start offset for its full length.
                text = getSourceDocument().getText(e.getStartOffset(),
                    e.getEndOffset() - e.getStartOffset());
            }

            sb.append(text);
        } catch (XmlException ex) {

        }
    }
}
