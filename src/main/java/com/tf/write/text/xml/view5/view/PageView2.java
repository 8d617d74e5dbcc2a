package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * This class acts as a PageView
 * 
 */
public class PageView2 extends BaseView {

    /** The model which this view binds. */
    ElementView model = null;

    /**
     * Creates a new instance of PageView.
     */
    public PageView2(Layout layout) {
	super(layout, null);
    }

    /**
     * Sets the model which wraps the business objects.
     * 
     * @param _model
     */
    public void setModel(ElementView _model) {
	model = _model;

	if (model != null) {
	    // A size of zero is taken to mean the view was never calculated, so calculate runs only on
	    // the first non-null model while the size is still zero.
	    if (getChildCount()==0) {
		// It means this view has never been calculated yet.
		initChildViews();
	    }
	}
    }

    /**
     * Returns the model which this view binds.
     */
    public ElementView getModel() {
	return model;
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Painter painter, Shape shape) {
	// The page background is filled white before the inherited painting, so children draw over it.
	painter.setColor(java.awt.Color.WHITE);
	Rectangle bounds = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
	painter.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
	super.paint(painter, shape);
    }

    protected int getViewType() {
	return 1;
    }

    /**
     * Every page reports an offset of 0 whatever the index.
     */
    public int getPageOffset(int index) {
	return 0;
    }

    /**
     * Always returns null, so callers must handle a missing position.
     */
    public LayoutSettings findPosition(int elemIndex, int type, int x, LayoutSettings isBef) {
	return null;
    }

}
