/*
 * Handler registry for the write editor. It creates the resize, rotate and connector handlers on
 * first request and caches each in the inherited field, so later calls return the same instance,
 * bound to the callback given at construction.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.handler.DragHandler;
import com.tf.drawing.handler.HandlerRegistry;
import com.tf.drawing.handler.SelectHandler;

import javax.swing.JComponent;

public class DrawingHandlers extends HandlerRegistry {
    public DrawingHandlers(DialogCallback callback) {
        super(callback);
    }

    public DragHandler getResizeHandler() {
        if (this.resizeHandler == null)
            this.resizeHandler = new GroupResizeHandler(this.callback);
        return this.resizeHandler;
    }

    /**
     * The rotate slot holds a RubberBandSelectHandler, created the same lazy way.
     */
    public DragHandler getRotateHandler() {
        if (this.rotateHandler == null)
            this.rotateHandler = new RubberBandSelectHandler(this.callback);
        return this.rotateHandler;
    }

    public void setComponent(JComponent component) {
        super.setComponent(component);
    }

    public SelectHandler getConnectorHandler() {
        if (this.connectorHandler == null)
            this.connectorHandler = new XmlSelectHandler(this.callback);
        return this.connectorHandler;
    }
}
