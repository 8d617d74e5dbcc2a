// Stand-in for com.tf.common.control.LazyListModel of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.util.List;

import javax.swing.AbstractListModel;

/** A list model that loads its items (loadItems) the first time they are asked for. */
public abstract class LazyListModel extends AbstractListModel {
  protected List items;
  protected boolean itemsLoaded;

  protected abstract void loadItems();

  private List loaded() {
    if (!itemsLoaded) loadItems();
    return items;
  }

  public int getSize() {
    return loaded() == null ? 0 : items.size();
  }

  public Object getElementAt(int i) {
    return loaded().get(i);
  }

  public boolean contains(Object item) {
    return loaded() != null && items.contains(item);
  }
}
