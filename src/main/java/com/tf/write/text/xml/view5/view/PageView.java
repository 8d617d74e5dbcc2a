package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Column view that hands model/view mapping to its child views rather than handling the shape's
 * text area itself.
 */
public class PageView extends ColumnView {
    public PageView(Layout pLayout, ElementFormatInfo pFormatInfo) {
        super(pLayout, pFormatInfo);
    }
    
    /**
     * Given a model location, find the child view that corresponds to that location
     * and forward the position to it. Throws if no child covers the location.
     */
    @Override
    public Shape modelToView(int pos, Shape a, Bias b, boolean highlightFlag) throws XmlException {
        if (pos == startOffset()) {
            Rectangle r1 = a.getBounds();
            r1.height = 1;
            r1.width = 1;
            return r1;
        }
        
        // pos may only be for what I contain, so find my child view for this position.
        int index = getChildIndexFor(pos, b);

        if (index != -1 && index < getChildCount()) {
            ChildView v = getChild(index);
            Shape childAlloc = getChildShapeAt(index, a);
            if (childAlloc == null) {
                return null;
            }
            Shape ret = v.modelToView(pos, childAlloc, b, false);
            
            // A position at a child's end may belong to the start of the next child, so the next
            // child is tried when the first one gives no shape.
            if (ret == null && v.getEndOffset() == pos) {
                index++;
                if (index < getChildCount()) {
                    v = getChild(index);
    
                    childAlloc = getChildShapeAt(index, a);
                    ret = v.modelToView(pos, childAlloc, b, false);
                }
            }
            
            return ret;
        } else {
            // An index outside the children means this view does not cover pos.
            throw new XmlException("Position not represented by view", pos);
        }
    }

    public int viewToModel(float x, float y, Shape pAlloc, Bias[] pBias, int hitWhere) {
        Rectangle qAlloc = pAlloc.getBounds();
        ChildView v = getViewAt((int) x, (int) y, qAlloc);

        // paragraph view 활성화
        getRootView().setCurrentView(v);

        if (v != null) {
            return v.viewToModel(x, y, qAlloc, pBias, hitWhere);
        }

        // Falls back to the shape-level mapping when no child is under the point.
        return super.viewToModel(x, y, qAlloc, pBias, hitWhere);
    }
    
    protected ChildView getViewAt(int x, int y, Rectangle alloc) {
        Rectangle childRect = null;
        Rectangle allocRect = (Rectangle) alloc.clone();
        int n = getChildCount();

        for (int i = 0; i < n; i++) {
            // Each child's box is taken inside the copy of alloc; on a hit alloc is set to that
            // box, which viewToModel hands on to the child.
            childRect = getChildAllocation(i, allocRect);

            if (childRect.contains(x, y)) {
                alloc.setBounds(childRect);
                return getChild(i);
            }
        }

        return null;
    }
}
