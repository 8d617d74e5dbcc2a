/*
 * Converts one drawing object, a single outlined shape or a group, into RTF shape output.
 * createDrawing picks the writer for the shape kind, caches its property table and attribute set
 * in fields, computes the shape's bounds once, and then calls the property writers in a fixed
 * sequence that all read those fields and the bounds. Bounds come from the shape's own placement
 * or, inside groups, from transforming it against each enclosing group's rectangle. The result is
 * the shape writer itself, or the inherited oleWriter wrapping it when that is non-null.
 */
package com.tf.write.export.rtf;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.CropInfo;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PictureFormat;
import com.tf.drawing.ShapeOutline;
import com.tf.drawing.filter.ArrayValue;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.PathCommand;
import com.tf.drawing.vml.ShapeProps;
import com.tf.drawing.vml.VmlOutline;
import com.tf.drawing.vml.util.VmlPropertyConverter;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.PlainElement;
import com.tf.write.export.rtf.rtflib.drawing.Picture;
import com.tf.write.export.rtf.rtflib.drawing.ShapeBase;
import com.tf.write.export.rtf.rtflib.drawing.ShapeGroup;
import com.tf.write.export.rtf.rtflib.drawing.ShapeInstance;
import com.tf.write.export.rtf.rtflib.drawing.Shape2;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;
import com.tf.writefilter.rtf.drawing.ConvertedPath;
import com.tf.writefilter.rtf.drawing.PropertyArray;
import com.tf.writefilter.rtf.drawing.RtfShapeProperty;
import com.tf.writefilter.rtf.drawing.VmlPathConverter;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Shape Writer
 */
public class ShapeRtfWriter extends RtfShapeExporter
{
    /** writer for the group or shape tag */
    private ShapeBase shapeWriter;

    /**
     * helpers to write general properties and property groups.
     */
    private ShapeInstance drawingWriter = null;
    private PlainElement shapeProperties2 = null;
    /**
     * Attribute set of the shape instance; the keyword flags and values for position, anchoring
     * and wrapping are set on it.
     */
    private RtfAttributes propertyWriter = null;

    /** Shape가 속한 절대좌표값*/
    private BoundedShape bounds;
    
    
    /**
     * 생성자
     * @param tableWriter {@link RtfExporter}
     * @param drawing {@link DrawingObject}
     */
    ShapeRtfWriter(RtfExporter tableWriter, DrawingObject drawing) {
        super(tableWriter, drawing);
    }
    
    /**
     * Writer selection, field setup and bounds must come before the property writers, since those
     * read shapeWriter, shapeProperties, propertyWriter and bounds.
     */
    protected DrawingElement createDrawing() {
        // 생성한 writer 를 set한다.
        if (shape instanceof OutlinedShape) {
            shapeWriter = new Shape2(context.getWriter());
        } else if (shape instanceof DrawingContainer) {
            shapeWriter = new ShapeGroup(context.getWriter());
        } else {
            if (RtfLog.debug) {
                RtfLog.logError("AutoShape도 GroupShape도 아니면 도대체 무엇이란 말이쥐??");
            }
            // Any other drawing type yields null, and no properties are written.
            return null;
        }
        
        // ShapeProperty
        drawingWriter = shapeWriter.getInstance();
        // These fields are shared by every write method below, so they are assigned before any of
        // them runs.
        shapeProperties = drawingWriter.getProperties();
        propertyWriter = drawingWriter.getAttributes();
        
        // ShapeProperties2
        shapeProperties2 = shapeWriter.getSpacer();

        // The loop header does all the work, adding whole turns until the rotation is
        // non-negative, e.g. -100 becomes 260.
        double degree;
        // 0이상의 값으로 보정
        for (degree = shape.getRotation(); degree < 0.0; degree += 360.0) {
        }
        Rectangle ccRect; // client coordinate
        // Shapes with their own bounded placement use that rectangle; others are placed relative
        // to their enclosing group.
        if (shape.getPlacement() instanceof BoundedShape) {
            ccRect = ((BoundedShape) shape.getPlacement()).getRectangle();
        } else {
            ccRect = computeRelativeBounds(shape);
        }
        // BoundedShape
        bounds = new BoundedShape(ccRect);

        // 회전값에 따른 보정
        if (degree >= 45.0 && degree < 135.0 || degree >= 225.0 && degree < 315.0) {
            // For rotations in [45, 135) or [225, 315) the rectangle is turned a quarter turn
            // about its centre, swapping width and height: a 200 by 100 box at (0,0) becomes 100
            // by 200 at (50,-50). A shape at -100 degrees, normalized to 260, takes this path.
            AffineTransform reversedAf = AffineTransform.getRotateInstance(Math.PI / 2, ccRect.getCenterX(), ccRect.getCenterY());
            GeneralPath gp = new GeneralPath(ccRect.getBounds());
            gp.transform(reversedAf);
            bounds.setBounds(gp.getBounds2D());
        }
        
        // property들을 차례대로 쓴다.
        writeCommonProperties();
        // The helpers all write into the same property table and attribute set; the image step
        // reads bounds for its goal sizes.
        writeEffectProperties();
        writeTextBoxProperties();
        writePictureProperties();
        writeTextProperties();
        writeNameProperties();
        writeWrapProperties();
        
        // 각 shape별로 필요한 property들
        writeAnchorProperties();    // allow overlap등        
        writeImageProperties();
        writeVmlProperties();
        
        writeOleObject();
        
        writeExtendedProperties();
        
        writeImageShapeProperties();
        
        // When oleWriter is set, the shape writer becomes its result and the OLE writer is what
        // the caller receives.
        if (oleWriter != null) {
            oleWriter.setResult(shapeWriter);
            return oleWriter;
        } else {
            return shapeWriter;
        }
        
    }
    
    /**
     * group shape가 가지고 있는 sub-shape들에 대한 상대 좌표값을 가져낸다.
     */
    private Rectangle computeRelativeBounds(DrawingObject drawing) {
        // The shape must sit in a DrawingContainer, as checked here; its placement is transformed
        // against the parent group's rectangle, which is itself computed recursively while groups
        // lack a bounded placement, so a shape two levels deep is mapped through both groups.
        RtfLog.check(drawing.getContainer() instanceof DrawingContainer, "그룹 안에 속한 shape이 아닙니다.");
        DrawingContainer parent = (DrawingContainer)drawing.getContainer();
        
        Rectangle result;
        if (parent.getPlacement() instanceof BoundedShape) {
            result = ((BoundsTransformable)drawing.getPlacement()).transform(((BoundedShape)parent.getPlacement()).getRectangle());
        } else {
            result = ((BoundsTransformable)drawing.getPlacement()).transform(computeRelativeBounds(parent));
        }
        
        return result;
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * 상속 받은 함수를 정리한다.
     */
    protected void writeCommonProperties() {
        // Inherited common properties go first, then the instance ID and the position.
        super.writeCommonProperties();
        
        // Shape Instance ID
        propertyWriter.set(RtfKeywords.SHAPE_ID, shape.getId());
        
        //shape가 속한 절대좌표값
        if (shape.isGrouped()) {
            // left, right, top, bottom 순서
            shapeProperties.setProperty(RtfShapeProperty.relLeft, toIntString(bounds.getX()));
            // Right and bottom are origin plus size, e.g. x 100 with width 50 gives 150; grouped
            // shapes store all four edges as integer strings in the shape property table.
            shapeProperties.setProperty(RtfShapeProperty.relRight, toIntString(bounds.getX() + bounds.getWidth()));
            shapeProperties.setProperty(RtfShapeProperty.relTop, toIntString(bounds.getY()));
            shapeProperties.setProperty(RtfShapeProperty.relBottom, toIntString(bounds.getY() + bounds.getHeight()));
        } else {
            // Ungrouped shapes write the same four edges as attribute keywords instead.
            propertyWriter.set(RtfKeywords.SHAPE_LEFT, bounds.getX());
            propertyWriter.set(RtfKeywords.SHAPE_TOP, bounds.getY());
            propertyWriter.set(RtfKeywords.SHAPE_RIGHT, bounds.getX() + bounds.getWidth());
            propertyWriter.set(RtfKeywords.SHAPE_BOTTOM, bounds.getY() + bounds.getHeight());
        }
        
        // groupshape only
        if (shape instanceof DrawingContainer) {
            // left, right, top, bottom 순서
            shapeProperties.setProperty(RtfShapeProperty.groupLeft, toIntString(bounds.getX()));
            // A group writes the same four edges again under the group keys, so a group nested in
            // another group writes both sets.
            shapeProperties.setProperty(RtfShapeProperty.groupRight, toIntString(bounds.getX() + bounds.getWidth()));
            shapeProperties.setProperty(RtfShapeProperty.groupTop, toIntString(bounds.getY()));
            shapeProperties.setProperty(RtfShapeProperty.groupBottom, toIntString(bounds.getY() + bounds.getHeight()));
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void writeEffectProperties() {
        super.writeEffectProperties();
        
        // Inside a VML wrap, no positioning flags follow the inherited effect properties.
        if (context.getVmlWrapLevel() > 0)
            return;

        // shape horizontal relative value
        DrawingProperty property = (DrawingProperty)shape.getProperty(DrawingKeys.POSITION);
        // Horizontal reference: 0 is margin, 1 page, 2 and 3 column; any other value sets no
        // reference flag, only the ignore flag below.
        switch (property.getHorizontalRelative()) {
            case 0:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BX_MARGIN);
                break;
            case 1:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BX_PAGE);
                break;
            case 2:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BX_COLUMN);
                break;
            case 3:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BX_COLUMN);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid shape horizontal relative value : " + property.getHorizontalRelative());
                }
        }
        
        // The ignore flag is set whatever the horizontal reference was.
        propertyWriter.setFlag(RtfKeywords.SHAPE_BX_IGNORE);
        
        // shape vertical relative value
        switch (property.getVerticalRelative()) {
            // Vertical reference maps the same way, with 2 and 3 both going to paragraph.
            case 0:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BY_MARGIN);
                break;
            case 1:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BY_PAGE);
                break;
            case 2:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BY_PARA);
                break;
            case 3:
                propertyWriter.setFlag(RtfKeywords.SHAPE_BY_PARA);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid shape vertical relative value : " + property.getVerticalRelative());
                }
        }
        
        propertyWriter.setFlag(RtfKeywords.SHAPE_BY_IGNORE);
    }
    
    protected void writeAnchorProperties() {
        // Lock anchor first follows the layout attribute; an ungrouped shape that may overlap gets
        // the flag set below regardless.
        DrawingAttributes drawingAttr = (DrawingAttributes) shape.getProperty(DrawingKeys.LAYOUT);
        
        RtfHelper.setProperty(propertyWriter, drawingAttr.isLockAnchor(), RtfKeywords.SHAPE_LOCK_ANCHOR);

        // allow overlap
        shapeProperties.setProperty(RtfShapeProperty.allowOverlap, booleanToString(!drawingAttr.isNoOverlap()));
        //drawing anchor

        if (shape.isGrouped()) {
            // Shapes inside a group are never drawing-anchored.
            if (shapeWriter instanceof Shape2) {
                ((Shape2)shapeWriter).setDrawingAnchor(false);
            }
        } else {
            // Only ungrouped shapes that may overlap are anchored; groups among them also get
            // layoutInCell false, and the legacy anchor is added unless context.isWord7Disabled()
            // is true.
            if (!drawingAttr.isNoOverlap()) {
                if (shapeWriter instanceof ShapeGroup) {
                    shapeProperties.setProperty(RtfShapeProperty.layoutInCell, booleanToString(false));
                    
                }
                shapeWriter.setDrawingAnchor(true);
                //word7
                if (!context.isWord7Disabled()) {
                    shapeWriter.setLegacyAnchor(true);
                }
                
                propertyWriter.setFlag(RtfKeywords.SHAPE_LOCK_ANCHOR);
            }
        }
        
        // Under a VML wrap, behind-text, the wrap settings and z-order registration are all
        // skipped.
        if (context.getVmlWrapLevel() > 0) return;        

        // behind text
        if (drawingAttr.isBehindText()) {
            // The keyword takes 1 or 0, and the shape property mirrors it as a boolean string.
            propertyWriter.set(RtfKeywords.SHAPE_BEHIND_TEXT, 1);
            shapeProperties.setProperty(RtfShapeProperty.behindDocument, booleanToString(true));
        } else {
            propertyWriter.set(RtfKeywords.SHAPE_BEHIND_TEXT, 0);
            shapeProperties.setProperty(RtfShapeProperty.behindDocument, booleanToString(false));    //fBehindDocument, old name
        }
        
        // my wrap type
        int wrapType = 0;
        // Wrap type mapping: 0, 3, 4 and 7 give 3; 1 gives 2; 2 gives 4; 5 stays 5; 6 gives 1;
        // unknown values keep the default 0.
        switch (drawingAttr.getWrapType()) {
            case 0:
            case 3:
            case 4:
            case 7:
                wrapType = 3;
                break;
            case 1:
                wrapType = 2;
                break;
            case 2:
                wrapType = 4;
                break;
            case 5:
                wrapType = 5;
                break;
            case 6:
                wrapType = 1;
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid wrap type value : " + drawingAttr.getWrapType());
                }
        }
        propertyWriter.set(RtfKeywords.SHAPE_WRAP, wrapType);
        // my wrap side
        int wrapKind = 0;
        // Wrap side values 0 to 3 pass through unchanged; others write 0.
        switch (drawingAttr.getWrapSide()) {
        case 0:
            wrapKind = 0;
            break;
        case 1:
            wrapKind = 1;
            break;
        case 2:
            wrapKind = 2;
            break;
        case 3:
            wrapKind = 3;
            break;
        default:
            if (RtfLog.debug) {
                RtfLog.logError("invalid wrap side value : " + drawingAttr.getWrapSide());
            }
        }
        propertyWriter.set(RtfKeywords.SHAPE_WRAP_KIND, wrapKind);
        
        // z Order
        int order = shape.getContainer().getChildren().indexOf(shape);
        // The z-order is the shape's index among its container's children, registered with the
        // context together with its writer.
        context.registerDrawing(order, shapeWriter);
    }

    /**
     * {@inheritDoc}
     */
    protected void writeImageProperties() {
        PictureFormat dia = shape.getImageFormat();
        
        // Everything here, including crop, gamma and brightness, needs a nonzero image index; a
        // failed image load skips only the picture itself.
        if (dia.getImageIndex() != 0) {
            ImageData image = loadImage(dia.getImageIndex());
            if (image != null) {
                Picture pictureWriter = new Picture(context.getWriter());
                RtfAttributes pictureProperties = pictureWriter.getAttributes();

                // data stream and image type
                byte[] imageStream = image.getData();
                // For type 2 data starting with the checked four-byte signature, the first 22
                // bytes are dropped, e.g. 1022 bytes become 1000.
                if(image.getType() == 2 &&
                        (0xFF & imageStream[0]) == 0xD7 && (0xFF & imageStream[1]) == 0xCD && (0xFF & imageStream[2]) == 0xC6 && (0xFF & imageStream[3]) == 0x9A){
                    //If the WMF file has 22 byte header, the header will be removed by this codes.
                    byte[] modifiedImageStream = new byte[imageStream.length - 22];
                    System.arraycopy(imageStream, 22, modifiedImageStream, 0, imageStream.length - 22);
                    pictureWriter.setData(modifiedImageStream);
                }else{
                    pictureWriter.setData(imageStream);
                }
                
                // The image type is written before the macPict check below, which reads the same
                // attribute set; the goal sizes that follow are the shape's bounds, already
                // swapped for quarter-turned shapes.
                writeImageType(pictureProperties, image);

                // image size
                pictureProperties.set(RtfKeywords.PIC_WIDTH_GOAL, bounds.getWidth());
                pictureProperties.set(RtfKeywords.PIC_HEIGHT_GOAL, bounds.getHeight());

                // picture writer
                shapeProperties.setProperty(RtfShapeProperty.picture, pictureWriter);

                // macPict: move the goal sizes to the plain picture sizes
                if(pictureProperties.isSet(RtfKeywords.MAC_PICT)) {
                    pictureProperties.setValue(RtfKeywords.PIC_WIDTH, pictureProperties.getValue(RtfKeywords.PIC_WIDTH_GOAL));
                    pictureProperties.setValue(RtfKeywords.PIC_HEIGHT, pictureProperties.getValue(RtfKeywords.PIC_HEIGHT_GOAL));
                    
                    pictureProperties.remove(RtfKeywords.PIC_WIDTH_GOAL);
                    pictureProperties.remove(RtfKeywords.PIC_HEIGHT_GOAL);
                }
            }
            
            CropInfo crop = dia.getCrop();
            if(crop != null) {
                // Zero sides are omitted; left and top are written as given, while bottom and
                // right are written as one minus the value, so a bottom of 0.9 is written as 0.1.
                if(crop.getLeft() != 0.0) {
                    shapeProperties.setProperty(RtfShapeProperty.cropFromLeft, toFixedPointString(crop.getLeft()));
                }
                
                if(crop.getBottom() != 0.0) {
                    shapeProperties.setProperty(RtfShapeProperty.cropFromBottom, toFixedPointString(1 - crop.getBottom()));
                }
                
                if(crop.getTop() != 0.0) {
                    shapeProperties.setProperty(RtfShapeProperty.cropFromTop, toFixedPointString(crop.getTop()));
                }
                
                if(crop.getRight() != 0.0) {
                    shapeProperties.setProperty(RtfShapeProperty.cropFromRight, toFixedPointString(1 - crop.getRight()));
                }
            }

            // gamma & brightness
            shapeProperties.setProperty(RtfShapeProperty.pictureGamma, toFixedPointString(dia.getGamma()));
            shapeProperties.setProperty(RtfShapeProperty.pictureBrightness, toFixedPointString(dia.getBrightness()));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void writeVmlProperties() {
        // 그룹일 경우 해당사항 없음.
        if (shape instanceof DrawingContainer) {
            return;
        }
        
        // Groups returned above, so the shape can be treated as an OutlinedShape from here on.
        int primitiveType = ((OutlinedShape)shape).getShapeType();
        
        ShapeOutline outline = ((OutlinedShape)shape).getOutline();
        // Only VML outlines get path data; a missing ShapeProps ends the whole method, so fill and
        // shadow data are skipped as well.
        if (outline != null && outline instanceof VmlOutline) {
            ShapeProps vmlProps = ((VmlOutline)outline).getShapeProps();
            if(vmlProps==null) return;

            ConvertedPath vmlConverter = VmlPathConverter.convert(vmlProps.getPath());
            // Path segments and vertices are written for type 0, standard and freeform types, and
            // type 19, wrapped as property arrays with 2 and 8 as their first argument.
            if (primitiveType == 0 || 
                ShapeTypeUtil.isStandardType(primitiveType) || 
                ShapeTypeUtil.isFreeformType(primitiveType) || 
                primitiveType == 19) {
                // pSegmentInfo 
                PropertyArray dataSeg = new PropertyArray(2, vmlConverter.getSegmentInfo());
                shapeProperties.setProperty(RtfShapeProperty.segmentInfo, dataSeg);
                // pVertices
                PropertyArray dataVert = new PropertyArray(8, vmlConverter.getVertices());
                shapeProperties.setProperty(RtfShapeProperty.vertices, dataVert);
            }
        }
        
        // fill color
        if(ShapeTypeUtil.isFreeformType(primitiveType) && ((OutlinedShape)shape).getFillData() != null) {
            // Fill data is serialized as count;elementSize; followed by every int in hex, where
            // count is (size - 6) / elementSize; e.g. size 38 with element size 8 gives 4.
            ArrayValue fillColor = 
                VmlPropertyConverter.convert(((OutlinedShape)shape).getFillData());
            int data[] = fillColor.getData();
            String wordForm = new StringBuffer("")
                            .append((fillColor.getSize() - 6) / fillColor.getElementSize())
                            .append(";") .append(fillColor.getElementSize())
                            .append(";") .toString();
            for (int i = 0; i < data.length; i++) {
                // pad single hex digits with a leading zero
                if (data[i] <= 0xF) {
                    wordForm += "0";
                }
                wordForm += Integer.toHexString(data[i]);
            }
            
            shapeProperties.setProperty(RtfShapeProperty.fillColorData, wordForm);

            // shadow color
            ArrayValue shadowColor = 
                VmlPropertyConverter.convert(((OutlinedShape)shape).getShadowData());
            // Shadow data is written only alongside fill data; its header lacks the trailing
            // semicolon because each point is written with a leading one.
            data = shadowColor.getData();
            wordForm = new StringBuffer()
                            .append((shadowColor.getSize() - 6) / shadowColor.getElementSize())
                            .append(";")
                            .append(shadowColor.getElementSize())
                            .toString();
            // From index 6, each group of eight entries holds two little-endian 32-bit numbers
            // built from their low bytes; e.g. 0x10, 0x01, 0, 0 gives x = 272. The data after the
            // first six entries is expected to come in whole groups of eight.
            for(int i = 6; i < data.length; i += 8) {
                int x = (data[i] & 0xFF) + ((data[i+1] & 0xFF) << 8) + ((data[i+2] & 0xFF) << 16) + ((data[i+3] & 0xFF) << 24);
                int y = (data[i+4] & 0xFF) + ((data[i+5] & 0xFF) << 8) + ((data[i+6] & 0xFF) << 16) + ((data[i+7] & 0xFF) << 24);
                wordForm += ";" + "(" + x + "," + y + ")";
            }
            
            shapeProperties.setProperty(RtfShapeProperty.shadowColorData, wordForm);
        }
        
    }

}
