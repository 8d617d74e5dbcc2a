/*
 * Style reference field that parses its switches against a table of six letters and otherwise does
 * nothing. evaluate always returns an empty string and inserts nothing, and applyText is empty.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

public class StyleRefField2 extends AbstractField {
	public static final char FLAG_L = 'l';
	
	public static final char FLAG_N = 'n';
	
	public static final char FLAG_P = 'p';

	public static final char FLAG_R = 'r';
	
	public static final char FLAG_T = 't';
	
	public static final char FLAG_W = 'w';

	/** StyleRef 필드 스위치정의 정보. */
	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { 
			FLAG_L, FLAG_N, FLAG_P, FLAG_R, FLAG_T, FLAG_W },
			new boolean[] { false, false, false, false, false, false });
	
	public StyleRefField2(WriteHost host, FieldPosition range) {
		super(host, "StyleRef", range);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		StyleRefField2 field = new StyleRefField2(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		return field;
	}
	
	/**
	 * The update flag, the nested items and any parsed switches are all ignored here.
	 */
	@Override
	public String evaluate(boolean aUpdateFlag) {
		return "";
	}
	
	/**
	 * The shared static table decides which of l, n, p, r, t and w parse accepts as switches.
	 */
	@Override
	protected CharFlagMap createContext() {
		return SWITCHES;
	}
	
	@Override
	protected void applyText(String text) {
	}
}
