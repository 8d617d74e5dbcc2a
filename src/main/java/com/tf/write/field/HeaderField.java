/*
 * Base class for header-style fields, with static helpers that pack a string into an encoded blob
 * and read it back. encodeHeader builds a fixed 25-byte prefix, a 4-byte character count that
 * includes a terminator, the string's bytes and two zero bytes, then passes the whole to
 * StringCodec.encode. decodeHeader reverses StringCodec, checks the prefix and the count, and
 * reads the characters as UTF-16LE, returning null on any mismatch. Instances add getFirstValue
 * over the parsed items and a position keyword chosen from the field's start offset.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.ByteConverter;
import com.tf.write.util.StringCodec;

import java.io.UnsupportedEncodingException;

public abstract class HeaderField extends AbstractField {

    public static final char PM_MARKER = 'p';
    public static final char HOUR_MARKER = 'h';
    
    public static final String POSITION_ABOVE = "above";
    public static final String POSITION_BELOW = "below";

    /**
     * The fixed prefix that encodeHeader writes first and that decodeHeader must match byte for
     * byte before it reads the count.
     */
    private static final byte[] HEADER_BYTES = new byte[25];

    static {
        HEADER_BYTES[0] = 8;
        HEADER_BYTES[1] = -48;
        HEADER_BYTES[2] = -55;
        HEADER_BYTES[3] = -22;
        HEADER_BYTES[4] = 121;
        HEADER_BYTES[5] = -7;
        HEADER_BYTES[6] = -70;
        HEADER_BYTES[7] = -50;
        HEADER_BYTES[8] = 17;
        HEADER_BYTES[9] = -116;
        HEADER_BYTES[10] = -126;
        HEADER_BYTES[11] = 0;
        HEADER_BYTES[12] = -86;
        HEADER_BYTES[13] = 0;
        HEADER_BYTES[14] = 75;
        HEADER_BYTES[15] = -87;
        HEADER_BYTES[16] = 11;
        HEADER_BYTES[17] = 2;
        HEADER_BYTES[18] = 0;
        HEADER_BYTES[19] = 0;
        HEADER_BYTES[20] = 0;
        HEADER_BYTES[21] = 8;
        HEADER_BYTES[22] = 0;
        HEADER_BYTES[23] = 0;
        HEADER_BYTES[24] = 0;

    }

    public HeaderField(WriteHost host, String fieldName, FieldPosition aPosition) {
        super(host, fieldName, aPosition);
    }

    /**
     * 문자열을 헤더와 함께 인코딩해서 되돌린다.
     * @param plainString 원시 문자열
     * @return 인코딩된 문자열
     */
    public static String encodeHeader(String plainString) {

        // The buffer is built from HEADER_BYTES, so the layout is the prefix, then the count, then
        // the text bytes, then the terminator.
        GrowableByteBuffer getVSet = new GrowableByteBuffer(HEADER_BYTES);

        // The count includes the terminator: "ab" is stored as 3, and decodeHeader subtracts one
        // again to read 2 characters.
        getVSet.append(ByteConverter.intToBytes(plainString.length() + 1)); // 종료 문자를 포함한 문자 수
        getVSet.append(ByteConverter.stringToBytes(plainString));
        // These two zero bytes are the terminator counted by the +1; decodeHeader reads only count
        // minus one characters, so it never returns them.
        getVSet.append(new byte[] { 0, 0 });

        return StringCodec.encode(getVSet.toByteArray());
    }

    /**
     * 인코딩된 문자열의 헤더를 확인하고 원래 문자열로 디코딩해서 되돌린다.
     * @param encodedString 디코딩할 문자열
     * @return 디코딩된 문자열
     */
    public static String decodeHeader(String encodedString) {

        // Null input yields null without calling StringCodec.
        if (encodedString == null) {
            return null;
        }

        byte[] bytes = StringCodec.decode(encodedString);

        // 헤더 확인.
        if (bytes == null || bytes.length < HEADER_BYTES.length) {
            return null;
        }
        // A mismatch prints a stack trace and returns null instead of throwing, so callers see
        // only null for a foreign blob.
        for (int i = 0; i < HEADER_BYTES.length; i++) {
            if (bytes[i] != HEADER_BYTES[i]) {
                new Exception("헤더가 틀리다...").printStackTrace();
                return null;
            }
        }

        // The prefix matched but fewer than four bytes follow it, so no count can be read.
        if (bytes.length < HEADER_BYTES.length + /* int */
                        4) {
            new Exception("잘못되었다...").printStackTrace();
            return null;
        }

        byte[] integer = new byte[4];
        System.arraycopy(bytes, HEADER_BYTES.length, integer, 0, 4);

        // The count is read little-endian: bytes 3, 0, 0, 0 give 3. A top byte of 0x80 or more
        // makes the count negative.
        int numberOfUtil =
            ((integer[3] & 0xFF) << 24) | ((integer[2] & 0xFF) << 16) | ((integer[1] & 0xFF) << 8) | ((integer[0] & 0xFF) << 0);

        // Bytes left after the prefix and the count, which hold the characters and the terminator.
        int available = bytes.length - HEADER_BYTES.length - 4;

        // Accepts counts from 1 upward whose characters fit at two bytes each. With 10 bytes left,
        // counts 1 to 6 pass and give 0 to 5 characters, while a count of 0 or a negative count
        // fails.
        if (numberOfUtil > 0 && numberOfUtil - 1 <= available / 2) {
            byte[] util = new byte[(numberOfUtil - 1) * 2];
            System.arraycopy(bytes, HEADER_BYTES.length + 4, util, 0, (numberOfUtil - 1) * 2);
            try {
                // Any odd trailing byte and the terminator lie beyond the copied length, so they
                // are left out of the string.
                return new String(util, "UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            new Exception("잘못되었다...").printStackTrace();
        }

        return null;
    }

    /**
     * 첫 항목을 문자열로 나타낸다.
     */
    public String getFirstValue() {

        String result = null;
        // Returns null both when no item was parsed and when the first item throws while it
        // resolves.
        if (items.size() == 0) {
            return result;
        } else {
            try {
                result = items.get(0).resolveValue(false);
            } catch (FieldException e) {
                return null;
            }
        }

        return result;
    }

	/**
	 * 필드 위치에서 계산한 값이 기준보다 작으면 "below", 아니면 "above"를 되돌린다.
	 * @param aPadding 기준 값
	 * @param aDefault 사용하지 않음
	 * @return 위치 키워드 "above" or "below"
	 */
	protected String position(int aPadding, int aDefault) {
		// aDefault is not read. With aPadding 10, a field starting at offset 4 gives below, and
		// one starting at 10 or later gives above.
		if (computeOffset(getFieldPosition(), getEditor()) < aPadding) {
			return POSITION_BELOW;
		} else {
			return POSITION_ABOVE;
		}
	}

	/** The text of a document range, fields shown by their results. */
	public static String getHeaderText(int start, int end, WriteHost host) {
		// Returns the same thing as getText; both pass straight to getTextRange.
		return getTextRange(start, end, host);
	}

	public static String getText(int start, int end, WriteHost host) {
		return getTextRange(start, end, host);
	}

	/** The document offset a field stands at. */
	protected static int computeOffset(FieldPosition position, WriteEditorPane pane) {
		// Only the start of the position is used; the pane argument is ignored.
		return position.start;
	}
}
