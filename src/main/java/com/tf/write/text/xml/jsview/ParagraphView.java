package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.LengthScaler;
import com.tf.write.text.xml.MeasureUnit;
import com.tf.write.text.xml.ViewController;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * ParagraphView is a flow view for a paragraph element.
 * Its rows are CellView children.
 */
public class ParagraphView
	extends FlowBox
	implements MeasureUnit {

	/**
	 * Constructor
	 * @param xmlPath         		ParagraphView's element
	 */
	public ParagraphView(Element xmlPath) {
		super(xmlPath, 1);
		
		setDefaults();
		xmlPath.getDocument();
	}

	
	protected void setMode(int mode) {
		this.mode = mode;
	}
	
	protected void setScale(float scale) {
		this.scale = scale;
	}

	protected void setMargin(float margin) {
		this.margin = (int) margin;
	}

	protected void setDefaults() {
		if (getAttributes() != null) {
		}
		span = 300;
	}

	protected int getLayoutChildCount() {
		return layout.getChildCount();
	}

	protected ElementView getLayoutChild(int n) {
		return layout.getChild(n);
	}

	protected void adjustChild(CellView cv, int XPos, int width) {
	}

	protected int findNextIndex(
		int pos,
		Bias b,
		Shape a,
		int direction,
		Bias[] biasRet)	
		throws XmlException {

		int childIndex;
		if (pos == -1) {
			childIndex =
				(direction == 1)
					? getChildCount() - 1
					: 0;
		} 
		else {
			// offset to our child views
			if (b == Bias.Backward && pos > 0) {
				childIndex = getChildIndexAt(pos - 1);
			}
			else {
				childIndex = getChildIndexAt(pos);
			}

			// did we hit an edge (end of row)?
			if (direction == 1) {
				if (childIndex == 0) {
					return -1;
				}
				childIndex -= 1;
			}
			else {
				childIndex += 1;
				if (childIndex >= getChildCount()) {
					return -1;
				}
			}
		}

		// find the x location to look for in the target row
		int toEast;
        EditorComponent c = (EditorComponent) getContainer();
        ViewController rc = c.getViewController();
        Point p = (rc != null) ? rc.getLocation() : null;
		
		if(p == null) {
			toEast = 0;
			Shape mapshape = c.getUI().getBoundsWithStyle(c, pos, b);
			if(mapshape != null)
				toEast = (mapshape).getBounds().x;
		} else {
			toEast = p.x;
		}
		return findIndexAtX(pos, b, a, direction, biasRet, childIndex, toEast);
	}

	protected int findIndexAtX(
		int pos,
		Bias b,
		Shape a,
		int direction,
		Bias[] biasRet,
		int childIndex, int toEast)
		throws XmlException {
		EditorComponent c = (EditorComponent) getContainer();
		XMLEditorModel model = getDocument();
		BreakModel breakModel = (BreakModel) ((model instanceof BreakModel) ? model : null);
		ElementView lineView = getChild(childIndex);
		int retIndex = -1;
		int edge = 0;
		biasRet[0] = Bias.Forward;
		for (int i = 0; i < lineView.getChildCount(); i++) {
			ElementView child = lineView.getChild(i);
			if (breakModel != null ? breakModel.isLeftToRight(child.getStartPosition(), child.getStartPosition() + 1)
					: true) {
				for (retIndex = child.getStartPosition();
					retIndex < child.getEndPosition();
					retIndex += 1) {
					Shape wf = c.modelToView(retIndex);

					edge = wf.getBounds().x;
					if (edge >= toEast) {
						return retIndex;
					}
				}
				retIndex--;
			}
			else {
				for (retIndex = child.getEndPosition() - 1;
					retIndex >= child.getStartPosition();
					retIndex -= 1) {
					Shape wf = c.modelToView(retIndex);
					edge = wf.getBounds().x;
					if (edge >= toEast) {
						return retIndex;
					}
				}
				retIndex++;
			}
		}

		if (retIndex == -1) {
			retIndex = getStartPosition();
		}
		return retIndex;
	}

	public boolean canWrap(int index, Bias b) {
		XMLEditorModel model = getDocument();

		if((model instanceof BreakModel) && 
			!((BreakModel) model).isLeftToRight(getStartPosition(), getStartPosition() + 1)) {
			return true;
		}

		return false;
	}

	public int getSpan(int axis) {
		ElementView v = getChild(axis);
		int pad = 0;
		if (v instanceof CellView) {
			CellView cv = (CellView) v;
			pad = cv.getInset() + cv.getRightInset();
		}
		return span - pad;
	}

	public int getLineInset(int axis) {
		ElementView v = getChild(axis);
		short pad = 0;
		if (v instanceof CellView) {
			CellView cv = (CellView) v;
			pad = cv.getInset();
		}
		return originX + pad;
	}

    /**
     * Create a row view for this paragraph's element.
     */
	protected ElementView createChild() {
		Element elem = getElement();
		return new CellView(elem);
	}

    /**
     * Returns the position of the next tab stop after x.
     */
	public float convert(float x, int tabOffset) {
		if (mode != 0) {
			return x + 10;
		}

		float localX = x - originX;
		TabStopList ruler = getRuler();
				
		if (ruler == null) {
			return originX + (((int) localX) / 72 + 1) * 72;
		}
				
		TabStop tab = ruler.findTab(localX + ZEROERRORVALUE);
				
		if (tab == null) {
			return originX + localX + OTHERERRORVALUE;
		}

		int tabPos;
		int ruleAlignment = tab.getAlignment();
		switch(ruleAlignment) 
		{
		case 1:
		case 2:
			tabPos = indexOfAnyChar(tabChars, tabOffset + 1);
			break;
		case 4:
			tabPos = indexOfAnyChar(tabDotChars, tabOffset + 1);
			break;
		case 5:
			return originX + tab.getPosition();
		default:
			return originX + tab.getPosition();
		}
				
		if (tabPos == -1) {
			tabPos = getEndPosition();
		}

		float pos = getSpanBetween(tabOffset + 1, tabPos);
		switch(ruleAlignment) {
		case 1:
		case 4:
			float right = tab.getPosition() - pos;
			return originX + Math.max(localX, right);
		case 2:
			float center = tab.getPosition() - (pos / 2);
			return originX + Math.max(localX, center);
		}
		return localX;
	}

	protected TabStopList getRuler() {
		return ElementUtil.getTabStopList(getElement().getAttributes(),
				((XMLDocument) getDocument()).getStyleSheet());
	}

    /**
     * for calculating offset of tab
     */
	protected float getSpanBetween(int p0, int p1) {
		float span = 0.0f;
		int nChild = getChildCount();
		int startChild = getElement().getChildStart(p0);
		for (int retIndex = p0;
				retIndex < p1 && startChild < layout.getChildCount();
				startChild += 1) {
			ElementView child = layout.getChild(startChild);
			int start = retIndex;
			int end = child.getEndPosition();
			retIndex = end;
			end = Math.min(p1, end);
			if (child instanceof LengthScaler) {
				span += ((LengthScaler) child).computeSpan(start, end);
			}
			else if (start == child.getStartPosition() && end == child.getEndPosition()) {
				span += child.getSize(0);
			}
			else {
				return 0.0f;
			}
		}
		return span;
	}

    /**
     * for calculating offset of tab
     */
	protected int indexOfAnyChar(char[] chars, int offset) {
		int charLength = chars.length;
		int endOffset = getEndPosition();
		CharArrayIterator it = new CharArrayIterator();
		try {
			getDocument().getText(offset, endOffset - offset, it);
		}
		catch (XmlException ble) {
			// stop looking for a tab
			return -1;
		}

		int nextOffset = it.start;
		int maxOffset = it.start + it.count;

		for (int retIndex = nextOffset; retIndex < maxOffset; retIndex += 1) {
			char currentChar = it.text[retIndex];
			for (nextOffset = 0; nextOffset < charLength; nextOffset += 1) {
				if (currentChar == chars[nextOffset]) {
					return offset + retIndex - it.start;
				}
			}
		}
		return -1;
	}

	protected float getOriginX() {
		return originX;
	}

	public void paint(Graphics g, Shape a) {
		Rectangle r = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
		originX = r.x + getInset();
		super.paint(g, a);
	}


	public float getAlignment(int axis) {
		switch (axis) {
			case 0 :
				return 0.5f;
			case 1 :
				float a = 0.5f;
				if (getChildCount() != 0) {
					int span = (int) getSize(1);
					ElementView v = getChild(0);
					int top = (int) v.getSize(1);
					float baseline = (span != 0)
						? ((float) (top / 2)) / span
						: 0;
					a = baseline;
				}
				return a;
			default :
				throw new IllegalArgumentException("Invalid axis: " + axis);
		}
	}

	public ElementView updateView(int axis, float r, Shape child) {
		if (axis == 1) {
			if (child != null) {
				Rectangle alloc = child.getBounds();
				processMouse((float) alloc.width, (float) alloc.height);
			}
			return this;
		}

		return this;
	}

	public int getMinimumSpan(int axis, float r) {
		if (axis == 1) {
			return 0;
		}

		return 0;
	}

    /**
     * Resets the defaults and invalidates the layout on both axes
     * before dispatching the event.
     */
	public void dispatchEvent(ChangeEvent2 e, Shape a, LayoutContext lc) {
		setDefaults();

		layoutChanged(0);
		layoutChanged(1);

		super.dispatchEvent(e, a, lc);
	}

	public int hitTestPosition(int axis, float hint, float position) {
		if (axis == getMajorAxis()) {
			return 1000;
		}
		return super.hitTestPosition(axis, hint, position);
	}

	public ElementView getChildAt(int axis, int startOff, float x, float len) {
		if (axis == getMajorAxis()) {
			int childCount = getChildCount();
			if(len >= getSize(axis)) {
				return this;
			}
			if(childCount > 0) {

				WrappedView cellView = new WrappedView(getElement(), getMajorAxis(), 
					    (startOff <= getChild(0).getStartPosition()));
				float curLen = 0;
				int   p0    = startOff;

				// skip the children that end before the break start
				int nextIndex = 0;
				for(; nextIndex < childCount && getChild(nextIndex)
                    .getEndPosition() <= p0; nextIndex += 1) {
				}
				for (; nextIndex < childCount; nextIndex += 1) {
					if (curLen >= len)
						break;
					ElementView view = getChild(nextIndex);
					if(curLen + view.getSize(axis) > len) {

						if(cellView.getChildCount() == 0)
							view = view.getChildAt(axis, 
							    Math.max(view.getStartPosition(), p0),
							    x, len - curLen);
						else {
							int viewHit = view.hitTestPosition(axis, x, len - curLen);
							if(viewHit > 0) {
								view = view.getChildAt(axis,
								    Math.max(view.getStartPosition(), p0),
								    x, len - curLen);
								if(curLen + view.getSize(axis) > len)
									view = null;
							} else
								view = null;
						}
					}

					if (view == null)
						break;
					cellView.appendChild(view);

					curLen += view.getSize(axis);
				}
				cellView.setParent(getParent());
				return cellView;
			}
		}
		return this;
	}

	public ElementView locate(int p0, int p1) {
		if(p0 <= getStartPosition() && p1 >= getEndPosition()) {
			return this;
		}
		int childCount = getChildCount();
		WrappedView fragment = new WrappedView(getElement(), getMajorAxis(),
				(childCount > 0 && p0 <= getChild(0).getStartPosition()));
		for(int i = 0; i < childCount; i++) {
			ElementView child = getChild(i);
			if(child.getStartPosition() < p1 && child.getEndPosition() > p0)
				fragment.appendChild(child.locate(
						Math.max(p0, child.getStartPosition()),
						Math.min(p1, child.getEndPosition())));
		}
		fragment.setParent(getParent());
		return fragment;
	}
	
	// strategy used when measuring tab stops
	private int mode;
	private float scale;
	protected int margin = 0;
	// left start value
	private int originX;
	static char[] tabChars = { '\u0009' };
	static char[] tabDotChars = { '\u0009', '.' };
	static Class rulerClass;
	
	/**
     * Offsets used when looking up a tab stop and when no tab stop
     * is found after the current position.
     */
    private static final int OTHERERRORVALUE = 5;
    private static final float ZEROERRORVALUE = 0.01f;
}
