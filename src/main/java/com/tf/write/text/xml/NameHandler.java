/*
 * Reads the name tag inside a style definition and decides whether it names a style the context
 * already holds. If such a style exists and its type and default flag match those gathered in
 * reader._styleAttr, that style is emptied of its properties, re-parented and becomes
 * reader._styleAttr, so the properties read afterwards land on it. Otherwise a fresh style is
 * created under the context's style parent and its type, name and default flag are stored on it.
 * Either way reader.styIDMap records how an incoming id maps to the id actually used. Outside a
 * style definition only the base handling runs.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * Handles a style definition. An already known style with the same name is
 * reused when its type and default flag match; otherwise a new style is
 * created.
 */
class NameHandler extends TagHandler
{

  private final XMLReader reader;

  NameHandler(final XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  /**
   * Type, default flag and id are read from reader._styleAttr, so they must already be stored
   * there before this tag is handled; the style's name comes from this tag's own w:val.
   */
  public void handleStart(XML.Tag t, final AttributeSet2 attrs)

  {
    super.handleStart(t, attrs);
    if(reader.isInW_style())
    {
      PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
      boolean isNew = false;
      String styleName = (String)atList.get(XmlAttrName.wVal);
      String oldStyleId;
      String oldStyleName;
      Style oldStyle = null;
      // The lookup is by the name from w:val, not by the id.
      oldStyle = reader._context.getStyle(styleName);
      String typeStr = (String)reader._styleAttr.get(XmlAttrName.wType);
      String defStr = (String)reader._styleAttr.get(XmlAttrName.wDefault);
      String newStyleId = (String)reader._styleAttr.get(ElementUtil.NAME_KEY);
      newStyleId = ElementUtil.normalizeStyleId(newStyleId);
      if(oldStyle != null)
      {
        String oldType = (String)oldStyle.get(XmlAttrName.wType);
        String oldDefStr = (String)oldStyle.get(XmlAttrName.wDefault);
        boolean oldDefault = false;
        boolean newDefault = false;
        // Only the exact string "on" counts as default, so "true", "1" or "On" all count as off.
        if(oldDefStr != null && oldDefStr.equals("on"))
        {
          oldDefault = true;
        }
        if(defStr != null && defStr.equals("on"))
        {
          newDefault = true;
        }
        if(oldType == null)
        {
          oldType = "paragraph";
        }
        if(typeStr == null)
        {
          typeStr = "paragraph";
        }
        // Only a style whose type and default flag both match the earlier one is reused. A missing
        // type counts as "paragraph" and a missing default counts as off, so two styles with
        // neither attribute always match.
        if(oldType.equals(typeStr) && oldDefault == newDefault)
        {
          isNew = true;
        }
      }
      // isNew is true only when oldStyle exists and both checks matched, that is, when the
      // existing style is reused.
      if(isNew)
      {
        // If the incoming id normalizes to A and the stored one to B, styIDMap gets A -> B; equal
        // ids add no entry.
        oldStyleName = ElementUtil.normalizeStyleId((String)reader._styleAttr.get(ElementUtil.NAME_KEY));
        oldStyleId = ElementUtil.normalizeStyleId((String)oldStyle.get(ElementUtil.NAME_KEY));
        // When the normalized incoming name differs from the stored one, later references to the
        // incoming name are redirected through styIDMap to the existing id.
        if(!oldStyleName.equals(oldStyleId))
        {
          reader.styIDMap.put(oldStyleName, oldStyleId);
        }
        // Properties of the reused style are cleared except for its identity keys, so the
        // properties read next replace the old ones instead of merging with them.
        clearStyleProperties(oldStyle);
        // and it hangs under the document's default style as a new one does, till a basedOn says otherwise
        oldStyle.setParent(reader._context.getStyleParent());
        // Whatever was gathered in reader._styleAttr before this point is dropped, and the
        // handlers that follow write into the reused style.
        reader._styleAttr = oldStyle;
      }
      else
      {
        oldStyleName = newStyleId;
        // With a prefix required, the id gets a leading underscore, and the unprefixed id is
        // mapped to it so references can still be resolved.
        if(reader._context.isPrefixRequired())
        {
          reader.styIDMap.put(oldStyleName, "_" + oldStyleName);
          oldStyleName = "_" + oldStyleName;
        }
        // The new style's name comes from makeStyleName on the type and the possibly prefixed id,
        // and the style hangs under the context's style parent.
        Style style = reader._context.createStyle(ElementUtil.makeStyleName(typeStr, oldStyleName), reader._context.getStyleParent());
        reader._styleAttr = style;
        reader._styleAttr.put(XmlAttrName.wType, typeStr);
        reader._styleAttr.put(XML.Tag.NAME, styleName);
        if(defStr != null)
        {
          reader._styleAttr.put(XmlAttrName.wDefault, defStr);
        }
      }
    }
  }

  /**
   * Removes every key except Built-In, the UI name, type, element name, tag name and default flag.
   */
  private void clearStyleProperties(final Style st)
  {
    Object key = null;
    Enumeration attrs = st.keys();
    while(attrs.hasMoreElements())
    {
      key = attrs.nextElement();
      if(!key.equals("Built-In") && !key.equals(XML.Tag.WX_UI_NAME) && !key.equals(XmlAttrName.wType) && !key.equals(ElementUtil.NAME_KEY) && !key.equals(XML.Tag.NAME)
          && !key.equals(XmlAttrName.wDefault)) st.removeAttribute(key, false);
    }
  }

}
