/*
 * Inserts an image chosen in a clip-art event into the drawing model as a new picture shape.
 * imageSelected decodes the bytes into ImageData and adds it to the drawing group's image store.
 * It then points a blank shape's picture properties at the stored index and sizes the shape from
 * the image. The constructor flags decide whether the add is wrapped in one committed undo group
 * and whether the shape then becomes selected.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.PictureProperties;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.handler.SelectionHandler;
import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.util.ImageUtil;
import com.tf.xcom.clipart.event.ClipartAdapter;
import com.tf.xcom.clipart.event.ClipartEvent;

import java.awt.Dimension;

class ImageInsertListener extends ClipartAdapter {
    
    private DialogCallback view;
    private boolean undoGroup;
    private boolean addToSelection;
    
    public ImageInsertListener(DialogCallback view, boolean undoGroup, boolean addToSelection) {
        this.view = view;
        this.undoGroup = undoGroup;
        this.addToSelection = addToSelection;
    }
    
    public void imageSelected(ClipartEvent event) {
        
        DrawingModel model = view.getModel();
        // The blank shape is made first, but a failed decode returns before either the image or
        // the shape is added.
        DrawingObject shape = DrawingActions.createBlankShape(model);
        
        byte[] data = event.getData();
        // The event's type is mapped to the image-type code that ImageData and the conversion
        // check below use.
        int imageType = ImageUtil.getImageType(event.getType());
        
        ImageData image = null;
        // A failure while decoding or converting is printed and nothing is inserted.
        try {
            image = new ImageData(data, imageType);
            // image types 0 and 3 are converted before they are stored
            if (imageType == 3 || imageType == 0) {
                image = ImageUtil.convert(image);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            return;
        }
        // The shape keeps this store index, not the image itself.
        int imageIndex =  model.getDrawingGroup().getImageStore().addImage(image);
        PictureProperties properties = new PictureProperties();
        properties.setImageIndex(imageIndex);
        shape.setPictureProperties(properties);
        
        Dimension size = ImageUtil.getSize(image);
        shape.setBounds(view.createBounds(size));
        
        if (undoGroup) {
            // beginGroup, the add, endGroup and then commit, so the addition is recorded as one
            // group.
            view.getUndoController().beginGroup();
        }
        model.getShapes().addShape(shape);
        if (undoGroup) {
            view.getUndoController().endGroup();
            view.getUndoController().commit();
        }
        
        if (addToSelection) {
            // A new SelectionHandler on the shape replaces whatever handler was active.
            view.getHandlerManager().setHandler(new SelectionHandler(view, shape, 4));
        }
    }
}
