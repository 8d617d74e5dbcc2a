/*
 * Decides whether a drawing object flows in line with the text and computes the top-left point of
 * a floating one. getPosition is the entry point: it reads the wrap code from getWrapType, picks
 * one helper for x and one for y from the inText flag and whether the drawing property is
 * positioned, then clamps the point to the section size unless the code is 3 or 4. Each helper
 * switches on the property's align code and then on its relative code, combining section margins,
 * the incoming x or y, topSpace and the shape's own bounds. No state is kept between calls.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeInfo;
import com.tf.drawing.util.DrawingMath;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.vml.VmlElement;
import com.tf.write.text.xml.vml.VmlParser;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * Static helpers that classify a drawing object's wrap mode and compute where a floating object
 * sits; every position is relative to the section's layout context and uses the shape's own
 * bounds. The helpers switch first on the alignment (0 by offset, 1 top or left, 2 center, ...) and
 * then on what it is relative to (0 margin, 1 page, 2 column or paragraph, 3 character or line),
 * the codes the reader and the layout dialog set.
 */
public class WrapLayout implements DrawingKeys{
    /**
     * Walks down to a leaf, then reports true only when that leaf's attributes carry a ruler shape
     * whose wrap code is 0.
     */
    public static boolean isInline(Element elem){
        //get leaf shape element
        Element e = elem;
        // At each level the next child is the one getChild returns for the value getChildStart(0)
        // gives, so the walk follows the first child down to a leaf.
        int pos = e.getChildStart(0);
        while(!e.isLeaf()){
            e = e.getChild(pos);
            pos = e.getChildStart(0);
        }

        // A leaf with no ruler shape counts as not inline, rather than failing.
        DrawingObject shape = ElementUtil.getRulerShape(e.getAttributes());
        if(shape == null){
            return false;
        }else if(getWrapType(shape)==0){
            return true;
        }else{
            return false;
        }
    }

	/**
	 * VML elements take their wrap code from VmlParser, not from DrawingAttributes as getWrapType
	 * does.
	 */
	public static int getVmlWrapType(VmlElement elem) {
		return VmlParser.computeEdgeType(elem);
	}
    
    /**
     * Returns 0 when the object is not floating; wrap types 1, 2, 5 and 6 pass through unchanged;
     * any other floating object becomes 3 if behind text, else 4.
     */
    public static int getWrapType(ShapeInfo object){
        // The attributes must be present; the check runs only when debugging is enabled, and
        // otherwise the isFloating call below throws a NullPointerException on null.
        DrawingAttributes atts = (DrawingAttributes) object.getProperty(ATTRIBUTES_KEY);
        if(DebugFlags.DEBUG_ENABLED){
            DebugFlags.assertCondition(atts!=null);
        }

        //if we're not floating, we're just in line
        if(!atts.isFloating()){
            return 0;
        }else{

            //otherwise we could be one of several types,
            //depending on wrap type and behind text

            if(atts.getWrapType() == 1){
                // The explicit wrap types are tested before the behind-text flag, so a behind-text
                // object with wrap type 1 reports 1, not 3. For example, a floating object with
                // wrap type 3 that is not behind text gives 4.
                return 1;
            }else if(atts.getWrapType() == 2){
                return 2;
            }else if(atts.getWrapType() == 5){
                return 5;
            }else if(atts.getWrapType() == 6){
                return 6;
            }else if(atts.isBehindText()){
                return 3;
            }else{
                return 4;
            }
        }
    }

    /**
     * getWrapType returns only codes 0 through 6, and each has a case here.
     */
    public static String getWrapTypeName(DrawingObject object){
        switch (getWrapType(object)) {
            case 0:
                return "INLINE";
            case 1:
                return "SQUARE";
            case 2:
                return "TIGHT";
            case 3:
                return "BEHIND";
            case 4:
                return "INFRONT";
            case 5:
                return "THROUGHT";
            case 6:
                return "TOPBOTTOM";
            default:
                if(DebugFlags.DEBUG_ENABLED){
                    DebugFlags.assertCondition(false);
                }
                return "UNKNOWN TYPE";
        }
    }


    /**
     * Builds a rectangle from the shape's left, top, width and height, applies the object's
     * rotation about that rectangle's centre, and returns only the size of the box that encloses
     * the result. The box position is dropped because a rotation about the centre leaves the
     * centre where it was.
     */
    public static Dimension getRotatedBounds(DrawingObject object) {
        //get shape bounds
        Rectangle bounds = new Rectangle(
                ((BoundedShape) object.getShape()).getLeft(),
                ((BoundedShape) object.getShape()).getTop(),
                ((BoundedShape) object.getShape()).getWidth(),
                ((BoundedShape) object.getShape()).getHeight());

        //rotate bounds
        AffineTransform transform = DrawingMath.getRotationTransform(object, bounds.getCenterX(), bounds.getCenterY());

        // The rectangle is wrapped in an Area so the transform turns the shape itself. getBounds
        // then gives the axis-aligned integer rectangle that encloses the turned shape, which is
        // larger than the original for any angle that is not a multiple of 90 degrees.
        Area area = new Area(bounds);
        area.transform(transform);

        //return new dimension
        int width = area.getBounds().width;
        int height = area.getBounds().height;

        // The bounds are read twice from the same area, so width and height belong to the same
        // enclosing box.
        return new Dimension(width,height);
    }

    /**
     * Note that the y argument comes before the x argument. The returned point is in the same
     * space as the section's width and height, and topSpace is added only for the relative code 3
     * cases of the helpers.
     */
    public static Point getPosition(DrawingObject object,
            int yIn, int xIn,
            BlockLayout2 layout,
            float topSpace,
            boolean inText){

        int x = 0;
        int y = 0;

        // The property must be present; the assertion runs only when debugging is enabled.
        DrawingProperty rules = (DrawingProperty) object.getProperty(DrawingKeys.PROPERTY_KEY);

        if(DebugFlags.DEBUG_ENABLED){
            DebugFlags.assertCondition(rules !=null);
        }

        // This one code decides both which helpers run and whether the point is clamped.
        int wrapType = getWrapType(object);

        // inText selects the helpers built on the layout's marginRight and marginBottom; otherwise
        // the point is placed from the section margins alone.
        if(inText){
            // For a positioned in-text object, codes 4 and 3 use getVerticalInlineOffset for x,
            // since it reads the horizontal codes and xIn, and getVerticalBaseOffset for y. The
            // other codes use the text variants, which limit the shape's own offset more tightly.
            if(rules.isPositioned()){
                if(wrapType == 4 || wrapType == 3){
                    //infront or behind text
                    x = getVerticalInlineOffset(rules,object,xIn,layout,topSpace);
                    y = getVerticalBaseOffset(rules,object,yIn, layout);
                }else{
                    x = getHorizontalTextOffset (rules,object,xIn, layout,topSpace);
                    y = getVerticalTextOffset(rules,object,yIn, layout);
                }
            }else{
                //can float wherever
                x = getHorizontalLineOffset(rules,object,xIn,layout,topSpace);
                // An in-text object that is not positioned goes through getHorizontalLineOffset,
                // which shifts xIn by marginRight only for relative code 3.
                y = getVerticalOffset(rules,object,yIn, layout);
            }
        }else{
            //non floating position
            x = getHorizontalOffset(rules,object,xIn,layout,topSpace);
            // An object not in text is placed from the section margins and page size alone.
            y = getVerticalOffset(rules,object,yIn, layout);
        }

        //makes sure we don't go outside the page
        //if we're in the margins
        if(wrapType == 4 || wrapType ==3 ){
            //if infront or behind text
            //allow to go into margins
        }else{
            //else clamp object to zone
            SectionFormat context = layout.getLayoutContext();
            // Each axis is clamped separately. A negative value becomes 0, and a value past the
            // section size becomes that size minus the shape size. For example, with width 600 and
            // a shape 100 wide, x 650 becomes 500, while x 580 is not greater than 600 and stays
            // 580.
            if( x < 0 ){
                x = 0;
            }else if( x > context.getWidth()){
                x = context.getWidth()-((BoundedShape)object.getShape()).getWidth();
            }
            if( y < 0 ){
                y = 0;
            }else if( y > context.getHeight()){
                y = (context.getHeight())-((BoundedShape)object.getShape()).getHeight();
            }
        }

        return new Point(x,y);
    }

    /**
     * Gets the horizontal offset of an object
     */
    private static int getHorizontalOffset(DrawingProperty rules,
            DrawingObject object,
            int xIn,
            BlockLayout2 layout,
            float topSpace){

        // pos stays 0 for any align and relative pair that has no case below.
        int pos = 0;
        SectionFormat context = layout.getLayoutContext();
        // The column width is the cached column layout's width when one is set; otherwise it is
        // the section width less both side margins. For example, 600 - 90 - 90 gives 420. Only
        // relative code 2 of the centre and right cases reads it.
        int columnWidth = layout.cache!=null?layout.cache.width:context.getWidth()-context.getLeft()-context.getRight();

        // relative holds the horizontal align code and alignment holds the relative code; the
        // outer switch runs on the align code.
        int relative = rules.getHorizontalAlign();
        int alignment = rules.getHorizontalRelative();

        switch(relative){
            // Align 1 puts the shape's left edge at the chosen base. The exception is relative 1,
            // which butts the shape's right edge against the left margin.
            case 1:{
                switch(alignment){
                    case 0:
                        pos = context.getLeft();
                        break;
                    // With left margin 90 and a shape 60 wide this gives 30; a shape 120 wide does
                    // not fit in the margin, so it starts at 0.
                    case 1:
                    {
                        if(((BoundedShape)object.getShape()).getWidth() > context.getLeft()){
                            pos = 0;
                        }else{
                            pos = context.getLeft() - ((BoundedShape)object.getShape()).getWidth();
                        }
                    }break;
                    case 2:
                        pos = xIn;
                        break;
                    // The float sum is truncated toward zero by the cast.
                    case 3:
                        pos = (int) (xIn + topSpace);
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 2 centres the shape on a span, subtracting half the shape width with integer
            // division.
            case 2:
            {
                switch(alignment){
                    case 0:
                    {
                        // Centred between the margins: with width 600, margins 90 and 90 and a
                        // shape 100 wide, this gives 90 + 210 - 50 = 250.
                        pos = context.getLeft()+
                        ((context.getWidth()-context.getLeft()-context.getRight())/2)-
                        ((BoundedShape)object.getShape()).getWidth()/2;
                    }break;
                    // Centred on the page: 600 / 2 - 100 / 2 = 250.
                    case 1:
                        pos = context.getWidth()/2-((BoundedShape)object.getShape()).getWidth()/2;
                        break;
                    // Centred on the column that starts at xIn: xIn 100 with column width 420 and
                    // shape width 100 gives 100 + 210 - 50 = 260.
                    case 2:
                    {
                        pos = xIn+columnWidth/2 - ((BoundedShape)object.getShape()).getWidth()/2;
                    }break;
                    // Here the point xIn + topSpace is the centre itself, not the start of a span.
                    case 3:
                    {
                        pos = (int) (xIn + topSpace - ((BoundedShape)object.getShape()).getWidth()/2);
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 3 puts the shape's right edge at the chosen end.
            case 3:
            {
                switch(alignment){
                    case 0:
                        // Right edge on the right margin: 600 - 90 - 100 = 410.
                        pos = context.getWidth()-context.getRight() -
                                ((BoundedShape)object.getShape()).getWidth();
                        break;
                    // A shape that fits in the right margin starts at the margin edge (600 - 90 =
                    // 510). A wider one, for example 120 against a 90 margin, is put flush with
                    // the page edge at 480.
                    case 1:
                    {
                        if(((BoundedShape)object.getShape()).getWidth()> context.getRight()){
                            pos = context.getWidth()-((BoundedShape)object.getShape()).getWidth();
                        }else{
                            pos = context.getWidth()-context.getRight();
                        }
                    }break;
                    // Right edge at the column end: xIn 100, column 420, shape 100 gives 420.
                    case 2:
                        pos = xIn+columnWidth-((BoundedShape)object.getShape()).getWidth();
                        break;
                    case 3:
                        pos = (int) (xIn + topSpace - ((BoundedShape)object.getShape()).getWidth());
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 4 handles only relative 0 (the left margin edge) and relative 1 (page left,
            // 0); every other relative code leaves 0.
            case 4:
            {
                switch(alignment){
                    case 0:
                        pos = context.getLeft();
                        break;
                    case 1:
                        pos = 0;
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 5 handles only relative 0 and 1, mirroring align 3's margin case and flushing
            // the shape to the page's right edge.
            case 5:
            {
                switch(alignment){
                    case 0:
                        pos = context.getWidth()-context.getRight()-
                                ((BoundedShape)object.getShape()).getWidth();
                        break;
                    case 1:{
                        pos = context.getWidth()-((BoundedShape)object.getShape()).getWidth();
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Any other align code adds the shape's own left offset to a base. For example, left
            // margin 90 and shape left 40 give 130.
            default:
            {
                switch(alignment){
                    case 0:
                        // A relative code other than 0 to 3 leaves pos at 0.
                        pos = context.getLeft()+((BoundedShape)object.getShape()).getLeft();
                        break;
                    case 1:
                        pos = ((BoundedShape)object.getShape()).getLeft();
                        break;
                    case 2:
                        pos = xIn + ((BoundedShape)object.getShape()).getLeft();
                        break;
                    case 3:
                        pos = (int) (xIn+topSpace+((BoundedShape)object.getShape()).getLeft());
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
        }

        return pos;
    }

    /**
     * Gets the vertical offset of an object
     */
    private static int getVerticalOffset(DrawingProperty rules,
            DrawingObject object,
            int yIn,
            BlockLayout2 layout){

        // Works like getHorizontalOffset on the vertical codes, with top and bottom margins and
        // heights in place of left, right and widths. No column height is used, and relative 2 has
        // a case only under the offset branch.
        int pos = 0;
        SectionFormat context = layout.getLayoutContext();

        // As in getHorizontalOffset, relative holds the align code and alignment the relative
        // code.
        int relative = rules.getVerticalAlign();
        int alignment = rules.getVerticalRelative();

        switch(relative){
            // Align 1 puts the shape's top at the top margin, the page top or yIn.
            case 1:
            {
                switch(alignment){
                    case 0:
                        pos = context.getTop();
                        break;
                    case 1:
                        pos = 0;
                        break;
                    // Relative 2 has no case here, so it gives 0.
                    case 3:
                        pos = yIn;
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            case 2:
            {
                switch(alignment){
                    case 0:
                    {
                        // Centred between the margins: top 72, height 800, bottom 72 and a shape
                        // 100 high give 72 + 328 - 50 = 350.
                        pos = context.getTop() +
                        ((context.getHeight()-context.getTop()-context.getBottom())/2)-
                        ((BoundedShape)object.getShape()).getHeight()/2;
                    }break;
                    case 1:
                    {
                        pos = context.getHeight()/2-((BoundedShape)object.getShape()).getHeight()/2;
                    }break;
                    case 3:
                    {
                        // yIn is taken as the centre line.
                        pos = yIn - ((BoundedShape)object.getShape()).getHeight()/2;
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 3 puts the shape's bottom edge at the chosen end.
            case 3:
            {
                switch(alignment){
                    case 0:
                    {
                        // Bottom on the bottom margin: 800 - 72 - 100 = 628.
                        pos = context.getHeight()-context.getBottom() -
                                ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    case 1:
                    {
                        pos = context.getHeight()-
                                ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    case 3:
                    {
                        pos = yIn - ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 4 gives the same results as align 1.
            case 4:
            {
                switch(alignment){
                    case 0:
                        pos = context.getTop();
                        break;
                    case 1:
                        pos = 0;
                        break;
                    case 3:
                        pos = yIn;
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Align 5 gives the same results as align 3.
            case 5:
            {
                switch(alignment){
                    case 0:
                    {
                        pos = context.getHeight() - context.getBottom() -
                                ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    case 1:
                    {
                        pos = context.getHeight() -
                                ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    case 3:
                    {
                        pos = yIn - ((BoundedShape)object.getShape()).getHeight();
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // Any other align code adds the shape's own top offset to the base.
            default:
            {
                switch(alignment){
                    case 0:
                        pos = context.getTop()+((BoundedShape)object.getShape()).getTop();
                        break;
                    case 1:
                        pos = ((BoundedShape)object.getShape()).getTop();
                        break;
                    // Relatives 2 and 3 share one base, yIn.
                    case 2:
                    case 3:
                        pos = yIn+((BoundedShape)object.getShape()).getTop();
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
        }

        return pos;
    }

    /**
     * Computes x for a positioned in-text object that is not in front of or behind text. The base
     * is xIn + marginRight, and marginBottom serves as the span length for centring and right
     * alignment. Relative codes 0, 1 and 2 all use the same base; only 3 adds topSpace.
     */
    private static int getHorizontalTextOffset(DrawingProperty rules,
        DrawingObject object,
        int xIn,
        BlockLayout2 layout,
        float topSpace){
        // pos stays 0 for an unhandled relative code.
        int pos = 0;

        layout.getLayoutContext();
        ColumnLayout cache = layout.cache;

        int relative = rules.getHorizontalAlign();
        int alignment = rules.getHorizontalRelative();

        // Align 4 shares align 1's case and align 5 shares align 3's case.
        switch(relative){
            case 1:
            case 4:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                        // For example, xIn 100 and marginRight 20 give 120.
                        pos = xIn + layout.marginRight;
                        break;
                    case 3:
                        pos = (int) (xIn + layout.marginRight + topSpace);
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            case 2:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                    {
                        // With xIn 100, marginRight 20, marginBottom 400 and a shape 100 wide: 100
                        // + 20 + 200 - 50 = 270, with marginBottom halved by integer division.
                        pos = xIn + layout.marginRight + layout.marginBottom / 2-
                                ((BoundedShape)object.getShape()).getWidth()/2;
                    }break;
                    case 3:
                    {
                        pos = (int) (xIn + layout.marginRight + topSpace - ((BoundedShape)object.getShape()).getWidth()/2);
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // The right-aligned case ends the shape at the end of the marginBottom span.
            case 3:
            case 5:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                    {
                        // Same numbers as above: 100 + 20 + 400 - 100 = 420.
                        pos = xIn + layout.marginRight + layout.marginBottom-
                                ((BoundedShape)object.getShape()).getWidth();
                    }break;
                    case 3:
                    {
                        pos = (int) (xIn + layout.marginRight + topSpace - ((BoundedShape)object.getShape()).getWidth());
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // The shape's own left offset is used, but capped so the shape cannot pass the end of
            // the marginBottom span.
            default:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                    {
                        // With shape left 350: min(400 - 100, 350) = 300, so pos is 420. With
                        // shape left 50 it is 170.
                        pos = xIn + layout.marginRight +
                                Math.min(
                                        layout.marginBottom -
                                        ((BoundedShape)object.getShape()).getWidth(),
                                        ((BoundedShape)object.getShape()).getLeft());
                    }break;
                    // topSpace is added to the shape offset before the cap, so the cap still
                    // holds.
                    case 3:
                        pos = (int) (xIn+layout.marginRight+
                                Math.min(
                                        layout.marginBottom -
                                        ((BoundedShape)object.getShape()).getWidth(),
                                        topSpace + ((BoundedShape)object.getShape()).getLeft()));
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
        }
        return pos;
    }

    /**
     * Computes y for a positioned in-text object that is not in front of or behind text; the shape
     * never starts above yIn.
     */
    private static int getVerticalTextOffset(DrawingProperty rules,
        DrawingObject object,
        int yIn,
        BlockLayout2 layout
        ){
        layout.getLayoutContext();
        int pos = 0;

        // Same code order as the other helpers: relative holds the vertical align code, alignment
        // the relative code.
        int relative = rules.getVerticalAlign();
        int alignment = rules.getVerticalRelative();

        // Align codes 1 to 5 all place the top at yIn when the relative code is 0, 1 or 3.
        switch(relative){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:{
                switch(alignment){
                    case 0:
                    case 1:
                    case 3:
                        pos = yIn;
                        break;
                    // Relative 2 and any other code fall here and give 0.
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            default:
            {
                // A negative shape top is treated as 0; for example, a top of -30 gives yIn.
                pos = yIn + Math.max(((BoundedShape)object.getShape()).getTop(),0);
            }break;
        }

        return pos;
    }

    /**
     * Returns an x, like getHorizontalTextOffset, for in-front and behind-text objects. The only
     * difference is the offset case, where the shape's left offset is added without the cap. For
     * example, left 350 with the numbers above gives 470 rather than 420, and getPosition does not
     * clamp these codes either.
     */
    private static int getVerticalInlineOffset(DrawingProperty rules,
            DrawingObject object,
            int xIn,
            BlockLayout2 layout,
            float topSpace){

        // Reads the horizontal codes, in the same order as getHorizontalTextOffset.
        int pos = 0;
        int relative = rules.getHorizontalAlign();
        int alignment = rules.getHorizontalRelative();

        switch(relative){
            case 1:
            case 4:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                        pos = xIn + layout.marginRight;
                        break;
                    case 3:
                        pos = (int) (xIn + layout.marginRight + topSpace);
                        break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            case 2:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                    {
                        pos = xIn +
                                layout.marginRight +
                                layout.marginBottom / 2 -
                                ((BoundedShape)object.getShape()).getWidth()/2;
                    }break;
                    case 3:
                    {
                        pos = (int) (xIn + layout.marginRight + topSpace - ((BoundedShape)object.getShape()).getWidth()/2);
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            case 3:
            case 5:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:
                    {
                        pos = xIn + layout.marginRight + layout.marginBottom-
                            ((BoundedShape)object.getShape()).getWidth();
                    }break;
                    case 3:
                    {
                        pos = (int) (xIn + layout.marginRight + topSpace - ((BoundedShape)object.getShape()).getWidth());
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
            // The shape's own left offset is added directly.
            default:
            {
                switch(alignment){
                    case 0:
                    case 1:
                    case 2:{
                        pos = xIn + layout.marginRight +
                                ((BoundedShape)object.getShape()).getLeft();
                    }break;
                    case 3:{
                        pos = (int) (xIn+layout.marginRight+topSpace+
                            ((BoundedShape)object.getShape()).getLeft());
                    }break;
                    default:
                        if(DebugFlags.DEBUG_ENABLED){
                            DebugFlags.assertCondition(false);
                        }
                        break;
                }
            }break;
        }
        return pos;
    }

    /**
     * Computes y for in-front and behind-text objects: align codes 1 to 5 all give yIn whatever
     * the relative code is.
     */
    private static int getVerticalBaseOffset(DrawingProperty rules,
        DrawingObject object,
        int yIn,
        BlockLayout2 layout
        ){
        int pos = 0;

        int relative = rules.getVerticalAlign();
        int alignment = rules.getVerticalRelative();

        switch(relative){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:{
                pos = yIn;
            }break;
            default:
            {
                // Unlike getVerticalTextOffset, a negative top is kept, so with top -30 the shape
                // starts 30 above yIn.
                pos = yIn + ((BoundedShape)object.getShape()).getTop();
            }break;
        }

        return pos;
    }

    /**
     * Delegates to getHorizontalOffset. For relative code 3 it first shifts xIn by marginRight;
     * for example, xIn 100, marginRight 20, align 1 and topSpace 5 give 125.
     */
    private static int getHorizontalLineOffset(DrawingProperty rules,
        DrawingObject object,
        int xIn,
        BlockLayout2 layout, float topSpace){
        int pos = 0;

        int relative = rules.getHorizontalAlign();
        int alignment = rules.getHorizontalRelative();

        //just go to offset
        switch(alignment){
            // The switch reads the relative code, not the align code, so marginRight is added for
            // every align when the relative code is 3.
            case 3:
                pos = getHorizontalOffset(rules,object,xIn+layout.marginRight, layout,topSpace);
                break;
            default:
                pos = getHorizontalOffset(rules,object,xIn, layout,topSpace);
                break;
        }

        return pos;
    }
}
