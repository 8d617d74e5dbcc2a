/*
 * Pairs a startCol to endCol column span with the EditorComponent it lies in, in three public
 * mutable fields.
 */
package com.tf.write.text.xml;

public class PositionInfo {
    public EditorComponent range;
    public int startCol;
    public int endCol;
    
    public PositionInfo(int startCol, int endCol, EditorComponent range) {
        this.startCol = startCol;
        this.endCol = endCol;
        this.range = range;
    }
}
