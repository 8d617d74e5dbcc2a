/*
 * Keeps a VmlPicture that is created on first use and writes each attribute of a given table to
 * the debug log, one key and value per line.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

import com.tf.common.debug.DebugFlags;

/**
 * Logs the attributes of a w:pict element.
 */
class VmlPictLogHandler extends ActionBase {
	/********************************* # variables # *****************************/
	private com.tf.writefilter.xmlmodel.vml.VmlPicture picture;
	private final XMLExporter context;

	
	/********************************* # constructor # *****************************/
	VmlPictLogHandler(XMLExporter context, Object access) {
		super(context , access);
		this.context = context;
	}
	
	
	/**
	 * Returns the picture, creating it on first use.
	 */
	private com.tf.writefilter.xmlmodel.vml.VmlPicture getPicture() {
		if (picture == null)
			picture = new com.tf.writefilter.xmlmodel.vml.VmlPicture();
		
        return picture;
	}
	
	public void logAttributes(PropertyTable attr) {
		// Each value is fetched by its key, so the log lists the entries in the order the table's
		// key enumeration gives them.
		for (Enumeration en = attr.keys(); en.hasMoreElements();) {
			Object key = en.nextElement();
			Object value = attr.get(key);
			DebugFlags.log("W_PICT : key : "+key+", value : "+value);
		}
	}

}
