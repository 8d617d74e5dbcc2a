package com.tf.write.field;

import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;

/**
 * Template 필드입니다.
 */
public class TemplateField extends AbstractField {
	/** 지정되면 전체 경로를 표시합니다. */
	public static final char FLAG_P = 'p';
	
	/** Template 필드 스위치 정의 정보. */
	private static final CharFlagMap SWITCHES = new CharFlagMap(
			new char[] {
					FLAG_P,
			}, 
			new boolean[] { 
					false,
			});
	
	/**
	 * 새로운 TEMPALTE 필드 객체를 만듭니다.
	 *
	 * @param host 문서
	 * @param range 필드의 범위
	 */
	public TemplateField(WriteHost host, FieldPosition range) {
		super(host, "Template", range);
	}
	
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		TemplateField field = new TemplateField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		
		return field;
	}
	
	/*
	 * @see com.tf.write.field.FieldResult#evaluate(boolean)
	 */
	public String evaluate(boolean aFlag) {
		
		XMLDocument host = (XMLDocument)getEditor().getDocument();
		host.getPropertiesElement();
		
		// result starts empty, so the substring below also yields "". The output is the empty
		// string unless an error replaces it.
		String result = "";
		
		// Without the p switch only the part after the last separator is kept, and lastIndexOf
		// returning -1 keeps the whole string.
		if( !specificSwitches.contains( FLAG_P ) ){
			//마지막 separator 부터 결과값을 얻습니다.
			result = result.substring( result.lastIndexOf(WriteConstants.FILE_SEPARATOR_CHAR) + 1,
								result.length() );
		}
		
		// Nested items are evaluated for side effects only, and their errors are ignored.
		for (int k = 0; k < items.size(); k++) {
			try 
			{
				items.get(k).evaluate(aFlag);
			} 
			catch (FieldException ex) 
			{
				;
			}
		}
		
		if (hasError()) {
			result = getError().getMessage();
		}
		
		result = applyGeneralSwitches(result, formatSwitches, aFlag);
		
		if (aFlag) {
			insertText(result, hasError());
		}

		return result;
	}
	
	/*
	 * (비Javadoc)
	 * @see com.tf.write.field.FieldResult#applyText(java.lang.String)
	 */
	protected void applyText(String text) {
	}
	
	/* (비Javadoc)
	 * @see com.tf.write.field.AbstractField#createContext()
	 */
	protected CharFlagMap createContext() {
		return SWITCHES;
	}
}
