package com.tf.write.text.xml.view5.view;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.Selectable;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * InlineObjectRunView is the view that holds an inline object.
 */
public class InlineObjectRunView extends LayoutItem implements ShapeViewBase, Selectable{

  /**
   * Inner view that represents actual content
   */
  protected ChildView innerView;

  /**
   * Creates a new InlineObjectRunView.
   */
  public InlineObjectRunView(ViewContext view, Element elem, ChildView innerView) {
    super(view, elem);
    this.innerView = innerView;
    
    // The owning view must already be a TextDocumentView, because the cast fails for any other
    // element view.
    TextDocumentView docView = (TextDocumentView) this.view.getElementView();
    DrawingObject shape = ElementUtil.getRulerShape(getObjectElement().getAttributes());
    // walk up to the enclosing page view
    ChildView pageView = this.view;
    // The null check ends the walk at the root when no PageView3 encloses this view, so
    // addShapeView and setCurrentView can be given null.
    while (!(pageView instanceof PageView3) && pageView != null) {
      pageView = pageView.getParent();
    }
    // The shape is registered with the document view only once, here at construction, and it is
    // tied to the enclosing page and the owning line view.
    docView.addShapeView(shape, pageView, this.view);
    docView.setCurrentView(pageView);
  }

  /**
   * The object element is the first grandchild of the run element, so the run must have a child
   * that has at least one child.
   */
  protected Element getObjectElement() {
    return element.getChild(0).getChild(0);
  }

  /**
   * Returns the width of the run.
   */
  public float getWidth() {
    // The width comes from the object's own bounds and not from font metrics, so an inline object
    // always occupies its full bounds width.
    Rectangle bounds = new Rectangle(ViewContext.getDrawingDimension(getObjectElement()));
    return bounds.width;
  }
  
  /**
   * Returns the shape of the given position in this run.
   *
   * @param pos the position in the model &gt;= 0
   * 
   * @param alloc the allocated region where this View is to be rendered.
   *
   * @param b the bias towards the previous character (Bias.backward) or the
   *   next character (Bias.forward)
   * 
   * @param hasSelectedContent passed on to the inner view
   *    
   * @return the shape of the position
   * @throws XmlException if <code>pos</code> is not a valid offset in the model
   *   which this view represents
   */
  public Shape getShape(int pos, Rectangle alloc, Bias b, boolean hasSelectedContent) throws XmlException {
    Rectangle r = new Rectangle();
    
    // The top is placed so that the inner view's height ends on the baseline. For example, with
    // alloc.y 100, baseline 20 and inner height 15, r.y is 105.
    r.y = alloc.y + getBaseline() - innerView.getSize(1);

    float span = getWidth();
    r.x = (int) view.getXAt(getStartOffset());
    // At the end offset the caret sits after the object, so it is moved right by the full width.
    if (pos == getEndOffset()) {
      r.x += span;
    }
    r.height = view.getSize(1);
    
    Shape shape = null;
    
    // Only a position strictly inside the run is passed to the inner view. At either edge a caret
    // of text height is used instead, measured from the font ascent plus descent above the
    // baseline.
    if ((getStartOffset() != pos) && (pos != getEndOffset())) {
      shape = innerView.getShape(pos, r, b, hasSelectedContent);
    } else {
      r.y = alloc.y + getBaseline() - FontMetricsUtil.getAscent(fontMetrics) - FontMetricsUtil.getDescent(fontMetrics);
      r.height = FontMetricsUtil.getAscent(fontMetrics) + FontMetricsUtil.getDescent(fontMetrics);
    }
    
    // A null shape from the inner view falls back to the computed rectangle.
    return (null == shape ? r : shape);
  }

  /**
   * Returns true if the DrawingObject for this run matches the provided DrawingObject, 
   * false otherwise
   */
  public boolean matchesFormat(DrawingObject format) {
    // A missing object element, or a null format, counts as no match. Shapes are compared by id,
    // not by identity.
    if (getObjectElement() == null)
      return false;
    DrawingObject match = ElementUtil.getRulerShape(getObjectElement().getAttributes());
    if (format == null)
      return false;
    else
      return (match.getId() == format.getId());
  }

  /**
   * Renders the view via a painter at co-ordinates as specified by the bounds
   */
  public void paint(Painter painter, Rectangle bounds) {
    // The rectangle is built the same way as in getPositionAt, so painting and hit testing agree
    // on where the object lies.
    Rectangle r = new Rectangle((int) (bounds.x + view.getXAt(getStartOffset())), bounds.y + getBaseline() - innerView.getSize(1), (int) getWidth(), innerView.getSize(1));

    try {
      innerView.paint(painter, r);
    } catch (Exception e) {
      System.err.println("Exception in InLineObjectRunView.paint()...");
    }
  }

  /**
   * Returns the position offset when the point at the specified coordinates is hit. Bias information
   * is transmitted to the bias array.
   * 
   * @param x the x coordinate in the viewport
   * @param y the y coordinate in the viewport
   * @param bounds the bounds of the line holding this run
   * @param biasRet receives the bias of the hit position
   * @return the offset within the document to associate with the given point
   */
  public int getPositionAt(float x, float y, Rectangle bounds, Bias[] biasRet) {
    Rectangle r = new Rectangle((int) (bounds.x + view.getXAt(getStartOffset())), bounds.y + getBaseline() - innerView.getSize(1), (int) getWidth(), innerView.getSize(1));

    // The x value is shifted by bounds.x before it is handed to the inner view. The final argument
    // is always -1.
    return innerView.hitTest(x + bounds.x, y, r, biasRet, -1);
  }

  /**
   * Returns hit information for this run, which always reports an object run.
   */
  public ElementRun getHitInfo(float offset, float y, java.awt.Shape shape, Bias[] biasRet) {
	  return new ElementRun(getElement(), ElementRun.TYPE_OBJECT);
  }

  public void paintSelection(Painter painter, Rectangle b) {
  	return;
  }
	public String getText() {
		return "";
	}
	public void drawContent(Graphics g) {
		// nothing to do
	}
	public void drawHighlight(Graphics g, Color color) {
		// nothing to do
	}
	public boolean containsPoint(Point p) {
		return false;
	}
	public void setSelected(boolean flip) {
		// nothing to do
	}
	public boolean isSelected() {
		return false;
	}
	public void setPoint(Point p) {
		// nothing to do
	}
	public Rectangle getVisibleBounds() {
		return null;
	}
	public void resetSelection() {
		// nothing to do
	}
	public Rectangle getCaretRect(Rectangle r, boolean clear) {
		return null;
	}
	public int hitTest(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
		// A position at the start of the run returns Integer.MIN_VALUE, which the callers treat as
		// no hit. Any other position is handled by the inner view.
		if (pos == getStartOffset()) {
			return Integer.MIN_VALUE;
		}
		return innerView.hitPosition(pos, alloc, b, biasRet, direction);
	}
	public int hitTestNext(int pos, Rectangle alloc, Bias b, int[] biasRet, int direction) {
		// This follows the same rule as hitTest, so a position at the start of the run is never
		// passed to the inner view.
		if (pos == getStartOffset()) {
			return Integer.MIN_VALUE;
		}
		return innerView.hitTestNext(pos, alloc, b, biasRet, direction);
	}
}
