/*
 * Keeps the layout lines of one element and lists two kinds of its direct children: FOOTNOTE-typed
 * ones in typeS and ENDNOTE-typed ones in typeT. When neither kind is present, lines are built on
 * demand in getLineFormatInfo and kept as children, with offset marking how far building has got.
 * Otherwise every line request gets EMPTY_LINE_INFO. Edit events drop built lines from the edited
 * point onward, rewind offset so building resumes there, and rescan the typed children. The
 * navigation and lookup methods search typeS or typeT in child order.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.utils.ElementUtils;

public class TypedChildFormatInfo extends FormatInfoContainer {

    /**
     * Only set and read through setDirty and isDirty; both edit-event handlers clear it after
     * rescanning.
     */
    private boolean dirty = false;

    /**
     * Distance from the element start up to which line infos have already been built; lazy
     * building in getLineFormatInfo resumes from here.
     */
    private int offset = 0;

    /**
     * Set by scanTypeS when at least one FOOTNOTE child exists and returned by isBreakable; hasT
     * does the same for ENDNOTE children and isFloating.
     */
    private boolean hasS = false; // breakable

    private boolean hasT = false; // floating

    /**
     * FOOTNOTE children in child order, or null when there are none; lines are built only while
     * this and typeT are both null.
     */
    private Element[] typeS = null;

    private Element[] typeT = null;

    public TypedChildFormatInfo(Element elem) {
        super(elem);
    }

    public boolean isKeepTogether() {
        return true;
    }

    /**
     * Returns null for any r at or past the element end. When r lies in the range already built,
     * the stored line is looked up through the superclass. If that lookup finds nothing the result
     * is null, because the build loop does not run for such r.
     */
    public LineFormatInfo getLineFormatInfo(int r) {
        if (r >= getElement().getEndOffset()) {
            return null;
        }
        LineFormatInfo ret = null;

        if (typeS == null && typeT == null) {
            if (r < getElement().getStartOffset() + offset) {
                ret = super.getLineFormatInfo(r);
            }

            if (ret == null) { // not found
                // Builds lines one after another until one covers r, advancing offset by each
                // line's length. For example, with start 100, offset 0 and r 130, lines ending at
                // 120 and then 140 are added and the second one is returned.
                // the drawings a line holds are laid out with the document's format info
                FormatInfo root = this;
                while (root.getParent() != null) root = root.getParent();
                // The loop ends only once offset passes r, so it relies on each built line ending
                // after the point it starts from.
                while (r >= getElement().getStartOffset() + offset) {
                    ret = FormatLayoutBuilder.getFormatInfo(
                            getElement().getStartOffset() + offset, getSpacing(), getElement(),
                            root instanceof ElementFormatInfo ? (ElementFormatInfo) root : null);
                    offset = ret.getEndOffset() - getElement().getStartOffset();
                    addChild(ret);
                }

            }

            return ret;
        } else {
            // Elements with any FOOTNOTE or ENDNOTE child get no real lines here.
            return EMPTY_LINE_INFO;
        }
    }

    /**
     * REPAINT and REFRESH events are ignored entirely. Any other event discards every built line
     * and rewinds offset to the element start before the superclass handles it.
     */
    public void dispatchEvent(ChangeEvent2 event) {
        if (event.getType() != EditEventType.REPAINT && event.getType() != EditEventType.REFRESH) {
            offset = 0;
            removeAllChildren();
            super.dispatchEvent(event);
        }
    }

    /**
     * Finds the first line that starts after the edit offset or contains it, then drops that line,
     * the line before it and every later line. Take element start 100, lines [100,120), [120,140),
     * [140,160) and an edit at 130: index 1 matches, all three lines go and offset becomes 0. When
     * no line matches, nothing is dropped and offset stays.
     */
    public void dispatchForwardEvent(ChangeEvent2 event) {
        int start = event.getOffset();

        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo info = getChild(i);

            if (start < info.getStartOffset()
                    || (info.getStartOffset() <= start && start < info.getEndOffset())) {
                // Rebuilding resumes one line earlier, so the line before the edited one is laid
                // out again too.
                if (i > 0) {
                    offset = getChild(i - 1).getStartOffset() - getElement().getStartOffset();
                    replaceChildren(i - 1, getChildCount() - i + 1, null);
                } else {
                    offset = info.getStartOffset() - getElement().getStartOffset();
                    replaceChildren(i, getChildCount() - i, null);
                }
                break;
            }
        }

        createChildren();
        setDirty(false);
    }

    /**
     * Only a line containing the edit offset matches here, so an offset before the first line or
     * past the last drops nothing.
     */
    public void dispatchBackwardEvent(ChangeEvent2 event) {
        int start = event.getOffset();

        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo info = getChild(i);

            if (info.getStartOffset() <= start && start < info.getEndOffset()) {
                if (i > 0) {
                    offset = getChild(i - 1).getStartOffset() - getElement().getStartOffset();
                    replaceChildren(i - 1, getChildCount() - i + 1, null);
                } else {
                    offset = info.getStartOffset() - getElement().getStartOffset();
                    replaceChildren(i, getChildCount() - i, null);
                }
                break;
            }
        }

        createChildren();
        setDirty(false);
    }

    /**
     * Rescans both typed-child kinds. The layout lines themselves are rebuilt lazily in
     * getLineFormatInfo.
     */
    protected void createChildren() {
        scanTypeS();
        scanTypeT();
    }

    /**
     * Two passes: the first counts FOOTNOTE children to size the array, the second fills it in
     * child order. With none, typeS stays null and hasS false.
     */
    private void scanTypeS() {
        hasS = false;
        typeS = null;

        Element parent = getElement();
        int count = parent.getChildCount();

        if (count > 0) {
            int nest = 0;

            for (int i = 0; i < count; i++) {
                Element child = parent.getChild(i);
                if (ElementUtils.isType(child, ElementUtils.FOOTNOTE)) {
                    hasS = true;
                    nest++;
                }
            }
            if (nest == 0) {
                return;
            }

            typeS = new Element[nest];

            int j = 0;

            for (int i = 0; i < count; i++) {
                Element child = parent.getChild(i);
                if (ElementUtils.isType(child, ElementUtils.FOOTNOTE)) {
                    typeS[j++] = child;
                }
            }
        }
    }

    /**
     * Same two-pass scan as scanTypeS, for ENDNOTE children into typeT.
     */
    private void scanTypeT() {
        hasT = false;
        typeT = null;

        Element parent = getElement();
        int count = parent.getChildCount();

        if (count > 0) {
            int nest = 0;

            for (int i = 0; i < count; i++) {
                Element child = parent.getChild(i);
                if (ElementUtils.isType(child, ElementUtils.ENDNOTE)) {
                    hasT = true;
                    nest++;
                }
            }
            if (nest == 0) {
                return;
            }
            typeT = new Element[nest];

            int j = 0;
            for (int i = 0; i < count; i++) {
                Element child = parent.getChild(i);
                if (ElementUtils.isType(child, ElementUtils.ENDNOTE)) {
                    typeT[j++] = child;
                }
            }
        }
    }

    /**
     * Puts into realSize[0] how many FOOTNOTE children are not layout-enabled. Returns element's
     * position among those, counting only such children before it. With flags enabled, not, not
     * and element third, realSize[0] is 2 and the result 1. Returns -1 when typeS is null or
     * element is not in it.
     */
    public int findElementOffset(Element element, int[] realSize) {
        if (typeS == null) {
            realSize[0] = 0;
            return -1;
        } else {
            realSize[0] = typeS.length;
            for (int i = 0; i < typeS.length; i++) {
                if (ElementUtil.isLayoutEnabled(typeS[i].getAttributes())) {
                    realSize[0]--;
                }
            }
        }

        int index = 0;
        for (int i = 0; i < typeS.length; i++) {
            if (element == typeS[i]) {
                return index;
            }
            if (!ElementUtil.isLayoutEnabled(typeS[i].getAttributes())) {
                index++;
            }
        }

        return -1;
    }

    /**
     * Same counting as findElementOffset, over typeT.
     */
    public int findElementEndOffset(Element element, int[] realSize) {
        if (typeT == null) {
            realSize[0] = 0;
            return -1;
        } else {
            realSize[0] = typeT.length;
            for (int i = 0; i < typeT.length; i++) {
                if (ElementUtil.isLayoutEnabled(typeT[i].getAttributes())) {
                    realSize[0]--;
                }
            }
        }

        int index = 0;
        for (int i = 0; i < typeT.length; i++) {
            if (element == typeT[i]) {
                return index;
            }
            if (!ElementUtil.isLayoutEnabled(typeT[i].getAttributes())) {
                index++;
            }
        }

        return -1;
    }

    /**
     * Ignores its argument and returns a new copy of typeT, so changes to the result do not reach
     * typeT; null when there are no ENDNOTE children.
     */
    public Element[] getChildElements(Element element) {
        if (typeT == null) {
            return null;
        }

        Element[] children = new Element[typeT.length];
        System.arraycopy(typeT, 0, children, 0, typeT.length);
        return children;
    }

    /**
     * Returns the start of the first FOOTNOTE child starting at or after offset. An offset before
     * this element or before the first child gives that first child's start. Integer.MIN_VALUE
     * means there is no such child.
     */
    public int nextCharOffset(int offset) {
        if (typeS == null) {
            return Integer.MIN_VALUE;
        }

        if (offset < getStartOffset() || offset < typeS[0].getStartOffset()) {
            return typeS[0].getStartOffset();
        }

        for (int i = 0; i < typeS.length; i++) {
            if (typeS[i].getStartOffset() >= offset) {
                return typeS[i].getStartOffset();
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Returns end minus one of the last FOOTNOTE child starting at or before offset. With children
     * [10,12) and [20,23), offset 15 gives 11 and offset 25 gives 22.
     */
    public int prevCharOffset(int offset) {
        if (typeS == null) {
            return Integer.MIN_VALUE;
        }

        if (offset >= getEndOffset() || offset >= typeS[typeS.length - 1].getEndOffset() - 1) {
            return typeS[typeS.length - 1].getEndOffset() - 1;
        }

        for (int i = typeS.length - 1; i >= 0; i--) {
            if (typeS[i].getStartOffset() <= offset) {
                return typeS[i].getEndOffset() - 1;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Same search as nextCharOffset, over typeT.
     */
    public int nextWordOffset(int offset) {
        if (typeT == null) {
            return Integer.MIN_VALUE;
        }

        if (offset < getStartOffset() || offset < typeT[0].getStartOffset()) {
            return typeT[0].getStartOffset();
        }

        for (int i = 0; i < typeT.length; i++) {
            if (typeT[i].getStartOffset() >= offset) {
                return typeT[i].getStartOffset();
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Same search as prevCharOffset, over typeT.
     */
    public int prevWordOffset(int offset) {
        if (typeT == null) {
            return Integer.MIN_VALUE;
        }

        if (offset >= getEndOffset() || offset >= typeT[typeT.length - 1].getEndOffset() - 1) {
            return typeT[typeT.length - 1].getEndOffset() - 1;
        }

        for (int i = typeT.length - 1; i >= 0; i--) {
            if (typeT[i].getStartOffset() <= offset) {
                return typeT[i].getEndOffset() - 1;
            }
        }

        return Integer.MIN_VALUE;
    }

    public boolean isBreakable() {
        return hasS;
    }

    public boolean isFloating() {
        return hasT;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
