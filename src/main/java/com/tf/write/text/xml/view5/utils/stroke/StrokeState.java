package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.geom.GeneralPath;

/**
 * Keeps track of the state of stroking a shape path.
 */
class StrokeState {
    /**
     * Current pen point and control points of the segment being stroked.
     */
    float x0, y0, x1, y1, x2, y2, x3, y3;
    GeneralPath path;

    boolean closed;
    boolean reversed;
    boolean moved;
    boolean flattened;
}
