/*
 * Builds an AutoShape for a VML image tag and applies the reader's core and shape attributes to
 * it. It then attaches a FillFormat whose PictureCrop holds the four crop sides. A side is parsed
 * only when its attribute is present, so absent sides keep the PictureCrop defaults. The end tag
 * does nothing.
 */
package com.tf.write.text.xml;

import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.PictureCrop;

/**
 * <p>Creates a shape from the image attributes of the tag and applies the crop values to it.</p>
 *
 */
public class VmlImageHandler extends TagHandler {

	private final XMLReader reader;
	public VmlImageHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	/**
	 * Does not call super.startTag; the cast assumes the attribute list is a PropertyTable.
	 */
	public void startTag(XML.Tag tag, AttributeSet2 attr){

		// Get the parameters attrubutes.
		PropertyTable parameters = (PropertyTable)attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

		// Get the styles.
		String strLoc = (String) parameters.get( XmlAttrName.src);
		// Only the crop values are used below; the other values read here are never applied.
		String strCropT = (String) parameters.get( XmlAttrName.croptop);
		String strCropB = (String) parameters.get( XmlAttrName.cropbottom);
		String strCropL = (String) parameters.get( XmlAttrName.cropleft);
		String strCropR = (String) parameters.get( XmlAttrName.cropright);
		String strEmbossCol = (String) parameters.get( XmlAttrName.embosscolor);
		String strGain = (String) parameters.get( XmlAttrName.gain);
		String strBlacklevel = (String) parameters.get( XmlAttrName.blacklevel);
		String strGamma = (String) parameters.get( XmlAttrName.gamma);
		String strGrayScale = (String) parameters.get( XmlAttrName.grayscale);
		String strBilevel = (String) parameters.get( XmlAttrName.bilevel);

		// Create a shape
		AutoShape shape = new AutoShape(75);

		// Both reader calls receive the full parameter table, core attributes first.
		reader.setCoreAttrs(shape, parameters);

		reader.setShapeAttrs(shape, parameters);

		// Create a fill format holding the crop values.
		FillFormat filltyle = new FillFormat();
		PictureCrop style = new PictureCrop();
		// set the styles.

		if(strCropT != null){
			style.setCropTop(com.tf.drawing.vml.VmlParser.parseCrop(strCropT));
		}

		if(strCropB != null){
			style.setCropBottom(com.tf.drawing.vml.VmlParser.parseCrop(strCropB));
		}

		if(strCropL != null){
			style.setCropLeft(com.tf.drawing.vml.VmlParser.parseCrop(strCropL));
		}

		if(strCropR != null){
			style.setCropRight(com.tf.drawing.vml.VmlParser.parseCrop(strCropR));
		}

		// The fill format is attached only after setCoreAttrs and setShapeAttrs have run on the
		// shape.
		filltyle.setPictureCrop(style);

		shape.setFillFormat(filltyle);

	}

	public void endTag(XML.Tag tag) {

	}

}
