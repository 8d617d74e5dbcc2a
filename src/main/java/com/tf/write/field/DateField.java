package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

import java.util.Date;

/**
 * This class represents the Field instance for DATE field type.
 */
public class DateField extends AbstractDateField {
	
	/**
	 * Pattern used when no date-picture switch overrides it, e.g. "3/7/2024".
	 */
	public static final String DATE_FORMAT = "M/d/yyyy";
	
	/**
	 * The 'l' flag is accepted here in addition to the base class's 'h' and 's'.
	 */
	private static final CharFlagMap DATE_FLAGS = new CharFlagMap
            (new char[] {'h', 'l' ,'s'}, new boolean[] {false, false, false});
	
	public DateField(WriteHost host, FieldPosition range) {
        super(host, "Date", range);
    }
	
    
    public static FieldResult create(FieldCursor tokens,
                                     WriteHost subject,
                                     FieldInfo2 f) {
    	DateField df = new DateField(subject, tokens.getRange());
    	df.setBeginMark(f);
        df.parse(tokens);
        return df;
    }
    
	public String evaluate(boolean update) {
        // Always the current time, so each update yields a fresh value.
        return super.formatDate(new Date(), update);
	}
	
	/* (non-Javadoc)
	 * @see com.tf.write.field.AbstractDateField#getDateFormat()
	 */
	public String getDateFormat() {
		return DATE_FORMAT;
	}
	
	/**
     * This function returns the CharFlagMap instance specific to this field
     * Derived classes MUST override this method and provide their specific instance.
     * @return CharFlagMap the specific char-to-flag map to be used by this field
     */
    protected CharFlagMap createContext() {
        return DATE_FLAGS;
    }

}
