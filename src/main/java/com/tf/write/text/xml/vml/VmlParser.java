package com.tf.write.text.xml.vml;

import com.tf.write.util.MeasurementValue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class VmlParser implements VmlConstants {
    /** Delim. character */
    private static final String DELIM = ",";

    // edge types returned by computeEdgeType
    public static final int EDGE_NONE = 0;
    public static final int EDGE_BR_RECTANGLE = 1;
    public static final int EDGE_TAG_RECTANGLE = 2;
    public static final int EDGE_RIGHT = 3;
    public static final int EDGE_LEFT = 4;
    public static final int EDGE_OVAL = 5;
    public static final int EDGE_TAG_ARC = 6;

    /**
     * Parses a string in the "t" or "true" to boolean
     * 
     */
    public static boolean parseBoolean(String data) {
        if (data != null && (data.equalsIgnoreCase("t") || data.equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }

    // Parses a number with an optional unit suffix and converts it with MeasurementValue
    public static int parseIntValue(String objData) {
        int type;

        if (objData != null) {
            for (type = 0; type < MeasurementValue.UNIT_ABBREVIATIONS.length; ++type) {
                int idx = objData.indexOf(MeasurementValue.UNIT_ABBREVIATIONS[type]);
                if (idx != -1) {
                    MeasurementValue mv = new MeasurementValue(type, parseFloatPlain(objData.substring(0, idx)));
                    return mv.getRoundedTwips();
                }
            }
        }
        
        try {
            Integer.parseInt(objData);
            return Integer.parseInt(objData);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return 0;
        }
    }

    // Parses a number with an optional unit suffix, keeping the value in that unit
    public static float parseFloatValue(String objData) {
        if (objData == null) {
            return 0;
        }

        for (int type = 0; type < MeasurementValue.UNIT_ABBREVIATIONS.length; ++type) {
            int idx = objData.indexOf(MeasurementValue.UNIT_ABBREVIATIONS[type]);
            if (idx != -1) {
                MeasurementValue mv = new MeasurementValue(type, parseFloatPlain(objData.substring(0, idx)));
                return mv.getValueIn(type);
            }
        }
        
        try {
            return Float.parseFloat(objData);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses a comma delimited integer array to numeric array
     * 
     */
    public static int[] parseIntArray(String data) {
        int res[] = new int[1];

        if (data != null) {
            String[] items = splitString(data, DELIM);

            if (items != null) {
                res = new int[ items.length ];

                for (int i = 0; i < res.length; i++) {
                    res[i] = parseIntValue(items[i]);
                }
            }
        }
        
        return res;
    }
    
    /**
     * Parses a plain integer, returning 0 if it is missing or invalid.
     * 
     */
    public static int parseIntPlain(String data) {
    	if(data != null){
        	try {
        		return Integer.parseInt(data);
        	} catch (NumberFormatException nfe) {
        		return 0;
        	}
    	}
    	return 0;
    }

    /**
     * Parses a plain float, returning 0 if it is missing or invalid.
     * 
     */
    public static float parseFloatPlain(String data) {
    	if(data != null){
    		try {
    			return Float.parseFloat(data);
    		} catch (NumberFormatException nfe) {
    			nfe.printStackTrace();
    			return 0;
    		}
    	}
    	return 0;
    }
    
    /**
     * Parses a string in the "value, value" to Dimension
     * 
     */
    public static Dimension parseDimensionPlain(String data) {
    	Dimension dim = null;
        String[] items = splitString(data, DELIM);

        if (items != null && items.length == 2) {
            dim = new Dimension(parseIntPlain(items[0]), parseIntPlain(items[1]));
        }
        
        return dim;
    }

    /**
     * Parses a string in the "value, value" to Dimension
     * 
     */
    public static Dimension parseDimension(String data) {
    	Dimension dim = null;
        String[] items = splitString(data, DELIM);

        if (items != null && items.length == 2) {
            dim = new Dimension(parseIntValue(items[0]), parseIntValue(items[1]));
        }
        
        return dim;
    }
    
    /**
     * Parses a string in the "value, value" to Point
     * 
     */
    public static Point parsePointPlain(String data) {
    	Point point = null;
        String[] items = splitString(data, DELIM);

        if (items != null && items.length == 2) {
            point = new Point(parseIntPlain(items[0]), parseIntPlain(items[1]));
        } else if(data != null && data.length() == 0) {
        	point = new Point(0,0);
        } 
        return point;
    }

    /**
     * Parses a string in the "value, value" to Point
     * 
     */
    public static Point parsePoint(String data) {
    	Point point = null;
        String[] items = splitString(data, DELIM);

        if (items != null && items.length == 2) {
            point = new Point(parseIntValue(items[0]), parseIntValue(items[1]));
        }
        return point;
    }

    
    /**
     * Parses a string in the "value, value, value, value..." to points
     * 
     */
    public static Point[] parsePointArrayPlain(String data) {
        Point[] pts = new Point[2];
        String[] items = splitString(data, DELIM);

        if (items != null && items.length >= 2) {
            pts = new Point[items.length / 2];
            for (int i = 0; i < pts.length; i++) {
                pts[i] = new Point(parseIntPlain(items[i * 2]), parseIntPlain(items[i * 2 + 1]));
            }
        }

        return pts;
    }

    /**
     * Parses a string in the "value, value, value, value..." to points
     * 
     */
    public static Point[] parsePointArray(String data) {
        Point[] pts = new Point[2];
        String[] items = splitString(data, DELIM);

        if (items != null && items.length >= 2) {
            pts = new Point[items.length / 2];
            for (int i = 0; i < pts.length; i++) {
                pts[i] = new Point(parseIntValue(items[i * 2]), parseIntValue(items[i * 2 + 1]));
            }
        }

        return pts;
    }

    /**
     * Parses a color string; black if it cannot be parsed.
     * 
     */
    public static Color parseColor(String colorStr) {
        Color c = com.tf.writefilter.xmlmodel.vml.VmlColorParser.parseColor(colorStr);
        if (c == null) {
            return Color.BLACK;
        }
        return c;
    }

    /**
     * Parses a string to the enumeration value.
     * 
     */
    public static int parseEnum(String str, String[] constList) {
        return parseEnum(str, constList, 0);
    }

    /**
     * Parses a string to the enumeration value.
     */
    public static int parseEnum(String str, String[] constList, int notExistVal) {
        if (str != null && constList != null) {
            for (int i = 0; i < constList.length; i++) {
                if (str.equals(constList[i])) {
                    return i;
                }
            }
        }

        return notExistVal;
    }

    /**
     * Splits the string with seperator.
     * @param str original String
     * @param delim the separator
     */
    public static String[] splitString(String str, String delim) {
        String[] items = null;

        if (str != null && delim != null) {
            int p = 0;
            int n = 0;
            Vector v = new Vector();
            while (true) {
                int idx = str.indexOf(delim, p);
                if (idx != -1) {
                    v.addElement(str.substring(p, idx));
                    p = idx + delim.length();
                } else {
                    v.addElement(str.substring(p));
                    items = new String[v.size()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = (String) v.get(i);
                    }
                    v = null;
                    break;
                }
            }
        }

        return items;
    }

    /**
     * computes edge type
     * @param element
     * @return edge type
     */
    public static int computeEdgeType(VmlElement element) {
        ShapeStyle style = element.getBody().getStyle();
        int leftWrap = style.getInt(48);
        int rightWrap = style.getInt(49);
        if(leftWrap == 3 && 
           rightWrap == 3) {
            return EDGE_NONE;
        }
        else {
            int u_type = element.getShapeType();
            if(u_type == 2)
                return EDGE_BR_RECTANGLE;
            else if(u_type == 3)
                return EDGE_TAG_RECTANGLE;
        	else if(u_type == 4)
        		return EDGE_OVAL;
            else if(u_type == 5)
        		return EDGE_TAG_ARC;
            
            int wrap = style.getInt(11);
            if (wrap < 0)   // right
                return EDGE_RIGHT;
            if (wrap > 0)   // left
                return EDGE_LEFT;

            if (element instanceof ShapeObject && ((ShapeObject)element).findFirstW() != null)
                return EDGE_NONE;

            return EDGE_LEFT;
        }
    }
}
