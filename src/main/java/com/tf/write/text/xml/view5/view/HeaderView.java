package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * A View that displays the header.
 */
class HeaderView extends HeaderFooterView2 {
  /**
   * Creates a instance.
   */
  public HeaderView(BlockLayout layout, ElementFormatInfo info) {
    super(layout, info);
  }

  /**
   * {@inheritDoc}
   */
  protected String getLabel(Element root) {
    // A missing title-page property counts as false.
    Boolean titlePage = (Boolean) (((XMLDocument) root.getDocument())
        .getDocumentProps().get(StyleAttributes.TITLE_PAGE_KEY));
    boolean has = false;

    if (titlePage != null) {
      has = titlePage.booleanValue();
    }

    Element header =
      ElementUtils.findElement(
          root, getElement().getStartOffset(), ElementUtils.HEADER_LABEL_KIND);
    // Looked up at the header's own start (a header of frames only has no lines, and the view's
    // start is then 0, in the body). Headers read the number value, unlike footers, which read the
    // level value.
    int type = StyleAttributes.getNumberValue(header.getAttributes());

    // With the title-page flag set, 2 selects the even label, 4 the first label and any other
    // value the odd label. Without the flag, only 4 is told apart from the rest.
    if (has) {
      switch (type) {
      case 2:
        return evenHeaderText;
      case 4:
        return firstHeaderText;
      default:
        return oddHeaderText;
      }
    } else {
      switch (type) {
      case 4:
        return firstHeaderText;
      default:
        return headerText;
      }
    }
  }
}
