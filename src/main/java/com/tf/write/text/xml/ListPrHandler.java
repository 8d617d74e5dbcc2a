package com.tf.write.text.xml;

class ListPrHandler extends TagHandler
{
  private final XMLReader reader;

  ListPrHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  /**
   * Starts a new ListInfo, defaulting to level 0 and list 1.
   */
  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);

    XMLReader._access$5300(reader, true);
    XMLReader._access$5402(reader, new ListInfo());
    XMLReader._access$5400(reader).setIlvl(0);
    XMLReader._access$5400(reader).setIlfo(1);

    AttributeSet2 dest = null;
    if (XMLReader._access$800(reader)) {
      dest = reader._styleAttr;
    }
    else if (XMLReader._access$4500(reader)) {
      dest = reader._paraAttr;
      // take the list settings inherited through the paragraph's style chain
      Style parent = (Style)reader._paraAttr.get(ElementUtil.RESOLVER_KEY);
      // Assumes the paragraph has a resolver style; null would throw here.
      ListInfo listInfo = (ListInfo)parent.get(ElementUtil.LIST_INFO_KEY);
      if (listInfo != null)
      {
        XMLReader._access$5400(reader).setIlfo(listInfo.getIlfo());
        XMLReader._access$5400(reader).setIlvl(listInfo.getIlvl());
      }
      // Walks up the style chain while each level has list info; the topmost one's list number
      // wins.
      for (; parent != null; parent = (Style)parent.get(ElementUtil.RESOLVER_KEY)) {
        ListInfo listInfo2 = (ListInfo)parent.get(ElementUtil.LIST_INFO_KEY);
        if (listInfo2 == null) {
          break;
        }
        XMLReader._access$5400(reader).setIlfo(listInfo2.getIlfo());
      }
    }
    if (dest != null)
      ElementUtil.setListInfo(dest, XMLReader._access$5400(reader));
  }

  public void handleEnd(XML.Tag t)
  {
    // Resolves the list only outside style definitions.
    if (!XMLReader._access$800(reader))
    {
      Style s = reader._context.getStyle(
        new StringBuffer().append("\\LIST\\").append(String.valueOf(XMLReader._access$5400(reader).getIlfo()))
        .toString());
      if (s != null)
      {
        String name = (String)s.getLocalAttributes().get(ElementUtil.NAME_KEY);
        if (name != null)
        {
          ListDefinition lstDef = ListUtils.findDefinition(reader._context, s);
          // This early return skips the reset below, leaving the list state set.
          if ((lstDef == null) || 
            (XMLReader._access$5400(reader) == null) || (XMLReader._access$2200(reader) == null))
            return;
          XMLReader._access$5400(reader).setResolved(XMLReader._access$2200(reader).resolve(XMLReader._access$5400(reader), lstDef, name));
          // the item's label, indents and label font come from its level of the definition
          lstDef.applyLevelProperties(XMLReader._access$5400(reader), -1, -1, -1);
        }
      }
    }
    XMLReader._access$5300(reader, false);
    XMLReader._access$5402(reader, null);
  }
}
