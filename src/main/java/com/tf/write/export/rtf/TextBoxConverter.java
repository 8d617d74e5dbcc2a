/*
 * Hands back the text area of the shape now being exported, so a text box's content goes into it,
 * and sets the exporter's current element back to the surrounding paragraph when the box ends.
 * convert saves that paragraph before anything else and finish restores it, so the two come in
 * pairs; the property methods do nothing.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.Shape2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;

/**
 * text box를 변환한다.
 */
public class TextBoxConverter extends AbstractRtfConverter 
{
	/**
	 * constructs
	 */
	public TextBoxConverter(RtfExporter document)
	{
		super(document);
	}
	
	public TextBoxConverter(RtfExporter document, RtfAttributes area)
	{
		super(document, area);
	}
	
	/** The paragraph holding the text box, which the runs after it take their font from again. */
	private Element outerParagraph;

	public RtfElement convert(Element element) throws RtfExportException 
	{
		// The paragraph is saved even when convert returns null, so finish still restores it.
		outerParagraph = this.document.getCurrentParagraph();
		DrawingElement shape = this.document.getCurrentShape();
		if (shape == null) {
			return null;
		}
		// Only a Shape2 gets a text area; any other drawing element logs in debug mode and returns
		// null.
		if (shape instanceof Shape2) {
			return ((Shape2)shape).getInstance().getOrCreateText();
		} else{
			if (RtfLog.debug) {
				RtfLog.logError("group shape or inline picture에는 text box를 추가할 수 없습니다.");
			}
			return null;
		}
	}
	
	public RtfAttributes convertProperties(PropertyTable properties)
	{
		return null;
	}
	
	public boolean handleProperty(Object key, Object value)
	{
		return false;
	}
	
	/**
	 * Leaves outerParagraph as it is; the next convert overwrites it.
	 */
	public void reset()
	{
	}

	public void finish()
	{
		this.document.setCurrentElement(outerParagraph);
	}
}
