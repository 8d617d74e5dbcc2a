// Stand-in for com.tf.drawing.ShapeType of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** An MSO shape type, by its number. */
public class ShapeType {
  private final int id;

  private ShapeType(int id) {
    this.id = id;
  }

  public static ShapeType fromId(int id) {
    return new ShapeType(id & 0xffff);
  }

  public int getId() {
    return id;
  }

  public boolean equals(Object o) {
    return o instanceof ShapeType && ((ShapeType) o).id == id;
  }

  public int hashCode() {
    return id;
  }
}
