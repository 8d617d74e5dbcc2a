/*
 * In the start hook, resolves the table style named by the tag's val attribute and makes it the
 * resolver of the open table's attributes, in place of the default table style TblHandler set, so
 * lookups on the table fall back to it.
 */
package com.tf.write.text.xml;

public class TblStyleHandler extends TagHandler
{
    private final XMLReader reader;


	public TblStyleHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    public void start(final XML.Tag h, final AttributeSet2 attr)
	{
        // Table style references are resolved only when this reader flag is set; otherwise the tag
        // is ignored.
        if(reader.isInW_tbl()) {
            PropertyTable atts = (PropertyTable)attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String styleId = (String) atts.get(XmlAttrName.wVal);
            
            // Style 의 모드에서도 REMAPPING이 적용되어야한다.
            if(reader.styIDMap.containsKey(styleId)){
                // An id found in styIDMap is replaced by its mapped id before any lookup.
                styleId = (String) reader.styIDMap.get(styleId);
            }
            
            Style tableStyle = reader._context.findTableStyle(styleId, "table");

            // Paste 모드에서 스타일을 찾지 못하면 이름으로 찾고, 그래도 없으면 기본 표 스타일을 사용한다.
            if(reader.isPasteMode() && tableStyle == null && styleId != null) {
                tableStyle = reader._context.findStyleByName(styleId); 
                if(tableStyle == null)tableStyle = reader._context.getDefaultTableStyle();
            }
                           
            if(tableStyle != null) {

                // The resolved style becomes the table's resolver, so the table inherits its
                // properties.
                reader._tableAttr.putAttribute(ElementUtil.RESOLVER_KEY, tableStyle);
                // selectStyle gets the table attributes' NAME entry, not the style id.
                reader._context.selectStyle((String)reader._tableAttr.getAttribute(XML.Tag.NAME));
            }else {
                // A style that cannot be found is reported but not thrown, so loading goes on
                // without the table style.
                new Exception("\ud574\ub2f9 \ud14c\uc774\ube14 \uc2a4\ud0c0\uc77c\uc774 \uc5c6\ub2e4.").printStackTrace();
            }
        }

	}
}
