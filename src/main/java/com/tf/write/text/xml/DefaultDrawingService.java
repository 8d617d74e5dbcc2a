package com.tf.write.text.xml;

import com.tf.drawing.DrawingService;

/**
 * The drawing service a document's drawing registry hands out when no other is asked for.
 */
public class DefaultDrawingService extends DrawingService {
}
