package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

public class TocEntryField extends AbstractField {

	/** TC 필드 스위치 정의 정보. */
	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { 'f', 'l', 'n' },
					new boolean[] { true				, true				, false } );
	
	/**
	 * 새 TC 필드 객체를 생성합니다.
	 *
	 * @param host 문서.
	 * @param range 필드의 범위.
	 */
	public TocEntryField(WriteHost host, FieldPosition range) {
		super(host, "TC", range);
	}
	
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		TocEntryField field = new TocEntryField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		
		return field;
	}

	/*
	 * @see com.tf.write.field.FieldResult#evaluate(boolean)
	 */
	public String evaluate(boolean aFlag) {
		// A TC field yields null and inserts nothing.
		return null;
	}

	/* (비Javadoc)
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
