/*
 * Each openBlock builds a new OutlinedShape and lets the reader fill its shape attributes and
 * vertical range. It then stores the shape as both _currentShapeObject and drawingShape before
 * BlockHandler opens the block. The shape can therefore already be reached through the reader when
 * the block opens.
 */
package com.tf.write.text.xml;

import com.tf.drawing.OutlinedShape;
import com.tf.write.text.xml.XML.Tag;

/**
 * Sets up an OutlinedShape from the attributes before the block starts, so the block content is
 * read into this shape.
 */
public class PictHandler extends BlockHandler {

  // reference for access private member
  private final XMLReader reader;

  public PictHandler( XMLReader reader ) {
    super( reader );
    this.reader = reader;
  }
  
  public void openBlock( Tag tag, AttributeSet2 attrs ) {
    PropertyTable atts = (PropertyTable)attrs.getAttribute( ElementProperties.ATTRIBUTE_LIST_KEY );
    String allowOverlap = (String)atts.get( XmlAttrName.oAllowOverlap );
    String allowInCell = (String)atts.get( XmlAttrName.oAllowInCell );
    // The argument 3 is passed to the constructor as it stands.
    OutlinedShape shape = new OutlinedShape( 3 );

    // X, Y range
    reader.setShapeAttrs( shape, atts );
    reader.setVerticalRange( shape, atts );

    // anchoring position range
    reader._currentShapeObject = shape;

    // Both reader fields now refer to the same object, so a change made through either one is seen
    // through the other until one of them is reassigned.
    reader.drawingShape = shape;
    
    super.openBlock( tag, attrs );
  }

}
