// Stand-in for com.tf.drawing.DrawingObject of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * A shape of the drawing model. Every attribute lives in the property map returned by
 * {@link #getProperties()}; concrete shapes ({@link OutlinedShape}, {@link DrawingGroup}) keep
 * that map, so the accessors below work for all of them.
 */
public interface DrawingObject extends ShapeInfo, ShapeController {
  PropertyKey[] ADJUST_KEYS = {new PropertyKey("adj0"), new PropertyKey("adj1"),
      new PropertyKey("adj2"), new PropertyKey("adj3"), new PropertyKey("adj4"),
      new PropertyKey("adj5"), new PropertyKey("adj6"), new PropertyKey("adj7")};
  Object ALL_PROPERTIES = new PropertyKey("all");
  Object CHARACTER_FORMAT = new PropertyKey("characterFormat");
  Object EFFECT_FORMAT = new PropertyKey("effectFormat");
  Object FILL_FORMAT = new PropertyKey("fillFormat");
  Object FILL_PROPERTY = new PropertyKey("fillProperty");
  Object FLAG_PROPERTY = new PropertyKey("flag");
  Object LINE_FORMAT = new PropertyKey("lineFormat");
  Object LINE_PROPERTY = new PropertyKey("lineProperty");
  Object PARAGRAPH_FORMAT = new PropertyKey("paragraphFormat");
  Object POSITION_PROPERTY = new PropertyKey("positionProperty");
  /** The rotation in degrees, clockwise. */
  Object ROTATION = "rotation";
  Object SHAPE_STYLE = new PropertyKey("shapeStyle");
  Object SIZE = new PropertyKey("size");
  Object TEXT_EFFECTS = new PropertyKey("textEffects");
  Object TEXT_LAYOUT = new PropertyKey("textLayout");

  /** The shape's state; an object that keeps none hands out a throw-away map. */
  default Map getProperties() {
    return new HashMap();
  }

  /** A property; the style, text formats and caption the exporters read are their defaults until set. */
  default Object getProperty(Object key) {
    Object v = getProperties().get(key);
    return v != null ? v : key == SHAPE_STYLE ? new ShapeStyle(this) : key == TEXT_LAYOUT ? new TextLayout()
        : key == PARAGRAPH_FORMAT ? new ParagraphFormat() : key == CHARACTER_FORMAT ? new CharacterFormat()
        : key == TEXT_EFFECTS ? new TextEffects() : "caption".equals(key) ? new CaptionInfo() : null;
  }

  default boolean hasProperty(Object key) {
    return getProperties().containsKey(key);
  }

  default void setProperty(Object key, Object value) {
    if (value == null) getProperties().remove(key);
    else getProperties().put(key, value);
  }

  /** Takes the given properties; a new size (SIZE) becomes the shape's bounds. */
  default void applyProperties(Hashtable props) {
    getProperties().putAll(props);
    if (props.get(SIZE) != null) setBounds(getProperties().remove(SIZE));
  }

  private int intProperty(Object key, int dflt) {
    Object v = getProperty(key);
    return v instanceof Number ? ((Number) v).intValue() : dflt;
  }

  private boolean flag(Object key) {
    return Boolean.TRUE.equals(getProperty(key));
  }

  // identity and type

  default long getShapeId() {
    Object v = getProperty("id");
    return v instanceof Number ? ((Number) v).longValue() : 0L;
  }

  default void setShapeId(long id) {
    setProperty("id", id);
  }

  default int getId() {
    return (int) getShapeId();
  }

  default void setId(long id) {
    setShapeId(id);
  }

  default void setIdSupplier(ShapeIdSupplier supplier) {
    setShapeId(supplier.getCurrentId());
    supplier.increment();
  }

  default int getShapeType() {
    return intProperty("type", 0);
  }

  default void setShapeType(int type) {
    setProperty("type", type);
  }

  default int getType() {
    return getShapeType();
  }

  default String getName() {
    Object v = getProperty("name");
    return v != null ? v.toString() : "Shape " + getShapeId();
  }

  default long getOleId() {
    Object v = getProperty("oleId");
    return v instanceof Number ? ((Number) v).longValue() : 0L;
  }

  default DrawingObject duplicate() {
    OutlinedShape copy = new OutlinedShape();
    copy.getProperties().putAll(getProperties());
    return copy;
  }

  // geometry

  default ShapeContent getBounds() {
    return (ShapeContent) getProperty("bounds");
  }

  default void setBounds(Object bounds) {
    setProperty("bounds", bounds);
  }

  default void setContent(ShapeContent content) {
    setBounds(content);
  }

  default void setBoundsTransformable(BoundsTransformable bounds) {
    setBounds(bounds);
  }

  default ShapeContent getShape() {
    return getBounds();
  }

  default ShapeContent getShapeContent() {
    return getBounds();
  }

  default ShapeContent getShapeBounds() {
    return getBounds();
  }

  default ShapeContent getGeometry() {
    return getBounds();
  }

  default ShapeContent getContent() {
    return getBounds();
  }

  default ShapeContent getClientBounds() {
    return getBounds();
  }

  default ShapeContent getPlacement() {
    return getBounds();
  }

  default ShapeContent getBoundsSource() {
    return getBounds();
  }

  default CoordinateSpace getCoordinateSpace() {
    return (CoordinateSpace) getProperty("coordinateSpace");
  }

  default void setCoordinateBounds(CoordinateBounds bounds) {
    setProperty("coordinateSpace", bounds.toSpace());
  }

  default double getRotation() {
    Object v = getProperty(ROTATION);
    return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
  }

  default void setRotation(double angle) {
    setProperty(ROTATION, angle);
  }

  default boolean isFlipH() {
    return flag("flipH");
  }

  default void setFlipH(boolean b) {
    setProperty("flipH", b);
  }

  default boolean isFlipV() {
    return flag("flipV");
  }

  default void setFlipV(boolean b) {
    setProperty("flipV", b);
  }

  default boolean isFlippedH() {
    return isFlipH();
  }

  default void setFlippedH(boolean b) {
    setFlipH(b);
  }

  default boolean isFlippedV() {
    return isFlipV();
  }

  default void setFlippedV(boolean b) {
    setFlipV(b);
  }

  default boolean isFlipHorizontal() {
    return isFlipH();
  }

  default boolean isFlipVertical() {
    return isFlipV();
  }

  default int getAdjustValue(int index) {
    return intProperty(ADJUST_KEYS[index], 0);
  }

  default void setAdjustValue(int index, int value) {
    setProperty(ADJUST_KEYS[index], value);
  }

  default Object getAnchor() {
    return getProperty("anchor");
  }

  /**
   * Where the shape's anchor sits, as the align and distribute actions read it: the offsets of its
   * placement (BoundedShape), which those actions subtract from its view bounds.
   */
  default Object getClientData() {
    ShapeContent b = getBounds();
    return b instanceof com.tf.writefilter.drawing.BoundedShape
        ? new com.tf.writefilter.drawing.ClientAnchor(((com.tf.writefilter.drawing.BoundedShape) b).getOffsetX(), ((com.tf.writefilter.drawing.BoundedShape) b).getOffsetY())
        : new com.tf.writefilter.drawing.ClientAnchor(0, 0);
  }

  /** The live wrap distances of the shape; callers may change its fields. */
  default Insets getWrapMargins() {
    Insets i = (Insets) getProperty("wrapMargins");
    if (i == null) setProperty("wrapMargins", i = new Insets(0, 0, 0, 0));
    return i;
  }

  default Insets getWrapDistance() {
    return getWrapMargins();
  }

  /** A text box's internal margin (VML v:textbox inset): its text's insets. */
  default void setMargin(MarginBounds margin) {
    Insets i = margin.getInsets();
    getTextFormat().getInsets().set(i.top, i.left, i.bottom, i.right);
  }

  default boolean isWrapMarginIgnored() {
    return flag("wrapMarginIgnored");
  }

  default Point[] getWrapPoints() {
    return (Point[]) getProperty("wrapPolygon");
  }

  default Point[] getPolygonPoints() {
    return getWrapPoints();
  }

  default void setWrapPolygon(Point[] points) {
    setProperty("wrapPolygon", points);
  }

  // formats

  default FillFormat getFillFormat() {
    return (FillFormat) getProperty(FILL_FORMAT);
  }

  default void setFillFormat(FillFormat fill) {
    setProperty(FILL_FORMAT, fill);
  }

  default FillFormat getFill() {
    return getFillFormat();
  }

  default void setFill(FillFormat fill) {
    setFillFormat(fill);
  }

  /** The fill colour as Office keeps colours (0x00BBGGRR), as the RTF writer writes it. */
  default int getFillColor() {
    FillFormat f = getFillFormat();
    return f != null && f.getFillColor() != null ? Integer.reverseBytes(f.getFillColor().getRgb() << 8) : 0xffffff;
  }

  default LineFormat getLineFormat() {
    return (LineFormat) getProperty(LINE_FORMAT);
  }

  default void setLineFormat(LineFormat line) {
    setProperty(LINE_FORMAT, line);
  }

  default void setLine(LineFormat line) {
    setLineFormat(line);
  }

  default LineFormat getLayout() {
    return getLineFormat();
  }

  /** The line colour as Office keeps colours (0x00BBGGRR) and its width in EMU, as the RTF writer writes them. */
  default int getLineColor() {
    LineFormat l = getLineFormat();
    return l != null && l.getLineColor() != null ? Integer.reverseBytes(l.getLineColor().getRgb() << 8) : 0;
  }

  default int getLineWidth() {
    LineFormat l = getLineFormat();
    return l != null ? Math.round(l.getLineWidth() * 12700) : 0;
  }

  default void setShadow(ShadowFormat shadow) {
    setProperty("shadow", shadow);
  }

  default PictureFormat getPictureFormat() {
    return (PictureFormat) getProperty("pictureFormat");
  }

  default void setPictureFormat(PictureFormat format) {
    setProperty("pictureFormat", format);
  }

  default PictureFormat getImage() {
    return getPictureFormat();
  }

  /** The picture format, or an empty one (no image, no crop) for a shape without a picture. */
  default PictureFormat getImageFormat() {
    return getPictureFormat() != null ? getPictureFormat() : new PictureFormat();
  }

  /** The picture as its picture format keeps it (the image index the views and writers read). */
  default PictureObject getPicture() {
    return getPictureFormat();
  }

  default void setPictureProperties(PictureProperties properties) {
    setProperty("pictureProperties", properties);
    PictureFormat f = getPictureFormat() != null ? getPictureFormat() : new PictureFormat();
    f.setImageIndex(properties.getImageIndex());
    f.setCrop(properties.getCrop());
    setPictureFormat(f);
  }

  default void addPicture(PictureProperties properties) {
    setPictureProperties(properties);
  }

  /** The picture format as the picture property the drawing actions set; a shape without a picture gets one. */
  default PictureProperty getPictureProperty() {
    if (getPictureFormat() == null) setPictureFormat(new PictureProperty());
    return getPictureFormat() instanceof PictureProperty ? (PictureProperty) getPictureFormat() : null;
  }

  default void setPictureProperty(PictureProperty p) {
    setPictureFormat(p);
  }

  default FillProperty getFillProperty() {
    return (FillProperty) getProperty(FILL_PROPERTY);
  }

  /** Also turns the fill on or off as the property enables it. */
  default void setFillProperty(FillProperty p) {
    setProperty(FILL_PROPERTY, p);
    FillFormat f = getFillFormat() != null ? getFillFormat() : new FillFormat();
    f.setOn(p.isEnabled());
    setFillFormat(f);
  }

  default LineProperty getLineProperty() {
    return (LineProperty) getProperty(LINE_PROPERTY);
  }

  /** Also turns the line on or off as the property enables it. */
  default void setLineProperty(LineProperty p) {
    setProperty(LINE_PROPERTY, p);
    LineFormat l = getLineFormat() != null ? getLineFormat() : new LineFormat();
    l.setOn(p.isEnabled());
    setLineFormat(l);
  }

  default PositionProperty getPositionProperty() {
    return (PositionProperty) getProperty(POSITION_PROPERTY);
  }

  default void setPositionProperty(PositionProperty p) {
    setProperty(POSITION_PROPERTY, p);
  }

  default Object getAttribute(Object key) {
    return getProperty(key);
  }

  /** The text layout (TEXT_LAYOUT) the layout, the dialog and the RTF writer read: its insets, in twips. */
  default TextFormat getTextFormat() {
    TextFormat t = (TextFormat) getProperties().get(TEXT_LAYOUT);
    if (t == null) setProperty(TEXT_LAYOUT, t = new TextFormat());
    return t;
  }

  default TextFormat getSpacing() {
    return getTextFormat();
  }

  default TextboxInfo getTextboxInfo() {
    return (TextboxInfo) getProperty("textbox");
  }

  default void setTextboxInfo(TextboxInfo info) {
    setProperty("textbox", info);
  }

  default Object getTextBody() {
    return getTextBox();
  }

  default boolean hasText() {
    return getTextBody() != null;
  }

  default CloneableValue getTextBox() {
    return (CloneableValue) getProperty("elementHolder");
  }

  default CloneableValue getElementHolder() {
    return getTextBox();
  }

  default void setElementHolder(CloneableValue holder) {
    setProperty("elementHolder", holder);
  }

  default CaptionInfo getCaptionInfo() {
    return (CaptionInfo) getProperty("caption");
  }

  // tree

  default ShapeContainer getParent() {
    return (ShapeContainer) getProperty("parent");
  }

  default ShapeContainer getContainer() {
    return getParent();
  }

  /** In a group shape, as isGrouped: the root group holding a drawing's top-level shapes is no parent of theirs. */
  default boolean hasParent() {
    return isGrouped();
  }

  default boolean isInGroup() {
    return isGrouped();
  }

  /** In a group shape; the root group of a drawing model holds its top-level shapes. */
  default boolean isGrouped() {
    ShapeContainer p = getParent();
    return p instanceof DrawingObject && !(p instanceof DrawingGroup && ((DrawingGroup) p).getModel() != null
        && ((DrawingGroup) p).getModel().getRootGroup() == p);
  }

  default void setParent(DrawingContainer parent) {
    setProperty("parent", parent);
  }

  default void setParentGroup(DrawingGroup group) {
    setParent(group);
  }

  /** The model the shape was made in, else the one of the group it was filed into (a shape read from a document). */
  default DrawingModel getModel() {
    DrawingModel model = (DrawingModel) getProperty("model");
    return model == null && getParent() instanceof DrawingObject ? ((DrawingObject) getParent()).getModel() : model;
  }

  default void setModel(DrawingModel model) {
    setProperty("model", model);
  }

  /** The document of the shape's model, or of the group it stands in (a shape read from a file has no model of its own). */
  default DrawingDocument getDocumentInfo() {
    if (getModel() != null) return getModel().getDocument();
    return getParent() instanceof DrawingObject ? ((DrawingObject) getParent()).getDocumentInfo() : null;
  }

  default void setDrawing(Drawing drawing) {
    setProperty("drawing", drawing);
  }

  /** Position in the parent's shape list: later shapes paint over earlier ones. */
  default int getZOrder() {
    ShapeContainer p = getParent();
    return p != null && p.getShapeList() != null ? p.getShapeList().indexOf(this) : 0;
  }

  // flags

  default boolean isSelected() {
    return flag("selected");
  }

  default void setSelected(boolean b) {
    setProperty("selected", b);
  }

  default boolean isHidden() {
    return flag("hidden");
  }

  default void setVisible(boolean b) {
    setProperty("hidden", !b);
  }

  default boolean isLocked() {
    return flag("locked");
  }

  default boolean isBackground() {
    return flag("background");
  }

  default boolean isExcluded() {
    return flag("excluded");
  }

  default boolean isFlagged() {
    return flag(FLAG_PROPERTY);
  }

  default void setDirty(boolean b) {
    setProperty("dirty", b);
  }

  /** Whether the shape has nothing of its own to paint (no fill, line or picture), only its text. */
  default boolean usesDefaultRendering() {
    return (getFillFormat() == null || !getFillFormat().isOn()) && getLineFormat() != null
        && !getLineFormat().isOn() && getPictureFormat() == null;
  }
}
