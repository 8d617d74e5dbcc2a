/*
 * The run at an offset reports a style index, and getStyleBackground maps that index to a Color.
 */
package com.tf.write.text.xml;

import java.awt.Color;

/**
 * A plain-text model whose runs refer to styles by index.
 */
public interface CoreEditorModel {

	interface StyledRun {
		int getStyleIndex();
	}

	StyledRun getElementAt(int offset);

	Color getStyleBackground(int styleIndex);
}
