package com.tf.write.text.xml;

/**
 * Table resize area for the bottom border; its toString gives the fixed name "TBLRSZ_BOTTOM".
 */
class BottomResizeBorder extends TableResizeArea
{
  
  /**
   * This method constructor for BottomResizeBorder.
   */
  private BottomResizeBorder()
  {
    super( null );
  }
  
  /**
   * This method returns a String representing the state of this
   * BottomResizeBorder.
   * 
   * @return String
   */
  public String toString()
  {
    return "TBLRSZ_BOTTOM";
  }
  
  /**
   * This method BottomResizeBorder constructor.
   * 
   * @param access
   */
  BottomResizeBorder( ResizeAccessor access )
  {
    // The accessor argument is not kept; the area is always built with a null accessor.
    this();
  }
  
}
