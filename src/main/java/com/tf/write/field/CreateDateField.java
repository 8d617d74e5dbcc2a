/*
 * Produces the CREATEDATE field text from the document's stored creation time. create builds the
 * field, sets its begin mark and parses the tokens. evaluate reads the time from the XML document
 * properties and passes it to the inherited formatDate, which formats it with DATE_TIME_FORMAT
 * unless raw format is set, applies the general switches and inserts the text when update is true.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

import java.util.Date;

/**
 * This class represents the Field instance for CREATEDATE field type.
 */
public class CreateDateField extends AbstractDateField {
	
	/** Default date-time format. */
	public static final String DATE_TIME_FORMAT = "M/d/yyyy h:mm:ss AM/PM"; //$NON-NLS-1$
	
	public CreateDateField(WriteHost host, FieldPosition range) {
        super(host, "CreateDate", range);
    }

    public static FieldResult create(FieldCursor tokens,
                                     WriteHost subject,
                                     FieldInfo2 f) {
    	CreateDateField cf = new CreateDateField(subject, tokens.getRange());
    	cf.setBeginMark(f);
        cf.parse(tokens);
        return cf;
    }

	public String evaluate(boolean update) {
	    Date creationDate = ElementUtil.getCreateTime(((XMLDocument)
        getDocumentModel().getDocument()).getDocumentProperties());
	    
	    // With no stored creation time the current time is used, so the field still shows a date
	    // rather than empty text.
	    if (creationDate == null) {
	        creationDate = new Date();
	    }
    	
        return super.formatDate(creationDate, update);
	}

	/* (non-Javadoc)
	 * @see com.tf.write.field.AbstractDateField#getDateFormat()
	 */
	public String getDateFormat() {
		return DATE_TIME_FORMAT;
	}

}
