/*
 * Lays out one element's content as a block of text lines, in-flow tables, positioned tables and
 * anchored frames, within a height limit taken from the section format, and then places the block
 * vertically through a subclass. The constructor runs layoutContent. It walks the element's
 * offsets and stacks lines and in-flow tables at a running y, while collecting shapes, positioned
 * tables with their wrap rectangles, and frames in side lists. alignVertically then sets originY,
 * and applyOffsets moves the collected items by it. Static factories wrap a top or bottom block in
 * a LayoutFactory, building one layout per style id when the element holds a page number field.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.drawing.DrawingObject;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.format.CellFormatter;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;

import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class BlockLayout extends CompositeLayout
{
    protected SectionFormat context = null;
    protected Element element = null;
    protected ElementFormatInfo frame = null; 
    protected int halfWidth = 0;
    
    /**
     * Side lists, created on first add, hold what is not a child: shapes from floating runs,
     * positioned tables, the wrap rectangle of each positioned table at the same index, and
     * anchored frames.
     */
    private ArrayList shapes = null;
    private ArrayList positionedRows = null;
    private ArrayList boxBounds = null;
    private ArrayList subFrames = null;
    
    /**
     * Runs the whole layout during construction, so a subclass's alignVertically executes before
     * the subclass constructor body and may only use fields set here.
     */
    protected BlockLayout ( SectionFormat root, 
                            Element el, 
                            ElementFormatInfo style, 
                            String styleID, boolean isFirst )
    {       
        context = root;
        element = el;
        frame = style;
        
        // Content starts at the section's left margin and spans the width between the left and
        // right margins.
        originX = context.getLeft();
        width = context.getWidth() - context.getLeft() - context.getRight();
        // Used as a height limit for content, not a width. Example: section height 1000, content
        // height 100, content width 200 gives (1000 - 100 - 200) / 2 = 350.
        halfWidth = (context.getHeight() - context.getContentHeight() - context.getContentWidth()) / 2;

        layoutContent(styleID, isFirst);
    }
    
    /**
     * Consumes the element from its start to end offset; each pass lays out a table starting at
     * start, then any anchored frame paragraphs, then one text line, stopping early when a table
     * cannot be laid out or a line would pass halfWidth. It sets height, then calls
     * alignVertically before applyOffsets, since the offsets read the final originY.
     */
    protected void layoutContent ( String styleID, boolean isFirst )
    {
        int height = 0;
        int start = element.getStartOffset();
        int end = element.getEndOffset();
        
        // Scratch block that the table, frame and line builders read their place from; marginTop
        // follows the running height on every pass.
        BlockLayout2 parent = new BlockLayout2(context, 0, false);
        parent.marginLeft = originX;
        
        LineLayout ls = null;
        while ( start < end ) {
            parent.marginTop = height;
            
            if ( ElementUtils.hasElementOfType(element, start, ElementUtils.TABLE_TYPE) ) {
                Element cur = ElementUtils.findElementOfType(element, start, ElementUtils.TABLE_TYPE);
                
                TablePosition pos = ElementProperties.getTablePosition(cur.getAttributes());
                
                if ( pos == null ) {
                    // An in-flow table gets the height still free under halfWidth and takes up
                    // vertical space; a null result ends the layout.
                    TableLayout tab = CellFormatter.layoutColumn(cur, halfWidth - height, width, 
                                                                            frame, parent, 
                                                                            new SavedStackLayout(width), 
                                                                            null, false);
                    if ( tab != null ) {
                        tab.originY = height;
                        appendChild(tab);
                        height += tab.getHeight();
                        start = cur.getEndOffset();
                    } else {
                        break;
                    }
                } else {
                    // A positioned table is laid out without a height limit, placed from its
                    // TablePosition and kept beside the flow with its wrap rectangle; it does not
                    // add to height.
                    TableLayout tab = CellFormatter.layoutColumnAligned(cur, Integer.MAX_VALUE, width, frame, parent, new SavedStackLayout(width), false, false);
                    if ( tab != null ) {
                        tab.originX = CellFormatter.computeAlignedX(pos, parent, originX, width, tab);
                        tab.originY = CellFormatter.computeAlignedY(pos, parent, height, context.getTop(), context.getHeight() - context.getBottom() - context.getTop(), tab);
                        // addPositionedRow and addBox must stay paired so index i of
                        // positionedRows matches index i of boxBounds in applyOffsets.
                        addPositionedRow(tab);
                        
                        Rectangle rect = CellFormatter.computeRectangleFor(pos, tab, parent, width, context.getHeight() - context.getBottom() - context.getTop(), height, originX, context.getTop());
                        addBox(rect);
                        
                        start = cur.getEndOffset();
                    } else {
                        break;
                    }
                }
            }
            
            // Remembers where the frame scan began; if frames moved start, the loop restarts so a
            // table or frame at the new position is handled first.
            int index = start;
            
            // Consumes consecutive anchored frame paragraphs, stopping at a paragraph without
            // anchored frame properties or one that does not begin exactly at start. Frames do not
            // add to height.
            while ( ElementUtils.hasElementOfType(element, start, ElementUtils.PARAGRAPH) ) {
                Element frameStart = ElementUtils.findElementOfType(element, start, ElementUtils.PARAGRAPH);
                FrameAlignment fa = ElementProperties.getFrameProps(frameStart.getAttributes());
                
                if ( (fa == null) || (!fa.isAnchored()) ) {
                    break;
                } else if ( start != frameStart.getStartOffset() ) {
                    break;
                } else {
                    FrameLayout frame = FrameLayout.create(frameStart, width, 
                                    context.getHeight() - context.getBottom() - context.getTop(), 
                                    originX, 
                                    context.getTop(), 
                                    height, parent, 
                                    this.frame, styleID, isFirst);

                    addFrame(frame);
                }
                
                // Skips the whole run of following siblings with equal frame properties, which
                // FrameLayout.create laid out together.
                start = FrameLayout.findSameStyleEnd(frameStart);
            }
            
            if ( start != index ) {
                continue;
            }
            
            ls = null;
            // Without a style id a single run is laid out; with one, text is built for that style
            // id.
            if ( styleID == null ) {
                ls = FormatLayoutBuilder.layoutSingleRun(start, width, this.frame, element, parent, -1);
            } else {
                ls = FormatLayoutBuilder.layoutText(start, width, this.frame, element, parent, -1, styleID);
            }

            ls.originX = 0;
            ls.originY = height;
            
            
            if ( height + ls.getSize(1) <= halfWidth ) {
                // Floating drawings are kept in shapes rather than as children, so applyOffsets
                // and beforeAdjust reach them.
                if ( ls.hasFloatingChild() ) {
                    RunEntry[] drawings = ls.collectFormats();
                    
                    for ( int i = 0; i < drawings.length; i++ ) {
                        // The object takes its place from its anchor line, as in the body (parent's margins are the line's place).
                        drawings[i].getLayout().placeFrom(parent.marginTop, parent.marginLeft, parent);
                        addShape(drawings[i].getLayout());
                    }
                }
                appendChild(ls);
                height += ls.getSize(1);
            } else {
                break;
            }
            
            // Continues at the first offset the line did not consume.
            start = ls.getEnd();
        }

        this.height = height;
        alignVertically();
        applyOffsets();
    }
    
    protected abstract void alignVertically ();
    
    public abstract boolean isTopAligned ();
    
    public Element getElement ()
    {
        return element;
    }
        
    public boolean hasContent ()
    {
    	// An element of length 0 or 1 counts as empty.
    	return (element.getEndOffset() - element.getStartOffset() > 1);
    }
    
    /**
     * The shapes are not children of the block: they are paired with the old block's, as the page
     * pairs its own, so a text box whose text changed is painted again.
     */
    protected void beforeAdjust ( Layout that, Rectangle bounds, ChangedRange range )
    {
        // that must be a BlockLayout, or the cast throws ClassCastException; either shapes list
        // may still be null.
        adjustLists(shapes, ((BlockLayout) that).shapes, bounds, range);
    }
    
    private void addShape ( DrawingObjectLayout shape )
    {
        if ( shapes == null ) {
            shapes = new ArrayList(2);
        }
        
        shapes.add(shape);
    }
    
    /**
     * Content was laid out with block-relative y. Shapes placed from their paragraph or line (the
     * value under WRAP_TYPE, their vertical reference, neither 0 margin nor 1 page), tables with
     * vertical anchor 1 and floating frames are shifted here by the block's originY.
     */
    private void applyOffsets ()
    {
        if ( (shapes != null) && (shapes.size() > 0) ) {
            DrawingObjectLayout shape = null;
            DrawingObject draw = null;
            
            for ( int i = 0; i < shapes.size(); i++ ) {
                shape = (DrawingObjectLayout) shapes.get(i);
                
                draw = shape.getShape();
                if ( draw != null ) {
                    DrawingProperty wrapProp = (DrawingProperty) draw.getProperty(DrawingKeys.WRAP_TYPE);
                    
                    if ( DebugFlags.DEBUG_ENABLED ) DebugFlags.assertCondition(wrapProp != null);
                    int wrap = wrapProp.getValue();
                    
                    // Shapes with a wrap value of 0 or 1 keep their y; all others move down by the
                    // block's originY.
                    if ( (wrap != 1) && (wrap != 0) ) {
                        shape.originY += this.originY;
                    }
                }
            }
        }
        
        if ( (positionedRows != null) && (positionedRows.size() > 0) ) {
            TableLayout table = null;
            Rectangle rect = null;

            for ( int i = 0; i < positionedRows.size(); i++ ) {
            	table = (TableLayout) positionedRows.get(i);
                
                int vertical = ElementProperties.getTablePosition(table.getElement().getAttributes()).getVertAnchor();
                
                // Only tables whose vertical anchor is 1 move: the section top is subtracted and
                // the block's originY added, and the matching rectangle moves the same way.
                // Example: table y 800, top 720, block originY 60 gives 140.
                if ( vertical == 1 ) {
                    table.originY = table.originY - context.getTop() + this.originY;
                    rect = (Rectangle) boxBounds.get(i);
                    
                    rect.y = rect.y - context.getTop() + this.originY;
                }
            }
        }
        
        if ( (subFrames != null) && (subFrames.size() > 0) ) {
            FrameLayout frame = null;
            Rectangle rect = null;
            
            for ( int i = 0; i < subFrames.size(); i++ ) {
                frame = (FrameLayout) subFrames.get(i);
                
                // Floating frames get the same top-to-originY shift as positioned tables, on both
                // their bounds and their origin.
                if ( frame.isFloating() ) {
                    rect = frame.getBounds();
                    rect.y = rect.y - context.getTop() + this.originY;
                    
                    frame.originY = frame.originY - context.getTop() + this.originY;
                    // Clamps a floating frame so its bottom stays within the block. Example: frame
                    // originY 900, height 200, block originY 700, height 300: bottom 1100 passes
                    // 1000, so originY drops by 100 to 800.
                    if ( frame.originY + frame.height > this.originY + this.height ) {
                        frame.originY -= frame.originY + frame.height - this.originY - this.height;
                    }
                }
            }
        }
        
        Layout child = null;
        // In-flow tables were placed at block-relative y, so each table child is given the block's
        // originY through updateRows.
        for ( int i = 0; i < getChildCount(); i++ ) {
            child = getChild(i);
            
            if ( child instanceof TableLayout ) {
                ((TableLayout) child).updateRows(0, this.originY);
            }
        }
    }
    
    private void addPositionedRow ( TableLayout row )
    {
        if ( positionedRows == null ) {
            positionedRows = new ArrayList(2);
        }
        
        positionedRows.add(row);
    }
    
    private void addBox ( Rectangle rect )
    {
        if ( boxBounds == null ) {
            boxBounds = new ArrayList(2);
        }
        
        boxBounds.add(rect);
    }
    private void addFrame (FrameLayout layout)
    {
        if ( subFrames == null ) {
            subFrames = new ArrayList(2);
        }
        
        subFrames.add(layout);
    }
    
    public DrawingObjectLayout[] getShapes ()
    {
        // Returns null rather than an empty array when there are no shapes, as the other getters
        // below do; callers must check for null.
        if ( (shapes == null) || (shapes.size() == 0) ) {
            return null;
        }
        
        DrawingObjectLayout[] objects = new DrawingObjectLayout[shapes.size()];
        shapes.toArray(objects);
        return objects;
    }
    
    /**
     * Returns the live list itself, so changes made by the caller alter this block's shapes.
     */
    public ArrayList getShapeList () {
        if ((shapes == null) || (shapes.size() == 0)) {
            return null;
        }
        return shapes;
    }
    
    public TableLayout[] getPositionedRows ()
    {
        if ( (positionedRows == null) || (positionedRows.size() == 0) ) {
            return null;
        }
        
        TableLayout[] objects = new TableLayout[positionedRows.size()];
        positionedRows.toArray(objects);
        return objects;
    }
    
    public Rectangle[] getBoxes ()
    {
        if ( (boxBounds == null) || (boxBounds.size() == 0) ) {
            return null;
        }
        
        Rectangle[] objects = new Rectangle[boxBounds.size()];
        boxBounds.toArray(objects);
        
        return objects;
    }
    
    public FrameLayout[] getSubFrames () 
    {
        if ((subFrames == null) || (subFrames.size() == 0)) {
            return null;
        }
        
        FrameLayout[] objects = new FrameLayout[subFrames.size()];
        subFrames.toArray(objects);
        
        return objects;
    }
    
    /**
     * With a page number field, returns a factory that builds one TopBlockLayout per style id on
     * demand; otherwise the single layout is built now with no style id and isFirst false.
     */
    public static LayoutFactory createTopLayout ( SectionFormat root, Element el, ElementFormatInfo style )
    {
        if ( canLayout(el) ) {
            if ( hasPageNumberField(el) ) {
                return new CachingLayoutFactory(root, el, style, true);
            } 
            
            return new SingleLayoutFactory(new TopBlockLayout(root, el, style, null, false));
        }
        
        return null;
    }
    
    /**
     * Same choice as createTopLayout, producing bottom-aligned blocks.
     */
    public static LayoutFactory createBottomLayout ( SectionFormat root, Element el, ElementFormatInfo style )
    {
        if ( canLayout(el) ) {
            if ( hasPageNumberField(el) ) {
                return new CachingLayoutFactory(root, el, style, false);
            } 
                
            return new SingleLayoutFactory(new BottomBlockLayout(root, el, style, null, false));
        }
        
        return null;
    }
    
    private static boolean canLayout ( Element el )
    {
        // Accepts every element, so both factories never return null as written.
        return true;
    }
    
    // True if a field instruction is a page number field (PAGE, or the German SEITE)
    private static boolean hasPageNumberField ( Element el )
    {
        int start = el.getStartOffset();
        int idx = start;
        
        // Walks field elements from the element's start, jumping to each field's end offset, and
        // stops at the first field run whose instruction text names a page number.
        while ( idx < el.getEndOffset() ) {
            Element field = ElementUtils.findElementOfType(el, idx, ElementUtils.FIELD_TYPE);
            
            if ( ElementProperties.isFieldRun(field.getAttributes()) && ElementProperties.isFieldInstruction(field.getAttributes()) ) {
                if ( isPageNumberInstruction(field) ) {
                    return true;
                }
            }
            
            idx = field.getEndOffset();
        }
        
        return false;
    }

    /** True if the text of a field instruction run names a page number field (PAGE, or SEITE) */
    public static boolean isPageNumberInstruction ( Element field )
    {
        String nr;
        try {
            // Keeps only the text before the first backslash so switches are ignored, then
            // compares it trimmed and case-insensitively. Example: PAGE \* MERGEFORMAT becomes
            // "PAGE " and then PAGE, which matches.
            nr = field.getDocument().getText(field.getStartOffset(), field.getEndOffset() - field.getStartOffset());
            int bpos = nr.indexOf('\\');
            if ( bpos > -1 ) {
                nr = nr.substring(0, bpos);
            }
            
            return nr.trim().equalsIgnoreCase("PAGE") || nr.trim().equalsIgnoreCase("SEITE");
        } catch ( XmlException e ) {
            e.printStackTrace();
        }
        return false;
    }
    
}
