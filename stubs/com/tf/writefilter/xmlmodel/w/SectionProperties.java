// Stand-in for com.tf.writefilter.xmlmodel.w.SectionProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.awt.Dimension;

/** The page setup of a section (w:sectPr): size, margins, borders and shading. */
public class SectionProperties {
  private int width = 12240, height = 15840;
  private PageMargins margins = new PageMargins();
  private PageBorders borders;
  private ParagraphShade shade;
  private Object columnSpacing;
  private int indentLevel, tabType, tabValue;

  public PageMargins getPageMargins() {
    return margins;
  }

  public void setPageMargins(PageMargins margins) {
    this.margins = margins;
  }

  public void setPageBorders(PageBorders borders) {
    this.borders = borders;
  }

  public void setShade(ParagraphShade shade) {
    this.shade = shade;
  }

  public void setColumnSpacing(Object columnSpacing) {
    this.columnSpacing = columnSpacing;
  }

  public void setIndentLevel(int indentLevel) {
    this.indentLevel = indentLevel;
  }

  public void setTabType(int tabType) {
    this.tabType = tabType;
  }

  public void setTabValue(int tabValue) {
    this.tabValue = tabValue;
  }

  /** Sets the page size by a paper code (PageSizeSpec) or a Dimension in twips; an unknown code keeps the size. */
  public void setPageSize(Object size) {
    if (size instanceof Dimension) {
      setPageSize(((Dimension) size).width, ((Dimension) size).height);
    } else if (size instanceof Number) {
      for (int i = 0; i < PageSizeSpec.PAGE_SIZE_CODES.length; i++) {
        if (PageSizeSpec.PAGE_SIZE_CODES[i] == ((Number) size).intValue()) {
          setPageSize(PageSizeSpec.PAGE_DIMENSIONS[i][0], PageSizeSpec.PAGE_DIMENSIONS[i][1]);
        }
      }
    }
  }

  /** Sets the page width and height in twips. */
  public void setPageSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  void write(StringBuilder sb) {
    sb.append("<w:sectPr><w:pgSz w:w=\"").append(width).append("\" w:h=\"").append(height).append('"');
    if (width > height) sb.append(" w:orient=\"landscape\"");
    sb.append("/>");
    margins.write(sb);
    if (borders != null) borders.write(sb);
    sb.append("</w:sectPr>");
  }
}
