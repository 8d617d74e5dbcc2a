package com.tf.write.text.xml;

/**
 * A run of text positions together with the view that draws it.
 */
public interface Span{

	int getStart();

	int getEnd();
	
	SpanView getView();
}
