/*
 * Marker subclass of ErrorMarker whose string form is the fixed label TBL.
 */
package com.tf.write.text.xml;

public class TableMarker extends ErrorMarker {

	public String toString() {
		return "TBL";
	}

}
