// Stand-in for com.tf.writefilter.rtf.drawing.DrawingShape of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** A shape property RTF writes: its Office drawing id, its name (\sn) and its default value, which need not be written. */
public class DrawingShape {
  private final int id;
  private final String name, value;

  DrawingShape(int id, String name, String value) {
    this.id = id;
    this.name = name;
    this.value = value;
    DrawingShapeRegistry.register(this);
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /** The default value, or null when the property has none. */
  public String getValue() {
    return value;
  }
}
