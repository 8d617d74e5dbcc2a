// Stand-in for com.tf.writefilter.xmlmodel.w.PropertiesBuilder of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Collects the properties of a paragraph, table or style by name as they are read. */
public class PropertiesBuilder {
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final List<TabStop> tabs = new ArrayList<>();

  public void addTabStop(TabStop tab) { tabs.add(tab); }
  public void setStyle(Object style) { values.put("style", style); }
  public void setWidth(Object width) { values.put("width", width); }
  public void setHeight(Object height) { values.put("height", height); }
  public void setLeft(Object left) { values.put("left", left); }
  public void setRight(Object right) { values.put("right", right); }
  public void setTop(Object top) { values.put("top", top); }
  public void setFontSize(Object size) { values.put("fontSize", size); }
  public void setAlignment(int alignment) { values.put("alignment", alignment); }
  public void setBorders(BorderSet borders) { values.put("borders", borders); }
  public void setColumns(BorderGroup columns) { values.put("columns", columns); }
  public void setColors(ColorSettings colors) { values.put("colors", colors); }
  public void setIndent(Object indent, int type) { values.put("indent", new Object[] {indent, type}); }
  public void setSpacing(Object spacing, int type) { values.put("spacing", new Object[] {spacing, type}); }
  public void setLineSpacing(Object spacing, int type) { values.put("lineSpacing", new Object[] {spacing, type}); }
  public void setHanging(Object hanging, int type) { values.put("hanging", new Object[] {hanging, type}); }
  public void setBorderSpacing(Object spacing, int type) { values.put("borderSpacing", new Object[] {spacing, type}); }
}
