package com.tf.write.text.xml.drawing;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PathFactory;
import com.tf.drawing.Trace;
import com.tf.drawing.util.PathUtil;
import com.tf.drawing.util.TransformUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Endpoint handler that also grows the coordinate space when a handle leaves the shape's rect.
 */
public class CoordinateSpaceEndpointHandler extends ConnectorEndpointHandler {


    /** The default coordinate space. */
    public static final CoordinateSpace DEFAULT_COORD_SPACE;
    static {
        // The default space is 43200 by 43200 from origin 0,0, twice the 21600 center offset used
        // below.
        double CONVERSION_FACTOR = 43200;
        DEFAULT_COORD_SPACE = new CoordinateSpace(0.0, 0.0,
		    CONVERSION_FACTOR, CONVERSION_FACTOR);
    }
    
    
    protected void updateShape(DrawingObject sds, MouseEvent e) {

        OutlinedShape uds = (OutlinedShape)sds;
        OutlinedShape ts = (OutlinedShape) duplicates.get(sds);

        DrawingView dv = getHost().getDrawingView();
        
        Rectangle refRect = dv.getViewBounds(uds);
        
        AffineTransform transform = TransformUtil.getInverseTransform(uds, refRect.getCenterX(), refRect.getCenterY());
        
        // Getting the "back" converted points   
        
        Point startConvPt = (Point)transform.transform(startPoint, new Point());

        Point transformedCurrentPoint = getHost().getDrawingView().convertPoint(e.getPoint());

        java.awt.Point curPtConv = (java.awt.Point)transform.transform(transformedCurrentPoint, new Point());
    
        // Linear difference
        
        int deltaX = curPtConv.x - startConvPt.x;
        int deltaY = curPtConv.y - startConvPt.y; 
        
        Point2D moveHandle = uds.getAdjustHandles()[getHandleIndex()].getPosition(uds, refRect);
        
        moveHandle = new Point2D.Double(moveHandle.getX() + deltaX, moveHandle.getY() + deltaY);

        ts.getAdjustHandles()[getHandleType() - 10].setPosition(ts, moveHandle, refRect);
        
        // The space, center and bounds change only when the handle point lies outside refRect.
        if (!refRect.contains(moveHandle)) {

            // recalculate path
        
            Rectangle2D r = 
                    PathFactory.create(ts.getAdjustValue(0) / 65536.0, ts.getAdjustValue(1) / 65536.0, 2).getBounds2D();

            int width = (int) Math.round(r.getWidth());
            int height = (int) Math.round(r.getHeight());
        
            CoordinateSpace coordSpace = new CoordinateSpace(0.0, 0.0,
                    width, height);
        
            ts.setCoordinateSpace(coordSpace);

            Trace.log("New Coordinate Space: " + coordSpace);
        
            // Adjust values 2 and 3 store the center as 21600 minus the bounds origin. For
            // example, x = -100 gives 21700.
            int zx = (int) Math.round(21600 - r.getX());
            int zy = (int) Math.round(21600 - r.getY());
        
            Trace.log("CenterX: " + zx + "\tCenterY: " + zy);
        
            ts.setAdjustValue(2, zx);
            ts.setAdjustValue(3, zy);
            
            // ensure new rect at least contains the handle point
            
            Rectangle rc = new Rectangle(refRect);
            // The new rect keeps refRect and is widened just enough to include the handle point.
            rc.add(moveHandle);
        
            ts.setBounds(getHost().getDrawingView().viewToModel(ts, rc));
            
        }
    }
    
    
    /**
     * Copies the changed attributes of the second object to the first.<br>
     */
    protected void copyShape(DrawingObject sds, DrawingObject uds) {

        OutlinedShape sds_re = (OutlinedShape)sds;
        OutlinedShape uds_re = (OutlinedShape)uds;
        
        // The coordinate space, bounds and center values are copied together so the path is
        // rebuilt from a consistent set. updateShape gives the duplicate a new space, and bounds at
        // the shape's place, only once the handle leaves the shape's rect; until then its bounds
        // keep the zero offset initialize set, and the shape keeps its own space and bounds.
        if (uds_re.getCoordinateSpace() != sds_re.getCoordinateSpace()) {
            sds_re.setCoordinateSpace(uds_re.getCoordinateSpace());
            sds_re.setBounds(uds_re.getBounds());
        }
        sds_re.setAdjustValue(0, uds_re.getAdjustValue(0));
        sds_re.setAdjustValue(1, uds_re.getAdjustValue(1));
        sds_re.setAdjustValue(2, uds_re.getAdjustValue(2));
        sds_re.setAdjustValue(3, uds_re.getAdjustValue(3));
        
        if (sds_re.getPath() != null) {
            sds_re.setPath(PathUtil.createPath(sds_re));
        }
    }
}
