/*
 * A selected table cell range whose position is its start offset.
 */
package com.tf.write.text.xml;

/**
 * A table cell drawn as selected; its position is where it starts.
 */
public interface SelectedCell extends Rangeable {

	default int getPosition() {
		return getStart();
	}
}
