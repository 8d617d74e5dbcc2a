/*
 * Stores a float amount tagged with a UNIT_ code and converts amounts between codes. The static
 * convert maps the input into a common base in its first switch and out of it in its second;
 * convertTo and clone both pass the stored unit and value through it.
 */
package com.tf.write.text.xml.vmlimpl.writefilter_utils;

import com.tf.common.awt.ScreenMetrics;

import java.awt.HeadlessException;

/**
 * A value together with its unit, convertible between units.
 */
public class MeasureValue implements Cloneable{

    public static final int UNIT_RAW = 0;
    public static final int UNIT_INCH = 1; // In
    public static final int UNIT_POINT = 2; // Pt
    public static final int UNIT_PIXEL = 3; // Px
    public static final int UNIT_240TH_INCH = 4;
    public static final int UNIT_RECIPROCAL = 5;
    public static final int UNIT_MM = 6; // Mm
    public static final int UNIT_CM = 7; // Cm
    public static final int UNIT_SCALED = 8;
    
    int unitType = UNIT_RAW;
    float value = 0f;
    /**
     * Pixel conversions scale by this value: at 96, 96 pixels give a base of 1440, the same as one
     * inch.
     */
    private static float screenDpi = 96f;
    static{
    	// A HeadlessException is caught and ignored, so the class still loads where no display is
    	// available.
    	try{
    		ScreenMetrics.initialize();
    	}catch(HeadlessException e){}
    }
    public MeasureValue(){
    }
    public MeasureValue(int unitType, float value) {
        this.setUnitType(unitType);
        this.setValue(value);
    }

    public int getUnitType() {
        return this.unitType;
    }
    
    // Converts through a common base of 1/1440 inch.
    public static float convert(int fromUnit, float value, int toUnit){
    	// Same-unit calls return the input untouched and skip the float round trip; for example, a
    	// reciprocal 0 stays 0 instead of going through 2400/0.
    	if(fromUnit==toUnit){
    		return value;
    	}
    	float baseValue = 0, returnValue = 0;
    	switch(fromUnit){
    		case UNIT_RAW:
    			baseValue = value;
    			break;
    		case UNIT_INCH:
    			// For example, 2 inches become 2880 in the base, which the second switch divides
    			// by 20 to give 144 points.
    			baseValue = value*1440;
    			break;
    		case UNIT_POINT:
    			baseValue = value*20;
    			break;    			
    		case UNIT_PIXEL:
    			baseValue = value*1440/screenDpi;
    			break;    			    			
    		case UNIT_240TH_INCH:
    			baseValue = value*240;
    			break;
    		case UNIT_RECIPROCAL:
    			// This is float division, so a value of 0 gives infinity rather than throwing.
    			baseValue = 2400f/value;
    			break;   
    		case UNIT_MM:
    			baseValue = value*56.7f;
    			break;
    		case UNIT_CM:
    			baseValue = value*567f;
    			break;
    		case UNIT_SCALED:
    			baseValue = value*0.0451074f;
    			break;
    	}
    	
    	// A code outside these cases leaves returnValue at 0, just as an unknown fromUnit leaves
    	// baseValue at 0.
    	switch(toUnit){
		case UNIT_RAW:
			returnValue = baseValue;
			break;
		case UNIT_INCH:
			returnValue = baseValue/1440;
			break;
		case UNIT_POINT:
			returnValue = baseValue/20;
			break;    			
		case UNIT_PIXEL:
			returnValue = baseValue/1440*screenDpi;
			break;    			    			
		case UNIT_240TH_INCH:
			returnValue = baseValue/240;
			break;
		case UNIT_RECIPROCAL:
			returnValue = 2400f/baseValue;
			break;   
		case UNIT_MM:
			returnValue = baseValue/56.7f;
			break;
		case UNIT_CM:
			returnValue = baseValue/567f;
			break;
		case UNIT_SCALED:
			returnValue = baseValue*22.169312f;
			break;
    	}
    	return returnValue;
    }
    
    public float convertTo(int toUnit){
    	return convert(unitType, value, toUnit);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setValue(float value) {
        this.value = value;
    }
    
    public Object clone(){
    	// Converting to its own unit takes the same-unit path, so the copy gets the exact stored
    	// value.
    	return new MeasureValue(getUnitType(), convertTo(getUnitType()));
    }
    
}
