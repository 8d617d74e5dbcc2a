// Stand-in for com.tf.drawing.PictureInserter of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.util.PictureUtil;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import javax.swing.JFileChooser;

/** Inserts a picture file chosen by the user into a host's drawing. */
public class PictureInserter {
  /**
   * Shows a file chooser in the given directory; the chosen picture is stored in the model's
   * image store and handed to the host as a new picture shape (type 75) of the picture's size. A
   * file that is no picture the program can show is not inserted; a message says so.
   * Returns the directory of the chosen file, or the given one when nothing was chosen.
   */
  public static String insertPicture(DialogCallback host, String directory, boolean link, boolean embed) {
    JFileChooser chooser = new JFileChooser(directory);
    if (chooser.showOpenDialog(host.getCanvas()) != JFileChooser.APPROVE_OPTION) return directory;
    File f = chooser.getSelectedFile();
    byte[] data = PictureUtil.readBytes(f.getPath());
    ImageData image = data != null ? new ImageData(data, PictureUtil.getImageFormat(f.getName())) : null;
    // a file that cannot be read as a picture (a text file) is not inserted: the user is told, in the program's words
    if (PictureUtil.decode(image) == null) {
      com.tf.write.util.MessageDialogs.showMessage(host.getCanvas(), "IDMS_READ_FILE_ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
      return f.getParent();
    }
    DrawingModel model = host.getDrawingModel();
    // A host with a drawing model gets the picture with a new id, among its shapes, so it finds it by that id.
    DrawingObject shape = model != null ? model.createShape(75, true, false) : new OutlinedShape(75);
    PictureProperties picture = new PictureProperties();
    picture.setImageIndex(model != null ? model.getDrawingGroup().getImageStore().addImage(image) : 0);
    shape.setPictureProperties(picture);
    // a picture frame: its fill and line are set and off
    FillFormat fill = new FillFormat();
    fill.setOn(false);
    shape.setFillFormat(fill);
    LineFormat line = new LineFormat();
    line.setOn(false);
    shape.setLineFormat(line);
    Dimension size = PictureUtil.getImageSize(image);
    shape.setBounds(new DrawingPane() {}.toShapeBounds(shape, new Rectangle(size)));
    if (model != null) model.getRootGroup().addChild(shape);
    HandlerManager m = host.getHandlerManager();
    if (m != null) m.shapeCreated(shape);
    return f.getParent();
  }
}
