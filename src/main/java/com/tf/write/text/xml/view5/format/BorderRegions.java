package com.tf.write.text.xml.view5.format;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

/**
 * 테두리 영역 정보를 가지고 있는 클래스이다.
 * 
 */
public class BorderRegions {

	private Area area = null;
	private ArrayList topRects = null;
	private ArrayList bottomRects = null;
	private ArrayList leftRects = null;
	private ArrayList rightRects = null;
	
    /**
     * Constructs a BorderRegions object
     */
    public BorderRegions() {
    }
    
    /**
     * Adds an area to the region.
     * @param anArea the area to add.
     */
    public void addArea(Area anArea) {
        // The area is created lazily; all getters return null until the first matching add.
        if (area == null)
            area = new Area();
        
        // Areas are merged by union, so overlapping additions do not add up.
        area.add(anArea);
    }

    /**
     * Adds a top-border rectangle.
     * @param rect the rectangle
     */
    public void addTopRect(Rectangle rect) {
        if (topRects == null)
            topRects = new ArrayList(2);

        topRects.add(rect);
    }

    /**
     * Adds a bottom-border rectangle.
     * @param rect the rectangle
     */
    public void addBottomRect(Rectangle rect) {
        if (bottomRects == null)
            bottomRects = new ArrayList(2);

        bottomRects.add(rect);
    }

    /**
     * Adds a left-border rectangle.
     * @param rect the rectangle
     */
    public void addLeftRect(Rectangle rect) {
        if (leftRects == null)
            leftRects = new ArrayList(2);

        leftRects.add(rect);
    }

    /**
     * Adds a right-border rectangle.
     * @param rect the rectangle
     */
    public void addRightRect(Rectangle rect) {
        if (rightRects == null)
            rightRects = new ArrayList(2);

        rightRects.add(rect);
    }

    /**
     * Returns the area
     */
    public Area getArea() {
        return area;
    }
    
    /**
     * Returns the list of top-border rectangles
     */
    public ArrayList getTopRects() {
        return topRects;
    }

    /**
     * Returns the list of bottom-border rectangles
     */
    public ArrayList getBottomRects() {
        return bottomRects;
    }

    /**
     * Returns the list of left-border rectangles
     */
    public ArrayList getLeftRects() {
        return leftRects;
    }

    /**
     * Returns the list of right-border rectangles
     */
    public ArrayList getRightRects() {
        return rightRects;
    }

    /**
     * Returns true if this object is empty - contains no area or rectangles.
     */
    public boolean isEmpty() {
        // An allocated but empty Area still counts as empty; an allocated rect list always counts
        // as non-empty.
        return ((area == null || area.isEmpty())
            && topRects == null && bottomRects == null
            && leftRects == null && rightRects == null);
    }
    
}
