package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Shape stroker.
 * Flattens the shape and subdivides each straight line into a polyline
 * of pieces about one width long.
 *
 */
public class SubdividingStroke extends ChainedStroke {
    public float width = 1.0f;
    public float widthSquared = 1.0f;

    public SubdividingStroke(float width) {
        this.width = width;
        widthSquared = width * width;
    }

    /**
     * Flattens the shape and subdivides its line segments.
     */
    public Shape createStrokeShape(Shape srcShape) {
        // Flattening uses the width as its tolerance, so the iterator yields only move, line and
        // close segments.
        PathIterator pathIterator = srcShape.getPathIterator(null, width);
        float segCoordsSrc[] = new float[6];
        int seqType = 0;
        int segIndex = 0;
        float twoPi = 6.2831855f;
        float x0 = 0, y0 = 0, startX = 0, startY = 0;

        GeneralPath newPath = new GeneralPath();

        while(!pathIterator.isDone()){
            int segType = pathIterator.currentSegment(segCoordsSrc);
            switch(segType)
            {
            case PathIterator.SEG_MOVETO:
                x0 = segCoordsSrc[0];
                y0 = segCoordsSrc[1];
                newPath.moveTo(x0, y0);
                startX = x0;
                startY = y0;
                break;
            case PathIterator.SEG_LINETO:
                subdivideLine(newPath, x0, y0, segCoordsSrc[0], segCoordsSrc[1]);
                x0 = segCoordsSrc[0];
                y0 = segCoordsSrc[1];
                break;
            // The closing edge is subdivided back to the subpath start, and x0 and y0 are reset to it.
            case PathIterator.SEG_CLOSE:
                subdivideLine(newPath, x0, y0, startX, startY);
                x0 = startX;
                y0 = startY;
                newPath.closePath();
                break;
            default:
                // Not reachable with a flattening iterator, which emits no curve segments.
                throw new Error("Illegal seg type : " + segType);
            }

            pathIterator.next();
        }

        return newPath;
    }

    private void subdivideLine(GeneralPath path, float x0, float y0, float x1, float y1) {
        
        // Line stats
        float disp_x = x1 - x0;
        float disp_y = y1 - y0;
        float len2 = disp_x*disp_x + disp_y*disp_y;

        // Lines shorter than one width are not split and get only the final lineTo.
        if (len2 >= widthSquared) {
            float len = (float)Math.sqrt(len2);
            float windowSizeOverLen = width / len;

            // add line segments
            float seg_x = windowSizeOverLen * disp_x;
            float seg_y = windowSizeOverLen * disp_y;

            // Whole width steps that fit; for length 3.5 and width 1 this gives 3 steps, then the
            // end point adds the last 0.5.
            int numSegments = (int)(1 / windowSizeOverLen);
            for (int i=0; i < numSegments; ++i) {
                x0 += seg_x;
                y0 += seg_y;
                path.lineTo(x0, y0);
            }
        }

        // Complete the last bit
        path.lineTo(x1, y1);
    }

}
