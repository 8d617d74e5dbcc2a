/*
 * A TableMarker whose toString gives TBLCELL.
 */
package com.tf.write.text.xml;

class TableCellMarker extends TableMarker
{
  public String toString()
  {
    return "TBLCELL";
  }
}
