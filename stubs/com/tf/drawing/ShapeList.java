// Stand-in for com.tf.drawing.ShapeList of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The shape list: an ordered list of shapes where later shapes lie on top. Listeners hear of
 * shapes added and removed.
 */
public class ShapeList extends ShapeSelection implements IShapeList, DrawingObjectList {
  private final ArrayList listeners = new ArrayList();

  public ShapeList() {
  }

  public ShapeList(ShapeList other) {
    if (other != null) items.addAll(other.items);
  }

  public DrawingObject get(int i) {
    return getShape(i);
  }

  public DrawingObject getChild(int i) {
    return getShape(i);
  }

  public DrawingObject getShapeAt(int i) {
    return getShape(i);
  }

  public int size() {
    return items.size();
  }

  public void add(DrawingObject shape) {
    add(items.size(), shape);
  }

  /** The group whose children the list holds (a drawing model's root group), or null. */
  DrawingContainer owner;

  /** A shape added to a group's list without a group of its own stands in that group. */
  public void add(int index, DrawingObject shape) {
    items.add(index, shape);
    if (owner != null && shape.getParent() == null) shape.setParent(owner);
  }

  public void addShape(DrawingObject shape) {
    add(shape);
  }

  public void insert(int index, DrawingObject shape) {
    add(index, shape);
  }

  public void insertShape(int index, DrawingObject shape) {
    add(index, shape);
  }

  public void set(int index, DrawingObject shape) {
    items.set(index, shape);
  }

  public void setShape(int index, DrawingObject shape) {
    set(index, shape);
  }

  public void setShapeAt(int index, DrawingObject shape) {
    set(index, shape);
  }

  public void remove(DrawingObject shape) {
    int i = items.indexOf(shape);
    if (i >= 0) removeAt(i);
  }

  public void removeShape(DrawingObject shape) {
    remove(shape);
  }

  public void removeAt(int index) {
    DrawingObject shape = getShape(index);
    items.remove(index);
    if (!listeners.isEmpty()) {
      ShapeListEvent e = new ShapeListEvent(this, shape, ShapeListEvent.REMOVED);
      for (Object l : listeners.toArray()) ((ShapeListListener) l).onShapeDeleted(e);
    }
  }

  public void removeShapeAt(int index) {
    removeAt(index);
  }

  public void clear() {
    while (!items.isEmpty()) removeAt(items.size() - 1);
  }

  public ShapeList subList(int from, int to) {
    ShapeList l = new ShapeList();
    l.items.addAll(items.subList(from, to));
    return l;
  }

  /** The selected shapes of this list, in list order. */
  public ShapeList getSelection() {
    ShapeList sel = new ShapeList();
    for (Object o : items) {
      if (((DrawingObject) o).isSelected()) sel.items.add(o);
    }
    return sel;
  }

  public void setSelected(boolean selected) {
    setAllSelected(selected);
  }

  public void setAllSelected(boolean selected) {
    for (Object o : items) ((DrawingObject) o).setSelected(selected);
  }

  public void sort(Comparator c) {
    Collections.sort(items, c);
  }

  /** Shapes are drawn in list order; there is no z-order cache to invalidate. */
  public ShapeList getZOrder() {
    return this;
  }

  public void setValid(boolean valid) {
  }

  public void addShapeListListener(ShapeListListener l) {
    listeners.add(l);
  }

}
