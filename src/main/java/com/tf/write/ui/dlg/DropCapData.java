/*
 * Holds the four drop cap settings (type, font name, line count, distance), compares them field by
 * field and prints them for debugging.
 */
package com.tf.write.ui.dlg;

import com.tf.write.FontRegistry;

/**
 * This class stores the data required for building a drop cap format
 */

class DropCapData
{
    int type;
    String font;
    int lines;
    double distance;

    DropCapData()
    {
        // Defaults are type 0, the registry's default font, 3 lines and zero distance.
        this(0, FontRegistry.getDefaultFontName(), 3, 0.0);
    }

    DropCapData(int type, String font, int lines, double dist){
        this.type = type;
        this.font = font;
        this.lines = lines;
        this.distance = dist;
    }


    public boolean equals(Object obj) {
        if(obj != null && obj instanceof DropCapData){
            DropCapData ref = (DropCapData) obj;
            // font must not be null on this object, since its equals is called directly; distance
            // is compared exactly, so values that differ only by rounding count as unequal.
            if (type == ref.type &&
                    font.equals(ref.font) &&
                    lines == ref.lines &&
                    distance == ref.distance)
            {
                return true;
            }
        }

        return false;
    }

    public String toString(){
        return "Drop Cap Data ::: type = " + type + ", font = " + font + ", lines = " + lines +
                ", distance = " + distance + "cm";
    }

}
