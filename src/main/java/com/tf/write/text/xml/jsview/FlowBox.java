/*
 * Base for views that flow their children along the axis other than the major one. The constructor
 * sets span from the page setup of the nearest ancestor element that has one, and it creates the
 * event router. initialize must run before getRequirements or any dispatch method, because it
 * creates the layout that those methods read. Change events go to the layout first and then to the
 * router. resize resets the router and tells the parent when the laid-out size changes.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.event.ChangeEvent2;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.SizeRequirements;

/**
 * A view responsible for laying out the child views into rows.
 */

public abstract class FlowBox extends BaseView {

    public FlowBox(Element element, int axis) {
        super(element, axis);

        // The page is that of the nearest element with one (the section, also for a paragraph in
        // a cell or text box).
        Element page = getElement().getParent();
        while (page != null && ElementUtil.getPageSetup(page.getAttributes()) == null) {
            page = page.getParent();
        }
        PageSetup ps = page != null ? ElementUtil.getPageSetup(page.getAttributes()) : null;
        // The usable width is the page width minus the left and right margins, divided by 15. For
        // example, a width of 12240 with margins of 1440 each gives 9360 / 15 = 624. When there is
        // no page setup, or the result is zero, the fixed difference below is used.
        int sz = ps == null ? 0 : (ps.getWidth() - ps.getMargins().left - ps.getMargins().right) / 15;
        if (sz == 0) {
            sz = 34820 - 34125;
        }
        span = sz;

        dispatcher = new EventRouter();
    }

    public int getAxis() {
        // A major axis of 1 flows along axis 0; any other major axis flows along axis 1.
        return (getMajorAxis() == 1 ? 0 : 1);
    }

    public int getSpan(int axis) {
        System.out.println("flow span " + getElement().getName());
        return span;
    }

    public int getLineInset(int axis) {
        return 0;
    }

    protected abstract ElementView createChild();

    /**
     * Be sure to dispatch the initialize call on to the layout.
     */
    protected void initialize(LayoutContext lc) {
        if (layout == null) {
            // The layout is created only once, but it is re-parented to this view on every call.
            layout = new ChildLayout(getElement());
        }
        layout.setParent(this);

        dispatcher.onPress(this, null, null);
    }

    /**
     * Return the index of the child containing the given position
     * through a linear search, or -1 if there is none.
     */
    protected int getChildIndexAt(int pos) {

        if (pos >= getStartPosition() && pos < getEndPosition()) {

            for (int i = getChildCount() - 1; i >= 0; i--) {
                ElementView child = getChild(i);
                if (pos >= child.getStartPosition() && pos < child.getEndPosition()) {
                    return i;
                }
            }

        }

        return -1;
    }

    protected void resize(int width, int height) {
        int firstAxis = getAxis();
        int firstAxisSpan;
        if (firstAxis == 0) {
            firstAxisSpan = width;
        } else {
            firstAxisSpan = height;
        }
        // A new span on the flow axis invalidates both axes before the span is stored, so the
        // check below always finds the layout invalid after a width change.
        if (span != firstAxisSpan) {
            // span changed, invalidate layout on both axes
            layoutChanged(firstAxis);
            int secondAxis = getMajorAxis();
            layoutChanged(secondAxis);
            span = firstAxisSpan;
        }

        if (!isLayoutValid(firstAxis)) {
            int secondAxis = getMajorAxis();
            int secondAxisSpan = getCurrentSpan(secondAxis);

            dispatcher.reset(this);

            // When the major-axis span from the layout differs from this view's last size, the
            // parent learns which axis changed and the container is repainted.
            if (secondAxisSpan != (int) getSize(secondAxis)) {
                // size has changed, tell parent
                ElementView parent = getParent();
                if (parent != null) {
                    parent.notifyChildChanged(this, (secondAxis == 0), (secondAxis == 1));
                }
                Component c = getContainer();
                if (c != null) {
                    c.repaint();
                }
            }
        }
        super.resize(width, height);
    }

    protected SizeRequirements getRequirements(int axis, SizeRequirements sr) {
        if (sr == null) {
            sr = new SizeRequirements();
        }
        // Values are truncated and preferred is kept at or above minimum. A start of 12.7 and a
        // size of 40.9 give a minimum of 12 and a preferred of 40.
        float sz = layout.getSize(axis);
        sr.minimum = (int) layout.getStart(axis);
        sr.preferred = Math.max(sr.minimum, (int) sz);
        sr.maximum = Short.MAX_VALUE;
        sr.alignment = 0.5f;
        return sr;
    }

    public void dispatchEventBefore(ChangeEvent2 e, Shape a, LayoutContext lc) {
        layout.dispatchEventBefore(e, a, lc);
        dispatcher.onPress(this, e, getAllocation(a));
    }

    public void dispatchEventAfter(ChangeEvent2 e, Shape a, LayoutContext lc) {
        layout.dispatchEventAfter(e, a, lc);
        dispatcher.onRelease(this, e, getAllocation(a));
    }

    public void dispatchEvent(ChangeEvent2 e, Shape a, LayoutContext lc) {
        layout.dispatchEvent(e, a, lc);
        dispatcher.onDrag(this, e, getAllocation(a));
    }

    /**
     * Extent along the flow axis, set by the constructor and replaced by resize.
     */
    protected int span;

    protected ElementView layout;

    protected EventRouter dispatcher;
}
