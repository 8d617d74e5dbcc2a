/*
 * Holds one named run's start, length, visibility flag and depth, all of which can be changed
 * through setters. Two runs are equal only when all five fields match. Because the fields can
 * change, two runs that are equal now may differ after a setter call.
 */
package com.tf.write.text.xml;

public class RunStyle {
            
    private String name;
    /**
     * start and length are stored as given. Nothing checks their range or ties one to the other.
     */
    private int start;
    private int length;
    private boolean visible;
    private int depth;
    
    public RunStyle(final String name, final int start, final int length,
            final boolean visible, final int depth) {
        this.name = name;
        this.start = start;
        this.length = length;
        this.visible = visible;
        this.depth = depth;
    }
    
    public boolean equals(Object o) {
        if(o instanceof RunStyle) {
            RunStyle run = (RunStyle)o;
            // The other run's name is the receiver of equals, so that name must not be null. A
            // null o, or any object that is not a RunStyle, gives false.
            return (run.name.equals(this.name) && 
                    run.start == this.start && 
                    run.length == this.length && 
                    run.visible == this.visible && 
                    run.depth == this.depth);
        }
        return false;
    }
    
    public int getLength() {
        return length;
    }
    
    public void setLength(int length) {
        this.length = length;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public int getDepth() {
        return depth;
    }
    
    public void setDepth(int depth) {
        this.depth = depth;
    }
    
    /**
     * @return Returns the start.
     */
    public int getStart() {
        return start;
    }
    /**
     * @param start The start to set.
     */
    public void setStart(int start) {
        this.start = start;
    }
    
}
