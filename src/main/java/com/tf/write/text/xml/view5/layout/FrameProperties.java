/*
 * Reads the frame positioning attributes of a FrameAlignment and turns them into the small int
 * codes that paragraph layout works with. Each getter checks whether its attribute is present and
 * returns a fixed default when it is not, so every getter gives a usable int or boolean even for a
 * bare frame. String values are matched with exact, case-sensitive equals, and anything unmatched
 * takes a fallback code. getAnchorRelation depends on getWrapType, and the two align getters let
 * an offset attribute decide the code.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.FrameAlignment;

/**
 * Container of frame properties for formatting Layout on paragraphs.
 */
class FrameProperties{
    /**
     * Every getter reads this alignment on each call; no value is copied out at construction.
     */
    private FrameAlignment properties;
    
    FrameProperties(FrameAlignment property) {
        this.properties = property;
    }
    
    boolean isMarginWrap() {
        // The anchor must be a String or the cast fails; null or any value other than exactly
        // "margin" gives false.
        String anchorX = (String)this.properties.getAnchorX();
        return anchorX != null && anchorX.equals("margin");
    }
    
    int getWrapMode() {
        // Only the presence of the top distance matters here: absent gives 1, and any present
        // attribute, whatever its value, gives 2.
        Object tmp = this.properties.getTopDistanceAttribute();
        return (tmp == null) ? 1 : 2;
    }

    int getPositionMode() {
        // Absent bottom distance gives 1; when it is present, a missing size rule or "at-least"
        // gives 3, and any other rule gives 2.
        Object tmp = this.properties.getBottomDistanceAttribute();
        if(tmp == null) {
            return 1;
        }
        else {
            tmp = this.properties.getSizeRule();
            if(tmp == null || tmp.equals("at-least")) {
                // be an length-fixed frame.
                return 3;
            }
            else {
                return 2;
            }
        }
    }
    
    int getTopDistance() {
        Object tmp = this.properties.getTopDistanceAttribute();
        // Distance getters return 0 when the attribute is absent and read the value only when it
        // is present.
        return (tmp == null) ? 0 : this.properties.getTopDistanceValue();
    }

    int getBottomDistance() {
        Object tmp = this.properties.getBottomDistanceAttribute();
        return (tmp == null) ? 0 : this.properties.getBottomDistanceValue();
    }
    
    int getWrapType() {
        Object tmp = this.properties.getWrapAttribute();
        // Wrap is 2 both when absent and when exactly "around"; any other value, compared through
        // toString, gives 1.
        if(tmp == null) {
            return 2;
        }
        else if(tmp != null && tmp.toString().equals("around")) {
            return 2;
        }
        else{
            return 1;
        }
    }
    
    int getLeftDistance() {
        Object tmp = this.properties.getLeftDistanceAttribute();
        return (tmp == null) ? 0 : this.properties.getLeftDistanceValue();
    }
    
    int getRightDistance() {
        Object tmp = this.properties.getRightDistanceAttribute();
        return (tmp == null) ? 0 : this.properties.getRightDistanceValue();
    }

    int getAnchorRelation() {
        if(getWrapType() == 1) {
            // float representation
            return 2;
        }
        // With wrap 2 the anchor string decides, e.g. "column" gives 3 while an unknown or absent
        // value gives 4.
        return parseRelation(this.properties.getAnchorRelation());
    }
    
    int getSecondaryAnchor() {
        if(this.properties.getSecondaryAnchor() == null) {
            // An absent secondary anchor defaults to 2, not to the 4 that parseRelation would give
            // for null.
            return 2;
        }
        return parseRelation(this.properties.getSecondaryAnchor());
    }
    
    int getHorizontalAlign() {
        // A horizontal offset overrides any alignment value and yields 0; otherwise an absent or
        // unknown value falls back to 1.
        if(this.properties.getHorizontalOffsetAttribute() != null) {
            return 0;
        }
        return parseAlignment(this.properties.getHorizontalAlign(), 1);
    }
    
    
    int getVerticalAlign() {
        // Unlike the horizontal case, an explicit vertical alignment wins over an offset; with
        // neither, the fallback 7 makes an absent value read the same as "outside".
        if(this.properties.getVerticalOffsetAttribute() != null && this.properties.getVerticalAlign() == null) {
            return 0;
        }
        return parseAlignment(this.properties.getVerticalAlign(), 7);
    }
    
    // returns correspond int representation of the type.
    private int parseRelation(Object object) {
        if(object != null) {
            if(object.equals("text")) {
                return 1;
            }
            else if(object.equals("margin")) {
                return 2;
            }
            else if(object.equals("column")) {
                return 3;
            }
        }
        // default value.
        return 4;
    }

    // returns correspond int representation of the type.
    private int parseAlignment(Object object, int fallback) {
        // Codes run 1 to 7 from "left" to "outside"; the match is exact, so a value such as "Left"
        // takes the fallback.
        if(object != null) {
            if(object.equals("left")) {
                return 1;
            }
            else if(object.equals("center")) {
                return 2;
            }
            else if(object.equals("right")) {
                return 3;
            }
            else if(object.equals("top")) {
                return 4;
            }
            else if(object.equals("bottom")) {
                return 5;
            }
            else if(object.equals("inside")) {
                return 6;
            }
            else if(object.equals("outside")) {
                return 7;
            }
        }
        return fallback;
    }
    
    int getHorizontalOffset() {
        // Offsets, like distances, are 0 when the attribute is absent.
        if(this.properties.getHorizontalOffsetAttribute() == null) {
            return 0;
        }
        return this.properties.getHorizontalOffsetValue();
    }
    
    int getVerticalOffset() {
        if(this.properties.getVerticalOffsetAttribute() == null) {
            return 0;
        }
        return this.properties.getVerticalOffsetValue();
    }
}
