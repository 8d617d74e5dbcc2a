/*
 * Produces the PRINTDATE field text from the document's last-printed time. create builds the
 * field, sets its begin mark and parses the tokens. evaluate reads the time from the XML document
 * properties and hands it to the inherited formatDate with DATE_TIME_FORMAT, which applies
 * switches and inserts the text when update is true.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

import java.util.Date;

/**
 * This class represents the Field instance for PRINTDATE field type.
 */
public class PrintDateField extends AbstractDateField {

	/** Default date-time format. */
	public static final String DATE_TIME_FORMAT = "M/d/yyyy h:mm:ss AM/PM"; //$NON-NLS-1$
	
	public PrintDateField(WriteHost host, FieldPosition range) {
        super(host, "PrintDate", range);
    }
    
    public static FieldResult create(FieldCursor tokens,
                                     WriteHost subject,
                                     FieldInfo2 f) {
    	PrintDateField pdf = new PrintDateField(subject, tokens.getRange());
    	pdf.setBeginMark(f);
        pdf.parse(tokens);
        return pdf;
    }

	public String evaluate(boolean update) {
	    Date printDate = ElementUtil.getLastPrinted(((XMLDocument)
	            getDocumentModel().getDocument()).getDocumentProperties());
	        
        // Unlike CreateDateField there is no fallback to the current time, so a document never
        // printed passes a null date on as is.
        return super.formatDate(printDate, update);
    }

	/* (non-Javadoc)
	 * @see com.tf.write.field.AbstractDateField#getDateFormat()
	 */
	public String getDateFormat() {
		return DATE_TIME_FORMAT;
	}

}
