package com.tf.write.text.xml.view5.format;

import com.tf.common.font.FontUtil;
import com.tf.common.i18n.ScriptUtil;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.RunList;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.view.TextRunView2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;

/**
 * Measures the segments of a paragraph's lines for the line builder: each character in the font
 * of its run, tabs to their stops, inline drawings by their size. A segment ends early at a break
 * character, with the code of the break:
 * 5 a line break, 6 a page break, 4 a column break, and at the end of a section's last paragraph
 * 3 (the next section starts on a new page) or 12 (it goes on on the same page).
 */
public class LineBreakHelper {

   private LineBreakHelper() {
   }

   public static LineBreakResult layoutSegment(BlockLayout2 textLayout, Element paragraph, CharArrayIterator text,
         int left, int right, int offset, LineBreakResult segment, boolean atOffset, boolean applyPadding, float x,
         float limit, int leading, ElementFormatInfo formatInfo, String shownText) {
      if (segment == null) {
         segment = new LineBreakResult();
      }
      segment.reset();
      if (right < 0 || right > text.start + text.count) {
         right = text.start + text.count;
      }
      XMLDocument doc = (XMLDocument) paragraph.getDocument();
      float[] widths = new float[Math.max(right - left, 0)];
      float extent = 0;
      float inkExtent = 0;
      int end = right;
      Element run = null;
      FontMetrics metrics = null;
      for (int i = left; i < right; i++) {
         int pos = i - text.start + offset;
         char ch = text.text[i];
         if (run == null || pos >= run.getEndOffset()) {
            run = paragraph.getElement(paragraph.getElementIndex(pos));
            metrics = null;
            if (ElementProperties.getRunType(run.getAttributes()) != 0) {
               segment.specialRuns = true;
            }
         }
         float w;
         if (isNote(run) || !ElementProperties.isRendered(run.getAttributes())
               || isDrawing(run) && pos != run.getStartOffset()) {
            // a note's text is laid out at the foot of the page or at the end, not in the line; a
            // run not shown (a field's code) has no view in the line (ViewContext) and no width;
            // a drawing stands in the line by its object character, its text box's text in the box
            widths[i - left] = 0;
            continue;
         } else if (isDrawing(run) && pos == run.getStartOffset()) {
            w = placeDrawing(segment, run, formatInfo);
         } else if (ch == '\t' || ElementProperties.getRunType(run.getAttributes()) == 3) {
            w = TabStopLayout.computeTabWidth(run, pos, atOffset, x + extent == 0, x + extent, limit, leading,
                  formatInfo, null);
         } else if (ch < ' ' && ch != '\n' && ch != '\u000b' && ch != '\f') {
            w = 0;
         } else {
            if (metrics == null) {
               metrics = FontUtil.getFontMetrics(doc.getStyles().getFont(run.getAttributes(), ScriptUtil.getScript(ch)));
               // a superscript is drawn raised, a subscript lowered (TextRunView2.paint)
               int shift = TextRunView2.getScriptShift(run.getAttributes());
               segment.ascent = Math.max(segment.ascent, FontMetricsUtil.getAscent(metrics) - Math.min(shift, 0));
               segment.descent = Math.max(segment.descent, FontMetricsUtil.getDescent(metrics) + Math.max(shift, 0));
            }
            w = shownText != null ? (i == left ? FontMetricsUtil.getStringWidth(metrics, shownText) : 0)
                  : FontMetricsUtil.getCharWidth(metrics, ch);
         }
         widths[i - left] = w;
         extent += w;
         if (ch != ' ' && ch != '\n' && ch != '\u3000') {
            inkExtent = extent;
         }
         int code = breakCode(ch, run);
         if (code != 0) {
            segment.breakType = code;
            end = i + 1;
            break;
         }
      }
      if (end < right) {
         float[] cut = new float[end - left];
         System.arraycopy(widths, 0, cut, 0, cut.length);
         widths = cut;
      }
      segment.widths = widths;
      segment.extent = extent;
      segment.endOffset = end - text.start + offset;
      // Trailing spaces and the paragraph mark may hang past the end of the line.
      segment.allowOverflow = x + inkExtent <= limit + 1;
      if (segment.breakType == 0 && segment.endOffset == paragraph.getEndOffset()) {
         segment.breakType = sectionEndCode(paragraph);
      }
      return segment;
   }

   /** The font of the paragraph's mark (its last run) for the script. */
   public static Font getFontOf(Element paragraph, byte script) {
      int last = paragraph.getElementCount() - 1;
      Element run = last >= 0 ? paragraph.getElement(last) : paragraph;
      return ((XMLDocument) paragraph.getDocument()).getStyles().getFont(run.getAttributes(), script);
   }

   private static int breakCode(char ch, Element run) {
      // the break commands insert \u000e: a line break (run type 6) or a column break (break type 5)
      if (ch == '\u000b' || ch == '\u000e' && ElementProperties.getRunType(run.getAttributes()) == 6) {
         return 5;
      }
      if (ch == '\f' || ch == '\u000e' && ElementProperties.getBreakType(run.getAttributes()) == 5) {
         return ElementProperties.getBreakType(run.getAttributes()) == 5 ? 4 : 6;
      }
      return 0;
   }

   /**
    * 3 or 12 when the paragraph ends the text of a section that another section follows (the
    * section's properties, holding its headers and footers, come after it), else 0.
    */
   private static int sectionEndCode(Element paragraph) {
      Element section = ElementUtils.findAncestor(paragraph, ElementUtils.SECTION_TYPE);
      Element body = section == null ? null : section.getParentElement();
      Element props = body == null ? null : section.getElement(section.getElementCount() - 1);
      int end = ElementUtils.isTagged(props, ElementUtils.SECTION_END_MARK) ? props.getStartOffset() : section.getEndOffset();
      if (body == null || end != paragraph.getEndOffset()) {
         return 0;
      }
      int index = body.getElementIndex(section.getStartOffset());
      if (index + 1 >= body.getElementCount()) {
         return 0;
      }
      Element next = body.getElement(index + 1);
      return ElementProperties.getSectionBreakType(next.getAttributes()) == 1 ? 12 : 3;
   }

   private static boolean isNote(Element run) {
      return ElementUtils.isOfType(run, ElementUtils.FIRST_CHILD_KIND);
   }

   private static boolean isDrawing(Element run) {
      return ElementUtils.isOfType(run, ElementUtils.DRAWING) && run.getElementCount() > 0;
   }

   /**
    * An inline drawing takes its width in the line and raises it to its height; a floating one is
    * kept in the segment's break info for the page to place.
    */
   private static float placeDrawing(LineBreakResult segment, Element run, ElementFormatInfo formatInfo) {
      DrawingObjectLayout layout = ShapeLayoutFactory.createLayout(run.getElement(0), formatInfo, null);
      if (ShapeLayoutFactory.isInlineShape(run)) {
         if (segment.styleLimits == null) {
            segment.styleLimits = new HashMap();
         }
         segment.styleLimits.put(new Integer(run.getStartOffset() - run.getParentElement().getStartOffset()), layout); // as MappedLayout finds it
         segment.objectHeight = Math.max(segment.objectHeight, layout.getHeight());
         return layout.getWidth();
      }
      if (segment.breakInfo == null) {
         segment.breakInfo = new RunList();
      }
      segment.breakInfo.add(layout, run.getStartOffset() - run.getParentElement().getStartOffset()); // as LineLayout.collectFormats reads it
      return 0;
   }
}
