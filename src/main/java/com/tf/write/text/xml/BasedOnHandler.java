/*
 * Sets the parent of the style in reader._styleAttr from the tag's w:val, and does nothing outside
 * a style definition. It depends on the style's w:type being read before this tag, because that
 * type picks the lookup name.
 */
package com.tf.write.text.xml;

class BasedOnHandler extends TagHandler
{
  private final XMLReader reader;

  BasedOnHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
    if (reader.isInW_style())
    {
      // An id found in styIDMap is replaced by its mapped name first.
      String wVal = (String)attrs.get(XmlAttrName.wVal);
      // Translation happens before the lookup, so both the context lookup and the stored fallback
      // use the mapped name.
      if (reader.styIDMap.get(wVal) != null)
      {
        wVal = (String)reader.styIDMap.get(wVal);
      }
      // For example, w:type table with w:val Grid looks up \Table\Grid, while a paragraph style
      // looks up Grid.
      String wType = (String)reader._styleAttr.get(XmlAttrName.wType);
      String parentName = null;
      Style parentStyle = null;
      // Table and character styles are found under prefixed names; other types use the bare name.
      if ("table".equals(wType))
        parentStyle = reader._context.getStyle(new StringBuffer().append("\\Table\\").append(wVal).toString());
      else if ("character".equals(wType))
        parentStyle = reader._context.getStyle(new StringBuffer().append("\\Character\\").append(wVal).toString());
      else {
        parentStyle = reader._context.getStyle(wVal);
      }
      // a parent not yet defined is remembered by name and resolved later
      if (parentStyle != null)
        reader._styleAttr.setParent(parentStyle);
      else
        reader._styleAttr.put("\\MISORDERED_BASEDON\\", wVal);
    }
  }
}
