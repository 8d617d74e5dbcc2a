/*
 * A fragment view that holds child views given to it, used for the pieces that a break or a
 * position range cuts from a view. Like a row, it takes its start and end from the smallest child
 * start and the largest child end. getChildAt and locate each return a new part from createPart,
 * parented to this view's parent. wrapped records whether that part begins at or before the first
 * child.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;

import java.awt.Graphics;
import java.awt.Shape;

public class WrappedView extends BaseView {

	public boolean isWrapped() {
		return wrapped;
	}

	public WrappedView (Element p_elem, int p_axis, boolean wrapped) {
		super (p_elem, p_axis);
		this.wrapped = wrapped;
	}

	public int getStartPosition () {
		int min = Integer.MAX_VALUE;
		int numChild = getChildCount ();
		for (int i = 0; i < numChild; ++i) {
			min = Math.min (min, getChild (i).getStartPosition ());
		}
		return min;
	}

	public int getEndPosition () {
		int max = 0;
		int numChild = getChildCount ();
		for (int i = 0; i < numChild; ++i) {
			max = Math.max (max, getChild (i).getEndPosition ());
		}
		return max;
	}

	public int hitTestPosition(int axis, float hint, float position) {
        if (axis == getMajorAxis()){
			// A positive result tells a caller splitting along the major axis that this view may
			// be split.
			return 1000;
        }

        return super.hitTestPosition(axis, hint, position);
	}

	public ElementView getChildAt(int axis, int p0, float pos, float len) {
		if (axis == getMajorAxis()) {
			int childCount =  getChildCount();
			// If the whole view fits in len, or it has no children, the view itself is returned.
			if(len >= getSize(axis)){
				return this;
			}
			if(childCount > 0) {

				ElementView cellView = createPart(p0 <= getChild(0).getStartPosition(), false);
				cellView.setParent (getParent ());

				float curLen = 0;

				// skip the children that end before the break start
				int i;
				for(i = 0; i < childCount && getChild(i).getEndPosition() <= p0; i++);
				for(; i < childCount; i++) {
					if(curLen >= len)
						break;
					ElementView view = getChild(i);
					// next keeps the child's own end, so a piece that ends sooner after a split
					// can be detected.
					int next = view.getEndPosition();
					if(curLen + view.getSize(axis) > len) {

						// The first overflowing child is split even into an empty part. A later
						// one is split only on a positive hit test, and it is dropped if the piece
						// still overflows. With len 100 and children of size 60 and 50, the second
						// child is split with 40 left.
						if(cellView.getChildCount() == 0)
							view = view.getChildAt(axis, 
							    Math.max(view.getStartPosition(), p0),
							    pos, len - curLen);
						else  {
							int viewHit = view.hitTestPosition(axis, pos, len - curLen);
							if (viewHit > 0) {
								view = view.getChildAt(axis,
								    Math.max(view.getStartPosition(), p0),
								    pos, len - curLen);
								if (curLen + view.getSize(axis) > len) {
									view = null;
								}
							}
							else {
								view = null;
							}
						}
					}

					if(view != null){
						cellView.appendChild(view);
					} else
						break;
					
					curLen += view.getSize(axis);
			
					// stop once a child had to be split
					if(view.getEndPosition() < next)
						break;
				}
	
				return cellView;
			}
		}
		return this;
	}

	public ElementView locate(int p0, int p1) {
		if(p0 <= getStartPosition() && p1 >= getEndPosition()) {
			return this;
		}
		int childCount =  getChildCount();
		ElementView fragment = createPart(
			childCount > 0 && p0 <= getChild(0).getStartPosition(),
			childCount > 0 && p1 >= getChild(childCount - 1).getEndPosition());
			fragment.setParent(getParent());
			for(int i = 0; i < childCount; i++) {
				ElementView child = getChild(i);
				// Only children that overlap [p0, p1) are kept. With p0 10 and p1 20, a child from
				// 5 to 15 becomes locate(10, 15), and a child ending at 10 is left out.
				if(child.getStartPosition() < p1 && child.getEndPosition() > p0) {
					int start = Math.max(p0, child.getStartPosition());
					int end = Math.min(p1, child.getEndPosition());
					// Overlapping children are clipped to p0 and p1.
					fragment.appendChild(child.locate(start, end));
				}
			}

		return fragment;
	}

	/*
	 * Render the view by painting its children.
	 */

	public void paint(Graphics g, Shape allocation) {
		super.paint (g, allocation);
	}


	/** A fragment holds the views it is given and makes none of its own. */
	protected void initialize(LayoutContext lc) {
	}

	/** An empty part of this view's element, for the views a break keeps together. */
	protected ElementView createPart(boolean lead, boolean trail) {
		return new WrappedView(getElement(), getMajorAxis(), lead);
	}

	private boolean wrapped;
}
