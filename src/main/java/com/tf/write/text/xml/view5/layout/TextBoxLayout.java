/*
 * Lays out a text box: it computes the areas that surrounding text wraps against and formats the
 * box's content element into lines and tables stacked inside the shape. computeOutline gives a
 * rectangular cover of the shape path and its stroked outline, and computeBaseArea gives the wrap
 * polygon or a margin-widened rectangle; both apply the shape's rotation and, when a parent
 * transform is passed in, nest inside it. layoutContent clears earlier children, works out the
 * usable width and start position from the text frame, insets and border, then alternates between
 * inline tables and lines at a running y until the content's end offset is reached or a table no
 * longer fits.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeOutline;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingMath;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.format.CellFormatter;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.format.LayoutItem;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.util.MeasurementValue;

import java.awt.BasicStroke;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

/**
 * View for anchored text box.
 */
public class TextBoxLayout extends DrawingObjectLayout {

    public TextBoxLayout(Element elem, ElementFormatInfo view) {
        super(elem, view);
    }
    
    @Override
    protected Area computeOutline(DrawingObject ds, AffineTransform af){
        // BOUNDS_RECT and af will be used for getting Shape.
        Rectangle BOUNDS_RECT = new Rectangle(originX, originY, width, height);
        if(ShapeGeometry.hasAccumulatedRotation(ds)) {
    	    ShapeGeometry.rotateQuarterTurn(BOUNDS_RECT);
        }
        AffineTransform AF = DrawingMath.getRotationTransform(ds, BOUNDS_RECT.getCenterX(), BOUNDS_RECT.getCenterY());
	    // A parent transform is present when this box is reached through a group: the centre is
	    // mapped back through its inverse, the box's own rotation is appended to it in place, and
	    // that combined transform is used from here on; a non-invertible transform leaves the
	    // centre unchanged.
	    if (af != null) {
    		Point centerPt = new Point(BOUNDS_RECT.x+BOUNDS_RECT.width/2, BOUNDS_RECT.y+BOUNDS_RECT.height/2);
    		try {
    			AffineTransform invert = af.createInverse();
    			invert.transform(centerPt, centerPt);
    		} catch (NoninvertibleTransformException e) {
    		}
    		BOUNDS_RECT = new Rectangle(centerPt.x-BOUNDS_RECT.width/2, centerPt.y-BOUNDS_RECT.height/2, BOUNDS_RECT.width, BOUNDS_RECT.height);
    		af.concatenate(AF);
    		AF = af;
    	}

        Rectangle2D shapeArea = null;
        // shape type 202 is the plain text box
        if(ds instanceof OutlinedShape && ds.getShapeType() != 202){
            OutlinedShape oShape = (OutlinedShape) ds;
	        ShapeOutline shapeOutline = oShape.getOutline();
    	    if(shapeOutline == null){
    	        shapeOutline = ShapeOutline.DEFAULT;
    	    }
    	    // The frame starts empty at the origin, and setFrame is used for the first bounds
    	    // because Rectangle2D.add would stretch the rectangle to take in the point (0, 0).
    	    shapeArea = new Rectangle2D.Double();
    	    GeneralPath shape = shapeOutline.getShapePath(ds, BOUNDS_RECT);
    	    if(shape != null) {
    	        shape.transform(AF);
    	        Rectangle2D bounds = shape.getBounds2D();
    	        if (!shapeArea.contains(bounds)) {
    	            if (shapeArea.isEmpty()) {
    	                shapeArea.setFrame(bounds);
    	            }
    	            else {
    	                shapeArea.add(bounds);
    	            }
    	        }
    	    }
    	    shape = shapeOutline.getOutlinePath(ds, BOUNDS_RECT);
    	    if(shape != null) {
    	        shape.transform(AF);
    	        // The outline path is stroked at the line width times 20 so its bounds include the
    	        // line's thickness, which BasicStroke spreads half on each side of the path.
    	        BasicStroke outlineStroke = new BasicStroke(ds.getLineFormat().getWidth() * 20.0F);
                Rectangle2D bounds = outlineStroke.createStrokedShape(shape).getBounds2D();
                if (!shapeArea.contains(bounds)) {
                    if (shapeArea.isEmpty()) {
                        shapeArea.setFrame(bounds);
                    }
                    else {
                        shapeArea.add(bounds);
                    }
                }
        	}
        }
        else {
            // Plain text boxes and shapes that are not outlined cover just the bounds as computed
            // above, with no rotation transform applied.
            shapeArea = new Rectangle2D.Double();
    	    shapeArea.setFrame(BOUNDS_RECT);
        }
        // The unrotated layout rectangle is always added, so the area never falls short of the
        // box's own rectangle.
        shapeArea.add(new Rectangle(originX, originY, width, height));
        return new Area(shapeArea);
    }

    protected Area computeBaseArea(DrawingObject ds, AffineTransform af) {

    	Rectangle bounds = new Rectangle(originX, originY, width, height);
        if(ShapeGeometry.hasAccumulatedRotation(ds)) {
            ShapeGeometry.rotateQuarterTurn(bounds);
        }

    	AffineTransform af2 = DrawingMath.getRotationTransform(ds, bounds.getCenterX(), bounds.getCenterY());
    	// Same re-centring as computeOutline; here the wrap margins are added afterwards, around
    	// the re-centred bounds.
    	if (af != null) {
    		Point centerPt = new Point(bounds.x+bounds.width/2, bounds.y+bounds.height/2);
    		try {
    			AffineTransform invert = af.createInverse();
    			invert.transform(centerPt, centerPt);
    		} catch (NoninvertibleTransformException e) {
    		}
    		bounds = new Rectangle(centerPt.x-bounds.width/2, centerPt.y-bounds.height/2, bounds.width, bounds.height);
    		af.concatenate(af2);
    		af2 = af;
    	}

     	// Margins pass through getRotatedInsets with the shape before they widen each side of the
     	// bounds.
     	if (!ds.isWrapMarginIgnored()) {
    		Insets insets = ds.getWrapMargins();
    		insets = ShapeGeometry.getRotatedInsets(ds, insets.left, insets.right, insets.top, insets.bottom);
    		int left = insets.left;
    		int bottom = insets.bottom;
    		int right = insets.right;
    		int top = insets.top;
    		bounds = new Rectangle(bounds.x-left, bounds.y-top, bounds.width+left+right, bounds.height+top+bottom);
    	}



    	Point[] pts = ds.getWrapPoints();
        // Without wrap points the wrap area is the widened rectangle under the rotation transform.
        if (pts == null) {
        	// no path
        	Area shapeArea = new Area(bounds);
            shapeArea.transform(af2);
        	return shapeArea;
        }

        com.tf.drawing.CoordinateSpace pathFilter = ds.getCoordinateSpace();
        Polygon polygon = new Polygon();
        // Wrap points are mapped into the widened bounds by the shape's coordinate space and
        // rounded to ints before the polygon is transformed.
        for(int i=0; i<pts.length; i++){
            double x = pathFilter.mapX(pts[i].x, bounds);
            double y = pathFilter.mapY(pts[i].y, bounds);

            polygon.addPoint((int)Math.round(x), (int)Math.round(y));
        }

        Area shapeArea = new Area(polygon);
        shapeArea.transform(af2);
    	return shapeArea;
    }

    
    @Override
    public void layoutContent(BlockLayout2 context) {
        // A box without a content child has nothing to format and keeps its current children.
        if(contentElement == null) {
            return;
        }
        // placed again (the page laid out anew), the box's lines are laid out afresh
        replaceChildren(0, getChildCount(), null);
        // textBound is either the shape rectangle itself or the text frame's bounds inside it;
        // positions below are taken relative to the shape's origin.
        Rectangle shapeBound = new Rectangle(originX, originY, width, height);
        Rectangle textBound = shapeBound;
        if (getShape() instanceof OutlinedShape) {
    		OutlinedShape oShape = (OutlinedShape) getShape();
    		// The text bounds are set only for outlined shapes; for any other shape textBound
    		// stays the shape bounds.
    		textBound = oShape.getTextFrame().getTextBounds(oShape, shapeBound);
    	}
    	TextFormat ofl = getShape().getTextFormat();
        LineFormat stroke = getShape().getLineFormat();

        Insets insets = ofl.getInsets();
        int left = insets.left;
        int bottom = insets.bottom;
        int right = insets.right;
        int top = insets.top;
        // Only the result of getRotatedInsets is used from here on.
        insets = ShapeGeometry.getRotatedInsets(getShape(), left, right, top, bottom);
        left = insets.left;
        right = insets.right;
        top = insets.top;
        bottom = insets.bottom;

        // Example: text width 2000, insets left 100 and right 100, border 20 give maxWidth 1780
        // and x = (textBound.x - shapeBound.x) + 100 + 10, half the border being taken on the
        // leading side.
        int borderWidth = MeasurementValue.toTwipsInt(1, stroke.getWidth());
        int maxWidth = textBound.width - left - right
        - borderWidth;
        int x = textBound.x - shapeBound.x
        	+ left + borderWidth/2;
        int y = textBound.y - shapeBound.y
        	+ top + borderWidth/2;

        int start = contentElement.getStartOffset();
        int end = contentElement.getEndOffset();
        // A do-while, so at least one line is formatted even for empty content; the loop ends only
        // when a line's end offset reaches end, so each line must advance past its start.
        do {
          if(ElementUtils.hasTypeAt(contentElement, start, ElementUtils.TABLE)) {
            // It's an EMBED_OBJECT_INLINE_ELEMENT. it must be an inline table
            // So we layout it and append it to view tree.
            Element tableElem = ElementUtils.getTypeAt(contentElement, start, ElementUtils.TABLE);
            SavedStackLayout tmpParent = new SavedStackLayout(maxWidth);
            // The table gets the height left below y in the shape and is built in a temporary
            // parent of the usable width.
            TableLayout tbView = CellFormatter.layoutColumn(tableElem, shapeBound.height - y, maxWidth, this.view, context, tmpParent, null, false); 
            // If no more area to layout table, we are done.
            if(tbView == null) {
              // Returning here ends layout with the lines and tables placed so far kept as
              // children.
              return;
            }
            // reset format info for the following generated line view.
            context.setFormat((LayoutItem)null);
            // align the table
            applyAlignment(tableElem, tbView, maxWidth);
            
            // to make sure the sub view adjust its coordinates to its corresponding space.
            tbView.originY = y;
            
            // Only the table's y is set here; its x comes from applyAlignment.
            appendChild(tbView);
            // y moves below the table, and formatting then resumes at the table's end offset with
            // a line laid out in the same pass.
            y += tbView.getHeight();
            
            // reset start
            start = tableElem.getEndOffset();
          }
          
          // format the element into lines
          LineLayout line = FormatLayoutBuilder.layoutSingleRun(start, maxWidth, this.view, contentElement, context, -1);
          // Each line is placed at the inset x and the running y, and y then grows by the line's
          // height.
          appendChild(line);
          line.originX = x;
          line.originY = y;
          y += line.getSize(1);
          
          line.getTrailingSpace();
          start = line.getEnd();
        } while(start < end);
        
        return;
    }
    

    /**
     * Align the table inside the text box.
     */
    private void applyAlignment(Element elem, TableLayout tbView, int maxWidth) {
      // A table with an explicit position keeps its own x and is not aligned.
      if(ElementProperties.getTablePosition(elem.getAttributes()) != null) {
        return;
      }
      Insets insets = getShape().getTextFormat().getInsets();
      LineFormat lineStyle = getShape().getLineFormat();

      int left = insets.left;
      int bottom = insets.bottom;
      int right = insets.right;
      int top = insets.top;
      insets = ShapeGeometry.getRotatedInsets(getShape(), left, right, top, bottom);
      left = insets.left;
      right = insets.right;
      top = insets.top;
      bottom = insets.bottom;
      int borderWidth = MeasurementValue.toTwipsInt(1, lineStyle.getWidth());
      // Positions are measured from the box's left edge: left inset plus half the border, then the
      // alignment offset.
      switch(ElementProperties.getIntOrZero(elem.getAttributes())) {
      case 0: // left
        tbView.originX = left + borderWidth/2;
        // indents
        MeasureValue mv = ElementProperties.getTableIndent(elem.getAttributes());
        if(mv != null) {
          tbView.originX += mv.value;
        }

        // we directly get view of the first cell.
        LineLayout2 view = (LineLayout2)tbView.getChild(0)   // row
                                            .getChild(0);  // cell
        // The left case adds any table indent, moves left by the first cell's left border value,
        // and expects the first row's first child to be a LineLayout2.
        tbView.originX -= view.leftBorder.value;
        break;
      case 1: // center
        // fixed correction of 105.
        tbView.originX = borderWidth/2 + left + (maxWidth - tbView.getWidth() + 105) / 2;
        break;
      case 2: // right
        // fixed correction of 105.
        tbView.originX = borderWidth/2 + left + maxWidth - tbView.getWidth() + 105;
        break;
      default:
        if (DebugFlags.DEBUG_ENABLED) {
          DebugFlags.assertCondition(false);
        }
        // Unknown alignment codes trip the debug assertion when debugging is enabled and otherwise
        // put the table at x = 0.
        tbView.originX = 0;
      }
    }
}
