/*
 * In the onStart hook, stores an on/off value through setTableBool in the document's settings,
 * whether or not a style or table is open.
 */
package com.tf.write.text.xml;

public class TblRtlHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public TblRtlHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		super.onStart(tag, attrs);
		PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		String onOff = (String)ptbl.get(XmlAttrName.wVal);
		// Same rule as TableFlagHandler: only an explicit "off" clears the value.
		if (onOff != null && onOff.equals("off"))
		    ElementUtil.setTableBool(reader.getDocument().getSettings(), false);
		else
		    ElementUtil.setTableBool(reader.getDocument().getSettings(), true);
	}	
}
