/*
 * Holds one segment's measures. LineBreakHelper.layoutSegment resets and refills a passed-in
 * instance, so one object can be reused for each segment. The package-private drawing and run
 * fields are written only by format-package code; other packages read them through the has/get
 * accessors.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.RunList;

import java.util.HashMap;

/**
 * The measures of one segment of a line (the text between two break opportunities): its width,
 * the width of each character, its vertical metrics, where it ends and the break that ends it.
 */
public class LineBreakResult {

   /** 0, or the code of the break that ends the segment (see LineBreakHelper). */
   public int breakType;
   public float extent;
   /**
    * Starts as an empty array and reset restores one. Readers can therefore take widths.length
    * without a null check. The length is one entry per character of the segment.
    */
   public float[] widths = new float[0];
   public int objectHeight;
   public int ascent;
   public int descent;
   /** The document offset after the segment. */
   public int endOffset;
   /** Set when only trailing spaces or the paragraph mark would pass the line's end. */
   public boolean allowOverflow;

   /** The floating drawings anchored in the segment, by their run's offset from its paragraph's start. */
   RunList breakInfo;
   /** Set when the segment holds runs other than plain text (tabs, fields, drawings...). */
   boolean specialRuns;
   /** The inline drawings of the segment by offset. */
   HashMap styleLimits;

   /**
    * The drawing collections are set to null rather than cleared. A list or map handed out earlier
    * by a getter therefore keeps its contents after the reset.
    */
   public void reset() {
      breakType = 0;
      extent = 0;
      widths = new float[0];
      objectHeight = 0;
      ascent = 0;
      descent = 0;
      endOffset = 0;
      allowOverflow = false;
      breakInfo = null;
      specialRuns = false;
      styleLimits = null;
   }

   /**
    * Checks for entries as well as for null, since a list can exist and still be empty.
    */
   public boolean hasBreakInfo() {
      return breakInfo != null && breakInfo.hasEntries();
   }

   public RunList getBreakInfo() {
      return breakInfo;
   }

   public boolean hasSpecialRuns() {
      return specialRuns;
   }

   public boolean hasStyleLimits() {
      return styleLimits != null && !styleLimits.isEmpty();
   }

   public HashMap getStyleLimits() {
      return styleLimits;
   }
}
