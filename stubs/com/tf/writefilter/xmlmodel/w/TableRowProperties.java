// Stand-in for com.tf.writefilter.xmlmodel.w.TableRowProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The properties of a table row (w:trPr and the row's w:tblPrEx). */
public class TableRowProperties {
  private Object alignment, borderSpacing;
  private int cellSpacing, height, kind, rowSpacing, width;
  private TableLeftIndent leftIndent;
  private TableRightIndent rightIndent;

  public void setAlignment(Object alignment) { this.alignment = alignment; }
  public void setBorderSpacing(Object borderSpacing) { this.borderSpacing = borderSpacing; }
  public void setCellSpacing(int cellSpacing) { this.cellSpacing = cellSpacing; }
  public void setHeight(int height) { this.height = height; }
  public void setKind(int kind) { this.kind = kind; }
  public void setRowSpacing(int rowSpacing) { this.rowSpacing = rowSpacing; }
  public void setWidth(int width) { this.width = width; }
  public void setLeftIndent(TableLeftIndent leftIndent) { this.leftIndent = leftIndent; }
  public void setRightIndent(TableRightIndent rightIndent) { this.rightIndent = rightIndent; }
}
