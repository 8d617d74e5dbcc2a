/*
 * Copies a page setup into the writer's section properties. Width and height become the page size.
 * The margin insets, together with the header, footer and gutter distances, go into a new
 * PageMargins object that is then set on the section.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.PageMargins;
import com.tf.writefilter.xmlmodel.w.SectionProperties;
import java.awt.Insets;

/** Exports a section: its page size and margins become the section properties written. */
class XmlModelBuilder extends ActionBase {

    private final XMLExporter exporter;

    XmlModelBuilder(XMLExporter exporter, Object access) {
        super(exporter, access);
        this.exporter = exporter;
    }

    public void process(PropertyTable a) {
        PageSetup page = ElementProperties.getPageSetup(a);
        // Without a page setup the section properties are not touched at all.
        if (page == null) {
            return;
        }
        SectionProperties section = XMLExporter.getWriter(exporter).getSectionProperties();
        section.setPageSize(page.getWidth(), page.getHeight());
        Insets m = page.getMargins();
        PageMargins margins = new PageMargins();
        // The Insets fields are passed in top, right, bottom, left order.
        margins.setMargins(m.top, m.right, m.bottom, m.left);
        margins.headerMargin.setValue(page.getHeaderDistance());
        margins.footerMargin.setValue(page.getFooterDistance());
        margins.gutterMargin.setValue(page.getGutter());
        section.setPageMargins(margins);
    }
}
