package com.tf.write.text.xml;

/**
 * Measure value consisting of a value and a type (nil, pct, dxa or auto).
 */

public class MeasureValue {

    /**
     * 5000 is the full width in PCT units, i.e. fiftieths of a percent: 2500 means 50%.
     */
    public static final int FULL_PCT = 5000;

    /** Nil type. */
    public static final int NIL = 0;

    /** Percent type. */
    public static final int PCT = 1;

    /** Dxa type. */
    public static final int DXA = 2;

    /** Auto size */
    public static final int AUTO = 3;
    
    /**
     * Type names, indexed by type.
     */
    public static final String[] TYPE_NAMES = {"nil", "pct", "dxa", "auto"};

    /** This measure value's type. See also MeasureValue#NIL etc. */
    public int type;

    /**
     * The measure value itself.
     */
    public int value;



    /**
     * Gives value 0 and type 3 (AUTO), which isEmptyOrAuto reports as empty.
     */
    public MeasureValue() {
        this(NIL, AUTO);
    }

    /**
     * A single int is read as a width in twips, i.e. DXA type.
     */
    public MeasureValue(int twips) {
        this(twips, DXA);
    }

    /**
     * @return type
     */
    public int getType() {
        return this.type;
    }
    
    /**
     * @return value
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Null and a zero AUTO value are both treated as empty; AUTO with any other value is not.
     */
    public static boolean isEmptyOrAuto(MeasureValue withMsrValue) {
        if (withMsrValue == null) {
            return true;
        } else if ((withMsrValue.value == 0) && (withMsrValue.type == AUTO)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * @param withValue
     *            Measure value.
     * @param withType
     *            type of the measure value.
     */
    public MeasureValue(int withValue, int withType) {
        this.value = withValue;
        this.type = withType;
    }

    /**
     * Return copied object.
     * @return copy
     */
    public MeasureValue copy() {
        return new MeasureValue(this.value, this.type);
    }
    
    /**
     * @param withObject
     *            .
     * @return true when our two measure values are same type / value.
     */
    public boolean equals(Object withObject) {

        if (withObject instanceof MeasureValue) {
            MeasureValue another = (MeasureValue) withObject;
            if (another == null) {
                return false;
            } else if (another.value != this.value) {
                return false;
            } else if (another.type != this.type) {
                return false;
            } else {
                return true;
            }
        } else {
            // For any object that is not a MeasureValue, equality falls back to identity.
            return super.equals(withObject);
        }
    }

    public String toString() {
        return "{v=" + this.value + ",t=" + this.type + "}";
    }

    /**
     * Get OOXML code for this type.
     * NOTE: this type codes are not same with the type codes in this class.
     * @return type
     */
    public int getOoxmlCode() {
        // AUTO maps to 0, DXA to 1, and every other type, including NIL and PCT, to 2.
        if(type == AUTO) {
            return 0;
        }
        if(type == DXA) {
            return 1;
        }
        return 2;
    }

    /**
     * NOTE: this type code is not same with the type codes in this class.
     * @return type
     */
    public int getWordCode() {
        // PCT maps to 2, DXA to 3, and every other type to 0.
        if (type == PCT) {
            return 2;
        }
        if (type == DXA) {
            return 3;
        }
        return 0;
    }
    
    public int getKind() {
        return type;
    }

    public int getWidth() {
        return value;
    }

    public int getTypeCode() {
        return type;
    }
    
    public String getTypeName() {
        // The type must be between 0 and 3, otherwise an ArrayIndexOutOfBoundsException is thrown.
        return TYPE_NAMES[type];
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    /**
     * see <code>getValue()</code>
     * @return the value.
     */
    public int getRawValue() {
        return value;
    }
    
    public void setValue(int value) {
        this.value = value;
    }
}
