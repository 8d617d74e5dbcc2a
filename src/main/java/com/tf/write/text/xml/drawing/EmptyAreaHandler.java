package com.tf.write.text.xml.drawing;

import com.tf.drawing.handler.EditHandler;

/**
 * Takes a drag that starts on an empty area while shapes are selected: the shapes stay as they
 * are.
 */
public class EmptyAreaHandler extends EditHandler {
}
