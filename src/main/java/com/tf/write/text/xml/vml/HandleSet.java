/*
 * Keeps a shape's handles in an array that addHandle grows by one per call; the array stays null
 * until a handle is set or added.
 */
package com.tf.write.text.xml.vml;

/**
 * A set of shape handles.
 */
public class HandleSet implements VmlProperty {

  /** Specifies a set of handles. */
  private Handle[] handles;

  public Handle[] getHandles() {
    return handles;
  }

  public void setHandles(Handle[] handles) {
    this.handles = handles;
  }

  public void addHandle(Handle handle) {
    if (handle == null)
      return;

    if (handles == null) {
      handles = new Handle[1];
      handles[0] = handle;
    } else {
      // Copies the old array into one a slot longer and puts the new handle last, so the order of
      // adding is kept.
      Handle[] data = new Handle[handles.length + 1];
      System.arraycopy(handles, 0, data, 0, handles.length);
      data[handles.length] = handle;
      this.handles = data;
    }
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[HandleSet:");
    if (handles != null)
      for (int i = 0; i < handles.length; i++)
        str.append("\n").append(handles[i]);

    str.append("]");

    return str.toString();
  }
}
