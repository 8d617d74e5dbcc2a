/*
 * Collects the distinct RGB colors a document uses and writes them as the RTF colortbl group.
 * Callers ask for an index by packed RGB value or by separate components. A color not seen before
 * is appended and given the next 1-based index, so the first color gets 1 and a repeated color
 * gets its stored number back. write emits the colors in insertion order as red, green and blue
 * components, so each color's position in the output matches the index handed out for it.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** The color table. */
public class ColorTable {

    /**
     * Bit offsets shared by packRgb and componentOf, giving the 0xRRGGBB layout.
     */
    private static int redShift   = 16;
    private static int greenShift = 8;
    private static int blueShift  = 0;

    private Hashtable colorIndexes = null;
    private Vector colors = null;
    private Hashtable nameIndexes = null;

    public ColorTable() {
        colors = new Vector();
        colorIndexes = new Hashtable();
        nameIndexes = new Hashtable();
        reset();
    }

    private void putName(String name, int index) {
        nameIndexes.put(name.toLowerCase(), new Integer(index));
    }

    public Integer getNameIndex(String name) {
        return (Integer) nameIndexes.get(name.toLowerCase());
    }

    public void reset() {
        colors        = new Vector();
        colorIndexes  = new Hashtable();
        nameIndexes   = new Hashtable();
    }

    public int getRgbIndex(int r, int g, int b) {
        return this.getColorIndex(packRgb(r, g, b));
    }

    /**
     * Returns the stored index for a packed value, adding the color first when absent; e.g. on an
     * empty table 0xFF0000 is added, addColor has already grown the vector to size 1, so 1 is
     * returned.
     */
    public int getColorIndex(int rgb) {
        Integer color = new Integer(rgb);

        Object o = colorIndexes.get(color);
        int index;
        if(o == null) {
            addColor(color);
            index = colors.size();
        }
        else {
            index = ((Integer)o).intValue();
        }
        return index;
    }

    /**
     * Writes nothing when no color was requested, so the header then carries no color table.
     */
    public void write(RtfHeader header) throws IOException {
        if (colors == null || colors.size() == 0)
            return;

        header.newLine();
        header.writeBrace(true);
        // The semicolon after the keyword yields the empty entry 0 that the stored indexes skip
        // over.
        header.writeKeyword("colortbl;");
        int length = colors.size();
        int val;
        for (int i = 0; i < length; i++) {
            val = ((Integer)colors.get(i)).intValue();
            // Components are unpacked with the same shifts packRgb used, so each stored color
            // comes back as three values in 0..255.
            header.writeRaw("\\red" + componentOf(val, redShift));
            header.writeRaw("\\green" + componentOf(val, greenShift));
            header.writeRaw("\\blue" + componentOf(val, blueShift) + ";");
        }
        header.writeBrace(false);
    }

    public void addColor(Integer color) {
        // indices start at 1: the table begins with the empty entry after "colortbl"
        colorIndexes.put(color, new Integer(colors.size() + 1));
        colors.addElement(color);
    }

    /**
     * Expects each component in 0..255; e.g. (255, 128, 0) packs to 0xFF8000.
     */
    private int packRgb(int red, int green, int blue) {
        return (red << redShift) + (green << greenShift) + (blue << blueShift);
    }

    private int componentOf(int value, int shift) {
        // The byte cast keeps the low 8 bits after the shift, and a negative byte is lifted by
        // 256; e.g. 0xFF8000 >> 16 casts to -1 and returns 255.
        byte v8 = (byte) (value >> shift);
        if (v8 < 0)
            return v8 + 256;
        return (int) v8;
    }

    /**
     * Same as getColorIndex, so an unknown color is added rather than reported as missing.
     */
    public int indexOf(int rgb) {
        return getColorIndex(rgb);
    }
}
