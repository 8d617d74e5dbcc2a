/*
 * Drawing-tool action that hands its name and numeric shape type unchanged to ShapeToolAction.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.ShapeToolAction;

public class AddShapeAction extends ShapeToolAction {

    public AddShapeAction(String name, int shapeType) {
        super(name, shapeType);
    }
}
