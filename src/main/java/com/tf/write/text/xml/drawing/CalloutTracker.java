package com.tf.write.text.xml.drawing;

/**
 * Tracks the adjust handle of a callout: the pointer tip follows the drag like any adjust handle
 * and may leave the callout's box, which keeps its bounds.
 */
public class CalloutTracker extends ConnectorEndpointHandler {
}
