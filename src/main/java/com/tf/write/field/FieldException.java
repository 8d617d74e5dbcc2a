/*
 * Carries a field-evaluation error whose message is built from a kind code. Two kinds put a
 * localised prefix before the given text, one uses the text as it is, and one ignores the text and
 * gives the not-implemented message. The message texts are resource strings held in static
 * constants, which callers pass in as the text, as InfoField does with KIND_PREFIXED_B and
 * error20.
 */
package com.tf.write.field;

import com.tf.write.ui.WriteResources2;

public class FieldException extends Exception {

	/** KIND_PREFIXED_A 메세지의 접두 문자열 */
	public static final String prefixedError1 = WriteResources2.getString("IDMS_ES001") + " ";
	/** KIND_PREFIXED_B 메세지의 접두 문자열 */
	public static final String prefixedError2 = WriteResources2.getString("IDMS_ES002") + " ";

	/**
	 * Each text is looked up once, when the class is initialised, so a later change of resources
	 * is not seen by these constants.
	 */
	public static final String error3 = WriteResources2.getString("IDMS_ES003");
	public static final String error4 = WriteResources2.getString("IDMS_ES004");
	public static final String error5 = WriteResources2.getString("IDMS_ES005");
	public static final String error6 = WriteResources2.getString("IDMS_ES006");
	public static final String error7 = WriteResources2.getString("IDMS_ES007");
	public static final String error8 = WriteResources2.getString("IDMS_ES008");
	public static final String error9 = WriteResources2.getString("IDMS_ES009");
	public static final String error10 = WriteResources2.getString("IDMS_ES010");
	public static final String error11 = WriteResources2.getString("IDMS_ES011");
	public static final String error12 = WriteResources2.getString("IDMS_ES012");
	public static final String error13 = WriteResources2.getString("IDMS_ES013");
	public static final String error14 = WriteResources2.getString("IDMS_ES014");
	public static final String error15 = WriteResources2.getString("IDMS_ES015");
	public static final String error16 = WriteResources2.getString("IDMS_ES016");
	public static final String error17 = WriteResources2.getString("IDMS_ES017");

	public static final String error18 = WriteResources2.getString("IDMS_ES018");
	public static final String error19 = WriteResources2.getString("IDMS_ES019");
	public static final String error20 = WriteResources2.getString("IDMS_ES020");
	public static final String error21 = WriteResources2.getString("IDMS_ES021");
	public static final String error22 = WriteResources2.getString("IDMS_ES022");
	public static final String error23 = WriteResources2.getString("IDMS_ES023");
	public static final String error24 = WriteResources2.getString("IDMS_ES024");
	public static final String error25 = WriteResources2.getString("IDMS_ES025");
	public static final String error26 = WriteResources2.getString("IDMS_ES026");

	/** Messages under the names the parser and the fields use. */
	public static final String UNKNOWN_SWITCH_ERROR = error5;
	public static final String SWITCH_ARGUMENT_ERROR = error14;
	public static final String UNKNOWN_FIELD = error16;
	public static final String NOT_IMPLEMENTED_FIELD = error21;
	public static final String UNDEFINED_REFERENCE = error26;

	/**
	 * A fixed literal that does not come from the resources, unlike the other messages.
	 */
	public static final String fallbackMessage = "!0으로 나누었습니다.";

	public static final String separatorMarker = "###";

	/** prefixedError1을 접두로 붙인 에러 메세지 */
	public static final int KIND_PREFIXED_A = 0;
	/** prefixedError2를 접두로 붙인 에러 메세지 */
	public static final int KIND_PREFIXED_B = 1;
	/** 접두 문자열 없이 원시 문자열 그대로 보여준다. */
	public static final int KIND_RAW = 2;
	/** 디폴트 문자열(error21)을 보여준다. */
	public static final int KIND_DEFAULT = 3;

	/** exception을 구분하는 값 */
	private int kind;

	/**
	 * The message is null, so the prefixed kinds end with the text "null" while KIND_RAW yields a
	 * null message.
	 */
	public FieldException(int kind) {
		this(kind, null);
	}

	public FieldException(int kind, String message) {
		super(buildMessage(kind, message));
		// The kind is stored as given, even when it is not one of the four codes; getKind returns
		// it unchanged.
		this.kind = kind;
	}

	public int getKind() {
		return this.kind;
	}

	/**
	 * 메세지를 kind에 맞게 생성한다.
	 * @param kind 메세지 종류
	 * @param message 원문자열
	 * @return 생성된 에러 메세지
	 */
	private static String buildMessage(final int kind, final String message) {
		// For example, KIND_PREFIXED_B with error20 gives prefixedError2, a space and error20; any
		// unknown kind such as 7 falls through to the raw text, like KIND_RAW.
		switch (kind) {
		case KIND_PREFIXED_A:
			return prefixedError1 + message;
		case KIND_PREFIXED_B:
			return prefixedError2 + message;
		case KIND_RAW:
			return message;
		case KIND_DEFAULT:
			// The message argument is ignored here, so FieldException(KIND_DEFAULT, anything)
			// always carries error21.
			return error21;
		default:
			return message;
		}
	}
}
