/*
 * Packs a border corner into one short: bits 4 to 7 hold the major edge flag and bits 0 to 3 hold
 * the minor edge flag. getMajor and getMinor unpack the two edges. toIndex turns a single edge
 * into an axis slot, and toName and toDebugString render edges and packed codes as short labels.
 * Every method is static and keeps no state.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.debug.DebugFlags;

public class BorderUtils implements LayoutConstants
{
    // There are two parts of value of the border type. The value have 
    // information which indicates a major edge and a minor edge.
    
    // The edge types
    public static final short DIR_LEFT = 0x0001;
    /**
     * Each edge is one distinct bit from 1 to 8, so it fits in the four-bit halves used by the
     * packed codes below.
     */
    public static final short DIR_RIGHT = 0x0002;
    public static final short DIR_TOP = 0x0004;
    public static final short DIR_BOTTOM = 0x0008;
    
    // The border types. We use the short type, but the upper four bits are
    //                             used as the major edge and the lower four
    //                             bits are the minor edge.
    // For example: LEFT_TOP type is that the left is major edge and 
    //              the top is minor edge. 
    
    // LEFT
    public static final short DIR_LEFT_TOP = DIR_LEFT << 4 | DIR_TOP;
    public static final short DIR_LEFT_BOTTOM = DIR_LEFT << 4 | DIR_BOTTOM;
    
    // RIGHT
    public static final short DIR_RIGHT_TOP = DIR_RIGHT << 4 | DIR_TOP;
    public static final short DIR_RIGHT_BOTTOM = DIR_RIGHT << 4 | DIR_BOTTOM;
    
    // TOP
    public static final short DIR_TOP_LEFT = DIR_TOP << 4 | DIR_LEFT;
    public static final short DIR_TOP_RIGHT = DIR_TOP << 4 | DIR_RIGHT;
    
    // BOTTOM
    public static final short DIR_BOTTOM_LEFT = DIR_BOTTOM << 4 | DIR_LEFT;
    public static final short DIR_BOTTOM_RIGHT = DIR_BOTTOM << 4 | DIR_RIGHT;
    
    // minor mask
    private static final short MINOR_MASK = 0x000f;
    
    public static void main(String[] args)
    {
        // These literals are the decimal values of the packed codes: 20 is 0x14 (LEFT major, TOP
        // minor), 40 is 0x28 (RIGHT, BOTTOM), 65 is 0x41 (TOP, LEFT) and 130 is 0x82 (BOTTOM,
        // RIGHT).
        int leftTop = 20;
        int leftBottom = 24;
        int rightTop = 36;
        int rightBottom = 40;
        int topLeft = 65;
        int topRight = 66;
        int bottomLeft = 129;
        int bottomRight = 130;
    }
    
    /**
     * Masks bits 4 to 7 and shifts them down. For example 0x28 becomes 0x20 >> 4 = 2, which is
     * DIR_RIGHT. Bits above 7 are dropped.
     */
    public static short getMajor(short borderType)
    {    
        return (short)((borderType & 0x00f0) >> 4);
    }

    /**
     * Keeps the low four bits, so 0x28 gives 8, which is DIR_BOTTOM.
     */
    public static short getMinor(short borderType)
    {
        return (short)(borderType & MINOR_MASK);
    }
    
    public static int getMajorIndex(short borderType)
    {
        return toIndex(getMajor(borderType));
    }
    
    public static int getMinorIndex(short borderType)
    {
        return toIndex(getMinor(borderType));
    }
    
    /**
     * Left and right share slot 0, and top and bottom share slot 1. Only a single edge matches
     * here; a packed code such as 0x14 falls to the default branch.
     */
    public static int toIndex(short edge)
    {
        switch (edge) {
            case DIR_LEFT:
                return 0;
                
            case DIR_RIGHT:
                return 0;
                
            case DIR_TOP:
                return 1;
                
            case DIR_BOTTOM:
                return 1;
                
            // Under DEBUG_ENABLED, an unmatched value is passed to assertCondition(false); the
            // method still returns 0.
            default:
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                
                return 0;
        }
    }
    
    /**
     * For 0x14 this builds "[20,LT] major=L, minor=T". The halves are unpacked first so that each
     * one names a single edge.
     */
    public static String toDebugString(short borderType)
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        buf.append(borderType);
        buf.append(",");
        buf.append(BorderUtils.toName(borderType));
        buf.append("] ");
        
        buf.append("major=");
        buf.append(BorderUtils.toName(BorderUtils.getMajor(borderType)));
        buf.append(", ");
        
        buf.append("minor=");
        buf.append(BorderUtils.toName(BorderUtils.getMinor(borderType)));
        
        return buf.toString();
    }
    
    /**
     * Takes both single edges and packed codes, because the single edges (1 to 8) never equal a
     * packed code (20 or more).
     */
    public static String toName(short edge)
    {
        switch (edge) {
            case DIR_LEFT:
                return "L";
                
            case DIR_TOP:
                return "T";
                
            case DIR_RIGHT:
                return "R";
                
            case DIR_BOTTOM:
                return "B";
                
            case DIR_LEFT_TOP:
                return "LT";
                
            case DIR_LEFT_BOTTOM:
                return "LB";
                
            case DIR_RIGHT_TOP:
                return "RT";
                
            case DIR_RIGHT_BOTTOM:
                return "RB";
                
            case DIR_TOP_LEFT:
                return "TL";
                
            case DIR_TOP_RIGHT:
                return "TR";
                
            case DIR_BOTTOM_LEFT:
                return "BL";
                
            case DIR_BOTTOM_RIGHT:
                return "BR";
                
            // A packed pair not listed above, such as LEFT<<4|RIGHT, also ends here and gets the
            // fixed marker text.
            default:
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
                
                return "InVailed Type";
        }
    }
}
