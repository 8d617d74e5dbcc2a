/*
 * Links the list definition being read to a named style. handleTag looks the style up in the
 * reader's context by the tag's value and sets it on _listDefStyle, or queues a deferred job when
 * that style has not been read yet.
 */
package com.tf.write.text.xml;

public class StyleLinkHandler extends TagHandler {
    private final XMLReader reader;

    public StyleLinkHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }

    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        super.handleTag(tagName, attrs);

        // 새로 만들어질 paragraph 의 스타일 명이다.
        PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String styleNameRef = (String) st.get(XmlAttrName.VAL);
        Style sty = ListUtils.findStyle(reader._context, styleNameRef);
        // A known style is applied at once. An unknown one is queued as a DeferredStyleJob with
        // the attributes from copyAttributes and the name, so it can be applied once the style
        // exists.
        if (sty != null) {
            reader._listDefStyle.setStyle(sty);
        } else {
            // no such style yet: queue a job that applies it later
            reader._listResolve.add(new DeferredStyleJob(reader, reader._listDefStyle.copyAttributes(),
                                                                styleNameRef));
        }
    }

} // end of class StyleLinkHandler
