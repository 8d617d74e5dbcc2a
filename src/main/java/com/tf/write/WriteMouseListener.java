/*
 * Marker subtype of MouseListener that declares no methods of its own.
 */
package com.tf.write;

import java.awt.event.MouseListener;

public interface WriteMouseListener extends MouseListener {

}
