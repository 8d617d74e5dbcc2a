/*
 * Builds the RTF shape picture for one drawing object. The constructor creates the ShapePicture
 * and caches its picture, its property group and both attribute tables. The write steps in
 * createDrawing then fill these shared tables: image-level keys such as goal size and crop go into
 * imageProps, and shape-level keys go into shapeProps and the inherited shapeProperties.
 * createDrawing computes bounds first, because later steps read it, and then runs the inherited
 * and local writers in a fixed order. It returns either the picture or, when oleWriter is set,
 * that writer carrying the picture as its result.
 */
package com.tf.write.export.rtf;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.CropBounds;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.PictureFormat;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.Picture;
import com.tf.write.export.rtf.rtflib.drawing.PictureProperties;
import com.tf.write.export.rtf.rtflib.drawing.ShapePicture;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.rtf.drawing.ShapePropertyIds;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class PictureConverter extends RtfShapeExporter {

    /**
     * The picture inside drawingRoot whose bytes and image attributes are filled in by
     * applyImageData and writeCommonProperties.
     */
    private Picture imageData;

    private PictureProperties shapeGroup;

    private RtfAttributes shapeProps;

    private RtfAttributes imageProps;

    private ShapePicture drawingRoot;

    /**
     * Shape bounds, with width and height swapped for near quarter-turn rotations. createDrawing
     * sets it, and writeCommonProperties and applyImageData read it, so it is null until
     * createDrawing runs.
     */
    private BoundedShape bounds;

    PictureConverter(RtfExporter exporter, DrawingObject shape) {
        super(exporter, shape);
        drawingRoot = new ShapePicture(exporter.getWriter());
        imageData = drawingRoot.getPicture();
        shapeGroup = imageData.getProperties();

        imageProps = imageData.getAttributes();
        shapeProps = shapeGroup.getAttributes();
        shapeProperties = shapeGroup.getProperties();
    }

    protected DrawingElement createDrawing() {
        double r = shape.getRotation();

        // Negative angles are raised to zero or above by adding whole turns; for example, -90
        // becomes 270.
        while (r < 0)
            r += 360;

        Rectangle rect = ((BoundedShape)shape.getGeometry()).getBounds();
        bounds = new BoundedShape(rect);
        // Rotations within 45 degrees of 90 or 270 turn the frame on its side, so the bounds
        // rectangle is rotated a quarter turn about its centre. For example, a 200 by 100
        // rectangle at 0,0 becomes 100 by 200 at 50,-50.
        if ((45.0 <= r && r < 135.0) || (225.0 <= r && r < 315.0)) {
            AffineTransform at = AffineTransform.getRotateInstance(Math.PI / 2, rect.getCenterX(), rect.getCenterY());
            GeneralPath g = new GeneralPath(rect.getBounds());
            g.transform(at);
            bounds.setBounds(g.getBounds2D());
        }

        // bounds must be set before this call, since writeCommonProperties reads it.
        writeCommonProperties();
        writeEffectProperties();
        writeTextBoxProperties();

        writePictureProperties();
        writeImageShapeProperties();
        writeTextProperties();
        writeWrapProperties();
        // applyImageData runs after writeCommonProperties, so the goal size it writes replaces the
        // one written there.
        applyImageData();
        writeNameProperties();
        writeExtendedProperties();
        writeOleObject();

        // When oleWriter is non-null after these writes, the picture is handed to it as its
        // result, and the writer is returned in its place.
        if (oleWriter != null) {
            oleWriter.setResult(drawingRoot);
            return oleWriter;
        } else {
            return drawingRoot;
        }
    }

    protected void writeCommonProperties() {
        super.writeCommonProperties();
        shapeProps.put(RtfKeywords.SHAPE_ID, shape.getId());

        BoundedShape drawingArea = (BoundedShape)shape.getGeometry();

        // This goal size, taken from the possibly rotated bounds, is provisional; applyImageData
        // overwrites it whenever the image id is non-zero.
        imageProps.put(RtfKeywords.PIC_WIDTH_GOAL, bounds.getWidth());
        imageProps.put(RtfKeywords.PIC_HEIGHT_GOAL, bounds.getHeight());
    }

    protected void applyImageData() {
        PictureFormat image = shape.getImage();
        int id = image.getBlipId();

        // An id of zero means there is no stored image. In that case only a debug log is written,
        // and no picture data, crop, brightness or contrast is set.
        if (id == 0) {
            if (RtfLog.debug)
                RtfLog.logError("inline picture에 blip정보가 없을리가 없당....");
        } else {
            BoundedShape drawingArea = (BoundedShape)shape.getGeometry();

            ImageData imgData = loadImage(id);
            if (imgData != null) {
                byte[] imgBytes = imgData.getData();
                // For images of type 2 whose first four bytes match the signature checked here,
                // the first 22 bytes are dropped before the data is stored. All other data is
                // stored unchanged.
                if (imgData.getType() == 2) {
                    if ((imgBytes[0] & 0xff) == 0xd7 && (imgBytes[1] & 0xff) == 0xcd && (imgBytes[2] & 0xff) == 0xc6
                            && (imgBytes[3] & 0xff) == 0x9a) {
                        // place이전의 데이터를 삭제
                        int wmfSize = imgBytes.length - 22;
                        int placableEmfSize = imgBytes.length - 22;
                        byte[] placableEmf = new byte[placableEmfSize];
                        System.arraycopy(imgBytes, 22, placableEmf, 0, wmfSize);

                        imageData.setData(placableEmf);
                    } else {
                        imageData.setData(imgBytes);
                    }
                } else {
                    imageData.setData(imgBytes);
                }
                writeImageType(imageProps, imgData);
                imageProps.put(RtfKeywords.PIC_WIDTH_GOAL, bounds.getWidth());
                imageProps.put(RtfKeywords.PIC_HEIGHT_GOAL, bounds.getHeight());
            }

            // The crop right and bottom values are used as positions from the left and top edges,
            // so 1 - right is the right margin's share. With a 1000-wide frame, left 0.1 and right
            // 0.8, the visible share is 1 - (0.1 + 0.2) = 0.7. That gives a full width of 1428, a
            // left crop of 142 and a right crop of 285.
            CropBounds crop = image.getCrop();

            // width(full) = width(crop) / (1 - (gl + gr))
            // height(full)  = height(crop) / (1 - (gt + gb))
            // gl(full) = gl, gr(full) = gr, gb(full) = gb, gt(full) = gt

            int widthFull = (int)(bounds.getWidth() / (1.0 - (crop.getLeft() + 1.0 - crop.getRight())));
            int heightFull = (int)(bounds.getHeight() / (1.0 - (crop.getTop() + 1.0 - crop.getBottom())));

            imageProps.put(RtfKeywords.PIC_WIDTH_GOAL, widthFull);
            imageProps.put(RtfKeywords.PIC_HEIGHT_GOAL, heightFull);
            imageProps.put(RtfKeywords.PIC_CROP_LEFT, (int)(crop.getLeft() * widthFull));
            imageProps.put(RtfKeywords.PIC_CROP_RIGHT, (int)((1 - crop.getRight()) * widthFull));
            imageProps.put(RtfKeywords.PIC_CROP_TOP, (int)(crop.getTop() * heightFull));
            imageProps.put(RtfKeywords.PIC_CROP_BOTTOM, (int)((1 - crop.getBottom()) * heightFull));

            // Shape crop properties are written only for sides whose stored value is non-zero.
            // Right and bottom are converted to margins, just as for the picture keys above.
            if (crop != null) {
                if (crop.getLeft() != 0) { // left
                    shapeProperties.put(ShapePropertyIds.cropFromLeft, toFixedPointString(crop.getLeft()));
                }
                if (crop.getRight() != 0) { // right
                    shapeProperties.put(ShapePropertyIds.cropFromRight, toFixedPointString(1 - crop.getRight()));
                }
                if (crop.getTop() != 0) { // top
                    shapeProperties.put(ShapePropertyIds.cropFromTop, toFixedPointString(crop.getTop()));
                }
                if (crop.getBottom() != 0) { // bottom
                    shapeProperties.put(ShapePropertyIds.cropFromBottom, toFixedPointString(1 - crop.getBottom()));
                }
            }

            // Brightness and contrast are written for every image with a non-zero id, even when
            // loading its data returned null.
            shapeProperties.put(ShapePropertyIds.pictureBrightness, toFixedPointString(image.getBrightness()));
            shapeProperties.put(ShapePropertyIds.pictureContrast, toFixedPointString(image.getContrast()));

            // Mac PICT images take the goal size as the picture size
            if (imageProps.containsKey(RtfKeywords.MAC_PICT)) {
                imageProps.putValue(RtfKeywords.PIC_WIDTH, imageProps.get(RtfKeywords.PIC_WIDTH_GOAL));
                imageProps.putValue(RtfKeywords.PIC_HEIGHT, imageProps.get(RtfKeywords.PIC_HEIGHT_GOAL));
                imageProps.remove(RtfKeywords.PIC_WIDTH_GOAL);
                imageProps.remove(RtfKeywords.PIC_HEIGHT_GOAL);
            }
        }

    }

    protected void writeNameProperties() {
        super.writeNameProperties();
        // The metafile keyword with value 8 is added only when the shape's fill carries data.
        if (shape.getFill().getData() != null) {
            imageProps.put(RtfKeywords.WMETAFILE, 8);
        }
    }

}
