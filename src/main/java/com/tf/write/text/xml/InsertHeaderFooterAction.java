package com.tf.write.text.xml;

import java.io.UnsupportedEncodingException;

/**
 * Inserts a header or a footer into a section.
 */
public class InsertHeaderFooterAction extends ActionBase4 {
    // for inserting header and footer
    /**
     * Constructs the header/footer insert action.
     */
    public InsertHeaderFooterAction() {
        super("InsertHeaderFooter");
    }


    /**
     * Inserts a header or footer of the given page type into the section.
     */
    public void insertHeaderFooter (WriteEditorPane editorPane,
                                    Element sectionElement, XML.Tag hfSection, int type) {
        setTarget(editorPane, sectionElement, hfSection, type);
        actionPerformed(new java.awt.event.ActionEvent(editorPane, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
    }

    /**
     * Makes the action insert a header or footer of the given page type into the section when it
     * is performed next.
     */
    public void setTarget (WriteEditorPane editorPane,
                                    Element sectionElement, XML.Tag hfSection, int type) {
        /*
         * If the section already ends with a <sectPr>, the header or footer is inserted
         * before it. Otherwise it is inserted at the end of the section.
         */
        XML.Tag[] entity = new XML.Tag[1];
        String fragmentStart = "";
        String fragmentEnd = "";

        int elementStart = 0;

        // Section property(<sectPr>)
        elementStart = findPrecedingFragmentIndex(sectionElement);
        if (elementStart > -1) {
            /*
             * footer/header should be inserted directly to the <sect> before the <sectPr>
             */
            setPosition(elementStart);
            setReplaceSelection(false);
            entity[0] = XML.Tag.SECT_PR;
            setTag(hfSection);
        } else {
            // So there's no <sectPr>
            elementStart = sectionElement.getEndOffset();
            setPosition(elementStart);
            markRangeFromElement(sectionElement);
            setInsertAtStart(false);
            entity[0] = XML.Tag.WX_SECT;
            setTag(XML.Tag.SECT_PR);
            fragmentStart = "<w:sectPr>";
            fragmentEnd = "</w:sectPr>";
        }
        setTags(entity);

        DocumentStyles documentStyles = ((XMLDocument)editorPane.getDocument()).getStyles();

        String headerFooterTag = "";
        String headerFooterEndTag = "";
        String headerFooterStyleId = "";
        if (hfSection == XML.Tag.HDR) {
            headerFooterTag = "w:hdr";
            headerFooterEndTag = "</w:hdr>";
            headerFooterStyleId = documentStyles.getStyle("header").getStyleId();
        } else {
            headerFooterTag = "w:ftr";
            headerFooterEndTag = "</w:ftr>";
            headerFooterStyleId = documentStyles.getStyle("footer").getStyleId();
        }

        String pageType;
        switch (type) {
            case 2:
                pageType = "even";
                break;
            case 4:
                pageType = "first";
                break;
            default:
                pageType = "odd";
                break;
        }

        StringBuffer fragment = new StringBuffer("<?StartFragment?>");
        fragment.append(fragmentStart);
        fragment.append("<").append(headerFooterTag).append(" w:type=\"").append(pageType).append("\">");
        fragment.append("<w:p>").append("<w:pPr>");
        fragment.append("<w:pStyle w:val=\"").append(headerFooterStyleId);
        fragment.append("\" />").append("</w:pPr>").append("</w:p>");
        fragment.append(headerFooterEndTag).append(fragmentEnd);
        fragment.append("<?endFragment?>");

        try {
            super.insertFragment(fragment.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {}
    }

    /**
     * Returns the start offset of the trailing <sectPr> of the section, or -1 if there is none.
     */
    private static int findPrecedingFragmentIndex(Element elem) {
        int childCount = elem.getChildCount();
        if (childCount > 0) {
            Element child = elem.getChild(childCount - 1);
            Object tagName = child.getAttributes().get(ElementUtil.NAME_KEY);
            if (tagName == XML.Tag.SECT_PR) {
                return child.getStartOffset();
            }
        }
        return -1;
    }

    /**
     * Marks whether the section ends together with its parent element.
     */
    public void markRangeFromElement(Element sect) {
        Element rootElem = sect.getParent();
        int endOffsetRoot = rootElem.getEndOffset();
        int endOffsetElem = sect.getEndOffset();
        // The end of the last section is past the document's final mark: the insert goes there
        // as an insert at the end (the kit's and reader's flag for it).
        setReplaceSelection(endOffsetRoot == endOffsetElem);
    }

}
