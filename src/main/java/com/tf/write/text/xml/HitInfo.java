/*
 * Mutable record of a page's start point and size plus a selected index; every field starts at
 * zero, and toString prints all five fields in one bracketed line.
 */
package com.tf.write.text.xml;

/**
 * Holds the paper position and size and the selected index.
 */
 public class HitInfo {
     public int paperStartX = 0;
     public int paperStartY = 0;
     public int paperWidth = 0;
     public int paperHeight = 0;
     public int selectedIndex = 0;

     public String toString() {
         return "[paperStartX : " + paperStartX 
                    + ", paperStartY : " + paperStartY
                    + ", paperWidth : " + paperWidth
                    + ", paperHeight : " + paperHeight
                    + ", selectedIndex : " + selectedIndex 
                    + "]";
     }
 }
