/*
 * Shares boxed Integer values and int bit masks; classes implementing the interface can use them
 * unqualified.
 */
package com.tf.write.ui;

public interface UiConstants {

    /**
     * Each new Integer is a distinct object, so compare these with equals or after unboxing; ==
     * against another Integer of the same number, such as one from Integer.valueOf, is false.
     */
    public static final Integer VALUE_0 = new Integer(0);
    public static final Integer VALUE_1 = new Integer(1);
    public static final Integer VALUE_2 = new Integer(2);
    public static final Integer VALUE_3 = new Integer(3);
    public static final Integer VALUE_4 = new Integer(4);
    public static final Integer VALUE_5 = new Integer(5);
    public static final Integer VALUE_6 = new Integer(6);
    public static final Integer VALUE_7 = new Integer(7);    
    public static final Integer VALUE_8 = new Integer(8);
    /**
     * Each plain FLAG_ value is one bit, from bit 16 (0x00010000) up to bit 27 (0x08000000).
     */
    public static final int FLAG_65536 = 0x00010000;
    public static final int FLAG_131072 = 0x00020000;
    /**
     * Bits 16 and 17 together: 0x00010000 | 0x00020000 = 0x00030000 = 196608.
     */
    public static final int FLAG_196608 = FLAG_131072 | FLAG_65536;
    public static final int FLAG_262144 = 0x00040000;
    public static final int FLAG_524288 = 0x00080000;
    public static final int FLAG_1048576 = 0x00100000;
    public static final int FLAG_2097152 = 0x00200000;    
    public static final int FLAG_4194304 = 0x00400000;
    public static final int FLAG_8388608 = 0x00800000;
    public static final int FLAG_16777216 = 0x01000000;
    public static final int FLAG_33554432 = 0x02000000;
    public static final int FLAG_67108864 = 0x04000000;
    public static final int FLAG_134217728 = 0x08000000;
    public static final Integer VALUE_10 = new Integer(10);
    public static final Integer VALUE_65535 = new Integer(65535);
    /**
     * -65536 is 0xFFFF0000 in two's complement, the bitwise complement of 65535 (0x0000FFFF).
     */
    public static final Integer VALUE_NEG_65536 = new Integer(-65536);
}
