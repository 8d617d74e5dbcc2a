package com.tf.write.field;

import com.tf.write.util.SwitchConstants;

/**
 * 모든 필드에 공통으로 적용할 수 있는 일반 스위치를 정의합니다. 
 */
public interface FormatSwitches extends SwitchConstants {
	
	/**
	 * The general format switch names are matched as these exact strings.
	 */
	final static String MERGE_FORMAT = "MERGEFORMAT";
	
	final static String CHAR_FORMAT = "CHARFORMAT";
}
