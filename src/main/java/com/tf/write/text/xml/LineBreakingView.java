package com.tf.write.text.xml;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.BreakIterator;
import java.text.CharacterIterator;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.jsview.EventRouter;
import com.tf.write.text.xml.jsview.FlowBox;
import com.tf.write.text.xml.jsview.TextLayoutWrapper;
import com.tf.write.text.xml.jsview.TextView;

/**
 * Breaks rows with a LineBreakMeasurer; a tab is always kept in a piece
 * of its own.
 */
public class LineBreakingView extends EventRouter {
    private LineBreakMeasurer measurer;
    private AttributedText textLayout = new AttributedText();

    /**
     * @see com.tf.write.text.xml.jsview.EventRouter#onPress(FlowBox, ChangeEvent2, Rectangle)
     */
    public void onPress(FlowBox s1, ChangeEvent2 change,
        Rectangle alloc) {
        // The measurer is rebuilt before each event, so breaks are computed against the current
        // text and graphics.
        prepareMeasurer(s1);
        super.onPress(s1, change, alloc);
    }

    /**
     * @see com.tf.write.text.xml.jsview.EventRouter#onRelease(FlowBox, ChangeEvent2, Rectangle)
     */
    public void onRelease(FlowBox s1, ChangeEvent2 change,
        Rectangle alloc) {
        prepareMeasurer(s1);
        super.onRelease(s1, change, alloc);
    }

    /**
     * @see com.tf.write.text.xml.jsview.EventRouter#onDrag(FlowBox, ChangeEvent2, Rectangle)
     */
    public void onDrag(FlowBox s1, ChangeEvent2 change,
        Rectangle alloc) {
        prepareMeasurer(s1);
        super.onDrag(s1, change, alloc);
    }

    /**
     * @see com.tf.write.text.xml.jsview.EventRouter#reset(com.tf.write.text.xml.jsview.FlowBox)
     */
    public void reset(FlowBox s1) {
        super.reset(s1);
    }

    /**
     * @see com.tf.write.text.xml.jsview.EventRouter#findBreak(com.tf.write.text.xml.jsview.FlowBox,
     * 			int, int)
     */
    protected int findBreak(FlowBox s1, int rowIndex,
        int chunkStart) {
        int retval = super.findBreak(s1, rowIndex, chunkStart);
        ElementView row = s1.getChild(rowIndex);

        // Only when the model's "i18n" property is Boolean.TRUE are the row's children handled
        // here.
        Object i18n = s1.getDocument().getProperty("i18n");
        if (i18n != null && i18n.equals(Boolean.TRUE)) {
            int count = row.getChildCount();
            if (count > 1) {
                Element root = ((BreakModel) s1.getDocument()).getRootElement();
                // A level is read for each child from the root child covering its start position,
                // but the children are put back in their existing order.
                byte levels[] = new byte[count];
                ElementView reordered[] = new ElementView[count];

                for (int i = 0; i < count; i++) {
                    ElementView v = row.getChild(i);
                    int pos = v.getStartPosition();
                    levels[i] = (byte) ElementProperties.getIntValue(root
                            .getChild(root.getChildStart(pos))
                            .getAttributes());
                    reordered[i] = v;
                }

                row.replaceChildren(0, count, reordered);
            }
        }

        return retval;
    }

    protected void onLayoutChanged(FlowBox host, int p0, int p1, int type) {
    }

    // our implementation of finding a breaking point in a line it
    // uses 'computeBreak' to find the farthest reach of the line.
    // if this 'computeBreak' computes a correct position, it will return
    // correct break position too.
    protected ElementView findBreakPoint(FlowBox s1, int start,
        int remaining, int rowIndex) {
        ElementView parent = getElementView(s1);
        // Passed on to the measurer so that an empty row still takes at least some text rather
        // than breaking at once.
        boolean rowNotEmpty = s1.getChild(rowIndex).getChildCount() != 0;
        int index = parent.findOffset(start, Bias.FORWARD);
        ElementView v = parent.getChild(index);
        int breakingPosition = computeBreak(v, start, remaining, rowNotEmpty);
        // Nothing fits on the row, so null is returned.
        if (breakingPosition == start) {
            return null;
        }

        ElementView subview;
        // The break covers the whole view, so it is used directly without splitting.
        if (start == v.getStartPosition() &&
                breakingPosition == v.getEndPosition()) {
            // no need to break
            subview = v;
        } else {
            subview = v.locate(start, breakingPosition);
        }

        if ((subview instanceof TextView) && (measurer != null)) {
            boolean onlyTab = false;
            int s = subview.getStartPosition();
            int e = subview.getEndPosition();
            // A one-character piece holding a tab gets no layout from the measurer, which keeps
            // the tab in a piece of its own.
            if (e - s == 1) {
                CharArrayIterator it = ((TextView) subview).getCharacters(s, e);
                if (it.first() == '\t') {
                    onlyTab = true;
                }
            }

            // Also advances the measurer past this piece, so the next break starts where this one
            // ends.
            TextLayout lay = onlyTab ? null : measurer.nextLayout(remaining,
                    textLayout.toCharIndex(breakingPosition), rowNotEmpty);
            if (lay != null) {
                ((TextView) subview).setLayout(new TextLayoutWrapper(lay));
            }
        }

        return subview;
    }

    // if v doesn't have a tab, the break position is found by the measurer
    // within the remaining span.
    // if v starts with a tab, the position right after the tab is returned;
    // if a tab appears later, the break is limited to the position before it.
    int computeBreak(ElementView v, int start, int remaining,
        boolean rowNotEmpty) {
        int firstChar = start;
        int end = v.getEndPosition();

        // ensure that endOffset is not in the middle of run.
        XMLEditorModel model = v.getDocument();
        if (model instanceof BreakModel) {
            Element root = ((BreakModel) model).getRootElement();
            // With several root children the break must not cross the end of the run holding
            // firstChar.
            if (root.getChildCount() > 1) {
                end = root.getChild(root.getChildStart(firstChar)).getEndOffset();
                end = Math.min(end, v.getEndPosition());
            }
        }

        if (v instanceof TextView) {
            CharArrayIterator it = ((TextView) v).getCharacters(firstChar, end);
            char ch;
            if (it.first() != '\t') { // if first character is not tab.
                for (ch = it.next(); ch != CharacterIterator.DONE;
                        ch = it.next()) {
                    // if tab appears. return the position right before tab.
                    if (ch == '\t') {
                        // The break lands just before the tab. For example, with start 10 and a
                        // tab at the third character, end becomes 12.
                        end = firstChar + it.getIndex() - it.getBeginIndex();
                        break;
                    }
                }
            } else {
                // else returns the next to the tab.
                end = firstChar + 1;
            }
        }

        // convert to text-layout's offset system.
        int p1 = textLayout.toCharIndex(end);

        if (measurer != null) {
            /* if position is moved but not synced with measurer,
             * make the position of measurer sync with the position of textLayout. */
            int p0 = textLayout.toCharIndex(firstChar);
            // The measurer keeps its own position; it is moved back to firstChar so nextOffset
            // measures from the right place.
            if (measurer.getPosition() != p0) {
                measurer.setPosition(p0);
            }
            p1 = measurer.nextOffset(remaining, p1, rowNotEmpty);
        }

        // Converts back from the layout's character index to a document offset.
        return textLayout.toOffset(p1);
    }

    void prepareMeasurer(FlowBox host) {
        ElementView v = getElementView(host);
        textLayout.setElement(v);

        // get graphics object to use for getting fontRenderContext which will
        // be used for fetching break points later.
        FontRenderContext frc = null;

        Graphics2D g = (Graphics2D)host.getContainer().getGraphics();

        try {
            if (g != null) {
                frc = g.getFontRenderContext();
            } else { // sometimes component.getGraphics() returns null..
                GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
                AffineTransform trans = gc.getDefaultTransform();


                frc = new FontRenderContext(trans,
                    false, /* not AA */
                    false /* no fractional metrics */);
            }
        } finally {
            // The Graphics came from getGraphics and is disposed here so it is not held on to.
            if (g != null) {
                g.dispose();
            }
        }

        // make line break measurer using 'text layout' and 'fontRenderContext'
        java.awt.Container c = host.getContainer();
        // Word boundaries follow the container's locale when there is one, otherwise the default
        // locale.
        BreakIterator iter = (c != null) ?
            BreakIterator.getLineInstance(c.getLocale()) :
            BreakIterator.getLineInstance();
        measurer = new LineBreakMeasurer(textLayout, iter, /* to determine word boundary */
            frc /* used for getting bounds information. */);

        //calculate layout for measuring max Width
        int count = v.getChildCount();

        // Each TextView child gets a layout with unlimited width, which gives its full, unbroken
        // size.
        for (int i = 0; i < count; i++) {
            ElementView row = v.getChild(i);
            if (row instanceof TextView) {
                int s = row.getStartPosition();
                int e = row.getEndPosition();
                measurer.setPosition(textLayout.toCharIndex(s));
                TextLayout lay = measurer.nextLayout(Float.MAX_VALUE,
                        textLayout.toCharIndex(e), false);

                ((TextView) row).setLayout(new TextLayoutWrapper(lay));
            }
        }

        // The loop above moved the measurer, so it is reset to the start of the text before the
        // first break.
        measurer.setPosition(textLayout.getBeginIndex());
    }
}
