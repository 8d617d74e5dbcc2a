package com.tf.write.util;

public class ByteConverter {

    /**
     * Converts a String into the byte array.
     * 
     * @param val value String to be converted
     * @return byte array
     * @throws NullPointerException if value string is null
     */
    public static byte[] stringToBytes(String val) {

        if (val == null) {
            throw new NullPointerException();
        }

        byte[] unicodeVal = null;

        try {
            // UTF-16LE writes two bytes per char, low byte first, with no byte-order mark. For
            // example, "A" gives {0x41, 0x00}.
            unicodeVal = val.getBytes("UTF-16LE");
        } catch (java.io.UnsupportedEncodingException e) {
            // should not happen
            e.printStackTrace();
        }
        // If the encoding is unsupported, null is returned after the stack trace is printed.
        return unicodeVal;
    }

    /**
     * Converts a short (16bits) value to the byte array. 
     * It will use LSB priority format.
     * 
     * @param value short value to be converted. from LSB to MSB, lower index to higher 
     * @return byte array
     */
    public static byte[] shortToBytes(short value) {

        byte[] b = null;

        // Short
        b = new byte[2];
        b[0] = (byte) (value & 0xff);
        // value is promoted to int with sign extension, and the mask keeps only bits 8..15. For
        // example, (short)0x1234 gives {0x34, 0x12}.
        b[1] = (byte) ((value & 0xff00) >>> 8);
        return b;
    }

    /**
     * Converts a integer (32bits) value to the byte array. 
     * It will use LSB priority format.
     * 
     * @param value int value to be converted. from LSB to MSB, lower index to higher 
     * @return byte array. from lower bit to to higher, lower index to higher 
     */
    public static byte[] intToBytes(int value) {

        byte[] b = null;

        // Integer
        b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value & 0xff00) >>> 8);
        b[2] = (byte) ((value & 0xff0000) >>> 16);
        // The mask 0xff000000 is a negative int, but >>> shifts in zeros, so the top byte comes
        // out correctly.
        b[3] = (byte) ((value & 0xff000000) >>> 24);
        return b;
    }

    /**
     * Converts a long (64bits) value to the byte array. 
     * It will use LSB priority format.
     * 
     * @param value long value to be converted. from LSB to MSB, lower index to higher 
     * @return byte array. from lower bit to to higher, lower index to higher 
     */
    public static byte[] longToBytes(long value) {

        byte[] b = null;

        // Long
        b = new byte[8];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value & 0xff00) >>> 8);
        b[2] = (byte) ((value & 0xff0000) >>> 16);
        // The L suffix is required here. Without it, the int literal 0xff000000 would sign-extend
        // to a long mask and pull the upper 32 bits into b[3].
        b[3] = (byte) ((value & 0xff000000L) >>> 24);
        b[4] = (byte) ((value & 0xff00000000L) >>> 32);
        b[5] = (byte) ((value & 0xff0000000000L) >>> 40);
        b[6] = (byte) ((value & 0xff000000000000L) >>> 48);
        b[7] = (byte) ((value & 0xff00000000000000L) >>> 56);
        return b;
    }
}
