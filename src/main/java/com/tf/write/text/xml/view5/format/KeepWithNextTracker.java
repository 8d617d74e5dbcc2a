/*
 * Holds back a paragraph's line layouts so it can stay on the same page as the next paragraph or
 * follow widow control. Trackers form a chain, and addLayout sends each line to the last tracker.
 * When that last tracker's paragraph keeps with next and a line from another element arrives, a
 * new tracker for that element is appended. needsNewPage, resolve and isKeepWithNext answer from
 * the last tracker. takeLayouts and takeAllLayouts merge pending lines from the chain into the
 * head's own list.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.util.ArrayList;

/**
 * A class handling the keep-with-next style.
 */
class KeepWithNextTracker
{

    /**
     * A element holding KeepNext style
     */
    private Element element = null;

    /**
     * A ref to next KeepWithNextTracker object
     */
    private KeepWithNextTracker next = null;

    /**
     * A indication whether current element has KeepWithNext or not.
     */
    private boolean keepNext = false;

    /**
     * A ArrayList having pending layouts
     */
    private ArrayList pendingLayouts = null;

    /**
     * A contructor
     */
    public KeepWithNextTracker(Element ele)
    {
        element = ele;
        // keepNext stays true only if this element is not its parent's last child and its next
        // sibling is a paragraph not excluded from keep-with-next.
        keepNext = ElementUtil.hasKeepWithNext(element.getAttributes());

        if (keepNext)
        {
            Element parent = element.getParent();
            // getChildStart with this element's start offset gives the element's index among its
            // parent's children.
            int currIndex = parent.getChildStart(element.getStartOffset());

            if (currIndex == parent.getChildCount() - 1)
            {
                // the last child of its parent can not be a keep-with-next.
                keepNext = false;
            } else
            {
                Element nextEle = parent.getChild(currIndex + 1);

                // only a following paragraph counts.
                keepNext = ElementUtils.isOfType(nextEle, ElementUtils.PARAGRAPH_TYPE)
                    && !ElementUtil.isKeepWithNextExcluded(nextEle.getAttributes());
            }
        }

        // Created here for every tracker, so pendingLayouts is non-null after construction.
        pendingLayouts = new ArrayList(10);
    }

    /**
     * Return the element of this object
     */
    public Element getElement()
    {
        return element;
    }

    /**
     * A line from a different element starts a new tracker only when this one keeps with next;
     * otherwise the line is queued here.
     */
    public void addLayout(Element curEle, LineLayout lineLayout)
    {
        if (next != null)
        {
            next.addLayout(curEle, lineLayout);
        } else if ((curEle != element) && keepNext)
        {
            next = new KeepWithNextTracker(curEle);
            next.addLayout(curEle, lineLayout);
        } else
        {
            pendingLayouts.add(lineLayout);
        }
    }

    public boolean isKeepWithNext()
    {
        if (next != null)
        {
            return next.isKeepWithNext();
        }

        return keepNext;
    }

    /**
     * Returns true only when the last tracker no longer keeps with next and mustHoldBack says its
     * lines should move to a new page.
     */
    public boolean needsNewPage()
    {
        // not need a new page while the keep-with-next still holds.
        if (!isKeepWithNext())
        {
            // need new page, when element isn't Blocking Style,
            // is widow controlled and is not finished by the pending lines.
            return mustHoldBack();
        }

        return false;
    }

    private boolean mustHoldBack()
    {
        if (next != null)
        {
            return next.mustHoldBack();
        }

        // A lone line that hasSingleSpecialLayout accepts does not force a new page.
        if (hasSingleSpecialLayout())
        {
            return false;
        }

        // This return true (need a new page.)  
        // checking blocking style to exclude.
        // checking widow/orphan control to include.
        // checking whether the element goes on past the pending lines.
        return !ElementUtil.isBlockingStyle(element.getAttributes())
            && ElementUtil.isWidowControlled(element.getAttributes())
            && (lastPageIndex() < element.getEndOffset());
    }

    public void resolve()
    {
        // delegate to the next KeepWithNextTracker.
        if (next != null)
        {
            next.resolve();
            return;
        }

        // Example: with 2 pending lines all are dropped; with 5, only the last is removed and 4
        // remain here.
        int pendingLineCount = size();

        // clear the pending layouts
        if (pendingLineCount < 3)
        {
            clearLayouts();
        } else
        {
            // the last line goes to a next page.
            removeLast();
        }
    }

    public LineLayout[] takeLayouts()
    {
        if (pendingLayouts == null)
        {
            return null;
        }

        // Passing false lets gatherLayouts return null while the chain's lines cannot be released
        // yet.
        ArrayList takenLayouts = gatherLayouts(false);

        if (takenLayouts == null)
        {
            return null;
        }

        LineLayout[] layoutArr = new LineLayout[takenLayouts.size()];
        takenLayouts.toArray(layoutArr);

        return layoutArr;
    }

    public LineLayout[] takeAllLayouts()
    {
        // Appends the lines of every later tracker to this tracker's own list and returns it,
        // ordered from head to tail; returns null when that list is empty.
        ArrayList takenLayouts = collectLayouts();

        if (takenLayouts.size() == 0)
        {
            return null;
        }

        LineLayout[] layoutArr = new LineLayout[takenLayouts.size()];
        takenLayouts.toArray(layoutArr);

        return layoutArr;
    }

    private ArrayList collectLayouts()
    {
        if (next != null)
        {
            pendingLayouts.addAll(next.collectLayouts());
        }

        return pendingLayouts;
    }

    public int size()
    {
        if (pendingLayouts == null)
        {
            return 0;
        }

        return pendingLayouts.size();
    }

    private void clearLayouts()
    {
        if (pendingLayouts != null)
        {
            pendingLayouts.clear();
        }
    }

    private void removeLast()
    {
        if (pendingLayouts != null)
        {
            if (pendingLayouts.size() > 0)
            {
                pendingLayouts.remove(pendingLayouts.size() - 1);
            }
        }
    }

    private int lastPageIndex()
    {
        int lineCount = size();

        if (lineCount == 0)
        {
            return 0;
        } else
        {
            // The end offset of the last pending line; comparing it with the element's end shows
            // whether the paragraph is fully laid out. It is 0 when nothing is pending.
            return ((LineLayout) pendingLayouts.get(pendingLayouts.size() - 1)).getEnd();
        }
    }

    private ArrayList gatherLayouts(boolean mustGather)
    {
        // A finished paragraph that keeps with next is released only together with the next
        // tracker's lines, or anyway when a caller up the chain passes mustGather.
        if (((lastPageIndex() == element.getEndOffset()) && keepNext))
        {
            if (next != null)
            {
                ArrayList nextLayouts = next.gatherLayouts(true);

                if (nextLayouts != null)
                {
                    pendingLayouts.addAll(nextLayouts);
                } else
                {
                    if (!mustGather)
                    {
                        return null;
                    }
                }

                return pendingLayouts;
            } else
            {
                if (!mustGather)
                {
                    return null;
                }

                return pendingLayouts;
            }
        }

        if (hasSingleSpecialLayout())
        {
            return pendingLayouts;
        }

        // Blocking-style paragraphs are released only once their last line reaches the element's
        // end.
        if (ElementUtil.isBlockingStyle(element.getAttributes()))
        {
            if (lastPageIndex() == element.getEndOffset())
            {
                return pendingLayouts;
            }

            return null;
        }

        // Widow control holds back a single line of an unfinished paragraph: one such line returns
        // null, while two are released.
        if (ElementUtil.isWidowControlled(element.getAttributes())
            && (lastPageIndex() < element.getEndOffset()) && (size() < 2))
        {
            return null;
        }

        return pendingLayouts;
    }

    private boolean hasSingleSpecialLayout()
    {
        if (size() != 1)
        {
            return false;
        }

        // getLastChildEndX is compared with four fixed values; a single line matching any of them
        // can be released on its own.
        int childEndX = ((LineLayout) pendingLayouts.get(0)).getLastChildEndX();

        return (childEndX == 6)
            || (childEndX == 4)
            || (childEndX == 3)
            || (childEndX == 12);
    }
}
