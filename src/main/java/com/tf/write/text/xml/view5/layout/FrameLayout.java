/*
 * Lays out a run of sibling paragraphs that share frame properties as one frame box and places it.
 * create measures the run's borders and stacks its lines up to the frame's height limit. layout
 * then sets the width, pads the height, chooses x and y from the anchor and alignment values, and
 * computes the wrap rectangle. BlockLayout collects the result and shifts floating frames by its
 * own originY.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;

import java.awt.Rectangle;

public class FrameLayout extends CompositeLayout
{
    /**
     * Constants of different groups share values, such as WRAP_TIGHT and ANCHOR_TOP both being 1,
     * and properties are compared against whichever constant the code uses, so only the numbers
     * matter.
     */
    public static final int TYPE_LINE = 1;
    public static final int TYPE_FRAME = 2;
    public static final int TYPE_TABLE = 3;
    
    public static final int WRAP_TIGHT = 1;
    public static final int WRAP_THROUGH = 2;

    public static final int ANCHOR_TOP = 1;
    public static final int ANCHOR_CENTER = 2;
    public static final int ANCHOR_BOTTOM = 3;
    public static final int ANCHOR_INSIDE = 4;

    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;
    public static final int ALIGN_INSIDE = 4;
    public static final int ALIGN_TOP_EDGE = 5;
    public static final int ALIGN_OUTSIDE = 6;
    public static final int ALIGN_BOTTOM_EDGE = 7;

    private FrameProperties style = null;

    /**
     * Widths added around the content: leftOffset is the largest single-mode border and
     * rightOffset the largest triple-mode border in the run; lines start at x = leftOffset.
     */
    private int leftOffset = 0;
    private int rightOffset = 0;

    /**
     * Wrap rectangle, null until layout runs computeBounds.
     */
    private Rectangle bounds = null;

    /**
     * Form without a style id, laying out single runs with isFirst false.
     */
    public static FrameLayout create ( Element el, 
                                       int width, int height, 
                                       int startX, int startY, 
                                       int startHeight, 
                                       BlockLayout2 parent, 
                                       ElementFormatInfo context )
    {
        return FrameLayout.create(el, width, height, startX, startY, startHeight, parent, context, null, false);
    }
    public static FrameLayout create ( Element el, 
                                          int width, int height, 
                                          int startX, int startY, 
                                          int startHeight, 
                                          BlockLayout2 parent, 
                                          ElementFormatInfo contextInfo, 
                                          String styleID, boolean isFirst )
     {
        FrameAlignment frameAlign = ElementProperties.getFrameProps(el.getAttributes());
        if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(frameAlign != null);
        Element par = el.getParent();
        int start = el.getStartOffset();
        // end covers every following sibling with equal frame properties, so the whole run becomes
        // one frame.
        int end = findSameStyleEnd(el);

        int border = maxWidthSingle(el, end);
        int offset = maxWidthTriple(el, end);

        FrameProperties prop = new FrameProperties(frameAlign);
        FrameLayout ls = new FrameLayout(prop, border, offset);

        // Line width is the available width, or the top distance value when wrap mode is
        // WRAP_THROUGH.
        int w = width;
        if ( prop.getWrapMode() == WRAP_THROUGH )
        	w = prop.getTopDistance();
        
        // Lines may fill the parent's height, or the bottom distance value for TYPE_FRAME; the
        // first line that would pass it ends the frame.
        int rest = parent.getHeight();
        
        if ( prop.getPositionMode() == TYPE_FRAME ) {
            rest = prop.getBottomDistance();
        }
        
        int y = 0;
        
        LineLayout lay = null;
        while ( start < end ) {
            if ( styleID == null ) {
                lay = FormatLayoutBuilder.layoutSingleRun(start, w, contextInfo, par, parent, end);
            } else {
                lay = FormatLayoutBuilder.layoutText(start, w, contextInfo, par, parent, end, styleID);
            }
            

            if ( (y + lay.getHeight() <= rest) ) {
                lay.originX = border;
                lay.originY = y;
                ls.appendChild(lay);
                y += lay.getHeight();
            } else {
                break;
            }

            start = lay.getEnd();
        }

        // Height comes from the lines alone; layout then pads it and places the frame, and bounds
        // are set only by this call.
        ls.height = y;
        ls.layout(width, height, startX, startY, startHeight, parent, isFirst);

        return ls;
    }

    // End offset of the run of sibling elements sharing this element's frame properties
    public static int findSameStyleEnd ( Element el )
    {
        FrameAlignment frameAlign = ElementProperties.getFrameProps(el.getAttributes());
        if ( frameAlign != null ) {
            Element par = el.getParent();
            // getChildStart maps el's start offset to its index in the parent; the scan stops at
            // the first later sibling with missing or unequal frame properties. Without frame
            // properties on el, only el's own end is returned.
            int idx = par.getChildStart(el.getStartOffset());
            int end = el.getEndOffset();

            for ( int i = idx + 1; i < par.getChildCount(); i++ ) {
                Element next = par.getChild(i);
                FrameAlignment alignment = ElementProperties.getFrameProps(next.getAttributes());
                if ( (alignment != null) && frameAlign.equals(alignment) ) {
                    end = next.getEndOffset();
                } else {
                    return end;
                }
            }

            return end;
        }

        return el.getEndOffset();
    }

    private static int maxWidthSingle ( Element el, int end )
    {
        return maxWidth(el, end, 1);
    }

    private static int maxWidthTriple ( Element el, int end )
    {
        return maxWidth(el, end, 3);
    }
    
    private static int maxWidth ( Element el, int end, int mode )
    {
        int width = 0;

        Element par = el.getParent();
        int idx = par.getChildStart(el.getStartOffset());
        // Starts at el's end offset, so it measures only the siblings after el up to end and
        // returns 0 when the run is el alone; each sibling's borders are sized in the given mode
        // and the largest is kept.
        int max = el.getEndOffset();

        while ( max < end ) {
            el = par.getChild(par.getChildStart(max));

            int w = FormatLayoutBuilder.getBorderSize(ElementProperties.getBorders(el.getAttributes()), mode);
            width = Math.max(width, w);

            max = el.getEndOffset();
        }

        return width;
    }

    public FrameLayout ( FrameProperties style, int l, int r )
    {
        this.style = style;
        leftOffset = l;
        rightOffset = r;
        originX = 0;
        originY = 0;
    }

    public Rectangle getBounds ()
    {
        return bounds;
    }

    public boolean isFloating ()
    {
        // Secondary anchor 1: such frames take y from their paragraph in layoutVertical and are
        // shifted by the block's originY in BlockLayout.applyOffsets.
        return style.getSecondaryAnchor() == ANCHOR_TOP;
    }

    /**
     * The order matters: width is final before horizontal alignment, height is padded before
     * vertical alignment, and both origins are set before computeBounds reads them.
     */
    private void layout ( int width, int height, int startX, int startY, 
                          int startHeight, BlockLayout2 parent, boolean isFirst )
    {
        computeHeight(width);
        adjustSpacing();
        layoutHorizontal(parent, startX, width, isFirst);
        layoutVertical(parent, startHeight, startY, height, isFirst);
        computeBounds(startX, width);
    }

    private void computeHeight ( int width )
    {
        // Sets width: a one-line tight-wrap frame shrinks to the line's extent, along with the
        // line and its first child, while other frames use the available width or the top distance
        // value. Borders are then added. Example: extent 300, offsets 20 and 60 give 380.
        if ( style.getWrapMode() == WRAP_TIGHT ) {
            if ( getChildCount() == 1 ) {
                LineLayout ls = (LineLayout) getChild(0);
                int w = ls.getExtent();
                ls.getChild(0).width = w;
                ls.width = w;
                this.width = w;
            } else {
                this.width = width;
            }
        } else {
            this.width = style.getTopDistance();
        }
        
        this.width += leftOffset + rightOffset;
    }
    
    private void adjustSpacing ()
    {
        int diff = 0;
        int mode = style.getPositionMode();

        // TYPE_FRAME forces height to the bottom distance, shrinking or growing it; TYPE_TABLE
        // only grows it to that value. Growth goes to the last line, and a shrink leaves lines
        // unchanged. Example: lines total 200, bottom distance 260, so the last line gains 60.
        if ( mode == TYPE_FRAME ) {
            diff = style.getBottomDistance() - height;
            height = style.getBottomDistance();
        } else if ( mode == TYPE_TABLE ) {
            int bottom = style.getBottomDistance();
            if ( height < bottom ) {
                diff = bottom - height;
                height = bottom;
            }
        }

        if ( (diff > 0) && (getChildCount() > 0) ) {
            getChild(getChildCount() - 1).height += diff;
        }
        
    }

    private void layoutHorizontal ( BlockLayout2 parent, int startX, int pageWidth, boolean isFirst )
    {
        int off = 0;
        int w = parent.getWidth();
        int anchor = style.getAnchorRelation();
        
        // Anchor values 1 to 3 measure from startX across the page width; any other anchor
        // measures from 0 across the parent's width.
        if ( (anchor == ANCHOR_BOTTOM) || (anchor == ANCHOR_CENTER) || (anchor == ANCHOR_TOP) ) {
            off = startX;
            w = pageWidth;
        }
        
        int align = style.getHorizontalAlign();
        // Values 6 and 7 are mirrored by isFirst: 6 becomes right when isFirst is true and left
        // otherwise, and 7 the reverse.
        if ( align == ALIGN_OUTSIDE ) {
            align = isFirst ? ALIGN_RIGHT : ALIGN_LEFT;
        } else if ( align == ALIGN_BOTTOM_EDGE ) {
            align = isFirst ? ALIGN_LEFT : ALIGN_RIGHT;
        }
        
        switch ( align ) {
            case ALIGN_LEFT:
                originX = off - leftOffset;
                break;

            // Example: off 100, w 600, width 200 gives originX 100 + 200 = 300.
            case ALIGN_CENTER:
                originX = off + ((w - width) / 2);
                break;

            case ALIGN_RIGHT:
                // Left and right alignment let the border offsets hang past the reference edge.
                originX = off + w - width + rightOffset;
                break;

            case ALIGN_NONE:
            default:
                originX = off + style.getHorizontalOffset() - leftOffset;
                break;
        }
        
        // With margin wrap, an inside-anchored left-aligned frame whose right edge plus left
        // distance falls before startX is moved to end exactly there. Example: originX 200, width
        // 300, distance 100, startX 1400 gives 1400 - 300 - 100 = 1000.
        if (style.isMarginWrap()) {
            if((anchor == ANCHOR_INSIDE) && (style.getHorizontalAlign() == ALIGN_LEFT)) {
                if((originX + width + style.getLeftDistance()) < startX) {
                    originX = originX + (startX - originX) - width - style.getLeftDistance();
                }
            }
        } else {
            // Without margin wrap, inside-anchored frames sit just left of the parent's left edge
            // or start at the parent's width minus its right inset; other alignments keep the
            // switch's value.
            if (anchor == ANCHOR_INSIDE ) {
              switch ( align ) {
              case ALIGN_LEFT:
                  originX = parent.getLeftEdge() - width;
                  break;    
              case ALIGN_RIGHT:
                  originX = parent.getWidth() - parent.getRightInset();
                  break;
              }   
            } 
        } 
    }

    private void layoutVertical ( BlockLayout2 parent, 
                                  int startHeight, int startY, 
                                  int pageHeight, boolean isFirst )
    {
        int mode = style.getSecondaryAnchor();
        
        // A secondary anchor of 1 puts the frame at its vertical offset below the current line
        // position, startY plus startHeight, and skips alignment.
        if ( mode == WRAP_TIGHT ) {
            int loc = style.getVerticalOffset();
            originY = startY + startHeight + loc;
            return;   
        }
        
        int off = 0;
        int h = parent.getHeight();
        // Values 2 and 3 measure from startY over pageHeight; others from 0 over the parent's
        // height.
        if(mode == WRAP_THROUGH || mode == ANCHOR_BOTTOM) {
            off = startY;
            h = pageHeight;
        }
        
        int align = style.getVerticalAlign();
        // Values 6 and 7 swap between the 5 and 4 placements by isFirst; with secondary anchor 4
        // the band starts at 290 and is 580 shorter than the parent.
        if ( align == ALIGN_OUTSIDE ) {
            align = isFirst ? ALIGN_TOP_EDGE : ALIGN_INSIDE;
            if ( mode == ALIGN_INSIDE ) {
                off = 290;
                h = parent.getHeight() - 580;
            }
        } else if ( align == ALIGN_BOTTOM_EDGE ) {
            align = isFirst ? ALIGN_INSIDE : ALIGN_TOP_EDGE;
            if ( mode == ALIGN_INSIDE ) {
                off = 290;
                h = parent.getHeight() - 580;
            }
        }

        // Example: off 100, h 800, height 200 gives originY 700 for case 5 and 400 for center.
        switch ( align ) {
            case ALIGN_TOP_EDGE:
                originY = off + h - height;
                break;

            case ALIGN_CENTER:
                originY = off + ((h - height) / 2);
                break;

            case ALIGN_INSIDE:
                originY = off;
                break;

            case ALIGN_NONE:
            default:
              originY = off + style.getVerticalOffset();
              break;
        }
        
    }

    private void computeBounds ( int startX, int pageWidth )
    {
        // WRAP_THROUGH pads the frame by its left distance on each side and its right distance
        // above and below; any other wrap type reserves the full band from startX across pageWidth
        // at the same padded height.
        if ( style.getWrapType() == WRAP_THROUGH ) {
        	bounds = new Rectangle(originX - style.getLeftDistance(),
              originY - style.getRightDistance(),
              width + 2 * style.getLeftDistance(), 
              height + 2 * style.getRightDistance());
        } else {
            bounds = new Rectangle(startX,
              originY - style.getRightDistance(),
              pageWidth ,
              height + 2 * style.getRightDistance());
        }
    }
}
