/*
 * Error marker for an invalid attribute value; only this class can create it.
 */
package com.tf.write.text.xml;

class InvalidAttrValue extends ErrorMarker {
	private InvalidAttrValue() {}
	
	public String toString() {
		return "INVALID"; //$NON-NLS-1$
	}

}
