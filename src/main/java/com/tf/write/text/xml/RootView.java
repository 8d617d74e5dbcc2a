/*
 * Sits at the top of the view tree for a TextEditorHost and holds at most one child view. It
 * forwards layout, painting, hit testing, caret movement, change events and index queries to that
 * child. Where a method checks for a missing child, it falls back to a fixed default: 10 for
 * spans, -1 for hit indices, null for shapes, or the model's root element. Height, model and
 * container come from the host's textPane. release stops a TextDocumentView child's layout helper
 * before detaching it.
 */
package com.tf.write.text.xml;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.view5.MeasureSource;
import com.tf.write.text.xml.view5.TextDocumentView;

public class RootView extends ElementView implements DocumentInfo
{
	/**
	 * The one child view; it is null until setChildView installs one and becomes null again after
	 * release.
	 */
	private ElementView childView;
	/**
	 * The host that supplies the textPane (for height, model and container) and serves as the
	 * fallback layout context.
	 */
	private final TextEditorHost editor;
	
	
	/**
	 * Passes null as the parent, and the parent is never set later because setParent throws.
	 */
	RootView( TextEditorHost v )
	{ super(null);
		editor = v;
	}
	
	private void noop()
	{
	}

	/**
	 * Taken from the textPane's view height; getZoom returns this same value.
	 */
	public float getHeight()
	{ return editor.textPane.getViewHeight();
	}
	
	/**
	 * Maps axis 0 and 1 to X_AXIS and Y_AXIS; any other value gives "??".
	 */
	private String axisName(int axis)
	{ 
		if(axis == 0) return "X_AXIS";
		else
		if(axis == 1)
			return "Y_AXIS";
		else
			return "??";
	}
	
	/**
	 * Spells out Integer.MAX_VALUE when f equals it (the value getMaximumSpanX returns), and
	 * otherwise uses the float's default string form.
	 */
	private String formatFloat(float f)
	{
		if(f==Integer.MAX_VALUE)
		{
			return "Integer.MAX_VALUE";
		}
		else
			return ""+f;
	}
	
	void setChildView( ElementView v )
	{
		noop();
		// The old child's parent is cleared before the new child is adopted, so a replaced view no
		// longer points at this root. Passing null simply empties the slot.
		if( childView != null ) childView.setParent(null);
		childView = v;
		if( childView != null ) childView.setParent(this);
	}
	
	/**
	 * The root has no attributes of its own and always returns null.
	 */
	public PropertyTable getAttributes()
	{
		noop();
		return null;
	}

	public float getSize(int axis)
	{ float result = getPreferredSpanX(axis);
		noop();
		return result;
	}
	
	/**
	 * Returns the child's getSize for the axis, or 10 when there is no child; getSize returns the
	 * same value.
	 */
	public float getPreferredSpanX(int axis)
	{
		if( childView != null ) return childView.getSize(axis);
		else return 10;
	}
	
	public float getSpanY(int axis)
	{ float result = getPreferredSpanY(axis);
		noop();
		return result;
	}

	/**
	 * Returns the child's getStart for the axis rather than a span, or 10 without a child;
	 * getSpanY returns the same value.
	 */
	public float getPreferredSpanY(int axis)
	{
		if( childView != null ) return childView.getStart(axis);
		else return 10;
	}

	public float getMaxSpanX(int axis)
	{ float result = getMaximumSpanX(axis);
		noop();
		return result;
	}
	
	/**
	 * Unbounded on both axes, and getMaxSpanX reports the same value.
	 */
	public float getMaximumSpanX(int axis)
	{
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Ignores which child changed and both flags; any change triggers a revalidate of the host's
	 * textPane.
	 */
	public void notifyChildChanged(ElementView who, boolean requires, boolean dirty)
	{
		noop();
		editor.textPane.revalidate();
	}
	
	public float getWeight(int index)
	{
		if( childView != null ) return childView.getWeight(index);
		else return 0f;
	}
	
	public void paint(Graphics g, Shape allocation)
	{
		if( childView != null )
		{
			Rectangle rect1 = 
				(allocation instanceof Rectangle) ? (Rectangle) allocation : allocation.getBounds();
			// Locks on the child so that mouse processing and painting run together with respect
			// to other code synchronizing on the same view. processMouse receives the allocation's
			// size first: for example, a 600x800 rectangle passes 600f and 800f.
			synchronized( childView )
			{
				processMouse((float) rect1.width, (float) rect1.height);
				childView.paint( g, allocation );
			}
		}
	}
		
	/**
	 * The root never has a parent; any attempt to give it one raises an Error.
	 */
	public void setParent(ElementView r)
	{
		throw new Error("Can't set parent on root view");
	}
	
	/** The zoom the views are shown at (what they read as the root's height). */
	public float getZoom()
	{ return getHeight();
	}

	/** The views are dropped with their layout work when the component goes away. */
	public void release()
	{
		// A TextDocumentView child has its helper stopped before setChildView(null) unlinks it;
		// any other child is only detached.
		if( childView instanceof TextDocumentView ) ((TextDocumentView) childView).getHelper().stop();
		setChildView(null);
	}

	public ElementView getChildView( int index )
	{
		return getChild(index);
	}

	public ElementView getView( int index )
	{
		return getChild(index);
	}

	/**
	 * Always 1, even when childView is null, in which case getChild returns null.
	 */
	public int getChildCount()
	{
		return 1;
	}
	
	/**
	 * The index is ignored; every index maps to the one child, and getChildView and getView route
	 * here too.
	 */
	public ElementView getChild( int index )
	{
		return childView;
	}
	
	/**
	 * Always returns 0, whatever the position and bias.
	 */
	public int findOffset(int mdlPos,Bias bias)
	{ 
		return 0;
	}
	
	/**
	 * The shape passed in is returned unchanged as the child's shape.
	 */
	public Shape getChildShape(int mdlPos,Shape a)
	{
		return a;
	}
	
	/**
	 * Caret and range shapes come from the child; without a child, both methods return null.
	 */
	public Shape getCaretShape(int mdlPos,Shape a,Bias bias) throws XmlException
	{
		if(childView !=null )
			return childView.getCaretShape(mdlPos,a,bias);
		else
		{
			return null;
		}
	}
	
	public Shape computeRangeShape(int start,Bias b1,int end,Bias b2,Shape a)	throws XmlException
	{
		if(childView !=null)
			return childView.computeRangeShape(start,b1,end,b2, a);
		else
		{
			return null;
		}
	}
	
	/**
	 * With no child, the hit tests return -1 for indices and null for runs and elements.
	 */
	public int hitTest(float x,float y,Shape a,Bias biasRet[],int start)
	{
		if(childView !=null)
			return childView.hitTest(x,y,a,biasRet,start);
		else
		{
			return -1;
		}
	}
	
	public ElementRun hitTestText(float x,float y,Shape a,Bias biasRet[])
	{
		if(childView !=null)
			return childView.hitTestText(x, y, a, biasRet);
		else
		{
			return null;
		}
	}
	
	public int hitTestIndex(float x,float y,Shape a)
	{
		if(childView !=null)
			return childView.hitTestIndex(x, y, a);
		else
		{
			return -1;
		}
	}

	public RectangleInfo hitTestElement(float x,float y,Shape a,Bias biasRet[])
	{
		if(childView !=null)
			return childView.hitTestElement(x,y,a,biasRet);
		else
		{
			return null;
		}
	}
	
	public void mouseMoved(float x,float y,Shape a)
	{
		if(childView !=null)
			childView.mouseMoved(x,y,a);
	}
	
	/**
	 * Returns the child's new position, or mdlPos unchanged when the child answers -1 or there is
	 * no child. Only in the -1 case is biasRet[0] set to the incoming bias, so biasRet needs at
	 * least one slot. For example, mdlPos 12 with a child answer of -1 returns 12 and sets
	 * biasRet[0] to bias.
	 */
	public int moveCaret(int mdlPos,Bias bias,Shape a,int direction,Bias biasRet[],int bidiLevel)
		throws XmlException
	{
		if(childView !=null)
		{
			int i = childView.moveCaret(mdlPos,bias,a,direction,biasRet,bidiLevel);
			if(i !=-1) 
				mdlPos = i;
			else
				biasRet[0] = bias;
			return mdlPos;
		}
		else
		{
			return mdlPos;
		}
	}
	
	public void dispatchEvent(ChangeEvent2 ev,Shape a,LayoutContext lc)
	{ 
		if(childView != null) 
			childView.dispatchEvent(ev,a,lc);
	}
	
	public void dispatchEventBefore(ChangeEvent2 ev,Shape a,LayoutContext lc)
	{ 
		if(childView != null) 
			childView.dispatchEventBefore(ev,a,lc);
	}
	
	public void dispatchEventAfter(ChangeEvent2 ev,Shape a,LayoutContext lc)
	{ 
		if(childView != null) 
			childView.dispatchEventAfter(ev,a,lc);
	}

	public XMLEditorModel getDocument()
	{
		return editor.textPane.getModel();
	}

	/**
	 * Without a child, getStartPosition and getEndPosition fall back through getElement to the
	 * offsets of the model's root element.
	 */
	public int getStartPosition()
	{
		if(childView != null)
			return childView.getStartPosition();
		else
			return getElement().getStartOffset();
	}

	public int getEndPosition()
	{
		if(childView != null)
			return childView.getEndPosition();
		else
			return getElement().getEndOffset();
	}

	/**
	 * Uses the child's element when one is set, and otherwise the root element of the textPane's
	 * model.
	 */
	public Element getElement()
	{
		if(childView != null)
			return childView.getElement();
		else
			return editor.textPane.getModel().getRootElement();
	}

	/**
	 * The root is never split; asking to break it raises an Error.
	 */
	public ElementView breakView(int axis,float len,Shape a)
	{
		throw new Error("Can't break root view");
	}


	public int getStateFlag(int state)
	{
		if (childView != null)
			return childView.getStateFlag(state);
		else
			return 0;
	}
	
	/**
	 * paint also calls this just before drawing, while holding the child's lock.
	 */
	public void processMouse(float viewWidth, float viewHeight)
	{
		noop();
		if( childView != null )
			childView.processMouse(viewWidth, viewHeight); 
	}

	
	public Container getContainer()
	{ return editor.textPane;
	}

	/**
	 * Uses the view factory of the textPane's editor kit. If that is null, it prints a message and
	 * returns the host itself as the context.
	 */
	public LayoutContext getViewContext()
	{
		LayoutContext vc = editor.getEditorKit( editor.textPane ).getViewFactory();
		if( vc != null ) return vc;
		else
		{
			System.out.println("!!!Editorkit have no view factory, so use BasicTextUI.this, but it is error");
			return editor;
		}
	}

	public HitInfo lookup(int x, int y)
	{
		return (childView != null) ? childView.lookup(x, y):null;
	}

    /* (non-Javadoc)
     * @see com.tf.write.text.xml.ElementView#getLayoutInfo(int, int)
     */
    public PageInfo getLayoutInfo(int x, int y)
    {
        return childView != null ? childView.getLayoutInfo(x, y) : null;
        
    }
    
    /**
     * This and the remaining queries, apart from getScaleFactor, call childView without checking
     * it for null, so setChildView must have installed a child before they run.
     */
    public int getPreviousIndex(int index) {
	return (childView.getPreviousIndex(index));
    }
    
    public int getNextIndex(int index) {
	return (childView.getNextIndex(index));
    }
    
    public int getCount() {
	return (childView.getCount());
    }

    public int getPreferredSize(int axis) {
	return (childView.getPreferredSize(axis));
    }

    public int[] getBoundaries(int index) {
	return (childView.getBoundaries(index));
    }

    public int[] getSpans(int index) {
	return (childView.getSpans(index));
    }

    public int[] getExtents(int index) {
	return (childView.getExtents(index));
    }

    public void invalidate() {
	childView.invalidate();
    }

    public int findChildAt(float referX, float referY, Shape shape) {
	return (childView.findChildAt(referX, referY, shape));
    }

    public LayoutSettings adjustPosition(int axis, LayoutSettings pos) {
	return (childView.adjustPosition(axis, pos));
    }

    public int getEndIndex() {
	return (childView.getEndIndex());
    }

    public Element getOwnerElement() {
	return (childView.getOwnerElement());
    }

    public int getSelectionStart() {
	return (childView.getSelectionStart());
    }

    public int getSelectionEnd() {
	return (childView.getSelectionEnd());
    }

    public int getCaretIndex() {
	return (childView.getCaretIndex());
    }

    public int getAnchorIndex() {
	return (childView.getAnchorIndex());
    }

    public int getOffsetAt(int index) {
	return (childView.getOffsetAt(index));
    }

	/* (non-Javadoc)
	 * @see com.tf.write.text.xml.ElementView#getScaleFactor(boolean)
	 */
	public float getScaleFactor(boolean top) {
		// Only a child that implements MeasureSource supplies a scale factor; for any other child,
		// or no child, the result is -1.
		if (childView != null && childView instanceof MeasureSource) {
			return ((MeasureSource) childView).getScaleFactor(top);
		}
		return -1;
	}
	public boolean isEditable() {
		return (childView.isEditable());
	}
	public boolean isLocked() {
		return (childView.isLocked());
	}
	public int getLeftOf(int index) {
		return (childView.getLeftOf(index));
	}
    public int getRightOf(int index) {
		return (childView.getRightOf(index));
    }
	public int findBoundary(int offset, Bias direction, Bias[] biasRet, boolean track) {
		return (childView.findBoundary(offset, direction, biasRet, track));
	}
	public int findBoundaryBackward(int offset, Bias direction, Bias[] biasRet, boolean track) {
		return (childView.findBoundaryBackward(offset, direction, biasRet, track));
	}
	public int toLogical(int visualX) {
		return (childView.toLogical(visualX));
	}
    public int toVisual(int logicalX) {
		return (childView.toVisual(logicalX));
    }
    public Rectangle getChildBounds(int index, Shape shape) {
		return (childView.getChildBounds(index, shape));
    }
    public Rectangle getChildRect(int absIndex, int bias, Shape shape) {
		return (childView.getChildRect(absIndex, bias, shape));
	}
    public Shape getSelectionShape(int presaged, Shape shape) throws XmlException {
		return (childView.getSelectionShape(presaged, shape));
    }
	public int getLineEnd(int absIndex) {
		return (childView.getLineEnd(absIndex));
	}

}
