/*
 * Carries out drawing edits on the shapes of a DrawingModel and keeps a Swing ActionMap in step
 * with the current selection. Edits cover pasting and inserting shapes and pictures, grouping and
 * ungrouping, stacking order, moving, nudging, aligning, distributing, rotating and flipping. Most
 * edit methods take a DialogCallback, which supplies the model, view, undo manager, component and
 * event dispatcher. They read the selection from the model's shape list and optionally wrap their
 * changes in one undo edit. They optionally fire a ShapeChangeEvent afterwards. Geometry is worked
 * out in the view's grid bounds, less any BoundedShape offset, and converted back with
 * toShapeBounds or written into a new BoundedShape.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.common.control.FileDialogFactory;
import com.tf.common.control.FileDialogAdapter;
import com.tf.common.util.AboutDialogs;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ErrorReporter;
import com.tf.drawing.FillProperty;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineProperty;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PictureProperty;
import com.tf.drawing.PositionProperty;
import com.tf.drawing.PropertyMap;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextShape;
import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.ConnectorInfo;
import com.tf.drawing.ControlListener;
import com.tf.drawing.DialogCallback;
import com.tf.drawing.undo.UndoManager;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Every member shown is static, so the class is used as a library of helpers; the only state is
 * the lazily loaded iconResourceClass.
 */
public class DrawingActions implements com.tf.drawing.action.IDrawingActions {

  /**
   * The id is always stored as the action command. Name and mnemonic are looked up in
   * DrawingActionResources only when texts is true. Icons are loaded only when icons is true and
   * the resources give an icon name for the id.
   */
  public static final void configureAction(Action action, String id, boolean texts, boolean icons) {
    action.putValue(Action.ACTION_COMMAND_KEY, id);

    if (texts) {
      String command = com.tf.drawing.action.DrawingActionResources.getName(id);
      action.putValue(Action.NAME, command);

      int mnemonic = com.tf.drawing.action.DrawingActionResources.getMnemonic(id);

      // Swing requires VK_ keycodes in upper case
      mnemonic = Character.toUpperCase((char) mnemonic);
      action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
    }

    if (icons) {
      String iconName = com.tf.drawing.action.DrawingActionResources.getIconName(id);

      // A null icon name means the id has no icon, so the action keeps whatever icon values it
      // already had.
      if (iconName != null) {
        loadActionIcons(action, iconName, ICON_SIZE);
      }
    }
  }

  /**
   * Custom Action property key under which loadActionIcons stores the second icon that IconLoader
   * returns.
   */
  public static final String ROLLOVER_ICON_KEY = "RolloverIcon"; //$NON-NLS-1$

  /**
   * Custom Action property key under which loadActionIcons stores the third icon that IconLoader
   * returns.
   */
  public static final String DISABLED_ICON_KEY = "DisabledIcon"; //$NON-NLS-1$

  /**
   * Reads entries 0, 1 and 2 of the array from IconLoader without checks, so that array must hold
   * at least three icons, in the order small, rollover, disabled.
   */
  public static final void loadActionIcons(Action action, String iconName, int iconSize) {

    // The conditional fills the static iconResourceClass on the first call and reuses it on later
    // calls; loadClassByName throws NoClassDefFoundError if that class is absent.
    Icon[] icons = com.tf.common.swing.IconLoader.loadIcons(iconName, (iconResourceClass == null ?
        (iconResourceClass = loadClassByName("com.tf.drawing.zb")) :
        iconResourceClass), ICON_SIZE, ICON_SIZE);

    action.putValue(Action.SMALL_ICON, icons[0]);
    action.putValue(ROLLOVER_ICON_KEY, icons[1]);
    action.putValue(DISABLED_ICON_KEY, icons[2]);

    icons = null;
  }

  /**
   * Pastes copies of the clipboard shapes and shifts them all by the same multiple of the offset,
   * so they do not land exactly on an existing shape. Only the last clipboard shape is tested.
   * Example with offset (10,10): the last shape's grid bounds (0,0,50,50) equal an existing
   * shape's, and (10,10,50,50) also exists. (20,20,50,50) is free, so steps is 2 and every copy
   * moves by (20,20).
   */
  public static final void duplicateShapesWithOffset(DialogCallback callback, ShapeList clipboard,
      int xOffset, int yOffset) {

    // A null or empty clipboard returns before any undo edit is opened or any selection is
    // changed.
    if (clipboard == null || clipboard.size() == 0) {
      return;
    }

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    IShapeList list = model.getShapeList();

    //check if the shapes which to be pasted overlap with the existing shapes.
    int steps = countStepsUntilFree(clipboard.get(clipboard.size() - 1),
        list, xOffset, yOffset, view);

    // The deselection, every insert, every shift and the connector copy all fall inside this
    // single begin/end pair, so the paste is recorded as one undo edit.
    callback.getUndoManager().beginEdit();
    // Clearing the old selection first means that afterwards only the pasted copies are selected,
    // since insertShape selects each copy.
    list.getSelection().setSelected(false);

    // Maps each clipboard shape id to the id of its copy, so copyConnectors can attach the copied
    // connectors to the copies instead of to the originals.
    Map oldNewMap = new HashMap();
    ShapeList insertedShapes = new ShapeList();
    for (int i = 0; i < clipboard.size(); i++) {
      // Duplicates without its own undo edit or event: the enclosing edit covers it, and one event
      // for the whole batch is fired at the end.
      DrawingObject newShape =
          insertShape(callback, clipboard.get((i)), true, false, false);
      // put oldID -> newID in the history map
      oldNewMap.put(new Long(clipboard.get((i)).getId()), new Long(newShape.getId()));

      // With zero steps the copies keep the clipboard positions, and the bounds round trip is
      // skipped.
      if (steps != 0) {
        // The shift is applied in grid coordinates and then converted back to shape bounds, the
        // same round trip moveSelection uses.
        Rectangle gridBounds = view.getGridBounds(newShape);
        gridBounds.x += xOffset * steps;
        gridBounds.y += yOffset * steps;
        newShape.setBounds(view.toShapeBounds(newShape, gridBounds));
      }

      insertedShapes.add(newShape);
    }

    // Runs only after the loop, because oldNewMap must hold an entry for every pasted shape before
    // any connector can be remapped.
    model.getConnectorManager().copyConnectors(clipboard, oldNewMap);

    callback.getUndoManager().endEdit();
    callback.getUndoManager().postEdit();

    // A single event lists all inserted shapes, rather than one event per copy.
    ShapeChangeEvent event = new ShapeChangeEvent(callback, model, insertedShapes, 4);
    callback.getEventDispatcher().fireEvent(event);
  }

  /**
   * Returns the object that was actually added. When duplicate is true that is the copy, not the
   * argument, so callers such as duplicateShapesWithOffset must use the return value. The shape is
   * prepared, bound to the model, selected and, for text shapes, given its text before it enters
   * the list.
   */
  public static final DrawingObject insertShape(DialogCallback callback,
      DrawingObject shape, boolean duplicate, boolean addToUndo, boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    IShapeList list = model.getShapeList();

    // Duplicating first leaves the source shape, for example a clipboard entry, unchanged and
    // reusable for later pastes.
    if (duplicate) {
      shape = shape.duplicate();
    }

    com.tf.drawing.util.DrawingUtil.prepareShape(model, shape);
    shape.setModel(model);
    shape.setSelected(true);

    if (shape instanceof TextShape) {
      ((TextShape) shape).initText();
    }

    // When addToUndo is false no edit is opened here, so the insert is either part of an edit the
    // caller already opened or is not recorded.
    if (addToUndo) {
      callback.getUndoManager().beginEdit();
    }

    // Appends at the end of the list, which is the frontmost position as bringToFront uses it.
    list.add(shape);

    if (addToUndo) {
      callback.getUndoManager().endEdit();
      callback.getUndoManager().postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, shape, 4);
      callback.getEventDispatcher().fireEvent(event);
    }

    return shape;
  }

  /**
   * Encodes the image as PNG in memory, stores the bytes in the document's image store and builds
   * a picture shape with line and fill turned off. That shape then goes through insertShape
   * without duplication. The image must be a RenderedImage: the cast failure is caught like any
   * other failure below.
   */
  public static final void insertImage(DialogCallback callback, Image image,
      boolean addToUndo, boolean newShapeEvent) {
    DrawingModel model = callback.getModel();
    ControlListener cl = model.getDocument().getImageStore();
    // The selection is cleared before encoding, so it is cleared even when the insert is later
    // abandoned.
    model.getShapeList().getSelection().setSelected(false);

    // Stays at -1 unless addImage returns, and that value is the signal for abandoning the insert
    // below.
    int imageIndex = -1;
    ShapeContent data = null;

    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    try {
      ImageIO.write((RenderedImage) image, "png", bos); //$NON-NLS-1$
      byte[] bytes = bos.toByteArray();
      com.tf.common.imageutil.ImageData ciu = new com.tf.common.imageutil.ImageData(bytes, 4);
      imageIndex = cl.addImage(ciu);
      data = callback.createShapeContent(com.tf.drawing.util.PictureUtil.getImageSize(ciu));
    } catch (Throwable t) {
      ErrorReporter.report(t);
    }

    // If the failure happened before addImage, nothing was stored and no shape is created.
    if (imageIndex == -1) {
      return;
    }

    // 75 is the picture frame shape type
    DrawingObject shape = model.createShape(75, true, true);
    // Fresh property objects replace the ones createShape gave. Line and fill are disabled so that
    // only the picture is drawn.
    PictureProperty picP = new PictureProperty();
    LineProperty lineP = new LineProperty();
    FillProperty fillP = new FillProperty();

    picP.setImageIndex(imageIndex);
    lineP.setEnabled(false);
    fillP.setEnabled(false);

    shape.setPictureProperty(picP);
    shape.setLineProperty(lineP);
    shape.setFillProperty(fillP);

    shape.setContent(data);

    // The shape was just built, so it is inserted as is; undo and event handling follow the
    // caller's flags.
    insertShape(callback, shape, false, addToUndo, newShapeEvent);
  }

  /**
   * Counts the offset steps needed until the shape no longer lies exactly on an existing shape.
   */
  private static final int countStepsUntilFree(DrawingObject shape, IShapeList list,
      int xOffset, int yOffset, DrawingView view) {

    int steps = 0;

    // Each pass shifts the candidate rectangle by one offset and tests it again. Only an exact
    // match of x, y, width and height counts as overlap, so a rectangle shifted by a single unit
    // against every shape is already free.
    Rectangle gridBounds = view.getGridBounds(shape);

    while (isOverlapping(shape, gridBounds, list, view)) {
      gridBounds.x += xOffset;
      gridBounds.y += yOffset;
      steps++;
    }

    return steps;
  }

  private static final boolean isOverlapping(DrawingObject shape, Rectangle gridBounds,
      IShapeList shapeList, DrawingView view) {

    // Scans every shape in the list, including the shape being tested if it is in the list. It
    // compares the candidate rectangle with each shape's grid bounds using Rectangle.equals, so
    // partly overlapping shapes do not count.
    for (int i = 0; i < shapeList.size(); i++) {
      if (gridBounds.equals(view.getGridBounds(shapeList.get((i))))) {
        return true;
      }
    }

    return false;
  }

  /**
   * Inserts a picture from raw bytes.
   * 
   * @param bytes picture bytes.
   * @param format picture format
   */
  public static void insertPictureBytes(DialogCallback callback, byte[] bytes, int format) {
    // A null result means decoding or conversion failed and was already reported, so nothing is
    // inserted.
    DrawingObject shape = createPictureShape(callback, bytes, format);
    if (shape == null) {
      return;
    }

    // The size is read back from the image store at the index createPictureShape stored. For
    // formats converted there, it is therefore the size of the stored, converted image.
    ShapeContent data = callback.createShapeContent(com.tf.drawing.util.PictureUtil.getImageSize(
        callback.getDrawingModel().getDocument().getImageStore().
        getImage(shape.getPictureProperty().getImageIndex())));
    shape.setContent(data);
    // The shape is freshly made, so it is not duplicated. No undo edit is opened, and a new-shape
    // event is fired.
    insertShape(callback, shape, false, false, true);
  }

  /**
   * Creates the picture shape.
   * 
   * @param bytes picture bytes.
   * @param format picture format
   * @return a picture shape.
   */
  public static final DrawingObject createPictureShape(DialogCallback callback, byte[] bytes,
      int format) {
    // The blank shape is created before decoding, and on failure it is simply dropped without ever
    // entering the shape list.
    DrawingObject shape = createBlankShape(callback.getModel());

    com.tf.common.imageutil.ImageData ciu = null;
    try {
      ciu = new com.tf.common.imageutil.ImageData(bytes, format);
      // Data in formats 3 and 0 passes through PictureUtil.convertImage before it is stored; all
      // other formats are stored as given.
      if ((format == 3) || (format == 0)) {
        ciu = com.tf.drawing.util.PictureUtil.convertImage(ciu);
      }
    } catch (Throwable t) {
      // Failure is reported and null returned before addImage, so a failed picture leaves no entry
      // in the image store.
      ErrorReporter.report(t);
      return null;
    }

    int index = callback.getDrawingModel().getDocument().getImageStore().addImage(ciu);
    // The picture property is used without a null check, so the shape from createBlankShape must
    // already have one.
    shape.getPictureProperty().setImageIndex(index);
    return shape;
  }

  /**
   * Builds a shape of the picture frame type, passing false as the third argument where
   * insertImage passes true. Its fill and line are marked specified and disabled, so the shape
   * draws neither a background nor a border.
   */
  public static final DrawingObject createBlankShape(DrawingModel model) {
    // 75 is the picture frame shape type
    DrawingObject shape = model.createShape(75, true, false);
    FillProperty fillProp = new FillProperty();
    fillProp.setSpecified(true);
    fillProp.setEnabled(false);
    LineProperty lineProp = new LineProperty();
    lineProp.setSpecified(true);
    lineProp.setEnabled(false);
    shape.setFillProperty(fillProp);
    shape.setLineProperty(lineProp);
    return shape;
  }

  /**
   * Opens the clipart dialog with a listener that carries the callback and the undo and event
   * flags. If the root of the callback's component is not a Frame, nothing is shown.
   */
  public static final void showClipartDialog(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {
    ImageInsertListener imageInsertListener = new ImageInsertListener(callback, addToUndo,
        newShapeEvent);
    Component comp = SwingUtilities.getRoot(callback.getComponent());
    if (comp instanceof Frame) {
      com.tf.xcom.clipart.ClipartDialog.showDialog((Frame) comp, false, imageInsertListener, false);
    }
  }

  /**
   * Lets the user pick an image file and inserts it as a picture. Returns the dialog's directory
   * so the caller can pass it back as initialDir next time. Returns null when no file was chosen.
   * The root of the callback's component is cast to JFrame, so it must be one.
   */
  public static final String insertPictureFromFile(DialogCallback callback, String initialDir,
      boolean addToUndo, boolean newShapeEvent) {
    DrawingModel model = callback.getModel();
    JFrame root = (JFrame) SwingUtilities.getRoot(callback.getComponent());

    FileDialogAdapter fd;
    fd = FileDialogFactory.createFileDialog(root, com.tf.drawing.action.DrawingActionResources
        .getString("PICTURE"), 0); //$NON-NLS-1$

    fd.setFilters(AboutDialogs.getImageFilters(), 1);

    if (initialDir != null) {
      fd.setDirectory(initialDir);
    }
    fd.setVisible(true);

    String fileName = null;
    // A path is built only when the result code is 0 and both the file and directory are non-null;
    // any other outcome leaves fileName null.
    if ((fd.getResult() == 0) && (fd.getFile() != null) &&
        (fd.getDirectory() != null)) {

      fileName = fd.getDirectory() + fd.getFile();
    }

    if (fileName == null) {
      return null;
    }

    // The format is derived from the file name, and the bytes are read before any shape or image
    // entry exists.
    int format = com.tf.drawing.util.PictureUtil.getImageFormat(fileName);
    byte[] bytes = com.tf.drawing.util.PictureUtil.readBytes(fileName);
    DrawingObject shape = createBlankShape(model);
    // create the data object
    com.tf.common.imageutil.ImageData ciu = null;
    try {
      ciu = new com.tf.common.imageutil.ImageData(bytes, format);
      // Formats 3 and 0 are converted the same way as in createPictureShape. Here a failure is
      // only printed, and nothing is inserted.
      if ((format == 3) || (format == 0)) {
        ciu = com.tf.drawing.util.PictureUtil.convertImage(ciu);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      // The directory is still returned on a failed load, so the caller keeps the folder the user
      // browsed to even though nothing was inserted.
      return fd.getDirectory();
    }
    // The image is stored only after decoding and conversion succeed; its index links the new
    // picture property to it.
    int index = model.getDocument().getImageStore().addImage(ciu);
    PictureProperty picP = new PictureProperty();
    picP.setImageIndex(index);
    shape.setPictureProperty(picP);
    // The content size comes from the stored data, so a converted image is sized after conversion.
    ShapeContent data = callback.createShapeContent(com.tf.drawing.util.PictureUtil.getImageSize(ciu));
    shape.setContent(data);

    // The shape is added to the list directly instead of through insertShape, with the same undo
    // and event pattern around the add.
    if (addToUndo) {
      callback.getUndoManager().beginEdit();
    }

    model.getShapeList().add(shape);

    if (addToUndo) {
      callback.getUndoManager().endEdit();
      callback.getUndoManager().postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, shape, 4);
      callback.getEventDispatcher().fireEvent(event);
    }

    return fd.getDirectory();
  }

  /**
   * Replaces two or more selected shapes with one new group at the position of the last shape
   * removed. Throws IllegalStateException when fewer than two are selected or any of them is
   * locked. The group ends up selected and its members deselected.
   */
  public static final void groupSelection(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {
    // remove selected shapes from list
    // put shapes in new composite shape
    // add composite to list

    IShapeList list = callback.getDrawingModel().getShapeList();

    ShapeList selection = (list.getSelection());

    if (selection.size() < 2) {
      throw new IllegalStateException("Can't group, size < 2");
    }

    // All locks are checked before anything is removed, so a refused group leaves the shape list
    // untouched.
    for (int i = 0; i < selection.size(); i++) {
      if (selection.get(i).isLocked()) {
        throw new IllegalStateException("Can't group, grouping was locked");
      }
    }

    int saveIndex = 0;
    int i = 0;

    // remove the selected shapes, remembering the index of the last one removed
    for (i = 0; i < selection.size(); i++) {
      // Each index is looked up after the earlier removals. Example: list [A,B,C,D] with selection
      // [B,D] removes B at 1, leaving [A,C,D], then D at 2, leaving [A,C]; the group is inserted
      // at 2, giving [A,C,G]. The result depends on selection order.
      saveIndex = list.indexOf(selection.get(i));
      list.removeAt(saveIndex);
    }

    // The group is built after the members leave the list; createGroup gives it a new id, the
    // union bounds and the members as children.
    DrawingContainer container = createGroup(selection, callback.getView());

    // add new shape where the last shape was removed
    list.add(saveIndex, container);

    // select the new group
    container.setSelected(true);

    // The members are now children of the group, so only the group itself stays selected.
    selection.setSelected(false);

    // The list changes were made before beginEdit, so the undo step is the explicit
    // GroupUndoableEdit built from the view, group and members. It is closed with commit rather
    // than postEdit.
    if (addToUndo) {
      callback.getUndoManager().beginEdit();
      callback.getUndoManager().addEdit(new GroupUndoableEdit(callback.getView(), container, selection));
      callback.getUndoManager().endEdit();
      callback.getUndoManager().commit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, (DrawingObject) container, 4);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Expects exactly one selected shape and casts it to DrawingContainer, so a single non-group
   * selection fails with ClassCastException. The children take the container's list slot in their
   * child order and are selected. Example: [A,G,C] where G holds [x,y] becomes [A,x,y,C].
   */
  public static final void ungroupSelection(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    IShapeList list = ((callback.getDrawingModel()).getShapeList());
    ShapeList sel = (list.getSelection());

    if (sel.size() != 1) {
      throw new IllegalStateException("Can't Ungroup, size != 1");
    }

    // The container is deselected before its members are extracted, so afterwards only the former
    // members are selected.
    DrawingContainer container = (DrawingContainer) (sel.get(0));
    container.setSelected(false);

    // remove all shapes from group and into list
    ShapeList childShapes = extractGroupMembers(container, view);

    // get index of composite group in list
    int index = list.indexOf(container);

    // remove container from list
    list.removeAt(index);

    // add shapes in group to list
    for (int i = 0; i < childShapes.size(); i++) {
      DrawingObject shape = childShapes.get(i);
      shape.setSelected(true);
      list.add(index + i, shape);
    }

    // add composite shape to undo queue
    if (addToUndo) {
      callback.getUndoManager().beginEdit();
      // As in groupSelection, the changes are already applied, and the UngroupUndoableEdit holding
      // the container and its members is what the undo manager records.
      callback.getUndoManager().addEdit(new UngroupUndoableEdit(view, container, childShapes));
      callback.getUndoManager().endEdit();
      callback.getUndoManager().commit();
    }

    // fire event
    if (newShapeEvent) {
      // Event type 6 is fired with the removed container as its subject.
      ShapeChangeEvent event = new ShapeChangeEvent(callback, (DrawingObject) container, 6);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Swaps each selected shape with the shape directly in front of it, skipping shapes already
   * frontmost or directly behind the background shape. The selection is walked from its end. For a
   * selection in list order, a shape then moves into a slot its selected neighbour has just left:
   * [A,B,C] with A and B selected becomes [C,A,B].
   */
  public static final void bringForward(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    IShapeList list = (model.getShapeList());
    ShapeList selection = (list.getSelection());
    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    for (int i = selection.size() - 1; i >= 0; i--) {
      DrawingObject shape = selection.get((i));

      int currIndex = list.indexOf(shape);

      // The last list index is the front, so a shape there is left in place.
      if (currIndex + 1 == list.size()) {
        // if shape is the last shape in list, then cannot bring forward any further
        continue;
      }

      if (list.get(currIndex + 1).isBackground()) {
        // if shape above is the background shape, then cannot bring forward
        continue;
      }

      // move selected shape forward one index
      DrawingObject otherShape = list.get((currIndex + 1));

      // The swap is two set calls, so the list size never changes during the loop.
      list.set(currIndex + 1, shape);
      list.set(currIndex, otherShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      // The event is fired whenever newShapeEvent is true, even if every selected shape was
      // skipped.
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 3);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Moves each selected shape to the end of the list in selection order, so the last selected
   * shape ends frontmost. Example: [A,B,C,D] with selection [A,C] becomes [B,C,D,A], then
   * [B,D,A,C]. With fewer than two shapes it returns before any undo edit or event.
   */
  public static final void bringToFront(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    IShapeList list = (model.getShapeList());

    if (list.size() <= 1) {
      return;
    }

    ShapeList selection = (list.getSelection());
    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    for (int i = 0; i < selection.size(); i++) {
      DrawingObject shape = selection.get((i));
      // move selected shapes to list end
      list.remove(shape);
      // add shape to end
      list.add(shape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 3);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * The mirror of bringForward: each selected shape swaps with the shape directly behind it,
   * unless it is at index 0 or that shape is the background. Walking the selection from its start,
   * [A,B,C] with B and C selected becomes [B,A,C], then [B,C,A].
   */
  public static final void sendBackward(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    IShapeList list = (model.getShapeList());
    ShapeList selection = (list.getSelection());
    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    for (int i = 0; i < selection.size(); i++) {
      DrawingObject shape = selection.get((i));
      int currIndex = list.indexOf(shape);

      if (currIndex == 0) {
        // if shape is first in the list, then it cannot be sent back any further
        continue;
      }

      if (list.get(currIndex - 1).isBackground()) {
        // if shape below is the background shape, then cannot send back
        continue;
      }

      // move selected shape down one index
      DrawingObject otherShape = list.get((currIndex - 1));

      list.set(currIndex - 1, shape);
      list.set(currIndex, otherShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 3);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * The i-th selected shape is reinserted at index i, so the selected shapes fill the first slots
   * of the list in selection order. Example: [A,B,C,D] with selection [C,D] becomes [C,A,B,D],
   * then [C,D,A,B].
   */
  public static final void sendToBack(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    IShapeList list = model.getShapeList();
    ShapeList selection = list.getSelection();

    if (addToUndo) {
      callback.getUndoManager().beginEdit();
    }

    for (int i = 0; i < selection.size(); i++) {
      DrawingObject shape = selection.get((i));
      // remove selected shapes from list
      list.remove(shape);
      // add selected shapes to sofar bottom
      list.add(i, shape);
    }

    if (addToUndo) {
      callback.getUndoManager().endEdit();
      callback.getUndoManager().postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 3);
      callback.getEventDispatcher().fireEvent(event);

    }

  }

  /**
   * Shifts every selected shape by (horizontal, vertical) grid units, converting each shifted grid
   * rectangle back to shape bounds. Example: grid bounds at (40,60) moved by (5,-10) end at
   * (45,50).
   */
  public static final void moveSelection(DialogCallback callback, int horizontal, int vertical,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();

    if (addToUndo) {
      callback.getUndoManager().beginEdit();
    }

    Rectangle rect;
    for (int n = 0; n < selection.size(); n++) {

      DrawingObject shape = selection.get((n));
      rect = view.getGridBounds(shape);

      rect.x += horizontal;
      rect.y += vertical;

      shape.setBounds(view.toShapeBounds(shape, rect));
    }

    if (addToUndo) {
      callback.getUndoManager().endEdit();
      callback.getUndoManager().postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);

    }
  }

  /**
   * Moves shapes through their position property rather than their bounds. Selected shapes that
   * lack POSITION_PROPERTY are left as they are, but they are still listed in the event.
   */
  public static final void nudgeSelection(DialogCallback callback, int horizontal, int vertical,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();

    if (addToUndo) {
      callback.getUndoManager().beginEdit();
    }

    // The position value is marked specified and enabled once and then filled in with each shape's
    // new coordinates inside the loop.
    PositionProperty newPos = new PositionProperty(false);
    newPos.setSpecified(true);
    newPos.setEnabled(true);
    PositionProperty oldPos = null;

    for (int n = 0; n < selection.size(); n++) {

      DrawingObject shape = selection.get((n));

      if (shape.hasProperty(DrawingObject.POSITION_PROPERTY)) {
        oldPos = shape.getPositionProperty();
        // Offsets are added to the stored position: old (100,50) nudged by (-1,0) becomes (99,50).
        newPos.setX(oldPos.getX() + horizontal);
        newPos.setY(oldPos.getY() + vertical);
        shape.setPositionProperty(newPos);
      }
    }

    if (addToUndo) {
      callback.getUndoManager().endEdit();
      callback.getUndoManager().postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);

    }
  }

  /**
   * Repositions connectors after their attached shapes moved. A null start or end shape from the
   * model means that end has no shape to follow. With both ends present, ConnectorUtil recomputes
   * the connector from both current connection points. With one end present, the connector is
   * shifted rigidly by how far that end's connection point moved.
   */
  private static final void updateConnectors(
      ConnectorInfo[] connectors, DrawingView view, Map oldShapeBounds) {
    DrawingModel model = view.getModel();
    for (int i = 0; i < connectors.length; i++) {
      OutlinedShape connector = (OutlinedShape) model.getShape(connectors[i].getConnectorId());
      DrawingObject from = model.getShape(connectors[i].getStartShapeId());
      DrawingObject to = model.getShape(connectors[i].getEndShapeId());

      if ((from == null) && (to == null)) {
        // this connector connect deleted shapes.
        continue;
      }
      if ((from != null) && (to != null)) { // both shapes were moved.
        Point oldFromPoint = com.tf.drawing.util.ConnectorUtil.getConnectionPoint(
            from, connectors[i].getStartSite(), view);
        Point oldToPoint = com.tf.drawing.util.ConnectorUtil.getConnectionPoint(
            to, connectors[i].getEndSite(), view);

        // update the connector
        com.tf.drawing.util.ConnectorUtil.updateConnector(
            connector, from, oldFromPoint, to, oldToPoint, connectors[i], view);

      } else { // one the shapes was moved
        // Whichever end is present is the moved one, and its site number is taken from the same
        // end of the connector info.
        DrawingObject movedShape = (from == null) ? to : from;
        int connectorSite = (from == null) ? connectors[i].getEndSite() : connectors[i].getStartSite();

        // oldShapeBounds is keyed by the shape object and must contain the moved shape, as
        // alignLeft stores it before moving.
        Rectangle oldBounds = (Rectangle) oldShapeBounds.get(movedShape);
        Point oldPoint = com.tf.drawing.util.ConnectorUtil.getConnectionPointInBounds(
            movedShape, oldBounds, connectorSite);
        Point newPoint = com.tf.drawing.util.ConnectorUtil.getConnectionPoint(
            movedShape, connectorSite, view);

        // Example: the site was at (10,20) in the old bounds and is at (40,20) now, so the
        // connector's grid bounds move by (30,0).
        Point offset = new Point(newPoint.x - oldPoint.x, newPoint.y - oldPoint.y);
        Rectangle bounds = view.getGridBounds(connector);
        bounds.x += offset.x;
        bounds.y += offset.y;

        connector.setBounds(view.toShapeBounds(connector, bounds));
      }
    }
  }

  /**
   * Aligns only the selected shapes for which isUnanchored holds, and throws unless at least two
   * qualify. The target is the smallest left edge, taken as the view's left minus the BoundedShape
   * x offset. Example: edges 30 and 80 give 30, so the second shape's stored rectangle moves by
   * -50 in x.
   */
  public static final void alignLeft(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    ShapeList alignedList = collectUnlockedShapes(selection);
    int size = alignedList.size();

    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }

    int leftAlignEdge = Integer.MAX_VALUE;

    BoundedShape bs;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = alignedList.get((i));
      bs = (BoundedShape) shape.getBounds();

      int leftEdge = view.getLeft(shape) - bs.getOffsetX();

      if (leftEdge < leftAlignEdge) {
        leftAlignEdge = leftEdge;
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    // Holds each shape's offset-adjusted grid rectangle from before its move, for updateConnectors
    // to compare against.
    Map oldShapeBounds = new HashMap();
    Rectangle rect = null;
    for (int n = 0; n < size; n++) {

      DrawingObject shape = alignedList.get((n));
      rect = view.getGridBounds(shape);

      rect.x -= ((BoundedShape) shape.getBounds()).getOffsetX();

      int xOffset = leftAlignEdge - rect.x;
      // Saved before setBounds, so the map holds pre-move positions.
      oldShapeBounds.put(shape, new Rectangle(rect));

      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();

      Rectangle newBounds = new Rectangle(oldBounds.x + xOffset, oldBounds.y,
          oldBounds.width, oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);
    }

    // update connectors of shapes which were just moved
    updateConnectors(com.tf.drawing.util.ConnectorUtil.getConnectors(
        alignedList, model), view, oldShapeBounds);

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
    callback.getEventDispatcher().fireEvent(event);
  }

  /**
   * Aligns the whole selection, with no isUnanchored filter, on the largest right edge, taken as
   * offset-adjusted x plus width. Example: x 10, width 40 gives 50; x 100, width 20 gives 120. The
   * first shape then shifts by 120-40-10 = 70.
   */
  public static final void alignRight(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }

    int rightAlignEdge = -1;

    BoundedShape bs;
    int xOffset, rightEdge;
    Rectangle rect = null;
    Rectangle newRect = null;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = selection.get((i));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      // update x offset
      rect.x -= bs.getOffsetX();

      rightEdge = rect.x + rect.width;

      if (rightEdge > rightAlignEdge) {
        rightAlignEdge = rightEdge;
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    for (int n = 0; n < size; n++) {

      DrawingObject shape = selection.get((n));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      rect.x -= bs.getOffsetX();

      // Moves the shape so that its offset-adjusted left plus width equals the common right edge.
      xOffset = rightAlignEdge - (rect.width) - rect.x;

      Rectangle oldBounds = bs.getRect();

      newRect = new Rectangle(oldBounds.x + xOffset, oldBounds.y, oldBounds.width,
          oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newRect);
      shape.setBounds(newBoundedShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Aligns the whole selection on the smallest top edge, taken as the view's top minus the
   * BoundedShape y offset. Example: tops 15 and 70 give 15, so the second shape's stored rectangle
   * moves by -55 in y.
   */
  public static final void alignTop(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }

    int topAlignEdge = Integer.MAX_VALUE;

    BoundedShape bs;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = selection.get((i));
      bs = (BoundedShape) shape.getBounds();

      int topEdge = view.getTop(shape) - bs.getOffsetY();

      if (topEdge < topAlignEdge) {
        topAlignEdge = topEdge;
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    for (int n = 0; n < size; n++) {

      DrawingObject shape = selection.get((n));
      Rectangle rect = view.getGridBounds(shape);
      rect.y -= ((BoundedShape) shape.getBounds()).getOffsetY();

      int yOffset = topAlignEdge - rect.y;

      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();
      Rectangle newBounds = new Rectangle(oldBounds.x,
          oldBounds.y + yOffset, oldBounds.width, oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Aligns the whole selection on the largest bottom edge, taken as offset-adjusted y plus height.
   * Example: y 0, height 30 gives 30; y 50, height 10 gives 60. The first shape then shifts by
   * 60-30-0 = 30.
   */
  public static final void alignBottom(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }

    int bottomAlignEdge = -1;

    BoundedShape bs;
    Rectangle rect = null;
    int yOffset;
    int bottomEdge;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = selection.get((i));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      // update y offset
      rect.y -= bs.getOffsetY();

      bottomEdge = rect.y + rect.height;

      if (bottomEdge > bottomAlignEdge) {
        bottomAlignEdge = bottomEdge;
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    for (int n = 0; n < size; n++) {

      DrawingObject shape = selection.get((n));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      rect.y -= bs.getOffsetY();

      yOffset = bottomAlignEdge - (rect.height) - rect.y;

      Rectangle oldBounds = bs.getRect();
      Rectangle newBounds = new Rectangle(oldBounds.x,
          oldBounds.y + yOffset,
          oldBounds.width,
          oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Centers each selected shape on the horizontal middle of the union of their offset-adjusted
   * grid rectangles. Integer division rounds down. Example: union x 0, width 101 gives center 50;
   * a shape at x 80 with width 30 shifts by 50-15-80 = -45.
   */
  public static final void alignCenter(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();
    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }
    Rectangle boundingRect = null;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = selection.get((i));
      Rectangle rect = view.getGridBounds(shape);
      // update x offset
      rect.x -= ((BoundedShape) shape.getBounds()).getOffsetX();

      // The first rectangle seeds the union as a new Rectangle, so add does not grow a rectangle
      // that belongs to a shape.
      if (boundingRect == null) {
        boundingRect = new Rectangle(rect);
      } else {
        boundingRect.add(rect);
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    int xOffset;
    Rectangle rect = null;
    Point center = new Point(boundingRect.x + (boundingRect.width / 2),
        boundingRect.y + (boundingRect.height / 2));

    for (int n = 0; n < size; n++) {

      DrawingObject shape = selection.get((n));
      rect = view.getGridBounds(shape);
      rect.x -= ((BoundedShape) shape.getBounds()).getOffsetX();

      xOffset = (center.x - (rect.width / 2)) - rect.x;
      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();
      Rectangle newBounds = new Rectangle(oldBounds.x + xOffset,
          oldBounds.y, oldBounds.width, oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * The vertical counterpart of alignCenter, putting each shape's middle on the union's middle
   * row. Example: union y 0, height 60 gives 30; a shape at y 5 with height 20 shifts by 30-10-5 =
   * 15.
   */
  public static final void alignMiddle(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();
    if (size < 2) {
      throw new IllegalStateException("size < 2, cant align");
    }
    Rectangle boundingRect = null;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = selection.get((i));
      Rectangle rect = view.getGridBounds(shape);
      // update y offset
      rect.y -= ((BoundedShape) shape.getBounds()).getOffsetY();

      if (boundingRect == null) {
        boundingRect = new Rectangle(rect);
      } else {
        boundingRect.add(rect);
      }
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    int yOffset;
    Rectangle rect = null;
    Point middle = new Point(boundingRect.x + (boundingRect.width / 2),
        boundingRect.y + (boundingRect.height / 2));

    for (int n = 0; n < size; n++) {

      DrawingObject shape = selection.get((n));
      rect = view.getGridBounds(shape);
      rect.y -= ((BoundedShape) shape.getBounds()).getOffsetY();

      yOffset = (middle.y - (rect.height / 2)) - rect.y;

      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();

      Rectangle newBounds = new Rectangle(oldBounds.x,
          oldBounds.y + yOffset,
          oldBounds.width,
          oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Needs at least three shapes. Sorts a separate list by horizontal center, then lays the shapes
   * out left to right from the union's left edge with equal rounded gaps. Example: widths 20, 30
   * and 10 in a union 120 wide give a gap of (120-60)/2 = 30, so the shapes start at x0, x0+50 and
   * x0+110.
   */
  public static final void distributeHorizontally(DialogCallback callback,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingView view = callback.getView();
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 3) {
      throw new IllegalStateException("size <3, cant distribute");
    }

    // Sorting a separate ShapeList leaves the selection order itself unchanged, and the event
    // still reports the selection.
    ShapeList alignedList = new ShapeList(selection);
    alignedList.sort(new CenterXComparator(view));

    int rect_sumWidth = 0;

    BoundedShape bs;
    Rectangle boundingRect = null;

    for (int i = 0; i < size; i++) {
      DrawingObject shape = alignedList.get((i));

      Rectangle rect = view.getGridBounds(shape);
      // update x offset
      rect.x -= ((BoundedShape) shape.getBounds()).getOffsetX();

      if (boundingRect == null) {
        boundingRect = new Rectangle(rect);
      } else {
        boundingRect.add(rect);
      }

      rect_sumWidth += rect.width;
    }

    // When the shapes together are wider than their union because they overlap, the gap is
    // negative and the shapes are packed tighter than they stood.
    int distAmount = (int) Math.round((double) (boundingRect.width - rect_sumWidth) / (size - 1));

    Rectangle rect = null;
    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    int xPos = boundingRect.x;
    for (int n = 0; n < size; n++) {

      DrawingObject shape = alignedList.get((n));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      // update x offset
      rect.x -= bs.getOffsetX();

      int xOffset = xPos - rect.x;

      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();
      Rectangle newBounds = new Rectangle(oldBounds.x + xOffset,
          oldBounds.y,
          oldBounds.width,
          oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);
      shape.setBounds(newBoundedShape);

      // The next slot starts after this shape's width plus the gap, so rounding error collects at
      // the right end.
      xPos += rect.width + distAmount;
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Needs at least three shapes. Sorts a separate list by vertical center and stacks the shapes
   * downward from the union's top edge with equal rounded gaps. Example: heights 10, 20 and 30 in
   * a union 90 high give a gap of (90-60)/2 = 15.
   */
  public static final void distributeVertically(DialogCallback callback,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    DrawingView view = callback.getView();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 3) {
      throw new IllegalStateException("size <3, cant distribute");
    }

    ShapeList alignedList = new ShapeList(selection);
    alignedList.sort(new CenterYComparator(view));

    int sumHeight = 0;
    Rectangle boundingRect = null;

    BoundedShape bs;
    for (int i = 0; i < size; i++) {

      DrawingObject shape = alignedList.get((i));

      Rectangle rect = view.getGridBounds(shape);
      // update y offset
      rect.y -= ((BoundedShape) shape.getBounds()).getOffsetY();

      if (boundingRect == null) {
        boundingRect = new Rectangle(rect);
      } else {
        boundingRect.add(rect);
      }

      sumHeight += rect.height;
    }

    // The gap is rounded once and reused for every step, so the last shape may end a few units
    // from the union's bottom.
    int distAmount = (int) Math.round(((double) (boundingRect.height - sumHeight) / (size - 1)));

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }
    Rectangle rect = null;

    int yPos = boundingRect.y;
    for (int n = 0; n < size; n++) {

      DrawingObject shape = alignedList.get((n));
      rect = view.getGridBounds(shape);
      bs = (BoundedShape) shape.getBounds();
      // update y offset
      rect.y -= bs.getOffsetY();

      int yOffset = yPos - rect.y;

      Rectangle oldBounds = ((BoundedShape) shape.getBounds()).getRect();
      Rectangle newBounds = new Rectangle(oldBounds.x,
          oldBounds.y + yOffset,
          oldBounds.width,
          oldBounds.height);
      BoundedShape newBoundedShape = new BoundedShape(newBounds);

      shape.setBounds(newBoundedShape);

      yPos += rect.height + distAmount;
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Subtracts 90 degrees from each selected shape's rotation without wrapping, so 0 becomes -90.
   * Throws when nothing is selected.
   */
  public static final void rotateLeft90(DialogCallback callback,
      boolean addToUndo, boolean newShapeEvent) {
    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();

    int size = selection.size();

    if (size < 1) {
      throw new IllegalStateException("size <1, cant rotate");
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    DrawingObject shape = null;

    for (int i = 0; i < size; i++) {

      shape = selection.get((i));
      shape.setRotation(shape.getRotation() - 90d);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Adds 90 degrees to each selected shape's rotation without wrapping, so 300 becomes 390.
   * updateGroupBounds is where such values are brought into the range 0 to 360.
   */
  public static final void rotateRight90(DialogCallback callback,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();

    int size = selection.size();

    if (size < 1) {
      throw new IllegalStateException("size <1, cant rotate");
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    DrawingObject shape = null;
    for (int i = 0; i < size; i++) {
      shape = selection.get((i));
      shape.setRotation(shape.getRotation() + 90d);
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);

    }

  }

  /**
   * Toggles each selected shape's horizontal flip, so two calls restore the original state. Throws
   * when nothing is selected.
   */
  public static final void flipHorizontal(DialogCallback callback, boolean addToUndo,
      boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 1) {
      throw new IllegalStateException("size <1, cant flip");
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    DrawingObject shape = null;
    for (int i = 0; i < size; i++) {

      shape = selection.get((i));
      shape.setFlipH(!shape.isFlipH());
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Toggles each selected shape's vertical flip, so two calls restore the original state. Throws
   * when nothing is selected.
   */
  public static final void flipVertical(DialogCallback callback,
      boolean addToUndo, boolean newShapeEvent) {

    DrawingModel model = callback.getModel();
    ShapeList selection = model.getShapeList().getSelection();
    int size = selection.size();

    if (size < 1) {
      throw new IllegalStateException("size <1, cant flip");
    }

    UndoManager undoMan = callback.getUndoManager();
    if (addToUndo) {
      undoMan.beginEdit();
    }

    DrawingObject shape = null;
    for (int i = 0; i < size; i++) {

      shape = selection.get((i));
      shape.setFlipV(!shape.isFlipV());
    }

    if (addToUndo) {
      undoMan.endEdit();
      undoMan.postEdit();
    }

    if (newShapeEvent) {
      ShapeChangeEvent event = new ShapeChangeEvent(callback, model, selection, 2);
      callback.getEventDispatcher().fireEvent(event);
    }
  }

  /**
   * Touches only the keys in DrawingActionKeys.EDIT_ACTION_KEYS. Keys missing from the map are
   * skipped instead of failing.
   */
  public static final void setActionsEnabled(ActionMap actionMap, boolean enabled) {
    Iterator iter = null;
    Object key = null;
    Action action = null;

    for (iter = com.tf.drawing.action.DrawingActionKeys.EDIT_ACTION_KEYS.iterator(); iter.hasNext();) {
      key = iter.next();
      if ((action = actionMap.get(key)) != null) {
        action.setEnabled(enabled);
      }
    }
  }

  /**
   * Chooses by selection size: null disables everything, 0 and 1 have their own handlers, and 2 or
   * more goes to the multi-selection handler. Apart from the color and shadow actions, which are
   * set either way, these handlers only disable actions, so any action to be enabled must already
   * be enabled.
   */
  public static final void updateActionStates(ActionMap actionMap,
      ShapeList selection) {
    if (selection == null) {
      disableAllEditActions(actionMap);
      return;
    }

    switch (selection.size()) {
    case 0:
      disableEditActionsForEmptySelection(actionMap);
      break;
    case 1:
      updateSingleSelectionActions(actionMap, selection);
      break;
    default:
      updateMultiSelectionActions(actionMap, selection);
      break;
    }
  }

  /**
   * Disables every edit group plus the drawing tools and SETAUTOSHAPEDEFAULTS. Every key looked up
   * here and in the disable helpers is used without a null check, so each must be present in the
   * map.
   */
  public static final void disableAllEditActions(ActionMap actionMap) {
    DrawingActions.disableGroupActions(actionMap);
    DrawingActions.disableOrderActions(actionMap);
    DrawingActions.disableAlignActions(actionMap);
    DrawingActions.disableDistributeActions(actionMap);
    DrawingActions.disableNudgeActions(actionMap);
    DrawingActions.disableRotateFlipActions(actionMap);
    DrawingActions.disableStyleActions(actionMap);
    DrawingActions.disableColorActions(actionMap);
    DrawingActions.disableDrawingToolActions(actionMap);
    actionMap.get("SETAUTOSHAPEDEFAULTS")
        .setEnabled(false);
  }

  /**
   * The same as disableAllEditActions except that the LINE, ARROW, RECTANGLE and OVAL tools keep
   * their state.
   */
  public static final void disableEditActionsForEmptySelection(ActionMap actionMap) {
    DrawingActions.disableGroupActions(actionMap);
    DrawingActions.disableOrderActions(actionMap);
    DrawingActions.disableAlignActions(actionMap);
    DrawingActions.disableDistributeActions(actionMap);
    DrawingActions.disableNudgeActions(actionMap);
    DrawingActions.disableRotateFlipActions(actionMap);
    DrawingActions.disableStyleActions(actionMap);
    DrawingActions.disableColorActions(actionMap);
    actionMap.get("SETAUTOSHAPEDEFAULTS")
        .setEnabled(false);
  }

  /**
   * Disables GROUP; it disables UNGROUP unless the shape is a DrawingContainer. Text actions are
   * disabled for shape types that cannot hold text; each of those keys is null-checked, so they
   * may be absent from the map. Align and distribute are disabled, and color and shadow actions
   * follow the single shape.
   */
  public static final void updateSingleSelectionActions(ActionMap actionMap,
      ShapeList selection) {
    Action action = actionMap.get("GROUP");
    action.setEnabled(false);

    DrawingObject shape = selection.get((0));

    if (!(shape instanceof DrawingContainer)) {
      action = actionMap.get("UNGROUP");
      action.setEnabled(false);
    }

    int shapeType = shape.getShapeType();

    if (!com.tf.drawing.util.ShapeTypes.canContainText(shapeType)) {
      action = actionMap.get("ADDTEXT");

      if (action != null) {
        action.setEnabled(false);
      }

      action = actionMap.get("EDITTEXT");

      if (action != null) {
        action.setEnabled(false);
      }

      action = actionMap.get("EXITEDITTEXT");

      if (action != null) {
        action.setEnabled(false);
      }
    }

    DrawingActions.disableAlignActions(actionMap);
    DrawingActions.disableDistributeActions(actionMap);

    updateColorActions(actionMap, selection);
    updateShadowActions(actionMap, selection);
  }

  /**
   * Keeps the selected shapes for which isUnanchored holds, in selection order; lock state is not
   * examined. alignLeft works on this list.
   */
  private static final ShapeList collectUnlockedShapes(ShapeList selectedShapes) {
    ShapeList ret = new ShapeList();
    for (int i = 0; i < selectedShapes.size(); i++) {
      if (isUnanchored(selectedShapes.get(i))) {
        ret.add(selectedShapes.get(i));
      }
    }
    return ret;
  }

  /**
   * Connectors count as unanchored only when both their start and end shape ids are 0. The
   * ConnectorInfo is used without a null check, so every connector shape must have one registered.
   */
  public static final boolean isUnanchored(DrawingObject shape) {
    // For no-connector shape.
    if (!com.tf.drawing.util.ShapeTypes.isConnector(shape.getShapeType())) {
      return true;
    }
    // For connector.
    ConnectorInfo ci = shape.getModel().getConnectorManager()
        .getConnectorInfo(shape.getId());
    // Return true only if neither end of the connector is attached to a shape.
    return (ci.getStartShapeId() == 0) && (ci.getEndShapeId() == 0);
  }

  /**
   * Counts with the same predicate as collectUnlockedShapes, so the align threshold of two in
   * updateMultiSelectionActions matches the check alignLeft makes.
   */
  private static final int countUnlockedShapes(ShapeList selectedShapes) {
    int ret = 0;
    for (int i = 0; i < selectedShapes.size(); i++) {
      if (isUnanchored(selectedShapes.get(i))) {
        ret++;
      }
    }
    return ret;
  }

  /**
   * Always disables UNGROUP. GROUP is disabled as soon as one locked shape is found. Align needs
   * at least two unanchored shapes and distribute at least three. Example: three selected shapes,
   * two of them connectors attached at an end, give one unanchored shape, so both groups are
   * disabled.
   */
  public static final void updateMultiSelectionActions(ActionMap actionMap,
      ShapeList selection) {
    Action action = actionMap.get("UNGROUP");
    action.setEnabled(false);

    // check locked shape
    for (int i = 0; i < selection.size(); i++) {
      DrawingObject shape = selection.get((i));

      if (shape.isLocked()) {
        action = actionMap.get("GROUP");
        action.setEnabled(false);
        break;
      }
    }
    int unanchored = countUnlockedShapes(selection);
    if (unanchored < 2) {
      DrawingActions.disableAlignActions(actionMap);
    }

    if (unanchored < 3) {
      DrawingActions.disableDistributeActions(actionMap);
    }

    updateColorActions(actionMap, selection);
    updateShadowActions(actionMap, selection);
  }

  /**
   * Each color action is enabled when at least one non-null selected shape supports it. With an
   * empty selection all four end disabled. The flags only ever change from false to true, so the
   * loop never turns one off again.
   */
  public static final void updateColorActions(ActionMap actionMap,
      ShapeList selection) {
    DrawingObject shape = null;
    int shapeType;

    boolean setFillEnable = false;

    boolean setLineEnable = false;

    boolean setShadowEnable = false;

    boolean setFontEnable = false;

    for (int i = 0; i < selection.size(); i++) {
      shape = selection.get((i));
      if (shape == null) {
        continue;
      }

      shapeType = shape.getShapeType();

      if (!setFillEnable && com.tf.drawing.util.ShapeTypes.canFill(shape)) {
        setFillEnable = true;
      }

      if (!setLineEnable && com.tf.drawing.util.ShapeTypes.canHaveLine(shape)) {
        setLineEnable = true;
      }

      if (!setShadowEnable && com.tf.drawing.util.ShapeTypes.canHaveShadow(shape)) {
        setShadowEnable = true;
      }

      if (!setFontEnable && com.tf.drawing.util.ShapeTypes.canContainText(shapeType)) {
        setFontEnable = true;
      }
    }

    actionMap.get("FILLCOLOR").setEnabled(setFillEnable);
    actionMap.get("LINECOLOR").setEnabled(setLineEnable);
    actionMap.get("SHADOWCOLOR").setEnabled(setShadowEnable);
    actionMap.get("FONTCOLOR").setEnabled(setFontEnable);
  }

  /**
   * The shadow actions are enabled only when every non-null selected shape can have a shadow. The
   * loop stops at the first shape that cannot. An empty selection leaves them enabled, unlike
   * SHADOWCOLOR, which needs at least one capable shape.
   */
  public static final void updateShadowActions(ActionMap actionMap,
      ShapeList selection) {
    DrawingObject shape = null;
    int shapeType;

    boolean setShadowEnable = true;

    for (int i = 0; i < selection.size(); i++) {
      shape = selection.get((i));
      if (shape == null) {
        continue;
      }

      shapeType = shape.getShapeType();

      if (setShadowEnable && !com.tf.drawing.util.ShapeTypes.canHaveShadow(shape)) {
        setShadowEnable = false;
        break;
      }

    }

    actionMap.get("SHADOWONOFF").setEnabled(setShadowEnable);
    actionMap.get("NUDGESHADOWUP").setEnabled(setShadowEnable);
    actionMap.get("NUDGESHADOWDOWN").setEnabled(setShadowEnable);
    actionMap.get("NUDGESHADOWLEFT").setEnabled(setShadowEnable);
    actionMap.get("NUDGESHADOWRIGHT").setEnabled(setShadowEnable);
  }

  /**
   * Disables the four drawing tool actions; only disableAllEditActions calls this.
   */
  public static final void disableDrawingToolActions(ActionMap actionMap) {

    // disable drawing tools
    actionMap.get("LINE").setEnabled(false);
    actionMap.get("ARROW").setEnabled(false);
    actionMap.get("RECTANGLE").setEnabled(false);
    actionMap.get("OVAL").setEnabled(false);
  }

  /**
   * Disables both grouping actions; updateSingleSelectionActions and updateMultiSelectionActions
   * switch them off one at a time instead.
   */
  public static void disableGroupActions(ActionMap actionMap) {
    actionMap.get("GROUP").setEnabled(false);
    actionMap.get("UNGROUP").setEnabled(false);
  }

  /**
   * Disables all four stacking order actions.
   */
  public static void disableOrderActions(ActionMap actionMap) {

    actionMap.get("BRINGFORWARD").setEnabled(false);
    actionMap.get("BRINGTOFRONT").setEnabled(false);
    actionMap.get("SENDBACKWARD").setEnabled(false);
    actionMap.get("SENDTOBACK").setEnabled(false);
  }

  /**
   * Disables all six align actions; the selection handlers call this when too few shapes qualify.
   */
  public static void disableAlignActions(ActionMap actionMap) {

    actionMap.get("ALIGNBOTTOM")
        .setEnabled(false);
    actionMap.get("ALIGNCENTER")
        .setEnabled(false);
    actionMap.get("ALIGNLEFT")
        .setEnabled(false);
    actionMap.get("ALIGNMIDDLE")
        .setEnabled(false);
    actionMap.get("ALIGNRIGHT")
        .setEnabled(false);
    actionMap.get("ALIGNTOP").setEnabled(false);
  }

  /**
   * Disables both distribute actions; updateMultiSelectionActions calls this below three
   * unanchored shapes.
   */
  public static void disableDistributeActions(ActionMap actionMap) {
    actionMap.get("DISTRIBUTEHORIZONTALLY")
        .setEnabled(false);
    actionMap.get("DISTRIBUTEVERTICALLY")
        .setEnabled(false);
  }

  /**
   * Disables the four nudge actions for the selection.
   */
  public static void disableNudgeActions(ActionMap actionMap) {

    actionMap.get("NUDGEDOWN").setEnabled(false);
    actionMap.get("NUDGELEFT").setEnabled(false);
    actionMap.get("NUDGERIGHT").setEnabled(false);
    actionMap.get("NUDGEUP").setEnabled(false);
  }

  /**
   * Disables both 90 degree rotations and both flips.
   */
  public static void disableRotateFlipActions(ActionMap actionMap) {

    actionMap.get("ROTATELEFT90")
        .setEnabled(false);
    actionMap.get("ROTATERIGHT90")
        .setEnabled(false);

    actionMap.get("FLIPHORIZONTAL")
        .setEnabled(false);
    actionMap.get("FLIPVERTICAL")
        .setEnabled(false);
  }

  /**
   * Besides the style pickers, this also disables the shadow toggle and the four shadow nudges,
   * the same keys updateShadowActions sets.
   */
  public static void disableStyleActions(ActionMap actionMap) {

    actionMap.get("LINESTYLE").setEnabled(false);
    actionMap.get("DASHSTYLE").setEnabled(false);
    actionMap.get("ARROWSTYLE").setEnabled(false);
    actionMap.get("SHADOWSTYLE").setEnabled(false);

    actionMap.get("SHADOWONOFF").setEnabled(false);
    actionMap.get("NUDGESHADOWUP").setEnabled(false);
    actionMap.get("NUDGESHADOWDOWN").setEnabled(false);
    actionMap.get("NUDGESHADOWLEFT").setEnabled(false);
    actionMap.get("NUDGESHADOWRIGHT").setEnabled(false);

  }

  /**
   * Disables the same four color keys that updateColorActions sets.
   */
  public static void disableColorActions(ActionMap actionMap) {
    actionMap.get("FILLCOLOR").setEnabled(false);
    actionMap.get("LINECOLOR").setEnabled(false);
    actionMap.get("FONTCOLOR").setEnabled(false);
    actionMap.get("SHADOWCOLOR").setEnabled(false);
  }

  /**
   * The source is checked only for being an AbstractButton and is not otherwise used. The
   * operation is started with the callback's component, and any other source throws
   * IllegalArgumentException.
   */
  public static final void dispatchCreateOperation(DialogCallback callback, Object source,
      int operationType) {
    if (!(source instanceof AbstractButton)) {
      throw new IllegalArgumentException(
          "Only AbstractButton can be the source of Create Operation.");
    }

    callback.getEventDispatcher().startOperation(operationType, callback.getComponent());
  }

  /**
   * For each child: removes it from the container, maps its BoundsTransformable bounds, stored
   * relative to the group, into the container's grid bounds, rebinds it to the view's model and
   * sets absolute shape bounds. Children must carry BoundsTransformable bounds, as
   * updateGroupBounds gives them. Returns the former children for ungroupSelection to place.
   */
  public static final ShapeList extractGroupMembers(DrawingContainer container,
      DrawingView view) {

    Rectangle gridBounds = view.getGridBounds(container);
    BoundsTransformable cb = null;
    ShapeList shapeList = null;

    shapeList = new ShapeList(container.getChildren());

    for (int i = 0; i < shapeList.size(); i++) {
      DrawingObject shape = shapeList.get((i));
      container.removeChild(shape);

      cb = (BoundsTransformable) shape.getBounds();
      Rectangle childBounds = cb.transform(gridBounds);

      shape.setModel(view.getModel());

      shape.setBounds(view.toShapeBounds(shape, childBounds));
    }
    return shapeList;
  }

  /**
   * Creates an empty DrawingGroup bound to the view's model. Its id is the model's last shape id
   * after incrementing, so it does not reuse the id of an existing shape. updateGroupBounds then
   * sets its bounds and children.
   */
  private static final DrawingContainer createGroup(ShapeList selection, DrawingView view) {

    DrawingModel model = view.getModel();
    DrawingContainer container = new DrawingGroup();

    container.setModel(model);
    model.incrementShapeId();
    container.setId((model.getLastShapeId()));

    updateGroupBounds(container, selection, view);

    return container;
  }

  /**
   * Sets the container's bounds to the union of the shapes' bounds and stores each shape's
   * bounds relative to it.
   */
  private static final void updateGroupBounds(DrawingContainer container, ShapeList selection,
      DrawingView view) {
    // The first pass builds the union of the members' grid rectangles, using quarter-turned
    // rectangles for shapes standing sideways.
    Rectangle gridBounds = null;
    Rectangle unionBounds = null;
    for (int i = 0; i < selection.size(); i++) {

      DrawingObject shape = selection.get((i));
      gridBounds = view.getGridBounds(shape);

      // Brings any rotation into the range 0 to 360: -90 gives ((-90 % 360) + 360) % 360 = 270,
      // and 450 gives 90.
      double angle = ((shape.getRotation() % 360.0) + 360.0) % 360.0;

      // For angles from 45 up to 135 and from 225 up to 315, the rectangle is turned a quarter
      // turn about its center, swapping width and height. Example: (0,0,100,40) becomes
      // (30,-30,40,100).
      if ((angle >= 45.0 && angle < 135.0) || (angle >= 225.0 && angle < 315.0)) {
        AffineTransform at = AffineTransform.getRotateInstance(Math.PI / 2d,
            gridBounds.getCenterX(), gridBounds.getCenterY());
        GeneralPath gp = new GeneralPath(gridBounds);
        gp.transform(at);
        gridBounds.setFrame(gp.getBounds2D());
      }

      if (unionBounds == null) {
        unionBounds = new Rectangle(gridBounds);
      } else {
        unionBounds.add(gridBounds);
      }
    }

    // The container's bounds must be set before the second pass, because the members' relative
    // bounds are computed against the same union.
    container.setBounds(view.toShapeBounds(container, unionBounds));

    container.setChildren(selection);

    // The second pass uses each member's unrotated grid bounds relative to the union, replacing
    // its absolute bounds with a BoundsTransformable that extractGroupMembers can map back.
    for (int i = 0; i < selection.size(); i++) {

      DrawingObject shape = selection.get((i));
      gridBounds = view.getGridBounds(shape);

      BoundsTransformable newBounds = new BoundsTransformable(
          com.tf.drawing.util.DrawingUtil.getRelativeBounds(unionBounds, gridBounds));

      shape.setBounds(newBounds);
    }
  }

  /**
   * Stores snapshots of the fill, line and position properties in the history map under the
   * DrawingObject property keys. All three properties are used without null checks, so the shape
   * must have each one.
   */
  public static final void saveShapeProperties(PropertyMap history, DrawingObject shape) {
    Map map = history.getMap();
    FillProperty fillProp = shape.getFillProperty();
    LineProperty lineProp = shape.getLineProperty();
    PositionProperty posProp = shape.getPositionProperty();
    map.put(DrawingObject.FILL_PROPERTY, fillProp.snapshot());
    map.put(DrawingObject.LINE_PROPERTY, lineProp.snapshot());
    map.put(DrawingObject.POSITION_PROPERTY, posProp.snapshot());
  }

  /**
   * Filled on the first call to loadActionIcons and reused after that.
   */
  static Class iconResourceClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so callers need
   * no checked exception handling.
   */
  static Class loadClassByName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Package-level access to updateGroupBounds, recomputing a group's bounds and its members'
   * relative bounds from the shapes' current grid bounds.
   */
  static void refreshGroupBounds(DrawingContainer cont, ShapeList shapes,
      DrawingView view) {
    updateGroupBounds(cont, shapes, view);
  }

  /**
   * Used by configureAction and passed to IconLoader as both the width and height of the action
   * icons.
   */
  public static final int ICON_SIZE = 18;
}
