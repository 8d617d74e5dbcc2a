/*
 * A MeasureValue used for widths and margins, built from another measure's value and type.
 */
package com.tf.write.text.xml;

/**
 * A length (cell width or margin) as a measure value.
 */
public class LengthValue extends MeasureValue {

    public LengthValue(MeasureValue m) {
        super(m.value, m.type);
    }

    /** The length in twips (or fiftieths of a percent). */
    public int getWidth() {
        return value;
    }

    public LengthValue copy() {
        // The copy takes this value's raw value and type, so it is equal but not the same object.
        return new LengthValue(this);
    }
}
