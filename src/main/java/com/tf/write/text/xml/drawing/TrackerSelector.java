/*
 * Picks one of three shared tracker instances for a shape by its type and prints the choice to
 * standard output.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DrawingConstants;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.handler.Tracker;
import com.tf.drawing.util.ShapeTypeUtil;

public class TrackerSelector implements DrawingConstants {

    //*===============================================*
    // static fields
    //*===============================================*
    public static final Tracker generalTracker =
        new ConnectorEndpointHandler();

    /**
     * Each tracker is one static instance, shared by every shape that selects it.
     */
    public static final Tracker arcTracker =
        new CoordinateSpaceEndpointHandler();

    public static final Tracker calloutTracker =
        new CalloutTracker();

    //*===============================================*
    // methods
    //*===============================================*
    public static final Tracker selectTracker(DrawingObject dObj) {
        // Callout types are checked first, then type 19 gets arcTracker, and every other type
        // falls back to generalTracker.
        int type = dObj.getShapeType();
        if (ShapeTypeUtil.isCallout(type)) {
        	System.out.println("callout tracker!!!!!!!!!!!");
            return calloutTracker;
        }

        // arc shape type
        if (type == 19) {
            System.out.println("arc tracker!!!!!!!!!!!");
            return arcTracker;
        }

        System.out.println("general tracker!!!!!!!!!!!");
        return generalTracker;
    }
}
