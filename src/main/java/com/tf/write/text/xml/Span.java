package com.tf.write.text.xml;

/**
 * A run of text positions together with the painter that draws it.
 */
public interface Span{

	int getStart();

	int getEnd();
	
	HighlightPainter getView();
}
