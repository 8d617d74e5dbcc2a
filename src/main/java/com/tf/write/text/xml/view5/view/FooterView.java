package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * A View that displays the footer.
 */
class FooterView extends HeaderFooterView2 {
  /**
   * Creates a instance.
   */
  public FooterView(BlockLayout layout, ElementFormatInfo info) {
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

    Element footer = ElementUtils.findElement(
        root, getElement().getStartOffset(), ElementUtils.FOOTER_LABEL_KIND);
    // Looked up at the footer's own start (a footer of frames only has no lines, and the view's
    // start is then 0, in the body). Footers read their type from the level value, while headers
    // use the number value.
    int type = StyleAttributes.getLevelValue(footer.getAttributes());

    // With the title-page flag set, 2 selects the even label, 4 the first label and any other
    // value the odd label. Without the flag, only 4 is told apart from the rest.
    if (has) {
      switch (type) {
      case 2:
        return evenFooterText;
      case 4:
        return firstFooterText;
      default:
        return oddFooterText;
      }
    } else {
      switch (type) {
      case 4:
        return firstFooterText;
      default:
        return footerText;
      }
    }
  }
}
