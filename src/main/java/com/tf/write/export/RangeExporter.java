/*
 * Base for exporters that can limit output to given document ranges. The range constructor turns
 * restricted mode on and at once groups the ranges into segments keyed by their smallest enclosing
 * structural element; the other constructors leave restricted off, so isInRanges accepts every
 * element. Subclasses walk each segment and set currentSegment, which isInRanges reads.
 */
package com.tf.write.export;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XMLWriterBase;

import java.io.Writer;
import java.util.Vector;

/**
 * This supports range-based export
 */
public abstract class RangeExporter extends XMLWriterBase {

    protected Rangeable[] ranges;
    
    /**
     * Segments in the order built; consecutive ranges under the same structural element share one.
     */
    protected Vector segments;
    
    protected boolean restricted = false;

    protected ExportSegment currentSegment;

    protected Rangeable currentRange;
    
    public RangeExporter(Writer w, XMLEditorModel m, Rangeable ranges[]) {
        super(w, m);

        this.ranges = ranges;
        segments = new Vector();
        restricted = true;

        // Segments must exist before a subclass walks them, so they are built here in the
        // constructor.
        buildSegments();
    }
    
    
    public RangeExporter(Writer w, XMLEditorModel m) {
        super(w, m);
    }

    public RangeExporter(Writer w, XMLEditorModel m, int s, int e) {
        super(w, m, s, e);
    }
    
    public RangeExporter(Writer w, Element e) {
        super(w, e);
    }
    
    public RangeExporter(Writer w, Element e, int s, int end) {
        super(w, e, s, end);
    }

    protected boolean isInRanges(Element e) {
        if (restricted) {
            for (int j = 0; j < currentSegment.getRangeCount(); j++) {
                Rangeable r = currentSegment.getRange(j);
                int s = r.getStart(), end = r.getEnd();
                // An element overlaps a range when its start falls in the half-open range or the
                // range start falls inside the element; e.g. range 10 to 20 matches element 5 to
                // 30, because 10 lies inside it, but not element 20 to 30.
                if (e.getStartOffset() >= s && e.getStartOffset() < end ||
                    s >= e.getStartOffset() && s < e.getEndOffset()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
    
    protected ExportSegment getSegment(int index) {
        if (index > segments.size() -1)
            return null;
        return (ExportSegment)segments.get(index);
    }

    protected ExportSegment getLastSegment() {
        if (segments.size() == 0)
            return null;
        return (ExportSegment)segments.get(segments.size() - 1);
    }

    protected boolean isStructuralTag(Element e) {
        Object t = e.getAttributes().get(ElementUtil.NAME_KEY);
        // Names that are not XML.Tag values are never structural, and tags are compared by
        // identity.
        if (t instanceof XML.Tag) {
            XML.Tag tag = (XML.Tag)t;
            if (tag == XML.Tag.WX_SECT || tag == XML.Tag.HDR ||
                tag == XML.Tag.FTR || tag == XML.Tag.FOOTNOTE ||
                tag == XML.Tag.ENDNOTE || tag == XML.Tag.TC ||
                tag == XML.Tag.BODY) {
                    return true;
            }

        }

        return false;
    }

    public boolean isRestricted() {
        return this.restricted;
    }

    public Rangeable[] getRanges() {
        return ranges;
    }
    
    protected void buildSegments() {
        for (int i = 0; i < ranges.length; i++) {
            // Starts at the parent of the character element at the range start and climbs until an
            // ancestor both covers the whole range and is structural.
            Element e = getDocument().getCharacterElement(ranges[i].getStart()).getParent();
            while (true) {
                if (e.getStartOffset() <= ranges[i].getStart() && e.getEndOffset() >= ranges[i].getEnd()) {
                    if (isStructuralTag(e)) {
                        ExportSegment es;
                        // Only the last segment is compared, so a range merges only with the
                        // segment built just before it; non-adjacent ranges under one element get
                        // separate segments.
                        if ((getLastSegment() != null) && e == getLastSegment().getElement())
                            es = getLastSegment();
                        else {
                            es = new ExportSegment(getDocument(), e);
                            segments.add(es);
                        }
                        es.addRange(ranges[i]);
                        break;
                    }
                }
                e = e.getParent();
            }
        }
    }
    
    protected XMLDocument getDocument() {
        return (XMLDocument)super.getSourceDocument();
    }

}
