/*
 * Builds the ListInfo of a w:listPr element on the reader. The start creates it with defaults and
 * attaches it to the current style or paragraph attributes; inside a paragraph it also seeds the
 * list and level from the paragraph's style chain. Nested handlers can then change it through
 * reader._listPr. The end looks up the style "\LIST\ilfo", advances the running counters through
 * reader._listPrSet, applies the level's label and indents, and then clears the reader's list
 * state.
 */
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

    reader.setInW_listPr(true);
    // A fresh ListInfo for each element, so its zeroed counters belong to this paragraph or style
    // alone.
    reader._listPr = new ListInfo();
    reader._listPr.setIlvl(0);
    reader._listPr.setIlfo(1);

    AttributeSet2 dest = null;
    // A listPr inside a style definition goes to the style, even within a paragraph. Outside both,
    // the ListInfo is built but attached nowhere.
    if (reader.isInW_style()) {
      dest = reader._styleAttr;
    }
    else if (reader.isInW_p()) {
      dest = reader._paraAttr;
      // take the list settings inherited through the paragraph's style chain
      Style parent = (Style)reader._paraAttr.get(ElementUtil.RESOLVER_KEY);
      // Assumes the paragraph has a resolver style; null would throw here.
      ListInfo listInfo = (ListInfo)parent.get(ElementUtil.LIST_INFO_KEY);
      if (listInfo != null)
      {
        reader._listPr.setIlfo(listInfo.getIlfo());
        reader._listPr.setIlvl(listInfo.getIlvl());
      }
      // Walks up the style chain while each level has list info; the topmost one's list number
      // wins.
      for (; parent != null; parent = (Style)parent.get(ElementUtil.RESOLVER_KEY)) {
        ListInfo listInfo2 = (ListInfo)parent.get(ElementUtil.LIST_INFO_KEY);
        if (listInfo2 == null) {
          break;
        }
        reader._listPr.setIlfo(listInfo2.getIlfo());
      }
    }
    // The same object is stored, so values that later tags set on reader._listPr are also seen
    // through dest.
    if (dest != null)
      ElementUtil.setListInfo(dest, reader._listPr);
  }

  public void handleEnd(XML.Tag t)
  {
    // Resolves the list only outside style definitions.
    if (!reader.isInW_style())
    {
      Style s = reader._context.getStyle(
        new StringBuffer().append("\\LIST\\").append(String.valueOf(reader._listPr.getIlfo()))
        .toString());
      if (s != null)
      {
        String name = (String)s.getLocalAttributes().get(ElementUtil.NAME_KEY);
        if (name != null)
        {
          ListDefinition lstDef = ListUtils.findDefinition(reader._context, s);
          // This early return skips the reset below, leaving the list state set.
          if ((lstDef == null) || 
            (reader._listPr == null) || (reader._listPrSet == null))
            return;
          // resolve advances the counters kept under this list name, so listPr elements must end
          // in document order for the numbers to come out right.
          reader._listPr.setResolved(reader._listPrSet.resolve(reader._listPr, lstDef, name));
          // the item's label, indents and label font come from its level of the definition
          lstDef.applyLevelProperties(reader._listPr, -1, -1, -1);
        }
      }
    }
    reader.setInW_listPr(false);
    reader._listPr = null;
  }
}
