package com.tf.write.text.xml.view5.layout;

/**
 *  The <tt>RunEntry</tt> class defines the data structure of a run that
 *  can affect the format of paragraphs and dimension behind or above the paragraph.
 */
public class RunEntry {
  // the DrawingObjectLayout of the run.
  private DrawingObjectLayout layout = null;
  
  // string index that can affect to the paragraph behind or above it.
  private int index = -1;
  
  // the RunList that this entry belongs to.
  private final RunList owner;
  
  /*
   * Private constructor. The instantiation of the class should and can be 
   * only from RunList.
   */
  private RunEntry(RunList list, DrawingObjectLayout viewer, int point) {
    // The owner is fixed for the entry's lifetime.
    owner = list;
    layout = viewer;
    index = point;
  }
  
  /**
   * Obtain the layout that corresponds to the entry.
   */
  public DrawingObjectLayout getLayout() {
    return layout;
  }
  
  public int getIndex() {
    return index;
  }

  /**
   * The LayoutPlaceholder parameter only tells this package-private constructor apart from the
   * private one; RunList passes null.
   */
  RunEntry(RunList list, DrawingObjectLayout viewer, int point, LayoutPlaceholder marker) {
    this(list, viewer, point);
  }
}
